/*
 * Tests the follow lists. These are the followers of another user, reached from that user's
 * homepage, and the signed-in user's own follows, with unfollow and paging. They also include the
 * followed columns and topics tabs of the my-follow screen. Each test seeds users with users()
 * from PersonalCenterTest and edits the follow or article stores directly. It then opens a screen
 * through Robolectric and waits for rows by their text. Button results are checked through the
 * latest toast and in the backend stores.
 */
package com.soltevio.wanzhongyixin.ui.person.myfollow;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.ArticleStore;
import backend.FollowStore;
import backend.Store;

import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.row;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.me;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.open;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.other;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.tab;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.text;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FollowListTest extends AppTest {

    /**
     * Reads the label of the follow button in the row showing name. row must already return a
     * non-null view here.
     */
    private static String follow(RecyclerView list, String name) {
        return ((TextView) row(list, name).findViewById(R.id.tv_follow)).getText().toString();
    }

    @Test
    public void followAFollowerOfAnotherUser() {
        users();
        Store.User fan;
        // Users are added while holding the backend's monitor, as every addUser call in these
        // tests does.
        synchronized (backend) {
            fan = backend.store().addUser("13800000003", "secret3");
        }
        fan.profile.addProperty("nickName", "小刚");
        FollowStore follows = backend.store(FollowStore.class);
        // The fan follows other, not me, so from me's side the fan's row starts unfollowed. The
        // click below then makes me follow the fan.
        follows.follow(fan.id, other.id);
        PersonalCenterActivity center = open(other);
        // Waiting for the nickname ensures the homepage has loaded before the followers link is
        // clicked.
        waitUntil(() -> "小红".equals(text(center, R.id.tv_nickname)));
        center.findViewById(R.id.tv_follow_me).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();

        FollowUserActivity screen = Robolectric.buildActivity(FollowUserActivity.class, intent).setup().get();
        assertEquals("关注他的人", text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "小刚") != null);
        assertEquals("关注", follow(list, "小刚"));
        row(list, "小刚").findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "关注成功".equals(latestToast()));
        assertTrue(follows.follows(me.id, fan.id));
    }

    @Test
    public void unfollowFromMyFollows() {
        users();
        // Only this one follow exists, so after the unfollow the list is expected to shrink to
        // zero rows.
        backend.store(FollowStore.class).follow(me.id, other.id);
        MyFollowActivity screen = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        RecyclerView list = tab(screen, FriendListFragment.class);
        waitUntil(() -> row(list, "小红") != null);
        assertEquals("已关注", follow(list, "小红"));

        row(list, "小红").findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "操作成功".equals(latestToast()));
        assertFalse(backend.store(FollowStore.class).follows(me.id, other.id));
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void loadingMoreFollowsEnds() {
        users();
        FollowStore follows = backend.store(FollowStore.class);
        // The loop adds 25 users (i from 10 to 34), all followed by me. The two-digit i keeps each
        // phone string the same length and unique.
        for (int i = 10; i < 35; i++) {
            Store.User user;
            synchronized (backend) {
                user = backend.store().addUser("139000000" + i, "secret");
            }
            user.profile.addProperty("nickName", "用户" + i);
            follows.follow(me.id, user.id);
        }
        MyFollowActivity screen = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        RecyclerView list = tab(screen, FriendListFragment.class);
        // The recycler's direct parent is cast to the refresh layout, so this test relies on the
        // layout wrapping the list directly.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // The first load is expected to show 20 of the 25 follows. The state must be back at None
        // before a load more can start.
        waitUntil(() -> list.getAdapter().getItemCount() == 20 && refresh.getState() == RefreshState.None);

        // autoLoadMore returns true when the layout starts loading. The second page should then
        // bring the remaining 5, for 25 in all.
        assertTrue(refresh.autoLoadMore());
        // The wait ends once the layout has left the Loading state, whatever state it settles in.
        waitUntil(() -> list.getAdapter().getItemCount() == 25 && refresh.getState() != RefreshState.Loading);
    }

    @Test
    public void failedUnfollowShowsToast() {
        users();
        FollowStore follows = backend.store(FollowStore.class);
        follows.follow(me.id, other.id);
        MyFollowActivity screen = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        RecyclerView list = tab(screen, FriendListFragment.class);
        waitUntil(() -> row(list, "小红") != null);
        // Clearing every follow after the row is shown makes the unfollow request fail while the
        // list still shows the row.
        follows.follows.clear();

        row(list, "小红").findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "操作失败".equals(latestToast()));
        // A failed unfollow must leave the row in place.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void columnsIFollow() {
        users();
        ArticleStore store = backend.store(ArticleStore.class);
        // Only the column at index 1 gets me as a follower. The null check below confirms that
        // another seeded column stays out of the list.
        store.columns.get(1).followers.add(me.id);
        MyFollowActivity screen = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        RecyclerView list = tab(screen, ColumnListFragment.class);
        waitUntil(() -> row(list, "控糖生活") != null);
        assertNull(row(list, "呼吸科医生说"));
    }

    @Test
    public void topicsIFollow() {
        users();
        // Only topic "702" gets me as a follower, so the tab should hold exactly one row.
        backend.store(ArticleStore.class).topics.get("702").followers.add(me.id);
        MyFollowActivity screen = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        RecyclerView list = tab(screen, TopicListFragment.class);
        waitUntil(() -> row(list, "糖尿病饮食") != null);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
