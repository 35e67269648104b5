/*
 * Lets the user pick topics for a result that is returned to the calling screen. Topics already
 * chosen arrive in the Intent extra "list" and are shown as wrapping labels, with the topic list
 * from the presenter below them. Tapping a row's add control adds that topic as a label and marks
 * the row selected. Tapping a label removes it and passes its label id to the topic adapter's
 * canChoose. Confirming returns the labels under the same "list" key with RESULT_OK.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ChooseTopicAdapter;
import com.soltevio.wanzhongyixin.adapter.FlowLabelAdapter;
import com.soltevio.wanzhongyixin.adapter.base.RecyclerItemClickListener;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.SelectedLabel;
import com.soltevio.wanzhongyixin.entity.TopicEntity;

import java.io.Serializable;
import java.util.List;

public class ChooseTopicActivity extends MvpBaseActivity<ChooseTopicPresenter> implements IChooseTopicView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_view_topic)
    RecyclerView recyclerViewTopic;

    private FlowLabelAdapter flowLabelAdapter;
    private ChooseTopicAdapter chooseTopicAdapter;

    /**
     * The initial selection, which may be null when the caller sent no list.
     */
    private List<SelectedLabel> topsList;
    /**
     * Never changed, so only the first page of topics is requested.
     */
    private int page = 1;

    @Override
    protected Object getLayout() {
        return R.layout.activity_choose_topic;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择话题");
        tvTitleRight.setText("确认");

        // getExtras() is used without a check, so the starting Intent must carry extras, although
        // the "list" entry itself may be missing.
        topsList = (List<SelectedLabel>) getIntent().getExtras().getSerializable("list");

        // Row direction with start alignment lets the selected labels flow left to right and wrap.
        FlexboxLayoutManager layoutManagerHave = new FlexboxLayoutManager(this);
        layoutManagerHave.setFlexDirection(FlexDirection.ROW);
        layoutManagerHave.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(layoutManagerHave);
        flowLabelAdapter = new FlowLabelAdapter(this, true, false);
        flowLabelAdapter.setRecItemClick(new RecyclerItemClickListener<SelectedLabel, FlowLabelAdapter.ViewHolder>() {
            @Override
            public void onItemClick(int position, SelectedLabel model, int tag, FlowLabelAdapter.ViewHolder holder) {
                super.onItemClick(position, model, tag, holder);
                // The label is removed from the selection before its id is handed to the topic
                // adapter.
                flowLabelAdapter.delete(position);
                chooseTopicAdapter.canChoose(model.getLabelId());
            }
        });
        if (topsList != null) {
            flowLabelAdapter.setData(topsList);
        }
        recyclerView.setAdapter(flowLabelAdapter);

        recyclerViewTopic.setLayoutManager(new LinearLayoutManager(this));
        chooseTopicAdapter = new ChooseTopicAdapter(this, R.layout.item_choose_topic);
        chooseTopicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the ll_add child reacts. The topic becomes a label, its row is flagged
                // selected, and only that row is redrawn.
                if (view.getId() == R.id.ll_add) {
                    TopicEntity topicEntity = chooseTopicAdapter.getItem(position);
                    flowLabelAdapter.addElement(topicEntity);
                    topicEntity.setSelected(true);
                    chooseTopicAdapter.notifyItemChanged(position);
                }
            }
        });
        recyclerViewTopic.setAdapter(chooseTopicAdapter);
    }

    @Override
    protected ChooseTopicPresenter createPresenter() {
        return new ChooseTopicPresenter();
    }

    @Override
    protected void loadData() {
        // The result replaces the topic list through setNewData and is not appended.
        mPresenter.getTopicList(page);
    }

    @Override
    public void getListError(String msg) {
        // A failed load only shows a toast. The selected labels and any current list stay as they
        // are.
        ToastUtils.showShort(msg);
    }

    @Override
    public void getTopicListSuccess(List<TopicEntity> records) {
        chooseTopicAdapter.setNewData(records);
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Confirming with no labels is refused, so the caller always receives at least one
                // topic.
                if(flowLabelAdapter.getItemCount() < 1){
                    ToastUtils.showShort("请至少选择一个话题");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast requires the label adapter's data list to be Serializable.
                bundle.putSerializable("list", (Serializable) flowLabelAdapter.getDataSource());
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }
}
