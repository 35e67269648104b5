/*
 * Converts any throwable raised during a network request into an ApiException that holds a numeric
 * code and a Chinese message for the user. handleException checks the throwable's type in a fixed
 * order. A Retrofit HttpException keeps its HTTP status as the code and gets a message chosen by
 * that status. Parse, cast, connection, SSL, timeout, unknown-host and null-pointer failures get
 * codes from the nested ERROR table, and anything else gets UNKNOWN. The original throwable stays
 * attached as the cause. getMessage is overridden to return a mutable field, so the text set here
 * replaces the cause's own message.
 */
package com.soltevio.wanzhongyixin.common.net;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ApiException extends Exception {

    /**
     * Either the HTTP status of a failed response, such as 404, or an ERROR constant from 1000
     * upward; it is fixed once the exception is constructed.
     */
    private final int code;
    /**
     * Starts as the wrapped throwable's own message, which may be null; every branch of
     * handleException then replaces it with fixed Chinese text.
     */
    private String message;

    /**
     * Codes for failures that carry no HTTP status; they start at 1000, above the HTTP status
     * range, so a code from this table never equals one taken from a response.
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        public static final int PARSE_ERROR = 1001;
        public static final int NETWORD_ERROR = 1002;
        public static final int HTTP_ERROR = 1003;
        public static final int SSL_ERROR = 1004;
        public static final int TIMEOUT_ERROR = 1005;
        public static final int INVOKE_ERROR = 1006;
        public static final int CAST_ERROR = 1007;
        public static final int REQUEST_CANCEL = 1008;
        //未知host错误
        public static final int UNKNOWNHOST_ERROR = 1009;
        //与空指针有关的错误
        public static final int NULLPOINTER_EXCEPTION = 1010;
    }

    /**
     * 构造
     */
    public ApiException(Throwable throwable, int code) {
        // Passing the throwable up as the cause keeps its stack trace available for logging after
        // the message has been replaced.
        super(throwable);
        this.code = code;
        // The throwable must be non-null, because its message is read here.
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    @Override
    public String toString() {
        return "ApiException{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * 请求失败
     */
    private static final int BAD_REQUEST = 400;
    /**
     * 未授权
     */
    private static final int UNAUTHORIZED = 401;
    /**
     * 拒绝执行
     */
    private static final int FORBIDDEN = 403;
    /**
     * 请求方法出错
     */
    private static final int METHOD_NOT_ALLOWED = 405;
    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;
    /**
     * 服务器内部错误
     */
    private static final int INTERNAL_SERVER_ERROR = 500;
    /**
     * 网关出错
     */
    private static final int BAD_GATEWAY = 502;
    /**
     * 服务不可用
     */
    private static final int SERVICE_UNAVAILABLE = 503;
    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;
    /**
     * 找不到相关请求
     */
    private static final int NOT_FOUND = 404;

    /**
     * Returns a fresh ApiException for every kind of throwable: the first type check that matches
     * sets both the code and the message, and the final else catches everything that is left.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            // The HTTP status itself becomes the code; for example, a 503 response gives code 503
            // with the message 服务器维护中.
            ex = new ApiException(e, httpException.code());
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    ex.message = "登录过期";
                    break;
                case NOT_FOUND:
                    ex.message = "未找到相关请求";
                    break;
                case BAD_REQUEST:
                    ex.message = "请求参数出错";
                    break;
                case FORBIDDEN:
                    ex.message = "请求被拒绝";
                    break;
                case INTERNAL_SERVER_ERROR:
                    ex.message = "服务器异常";
                    break;
                case BAD_GATEWAY:
                    ex.message = "网关出错";
                    break;
                case METHOD_NOT_ALLOWED:
                    ex.message = "请求方法出错";
                    break;
                case SERVICE_UNAVAILABLE:
                    ex.message = "服务器维护中";
                    break;
                case GATEWAY_TIMEOUT:
                    ex.message = "请检查网络连接";
                    break;
                case REQUEST_TIMEOUT:
                    ex.message = "请求超时";
                    break;
                // A status with no case of its own, such as 429 or 501, keeps its number as the
                // code but shares this generic text.
                default:
                    ex.message = "网络请求出错";
                    break;
            }
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            // Parse failures from Gson, org.json, Java serialization and java.text all collapse
            // into PARSE_ERROR with a single message.
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";
            return ex;
        } else if (e instanceof ClassCastException) {
            ex = new ApiException(e, ERROR.CAST_ERROR);
            ex.message = "类型转换错误";
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ApiException(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        } else if (e instanceof ConnectTimeoutException) {
            // Connection-setup timeouts and socket-read timeouts are reported the same way, with
            // TIMEOUT_ERROR and 连接超时.
            ex = new ApiException(e, ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            ex = new ApiException(e, ERROR.TIMEOUT_ERROR);
            ex.message = "连接超时";
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(e, ERROR.UNKNOWNHOST_ERROR);
            ex.message = "无法解析该域名";
            return ex;
        }else if (e instanceof NullPointerException){
            ex = new ApiException(e, ERROR.NULLPOINTER_EXCEPTION);
            ex.message = "程序内部错误";
            return ex;
        } else {
            // Any other throwable, including IOException subclasses not listed above, falls back
            // to UNKNOWN.
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.message = "未知错误";
            return ex;
        }
    }
}
