/*
 * Shows a list of treatment methods, each row holding the method's name, date range and a nested
 * list of its assessments. Clicks on the row, its assessment button and its delete icon go to the
 * adapter's child-click listener. Clicks inside the nested list go to an IAssessmentClickListener
 * with both positions and a type code. addOrUpdateData and addOrUpdateAssessmentData merge edited
 * entities back by id and remove an entry when its required fields are empty.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.MedicalMethodEntity;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:诊疗方式adapter
 */
public class TreatMethodAdapter extends BaseQuickAdapter<MedicalMethodEntity, BaseViewHolder> {
    /**
     * Optional; while it is null, clicks in the nested lists are ignored.
     */
    private IAssessmentClickListener assessmentClickListener;

    public TreatMethodAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setAssessmentClickListener(IAssessmentClickListener assessmentClickListener) {
        this.assessmentClickListener = assessmentClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedicalMethodEntity item) {
        helper.setText(R.id.tv_treat_method, item.getTreatmentName())
                .setText(R.id.tv_date, TimeHelper.getY_M_D(item.getTreatmentStartTime()) + "-" + TimeHelper.getY_M_D(item.getTreatmentEndTime()))
                .addOnClickListener(R.id.ll_method)//点击编辑管理信息
                .addOnClickListener(R.id.tv_assessment, R.id.iv_delete);

        RecyclerView recyclerView = helper.getView(R.id.recycler_view);
        // A new layout manager and nested adapter are created on every bind, so a recycled row
        // never keeps another method's assessments.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setNestedScrollingEnabled(false);
        // The method's position is read when the row is bound and is passed to the listener as
        // methodPosition.
        int index = helper.getAdapterPosition();
        MethodAssessmentAdapter adapter = new MethodAssessmentAdapter(R.layout.item_method_assessment);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Type codes are 1 for the assessment content, 0 for the delete icon and -1 for any
            // other child view.
            int type = -1;
            if (view.getId() == R.id.ll_assessment_content) {
                type = 1;
            } else if (view.getId() == R.id.iv_delete) {
                type = 0;
            }
            if (assessmentClickListener != null) {
                assessmentClickListener.onClick(index, position, (MethodAssessmentEntity) adapter1.getItem(position), type);
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewData(item.getEvaluationList());
    }

    /**
     * 刷新添加或者删除list数据
     *
     * @param methodEntity
     */
    public void addOrUpdateData(MedicalMethodEntity methodEntity) {
        // An entity without an id cannot be matched to a row, so it is neither added nor removed.
        if (methodEntity == null || TextUtils.isEmpty(methodEntity.getId())) {
            return;
        }
        int index = -1;
        List<MedicalMethodEntity> data = getData();
        if (data != null && data.size() > 0) {
            for (int i = 0, len = data.size(); i < len; i++) {
                if (methodEntity.getId().equals(data.get(i).getId())) {
                    index = i;
                    break;
                }
            }
        }
        // Example: if the id matches row 2 and the treatment name is empty, row 2 is removed. If
        // the name and start time are both set, row 2 is replaced. An id that matches no row is
        // appended at the end.
        if (index != -1) {
            //列表存在该项,如果存在,则根据名称或者开始时间是否为空,置空则删除该项，否则update
            if (TextUtils.isEmpty(methodEntity.getTreatmentName())
                    || TextUtils.isEmpty(methodEntity.getTreatmentStartTime())) {//删除
                remove(index);
            } else {
                setData(index, methodEntity);
            }
        } else {
            addData(methodEntity);
        }
    }


    /**
     * 刷新添加或者删除 方法评估信息
     *
     * @param position         方法的位置
     * @param assessmentEntity
     */
    public void addOrUpdateAssessmentData(int position, MethodAssessmentEntity assessmentEntity) {
        if (assessmentEntity == null || TextUtils.isEmpty(assessmentEntity.getId())) {
            return;
        }
        int index = -1;
        // position must be a valid index into the method list, or get throws.
        List<MethodAssessmentEntity> list = getData().get(position).getEvaluationList();
        // A method with no assessments gets a fresh list, which is stored back on the method
        // below.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0, len = list.size(); i < len; i++) {
            if (assessmentEntity.getId().equals(list.get(i).getId())) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            //列表存在该项,如果存在,则根据时间或者目的是否为空,置空则删除该项，否则update
            if (TextUtils.isEmpty(assessmentEntity.getEvaluationTime())
                    || assessmentEntity.getPurposeList() == null) {//删除
                list.remove(index);
            } else {
                list.set(index, assessmentEntity);
            }
        } else {
            list.add(assessmentEntity);
        }
        // Rebinding the method row rebuilds its nested adapter from this list, which is how the
        // nested list shows the change.
        getData().get(position).setEvaluationList(list);
        notifyItemChanged(position);
    }

    public interface IAssessmentClickListener {
        /**
         * methodPosition indexes the outer list and assessmentPosition the nested one; type uses
         * the codes set in convert.
         */
        void onClick(int methodPosition, int assessmentPosition, MethodAssessmentEntity assessmentEntity, int type);
    }
}
