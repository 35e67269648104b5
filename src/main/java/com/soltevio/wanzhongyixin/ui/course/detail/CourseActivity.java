/*
 * Shows one course's detail screen and lets the user study, buy, share, collect it or follow its
 * speaker. initView reads the course id from the intent, builds the synopsis and lesson-list tabs
 * and creates the QQ, WeChat and Weibo SDK clients, and loadData asks the presenter for the
 * course. getDataSuccess then fills the header and the shared fields (courserInfo, speakerId,
 * courseName, price, buyType, courseList) that the click handler relies on. The study button
 * branches on buyType: it either opens the pay-method dialog and asks the presenter for an order,
 * or starts CourseStudyActivity. alipay and wxPay take order strings and run the payment, and
 * onPaySuccess switches buyType to bought.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.LogUtils;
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
import com.soltevio.wanzhongyixin.entity.CourseDetailEntity;
import com.soltevio.wanzhongyixin.entity.CourseSubEntity;
import com.soltevio.wanzhongyixin.entity.CourserInfo;
import com.soltevio.wanzhongyixin.entity.event.PaySuccessEvent;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.DialogHelper;
import com.soltevio.wanzhongyixin.helper.GlideEngine;
import com.soltevio.wanzhongyixin.helper.ShareHelper;
import com.soltevio.wanzhongyixin.ui.course.sdudy.CourseStudyActivity;
import com.soltevio.wanzhongyixin.ui.login.PayResult;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程
 */
public class CourseActivity extends MvpBaseActivity<CourseDetailPresenter> implements ICourseDetailView {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.civ_head_icon)
    CircleImageView civHeadIcon;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_speaker)
    TextView tvSpeaker;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_operate)
    ImageView ivTitleRight;
    @BindView(R.id.tv_study_btn)
    TextView tvStudyBtn;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_time_count)
    TextView tvTimeCount;
    @BindView(R.id.tv_class_count)
    TextView tvClassCount;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    private CourseDetailFragment courseDetailFragment;
    private CourseListFragment courseListFragment;
    /**
     * Course id from the "id" intent extra; every presenter call and share link uses it.
     */
    private String id = "";
    /**
     * Starts as 2 (unpaid) and is recomputed in getDataSuccess and onPaySuccess; canPlay and the
     * study button only test whether it equals 2.
     */
    private int buyType = 2;//2未购买  1已购买   0免费
    private String courseName = "";
    /**
     * Lessons from the loaded details; null until they arrive, and handed to CourseStudyActivity
     * as a Serializable extra.
     */
    private List<CourseSubEntity> courseList;
    /**
     * Stays null until getDataSuccess runs, so the study button treats null as "still loading";
     * getSpeaker returns this object.
     */
    private CourserInfo courserInfo;
    /**
     * A null or non-positive price marks the course as free.
     */
    private BigDecimal price;
    /**
     * Prepay id of the last WeChat request; a WeChat success event counts only if its pay id
     * matches this value.
     */
    private String currentWxPayId = "";
    /**
     * Follow and collect flags change only in the presenter success callbacks, so a failed request
     * leaves the button unchanged.
     */
    private boolean isFollow = false;
    private boolean isCollect = false;
    /**
     * Empty until details load; follow clicks are refused while it is empty.
     */
    private String speakerId = "";

    @Override
    protected Object getLayout() {
        return R.layout.activity_sourse;
    }

    @Override
    protected void initView() {
        tvTitle.setText("医路小课堂");
        ivTitleRight.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_share));
        // A missing id finishes the activity, and the return skips the tab and SDK setup.
        id = getIntent().getStringExtra("id");

        if (CommonHelper.isEmpty(id)) {
            finish();
            return;
        }
        // Draws the default uncollected and unfollowed state before any data arrives; speakerId is
        // still empty, so the follow button stays visible.
        updateCollect();
        updateFollow();

        // Titles and fragments are matched by index, so the two lists must stay in the same order.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("课程简介");
        titles.add("课程列表");
        courseDetailFragment = new CourseDetailFragment();

        // The list fragment gets the id up front, while the synopsis fragment only receives its
        // text later through setData.
        courseListFragment = CourseListFragment.newInstance(id);
        fragments.add(courseDetailFragment);
        fragments.add(courseListFragment);

        CommunityViewPagerAdapter adapter = new CommunityViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);

        // These SDK clients are held in fields and reused by the share panel, wxPay and
        // onActivityResult; the WeChat client is registered here before any share or pay request
        // goes through it.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
