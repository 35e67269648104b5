/*
 * Shows an identity confirmation screen titled 验证身份 with a 跳过 action in the title bar. Confirming
 * and skipping both open MainActivity without finishing this screen, and the back icon just closes
 * it.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;

public class IdentitySureActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @Override
    protected Object getLayout() {
        return R.layout.activity_identity_sure;
    }

    @Override
    protected void initView() {
        tvTitle.setText("验证身份");
        tvTitleRight.setText("跳过");
    }

    @OnClick({R.id.tv_title_right, R.id.iv_back, R.id.tv_sure_identity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirm and skip behave the same here. Neither stores anything, and both start
            // MainActivity without calling finish().
            case R.id.tv_sure_identity:
                startActivity(MainActivity.class);
                break;
            case R.id.tv_title_right:
                startActivity(MainActivity.class);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
