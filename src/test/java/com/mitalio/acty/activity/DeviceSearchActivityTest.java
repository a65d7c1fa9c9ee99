/*
 * Tests the device search screen. A search runs by opening the popup, typing and pressing Enter;
 * the matching rows are checked, and one is opened with its MAC, group and local id. Pulling down
 * repeats the query against changed server data, an empty search is refused and a search with no
 * match leaves no rows.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.fragment.DeviceListFragmentTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceSearchActivityTest extends AppTestBase {

    private static ListView search(DeviceSearchActivity activity, String text) {
        // Clicking the search bar shows a popup, found as the latest popup the shadow application
        // recorded.
        activity.findViewById(R.id.activity_devicesearch_ll_search).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText field = pop.getContentView().findViewById(R.id.popwindow_search_et_search);
        field.setText(text);
        // Only the ACTION_DOWN of Enter is sent to the field to start the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The returned list's adapter can still be null until the server replies, so callers wait
        // on it.
        return activity.findViewById(R.id.activity_devicesearch_listview);
    }

    @Test
    public void showsMatchingDevicesAndOpensOneWithItsLocalId() throws Exception {
        loggedIn();
        DeviceSearchActivity activity = start(DeviceSearchActivity.class, null);
        ListView list = search(activity, "研发");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        assertEquals("[研发部-PC07|黑名单|Mac: 3C970E4D5F60|IP: 192.168.1.37]",
                DeviceListFragmentTest.rows(list).toString());
        // Position 1 is the first device row, because position 0 is the header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = next(activity);
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3C970E4D5F60", detail.getStringExtra("mac"));
        assertEquals("黑名单", detail.getStringExtra("groupid"));
        assertEquals(server.localId(), detail.getStringExtra("localid"));
    }

    @Test
    public void pullingDownAsksTheServerAgain() throws Exception {
        loggedIn();
        DeviceSearchActivity activity = start(DeviceSearchActivity.class, null);
        ListView list = search(activity, "研发");
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The device record at index 1 gets a new IP in the shared server data and has its old IP
        // put back in the finally block.
        JsonObject device = server.data.getAsJsonArray("devices").get(1).getAsJsonObject();
        String ip = device.get("S_COMPUTERIP").getAsString();
        device.addProperty("S_COMPUTERIP", "192.168.1.38");
        try {
            DesktopLogActivityTest.pull(list);
            waitFor(() -> DeviceListFragmentTest.rows(list).toString().contains("IP: 192.168.1.38"));
        } finally {
            device.addProperty("S_COMPUTERIP", ip);
        }
    }

    @Test
    public void emptySearchAsksForTextAndNoMatchSaysSo() throws Exception {
        loggedIn();
        DeviceSearchActivity activity = start(DeviceSearchActivity.class, null);
        ListView list = search(activity, "");
        assertEquals("请输入您要搜索的内容", toast());
        // After an empty search the popup stays open for input.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        search(activity, "不存在的设备");
        waitFor(() -> list.getAdapter() != null);
        assertEquals("未找到匹配数据！", toast());
        // A count of 2 means only the header and the footer remain.
        assertEquals(2, list.getAdapter().getCount());
    }
}
