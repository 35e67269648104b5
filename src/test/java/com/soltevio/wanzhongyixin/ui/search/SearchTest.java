/*
 * Tests the home search screen against seeded backend data. search builds HomeSearchActivity,
 * selects a ViewPager tab by index, types the keyword and fires the keyboard's search action. page
 * finds the fragment of a given class among those the fragment manager holds and returns its root
 * view. Tests then wait on adapter item counts and trigger further pages through
 * SmartRefreshLayout's autoLoadMore.
 */
package com.soltevio.wanzhongyixin.ui.search;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drakeet.multitype.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.DiseaseClassInfo;
import com.soltevio.wanzhongyixin.ui.disease_report.DiseaseReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import backend.CourseStore;
import backend.MedicalApi;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    private HomeSearchActivity search(String keyWord, int tab) {
        HomeSearchActivity activity = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(tab);
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(keyWord);
        // onEditorAction with IME_ACTION_SEARCH runs the box's editor action listener, as the
        // keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    private static android.view.View page(HomeSearchActivity activity, Class<?> type) {
        // Returns the first added fragment that is an instance of type; if the ViewPager has not
        // created that page, it throws an AssertionError naming the class.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError(type.getSimpleName());
    }

    @Test
    public void searchEverythingAndOpenTheDiseaseReport() {
        loggedIn("13800000001", "secret1");
        Store.User other = backend.store().addUser("13800000002", "secret2");
        other.profile.addProperty("nickName", "哮喘病友");
        // A second user carrying the keyword in the nickname, with a record added for that user,
        // gives the user and record sections something to match.
        MedicalApi.store(backend).addRecord(other.id, "1");

        HomeSearchActivity activity = search("哮喘", 0);
        RecyclerView list = page(activity, MultiFragment.class).findViewById(R.id.recycler_view);
        // header + row each: disease class 呼吸系统疾病, the user, the record, the seeded course 哮喘日常管理
        waitUntil(() -> list.getAdapter().getItemCount() == 8);

        // sections come in the order the four answers arrive: find the report's row
        int report = 0;
        while (!(((MultiTypeAdapter) list.getAdapter()).getItems().get(report) instanceof DiseaseClassInfo)) report++;
        // A RecyclerView creates view holders only on layout: the first layout attaches rows, the
        // scroll moves to the target, and the second layout binds it, so
        // findViewHolderForAdapterPosition does not return null.
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(report);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(report).itemView.performClick();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiseaseReportActivity.class.getName(), next.getComponent().getClassName());
        // The report screen gets the disease class's id "101" as its "id" extra.
        assertEquals("101", next.getStringExtra("id"));
    }

    @Test
    public void searchUsersPageByPage() {
        loggedIn("13800000001", "secret1");
        for (int i = 0; i < 12; i++) {
            // The number is "1390000000" followed by i % 10 and i / 10, so i = 1 gives
            // 139000000010 and i = 10 gives 139000000001, and all twelve are distinct.
            backend.store().addUser("1390000000" + i % 10 + i / 10, "pwd").profile.addProperty("nickName", "病友" + i);
        }

        HomeSearchActivity activity = search("病友", 3);
        android.view.View page = page(activity, UserFragment.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The first page stops at 10 of the 12 matching users; loading more brings in the
        // remaining 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aNewKeywordLoadsMoreAfterTheLastOneEnded() {
        loggedIn("13800000001", "secret1");
        // Only this user matches 医生; the twelve 病友 users are there for the second keyword.
        backend.store().addUser("13900000100", "pwd").profile.addProperty("nickName", "医生0");
        for (int i = 0; i < 12; i++) {
            backend.store().addUser("1390000000" + i % 10 + i / 10, "pwd").profile.addProperty("nickName", "病友" + i);
        }

        HomeSearchActivity activity = search("医生", 3);
        android.view.View page = page(activity, UserFragment.class);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = page.findViewById(R.id.smart_refresh_layout);
        TextView footer = refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // With only one result, this load asks for a second page that comes back empty.
        refresh.autoLoadMore();
        // the footer reads No More Data once the empty next page has come and its animation has run
        String nothing = activity.getString(R.string.srl_footer_nothing);
        waitUntil(() -> {
            // Each check advances the main looper by 100 ms, so the footer's timed animation can
            // finish and its text can change.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return nothing.equals(footer.getText().toString());
        });

        EditText box = activity.findViewById(R.id.et_search);
        box.setText("病友");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Paging must start again for the new keyword even though the last search ended with no
        // more data: the first page of 10 loads, then a further page brings it to 12.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        refresh.autoLoadMore();
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aCourseCostingOneIsMarkedPaid() {
        loggedIn("13800000001", "secret1");
        // Course "813" gets a price of one before the search, so the course tab lists it with that
        // price.
        backend.store(CourseStore.class).course("813").price = BigDecimal.ONE;

        HomeSearchActivity activity = search("糖尿病运动", 2);
        RecyclerView list = page(activity, SourceFragment.class).findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1080, 1920);
        // A price of one must make the tv_coast marker visible on the row.
        assertEquals(android.view.View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coast).getVisibility());
    }
}
