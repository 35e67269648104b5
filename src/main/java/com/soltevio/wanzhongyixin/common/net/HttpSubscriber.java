/*
 * Base RxJava observer for API calls that can show a loading dialog while a request runs and turns
 * every error into an ApiException before routing it. Each constructor ends by passing itself to
 * the abstract subscribe, so the subclass attaches it to its stream during construction, before
 * the subclass's own constructor body runs. onStart shows the dialog and calls doStart, and each
 * item goes to onSuccess. Both onError and onComplete close the dialog and end in doFinally.
 */
package com.soltevio.wanzhongyixin.common.net;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.soltevio.wanzhongyixin.dialog.LoadingDialog;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public abstract class HttpSubscriber<T> extends io.reactivex.observers.DisposableObserver<T> {
    private Dialog dialog;
    private String loadMessage;
    private boolean isShow = false;

    public HttpSubscriber() {
        super();
        subscribe(this);
    }

    /**
     * A null or empty message leaves isShow false and dialog null, so no dialog is created or
     * shown.
     */
    public HttpSubscriber(Context context, String message) {
        super();
        loadMessage = message;
        if (!TextUtils.isEmpty(loadMessage)) {
            isShow = true;
            dialog = new LoadingDialog(context, loadMessage);
        }
        subscribe(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isShow && dialog != null) {
            dialog.show();
        }
        doStart();
    }

    @Override
    public void onNext(T result) {
        onSuccess(result);
    }

    @Override
    public void onError(Throwable ex) {
        ApiException e = ApiException.handleException(ex);
        // A token-invalid code (401) sends the user to the login screen instead, so onFailed is
        // never called for it.
        if (e.getCode() == ResponseCode.TOKEN_INVALID) {
            toLogin();
        } else {
            onFailed(e);
        }
        // The dialog is closed only after the success or failure callback above has run, and
        // doFinally comes last on both the error and completion paths.
        if (isShow && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        doFinally();
    }

    @Override
    public void onComplete() {
        if (isShow && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        doFinally();
    }

    protected abstract void subscribe(DisposableObserver<T> observer);

    protected abstract void doStart();

    protected abstract void doFinally();

    protected abstract void onSuccess(T data);

    protected abstract void onFailed(ApiException e);

    /**
     * Starts LoginActivity only when the top activity of the first running task is not already
     * LoginActivity, so several failing requests do not stack login screens. NEW_TASK is needed
     * because the application context is not an activity, and CLEAR_TASK removes the activities
     * already in the task.
     */
    private void toLogin() {
        Context context = Utils.getApp().getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        boolean isTop = tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && tasks.get(0).topActivity.getClassName().equals(LoginActivity.class.getName());
        if (!isTop) {
            ToastUtils.showShort("登录已过期，请重新登录！");
            Intent intentLogin = new Intent(context, LoginActivity.class);
            intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intentLogin);
        }
    }
}
