/*
 * A 300 dp wide picker between the two PayMethod values. onCreate restores the last stored choice,
 * and tapping either row moves the selection and re-syncs both check boxes through updateCheckBox.
 * Confirming writes the choice's code back to SPDataManager, calls the optional IPayMethodCallback
 * and dismisses; closing any other way stores nothing and calls nothing.
 */
package com.soltevio.wanzhongyixin.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ConvertUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;

/**
 * 自定义对话框 通用
 */
public class PayMethodDialog extends AlertDialog {
    private CheckBox cbWx;
    private CheckBox cbZfb;
    /**
     * Holds the current selection. It is set in onCreate and is never null after that, since
     * PayMethod.valueOf(int) returns ZFB for unknown codes.
     */
    private PayMethod lastPayMethod;
    private IPayMethodCallback iPayMethodCallback;

    public PayMethodDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_method_alert_dialog);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // dp2px converts 300 dp to pixels for the device, so at density 2.0 the width is 600 px.
        attributes.width = ConvertUtils.dp2px(300);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);


        LinearLayout llPayZfb = findViewById(R.id.ll_pay_zfb);

        LinearLayout llPayWx = findViewById(R.id.ll_pay_wx);

        cbWx = findViewById(R.id.cb_wx);

        cbZfb = findViewById(R.id.cb_zfb);

        TextView tvChooseSure = findViewById(R.id.tv_choose_sure);

        int method = SPDataManager.getLastPayMethod();
        lastPayMethod = PayMethod.valueOf(method);
        updateCheckBox();

        llPayZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastPayMethod = PayMethod.ZFB;
                updateCheckBox();
            }
        });
        llPayWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastPayMethod = PayMethod.WX;
                updateCheckBox();
            }
        });

        tvChooseSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is saved before the callback runs, so the callback and the next opening
                // of this dialog see the same choice.
                SPDataManager.putLastPayMethod(lastPayMethod.value);
                if (iPayMethodCallback != null) {
                    iPayMethodCallback.onPay(lastPayMethod);
                }
                dismiss();
            }
        });
    }

    private void updateCheckBox() {
        // Exactly one box ends up checked, because lastPayMethod always equals one of the two
        // constants.
        cbWx.setChecked(lastPayMethod == PayMethod.WX);
        cbZfb.setChecked(lastPayMethod == PayMethod.ZFB);
    }

    public void setPayMethodCallback(IPayMethodCallback iPayMethodCallback) {
        this.iPayMethodCallback = iPayMethodCallback;
    }
}
