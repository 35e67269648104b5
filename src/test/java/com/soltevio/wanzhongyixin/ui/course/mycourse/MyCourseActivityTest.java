/*
 * Checks the my-courses screen: a course bought in the store appears on the first pager tab, and a
 * course with a learning record appears on the second. Each tab's course list is read from its
 * fragment's RecyclerView adapter after waiting for the asynchronous loads.
 */
package com.soltevio.wanzhongyixin.ui.course.mycourse;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.adapter.CourseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.CourseStore;
import backend.Store;

import static org.junit.Assert.assertEquals;

public class MyCourseActivityTest extends AppTest {

    private static CourseAdapter list(ViewPager pager, int tab) {
        // Reads the list through the fragment's view, so the tab's fragment must already have been
        // created and laid out.
        RecyclerView recycler = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recycler_view);
        return (CourseAdapter) recycler.getAdapter();
    }

    @Test
    public void boughtCoursesAndLearningRecord() {
        Store.User me = loggedIn("13800000001", "secret1");
        CourseStore courses = backend.store(CourseStore.class);
        courses.buy(me.id, "811");
        // Only a record entry is added for course 812, with no purchase, so it should show on the
        // record tab alone.
        courses.records(me.id).put("812", System.nanoTime());

        MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        waitUntil(() -> list(pager, 0).getData().size() == 1);
        assertEquals("哮喘日常管理", list(pager, 0).getData().get(0).getName());

        // Selects the second tab before reading its list.
        pager.setCurrentItem(1);
        waitUntil(() -> list(pager, 1).getData().size() == 1);
        assertEquals("812", list(pager, 1).getData().get(0).getId());
    }
}
