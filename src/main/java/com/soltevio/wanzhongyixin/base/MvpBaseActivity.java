/*
 * Adds a presenter to BaseActivity: it is created and attached after the base setup, then loadData
 * runs, and it is detached before base teardown.
 */
package com.soltevio.wanzhongyixin.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

public abstract class MvpBaseActivity<P extends BasePresenter> extends BaseActivity implements IBaseView{
    public P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Base onCreate calls initView first, so initView runs while mPresenter is still null;
        // loadData is the first hook with it attached.
        super.onCreate(savedInstanceState);
        //创建Presenter
        mPresenter = createPresenter();
        //绑定View
        if (mPresenter != null) mPresenter.onAttachView(this);

        /** 加载数据 **/
        loadData();
    }

    @Override
    protected void onDestroy() {
        if(mPresenter != null) {
            mPresenter.onDetachView();
        }
        super.onDestroy();
    }



    /**
     * 加载数据，具体业务由子类实现
     */
    protected abstract void loadData();

    /**
     * 实例化Presenter
     */
    protected abstract P createPresenter();

}
