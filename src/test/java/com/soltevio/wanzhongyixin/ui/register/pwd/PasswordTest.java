/*
 * Covers two password flows end to end. In the first, the password of a user added straight to the
 * backend store is reset with an SMS code. In the second, a signed-in user changes the password by
 * giving the old one. Each test types into the form, submits, waits for the screen to finish, then
 * checks the toast and the password stored by the backend; the change flow also checks the
 * password saved on the device.
 */
package com.soltevio.wanzhongyixin.ui.register.pwd;

import android.app.Activity;
import android.widget.EditText;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class PasswordTest extends AppTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void resetForgottenPasswordBySms() {
        // The user is only added to the store, not signed in, because the reset screen is used
        // before login.
        backend.store().addUser("13800000003", "secret1");
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.et_phone_num, "13800000003");
        find.findViewById(R.id.tv_get_check_code).performClick();
        // The test waits until the backend holds a code for this number before typing it.
        waitUntil(() -> backend.smsCode("13800000003") != null);

        type(find, R.id.et_check_code, backend.smsCode("13800000003"));
        type(find, R.id.et_password, "newpass1");
        type(find, R.id.et_password_confirm, "newpass1");
        find.findViewById(R.id.commit_btn).performClick();
        waitUntil(find::isFinishing);

        assertEquals("密码找回，请登录", latestToast());
        assertEquals("newpass1", backend.store().userByPhone("13800000003").password);
    }

    @Test
    public void changePasswordWithTheOldOne() {
        // Here the user must be signed in, because the change form checks the old password.
        loggedIn("13800000003", "secret1");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        type(modify, R.id.et_phone_num, "13800000003");
        type(modify, R.id.et_password_old, "secret1");
        type(modify, R.id.et_password, "newpass1");
        type(modify, R.id.et_password_confirm, "newpass1");
        modify.findViewById(R.id.commit_btn).performClick();
        waitUntil(modify::isFinishing);

        assertEquals("密码设置成功", latestToast());
        assertEquals("newpass1", backend.store().userByPhone("13800000003").password);
        // After the change, the password saved on the device must match the new one.
        assertEquals("newpass1", SPDataManager.getPassword());
    }
}
