/*
 * Exercises the record editing page, AddMedicalActivity, against the test backend. Each test signs
 * in, creates a record for disease 1, opens the page on that record's id, then drives its fields,
 * sub-screens and delete action. Screens started for a result are either answered directly through
 * receiveResult or built from the captured intent with follow(), and their result is fed back to
 * the page. Assertions read the stored record, posts and files rather than the screen, so they
 * check what the page actually sent.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.add_medical;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.AddTreatExperienceActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.PriceSettingActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;
import com.soltevio.wanzhongyixin.ui.medical_record.medical_additional.AddMedicalAdditionalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.DynamicStore;
import backend.MedicalApi;
import backend.MedicalStore;
import backend.Store;

import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.albumWithOnePhoto;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.choose;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.input;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.record;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.row;
import static com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddMedicalTest extends AppTest {

    /**
     * Set by openRecord or by the label test; assertions read its fields and additional list, so
     * any test that checks storage must set it first.
     */
    private MedicalStore.Record record;

    /** The record page of a new asthma record of a signed-in user, loaded. */
    private AddMedicalActivity openRecord() {
        Store.User user = loggedIn("13800000001", "secret1");
        record = record(backend, user, "1");
        Intent intent = new Intent().putExtra("id", record.id).putExtra("name", "支气管哮喘").putExtra("diseaseId", "1");
        AddMedicalActivity screen = Robolectric.buildActivity(AddMedicalActivity.class, intent).setup().get();
        // Waiting for the price label to read 免费 makes sure the loaded record has reached the view
        // before a test taps anything.
        waitUntil(() -> "免费".equals(((TextView) screen.findViewById(R.id.tv_set_price)).getText().toString()));
        return screen;
    }

    /**
     * Idles the main looper before the click so earlier posted work, such as a dismissed dialog or
     * a loaded answer, has run; it does not idle afterwards, so callers follow with waitUntil or
     * the dialog helpers.
     */
    private void tap(Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(id).performClick();
    }

    /** Starts the screen that the page just started for a result, as the app would. */
    private <T extends Activity> T follow(Activity screen, Class<T> type) {
        // Takes the next activity started for a result and fails unless it has the expected class,
        // so a test cannot drive the wrong screen by mistake.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void fillInDetailsPriceAndPhoto() throws Exception {
        // The album folder must be set before the page opens so that the photo picker finds
        // exactly one image.
        albumWithOnePhoto();
        AddMedicalActivity screen = openRecord();
        tap(screen, R.id.tv_symptom_date);
        // Picking tv_unknown for the symptom date leaves earliestSymptomTime out of the saved
        // fields, as the last assertion checks.
        tapInDialog(R.id.tv_unknown);
        // Each commit made before the required choices are filled in only raises a toast; the test
        // walks them in the page's order: recovery, diagnosis, then diagnosis date.
        tap(screen, R.id.tv_commit);
        waitUntil(() -> "请选择是否已经痊愈".equals(latestToast()));
        tap(screen, R.id.tv_recovery);
        choose("还在治疗");
        tap(screen, R.id.tv_commit);
        waitUntil(() -> "请选择是否确诊".equals(latestToast()));
        tap(screen, R.id.tv_is_diagnose);
        choose("已经确诊");
        tap(screen, R.id.tv_commit);
        waitUntil(() -> "请选择确诊日期".equals(latestToast()));
        // Switching back to 还未确诊 removes the need for a diagnosis date, so the final commit can
        // pass.
        tap(screen, R.id.tv_is_diagnose);
        choose("还未确诊");
        tap(screen, R.id.tv_set_author);
        choose("只有我自己能看");
        tap(screen, R.id.tv_set_price);
        // The price screen is never built; its answer of 10 goes straight to the page, which shows
        // it as 10元.
        ShadowActivity.IntentForResult price = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(price.intent, Activity.RESULT_OK, new Intent().putExtra("add_medical_result", "10"));
        assertEquals("10元", ((TextView) screen.findViewById(R.id.tv_set_price)).getText().toString());
        RecyclerView photos = screen.findViewById(R.id.recycler_view_symptom_photo);
        // Laying out the photo list creates its first row, whose iv_photo starts picking; the
        // adapter holds two items once the picked photo joins it.
        row(photos, "");
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        waitUntil(() -> photos.getAdapter().getItemCount() == 2);
        tap(screen, R.id.tv_commit);
        waitUntil(screen::isFinishing);

        waitUntil(() -> "更新成功".equals(latestToast()));
        // The choices are saved as codes: 还在治疗 becomes isCure 1, 还未确诊 becomes isConfirmed 1,
        // 只有我自己能看 becomes caseWhocansee 3, and the price is saved as 10.
        assertEquals(1, record.fields.get("isCure").getAsInt());
        assertEquals(1, record.fields.get("isConfirmed").getAsInt());
        assertEquals(3, record.fields.get("caseWhocansee").getAsInt());
        assertEquals(10, record.fields.get("casePrice").getAsInt());
        assertFalse(record.fields.has("earliestSymptomTime"));
        // picPath is a path whose last segment must be a key in the backend's files, which shows
        // the photo was uploaded; for "a/b/x.png" the key checked is "x.png".
        String pic = record.fields.get("picPath").getAsString();
        assertTrue(backend.store().files.containsKey(pic.substring(pic.lastIndexOf('/') + 1)));
    }

    @Test
    public void priceSettingReturnsTheChosenPrice() {
        AddMedicalActivity page = openRecord();
        tap(page, R.id.tv_set_price);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        PriceSettingActivity screen = Robolectric.buildActivity(PriceSettingActivity.class, started).setup().get();
        // Choosing the edit option and confirming while the price field is still empty gives the
        // 请输入价格 toast.
        tap(screen, R.id.rb_price_edit);
        tap(screen, R.id.tv_title_right);
        waitUntil(() -> "请输入价格".equals(latestToast()));
        // the page reads the price as a whole number: the field takes no decimal point
        Taps.type(screen.findViewById(R.id.et_edit_price), "12.5");
        tap(screen, R.id.tv_title_right);
        // The price screen's own result intent is delivered as the answer to the intent the page
        // started; the typed 12.5 loses its point, so 125 comes back and shows as 125元.
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());

        assertEquals("125元", ((TextView) page.findViewById(R.id.tv_set_price)).getText().toString());
    }

    @Test
    public void deleteTheRecord() {
        AddMedicalActivity screen = openRecord();
        // The title-right button asks for confirmation, and only tv_sure in that dialog deletes
        // the record.
        tap(screen, R.id.tv_title_right);
        tapInDialog(R.id.tv_sure);
        waitUntil(screen::isFinishing);

        waitUntil(() -> "病历删除成功".equals(latestToast()));
        // After the delete the backend holds no records at all, not just none for this user.
        assertTrue(MedicalApi.store(backend).records.isEmpty());
    }

    @Test
    public void writeTheTreatmentExperience() {
        AddMedicalActivity page = openRecord();
        tap(page, R.id.ll_add_treat_experience);
        AddTreatExperienceActivity screen = follow(page, AddTreatExperienceActivity.class);
        // An empty experience is refused with a toast before anything is sent.
        tap(screen, R.id.tv_title_right);
        waitUntil(() -> "请输入治疗经验".equals(latestToast()));
        ((EditText) screen.findViewById(R.id.et_input)).setText("规律用药，避免受凉");
        tap(screen, R.id.tv_title_right);
        waitUntil(screen::isFinishing);

        // The text comes back twice: as the screen's value extra and as the record's
        // cureExperienceContent.
        assertEquals("规律用药，避免受凉", shadowOf(screen).getResultIntent().getStringExtra("value"));
        assertEquals("规律用药，避免受凉", record.fields.get("cureExperienceContent").getAsString());
        // updating the record is a post of my followers' feed, the record as it now reads
        DynamicStore.Post post = backend.store(DynamicStore.class).posts.get(0);
        assertEquals(14, post.itemType);
        assertEquals("更新", post.actionTypeDesc);
        assertTrue(post.targetDesc.contains("规律用药，避免受凉"));
    }

    @Test
    public void editTheAdditionalLabels() {
        AddMedicalActivity page = openRecord();
        tap(page, R.id.tv_add_additional);
        AddMedicalAdditionalActivity screen = follow(page, AddMedicalAdditionalActivity.class);
        RecyclerView recommend = screen.findViewById(R.id.recycler_view_recommend);
        // The recommended list fills after a backend answer, so the test waits for the row before
        // tapping it.
        waitUntil(() -> row(recommend, "对尘螨过敏") != null);
        row(recommend, "对尘螨过敏").performClick();
        // input() lays out the have-list first so its inline EditText row exists; typing there
        // starts a search whose results offer to submit an unknown label.
        input(screen.findViewById(R.id.recycler_view_have)).setText("花粉过敏");
        RecyclerView search = screen.findViewById(R.id.recycler_view_search);
        waitUntil(() -> row(search, "花粉过敏 不在我们的系统里，提交添加请求") != null);
        row(search, "花粉过敏 不在我们的系统里，提交添加请求").performClick();
        waitUntil(() -> "添加成功".equals(latestToast()));
        tap(screen, R.id.tv_title_right);
        waitUntil(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The labels are stored in tap order: first the recommended one, then the requested one.
        assertEquals(2, record.additional.size());
        assertEquals("对尘螨过敏", record.additional.get(0).infoAdd);
        assertEquals("花粉过敏", record.additional.get(1).infoAdd);
    }

    @Test
    public void removeALabelFromTheRecordPage() {
        // The record is built by hand here so that its label exists before the page loads, which
        // openRecord could not arrange.
        Store.User user = loggedIn("13800000001", "secret1");
        record = record(backend, user, "1");
        MedicalStore.Additional label = new MedicalStore.Additional();
        label.id = "9001";
        label.caseId = record.id;
        label.infoAddId = "501";
        label.infoAdd = "吸烟";
        record.additional.add(label);
        Intent intent = new Intent().putExtra("id", record.id).putExtra("name", "支气管哮喘").putExtra("diseaseId", "1");
        AddMedicalActivity screen = Robolectric.buildActivity(AddMedicalActivity.class, intent).setup().get();
        RecyclerView labels = screen.findViewById(R.id.recycler_view_additional);
        waitUntil(() -> row(labels, "吸烟") != null);
        row(labels, "吸烟").performClick();
        tapInDialog(R.id.tv_sure);
        // Both sides are checked: the label leaves storage, then its row leaves the list.
        waitUntil(() -> record.additional.isEmpty());
        waitUntil(() -> row(labels, "吸烟") == null);
    }

    @Test
    public void freePriceReturnsOnlyOnceConfirmed() {
        AddMedicalActivity page = openRecord();
        tap(page, R.id.tv_set_price);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        PriceSettingActivity screen = Robolectric.buildActivity(PriceSettingActivity.class, started).setup().get();
        // Choosing free and confirming shows a warning dialog instead of closing the screen; only
        // its positive button ends the screen with a price of "0".
        tap(screen, R.id.rb_price_none);
        tap(screen, R.id.tv_title_right);
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        assertNotNull(Taps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置免费后，该病历将不能再设置为收费状态"));
        tapInDialog(R.id.tv_positive);
        assertTrue(screen.isFinishing());
        assertEquals("0", shadowOf(screen).getResultIntent().getStringExtra("add_medical_result"));
    }
}
