/*
 * Drives a medical record's visit screens under Robolectric against the in-memory backend the
 * tests share. Each test signs in, seeds a record, opens AddMedicalActivity, then follows the
 * activities it starts for a result: AddMedicalInformationActivity, HospitalActivity and
 * AddHospitalizationReasonActivity. The child's result intent is handed back by hand with
 * receiveResult. Saving is checked one field at a time: each save with a gap must show the toast
 * for the next missing field, which pins the order date, hospital, hospitalization, then transfer.
 * Afterwards the tests read the stored visit straight from SymptomApi.store(backend).
 */
package com.soltevio.wanzhongyixin.ui.medical_record.information;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical.AddMedicalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import backend.MedicalStore;
import backend.Store;
import backend.SymptomApi;
import backend.SymptomStore;

import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.input;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.record;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.row;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InformationTest extends AppTest {

    /**
     * Set by openRecord or deleteAVisit; the asserts look visits up by this record's id.
     */
    private MedicalStore.Record record;

    /** The asthma record page of a signed-in user, loaded. */
    private AddMedicalActivity openRecord() {
        Store.User user = loggedIn("13800000001", "secret1");
        record = record(backend, user, "1");
        Intent intent = new Intent().putExtra("id", record.id).putExtra("name", "支气管哮喘").putExtra("diseaseId", "1");
        AddMedicalActivity screen = Robolectric.buildActivity(AddMedicalActivity.class, intent).setup().get();
        // The price label reading "免费" is taken as the sign the record page's load has landed;
        // clicks made before it would act on an unfilled page.
        waitUntil(() -> "免费".equals(((TextView) screen.findViewById(R.id.tv_set_price)).getText().toString()));
        return screen;
    }

    /**
     * Takes the next activity the screen started for a result, checks that it targets type, and
     * builds it from that same intent; setup() runs it through create, start and resume. Each
     * started activity can be followed once, because the shadow hands out every pending start only
     * one time.
     */
    private <T extends Activity> T follow(Activity screen, Class<T> type) {
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Taps the save button, then waits for the toast it gives. */
    private void saveExpecting(Activity screen, String toast) {
        // Runs pending main-thread work first, so a pick from a dialog has landed before save
        // reads the form.
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_save_btn).performClick();
        // Each step expects a different toast, so a match shows this click's validation rather
        // than the previous one's.
        waitUntil(() -> toast.equals(latestToast()));
    }

    /** Picks a hospital on HospitalActivity, started by the screen, and hands back its result. */
    private void pickHospital(Activity screen, String keyWord, String name) {
        // This pending start is what the hospital pick answers; its intent is reused below as the
        // request key for receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        HospitalActivity hospitals = Robolectric.buildActivity(HospitalActivity.class, started.intent).setup().get();
        ((EditText) hospitals.findViewById(R.id.et_input)).setText(keyWord);
        RecyclerView list = hospitals.findViewById(R.id.recycler_view_hospital);
        // Waits until the keyword has narrowed the list to exactly one row, the named hospital, so
        // the click cannot land on another one.
        waitUntil(() -> row(list, name) != null && list.getAdapter().getItemCount() == 1);
        row(list, name).performClick();
        // The pick finishes HospitalActivity; its result intent is passed to the screen as
        // RESULT_OK, as the platform would on return.
        assertTrue(hospitals.isFinishing());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(hospitals).getResultIntent());
    }

    @Test
    public void addAVisitAtAPickedHospital() {
        AddMedicalActivity page = openRecord();
        page.findViewById(R.id.ll_add_medical_information).performClick();
        AddMedicalInformationActivity screen = follow(page, AddMedicalInformationActivity.class);
        // Nothing is filled in yet, so the first save must stop at the date.
        saveExpecting(screen, "请选择就诊日期");
        screen.findViewById(R.id.tv_choose_date).performClick();
        // Confirms the date dialog as it opens; the test does not pin which day is chosen.
        Taps.dialog("确认");
        saveExpecting(screen, "请选择就诊医院");
        screen.findViewById(R.id.tv_choose_hospital).performClick();
        pickHospital(screen, "协和", "北京协和医院");
        saveExpecting(screen, "请选择是否住院");
        screen.findViewById(R.id.tv_hospitalization).performClick();
        // Answering "否" skips the admission dates and reasons that
        // hospitalizationReasonsAndANewHospital goes through.
        Taps.dialog("否");
        saveExpecting(screen, "请选择是否转到新医院");
        screen.findViewById(R.id.tv_is_new_hospital).performClick();
        Taps.dialog("否");
        saveExpecting(screen, "保存成功");
        waitUntil(screen::isFinishing);

        // The record had no visits before, so the first one is the visit just saved.
        SymptomStore.Visit visit = SymptomApi.store(backend).visitsOf(record.id).get(0);
        // The stored visit must carry the id and name the hospital picker handed back, not just
        // the name shown on screen.
        assertEquals("301", visit.hospitalId);
        assertEquals("北京协和医院", visit.hospitalName);
        // The result intent returns the new visit's id to the record page.
        assertEquals(visit.id, shadowOf(screen).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void hospitalizationReasonsAndANewHospital() {
        AddMedicalActivity page = openRecord();
        page.findViewById(R.id.ll_add_medical_information).performClick();
        AddMedicalInformationActivity screen = follow(page, AddMedicalInformationActivity.class);
        screen.findViewById(R.id.tv_choose_date).performClick();
        Taps.dialog("确认");
        screen.findViewById(R.id.tv_choose_hospital).performClick();
        pickHospital(screen, "华西", "四川大学华西医院");
        screen.findViewById(R.id.tv_hospitalization).performClick();
        // "是" adds admission date, discharge date and reasons as required fields, checked in that
        // order by the toasts below.
        Taps.dialog("是");
        saveExpecting(screen, "请选择入院时间");
        screen.findViewById(R.id.tv_in_date).performClick();
        Taps.dialog("确认");
        saveExpecting(screen, "请选择出院时间");
        screen.findViewById(R.id.tv_out_date).performClick();
        Taps.dialog("确认");
        saveExpecting(screen, "请添加住院原因");

        // Reasons combine a recommended term with a typed term that is missing from the list, sent
        // in as an add request.
        screen.findViewById(R.id.tv_add_hospitalization_reason).performClick();
        AddHospitalizationReasonActivity reasons = follow(screen, AddHospitalizationReasonActivity.class);
        RecyclerView recommend = reasons.findViewById(R.id.recycler_view_recommend);
        waitUntil(() -> row(recommend, "急性发作") != null);
        row(recommend, "急性发作").performClick();
        input(reasons.findViewById(R.id.recycler_view_have)).setText("夜间憋醒");
        RecyclerView search = reasons.findViewById(R.id.recycler_view_search);
        // This footer row appears when the typed text matches no known reason; its tv_footer_name
        // child submits the request.
        waitUntil(() -> row(search, "夜间憋醒 不在我们的系统里，提交添加请求") != null);
        row(search, "夜间憋醒 不在我们的系统里，提交添加请求").findViewById(R.id.tv_footer_name).performClick();
        waitUntil(() -> "添加成功".equals(latestToast()));
        // The title's right button confirms the list and sets the result, which is then handed to
        // the visit screen under the intent it was started with.
        reasons.findViewById(R.id.tv_title_right).performClick();
        shadowOf(screen).receiveResult(reasons.getIntent(), Activity.RESULT_OK, shadowOf(reasons).getResultIntent());

        // With the reasons in place, validation moves on to the transfer question.
        saveExpecting(screen, "请选择是否转到新医院");
        screen.findViewById(R.id.tv_is_new_hospital).performClick();
        Taps.dialog("是");
        saveExpecting(screen, "请选择新医院");
        screen.findViewById(R.id.tv_new_hospital_name).performClick();
        pickHospital(screen, "瑞金", "上海交通大学医学院附属瑞金医院");
        // A new hospital is picked but et_new_reason is still empty, so this toast is expected
        // until the text is set below.
        saveExpecting(screen, "请输入换医院的名称");
        ((EditText) screen.findViewById(R.id.et_new_reason)).setText("需要手术");
        saveExpecting(screen, "保存成功");

        SymptomStore.Visit visit = SymptomApi.store(backend).visitsOf(record.id).get(0);
        assertEquals(1, visit.isHospitalized);
        // Reasons are stored in the order they were added: the recommended pick first, then the
        // typed one.
        assertEquals("急性发作", visit.hospitalizationPurposeList.get(0).purposeName);
        assertEquals("夜间憋醒", visit.hospitalizationPurposeList.get(1).purposeName);
        assertEquals("304", visit.changeHospitalId);
        assertEquals("需要手术", visit.changeHospitalCause);

        // reopened, the visit shows the transfer hospital by name
        Intent again = new Intent().putExtra("id", visit.id).putExtra("medicalId", record.id).putExtra("diseaseId", "1");
        // Opening with the visit's id and medicalId loads it for editing; the reason text filling
        // in marks the load as done.
        AddMedicalInformationActivity reopened = Robolectric.buildActivity(AddMedicalInformationActivity.class, again).setup().get();
        waitUntil(() -> "需要手术".equals(((EditText) reopened.findViewById(R.id.et_new_reason)).getText().toString()));
        assertEquals("上海交通大学医学院附属瑞金医院", ((TextView) reopened.findViewById(R.id.tv_new_hospital_name)).getText().toString());
    }

    @Test
    public void deleteAVisit() {
        Store.User user = loggedIn("13800000001", "secret1");
        record = record(backend, user, "1");
        // Two visits are put straight into the store, skipping the form.
        for (String id : new String[]{"9201", "9202"}) {
            SymptomStore.Visit visit = new SymptomStore.Visit();
            visit.id = id;
            visit.caseId = record.id;
            visit.hospitalId = "301";
            visit.hospitalName = id.equals("9201") ? "北京协和医院" : "北京大学第一医院";
            // charAt(3) is the id's last digit, so "9201" gets cureTime "2026-03-01 00:00:00" and
            // "9202" gets "2026-03-02 00:00:00".
            visit.cureTime = "2026-03-0" + id.charAt(3) + " 00:00:00";
            SymptomApi.store(backend).visits.put(id, visit);
        }
        Intent intent = new Intent().putExtra("id", record.id).putExtra("name", "支气管哮喘").putExtra("diseaseId", "1");
        AddMedicalActivity page = Robolectric.buildActivity(AddMedicalActivity.class, intent).setup().get();
        RecyclerView visits = page.findViewById(R.id.recycler_view_medical_information);
        waitUntil(() -> row(visits, "北京协和医院") != null);
        // Deleting from the list asks for confirmation; tv_sure in the dialog confirms it.
        row(visits, "北京协和医院").findViewById(R.id.iv_delete).performClick();
        tapInDialog(R.id.tv_sure);
        waitUntil(() -> "就诊信息删除成功".equals(latestToast()));
        // The deleted row leaves the list once the success toast shows, with no reload.
        assertTrue(row(visits, "北京协和医院") == null);

        // Tapping a row's ll_content opens that visit for editing, started for a result.
        row(visits, "北京大学第一医院").findViewById(R.id.ll_content).performClick();
        AddMedicalInformationActivity screen = follow(page, AddMedicalInformationActivity.class);
        waitUntil(() -> "北京大学第一医院".equals(((TextView) screen.findViewById(R.id.tv_choose_hospital)).getText().toString()));
        // The screen's operate menu gives delete, which also asks for confirmation.
        screen.findViewById(R.id.iv_operate).performClick();
        Taps.dialogId(R.id.tv_delete);
        tapInDialog(R.id.tv_sure);
        waitUntil(screen::isFinishing);

        // The result intent names the deleted visit, so the caller can drop it.
        assertEquals("9202", shadowOf(screen).getResultIntent().getStringExtra("id"));
        // Both deletions, from the list and from the edit screen, reached the store.
        assertTrue(SymptomApi.store(backend).visits.isEmpty());
    }
}
