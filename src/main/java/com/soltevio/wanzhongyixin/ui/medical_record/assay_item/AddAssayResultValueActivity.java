/*
 * Form for entering one dated value for a test item. The caller passes the row entity, an edit
 * flag and the row position; initView checks them and shows the name and unit, and in edit mode
 * also fills in the stored date and value. Saving sends date, value and the same position back
 * with RESULT_OK. No server call is made here; the caller submits the result. The back button
 * closes without a result, which the caller ignores.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.helper.TimePickerHelper;

import java.util.Calendar;
import java.util.Date;

public class AddAssayResultValueActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.tv_assay_name)
    TextView tvAssayName;
    @BindView(R.id.et_assay_result)
    EditText etAssayResult;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_assay_date)
    TextView tvAssayDate;
    /**
     * Row entity from the caller, read for display only and never sent back.
     */
    private AssayResultEntity assayResultEntity;
    /**
     * Row index from the caller; -1 means it was missing and the screen closes at once.
     */
    private int position = -1;
    /**
     * Date string in the TimeHelper.getCurrentDay format; empty until a date is picked or filled
     * in by edit mode, and save is refused while it is empty.
     */
    private String assayDate = "";
    private String assayValue = "";
    private boolean isEdit = false;

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_assay_result_value;
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加化验结果");
        tvTitleRight.setText("保存");
        Intent intent = getIntent();
        assayResultEntity = (AssayResultEntity) intent.getSerializableExtra("item");
        isEdit = intent.getBooleanExtra("edit", false);
        position = intent.getIntExtra("position", -1);
        // The return keeps later lines from reading a null entity after finish.
        if (assayResultEntity == null || TextUtils.isEmpty(assayResultEntity.getAssayName()) || position == -1) {
            ToastUtils.showShort("参数错误");
            finish();
            return;
        }
        tvAssayName.setText(assayResultEntity.getAssayName());
        // The unit index is turned back into text; if that gives nothing, the custom unit is used,
        // and if that is empty too the label is blank.
        String unit = ArrayHelper.getAssayUnit(assayResultEntity.getAssayUnit());
        String otherUnit = assayResultEntity.getAssayOtherUnit();
        if (TextUtils.isEmpty(unit) || unit.length() < 1) {
            unit = otherUnit;
        }
        if (TextUtils.isEmpty(unit) || unit.length() < 1) {
            unit = "";
        }
        tvUnit.setText(unit);
        // Only edit mode fills the fields; new mode leaves assayDate empty so a date must be
        // picked.
        if (isEdit) {
            assayDate = assayResultEntity.getAssayTime();
            tvAssayDate.setText(TimeHelper.getYMD(assayDate));
            assayValue = assayResultEntity.getAssayNumber();
            etAssayResult.setText(assayValue);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_assay_date, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_assay_date:
                // the date of an existing result can't be changed
                if (isEdit) return;
                KeyboardUtils.hideSoftInput(this);
                // Passes the current moment as both calendar arguments, with the date format
                // string used by the picker helper.
                TimePickerHelper.showWithMax(this, "化验日期", Calendar.getInstance(), Calendar.getInstance(), "yyyy-MM-dd_unit", new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // The picked date is kept in the getCurrentDay format and shown
                                // through getYMD, the same conversion used for stored edit dates.
                                assayDate = TimeHelper.getCurrentDay(date);
                                tvAssayDate.setText(TimeHelper.getYMD(assayDate));
                            }
                        }
                );
                break;
            case R.id.tv_title_right:
                if (TextUtils.isEmpty(assayDate)) {
                    ToastUtils.showShort("请选择化验日期");
                    return;
                }

                // This local variable hides the field, so the value returned is always the current
                // text in the box.
                String assayValue = etAssayResult.getText().toString();
                if (TextUtils.isEmpty(assayValue) || assayValue.length() < 1) {
                    ToastUtils.showShort("请输入化验结果");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("date", assayDate);
                intent.putExtra("value", assayValue);
                // Position is echoed unchanged so the caller updates the row it opened.
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
