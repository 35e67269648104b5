/*
 * Checks the collected-articles page of MyCollectActivity. Two articles by another user are
 * created, and only one of them lists the signed-in user as a collector. The pager is moved to
 * page 2, where that list lives, and the test waits for its rows. It then checks that a single row
 * shows the collected title and that clicking it starts the article detail screen with the
 * article's and author's ids.
 */
package com.soltevio.wanzhongyixin.ui.person.mycollect;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailActivity;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.ArticleStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectArticleTest extends AppTest {

    @Test
    public void listsMyCollectedArticles() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleStore.Article a = ArticleDetailTest.article(author);
        // Only this article lists the user among its collectors; the second one shows that
        // uncollected articles are left out.
        a.collects.add(me.id);
        ArticleDetailTest.article(author);

        MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ((ViewPager) collect.findViewById(R.id.view_pager)).setCurrentItem(2);
        waitUntil(() -> page(collect) != null);
        RecyclerView list = page(collect).findViewById(R.id.recycler_view);
        waitUntil(() -> {
            // Idles in 100 ms steps because the list's load runs on a delay.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return list.getChildCount() > 0;
        });
        // Exactly one row, since only one of the two articles is collected.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(a.title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.performClick();
        Intent next = shadowOf(collect).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the article's id and its author's id as extras.
        assertEquals(a.id, next.getStringExtra("article_id"));
        assertEquals(author.id, next.getStringExtra("user_id"));
    }

    /**
     * Returns the view of the first CollectArticleFragment the activity holds, or null before one
     * has been created.
     */
    private static View page(MyCollectActivity collect) {
        for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
            if (f instanceof CollectArticleFragment) return f.getView();
        }
        return null;
    }
}
