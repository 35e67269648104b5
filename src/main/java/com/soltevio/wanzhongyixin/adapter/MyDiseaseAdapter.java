/*
 * Shows the user's diseases with a name, a start–end month range and a tag icon that marks the
 * main disease (type 0) or any other. main switches which disease is marked as main.
 */
package com.soltevio.wanzhongyixin.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

public class MyDiseaseAdapter extends BaseQuickAdapter<MyDiseaseEntity, BaseViewHolder> {


    public MyDiseaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDiseaseEntity item) {
        helper.setText(R.id.tv_name, item.getDiseaseName());
        // A missing start or end month is replaced by notNull, so the dash between them is always
        // present.
        helper.setText(R.id.tv_time, CommonHelper.notNull(TimeHelper.getYM(item.getStartTime())) + "—" + CommonHelper.notNull(TimeHelper.getYM(item.getEndTime())));
        if (item.getType() == 0) {
            helper.setImageDrawable(R.id.iv_tag, ContextCompat.getDrawable(mContext, R.drawable.ic_main_disease));
        } else {
            helper.setImageDrawable(R.id.iv_tag, ContextCompat.getDrawable(mContext, R.drawable.ic_my_disease));
        }

        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_tag);
    }


    /**
     * Sets the disease with the given id to type 0 and demotes any other type-0 disease to type 1,
     * so only one stays main. Only rows whose type changed are refreshed; a row already main and
     * matching is refreshed as well.
     */
    public void main(String id) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            if (mData.get(i).getId().equals(id)) {
                mData.get(i).setType(0);
                notifyItemChanged(i);
            } else if (mData.get(i).getType() == 0) {
                mData.get(i).setType(1);
                notifyItemChanged(i);
            }
        }
    }
}
