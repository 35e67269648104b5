/*
 * Renders a mixed feed of followed users' activity and picks one of four layouts by item type:
 * articles, medical reports, treatment assessments and symptom updates. Each branch parses the
 * entity's targetDesc JSON with a shared Gson into the type that branch expects. It then fills the
 * name, portrait, like and comment counts, an action-and-time line and a body. Article and medical
 * rows also get a click handler that opens the matching detail screen with the target id, and two
 * private helpers build the symptom tier text and the patient profile sentence.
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

/**
 * 关注动态
 */
public class CommunityFollowAdapter extends BaseMultiItemQuickAdapter<FollowDynamicEntity, BaseViewHolder> {
    /**
     * One Gson instance, created in the constructor, is reused for every bind instead of being
     * built per row.
     */
    private Gson gson;

    public CommunityFollowAdapter(@Nullable List<FollowDynamicEntity> data) {
        super(data);
        gson = new Gson();
        // The three article actions share one layout, as do the three medical actions. convert
        // groups the same types in its switch, so a new type needs both a layout mapping here and
        // a case there.
        addItemType(MultiItemType.COMMUNITY_FOLLOW_ARTICLE_COLLECT,R.layout.item_community_follow_article);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_ARTICLE_PUBLISH,R.layout.item_community_follow_article);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_ARTICLE_ZAN,R.layout.item_community_follow_article);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_MEDICAL_COLLECT,R.layout.item_community_follow_medical);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_MEDICAL_PUBLISH,R.layout.item_community_follow_medical);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_MEDICAL_ZAN,R.layout.item_community_follow_medical);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_ASSESSMENT,R.layout.item_community_follow_assessment);
        addItemType(MultiItemType.COMMUNITY_FOLLOW_SYMPTOM,R.layout.item_community_follow_symptom);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowDynamicEntity item) {
        // An item type with no matching case binds nothing, leaving whatever a reused view last
        // showed.
        switch (item.getItemType()){
            case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_ZAN:
            case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_PUBLISH:
            case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_COLLECT:
                // Title and content are blanked first so that, if targetDesc parses to null, the
                // row does not keep a previous article's text.
                helper.setText(R.id.tv_title, "").setText(R.id.tv_content, "");
                FollowArticleData data = gson.fromJson(item.getTargetDesc(), FollowArticleData.class);
                if(data!=null) {
                    helper.setText(R.id.tv_title, data.getTitle()).setText(R.id.tv_content, data.getMainContent());
                }
                helper.setText(R.id.tv_zan_comment, item.getUp() + "赞同 · " + item.getComments() + "评论");
                BaseUserInfo userInfo = item.getUserInfo();
                if(userInfo!=null){
                    helper.setText(R.id.tv_name, item.getUserInfo().getNickName());
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, userInfo.getPortraitUrl(), helper.getView(R.id.civ_head));
                }else{
                    helper.setText(R.id.tv_name, "");
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, "", helper.getView(R.id.civ_head));
                }
                // The action description sits between the display time and a fixed suffix, so an
                // action description "X" yields the time followed by "X 了文章".
                helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate())+item.getActionTypeDesc()+" 了文章");
                // The listener is replaced on every bind and captures this item and its parsed
                // data, so a reused row always opens the article it currently shows. user_id is
                // added only when the JSON parsed, while article_id is always sent.
                helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent2 = new Intent(mContext, ArticleDetailActivity.class);
                        if (data != null) {
                            intent2.putExtra("user_id", data.getCreateBy());
                        }
                        intent2.putExtra("article_id", item.getTargetId());
                        mContext.startActivity(intent2);
                    }
                });
                break;
            case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_ZAN:
            case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_COLLECT:
            case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_PUBLISH:
                // nickname stays empty when there is no user info, so the titles built below then
                // start directly with the action text.
                String nickname = "";
                BaseUserInfo userInfo1 = item.getUserInfo();
                if(userInfo1!=null){
                    nickname = userInfo1.getNickName();
                    helper.setText(R.id.tv_name, userInfo1.getNickName());
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, userInfo1.getPortraitUrl(), helper.getView(R.id.civ_head));
                }else{
                    helper.setText(R.id.tv_name, "");
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, "", helper.getView(R.id.civ_head));
                }
                // Parsed once before both branches, so the title, content and click handler all
                // share it; every use checks it for null.
                MedicalInfoEntity medicalInfo = gson.fromJson(item.getTargetDesc(), MedicalInfoEntity.class);
                helper.setText(R.id.tv_zan_comment, item.getUp() + "赞同 · " + item.getComments() + "评论");
                // Defaults to the first status label. Only an isCure value of exactly 1 switches
                // to the other label, so a null status or missing medical info keeps the default.
                String is_cure = "已经治愈";
                if(medicalInfo!=null && medicalInfo.getIsCure()!=null && medicalInfo.getIsCure() == 1){
                    is_cure = "仍在治疗";
                }

                // A "创建" action shows only a title naming the disease and blanks the content.
                // Every other action also fills the content with the cure status, a comma, and the
                // profile text from getContent.
                if(CommonHelper.notNull(item.getActionTypeDesc()).equals("创建")){
                    helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate())+item.getActionTypeDesc()+" 了病历报告")
                            .setText(R.id.tv_content, "").setText(R.id.tv_title, nickname+"创建了“"+(medicalInfo!=null ? medicalInfo.getDiseaseName() : "")+"”病历报告");

                }else{
                    helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate())+item.getActionTypeDesc()+" 了病历报告")
                            .setText(R.id.tv_content, is_cure+"，"+ getContent(userInfo1, CommonHelper.notNull(medicalInfo!=null ? medicalInfo.getCureExperienceContent() : null)))
                            .setText(R.id.tv_title, nickname+item.getActionTypeDesc()+"“"+(medicalInfo!=null ? medicalInfo.getDiseaseName() : "")+"”病历报告");
                }

                // As with articles, case_id is always sent, while user_id depends on the medical
                // JSON having parsed.
                helper.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent3 = new Intent(mContext, MedicalReportActivity.class);
                        if (medicalInfo != null) {
                            intent3.putExtra("user_id", medicalInfo.getCreateBy());
                        }
                        intent3.putExtra("case_id", item.getTargetId());
                        mContext.startActivity(intent3);
                    }
                });
                break;
            case MultiItemType.COMMUNITY_FOLLOW_ASSESSMENT:
                BaseUserInfo userInfo3 = item.getUserInfo();
                if(userInfo3!=null){
                    helper.setText(R.id.tv_name, userInfo3.getNickName());
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, userInfo3.getPortraitUrl(), helper.getView(R.id.civ_head));
                }else{
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, "", helper.getView(R.id.civ_head));
                    helper.setText(R.id.tv_name, "");
                }
                helper.setText(R.id.tv_zan_comment, item.getUp() + "赞同 · " + item.getComments() + "评论");
                MethodAssessmentEntity assessmentEntity = gson.fromJson(item.getTargetDesc(), MethodAssessmentEntity.class);
                // Content is blanked so a reused row shows nothing when the assessment JSON is
                // null; otherwise it is overwritten below.
                helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate())+" 评估了治疗方法") .setText(R.id.tv_content, "");

                if(assessmentEntity!=null) {
                    // Builds a multi-line summary with one labelled line per field: treatment
                    // name, frequency and amount, one effect line per purpose, side effects,
                    // adherence, burden, cost and suggestions. Coded fields are turned into text
                    // through ArrayHelper lookups.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("治疗方法：").append(assessmentEntity.getTreatmentName()).append("\n");
                    TreatAmountEntity amountEntity = assessmentEntity.getTreatmentPractical();
                    String amount = "";
                    if (amountEntity != null) {
                        amount = amountEntity.getShowValue();
                    }
                    stringBuilder.append("频率和用量：").append(amount).append("\n");
                    List<PurposeAssessmentEntity> list = assessmentEntity.getPurposeList();
                    // A null or empty purpose list adds no effect lines; otherwise each purpose
                    // adds its own line, so two purposes give two lines.
                    if (list != null && list.size() > 0) {
                        for (PurposeAssessmentEntity purpose : list) {
                            stringBuilder.append("效果：")
                                    .append(ArrayHelper.getPurposeEffect(purpose.getEffectiveness()))
                                    .append("(")
                                    .append("针对" + purpose.getPurposeName())
                                    .append(")")
                                    .append("\n");
                        }
                    }
                    stringBuilder.append("副作用：")
                            .append(ArrayHelper.getEffect(assessmentEntity.getSideeffect()))
                            .append("\n");
                    stringBuilder.append("坚持治疗：")
                            .append(ArrayHelper.getOnTime(assessmentEntity.getIsMedicationOntime()))
                            .append("\n");
                    stringBuilder.append("负担：")
                            .append(ArrayHelper.getBurden(assessmentEntity.getIsBigBurden()))
                            .append("\n");
                    // For a cost of 200 the line reads "成本：￥200/" followed by the unit ArrayHelper
                    // gives for costTime. The suggestion line after it has no trailing newline.
                    stringBuilder.append("成本：")
                            .append("￥" + assessmentEntity.getEvaluationCost())
                            .append("/")
                            .append(ArrayHelper.getCostUnit(assessmentEntity.getCostTime()))
                            .append("\n");
                    stringBuilder.append("建议与技巧：")
                            .append(assessmentEntity.getEvaluationSuggestion());
                    helper.setText(R.id.tv_content, stringBuilder);
                }
                break;
            case MultiItemType.COMMUNITY_FOLLOW_SYMPTOM:
                String sx = "";
                String qw = "";
                String my = "";
                String yz = "";
                try {
                    // Parsing into a raw HashMap gives String keys at runtime despite the Integer
                    // type argument, which is why the lookups use "0" to "3". Key "0" fills the
                    // disappeared tier, "1" mild, "2" apparent and "3" severe.
                    HashMap<Integer, List<String>> map = gson.fromJson(item.getTargetDesc(), HashMap.class);
                    if (map != null) {
                        if (map.containsKey("0")) {
                            sx = getString(map.get("0"));
                        }
                        if (map.containsKey("1")) {
                            qw = getString(map.get("1"));
                        }
                        if (map.containsKey("2")) {
                            my = getString(map.get("2"));
                        }
                        if (map.containsKey("3")) {
                            yz = getString(map.get("3"));
                        }
                    }
                }catch (Exception e){
                    // Malformed JSON or non-string list elements land here. Tiers not yet read
                    // stay empty and the row still binds.
                    e.printStackTrace();
                }

                helper.setText(R.id.tv_disappeared, sx).setText(R.id.tv_mild, qw)
                        .setText(R.id.tv_apparent, my).setText(R.id.tv_severe, yz);

                // Each tier row is shown only when its text is non-empty and is set gone
                // otherwise, so an absent key hides that tier.
                helper.setGone(R.id.ll_disappeared, CommonHelper.isNotEmpty(sx))
                        .setGone(R.id.ll_mild, CommonHelper.isNotEmpty(qw))
                        .setGone(R.id.ll_apparent, CommonHelper.isNotEmpty(my))
                        .setGone(R.id.ll_severe, CommonHelper.isNotEmpty(yz));
                helper.setText(R.id.tv_zan_comment, item.getUp()+"赞同 · "+item.getComments()+"评论");
                BaseUserInfo userInfo2 = item.getUserInfo();
                if(userInfo2 == null){
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, "", helper.getView(R.id.civ_head));
                    helper.setText(R.id.tv_name, "");
                }else {
                    helper.setText(R.id.tv_name, userInfo2.getNickName());
                    GlideEngine.createGlideEngine().loadCircleHeadIcon(mContext, userInfo2.getPortraitUrl(), helper.getView(R.id.civ_head));
                }
                helper.setText(R.id.tv_time_action, TimeHelper.getShowTime(item.getCreateDate())+" 更新了症状数据");
                break;
        }
    }

    /**
     * Joins the strings with a space after each one, so ["a", "b"] gives "a b " with a trailing
     * space. A null or empty list gives "".
     */
    private String getString(List<String> strings) {
        if (strings != null && strings.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String s : strings) {
                stringBuilder.append(s).append(" ");
            }
            return stringBuilder.toString();
        }

        return "";
    }

    /**
     * Builds the profile sentence for a medical report: sex, then age when a birthday is present,
     * then city, then the user's own story, and finally the cure experience text. A null user
     * yields only the cure experience.
     */
    private String getContent(BaseUserInfo user, String cureExperienceContent) {
        StringBuilder stringBuilder = new StringBuilder();
        if(user!=null){
            stringBuilder.append(ArrayHelper.getSex(user.getGender())).append("，");
            if(CommonHelper.isNotEmpty(user.getBirthday())){
                // Age is computed from the birthday string as parsed by TimeUtils, and the whole
                // age part is skipped when the birthday is empty.
                stringBuilder.append(TimeHelper.getAge(TimeUtils.string2Date(user.getBirthday()))).append("岁，");
            }
            if(CommonHelper.isNotEmpty(user.getCity())) {
                stringBuilder.append("居住在").append(user.getCity()).append("。");
            }else if(user.getLocation()!=null && CommonHelper.isNotEmpty(user.getLocation().getCity())){
                stringBuilder.append("居住在").append(user.getLocation().getCity()).append("。");
            }
            if(CommonHelper.isNotEmpty(user.getMystory())){
                stringBuilder.append(user.getMystory()).append("，");
            }
        }
        // Appended last in every case, including when the user is null.
        stringBuilder.append(CommonHelper.notNull(cureExperienceContent));
        return stringBuilder.toString();
    }
}
