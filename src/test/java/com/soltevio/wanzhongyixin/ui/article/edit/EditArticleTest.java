/*
 * Drives EditArticleActivity against the backend. It publishes an article with an image and a
 * topic chosen in ChooseTopicActivity, saves a draft when leaving, refuses to publish with an
 * empty field, and republishes a draft opened from MyDraftActivity. write() opens the editor with
 * a title and body already typed. only() asserts that the store holds exactly one article and
 * returns it. Robolectric does not carry activity results between screens, so the test builds the
 * chooser itself from the started intent and passes its result back.
 */
package com.soltevio.wanzhongyixin.ui.article.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests;
import com.soltevio.wanzhongyixin.ui.person.mycreate.MyDraftActivity;
import com.soltevio.wanzhongyixin.ui.topic.ChooseTopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import backend.ArticleStore;
import backend.Backend;
import backend.DynamicStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditArticleTest extends AppTest {

    private static EditArticleActivity write(String title, String text) {
        EditArticleActivity screen = Robolectric.buildActivity(EditArticleActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_article_title)).setText(title);
        ((EditText) screen.findViewById(R.id.richEditor)).setText(text);
        return screen;
    }

    private static ArticleStore.Article only() {
        assertEquals(1, backend.store(ArticleStore.class).articles.size());
        return backend.store(ArticleStore.class).articles.values().iterator().next();
    }

    @Test
    public void publishesWithAnImageAndATopic() throws Exception {
        loggedIn("13800000001", "secret1");
        // Set up before the picture button is tapped; the test expects exactly one image after
        // publishing.
        MedicalTests.albumWithOnePhoto();
        EditArticleActivity screen = write("控糖一年", "少吃多餐");
        screen.findViewById(R.id.iv_pic).performClick();
        // U+FFFC, the object replacement character, appears in the editor text once the picture
        // has been inserted.
        waitUntil(() -> ((EditText) screen.findViewById(R.id.richEditor)).getText().toString().contains("\uFFFC"));

        RecyclerView topics = screen.findViewById(R.id.recycler_view);
        // The add cell exists only after the topic list has been bound.
        waitUntil(() -> topics.findViewById(R.id.ll_add) != null);
        topics.findViewById(R.id.ll_add).performClick();
        // The chooser was started for a result. It is built from that same intent, and later
        // receiveResult hands its result intent back to the editor.
        Intent choose = shadowOf(screen).getNextStartedActivityForResult().intent;
        ChooseTopicActivity chooser = Robolectric.buildActivity(ChooseTopicActivity.class, choose).setup().get();
        RecyclerView all = chooser.findViewById(R.id.recycler_view_topic);
        waitUntil(() -> all.getChildCount() == 4);
        // The second of the four rows is picked; the published article then has the topic "702".
        all.getChildAt(1).findViewById(R.id.ll_add).performClick();
        chooser.findViewById(R.id.tv_title_right).performClick();
        shadowOf(screen).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitUntil(() -> topics.getAdapter().getItemCount() == 2);

        screen.findViewById(R.id.tv_title_right).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("发布成功", latestToast());
        ArticleStore.Article a = only();
        assertEquals(1, a.state);
        assertEquals("控糖一年", a.title);
        assertEquals(Arrays.asList("702"), a.topicIds);
        assertEquals(1, a.images.size());
        // The image id must be a file that the backend received as an upload.
        assertTrue(backend.store().files.containsKey(a.images.get(0)));
    }

    @Test
    public void savesADraftOnLeaving() {
        Store.User me = loggedIn("13800000001", "secret1");
        EditArticleActivity screen = write("", "还没想好标题");
        // Leaving with unpublished text asks whether to save a draft, even with an empty title.
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals("你还没有发布，需要保存到草稿箱吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
        MedicalTests.tapInDialog(R.id.tv_positive);
        waitUntil(screen::isFinishing);
        assertEquals("保存成功", latestToast());
        // A saved draft has state 0 and belongs to the signed-in user.
        assertEquals(0, only().state);
        assertEquals(me.id, only().userId);
    }

    @Test
    public void publishNeedsTitleAndContent() {
        loggedIn("13800000001", "secret1");
        EditArticleActivity screen = write("只有标题", "");
        screen.findViewById(R.id.tv_title_right).performClick();
        // A title without content shows the toast and stores nothing.
        waitUntil(() -> "请输入内容和标题".equals(latestToast()));
        assertTrue(backend.store(ArticleStore.class).articles.isEmpty());
    }

    @Test
    public void publishesADraftFromTheDraftBox() {
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleStore.Article draft = new ArticleStore.Article();
        // The draft is put straight into the store; later asserts read this same object to see the
        // publish.
        draft.id = "a9";
        draft.userId = me.id;
        draft.title = "草稿";
        draft.content = "<p>写了一半</p>";
        draft.createDate = draft.modifyDate = Backend.now();
        backend.store(ArticleStore.class).articles.put(draft.id, draft);

        MyDraftActivity drafts = Robolectric.buildActivity(MyDraftActivity.class).setup().get();
        RecyclerView list = drafts.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            // Each round also moves the main looper's clock 100 ms forward, so delayed posts run
            // as well.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).performClick();
        // Tapping a draft row starts the editor. The started intent is reused to build it.
        Intent open = shadowOf(drafts).getNextStartedActivity();
        EditArticleActivity screen = Robolectric.buildActivity(EditArticleActivity.class, open).setup().get();
        EditText title = screen.findViewById(R.id.et_article_title);
        // The editor fills in the draft asynchronously, so its title is waited for before it is
        // changed.
        waitUntil(() -> "草稿".equals(title.getText().toString()));
        title.setText("写完了");
        screen.findViewById(R.id.tv_title_right).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(1, draft.state);
        assertEquals("写完了", draft.title);
        // Only the title was edited, so the stored content is kept as it was.
        assertEquals("<p>写了一半</p>", draft.content);
        // published, it is a post of my followers' feed
        DynamicStore.Post post = backend.store(DynamicStore.class).posts.get(0);
        assertEquals("发布", post.actionTypeDesc);
        assertEquals(draft.id, post.targetId);
    }
}
