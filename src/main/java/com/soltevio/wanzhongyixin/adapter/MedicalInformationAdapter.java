/*
 * Lists a user's medical visits as rows showing hospital name and cure date, and reports delete
 * and content taps as child clicks. addOrUpdateData merges one edited record into the list,
 * matching it by id.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MedicalInformationEntity;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.List;

public class MedicalInformationAdapter extends BaseQuickAdapter<MedicalInformationEntity, BaseViewHolder> {


    public MedicalInformationAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalInformationEntity item) {
        helper.setText(R.id.tv_hospital_name,
                item.getHospitalName()).setText(R.id.tv_date,
                TimeHelper.getY_M_D(item.getCureTime()));
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.ll_content);
    }


    /**
     * Null input or an empty id does nothing. A matching id with an empty cure time or hospital
     * name removes that row, and one with both fields replaces the row. An id not yet in the list
     * is always appended. For example, a record with id "a" and a blank hospital name, already in
     * the list, deletes that row.
     */
    public void addOrUpdateData(MedicalInformationEntity informationEntity) {
        if (informationEntity != null && !TextUtils.isEmpty(informationEntity.getId())) {
            int index = -1;
            List<MedicalInformationEntity> list = getData();
            if (list != null && list.size() > 0) {

                for (int i = 0, length = list.size(); i < length; i++) {
                    if (informationEntity.getId().equals(list.get(i).getId())) {
                        index = i;
                        break;
                    }
                }
            }
            if (index != -1) {
                if (TextUtils.isEmpty(informationEntity.getCureTime()) || TextUtils.isEmpty(informationEntity.getHospitalName())) {
                    remove(index);
                } else {
                    setData(index, informationEntity);
                }
            } else {
                addData(informationEntity);
            }
        }

    }

}
