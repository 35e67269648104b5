/*
 * Shows one article and its author, and lets the viewer follow, like, dislike, collect, comment,
 * share, edit or delete it. initView reads the user_id and article_id extras, sets up the topic
 * list and the QQ, WeChat and Weibo clients, and draws the default button states. loadData then
 * asks the presenter for the author and the article. The presenter's callbacks write the results
 * into the isFollow, isZan, isCai, isCollect and zanNum fields, and each callback then calls an
 * update method that redraws the views from those fields. Clicks never change these fields
 * directly; they only send a request.
 */
package com.soltevio.wanzhongyixin.ui.article.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rex.editor.view.RichReador;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.ArticleTopicAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.ArticleDetailEntity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.CommentEntity;
import com.soltevio.wanzhongyixin.entity.TopicEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.ShareHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.article.edit.EditArticleActivity;
import com.soltevio.wanzhongyixin.ui.comment.dialog.BottomSheetCommentFragment;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;
import com.soltevio.wanzhongyixin.ui.search.HomeSearchActivity;
import com.soltevio.wanzhongyixin.ui.topic.TopicActivity;
import com.soltevio.wanzhongyixin.utils.HtmlUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *  文章详情页
 */
public class ArticleDetailActivity extends MvpBaseActivity<ArticleDetailPresenter> implements IArticleDetailView {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_article_title)
    TextView tvArticleTitle;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_age_address)
    TextView tvAgeAddress;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_modify_date)
    TextView tvModifyDate;
    @BindView(R.id.tv_article_zan)
    TextView tvArticleZan;
    @BindView(R.id.richEditor)
    RichReador richEditor;
    @BindView(R.id.recycler_view_topic)
    RecyclerView recyclerViewTopic;

    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_cai_zan)
    TextView tvCaiZan;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.fl_zan)
    FrameLayout flZan;


    /**
     * Tells whether the viewer follows the author, and so which presenter call a tap on ll_follow
     * makes. It is set by showUserInfo and the two follow callbacks.
     */
    private boolean isFollow = false;
    /**
     * The comment count from the last article detail, handed to the comment sheet.
     */
    private int commentCount = 0;
    /**
     * The like count shown on tv_zan. It is seeded from the detail and then moved by one on each
     * like or unlike reply, with no reload.
     */
    private int zanNum=0;


    /**
     * initView replaces both defaults with intent extras. If user_id is absent, getStringExtra
     * returns null and the userId.equals call in updateFollow throws.
     */
    private String userId = "";
    private String articleId = "";

    private ArticleTopicAdapter topicAdapter;
    private List<CommentEntity> commentEntityList;
    /**
     * Plain text of the article body, used as the share description. It stays empty until the
     * detail arrives.
     */
    private String introduce = "";
    /**
     * These three flags mirror the server's state for the viewer and are the values the click
     * handler negates.
     */
    private boolean isCollect=false;
    private boolean isZan=false;
    private boolean isCai=false;


    @Override
    protected Object getLayout() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initView() {
        // The extras must be read before updateFollow, which compares userId with the logged-in
        // user's id.
        userId = getIntent().getStringExtra("user_id");
        articleId = getIntent().getStringExtra("article_id");

        updateFollow();
        // Topics scroll horizontally in one row.
        recyclerViewTopic.setLayoutManager(new LinearLayoutManager(ArticleDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        topicAdapter = new ArticleTopicAdapter(R.layout.item_show_article_topic);
        // Tapping a topic opens TopicActivity with that topic's id.
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ArticleDetailActivity.this, TopicActivity.class);
                intent.putExtra("id", topicAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        recyclerViewTopic.setAdapter(topicAdapter);

        // The QQ, WeChat and Weibo clients are created here, before any share option or
        // onActivityResult can use them.
        mTencent = Tencent.createInstance("TENCENT_APP_ID", this);

        mWxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        mWxApi.registerApp("WECHAT_APP_ID");


        // Weibo auth info: app key, redirect URL and the comma-separated permission scope.
        AuthInfo authInfo = new AuthInfo(this, "WEIBO_APP_KEY", "https://open.weibo.com/apps/WEIBO_APP_KEY/privilege/oauth",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,invitation_write");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, authInfo);
        // 打开调试日志
        mWBAPI.setLoggerEnable(true);


        // Draws the not-liked and not-collected states until the detail replies.
        updateZanCai();
        updateCollect();

    }

    @Override
    protected ArticleDetailPresenter createPresenter() {
        return new ArticleDetailPresenter();
    }

    @Override
    protected void loadData() {
        // The two requests are independent and may reply in either order; each reply updates its
        // own views.
        mPresenter.getUserInfo(userId);
        mPresenter.getArticleDetail(articleId);
    }


    /**
     * Toggle actions send the negated current flag. The flag changes only in the matching success
     * callback, so a failed request leaves the view as it was, and taps made before a reply all
     * send the same value.
     */
    @OnClick({R.id.iv_back, R.id.et_search, R.id.iv_operate, R.id.tv_comment, R.id.ll_follow, R.id.civ_head, R.id.tv_name, R.id.tv_collect, R.id.tv_cai_zan, R.id.fl_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_search:
                startActivity(HomeSearchActivity.class);
                break;
            case R.id.ll_follow:
                if (isFollow) {
                    mPresenter.cancelFollow(userId);
                } else {
                    mPresenter.follow(userId);
                }
                break;
            case R.id.iv_operate:
                showBottomDialog();
                break;
            case R.id.tv_comment:
                comment();
                break;
            // The avatar and the name both open the author's personal center.
            case R.id.civ_head:
            case R.id.tv_name:
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case R.id.fl_zan:
                mPresenter.zanArticle(articleId, !isZan);
                break;
            case R.id.tv_collect:
                mPresenter.collectArticle(articleId, !isCollect);
                break;
            case R.id.tv_cai_zan:
                mPresenter.caiArticle(articleId, !isCai);
                break;
        }
    }

    /**
     * A new sheet is created on each comment() call.
     */
    BottomSheetCommentFragment fullBottomSheetFragment;

    public void comment() {
        // The sheet receives the count as loaded by the last detail reply.
        fullBottomSheetFragment = new BottomSheetCommentFragment();
        fullBottomSheetFragment.setArticleId(articleId, 1, commentCount);
        fullBottomSheetFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void commentSuccess() {
        ToastUtils.showShort("评论成功");
        if (commentEntityList != null) {
            if (fullBottomSheetFragment != null) {
            }
        }
    }

    /**
     * The parameter shadows the field, hence the explicit this.isCollect.
     */
    @Override
    public void collectSuccess(boolean isCollect) {
        if(isCollect){
            ToastUtils.showShort("收藏成功");
        }else{
            ToastUtils.showShort("取消收藏成功");
        }

        this.isCollect = isCollect;
        updateCollect();

    }


    /**
     * With null data, the avatar loader gets an empty URL, the name and signature stay empty, and
     * isFollow keeps its value. The local introduce shadows the field, so the share description is
     * untouched.
     */
    @Override
    public void showUserInfo(BaseUserInfo data) {
        String headUrl = "";
        String name = "";
        String introduce = "";
        if (data != null) {
            headUrl = CommonHelper.notNull(data.getPortraitUrl());
            name = data.getNickName();
            introduce = CommonHelper.notNull(data.getSignture());
        }
        GlideEngine.createGlideEngine().loadCircleHeadIcon(this, headUrl, civHead);
        tvName.setText(name);
        tvAgeAddress.setText(introduce);
        if (data != null) {
            isFollow = data.isAttentiond();
        }
        updateFollow();
    }

    @Override
    public void followSuccess() {
        isFollow = true;
        updateFollow();
    }

    @Override
    public void cancelFollowSuccess() {
        isFollow = false;
        updateFollow();
    }

    @Override
    public void deleteSuccess() {
        ToastUtils.showShort("文章删除成功");
        finish();
    }

    /**
     * A null detail is ignored. Each flag is assigned before its update call so the redraw uses
     * the new values. For example, a likeNum of 12 shows "12 人赞同了文章" in the header and "赞同 12" on
     * the button.
     */
    @Override
    public void getArticleDetailSuccess(ArticleDetailEntity data) {
        if (data != null) {
            tvArticleTitle.setText(data.getTitle());
            tvArticleZan.setText(data.getLikeNum() + " 人赞同了文章");
            richEditor.setHtml(data.getContent());
            introduce = HtmlUtils.getTextFromHtml(data.getContent());
            commentEntityList = data.getComment();
            zanNum = data.getLikeNum();
            isZan=data.isHasSetGood();
            isCai=data.isHasSetBad();
            updateZanCai();
            isCollect=data.isHasCollected();
            updateCollect();

            updateComment(data.getCommentNum());

            List<TopicEntity> topicEntityList = data.getTopics();
            // A null topic list becomes empty so the adapter is cleared rather than left with old
            // items.
            if (topicEntityList == null) {
                topicEntityList = new ArrayList<>();
            }
            topicAdapter.setNewData(topicEntityList);
            // A null modify date is passed on as the result of CommonHelper.notNull.
            tvModifyDate.setText("编辑于  " + TimeHelper.getY_M_D(CommonHelper.notNull(data.getModifyDate())));
        }
    }


    /**
     * Adjusts the button count locally: with zanNum at 12, a like gives 13 and an unlike gives 12
     * again. The header text in tvArticleZan keeps the count from the detail.
     */
    @Override
    public void zanSuccess(boolean isZan) {
        if(isZan){
            ToastUtils.showShort("点赞成功");
            zanNum++;
        }else{
            ToastUtils.showShort("取消点赞成功");
            zanNum--;
        }
        this.isZan = isZan;
        updateZanCai();
    }



    /**
     * A dislike changes no count; it only switches which buttons show.
     */
    @Override
    public void caiSuccess(boolean isCai) {
        if(isCai){
            ToastUtils.showShort("踩成功");
        }else{
            ToastUtils.showShort("取消踩成功");
        }

        this.isCai = isCai;
        updateZanCai();
    }

    /**
     * A count above zero is appended, so 5 shows "评论 5". Zero or a negative count shows the bare
     * label.
     */
    private void  updateComment(int newNum) {
        commentCount = newNum;
        if (commentCount > 0) {
            tvComment.setText("评论 " + commentCount);
        } else {
            tvComment.setText("评论");
        }
    }


    /**
     * Has three states, checked in this order. Liked shows the blue like button and hides dislike.
     * Disliked hides the like button and shows the blue dislike button. Neither shows both buttons
     * in gray. If both flags are true, the liked state wins.
     */
    private void updateZanCai(){
        tvZan.setText("赞同 "+zanNum);
        if(isZan){
            flZan.setVisibility(View.VISIBLE);
            tvCaiZan.setVisibility(View.GONE);
            flZan.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_shape_corner5_blue));
            tvZan.setTextColor(Color.WHITE);
            Drawable drawable=ContextCompat.getDrawable(this,R.drawable.ic_angel_white);
            // setCompoundDrawables draws nothing without bounds, so an 11dp square is set first.
            drawable.setBounds(0, 0, ConvertUtils.dp2px(11), ConvertUtils.dp2px(11));
            tvZan.setCompoundDrawables(drawable, null, null, null);
        }else if(isCai){
            flZan.setVisibility(View.GONE);
            tvCaiZan.setVisibility(View.VISIBLE);
            tvCaiZan.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_no_zan_blue));
        }else{

            flZan.setVisibility(View.VISIBLE);
            tvCaiZan.setVisibility(View.VISIBLE);
            tvZan.setTextColor(Color.parseColor("#999999"));
            flZan.setBackground(ContextCompat.getDrawable(this,R.drawable.bg_shape_corner5_gray));
            Drawable drawable=ContextCompat.getDrawable(this,R.drawable.ic_angel_gray);
            drawable.setBounds(0, 0, ConvertUtils.dp2px(11), ConvertUtils.dp2px(11));
            tvZan.setCompoundDrawables(drawable, null, null, null);
            tvCaiZan.setBackground(ContextCompat.getDrawable(this,R.drawable.ic_no_zan_gray));
        }
    }


    private void updateCollect(){
        if(isCollect){
            tvCollect.setTextColor(Color.parseColor("#3DCAE8"));
            Drawable drawable=ContextCompat.getDrawable(this,R.drawable.ic_collect_blue);
            // Uses the icon's own size as its bounds, then places it above the text.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
        }else{
            tvCollect.setTextColor(Color.parseColor("#999999"));
            Drawable drawable=ContextCompat.getDrawable(this,R.drawable.ic_collect_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
        }
    }


    /**
     * Hides the follow button when the author is the logged-in user, but still sets its text and
     * background from isFollow.
     */
    private void updateFollow() {
        if (userId.equals(SPDataManager.getUserID())) {
            llFollow.setVisibility(View.GONE);
        } else {
            llFollow.setVisibility(View.VISIBLE);
        }
        if (isFollow) {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(Color.parseColor("#ffffff"));
            ivFollow.setVisibility(View.GONE);
            llFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shape_corner5_gray_article));
        } else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(Color.parseColor("#3CC9E8"));
            ivFollow.setVisibility(View.VISIBLE);
            llFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_corner_search_white_shape));
        }
    }

    @BindView(R.id.tv_comment)
    TextView tvComment;


    /**
     * Created in initView. mWBAPI is used again in onActivityResult.
     */
    private Tencent mTencent;
    private IWXAPI mWxApi;
    private IWBAPI mWBAPI;


    /**
     * setMe tells the dialog whether the viewer is the author. Edit and delete check that again
     * against the stored user id before acting. Each option dismisses the dialog first.
     */
    private void showBottomDialog() {
        final ArticleMoreDialog articleMoreDialog = new ArticleMoreDialog();
        articleMoreDialog.setMe(userId.equals(SPDataManager.getUserID()));
        articleMoreDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read at tap time, so it is empty if the detail has not arrived.
                String articleTile = tvArticleTitle.getText().toString();
                switch (v.getId()) {
                    case R.id.ll_share_wx:
                        articleMoreDialog.dismiss();
                        ShareHelper.shareArticleToWX(ArticleDetailActivity.this, mWxApi, articleId, articleTile, introduce, userId);
                        break;
                    case R.id.ll_share_wx_friend:
                        articleMoreDialog.dismiss();
                        ShareHelper.shareArticleToCircle(ArticleDetailActivity.this, mWxApi, articleId, articleTile, introduce, userId);
                        break;
                    case R.id.ll_share_weibo:
                        articleMoreDialog.dismiss();
                        ShareHelper.shareArticleToWeiBo(ArticleDetailActivity.this, mWBAPI, articleId, articleTile, introduce, userId);
                        break;
                    case R.id.ll_share_qq:
                        articleMoreDialog.dismiss();
                        ShareHelper.shareArticleToQQ(ArticleDetailActivity.this, mTencent, mIUiListener, articleId, articleTile, introduce, userId);

                        break;
                    case R.id.ll_edit:
                        articleMoreDialog.dismiss();
                        if (SPDataManager.getUserID().equals(userId)) {
                            Intent intent = new Intent(getContext(), EditArticleActivity.class);
                            intent.putExtra("id", articleId);
                            startActivity(intent);
                        }
                        break;
                    case R.id.ll_delete:
                        articleMoreDialog.dismiss();
                        if (SPDataManager.getUserID().equals(userId)) {
                            mPresenter.deleteArticle(articleId);
                        }
                        break;
                }
            }
        });
        articleMoreDialog.show(getSupportFragmentManager(), "dialog_more");
    }


    /**
     * Only request code 10100 is passed to the Tencent handler with mIUiListener. Every result,
     * whatever its code, goes to the Weibo client with wbShareCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10100) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        mWBAPI.doResultIntent(data, wbShareCallback);
    }


    /**
     * Only logs the QQ share outcome; no state changes.
     */
    private IUiListener mIUiListener = new IUiListener() {

        @Override
        public void onComplete(Object o) {
            LogUtils.i("onComplete:" + o.toString());
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.i("onError:" + uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            LogUtils.i("onCancel");
        }
    };

    /**
     * Only logs the Weibo share outcome; no state changes.
     */
    private WbShareCallback wbShareCallback = new WbShareCallback() {
        @Override
        public void onComplete() {
            LogUtils.i("onComplete:wbbbb");
        }

        @Override
        public void onError(com.sina.weibo.sdk.common.UiError error) {
            LogUtils.i("onError:wbbbb=" + error.errorMessage);
            LogUtils.i("onError:ddddd=" + error.errorDetail);
        }

        @Override
        public void onCancel() {
            LogUtils.i("onCancel:wbbbb");
        }
    };
}
