/*
 * Robolectric tests of the home tab inside MainActivity. Each test seeds the in-memory backend
 * stores with users, moods, comments or records, then opens MainActivity and finds its
 * HomeFragment. It then drives the feed RecyclerView, its header layout and the popups and dialogs
 * by clicking views, and checks the stores, the shown text, the toasts or the next started
 * Activity. The fields me, other, main and home are shared by the helpers: users() fills the first
 * two and openHome() the last two. Every test seeds its data after users() and before openHome(),
 * except where it changes the feed on purpose after loading.
 */
package com.soltevio.wanzhongyixin.ui.home;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.ui.disease_report.DiseaseReportActivity;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.ui.main.MainScreens;
import com.soltevio.wanzhongyixin.ui.person.edit_person_info.EditPersonInfoActivity;
import com.soltevio.wanzhongyixin.ui.person.message.MessageActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;
import com.soltevio.wanzhongyixin.ui.search.HomeSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import backend.CommentStore;
import backend.DynamicStore;
import backend.MedicalStore;
import backend.Store;
import backend.SymptomStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * The signed-in user whose likes and comments are checked; other writes the posts and the
     * first comment, so each action crosses between two accounts.
     */
    private Store.User me;
    private Store.User other;
    /**
     * Null until openHome() runs, so feed(), row(), operate() and started() all need openHome()
     * first.
     */
    private MainActivity main;
    private HomeFragment home;

    /**
     * MainScreens.page scans the activity's fragments and throws AssertionError when no
     * HomeFragment is among them.
     */
    private void openHome() {
        main = MainScreens.open();
        home = MainScreens.page(main, HomeFragment.class);
    }

    /**
     * me gets a role, a nickname and disease "3"; other gets only a nickname, which the reply test
     * expects in the dialog hint.
     */
    private void users() {
        me = loggedIn("13800000001", "secret1");
        MainScreens.ready(me, "小明");
        backend.store().followDisease(me, "3");
        other = backend.store().addUser("13800000002", "secret2");
        other.profile.addProperty("nickName", "小红");
    }

    /**
     * The cast is unchecked; getData() holds only feed entries, while the header views live in a
     * separate header layout.
     */
    private BaseQuickAdapter<?, ?> feed() {
        return (BaseQuickAdapter<?, ?>) MainScreens.list(home).getAdapter();
    }

    /**
     * index counts data items, so the header count is added to turn it into an adapter position;
     * with one header, row(0) reads position 1. The holder exists only after the list lays out the
     * scrolled position, hence the wait before reading itemView.
     */
    private View row(int index) {
        RecyclerView list = MainScreens.list(home);
        int position = feed().getHeaderLayoutCount() + index;
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The application shadow reports the latest popup window, which right after the click is the
     * one that click opened.
     */
    private PopupWindow operate(int index) {
        row(index).findViewById(R.id.iv_operate).performClick();
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Each call consumes one queued intent and returns null when none is queued, so a test reads
     * it once per click.
     */
    private String started() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void feedRefreshesAndPages() {
        users();
        // 25 moods with mood values cycling 1, 2, 3, 4, 0 (i % 5).
        for (int i = 1; i <= 25; i++) MainScreens.mood(backend, other, "心情" + i, i % 5);
        openHome();
        // The first load stops at 20 of the 25 moods, and row 0 is expected to show the last one
        // added.
        waitUntil(() -> feed().getData().size() == 20);
        assertTrue(MainScreens.shows(row(0), "心情25"));

        RecyclerView list = MainScreens.list(home);
        // Scrolling to the last adapter item is what brings in the remaining 5 moods, making 25;
        // the oldest mood then sits at row 24.
        list.scrollToPosition(feed().getItemCount() - 1);
        waitUntil(() -> feed().getData().size() == 25);
        assertTrue(MainScreens.shows(row(24), "心情1"));
    }

    @Test
    public void likeThenUnlike() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        openHome();
        waitUntil(() -> feed().getData().size() == 1);

        // Before any like, the popup's like entry reads as the like label.
        PopupWindow popup = operate(0);
        TextView zan = popup.getContentView().findViewById(R.id.tv_zan);
        assertEquals("赞", zan.getText().toString());
        zan.performClick();
        // The check needs both the store change and the row's like_view being shown.
        waitUntil(() -> mood.ups.contains(me.id) && row(0).findViewById(R.id.like_view).getVisibility() == View.VISIBLE);

        // The returned popup is ignored; zan from the first popup is read again and must now show
        // the cancel label.
        operate(0);
        assertEquals("取消", zan.getText().toString());
        zan.performClick();
        // Unliking is confirmed by the success toast and by me.id leaving the mood's ups.
        waitUntil(() -> "操作成功".equals(latestToast()));
        assertFalse(mood.ups.contains(me.id));
    }

    @Test
    public void failedLikeShowsToast() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        openHome();
        waitUntil(() -> feed().getData().size() == 1);
        // The mood is removed only after the feed has loaded, so the row still offers it but the
        // like request targets a post the store no longer has.
        backend.store(DynamicStore.class).moods.remove(mood);

        operate(0).getContentView().findViewById(R.id.tv_zan).performClick();
        waitUntil(() -> "操作失败".equals(latestToast()));
    }

    @Test
    public void commentOnPost() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        openHome();
        waitUntil(() -> feed().getData().size() == 1);

        // The comment dialog opens with send disabled until the input has text.
        operate(0).getContentView().findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_comment);
        View send = dialog.findViewById(R.id.tv_send);
        assertFalse(send.isEnabled());
        input.setText("加油");
        send.performClick();

        CommentStore comments = backend.store(CommentStore.class);
        // Type 3 is the comment type the feed uses for moods; the new comment must be counted in
        // the store and shown in the row.
        waitUntil(() -> comments.count(3, mood.id) == 1 && MainScreens.showsPart(row(0), "加油"));
        assertEquals(me.id, comments.of(3, mood.id).get(0).userId);
    }

    @Test
    public void firstCommentOnAPostWithNoCommentListShows() {
        users();
        MainScreens.mood(backend, other, "今天不错", 0);
        openHome();
        waitUntil(() -> feed().getData().size() == 1);
        ((DynamicEntity) feed().getData().get(0)).setComment(null);

        operate(0).getContentView().findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("加油");
        dialog.findViewById(R.id.tv_send).performClick();
        waitUntil(() -> MainScreens.showsPart(row(0), "加油"));
    }

    @Test
    public void replyToComment() {
        users();
        DynamicStore.Mood mood = MainScreens.mood(backend, other, "今天不错", 0);
        CommentStore comments = backend.store(CommentStore.class);
        MainScreens.comment(backend, 3, mood.id, other, "谢谢");
        openHome();
        waitUntil(() -> feed().getData().size() == 1);

        ((android.view.ViewGroup) row(0).findViewById(R.id.comment_view)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_comment);
        assertEquals("回复小红", input.getHint().toString());
        input.setText("不客气");
        dialog.findViewById(R.id.tv_send).performClick();

        waitUntil(() -> comments.count(3, mood.id) == 2 && MainScreens.showsPart(row(0), "回复"));
        // get(1) relies on list order: the seeded comment was added first and the reply second.
        CommentStore.Comment reply = comments.comments.get(1);
        assertEquals(me.id, reply.userId);
        assertEquals(other.id, reply.toUserId);
        assertEquals("不客气", reply.content);
    }

    @Test
    public void emptyCommentCannotBeSent() {
        users();
        MainScreens.mood(backend, other, "今天不错", 0);
        openHome();
        waitUntil(() -> feed().getData().size() == 1);

        operate(0).getContentView().findViewById(R.id.tv_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("加油");
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("");
        assertFalse(dialog.findViewById(R.id.tv_send).isEnabled());
    }

    @Test
    public void recommendedReportOpens() {
        users();
        // A record of other's for disease "3" with one symptom linked by caseId; that single
        // symptom is expected at 100.0% in the report header.
        MedicalStore.Record record = backend.store(MedicalStore.class).addRecord(other.id, "3");
        SymptomStore.CaseSymptom symptom = new SymptomStore.CaseSymptom();
        symptom.id = backend.newId();
        symptom.caseId = record.id;
        symptom.symptomName = "头晕";
        backend.store(SymptomStore.class).caseSymptoms.put(symptom.id, symptom);
        openHome();
        View header = feed().getHeaderLayout();
        waitUntil(() -> MainScreens.shows(header, "心血管疾病报告") && MainScreens.shows(header, "头晕"));
        assertTrue(MainScreens.shows(header, "100.0%"));

        // findHeader returns the header child itself, so the click lands on the report view rather
        // than on a nested text.
        View report = findHeader(header, "心血管疾病报告");
        report.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DiseaseReportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("id"));
    }

    /** The header (a direct child of the header layout) that shows text. */
    private static View findHeader(View headers, String text) {
        // The header layout is cast to ViewGroup and only its direct children are tried, each
        // searched deeply by shows; no match fails the test with the text.
        android.view.ViewGroup group = (android.view.ViewGroup) headers;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (MainScreens.shows(group.getChildAt(i), text)) return group.getChildAt(i);
        }
        throw new AssertionError("no header " + text);
    }

    @Test
    public void recommendedPatientOpensProfile() {
        users();
        // other follows the same disease as me, which makes other show up in the recommended users
        // banner.
        backend.store().followDisease(other, "3");
        openHome();
        View header = feed().getHeaderLayout();
        waitUntil(() -> header.findViewById(R.id.ll_recommend_user).getVisibility() == View.VISIBLE);
        RecyclerView banner = header.findViewById(R.id.recycler_view_recommend);
        // The banner's children exist only once it has been laid out, so the test waits for at
        // least one.
        waitUntil(() -> banner.getChildCount() > 0);
        assertTrue(MainScreens.shows(banner, "小红"));

        banner.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(other.id, intent.getStringExtra("user_id"));
    }

    @Test
    public void plusMenuOpensEachScreen() {
        users();
        openHome();
        // Class names relative to the app's ui package, in menu order; i is both the menu row
        // clicked and the screen expected.
        String[] screens = {"medical_record.add_medical_name.AddMedicalNameActivity", "person.mymedicalrecord.MyMedicalRecordActivity",
                "medical_record.symptom.UpdateSymptomActivity", "medical_record.ChooseTreatMethodActivity",
                "article.edit.EditArticleActivity", "dynamic.EditDynamicActivity"};
        for (int i = 0; i < screens.length; i++) {
            // Each round opens the plus menu again and fetches the newest popup.
            home.getView().findViewById(R.id.iv_add).performClick();
            RecyclerView menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
            // The popup's list is measured and laid out by hand so that getChildAt(i) has a child
            // to click.
            menu.measure(0, 0);
            menu.layout(0, 0, 1000, 1000);
            menu.getChildAt(i).performClick();
            assertEquals("com.soltevio.wanzhongyixin.ui." + screens[i], started());
        }
    }

    @Test
    public void promptMessagesAndSearchOpen() {
        users();
        openHome();
        // The profile prompt and the search box are in the feed header; the message icon is in the
        // fragment's own view.
        feed().getHeaderLayout().findViewById(R.id.home_goto_personal_information).performClick();
        assertEquals(EditPersonInfoActivity.class.getName(), started());
        home.getView().findViewById(R.id.iv_message).performClick();
        assertEquals(MessageActivity.class.getName(), started());
        feed().getHeaderLayout().findViewById(R.id.tv_search).performClick();
        assertEquals(HomeSearchActivity.class.getName(), started());
    }
}
