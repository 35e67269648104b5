/*
 * Robolectric tests for the person tab of the main screen: its profile header counts, the mood,
 * symptom and assay chart pages in its view pager, the update menu and the treatment timeline.
 * open() signs in and prepares the main screens. Tests then seed the backend stores before showTab
 * or chart opens MainActivity, so each page loads that data. Chart checks read the day values
 * given to a chart view by reflection through plotted, and compare them as arrays indexed by days
 * back.
 */
package com.soltevio.wanzhongyixin.ui.person;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.ui.main.MainScreens;
import com.soltevio.wanzhongyixin.ui.medical_record.Taps;
import com.soltevio.wanzhongyixin.ui.person.chart.AssayItemDataFragment;
import com.soltevio.wanzhongyixin.ui.person.chart.MoodDataFragment;
import com.soltevio.wanzhongyixin.ui.person.chart.SymptomDataFragment;
import com.soltevio.wanzhongyixin.ui.person.chart.TreatMethodDataFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import backend.ArticleStore;
import backend.AssayApi;
import backend.Backend;
import backend.DynamicStore;
import backend.FollowStore;
import backend.MedicalStore;
import backend.Store;
import backend.SymptomStore;
import backend.TreatStore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonTabTest extends AppTest {

    /**
     * One day in milliseconds, 86,400,000. Being long, days * DAY stays long; 31 days would
     * already be 2,678,400,000, beyond int.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private Store.User me;
    private MainActivity main;
    private PersonFragment person;

    /**
     * Must run before any seeding that uses me and before showTab.
     */
    private void open() {
        me = loggedIn("13800000001", "secret1");
        MainScreens.ready(me, "小明");
    }

    private void showTab() {
        main = MainScreens.open();
        main.findViewById(R.id.tab_person).performClick();
        person = MainScreens.page(main, PersonFragment.class);
    }

    /**
     * Opens the tab, switches the pager to index, then searches the child fragments; it throws if
     * the type isn't among them.
     */
    private <T extends Fragment> T chart(Class<T> type, int index) {
        showTab();
        ((ViewPager) person.getView().findViewById(R.id.view_pager)).setCurrentItem(index);
        for (Fragment f : person.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String daysAgo(int days) {
        // A timestamp at midnight of the day that many days back, so each seeded value falls on a
        // whole day.
        return TimeUtils.millis2String(System.currentTimeMillis() - days * DAY, "yyyy-MM-dd 00:00:00");
    }

    /** The day values a chart view was given. */
    private static int[] plotted(View chart) {
        // getDeclaredField sees only the fields of one exact class, so the loop walks up
        // superclasses until one declares mData.
        for (Class<?> type = chart.getClass(); ; type = type.getSuperclass()) {
            try {
                Field data = type.getDeclaredField("mData");
                data.setAccessible(true);
                // The cast assumes mData is an int array.
                return (int[]) data.get(chart);
            } catch (NoSuchFieldException e) {
                // declared by a superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsProfileAndCounts() {
        open();
        // Seeds one record, one follow of another user, and one article by that user collected by
        // me, so the counts become follow 1, medical 1, create 0 and collect 1.
        Store.User other = backend.store().addUser("13800000002", "secret2");
        backend.store(MedicalStore.class).addRecord(me.id, "3");
        backend.store(FollowStore.class).follow(me.id, other.id);
        ArticleStore.Article article = new ArticleStore.Article();
        article.id = backend.newId();
        article.userId = other.id;
        article.state = 1;
        article.collects.add(me.id);
        backend.store(ArticleStore.class).articles.put(article.id, article);

        showTab();
        // Waits for both the follow count and the name before reading the other counts.
        waitUntil(() -> "1".equals(text(person, R.id.tv_follow_num)) && "小明".equals(text(person, R.id.tv_name)));
        assertEquals("1", text(person, R.id.tv_medical_num));
        assertEquals("0", text(person, R.id.tv_create_num));
        assertEquals("1", text(person, R.id.tv_collect_num));
    }

    @Test
    public void moodChartShowsMyMoods() {
        open();
        MainScreens.mood(backend, me, "不错", 2).createDate = daysAgo(2);
        Store.User other = backend.store().addUser("13800000002", "secret2");
        // A mood by another user, seeded to check that only my moods are plotted.
        MainScreens.mood(backend, other, "别人的", 4).createDate = daysAgo(3);

        MoodDataFragment mood = chart(MoodDataFragment.class, 0);
        View view = mood.getView().findViewById(R.id.mood_line_chart);
        // Waits until the chart has its 31 day values.
        waitUntil(() -> plotted(view).length == 31);
        int[] expected = new int[31];
        // Worked: my level-2 mood from two days ago lands at index 1 with value 3; the other
        // user's mood leaves every other slot 0.
        expected[1] = 3;
        assertArrayEquals(expected, plotted(view));
    }

    @Test
    public void symptomTrendShowsMyRecordsSymptom() {
        open();
        MedicalStore.Record record = backend.store(MedicalStore.class).addRecord(me.id, "3");
        SymptomStore.CaseSymptom symptom = new SymptomStore.CaseSymptom();
        symptom.id = backend.newId();
        symptom.caseId = record.id;
        symptom.symptomName = "头晕";
        SymptomStore.Entry entry = new SymptomStore.Entry();
        entry.id = backend.newId();
        entry.caseSymptomId = symptom.id;
        entry.symptomDate = daysAgo(5);
        entry.symptomSevere = 2;
        symptom.data.add(entry);
        backend.store(SymptomStore.class).caseSymptoms.put(symptom.id, symptom);

        SymptomDataFragment page = chart(SymptomDataFragment.class, 1);
        waitUntil(() -> "头晕".equals(text(page, R.id.tv_choose_symptom)));
        int[] expected = new int[31];
        // Same shift as the mood chart: severity 2 from five days ago sits at index 4 as 3.
        expected[4] = 3;
        assertArrayEquals(expected, plotted(page.getView().findViewById(R.id.symptom_line_chart)));
    }

    @Test
    public void assayTrendShowsNewestValue() {
        open();
        AssayApi.AssayStore assays = backend.store(AssayApi.AssayStore.class);
        AssayApi.AssayStore.Item item = new AssayApi.AssayStore.Item();
        item.id = backend.newId();
        item.userId = me.id;
        item.assayName = "血糖";
        item.assayUnit = 2;
        assays.items.put(item.id, item);
        // Two readings: 10 - 3 = 7 from three days ago and 10 - 1 = 9 from one day ago.
        for (int days : new int[]{3, 1}) {
            AssayApi.AssayStore.Value value = new AssayApi.AssayStore.Value();
            value.id = backend.newId();
            value.itemId = item.id;
            value.assayTime = daysAgo(days);
            value.assayNumber = String.valueOf(10 - days);
            assays.values.put(value.id, value);
        }

        AssayItemDataFragment page = chart(AssayItemDataFragment.class, 2);
        waitUntil(() -> "血糖".equals(text(page, R.id.tv_choose_assay)));
        assertEquals("单位：mmol/L", text(page, R.id.tv_assay_unit));
        // The newest reading, from one day ago, is 9, shown with unit 2 as mmol/L.
        assertTrue(text(page, R.id.tv_new_assay_value).startsWith("最新数值为：9mmol/L("));
        int[] plotted = plotted(page.getView().findViewById(R.id.assay_line_chart_view));
        // The assay chart has 32 slots indexed by days back: 7 at index 3 and 9 at index 1.
        assertEquals(32, plotted.length);
        assertEquals(7, plotted[3]);
        assertEquals(9, plotted[1]);
    }

    @Test
    public void updateMenuOpensEachScreen() {
        open();
        showTab();
        // Class names, relative to the ui package, in the order of the menu rows.
        String[] screens = {"dynamic.EditDynamicActivity", "medical_record.assay_item.AddAssayResultActivity",
                "medical_record.symptom.UpdateSymptomActivity"};
        for (int i = 0; i < screens.length; i++) {
            person.getView().findViewById(R.id.tv_to_update).performClick();
            RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            // Measuring and laying out the list makes it create its row views; without them
            // getChildAt(i) has nothing to return.
            menu.measure(0, 0);
            menu.layout(0, 0, 1000, 1000);
            menu.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("com.soltevio.wanzhongyixin.ui." + screens[i], intent.getComponent().getClassName());
            // Only the first row, the dynamic editor, is started without fromHome set to true.
            assertEquals(i > 0, intent.getBooleanExtra("fromHome", false));
        }
    }

    @Test
    public void treatmentTimelineWorksWhenAttached() {
        open();
        MedicalStore.Record record = backend.store(MedicalStore.class).addRecord(me.id, "3");
        JsonArray purposes = new JsonArray();
        purposes.add(Backend.json("purposeId", "p1", "purposeName", "止痛"));
        JsonObject method = Backend.json("id", backend.newId(), "caseId", record.id, "userId", me.id,
                "treatmentName", "针灸", "treatmentStartTime", daysAgo(10), "treatmentPurposeList", purposes);
        backend.store(TreatStore.class).treatments.put(method.get("id").getAsString(), method);

        main = MainScreens.open();
        TreatMethodDataFragment page = new TreatMethodDataFragment();
        // The fragment is attached directly to the content view, outside the pager, and commitNow
        // creates its view at once.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.getView().findViewById(R.id.recycler_view_treatment);
        // Waits until the adapter holds the one method and a row view is bound.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertTrue(MainScreens.shows(list, "止痛"));
        assertTrue(MainScreens.shows(list, "针灸"));
    }

    private AssayApi.AssayStore.Item assayItem(String name) {
        AssayApi.AssayStore.Item item = new AssayApi.AssayStore.Item();
        item.id = backend.newId();
        item.userId = me.id;
        item.assayName = name;
        item.assayUnit = 2;
        backend.store(AssayApi.AssayStore.class).items.put(item.id, item);
        return item;
    }

    private void assayValue(AssayApi.AssayStore.Item item, int days, String number) {
        AssayApi.AssayStore.Value value = new AssayApi.AssayStore.Value();
        value.id = backend.newId();
        value.itemId = item.id;
        value.assayTime = daysAgo(days);
        value.assayNumber = number;
        backend.store(AssayApi.AssayStore.class).values.put(value.id, value);
    }

    @Test
    public void assayTrendPlotsTheOtherReadingsBesideAHugeValue() {
        open();
        // The page opens on 血糖; the test then picks 尿酸 from the dialog to replot.
        assayValue(assayItem("血糖"), 2, "6");
        AssayApi.AssayStore.Item uric = assayItem("尿酸");
        assayValue(uric, 3, "400");
        // 12345678901 is beyond int range; the test expects it plotted as Integer.MAX_VALUE, while
        // the 400 from three days ago still shows at index 3.
        assayValue(uric, 1, "12345678901");

        AssayItemDataFragment page = chart(AssayItemDataFragment.class, 2);
        waitUntil(() -> "血糖".equals(text(page, R.id.tv_choose_assay)));
        page.getView().findViewById(R.id.tv_choose_assay).performClick();
        Taps.dialog("尿酸");
        assertEquals("尿酸", text(page, R.id.tv_choose_assay));
        int[] plotted = plotted(page.getView().findViewById(R.id.assay_line_chart_view));
        assertEquals(400, plotted[3]);
        assertEquals(Integer.MAX_VALUE, plotted[1]);
    }
}
