/*
 * Shows the static user agreement screen. BaseActivity is given the layout through getLayout and
 * calls initView to set the header title, and the back arrow closes the activity with finish().
 */
package com.soltevio.wanzhongyixin.ui.register;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;

/**
 * 用户协议，静态页面
 */
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected Object getLayout() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initView() {
        tvTitle.setText("用户协议");
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
