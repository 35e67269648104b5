/*
 * Tests of MainActivity. When the store lists a version the app expects to be newer, an update
 * dialog tagged "updateDialog" shows its name and notes. Its update button downloads the file the
 * backend serves and then starts an install intent for a FileProvider content URI. Clicking the
 * bottom tabs switches the view pager's page, and the message tab is hidden.
 */
package com.soltevio.wanzhongyixin.ui.main;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.NoScrollViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    @Test
    public void newerVersionIsOffered() {
        Store.Version version = new Store.Version();
        // The dialog assertion expects this version to count as newer than the running app.
        version.versionNumber = "2";
        version.versionName = "1.1.0";
        version.versionDescribe = "修复问题";
        version.downloadLink = backend.url() + "files/app.apk";
        backend.store().versions.add(version);
        // The backend serves this two-byte body at files/app.apk, the path downloadLink names.
        backend.store().files.put("app.apk", new Store.Upload("application/vnd.android.package-archive", new byte[]{'P', 'K'}));
        MainScreens.ready(loggedIn("13800000001", "secret1"), "小明");

        MainActivity main = MainScreens.open();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("updateDialog") != null);

        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("updateDialog");
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.getView().findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());

        // the download hands the installer the file through the app's FileProvider
        TextView update = dialog.getView().findViewById(R.id.tv_update);
        update.performClick();
        // The button label changes to the install label once the download is done, and only then
        // is the install intent read.
        waitUntil(() -> "立即安装".equals(update.getText().toString()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The file is handed over as a FileProvider content URI with the APK MIME type, not as a
        // file path.
        assertEquals("content://com.soltevio.wanzhongyixin.fileprovider/download/update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void tabsSwitchPages() {
        MainScreens.ready(loggedIn("13800000001", "secret1"), "小明");
        MainActivity main = MainScreens.open();
        NoScrollViewPager pager = main.findViewById(R.id.view_pager);

        // Tab to page: person is 2, community 1, home 0; each click sets the page at once.
        main.findViewById(R.id.tab_person).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.tab_community).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        // The message tab exists in the layout but is expected to be GONE.
        assertEquals(android.view.View.GONE, main.findViewById(R.id.tab_message).getVisibility());
    }
}
