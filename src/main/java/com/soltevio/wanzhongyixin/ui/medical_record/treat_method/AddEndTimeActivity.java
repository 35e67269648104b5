/*
 * Collects a stop date and a stop reason for a treatment method and hands them back to the calling
 * screen as an activity result. initView pre-fills the screen from intent extras, the date picker
 * is bounded by the method's start and stop times, and the reason dialog records the chosen index
 * and shows or hides the free-text field. Saving reads the shared endTime, stopReasonIndex and
 * that field's visibility, validates them and returns them with RESULT_OK.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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

public class AddEndTimeActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_stop_reason)
    TextView tvStopReason;
    @BindView(R.id.et_other_reason)
    EditText etOtherReason;

    /**
     * Lower bound of the date picker, read only from the "start_time" extra.
     */
    private String methodStartTime;
    /**
     * Upper bound of the date picker; when empty, the picker's upper bound stays at the current
     * moment.
     */
    private String methodEndTime;
    /**
     * Chosen stop time as a full date-time string; the screen shows only its year-month-day part.
     */
    String endTime = "";
    /**
     * Index into the stop-reason list; -1 means none chosen, and saving is refused until it
     * changes.
     */
    private int stopReasonIndex = -1;

    @Override
    protected Object getLayout() {
        return R.layout.activity_amount_end_time;
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加用法用量停止时间");
        tvTitleRight.setText("保存");

        methodStartTime = getIntent().getStringExtra("start_time");
        methodEndTime = getIntent().getStringExtra("stop_time");

        // A missing extra falls back to -1, so the screen opens with no reason selected.
        stopReasonIndex = getIntent().getIntExtra("reasonIndex", -1);
        String reason = ArrayHelper.getStopTreatReason(stopReasonIndex);
        // An index with no matching reason becomes "" so the equals check below never runs on
        // null.
        if (TextUtils.isEmpty(reason)) {
            reason = "";
        }
        tvStopReason.setText(reason);
        // As the reason picker does, "其他" shows the free-text field with the reason's text.
        if (reason.equals("其他")) {
            etOtherReason.setVisibility(View.VISIBLE);
        }
        String otherReason = getIntent().getStringExtra("otherReason");
        if (otherReason == null) {
            otherReason = "";
        }
        etOtherReason.setText(otherReason);
        // May be null if the extra is absent; the save check uses isEmpty, which treats null as
        // unset.
        endTime = getIntent().getStringExtra("time");
        tvEndTime.setText(TimeHelper.getY_M_D(endTime));
    }


    @OnClick({R.id.iv_back, R.id.tv_end_time, R.id.tv_title_right, R.id.tv_stop_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_end_time:
                // The range runs from the start time to the stop time, or to now when no stop time
                // was passed.
                Calendar startC = Calendar.getInstance();
                startC.setTime(TimeUtils.string2Date(methodStartTime));
                Calendar endC = Calendar.getInstance();
                if (!TextUtils.isEmpty(methodEndTime)) {
                    endC.setTime(TimeUtils.string2Date(methodEndTime));
                }
                // The picker opens on today's date within the startC..endC range.
                TimePickerHelper.show(this, "停止日期", Calendar.getInstance(), startC, endC, "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The full date-time string is kept for the result, while the label shows
                        // only the date.
                        AddEndTimeActivity.this.endTime = TimeUtils.date2String(date);
                        tvEndTime.setText(TimeHelper.getY_M_D(endTime));
                    }
                });
                break;
            case R.id.tv_stop_reason:
                DialogHelper.showCenterDialog(this, ArrayConstant.stopTreatReason, new CenterSingleChooseCallback() {
                    @Override
                    public void callback(int position) {
                        // The index, not the text, is what the result later returns.
                        stopReasonIndex = position;
                        tvStopReason.setText(ArrayHelper.getStopTreatReason(position));
                        if (ArrayHelper.getStopTreatReason(position).equals("其他")) {
                            etOtherReason.setVisibility(View.VISIBLE);
                        } else {
                            // Hiding the field also makes saving discard whatever text it still
                            // holds.
                            etOtherReason.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.tv_title_right:
                // Checks run in order: date, then reason, then the other-reason text, stopping at
                // the first gap.
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showShort("请选择结束时间");
                    return;
                }
                if (stopReasonIndex == -1) {
                    ToastUtils.showShort("请选择结束的原因");
                    return;
                }
                String otherReason = etOtherReason.getText().toString().trim();
                // Visibility marks whether "其他" is selected; when hidden, stale text is replaced
                // by "" before returning.
                if (etOtherReason.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(otherReason)) {
                        ToastUtils.showShort("请输入其他结束原因");
                        return;
                    }
                } else {
                    otherReason = "";
                }
                Intent intent = new Intent();
                intent.putExtra("end_time", endTime);
                intent.putExtra("reason", stopReasonIndex);
                intent.putExtra("other_reason", otherReason);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
