package com.soltevio.wanzhongyixin.base;

/**
 * initView() runs on every view creation; loadData() runs once per view, the first time the page
 * is visible (resumed with a visible hint, which covers both FragmentPagerAdapter behaviours), and
 * onFragmentResume() each time it becomes visible.
 */
public abstract class LazyFragment extends BaseFragment {
    private boolean isDataLoaded = false;

    /**
     * 加载数据，页面第一次可见时调用
     */
    protected abstract void loadData();

    /**
     * 页面每次可见时调用
     */
    public void onFragmentResume() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    private void onVisible() {
        if (!isDataLoaded) {
            isDataLoaded = true;
            loadData();
        }
        onFragmentResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isDataLoaded = false;
    }
}
