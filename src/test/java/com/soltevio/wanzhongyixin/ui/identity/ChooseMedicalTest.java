/*
 * Tests of ChooseMedicalActivity, where a signed-in user follows diseases. Commit is refused with
 * a toast while nothing is followed. Following runs through AddMedicalNameActivity, opened with
 * type 2, and its result is handed back by hand. A followed disease is removed after a confirm
 * dialog. An unknown token sends the user back to login, both with a running task listed and
 * without one.
 */
package com.soltevio.wanzhongyixin.ui.identity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.common.sp.SPDataManager;
import com.soltevio.wanzhongyixin.ui.login.LoginActivity;
import com.soltevio.wanzhongyixin.ui.main.MainActivity;
import com.soltevio.wanzhongyixin.ui.medical_record.add_medical_name.AddMedicalNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChooseMedicalTest extends AppTest {

    /**
     * Lays the list out at 1080 by 1920 so the holders in view are bound; returns null for a
     * position not bound.
     */
    private static RecyclerView.ViewHolder row(android.app.Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void followADiseaseThenEnter() {
        Store.User user = loggedIn("13800000005", "secret1");
        // The login flag is cleared first so the test can see commit set it.
        SPDataManager.putIsLogin(false);
        ChooseMedicalActivity choose = Robolectric.buildActivity(ChooseMedicalActivity.class).setup().get();
        choose.findViewById(R.id.tv_commit).performClick();
        assertEquals("请至少关注一个疾病", latestToast());
        // Pending main-thread work runs after the toast, before the next click.
        ShadowLooper.idleMainLooper();

        choose.findViewById(R.id.tv_follow_medical).performClick();
        Intent search = shadowOf(choose).getNextStartedActivity();
        assertEquals(2, search.getIntExtra("type", 0));
        AddMedicalNameActivity add = Robolectric.buildActivity(AddMedicalNameActivity.class, search).setup().get();
        // Searching the exact name of the first stored disease makes the result list non-empty.
        String name = backend.store().diseases.get(0).diseaseName;
        ((EditText) add.findViewById(R.id.et_input)).setText(name);
        waitUntil(() -> ((RecyclerView) add.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        // Tapping a result follows it in the store for the signed-in user and finishes the search
        // screen.
        row(add, 0).itemView.performClick();
        waitUntil(add::isFinishing);
        assertEquals(1, backend.store().followedDiseases.size());
        assertEquals(user.id, backend.store().followedDiseases.get(0).userId);

        // receiveResult delivers the search screen's result code and intent to choose as its
        // activity result, after which its list shows the followed name.
        shadowOf(choose).receiveResult(search, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(name, ((TextView) row(choose, 0).itemView.findViewById(R.id.tv_name)).getText().toString());
        choose.findViewById(R.id.tv_commit).performClick();
        assertTrue(SPDataManager.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAFollowedDisease() {
        Store.User user = loggedIn("13800000005", "secret1");
        // The disease is followed before the screen opens, so its list loads with one row.
        backend.store().followDisease(user, backend.store().diseases.get(0).id);
        ChooseMedicalActivity choose = Robolectric.buildActivity(ChooseMedicalActivity.class).setup().get();
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);

        row(choose, 0).itemView.findViewById(R.id.iv_delete).performClick();
        // The delete icon asks for confirmation first; only tv_sure removes the follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(backend.store().followedDiseases.isEmpty());
    }

    @Test
    public void unknownTokenReturnsToLogin() {
        loggedIn("13800000005", "secret1");
        // A token the backend has no entry for, so the screen's request is refused as an expired
        // login.
        SPDataManager.putToken("unknown-token");
        // toLogin starts the login screen from blankj's Utils.getApp(), which keeps the first test's application
        Utils.init(RuntimeEnvironment.getApplication());
        // A task whose top activity is ChooseMedicalActivity is listed in the ActivityManager
        // shadow; the next test covers an empty task list.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), ChooseMedicalActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        Robolectric.buildActivity(ChooseMedicalActivity.class).setup();
        waitUntil(() -> "登录已过期，请重新登录！".equals(latestToast()));
        assertFalse(SPDataManager.isLogin());
        // Login is started from the application context, so the intent is read from the
        // application shadow, not the activity's.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownTokenReturnsToLoginWhenNoTaskIsListed() {
        loggedIn("13800000005", "secret1");
        SPDataManager.putToken("unknown-token");

        Robolectric.buildActivity(ChooseMedicalActivity.class).setup();
        waitUntil(() -> "登录已过期，请重新登录！".equals(latestToast()));
        assertFalse(SPDataManager.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
