/*
 * Shows the treatment part of a medical report as one scrolling list. The fragment reads the user
 * and case ids from its arguments and asks TreatmentPresenter for the treatment data. It then
 * flattens that data into a list of mixed item objects; each item's class selects the view holder
 * registered in initView. For each treatment method the list gets a styled title, a styled
 * summary, a picture and an assessment block. The list ends with the treatment and care experience
 * text. setBlur lets the host cover the list with a blur overlay.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.drakeet.multitype.MultiTypeAdapter;
import com.github.mmin18.widget.RealtimeBlurView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportAssessmentVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportMethodLineVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportMethodTitleVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportPictureVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportTextSpannableVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportTextVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportTitleVH;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.MedicalReportMethodLine;
import com.soltevio.wanzhongyixin.entity.MedicalReportMethodTitle;
import com.soltevio.wanzhongyixin.entity.MedicalReportTitle;
import com.soltevio.wanzhongyixin.entity.MedicalReportTreatment;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.ReportPicture;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;
import com.soltevio.wanzhongyixin.entity.TreatMethodEntity;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class TreatmentFragment extends MvpBaseFragment<TreatmentPresenter> implements ITreatmentView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.blurring_view)
    RealtimeBlurView blurView;

    private MultiTypeAdapter adapter;
    private ReportTextVH reportTextVH;
    private ReportTextSpannableVH reportTextSpannableVH;
    private ReportPictureVH reportPictureVH;
    private ReportAssessmentVH reportAssessmentVH;

    /**
     * Empty until initView copies the values from the fragment arguments.
     */
    private String userId = "";
    private String eventId = "";

    /**
     * The keys "user_id" and "case_id" must stay the same as the ones read back in initView.
     */
    public static TreatmentFragment newInstance(String userId, String eventId) {
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("case_id", eventId);
        TreatmentFragment fragment = new TreatmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_medical_treatment;
    }

    @Override
    protected void initView() {
        // Reads back the two ids that newInstance stored in the arguments Bundle.
        userId = getArguments().getString("user_id");
        eventId = getArguments().getString("case_id");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MultiTypeAdapter();
        // MultiTypeAdapter picks a view holder by each item's class. Every item type that showData
        // adds needs an entry here. Plain Strings and SpannableStringBuilders go to two different
        // text holders.
        adapter.register(MedicalReportTitle.class, new ReportTitleVH());
        adapter.register(MedicalReportMethodTitle.class, new ReportMethodTitleVH());
        reportTextVH = new ReportTextVH();
        adapter.register(String.class, reportTextVH);
        reportTextSpannableVH = new ReportTextSpannableVH();
        adapter.register(SpannableStringBuilder.class, reportTextSpannableVH);
        reportPictureVH = new ReportPictureVH(getContext());
        adapter.register(ReportPicture.class, reportPictureVH);
        reportAssessmentVH = new ReportAssessmentVH(getContext());
        adapter.register(MethodAssessmentEntity.class, reportAssessmentVH);
        adapter.register(MedicalReportMethodLine.class, new ReportMethodLineVH());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected TreatmentPresenter createPresenter() {
        return new TreatmentPresenter();
    }

    @Override
    protected void loadData() {
        // The request's result comes back through showData, or through showError on failure.
        mPresenter.getMedicalReportTreatment(userId, eventId);
    }

    @Override
    public void showData(MedicalReportTreatment data) {
        // A null result shows a toast instead. A result with no treatment methods still shows the
        // experience section.
        if (data != null) {
            List<Object> items = new ArrayList<>();
            List<TreatMethodEntity> list = data.getTreatmentInfoList();
            if (list != null && list.size() > 0) {
                for (TreatMethodEntity entity : list) {
                    items.add(new MedicalReportMethodTitle(getTreatMethodTitle(entity)));
                    items.add(getTreatMethodContent(entity));
                    items.add(new ReportPicture(entity.getPicPath()));
                    List<MethodAssessmentEntity> assessmentEntityList = entity.getEvaluationList();
                    // The assessment heading is added for every method, without its dot, even when
                    // the method has no assessments.
                    MedicalReportTitle reportTitle = new MedicalReportTitle("对该方法的评估");
                    reportTitle.setHideDot(true);
                    items.add(reportTitle);
                    // Separator lines go only between entries. For example, three assessments give
                    // A, line, B, line, C, which is five items.
                    if (assessmentEntityList != null && assessmentEntityList.size() > 0) {
                        int size = assessmentEntityList.size();
                        for (int i = 0; i < size; i++) {
                            items.add(assessmentEntityList.get(i));
                            if (i != size - 1) {
                                items.add(new MedicalReportMethodLine());
                            }
                        }
                    } else {
                        // This is a plain String, so it is drawn by ReportTextVH, not by the
                        // spannable text holder.
                        items.add("该方法暂无评估");
                    }
                }
            }
            items.add(new MedicalReportTitle("治疗和护理经验"));
            // notNull keeps this item a String, so it maps to ReportTextVH.
            items.add(CommonHelper.notNull(data.getCureExperienceContent()));
            adapter.setItems(items);
            // The whole item list is replaced, so the adapter gets a full refresh.
            adapter.notifyDataSetChanged();
        } else {
            showError("数据出错");
        }
    }

    /**
     * 获取治疗方法内容
     */
    private SpannableStringBuilder getTreatMethodContent(TreatMethodEntity entity) {
        // Builds at most three parts: the purposes line, the stop-reason line and the
        // replacement-method text. Any of them may be left out.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // 实际使用时间
        List<TreatAmountEntity> amountEntities = entity.getTreatmentPracticalList();
        List<TreatAmountEntity> treatmentPracticalList = new ArrayList<>();
        if (amountEntities != null && amountEntities.size() > 0) {
            for (TreatAmountEntity amountEntity : amountEntities) {
                if (amountEntity.getType() == 0 && !TextUtils.isEmpty(amountEntity.getBeginDate())) {
                    treatmentPracticalList.add(amountEntity);
                }
            }
        }
        // 所用目标
        List<TreatReasonEntity> reasonEntities = entity.getTreatmentPurposeList();
        if (reasonEntities != null && reasonEntities.size() > 0) {
            spannableStringBuilder.append("治疗目的：");
            int size = reasonEntities.size();
            for (int i = 0; i < size; i++) {
                // Each purpose name is colored by getReportColorText, and names are joined with 、.
                // For example, two purposes give "治疗目的：A、B".
                spannableStringBuilder.append(CommonHelper.getReportColorText(reasonEntities.get(i).getPurposeName()));
                if (i != size - 1) {
                    spannableStringBuilder.append("、");
                }
            }
            spannableStringBuilder.append("\n");
        }
        // 停用原因
        if (entity.getIsStillStatus() != null && entity.getIsStillStatus() == 1) {
            spannableStringBuilder.append("已经停止使用该治疗方法，原因：");
            int stopReasonIndex = entity.getTreatmentStopReason();
            // ArrayHelper turns the index into text. When that text is 其他, the entity's own
            // other-reason text is used instead.
            String stopReason = ArrayHelper.getStopTreatReason(stopReasonIndex);
            if ("其他".equals(stopReason)) {
                stopReason = entity.getTreatmentStopOtherReason();
            }
            // If no reason text is found, only the label is written, followed by the newline.
            if (CommonHelper.isNotEmpty(stopReason)) {
                spannableStringBuilder.append(stopReason);
            }
            spannableStringBuilder.append("\n");
            // The replacement line is added only when the change flag is 1 and a new method name
            // is present.
            if (entity.getTreatmentHaveChange() != null && entity.getTreatmentHaveChange() == 1) {
                if (CommonHelper.isNotEmpty(entity.getNewAddTreatmentName())) {
                    spannableStringBuilder.append("治疗方法已经更换为：")
                            .append(CommonHelper.getReportColorText(entity.getNewAddTreatmentName()));
                }
            }
        }
        // Drops one trailing newline so the item has no blank last line. For example, a method
        // with purposes only ends as "治疗目的：A、B".
        if (spannableStringBuilder.toString().endsWith("\n")) {
            int len = spannableStringBuilder.length();
            spannableStringBuilder = spannableStringBuilder.replace(len - 1, len, "");
        }
        return spannableStringBuilder;
    }

    /**
     * 获取方法标题
     */
    private SpannableStringBuilder getTreatMethodTitle(TreatMethodEntity entity) {
        // Gives "name(start—end)", or "name(start开始)" when there is no end time. Only the name is
        // colored.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(CommonHelper.getReportColorText(entity.getTreatmentName()))
                .append("(").append(TimeHelper.getYMD(entity.getTreatmentStartTime()));
        if (CommonHelper.isNotEmpty(entity.getTreatmentEndTime())) {
            spannableStringBuilder.append("—").append(TimeHelper.getYMD(entity.getTreatmentEndTime()));
        } else {
            spannableStringBuilder.append("开始");
        }
        spannableStringBuilder.append(")");
        return spannableStringBuilder;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Uses the bound blurView, so it can only be called after the fragment's views have been
     * bound.
     */
    public void setBlur(boolean blur) {
        if (blur) {
            blurView.setVisibility(View.VISIBLE);
            // BLUR_RADIUS is a dp value. It is converted to pixels with the display metrics before
            // it is applied.
            blurView.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
            blurView.setOverlayColor(BlurConstants.BLUR_COLOR);
        } else {
            blurView.setVisibility(View.GONE);
        }
    }
}
