/*
 * A confirm dialog for one message: the message comes from the constructor and an optional
 * listener from setListener. onCreate inflates the layout, centers a wrap-content window, shows
 * the message and wires both buttons; only confirm reports back, through onSure.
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
import com.soltevio.wanzhongyixin.dialog.listener.DeleteSureDialogListener;

/**
 * 自定义对话框 通用
 */
public class DeleteSureDialog extends AlertDialog {
    private Context mContext;
    private String message;
    private DeleteSureDialogListener mListener;

    public DeleteSureDialog(@NonNull Context context, String message) {
        super(context);
        mContext = context;
        this.message = message;
    }

    public void setListener(DeleteSureDialogListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_sure_custom);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // Wrap-content on both axes lets the layout's own dimensions set the dialog size.
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvCancel = findViewById(R.id.tv_cancel);
        TextView tvSure = findViewById(R.id.tv_sure);
        // A null message is shown as an empty string.
        tvMessage.setText(StringUtils.isEmpty(message) ? "" : message);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first; the listener is read at click time, so one set after
                // showing is still called.
                dismiss();
                if (mListener!=null){
                    mListener.onSure();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel, back and outside touches only dismiss; no listener method runs for them.
                dismiss();
            }
        });
    }

}
