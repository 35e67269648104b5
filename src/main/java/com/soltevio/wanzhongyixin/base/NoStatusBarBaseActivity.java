package com.soltevio.wanzhongyixin.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * BaseActivity without the status-bar drawable, the float window and EventBus: for the splash and
 * guide screens, which set up the status bar themselves in initView.
 */
public abstract class NoStatusBarBaseActivity extends AppCompatActivity {
    private Unbinder mUnBinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object layout = getLayout();
        if (layout instanceof Integer) {
            setContentView(LayoutInflater.from(this).inflate((Integer) layout, null));
        } else if (layout instanceof View) {
            setContentView((View) layout);
        }
        mUnBinder = ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 设置布局
     */
    protected abstract Object getLayout();

    /**
     * 启动一个activity
     */
    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        super.onDestroy();
    }
}
