/*
 * Base RxJava observer for HttpBaseData responses, differing from a plain data observer in that
 * onSuccess receives the whole wrapper, so a subclass can read the code and message alongside the
 * data. onStart shows the view's loading dialog, and onNext or onError(Throwable) hides it. onNext
 * branches on the response code: success or 0 goes to onSuccess, TOKEN_INVALID goes to toLogin,
 * and any other code becomes onError(String). onError(Throwable) matches transport exceptions by
 * type to a Chinese message and funnels them through onException into onError(String), except HTTP
 * 401, which goes to toLogin.
 */
package com.soltevio.wanzhongyixin.common.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public abstract class CodeObserver<T> extends DisposableObserver<HttpBaseData<T>> {

    /**
     * May be null, in which case the request runs with no loading dialog.
     */
    protected IBaseView view;
    /**
     * Loading text passed to showLoadingDialog; replaced only by the constructor that takes a
     * message.
     */
    protected String tipMsg = "加载中...";

    public CodeObserver() {
    }

    public CodeObserver(IBaseView view) {
        if (view != null) {
            this.view = view;
        }
    }

    public CodeObserver(IBaseView view, @NonNull String msg) {
        this.view = view;
        this.tipMsg = msg;
    }


    @Override
    protected void onStart() {
        if (view != null) {
            view.showLoadingDialog(tipMsg);
        }
    }

    @Override
    public void onNext(HttpBaseData<T> tHttpBaseData) {
        // Exceptions from reading the response or from the subclass's onSuccess are caught and
        // reported as onError(String) with their toString, instead of reaching onError(Throwable).
        try {
            if (view != null) {
                view.hideLoadingDialog();
            }
            // ResponseCode.SUCCESS and a literal 0 are both treated as success.
            if (tHttpBaseData.getCode() == ResponseCode.SUCCESS ||
                    tHttpBaseData.getCode() == 0
            ) {
                // The whole wrapper is handed over, so onSuccess sees the code and msg as well as
                // getData.
                onSuccess(tHttpBaseData);
            } else if (tHttpBaseData.getCode() == ResponseCode.TOKEN_INVALID) {
                // The subclass gets neither onSuccess nor onError for an invalid token; toLogin
                // handles the session alone.
                toLogin();
            } else if (tHttpBaseData.getCode() == ResponseCode.ERROR) {
                String msg = tHttpBaseData.getMsg();
                // Null and empty messages are both replaced by 发生错误.
                if (TextUtils.isEmpty(msg)) {
                    msg = "发生错误";
                }
                onError(msg);

            } else {
                // Any other code, for example one matching none of the ResponseCode values above,
                // forwards the server's message unchanged, which may be null.
                onException(tHttpBaseData.getCode(), tHttpBaseData.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e.toString());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideLoadingDialog();
        }
        e.printStackTrace();

        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            // Only 401 avoids onError(String) and goes to toLogin; every other listed status gets
            // its own fixed message.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    toLogin();
                    break;
                case FORBIDDEN:
                    onException(FORBIDDEN, "请求被拒绝");
                    break;
                case NOT_FOUND:
                    onException(NOT_FOUND, "未找到相关请求");
                    break;
                case REQUEST_TIMEOUT:
                    onException(REQUEST_TIMEOUT, "请求超时");
                    break;
                case INTERNAL_SERVER_ERROR:
                    onException(INTERNAL_SERVER_ERROR, "服务器异常");
                    break;
                case BAD_GATEWAY:
                    onException(BAD_GATEWAY, "网关出错");
                    break;
                case BAD_REQUEST:
                    onException(BAD_REQUEST, "请求出错");
                    break;
                case METHOD_NOT_ALLOWED:
                    onException(METHOD_NOT_ALLOWED, "请求方法出错");
                    break;
                case SERVICE_UNAVAILABLE:
                    onException(SERVICE_UNAVAILABLE, "服务器维护中");
                    break;
                case GATEWAY_TIMEOUT:
                    onException(GATEWAY_TIMEOUT, "请检查网络连接");
                    break;
                // Unlisted statuses such as 501 fall back to 网络请求出错.
                default:
                    onException(HTTP_ERROR, "网络请求出错");
                    break;
            }
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            // Connection refusals and unresolved hosts share the message 连接错误.
            onException(CONNECT_ERROR, "连接错误");
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException and Apache's ConnectTimeoutException are subclasses of
            // InterruptedIOException, so this branch is the one that catches those timeouts.
            onException(CONNECT_TIMEOUT, "连接超时");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            // Parse failures from Gson, org.json, serialization or java.text all show 解析错误.
            onException(PARSE_ERROR, "解析错误");
            e.printStackTrace();
        } else if (e instanceof ClassCastException) {
            onException(CAST_ERROR, "类型转换错误");
        } else if (e instanceof SSLHandshakeException) {
            onException(SSL_ERROR, "证书验证失败");
        } else if (e instanceof ConnectTimeoutException) {
            onException(TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof SocketTimeoutException) {
            onException(TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof UnknownHostException) {
            onException(UNKNOWNHOST_ERROR, "无法解析该域名");
        } else if (e instanceof NullPointerException) {
            onException(NULLPOINTER_EXCEPTION, "程序内部错误");
        } else if (e != null) {
            // A throwable matching no earlier type reports its toString, which is its class name
            // and message.
            onError(e.toString());
        } else {
            onException(UNKNOWN, "未知错误");
        }

    }

    /**
     * Forwards only the message; the numeric code is discarded and never reaches subclasses.
     */
    private void onException(int unknownError, String message) {
        onError(message);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Returns early when LoginActivity is already on top of the running task, so repeated
     * expired-token responses don't restart it. Otherwise it shows a toast, clears the saved token
     * and login flag, and launches login.
     */
    private void toLogin() {
        Context context = Utils.getApp().getApplicationContext();
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        boolean isTop = tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && tasks.get(0).topActivity
                .getClassName().equals(LoginActivity.class.getName());
        if (!isTop) {
            ToastUtils.showShort("登录已过期，请重新登录！");
            SPDataManager.putToken("");
            SPDataManager.putIsLogin(false);
            Intent intentLogin = new Intent(context, LoginActivity.class);
            // The application context is not an activity, so NEW_TASK is required to start one
            // from it; CLEAR_TASK removes the existing screens so back navigation cannot return to
            // them.
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intentLogin);
        }
    }

    /* 请求数据成功
     */
    public abstract void onSuccess(HttpBaseData<T> tHttpBaseData);

    /*
     * 网络请求错误
     */
    public abstract void onError(String msg);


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
     * 找不到相关请求
     */
    private static final int NOT_FOUND = 404;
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
     * 未知错误
     */
    public static final int UNKNOWN = 1000;
    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1008;
    /**
     * 网络错误
     */
    public static final int NETWORD_ERROR = 1009;
    /**
     * 协议出错
     */
    public static final int HTTP_ERROR = 1010;

    /**
     * 证书出错
     */
    public static final int SSL_ERROR = 1011;

    /**
     * 超时
     */
    public static final int TIMEOUT_ERROR = 1012;

    /**
     * 连接超时
     */
    public static final int CONNECT_TIMEOUT = 1005;
    /**
     * 调用错误
     */
    public static final int INVOKE_ERROR = 1013;
    /**
     * 类转换错误
     */
    public static final int CAST_ERROR = 1014;

    /**
     * 请求取消
     */
    public static final int REQUEST_CANCEL = 1015;
    /**
     * 服务器连接失败
     */
    public static final int CONNECT_ERROR = 1006;
    /**
     * 未知主机错误
     */
    public static final int UNKNOWNHOST_ERROR = 1016;
    /**
     * 与空指针有关的错误
     */
    public static final int NULLPOINTER_EXCEPTION = 1017;


    ///网络情况
    /**
     * 网络连接错误
     */
    public static final int NETWORK_ERROR = 100000;
    /**
     * 数据不正确
     */
    public static final int NOT_TRUE_OVER = 1004;

    /**
     * 网络链接异常
     */
    public static final int BAD_NETWORK = 1007;
}
