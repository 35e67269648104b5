/*
 * Tests the disease search screen in its two modes. With no type extra, tapping a result creates a
 * record for that disease in the backend and starts AddMedicalActivity on the new record's id.
 * With type 1, it only returns the disease's id and bare name as its result. Both tests go through
 * searchAndTap, which types a keyword and taps the matching row once the list shows it.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical.AddMedicalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.MedicalApi;
import backend.MedicalStore;
import backend.Store;

import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AddMedicalNameTest extends AppTest {

    private AddMedicalNameActivity searchAndTap(Intent intent, String keyWord, String name) {
        AddMedicalNameActivity screen = Robolectric.buildActivity(AddMedicalNameActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_input)).setText(keyWord);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Results arrive only after the keyword changes and the backend answers, so the row is
        // awaited; row() lays the list out first so that rows exist.
        waitUntil(() -> row(list, name) != null);
        row(list, name).performClick();
        return screen;
    }

    @Test
    public void choosingADiseaseCreatesARecord() {
        Store.User user = loggedIn("13800000001", "secret1");
        AddMedicalNameActivity screen = searchAndTap(new Intent(), "哮喘", "支气管哮喘(哮喘)");
        waitUntil(screen::isFinishing);

        waitUntil(() -> "病历添加成功".equals(latestToast()));
        // Taking the user's first record assumes that this tap made the only record in the test.
        MedicalStore.Record record = MedicalApi.store(backend).recordsOf(user.id).get(0);
        assertEquals("1", record.diseaseId);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMedicalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(record.id, next.getStringExtra("id"));
    }

    @Test
    public void typeOneReturnsTheDisease() {
        loggedIn("13800000001", "secret1");
        AddMedicalNameActivity screen = searchAndTap(new Intent().putExtra("type", 1), "高血压", "原发性高血压(高血压)");

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The row shows a name with an alias in parentheses; the result carries the disease id and
        // only the name before the parenthesis.
        assertEquals("3", shadowOf(screen).getResultIntent().getStringExtra("id"));
        assertEquals("原发性高血压", shadowOf(screen).getResultIntent().getStringExtra("name"));
    }
}
