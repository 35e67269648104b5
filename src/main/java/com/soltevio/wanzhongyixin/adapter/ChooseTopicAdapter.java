/*
 * Lists topics that can be added to an article. Each row shows "#" plus the label and an add
 * control whose text and enabled state follow the entity's selected flag. canChoose clears that
 * flag for a matching id and redraws the affected row.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.TopicEntity;

import java.util.List;

/**
 * description: 可选话题列表，已选的话题不能再添加
 */
public class ChooseTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {
    public ChooseTopicAdapter(Context context, int layoutResId) {
        super(layoutResId);
    }

    /**
     * Makes the topic with this id choosable again after it was removed from the chosen ones.
     */
    public void canChoose(String labelId) {
        List<TopicEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            TopicEntity entity = data.get(i);
            // Every topic with a matching id is reset, not just the first; a null id matches
            // nothing.
            if (labelId != null && labelId.equals(entity.getLabelId())) {
                entity.setSelected(false);
                // The header count is added because BaseQuickAdapter's adapter positions count
                // header views before the data rows.
                notifyItemChanged(i + getHeaderLayoutCount());
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicEntity item) {
        helper.setText(R.id.tv_name, "#" + item.getLabel())
                .setText(R.id.tv_add, item.isSelected() ? "已添加" : "添加");
        helper.getView(R.id.ll_add).setEnabled(!item.isSelected());
        helper.addOnClickListener(R.id.ll_add);
    }
}
