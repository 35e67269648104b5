/*
 * Shows a medical record detail as a vertical list of typed rows. initView reads the user and case
 * ids from the arguments, sets up a loading helper with retry, and registers one row binder for
 * each item class. loadData asks the presenter to fetch, and the presenter answers with showData
 * or showError. showData turns the user info, case info, allergies, disease history and family
 * history into a flat list of titles, plain strings, styled text and pictures, using placeholder
 * text wherever data is missing. setBlur shows or hides a blur overlay over the content.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dgg.switchlayout.LoadingHelper;
import com.dgg.switchlayout.callback.OnRetryClickListener;
import com.drakeet.multitype.MultiTypeAdapter;
import com.github.mmin18.widget.RealtimeBlurView;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportExpandTextVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportPictureVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportTextSpannableVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportTextVH;
import com.soltevio.wanzhongyixin.adapter.viewholder.ReportTitleVH;
import com.soltevio.wanzhongyixin.base.MvpBaseFragment;
import com.soltevio.wanzhongyixin.entity.AllergyEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.FamilyHistoryDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.MedicalAdditionalEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInformationEntity;
import com.soltevio.wanzhongyixin.entity.MedicalReportTitle;
import com.soltevio.wanzhongyixin.entity.MedicalSymptomEntity;
import com.soltevio.wanzhongyixin.entity.MyDiseaseEntity;
import com.soltevio.wanzhongyixin.entity.ReportExpandText;
import com.soltevio.wanzhongyixin.entity.ReportPicture;
import com.soltevio.wanzhongyixin.entity.TreatReasonEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class MedicalDetailFragment extends MvpBaseFragment<MedicalDetailPresenter> implements IMedicalDetailView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.blurring_view)
    RealtimeBlurView blurView;


    private ReportTextSpannableVH reportTextSpannableVH;
    private ReportTextVH reportTextVH;
    private ReportPictureVH reportPictureVH;

    private String userId = "";
    private String caseId = "";
    private LoadingHelper loadingHelper;
    private MultiTypeAdapter adapter;

    /**
     * The keys "user_id" and "case_id" must match the ones initView reads. Creating the fragment
     * any other way leaves getArguments null.
     */
    public static MedicalDetailFragment newInstance(String userId, String caseId) {

        Bundle args = new Bundle();
        args.putString("user_id", userId);
        args.putString("case_id", caseId);
        MedicalDetailFragment fragment = new MedicalDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.frag_medical_detail;
    }

    @Override
    protected void initView() {
        userId = getArguments().getString("user_id");
        caseId = getArguments().getString("case_id");

        // The helper swaps recyclerView for loading and error states. Retry first restores the
        // list, then loadData shows loading again and refetches.
        loadingHelper = LoadingHelper.with(recyclerView);
        loadingHelper.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetry(@NonNull View v) {
                loadingHelper.restore();
                loadData();
            }
        });
        reportPictureVH = new ReportPictureVH(getContext());
        reportTextVH = new ReportTextVH();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter picks a row binder by each item's class. Every object that showData adds
        // must be one of these five classes, or it has no binder. Plain Strings and
        // SpannableStringBuilders get different row types.
        adapter = new MultiTypeAdapter();
        adapter.register(MedicalReportTitle.class, new ReportTitleVH());
        adapter.register(String.class, reportTextVH);
        adapter.register(ReportExpandText.class, new ReportExpandTextVH());
        reportTextSpannableVH = new ReportTextSpannableVH();
        adapter.register(SpannableStringBuilder.class, reportTextSpannableVH);
        adapter.register(ReportPicture.class, reportPictureVH);
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected MedicalDetailPresenter createPresenter() {
        return new MedicalDetailPresenter();
    }

    @Override
    protected void loadData() {
        // Loading stays visible until the presenter calls showData or showError.
        loadingHelper.showLoading();
        mPresenter.getData(userId, caseId);
    }


    @Override
    public void showError(String error) {
        // The message is not shown; the helper's error state offers retry instead.
        loadingHelper.showError();
    }

    @Override
    public void showData(BaseUserInfo userInfo, MedicalInfoEntity medicalInfoDetailEntity, List<AllergyEntity> allergyEntityList,
                         List<MyDiseaseEntity> myDiseaseEntityList, List<FamilyHistoryDiseaseEntity> familyHistoryList) {
        loadingHelper.restore();

        // The order of adds here is the order of rows on screen.
        List<Object> items = new ArrayList<>();
        items.add(new MedicalReportTitle("我的故事"));
        // Used when userInfo is null or its story is empty.
        String myStory = "暂无数据";
        if (userInfo != null && CommonHelper.isNotEmpty(userInfo.getMystory()))
            myStory = userInfo.getMystory();
        ReportExpandText temp = new ReportExpandText();
        temp.setText(myStory);
        items.add(temp);


        // These three are filled only when medicalInfoDetailEntity is non-null. Otherwise they
        // stay empty and are still added as rows further down.
        StringBuilder diseaseInfo = new StringBuilder();
        SpannableStringBuilder symptomInfo = new SpannableStringBuilder();
        String picPath = "";

        if (medicalInfoDetailEntity != null) {
            List<MedicalAdditionalEntity> infoAddList = medicalInfoDetailEntity.getInfoAddList();
            // Items are joined with "、" and the last one ends with "。". Example: two entries A and
            // B give "A、B。".
            if (infoAddList != null && infoAddList.size() > 0) {
                int s = infoAddList.size();
                for (int i = 0; i < s; i++) {
                    diseaseInfo.append(infoAddList.get(i).getInfoAdd());
                    if (i != s - 1)
                        diseaseInfo.append("、");
                    else diseaseInfo.append("。");
                }
            }

            // The confirmation date follows the list, e.g. "A、B。" then the date and "确诊". It is
            // skipped when getYMD returns an empty string.
            String ymd = TimeHelper.getYMD(medicalInfoDetailEntity.getConfirmedTime());
            if (ymd.length() > 0) {
                diseaseInfo.append(ymd).append("确诊");
            }

            // Placeholder when there is neither a list nor a date.
            if (diseaseInfo.length() < 1)
                diseaseInfo.append("暂无");


            List<MedicalSymptomEntity> symptomList = medicalInfoDetailEntity.getSymptomsList();
            if (symptomList != null && symptomList.size() > 0) {
                int s = symptomList.size();
                for (int i = 0; i < s; i++) {
                    // Each symptom name is styled by getReportColorText, with two spaces between
                    // names and none after the last.
                    symptomInfo.append(CommonHelper.getReportColorText(symptomList.get(i).getSymptomName()));
                    if (i != s - 1)
                        symptomInfo.append("  ");
                }

            }
            if (symptomInfo.length() < 1)
                symptomInfo.append("暂无");

            picPath = medicalInfoDetailEntity.getPicPath();

        }
        items.add(new MedicalReportTitle("疾病信息"));
        items.add(diseaseInfo.toString());

        StringBuilder allergySB = new StringBuilder();
        // Each allergen is followed by "、", and the trailing one is cut below. Example: X and Y
        // give "X、Y、", which becomes "X、Y".
        if (allergyEntityList != null && allergyEntityList.size() > 0) {
            for (AllergyEntity allergyEntity : allergyEntityList) {
                allergySB.append(allergyEntity.getAllergenName()).append("、");
            }
        }
        String allergyStr;
        // The length is above zero only if at least one name was appended, so removing the last
        // character always removes the separator.
        if (allergySB.length() > 0)
            allergyStr = allergySB.substring(0, allergySB.length() - 1);
        else
            allergyStr = "暂无过敏史";
        items.add(new MedicalReportTitle("过敏史"));
        items.add(allergyStr);

        items.add(new MedicalReportTitle("病史"));
        SpannableStringBuilder myDiseaseSSB = new SpannableStringBuilder();
        if (myDiseaseEntityList != null && myDiseaseEntityList.size() > 0) {
            int s = myDiseaseEntityList.size();
            for (int i = 0; i < s; i++) {
                // One line per disease: styled name, then "(start—end)" built from getYMD of both
                // times. A newline separates entries, with none after the last.
                myDiseaseSSB.append(CommonHelper.getReportColorText(myDiseaseEntityList.get(i).getDiseaseName()))
                        .append("  (").append(TimeHelper.getYMD(myDiseaseEntityList.get(i).getStartTime()))
                        .append("—").append(TimeHelper.getYMD(myDiseaseEntityList.get(i).getEndTime()))
                        .append(")");
                if (i != s - 1) myDiseaseSSB.append("\n");
            }
        }
        // The fallback is a plain String, so it renders through the text binder instead of the
        // spannable one.
        if (myDiseaseSSB.length() > 0)
            items.add(myDiseaseSSB);
        else
            items.add("暂无数据");


        items.add(new MedicalReportTitle("家族病史"));
        SpannableStringBuilder familySSB = new SpannableStringBuilder();
        if (familyHistoryList != null && familyHistoryList.size() > 0) {
            int s = familyHistoryList.size();
            for (int i = 0; i < s; i++) {
                // Each line reads: relation text from ArrayHelper.getFamily, "，患", the styled
                // disease name, "，", then the cure-state text from ArrayHelper.getIsCure.
                familySSB.append(ArrayHelper.getFamily(familyHistoryList.get(i).getFamilyRelation()))
                        .append("，患").append(CommonHelper.getReportColorText(familyHistoryList.get(i).getDiseaseName()))
                        .append("，").append(ArrayHelper.getIsCure(familyHistoryList.get(i).getIsCure()));
                if (i != s - 1)
                    familySSB.append("\n");
            }
        }
        if (familySSB.length()>0)
            items.add(familySSB);
        else
            items.add("暂无数据");

        items.add(new MedicalReportTitle("生活环境与习惯"));
        // Habits text, or a placeholder when userInfo is null or its habits are empty.
        String shxg = "暂无数据";
        if (userInfo != null && CommonHelper.isNotEmpty(userInfo.getHabits()))
            shxg = userInfo.getHabits();
        items.add(shxg);

        items.add(new MedicalReportTitle("症状"));
        // The symptom row and its picture row are always added, even when the case entity was null
        // and both symptomInfo and picPath are empty.
        items.add(symptomInfo);
        items.add(new ReportPicture(picPath));


        // Each visit adds a title, a sentence and a picture. The title gets the date in brackets
        // only when getYMD gives one, e.g. "就诊信息(date)", otherwise just "就诊信息".
        if (medicalInfoDetailEntity != null) {
            List<MedicalInformationEntity> infoList = medicalInfoDetailEntity.getCureInfoList();
            if (infoList != null && infoList.size() > 0) {
                for (MedicalInformationEntity informationEntity : infoList) {
                    String time = TimeHelper.getYMD(informationEntity.getCureTime());
                    if (time.length() > 0) time = "(" + time + ")";
                    items.add(new MedicalReportTitle("就诊信息" + time));
                    items.add(getInformationItem(informationEntity));
                    items.add(new ReportPicture(informationEntity.getPicPath()));
                }
            }
        }
        // The whole list is replaced, so a retry or reload never keeps rows from an earlier call.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();


    }

    /**
     * Builds one visit sentence in fixed order: date and hospital, then reasons, then the hospital
     * stay, then the transfer. Each part is added only when its data is present, and a trailing
     * "，" becomes "。".
     */
    private SpannableStringBuilder getInformationItem(MedicalInformationEntity informationEntity) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(TimeHelper.getYMD(informationEntity.getCureTime()));

        // The hospital name is styled and follows "在" after the date.
        if (CommonHelper.isNotEmpty(informationEntity.getHospitalName())) {
            spannableStringBuilder.append("在")
                    .append(CommonHelper.getReportColorText(informationEntity.getHospitalName()));
        }
        // "就诊。" is added only if a date or a hospital name was written. If both are missing, the
        // sentence starts with the reasons.
        if (spannableStringBuilder.length() > 0) spannableStringBuilder.append("就诊。");


        List<TreatReasonEntity> reasonEntities = informationEntity.getHospitalizationPurposeList();
        if (reasonEntities != null && reasonEntities.size() > 0) {
            // The reasons sit between "因为" and "等原因，", each padded with two spaces on both sides.
            spannableStringBuilder.append("因为");
            for (TreatReasonEntity reasonEntity : reasonEntities)
                spannableStringBuilder.append("  ").append(CommonHelper.getReportColorText(reasonEntity.getPurposeName())).append("  ");

            spannableStringBuilder.append("等原因，");
        }
        // The stay is shown only when the flag equals 1 and at least one of the two times is
        // non-empty. A missing time becomes whatever getYMD returns for it.
        if (informationEntity.getIsHospitalized() == 1) {
            if (CommonHelper.isNotEmpty(informationEntity.getEnterHospitalTime()) ||
                    CommonHelper.isNotEmpty(informationEntity.getLeaveHospitalTime())) {
                spannableStringBuilder.append("与")
                        .append(TimeHelper.getYMD(informationEntity.getEnterHospitalTime()))
                        .append("—")
                        .append(TimeHelper.getYMD(informationEntity.getLeaveHospitalTime()))
                        .append("住院，");
            }
        }

        // The transfer part needs the flag to equal 1. The target hospital and the cause are each
        // added only when non-empty.
        if (informationEntity.getChangeHospital() == 1) {
            if (CommonHelper.isNotEmpty(informationEntity.getChangeHospitalName())) {
                spannableStringBuilder.append("后转到了").append("  ")
                        .append(CommonHelper.getReportColorText(informationEntity.getChangeHospitalName()))
                        .append("  ");
            }
            if (CommonHelper.isNotEmpty(informationEntity.getChangeHospitalCause())) {
                spannableStringBuilder.append("转院原因：")
                        .append(informationEntity.getChangeHospitalCause()).append("。");
            }
        }

        // Example: a sentence ending in "住院，" ends in "住院。". A sentence ending in "等原因，" is fixed
        // the same way.
        if (spannableStringBuilder.toString().endsWith("，")) {
            int len = spannableStringBuilder.length();
            spannableStringBuilder = spannableStringBuilder.replace(len - 1, len, "。");
        }

        return spannableStringBuilder;
    }


    /**
     * blurView comes from view binding, so this must run after the view is created. The dp radius
     * from BlurConstants is converted to pixels for the current display before it is applied.
     */
    public void setBlur(boolean openBlur) {
        if (openBlur) {
            blurView.setVisibility(View.VISIBLE);
            blurView.setBlurRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, BlurConstants.BLUR_RADIUS, getResources().getDisplayMetrics()));
            blurView.setOverlayColor(BlurConstants.BLUR_COLOR);
        } else {
            blurView.setVisibility(View.GONE);
        }
    }
}
