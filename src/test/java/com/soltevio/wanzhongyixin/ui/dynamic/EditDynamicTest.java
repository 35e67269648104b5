/*
 * Posts a mood with text and one photo through the edit screen, then reads it back both from the
 * backend store and through the app's feed request. A second test checks that a post with no
 * content is refused with a toast and nothing is stored.
 */
package com.soltevio.wanzhongyixin.ui.dynamic;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.entity.DynamicEntity;
import com.soltevio.wanzhongyixin.helper.HttpHelper;
import com.soltevio.wanzhongyixin.ui.medical_record.MedicalTests;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import backend.DynamicStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class EditDynamicTest extends AppTest {

    @Test
    public void aSharedMoodAppearsInTheHomeFeed() throws Exception {
        loggedIn("13800000001", "secret1");
        // Stages one image for the picker so that the add-photo button returns it.
        MedicalTests.albumWithOnePhoto();
        EditDynamicActivity screen = Robolectric.buildActivity(EditDynamicActivity.class).setup().get();
        screen.findViewById(R.id.iv_mood_good).performClick();
        waitUntil(() -> true); // ButterKnife takes one click a frame
        ((EditText) screen.findViewById(R.id.et_content)).setText("今天好多了");
        screen.findViewById(R.id.tv_add_photo).performClick();
        RecyclerView photos = screen.findViewById(R.id.recycler_view);
        // The photo upload and list update are asynchronous, so sending waits until the list shows
        // the picked photo.
        waitUntil(() -> photos.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.tv_title_right).performClick();
        waitUntil(screen::isFinishing);

        DynamicStore.Mood mood = backend.store(DynamicStore.class).moods.get(0);
        // The mood button clicked first is stored as mood 1.
        assertEquals(1, mood.mood);
        // Reads page 1 of the feed through the app's own HTTP helper, blocking for the first
        // response.
        List<DynamicEntity> feed = HttpHelper.getFriendCircle(1).blockingFirst().getData().getRecords();
        assertEquals("今天好多了", feed.get(0).getSfcContent());
        assertEquals(1, feed.get(0).getMood());
        // The uploaded photo comes back as a URL under the backend's files path.
        assertTrue(feed.get(0).getPicUrls().get(0).startsWith(backend.url() + "files/"));
    }

    @Test
    public void anEmptyMoodIsNotSent() {
        loggedIn("13800000001", "secret1");
        EditDynamicActivity screen = Robolectric.buildActivity(EditDynamicActivity.class).setup().get();
        screen.findViewById(R.id.tv_title_right).performClick();
        waitUntil(() -> "请输入内容".equals(latestToast()));
        assertTrue(backend.store(DynamicStore.class).moods.isEmpty());
    }
}
