/*
 * Shows a help and feedback page from its layout, sets the title text and closes when the back
 * icon is tapped, with no presenter and no data loading.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;

public class HelpFeedbackActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected Object getLayout() {
        return R.layout.activity_help_feedback;
    }

    @Override
    protected void initView() {
        tvTitle.setText("帮助与反馈");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
