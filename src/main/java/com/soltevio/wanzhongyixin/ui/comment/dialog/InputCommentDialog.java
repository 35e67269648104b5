/*
 * Bottom-anchored input dialog for writing a comment or a reply. The caller calls setInit before
 * showing it; onCreate and onStart copy initText and title into the views, so initText must be
 * non-null because its length is read. The publish button is enabled only for non-blank text, and
 * a tap passes the setInit context plus the trimmed text to the DataCallbackListener. The dialog
 * stays open after that until the caller calls commentSuccess. On every dismiss, the current
 * trimmed text goes to OnDismissCallback so the caller can receive unsent input. An icon toggles
 * the input between normal and full height.
 */
package com.soltevio.wanzhongyixin.ui.comment.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;

public class InputCommentDialog extends AlertDialog implements DialogInterface.OnDismissListener {

    private Context context;
    private EditText et_input;
    private TextView tv_publish;
    private boolean isFull = false;//用来保存输入框的展开状态
    private DataCallbackListener listener;
    private String commentId;//评论id/ 回复id
    private String initText;//初始化输入框的文本
    private String title = "";//顶部标题文本
    private BaseUserInfo toUser;
    /**
     * The parent row position is not used here; it is handed back unchanged through the callback.
     */
    private int pPos;
    private TextView titleTv;
    private OnDismissCallback onDismissCallback;

    /**
     * The listener may be null, and publishing then does nothing.
     */
    public InputCommentDialog(Context context, int theme, DataCallbackListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_input_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is full width, wraps its content and sits at the screen bottom; the null
        // background leaves only the layout's own drawing.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawable(null);
        // Clearing these flags lets the EditText take focus and receive the soft keyboard.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // The keyboard is shown when the dialog opens, and the window resizes so the input stays
        // above it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final RelativeLayout rootView = findViewById(R.id.root_view);
        final LinearLayout top = findViewById(R.id.ll_top);
        final LinearLayout bottom = findViewById(R.id.ll_bottom);
        et_input = findViewById(R.id.et_input);
        tv_publish = findViewById(R.id.tv_publish);
        // Publishing stays disabled until non-blank text is typed.
        tv_publish.setEnabled(false);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces keeps the button disabled.
                String inputContent = s.toString().trim();
                if (inputContent != null && inputContent.length() > 0) {
                    tv_publish.setEnabled(true);
                } else {
                    tv_publish.setEnabled(false);
                }
            }
        });
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Neither the text nor the dialog is reset here; commentSuccess does that
                    // after the caller's action.
                    String content = et_input.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        if (content.length() > 0) {
                            listener.callback(pPos, commentId, toUser, content);
                        }
                    }
                }
            }
        });
        final ImageView expandIv = findViewById(R.id.iv_expand);
        expandIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapsing restores the wrapped height with at most 5 lines.
                if (isFull) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) et_input.getLayoutParams();
                    layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    et_input.setLayoutParams(layoutParams);
                    et_input.setMaxLines(5);
                    isFull = false;
                    expandIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_input_expand));
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) et_input.getLayoutParams();
                    // Expanding fills the space between the top and bottom bars, e.g. a root of
                    // 900 px minus a bottom of 120 and a top of 100 gives 680 px.
                    layoutParams.height = rootView.getHeight() - bottom.getHeight() - top.getHeight();
                    et_input.setLayoutParams(layoutParams);
                    et_input.setMaxLines(300);
                    isFull = true;
                    expandIv.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_input_collapse));
                }
            }
        });
        // Touches that child views do not consume reach the root and dismiss the dialog; returning
        // false leaves the event unconsumed.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        // The dialog registers itself, so onDismiss runs however it closes.
        setOnDismissListener(this);
        // initText must be set through setInit before the first show, because a null value would
        // fail here.
        et_input.setText(initText);
        et_input.setSelection(initText.length());
        titleTv = findViewById(R.id.tv_top_title);
        titleTv.setText(title);
    }

    @Override
    protected void onStart() {
        // onStart runs on every show, while onCreate runs once, so a new setInit takes effect when
        // the same instance is shown again.
        super.onStart();
        if (et_input != null) {
            et_input.requestFocus();
            et_input.setText(initText);
            et_input.setSelection(initText.length());
        }
        if (titleTv != null)
            titleTv.setText(title);
    }

    /**
     * This is only valid after the dialog has been created, since et_input is assigned in
     * onCreate.
     */
    public void clearData() {
        et_input.setText("");
    }

    /**
     * Call before show; the values are applied in onCreate and onStart and returned through the
     * publish callback.
     */
    public void setInit(int pPos, String commentId, BaseUserInfo toUser, String title, String initText) {
        this.toUser = toUser;
        this.pPos = pPos;
        this.commentId = commentId;
        this.initText = initText;
        this.title = title;
    }

    public void setOnDismissCallBack(OnDismissCallback onDismissCallback) {
        this.onDismissCallback = onDismissCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The text is reported on every dismiss, including after commentSuccess, which has already
        // cleared it.
        if (onDismissCallback != null)
            onDismissCallback.callback(et_input.getText().toString().trim());
    }

    /**
     * The text is cleared before dismissing, so the dismiss callback reports an empty string.
     */
    public void commentSuccess() {
        et_input.setText("");
        dismiss();
    }

    public interface OnDismissCallback {
        void callback(String input);
    }
}
