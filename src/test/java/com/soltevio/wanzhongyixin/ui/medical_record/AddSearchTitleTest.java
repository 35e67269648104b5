/*
 * Checks how the title-bar button of AddSearchTitleActivity treats its keyword field. An empty
 * field raises the 请输入 toast and sets no result, and the screen stays open. A typed keyword comes
 * back as the add_medical_result extra of the result intent.
 */
package com.soltevio.wanzhongyixin.ui.medical_record;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** AddSearchTitleActivity, which nothing starts, opened with the extras of its start(). */
public class AddSearchTitleTest extends AppTest {

    @Test
    public void returnsTheTypedKeyword() {
        AddSearchTitleActivity screen = Robolectric.buildActivity(AddSearchTitleActivity.class,
                new Intent().putExtra("title", "治疗经验").putExtra("only_select", false)).setup().get();
        assertEquals("治疗经验", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Tapping before anything is typed must only raise the toast; Taps.view idles the main
        // looper around the click so the handler has run.
        Taps.view(screen.findViewById(R.id.tv_title_right));
        waitUntil(() -> "请输入".equals(latestToast()));
        ((EditText) screen.findViewById(R.id.et_input)).setText("泡脚");
        Taps.view(screen.findViewById(R.id.tv_title_right));
        assertEquals("泡脚", shadowOf(screen).getResultIntent().getStringExtra("add_medical_result"));
    }

    @Test
    public void clearedKeywordIsNotSaved() {
        AddSearchTitleActivity screen = Robolectric.buildActivity(AddSearchTitleActivity.class,
                new Intent().putExtra("title", "治疗经验").putExtra("only_select", false)).setup().get();
        EditText input = screen.findViewById(R.id.et_input);
        input.setText("泡脚");
        // Clearing the field after typing checks that the screen reads the field when tapped, not
        // a value kept from the earlier entry.
        input.setText("");
        Taps.view(screen.findViewById(R.id.tv_title_right));
        // An empty keyword leaves no result intent and keeps the activity running.
        assertNull(shadowOf(screen).getResultIntent());
        assertFalse(screen.isFinishing());
        waitUntil(() -> "请输入".equals(latestToast()));
    }
}
