/*
 * A general confirm dialog with optional title, message and button labels, supplied through
 * several constructors or through setMessage and setListener. onCreate reads these fields once: it
 * hides the title when blank and keeps the layout's default button texts when the given labels are
 * blank, then wires both buttons to dismiss and notify the listener. The listener is looked up at
 * click time, while the message and labels are read only when the dialog is first created.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.listener.SureDialogListener;

/**
 * 自定义对话框 通用
 */
public class SureDialog extends AlertDialog {
    private Context mContext;
    private String message;
    private SureDialogListener mListener;
    private String title;
    private String sureText;
    private String cancleText;

    /**
     * Each constructor leaves the fields it does not take as null, and onCreate treats null like
     * blank.
     */
    public SureDialog(@NonNull Context context, String title, String message, String sureText, String cancleText, SureDialogListener dialogListener) {
        super(context);
        mContext = context;
        this.message = message;
        this.title = title;
        this.sureText = sureText;
        this.cancleText = cancleText;
        this.mListener = dialogListener;
    }

    public SureDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public SureDialog(@NonNull Context context, String message) {
        super(context);
        mContext = context;
        this.message = message;
    }

    public SureDialog(@NonNull Context context, String message, SureDialogListener dialogListener) {
        super(context);
        mContext = context;
        this.message = message;
        this.mListener = dialogListener;
    }

    /**
     * Takes effect only if called before the first show, because the message view is filled once
     * in onCreate.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(SureDialogListener mListener) {
        this.mListener = mListener;
    }

    public SureDialog(@NonNull Context context, String title, String message, SureDialogListener dialogListener) {
        super(context);
        mContext = context;
        this.title = title;
        this.message = message;
        this.mListener = dialogListener;
    }

    public SureDialog(@NonNull Context context, String title, String message) {
        super(context);
        mContext = context;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sure_custom);
        // Outside touches and back also close the dialog, but through neither button handler, so
        // the listener hears nothing then.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);


        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSure = findViewById(R.id.tv_sure);
        // isTrimEmpty treats null, empty and whitespace-only titles alike, so "  " hides the title
        // view.
        if (StringUtils.isTrimEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        tvMessage.setText(StringUtils.isEmpty(message) ? "" : message);
        if (!StringUtils.isTrimEmpty(cancleText)) {
            tvCancel.setText(cancleText);
        }
        if (!StringUtils.isTrimEmpty(sureText)) {
            tvSure.setText(sureText);
        }
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens first, so the dialog closes even when no listener is set.
                dismiss();
                if (mListener != null) {
                    mListener.onSure();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }
}
