/*
 * Lists medical records as swipeable rows showing a numbered label, disease name and like and
 * comment counts. When the list belongs to the viewer, swiping is enabled and a price or free
 * label is shown; otherwise swiping and both price views are disabled or hidden.
 */
package com.soltevio.wanzhongyixin.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MyMedicalRecordEntity;
import com.soltevio.wanzhongyixin.widget.SwipeMenuLayout;

import java.math.BigDecimal;

public class MyMedicalRecordAdapter extends BaseQuickAdapter<MyMedicalRecordEntity, BaseViewHolder> {
    /**
     * Set once in the constructor; it controls swiping and price display for every row.
     */
    private boolean isMe = false;//是否是本人

    public MyMedicalRecordAdapter(int layoutResId, boolean isMe) {
        super(layoutResId);
        this.isMe = isMe;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyMedicalRecordEntity item) {


        ((SwipeMenuLayout) helper.getView(R.id.swipe_menu_layout)).setSwipeEnable(isMe);
        if (isMe) {
            helper.setVisible(R.id.tv_price, true);
            helper.setVisible(R.id.tv_income, true);
            // A price is shown only when it is present and above zero; null, zero or a negative
            // price shows the free label instead.
            if (item.getCasePrice() != null && item.getCasePrice().compareTo(BigDecimal.ZERO) > 0) {
                helper.setText(R.id.tv_price, "¥" + item.getCasePrice().toString());
                helper.setVisible(R.id.tv_income, false);
            } else {
                helper.setText(R.id.tv_price, "免费");
                helper.setVisible(R.id.tv_income, false);
            }
        } else {
            helper.setVisible(R.id.tv_price, false);
            helper.setVisible(R.id.tv_income, false);

        }


        // The number comes from the row's layout position plus one, so the first row is labelled 1
        // and the numbering follows the row's place in the list rather than any field of the
        // record.
        String index = "病历" + (helper.getLayoutPosition() + 1);
        // An isMainDiseases value of 1 adds a main-disease suffix to the label.
        if (item.getIsMainDiseases() == 1) {
            index = index + " · " + "主要疾病";
        }
        helper.setText(R.id.tv_index, index);
        helper.setText(R.id.tv_name, item.getDiseaseName());
        helper.setText(R.id.tv_num, item.getLikeNum() + "赞同 · " + item.getCommentNum() + "评论");
        helper.addOnClickListener(R.id.rl_content);

    }


}
