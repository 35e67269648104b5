/*
 * Binds each HomeMenu to one item_home_menu row through BaseQuickAdapter, putting its name in
 * tv_name and its icon in iv_icon.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.HomeMenu;

import java.util.List;

/**
 * description: 首页弹出菜单
 */
public class HomeMenuAdapter extends BaseQuickAdapter<HomeMenu, BaseViewHolder> {
    public HomeMenuAdapter(@Nullable List<HomeMenu> data) {
        super(R.layout.item_home_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMenu item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // getIcon is passed straight to setImageResource, so it must hold a drawable resource id,
        // not a path or URL.
        ivIcon.setImageResource(item.getIcon());
    }
}
