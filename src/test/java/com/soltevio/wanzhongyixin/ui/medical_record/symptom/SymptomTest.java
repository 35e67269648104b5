/*
 * Tests the symptom screens around a medical record under Robolectric: adding symptoms, recording
 * the day's severity, the symptom detail with its history and linked methods, and stopping,
 * resuming or deleting tracking. openRecord seeds one cough symptom with a single entry dated
 * today and one linked treatment, then opens AddMedicalActivity. The other screens are reached by
 * following activities started for a result, or built directly with the extras the tests set. The
 * asserts read the seeded cough object itself, so they rely on the backend editing that instance
 * in place, not a copy. Detail results come back as an "update" int extra: 1, -1 or -2 in the
 * cases checked.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.symptom;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical.AddMedicalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.DynamicStore;
import backend.MedicalStore;
import backend.Store;
import backend.SymptomApi;
import backend.SymptomStore;

import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.input;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.record;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.row;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SymptomTest extends AppTest {

    private MedicalStore.Record record;
    /**
     * The seeded symptom; the tests check its data and methods lists and its tracking flag after
     * each action.
     */
    private SymptomStore.CaseSymptom cough;

    /** The asthma record page of a signed-in user whose record has "咳嗽" (mild today, treated by 布地奈德雾化). */
    private AddMedicalActivity openRecord() {
        Store.User user = loggedIn("13800000001", "secret1");
        record = record(backend, user, "1");
        // Fixed ids 9100 and 9101 so the intents and asserts can name them.
        cough = new SymptomStore.CaseSymptom();
        cough.id = "9100";
        cough.caseId = record.id;
        cough.symptomId = "201";
        cough.symptomName = "咳嗽";
        SymptomStore.Entry entry = new SymptomStore.Entry();
        entry.id = "9101";
        entry.caseSymptomId = cough.id;
        // Today at midnight, so recording today's severity updates this entry instead of adding
        // one.
        entry.symptomDate = new SimpleDateFormat("yyyy-MM-dd 00:00:00", Locale.CHINA).format(new Date());
        entry.symptomSevere = 1;
        cough.data.add(entry);
        SymptomStore.Link link = new SymptomStore.Link();
        link.treatmentId = "602";
        link.treatmentName = "布地奈德雾化";
        // The seeded method has type 1; a term the user adds through a request is expected to get
        // type 2.
        link.type = 1;
        cough.methods.add(link);
        SymptomApi.store(backend).caseSymptoms.put(cough.id, cough);
        Intent intent = new Intent().putExtra("id", record.id).putExtra("name", "支气管哮喘").putExtra("diseaseId", "1");
        AddMedicalActivity screen = Robolectric.buildActivity(AddMedicalActivity.class, intent).setup().get();
        // The price label showing "免费" marks the record page as loaded.
        waitUntil(() -> "免费".equals(((TextView) screen.findViewById(R.id.tv_set_price)).getText().toString()));
        return screen;
    }

    /**
     * Takes the next activity started for a result, checks its class and builds it from that
     * intent; each start can be followed only once.
     */
    private <T extends Activity> T follow(Activity screen, Class<T> type) {
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The cough's detail page, opened as the record page opens it, its history loaded. */
    private SymptomDetailActivity detail(boolean canUpdate) {
        // openRecord is run for its sign-in and seeding; the detail screen is then opened
        // directly, with canUpdate deciding whether history entries may be changed.
        openRecord();
        Intent intent = new Intent().putExtra("id", cough.id).putExtra("canUpdate", canUpdate).putExtra("position", 0)
                .putExtra("symptomId", "201").putExtra("diseaseName", "支气管哮喘").putExtra("symptomName", "咳嗽");
        SymptomDetailActivity screen = Robolectric.buildActivity(SymptomDetailActivity.class, intent).setup().get();
        RecyclerView history = screen.findViewById(R.id.recycler_view_history);
        // One history row means the single seeded entry has been bound.
        waitUntil(() -> history.getAdapter().getItemCount() == 1);
        row(history, "");
        return screen;
    }

    @Test
    public void editTheSymptomList() {
        AddMedicalActivity page = openRecord();
        // Picking a recommended symptom and confirming with the title's right button saves it and
        // finishes the screen.
        page.findViewById(R.id.tv_add_symptom).performClick();
        AddMedicalSymptomActivity screen = follow(page, AddMedicalSymptomActivity.class);
        RecyclerView recommend = screen.findViewById(R.id.recycler_view_recommend);
        waitUntil(() -> row(recommend, "气喘") != null);
        row(recommend, "气喘").performClick();
        screen.findViewById(R.id.tv_title_right).performClick();
        waitUntil(screen::isFinishing);

        List<SymptomStore.CaseSymptom> symptoms = SymptomApi.store(backend).symptomsOf(record.id);
        assertEquals(2, symptoms.size());
        // The new symptom is added after the cough, so it is at index 1.
        assertEquals("202", symptoms.get(1).symptomId);
    }

    @Test
    public void recordTodaysSeverityFromHome() {
        openRecord();
        UpdateSymptomActivity screen = Robolectric.buildActivity(UpdateSymptomActivity.class, fromHome()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view_symptom);
        waitUntil(() -> row(list, "咳嗽") != null);
        // rb_severe on the cough's row sets severity 3, as the asserts show.
        row(list, "咳嗽").findViewById(R.id.rb_severe).performClick();
        screen.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> "发布成功".equals(latestToast()));

        // Still one entry: today's entry was overwritten, not duplicated.
        assertEquals(1, cough.data.size());
        assertEquals(3, cough.data.get(0).symptomSevere);
        // the update is a post of the followed feed
        assertEquals("{\"3\":[\"咳嗽\"]}", backend.store(DynamicStore.class).posts.get(0).targetDesc);
    }

    @Test
    public void updatingWithoutARecord() {
        // Signed in but with no record seeded, the screen from Home cannot find one, so it
        // finishes with a toast.
        loggedIn("13800000001", "secret1");
        UpdateSymptomActivity screen = Robolectric.buildActivity(UpdateSymptomActivity.class, fromHome()).setup().get();
        waitUntil(screen::isFinishing);
        waitUntil(() -> "你还没有病历,请先建立病历".equals(latestToast()));
    }

    /** As Home's "+" menu opens UpdateSymptomActivity. */
    private static Intent fromHome() {
        // With fromHome set, the record fields come in blank, so the screen must find the user's
        // record itself. The test above shows it finds the cough, and the one below shows it gives
        // up when no record exists.
        return new Intent().putExtra("fromHome", true).putExtra("medicalId", "").putExtra("medicalName", "").putExtra("diseaseId", "");
    }

    @Test
    public void addASymptomWhileRecording() {
        AddMedicalActivity page = openRecord();
        page.findViewById(R.id.ll_update_history).performClick();
        UpdateSymptomActivity update = follow(page, UpdateSymptomActivity.class);
        RecyclerView list = update.findViewById(R.id.recycler_view_symptom);
        waitUntil(() -> row(list, "咳嗽") != null);
        // Adding from the update screen opens AddMedicalSymptomActivity for a result.
        update.findViewById(R.id.ll_add_symptom).performClick();
        AddMedicalSymptomActivity screen = follow(update, AddMedicalSymptomActivity.class);
        RecyclerView recommend = screen.findViewById(R.id.recycler_view_recommend);
        waitUntil(() -> row(recommend, "胸闷") != null);
        row(recommend, "胸闷").performClick();
        // Here one tap on a recommendation saves and finishes, with no confirm button.
        waitUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("203", SymptomApi.store(backend).symptomsOf(record.id).get(1).symptomId);
        // Handing the result back to the update screen adds the new symptom's row to its list.
        shadowOf(update).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertTrue(row(list, "胸闷") != null);
    }

    @Test
    public void seeTheHistoryAndLinkedMethods() {
        AddMedicalActivity page = openRecord();
        RecyclerView symptoms = page.findViewById(R.id.recycler_view_symptom);
        waitUntil(() -> row(symptoms, "咳嗽") != null);
        row(symptoms, "咳嗽").performClick();
        SymptomDetailActivity screen = follow(page, SymptomDetailActivity.class);
        RecyclerView methods = screen.findViewById(R.id.recycler_view_treat_method);
        RecyclerView history = screen.findViewById(R.id.recycler_view_history);
        // The detail shows the linked method and the one history entry from the seed.
        waitUntil(() -> row(methods, "布地奈德雾化") != null && history.getAdapter().getItemCount() == 1);

        assertEquals("咳嗽详情", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void correctThenDeleteADaysEntry() {
        SymptomDetailActivity screen = detail(true);
        RecyclerView history = screen.findViewById(R.id.recycler_view_history);
        String day = cough.data.get(0).symptomDate;
        // The row label is the severity word and the date in 年/月/日 form: a symptomDate of
        // "YYYY-MM-DD 00:00:00" shows as "明显  YYYY年MM月DD日".
        String apparent = "明显  " + day.substring(0, 4) + "年" + day.substring(5, 7) + "月" + day.substring(8, 10) + "日";
        history.getChildAt(0).findViewById(R.id.tv_update_btn).performClick();
        // In the edit dialog, rb_symptom_apparent means severity 2, as the wait below checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_symptom_apparent).performClick();
        // the save's answer rebinds the row: landing after the delete's, it would set a removed row
        waitUntil(() -> cough.data.get(0).symptomSevere == 2 && row(history, apparent) != null);
        row(history, apparent).findViewById(R.id.view_delete_btn).performClick();
        // Deleting an entry asks for confirmation.
        tapInDialog(R.id.tv_sure);
        waitUntil(() -> "删除成功".equals(latestToast()));

        assertTrue(cough.data.isEmpty());
        screen.onBackPressed();
        // After an entry changes, going back returns update 1.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("update", 0));
    }

    @Test
    public void entriesOfAStoppedSymptomCannotChange() {
        SymptomDetailActivity screen = detail(false);
        RecyclerView history = screen.findViewById(R.id.recycler_view_history);
        // With canUpdate false, deleting is refused with a toast and the entry stays.
        history.getChildAt(0).findViewById(R.id.view_delete_btn).performClick();
        waitUntil(() -> "该症状已不再跟踪，请先恢复。".equals(latestToast()));
        assertEquals(1, cough.data.size());
    }

    @Test
    public void stopResumeAndDeleteASymptom() {
        SymptomDetailActivity screen = detail(true);
        screen.findViewById(R.id.iv_operate).performClick();
        // Stopping tracking sets isNoMoreTracking to 1, finishes the screen and returns update -2.
        Taps.dialog("不再跟踪");
        waitUntil(screen::isFinishing);
        assertEquals(1, cough.isNoMoreTracking);
        assertEquals(-2, shadowOf(screen).getResultIntent().getIntExtra("update", 0));

        // The reopened detail uses canUpdate false, as for a stopped symptom. The same intent
        // serves both the resume and the delete below.
        Intent intent = new Intent().putExtra("id", cough.id).putExtra("canUpdate", false).putExtra("position", 0);
        SymptomDetailActivity stopped = Robolectric.buildActivity(SymptomDetailActivity.class, intent).setup().get();
        stopped.findViewById(R.id.iv_operate).performClick();
        Taps.dialog("恢复跟踪");
        waitUntil(stopped::isFinishing);
        waitUntil(() -> "该症状已经恢复跟踪".equals(latestToast()));
        assertEquals(0, cough.isNoMoreTracking);

        SymptomDetailActivity again = Robolectric.buildActivity(SymptomDetailActivity.class, intent).setup().get();
        again.findViewById(R.id.iv_operate).performClick();
        // Deleting the symptom needs confirming, removes it from the store and returns update -1.
        Taps.dialog("删除");
        tapInDialog(R.id.tv_sure);
        waitUntil(again::isFinishing);
        assertFalse(SymptomApi.store(backend).caseSymptoms.containsKey(cough.id));
        assertEquals(-1, shadowOf(again).getResultIntent().getIntExtra("update", 0));
    }

    @Test
    public void linkMethodsToTheSymptom() {
        SymptomDetailActivity detail = detail(true);
        detail.findViewById(R.id.tv_add_effect).performClick();
        AddSymptomMethodActivity screen = follow(detail, AddSymptomMethodActivity.class);
        // A term with no match shows the footer row, whose tap submits it as a new method; the
        // search list hides once the request is done.
        input(screen.findViewById(R.id.recycler_view_have)).setText("熬夜");
        RecyclerView search = screen.findViewById(R.id.recycler_view_search);
        waitUntil(() -> row(search, "熬夜 不在我们的系统里，提交添加请求") != null);
        row(search, "熬夜 不在我们的系统里，提交添加请求").findViewById(R.id.tv_footer_name).performClick();
        waitUntil(() -> search.getVisibility() == View.GONE);
        // The title's right button saves the methods list and finishes with RESULT_OK.
        screen.findViewById(R.id.tv_title_right).performClick();
        waitUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(2, cough.methods.size());
        assertEquals("熬夜", cough.methods.get(1).treatmentName);
        // The added term is appended after the seeded method with type 2.
        assertEquals(2, cough.methods.get(1).type);
    }

    @Test
    public void replacingTheOnlyLinkedMethodIsSaved() {
        SymptomDetailActivity detail = detail(true);
        RecyclerView methods = detail.findViewById(R.id.recycler_view_treat_method);
        waitUntil(() -> row(methods, "布地奈德雾化") != null);
        detail.findViewById(R.id.tv_add_purpose).performClick();
        AddSymptomMethodActivity screen = follow(detail, AddSymptomMethodActivity.class);
        RecyclerView have = screen.findViewById(R.id.recycler_view_have);
        // Removes the only linked method, with confirmation, before a search result takes its
        // place.
        row(have, "布地奈德雾化").findViewById(R.id.iv_delete).performClick();
        tapInDialog(R.id.tv_sure);
        input(have).setText("沙美特罗");
        RecyclerView search = screen.findViewById(R.id.recycler_view_search);
        waitUntil(() -> row(search, "沙美特罗替卡松吸入") != null);
        // Tapping the result's tv_normal_name adds the known treatment, which is stored with its
        // id 601.
        row(search, "沙美特罗替卡松吸入").findViewById(R.id.tv_normal_name).performClick();
        screen.findViewById(R.id.tv_title_right).performClick();
        waitUntil(screen::isFinishing);

        // After saving, the list holds only the replacement, so removing the last method before
        // adding one is kept.
        assertEquals(1, cough.methods.size());
        assertEquals("601", cough.methods.get(0).treatmentId);
    }

    @Test
    public void searchedSymptomPickedWhileRecordingJoinsTheOthers() {
        AddMedicalActivity page = openRecord();
        page.findViewById(R.id.ll_update_history).performClick();
        UpdateSymptomActivity update = follow(page, UpdateSymptomActivity.class);
        RecyclerView list = update.findViewById(R.id.recycler_view_symptom);
        waitUntil(() -> row(list, "咳嗽") != null);
        update.findViewById(R.id.ll_add_symptom).performClick();
        AddMedicalSymptomActivity screen = follow(update, AddMedicalSymptomActivity.class);
        input(screen.findViewById(R.id.recycler_view_have)).setText("胸闷");
        RecyclerView search = screen.findViewById(R.id.recycler_view_search);
        waitUntil(() -> row(search, "胸闷") != null);
        // Picking a search result while recording saves the symptom and finishes at once.
        row(search, "胸闷").performClick();
        waitUntil(screen::isFinishing);

        List<SymptomStore.CaseSymptom> symptoms = SymptomApi.store(backend).symptomsOf(record.id);
        assertEquals(2, symptoms.size());
        // The picked symptom joins after the cough; the cough stays first.
        assertEquals("201", symptoms.get(0).symptomId);
        assertEquals("203", symptoms.get(1).symptomId);
    }
}
