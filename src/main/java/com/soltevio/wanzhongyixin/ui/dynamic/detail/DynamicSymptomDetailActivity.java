/*
 * Shows one community post about a symptom update, with its author, time, symptom rows, likes and
 * comments. It lets the user like, unlike, comment, reply, or open a profile or the medical
 * report. initView reads the post id from the launching intent and wires the list click listeners,
 * and loadData asks the presenter for the post. The presenter's results come back through the
 * IDynamicDetailView callbacks. getDataSuccess replaces the comment and like lists wholesale;
 * later callbacks edit those lists in place and redraw through updateComment and updateUps. isZan
 * is recomputed in updateUps from whether the current user is among the likers, and it decides
 * whether tapping like adds or cancels a like.
 */
package com.soltevio.wanzhongyixin.ui.dynamic.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.soltevio.wanzhongyixin.entity.MultiItemType;
import com.soltevio.wanzhongyixin.entity.UpUser;
import com.soltevio.wanzhongyixin.entity.ZanEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;
import com.soltevio.wanzhongyixin.widget.CommentsView;
import com.soltevio.wanzhongyixin.widget.LikesView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DynamicSymptomDetailActivity extends MvpBaseActivity<DynamicDetailPresenter> implements IDynamicDetailView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.comment_view)
    CommentsView commentView;
    @BindView(R.id.tv_apparent)
    TextView tvApparent;
    @BindView(R.id.ll_apparent)
    LinearLayout llApparent;
    @BindView(R.id.tv_mild)
    TextView tvMild;
    @BindView(R.id.ll_mild)
    LinearLayout llMild;
    @BindView(R.id.tv_disappeared)
    TextView tvDisappeared;
    @BindView(R.id.ll_disappeared)
    LinearLayout llDisappeared;
    @BindView(R.id.tv_severe)
    TextView tvSevere;
    @BindView(R.id.ll_severe)
    LinearLayout llSevere;
    @BindView(R.id.iv_zan)
    ImageView ivZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.like_view)
    LikesView likeView;
    @BindView(R.id.like_view_line)
    View likeViewLine;


    /**
     * Post id, first taken from the intent extra "id" and then replaced by the id in the loaded
     * entity; every like, unlike and comment request sends it.
     */
    private String id = "";


    /**
     * Both lists are swapped for the entity's lists in getDataSuccess, which resets them to empty
     * lists when null, so the success callbacks can always add to or remove from them.
     */
    private List<CommentEntity> commentEntityList = new ArrayList<>();
    private List<UpUser> upUserList = new ArrayList<>();
    /**
     * Author id and post target id, filled by getDataSuccess; before that the author id is empty
     * and taps on the avatar or name are ignored.
     */
    private String userId = "";
    private String caseId = "";
    /**
     * Set only by updateUps, so it changes only after a like, unlike or load result arrives, not
     * when the button is tapped.
     */
    private boolean isZan = false;

    @Override
    protected Object getLayout() {
        return R.layout.activity_dynamic_symptom_detail;
    }

    @Override
    protected void initView() {
        tvTitle.setText("动态详情页");


        // With no id there is nothing to load, so the screen toasts and closes, and the return
        // skips wiring the listeners.
        id = getIntent().getStringExtra("id");
        if (CommonHelper.isEmpty(id)) {
            ToastUtils.showShort("信息错误");
            finish();
            return;
        }
        commentView.setOnItemClickListener(new CommentsView.onItemClickListener() {
            @Override
            public void onItemClick(int adapterPosition, CommentEntity bean) {
                // Tapping a comment opens a reply addressed to that comment's author, who is
                // passed through as toUser.
                showComment(bean.getUserInfo(), "正在回复" + bean.getUserInfo().getNickName());
            }

            @Override
            public void onUserClick(BaseUserInfo bean) {
                Intent intent = new Intent(DynamicSymptomDetailActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_id", bean.getUserId());
                startActivity(intent);
            }
        });

        likeView.setOnItemClickListener(new LikesView.onItemClickListener() {
            @Override
            public void onItemClick(UpUser bean) {
                Intent intent = new Intent(DynamicSymptomDetailActivity.this, PersonalCenterActivity.class);
                // A liker's profile is opened by the liker's creator id, the same field updateUps
                // compares with the current user.
                intent.putExtra("user_id", bean.getCreateBy());
                startActivity(intent);
            }
        });
    }

    /**
     * The counter shows the size of the like list, overwriting the count getDataSuccess set from
     * the entity. For example, three likers including the current user give "3", a visible like
     * list and isZan true; an empty list gives "0", a hidden like list and isZan false.
     */
    private void updateUps() {
        if (upUserList != null && upUserList.size() > 0) {
            isZan = false;
            tvZan.setText(upUserList.size() + "");
            likeView.setVisibility(View.VISIBLE);
            likeView.setList(upUserList);
            // The loop stops at the first like whose creator id matches the stored user id.
            for (UpUser upUser : upUserList) {
                if (upUser.getCreateBy().equals(SPDataManager.getUserID())) {
                    isZan = true;
                    break;
                }
            }
        } else {
            isZan = false;
            tvZan.setText("0");
            likeView.setVisibility(View.GONE);
        }
        // The highlighted color and blue icon mark a post the current user has liked; otherwise
        // they are gray.
        if (isZan) {
            tvZan.setTextColor(Color.parseColor("#ff3dcae8"));
            ivZan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_zan_blue));
        } else {
            tvZan.setTextColor(Color.parseColor("#999999"));
            ivZan.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_zan_gray));
        }
    }

    private void updateZan() {
        if (isZan) {

        } else {

        }
    }

    /**
     * The comment list is hidden entirely when there are no comments.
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
        // Uses the id read in initView; getDataSuccess may later replace it with the id the server
        // returns.
        mPresenter.getDynamicDetail(id);
    }


    @OnClick({R.id.civ_head, R.id.iv_back, R.id.tv_name, R.id.tv_see_all_report, R.id.ll_zan, R.id.iv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_head:
            case R.id.tv_name:
                // The author id is empty until the post has loaded, or when the post has no user
                // info, so the tap does nothing.
                if (CommonHelper.isEmpty(userId)) {
                    return;
                }
                Intent intent = new Intent(DynamicSymptomDetailActivity.this, PersonalCenterActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opens the report with the author id and the post's target id as the case id; before
            // loading, both are still empty.
            case R.id.tv_see_all_report:
                Intent intent3 = new Intent(DynamicSymptomDetailActivity.this, MedicalReportActivity.class);
                intent3.putExtra("user_id", userId);
                intent3.putExtra("case_id", caseId);
                startActivity(intent3);
                break;
            case R.id.ll_zan:
                // Sends the request only. The like list and isZan change when zanSuccess or
                // cancelZanSuccess runs.
                if (isZan) {
                    mPresenter.cancelZan(id);
                } else {
                    mPresenter.zan(id);
                }
                break;
            case R.id.iv_comment:
                // A null recipient makes this a top-level comment rather than a reply.
                showComment(null, "正在评论");
                break;
        }
    }


    /**
     * Holds the most recently built dialog so its send callback can dismiss it; each showComment
     * call replaces it.
     */
    private InputCommentDialog inputCommentDialog;

    /**
     * 展示评论的dialog
     *
     * @param toUser
     * @param hintText
     */
    private void showComment(BaseUserInfo toUser, String hintText) {

        // Builds a fresh dialog on every call. On send it dismisses the dialog and posts the text
        // with the post id and the recipient captured from this call.
        inputCommentDialog = new InputCommentDialog(getContext(), R.style.home_circle_input_dialog, new DataCallbackListener() {
            @Override
            public void callback(String content) {
                inputCommentDialog.dismiss();
                mPresenter.comment(id, toUser, content);
            }
        });
        inputCommentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Hides the keyboard whether or not it is showing when the dialog is dismissed.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
        });
        inputCommentDialog.setHintText(hintText);
        inputCommentDialog.show();
    }


    /**
     * Joins the entries with a space after each one, so ["cough", "fever"] becomes "cough fever "
     * with a trailing space. A null or empty list gives "", which hides that symptom row.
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
     * The author is set to the current user and the comment goes to index 0, so it shows first.
     * The list starts empty and getDataSuccess keeps it non-null.
     */
    @Override
    public void commentSuccess(String id, CommentEntity data) {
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
        // The new like is built from the creator fields of the response and put first. updateUps
        // then recounts and finds the current user, turning the button blue.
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
        // The author id falls back to "" when the post has no user info, which keeps the avatar
        // and name taps inert.
        userId = item.getUserInfo() != null ? item.getUserInfo().getUserId() : "";
        caseId = item.getTargetId();
        commentEntityList = item.getComment();
        upUserList = item.getUps();
        id = item.getId();
        //设置用户名称
        BaseUserInfo userInfo = item.getUserInfo();
        if (userInfo != null) {
            tvName.setText(userInfo.getNickName());
            GlideEngine.createGlideEngine().loadCircleHeadIcon(this, userInfo.getPortraitUrl(), civHead);
        } else {
            tvName.setText("");
            GlideEngine.createGlideEngine().loadCircleHeadIcon(this, "", civHead);
        }
        tvTime.setText(TimeHelper.getShowTime(item.getCreateDate()));
        // This count is shown only briefly, because updateUps at the end replaces it with the size
        // of the like list.
        tvZan.setText(item.getUp() + "");
        HashMap<Integer, List<String>> map;
        Gson gson = new Gson();
        String sx = "";
        String qw = "";
        String mx = "";
        String yz = "";
        // The symptom rows and the second title are filled only for symptom-update posts; other
        // item types leave the rows as the layout defines them.
        if (item.getItemType() == MultiItemType.COMMUNITY_FOLLOW_SYMPTOM) {
            tvTitle.setText("更新症状");
            try {
                //设置体征症状
                //0代表消失症状
                //1.代表轻微症状；
                //2.代表明显症状；
                //3.代表严重症状；
                map = gson.fromJson(item.getTargetDesc(), HashMap.class);
                if (map != null) {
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
                e.printStackTrace();
            }
            // Each of the four rows is shown only when its text is non-empty.
            if (CommonHelper.notNull(mx).length() < 1) {
                llApparent.setVisibility(View.GONE);
            } else {
                llApparent.setVisibility(View.VISIBLE);
                tvApparent.setText(mx);
            }
            if (CommonHelper.notNull(qw).length() < 1) {
                llMild.setVisibility(View.GONE);
            } else {
                llMild.setVisibility(View.VISIBLE);
                tvMild.setText(qw);
            }
            if (CommonHelper.notNull(sx).length() < 1) {
                llDisappeared.setVisibility(View.GONE);
            } else {
                llDisappeared.setVisibility(View.VISIBLE);
                tvDisappeared.setText(sx);
            }
            if (CommonHelper.notNull(yz).length() < 1) {
                llSevere.setVisibility(View.GONE);
            } else {
                llSevere.setVisibility(View.VISIBLE);
                tvSevere.setText(yz);
            }
        }

        // The entity may carry null lists; they are replaced before redrawing so that later add
        // and remove calls work.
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
        // A failed load shows the server's message and closes the screen, since there is nothing
        // to display.
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    public void cancelZanSuccess() {
        // Removes only the current user's first like. The break right after remove stops the
        // for-each loop from going on over a list it has just changed.
        for (UpUser upUser : upUserList) {
            if (upUser.getCreateBy().equals(SPDataManager.getUserID())) {
                upUserList.remove(upUser);
                break;
            }
        }
        updateUps();
    }

}
