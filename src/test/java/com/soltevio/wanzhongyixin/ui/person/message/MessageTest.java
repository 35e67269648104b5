/*
 * Tests the message centre against the in-process backend. Before each test, a friend named 小明
 * sends the signed-in user one like, one follow and one comment notice in MessageStore.
 * openMessages opens the overview and waits for the follow line. openList taps one of its rows,
 * checks which list screen was started and builds that screen from the intent, waiting for its
 * rows. Each list test then waits until the backend records the message of that type as read by
 * the user.
 */
package com.soltevio.wanzhongyixin.ui.person.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.MessageStore;
import backend.Store;

import static backend.Backend.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    /**
     * The signed-in user, whose id the store's readBy sets are checked against.
     */
    private Store.User me;
    /**
     * The message store the notices are written to and read back from for the read checks.
     */
    private MessageStore messages;

    @Before
    public void messagesFromAFriend() {
        me = loggedIn("13800000001", "secret1");
        Store.User friend = backend.store().addUser("13800000002", "secret2");
        friend.profile.addProperty("nickName", "小明");
        messages = backend.store(MessageStore.class);
        // The like and comment notices refer to article a1 and carry its title; the follow notice
        // has no article and no data.
        messages.notify(me.id, MessageStore.LIKE, friend.id, 1, "a1", json("title", "我的抗癌日记", "like", 3));
        messages.notify(me.id, MessageStore.FOLLOW, friend.id, 0, null, null);
        messages.notify(me.id, MessageStore.COMMENT, friend.id, 1, "a1", json("title", "我的抗癌日记", "content", "写得真好"));
    }

    private MessageActivity openMessages() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The overview loads in the background, so the test waits for the friend's name with the
        // follow phrase.
        waitUntil(() -> "小明关注了你".equals(text(activity, R.id.tv_follow_msg)));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a row of the overview; returns the list screen it opens, once its rows are bound. */
    private Activity openList(int row, Class<? extends Activity> screen) {
        MessageActivity overview = openMessages();
        click(overview, row);
        // Takes the intent the row click started, which must name the expected list screen.
        Intent next = shadowOf(overview).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(screen, next).setup().get();
        RecyclerView recycler = list.findViewById(R.id.recycler_view);
        // The list loads through SmartRefreshLayout's auto refresh, which runs on a delay.
        waitUntil(() -> {
            // Each try advances the main looper by 100 ms, so the delayed refresh gets its turn.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return recycler.getChildCount() > 0;
        });
        return list;
    }

    @Test
    public void overviewShowsUnreadAndMarksAllRead() {
        MessageActivity activity = openMessages();
        // No system notice is seeded in @Before, so this welcome text comes from the backend
        // itself.
        String welcome = "欢迎使用万众医心，完善资料后可获得更精准的推荐";
        // the counts and each type's latest message are loads of their own, answered in any order
        waitUntil(() -> activity.findViewById(R.id.tv_comment_num).getVisibility() == View.VISIBLE
                && welcome.equals(text(activity, R.id.tv_system_msg)));
        // Like and system each have one unread message, shown as 1.
        assertEquals("1", text(activity, R.id.tv_zan_num));
        assertEquals("1", text(activity, R.id.tv_system_num));

        click(activity, R.id.tv_read_all);
        waitUntil(() -> activity.findViewById(R.id.tv_zan_num).getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_system_num).getVisibility());
        // Every message that of(me.id, -1) returns must now list the user as a reader.
        for (MessageStore.Msg msg : messages.of(me.id, -1)) assertTrue(msg.readBy.contains(me.id));
    }

    @Test
    public void likeMessages() {
        Activity list = openList(R.id.rl_zan, ZanMsgActivity.class);
        assertEquals("小明", text(list, R.id.tv_user_name));
        assertEquals("我的抗癌日记", text(list, R.id.tv_msg_content));
        // Opening the list is what marks the message read, recorded in readBy.
        waitUntil(() -> messages.of(me.id, MessageStore.LIKE).get(0).readBy.contains(me.id));
    }

    @Test
    public void followerMessages() {
        Activity list = openList(R.id.rl_follow, FollowMsgActivity.class);
        assertEquals("小明", text(list, R.id.tv_user_name));
        waitUntil(() -> messages.of(me.id, MessageStore.FOLLOW).get(0).readBy.contains(me.id));
    }

    @Test
    public void commentMessages() {
        Activity list = openList(R.id.rl_comment, CommentMsgActivity.class);
        assertEquals("写得真好", text(list, R.id.tv_comment));
        waitUntil(() -> messages.of(me.id, MessageStore.COMMENT).get(0).readBy.contains(me.id));
    }

    @Test
    public void systemNotices() {
        Activity list = openList(R.id.rl_system, SystemMsgActivity.class);
        assertEquals("欢迎使用万众医心，完善资料后可获得更精准的推荐", text(list, R.id.tv_msg_content));
        waitUntil(() -> messages.of(me.id, MessageStore.SYSTEM).get(0).readBy.contains(me.id));
    }

    /** A click, then the main looper idles so ButterKnife's click debounce is reset. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
