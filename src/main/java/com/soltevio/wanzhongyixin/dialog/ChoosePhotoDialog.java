/*
 * A centered dialog at 70% of the screen width, with the default theme, offers picking from the
 * album or taking a photo. Each option dismisses the dialog, then calls the matching
 * ChoosePhotoDialogListener method if one was given.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.dialog.listener.ChoosePhotoDialogListener;

public class ChoosePhotoDialog extends AlertDialog {

    private Context mContext;
    private ChoosePhotoDialogListener mListener;

    public ChoosePhotoDialog(@NonNull Context context, ChoosePhotoDialogListener dialogListener) {
        super(context);
        this.mContext = context;
        this.mListener = dialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo_sure);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        // Example: a 1080 px screen gives a 756 px wide dialog.
        window.setLayout((int) (ScreenUtils.getScreenWidth() * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        findViewById(R.id.tv_choose_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes first, so the listener runs after the dialog has closed.
                dismiss();
                if (mListener != null) {
                    mListener.chooseFormAlbum();
                }
            }
        });
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.takePhoto();
                }
            }
        });
    }
}
