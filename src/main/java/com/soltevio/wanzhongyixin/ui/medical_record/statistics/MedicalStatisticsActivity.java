/*
 * Shows a fixed report screen: initView sets the toolbar title and swaps the right-hand icon for a
 * share image. There is no presenter and nothing is loaded. Of the two bound toolbar clicks, only
 * back does anything, and it closes the screen.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BasePresenter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;

public class MedicalStatisticsActivity extends MvpBaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @Override
    protected Object getLayout() {
        return R.layout.activity_medical_statistics;
    }

    @Override
    protected void initView() {
        tvTitle.setText("XXX疾病报告");
        ivOperate.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_share));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {

    }

    /**
     * Both the back and share icons route here, but only the back id is matched, so a share tap
     * takes no action.
     */
    @OnClick({R.id.iv_back, R.id.iv_operate})
    public void onViewClicked(View view) {
        if (view.getId()==R.id.iv_back){
            finish();
        }
    }
}
