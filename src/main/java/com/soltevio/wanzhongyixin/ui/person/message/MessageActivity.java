package com.soltevio.wanzhongyixin.ui.person.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.MvpBaseActivity;
import com.soltevio.wanzhongyixin.entity.BaseUserInfo;
import com.soltevio.wanzhongyixin.entity.MsgContent;
import com.soltevio.wanzhongyixin.entity.MsgCountEntity;
import com.soltevio.wanzhongyixin.entity.RecordsListEntity;
import com.soltevio.wanzhongyixin.helper.CommonHelper;
import com.soltevio.wanzhongyixin.helper.TimeHelper;

/**
 * @描述 我的消息
 */
public class MessageActivity extends MvpBaseActivity<MsgPresenter> implements IMsgView {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.tv_zan_msg)
    TextView tvZanMsg;
    @BindView(R.id.tv_zan_time)
    TextView tvZanTime;
    @BindView(R.id.rl_zan)
    RelativeLayout rlZan;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_follow_msg)
    TextView tvFollowMsg;
    @BindView(R.id.tv_follow_time)
    TextView tvFollowTime;
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_comment_msg)
    TextView tvCommentMsg;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.tv_system_num)
    TextView tvSystemNum;
    @BindView(R.id.tv_system_msg)
    TextView tvSystemMsg;
    @BindView(R.id.tv_system_time)
    TextView tvSystemTime;
    @BindView(R.id.rl_system)
    RelativeLayout rlSystem;

    @Override
    protected Object getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息");
    }

    @Override
    protected MsgPresenter createPresenter() {
        return new MsgPresenter();
    }

    @Override
    protected void loadData() {
        mPresenter.getMsgCount();
        mPresenter.getMsg(0, 1);
        mPresenter.getMsg(1, 1);
        mPresenter.getMsg(2, 1);
        mPresenter.getMsg(3, 1);
    }

    @OnClick({R.id.iv_back, R.id.rl_zan, R.id.rl_follow, R.id.rl_comment, R.id.rl_system, R.id.tv_read_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_zan:
                mPresenter.readTypeMsg(1);
                updateMsgNum(0, 1);
                startActivity(ZanMsgActivity.class);
                break;
            case R.id.rl_follow:
                mPresenter.readTypeMsg(2);
                updateMsgNum(0, 2);
                startActivity(FollowMsgActivity.class);
                break;
            case R.id.rl_comment:
                mPresenter.readTypeMsg(3);
                updateMsgNum(0, 3);
                startActivity(CommentMsgActivity.class);
                break;
            case R.id.rl_system:
                mPresenter.readTypeMsg(0);
                updateMsgNum(0, 0);
                startActivity(SystemMsgActivity.class);
                break;
            case R.id.tv_read_all:
                mPresenter.readAllMsg();
                break;
            default:
                break;
        }
    }

    @Override
    public void getMsgError(String msg, int type, int page) {
        ToastUtils.showShort(msg);
        updateMsgNum(0, type);
    }

    @Override
    public void getMsgSuccess(RecordsListEntity<MsgContent> data, int type, int page) {
        if (data == null) {
            getMsgError("获取数据失败", type, page);
        } else {
            if (data.getRecords() == null || data.getRecords().size() <= 0) {
                updateMsgContent(null, type);
            } else {
                updateMsgContent(data.getRecords().get(0), type);
            }
        }
    }

    @Override
    public void readAllMsgSuccess() {
        //刷新消息数量
        updateMsgNum(0, 0);
        updateMsgNum(0, 1);
        updateMsgNum(0, 2);
        updateMsgNum(0, 3);
    }

    @Override
    public void showMsgCount(MsgCountEntity data) {
        if (data != null) {
            updateMsgNum(data.getSysUnread(), 0);
            updateMsgNum(data.getGoodUnread(), 1);
            updateMsgNum(data.getAttentionUnread(), 2);
            updateMsgNum(data.getCommentUnread(), 3);
        }
    }

    private void updateMsgContent(MsgContent msgContent, int type) {
        if (msgContent == null) {
            if (type == 0) {
                tvSystemMsg.setText("");
                tvSystemTime.setText("");
            } else if (type == 1) {
                tvZanMsg.setText("");
                tvZanTime.setText("");
            } else if (type == 2) {
                tvFollowMsg.setText("");
                tvFollowTime.setText("");
            } else if (type == 3) {
                tvCommentMsg.setText("");
                tvCommentTime.setText("");
            }
        } else {
            BaseUserInfo userInfo = msgContent.getUserInfo();
            String userName = "";
            if (userInfo != null) {
                userName = CommonHelper.notNull(userInfo.getNickName());
            }
            if (type == 0) {
                //系统通知
                if (msgContent != null) {
                    tvSystemMsg.setText(CommonHelper.notNull(msgContent.getContent()));
                    tvSystemTime.setText(TimeHelper.getYMD(msgContent.getCreateDate()));
                } else {
                    tvSystemMsg.setText("");
                    tvSystemTime.setText("");
                }
            } else if (type == 1) {
                //获赞
                if (msgContent != null) {
                    tvZanMsg.setText(userName + CommonHelper.getZanMsgTargetType(msgContent.getTargetType()));
                    tvZanTime.setText(TimeHelper.getYMD(msgContent.getCreateDate()));
                } else {
                    tvZanMsg.setText("");
                    tvZanTime.setText("");
                }
            } else if (type == 2) {
                //关注
                if (msgContent != null) {
                    tvFollowMsg.setText(userName + "关注了你");
                    tvFollowTime.setText(TimeHelper.getYMD(msgContent.getCreateDate()));
                } else {
                    tvFollowMsg.setText("");
                    tvFollowTime.setText("");
                }
            } else if (type == 3) {
                //评论
                if (msgContent != null) {
                    tvCommentMsg.setText(userName + CommonHelper.getCommentMsgTargetType(msgContent.getTargetType()));
                    tvCommentTime.setText(TimeHelper.getYMD(msgContent.getCreateDate()));
                } else {
                    tvCommentMsg.setText("");
                    tvCommentTime.setText("");
                }
            }
        }
    }

    private void updateMsgNum(int total, int type) {
        if (type == 0) {
            //系统通知
            if (total > 0) {
                tvSystemNum.setVisibility(View.VISIBLE);
                tvSystemNum.setText("" + total);
            } else {
                tvSystemNum.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            //获赞
            if (total > 0) {
                tvZanNum.setVisibility(View.VISIBLE);
                tvZanNum.setText("" + total);
            } else {
                tvZanNum.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            //关注
            if (total > 0) {
                tvFollowNum.setVisibility(View.VISIBLE);
                tvFollowNum.setText("" + total);
            } else {
                tvFollowNum.setVisibility(View.GONE);
            }
        } else if (type == 3) {
            //评论
            if (total > 0) {
                tvCommentNum.setVisibility(View.VISIBLE);
                tvCommentNum.setText("" + total);
            } else {
                tvCommentNum.setVisibility(View.GONE);
            }
        }
    }
}
