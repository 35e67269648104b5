/*
 * Shows one medical case report, its author's profile and a paywall over the report's three tabs,
 * and lets the viewer like, dislike, collect, comment, follow, share and buy the case. initView
 * reads the author and case ids from the launching intent, builds the three tab fragments and sets
 * up the QQ, WeChat and Weibo clients. loadData asks the presenter for the author and the case,
 * and the presenter answers through the IMedicalReportView callbacks, which store the state in
 * fields and redraw through the update helpers. Each toggle sends the opposite of the current flag
 * to the presenter, and the flag changes only when the matching success callback arrives. A
 * purchase ends in onPaySuccess, either from the Alipay thread or from a PaySuccessEvent, and that
 * call removes the blur from all three fragments.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ll.tablayout.SlidingTabLayout;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CommunityViewPagerAdapter;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.dialog.IPayMethodCallback;
import com.soltevio.wanzhongyixin.dialog.IShareChannelCallback;
import com.soltevio.wanzhongyixin.dialog.PayMethod;
import com.soltevio.wanzhongyixin.dialog.ShareChannel;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.MedicalInfoEntity;
import com.soltevio.wanzhongyixin.entity.event.PaySuccessEvent;
import com.soltevio.wanzhongyixin.helper.ArrayHelper;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.ShareHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;
import com.soltevio.wanzhongyixin.ui.comment.dialog.BottomSheetCommentFragment;
import com.soltevio.wanzhongyixin.ui.login.PayResult;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the view callbacks the presenter calls. Those callbacks use fields that initView
 * sets, such as the fragments and userId.
 */
