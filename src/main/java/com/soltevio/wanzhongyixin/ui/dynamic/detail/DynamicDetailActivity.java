/*
 * Shows one followed post passed in through the launching Intent and lets the user like it or
 * comment on it through DynamicDetailPresenter. initView reads the serialized entity and fills the
 * header. It then decodes the JSON held in targetDesc into one of four renderings chosen by item
 * type, and seeds the comment and liker lists. Those two lists are the state that the presenter's
 * success callbacks later add to, after which updateComment or updateUps redraws the matching list
 * view. Item types with no case leave the content text untouched. If no entity arrives, the screen
 * shows an error toast and finishes.
 */
package com.soltevio.wanzhongyixin.ui.dynamic.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.dialog.DataCallbackListener;
import com.soltevio.wanzhongyixin.dialog.InputCommentDialog;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.FollowArticleData;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.MultiItemType;
import com.soltevio.wanzhongyixin.entity.PurposeAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;
import com.soltevio.wanzhongyixin.entity.UpUser;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.widget.CommentsView;
import com.soltevio.wanzhongyixin.widget.LikesView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态详情页
 */
public class DynamicDetailActivity extends MvpBaseActivity<DynamicDetailPresenter> implements IDynamicDetailView {

    @BindView(R.id.ll_symptom_content)
    LinearLayout llSymptomContent;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.like_view)
    LikesView likeView;
    @BindView(R.id.like_view_line)
    View likeViewLine;
    @BindView(R.id.comment_view)
    CommentsView commentView;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_apparent)
    TextView tvApparent;
    @BindView(R.id.tv_disappeared)
    TextView tvDisappeared;
    @BindView(R.id.tv_severe)
    TextView tvSevere;
    @BindView(R.id.tv_mild)
    TextView tvMild;

    /**
     * Rebuilt on each showComment call; the field keeps the reference so the dialog's own input
     * callback can dismiss it.
     */
    private InputCommentDialog inputCommentDialog;

    /**
     * The post being shown, taken from the "entity" extra; when it is null, initView shows a toast
     * and finishes.
     */
    private FollowDynamicEntity item;

    /**
     * Lists drawn by the comment and like views. initView replaces null with empty lists so the
     * success callbacks can add to them without a null check. New entries go to index 0 so the
     * latest shows first.
     */
    private List<CommentEntity> commentEntityList;
    private List<UpUser> upUserList;

    /**
     * Post id sent with like and comment requests. It is first read from the "id" extra, then
     * replaced by the entity's own id whenever the entity is present.
     */
    private String id = "";

    @Override
    protected Object getLayout() {
        return R.layout.activity_dynamic_detail;
    }

    @Override
    protected void initView() {
        tvTitle.setText("动态详情页");
        id = getIntent().getStringExtra("id");

        // getSerializableExtra returns null when the extra is absent, which leads to the else
        // branch that finishes the activity.
        item = (FollowDynamicEntity) getIntent().getSerializableExtra("entity");
        if (item != null) {
            commentEntityList = item.getComment();
            upUserList = item.getUps();
            id = item.getId();
            BaseUserInfo userInfo = item.getUserInfo();
            if (userInfo != null) {
                tvName.setText(userInfo.getNickName());
                GlideEngine.createGlideEngine().loadCircleHeadIcon(this, userInfo.getPortraitUrl(), civHead);
            } else {
                // Without user info the name is cleared and an empty URL is passed to the image
                // loader.
                tvName.setText("");
                GlideEngine.createGlideEngine().loadCircleHeadIcon(this, "", civHead);
            }
            tvTime.setText(item.getCreateDate());
            // The like count text is set only here; zanSuccess adds to the liker list but does not
            // change this number.
            tvZan.setText(item.getUp() + "");
            // Defaults for the text-based types; only the symptom case swaps them to show the
            // symptom panel instead.
            llSymptomContent.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
            // targetDesc is a JSON string whose shape depends on the item type, so each case
            // parses it into its own class.
            Gson gson = new Gson();
            switch (item.getItemType()) {
                case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_PUBLISH:
                case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_COLLECT:
                case MultiItemType.COMMUNITY_FOLLOW_ARTICLE_ZAN:
                    // A parse failure shows a fixed failure message instead of crashing; a null
                    // parse result clears the text.
                    try {
                        FollowArticleData articleData = gson.fromJson(item.getTargetDesc(), FollowArticleData.class);
                        if (articleData != null) {
                            tvContent.setText(articleData.getMainContent());
                        } else {
                            tvContent.setText("");
                        }
                    } catch (Exception e) {
                        tvContent.setText("内容解析失败");
                    }
                    break;
                case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_PUBLISH:
                case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_COLLECT:
                case MultiItemType.COMMUNITY_FOLLOW_MEDICAL_ZAN:
                    try {
                        MedicalInfoEntity medicalInfoEntity = gson.fromJson(item.getTargetDesc(), MedicalInfoEntity.class);
                        if (medicalInfoEntity != null) {
                            tvContent.setText(CommonHelper.notNull(medicalInfoEntity.getDiseaseName()));
                        } else {
                            tvContent.setText("");
                        }
                    } catch (Exception e) {
                        tvContent.setText("内容解析失败");
                    }
                    break;
                case MultiItemType.COMMUNITY_FOLLOW_ASSESSMENT:
                    // The page title is changed to match the assessment content.
                    tvTitle.setText("治疗方法评估");
                    try {
                        MethodAssessmentEntity methodAssessmentEntity = gson.fromJson(item.getTargetDesc(), MethodAssessmentEntity.class);
                        if (methodAssessmentEntity != null) {
                            // Builds a multi-line summary with one labelled line each for name,
                            // dosage, every purpose, side effect, adherence, burden, cost and
                            // advice; ArrayHelper turns the coded fields into display text.
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("治疗方法：").append(methodAssessmentEntity.getTreatmentName()).append("\n");
                            TreatAmountEntity amountEntity = methodAssessmentEntity.getTreatmentPractical();
                            // A missing practical entry leaves the dosage line blank rather than
                            // failing on a null.
                            String amount = "";
                            if (amountEntity != null) {
                                amount = amountEntity.getShowValue();
                            }
                            stringBuilder.append("频率和用量：").append(amount).append("\n");
                            List<PurposeAssessmentEntity> purposeList = methodAssessmentEntity.getPurposeList();
                            if (purposeList != null && purposeList.size() > 0) {
                                for (PurposeAssessmentEntity purposeAssessmentEntity : purposeList) {
                                    // For example, two purposes give two lines of the form
                                    // 效果：<effect>(针对<purpose name>).
                                    stringBuilder.append("效果：").append(ArrayHelper.getPurposeEffect(purposeAssessmentEntity.getEffectiveness())).append("(").append("针对" + purposeAssessmentEntity.getPurposeName()).append(")").append("\n");
                                }
                            }
                            stringBuilder.append("副作用：").append(ArrayHelper.getEffect(methodAssessmentEntity.getSideeffect())).append("\n");
                            stringBuilder.append("坚持治疗：").append(ArrayHelper.getOnTime(methodAssessmentEntity.getIsMedicationOntime())).append("\n");
                            stringBuilder.append("负担：").append(ArrayHelper.getBurden(methodAssessmentEntity.getIsBigBurden())).append("\n");
                            // A cost of 30 gives ￥30/ followed by the unit text that ArrayHelper
                            // returns for costTime.
                            stringBuilder.append("成本：").append("￥" + methodAssessmentEntity.getEvaluationCost()).append("/").append(ArrayHelper.getCostUnit(methodAssessmentEntity.getCostTime())).append("\n");
                            stringBuilder.append("建议与技巧：").append(methodAssessmentEntity.getEvaluationSuggestion());
                            tvContent.setText(stringBuilder);
                        } else {
                            tvContent.setText("");
                        }
                    } catch (Exception e) {
                        tvContent.setText("内容解析失败");
                    }
                    break;
                case MultiItemType.COMMUNITY_FOLLOW_SYMPTOM:
                    // The title changes and the symptom panel replaces the plain content text.
                    tvTitle.setText("更新症状");
                    llSymptomContent.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.GONE);
                    // All four start empty, so a missing key or a parse failure shows blank
                    // labels.
                    String sx = "";
                    String qw = "";
                    String mx = "";
                    String yz = "";
                    try {
                        // Gson parses the raw map with string keys
                        HashMap<Integer, List<String>> map = gson.fromJson(item.getTargetDesc(), HashMap.class);
                        if (map != null) {
                            // Keys are checked as the strings "0" to "3": "0" fills the
                            // disappeared label, "1" the mild label, "2" the apparent label and
                            // "3" the severe label, as the setText calls below show.
                            if (map.containsKey("0")) {
                                sx = getString(map.get("0"));
                            }
                            if (map.containsKey("1")) {
                                qw = getString(map.get("1"));
                            }
                            if (map.containsKey("2")) {
                                mx = getString(map.get("2"));
                            }
                            if (map.containsKey("3")) {
                                yz = getString(map.get("3"));
                            }
                        }
                    } catch (Exception e) {
                        // Failures are only logged; the labels are still set from whatever was
                        // read before the error.
                        e.printStackTrace();
                    }
                    tvApparent.setText(mx);
                    tvDisappeared.setText(sx);
                    tvSevere.setText(yz);
                    tvMild.setText(qw);
                    break;
            }

            // This must happen before updateComment, updateUps and any later success callback,
            // since all of them read or add to these lists.
            if (commentEntityList == null) {
                commentEntityList = new ArrayList<>();
            }
            if (upUserList == null) {
                upUserList = new ArrayList<>();
            }
            updateComment();
            updateUps();
        } else {
            ToastUtils.showShort("信息错误");
            // finish() does not return, so the listener setup below still runs before the activity
            // closes.
            finish();
        }

        commentView.setOnItemClickListener(new CommentsView.onItemClickListener() {
            @Override
            public void onUserClick(BaseUserInfo userInfo) {
            }

            @Override
            public void onItemClick(int position, CommentEntity commentEntity) {

            }
        });
        likeView.setOnItemClickListener(new LikesView.onItemClickListener() {
            @Override
            public void onItemClick(UpUser upUser) {

            }
        });
    }


    /**
     * Hides the likes view when there are no likers; otherwise it hands the whole current list to
     * the view again.
     */
    private void updateUps() {
        if (upUserList != null && upUserList.size() > 0) {
            likeView.setVisibility(View.VISIBLE);
            likeView.setList(upUserList);
        } else {
            likeView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the comments view when the list is empty; otherwise it passes the full list again so a
     * prepended comment appears.
     */
    private void updateComment() {
        if (commentEntityList != null && commentEntityList.size() > 0) {
            commentView.setVisibility(View.VISIBLE);
            commentView.setList(commentEntityList);
        } else {
            commentView.setVisibility(View.GONE);
        }
    }

    @Override
    protected DynamicDetailPresenter createPresenter() {
        return new DynamicDetailPresenter();
    }

    @Override
    protected void loadData() {

    }


    @OnClick({2131231023, 2131230865, 2131231744, 2131231186, 2131231040})
    public void onViewClicked(View view) {
        // Only three view ids are handled; a click from any other bound view falls through with no
        // action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_zan:
                // Sends a like for the post; the presenter answers through zanSuccess or zanError.
                mPresenter.zan(id);
                break;
            case R.id.iv_comment:
                // A null target user makes the comment address the post itself, with no reply
                // target.
                showComment(null, "正在评论");
                break;
        }
    }

    /**
     * Creates a fresh dialog on every call. Its callback closes the dialog and submits the typed
     * text, passing toUser through so the presenter can attach it to the result. The dismiss
     * listener runs whether the dialog closes by submit or by cancel.
     */
    private void showComment(final BaseUserInfo toUser, String hintText) {
        inputCommentDialog = new InputCommentDialog(getContext(), R.style.home_circle_input_dialog, new DataCallbackListener() {
            @Override
            public void callback(String data) {
                // Dismissing first fires the keyboard-hiding listener before the request is sent.
                inputCommentDialog.dismiss();
                mPresenter.comment(id, toUser, data);
            }
        });
        inputCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard whether or not it is open when the dialog closes.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        inputCommentDialog.setHintText(hintText);
        inputCommentDialog.show();
    }

    /**
     * Joins the entries with a space after each one; for example [a, b] gives "a b ". A null or
     * empty list gives an empty string.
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

    @Override
    public void getDataSuccess(FollowDynamicEntity entity) {

    }

    @Override
    public void getDataError(String msg) {

    }

    @Override
    public void commentSuccess(String id, CommentEntity data) {
        // The returned comment gets the current user as author and is placed first, so the newest
        // comment appears on top.
        data.setUserInfo(CommonHelper.getMe());
        commentEntityList.add(0, data);
        updateComment();
    }

    @Override
    public void commentError(String msg) {
        // A fixed message is shown; the server message in msg is not displayed.
        ToastUtils.showShort("评论失败");
    }

    @Override
    public void zanSuccess(ZanEntity data) {
        // Builds a liker from the like response; its createUser already holds the stored user name
        // that the presenter added.
        UpUser upUser = new UpUser();
        upUser.setCreateBy(data.getCreateBy());
        upUser.setCreateUser(data.getCreateUser());
        upUserList.add(0, upUser);
        updateUps();
    }

    @Override
    public void zanError(String msg) {
        ToastUtils.showShort("操作失败");
    }

    @Override
    public void cancelZanSuccess() {

    }
}
