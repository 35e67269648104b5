package com.soltevio.wanzhongyixin.ui.medical_record;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Taps on what a screen or its latest dialog shows, found by text. */
public final class Taps {

    private Taps() {
    }

    /** Taps the view showing text (or its nearest clickable parent) in the activity. */
    public static void text(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view once the main looper has run (ButterKnife ignores a click right after another). */
    public static void view(View view) {
        ShadowLooper.idleMainLooper();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types text into the field as a keyboard does: what the field's input type refuses is left out. */
    public static void type(View field, String text) {
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
    }

    /** Whether the activity, laid out, shows text (list rows appear only after a layout). */
    public static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        layout(root);
        return find(root, text) != null;
    }

    /** Taps the text in the dialog shown last (list choices, a picker's "确认"). */
    public static void dialog(String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), text);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view of this id in the dialog shown last (a confirmation's tv_sure, a bubble's tv_delete). */
    public static void dialogId(int id) {
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
    }

    private static void tap(View root, String text) {
        ShadowLooper.idleMainLooper();
        layout(root);
        View view = find(root, text);
        if (view == null) throw new AssertionError("no view shows " + text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
