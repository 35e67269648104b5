package com.soltevio.wanzhongyixin.ui.login;

import android.widget.EditText;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private LoginActivity typeAndLogin(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void passwordLoginOpensMain() {
        Store.User user = backend.store().addUser("13800000001", "secret1");
        user.profile.addProperty("userRole", 0);
        backend.store().followDisease(user, "3");

        LoginActivity login = typeAndLogin("13800000001", "secret1");
        waitUntil(login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPDataManager.isLogin());
        assertEquals(user.id, SPDataManager.getUserID());
        assertEquals(user.id, backend.store().tokens.get(SPDataManager.getToken()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        backend.store().addUser("13800000001", "secret1");

        LoginActivity login = typeAndLogin("13800000001", "secret2");
        waitUntil(() -> "登录失败：账号或密码错误".equals(latestToast()));
        assertFalse(login.isFinishing());
    }
}
