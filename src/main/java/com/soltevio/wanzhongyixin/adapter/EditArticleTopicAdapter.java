/*
 * Adds nothing to ArticleTopicAdapter, so chosen topics also show as "#" plus label.
 */
package com.soltevio.wanzhongyixin.adapter;

/**
 * description: 编辑文章时已选的话题，与文章详情的话题行相同
 */
public class EditArticleTopicAdapter extends ArticleTopicAdapter {
    public EditArticleTopicAdapter(int layoutResId) {
        super(layoutResId);
    }
}
