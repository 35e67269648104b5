package com.soltevio.wanzhongyixin.ui.medical_record.treat_method;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.medical_record.ChooseTreatMethodActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import backend.MedicalStore;
import backend.Store;
import backend.TreatStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TreatTest extends AppTest {

    private Store.User me;
    private MedicalStore.Record record;

    private TreatStore treats() {
        return backend.store(TreatStore.class);
    }

    private void signIn() {
        me = loggedIn("13800000001", "secret1");
        record = backend.store(MedicalStore.class).addRecord(me.id, "5");
    }

    /** A stored method 二甲双胍 on the record, with one purpose and one usage row. */
    private JsonObject method() {
        JsonObject m = JsonParser.parseString("{\"id\":\"9001\",\"treatmentId\":\"605\",\"treatmentName\":\"二甲双胍\","
                + "\"isStillStatus\":0,\"treatmentStartTime\":\"2024-01-02\",\"treatmentPurposeList\":[{\"purposeId\":\"624\","
                + "\"purposeName\":\"控制血糖\",\"purposeType\":2}],\"treatmentPracticalList\":[{\"id\":\"9002\",\"type\":1,"
                + "\"beginDate\":\"2024-01-02\",\"practical\":1}]}").getAsJsonObject();
        m.addProperty("caseId", record.id);
        m.addProperty("userId", me.id);
        treats().treatments.put("9001", m);
        return m;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private void waitShown(Activity activity, String text) {
        waitUntil(() -> Taps.find(activity.getWindow().getDecorView(), text) != null);
    }

    private AddTreatMethodActivity openAdd(String id) {
        Intent intent = new Intent().putExtra("diseaseId", "5").putExtra("medicalId", record.id).putExtra("id", id).putExtra("name", "");
        return open(AddTreatMethodActivity.class, intent);
    }

    @Test
    public void addTreatMethodWithNamePurposeAndUsage() {
        signIn();
        AddTreatMethodActivity screen = openAdd("");
        screen.findViewById(R.id.tv_save_btn).performClick();
        waitUntil(() -> "请填写治疗方法".equals(latestToast()));

        screen.findViewById(R.id.tv_treat_method).performClick();
        Intent pickName = shadowOf(screen).getNextStartedActivity();
        TreatMethodNameActivity names = open(TreatMethodNameActivity.class, pickName);
        waitShown(names, "二甲双胍");
        Taps.text(names, "二甲双胍");
        shadowOf(screen).receiveResult(pickName, Activity.RESULT_OK, shadowOf(names).getResultIntent());

        screen.findViewById(R.id.tv_add_treat_reason).performClick();
        Intent pickAim = shadowOf(screen).getNextStartedActivity();
        AddTreatReasonActivity aims = open(AddTreatReasonActivity.class, pickAim);
        waitShown(aims, "控制血糖");
        Taps.text(aims, "控制血糖");
        aims.findViewById(R.id.tv_title_right).performClick();
        shadowOf(screen).receiveResult(pickAim, Activity.RESULT_OK, shadowOf(aims).getResultIntent());

        screen.findViewById(R.id.tv_start_time).performClick();
        Taps.dialog("确定");
        screen.findViewById(R.id.tv_add_amount).performClick();
        Intent usage = shadowOf(screen).getNextStartedActivity();
        TreatMethodAmountActivity amount = open(TreatMethodAmountActivity.class, usage);
        amount.findViewById(R.id.tv_title_right).performClick();
        waitUntil(() -> "请选择开始时间".equals(latestToast()));
        amount.findViewById(R.id.tv_start_time).performClick();
        Taps.dialog("确定");
        amount.findViewById(R.id.tv_frequency).performClick();
        Taps.dialog("每天两次");
        amount.findViewById(R.id.tv_title_right).performClick();
        shadowOf(screen).receiveResult(usage, Activity.RESULT_OK, shadowOf(amount).getResultIntent());

        screen.findViewById(R.id.tv_save_btn).performClick();
        waitUntil(() -> treats().treatments.size() == 1);
        JsonObject saved = treats().treatments.values().iterator().next();
        assertEquals(record.id, saved.get("caseId").getAsString());
        assertEquals("二甲双胍", saved.get("treatmentName").getAsString());
        assertEquals("624", saved.getAsJsonArray("treatmentPurposeList").get(0).getAsJsonObject().get("purposeId").getAsString());
        assertEquals(1, saved.getAsJsonArray("treatmentPracticalList").size());
        waitUntil(() -> "添加成功".equals(latestToast()));
    }

    @Test
    public void createNewMethodSwitchedTo() {
        signIn();
        NewTreatMethodNameActivity names = open(NewTreatMethodNameActivity.class, new Intent().putExtra("id", "5"));
        ((EditText) names.findViewById(R.id.et_input)).setText("推拿");
        waitUntil(() -> names.findViewById(R.id.tv_footer_name) != null && names.findViewById(R.id.tv_footer_name).isShown());
        names.findViewById(R.id.tv_footer_name).performClick();
        waitUntil(names::isFinishing);
        String id = shadowOf(names).getResultIntent().getStringExtra("id");
        assertEquals("推拿", treats().method(id).treatmentName);
    }

    @Test
    public void enterStopRow() {
        signIn();
        AddEndTimeActivity end = open(AddEndTimeActivity.class, new Intent());
        end.findViewById(R.id.tv_title_right).performClick();
        waitUntil(() -> "请选择结束时间".equals(latestToast()));
        end.findViewById(R.id.tv_end_time).performClick();
        Taps.dialog("确定");
        end.findViewById(R.id.tv_stop_reason).performClick();
        Taps.dialog("费用");
        end.findViewById(R.id.tv_title_right).performClick();
        assertEquals(1, shadowOf(end).getResultIntent().getIntExtra("reason", -1));
    }

    @Test
    public void rateTreatMethod() {
        signIn();
        method();
        AddTreatMethodAssessmentActivity rate = open(AddTreatMethodAssessmentActivity.class, new Intent()
                .putExtra("method_id", "9001").putExtra("method_name", "二甲双胍").putExtra("position", 0));
        waitShown(rate, "控制血糖");
        rate.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> "请评估该方法整体的副作用".equals(latestToast()));
        rate.findViewById(R.id.rb_effect_no).performClick();
        rate.findViewById(R.id.rb_comply_always).performClick();
        rate.findViewById(R.id.rb_burden_small).performClick();
        rate.findViewById(R.id.rb_other_have).performClick();
        rate.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> treats().ratings.size() == 1);
        JsonObject rating = treats().ratings.values().iterator().next();
        assertEquals("9001", rating.get("treatmentInfoId").getAsString());
        assertEquals("9002", rating.get("treatmentPracticalId").getAsString());
    }

    @Test
    public void chooseMethodToRate() {
        signIn();
        method();
        ChooseTreatMethodActivity choose = open(ChooseTreatMethodActivity.class, new Intent());
        waitShown(choose, "2型糖尿病");
        Taps.text(choose, "2型糖尿病");
        waitShown(choose, "二甲双胍");
        Taps.text(choose, "二甲双胍");
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(AddTreatMethodAssessmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9001", next.getStringExtra("method_id"));
    }

    @Test
    public void emptyChooseListCloses() {
        signIn();
        backend.store(MedicalStore.class).records.clear();
        ChooseTreatMethodActivity choose = open(ChooseTreatMethodActivity.class, new Intent());
        waitUntil(choose::isFinishing);
        waitUntil(() -> "你还没有病历哦".equals(latestToast()));
    }
}
