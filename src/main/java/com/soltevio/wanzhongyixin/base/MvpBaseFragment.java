/*
 * Fragment counterpart of MvpBaseActivity built on LazyFragment: the presenter is attached when
 * the view is created and detached when it is destroyed. The fragment serves as the presenter's
 * IBaseView, with its own loading dialog and the host activity as Context.
 */
package com.soltevio.wanzhongyixin.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.soltevio.wanzhongyixin.dialog.LoadingDialog;

public abstract class MvpBaseFragment<P extends BasePresenter> extends LazyFragment implements IBaseView {

    public P mPresenter;
    private LoadingDialog loadingDialog;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created before super.onViewCreated, so LazyFragment's handling of that callback already
        // sees an attached presenter.
        mPresenter = createPresenter();
        if (mPresenter != null) mPresenter.onAttachView(this);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onDetachView();
        }
        super.onDestroyView();
    }


    @Override
    public void showLoadingDialog(String tipMsg){
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setTipMsg(tipMsg);
        loadingDialog.show();
    }

    @Override
    public void hideLoadingDialog(){
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * 实例化Presenter
     */
    protected abstract P createPresenter();
}
