/*
 * Tests the tabs of the personal homepage: posts, circle moods with likes and comments, medical
 * records and articles. Each test seeds data directly into the backend stores, opens the homepage
 * for a user, picks a tab by fragment type and waits for a row by its text. Clicks are checked
 * through backend state, shown text, the latest toast, or the intent that started() describes.
 * started() needs the screen field, which circle or open sets first.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.PersonalCircleAdapter;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailTest;
import com.soltevio.wanzhongyixin.ui.dynamic.detail.DynamicSymptomDetailActivity;
import com.soltevio.wanzhongyixin.ui.main.MainScreens;
import com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.ArticleStore;
import backend.CommentStore;
import backend.DynamicStore;
import backend.MedicalStore;

import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.row;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.me;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.open;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.other;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.tab;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalTabsTest extends AppTest {

    /**
     * The homepage under test, kept so started() can read that activity's next started intent.
     */
    private PersonalCenterActivity screen;

    /**
     * Opens other's homepage on the circle tab and returns its list once the mood's content is
     * shown. It also sets screen.
     */
    private RecyclerView circle(DynamicStore.Mood mood) {
        screen = open(other);
        RecyclerView list = tab(screen, PersonalCircleFragment.class);
        waitUntil(() -> row(list, mood.sfcContent) != null);
        return list;
    }

    private void send(String text) {
        // Writes into the most recently shown dialog, so it must follow the click that opened the
        // comment dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    private String started() {
        // Joins the class name with the "id", "case_id" and "article_id" extras into one string.
        // Absent extras appear as null, so one assertion checks which extras are set. For example,
        // a post intent with only "id" gives the class name, the id, then null null.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent.getComponent().getClassName() + " " + intent.getStringExtra("id") + " "
                + intent.getStringExtra("case_id") + " " + intent.getStringExtra("article_id");
    }

    @Test
    public void postsTabOpensAPost() {
        users();
        // The post's symptom JSON names one symptom. The list shows it with a trailing space, so
        // the row is matched by that exact text.
        DynamicStore.Post post = backend.store(DynamicStore.class).add(other.id, 16, "case1", "{\"1\":[\"头晕\"]}");
        screen = open(other);
        RecyclerView list = tab(screen, PersonalDynamicFragment.class);
        waitUntil(() -> row(list, "头晕 ") != null);

        row(list, "头晕 ").performClick();
        assertEquals(DynamicSymptomDetailActivity.class.getName() + " " + post.id + " null null", started());
    }

    @Test
    public void circleLikeThenUnlike() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        RecyclerView list = circle(mood);

        row(list, "今天不错").findViewById(R.id.ll_zan).performClick();
        // The like is checked both in the mood's ups set and in the shown count, which goes from 0
        // to 1. The wait ends only when the backend and the view agree.
        waitUntil(() -> mood.ups.contains(me.id) && "1".contentEquals(((TextView) row(list, "今天不错").findViewById(R.id.tv_zan)).getText()));

        row(list, "今天不错").findViewById(R.id.ll_zan).performClick();
        // The second click removes the like, and the count returns to 0.
        waitUntil(() -> "0".contentEquals(((TextView) row(list, "今天不错").findViewById(R.id.tv_zan)).getText()));
        assertFalse(mood.ups.contains(me.id));
    }

    @Test
    public void failedLikeShowsToast() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        RecyclerView list = circle(mood);
        // Removing the mood from the store after it is shown makes the like request fail.
        backend.store(DynamicStore.class).moods.remove(mood);

        row(list, "今天不错").findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> "操作失败".equals(latestToast()));
    }

    @Test
    public void circleCommentThenReply() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        RecyclerView list = circle(mood);
        CommentStore comments = backend.store(CommentStore.class);

        row(list, "今天不错").findViewById(R.id.iv_comment).performClick();
        send("加油");
        // Comments are counted by type 3 and the mood id. The wait also requires the comment to be
        // shown in the row's comment area.
        waitUntil(() -> comments.count(3, mood.id) == 1 && MainScreens.showsPart(row(list, "今天不错"), "加油"));

        ViewGroup thread = row(list, "今天不错").findViewById(R.id.comment_view);
        // Clicking the first entry in the thread opens a reply to that comment. Its author is me,
        // from the comment just sent.
        thread.getChildAt(0).performClick();
        send("谢谢");
        waitUntil(() -> comments.count(3, mood.id) == 2);
        // The reply is expected at index 0, ahead of the earlier comment.
        CommentStore.Comment reply = comments.of(3, mood.id).get(0);
        assertEquals("谢谢", reply.content);
        // toUserId is me because the replied-to comment was written by me.
        assertEquals(me.id, reply.toUserId);
    }

    @Test
    public void firstCommentOnACircleWithNoCommentListShows() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        RecyclerView list = circle(mood);
        ((PersonalCircleAdapter) list.getAdapter()).getData().get(0).setComment(null);

        row(list, "今天不错").findViewById(R.id.iv_comment).performClick();
        send("加油");
        waitUntil(() -> MainScreens.showsPart(row(list, "今天不错"), "加油"));
    }

    @Test
    public void failedReplyShowsToast() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        // other writes the existing comment that the reply below answers.
        MainScreens.comment(backend, 3, mood.id, other, "谢谢关心");
        RecyclerView list = circle(mood);
        // Removing other from the users after the list has loaded makes the reply to other's
        // comment fail.
        synchronized (backend) {
            backend.store().users.remove(other.id);
        }

        ViewGroup thread = row(list, "今天不错").findViewById(R.id.comment_view);
        thread.getChildAt(0).performClick();
        send("不客气");
        waitUntil(() -> "评论失败".equals(latestToast()));
    }

    @Test
    public void myRecordsTabOpensAReport() {
        users();
        MedicalStore.Record record = MedicalTests.record(backend, me, "5");
        screen = open(me);
        RecyclerView list = tab(screen, PersonalMedicalFragment.class);
        View parent = list;
        while (!(parent instanceof SmartRefreshLayout)) parent = (View) parent.getParent();
        SmartRefreshLayout refresh = (SmartRefreshLayout) parent;
        // Waiting for state None ensures the first load has finished before a load more is
        // requested.
        waitUntil(() -> row(list, "2型糖尿病报告") != null && refresh.getState() == RefreshState.None);

        // The list comes whole: loading more ends at once and leaves it as it was.
        assertTrue(refresh.autoLoadMore());
        waitUntil(() -> row(list, "2型糖尿病报告") != null && refresh.getState() == RefreshState.None);
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, "2型糖尿病报告").performClick();
        // A record row opens the report with only "case_id" set.
        assertEquals(MedicalReportActivity.class.getName() + " null " + record.id + " null", started());
    }

    @Test
    public void articlesTabOpensAnArticle() {
        users();
        // The seeded article is created for other, so it belongs in other's articles tab.
        ArticleStore.Article a = ArticleDetailTest.article(other);
        screen = open(other);
        RecyclerView list = tab(screen, PersonalArticleFragment.class);
        waitUntil(() -> row(list, a.title) != null);

        View found = row(list, a.title);
        assertNotNull(found);
        found.performClick();
        // Article rows pass the id only as "article_id".
        assertEquals(ArticleDetailActivity.class.getName() + " null null " + a.id, started());
    }
}
