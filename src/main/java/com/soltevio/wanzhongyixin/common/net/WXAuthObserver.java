/*
 * Observer for a WeChat authorization request that ends in either onSuccess with a checked
 * WXAuthResult or onError with a user-facing Chinese message. When an IBaseView is given, onStart
 * shows its loading dialog with tipMsg, and the first onNext or onError hides it.
 * onError(Throwable) classifies the failure by HTTP status or exception type and forwards a
 * message. An HTTP 401 instead clears the stored login and opens LoginActivity, and no
 * onError(String) follows. onComplete does nothing.
 */
package com.soltevio.wanzhongyixin.common.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.soltevio.wanzhongyixin.base.IBaseView;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.WXAuthResult;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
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

/**
 * Http 观察者
 */

public abstract class WXAuthObserver extends DisposableObserver<WXAuthResult> {
    /**
     * May stay null; every dialog call checks it first, so an observer without a view shows no
     * loading dialog.
     */
    protected IBaseView view;
    /**
     * Text shown in the loading dialog unless the two-argument constructor replaces it.
     */
    protected String tipMsg = "加载中...";

    public WXAuthObserver() {

    }

    public WXAuthObserver(IBaseView view) {
        if (view != null)
            this.view = view;
    }

    /**
     * Stores view as given, null included; every later use of view is null-checked.
     */
    public WXAuthObserver(IBaseView view, @NonNull String tipMsg) {
        this.view = view;
        this.tipMsg = tipMsg;
    }

    @Override
    protected void onStart() {
        // Shows the dialog before the request. onNext and onError(Throwable) hide it again.
        if (view != null)
            view.showLoadingDialog(tipMsg);
    }

    @Override
    public void onNext(WXAuthResult o) {
        if (view != null)
            view.hideLoadingDialog();
        // A null result, or one whose openid or access token fails CommonHelper.isNotEmpty, is
        // reported as an authorization failure through onError(String) rather than onSuccess.
        if (o == null || !CommonHelper.isNotEmpty(o.getOpenid()) || !CommonHelper.isNotEmpty(o.getAccess_token()))
            onError("微信授权失败");
        else onSuccess(o);
    }

