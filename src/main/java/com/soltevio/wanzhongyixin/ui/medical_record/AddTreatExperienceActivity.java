/*
 * Editor for a medical record's treatment-experience text. The caller passes the record id in the
 * "id" extra and any current text in "value". Saving sends the trimmed text and the current time
 * through AddExperiencePresenter. Only the server's success reply closes the screen, returning the
 * saved content under "value" with RESULT_OK; a failed save leaves the screen open.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.MedicalAddedEntity;

import java.util.Date;
import java.util.HashMap;

public class AddTreatExperienceActivity extends MvpBaseActivity<AddExperiencePresenter> implements IAddExperienceView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.et_input)
    EditText etInput;
    /**
     * Record id from the launching intent, used as the target of the save request.
     */
    private String id="";

    @Override
    protected Object getLayout() {
        return R.layout.activity_add_treat_experience;
    }

    @Override
    protected void initView() {
        tvTitle.setText("添加治疗经验");
        tvTitleRight.setText("保存");

        String value = getIntent().getStringExtra("value");
        id=getIntent().getStringExtra("id");
        // Prefills the field only when the caller passed existing text.
        if (!TextUtils.isEmpty(value)) etInput.setText(value);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected AddExperiencePresenter createPresenter() {
        return new AddExperiencePresenter();
    }


    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                String input = etInput.getText().toString().trim();
                if (TextUtils.isEmpty(input) || input.length() < 1) {
                    ToastUtils.showShort("请输入治疗经验");
                    return;
                }
                HashMap<String, Object> params=new HashMap<>();
                // TimeUtils.date2String formats the current moment with the library's default
                // pattern.
                params.put("cureExperienceUpdatetime", TimeUtils.date2String(new Date()));
                params.put("cureExperienceContent", input);
                mPresenter.addMedicalOtherInfo(id,params);
                break;
        }
    }

    @Override
    public void updateMedicalOtherInfoSuccess(MedicalAddedEntity addedEntity) {
        Intent intent = new Intent();
        // Returns the content echoed by the server rather than the local input, so the caller
        // shows what was stored.
        intent.putExtra("value", addedEntity.getCureExperienceContent());
        setResult(RESULT_OK, intent);
        finish();

    }
}
