/*
 * A bottom comment box whose send button is enabled only while the trimmed input is non-empty.
 * Send passes the trimmed text to the listener from the constructor, but it neither clears the
 * text nor closes the dialog; the caller does that with clearData and dismiss. The hint set by
 * setHintText is applied on every show, and dismiss hides the keyboard first.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevio.wanzhongyixin.R;

public class InputCommentDialog extends AlertDialog {

    private Context context;
    private EditText et_input;
    private TextView tv_send_btn;
    /**
     * Default hint; setHintText replaces it, and the new value reaches the EditText on the next
     * show().
     */
    private String hintText = "评论";
    private DataCallbackListener listener;

    public InputCommentDialog(Context context, int theme, DataCallbackListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_circle_input_comment_dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // Width is the full display width in pixels, so the input box spans the screen edge to
        // edge.
        window.setLayout(window.getContext().getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(null);
        // Clearing these flags lets the window take focus and the soft keyboard attach to the
        // EditText. STATE_VISIBLE opens the keyboard with the dialog, and ADJUST_RESIZE keeps the
        // box above it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        et_input = findViewById(R.id.et_comment);
        tv_send_btn = findViewById(R.id.tv_send);
        tv_send_btn.setEnabled(false);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only input counts as empty: three spaces trim to "" and keep send
                // disabled.
                String s = editable.toString().trim();
                if (s != null && s.length() > 0) {
                    tv_send_btn.setEnabled(true);
                } else {
                    tv_send_btn.setEnabled(false);
                }
            }
        });

        et_input.setHint(hintText);

        tv_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String commentCotent = et_input.getText().toString().trim();
                    if (!TextUtils.isEmpty(commentCotent) && commentCotent.length() > 0) {
                        listener.callback(commentCotent);
                    }
                }
            }
        });
    }


    @Override
    public void show() {
        super.show();
        et_input.setHint(hintText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (et_input != null) {
            et_input.requestFocus();
        }
    }


    public void setHintText(String hintText) {
        this.hintText = hintText;
    }


    /**
     * Call this only after the dialog has been created, since et_input is assigned in onCreate.
     */
    public void clearData() {
        et_input.setText("");
    }

    @Override
    public void dismiss() {
        if (et_input != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Runs before super.dismiss() while the EditText is still attached, so its window
            // token still names the dialog's window.
            mInputMethodManager.hideSoftInputFromWindow(et_input.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
