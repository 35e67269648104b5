/*
 * Holds the shared fixtures used by the other person-screen tests, and tests the personal homepage
 * itself. Its tests cover profile display, follow and unfollow, a failed follow, an unknown or
 * missing user, and the disease history screen. users() fills the static me and other fields, so
 * any test or helper that reads them must call it first. open, tab, row, text and toasted build
 * screens and find views for the other test classes. row also advances the main looper so that
 * timed work has run before rows are searched.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.FollowStore;
import backend.MessageStore;
import backend.PersonStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCenterTest extends AppTest {

    /**
     * These are static so other test classes can import them. They are null until users() runs and
     * keep their last values until it runs again.
     */
    public static Store.User me;
    public static Store.User other;

    /** Me signed in; other named 小红, with a profile. */
    public static void users() {
        // me is the logged-in account, and other is a second account added to the same backend.
        me = loggedIn("13800000001", "secret1");
        me.profile.addProperty("nickName", "小明");
        synchronized (backend) {
            other = backend.store().addUser("13800000002", "secret2");
        }
        other.profile.addProperty("nickName", "小红");
    }

    /** The homepage of whose, as the app opens it. */
    public static PersonalCenterActivity open(Store.User whose) {
        // The homepage reads its target user from the "user_id" extra.
        // missingUserIdClosesTheScreen covers the case where that extra is absent.
        return Robolectric.buildActivity(PersonalCenterActivity.class, new Intent().putExtra("user_id", whose.id)).setup().get();
    }

    public static String text(FragmentActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The tab's list, shown and loaded. */
    public static RecyclerView tab(FragmentActivity screen, Class<? extends Fragment> type) {
        // The fragment's index in the fragment manager's list is used as the page to select. This
        // relies on that list holding the pager's fragments in page order.
        ViewPager pager = screen.findViewById(R.id.view_pager);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                pager.setCurrentItem(screen.getSupportFragmentManager().getFragments().indexOf(f));
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        // Reached only when no attached fragment has the given type, failing the test with that
        // type's simple name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's row showing text, or null, after the list's timed work (refresh animations) ran. */
    public static View row(RecyclerView list, String text) {
        // Idling 100 ms first lets delayed tasks such as refresh animations finish.
        // MedicalTests.row then does the text lookup and returns null when no row matches.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return MedicalTests.row(list, text);
    }

    /**
     * Scans every toast the application has shown, not just the latest one. It matches the text in
     * the standard android.R.id.message view and skips toasts whose view has no such view.
     */
    public static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView message = toast.getView().findViewById(android.R.id.message);
            if (message != null && text.contentEquals(message.getText())) return true;
        }
        return false;
    }

    @Test
    public void homepageShowsTheUser() {
        users();
        // The profile properties set here are expected back in the header views asserted below.
        other.profile.addProperty("signture", "好好生活");
        other.profile.addProperty("city", "杭州");
        other.profile.addProperty("occupation", "教师");
        backend.store(PersonStore.class).addDisease(other.id, "5", 0, "2020-01-01 00:00:00", "2024-01-01 00:00:00");
        backend.store(FollowStore.class).follow(me.id, other.id);

        PersonalCenterActivity screen = open(other);
        waitUntil(() -> "小红".equals(text(screen, R.id.tv_nickname)));
        assertEquals("好好生活", text(screen, R.id.tv_sign));
        // City and occupation are joined with " · " into one view.
        assertEquals("杭州 · 教师", text(screen, R.id.tv_address_profession));
        assertEquals("2型糖尿病", text(screen, R.id.tv_main_disease));
        // The follower count reads 1, from the follow by me added above.
        assertEquals("1 关注TA的人", text(screen, R.id.tv_follow_me));
        // Because me already follows other, the button starts in the followed state.
        assertEquals("已关注", text(screen, R.id.tv_follow));
    }

    @Test
    public void followThenUnfollow() {
        users();
        PersonalCenterActivity screen = open(other);
        waitUntil(() -> "小红".equals(text(screen, R.id.tv_nickname)));
        FollowStore follows = backend.store(FollowStore.class);

        // ll_follow toggles. The first click follows and the second unfollows, and each is
        // confirmed by the label, the toast and the follow store.
        screen.findViewById(R.id.ll_follow).performClick();
        waitUntil(() -> "已关注".equals(text(screen, R.id.tv_follow)));
        assertEquals("关注成功", latestToast());
        assertTrue(follows.follows(me.id, other.id));
        // Following also leaves a FOLLOW message for other, whose createBy is me.
        assertEquals(me.id, backend.store(MessageStore.class).of(other.id, MessageStore.FOLLOW).get(0).createBy);

        screen.findViewById(R.id.ll_follow).performClick();
        waitUntil(() -> "关注".equals(text(screen, R.id.tv_follow)));
        assertEquals("操作成功", latestToast());
        assertFalse(follows.follows(me.id, other.id));
    }

    @Test
    public void failedFollowShowsToast() {
        users();
        PersonalCenterActivity screen = open(other);
        waitUntil(() -> "小红".equals(text(screen, R.id.tv_nickname)));
        // The follow is added directly in the store after the screen has loaded. The screen
        // therefore still shows the unfollowed label, its follow attempt ends with the failure
        // toast, and the label must stay unchanged.
        backend.store(FollowStore.class).follow(me.id, other.id);

        screen.findViewById(R.id.ll_follow).performClick();
        waitUntil(() -> "关注失败".equals(latestToast()));
        assertEquals("关注", text(screen, R.id.tv_follow));
    }

    @Test
    public void unknownUserClosesTheScreen() {
        users();
        synchronized (backend) {
            // Removing other from the user map makes the id in the intent unknown to the backend.
            backend.store().users.remove(other.id);
        }
        PersonalCenterActivity screen = open(other);
        // Here the screen closes only after the lookup answers, so finishing is awaited rather
        // than asserted at once.
        waitUntil(screen::isFinishing);
        assertEquals("用户不存在", latestToast());
    }

    @Test
    public void missingUserIdClosesTheScreen() {
        users();
        PersonalCenterActivity screen = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // Without a user id, the screen is already finishing when setup returns. The toast is then
        // found through toasted, which searches all shown toasts.
        assertTrue(screen.isFinishing());
        waitUntil(() -> toasted("用户信息出错"));
    }

    @Test
    public void diseaseHistoryFromTheHomepage() {
        users();
        PersonStore diseases = backend.store(PersonStore.class);
        // Two diseases with different ids and dates are added, and the history list must show
        // both.
        diseases.addDisease(other.id, "5", 0, "2020-01-01 00:00:00", "2024-01-01 00:00:00");
        diseases.addDisease(other.id, "3", 1, "2019-03-01 00:00:00", "2019-06-01 00:00:00");
        PersonalCenterActivity center = open(other);
        waitUntil(() -> "小红".equals(text(center, R.id.tv_nickname)));
        center.findViewById(R.id.tv_disease_history).performClick();
        Intent intent = shadowOf(center).getNextStartedActivity();

        DiseaseHistoryActivity screen = Robolectric.buildActivity(DiseaseHistoryActivity.class, intent).setup().get();
        // The history title is expected to carry the user's nickname.
        assertEquals("小红的病史", text(screen, R.id.tv_title));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(row(list, "原发性高血压") != null);
    }

    @Test
    public void diseaseHistoryWithoutIdCloses() {
        users();
        // Built without any extra, so the screen has no id and is expected to be finishing once
        // setup returns.
        DiseaseHistoryActivity screen = Robolectric.buildActivity(DiseaseHistoryActivity.class).setup().get();
        assertTrue(screen.isFinishing());
        waitUntil(() -> toasted("信息错误"));
    }
}