//        微信
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mWxApi.registerApp("YOUR_WX_APP_ID");
        // Weibo auth takes the app key, the redirect URL and a comma-joined scope list.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth", "email,"
                + "direct_messages_read,"
                + "direct_messages_write,"
                + "friendships_groups_read,"
                + "friendships_groups_write,"
                + "statuses_to_me_read,"
                + "follow_app_official_microblog,"
                + "invitation_write");
        mWBAPI = WBAPIFactory.createWBAPI(this);
        mWBAPI.registerApp(this, authInfo);
        mWBAPI.setLoggerEnable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.iv_back, R.id.iv_operate, R.id.tv_study_btn, R.id.tv_collect, R.id.tv_follow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_operate:
                // Each share channel gets the course id, its name and the speaker id; the name and
                // speaker id are still empty if details have not loaded.
                DialogHelper.showSharePannel(this, new IShareChannelCallback() {
                    @Override
                    public void onChooseShareChannel(ShareChannel shareChannel) {
                        if (shareChannel == ShareChannel.SHARE_QQ) {
                            ShareHelper.shareCourseToQQ(CourseActivity.this, mTencent, mIUiListener, id, courseName, speakerId);
                        } else if (shareChannel == ShareChannel.SHARE_WX) {
                            ShareHelper.shareCourseToWX(CourseActivity.this, mWxApi, id, courseName, speakerId);

                        } else if (shareChannel == ShareChannel.SHARE_CIRCLE) {
                            ShareHelper.shareCourseToCircle(CourseActivity.this, mWxApi, id, courseName, speakerId);
                        } else if (shareChannel == ShareChannel.SHARE_SINA) {
                            ShareHelper.shareCourseToWeiBo(CourseActivity.this, mWBAPI, id, courseName, speakerId);
                        }
                    }
                });
                break;
            case R.id.tv_study_btn:
                /**
                 * 免费课程: 跳转列表页面第一个
                 * 已购买: 跳转播放界面
                 * 付费未购买: 选择支付方式并支付
                 * **/
                if (courserInfo == null) {
                    ToastUtils.showShort("课程信息加载中");
                    return;
                }
                // 2 opens the pay dialog; 0 (free) and 1 (bought) both open the player.
                if (buyType == 2) {//购买课程
                    DialogHelper.showPayMethodDialog(this, new IPayMethodCallback() {
                        @Override
                        public void onPay(PayMethod payMethod) {
                            // Orders the course at the price from the last load, using the chosen
                            // method.
                            mPresenter.createOrderBill(id, price, payMethod);
                        }
                    });
                } else {//已购买   免费
                    Bundle bundle = new Bundle();
                    // The player starts at index 0 of this list and also gets the course info as
                    // "speaker".
                    bundle.putSerializable("list", (Serializable) courseList);
                    bundle.putInt("position", 0);//默认跳转第一个
                    bundle.putSerializable("speaker", getSpeaker());

                    Intent intent = new Intent(this, CourseStudyActivity.class);
                    intent.putExtra("from_flag", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.tv_collect:
                // The request is chosen from the current local flag; the flag itself flips only
                // when the matching success callback runs.
                if (isCollect) {
                    mPresenter.cancelCollectCourse(id);
                } else {
                    mPresenter.collectCourse(id);
                }
                break;
            case R.id.tv_follow:
                if (CommonHelper.isEmpty(speakerId)) {
                    ToastUtils.showShort("获取讲师信息错误");
                    return;
                }
                if (isFollow) {
                    mPresenter.cancelFollow(speakerId);
                } else {
                    mPresenter.follow(speakerId);
                }
                break;
        }
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    protected void loadData() {
        // Starts the detail request that ends in getDataSuccess or getDataError.
        mPresenter.getCourseDetailInfo(id);
    }

    @Override
    public void getDataError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void getDataSuccess(CourseDetailEntity data) {
        if (data != null) {
            // courserInfo is set before the speaker check, so it is already non-null even when a
            // missing speaker then finishes the activity.
            courserInfo = new CourserInfo();
            speakerId = data.getSpeakerId();
            courseName = data.getName();
            tvName.setText(data.getName());
            // With timeLength 12 and learnCount 300 this reads "12课时 · 300次学习".
            tvTimeCount.setText(data.getTimeLength() + "课时 · " + data.getLearnCount() + "次学习");
            // With classCount 3 and allClassCount 10 this reads "已开课3节 | 共10节".
            tvClassCount.setText("已开课" + data.getClassCount() + "节 | 共" + data.getAllClassCount() + "节");
            GlideEngine.createGlideEngine().loadNormalImage(this, data.getCoverImage(), ivCover);

            BaseUserInfo userInfo = data.getSpeakerUser();
            if (userInfo == null) {
                ToastUtils.showShort("讲师信息有误");
                finish();
                return;
            }
            courserInfo.setId(id);
            courserInfo.setCover(data.getCoverImage());
            courserInfo.setSpeakerHeader(userInfo.getPortraitUrl());
            courserInfo.setName(data.getName());
            courserInfo.setSpeakerName(userInfo.getNickName());
            // The same speaker label is shown in the tag view and stored on courserInfo.
            String auth = CommonHelper.getAuth(userInfo.getUserTitles());
            courserInfo.setSpeakerAuth(auth);

            GlideEngine.createGlideEngine().loadCircleHeadIcon(this, userInfo.getPortraitUrl(), civHeadIcon);
            tvSpeaker.setText(userInfo.getNickName());
            tvTag.setText(auth);

            isFollow = userInfo.isAttentiond();
            updateFollow();
            // Only isCollection == 1 counts as collected; every other value shows as not
            // collected.
            isCollect = data.getIsCollection() == 1 ? true : false;
            courserInfo.setCollect(isCollect);
            updateCollect();

            // Price null or ≤ 0 gives 0 and "开始学习"; otherwise buyStatus 1 gives 1 and "继续学习", else
            // 2. Example: price 19.9 with buyStatus 0 gives 2 and "￥19.90 购买课程".
            buyType = 0;
            price = data.getPrice();
            if (price == null || price.compareTo(BigDecimal.ZERO) <= 0) {//免费
                buyType = 0;
                tvStudyBtn.setText("开始学习");
            } else {
                if (data.getBuyStatus() == 1) {//课程已购买
                    buyType = 1;
                    tvStudyBtn.setText("继续学习");
                } else {//未购买
                    buyType = 2;
                    price = data.getPrice();
                    tvStudyBtn.setText("￥" + data.getPrice().setScale(2).toString() + " 购买课程");
                }
            }


            // setData writes straight into the synopsis fragment's bound TextView, so that
            // fragment's view must already exist when the details arrive.
            if (courseDetailFragment != null) {
                courseDetailFragment.setData(data.getSynopsis());
            }
            courseList = data.getClassUserRespList();
            if (courseListFragment != null) {
                // The list fragment receives the same buy state used by the study button.
                courseListFragment.setData(buyType, courseList);
            }
        } else {
            getDataError("数据错误");
        }
    }

    /**
     * These four callbacks only flip the local flag and redraw; they are what makes the next click
     * send the opposite request.
     */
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
    public void collectCourseSuccess() {
        isCollect = true;
        updateCollect();
    }

    @Override
    public void cancelCollectCourseSuccess() {
        isCollect = false;
        updateCollect();
    }


    /**
     * The icon sits above the text; setCompoundDrawables uses the bounds exactly as given, so they
     * are set first, from the intrinsic width and the minimum height.
     */
    private void updateCollect() {
        if (isCollect) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_collect_blue);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setTextColor(Color.parseColor("#3DCAE8"));
            tvCollect.setText("已收藏");
        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_collect_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
            tvCollect.setCompoundDrawables(null, drawable, null, null);
            tvCollect.setTextColor(Color.parseColor("#999999"));
            tvCollect.setText("收藏");
        }
    }

    /**
     * Hides the follow button when the speaker is the logged-in user; an empty speakerId skips
     * that check and shows the follow state.
     */
    private void updateFollow() {
        if (CommonHelper.isNotEmpty(speakerId) && speakerId.equals(SPDataManager.getUserID())) {
            tvFollow.setVisibility(View.GONE);
        } else {
            if (isFollow) {
                tvFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_gray_corner));
                tvFollow.setText("已关注");
            } else {
                tvFollow.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_blue_corner));
                tvFollow.setText("关注");
            }
        }
    }


    /**
     * Returns the whole course info built in getDataSuccess, not only the speaker, and returns
     * null before the load.
     */
    public CourserInfo getSpeaker() {
        return courserInfo;
    }


    //   ---------------------------------------支付  ---------------------------------

    private Handler mHandler = new Handler();

    /**
     * payV2 blocks, so it runs on a new thread; mHandler was created while the activity was built
     * on the main thread, so the result handling it posts can touch views.
     */
    @Override
    public void alipay(final String orderInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask对象
                PayTask alipay = new PayTask(CourseActivity.this);
                // 调用支付接口
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("ThirdUtil", "Ali支付=" + result);

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only status "9000" counts as success and goes through onPaySuccess with
                        // type "alipay"; any other status only shows a failure toast.
                        PayResult payResult = new PayResult(result);
                        String resultInfo = payResult.getResultStatus();
                        if (TextUtils.equals(resultInfo, "9000")) {
                            onPaySuccess(new PaySuccessEvent("alipay"));
                        } else {
                            ToastUtils.showShort("支付失败");
                        }
                    }
                });
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * A "retcode" key in the JSON marks a server error, and its "retmsg" is shown; otherwise each
     * field is copied into a PayReq and sent through the WeChat client. A missing key or malformed
     * JSON throws JSONException and shows its message.
     */
    @Override
    public void wxPay(final String data) {
        LogUtils.i(data);
        try {
            JSONObject json = new JSONObject(data);

            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                // Stored so that a later WeChat success event can be matched against this request.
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

    /**
     * True for free (0) and bought (1) courses.
     */
    public boolean canPlay() {
        //免费或者购买
        return buyType != 2;
    }

    //   --------------------------支付回调 -----------------------------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccess(PaySuccessEvent event) {
        // Handles both the direct Alipay call and main-thread bus events; an "alipay" event is
        // accepted as is, a "wechat" event only with the current prepay id, and any other type is
        // ignored.
        if (event.getPayType().equals("alipay")) {
            ToastUtils.showShort("支付成功");
            buyType = 1;
            tvStudyBtn.setText("开始学习");
        } else if (event.getPayType().equals("wechat") && event.getPayId().equals(currentWxPayId)) {
            ToastUtils.showShort("支付成功");
            buyType = 1;
            tvStudyBtn.setText("开始学习");
        }
    }

    //    ---------------------------------------------分享---------------------------------
    private IWXAPI mWxApi;
    /**
     * The QQ share listener only logs completion, error and cancel.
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

    private Tencent mTencent;
    /**
     * The Weibo share callback only logs its outcome.
     */
    private WbShareCallback wbShareCallback = new WbShareCallback() {
        @Override
        public void onComplete() {
            LogUtils.i("onComplete:wbbbb");
        }

        @Override
        public void onError(com.sina.weibo.sdk.common.UiError uiError) {
            LogUtils.i("onError:wbbbb=" + uiError.errorMessage);
            LogUtils.i("onError:ddddd=" + uiError.errorDetail);

        }

        @Override
        public void onCancel() {
            LogUtils.i("onCancel:wbbbb");
        }
    };

    private IWBAPI mWBAPI;

    /**
     * Results with request code 10100 go to the QQ SDK, and every result, whatever its code, is
     * also passed to the Weibo SDK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10100) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        mWBAPI.doResultIntent(data, wbShareCallback);

    }
}
