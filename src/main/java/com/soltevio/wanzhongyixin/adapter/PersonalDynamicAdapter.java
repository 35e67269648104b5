/*
 * Renders one user's activity feed. Each FollowDynamicEntity's item type picks one of four row
 * layouts: article, medical report, treatment assessment or symptom update. The constructor
 * registers those layouts. convert then parses the entity's targetDesc JSON with the shared Gson
 * into the matching entity class and fills in the author, the time-and-action line and the
 * like/comment counts. Article and medical rows also get a click handler on ll_content that starts
 * the detail activity with the target id and, when parsing succeeded, the creator's id. getString
 * builds the symptom text and getContent builds the medical-report text.
 */
package com.soltevio.wanzhongyixin.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.FollowArticleData;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.MultiItemType;
import com.soltevio.wanzhongyixin.entity.PurposeAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;

import java.util.HashMap;
import java.util.List;

public class PersonalDynamicAdapter extends BaseMultiItemQuickAdapter<FollowDynamicEntity, BaseViewHolder> {
    /**
     * One Gson instance, created in the constructor and reused for every bind.
     */
    private Gson gson;

    /**
     * data may be null. The three article types share one layout and the three medical types share
     * another; assessment and symptom rows each have their own.
     */
    public PersonalDynamicAdapter(@Nullable List<FollowDynamicEntity> data) {
        super(data);
        gson = new Gson();
        // 文章
        addItemType(MultiItemType.COMMUNITY_FOLLOW_ARTICLE_COLLECT, R.layout.item_community_follow_article);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_ARTICLE_PUBLISH, R.layout.item_community_follow_article);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_ARTICLE_ZAN, R.layout.item_community_follow_article);
        // 病历
        addItemType(MultiItemType.COMMUNITY_FOLLOW_MEDICAL_COLLECT, R.layout.item_community_follow_medical);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_MEDICAL_PUBLISH, R.layout.item_community_follow_medical);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_MEDICAL_ZAN, R.layout.item_community_follow_medical);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_ASSESSMENT, R.layout.item_community_follow_assessment);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_SYMPTOM, R.layout.item_community_follow_symptom);

    }

    /**
     * Runs on every row bind, and rows are recycled. So every branch writes each view it uses,
     * with empty strings and a blank avatar as fallbacks, and no value from a previously bound
     * item stays visible.
     */
    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicEntity item) {

        switch (item.getItemType()) {
            case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_PUBLISH:
            case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_COLLECT:
            case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_ZAN:
                // Cleared before parsing so a recycled row shows a blank title and content when
                // targetDesc yields no object.
                helper.setText(R.id.tv_title, "")
                        .setText(R.id.tv_content, "");
                // Gson returns null for null or empty input. The variable is final so the click
                // handler below can capture it.
                final FollowArticleData data = gson.fromJson(item.getTargetDesc(), FollowArticleData.class);
                if (data != null) {
                    helper.setText(R.id.tv_title, data.getTitle())
                            .setText(R.id.tv_content, data.getMainContent());
                }
                // For example, up 3 and comments 5 give "3赞同 · 5评论".
                helper.setText(R.id.tv_zan_comment, item.getUp() + "赞同 · " + item.getComments() + "评论");
                BaseUserInfo userInfo = item.getUserInfo();
                if (userInfo != null) {
                    helper.setText(R.id.tv_name, item.getUserInfo().getNickName());
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, userInfo.getPortraitUrl(), helper.getView(R.id.civ_head));
                } else {
                    helper.setText(R.id.tv_name, "");
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, "", helper.getView(R.id.civ_head));
                }
                // Composed as the TimeHelper.getShowTime text, then the raw actionTypeDesc, then a
                // fixed suffix.
                helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate()) + item.getActionTypeDesc() + " 了文章");
                // The handler is replaced on each bind, so it always uses the item bound last.
                // article_id is always sent; user_id is sent only when targetDesc parsed.
                helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                        if (data != null) {
                            intent.putExtra("user_id", data.getCreateBy());
                        }
                        intent.putExtra("article_id", item.getTargetId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_PUBLISH:
            case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_COLLECT:
            case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_ZAN:
                // Stays empty without user info, so the titles below then begin directly with the
                // action text.
                String name = "";
                BaseUserInfo userInfo1 = item.getUserInfo();
                if (userInfo1 != null) {
                    name = userInfo1.getNickName();
                    helper.setText(R.id.tv_name, userInfo1.getNickName());
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, userInfo1.getPortraitUrl(), helper.getView(R.id.civ_head));
                } else {
                    helper.setText(R.id.tv_name, "");
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, "", helper.getView(R.id.civ_head));
                }
                // May be null; every later use of medicalInfo checks for that before reading it.
                final MedicalInfoEntity medicalInfo = gson.fromJson(item.getTargetDesc(), MedicalInfoEntity.class);
                helper.setText(R.id.tv_zan_comment, item.getUp() + "赞同 · " + item.getComments() + "评论");
                // This default label is replaced only when medicalInfo and its isCure are both
                // non-null and isCure equals 1.
                String cure = "已经治愈";
                if (medicalInfo != null && medicalInfo.getIsCure() != null && medicalInfo.getIsCure() == 1) {
                    cure = "仍在治疗";
                }
                // A "创建" action gets a title and an empty tv_content. For example, name "A" and
                // disease "B" give "A创建了“B”病历报告". Any other action also fills tv_content with the
                // cure label, a Chinese comma and getContent's profile text.
                if (CommonHelper.notNull(item.getActionTypeDesc()).equals("创建")) {
                    helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate()) + item.getActionTypeDesc() + " 了病历报告")
                            .setText(R.id.tv_content, "")
                            .setText(R.id.tv_title, name + "创建了“" + (medicalInfo != null ? medicalInfo.getDiseaseName() : "") + "”病历报告");
                } else {
                    helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate()) + item.getActionTypeDesc() + " 了病历报告")
                            .setText(R.id.tv_content, cure + "，" + getContent(userInfo1, CommonHelper.notNull(medicalInfo != null ? medicalInfo.getCureExperienceContent() : null)))
                            .setText(R.id.tv_title, name + item.getActionTypeDesc() + "“" + (medicalInfo != null ? medicalInfo.getDiseaseName() : "") + "”病历报告");
                }
                // Same pattern as the article handler: case_id is always sent, and the record
                // creator's user_id only when medicalInfo parsed.
                helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, MedicalReportActivity.class);
                        if (medicalInfo != null) {
                            intent.putExtra("user_id", medicalInfo.getCreateBy());
                        }
                        intent.putExtra("case_id", item.getTargetId());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case MultiItemType.COMMUNITY_FOLLOW_ASSESSMENT: //评估
                BaseUserInfo userInfo3 = item.getUserInfo();
                if (userInfo3 != null) {
                    helper.setText(R.id.tv_name, userInfo3.getNickName());
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, userInfo3.getPortraitUrl(), helper.getView(R.id.civ_head));
                } else {
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, "", helper.getView(R.id.civ_head));
                    helper.setText(R.id.tv_name, "");
                }
                helper.setText(R.id.tv_zan_comment, item.getUp() + "赞同 · " + item.getComments() + "评论");
                MethodAssessmentEntity assessmentEntity = gson.fromJson(item.getTargetDesc(), MethodAssessmentEntity.class);
                // tv_content is cleared before the null check, so an assessment that does not
                // parse leaves the body empty.
                helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate()) + " 评估了治疗方法")
                        .setText(R.id.tv_content, "");
                if (assessmentEntity != null) {
                    // Builds one labelled line per field, separated by "\n"; the final suggestion
                    // line has no trailing newline. A purpose list of two entries adds two lines,
                    // each of the form "效果：" + effect text + "(针对" + purposeName + ")". The coded
                    // fields are turned into text by the ArrayHelper calls.
                    StringBuilder sb = new StringBuilder();
                    sb.append("治疗方法：");
                    sb.append(assessmentEntity.getTreatmentName());
                    sb.append("\n");
                    TreatAmountEntity amountEntity = assessmentEntity.getTreatmentPractical();
                    // Stays empty when treatmentPractical is null, which leaves the frequency line
                    // with only its label.
                    String showValue = "";
                    if (amountEntity != null) {
                        showValue = amountEntity.getShowValue();
                    }
                    sb.append("频率和用量：");
                    sb.append(showValue);
                    sb.append("\n");
                    List<PurposeAssessmentEntity> list = assessmentEntity.getPurposeList();
                    // A null or empty purpose list adds no effect lines.
                    if (list != null && list.size() > 0) {
                        for (PurposeAssessmentEntity purposeAssessmentEntity : list) {
                            sb.append("效果：");
                            sb.append(ArrayHelper.getPurposeEffect(purposeAssessmentEntity.getEffectiveness()));
                            sb.append("(");
                            sb.append("针对" + purposeAssessmentEntity.getPurposeName());
                            sb.append(")");
                            sb.append("\n");
                        }
                    }

                    sb.append("副作用：");
                    sb.append(ArrayHelper.getEffect(assessmentEntity.getSideeffect()));
                    sb.append("\n");
                    sb.append("坚持治疗：");
                    sb.append(ArrayHelper.getOnTime(assessmentEntity.getIsMedicationOntime()));
                    sb.append("\n");
                    sb.append("负担：");
                    sb.append(ArrayHelper.getBurden(assessmentEntity.getIsBigBurden()));
                    sb.append("\n");
                    sb.append("成本：");
                    // For example, a cost of 30 starts the line with "￥30/", followed by
                    // ArrayHelper.getCostUnit of costTime.
                    sb.append("￥" + assessmentEntity.getEvaluationCost());
                    sb.append("/");
                    sb.append(ArrayHelper.getCostUnit(assessmentEntity.getCostTime()));
                    sb.append("\n");
                    sb.append("建议与技巧：");
                    sb.append(assessmentEntity.getEvaluationSuggestion());
                    helper.setText(R.id.tv_content, sb);
                }
                break;
            case MultiItemType.COMMUNITY_FOLLOW_SYMPTOM:
                // Each of the four strings feeds one group: key "0" goes to tv_disappeared, "1" to
                // tv_mild, "2" to tv_apparent and "3" to tv_severe. A string stays empty when its
                // key is absent.
                String sx = "";
                String qw = "";
                String mx = "";
                String yz = "";
                try {
                    // Parsed into a raw map, so Gson delivers the JSON object keys as strings;
                    // that is why the lookups below use "0" to "3" as strings.
                    HashMap<Integer, List<String>> hashMap = gson.fromJson(item.getTargetDesc(), HashMap.class);
                    if (hashMap != null) {
                        if (hashMap.containsKey("0")) {
                            sx = getString(hashMap.get("0"));
                        }
                        if (hashMap.containsKey("1")) {
                            qw = getString(hashMap.get("1"));
                        }
                        if (hashMap.containsKey("2")) {
                            mx = getString(hashMap.get("2"));
                        }
                        if (hashMap.containsKey("3")) {
                            yz = getString(hashMap.get("3"));
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from casting a value to a list is caught here.
                    // Strings already set keep their values and the rest stay empty.
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_disappeared, sx)
                        .setText(R.id.tv_mild, qw)
                        .setText(R.id.tv_apparent, mx)
                        .setText(R.id.tv_severe, yz);
                // setGone shows a group's container only when its text is non-empty and hides it
                // otherwise.
                helper.setGone(R.id.ll_disappeared, CommonHelper.isNotEmpty(sx));
                helper.setGone(R.id.ll_mild, CommonHelper.isNotEmpty(qw));
                helper.setGone(R.id.ll_apparent, CommonHelper.isNotEmpty(mx));
                helper.setGone(R.id.ll_severe, CommonHelper.isNotEmpty(yz));

                helper.setText(R.id.tv_zan_comment, item.getUp() + "赞同 · " + item.getComments() + "评论");
                BaseUserInfo userInfo2 = item.getUserInfo();
                if (userInfo2 != null) {
                    helper.setText(R.id.tv_name, userInfo2.getNickName());
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, userInfo2.getPortraitUrl(), helper.getView(R.id.civ_head));
                } else {
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, "", helper.getView(R.id.civ_head));
                    helper.setText(R.id.tv_name, "");
                }
                helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate()) + " 更新了症状数据");
                break;

        }
    }

    /**
     * Appends a space after every element, so ["a","b"] gives "a b ". A null or empty list gives
     * "", and a null element is appended as "null".
     */
    private String getString(List<String> list) {
        if (list != null && list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : list) {
                stringBuilder.append(s).append(" ");
            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Builds the medical content text in a fixed order: gender text, age from the parsed birthday
     * plus "岁，", place of residence, the user's story, and finally s. When baseUserInfo is null
     * the result is only s.
     */
    private String getContent(BaseUserInfo baseUserInfo, String s) {
        StringBuilder stringBuilder = new StringBuilder();
        if (baseUserInfo != null) {
            stringBuilder.append(ArrayHelper.getSex(baseUserInfo.getGender())).append("，");
            if (CommonHelper.isNotEmpty(baseUserInfo.getBirthday())) {
                stringBuilder.append(TimeHelper.getAge(TimeUtils.string2Date(baseUserInfo.getBirthday()))).append("岁，");
            }
            if (CommonHelper.isNotEmpty(baseUserInfo.getCity())) {
                stringBuilder.append("居住在").append(baseUserInfo.getCity()).append("。");
            } else if (baseUserInfo.getLocation() != null && CommonHelper.isNotEmpty(baseUserInfo.getLocation().getCity())) {
                stringBuilder.append("居住在").append(baseUserInfo.getLocation().getCity()).append("。");
            }
            if (CommonHelper.isNotEmpty(baseUserInfo.getMystory())) {
                stringBuilder.append(baseUserInfo.getMystory()).append("，");
            }
        }
        stringBuilder.append(CommonHelper.notNull(s));

        return stringBuilder.toString();
    }


}
