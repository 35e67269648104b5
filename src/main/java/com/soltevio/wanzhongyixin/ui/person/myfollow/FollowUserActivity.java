/*
 * Hosts a single FriendListFragment for the user id given in the "user_id" extra, and closes at
 * once when that id is missing or empty. The "follow_me" extra chooses between the follower list
 * and the following list. Together with whether the id matches the stored current user id, it
 * picks one of four titles.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.base.BaseActivity;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;

public class FollowUserActivity extends BaseActivity {

    @BindView(R.id.frag_layout_follow_user_container)
    FrameLayout fragLayoutFollowUser;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String userId = "";
    private boolean isFollowMe = false;

    @Override
    protected Object getLayout() {
        return R.layout.activity_follow_user;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("user_id");
        if (TextUtils.isEmpty(userId) || userId.length() < 1) {
            finish();
        } else {
            isFollowMe = getIntent().getBooleanExtra("follow_me", false);
            // The current user's own lists get first-person titles; anyone else's lists get
            // third-person titles.
            if (userId.equals(SPDataManager.getUserID())) {
                if (isFollowMe) {
                    tvTitle.setText("关注我的人");
                }else {
                    tvTitle.setText("我关注的人");
                }
            }else {
                if (isFollowMe) {
                    tvTitle.setText("关注他的人");
                }else {
                    tvTitle.setText("他关注的人");
                }
            }
            // After the activity is recreated, the fragment manager restores the earlier fragment
            // into the container. A new fragment is added only when the container is empty, so two
            // lists are never stacked.
            if (getSupportFragmentManager().findFragmentById(R.id.frag_layout_follow_user_container) == null) {
            FriendListFragment followListFragment = FriendListFragment.newInstance(userId, isFollowMe);
            getSupportFragmentManager().beginTransaction().add(R.id.frag_layout_follow_user_container, followListFragment).commitAllowingStateLoss();
            }
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
