package com.soltevio.wanzhongyixin.ui.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import backend.ArticleStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopicTest extends AppTest {

    private ChooseTopicActivity chooser() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>());
        ChooseTopicActivity activity = Robolectric.buildActivity(ChooseTopicActivity.class, new Intent().putExtras(bundle)).setup().get();
        RecyclerView topics = activity.findViewById(R.id.recycler_view_topic);
        waitUntil(() -> topics.getChildCount() == 4);
        return activity;
    }

    @Test
    public void picksATopic() {
        loggedIn("13800000001", "secret1");
        ChooseTopicActivity activity = chooser();

        RecyclerView topics = activity.findViewById(R.id.recycler_view_topic);
        topics.getChildAt(1).findViewById(R.id.ll_add).performClick();
        activity.findViewById(R.id.tv_title_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<?> list = (List<?>) shadowOf(activity).getResultIntent().getExtras().getSerializable("list");
        assertEquals("702", ((com.soltevio.wanzhongyixin.entity.TopicEntity) list.get(0)).getId());
    }

    @Test
    public void needsAtLeastOneTopic() {
        loggedIn("13800000001", "secret1");
        ChooseTopicActivity activity = chooser();

        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请至少选择一个话题", latestToast());
    }

    @Test
    public void followsATopic() {
        Store.User me = loggedIn("13800000001", "secret1");
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class, new Intent().putExtra("id", "701")).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        waitUntil(() -> "话题 · 哮喘日常管理".equals(title.getText().toString()));

        activity.findViewById(R.id.ll_follow).performClick();
        TextView follow = activity.findViewById(R.id.tv_follow);
        waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(backend.store(ArticleStore.class).topics.get("701").followers.contains(me.id));
    }
}
