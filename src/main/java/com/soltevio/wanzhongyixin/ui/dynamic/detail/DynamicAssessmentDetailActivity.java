/*
 * Shows one feed entry that holds a treatment-method assessment, loaded by the id passed in the
 * intent, and lets the viewer like, unlike and comment on it. initView checks the id and wires
 * clicks on comment and liker rows, and loadData asks the presenter for the entry. Results arrive
 * through the view-interface callbacks below. getDataSuccess takes the author, case, comment and
 * like data from the response, parses the assessment JSON into rating rows, then redraws the
 * comment and like sections. The like, unlike and comment callbacks change the local lists and
 * rerun updateUps or updateComment instead of reloading the entry.
 */
package com.soltevio.wanzhongyixin.ui.dynamic.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.dialog.DataCallbackListener;
import com.soltevio.wanzhongyixin.dialog.InputCommentDialog;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.entity.MethodAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.MultiItemType;
import com.soltevio.wanzhongyixin.entity.PurposeAssessmentEntity;
import com.soltevio.wanzhongyixin.entity.TreatAmountEntity;
import com.soltevio.wanzhongyixin.entity.UpUser;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;
import com.soltevio.wanzhongyixin.widget.CommentsView;
import com.soltevio.wanzhongyixin.widget.LikesView;
import com.soltevio.wanzhongyixin.widget.MyRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态-疗效评估
 */
