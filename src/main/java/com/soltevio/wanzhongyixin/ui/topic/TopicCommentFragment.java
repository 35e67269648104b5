/*
 * Shows a topic's comments as a vertical RecyclerView list. The topic id goes from newInstance
 * into the fragment arguments, and initView reads it back. loadData asks TopicCommentPresenter for
 * one page of comments for that id. The presenter then calls showList or showError on this
 * fragment through ITopicCommentView.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.TopicCommentAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;

import java.util.List;

public class TopicCommentFragment extends MvpBaseFragment<TopicCommentPresenter> implements ITopicCommentView {
    /**
     * Filled from the "id" argument in initView; the empty string is only the value held before
     * that.
     */
    private String id = "";//话题id
    /**
     * Page number sent with each request; it starts at 1.
     */
    private int page = 1;//页码
    private TopicCommentAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The id is stored under the key "id", which initView reads back, so the two keys must stay
     * identical.
     */
    public static TopicCommentFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        TopicCommentFragment fragment = new TopicCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_topic_comment;
    }

    @Override
    protected void initView() {
        id = getArguments().getString("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row of the list is built by the adapter from the item_comment_topic layout.
        adapter = new TopicCommentAdapter(R.layout.item_comment_topic);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected TopicCommentPresenter createPresenter() {
        return new TopicCommentPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getData(id, page);
    }

    @Override
    public void showList(List<ArticleEntity> records) {
        // Hands the received records to the adapter through setNewData.
        adapter.setNewData(records);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }
}
