// Stand-in for the com.dgg.switchlayout library's LoadingHelper: switches a content view between its
// content and a loading, empty or error view (with a retry control) that takes its place in the
// parent. The state views are built in code.
package com.dgg.switchlayout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dgg.switchlayout.callback.OnRetryClickListener;

public class LoadingHelper {

    private final View target;
    private View stateView;
    private OnRetryClickListener onRetryClickListener;

    private LoadingHelper(View target) {
        this.target = target;
    }

    public static LoadingHelper with(@NonNull View target) {
        return new LoadingHelper(target);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public void showLoading() {
        show(build("加载中...", true, false));
    }

    public void showEmpty() {
        show(build("暂无数据", false, false));
    }

    public void showError() {
        showError("加载失败");
    }

    public void showError(String msg) {
        show(build(msg, false, true));
    }

    /** Puts the content view back in place of the state view shown, if any. */
    public void restore() {
        if (stateView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) stateView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(stateView);
            parent.removeViewAt(index);
            parent.addView(target, index, stateView.getLayoutParams());
        }
        stateView = null;
    }

    private void show(View view) {
        View current = stateView != null ? stateView : target;
        ViewGroup parent = (ViewGroup) current.getParent();
        if (parent == null) {
            return;
        }
        ViewGroup.LayoutParams lp = current.getLayoutParams();
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, lp);
        stateView = view;
    }

    private View build(String text, boolean loading, boolean retry) {
        Context context = target.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = dp(context, 24);
        layout.setPadding(pad, pad, pad, pad);
        if (loading) {
            layout.addView(new ProgressBar(context));
        }
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.parseColor("#999999"));
        message.setTextSize(14);
        message.setGravity(Gravity.CENTER);
        layout.addView(message);
        if (retry) {
            TextView retryView = new TextView(context);
            retryView.setText("点击重试");
            retryView.setTextColor(Color.parseColor("#ff3dcae8"));
            retryView.setTextSize(14);
            retryView.setGravity(Gravity.CENTER);
            retryView.setPadding(pad, dp(context, 12), pad, dp(context, 12));
            retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onRetry(v);
                    }
                }
            });
            layout.addView(retryView);
        }
        return layout;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
