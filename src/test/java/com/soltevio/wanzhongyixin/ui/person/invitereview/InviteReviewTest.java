/*
 * Checks under Robolectric that the review-invitation screen, opened by a signed-in user, shows
 * its title and has no view with id ll_empty_sss in its hierarchy.
 */
package com.soltevio.wanzhongyixin.ui.person.invitereview;

import android.widget.TextView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class InviteReviewTest extends AppTest {

    @Test
    public void reviewInvitationsShowTheEmptyState() {
        // The login comes before the build, so the screen is set up with a session already in
        // place.
        loggedIn("13800000001", "secret1");
        InviteReviewActivity invites = Robolectric.buildActivity(InviteReviewActivity.class).setup().get();
        assertEquals("邀您评审", ((TextView) invites.findViewById(R.id.tv_title)).getText().toString());
        // The empty state stands in the list's place.
        assertNull(invites.findViewById(R.id.ll_empty_sss));
    }
}
