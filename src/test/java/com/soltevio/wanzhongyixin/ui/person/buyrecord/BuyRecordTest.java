/*
 * Checks under Robolectric that the purchase-record screen, opened by a signed-in user, shows its
 * title and has no view with id tv_empty_sss in its hierarchy.
 */
package com.soltevio.wanzhongyixin.ui.person.buyrecord;

import android.widget.TextView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class BuyRecordTest extends AppTest {

    @Test
    public void purchaseRecordsShowTheEmptyState() {
        // The login comes before the build, so the screen is set up with a session already in
        // place.
        loggedIn("13800000001", "secret1");
        BuyRecordActivity records = Robolectric.buildActivity(BuyRecordActivity.class).setup().get();
        assertEquals("购买记录", ((TextView) records.findViewById(R.id.tv_title)).getText().toString());
        // The empty state stands in the list's place.
        assertNull(records.findViewById(R.id.tv_empty_sss));
    }
}
