/*
 * Turns getLayout() into the fragment's view. Once that view exists, it binds ButterKnife fields
 * to it and then calls initView(). The binding is released in onDestroyView, so every new view
 * gets a fresh bind and a fresh initView.
 */
package com.soltevio.wanzhongyixin.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment counterpart of BaseActivity: inflates getLayout(), binds ButterKnife and runs
 * initView() each time the view is created.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Non-null only between onViewCreated and onDestroyView.
     */
    private Unbinder mUnBinder;

    /**
     * 设置布局：布局资源id或View
     */
    protected abstract Object getLayout();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object layout = getLayout();
        if (layout instanceof Integer) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            return (View) layout;
        }
        // Any other value, null included, gives the fragment no view. The framework then skips
        // onViewCreated, so neither binding nor initView runs.
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定butterknife框架
        mUnBinder = ButterKnife.bind(this, view);
        // Runs after binding so initView can already use the bound fields.
        initView();
    }

    @Override
    public void onDestroyView() {
        if (mUnBinder != null) {
            // Unbinding before super clears the bound view references, so a fragment that outlives
            // its view does not keep the old views.
            mUnBinder.unbind();
            mUnBinder = null;
        }
        super.onDestroyView();
    }

    /**
     * 启动一个activity
     */
    public void startActivity(Class clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }
}
