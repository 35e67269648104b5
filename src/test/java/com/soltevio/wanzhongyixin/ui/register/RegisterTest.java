/*
 * Tests the registration screen for an unregistered phone. fill builds a RegisterActivity,
 * requests an SMS code, waits for the "sent" toast, then submits the form with either the
 * backend's code or one that cannot match it, plus the two password fields. Each test then checks
 * the toast, whether the screen finished, and whether the backend now has a user for PHONE.
 */
package com.soltevio.wanzhongyixin.ui.register;

import android.widget.EditText;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    /**
     * No user exists for this phone beforehand; wrongSmsCodeIsRefused relies on that when it
     * asserts that no user was created.
     */
    private static final String PHONE = "13800000002";

    /** Asks for a code, then fills the form with the code the backend sent or another one, and submits. */
    private RegisterActivity fill(boolean sentCode, String pwd, String confirm) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phone_num)).setText(PHONE);
        register.findViewById(R.id.tv_get_check_code).performClick();
        // The code is read only after the "code sent" toast, so it is present in the backend by
        // then.
        waitUntil(() -> "验证码已发送，请注意查收".equals(latestToast()));
        // When sentCode is false, the typed code is "111111" if the sent one is "000000",
        // otherwise "000000", so it never matches.
        String code = backend.smsCode(PHONE);
        ((EditText) register.findViewById(R.id.et_check_code)).setText(sentCode ? code : code.equals("000000") ? "111111" : "000000");
        ((EditText) register.findViewById(R.id.et_password)).setText(pwd);
        ((EditText) register.findViewById(R.id.et_password_confirm)).setText(confirm);
        // Unlike the settings tests, this click does not idle the looper afterwards; callers wait
        // for the outcome themselves.
        register.findViewById(R.id.commit_btn).performClick();
        return register;
    }

    @Test
    public void registerWithSmsCode() {
        RegisterActivity register = fill(true, "secret1", "secret1");
        waitUntil(register::isFinishing);

        assertEquals("注册成功", latestToast());
        assertEquals("secret1", backend.store().userByPhone(PHONE).password);
        // A successful registration finishes the screen and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        RegisterActivity register = fill(false, "secret1", "secret1");
        waitUntil(() -> "验证码错误".equals(latestToast()));
        assertFalse(register.isFinishing());
        assertNull(backend.store().userByPhone(PHONE));
    }

    @Test
    public void differentPasswordsAreRefused() {
        RegisterActivity register = fill(true, "secret1", "secret2");
        // The toast is asserted with no wait, so the mismatched passwords must be rejected on the
        // click itself, before any request is sent.
        assertEquals("两次密码输入不一致", latestToast());
        assertFalse(register.isFinishing());
    }
}
