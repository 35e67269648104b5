/*
 * Opens, under Robolectric, two activities and three fragments that no other screen launches, and
 * checks only that each one builds. The identity screen must show its title, and the test activity
 * must not be finishing. Each fragment is added to the content view of one signed-in main screen
 * and must have a view.
 */
package com.soltevio.wanzhongyixin.ui.main;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.course.detail.CourseCommentFragment;
import com.soltevio.wanzhongyixin.ui.home.TestActivity;
import com.soltevio.wanzhongyixin.ui.identity.IdentitySureActivity;
import com.soltevio.wanzhongyixin.ui.message.MessageFragment;
import com.soltevio.wanzhongyixin.ui.search.SearchArticleFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** The screens that nothing in the app starts: each opens when started. */
public class UnstartedScreensTest extends AppTest {

    @Test
    public void eachOpens() {
        Activity identity = Robolectric.buildActivity(IdentitySureActivity.class).setup().get();
        assertEquals("验证身份", ((TextView) identity.findViewById(R.id.tv_title)).getText().toString());
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertFalse(test.isFinishing());

        // The main screen is prepared with a signed-in user before it is opened, so the fragments
        // below are hosted by a logged-in activity.
        MainScreens.ready(loggedIn("13800000001", "secret1"), "小明");
        MainActivity main = MainScreens.open();
        for (Fragment page : new Fragment[]{new MessageFragment(), new SearchArticleFragment(), CourseCommentFragment.newInstance("811")}) {
            // commitNow runs the transaction at once, so the fragment's view exists when the next
            // line reads it; every page is stacked onto the same container.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            assertNotNull(page.getView());
        }
    }
}
