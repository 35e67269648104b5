package com.soltevio.wanzhongyixin.ui.main;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.soltevio.wanzhongyixin.AppTest;
import com.soltevio.wanzhongyixin.R;
import com.soltevio.wanzhongyixin.widget.NoScrollViewPager;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;

public class MainTest extends AppTest {

    @Test
    public void newerVersionIsOffered() {
        Store.Version version = new Store.Version();
        version.versionNumber = "2";
        version.versionName = "1.1.0";
        version.versionDescribe = "修复问题";
        version.downloadLink = backend.url() + "files/app.apk";
        backend.store().versions.add(version);
        MainScreens.ready(loggedIn("13800000001", "secret1"), "小明");

        MainActivity main = MainScreens.open();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("updateDialog") != null);

        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("updateDialog");
        assertEquals("发现新版本 1.1.0", ((TextView) dialog.getView().findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复问题", ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void tabsSwitchPages() {
        MainScreens.ready(loggedIn("13800000001", "secret1"), "小明");
        MainActivity main = MainScreens.open();
        NoScrollViewPager pager = main.findViewById(R.id.view_pager);

        main.findViewById(R.id.tab_person).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.tab_community).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.tab_home).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.tab_message).getVisibility());
    }
}
