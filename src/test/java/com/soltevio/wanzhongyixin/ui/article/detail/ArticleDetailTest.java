/*
 * Runs ArticleDetailActivity against the backend's stores. It covers reading an article, following
 * its author, agreeing, disagreeing and bookmarking, commenting and replying, sharing when the
 * apps are absent, and editing or deleting your own article. article() puts a published article
 * straight into ArticleStore. open() starts the screen with the author and article ids and waits
 * until both the article's answer and the author's answer are shown. After each tap, the main
 * looper is idled so that ButterKnife accepts the next click. top() fetches the dialog fragment
 * that a tap opened.
 */
package com.soltevio.wanzhongyixin.ui.article.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.article.edit.EditArticleActivity;
import com.soltevio.wanzhongyixin.ui.main.MainScreens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.ArticleStore;
import backend.CommentStore;
import backend.DynamicStore;
import backend.FollowStore;
import backend.MessageStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailTest extends AppTest {

    /** A published article of author, on topic 701. */
    public static ArticleStore.Article article(Store.User author) {
        // The id is taken and the article stored under the backend's lock, as AppTest.loggedIn
        // does for users.
        synchronized (backend) {
            ArticleStore.Article a = new ArticleStore.Article();
            a.id = backend.newId();
            a.userId = author.id;
            a.title = "哮喘的日常";
            a.content = "<p>坚持用药</p>";
            a.mainContent = "坚持用药";
            // State 1 is the value EditArticleTest finds after publishing (a saved draft has 0).
            a.state = 1;
            // The single topic is why readsArticleWithTopics expects exactly one topic row.
            a.topicIds = Arrays.asList("701");
            a.createDate = a.modifyDate = "2024-05-01 10:00:00";
            backend.store(ArticleStore.class).articles.put(a.id, a);
            return a;
        }
    }

    private ArticleDetailActivity open(Store.User author, ArticleStore.Article a) {
        // The nickname is set before opening so that the wait below can match it on the screen.
        author.profile.addProperty("nickName", "小红");
        // The screen reads the author and the article from the extras "user_id" and "article_id".
        Intent intent = new Intent().putExtra("user_id", author.id).putExtra("article_id", a.id);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // the author's answer also sets the follow button: tap it only after that
        waitUntil(() -> a.title.equals(text(activity, R.id.tv_article_title)) && "小红".equals(text(activity, R.id.tv_name)));
        return activity;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view, then lets ButterKnife take the next click. */
    private static void tap(View view) {
        view.performClick();
        // A condition that is already true idles the main looper once, which runs ButterKnife's
        // posted re-enable.
        waitUntil(() -> true);
    }

    /** The dialog fragment just shown, once its view is up. */
    private static DialogFragment top(ArticleDetailActivity activity) {
        // Showing a DialogFragment is an asynchronous commit, so the fragment and then its view
        // are waited for.
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // The newest fragment is taken to be the last one in the list, which is the sheet the tap
        // just opened.
        DialogFragment f = (DialogFragment) all.get(all.size() - 1);
        waitUntil(() -> f.getView() != null);
        return f;
    }

    @Test
    public void readsArticleWithTopics() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        ArticleStore.Article a = article(author);
        a.likes.add(author.id);
        loggedIn("13800000001", "secret1");

        ArticleDetailActivity activity = open(author, a);
        // The author's own like, added before opening, makes the count line read 1.
        assertEquals("1 人赞同了文章", text(activity, R.id.tv_article_zan));
        RecyclerView topics = activity.findViewById(R.id.recycler_view_topic);
        // The topic list fills separately from the title, so it is polled rather than checked
        // once.
        waitUntil(() -> topics.getAdapter().getItemCount() == 1);
    }

    @Test
    public void followsAndUnfollowsTheAuthor() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleDetailActivity activity = open(author, article(author));
        FollowStore follows = backend.store(FollowStore.class);

        tap(activity.findViewById(R.id.ll_follow));
        waitUntil(() -> "已关注".equals(text(activity, R.id.tv_follow)));
        assertEquals("关注成功", latestToast());
        // The follow is checked in FollowStore as well as on the button text.
        assertTrue(follows.follows(me.id, author.id));

        // A second tap on the same button unfollows, and the label returns to "关注".
        tap(activity.findViewById(R.id.ll_follow));
        waitUntil(() -> "关注".equals(text(activity, R.id.tv_follow)));
        assertFalse(follows.follows(me.id, author.id));
    }

    @Test
    public void agreesDisagreesAndBookmarks() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleStore.Article a = article(author);
        ArticleDetailActivity activity = open(author, a);

        DynamicStore posts = backend.store(DynamicStore.class);
        tap(activity.findViewById(R.id.fl_zan));
        waitUntil(() -> "赞同 1".equals(text(activity, R.id.tv_zan)));
        assertTrue(a.likes.contains(me.id));
        // agreeing is a post of my followers' feed while it stands, and a like message to the author
        assertEquals("赞同", posts.posts.get(0).actionTypeDesc);
        // Item type 13 goes with the agree post; the bookmark post below has 12.
        assertEquals(13, posts.posts.get(0).itemType);
        assertEquals(1, backend.store(MessageStore.class).of(author.id, MessageStore.LIKE).size());
        // Withdrawing the agreement also removes its feed post, so the list of posts is empty
        // again.
        tap(activity.findViewById(R.id.fl_zan));
        waitUntil(() -> "取消点赞成功".equals(latestToast()));
        assertTrue(posts.posts.isEmpty());
        tap(activity.findViewById(R.id.tv_cai_zan));
        waitUntil(() -> "踩成功".equals(latestToast()));
        // Disagreeing hides the agree button and clears this user's like.
        assertEquals(View.GONE, activity.findViewById(R.id.fl_zan).getVisibility());
        assertTrue(a.dislikes.contains(me.id) && a.likes.isEmpty());
        tap(activity.findViewById(R.id.tv_collect));
        waitUntil(() -> "收藏成功".equals(latestToast()));
        assertTrue(a.collects.contains(me.id));
        // The agree post was removed earlier, so index 0 is now the bookmark post.
        assertEquals(12, posts.posts.get(0).itemType);
        assertEquals("收藏", posts.posts.get(0).actionTypeDesc);
    }

    @Test
    public void commentsRepliesAndLikes() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleStore.Article a = article(author);
        CommentStore comments = backend.store(CommentStore.class);
        // Seeds one comment by the author, so the sheet opens with one row and the count reaches 2
        // after this user's comment.
        MainScreens.comment(backend, 1, a.id, author, "欢迎讨论");
        ArticleDetailActivity activity = open(author, a);

        tap(activity.findViewById(R.id.tv_comment));
        // Tapping the comment button opens the sheet as a dialog fragment; top() waits for its
        // view.
        View sheet = top(activity).getView();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        // the sheet's own load is in: no answer of it is left to rebind the rows
        waitUntil(() -> boundTo(list, 0, "欢迎讨论"));
        // tv_input opens the input dialog that both comments and replies go through.
        sheet.findViewById(R.id.tv_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        View publish = input.findViewById(R.id.tv_publish);
        ((EditText) input.findViewById(R.id.et_input)).setText("   ");
        assertFalse(publish.isEnabled());
        // The whitespace-only text leaves publish disabled, and this click adds nothing: the store
        // holds just two comments after the real one.
        publish.performClick();
        ((EditText) input.findViewById(R.id.et_input)).setText("很有帮助");
        publish.performClick();
        waitUntil(() -> "2条评论".equals(((TextView) sheet.findViewById(R.id.tv_comment_count)).getText().toString()));
        assertEquals(2, comments.comments.size());
        // Index 0 is the seeded comment, so index 1 is this user's comment.
        CommentStore.Comment first = comments.comments.get(1);
        assertEquals(me.id, first.userId);
        assertEquals(a.id, first.targetId);

        // The new comment is bound at row 0, above the seeded one; the rows are used only after
        // that.
        waitUntil(() -> boundTo(list, 0, "很有帮助"));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> first.ups.contains(me.id));
        // Tapping a comment's content makes the next publish from the same input dialog a reply to
        // it, and parentId shows this.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_content).performClick();
        ((EditText) input.findViewById(R.id.et_input)).setText("谢谢");
        publish.performClick();
        waitUntil(() -> comments.comments.size() == 3);
        assertEquals(first.id, comments.comments.get(2).parentId);

        // each comment, the reply too, is a message to the article's author, none to me
        List<MessageStore.Msg> toAuthor = backend.store(MessageStore.class).of(author.id, MessageStore.COMMENT);
        // The author's own seeded comment produces no message; the two messages come from this
        // user's comment and reply.
        assertEquals(2, toAuthor.size());
        assertEquals(a.id, toAuthor.get(0).targetId);
        // The reply's message is the first one in the list.
        assertTrue(toAuthor.get(0).targetDesc.contains("谢谢"));
        assertTrue(backend.store(MessageStore.class).of(me.id, MessageStore.COMMENT).isEmpty());
    }

    /** True when the row at the adapter position is laid out and shows the text. */
    private static boolean boundTo(RecyclerView list, int position, String text) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row != null && MainScreens.shows(row.itemView, text);
    }

    @Test
    public void sharesWithoutTheApps() {
        Store.User author = backend.store().addUser("13800000002", "secret1");
        loggedIn("13800000001", "secret1");
        ArticleDetailActivity activity = open(author, article(author));

        // iv_operate opens the operation sheet. With no WeChat in the test environment, sharing
        // only shows a toast.
        tap(activity.findViewById(R.id.iv_operate));
        top(activity).getView().findViewById(R.id.ll_share_wx).performClick();
        waitUntil(() -> "您还没有安装微信".equals(latestToast()));
        // The sheet is opened again for the QQ share.
        tap(activity.findViewById(R.id.iv_operate));
        top(activity).getView().findViewById(R.id.ll_share_qq).performClick();
        waitUntil(() -> "您还没有安装QQ".equals(latestToast()));
    }

    @Test
    public void editsAndDeletesMyArticle() {
        Store.User me = loggedIn("13800000001", "secret1");
        ArticleStore.Article a = article(me);
        ArticleDetailActivity activity = open(me, a);
        // On your own article the follow button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_follow).getVisibility());

        tap(activity.findViewById(R.id.iv_operate));
        top(activity).getView().findViewById(R.id.ll_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditArticleActivity.class.getName(), edit.getComponent().getClassName());
        // The editor gets the article id under the extra "id".
        assertEquals(a.id, edit.getStringExtra("id"));

        tap(activity.findViewById(R.id.iv_operate));
        top(activity).getView().findViewById(R.id.ll_delete).performClick();
        // Deleting finishes the screen, and the article is gone from the store.
        waitUntil(activity::isFinishing);
        assertEquals("文章删除成功", latestToast());
        assertFalse(backend.store(ArticleStore.class).articles.containsKey(a.id));
    }
}
