/*
 * Tests the lab-result screens reached from a record: adding an item with a picked or newly
 * requested name, recording and correcting values, viewing history, and deleting. Tests seed the
 * backend's AssayStore directly through item() and value(), which need me from signIn(). Each test
 * then opens the screen under test with the extras its caller would pass. Results of started
 * screens are fed back with receiveResult, and checks read the store after the app's requests have
 * landed.
 */
package com.soltevio.wanzhongyixin.ui.medical_record.assay_item;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.AssayResultEntity;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.AssayApi.AssayStore;
import backend.Backend;
import backend.MedicalStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssayTest extends AppTest {

    /**
     * Set by signIn; item() copies its id, so signIn must run before any seeding.
     */
    private Store.User me;

    private AssayStore assays() {
        return backend.store(AssayStore.class);
    }

    private void signIn() {
        me = loggedIn("13800000001", "secret1");
        // Gives the user a record of disease 5, the id openFromRecord passes; without any record
        // the screen closes, as fromHomeWithoutRecordCloses shows.
        backend.store(MedicalStore.class).addRecord(me.id, "5");
    }

    /** AddAssayResultActivity as AddMedicalActivity opens it for a record of disease 5. */
    private AddAssayResultActivity openFromRecord() {
        Intent intent = new Intent().putExtra("id", "5").putExtra("fromHome", false);
        return Robolectric.buildActivity(AddAssayResultActivity.class, intent).setup().get();
    }

    private AssayStore.Item item(String name) {
        AssayStore.Item item = new AssayStore.Item();
        item.id = backend.newId();
        item.userId = me.id;
        item.assayName = name;
        item.assayUnit = 2;
        assays().items.put(item.id, item);
        return item;
    }

    private AssayStore.Value value(AssayStore.Item item, String time, String number) {
        AssayStore.Value v = new AssayStore.Value();
        v.id = backend.newId();
        v.itemId = item.id;
        v.assayTime = time;
        v.assayNumber = number;
        assays().values.put(v.id, v);
        return v;
    }

    /**
     * Measuring with zero specs (UNSPECIFIED) and laying out at 1080 by 4000 makes the
     * RecyclerView bind its rows before children are counted or read.
     */
    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void addAssayItemWithPickedName() {
        signIn();
        AddAssayResultActivity screen = openFromRecord();
        // The name field starts the name picker with the disease id, not for a result; the test
        // still hands the picker's result back on that same intent.
        screen.findViewById(R.id.tv_assay_name).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals("5", pick.getStringExtra("id"));

        AddAssayItemNameActivity names = Robolectric.buildActivity(AddAssayItemNameActivity.class, pick).setup().get();
        // Names load from the backend, so the tap waits until the entry is shown.
        waitUntil(() -> Taps.find(names.getWindow().getDecorView(), "糖化血红蛋白") != null);
        Taps.text(names, "糖化血红蛋白");
        assertTrue(names.isFinishing());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(names).getResultIntent());

        Taps.view(screen.findViewById(R.id.tv_add_btn));
        // A picked name without a unit is refused with 请选择单位.
        waitUntil(() -> "请选择单位".equals(latestToast()));
        Taps.view(screen.findViewById(R.id.tv_choose_unit));
        Taps.dialog("%");
        Taps.view(screen.findViewById(R.id.tv_add_btn));
        // The checks below show the % pick saved as unit 7 and the picked name's id saved as
        // assayItemId 664.
        waitUntil(() -> assays().items.size() == 1);
        AssayStore.Item item = assays().items.values().iterator().next();
        assertEquals("糖化血红蛋白", item.assayName);
        assertEquals("664", item.assayItemId);
        assertEquals(7, item.assayUnit);
        // the app's answer clears the form and lists the item
        waitUntil(() -> ((TextView) screen.findViewById(R.id.tv_assay_name)).getText().length() == 0
                && Taps.find(screen.getWindow().getDecorView(), "糖化血红蛋白") != null);
    }

    @Test
    public void recordAssayValue() {
        signIn();
        item("空腹血糖");
        AddAssayResultActivity again = openFromRecord();
        // Once the seeded item loads the list has two children, and the item's add button sits in
        // child 1.
        waitUntil(() -> list(again, R.id.recycler_view).getChildCount() == 2);
        Taps.view(list(again, R.id.recycler_view).getChildAt(1).findViewById(R.id.tv_add_btn));
        Intent open = shadowOf(again).getNextStartedActivity();

        AddAssayResultValueActivity value = Robolectric.buildActivity(AddAssayResultValueActivity.class, open).setup().get();
        Taps.view(value.findViewById(R.id.tv_title_right));
        waitUntil(() -> "请选择化验日期".equals(latestToast()));
        Taps.view(value.findViewById(R.id.tv_assay_date));
        // Tapping 确认 in the date dialog sets a date, so the next refusal concerns the missing
        // result instead.
        Taps.dialog("确认");
        Taps.view(value.findViewById(R.id.tv_title_right));
        waitUntil(() -> "请输入化验结果".equals(latestToast()));
        // the charts read values as whole numbers: the field takes no decimal point
        Taps.type(value.findViewById(R.id.et_assay_result), "6.9");
        Taps.view(value.findViewById(R.id.tv_title_right));
        // The value screen only returns its input; the list screen saves it after receiving this
        // result, which is why the store is checked afterwards.
        shadowOf(again).receiveResult(open, Activity.RESULT_OK, shadowOf(value).getResultIntent());

        waitUntil(() -> assays().values.size() == 1);
        // The typed 6.9 reaches the field as 69, and that is what gets stored.
        assertEquals("69", assays().values.values().iterator().next().assayNumber);
    }

    @Test
    public void createAssayName() {
        signIn();
        AddAssayItemNameActivity names = Robolectric.buildActivity(AddAssayItemNameActivity.class,
                new Intent().putExtra("id", "5")).setup().get();
        ((EditText) names.findViewById(R.id.et_input)).setText("铁蛋白");
        // A keyword with no match offers a request row; Taps.shows lays the screen out first so
        // that row is visible.
        waitUntil(() -> Taps.shows(names, "铁蛋白 不在我们的系统里，提交添加请求"));
        Taps.text(names, "铁蛋白 不在我们的系统里，提交添加请求");
        waitUntil(names::isFinishing);
        String id = shadowOf(names).getResultIntent().getStringExtra("id");
        // The returned id must belong to a stored name 铁蛋白, which ties the screen's answer to what
        // the backend saved.
        assertTrue(assays().names.stream().anyMatch(n -> n.id.equals(id) && n.assayName.equals("铁蛋白")));
    }

    private AssayItemDetailActivity openDetail(AssayStore.Item item) {
        // Builds, from the seeded item, the entity the detail screen reads from its item extra.
        AssayResultEntity entity = new AssayResultEntity();
        entity.setId(item.id);
        entity.setAssayName(item.assayName);
        entity.setAssayUnit(item.assayUnit);
        Intent intent = new Intent().putExtra("item", entity).putExtra("position", 0);
        return Robolectric.buildActivity(AssayItemDetailActivity.class, intent).setup().get();
    }

    @Test
    public void seeAssayHistory() {
        signIn();
        AssayStore.Item item = item("空腹血糖");
        // The first ten characters of Backend.now() date the value, so it counts as the latest
        // one.
        String today = Backend.now().substring(0, 10);
        value(item, today, "7");
        AssayItemDetailActivity detail = openDetail(item);
        TextView latest = detail.findViewById(R.id.tv_new_assay_value);
        // Only the start of the label is checked: 7 followed by an opening parenthesis.
        waitUntil(() -> latest.getText().toString().startsWith("最新数值：7("));
        assertEquals(1, list(detail, R.id.recycler_view).getChildCount());
    }

    @Test
    public void correctThenDeleteAssayValue() {
        signIn();
        AssayStore.Item item = item("空腹血糖");
        String today = Backend.now().substring(0, 10);
        AssayStore.Value v = value(item, today, "7");
        AssayItemDetailActivity detail = openDetail(item);
        waitUntil(() -> list(detail, R.id.recycler_view).getChildCount() == 1);
        Taps.view(list(detail, R.id.recycler_view).getChildAt(0).findViewById(R.id.tv_update_btn));
        Intent edit = shadowOf(detail).getNextStartedActivity();
        // Answers the edit request directly, with value 6 for row 0 on the same date.
        shadowOf(detail).receiveResult(edit, Activity.RESULT_OK,
                new Intent().putExtra("date", today).putExtra("value", "6").putExtra("position", 0));
        // the update's answer rebinds the row: landing after the delete's, it would set a removed row
        waitUntil(() -> "6".equals(v.assayNumber) && Taps.find(list(detail, R.id.recycler_view).getChildAt(0), "6 mmol/L") != null);

        // The delete runs only after the update has rebound row 0.
        Taps.view(list(detail, R.id.recycler_view).getChildAt(0).findViewById(R.id.iv_delete_btn));
        Taps.dialogId(R.id.tv_sure);
        waitUntil(() -> assays().values.isEmpty());
    }

    @Test
    public void deleteAssayItem() {
        signIn();
        AssayStore.Item item = item("空腹血糖");
        value(item, Backend.now().substring(0, 10), "7");
        AssayItemDetailActivity detail = openDetail(item);
        Taps.view(detail.findViewById(R.id.iv_operate));
        // The operate menu's delete still needs tv_sure in a confirmation dialog before the item
        // goes.
        Taps.dialogId(R.id.tv_delete);
        Taps.dialogId(R.id.tv_sure);
        waitUntil(detail::isFinishing);
        assertTrue(assays().items.isEmpty());
        // Deleting an item also removes its values.
        assertTrue(assays().values.isEmpty());
        // The default of 0 means a missing extra, so reading -1 proves the screen returned update
        // set to -1 for the deleted item.
        assertEquals(-1, shadowOf(detail).getResultIntent().getIntExtra("update", 0));
    }

    @Test
    public void emptyFormIsRefused() {
        signIn();
        AddAssayResultActivity screen = openFromRecord();
        // A plain performClick is enough here because only the toast is checked afterwards.
        screen.findViewById(R.id.tv_add_btn).performClick();
        waitUntil(() -> "请添加化验项目".equals(latestToast()));
    }

    @Test
    public void fromHomeWithoutRecordCloses() {
        loggedIn("13800000001", "secret1");
        // Opened with no extras for a user with no record, the screen finishes and asks for a
        // record to be created first.
        AddAssayResultActivity screen = Robolectric.buildActivity(AddAssayResultActivity.class).setup().get();
        waitUntil(screen::isFinishing);
        waitUntil(() -> "你还没有病历,请先建立病历".equals(latestToast()));
    }
}
