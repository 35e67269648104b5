/*
 * A non-cancelable progress dialog built in code: a square vertical layout with a rotating image
 * above a white caption. The dialog listens to its own show and dismiss events, so the endless
 * rotation starts in onShow and is cancelled in onDismiss, running only while the dialog is
 * visible. setTipMsg changes the caption after creation.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltevio.wanzhongyixin.R;

/**
 * an universe dialog box , let dialog in style with all application , tell user there run a async task
 */

public class LoadingDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    private ImageView mProgressWheel;
    private ObjectAnimator animator;
    private String tipMsg;
    private TextView textView;

    public LoadingDialog(Context context) {
        this(context, "加载中...");
    }

    public LoadingDialog(Context context, String tipMsg) {
        super(context, R.style.loading_dialog_style);
        this.tipMsg = tipMsg;
    }

    @Override
    protected void onCreate(Bundle saved) {
        // The no-title feature must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(saved);
        setCancelable(false);

        LinearLayout layout = new LinearLayout(getContext());
        // 8dp in pixels
        int dp8 = (int) (getContext().getResources().getDisplayMetrics().density * 8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp8 * 10, dp8 * 10);
        layout.setLayoutParams(params);
        layout.setPadding(dp8, dp8, dp8, dp8);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);

        mProgressWheel = new ImageView(getContext());
        ViewGroup.LayoutParams iParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressWheel.setLayoutParams(iParams);
        mProgressWheel.setImageResource(R.drawable.ic_collect_blue);
        layout.addView(mProgressWheel);

        textView = new TextView(getContext());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(dp8 * 8, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.topMargin = dp8;
        textView.setLayoutParams(textViewParams);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        textView.setText(tipMsg);

        layout.addView(textView);

        setContentView(layout);

        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Without this, a repeated show with no dismiss in between would leave the old animator
        // running alongside the new one.
        if (animator != null)
            animator.cancel();

        // One cycle turns the image twice, from 0 to 720 degrees, in 1500 ms. A repeat count of -1
        // means it repeats forever, and the decelerate interpolator slows each cycle toward its
        // end before it restarts from 0.
        animator = ObjectAnimator.ofFloat(mProgressWheel, "rotation", 0f, 360f * 2);
        animator.setRepeatCount(-1);
        animator.setDuration(1500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Before onCreate, textView is null and the call has no effect, since the text is not stored;
     * onCreate then shows the constructor's tipMsg.
     */
    public void setTipMsg(String tipMsg) {
        if (textView != null) {
            textView.setText(tipMsg);
        }
    }
}
