/*
 * Runs the home search screen: a four-tab pager of result fragments under a search box. The
 * activity never queries anything itself. It posts a SearchEvent on the default EventBus carrying
 * the current tab index and the keyword, and each fragment acts only when that index is its own.
 * The tab order built in initView must therefore match the indexes the fragments check (0 for the
 * combined list, 1 for medical records). A search is posted on the keyboard search action, on each
 * tab selection, and when a SearchMoreEvent asks to jump to another tab.
 */
package com.soltevio.wanzhongyixin.ui.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.ll.tablayout.SlidingTabLayout;
import com.ll.tablayout.listener.OnTabSelectListener;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.entity.event.SearchEvent;
import com.soltevio.wanzhongyixin.entity.event.SearchMoreEvent;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述： 首页搜索
 */
public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clean)
    ImageView ivClean;

    @Override
    protected Object getLayout() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initView() {
        // Titles and fragments are added in the same order, and a fragment's position here is the
        // index it compares against in incoming SearchEvents.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("综合");
        titles.add("病历");
        titles.add("课程");
        titles.add("用户");
        fragments.add(new MultiFragment());
        fragments.add(new MedicalRecordFragment());
        fragments.add(new SourceFragment());
        fragments.add(new UserFragment());
        CommunityViewPagerAdapter adapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, titles);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Sends the current trimmed keyword so the newly selected tab runs its search; a
                // fragment that already holds this keyword ignores it.
                search(etSearch.getText().toString().trim());
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        viewPager.setAdapter(adapter);
        // With four pages, a limit of three keeps every page alive beside the current one, so
        // switching tabs does not tear fragments down and lose their results or EventBus
        // registration.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed by returning true. The text is sent
                // untrimmed here, and the receiving fragments trim it themselves.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(HomeSearchActivity.this);
                    String keyWord = etSearch.getText().toString();
                    search(keyWord);
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the box holds non-blank text.
                String trim = s.toString().trim();
                if (CommonHelper.isEmpty(trim)) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Every registered fragment receives this event, but only the one whose index equals the
     * visible page responds.
     */
    private void search(String keyWord) {
        SearchEvent searchEvent = new SearchEvent(viewPager.getCurrentItem(), keyWord);
        EventBus.getDefault().post(searchEvent);
    }

    @OnClick({R.id.tv_cancel, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clean:
                // Clearing the text only hides the clear icon through the watcher; no search is
                // posted.
                etSearch.setText("");
                break;
        }
    }

    /**
     * The page is switched before search() runs, so getCurrentItem there already returns the
     * requested index and the keyword goes to the target tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setKeyword(SearchMoreEvent moreEvent) {
        if (moreEvent.getIndex() != viewPager.getCurrentItem()) {
            viewPager.setCurrentItem(moreEvent.getIndex());
        }
        search(etSearch.getText().toString().trim());
    }
}
