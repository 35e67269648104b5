/*
 * Checks the disease class report screen against patient records seeded in the backend stores. The
 * record helper adds a user with a gender and a birthday 25 years back, then a medical record for
 * a disease with a cure flag, its named symptoms and one treatment. The report fills from several
 * requests, so the test waits until every list has its expected row count before checking the age
 * label and the symptom expand button.
 */
package com.soltevio.wanzhongyixin.ui.disease_report;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

import backend.Backend;
import backend.MedicalApi;
import backend.MedicalStore;
import backend.Store;
import backend.SymptomStore;
import backend.TreatStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DiseaseReportTest extends AppTest {

    private MedicalStore.Record record(String phone, int gender, String diseaseId, int isCure, String... symptoms) {
        Store.User user = backend.store().addUser(phone, "pwd");
        user.profile.addProperty("gender", gender);
        // A birthday on 1 January 25 years before the current year keeps each patient in the 20s
        // age group.
        user.profile.addProperty("birthday", (Calendar.getInstance().get(Calendar.YEAR) - 25) + "-01-01");
        MedicalStore.Record record = MedicalApi.store(backend).addRecord(user.id, diseaseId);
        // Cure flags of 1 and 0 across the two records give the cure chart its two rows.
        record.fields.addProperty("isCure", isCure);
        for (String name : symptoms) {
            SymptomStore.CaseSymptom symptom = new SymptomStore.CaseSymptom();
            symptom.id = backend.newId();
            symptom.caseId = record.id;
            symptom.symptomName = name;
            backend.store(SymptomStore.class).caseSymptoms.put(symptom.id, symptom);
        }
        String id = backend.newId();
        // Both records get the same treatment name, so the treatment list ends with a single row.
        backend.store(TreatStore.class).treatments.put(id, Backend.json("id", id, "caseId", record.id, "treatmentName", "布地奈德"));
        return record;
    }

    private static int rows(DiseaseReportActivity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    @Test
    public void readAClassReportAndExpandItsSymptoms() {
        loggedIn("13800000001", "secret1");
        // The two records hold five distinct symptom names; the list first shows four, and
        // expanding shows all five.
        record("13800000002", 0, "1", 1, "咳嗽", "气喘", "胸闷", "发热", "乏力");
        record("13800000003", 1, "2", 0, "咳嗽");

        // Class 101 with its display name; the records for diseases 1 and 2 give the class chart
        // its two rows, and the two genders give the sex chart its two.
        Intent intent = new Intent().putExtra("id", "101").putExtra("name", "呼吸系统疾病");
        DiseaseReportActivity screen = Robolectric.buildActivity(DiseaseReportActivity.class, intent).setup().get();
        // the report's seven requests answer in any order
        waitUntil(() -> rows(screen, R.id.recycler_view_symptom) == 4 && rows(screen, R.id.recycler_view_treat) == 1
                && "呼吸系统疾病".equals(((TextView) screen.findViewById(R.id.tv_disease_name)).getText().toString())
                && ((TextView) screen.findViewById(R.id.tv_user_count)).getText().toString().startsWith("2 名患者")
                && rows(screen, R.id.recycler_view_class) == 2 && rows(screen, R.id.recycler_view_sex) == 2
                && rows(screen, R.id.recycler_view_cure) == 2 && rows(screen, R.id.recycler_view_age) == 1);

        // Both patients are in their twenties, so the single age row is labelled 20s.
        assertTrue(Taps.shows(screen, "20s"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_all_symptom).getVisibility());
        screen.findViewById(R.id.tv_all_symptom).performClick();
        assertEquals(5, rows(screen, R.id.recycler_view_symptom));
    }

    @Test
    public void noIdIsReported() {
        loggedIn("13800000001", "secret1");
        // Without an id extra the report requests fail and the screen shows the error toast.
        Robolectric.buildActivity(DiseaseReportActivity.class, new Intent()).setup();
        waitUntil(() -> "获取信息出错".equals(latestToast()));
    }
}
