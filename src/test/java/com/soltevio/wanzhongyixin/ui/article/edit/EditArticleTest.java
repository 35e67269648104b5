package com.soltevio.wanzhongyixin.ui.article.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.rex.editor.view.RichEditor;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.TopicEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import backend.ArticleStore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EditArticleTest extends AppTest {

    private EditArticleActivity write(String title, String html) {
        EditArticleActivity activity = Robolectric.buildActivity(EditArticleActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_article_title)).setText(title);
        ((RichEditor) activity.findViewById(R.id.richEditor)).setHtml(html);
        return activity;
    }

    private static ArticleStore.Article only() {
        return backend.store(ArticleStore.class).articles.values().iterator().next();
    }

    @Test
    public void publishesWithATopic() {
        loggedIn("13800000001", "secret1");
        EditArticleActivity activity = write("控糖一年", "<p>每天走路</p>");

        activity.findViewById(R.id.ll_add).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        TopicEntity topic = new TopicEntity();
        topic.setId("702");
        topic.setName("糖尿病饮食");
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(Arrays.asList(topic)));
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtras(bundle));
        activity.findViewById(R.id.tv_title_right).performClick();

        waitUntil(activity::isFinishing);
        assertEquals("发布成功", latestToast());
        assertEquals(1, only().state);
        assertEquals("控糖一年", only().title);
        assertEquals(Arrays.asList("702"), only().topicIds);
    }

    @Test
    public void savesADraftOnBack() {
        loggedIn("13800000001", "secret1");
        EditArticleActivity activity = write("未完成", "");

        activity.findViewById(R.id.iv_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_positive).performClick();

        waitUntil(activity::isFinishing);
        assertEquals("保存成功", latestToast());
        assertEquals(0, only().state);
    }

    @Test
    public void publishNeedsTitleAndContent() {
        loggedIn("13800000001", "secret1");
        EditArticleActivity activity = write("只有标题", "");

        activity.findViewById(R.id.tv_title_right).performClick();
        assertEquals("请输入内容和标题", latestToast());
        assertEquals(0, backend.store(ArticleStore.class).articles.size());
    }
}
