package com.soltevio.wanzhongyixin.ui.article.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import backend.ArticleStore;
import backend.CommentStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ArticleDetailTest extends AppTest {

    /** A published article of author, on topic 701. */
    static ArticleStore.Article article(Store.User author) {
        synchronized (backend) {
            ArticleStore.Article a = new ArticleStore.Article();
            a.id = backend.newId();
            a.userId = author.id;
            a.title = "哮喘的日常";
            a.content = "<p>坚持用药</p>";
            a.mainContent = "坚持用药";
            a.state = 1;
            a.topicIds = Arrays.asList("701");
            a.createDate = a.modifyDate = "2024-05-01 10:00:00";
            backend.store(ArticleStore.class).articles.put(a.id, a);
            return a;
        }
    }

    private ArticleDetailActivity open(Store.User author, ArticleStore.Article a) {
        Intent intent = new Intent().putExtra("user_id", author.id).putExtra("article_id", a.id);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        waitUntil(() -> a.title.equals(text(activity, R.id.tv_article_title)));
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The dialog fragment just shown, once its view is up. */
    private static DialogFragment top(ArticleDetailActivity activity) {
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        java.util.List<androidx.fragment.app.Fragment> all = activity.getSupportFragmentManager().getFragments();
        DialogFragment f = (DialogFragment) all.get(all.size() - 1);
        waitUntil(() -> f.getView() != null);
        return f;
    }

    @Test
    public void readsArticleWithTopics() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        ArticleStore.Article a = article(author);
        a.goods.add(author.id);
        loggedIn("13800000001", "secret1");

        ArticleDetailActivity activity = open(author, a);
        assertEquals("1 人赞同了文章", text(activity, R.id.tv_article_zan));
        RecyclerView topics = activity.findViewById(R.id.recycler_view_topic);
        waitUntil(() -> topics.getAdapter().getItemCount() == 1);
    }

    @Test
    public void agreesDisagreesAndBookmarks() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        ArticleStore.Article a = article(author);
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleDetailActivity activity = open(author, a);

        activity.findViewById(R.id.fl_zan).performClick();
        waitUntil(() -> a.goods.contains(me.id));
        waitUntil(() -> "点赞成功".equals(latestToast()));
        activity.findViewById(R.id.tv_cai_zan).performClick();
        waitUntil(() -> "踩成功".equals(latestToast()));
        activity.findViewById(R.id.tv_collect).performClick();
        waitUntil(() -> "收藏成功".equals(latestToast()));
        assertTrue(a.goods.contains(me.id) && a.bads.contains(me.id) && a.collects.contains(me.id));

        activity.findViewById(R.id.fl_zan).performClick();
        waitUntil(() -> "取消点赞成功".equals(latestToast()));
        assertFalse(a.goods.contains(me.id));
    }

    @Test
    public void commentsLikesAndRepliesInTheSheet() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        ArticleStore.Article a = article(author);
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleDetailActivity activity = open(author, a);
        CommentStore comments = backend.store(CommentStore.class);

        activity.findViewById(R.id.tv_comment).performClick();
        Dialog sheetDialog = top(activity).getDialog();
        sheetDialog.findViewById(R.id.tv_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        input.findViewById(R.id.tv_publish).performClick();
        ((EditText) input.findViewById(R.id.et_input)).setText("很有帮助");
        input.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> "评论成功".equals(latestToast()));
        assertEquals(1, comments.comments.size());
        assertEquals("1条评论", ((TextView) sheetDialog.findViewById(R.id.tv_comment_count)).getText().toString());

        RecyclerView list = sheetDialog.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> comments.comments.get(0).ups.contains(me.id));
        list.getChildAt(0).findViewById(R.id.ll_content).performClick();
        ((EditText) input.findViewById(R.id.et_input)).setText("补充一句");
        input.findViewById(R.id.tv_publish).performClick();
        waitUntil(() -> comments.comments.size() == 2);
        assertEquals(comments.comments.get(0).id, comments.comments.get(1).parentId);
        assertEquals(me.id, comments.comments.get(1).toUserId);
    }

    @Test
    public void sharesToWeChatWithoutTheApp() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        ArticleStore.Article a = article(author);
        loggedIn("13800000001", "secret1");
        ArticleDetailActivity activity = open(author, a);

        activity.findViewById(R.id.iv_operate).performClick();
        DialogFragment more = top(activity);
        more.getView().findViewById(R.id.ll_share_wx).performClick();
        waitUntil(() -> "您还没有安装微信".equals(latestToast()));
    }

    @Test
    public void deletesMyOwnArticle() {
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleStore.Article a = article(me);
        ArticleDetailActivity activity = open(me, a);

        activity.findViewById(R.id.iv_operate).performClick();
        DialogFragment more = top(activity);
        assertEquals(View.VISIBLE, more.getView().findViewById(R.id.ll_second_line).getVisibility());
        more.getView().findViewById(R.id.ll_delete).performClick();
        waitUntil(activity::isFinishing);
        assertEquals("文章删除成功", latestToast());
        assertFalse(backend.store(ArticleStore.class).articles.containsKey(a.id));
    }
}
