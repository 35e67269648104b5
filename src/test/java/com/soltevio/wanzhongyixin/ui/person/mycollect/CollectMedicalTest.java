/*
 * Verifies that the medical-record tab of the collect screen lists only the records the signed-in
 * user bookmarked, shows the owner's nickname on each row, and opens the report screen for a
 * record when it is tapped. The users and view helpers come from PersonalCenterTest. Its users()
 * call fills the shared me and other fields, so it must run before either field is read.
 */
package com.soltevio.wanzhongyixin.ui.person.mycollect;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests;
import com.soltevio.wanzhongyixin.ui.medical_record.report.MedicalReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.MedicalStore;
import backend.PersonStore;

import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.row;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.me;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.other;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.tab;
import static com.soltevio.wanzhongyixin.ui.person.personal_center.PersonalCenterTest.users;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectMedicalTest extends AppTest {

    @Test
    public void listsMyCollectedRecords() {
        users();
        // Both records belong to other, but only the first is bookmarked below. The expected count
        // of 1 therefore shows that the list filters by bookmark, not by owner.
        MedicalStore.Record record = MedicalTests.record(backend, other, "5");
        MedicalTests.record(backend, other, "3");
        backend.store(PersonStore.class).collected(me.id).add(record.id);
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = tab(screen, CollectMedicalFragment.class);
        // Rows are matched by the text they display, and row returns null until the list has
        // loaded that row.
        waitUntil(() -> row(list, "2型糖尿病报告") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The tv_index view is expected to show the owner's nickname, which users() set for other.
        assertEquals("小红", ((TextView) row(list, "2型糖尿病报告").findViewById(R.id.tv_index)).getText().toString());

        row(list, "2型糖尿病报告").performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MedicalReportActivity.class.getName(), next.getComponent().getClassName());
        // The report screen gets the owner's id as the "user_id" extra and the record id as the
        // "case_id" extra.
        assertEquals(other.id, next.getStringExtra("user_id"));
        assertEquals(record.id, next.getStringExtra("case_id"));
    }
}
