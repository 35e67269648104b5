/*
 * Checks that a course bookmarked by the signed-in user appears in the second tab of the collect
 * screen, and that tapping it starts the course detail screen. The test seeds the backend store
 * and builds the activity through Robolectric. It selects page 1 of the pager, waits for the list
 * to load, then inspects the intent that the click recorded.
 */
package com.soltevio.wanzhongyixin.ui.person.mycollect;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;

import backend.CourseStore;
import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CollectCourseFragmentTest extends AppTest {

    @Test
    public void myBookmarkedCoursesOpenTheirCourse() {
        Store.User me = loggedIn("13800000001", "secret1");
        // The bookmark is stored under this user's id, so the list finds it only after the login
        // above.
        backend.store(CourseStore.class).collected(me.id).add("813");

        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Pages count from zero, so 1 is the second tab. The getItem(1) call below must name the
        // same page, because the recycler view is read from that fragment's view.
        pager.setCurrentItem(1);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycler_view);
        // The wait needs both the single item and a bound view holder at position 0. The count can
        // reach 1 before layout, and the click would then hit a null holder.
        waitUntil(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities instead of launching them, so the click's intent
        // is read back here. Its "id" extra must carry the seeded course id "813".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("813", next.getStringExtra("id"));
    }
}
