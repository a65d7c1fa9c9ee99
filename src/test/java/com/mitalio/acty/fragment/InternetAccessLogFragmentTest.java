/*
 * Opens the third tab (index 2) of the main screen and clicks each of the eight shortcut cells in
 * its grid in turn. For each click it checks the activity the started intent targets, that the
 * intent has no mac extra, and, for three cells, the type and titlename extras. Three different
 * cells open ChatLogActivity, so only those extras tell their intents apart.
 */
package com.mitalio.acty.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TabHost;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.activity.ChatLogActivity;
import com.mitalio.acty.activity.DesktopLogActivity;
import com.mitalio.acty.activity.MainActivity;
import com.mitalio.acty.activity.PostingLogsActivity;
import com.mitalio.acty.activity.RemovableDiskOperationActivity;
import com.mitalio.acty.activity.SearchEngineLogsActivity;
import com.mitalio.acty.activity.TrafficLogActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class InternetAccessLogFragmentTest extends AppTestBase {

    @Test
    public void eightShortcutsOpenTheirScreensForAllDevices() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class, null);
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(2);
        waitFor(() -> main.findViewById(R.id.fragment_internet_access_log_recyclerview) != null);
        RecyclerView grid = main.findViewById(R.id.fragment_internet_access_log_recyclerview);
        // findViewHolderForAdapterPosition gives null for a position that is not yet bound, so
        // waiting for position 7 makes sure all eight cells exist before any click.
        waitFor(() -> grid.findViewHolderForAdapterPosition(7) != null);
        Class<?>[] screens = {ChatLogActivity.class, PostingLogsActivity.class, SearchEngineLogsActivity.class,
                ChatLogActivity.class, ChatLogActivity.class, DesktopLogActivity.class,
                RemovableDiskOperationActivity.class, TrafficLogActivity.class};
        // Expected "type titlename" pairs by cell; a null entry skips the extras check for that
        // cell.
        String[] types = {"browserlog 浏览器日志 所有设备", null, null, "maillog 邮件日志 所有设备",
                "chatlog 聊天日志 所有设备", null, null, null};
        for (int i = 0; i < 8; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each click's intent is taken before the next click, so every assertion sees the
            // intent of its own cell.
            Intent next = next(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertFalse(next.hasExtra("mac"));
            if (types[i] != null) {
                assertEquals(types[i], next.getStringExtra("type") + " " + next.getStringExtra("titlename"));
            }
        }
    }
}
