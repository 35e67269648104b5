/*
 * Drives the real login and settings screens against the backend. It checks that signing in sets
 * the JPush alias to the phone number, and that signing out clears the alias and the stored login
 * flag.
 */
package com.soltevio.wanzhongyixin.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;
import com.soltevio.wanzhongyixin.ui.person.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    @Test
    public void loginSetsThePushAliasAndLogoutDropsIt() throws PackageManager.NameNotFoundException {
        // getServiceInfo throws NameNotFoundException, which fails the test, unless PushService is
        // declared in the manifest.
        RuntimeEnvironment.getApplication().getPackageManager().getServiceInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), PushService.class), 0);
        backend.store().addUser("13800000001", "secret1").profile.addProperty("userRole", 0);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret1");
        click(login, R.id.login_btn);
        // The login call answers asynchronously, so the alias is read only after the login screen
        // has finished.
        waitUntil(login::isFinishing);
        assertEquals("13800000001", JPushInterface.getAlias());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.tv_exit_login);
        // Logging out starts LoginActivity; the alias and login flag are checked after that start
        // has been seen.
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(JPushInterface.getAlias());
        assertFalse(SPDataManager.isLogin());
    }

    /** A click, then the main looper idles so ButterKnife's click debounce is reset. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs the re-enable that ButterKnife posts, so a later click on any screen is not
        // swallowed.
        ShadowLooper.idleMainLooper();
    }
}
