/*
 * Adds nothing to PersonalArticleAdapter; only the layout is passed through.
 */
package com.soltevio.wanzhongyixin.adapter;

/**
 * description: 我创作的文章，行与个人主页的文章相同
 */
public class CreateArticleAdapter extends PersonalArticleAdapter {
    public CreateArticleAdapter(int layoutResId) {
        super(layoutResId);
    }
}
