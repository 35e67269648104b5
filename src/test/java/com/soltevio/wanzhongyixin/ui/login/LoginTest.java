/*
 * Tests of LoginActivity. A password login and a WeChat login by a user with a role and a followed
 * disease both open MainActivity and store a token the backend maps to that user. A wrong password
 * and the Alipay button end in failure toasts. The protocol link opens ProtocolActivity with the
 * agreement text. The WeChat reply is built with the WeChat SDK's own message classes and
 * delivered to WXEntryActivity.
 */
package com.soltevio.wanzhongyixin.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.ui.register.ProtocolActivity;
import com.soltevio.wanzhongyixin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Returns right after the click; callers wait for the outcome.
     */
    private LoginActivity typeAndLogin(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /**
     * Depth-first search for a TextView whose text equals text; unlike MainScreens.shows it does
     * not require the view to be shown.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Throws NullPointerException when no activity was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void passwordLoginOpensMain() {
        // Role 0 plus a followed disease lets this login go straight to main, unlike a user with
        // no role, who is sent to the identity screen.
        Store.User user = backend.store().addUser("13800000001", "secret1");
        user.profile.addProperty("userRole", 0);
        backend.store().followDisease(user, "3");

        LoginActivity login = typeAndLogin("13800000001", "secret1");
        waitUntil(login::isFinishing);

        assertEquals(MainActivity.class.getName(), next(login));
        assertTrue(SPDataManager.isLogin());
        assertEquals(user.id, SPDataManager.getUserID());
        // The stored token must map to this user in the backend's token table.
        assertEquals(user.id, backend.store().tokens.get(SPDataManager.getToken()));
    }

    @Test
    public void wrongPasswordIsRefused() {
        backend.store().addUser("13800000001", "secret1");

        LoginActivity login = typeAndLogin("13800000001", "secret2");
        waitUntil(() -> "登录失败：账号或密码错误".equals(latestToast()));
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatSignInOpensMain() {
        Store.User user = backend.store().addUser("13800000001", "secret1");
        // The code sent below is expected to resolve to this user through this binding.
        user.bindings.put("wechat", "wx_code1");
        user.profile.addProperty("userRole", 0);
        backend.store().followDisease(user, "3");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.sign_in_wechat).performClick();
        // With WeChat not installed, the button shows only a toast; the test then delivers the
        // reply itself.
        assertEquals("您还没有安装微信", latestToast());

        // WeChat answers the sign-in the way its app does: an intent to the app's WXEntryActivity
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code1";
        Bundle bundle = new Bundle();
        // The SendAuth response is written into a bundle, plus the token key the SDK's receiving
        // side reads.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send starts an intent from login aimed at this app's package; building WXEntryActivity
        // with it handles the reply, and login then finishes into main.
        MMessageActV2.send(login, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).setup();

        waitUntil(login::isFinishing);
        assertEquals(MainActivity.class.getName(), next(login));
        assertEquals(user.id, backend.store().tokens.get(SPDataManager.getToken()));
    }

    @Test
    public void alipaySignInFails() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in_alipay).performClick();
        waitUntil(() -> "授权失败".equals(latestToast()));
        // A failed Alipay sign-in leaves the user logged out.
        assertFalse(SPDataManager.isLogin());
    }

    @Test
    public void protocolShowsTheAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_protocol).performClick();

        Activity protocol = Robolectric.buildActivity(ProtocolActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("用户协议", ((TextView) protocol.findViewById(R.id.tv_title)).getText().toString());
        // The whole decor view is searched for the agreement string resource.
        assertTrue(shows(protocol.getWindow().getDecorView(), protocol.getString(R.string.user_protocol)));
    }
}
