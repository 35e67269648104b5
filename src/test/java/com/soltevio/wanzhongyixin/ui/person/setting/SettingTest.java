/*
 * Drives the settings screens under Robolectric as a signed-in user and checks that the backend's
 * user record and the local preferences change as the screens report. Each test builds a
 * SettingActivity through fromSettings, clicks an entry, and builds the activity that the click
 * started from the captured intent, so the next screen gets the extras the app put there. The
 * field me, set before each test by loggedIn, is read after each flow to see what the backend
 * stored. Clicks go through click, which idles the main looper after each one.
 */
package com.soltevio.wanzhongyixin.ui.person.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.entity.event.WXAuthEvent;
import com.soltevio.wanzhongyixin.ui.person.setting.account.BindLoginActivity;
import com.soltevio.wanzhongyixin.ui.register.pwd.ModifyPwdActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTest {

    /**
     * The backend's record for the signed-in user; tests check its phone, phoneChangedAt, bindings
     * and password after a flow.
     */
    private Store.User me;

    @Before
    public void signedIn() {
        // Runs before every test, so each one starts signed in as 13800000001 with secret1;
        // checkScreenWithCode and changePassword type these same values.
        me = loggedIn("13800000001", "secret1");
    }

    private static <T extends Activity> T follow(Activity from, int clicked, Class<T> screen) {
        // The click must start an activity, because next reads the intent that the click started.
        click(from, clicked);
        return next(from, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // This consumes the started intent; when nothing was started it is null, and the next line
        // then fails with a NullPointerException rather than an assertion message.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and initial
        // requests exist before the test touches them.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static <T extends Activity> T fromSettings(int clicked, Class<T> screen) {
        // A fresh SettingActivity is built for every call, so no state carries over from an
        // earlier flow.
        return follow(Robolectric.buildActivity(SettingActivity.class).setup().get(), clicked, screen);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView or a subclass such as EditText, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Settings → change phone → the identity check screen, a code sent to the current phone. */
    private CheckUserInfoActivity checkScreenWithCode() {
        ModifyPhoneActivity modify = fromSettings(R.id.ll_modify_phone, ModifyPhoneActivity.class);
        CheckUserInfoActivity check = follow(modify, R.id.tv_switch_phone, CheckUserInfoActivity.class);
        // The check screen comes pre-filled with the signed-in phone; the user does not type it.
        assertEquals("13800000001", text(check, R.id.et_phone_num));
        click(check, R.id.tv_get_check_code);
        // The code is read from the backend only after it exists for the current phone, so callers
        // can type it straight away.
        waitUntil(() -> backend.smsCode("13800000001") != null);
        return check;
    }

    @Test
    public void changePhoneNumber() {
        CheckUserInfoActivity check = checkScreenWithCode();
        type(check, R.id.et_check_code, backend.smsCode("13800000001"));
        click(check, R.id.tv_commit);
        // The check screen finishing is the sign that the code was accepted, and only then is the
        // new-phone screen's intent available.
        waitUntil(check::isFinishing);

        NewPhoneActivity newPhone = next(check, NewPhoneActivity.class);
        type(newPhone, R.id.et_phone_num, "13900000002");
        click(newPhone, R.id.tv_get_check_code);
        waitUntil(() -> backend.smsCode("13900000002") != null);
        type(newPhone, R.id.et_check_code, backend.smsCode("13900000002"));
        click(newPhone, R.id.tv_commit);
        waitUntil(newPhone::isFinishing);

        waitUntil(() -> "修改成功".equals(latestToast()));
        // A passing change updates three places: the backend's phone, its change time, and the
        // account number saved on the device.
        assertEquals("13900000002", me.phone);
        assertNotNull(me.phoneChangedAt);
        assertEquals("13900000002", SPDataManager.getAccount());
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        CheckUserInfoActivity check = checkScreenWithCode();
        // Picks a code that cannot match the one sent: "111111" when the sent code is "000000",
        // otherwise "000000".
        String wrong = backend.smsCode("13800000001").equals("000000") ? "111111" : "000000";
        type(check, R.id.et_check_code, wrong);
        click(check, R.id.tv_commit);
        waitUntil(() -> "校验失败".equals(latestToast()));
        // A refused code leaves the screen open and starts no other screen.
        assertFalse(check.isFinishing());
        assertNull(shadowOf(check).getNextStartedActivity());
    }

    @Test
    public void bindAndUnbindWechatLogin() {
        BindLoginActivity bind = fromSettings(R.id.ll_bind_login, BindLoginActivity.class);
        // Waits for the initial binding status of both accounts before posting, so a late status
        // load cannot overwrite the bound state.
        waitUntil(() -> "未绑定".equals(text(bind, R.id.tv_wx_account)) && "未绑定".equals(text(bind, R.id.tv_ali_account)));

        // What the WeChat callback screen posts once the user has authorised the app.
        EventBus.getDefault().post(new WXAuthEvent("c1"));
        waitUntil(() -> "已绑定".equals(text(bind, R.id.tv_wx_account)));
        waitUntil(() -> "绑定成功".equals(latestToast()));
        // For the auth code "c1", the backend is expected to store "wx_c1" under "wechat".
        assertEquals("wx_c1", me.bindings.get("wechat"));

        click(bind, R.id.ll_wx_account);
        // Clicking a bound row opens a confirmation dialog, and its tv_sure button confirms the
        // unbinding.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> "未绑定".equals(text(bind, R.id.tv_wx_account)));
        assertNull(me.bindings.get("wechat"));
    }

    @Test
    public void aboutUsFindsAnUpdate() {
        Store.Version version = new Store.Version();
        version.versionNumber = "2";
        version.versionName = "1.1.0";
        version.versionDescribe = "修复问题";
        // The version is added before the about screen is built, so the screen's first version
        // query already sees it.
        backend.store().versions.add(version);

        AboutUsActivity about = fromSettings(R.id.ll_about_us, AboutUsActivity.class);
        // iv_new_flag becomes visible once the screen has received this version.
        waitUntil(() -> about.findViewById(R.id.iv_new_flag).isShown());
        click(about, R.id.tv_version_update);
        // The update dialog is a fragment found by its tag "updateDialog", not a platform Dialog.
        waitUntil(() -> about.getSupportFragmentManager().findFragmentByTag("updateDialog") != null);
    }

    @Test
    public void helpAndFeedback() {
        HelpFeedbackActivity help = fromSettings(R.id.ll_help_feedback, HelpFeedbackActivity.class);
        assertEquals("帮助与反馈", text(help, R.id.tv_title));
    }

    @Test
    public void changePassword() {
        // Same form as the password test, reached from settings; the old password must be the
        // secret1 set in the @Before method.
        ModifyPwdActivity modify = fromSettings(R.id.ll_modify_pwd, ModifyPwdActivity.class);
        type(modify, R.id.et_phone_num, "13800000001");
        type(modify, R.id.et_password_old, "secret1");
        type(modify, R.id.et_password, "secret2");
        type(modify, R.id.et_password_confirm, "secret2");
        click(modify, R.id.commit_btn);
        waitUntil(modify::isFinishing);
        assertEquals("secret2", me.password);
    }

    /** A click, then the main looper idles so ButterKnife's click debounce is reset. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The latest toast's text: blankj's ToastUtils puts it in the toast's own view. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Uses the plain toast text when no toast exists or it has no custom view; otherwise it
        // reads the message TextView inside the toast's own view.
        return toast == null || toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
