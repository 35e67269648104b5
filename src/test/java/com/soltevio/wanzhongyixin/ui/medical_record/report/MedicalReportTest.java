/*
 * Tests MedicalReportActivity, the paid report on another user's asthma record, as seen by a
 * signed-in viewer. The @Before method builds the author, a record priced at 10 and one item of
 * each kind of data, all dated relative to today with day(). open() then starts the report from
 * the author's id and the case id and waits until the header is filled. Whether the report counts
 * as bought decides both the buy button and the blur over the three tabs. blurred() checks that
 * the tabs agree. The other tests cover likes, dislikes, collecting, following, sharing,
 * commenting and a record closed to viewers, each checked both on screen and in the backend
 * stores.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.report;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.comment.dialog.BottomSheetCommentFragment;
import com.soltevio.wanzhongyixin.ui.medical_record.statistics.MedicalStatisticsActivity;
import com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.AssayApi;
import backend.CommentStore;
import backend.DynamicStore;
import backend.FollowStore;
import backend.MedicalStore;
import backend.MessageStore;
import backend.PersonStore;
import backend.ReportStore;
import backend.Store;
import backend.SymptomStore;
import backend.TreatStore;

import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.record;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicalReportTest extends AppTest {

    /**
     * Owner of the record; the report's likes, comments and messages are aimed at this user.
     */
    private Store.User author;
    /**
     * The signed-in viewer, whose purchases, likes and collections the asserts look up.
     */
    private Store.User me;
    private MedicalStore.Record record;

    /** Another user's 10-yuan asthma record: a story, allergy, family history, symptom, visit, treatment with a rating, assay and mood. */
    @Before
    public void paidRecord() {
        me = loggedIn("13800000001", "secret1");
        // Holds the backend's monitor while seeding, so no code that also locks backend sees the
        // data half built.
        synchronized (backend) {
            author = backend.store().addUser("13800000002", "secret1");
            author.profile.addProperty("nickName", "老王");
            author.profile.addProperty("mystory", "十年哮喘");
            record = record(backend, author, "1");
            // casePrice 10 is what the buy button shows as "¥10.00" and what a bill's amount
            // carries; with isCure 0 the header is expected to read "已经痊愈".
            record.fields.addProperty("casePrice", 10);
            record.fields.addProperty("isCure", 0);
            // recordOnlyItsAuthorSeesClosesTheReport overwrites this with 3 to close the report to
            // the viewer.
            record.fields.addProperty("caseWhocansee", 1);
            ReportStore report = backend.store(ReportStore.class);
            report.addAllergy(author.id, "花粉");
            report.addAllergy(author.id, "青霉素");
            // The only family entry seeded; recordDetailsTab expects a family row from it.
            report.addFamily(author.id, 8, "3", 0);

            SymptomStore symptoms = backend.store(SymptomStore.class);
            // One symptom with one entry three days back at severity 2; healthDataCharts expects
            // exactly one symptom row.
            SymptomStore.CaseSymptom s = new SymptomStore.CaseSymptom();
            s.id = backend.newId();
            s.caseId = record.id;
            s.symptomId = "201";
            s.symptomName = "咳嗽";
            SymptomStore.Entry e = new SymptomStore.Entry();
            e.id = backend.newId();
            e.caseSymptomId = s.id;
            e.symptomDate = day(-3);
            e.symptomSevere = 2;
            s.data.add(e);
            symptoms.caseSymptoms.put(s.id, s);
            // A visit five days back; the details tab heads it with that date written in 年/月/日
            // form.
            SymptomStore.Visit v = new SymptomStore.Visit();
            v.id = backend.newId();
            v.caseId = record.id;
            v.cureTime = day(-5);
            v.hospitalName = "协和医院";
            symptoms.visits.put(v.id, v);

            TreatStore treats = backend.store(TreatStore.class);
            // The treatment is stored as raw JSON, started ten days back, with one purpose, 621.
            JsonObject m = JsonParser.parseString("{\"id\":\"t1\",\"caseId\":\"" + record.id + "\",\"userId\":\"" + author.id
                    + "\",\"treatmentId\":\"601\",\"treatmentName\":\"沙美特罗替卡松吸入\",\"treatmentStartTime\":\"" + day(-10)
                    + "\",\"treatmentPurposeList\":[{\"purposeId\":\"621\",\"purposeName\":\"缓解气喘\",\"purposeType\":1}]}").getAsJsonObject();
            treats.treatments.put("t1", m);
            // The rating points at treatment t1 through treatmentInfoId and scores the same
            // purpose 621, which gives the treatment chart its one row.
            treats.ratings.put("a1", JsonParser.parseString("{\"id\":\"a1\",\"treatmentInfoId\":\"t1\",\"evaluationTime\":\"" + day(-2)
                    + "\",\"purposeList\":[{\"treatmentPurposeId\":\"621\",\"purposeName\":\"缓解气喘\",\"effectiveness\":3}]}").getAsJsonObject());

            // An assay item and one value linked by itemId; the chart reports "350" as the latest
            // value.
            AssayApi.AssayStore assays = backend.store(AssayApi.AssayStore.class);
            AssayApi.AssayStore.Item item = new AssayApi.AssayStore.Item();
            item.id = backend.newId();
            item.userId = author.id;
            item.caseId = record.id;
            item.assayItemId = "662";
            item.assayName = "血清总IgE";
            assays.items.put(item.id, item);
            AssayApi.AssayStore.Value value = new AssayApi.AssayStore.Value();
            value.id = backend.newId();
            value.itemId = item.id;
            value.assayTime = day(-4);
            value.assayNumber = "350";
            assays.values.put(value.id, value);

            DynamicStore.Mood mood = new DynamicStore.Mood();
            mood.id = backend.newId();
            mood.userId = author.id;
            mood.mood = 3;
            mood.createDate = day(-1);
            backend.store(DynamicStore.class).moods.add(mood);
        }
    }

    /**
     * Midnight of the day offset days from now, in the default time zone; offset -3 gives three
     * days back at 00:00:00. The long literal keeps the product from overflowing an int: 25 ×
     * 86400000 = 2,160,000,000, which is past Integer.MAX_VALUE.
     */
    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA).format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** The report as the lists open it (user_id = the author, case_id), once its record is shown. */
    private MedicalReportActivity open() {
        // The report is keyed by the author's id and the case id, not by the viewer.
        Intent intent = new Intent().putExtra("user_id", author.id).putExtra("case_id", record.id);
        MedicalReportActivity activity = Robolectric.buildActivity(MedicalReportActivity.class, intent).setup().get();
        // Waits for both the title and the author's nickname, so the record and the profile have
        // both loaded.
        waitUntil(() -> "支气管哮喘疾病报告".equals(text(activity, R.id.tv_title)) && "老王".equals(text(activity, R.id.tv_name)));
        return activity;
    }

    private static String text(MedicalReportActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The always-true waitUntil gives each click one pass of waitUntil's processing before the
     * test goes on.
     */
    private static void tap(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    /** The tab's fragment view, its tab selected and its data loaded. */
    private static View tab(MedicalReportActivity activity, int index, Class<? extends Fragment> type) {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(index);
        // index only turns the pager. The fragment is found by type among all attached fragments,
        // so it must already be attached; otherwise the AssertionError below is thrown.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads blurring_view on all three tabs. It fails when they disagree, for example details
     * blurred but treatment not, and returns true only when all three are blurred.
     */
    private static boolean blurred(MedicalReportActivity activity) {
        boolean all = true;
        boolean none = true;
        for (Class<? extends Fragment> type : new Class[]{MedicalDetailFragment.class, TreatmentFragment.class, HealthDataFragment.class}) {
            // Page 0 stays selected, so this depends on all three tab fragments being attached at
            // once.
            boolean on = tab(activity, 0, type).findViewById(R.id.blurring_view).getVisibility() == View.VISIBLE;
            all &= on;
            none &= !on;
        }
        assertTrue(all || none);
        return all;
    }

    @Test
    public void unboughtPaidReportStaysBlurred() {
        MedicalReportActivity activity = open();
        assertEquals("已经痊愈", text(activity, R.id.tv_is_cure));
        assertEquals("支气管哮喘", text(activity, R.id.tv_disease_name));
        // Unbought, the buy button shows and the operate bar with like, comment and share is
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_buy_case).getVisibility());
        assertEquals("¥10.00 购买病历报告", text(activity, R.id.tv_buy_case));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_operate).getVisibility());
        assertTrue(blurred(activity));
    }

    @Test
    public void reportMarkedBoughtShows() {
        // The purchase is recorded before the screen opens, so its first load sees it as bought.
        backend.store(ReportStore.class).buy(me.id, record.id);
        MedicalReportActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_buy_case).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_operate).getVisibility());
        assertFalse(blurred(activity));
    }

    @Test
    public void recordDetailsTab() {
        View page = tab(open(), 0, MedicalDetailFragment.class);
        // The list is out of the page while it loads.
        waitUntil(() -> page.findViewById(R.id.recycler_view) != null && row(page.findViewById(R.id.recycler_view), "花粉、青霉素") != null);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertNotNull(row(list, "十年哮喘"));
        assertNotNull(row(list, "父亲，患原发性高血压，还在治疗"));
        assertNotNull(row(list, "咳嗽"));
        assertNotNull(row(list, "就诊信息(" + day(-5).substring(0, 4) + "年" + day(-5).substring(5, 7) + "月" + day(-5).substring(8, 10) + "日)"));
    }

    @Test
    public void treatmentHistoryTab() {
        RecyclerView list = tab(open(), 1, TreatmentFragment.class).findViewById(R.id.recycler_view);
        String start = day(-10);
        waitUntil(() -> row(list, "沙美特罗替卡松吸入(" + start.substring(0, 4) + "年" + start.substring(5, 7) + "月" + start.substring(8, 10) + "日开始)") != null);
        assertNotNull(row(list, "对该方法的评估"));
        assertNotNull(row(list, "治疗和护理经验"));
    }

    @Test
    public void healthDataCharts() {
        View charts = tab(open(), 2, HealthDataFragment.class);
        RecyclerView symptoms = charts.findViewById(R.id.recycler_view_symptom);
        RecyclerView treatments = charts.findViewById(R.id.recycler_view_treatment);
        TextView assay = charts.findViewById(R.id.tv_choose_assay);
        waitUntil(() -> symptoms.getAdapter().getItemCount() == 1 && treatments.getAdapter().getItemCount() == 1
                && "血清总IgE".equals(assay.getText().toString()));
        assertNotNull(row(symptoms, "咳嗽"));
        assertNotNull(row(treatments, "缓解气喘"));
        assertTrue(((TextView) charts.findViewById(R.id.tv_new_assay_value)).getText().toString().startsWith("最新数值为：350"));
    }

    @Test
    public void buyingLeavesItUnpaidAndBlurred() {
        MedicalReportActivity activity = open();
        ReportStore store = backend.store(ReportStore.class);
        // Each pass opens the buy dialog, picks a payment row and confirms. The wait then expects
        // one more bill: 1 after ll_pay_wx, 2 after ll_pay_zfb.
        for (int payRow : new int[]{R.id.ll_pay_wx, R.id.ll_pay_zfb}) {
            tap(activity.findViewById(R.id.tv_buy_case));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(payRow).performClick();
            dialog.findViewById(R.id.tv_choose_sure).performClick();
            int bills = payRow == R.id.ll_pay_wx ? 1 : 2;
            waitUntil(() -> store.bills.size() == bills);
        }
        // In this environment both payments end with "支付失败".
        waitUntil(() -> "支付失败".equals(latestToast()));
        // Bills keep their order, with payType 1 then 2, and amount 10 from casePrice.
        assertEquals(1, store.bills.get(0).payType);
        assertEquals(2, store.bills.get(1).payType);
        assertEquals("10", store.bills.get(1).amount.toPlainString());
        // A failed payment leaves the purchase unrecorded, so the button and the blur stay.
        assertFalse(store.isBought(me.id, record.id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_buy_case).getVisibility());
        assertTrue(blurred(activity));
    }

    @Test
    public void likeDislikeAndCollect() {
        backend.store(ReportStore.class).buy(me.id, record.id);
        MedicalReportActivity activity = open();
        ReportStore store = backend.store(ReportStore.class);
        tap(activity.findViewById(R.id.fl_zan));
        // The label carries the count; one tap takes it from 0 to 1.
        waitUntil(() -> "赞同 1".equals(text(activity, R.id.tv_zan)));
        assertEquals("点赞成功", latestToast());
        assertTrue(store.zans.contains(me.id + "/" + record.id));
        // a like is a post of my followers' feed while it stands, and a like message to the author
        DynamicStore posts = backend.store(DynamicStore.class);
        // A like is expected to be feed type 18; the collect below is expected to be type 17.
        assertEquals(18, posts.posts.get(0).itemType);
        assertEquals("赞同", posts.posts.get(0).actionTypeDesc);
        assertEquals(record.id, backend.store(MessageStore.class).of(author.id, MessageStore.LIKE).get(0).targetId);
        // A second tap undoes the like: the count goes back to 0 and its feed post is removed.
        tap(activity.findViewById(R.id.fl_zan));
        waitUntil(() -> "赞同 0".equals(text(activity, R.id.tv_zan)));
        assertTrue(posts.posts.isEmpty());
        // A dislike hides the like button altogether.
        tap(activity.findViewById(R.id.tv_cai_zan));
        waitUntil(() -> "踩成功".equals(latestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_zan).getVisibility());
        assertTrue(store.cais.contains(me.id + "/" + record.id));
        tap(activity.findViewById(R.id.tv_collect));
        waitUntil(() -> "收藏成功".equals(latestToast()));
        assertTrue(backend.store(PersonStore.class).collected(me.id).contains(record.id));
        // The collect post is expected first in the feed.
        assertEquals(17, posts.posts.get(0).itemType);
        assertEquals("收藏", posts.posts.get(0).actionTypeDesc);
    }

    @Test
    public void followUnfollowAndOpenTheAuthor() {
        MedicalReportActivity activity = open();
        // The same row toggles following; the label and the FollowStore agree after each tap.
        tap(activity.findViewById(R.id.ll_follow));
        waitUntil(() -> "已关注".equals(text(activity, R.id.tv_follow)));
        assertTrue(backend.store(FollowStore.class).follows(me.id, author.id));
        tap(activity.findViewById(R.id.ll_follow));
        waitUntil(() -> "关注".equals(text(activity, R.id.tv_follow)));
        assertFalse(backend.store(FollowStore.class).follows(me.id, author.id));

        // The avatar opens the author's PersonalCenterActivity as a plain start, not for a result.
        tap(activity.findViewById(R.id.civ_head));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(author.id, next.getStringExtra("user_id"));
    }

    @Test
    public void shareWithoutWeChat() {
        backend.store(ReportStore.class).buy(me.id, record.id);
        MedicalReportActivity activity = open();
        tap(activity.findViewById(R.id.iv_operate));
        // Robolectric has no messaging app installed, so the share row's tap only reaches the "not
        // installed" toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wx).performClick();
        waitUntil(() -> "您还没有安装微信".equals(latestToast()));
    }

    @Test
    public void commentOnTheReport() {
        backend.store(ReportStore.class).buy(me.id, record.id);
        MedicalReportActivity activity = open();
        tap(activity.findViewById(R.id.tv_comment));
        // The comment sheet is a DialogFragment added under the tag "dialog"; its view exists only
        // after the fragment is created.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment sheetFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertTrue(sheetFragment instanceof BottomSheetCommentFragment);
        waitUntil(() -> sheetFragment.getView() != null);
        View sheet = sheetFragment.getView();
        sheet.findViewById(R.id.tv_input).performClick();
        // Tapping tv_input opens a separate input dialog, the latest one shown.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("很有参考价值");
        input.findViewById(R.id.tv_publish).performClick();
        CommentStore comments = backend.store(CommentStore.class);
        waitUntil(() -> comments.comments.size() == 1);
        // Comments on a report are stored with type 2 and the record id as target.
        assertEquals(2, comments.comments.get(0).type);
        assertEquals(record.id, comments.comments.get(0).targetId);
        waitUntil(() -> "1条评论".equals(((TextView) sheet.findViewById(R.id.tv_comment_count)).getText().toString()));
        // the comment is a message to the report's author, about the author's own report
        MessageStore.Msg msg = backend.store(MessageStore.class).of(author.id, MessageStore.COMMENT).get(0);
        // The author's comment message uses the same target type 2, and its description names the
        // disease.
        assertEquals(2, msg.targetType);
        assertEquals(record.id, msg.targetId);
        assertTrue(msg.targetDesc.contains("支气管哮喘"));
    }

    @Test
    public void recordOnlyItsAuthorSeesClosesTheReport() {
        // Set before the screen opens, so the first load meets a closed record and finishes with
        // the toast.
        record.fields.addProperty("caseWhocansee", 3);
        Intent intent = new Intent().putExtra("user_id", author.id).putExtra("case_id", record.id);
        MedicalReportActivity activity = Robolectric.buildActivity(MedicalReportActivity.class, intent).setup().get();
        waitUntil(() -> "该病历仅作者可见".equals(latestToast()));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statisticsOpens() {
        // Opened with an empty intent, the statistics screen keeps its placeholder title.
        MedicalStatisticsActivity activity = Robolectric.buildActivity(MedicalStatisticsActivity.class, new Intent()).setup().get();
        assertEquals("XXX疾病报告", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }
}
