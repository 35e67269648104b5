/*
 * Shows a topic's essence articles as a vertical RecyclerView list. The topic id goes from
 * newInstance into the fragment arguments, and initView reads it back. loadData passes the id and
 * page to TopicEssencePresenter. The presenter answers through ITopicEssenceView with showList on
 * success or showError with a message.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.TopicEssenceAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.ArticleEntity;

import java.util.List;

public class TopicEssenceFragment extends MvpBaseFragment<TopicEssencePresenter> implements ITopicEssenceView {
    /**
     * Set from the "id" argument in initView; the empty default is only what it holds before then.
     */
    private String id = "";//话题id
    /**
     * Page number sent with each request; it starts at 1.
     */
    private int page = 1;//页码
    private TopicEssenceAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The key "id" written here must match the key read in initView.
     */
    public static TopicEssenceFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        TopicEssenceFragment fragment = new TopicEssenceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_topic_essence;
    }

    @Override
    protected void initView() {
        id = getArguments().getString("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are inflated by the adapter from item_essence_topic.
        adapter = new TopicEssenceAdapter(R.layout.item_essence_topic);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected TopicEssencePresenter createPresenter() {
        return new TopicEssencePresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getData(id, page);
    }

    @Override
    public void showList(List<ArticleEntity> records) {
        // The records reach the adapter through setNewData.
        adapter.setNewData(records);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }
}
