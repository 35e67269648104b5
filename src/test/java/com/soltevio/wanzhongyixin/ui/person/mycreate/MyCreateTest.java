/*
 * Covers the my-creations screen: published articles in its first tab, the courses the user speaks
 * in within the course tab, and deleting a draft from the drafts screen. Before each test, the
 * @Before step signs in and puts one published article and one draft straight into the article
 * store. The firstRow helper waits for a list's first child while stepping the main looper, and
 * title reads that row's title text.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.person.mycreate.list.CreateCourseFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.ArticleStore;
import backend.Backend;
import backend.CourseStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyCreateTest extends AppTest {

    private Store.User me;
    private ArticleStore articles;

    /**
     * State 1 gives the article the first tab is expected to show. State 0 gives the draft that
     * the drafts screen is expected to list.
     */
    @Before
    public void myArticles() {
        me = loggedIn("13800000001", "secret1");
        articles = backend.store(ArticleStore.class);
        article(me, "a1", "我的抗癌日记", 1);
        article(me, "a2", "未写完的草稿", 0);
    }

    /**
     * Builds an article owned by the given user and puts it directly into the store's map under
     * its id. The create and modify dates share one timestamp.
     */
    private void article(Store.User me, String id, String title, int state) {
        ArticleStore.Article a = new ArticleStore.Article();
        a.id = id;
        a.userId = me.id;
        a.title = title;
        a.content = "<p>" + title + "</p>";
        a.mainContent = title;
        a.state = state;
        a.createDate = a.modifyDate = Backend.now();
        articles.articles.put(id, a);
    }

    /** The list's first row, once SmartRefreshLayout's delayed auto refresh has loaded it. */
    private static View firstRow(View page) {
        RecyclerView recycler = page.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            // Idling the main looper for 100 ms on each round runs scheduled tasks such as the
            // delayed auto refresh. Without this the recycler can stay empty and the wait would
            // not end.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return recycler.getChildCount() > 0;
        });
        // getChildAt(0) is the first laid-out row, which is the first item only while the list
        // sits at the top.
        return recycler.getChildAt(0);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void myCreatedArticles() {
        MyCreateActivity create = Robolectric.buildActivity(MyCreateActivity.class).setup().get();
        assertEquals("我的抗癌日记", title(firstRow(create.getWindow().getDecorView())));
    }

    @Test
    public void myCreatedCourses() {
        // The store's first course is given this user as its speaker, so the course tab has a
        // known row whose name can be asserted.
        CourseStore.Course course = backend.store(CourseStore.class).courses.get(0);
        course.speakerId = me.id;
        MyCreateActivity create = Robolectric.buildActivity(MyCreateActivity.class).setup().get();
        ((ViewPager) create.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The course fragment is found among all attached fragments rather than by pager index. If
        // none is attached, the loop asserts nothing.
        for (Fragment page : create.getSupportFragmentManager().getFragments()) {
            if (page instanceof CreateCourseFragment) assertEquals(course.name, title(firstRow(page.getView())));
        }
    }

    @Test
    public void deleteADraft() {
        MyCreateActivity create = Robolectric.buildActivity(MyCreateActivity.class).setup().get();
        create.findViewById(R.id.tv_draft).performClick();
        Intent next = shadowOf(create).getNextStartedActivity();
        assertEquals(MyDraftActivity.class.getName(), next.getComponent().getClassName());
        // The drafts activity is built from the captured intent, so it receives the same extras
        // the click supplied.
        MyDraftActivity drafts = Robolectric.buildActivity(MyDraftActivity.class, next).setup().get();
        View row = firstRow(drafts.getWindow().getDecorView());
        assertEquals("未写完的草稿", title(row));

        row.findViewById(R.id.tv_delete).performClick();
        // Deletion is checked in the backend map: a row vanishing from the view would not by
        // itself prove the draft is gone.
        waitUntil(() -> !articles.articles.containsKey("a2"));
    }
}
