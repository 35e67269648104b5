/*
 * Robolectric tests that drive the treatment-method screens end to end: adding a method with name,
 * purpose and usage rows, stop rows, side effects, ratings, deletion, and creating new method
 * names and purposes. Each test calls signIn first, because the shared fields me and record, and
 * the method() fixture, depend on it. A parent screen's tap only records a start request. The test
 * opens the captured intent as the child activity, drives it, then hands its result back through
 * returnTo. Checks then read the JSON objects the screens left in the in-memory TreatStore maps.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.ChooseTreatMethodActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import backend.Backend;
import backend.DynamicStore;
import backend.MedicalStore;
import backend.Store;
import backend.TreatStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TreatTest extends AppTest {

    /**
     * Set only by signIn; method() and openAdd read them, so calling either before signIn fails on
     * null.
     */
    private Store.User me;
    private MedicalStore.Record record;

    /**
     * The store whose treatments, ratings and purposes collections the tests seed beforehand and
     * inspect after saving.
     */
    private TreatStore treats() {
        return backend.store(TreatStore.class);
    }

    private void signIn() {
        me = loggedIn("13800000001", "secret1");
        // The record is for disease "5", the same id openAdd sends as diseaseId, so the screens
        // find this record.
        record = backend.store(MedicalStore.class).addRecord(me.id, "5");
    }

    /** A stored method 二甲双胍 on the record, with one purpose and one usage row. */
    private JsonObject method() {
        // The fixed ids are what later checks look up: "9001" is the map key and method id, "9002"
        // the usage row a rating must point at, and "605" the treatmentId handed to the
        // side-effect picker.
        JsonObject m = JsonParser.parseString("{\"id\":\"9001\",\"treatmentId\":\"605\",\"treatmentName\":\"二甲双胍\","
                + "\"isStillStatus\":0,\"treatmentStartTime\":\"2024-01-02\",\"treatmentPurposeList\":[{\"purposeId\":\"624\","
                + "\"purposeName\":\"控制血糖\",\"purposeType\":2}],\"treatmentPracticalList\":[{\"id\":\"9002\",\"type\":0,"
                + "\"beginDate\":\"2024-01-02 00:00:00\",\"practical\":1}]}").getAsJsonObject();
        // caseId and userId tie the method to this user's record, which is why the fixture can
        // only run after signIn.
        m.addProperty("caseId", record.id);
        m.addProperty("userId", me.id);
        treats().treatments.put("9001", m);
        return m;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void waitShown(Activity activity, String text) {
        // Waits rather than checking once, so that later taps land on rows that have already
        // appeared.
        waitUntil(() -> Taps.shows(activity, text));
    }

    /** Hands child's result to screen, parceled as between real activities (lists are copied, not shared). */
    private static void returnTo(Activity screen, Intent started, Activity child) {
        Parcel parcel = Parcel.obtain();
        shadowOf(child).getResultIntent().writeToParcel(parcel, 0);
        // Rewinds to the start of the written data; without this, createFromParcel would begin
        // reading at the end.
        parcel.setDataPosition(0);
        // The parcelled copy, not the child's own Intent, is delivered with RESULT_OK, as if the
        // user had confirmed.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, Intent.CREATOR.createFromParcel(parcel));
        parcel.recycle();
    }

    private static void click(Activity activity, int id) {
        Taps.view(activity.findViewById(id));
    }

    private AddTreatMethodActivity openAdd(String id, String name) {
        // Empty id and name open the screen for a new method; a stored id such as "9001" opens it
        // to edit that method.
        Intent intent = new Intent().putExtra("diseaseId", "5").putExtra("medicalId", record.id).putExtra("id", id).putExtra("name", name);
        return open(AddTreatMethodActivity.class, intent);
    }

    @Test
    public void addTreatMethodWithNamePurposeAndUsage() {
        signIn();
        AddTreatMethodActivity screen = openAdd("", "");
        // Saving with nothing filled is refused, with a toast asking for the treatment method.
        click(screen, R.id.tv_save_btn);
        waitUntil(() -> "请填写治疗方法".equals(latestToast()));

        click(screen, R.id.tv_treat_method);
        // The tap only records the start request; the test opens that same intent so the picker
        // gets the extras the screen sent.
        Intent pickName = shadowOf(screen).getNextStartedActivity();
        TreatMethodNameActivity names = open(TreatMethodNameActivity.class, pickName);
        waitShown(names, "二甲双胍");
        Taps.text(names, "二甲双胍");
        returnTo(screen, pickName, names);

        click(screen, R.id.tv_add_treat_reason);
        Intent pickAim = shadowOf(screen).getNextStartedActivity();
        AddTreatReasonActivity aims = open(AddTreatReasonActivity.class, pickAim);
        waitShown(aims, "控制血糖");
        Taps.text(aims, "控制血糖");
        // The title-right button confirms the chosen purposes; only then does the picker have a
        // result to return.
        click(aims, R.id.tv_title_right);
        returnTo(screen, pickAim, aims);

        click(screen, R.id.tv_add_amount);
        // A usage row can't be added before the method's start time is set, and the date dialog's
        // confirm sets it.
        waitUntil(() -> "请先选择治疗开始时间".equals(latestToast()));
        click(screen, R.id.tv_start_time);
        Taps.dialog("确认");
        click(screen, R.id.tv_add_amount);
        Intent usage = shadowOf(screen).getNextStartedActivity();
        TreatMethodAmountActivity amount = open(TreatMethodAmountActivity.class, usage);
        // The editor checks its fields one at a time: start time first, then the amount, each with
        // its own toast.
        click(amount, R.id.tv_title_right);
        waitUntil(() -> "请选择开始时间".equals(latestToast()));
        click(amount, R.id.tv_start_time);
        Taps.dialog("确认");
        click(amount, R.id.tv_frequency);
        Taps.dialog("每天两次");
        click(amount, R.id.tv_title_right);
        waitUntil(() -> "请输入用量".equals(latestToast()));
        ((EditText) amount.findViewById(R.id.et_amount)).setText("500");
        click(amount, R.id.tv_unit);
        Taps.dialog("mg（毫克）");
        click(amount, R.id.tv_title_right);
        returnTo(screen, usage, amount);

        // the tapped row opens its editor filled in, and the edited row takes its place
        waitShown(screen, "每天两次 500mg（毫克）");
        Taps.text(screen, "每天两次 500mg（毫克）");
        Intent edit = shadowOf(screen).getNextStartedActivity();
        TreatMethodAmountActivity again = open(TreatMethodAmountActivity.class, edit);
        ((EditText) again.findViewById(R.id.et_amount)).setText("250");
        click(again, R.id.tv_title_right);
        returnTo(screen, edit, again);
        waitShown(screen, "每天两次 250mg（毫克）");

        click(screen, R.id.tv_save_btn);
        waitUntil(() -> treats().treatments.size() == 1);
        JsonObject saved = treats().treatments.values().iterator().next();
        assertEquals(record.id, saved.get("caseId").getAsString());
        assertEquals("二甲双胍", saved.get("treatmentName").getAsString());
        assertEquals("624", saved.getAsJsonArray("treatmentPurposeList").get(0).getAsJsonObject().get("purposeId").getAsString());
        // A single row proves the edit replaced the 500 row instead of appending a second one.
        assertEquals(1, saved.getAsJsonArray("treatmentPracticalList").size());
        // Only the edited amount survives, stored as the string "250" under quantities.
        assertEquals("250", saved.getAsJsonArray("treatmentPracticalList").get(0).getAsJsonObject().get("quantities").getAsString());
        waitUntil(() -> "添加成功".equals(latestToast()));
    }

    @Test
    public void createNewMethodSwitchedTo() {
        signIn();
        // The "id" extra is the disease id, matching the record from signIn.
        NewTreatMethodNameActivity names = open(NewTreatMethodNameActivity.class, new Intent().putExtra("id", "5"));
        ((EditText) names.findViewById(R.id.et_input)).setText("推拿");
        // The footer for creating the typed name is checked for both existence and visibility
        // before it is tapped.
        waitUntil(() -> names.findViewById(R.id.tv_footer_name) != null && names.findViewById(R.id.tv_footer_name).isShown());
        click(names, R.id.tv_footer_name);
        waitUntil(names::isFinishing);
        // The result id is the new method's id, so the store must hold it under that id with the
        // typed name.
        String id = shadowOf(names).getResultIntent().getStringExtra("id");
        assertEquals("推拿", treats().method(id).treatmentName);
    }

    @Test
    public void enterStopRow() {
        signIn();
        method();
        // Opens the seeded method 9001 for editing; the wait ensures its stored usage row has
        // loaded.
        AddTreatMethodActivity screen = openAdd("9001", "二甲双胍");
        waitShown(screen, "每天两次");
        click(screen, R.id.tv_add_stop_time);
        Intent add = shadowOf(screen).getNextStartedActivity();
        AddEndTimeActivity end = open(AddEndTimeActivity.class, add);
        click(end, R.id.tv_title_right);
        // Confirming with no end time chosen is refused.
        waitUntil(() -> "请选择结束时间".equals(latestToast()));
        click(end, R.id.tv_end_time);
        Taps.dialog("确认");
        click(end, R.id.tv_stop_reason);
        // Choosing 其他 ("other") goes with the free-text reason typed next; the save is expected to
        // store it as stopReason 7.
        Taps.dialog("其他");
        ((EditText) end.findViewById(R.id.et_other_reason)).setText("出差停药");
        click(end, R.id.tv_title_right);
        returnTo(screen, add, end);

        // the tapped row opens its editor filled in: saved unchanged, it stays one row with its text
        waitShown(screen, "停止治疗：出差停药");
        Taps.text(screen, "停止治疗：出差停药");
        Intent edit = shadowOf(screen).getNextStartedActivity();
        AddEndTimeActivity again = open(AddEndTimeActivity.class, edit);
        click(again, R.id.tv_title_right);
        returnTo(screen, edit, again);
        click(screen, R.id.tv_save_btn);
        // Waits until the stored list grows past the one seeded usage row.
        waitUntil(() -> treats().treatments.get("9001").getAsJsonArray("treatmentPracticalList").size() != 1);
        JsonArray rows = treats().treatments.get("9001").getAsJsonArray("treatmentPracticalList");
        // Two rows: the seeded usage row plus one stop row, even though the stop row was reopened
        // and saved again.
        assertEquals(2, rows.size());
        JsonObject stop = rows.get(1).getAsJsonObject();
        assertEquals(7, stop.get("stopReason").getAsInt());
        assertEquals("出差停药", stop.get("stopOtherReason").getAsString());
    }

    @Test
    public void startDatePickerOpensWhenTheFirstRowIsAStop() {
        signIn();
        JsonObject stopped = method();
        // as the app saves them: the start time in full, the only usage row an end row
        stopped.addProperty("treatmentStartTime", "2024-01-02 00:00:00");
        stopped.add("treatmentPracticalList", JsonParser.parseString("[{\"id\":\"9003\",\"type\":1,\"beginDate\":\"\","
                + "\"endDate\":\"2024-03-01 00:00:00\",\"stopReason\":7,\"stopOtherReason\":\"出差停药\"}]"));
        // The screen has to cope with a first row that is an end row with an empty beginDate while
        // still showing the start time.
        AddTreatMethodActivity screen = openAdd("9001", "二甲双胍");
        waitShown(screen, "停止治疗：出差停药");
        click(screen, R.id.tv_start_time);
        // There is no assertion: reaching the date dialog and confirming it without an exception
        // is the check.
        Taps.dialog("确认");
    }

    @Test
    public void rateTreatMethod() {
        signIn();
        method();
        AddTreatMethodAssessmentActivity rate = open(AddTreatMethodAssessmentActivity.class, new Intent()
                .putExtra("method_id", "9001").putExtra("method_name", "二甲双胍").putExtra("position", 0));
        waitShown(rate, "控制血糖");
        // With nothing answered, the first refusal concerns the overall side-effect question.
        click(rate, R.id.tv_commit);
        waitUntil(() -> "请评估该方法整体的副作用".equals(latestToast()));
        click(rate, R.id.rb_effect_no);
        click(rate, R.id.rb_comply_always);
        click(rate, R.id.rb_burden_small);
        click(rate, R.id.rb_other_have);
        // the cost is read as a whole number: the field takes no decimal point
        Taps.type(rate.findViewById(R.id.et_coast_value), "12.5");
        click(rate, R.id.tv_commit);
        // Waits for exactly one stored rating before reading it.
        waitUntil(() -> treats().ratings.size() == 1);
        JsonObject rating = treats().ratings.values().iterator().next();
        assertEquals("9001", rating.get("treatmentInfoId").getAsString());
        // The rating is tied to the method's usage row 9002 from method(), not only to the method.
        assertEquals("9002", rating.get("treatmentPracticalId").getAsString());
        // Worked: "12.5" is typed, the point is refused, the field holds "125", and 125 is stored.
        assertEquals(125, rating.get("evaluationCost").getAsInt());
        DynamicStore.Post post = backend.store(DynamicStore.class).posts.get(0);
        // Committing also adds a feed post whose targetId is the new rating's id, with itemType
        // 15.
        assertEquals(15, post.itemType);
        assertEquals(rating.get("id").getAsString(), post.targetId);
    }

    @Test
    public void costTooLargeForTheFieldIsNotSaved() {
        signIn();
        method();
        AddTreatMethodAssessmentActivity rate = open(AddTreatMethodAssessmentActivity.class, new Intent()
                .putExtra("method_id", "9001").putExtra("method_name", "二甲双胍").putExtra("position", 0));
        waitShown(rate, "控制血糖");
        click(rate, R.id.rb_effect_no);
        click(rate, R.id.rb_comply_always);
        click(rate, R.id.rb_burden_small);
        click(rate, R.id.rb_other_have);
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the screen rejects it with a
        // toast and no rating is stored.
        Taps.type(rate.findViewById(R.id.et_coast_value), "3000000000");
        click(rate, R.id.tv_commit);
        waitUntil(() -> "请输入正确的费用".equals(latestToast()));
        assertTrue(treats().ratings.isEmpty());
    }

    @Test
    public void editRatingKeepsItsDateAndCostUnit() {
        signIn();
        method();
        // evaluationTime and costTime are seeded so the check can prove an unchanged save keeps
        // both.
        JsonObject rating = JsonParser.parseString("{\"id\":\"9101\",\"treatmentInfoId\":\"9001\",\"evaluationTime\":\"2024-03-05 00:00:00\","
                + "\"sideeffect\":0,\"isMedicationOntime\":3,\"isBigBurden\":1,\"isGoodInfluence\":0,\"evaluationCost\":200,\"costTime\":1}").getAsJsonObject();
        rating.addProperty("userId", me.id);
        treats().ratings.put("9101", rating);
        AddTreatMethodAssessmentActivity rate = open(AddTreatMethodAssessmentActivity.class, new Intent()
                .putExtra("position", 0).putExtra("method_id", "9001").putExtra("method_name", "二甲双胍").putExtra("id", "9101"));
        // Waits until the seeded cost unit, costTime 1, shows as 每月, so the form is filled before
        // commit.
        waitShown(rate, "每月");
        click(rate, R.id.tv_commit);
        waitUntil(rate::isFinishing);
        JsonObject saved = treats().ratings.get("9101");
        // Only the date prefix is compared, so the check holds whatever time part the save writes.
        assertTrue(saved.get("evaluationTime").getAsString().startsWith("2024-03-05"));
        assertEquals(1, saved.get("costTime").getAsInt());
    }

    @Test
    public void chooseMethodToRate() {
        signIn();
        method();
        ChooseTreatMethodActivity choose = open(ChooseTreatMethodActivity.class, new Intent());
        // Methods are reached through the record's disease row; tapping it lists the seeded
        // method.
        waitShown(choose, "2型糖尿病");
        Taps.text(choose, "2型糖尿病");
        waitShown(choose, "二甲双胍");
        Taps.text(choose, "二甲双胍");
        Intent next = shadowOf(choose).getNextStartedActivity();
        // Picking a method starts the rating screen and passes the method id as method_id.
        assertEquals(AddTreatMethodAssessmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("method_id"));
    }

    @Test
    public void emptyChooseListCloses() {
        signIn();
        // With every record removed, the screen finishes itself and shows a no-records toast.
        backend.store(MedicalStore.class).records.clear();
        ChooseTreatMethodActivity choose = open(ChooseTreatMethodActivity.class, new Intent());
        waitUntil(choose::isFinishing);
        waitUntil(() -> "你还没有病历哦".equals(latestToast()));
    }

    @Test
    public void createTreatMethodName() {
        signIn();
        TreatMethodNameActivity names = open(TreatMethodNameActivity.class, new Intent().putExtra("id", "5"));
        ((EditText) names.findViewById(R.id.et_input)).setText("针灸");
        // A name not found in the list offers a row to request adding it; tapping that row creates
        // the method.
        waitShown(names, "针灸 不在我们的系统里，提交添加请求");
        Taps.text(names, "针灸 不在我们的系统里，提交添加请求");
        waitUntil(names::isFinishing);
        String id = shadowOf(names).getResultIntent().getStringExtra("id");
        assertEquals("针灸", treats().method(id).treatmentName);
    }

    @Test
    public void chooseSideEffectWithDate() {
        signIn();
        method();
        AddTreatMethodActivity screen = openAdd("9001", "二甲双胍");
        waitShown(screen, "控制血糖");
        click(screen, R.id.tv_add_effect);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The side-effect picker receives the stored treatmentId 605, not the method id 9001.
        assertEquals("605", pick.getStringExtra("treatmentId"));
        AddEffectActivity effects = open(AddEffectActivity.class, pick);
        waitShown(effects, "恶心");
        Taps.text(effects, "恶心");
        // Picking a side effect opens a date dialog; confirming it accepts its preset date.
        Taps.dialog("确认");
        click(effects, R.id.tv_title_right);
        returnTo(screen, pick, effects);

        click(screen, R.id.tv_save_btn);
        waitUntil(() -> treats().treatments.get("9001").has("sideEffectList"));
        JsonObject effect = treats().treatments.get("9001").getAsJsonArray("sideEffectList").get(0).getAsJsonObject();
        assertEquals("645", effect.get("sideEffectAssociatedId").getAsString());
        // That date is today, so only the date part of Backend.now() is compared.
        assertTrue(effect.get("sideEffectStartTime").getAsString().startsWith(Backend.now().substring(0, 10)));
    }

    @Test
    public void deleteTreatMethod() {
        signIn();
        method();
        AddTreatMethodActivity screen = openAdd("9001", "二甲双胍");
        // Deleting takes three taps: the operate icon, delete, then the confirmation.
        click(screen, R.id.iv_operate);
        Taps.dialogId(R.id.tv_delete);
        Taps.dialogId(R.id.tv_sure);
        waitUntil(screen::isFinishing);
        assertTrue(treats().treatments.isEmpty());
        // The deleted id goes back to the caller in the result intent.
        assertEquals("9001", shadowOf(screen).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void deleteRating() {
        signIn();
        method();
        JsonObject rating = JsonParser.parseString("{\"id\":\"9101\",\"treatmentInfoId\":\"9001\",\"sideeffect\":0}").getAsJsonObject();
        rating.addProperty("userId", me.id);
        treats().ratings.put("9101", rating);
        AddTreatMethodAssessmentActivity rate = open(AddTreatMethodAssessmentActivity.class, new Intent()
                .putExtra("method_id", "9001").putExtra("method_name", "二甲双胍").putExtra("id", "9101").putExtra("position", 0));
        click(rate, R.id.iv_operate);
        Taps.dialogId(R.id.tv_delete);
        Taps.dialogId(R.id.tv_sure);
        waitUntil(rate::isFinishing);
        assertTrue(treats().ratings.isEmpty());
        // the record page drops the row of the id handed back
        assertEquals("9101", shadowOf(rate).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void createGeneralTreatPurpose() {
        signIn();
        Bundle extras = new Bundle();
        // "list" holds purposes already chosen, empty here, passed as a Serializable ArrayList.
        extras.putSerializable("list", new ArrayList<>());
        extras.putString("id", "5");
        AddTreatReasonActivity aims = open(AddTreatReasonActivity.class, new Intent().putExtras(extras));
        // The search text is typed into the input row held inside recycler_view_have.
        MedicalTests.input(aims.findViewById(R.id.recycler_view_have)).setText("控制体重");
        RecyclerView search = aims.findViewById(R.id.recycler_view_search);
        // The search results load in the background, so the test polls until the add-request row
        // exists.
        waitUntil(() -> MedicalTests.row(search, "控制体重 不在我们的系统里，提交添加请求") != null);
        Taps.view(MedicalTests.row(search, "控制体重 不在我们的系统里，提交添加请求").findViewById(R.id.tv_footer_name));
        // Picking the general purpose type in the dialog is asserted below as purposeType 2.
        Taps.dialog("一般治疗目的");
        waitUntil(() -> "添加成功".equals(latestToast()));
        assertTrue(treats().purposes.stream().anyMatch(p -> p.purposeName.equals("控制体重") && p.purposeType == 2));
    }
}
