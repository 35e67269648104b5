/*
 * Hosts three tab fragments in a NoScrollViewPager kept in step with a radio group, and offers an
 * update dialog when the server reports a newer version. initView builds the fragments and a
 * parallel list of radio-button ids, so page i pairs with id i, and each widget's listener drives
 * the other. onResume starts one version check, guarded by a stored flag. onPause disposes a
 * still-pending check and clears the flag, so the next resume tries again.
 */
package com.soltevio.wanzhongyixin.ui.main;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.MainViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.common.net.BaseObserver;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.dialog.UpdateDialog;
import com.soltevio.wanzhongyixin.entity.VersionModel;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.HttpHelper;
import com.soltevio.wanzhongyixin.ui.community.CommunityFragment;
import com.soltevio.wanzhongyixin.ui.home.HomeFragment;
import com.soltevio.wanzhongyixin.ui.person.PersonFragment;
import com.soltevio.wanzhongyixin.widget.NoScrollViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {


    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tab_home)
    RadioButton tabHome;
    @BindView(R.id.tab_community)
    RadioButton tabCommunity;
    @BindView(R.id.tab_message)
    RadioButton tabMessage;
    @BindView(R.id.tab_person)
    RadioButton tabPerson;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    /**
     * The in-flight version request, or null when none is pending. Both callbacks null it, so
     * onPause can tell an unfinished request from a finished one.
     */
    private Disposable versionDisposable;

    @Override
    protected Object getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        final List<Fragment> fragments = new ArrayList<>();
        // Ids are added in pairs with the fragments. Index 1, for example, holds CommunityFragment
        // and tabCommunity's id.
        final List<Integer> radioButtons = new ArrayList<>();

        fragments.add(new HomeFragment());
        radioButtons.add(tabHome.getId());
        fragments.add(new CommunityFragment());
        radioButtons.add(tabCommunity.getId());
        fragments.add(new PersonFragment());
        radioButtons.add(tabPerson.getId());

        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // The limit equals the page count (3), so every page stays alive once created instead of
        // being rebuilt when tabs switch.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Keep the selected tab and the visible page in sync
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires the radio group listener, which calls setCurrentItem
                // with the same index.
                radioGroup.check(radioButtons.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked id back to a page index. For example, tabPerson's id gives 2.
                int index = radioButtons.indexOf(i);
                // false switches the page without a smooth-scroll animation.
                viewPager.setCurrentItem(index, false);
            }
        });
        // Starts on the first page, the home fragment.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Check for a newer app version only once
        if (!SPDataManager.isCheckVersion()) {
            // The flag is set before the request starts, so resuming again while it is pending
            // does not launch a second check.
            SPDataManager.putIsCheckVersion(true);
            versionDisposable = HttpHelper.getNewVersion()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseObserver<VersionModel>() {
                        @Override
                        public void onSuccess(VersionModel data) {
                            // Cleared first so a later onPause neither disposes a finished request
                            // nor resets the flag.
                            versionDisposable = null;
                            if (data != null && data.getVersionNumber() != null) {
                                // The server's versionNumber is compared as an integer with the
                                // installed version code. For example, server "12" against
                                // installed 11 shows the dialog, while equal or lower values show
                                // nothing.
                                int versionNum = Integer.parseInt(data.getVersionNumber());
                                int versionCode = AppUtils.getAppVersionCode();
                                if (versionNum > versionCode) {
                                    String newVersionName = CommonHelper.notNull(data.getVersionName());
                                    String newVersionContent = CommonHelper.notNull(data.getVersionDescribe());
                                    String newVersionUrl = CommonHelper.notNull(data.getDownloadLink());
                                    // Only an isMustUpdate value of 1 makes the update forced; any
                                    // other value offers it as optional.
                                    boolean isForceUpdate = data.getIsMustUpdate() == 1;
                                    UpdateDialog updateDialog = UpdateDialog.newInstance(MainActivity.this);
                                    updateDialog.setApkUrl(newVersionUrl);
                                    updateDialog.setNewVernName(newVersionName);
                                    updateDialog.setUpdateContent(newVersionContent);
                                    updateDialog.setUpdateForce(isForceUpdate);
                                    updateDialog.show(getSupportFragmentManager(), "updateDialog");
                                }
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // The flag stays true here, because onPause resets it only while a
                            // request is still pending.
                            versionDisposable = null;
                        }
                    });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancel a pending version check; it runs again on the next resume
        if (versionDisposable != null) {
            versionDisposable.dispose();
            versionDisposable = null;
            // Clearing the flag lets the next onResume start the check again.
            SPDataManager.putIsCheckVersion(false);
        }
    }
}
