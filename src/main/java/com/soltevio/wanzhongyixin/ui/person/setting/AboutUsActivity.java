/*
 * Shows the installed version, links to the protocol and introduction screens, and checks the
 * server for a newer version. loadData runs a silent check when the screen opens. newVersion
 * compares the server's version number with the installed version code; when the server's number
 * is higher, it shows the new-version flag and keeps the name, notes, download link and force flag
 * in fields. Tapping the version row uses the flag's visibility as the state: if the flag is
 * shown, it opens UpdateDialog with the kept fields, and otherwise it runs a check the user can
 * see.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.UpdateDialog;
import com.soltevio.wanzhongyixin.entity.VersionModel;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.ui.register.ProtocolActivity;

public class AboutUsActivity extends MvpBaseActivity<AboutUsPresenter> implements IAboutUsView {
    @BindView(R.id.iv_new_flag)
    ImageView ivNewFlag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    /**
     * These fields are filled only by newVersion, and only when a newer version was found; the
     * update dialog reads them.
     */
    private String newVersionName = "";
    private String newVersionUrl = "";
    private String newVersionContent = "";
    private boolean isForceUpdate = false;

    @Override
    protected Object getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        tvTitle.setText("关于我们");
        tvCurrentVersion.setText("版本号 " + AppUtils.getAppVersionName());
    }

    @OnClick({R.id.iv_back, R.id.ll_protocol, R.id.tv_introduce, R.id.tv_version_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_protocol:
                startActivity(ProtocolActivity.class);
                break;
            case R.id.tv_introduce:
                startActivity(IntroduceActivity.class);
                break;
            case R.id.tv_version_update:
                // The flag's visibility acts as the record that an update is known, so the dialog
                // opens only after a check has found a newer version.
                if (ivNewFlag.getVisibility() == View.VISIBLE) {
                    UpdateDialog updateDialog = UpdateDialog.newInstance(this);
                    updateDialog.setApkUrl(newVersionUrl);
                    updateDialog.setNewVernName(newVersionName);
                    updateDialog.setUpdateContent(newVersionContent);
                    updateDialog.setUpdateForce(isForceUpdate);
                    updateDialog.show(getSupportFragmentManager(), "updateDialog");
                } else {
                    // Passing false makes this check report both "already latest" and network
                    // errors as toasts.
                    mPresenter.getNewVersion(false);
                }
                break;
        }
    }

    @Override
    protected AboutUsPresenter createPresenter() {
        return new AboutUsPresenter();
    }

    @Override
    protected void loadData() {
        // Passing true keeps this on-open check silent, with no toast on failure or when no update
        // exists.
        mPresenter.getNewVersion(true);
    }

    @Override
    public void newVersion(VersionModel data, boolean auto) {
        if (data != null && data.getVersionNumber() != null) {
            // The server sends the version number as a string, which is parsed to an int; a value
            // that is not numeric throws NumberFormatException. For example, "12" against
            // installed code 10 shows the flag, while "10" against 10 does not.
            int versionNum = Integer.parseInt(data.getVersionNumber());
            int versionCode = AppUtils.getAppVersionCode();
            if (versionNum > versionCode) {
                ivNewFlag.setVisibility(View.VISIBLE);
                newVersionName = CommonHelper.notNull(data.getVersionName());
                newVersionContent = CommonHelper.notNull(data.getVersionDescribe());
                newVersionUrl = CommonHelper.notNull(data.getDownloadLink());
                // The update is forced only when getIsMustUpdate equals exactly 1; any other value
                // makes it optional.
                isForceUpdate = data.getIsMustUpdate() == 1;
            } else {
                ivNewFlag.setVisibility(View.GONE);
                // Only a check the user started says the app is up to date; the silent check just
                // hides the flag.
                if (!auto) {
                    ToastUtils.showShort("已经是最新版本");
                }
            }
        }
    }
}
