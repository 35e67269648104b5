package com.soltevio.wanzhongyixin.ui.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;

import org.robolectric.Robolectric;

import backend.Backend;
import backend.CommentStore;
import backend.DynamicStore;
import backend.Store;

/** What the tests of MainActivity's tabs share: opening it as the launcher does, finding a tab's page. */
public final class MainScreens {

    private MainScreens() {
    }

    /** A user who chose a role and follows disease 3, as a login leaves them. */
    public static void ready(Store.User user, String nickName) {
        user.profile.addProperty("userRole", 0);
        user.profile.addProperty("nickName", nickName);
    }

    public static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    public static DynamicStore.Mood mood(Backend backend, Store.User user, String text, int mood) {
        DynamicStore.Mood m = new DynamicStore.Mood();
        m.id = backend.newId();
        m.userId = user.id;
        m.mood = mood;
        m.sfcContent = text;
        m.createDate = Backend.now();
        backend.store(DynamicStore.class).moods.add(m);
        return m;
    }

    /** A stored comment of user's on the target (CommentStore's types), made now. */
    public static CommentStore.Comment comment(Backend backend, int type, String targetId, Store.User user, String content) {
        CommentStore.Comment c = new CommentStore.Comment();
        c.id = backend.newId();
        c.type = type;
        c.targetId = targetId;
        c.userId = user.id;
        c.content = content;
        c.createDate = Backend.now();
        backend.store(CommentStore.class).comments.add(c);
        return c;
    }

    /** True when the view or one of its children shows a text that contains part. */
    public static boolean showsPart(View view, String part) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPart(((ViewGroup) view).getChildAt(i), part)) return true;
            }
        }
        return false;
    }

    /** True when the view or one of its children shows text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
