/*
 * Adds nothing to PersonalArticleAdapter; only the layout is passed through.
 */
package com.soltevio.wanzhongyixin.adapter;

/**
 * description: 收藏的文章，行与个人主页的文章相同
 */
public class CollectArticleAdapter extends PersonalArticleAdapter {
    public CollectArticleAdapter(int layoutResId) {
        super(layoutResId);
    }
}