public class MedicalReportActivity extends MvpBaseActivity<MedicalReportPresenter>
        implements IMedicalReportView {
    /**
     * Id of the case author. Comparing it with SPDataManager.getUserID() hides the follow button
     * and skips the paywall on the viewer's own case.
     */
    private String userId = "";
    private String caseId = "";
    /**
     * Stays null until getDataSuccess runs. The buy button and the paywall rule both treat null as
     * not purchasable.
     */
    private BigDecimal price;
    private boolean isFollow = false;
    /**
     * Starts from the server's like count and then changes by one on each like or unlike success,
     * without reloading.
     */
    private int zanNum = 0;
    private int commentCount = 0;
    private boolean isCollect = false;
    private boolean isZan = false;
    private boolean isCai = false;

    private MedicalDetailFragment detailFragment;
    private TreatmentFragment treatmentFragment;
    private HealthDataFragment healthDataFragment;

    @Override
    protected Object getLayout() {
        return R.layout.acitvity_medical_record;
    }

    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_age_address)
    TextView tvAgeAddress;
    @BindView(R.id.tv_is_cure)
    TextView tvIsCure;
    @BindView(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @BindView(R.id.fl_zan)
    FrameLayout flZan;
    @BindView(R.id.tv_cai_zan)
    TextView tvCaiZan;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.ll_follow)
    LinearLayout llFollow;
    @BindView(R.id.tv_buy_case)
    TextView tvBuyCase;

    @BindView(R.id.rl_operate)
    RelativeLayout rlOperate;

    /**
     * Title used when sharing. getDataSuccess replaces it with the disease name plus "疾病报告".
     */
    private String caseName = "疾病名称报告";
    /**
     * Prepay id of the last WeChat order sent. onPaySuccess accepts a wechat event only when its
     * pay id matches this value.
     */
    private String currentWxPayId = "";
    private String introduce = "";
    /**
     * Created while the activity is constructed, so it posts to that thread's looper. alipay uses
     * it to bring the payment result back to the UI.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initView() {
        // FLAG_SECURE stops screenshots and screen recording of this window, and keeps its
        // contents out of the recent-apps preview.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Both ids come from the launching intent and are handed to all three fragments below.
        userId=getIntent().getStringExtra("user_id");
        caseId=getIntent().getStringExtra("case_id");
        tvTitle.setText("疾病报告");
        ivOperate.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_share));

        List<String> titles = new ArrayList<>();
        titles.add("病历详情");
        titles.add("治疗过程");
        titles.add("健康数据");

        List<Fragment> fragments = new ArrayList<>();
        detailFragment = MedicalDetailFragment.newInstance(userId, caseId);
        treatmentFragment = TreatmentFragment.newInstance(userId, caseId);
        healthDataFragment = HealthDataFragment.newInstance(userId, caseId);
        fragments.add(detailFragment);
        fragments.add(treatmentFragment);
        fragments.add(healthDataFragment);

        CommunityViewPagerAdapter adapter = new CommunityViewPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(adapter);
        // A limit of 3 covers both of the other pages, so no fragment is torn down when the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);

        // Draws the not-followed style at once, and hides the button on the viewer's own case,
        // before showUserInfo supplies the real follow state.
        updateFollow();

        //分享
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The WeChat API is registered with the app id here, before the share helpers and wxPay
        // call sendReq on it.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWxApi.registerApp("YOUR_WX_APP_ID");
        // Builds the Weibo auth info with the app key, a redirect URL and the requested scopes. It
        // is registered on mWBAPI, which the Weibo share and onActivityResult use.
        AuthInfo authInfo = new AuthInfo(this,
                "YOUR_WEIBO_APP_KEY",
                "https://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog,invitation_write");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, authInfo);
        mWBAPI.setLoggerEnable(true);
    }

    @Override
    protected MedicalReportPresenter createPresenter() {
        return new MedicalReportPresenter();
    }

    @Override
    protected void loadData() {
        // Starts two independent requests. Their results come back through showUserInfo and
        // through getDataSuccess or getDataError.
        mPresenter.getUserInfo(userId);
        mPresenter.getMedicalInfo(caseId);
    }

    /**
     * One handler serves every clickable view and dispatches on the view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_operate, R.id.civ_head, R.id.tv_name, R.id.tv_comment, R.id.ll_follow,
        R.id.tv_buy_case, R.id.fl_zan, R.id.tv_collect, R.id.tv_cai_zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.civ_head:
            case R.id.tv_name:
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;
            case R.id.iv_operate:
                // The shared title and intro come from getDataSuccess if it has already run.
                // Otherwise the default caseName and an empty introduce are sent.
                DialogHelper.showSharePannel(this, new IShareChannelCallback() {
                    @Override
                    public void onChooseShareChannel(ShareChannel shareChannel) {
                        if (shareChannel == ShareChannel.SHARE_QQ) {
                            ShareHelper.shareCaseToQQ(MedicalReportActivity.this, mTencent, mIUiListener, caseId, caseName, introduce, userId);
                        } else if (shareChannel == ShareChannel.SHARE_WX) {
                            ShareHelper.shareCaseToWX(MedicalReportActivity.this, mWxApi, caseId,caseName, introduce, userId);
                        } else if (shareChannel == ShareChannel.SHARE_CIRCLE) {
                            ShareHelper.shareCaseToCircle(MedicalReportActivity.this, mWxApi, caseId,caseName, introduce, userId);
                        } else if (shareChannel == ShareChannel.SHARE_SINA) {
                            ShareHelper.shareCaseToWeiBo(MedicalReportActivity.this, mWBAPI, caseId,caseName, introduce, userId);
                        }
                    }
                });
                break;
            case R.id.ll_follow:
                // The flag changes only in followSuccess and cancelFollowSuccess, so a tap sends
                // the request that matches the last confirmed state.
                if (isFollow) {
                    mPresenter.cancelFollow(userId);
                } else {
                    mPresenter.follow(userId);
                }
                break;
            case R.id.tv_buy_case:
                // price is null before the case loads. A price of zero or less counts as free, so
                // both cases show an error toast instead of the pay dialog.
                if (price != null && price.compareTo(BigDecimal.ZERO) > 0) {
                    DialogHelper.showPayMethodDialog(this, new IPayMethodCallback() {
                        @Override
                        public void onPay(PayMethod payMethod) {
                            // The presenter creates the order and then calls back wxPay or alipay
                            // with the payment data.
                            mPresenter.createOrderBill(caseId, price, payMethod);
                        }
                    });
                } else {
                    ToastUtils.showShort("出现异常");
                }
                break;
            case R.id.fl_zan:
                // Sends the negated flag. isZan itself is updated in zanSuccess once the server
                // confirms.
                mPresenter.zanCase(caseId, !isZan);
                break;
            case R.id.tv_cai_zan:
                mPresenter.caiCase(caseId, !isCai);
                break;
            case R.id.tv_collect:
                mPresenter.collectCase(caseId, !isCollect);
                break;
            case R.id.tv_comment:
                comment();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the "age, from place" line. For example, age 30 with province and city "广东深圳" gives
     * "30岁  来自广东深圳". Age alone gives "30岁", place alone gives "来自广东深圳", and neither gives an empty
     * line.
     */
    @Override
    public void showUserInfo(BaseUserInfo data) {
        String pic = "";
        String name = "";
        String addressAge = "";
        if (data != null) {
            pic = CommonHelper.notNull(data.getPortraitUrl());
            name = data.getNickName();
            String age = "";
            if (CommonHelper.isNotEmpty(data.getBirthday())) {
                // Concatenating onto an empty string turns the computed age into text. The age is
                // left empty when there is no birthday.
                age = age + TimeHelper.getAge(TimeUtils.string2Date(CommonHelper.notNull(data.getBirthday())));
            }
            String address = CommonHelper.notNull(data.getProvince())
                    + CommonHelper.notNull(data.getCity());
            if (CommonHelper.isNotEmpty(age)) {
                if (CommonHelper.isNotEmpty(address)) {
                    addressAge = age + "岁  来自" + address;
                } else {
                    addressAge = age + "岁";
                }
            } else {
                if (CommonHelper.isNotEmpty(address)) {
                    addressAge = "来自" + address;
                } else {
                    addressAge = "";
                }
            }
        }
        // With null data, an empty picture URL, name and line are shown, and isFollow keeps its
        // previous value.
        GlideEngine.createGlideEngine().loadCircleHeadIcon(this, pic, civHead);
        tvName.setText(name);
        tvAgeAddress.setText(addressAge);
        if (data != null) {
            // Gender 0 shows the woman icon. Any other value shows the man icon.
            if (data.getGender() == 0) {
                ivSex.setImageDrawable(ContextCompat.getDrawable(MedicalReportActivity.this, R.drawable.ic_woman));
            } else {
                ivSex.setImageDrawable(ContextCompat.getDrawable(MedicalReportActivity.this, R.drawable.ic_man));
            }

            isFollow = data.isAttentiond();
        }
        updateFollow();
    }

    @Override
    public void collectSuccess(boolean collect) {
        if (collect) {
            ToastUtils.showShort("收藏成功");
        } else {
            ToastUtils.showShort("取消收藏成功");
        }
        // The state is stored before updateCollect, which reads isCollect to choose the colour and
        // icon.
        isCollect = collect;
        updateCollect();
    }

    /**
     * Adjusts the local count instead of reloading it. For example, 5 becomes 6 on a like and goes
     * back to 5 on an unlike.
     */
    @Override
    public void zanSuccess(boolean zan) {
        if (zan) {
            ToastUtils.showShort("点赞成功");
            zanNum++;
        } else {
            ToastUtils.showShort("取消点赞成功");
            zanNum--;
        }
        isZan = zan;
        updateZanCai();
    }

    /**
     * No dislike count is kept, so only the flag and the button styles change.
     */
    @Override
    public void caiSuccess(boolean cai) {
        if (cai) {
            ToastUtils.showShort("踩成功");
        } else {
            ToastUtils.showShort("取消踩成功");
        }
        isCai = cai;
        updateZanCai();
    }

    @Override
    public void getDataSuccess(MedicalInfoEntity data) {
        // The share intro is built first, from the author's profile and the cure text, so sharing
        // can use it straight away.
        introduce = getContent(data.getUserInfo(), data.getCureExperienceContent());
        tvTitle.setText(data.getDiseaseName() + "疾病报告");
        caseName = data.getDiseaseName() + "疾病报告";
        tvDiseaseName.setText(data.getDiseaseName());
        // Only an isCure value of 0 counts as cured. A null or any other value shows "还在治疗".
        boolean isCure = data.getIsCure() != null && data.getIsCure() == 0;
        tvIsCure.setText(isCure ? "已经痊愈" : "还在治疗");
        zanNum = data.getLikeNum();
        isZan = data.isHasSetGood();
        isCai = data.isHasSetBad();
        updateZanCai();
        isCollect = data.isHasCollected();
        updateCollect();
        updateComment(data.getCommentNum());
        price = data.getCasePrice();
        // The paywall rule: own case, missing price or price at or below zero unlocks everything.
        // Otherwise a buy status of 1 unlocks, and any other status blurs all three tabs and shows
        // the buy button.
        if (userId.equals(SPDataManager.getUserID()) || price==null || price.compareTo(BigDecimal.ZERO) <= 0) {
            //是自己的病例，或者免费
            detailFragment.setBlur(false);
            treatmentFragment.setBlur(false);
            healthDataFragment.setBlur(false);
            tvBuyCase.setVisibility(View.GONE);
            rlOperate.setVisibility(View.VISIBLE);
        } else {
            if (data.getBuyStatus() == 1) {
                //已经购买过
                detailFragment.setBlur(false);
                treatmentFragment.setBlur(false);
                healthDataFragment.setBlur(false);
                tvBuyCase.setVisibility(View.GONE);
                rlOperate.setVisibility(View.VISIBLE);
            } else {
                //没购买
                detailFragment.setBlur(true);
                treatmentFragment.setBlur(true);
                healthDataFragment.setBlur(true);
                tvBuyCase.setVisibility(View.VISIBLE);
                // setScale(2) pads the price to two decimals. For example, 19.9 shows as "¥19.90
                // 购买病历报告".
                tvBuyCase.setText("¥" + price.setScale(2).toString() + " 购买病历报告");
                // The operate bar stays hidden until the case is unlocked here or in onPaySuccess.
                rlOperate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The count is stored so that comment() can pass it to the comment sheet. Zero or less shows
     * just "评论".
     */
    private void updateComment(int newNum) {
        commentCount = newNum;
        if (commentCount > 0) {
            tvComment.setText("评论 " + commentCount);
        } else {
            tvComment.setText("评论");
        }
    }

    /**
     * A failed case load shows the message and closes the screen.
     */
    @Override
    public void getDataError(String msg) {
        ToastUtils.showShort(msg);
        finish();
    }

    /**
     * data is a JSON string. A response without a "retcode" key is treated as a payment order and
     * sent to WeChat as a PayReq. A response with one shows its retmsg instead.
     */
    @Override
    public void wxPay(String data) {
        LogUtils.i(data);
        try {
            JSONObject json = new JSONObject(data);
            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                // Stores the prepay id so that the later wechat PaySuccessEvent can be matched to
                // this order.
                currentWxPayId = json.getString("prepayid");
                req.prepayId = currentWxPayId;
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                mWxApi.sendReq(req);
            } else {
                Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                ToastUtils.showShort(json.getString("retmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("PAY_GET", "异常：" + e.getMessage());
            ToastUtils.showShort("异常：" + e.getMessage());
        }
    }

    @Override
    public void alipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result is
        // posted back through mHandler because the UI can only be changed on the main thread.
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MedicalReportActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("ThirdUtil", "Ali支付=" + result);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PayResult payResult = new PayResult(result);
                        String resultStatus = payResult.getResultStatus();
                        // Only the status "9000" leads to onPaySuccess. The unlock is then called
                        // directly with an "alipay" event rather than posted through EventBus.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            onPaySuccess(new PaySuccessEvent("alipay"));
                        } else {
                            ToastUtils.showShort("支付失败");
                        }
                    }
                });
            }
        };
        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Runs on the main thread. It handles PaySuccessEvents and the direct call from alipay. Alipay
     * events unlock at once, wechat events unlock only when their pay id matches currentWxPayId,
     * and other pay types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        if (event.getPayType().equals("alipay")) {
            ToastUtils.showShort("支付成功");
            detailFragment.setBlur(false);
            treatmentFragment.setBlur(false);
            healthDataFragment.setBlur(false);
            tvBuyCase.setVisibility(View.GONE);
            rlOperate.setVisibility(View.VISIBLE);
        } else if (event.getPayType().equals("wechat")) {
            if (event.getPayId().equals(currentWxPayId)) {
                ToastUtils.showShort("支付成功");
                detailFragment.setBlur(false);
                treatmentFragment.setBlur(false);
                healthDataFragment.setBlur(false);
                tvBuyCase.setVisibility(View.GONE);
                rlOperate.setVisibility(View.VISIBLE);
            }
        }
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

    /**
     * Replaced by a new sheet on every comment() call.
     */
    BottomSheetCommentFragment fullBottomSheetFragment;

    public void comment() {
        fullBottomSheetFragment = new BottomSheetCommentFragment();
        // Passes the case id, the constant 2 and the current comment count to the sheet.
        fullBottomSheetFragment.setArticleId(caseId, 2, commentCount);
        fullBottomSheetFragment.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Visibility depends only on whether the case is the viewer's own. The style is applied even
     * when the button is hidden, so it is already correct if the button is shown later.
     */
    private void updateFollow() {
        //是否是自己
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

    /**
     * Three states. Liked shows only the blue like frame, disliked shows only the dislike button,
     * and neither shows both in gray. If both flags were set, the liked state would win because it
     * is checked first.
     */
    private void updateZanCai() {
        tvZan.setText("赞同 " + zanNum);
        if (isZan) {
            flZan.setVisibility(View.VISIBLE);
            tvCaiZan.setVisibility(View.GONE);
            flZan.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shape_corner5_blue));
            tvZan.setTextColor(0xffffffff);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_angel_white);
            // setCompoundDrawables uses the bounds already set on the drawable, so the icon is
            // sized to 11dp by 11dp before it is attached.
            drawable.setBounds(0, 0, ConvertUtils.dp2px(11), ConvertUtils.dp2px(11));
            tvZan.setCompoundDrawables(drawable, null, null, null);
        } else if (isCai) {
            flZan.setVisibility(View.GONE);
            tvCaiZan.setVisibility(View.VISIBLE);
            tvCaiZan.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_no_zan_blue));
        } else {
            flZan.setVisibility(View.VISIBLE);
            tvCaiZan.setVisibility(View.VISIBLE);
            tvZan.setTextColor(Color.parseColor("#999999"));
            flZan.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_shape_corner5_gray));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_angel_gray);
            drawable.setBounds(0, 0, ConvertUtils.dp2px(11), ConvertUtils.dp2px(11));
            tvZan.setCompoundDrawables(drawable, null, null, null);
            tvCaiZan.setBackground(ContextCompat.getDrawable(this, R.drawable.ic_no_zan_gray));
        }
    }

    /**
     * The icon is placed above the text at its own intrinsic size. Blue marks a collected case and
     * gray one that is not collected.
     */
    private void updateCollect() {
        if (isCollect) {
            tvCollect.setTextColor(Color.parseColor("#3DCAE8"));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_collect_blue);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
        } else {
            tvCollect.setTextColor(Color.parseColor("#999999"));
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_collect_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Created in initView and passed to the QQ share helper.
     */
    private Tencent mTencent;

    /**
     * Only logs the QQ share outcome. The same listener receives results routed from
     * onActivityResult.
     */
    private IUiListener mIUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            LogUtils.i("onComplete:" + response.toString());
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

    private IWXAPI mWxApi;

    //分享
    private IWBAPI mWBAPI;
    //新浪分享
    private WbShareCallback wbShareCallback = new WbShareCallback() {
        // Only logs the Weibo share outcome. It receives results through doResultIntent in
        // onActivityResult.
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
            LogUtils.i("onCancel:" + "wbbbb");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10100 is forwarded to the QQ SDK. Every result, including that one, is
        // also passed to the Weibo API.
        if (requestCode == 10100) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        mWBAPI.doResultIntent(data, wbShareCallback);
    }

    /**
     * Builds the share intro text. It adds the sex text, then ", age岁" if there is a birthday,
     * then ", 居住在city。" using the profile city or else the location city, then the story, then "，"
     * and the cure text. For example, age 30 with no city or story and cure text X gives the sex
     * text plus "，30岁，X". A null user leaves only the cure part.
     */
    private String getContent(BaseUserInfo user, String cureExperienceContent){
        StringBuilder stringBuilder=new StringBuilder();
        if (user!=null){
            stringBuilder.append(ArrayHelper.getSex(user.getGender()));
            if (CommonHelper.isNotEmpty(user.getBirthday())) {
                stringBuilder.append("，");
                stringBuilder.append(TimeHelper.getAge(TimeUtils.string2Date(user.getBirthday())));
                stringBuilder.append("岁");
            }
            if (CommonHelper.isNotEmpty(user.getCity())) {
                stringBuilder.append("，居住在");
                stringBuilder.append(user.getCity());
                stringBuilder.append("。");
            }else if (user.getLocation()!=null&&CommonHelper.isNotEmpty(user.getLocation().getCity())){
                stringBuilder.append("，居住在");
                stringBuilder.append(user.getLocation().getCity());
                stringBuilder.append("。");
            }
            if (CommonHelper.isNotEmpty(user.getMystory())){
                stringBuilder.append(user.getMystory());
            }
        }
        if (CommonHelper.isNotEmpty(cureExperienceContent)){
            stringBuilder.append("，");
            stringBuilder.append(CommonHelper.notNull(cureExperienceContent));
        }
        return stringBuilder.toString();
    }

}
