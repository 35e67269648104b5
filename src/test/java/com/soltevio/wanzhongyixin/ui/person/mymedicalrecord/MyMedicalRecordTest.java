/*
 * Tests the medical-record list that opens for the user id passed as the "id" extra. Tapping one's
 * own record leads to the edit screen with the record and disease ids. Tapping another user's
 * record leads to the report screen. A record whose caseWhocansee field is 3 is expected to be
 * left out of another user's list. The right-hand title action starts the screen that begins a new
 * record.
 */
package com.soltevio.wanzhongyixin.ui.person.mymedicalrecord;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical.AddMedicalActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name.AddMedicalNameActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.MedicalStore;
import backend.Store;

import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.record;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyMedicalRecordTest extends AppTest {

    /**
     * Builds and fully sets up the activity for whose, passing that user's id as the extra the
     * screen uses to choose whose records to list.
     */
    private MyMedicalRecordActivity open(Store.User whose) {
        return Robolectric.buildActivity(MyMedicalRecordActivity.class, new Intent().putExtra("id", whose.id)).setup().get();
    }

    @Test
    public void myRecordOpensItsPage() {
        Store.User me = loggedIn("13800000001", "secret1");
        MedicalStore.Record record = record(backend, me, "5");
        MyMedicalRecordActivity screen = open(me);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "2型糖尿病") != null);
        // The click is sent to the row's rl_content view rather than to the row's root view.
        row(list, "2型糖尿病").findViewById(R.id.rl_content).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddMedicalActivity.class.getName(), next.getComponent().getClassName());
        // For the owner, the intent carries the record id as "id" and the disease id the record
        // was created with as "diseaseId".
        assertEquals(record.id, next.getStringExtra("id"));
        assertEquals("5", next.getStringExtra("diseaseId"));
    }

    @Test
    public void anotherUsersRecordOpensTheReportAndHidesPrivateOnes() {
        loggedIn("13800000001", "secret1");
        Store.User other;
        // other is created here rather than through users(), so no nickname is set on its profile.
        synchronized (backend) {
            other = backend.store().addUser("13800000002", "secret2");
        }
        MedicalStore.Record shown = record(backend, other, "5");
        // The second record gets caseWhocansee set to 3, and the test expects it to be hidden from
        // the signed-in user.
        record(backend, other, "3").fields.addProperty("caseWhocansee", 3);
        MyMedicalRecordActivity screen = open(other);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> row(list, "2型糖尿病") != null);
        // The null check comes after the visible row has appeared, so the hidden record has had
        // the same load in which it could have shown up.
        assertNull(row(list, "原发性高血压"));
        row(list, "2型糖尿病").findViewById(R.id.rl_content).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicalReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(shown.id, next.getStringExtra("case_id"));
    }

    @Test
    public void addStartsANewRecord() {
        Store.User me = loggedIn("13800000001", "secret1");
        MyMedicalRecordActivity screen = open(me);
        // tv_title_right is the title bar's right-hand action.
        screen.findViewById(R.id.tv_title_right).performClick();

        assertEquals(AddMedicalNameActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
