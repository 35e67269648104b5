/*
 * Fills one collected medical-record row: the author's nickname (blank when there is no user
 * info), the disease name followed by a fixed suffix, and a like-and-comment count line.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;

public class CollectMedicalAdapter extends BaseQuickAdapter<MyMedicalRecordEntity, BaseViewHolder> {

    public CollectMedicalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMedicalRecordEntity item) {
        if(item.getUserInfo()!=null) {
            helper.setText(R.id.tv_index, CommonHelper.notNull(item.getUserInfo().getNickName()));
        }else{
            helper.setText(R.id.tv_index, "");
        }
        helper.setText(R.id.tv_name,item.getDiseaseName()+"报告");
        // For 5 likes and 2 comments this reads "5赞同 · 2评论"; the counts are concatenated exactly
        // as the entity returns them.
        helper.setText(R.id.tv_num,item.getLikeNum()+"赞同 · "+item.getCommentNum()+"评论");
    }
}
