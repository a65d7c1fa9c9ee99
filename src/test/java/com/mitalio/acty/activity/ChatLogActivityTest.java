/*
 * Robolectric tests for the screen that lists browser, mail and chat records, chosen by the type
 * extra and narrowed to one device by the mac extra. They reuse the list helpers from
 * AlarmLogsActivityTest and compare each row's four texts joined by |. They also open one chat's
 * conversation dialog and page through 45 records, and any server data a test changes is restored
 * in finally.
 */
package com.mitalio.acty.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.adapter.ChatLogAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static com.mitalio.acty.activity.AlarmLogsActivityTest.canLoadMore;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.column;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.footer;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.waitForRows;
import static com.mitalio.acty.activity.PostingLogsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ChatLogActivityTest extends AppTestBase {

    /**
     * Starts the screen while logged in, checks that the title bar shows the given title, and
     * waits for the expected number of data rows.
     */
    private static ListView open(String type, String title, String mac, int rows) throws Exception {
        loggedIn();
        ChatLogActivity activity = start(ChatLogActivity.class,
                new Intent().putExtra("type", type).putExtra("titlename", title).putExtra("mac", mac));
        assertEquals(title, text(activity.getWindow().getDecorView(), R.id.top_center_text));
        ListView list = activity.findViewById(R.id.activity_chat_log_listview);
        waitForRows(list, rows);
        return list;
    }

    /** Main text, second line, group label and device name of each row. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Same skip as column: data rows sit at indexes 1 to count-2.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.activity_chatlog_textview) + "|" + text(row, R.id.activity_chatlog_content) + "|"
                    + text(row, R.id.activity_chatlog_Grouping_text) + "|" + text(row, R.id.activity_chatlog_u_name_text));
        }
        return rows;
    }

    @Test
    public void listsBrowserLogs() throws Exception {
        ListView list = open("browserlog", "浏览器日志 所有设备", null, 9);
        assertEquals("news.example.com|今日要闻|默认分组|财务部-PC01", rows(list).get(0));
        assertEquals("video.example.com|热播剧第12集|黑名单|研发部-PC07", rows(list).get(2));
        // The time column is checked by its pattern only, not by its value.
        assertTrue(column(list, R.id.activity_chatlog_time_text).get(0).matches("\\d\\d:\\d\\d  \\d{4}\\.\\d\\d\\.\\d\\d"));
    }

    @Test
    public void listsOneDevicesMail() throws Exception {
        ListView list = open("maillog", "邮件日志 个人设备", "F8A2D61B7C3E", 2);
        // For mail records the second line is empty.
        assertEquals("[展会报价单||市场部|市场部-笔记本, 客户回访记录||市场部|市场部-笔记本]", rows(list).toString());
    }

    @Test
    public void listsChatsAndShowsOneConversation() throws Exception {
        ListView list = open("chatlog", "聊天日志 所有设备", null, 3);
        assertEquals("[好的，谢谢|以及3条相关信息 来自QQ(10086001)|默认分组|财务部-PC01, "
                + "收到，明天确认|以及2条相关信息 来自QQ(30086003)|市场部|市场部-笔记本, "
                + "收到，我看一下|以及2条相关信息 来自微信(lisi_dev)|黑名单|研发部-PC07]", rows(list).toString());
        // Clicking the first chat opens an AlertDialog; waitFor loops until the dialog and its
        // message list exist.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_chat_list_detail_listview) != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView messages = dialog.findViewById(R.id.dialog_chat_list_detail_listview);
        // The first chat holds three messages, each shown as a name followed by its content.
        assertEquals(3, messages.getAdapter().getCount());
        View first = messages.getAdapter().getView(0, null, messages);
        View last = messages.getAdapter().getView(2, null, messages);
        assertEquals("张三:报销单填好了吗？", text(first, R.id.item_textName) + text(first, R.id.item_textContent));
        assertEquals("张三:好的，谢谢", text(last, R.id.item_textName) + text(last, R.id.item_textContent));
    }

    @Test
    public void aRecycledRowShowsItsOwnUnlistedGroup() throws Exception {
        // The device at index 2 loses its group name for this test; the original element is put
        // back in finally.
        JsonObject device = server.data.getAsJsonArray("devices").get(2).getAsJsonObject();
        JsonElement name = device.get("GROUPNAME");
        device.add("GROUPNAME", JsonNull.INSTANCE);
        try {
            ListView list = open("browserlog", "浏览器日志 所有设备", null, 9);
            // 第 3 行是黑名单设备，第 4 行是分组 5 且无分组名的设备
            View row = list.getAdapter().getView(4, list.getAdapter().getView(3, null, list), list);
            TextView group = row.findViewById(R.id.activity_chatlog_Grouping_text);
            // Without a group name, the label shows the group number and the fenzu1 background.
            assertEquals("分组：5", group.getText().toString());
            assertEquals(list.getContext().getDrawable(R.mipmap.fenzu1).getConstantState(),
                    group.getBackground().getConstantState());
        } finally {
            device.add("GROUPNAME", name);
        }
    }

    @Test
    public void anAdapterMadeFromTextsListsNoRows() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        // A ChatLogAdapter built from a String array holds no records, so the list has 0 items.
        list.setAdapter(new ChatLogAdapter(list.getContext(), new String[]{"a", "b"}));
        assertEquals(0, list.getCount());
    }

    @Test
    public void pagesFortyFiveBrowserRecordsAndStops() throws Exception {
        JsonArray access = server.data.getAsJsonObject("logs").getAsJsonArray("access");
        int original = access.size();
        for (int i = original + 1; i <= 45; i++) {
            // Copies of the first access record with distinct IDs and site names, up to 45 in
            // total.
            JsonObject visit = access.get(0).getAsJsonObject().deepCopy();
            visit.addProperty("ID", String.valueOf(i));
            visit.addProperty("AGO", 60000 + i);
            visit.addProperty("KEYWORD1", "site" + i + ".example.com");
            access.add(visit);
        }
        try {
            // First page of 20; load-more brings the count to 40, then to 45 with nothing more to
            // load.
            ListView list = open("browserlog", "浏览器日志 所有设备", null, 20);
            assertTrue(canLoadMore(list));
            footer(list).performClick();
            waitForRows(list, 40);
            footer(list).performClick();
            waitForRows(list, 45);
            assertFalse(canLoadMore(list));
            // Index 20 is the first record of the second page.
            assertEquals("site21.example.com", column(list, R.id.activity_chatlog_textview).get(20));
            assertEquals("site45.example.com", column(list, R.id.activity_chatlog_textview).get(44));
        } finally {
            // Removes the added records so the starting ones remain.
            while (access.size() > original) {
                access.remove(original);
            }
        }
    }
}
