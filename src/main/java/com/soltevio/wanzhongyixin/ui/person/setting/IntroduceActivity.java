/*
 * Shows a fixed feature-introduction screen. initView only sets the title text, and the back arrow
 * closes the activity.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;

public class IntroduceActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected Object getLayout() {
        return R.layout.activity_introduce;
    }

    @Override
    protected void initView() {
        tvTitle.setText("功能介绍");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
