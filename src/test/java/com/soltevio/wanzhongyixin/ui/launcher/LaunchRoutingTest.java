/*
 * Tests of first-screen routing. LauncherActivity opens the guide on first run and login once the
 * guide has been seen. The guide's enter button stores the guide flag and opens login. A login
 * with no phone number shows a toast.
 */
package com.soltevio.wanzhongyixin.ui.launcher;

import android.app.Activity;
import android.content.Intent;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.guide.GuideActivity;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchRoutingTest extends AppTest {

    /**
     * setup() starts the launcher, the main looper is advanced 3 seconds so delayed routing can
     * run, and remaining work is idled; the launcher must have finished, and its started intent is
     * returned.
     */
    private Intent launch() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void firstRunOpensGuideWhichLeadsToLogin() {
        Intent guide = launch();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.tv_enter).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Entering from the guide stores the flag that seenGuideWithoutLoginOpensLogin sets
        // directly.
        assertTrue(SPDataManager.getGuide());
    }

    @Test
    public void seenGuideWithoutLoginOpensLogin() {
        SPDataManager.putGuide(true);
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void loginWithoutPhoneAsksForIt() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn).performClick();
        waitUntil(() -> "请输入手机号码".equals(latestToast()));
    }
}
