/*
 * Shows a centred confirm dialog with an optional title, a message and one or two buttons,
 * configured through the nested Builder. build() hands the builder itself to the dialog, and
 * onCreate reads every setting from it when the dialog is first created. The window is made
 * transparent and 80% of the screen wide so the rounded white background on the root view forms
 * the visible card. Each button dismisses the dialog and then calls the matching listener method,
 * if a listener was set.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.soltevio.wanzhongyixin.R;

/**
 * Centred confirm dialog: optional title, message, and one or two buttons. A button closes the
 * dialog, then tells the listener (if any).
 */
public class ALinAlertDialog extends AlertDialog {

    public interface ALinAlertDialogClickListener {
        void onPositive();

        void onNegative();
    }

    /**
     * Kept as a reference, not copied, so onCreate sees whatever the builder's fields hold when
     * the dialog is first created; setter calls made after build() but before the first show still
     * take effect.
     */
    private final Builder builder;

    private ALinAlertDialog(Context context, Builder builder) {
        super(context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uia_dialog_alin_alert);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves the rounded GradientDrawable set on ll_root
            // below as the only visible background.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 80% of the screen width, truncated to an int: a 1080 px wide screen gives
            // 864 px. Height wraps the content.
            window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(builder.backgroundCorner);
        findViewById(R.id.ll_root).setBackground(background);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvNegative = findViewById(R.id.tv_negative);
        TextView tvPositive = findViewById(R.id.tv_positive);
        // The title row is hidden when the title is null or empty. The message has no such check
        // and is always shown, even when empty.
        tvTitle.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(builder.title);
        tvMessage.setText(builder.message);
        tvMessage.setGravity(builder.messageGravity);
        tvPositive.setText(builder.positiveText);
        tvNegative.setText(builder.negativeText);
        // Single-button mode hides the negative button and the divider next to it. The positive
        // button keeps its text, which defaults to the builder's initial value.
        if (builder.isSingleBtn) {
            tvNegative.setVisibility(View.GONE);
            findViewById(R.id.v_btn_divider).setVisibility(View.GONE);
        }
        // dismiss() runs before the callback, so the listener acts after this dialog starts
        // closing. With no listener, both buttons only close the dialog.
        tvPositive.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onPositive();
            }
        });
        tvNegative.setOnClickListener(v -> {
            dismiss();
            if (builder.listener != null) {
                builder.listener.onNegative();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText = "确定";
        private String negativeText = "取消";
        private ALinAlertDialogClickListener listener;
        /**
         * The default is 8 dp, converted to px when the builder is constructed.
         * setBackgroundCorner takes px directly, with no conversion.
         */
        private int backgroundCorner = ConvertUtils.dp2px(8);
        /**
         * Applies only to the message text view. The title and the buttons keep their layout
         * gravity.
         */
        private int messageGravity = Gravity.CENTER;
        private boolean isSingleBtn;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setClickListener(ALinAlertDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 圆角半径，px
         */
        public Builder setBackgroundCorner(int backgroundCorner) {
            this.backgroundCorner = backgroundCorner;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        /**
         * 只显示确认按钮
         */
        public Builder setIsSingleBtn(boolean isSingleBtn) {
            this.isSingleBtn = isSingleBtn;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this same builder instance.
         */
        public ALinAlertDialog build() {
            return new ALinAlertDialog(context, this);
        }
    }
}
