package com.soltevio.wanzhongyixin.ui.medical_record;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.R;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import backend.Backend;
import backend.MedicalApi;
import backend.MedicalStore;
import backend.Store;

/** What the medical-record tests share: a record in the backend, taps on lists and dialogs, a photo folder. */
public final class MedicalTests {

    private MedicalTests() {
    }

    public static MedicalStore.Record record(Backend backend, Store.User user, String diseaseId) {
        synchronized (backend) {
            return MedicalApi.store(backend).addRecord(user.id, diseaseId);
        }
    }

    /** The list laid out, then its row (or a descendant of the row) showing text; null if none. */
    public static View row(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The view under root showing text (a TextView), or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first EditText under root (a label picker's inline input). */
    public static EditText input(View root) {
        if (root instanceof RecyclerView) row((RecyclerView) root, "");
        if (root instanceof EditText) return (EditText) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = input(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view of this id in the dialog shown last. */
    public static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Picks the item showing text in the single-choice dialog shown last. */
    public static void choose(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        row(dialog.findViewById(R.id.recycler_view), text).performClick();
    }

    /** Points the album stand-in at a new folder holding one small PNG. */
    public static void albumWithOnePhoto() throws Exception {
        File dir = Files.createTempDirectory("album").toFile();
        Files.write(new File(dir, "photo.png").toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        System.setProperty("album.dir", dir.getAbsolutePath());
    }
}
