/*
 * One test of a first login by a user with no role: login finishes into ChooseIdentityActivity,
 * which answers an early next step with a toast, and after row 1 is picked it stores userRole 1
 * and opens ChooseMedicalActivity.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ChooseIdentityTest extends AppTest {

    @Test
    public void firstLoginChoosesRoleThenDisease() {
        // The user is added without a userRole, which is what routes this login to the identity
        // screen.
        Store.User user = backend.store().addUser("13800000004", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000004");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ChooseIdentityActivity.class.getName(), next.getComponent().getClassName());

        ChooseIdentityActivity choose = Robolectric.buildActivity(ChooseIdentityActivity.class, next).setup().get();
        choose.findViewById(R.id.tv_next_step).performClick();
        assertEquals("请选择您的身份", latestToast());
        // Pending main-thread work runs so the identity list is filled before it is laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        // A manual layout binds the rows, so the holder at position 1 exists; picking it is
        // expected to store role 1.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        choose.findViewById(R.id.tv_next_step).performClick();
        waitUntil(choose::isFinishing);

        assertEquals(1, user.profile.get("userRole").getAsInt());
        assertEquals(ChooseMedicalActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}
