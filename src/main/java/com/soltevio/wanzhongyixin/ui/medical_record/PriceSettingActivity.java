/*
 * Price picker that returns the chosen price as a string under
 * MedicalConstants.ADD_MEDICAL_RESULT. Radio buttons for 1, 5, 10 and 20 set price directly. The
 * custom-price button defers the value to the text field, which is read on save, and the none
 * button sets "0". onCheckedChanged clears the custom and none buttons by hand alongside
 * rgPrice.clearCheck, so only one option stays selected. Choosing none asks for confirmation in a
 * dialog before returning; every other path returns at once.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.dialog.ALinAlertDialog;

public class PriceSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.rg_price)
    RadioGroup rgPrice;
    @BindView(R.id.rb_price_1)
    RadioButton rbPrice1;
    @BindView(R.id.rb_price_5)
    RadioButton rbPrice5;
    @BindView(R.id.rb_price_10)
    RadioButton rbPrice10;
    @BindView(R.id.rb_price_20)
    RadioButton rbPrice20;
    @BindView(R.id.rb_price_edit)
    RadioButton rbPriceEdit;
    @BindView(R.id.rb_price_none)
    RadioButton rbPriceNone;
    @BindView(R.id.et_edit_price)
    EditText etEditPrice;
    /**
     * Value returned to the caller; it stays empty if save is pressed with no option picked.
     */
    private String price="";

    /**
     * Kept in a field so the dialog's own click callbacks can dismiss it.
     */
    private ALinAlertDialog aLinAlertDialog;

    @Override
    protected Object getLayout() {
        return R.layout.activity_price_setting;
    }

    @Override
    protected void initView() {
        tvTitle.setText("价格设置");
        tvTitleRight.setText("保存");
        rbPrice1.setOnCheckedChangeListener(this);
        rbPrice5.setOnCheckedChangeListener(this);
        rbPrice10.setOnCheckedChangeListener(this);
        rbPrice20.setOnCheckedChangeListener(this);
        rbPriceEdit.setOnCheckedChangeListener(this);
        rbPriceNone.setOnCheckedChangeListener(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                // The custom price is read only now, trimmed, and returned as typed without
                // parsing; an empty field blocks saving.
                if (rbPriceEdit.isChecked()) {
                    String temp = etEditPrice.getText().toString().trim();
                    if (TextUtils.isEmpty(temp)) {
                        ToastUtils.showShort("请输入价格");
                        return;
                    } else {
                        price = temp;
                    }
                }
                // None returns only after the user confirms; cancelling dismisses the dialog and
                // leaves the screen open with price still "0".
                if (rbPriceNone.isChecked()) {
                    aLinAlertDialog = new ALinAlertDialog.Builder(this)
                            .setTitle("提示")
                            .setMessage("设置免费后，该病历将不能再设置为收费状态")
                            .setPositiveText("确认")
                            .setNegativeText("取消")
                            .setClickListener(new ALinAlertDialog.ALinAlertDialogClickListener() {
                                @Override
                                public void onPositive() {
                                    aLinAlertDialog.dismiss();
                                    backLastActivity();
                                }

                                @Override
                                public void onNegative() {
                                    aLinAlertDialog.dismiss();
                                }
                            }).build();
                    aLinAlertDialog.show();
                } else {
                    backLastActivity();
                }
                break;
        }
    }

    /**
     * Shared exit for both the direct and the confirmed path, so the result is set the same way in
     * each.
     */
    private void backLastActivity() {
        Intent intent = new Intent();
        intent.putExtra(MedicalConstants.ADD_MEDICAL_RESULT, price);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only a newly checked button acts. The setChecked(false) and clearCheck calls below can
        // re-enter this listener with checked false, and this guard ignores them, so they cause no
        // further changes.
        if (checked) {
            switch (compoundButton.getId()) {
                case R.id.rb_price_1:
                    price = "1";
                    // A fixed price clears the custom and none buttons, which this code unchecks
                    // by hand.
                    rbPriceEdit.setChecked(false);
                    rbPriceNone.setChecked(false);
                    break;
                case R.id.rb_price_5:
                    price = "5";
                    rbPriceEdit.setChecked(false);
                    rbPriceNone.setChecked(false);
                    break;
                case R.id.rb_price_10:
                    price = "10";
                    rbPriceEdit.setChecked(false);
                    rbPriceNone.setChecked(false);
                    break;
                case R.id.rb_price_20:
                    price = "20";
                    rbPriceEdit.setChecked(false);
                    rbPriceNone.setChecked(false);
                    break;
                case R.id.rb_price_edit:
                    // Custom price drops any earlier fixed value; the real value is read from the
                    // field on save.
                    price = "";
                    rgPrice.clearCheck();
                    rbPriceNone.setChecked(false);
                    break;
                case R.id.rb_price_none:
                    // Free is sent as "0", which differs from the empty string returned when
                    // nothing is selected.
                    price = "0";
                    rgPrice.clearCheck();
                    rbPriceEdit.setChecked(false);
                    break;
            }
        }
    }
}
