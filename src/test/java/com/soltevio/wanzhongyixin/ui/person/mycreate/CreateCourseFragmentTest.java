/*
 * Checks that a course whose speaker is the signed-in user shows up in the second tab of the
 * my-creations screen. The test makes that user the speaker of course "813" in the backend course
 * store, then opens the activity. It selects page 1 of the pager and waits until the list in that
 * page's fragment holds exactly one item.
 */
package com.soltevio.wanzhongyixin.ui.person.mycreate;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.CourseStore;
import backend.Store;

public class CreateCourseFragmentTest extends AppTest {

    @Test
    public void myCreatedCourses() {
        Store.User me = loggedIn("13800000001", "secret1");
        backend.store(CourseStore.class).course("813").speakerId = me.id;

        MyCreateActivity activity = Robolectric.buildActivity(MyCreateActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        RecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }
}
