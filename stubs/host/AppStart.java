/*
 * The host's part of the start, not a test: Robolectric stands for the Android device, and the
 * backend stand-in for the API server. It starts LauncherActivity as the launcher would, grants the
 * permissions that a user grants on the first run, lets the splash run, follows each screen that
 * the app opens, prints the screen's class and visible texts, and saves a screenshot of each under
 * target/start/. Where a screen waits for the user, it does what a new user does: passes the guide,
 * registers with the SMS code that the backend sent, logs in, picks a role, follows a disease, and
 * then looks at each tab of the main screen. The README's start command runs it.
 */
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.ui.launcher.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN")
public class AppStart {
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        Backend backend = Backend.shared();
        Activity activity = show(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        activity = follow(activity);
        // 引导页：点「立即体验」
        activity.findViewById(R.id.tv_enter).performClick();
        Activity login = follow(activity);

        // 注册：收到短信验证码后填写
        login.findViewById(R.id.sign_in_to_register_tv).performClick();
        Activity register = follow(login);
        String phone = "13912345678", password = "abc12345";
        type(register, R.id.et_phone_num, phone);
        click(register, R.id.tv_get_check_code);
        waitUntil(() -> backend.smsCode(phone) != null);
        type(register, R.id.et_check_code, backend.smsCode(phone));
        type(register, R.id.et_password, password);
        type(register, R.id.et_password_confirm, password);
        click(register, R.id.commit_btn);
        waitUntil(register::isFinishing);
        login = follow(register);

        // 登录，首次登录选择身份、关注疾病
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        click(login, R.id.login_btn);
        waitUntil(login::isFinishing);
        Activity identity = follow(login);
        RecyclerView roles = identity.findViewById(R.id.recycler_view);
        // The list is given a fixed 1080 by 1920 layout, not the device's window size, so that its
        // first row has a view holder to click.
        roles.layout(0, 0, 1080, 1920);
        roles.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(identity, R.id.tv_next_step);
        waitUntil(identity::isFinishing);
        Activity medical = follow(identity);
        click(medical, R.id.tv_follow_medical);
        Intent search = shadowOf(medical).peekNextStartedActivity();
        Activity disease = follow(medical);
        type(disease, R.id.et_input, "糖尿病");
        RecyclerView found = disease.findViewById(R.id.recycler_view);
        waitUntil(() -> found.getAdapter().getItemCount() > 0);
        found.layout(0, 0, 1080, 1920);
        show(disease);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitUntil(disease::isFinishing);
        // The search result is handed back by hand, because activities built one by one here do
        // not pass results to each other, unlike Android, which calls the caller's
        // onActivityResult when the picked screen finishes.
        shadowOf(medical).receiveResult(search, shadowOf(disease).getResultCode(), shadowOf(disease).getResultIntent());
        show(medical);
        click(medical, R.id.tv_commit);
        Activity main = follow(medical);

        // 主页的三个标签
        waitUntil(() -> true);
        show(main);
        click(main, R.id.tab_community);
        show(main);
        click(main, R.id.tab_person);
        show(main);
    }

    /**
     * The text is set in one step rather than typed key by key, so no soft keyboard or input
     * connection takes part, unlike a user typing on a device.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, background calls included, until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
        if (!condition.getAsBoolean()) throw new AssertionError("the app did not get there");
    }

    /** Starts the activity that the given one started last, as the host would, and shows it. */
    private Activity follow(Activity from) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only the newest intent the screen started gets built and shown; any earlier ones are
        // dropped unread, unlike Android, which starts each started activity in turn.
        while (next != null && shadowOf(from).peekNextStartedActivity() != null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        Class<? extends Activity> type;
        try {
            type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        return show(Robolectric.buildActivity(type, next).setup().get());
    }

    private Activity show(Activity activity) {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.print(texts);
        try {
            File dir = new File("target/start");
            dir.mkdirs();
            int width = 1080, height = 1920;
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png.getPath());
        } catch (Exception e) {
            System.out.println("   no screenshot: " + e);
        }
        return activity;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence value = text.getText();
            if (value.length() > 0) out.append("   ").append(value).append('\n');
            else if (view instanceof EditText && text.getHint() != null) out.append("   [").append(text.getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
