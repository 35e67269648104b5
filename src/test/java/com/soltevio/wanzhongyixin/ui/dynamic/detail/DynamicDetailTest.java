/*
 * Opens the post detail screens against posts that a second user, the author, adds to
 * DynamicStore, and checks what they show and what liking and commenting change in the stores.
 * Item type 15 is a rating post whose description is the RATING JSON; type 16 is a symptom update
 * whose description maps severity keys to symptom names. Each type has its own detail activity.
 * The signed-in user likes and comments, and the author's MessageStore inbox is checked for the
 * target type each message opens the post as.
 */
package com.soltevio.wanzhongyixin.ui.dynamic.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.FollowDynamicEntity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import backend.CommentStore;
import backend.DynamicStore;
import backend.MessageStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicDetailTest extends AppTest {

    /**
     * Treatment rating as a type 15 post stores it: treatment name, cost, suggestion and the rated
     * purposes.
     */
    private static final String RATING = "{\"treatmentName\":\"布地奈德\",\"evaluationCost\":30,"
            + "\"evaluationSuggestion\":\"坚持用药\",\"purposeList\":[{\"purposeName\":\"咳嗽\",\"effectiveness\":3}]}";
    /**
     * Symptom lists keyed by severity; the screen puts key 1 in the mild row and key 3 in the
     * severe row, and hides the apparent row, which has no entry.
     */
    private static final String SYMPTOMS = "{\"1\":[\"咳嗽\"],\"3\":[\"气喘\"]}";

    private DynamicStore.Post post(int itemType, String desc) {
        Store.User author = backend.store().addUser("13800000009", "pwd");
        author.profile.addProperty("nickName", "老王");
        // The post points to medical case "case1", which the full report link passes on.
        return backend.store(DynamicStore.class).add(author.id, itemType, "case1", desc);
    }

    private <T extends Activity> T open(Class<T> screen, DynamicStore.Post post) {
        // Detail screens load their post by the "id" extra.
        Intent intent = new Intent().putExtra("id", post.id);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readARatingPostAndLikeThenUnlikeIt() {
        Store.User me = loggedIn("13800000001", "secret1");
        DynamicStore.Post post = post(15, RATING);
        DynamicAssessmentDetailActivity screen = open(DynamicAssessmentDetailActivity.class, post);
        waitUntil(() -> text(screen, R.id.tv_name).equals("老王"));
        assertEquals("布地奈德", text(screen, R.id.tv_method_name));
        assertEquals("坚持用药", text(screen, R.id.tv_method_suggest));

        screen.findViewById(R.id.ll_zan).performClick();
        // The like count label turns to 1 once the backend has recorded the like.
        waitUntil(() -> text(screen, R.id.tv_zan).equals("1"));
        assertTrue(post.ups.contains(me.id));
        // the post's author gets a like message that opens it as a rating (4)
        assertEquals(4, backend.store(MessageStore.class).of(post.userId, MessageStore.LIKE).get(0).targetType);
        screen.findViewById(R.id.ll_zan).performClick();
        waitUntil(() -> text(screen, R.id.tv_zan).equals("0"));
        assertTrue(post.ups.isEmpty());
    }

    @Test
    public void readASymptomUpdatePost() {
        loggedIn("13800000001", "secret1");
        DynamicSymptomDetailActivity screen = open(DynamicSymptomDetailActivity.class, post(16, SYMPTOMS));
        waitUntil(() -> text(screen, R.id.tv_title).equals("更新症状"));
        // Each name is followed by a space, so a single symptom reads with a trailing space.
        assertEquals("咳嗽 ", text(screen, R.id.tv_mild));
        assertEquals("气喘 ", text(screen, R.id.tv_severe));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_apparent).getVisibility());
    }

    @Test
    public void commentOnAPost() {
        Store.User me = loggedIn("13800000001", "secret1");
        DynamicStore.Post post = post(16, SYMPTOMS);
        DynamicSymptomDetailActivity screen = open(DynamicSymptomDetailActivity.class, post);
        waitUntil(() -> text(screen, R.id.tv_title).equals("更新症状"));

        screen.findViewById(R.id.iv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("祝早日康复");
        dialog.findViewById(R.id.tv_send).performClick();
        CommentStore comments = backend.store(CommentStore.class);
        // The comment list becomes visible once the sent comment has been loaded back.
        waitUntil(() -> screen.findViewById(R.id.comment_view).getVisibility() == View.VISIBLE);
        // Post comments are stored under type 6 with the post id.
        assertEquals("祝早日康复", comments.of(6, post.id).get(0).content);
        assertEquals(me.id, comments.of(6, post.id).get(0).userId);
        // the post's author gets a comment message that opens it as a symptom update (5)
        MessageStore.Msg msg = backend.store(MessageStore.class).of(post.userId, MessageStore.COMMENT).get(0);
        assertEquals(5, msg.targetType);
        assertEquals(post.id, msg.targetId);
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        loggedIn("13800000001", "secret1");
        DynamicStore.Post post = post(16, SYMPTOMS);
        DynamicSymptomDetailActivity screen = open(DynamicSymptomDetailActivity.class, post);
        waitUntil(() -> text(screen, R.id.tv_title).equals("更新症状"));

        screen.findViewById(R.id.iv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("   ");
        // Whitespace-only input leaves the send button disabled; the click after it confirms no
        // comment is stored either way.
        assertFalse(dialog.findViewById(R.id.tv_send).isEnabled());
        dialog.findViewById(R.id.tv_send).performClick();
        // Lets pending work run once before the store is checked.
        waitUntil(() -> true);
        assertTrue(backend.store(CommentStore.class).of(6, post.id).isEmpty());
    }

    @Test
    public void openThePostsAuthorAndItsReport() {
        loggedIn("13800000001", "secret1");
        DynamicStore.Post post = post(15, RATING);
        DynamicAssessmentDetailActivity screen = open(DynamicAssessmentDetailActivity.class, post);
        waitUntil(() -> text(screen, R.id.tv_name).equals("老王"));

        screen.findViewById(R.id.civ_head).performClick();
        Intent author = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), author.getComponent().getClassName());
        // The author's profile screen opens with the post's author id as user_id.
        assertEquals(post.userId, author.getStringExtra("user_id"));
        waitUntil(() -> true); // ButterKnife takes one click a frame
        screen.findViewById(R.id.tv_see_all_report).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicalReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen opens for the case the post was made from.
        assertEquals("case1", report.getStringExtra("case_id"));
    }

    @Test
    public void thePostScreenShowsTheEntityItIsGivenAndLikesIt() {
        Store.User me = loggedIn("13800000001", "secret1");
        DynamicStore.Post post = post(16, SYMPTOMS);
        // Builds the entity from the store's JSON for this post as the signed-in user sees it, so
        // the screen can render from the extra.
        FollowDynamicEntity entity = new Gson().fromJson(backend.store(DynamicStore.class).post(post, me.id), FollowDynamicEntity.class);
        Intent intent = new Intent().putExtra("id", post.id).putExtra("entity", entity);
        DynamicDetailActivity screen = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        // The given entity is shown at once, so these assertions run without waiting for a load.
        assertEquals("老王", text(screen, R.id.tv_name));
        assertEquals("气喘 ", text(screen, R.id.tv_severe));

        screen.findViewById(R.id.ll_zan).performClick();
        // The like list shows once the like has gone through.
        waitUntil(() -> screen.findViewById(R.id.like_view).getVisibility() == View.VISIBLE);
        assertTrue(post.ups.contains(me.id));
    }

    @Test
    public void anUnknownPostClosesTheScreen() {
        loggedIn("13800000001", "secret1");
        Intent intent = new Intent().putExtra("id", "404");
        DynamicSymptomDetailActivity screen = Robolectric.buildActivity(DynamicSymptomDetailActivity.class, intent).setup().get();
        // An id with no post makes the screen show the not-found toast and finish.
        waitUntil(() -> screen.isFinishing() && "动态不存在".equals(latestToast()));
    }
}
