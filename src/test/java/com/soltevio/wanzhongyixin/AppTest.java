package com.soltevio.wanzhongyixin;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.Utils;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;

/**
 * Base of the tests. The backend stand-in runs once per class loader on a free port; it is started
 * when this class is initialised, before any app class reads ApiUrl. Each test starts with empty
 * preferences and a fresh backend store.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final Backend backend = Backend.shared();

    @Before
    public void cleanState() throws Exception {
        SPDataManager.USER_SP.clear();
        backend.reset();
        // blankj's Utils keeps the first test's application; starts and toasts go through it
        Utils.init(RuntimeEnvironment.getApplication());
        // ButterKnife ignores clicks until a re-enable that it posts runs; a new test's looper
        // never runs the one the last test posted.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * EventBus is one for the whole run: screens that a test left open must not hear the next
     * test's events, nor lay out with Home's keyboard listener once the test's application is gone.
     */
    @After
    public void dropSubscribers() throws Exception {
        for (Activity activity : ActivityUtils.getActivityList()) {
            KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
        }
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** Runs the main looper until the condition holds (background calls included); fails after 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The latest toast's text; ToastUtils shows it in a view of its own. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        TextView text = toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** A new user, signed in: token and ids stored as LoginPresenter stores them. */
    protected static Store.User loggedIn(String phone, String pwd) {
        Store.User user;
        Store.Tokens tokens;
        synchronized (backend) {
            user = backend.store().addUser(phone, pwd);
            tokens = backend.store().login(user);
        }
        SPDataManager.putToken(tokens.access_token);
        SPDataManager.putRefreshToken(tokens.refresh_token);
        SPDataManager.putLoginInfo(phone, pwd);
        SPDataManager.putUserID(user.id);
        SPDataManager.putIsLogin(true);
        return user;
    }
}