    @Override
    public void onError(Throwable e) {
        if (view != null)
            view.hideLoadingDialog();
        e.printStackTrace();
        // For a Retrofit HttpException the HTTP status picks the message. For example, a 503
        // response reaches the SERVICE_UNAVAILABLE case and the subclass gets the
        // server-maintenance text.
        if (e instanceof HttpException) {
            //HTTP错误
            HttpException httpException = ((HttpException) e);
            int responseCode = httpException.code();
            switch (responseCode) {
                case BAD_REQUEST:
                    onException(BAD_REQUEST, "请求出错");
                    break;
                // 401 skips onError(String) entirely and goes to toLogin.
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
                case METHOD_NOT_ALLOWED:
                    onException(METHOD_NOT_ALLOWED, "请求方法出错");
                    break;
                case INTERNAL_SERVER_ERROR:
                    onException(INTERNAL_SERVER_ERROR, "服务器异常");
                    break;
                case BAD_GATEWAY:
                    onException(BAD_GATEWAY, "网关出错");
                    break;
                case SERVICE_UNAVAILABLE:
                    onException(SERVICE_UNAVAILABLE, "服务器维护中");
                    break;
                case GATEWAY_TIMEOUT:
                    onException(GATEWAY_TIMEOUT, "请检查网络连接");
                    break;
                // Any status not listed, such as 429, is reported with the generic network-request
                // message.
                default:
                    onException(HTTP_ERROR, "网络请求出错");
                    break;
            }
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR, "连接错误");
        } else if (e instanceof InterruptedIOException) {
            // SocketTimeoutException extends InterruptedIOException, so a socket timeout is
            // reported here as a connection timeout.
            onException(CONNECT_TIMEOUT, "连接超时");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            // All JSON and parse failures share PARSE_ERROR and the same message.
            onException(PARSE_ERROR, "解析错误");
            e.printStackTrace();
        } else if (e instanceof ClassCastException) {
            onException(CAST_ERROR, "类型转换错误");
        } else if (e instanceof SSLHandshakeException) {
            onException(SSL_ERROR, "证书验证失败");
        } else if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
            onException(TIMEOUT_ERROR, "连接超时");
        } else if (e instanceof UnknownHostException) {
            onException(UNKNOWNHOST_ERROR, "无法解析该域名");
        } else if (e instanceof NullPointerException) {
            onException(NULLPOINTER_EXCEPTION, "程序内部错误");
        } else {
            // Any other exception is passed on as its toString text, which gives the exception
            // class name followed by its message.
            if (e != null) {
                onError(e.toString());
            } else {
                onException(UNKNOWN, "未知错误");
            }
        }
    }

    /**
     * The type argument is not forwarded, so subclasses can tell failures apart only by their
     * message text.
     */
    private void onException(int type, String message) {
        onError(message);
    }

    /**
     * The dialog is already hidden by onNext or onError, so completion needs no work.
     */
    @Override
    public void onComplete() {
    }

    /**
     * 请求成功
     */
    public abstract void onSuccess(WXAuthResult r);

    /**
     * 请求失败
     */
    public abstract void onError(String message);

    /**
     * 未知错误
     */
    public static final int UNKNOWN = 1000;

    /**
     * 请求被拒绝
     */
    private static final int FORBIDDEN = 403;

    /**
     * 请求的网址存在错误
     */
    private static final int BAD_REQUEST = 400;

    /**
     * 请求错误
     */
    public static final int HTTP_ERROR = 1010;
    /**
     * 服务器异常
     */
    private static final int INTERNAL_SERVER_ERROR = 500;


    /**
     * 请求方法错误，如用get方法处理post请求等
     */
    private static final int METHOD_NOT_ALLOWED = 405;


    /**
     * 未授权
     */
    private static final int UNAUTHORIZED = 401;

    /**
     * 请求超时
     */
    private static final int REQUEST_TIMEOUT = 408;

    /**
     * 连接超时
     */
    public static final int CONNECT_TIMEOUT = 1005;

    /**
     * 未找到请求的内容
     */
    private static final int NOT_FOUND = 404;

    /**
     * 并非真正的完结
     */
    public static final int NOT_TRUE_OVER = 1004;

    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = 100000;

    /**
     * 解析错误
     */
    public static final int PARSE_ERROR = 1008;
    /**
     * 网络错误
     */
    public static final int NETWORD_ERROR = 1009;
    /**
     * 连接错误
     */
    public static final int CONNECT_ERROR = 1006;

    public static final int BAD_NETWORK = 1007;

    /**
     * 证书出错
     */
    public static final int SSL_ERROR = 1011;

    /**
     * 连接超时
     */
    public static final int TIMEOUT_ERROR = 1012;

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
     * 未知主机错误
     */
    public static final int UNKNOWNHOST_ERROR = 1016;

    /**
     * 空指针错误
     */
    public static final int NULLPOINTER_EXCEPTION = 1017;

    /**
     * 服务器维护中
     */
    private static final int SERVICE_UNAVAILABLE = 503;

    /**
     * 网关超时
     */
    private static final int GATEWAY_TIMEOUT = 504;

    /**
     * 网关出错
     */
    private static final int BAD_GATEWAY = 502;

    /**
     * 登录过期
     */
    private void toLogin() {
        // Acts only when LoginActivity is not already the top activity of the first running task,
        // so repeated 401s do not open several login screens. It then overwrites the stored token,
        // marks the user logged out, and starts LoginActivity from the application context.
        // NEW_TASK is needed because that context is not an activity, and CLEAR_TASK removes the
        // activities already in the task.
        Context context = Utils.getApp().getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        boolean isTop = tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && tasks.get(0).topActivity.getClassName().equals(LoginActivity.class.getName());
        if (!isTop) {
            ToastUtils.showShort("登录已过期，请重新登录！");
            SPDataManager.putToken("");
            SPDataManager.putIsLogin(false);
            Intent intentLogin = new Intent(context, LoginActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intentLogin);
        }
    }
}