public class DynamicAssessmentDetailActivity extends MvpBaseActivity<DynamicDetailPresenter> implements IDynamicDetailView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_effect_content)
    LinearLayout llEffectContent;
    @BindView(R.id.tv_method_effect)
    TextView tvMethodEffect;
    @BindView(R.id.rb_effect)
    MyRatingBar rbEffect;
    @BindView(R.id.tv_method_rule)
    TextView tvMethodRule;
    @BindView(R.id.rb_rule)
    MyRatingBar rbRule;
    @BindView(R.id.tv_method_burden)
    TextView tvMethodBurden;
    @BindView(R.id.rb_burden)
    MyRatingBar rbBurden;
    @BindView(R.id.tv_method_cost)
    TextView tvMethodCost;
    @BindView(R.id.tv_method_suggest)
    TextView tvMethodSuggest;
    @BindView(R.id.civ_head)
    CircleImageView civHead;

    @BindView(R.id.tv_method_amount)
    TextView tvMethodAmount;
    @BindView(R.id.tv_method_name)
    TextView tvMethodName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.comment_view)
    CommentsView commentView;
    @BindView(R.id.like_view)
    LikesView likeView;
    @BindView(R.id.like_view_line)
    View likeViewLine;
    @BindView(R.id.ll_method_time)
    LinearLayout llMethodTime;
    @BindView(R.id.tv_method_time)
    TextView tvMethodTime;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.iv_comment)
    ImageView ivComment;

    /**
     * Entry id: first read from the intent, then replaced by the server's id in getDataSuccess.
     * Every zan, cancelZan and comment request is sent with it.
     */
    private String id = "";
    /**
     * Author's user id. It stays empty until data arrives, or when the entry has no user info, and
     * the avatar and name clicks do nothing while it is empty.
     */
    private String userId = "";
    /**
     * Target id of the entry, passed to the report screen as "case_id".
     */
    private String caseId = "";

    /**
     * Kept as a field so the send callback built in showComment can dismiss the dialog it belongs
     * to; each showComment call replaces it.
     */
    private InputCommentDialog inputCommentDialog;
    /**
     * getDataSuccess replaces this list wholesale, and commentSuccess inserts new comments at
     * index 0.
     */
    private List<CommentEntity> commentEntityList = new ArrayList<>();
    private List<UpUser> upUserList = new ArrayList<>();

    /**
     * Set only by updateUps, to whether the current user's id is among the likers. The like button
     * uses it to choose between zan and cancelZan.
     */
    private boolean isZan = false;

    @Override
    protected Object getLayout() {
        return R.layout.activity_dynamic_assessment_detail;
    }

    @Override
    protected void initView() {
        // Set before the id check; getDataSuccess sets it again for assessment entries.
        tvTitle.setText("治疗方法评估");
        id = getIntent().getStringExtra("id");
        // With no id the screen shows an error and closes, and the return skips wiring the list
        // listeners.
        if (CommonHelper.isEmpty(id)) {
            ToastUtils.showShort("信息错误");
            finish();
            return;
        }
        commentView.setOnItemClickListener(new CommentsView.onItemClickListener() {
            @Override
            public void onItemClick(int position, CommentEntity bean) {
                // Replying to a comment passes that comment's author as the reply target and names
                // them in the input hint.
                showComment(bean.getUserInfo(), "正在回复" + bean.getUserInfo().getNickName());
            }

            @Override
            public void onUserClick(BaseUserInfo bean) {
                Intent intent = new Intent(DynamicAssessmentDetailActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_id", bean.getUserId());
                startActivity(intent);
            }
        });

        likeView.setOnItemClickListener(new LikesView.onItemClickListener() {
            @Override
            public void onItemClick(UpUser bean) {
                Intent intent = new Intent(DynamicAssessmentDetailActivity.this, PersonalCenterActivity.class);
                // Likers are identified by createBy, the same field updateUps compares with the
                // current user id.
                intent.putExtra("user_id", bean.getCreateBy());
                startActivity(intent);
            }
        });
    }

    /**
     * 拼接疗效文字，并将“针对”后的目的名称着色
     */
    private SpannableString getEffectText(String effect, String purpose) {
        effect = CommonHelper.notNull(effect);
        purpose = effect + "(针对" + CommonHelper.notNull(purpose) + ")";
        SpannableString s = new SpannableString(purpose);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#00CDEC"));
        // The span skips the effect text plus the three characters "(针对" and stops before the
        // closing bracket. Example: effect "显效" and purpose "头痛" give "显效(针对头痛)" of length 8, so
        // the span covers 5 to 7, just "头痛".
        s.setSpan(span, effect.length() + 3, purpose.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private void updateUps() {
        // The count shown is the list size, which overrides the value getDataSuccess first put in
        // tvZan from item.getUp().
        if (upUserList != null && upUserList.size() > 0) {
            isZan = false;
            tvZan.setText("" + upUserList.size());
            likeView.setVisibility(View.VISIBLE);
            likeView.setList(upUserList);

            // The scan stops at the first liker whose createBy equals the logged-in user's id.
            for (UpUser user : upUserList) {
                if (user.getCreateBy().equals(SPDataManager.getUserID())) {
                    isZan = true;
                    break;
                }
            }
        } else {
            isZan = false;
            tvZan.setText("0");
            likeView.setVisibility(View.GONE);
        }

        // Colour and icon follow isZan, so the button shows the state the next click will toggle
        // away from.
        if (isZan) {
            tvZan.setTextColor(Color.parseColor("#ff3dcae8"));
            ivZan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_zan_blue));
        } else {
            tvZan.setTextColor(Color.parseColor("#999999"));
            ivZan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_zan_gray));
        }
    }

    private void updateComment() {
        // The comment section is hidden when there are no comments.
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
        mPresenter.getDynamicDetail(id);
    }

    @OnClick({R.id.iv_back, R.id.tv_see_all_report, R.id.ll_zan, R.id.iv_comment, R.id.civ_head, R.id.tv_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_see_all_report:
                Intent intent3 = new Intent(this, MedicalReportActivity.class);
                intent3.putExtra("user_id", userId);
                intent3.putExtra("case_id", caseId);
                startActivity(intent3);
                break;
            case R.id.ll_zan:
                // Toggles like state from isZan as last computed, which reflects the list after
                // the most recent success callback.
                if (isZan) {
                    mPresenter.cancelZan(id);
                } else {
                    mPresenter.zan(id);
                }
                break;
            case R.id.iv_comment:
                showComment(null, "正在评论");
                break;
            case R.id.civ_head:
            case R.id.tv_name:
                // The author's profile can only open once data has supplied a non-empty user id.
                if (CommonHelper.isEmpty(userId)) {
                    return;
                }
                Intent intent = new Intent(this, PersonalCenterActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
        }
    }

    private void showComment(BaseUserInfo toUser, String hintText) {
        // A new dialog is built on each call. On send it closes and posts the text with the
        // current entry id; toUser is null for a top-level comment and the comment's author for a
        // reply.
        inputCommentDialog = new InputCommentDialog(getContext(), R.style.home_circle_input_dialog, new DataCallbackListener() {
            @Override
            public void callback(String data) {
                inputCommentDialog.dismiss();
                mPresenter.comment(id, toUser, data);
            }
        });

        inputCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard whether or not it is open when the dialog closes.
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        inputCommentDialog.setHintText(hintText);
        inputCommentDialog.show();
    }

    /**
     * Joins the items with a space after each one, e.g. ["a","b"] gives "a b ", and a null or
     * empty list gives "".
     */
    private String getString(List<String> list) {
        if (list == null || list.size() <= 0) {
            return "";
        } else {
            StringBuilder s = new StringBuilder();
            for (String item : list) {
                s.append(item).append(" ");
            }
            return s.toString();
        }
    }

    @Override
    public void commentSuccess(String id, CommentEntity data) {
        // The current user's info is attached before showing, and the comment goes to the front so
        // the newest appears first.
        data.setUserInfo(CommonHelper.getMe());
        commentEntityList.add(0, data);
        updateComment();
    }

    @Override
    public void commentError(String msg) {
        ToastUtils.showShort("评论失败");
    }

    @Override
    public void zanSuccess(ZanEntity data) {
        // Builds a liker from the zan response and puts it first. updateUps then recounts and, if
        // createBy matches the current user, switches to the liked state.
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
    public void getDataSuccess(FollowDynamicEntity item) {
        // Falls back to an empty id when the entry has no user info, which keeps profile clicks
        // disabled.
        userId = item.getUserInfo() != null ? item.getUserInfo().getUserId() : "";
        caseId = item.getTargetId();
        commentEntityList = item.getComment();
        upUserList = item.getUps();
        // The server's id replaces the intent id for all later like and comment requests.
        id = item.getId();

        BaseUserInfo userInfo = item.getUserInfo();

        if (userInfo != null) {
            tvName.setText(userInfo.getNickName());
            GlideEngine.createGlideEngine().loadCircleHeadIcon(this, userInfo.getPortraitUrl(), civHead);
        } else {
            tvName.setText("");
            GlideEngine.createGlideEngine().loadCircleHeadIcon(this, "", civHead);
        }

        // This count is shown only until updateUps runs at the end, which writes the like list
        // size instead.
        tvTime.setText(TimeHelper.getShowTime(item.getCreateDate()));
        tvZan.setText("" + item.getUp());

        Gson gson = new Gson();
        // Only assessment entries fill the detail views; for other item types they keep their
        // layout defaults.
        if (item.getItemType() == MultiItemType.COMMUNITY_FOLLOW_ASSESSMENT) {
            tvTitle.setText("治疗方法评估");
            try {
                // targetDesc holds the assessment as JSON. Any exception in parsing or filling is
                // swallowed, leaving the views partly filled, and comments and likes are still
                // drawn afterwards.
                MethodAssessmentEntity assessmentEntity = gson.fromJson(item.getTargetDesc(), MethodAssessmentEntity.class);
                if (assessmentEntity != null) {
                    tvMethodName.setText(CommonHelper.notNull(assessmentEntity.getTreatmentName()));

                    TreatAmountEntity amountEntity = assessmentEntity.getTreatmentPractical();
                    String value = "";
                    // Without treatment-practical data, the start-date row is hidden and the
                    // amount text is empty.
                    if (amountEntity != null) {
                        value = amountEntity.getShowValue();
                        llMethodTime.setVisibility(View.VISIBLE);
                        tvMethodTime.setText(CommonHelper.notNull(TimeHelper.getY_M_D(amountEntity.getBeginDate())));
                    }else{
                        llMethodTime.setVisibility(View.GONE);
                    }

                    tvMethodAmount.setText(CommonHelper.notNull(value));


                    List<PurposeAssessmentEntity> list = assessmentEntity.getPurposeList();

                    // One inflated row per purpose is appended to llEffectContent in list order,
                    // each with a star rating and coloured effect text for the same effectiveness
                    // value.
                    if (list != null && list.size() > 0) {
                        for (PurposeAssessmentEntity entity : list) {
                            View itemView = LayoutInflater.from(this).inflate(R.layout.layout_assessment_dynamic_item, null);
                            MyRatingBar ratingBar_item = itemView.findViewById(R.id.rating_bar_item);
                            TextView tv_effect_text = itemView.findViewById(R.id.tv_effect_text);
                            ratingBar_item.setStar(entity.getEffectiveness());
                            tv_effect_text.setText(getEffectText(ArrayHelper.getPurposeEffect(entity.getEffectiveness()), entity.getPurposeName()));
                            llEffectContent.addView(itemView);
                        }
                    }
                    tvMethodEffect.setText(ArrayHelper.getEffect(assessmentEntity.getSideeffect()));
                    // Stars are the stored code plus one, so code 0 shows one star. The label
                    // comes from ArrayHelper using the same code.
                    rbEffect.setStar(assessmentEntity.getSideeffect() + 1);

                    tvMethodRule.setText(ArrayHelper.getOnTime(assessmentEntity.getIsMedicationOntime()));
                    rbRule.setStar(assessmentEntity.getIsMedicationOntime() + 1);

                    tvMethodBurden.setText(ArrayHelper.getBurden(assessmentEntity.getIsBigBurden()));
                    rbBurden.setStar(assessmentEntity.getIsBigBurden() + 1);

                    // Cost reads as "￥" then the amount, then "/" and the unit looked up from
                    // costTime, e.g. amount 200 gives "￥200/" followed by that unit.
                    String cost = "￥" + assessmentEntity.getEvaluationCost();
                    String unit = ArrayHelper.getCostUnit(assessmentEntity.getCostTime());
                    tvMethodCost.setText(cost + "/" + unit);

                    String suggest = CommonHelper.notNull(assessmentEntity.getEvaluationSuggestion());
                    // An empty or null suggestion is shown as "暂无".
                    if (suggest.length() < 1) {
                        suggest = "暂无";
                    }
                    tvMethodSuggest.setText(suggest);
                }
            } catch (Exception e) {

            }
        }

        // Empty lists are created after parsing so that commentSuccess, zanSuccess and
        // cancelZanSuccess can add or remove items without null checks. Before this method runs,
        // the fields hold the empty lists created at declaration.
        if (commentEntityList == null) {
            commentEntityList = new ArrayList<>();
        }
        if (upUserList == null) {
            upUserList = new ArrayList<>();
        }

        updateComment();
        updateUps();
    }

    @Override
    public void getDataError(String msg) {
        // A failed load shows the message and closes the screen, since there is nothing to show.
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    public void cancelZanSuccess() {
        // Removes the first liker whose createBy matches the current user. The break right after
        // remove stops the loop from iterating a list it has just modified, which would throw
        // ConcurrentModificationException.
        for (UpUser user : upUserList) {
            if (user.getCreateBy().equals(SPDataManager.getUserID())) {
                upUserList.remove(user);
                break;
            }
        }
        // Recounting after removal also clears isZan, so the next tap sends zan again.
        updateUps();
    }
}
