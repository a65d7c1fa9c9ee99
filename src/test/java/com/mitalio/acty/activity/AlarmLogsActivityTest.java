/*
 * Robolectric tests for the alarm log list, run against the JSON held in server.data, together
 * with static helpers that other list-screen tests import. The helpers drive the search popup,
 * read rows that sit between a header and a footer, and wait for row counts. Tests edit the
 * server's records in place and restore them in finally, so later tests in the shared sandbox see
 * the starting data.
 */
package com.mitalio.acty.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.model.AlarmLogsInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlarmLogsActivityTest extends AppTestBase {

    /** Opens a list screen's search popup, types the text and presses Enter. */
    static PopupWindow search(Activity activity, int searchBar, String text) {
        // The search bar opens the popup, and the application's latest popup window is taken to be
        // that popup.
        activity.findViewById(searchBar).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText field = pop.getContentView().findViewById(R.id.popwindow_search_et_search);
        field.setText(text);
        // Only a key-down Enter is sent to the field to start the search.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return pop;
    }

    /** The text of one view in each data row (header and footer left out). */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // Index 0 is the pull-to-refresh header and the last index is the load-more footer, so
        // data rows run from 1 to count-2, and the returned list is 0-based over data rows.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void waitForRows(ListView list, int rows) throws Exception {
        // The adapter count includes the header and the footer, hence rows + 2; for example, 20
        // rows means a count of 22.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
    }

    static View footer(ListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }

    static boolean canLoadMore(ListView list) {
        // The footer's first child is visible while more pages can be loaded.
        return ((ViewGroup) footer(list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    /**
     * With the kind filled up to 30 records by copies of its first, which alone holds the term: a
     * search's load-more that fails on a closed port ends, and the next one brings the rest of the
     * search; a search without match brings back the full list, whose load-more goes on; a refresh
     * that finds no records empties the list and ends the pull.
     */
    static void pagesOnAfterFailures(Class<? extends Activity> cls, int listId, int searchBar, String kind,
            String term) throws Exception {
        // server.data is shared by every test, so this kind's array is edited in place and
        // restored below.
        JsonObject logs = server.data.getAsJsonObject("logs");
        JsonArray records = logs.getAsJsonArray(kind);
        int original = records.size();
        while (records.size() < 30) {
            // Pads the kind to 30 records with copies of its first record; those copies carry the
            // term too.
            records.add(records.get(0).deepCopy());
        }
        try {
            loggedIn();
            Activity activity = start(cls, null);
            ListView list = activity.findViewById(listId);
            // With 30 records and pages of 20, the first page is full.
            waitForRows(list, 20);
            ListAdapter all = list.getAdapter();
            search(activity, searchBar, term);
            // The search answer installs a different adapter instance, which is how completion is
            // detected.
            waitFor(() -> list.getAdapter() != all);
            offline(() -> {
                // Inside offline, the load-more reaches a closed port and must end with the
                // connection-failure toast.
                footer(list).performClick();
                waitFor(() -> "服务器连接失败，请检查网络！".equals(toast()));
            });
            // Back online, the same footer loads the remaining matches, which are the first record
            // plus its copies. For example, a kind that starts with 6 records gives 1 + 24 = 25
            // rows.
            footer(list).performClick();
            waitForRows(list, 31 - original);
            // A term that matches nothing brings back the unfiltered list: 20 rows, then 30 after
            // load-more.
            search(activity, searchBar, "没有这样的记录");
            waitForRows(list, 20);
            footer(list).performClick();
            waitForRows(list, 30);
            // Replacing the kind with an empty array makes the refresh find no records; finally
            // puts the filled array back before trimming it.
            logs.add(kind, new JsonArray());
            DesktopLogActivityTest.pull(list);
            waitForRows(list, 0);
            // The header's first child holds the pull text, and it must show the idle pull prompt
            // again once the refresh ends.
            View header = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
            assertTrue(((TextView) header).getText().toString().startsWith("下拉刷新"));
        } finally {
            logs.add(kind, records);
            // Removes the added copies from the end of the originals until the starting size is
            // reached.
            while (records.size() > original) {
                records.remove(original);
            }
        }
    }

    /** yyyyMMddHHmm as the detail screens show it. */
    static String shown(String time) throws Exception {
        // Reparses the 12-digit timestamp and reformats it as hour:minute, two spaces, then
        // year.month.day.
        return new SimpleDateFormat("HH:mm  yyyy.MM.dd").format(new SimpleDateFormat("yyyyMMddHHmm").parse(time));
    }

    @Test
    public void listsSearchesAndOpensTheDetail() throws Exception {
        loggedIn();
        AlarmLogsActivity activity = start(AlarmLogsActivity.class, null);
        ListView list = activity.findViewById(R.id.activity_alarmlogs_listview);
        // The server data holds six alarm records, and the first row shows the first of them.
        waitForRows(list, 6);
        assertEquals("财务部-PC01 访问了违规网站 game.example.com",
                column(list, R.id.activity_alarmlogs_item_tv_title).get(0));
        assertEquals("192.168.1.21", column(list, R.id.activity_alarmlogs_item_tv_ip).get(0));
        // Only one alarm contains this term.
        search(activity, R.id.activity_alarmlogs_ll_search, "黑名单");
        waitForRows(list, 1);
        assertEquals("[黑名单终端 研发部-PC07 尝试访问外网]", column(list, R.id.activity_alarmlogs_item_tv_title).toString());
        // Position 1 is the first data row, after the header.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = next(activity);
        assertEquals(AlarmLogsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        AlarmLogsInfo info = intent.getParcelableExtra("AlarmLogsInfo");
        // Starting the detail screen with the same intent checks that it reads the parcelled
        // record.
        AlarmLogsDetailsActivity detail = start(AlarmLogsDetailsActivity.class, intent);
        assertEquals("黑名单终端 研发部-PC07 尝试访问外网",
                ((TextView) detail.findViewById(R.id.activity_alarmlogsdetails_tv_alarmcontent)).getText().toString());
        assertEquals(shown(info.getS_TIME()),
                ((TextView) detail.findViewById(R.id.activity_alarmlogsdetails_tv_alarmtime)).getText().toString());
    }

    @Test
    public void loadsFortyFiveRecordsInThreePagesThenStops() throws Exception {
        JsonArray alarms = server.data.getAsJsonObject("logs").getAsJsonArray("alarm");
        int original = alarms.size();
        // Adds records numbered by position up to 45 in total, so titles ending in 21 and 45 mark
        // the start of the second page and the last record.
        for (int i = original + 1; i <= 45; i++) {
            JsonObject alarm = new JsonObject();
            alarm.addProperty("MAC", "00E04C68A1B2");
            alarm.addProperty("AGO", 60000 + i);
            alarm.addProperty("S_ID", String.valueOf(i));
            alarm.addProperty("S_TYPE", "违规网站");
            alarm.addProperty("S_SEND", "监控服务器");
            alarm.addProperty("S_RECEIVE", "192.168.1.21");
            alarm.addProperty("S_CONTENT", "告警" + i);
            alarms.add(alarm);
        }
        try {
            loggedIn();
            AlarmLogsActivity activity = start(AlarmLogsActivity.class, null);
            ListView list = activity.findViewById(R.id.activity_alarmlogs_listview);
            // Pages hold 20 records: 20, then 40, then the last 5, after which the footer hides
            // its load-more view.
            waitForRows(list, 20);
            assertTrue(canLoadMore(list));
            footer(list).performClick();
            waitForRows(list, 40);
            assertTrue(canLoadMore(list));
            footer(list).performClick();
            waitForRows(list, 45);
            assertTrue(!canLoadMore(list));
            List<String> titles = column(list, R.id.activity_alarmlogs_item_tv_title);
            // Index 20 is the first row of the second page.
            assertEquals("告警21", titles.get(20));
            assertEquals("告警45", titles.get(44));
            // A click after the end must add no rows: the count stays at 45 plus header and
            // footer, 47, checked after settle lets any late answer arrive.
            footer(list).performClick();
            settle();
            assertEquals(47, list.getAdapter().getCount());
        } finally {
            // Removes the added alarms so the starting records remain.
            while (alarms.size() > original) {
                alarms.remove(original);
            }
        }
    }

    @Test
    public void pagesOnAfterAFailedLoadMoreANoMatchAndAnEmptyRefresh() throws Exception {
        // Runs the shared paging scenario on the alarm kind with a term that, among the starting
        // records, only the first one holds.
        pagesOnAfterFailures(AlarmLogsActivity.class, R.id.activity_alarmlogs_listview,
                R.id.activity_alarmlogs_ll_search, "alarm", "game.example");
    }
}
