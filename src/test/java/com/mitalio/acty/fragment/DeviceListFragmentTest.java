/*
 * Drives the main screen's second tab (index 1) under Robolectric and checks the device list it
 * fills from the test server's data. It checks the row texts, the extras of the intent a row click
 * starts, the search button, the labels of special group ids and the toast after a failed
 * connection. deviceTab switches the tab and waits for the list, and rows turns each device row
 * into one comparable string. groupIdsMapToTheirLabels changes server.data, which the other tests
 * also read, so it puts the original device array back in a finally block.
 */
package com.mitalio.acty.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.activity.DeviceDetailActivity;
import com.mitalio.acty.activity.DeviceSearchActivity;
import com.mitalio.acty.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DeviceListFragmentTest extends AppTestBase {

    /**
     * The list fills later than the tab switch, so this waits for a non-null adapter with more
     * than two rows. Header and footer alone make two, so a count above two means at least one
     * device row has arrived.
     */
    private static ListView deviceTab(MainActivity main) throws Exception {
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
        waitFor(() -> main.findViewById(R.id.fragment_device_list_listview) != null
                && ((ListView) main.findViewById(R.id.fragment_device_list_listview)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.fragment_device_list_listview)).getAdapter().getCount() > 2);
        return main.findViewById(R.id.fragment_device_list_listview);
    }

    /** Name, group label, MAC and IP of each device row (the list has one header and one footer row). */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Positions 1 to count-2 skip the header at 0 and the footer at count-1; a count of 5
        // gives positions 1, 2 and 3, three devices.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            // A null convertView makes the adapter build a fresh row, so no recycled view can
            // carry another row's text.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.equipmentgroup_list_item_name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.equipmentgroup_list_item_groupid)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.equipmentgroup_list_item_mac)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.equipmentgroup_list_item_ip)).getText());
        }
        return rows;
    }

    @Test
    public void listsDevicesAndOpensDetailAndSearch() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class, null);
        ListView list = deviceTab(main);
        // The rows show the MAC and IP with prefixes, while the detail intent below must carry the
        // bare values.
        assertEquals("[财务部-PC01|默认分组|Mac: 00E04C68A1B2|IP: 192.168.1.21, "
                + "研发部-PC07|黑名单|Mac: 3C970E4D5F60|IP: 192.168.1.37, "
                + "市场部-笔记本|市场部|Mac: F8A2D61B7C3E|IP: 192.168.1.52]", rows(list).toString());
        // Position 3 is the third device, because position 0 is the header.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        Intent detail = next(main);
        assertEquals(DeviceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("市场部-笔记本", detail.getStringExtra("name"));
        assertEquals("市场部", detail.getStringExtra("groupid"));
        assertEquals("F8A2D61B7C3E", detail.getStringExtra("mac"));
        assertEquals("192.168.1.52", detail.getStringExtra("ip"));
        // The detail screen also gets the server's local id, besides the row's own fields.
        assertEquals(server.localId(), detail.getStringExtra("localid"));
        main.findViewById(R.id.fragment_device_list_ll_search).performClick();
        assertEquals(DeviceSearchActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void groupIdsMapToTheirLabels() throws Exception {
        JsonArray devices = server.data.getAsJsonArray("devices");
        // The extra devices go into a deep copy, so the original array stays unchanged and can be
        // restored at the end.
        JsonArray more = devices.deepCopy();
        // Two negative group ids with a null name and one ordinary id with an empty name, each
        // expecting its own label below.
        String[][] groups = {{"-1", null}, {"-2", null}, {"7", ""}};
        for (String[] group : groups) {
            // Each added device copies the first one, so only GROUPID and GROUPNAME differ from a
            // known-good record.
            JsonObject device = devices.get(0).getAsJsonObject().deepCopy();
            device.addProperty("GROUPID", group[0]);
            device.addProperty("GROUPNAME", group[1]);
            more.add(device);
        }
        server.data.add("devices", more);
        try {
            loggedIn();
            List<String> rows = rows(deviceTab(start(MainActivity.class, null)));
            // The three original devices plus the three added ones give six rows.
            assertEquals(6, rows.size());
            // Rows 3 to 5 are the added devices in the order of the groups array; field 1 of each
            // row is the group label.
            assertEquals("临时组", rows.get(3).split("\\|")[1]);
            assertEquals("未授权", rows.get(4).split("\\|")[1]);
            assertEquals("未分组", rows.get(5).split("\\|")[1]);
        } finally {
            // Restoring in finally keeps the three-device data for later tests, even when an
            // assertion above fails.
            server.data.add("devices", devices);
        }
    }

    @Test
    public void failedConnectionShowsAToast() throws Exception {
        offline(() -> {
            loggedIn();
            MainActivity main = start(MainActivity.class, null);
            ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
            // Inside offline the device request made by switching to tab 1 fails, and the test
            // waits for the connection-failure toast.
            waitFor(() -> ShadowToast.showedToast("服务器连接失败，请检查网络！"));
        });
    }
}
