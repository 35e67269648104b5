/*
 * Tests the topic screens. ChooseTopicActivity lets the user pick topics and returns them as its
 * result; TopicActivity follows and unfollows a topic and shows comment and essence tabs. chooser
 * starts the picker with an empty "list" extra and waits for its four topic rows, and tab finds
 * the RecyclerView of a tab fragment by class. Results are read through the shadow's result code
 * and intent, and followers straight from the backend's ArticleStore.
 */
package com.soltevio.wanzhongyixin.ui.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.article.detail.ArticleDetailTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import backend.ArticleStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicTest extends AppTest {

    private ChooseTopicActivity chooser() {
        Bundle bundle = new Bundle();
        // An empty serializable ArrayList goes under "list", the same key under which the picker
        // returns its choice.
        bundle.putSerializable("list", new ArrayList<>());
        ChooseTopicActivity activity = Robolectric.buildActivity(ChooseTopicActivity.class, new Intent().putExtras(bundle)).setup().get();
        RecyclerView topics = activity.findViewById(R.id.recycler_view_topic);
        // Counts laid-out child views, so the four topics must have arrived and been bound.
        waitUntil(() -> topics.getChildCount() == 4);
        return activity;
    }

    @Test
    public void picksATopic() {
        loggedIn("13800000001", "secret1");
        ChooseTopicActivity activity = chooser();

        RecyclerView topics = activity.findViewById(R.id.recycler_view_topic);
        // Clicks ll_add on the second row; per the final assertion, that row is topic "702".
        topics.getChildAt(1).findViewById(R.id.ll_add).performClick();
        activity.findViewById(R.id.tv_title_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result's "list" extra holds the chosen TopicEntity objects, with the one just picked
        // first.
        List<?> list = (List<?>) shadowOf(activity).getResultIntent().getExtras().getSerializable("list");
        assertEquals("702", ((com.soltevio.wanzhongyixin.entity.TopicEntity) list.get(0)).getId());
    }

    @Test
    public void confirmNeedsATopic() {
        loggedIn("13800000001", "secret1");
        ChooseTopicActivity activity = chooser();
        // Confirming with nothing picked must show the toast and keep the picker open.
        activity.findViewById(R.id.tv_title_right).performClick();
        waitUntil(() -> "请至少选择一个话题".equals(latestToast()));
        assertFalse(activity.isFinishing());
    }

    /** The list of the topic page's tab fragment of this class, once it holds rows. */
    private static RecyclerView tab(TopicActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment must already have a view, or getView() returns null and the lookup
            // fails.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void followsATopicAndReadsItsTabs() {
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleDetailTest.article(me);
        // Two articles are created for the user, and the user likes the second one.
        ArticleDetailTest.article(me).likes.add(me.id);
        // The topic is opened by its "id" extra "701"; the title appears once the topic's data has
        // loaded.
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("id", "701")).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        waitUntil(() -> "话题 · 哮喘日常管理".equals(title.getText().toString()));

        activity.findViewById(R.id.ll_follow).performClick();
        TextView follow = activity.findViewById(R.id.tv_follow);
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // The followers set is fetched once and checked again after the unfollow, so the test
        // relies on the store updating that same set.
        Set<String> followers = backend.store(ArticleStore.class).topics.get("701").followers;
        assertTrue(followers.contains(me.id));
        activity.findViewById(R.id.ll_follow).performClick();
        waitUntil(() -> "关注".equals(follow.getText().toString()));
        assertFalse(followers.contains(me.id));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Tab fragments are checked after their page is selected, since page throws if the
        // ViewPager has not created them.
        pager.setCurrentItem(1);
        waitUntil(() -> tab(activity, TopicCommentFragment.class).getAdapter().getItemCount() == 2);
        pager.setCurrentItem(2);
        waitUntil(() -> tab(activity, TopicEssenceFragment.class).getAdapter().getItemCount() == 1);
    }
}
