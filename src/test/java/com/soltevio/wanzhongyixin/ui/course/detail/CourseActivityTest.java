/*
 * Drives the course detail screen under Robolectric against the test backend from AppTest. Each
 * test signs in one user, opens CourseActivity with a course id extra and waits for the detail to
 * load, then clicks views and checks both the screen text and the backend stores. Course 811 is
 * the paid course with three opened lessons. Course 812 is used for bookmarking, following its
 * speaker and sharing.
 */
package com.soltevio.wanzhongyixin.ui.course.detail;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.course.sdudy.CourseStudyActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.CourseStore;
import backend.FollowStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseActivityTest extends AppTest {

    /**
     * Set before every test by signIn; its id keys the purchase, bookmark and follow lookups in
     * the stores.
     */
    private Store.User me;

    @Before
    public void signIn() {
        me = loggedIn("13800000001", "secret1");
    }

    /** CourseActivity as the course lists open it (extra id), once its detail is shown. */
    private CourseActivity open(String id) {
        // The screen reads its course from the "id" extra, so the intent needs no component:
        // Robolectric builds the activity class directly.
        Intent intent = new Intent().putExtra("id", id);
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        // The detail arrives asynchronously. Waiting for both a non-empty name and at least one
        // lesson row means the synopsis and the list are bound before any assertion runs.
        waitUntil(() -> text(activity, R.id.tv_name).length() > 0 && lessons(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static String text(CourseActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static RecyclerView lessons(CourseActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Fetched from the backend on each call rather than kept in a field, so each check reads the
     * store's current bills and purchases.
     */
    private CourseStore courses() {
        return backend.store(CourseStore.class);
    }

    @Test
    public void showsSynopsisLessonsAndSpeaker() {
        CourseActivity activity = open("811");
        assertEquals("哮喘日常管理", text(activity, R.id.tv_name));
        assertEquals("李明医生", text(activity, R.id.tv_speaker));
        assertEquals("呼吸科主任医师", text(activity, R.id.tv_tag));
        // The count label shows opened lessons against the total, 3 of 5 for course 811; the list
        // below holds only the 3 opened ones.
        assertEquals("已开课3节 | 共5节", text(activity, R.id.tv_class_count));
        assertEquals("￥19.90 购买课程", text(activity, R.id.tv_study_btn));
        assertEquals("从认识哮喘到规范用药，帮助患者做好日常管理。", text(activity, R.id.tv_info));
        assertEquals(3, lessons(activity).getAdapter().getItemCount());
    }

    @Test
    public void buyingStaysUnpaidAndLocked() {
        CourseActivity activity = open("811");
        // Tries to buy twice, once through each payment row, so each row's pay type is recorded on
        // its own bill.
        for (int payRow : new int[]{R.id.ll_pay_wx, R.id.ll_pay_zfb}) {
            activity.findViewById(R.id.tv_study_btn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(payRow).performClick();
            dialog.findViewById(R.id.tv_choose_sure).performClick();
            // The first pass should leave one bill and the second two; waiting on the count keeps
            // the two passes from overlapping.
            int bills = payRow == R.id.ll_pay_wx ? 1 : 2;
            waitUntil(() -> courses().bills.size() == bills);
        }
        waitUntil(() -> "支付失败".equals(latestToast()));
        // Bills are read in the order they were added: index 0 carries the first row's pay type 1
        // and index 1 the second row's 2.
        assertEquals(1, courses().bills.get(0).payType);
        assertEquals(2, courses().bills.get(1).payType);
        assertFalse(courses().isBought(me.id, "811"));
        assertEquals("￥19.90 购买课程", text(activity, R.id.tv_study_btn));

        RecyclerView list = lessons(activity);
        // RecyclerView makes no view holders until it is measured and laid out; the 480x800 layout
        // leaves room for the row at position 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Tapping a lesson of an unbought course only shows the purchase prompt toast; no study
        // screen is started.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("请购买课程", latestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void boughtCourseOpensTheLessons() {
        // Buys directly in the store before opening, so the screen loads the course as already
        // bought and shows the continue label.
        courses().buy(me.id, "811");
        CourseActivity activity = open("811");
        assertEquals("继续学习", text(activity, R.id.tv_study_btn));
        activity.findViewById(R.id.tv_study_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseStudyActivity.class.getName(), next.getComponent().getClassName());
        // The study screen receives the opened lessons as the serializable "list" extra, three for
        // course 811.
        assertEquals(3, ((java.util.List<?>) next.getExtras().getSerializable("list")).size());
    }

    @Test
    public void bookmarkAndUnbookmark() {
        CourseActivity activity = open("812");
        activity.findViewById(R.id.tv_collect).performClick();
        // Each click toggles the bookmark; the label change shows the backend reply has been
        // applied before the store is checked.
        waitUntil(() -> "已收藏".equals(text(activity, R.id.tv_collect)));
        assertEquals("收藏成功", latestToast());
        assertTrue(courses().collected(me.id).contains("812"));

        activity.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "收藏".equals(text(activity, R.id.tv_collect)));
        assertFalse(courses().collected(me.id).contains("812"));
    }

    @Test
    public void followAndUnfollowTheSpeaker() {
        CourseActivity activity = open("812");
        activity.findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "已关注".equals(text(activity, R.id.tv_follow)));
        // Following from the course screen follows the course's speaker, asserted here as id 802
        // for course 812.
        assertTrue(backend.store(FollowStore.class).follows(me.id, "802"));

        activity.findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "关注".equals(text(activity, R.id.tv_follow)));
        assertFalse(backend.store(FollowStore.class).follows(me.id, "802"));
    }

    @Test
    public void shareToWeChat() {
        CourseActivity activity = open("812");
        activity.findViewById(R.id.iv_operate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        // No messaging app is installed under Robolectric, so choosing the share row ends in the
        // not-installed toast.
        assertEquals("您还没有安装微信", latestToast());
    }
}
