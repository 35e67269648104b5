/*
 * Lets the user set a treatment method's start time, frequency and optional dosage, then returns
 * them to the calling screen as an activity result. initView fills the form from the launch
 * intent, and a checkbox controls whether the dosage fields can be edited. onViewClicked opens
 * pickers or choice dialogs that write back into these fields and labels. Saving validates the
 * form and only then sets RESULT_OK and finishes; the back button finishes without setting any
 * result.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.constants.ArrayConstant;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CenterSingleChooseCallback;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;

import java.util.Calendar;
import java.util.Date;

public class TreatMethodAmountActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_frequency)
    TextView tvFrequency;
    @BindView(R.id.cb_amount)
    CheckBox cbAmount;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_other_unit)
    EditText etOtherUnit;


    /**
     * startTime and endTime hold picker choices as strings in TimeUtils' default pattern.
     * startTime is first seeded from the "time" extra and must be non-empty before saving.
     */
    private String startTime;
    private String endTime;
    /**
     * These are the bounds of the treatment method itself, read from the "start_time" and
     * "stop_time" extras. They are used only to build the calendars for the start-time picker.
     */
    private String methodStartTime;
    private String methodEndTime;

    /**
     * This is the index into the unit choices, where -1 means none has been chosen. The result
     * carries this index under "unit"; the label in tvUnit is only checked during validation.
     */
    private int unitIndex = -1;


    @Override
    protected Object getLayout() {
        return R.layout.activity_treat_method_amount;
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加用法用量");
        tvTitleRight.setText("保存");

        methodStartTime = getIntent().getStringExtra("start_time");
        methodEndTime = getIntent().getStringExtra("stop_time");
        startTime = getIntent().getStringExtra("time");
        tvStartTime.setText(TimeHelper.getY_M_D(startTime));


        // Each restored value falls back to blank when its extra or label is missing. A fresh form
        // therefore starts empty, and the equals check below never sees null.
        unitIndex = getIntent().getIntExtra("unitIndex", -1);
        String unit = ArrayHelper.getUnit(unitIndex);
        if (TextUtils.isEmpty(unit)) {
            unit = "";
        }
        tvUnit.setText(unit);
        String otherUnit = getIntent().getStringExtra("otherUnit");
        if (otherUnit == null) {
            otherUnit = "";
        }
        etOtherUnit.setText(otherUnit);
        // Only the "其他" unit needs the free-text unit field, so that field is shown just for this
        // label.
        if (unit.equals("其他")) {
            etOtherUnit.setVisibility(View.VISIBLE);
        } else {
            etOtherUnit.setVisibility(View.GONE);
        }
        String value = getIntent().getStringExtra("value");
        if (value == null) {
            value = "";
        }
        etAmount.setText(value);
        int frequency = getIntent().getIntExtra("frequency", -1);
        String frequencyStr = ArrayHelper.getFrequency(frequency);
        if (frequencyStr == null) {
            frequencyStr = "";
        }
        tvFrequency.setText(frequencyStr);

        // Unchecking disables the amount and other-unit inputs and makes tvUnit unclickable, so
        // the unit dialog cannot be opened. Checking turns all three back on.
        cbAmount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                etAmount.setEnabled(isChecked);
                tvUnit.setEnabled(isChecked);
                tvUnit.setClickable(isChecked);
                etOtherUnit.setEnabled(isChecked);
            }
        });

    }


    /**
     * Each picker and dialog branch hides the soft keyboard before opening its picker or dialog.
     */
    @OnClick({R.id.iv_back, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_frequency, R.id.tv_unit, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_start_time:
                KeyboardUtils.hideSoftInput(this);
                Calendar startC = Calendar.getInstance();
                // startC is parsed from the method's start time. endC comes from the method's stop
                // time, but stays at the current moment when no stop time was passed in.
                startC.setTime(TimeUtils.string2Date(methodStartTime));
                Calendar endC = Calendar.getInstance();
                if (!TextUtils.isEmpty(methodEndTime)) {
                    endC.setTime(TimeUtils.string2Date(methodEndTime));
                }
                TimePickerHelper.show(this, "开始时间", Calendar.getInstance(), startC, endC, "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is stored in TimeUtils' default pattern and shown
                        // reformatted by TimeHelper.getYMD.
                        startTime = TimeUtils.date2String(date);
                        tvStartTime.setText(TimeHelper.getYMD(startTime));
                    }
                });
                break;
            case R.id.tv_end_time:
                KeyboardUtils.hideSoftInput(this);
                // The end picker is given only current-time calendars. Its choice goes into
                // endTime and tvEndTime.
                TimePickerHelper.showWithMax(this, "结束时间", Calendar.getInstance(), Calendar.getInstance(), "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        endTime = TimeUtils.date2String(date);
                        tvEndTime.setText(TimeHelper.getYMD(endTime));
                    }
                });
                break;
            case R.id.tv_frequency:
                KeyboardUtils.hideSoftInput(this);
                DialogHelper.showCenterDialog(this, ArrayConstant.frequencyArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int index) {
                        // Only the label text is kept, not the index. For this reason the result
                        // carries frequency as the displayed string, while unit travels as an
                        // index.
                        tvFrequency.setText(ArrayHelper.getFrequency(index));
                    }
                });
                break;
            case R.id.tv_unit:
                KeyboardUtils.hideSoftInput(this);
                DialogHelper.showCenterDialog(this, ArrayConstant.unitArray, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int index) {
                        // unitIndex changes only here, so it always matches the label just written
                        // to tvUnit.
                        unitIndex = index;
                        tvUnit.setText(ArrayHelper.getUnit(index));
                        if (ArrayHelper.getUnit(index).equals("其他")) {
                            etOtherUnit.setVisibility(View.VISIBLE);
                        } else {
                            etOtherUnit.setVisibility(View.GONE);
                        }

                    }
                });
                break;
            case R.id.tv_title_right:
                // The checks run in order: start time, frequency, then the dosage checks. The
                // first check that fails shows a toast and returns, leaving the screen open with
                // no result set.
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showShort("请选择开始时间");
                    return;
                }
                String frequency = tvFrequency.getText().toString();
                String other_unit = etOtherUnit.getText().toString().trim();
                String unit = tvUnit.getText().toString();

                if (TextUtils.isEmpty(frequency)) {
                    ToastUtils.showShort("请选择频率");
                    return;
                }
                String value = etAmount.getText().toString().trim();
                // The dosage checks apply only when the checkbox is ticked. For example, with the
                // box ticked, amount "2", unit "其他" and a blank other-unit field, the third check
                // stops the save.
                if (cbAmount.isChecked()) {
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.showShort("请输入用量");
                        return;
                    }
                    if (TextUtils.isEmpty(unit) || unit.length() < 1) {
                        ToastUtils.showShort("请选择单位");
                        return;
                    }
                    if (unit.equals("其他") && (TextUtils.isEmpty(other_unit) || other_unit.length() < 1)) {
                        ToastUtils.showShort("请填写其他单位");
                        return;
                    }
                }

                // The result always holds start_time and frequency. have_amount tells the caller
                // whether value, unit and other_unit were added.
                Intent intent = new Intent();
                intent.putExtra("start_time", startTime);
                intent.putExtra("frequency", frequency);

                if (cbAmount.isChecked()) {
                    intent.putExtra("have_amount", true);
                    intent.putExtra("value", value);
                    intent.putExtra("unit", unitIndex);
                    // other_unit comes from trim(), so it is never null. It is sent even when the
                    // chosen unit is not "其他".
                    if (TextUtils.isEmpty(other_unit)) {
                        other_unit = "";
                    }
                    intent.putExtra("other_unit", other_unit);

                } else {
                    intent.putExtra("have_amount", false);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

}
