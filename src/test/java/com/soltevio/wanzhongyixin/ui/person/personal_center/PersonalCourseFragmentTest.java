/*
 * Checks that the homepage of user "801" shows that speaker's courses in its third pager tab. The
 * test signs in, touches the course store and opens the homepage with that id as the "user_id"
 * extra. It selects page 2 and waits until that tab's list holds two items.
 */
package com.soltevio.wanzhongyixin.ui.person.personal_center;

import android.content.Intent;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.CourseStore;

public class PersonalCourseFragmentTest extends AppTest {

    @Test
    public void aSpeakersCoursesTab() {
        loggedIn("13800000001", "secret1");
        // The course store is requested for its effect alone, before the screen is built.
        backend.store(CourseStore.class);
        Intent intent = new Intent().putExtra("user_id", "801");
        PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(2);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
