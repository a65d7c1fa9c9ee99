/*
 * Covers the removable-disk log list for one device and the detail screen it opens. The first test
 * follows the flow list → tap → detail. The second test shows three separate paths that leave the
 * list without an adapter: a device with no records, fake server data missing the usb log set, and
 * no connection. Any change to the shared fake server data is undone in a finally block. The
 * paging scenarios reuse a shared routine from the alarm-log tests.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.model.RemovableDiskOperationInfo;

import org.junit.Test;


import static com.mitalio.acty.activity.AlarmLogsActivityTest.pagesOnAfterFailures;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.shown;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.waitForRows;
import static com.mitalio.acty.activity.PostingLogsActivityTest.rows;
import static com.mitalio.acty.activity.PostingLogsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RemovableDiskOperationActivityTest extends AppTestBase {

    @Test
    public void listsOneDeviceAndOpensTheDetail() throws Exception {
        loggedIn();
        // The mac extra filters to one device, which is why the title ends in 个人设备.
        RemovableDiskOperationActivity activity = start(RemovableDiskOperationActivity.class,
                new Intent().putExtra("mac", "3C970E4D5F60"));
        assertEquals("移动磁盘记录 个人设备", text(activity.getWindow().getDecorView(), R.id.activity_removablediskoperation_top_center));
        ListView list = activity.findViewById(R.id.activity_removablediskoperation_listview);
        // Both records for this device must be rendered before rows() reads them; a row reads
        // content|group|device name|log type.
        waitForRows(list, 2);
        assertEquals("[插入移动硬盘 WD 1T，写入文件 project.zip|黑名单|研发部-PC07|移动磁盘操作, "
                + "移除移动硬盘 WD 1T|黑名单|研发部-PC07|移动磁盘操作]", rows(list).toString());
        // Position 1 opens the record shown first in rows, the insert record, as the detail checks
        // below expect.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = next(activity);
        assertEquals(RemovableDiskOperationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        RemovableDiskOperationInfo info = intent.getParcelableExtra("RemovableDiskOperationInfo");
        RemovableDiskOperationDetailsActivity detail = start(RemovableDiskOperationDetailsActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        assertEquals("研发部-PC07", text(root, R.id.activity_removablediskoperationdetails_tv_equipmentname));
        // The twelve-digit mac is shown split into dash-separated pairs.
        assertEquals("3C-97-0E-4D-5F-60", text(root, R.id.activity_removablediskoperationdetails_tv_macaddress));
        // The time is compared through shown() so the expected text follows the same display
        // format as the list.
        assertEquals(shown(info.getMESSAGETIME()), text(root, R.id.activity_removablediskoperationdetails_tv_operatingtime));
        assertEquals("插入移动硬盘 WD 1T，写入文件 project.zip",
                text(root, R.id.activity_removablediskoperationdetails_tv_operatingcontent));
        // The more button expands the content; the full text view must then be visible.
        detail.findViewById(R.id.activity_removablediskoperationdetails_operatingcontent_img_more).performClick();
        assertTrue(detail.findViewById(R.id.activity_removablediskoperationdetails_tv_operatingcontent).isShown());
    }

    @Test
    public void reportsNoRecordsAFailedAnswerAndAFailedConnection() throws Exception {
        loggedIn();
        // An all-zero mac matches no records, so the no-records toast appears and no adapter is
        // ever set.
        RemovableDiskOperationActivity activity = start(RemovableDiskOperationActivity.class,
                new Intent().putExtra("mac", "000000000000"));
        waitFor(() -> "该设备没有移动磁盘操作日志！".equals(toast()));
        assertNull(((ListView) activity.findViewById(R.id.activity_removablediskoperation_listview)).getAdapter());

        JsonObject logs = server.data.getAsJsonObject("logs");
        // Removing the usb set makes the server answer without data, which shows 暂无数据. The finally
        // block puts the set back so later tests see the normal data.
        JsonElement usb = logs.remove("usb");
        try {
            activity = start(RemovableDiskOperationActivity.class, null);
            waitFor(() -> "暂无数据".equals(toast()));
            assertNull(((ListView) activity.findViewById(R.id.activity_removablediskoperation_listview)).getAdapter());
        } finally {
            logs.add("usb", usb);
        }

        // With the server unreachable, the connection-failure toast appears and the list again
        // stays without an adapter.
        offline(() -> {
            RemovableDiskOperationActivity failed = start(RemovableDiskOperationActivity.class, null);
            waitFor(() -> "服务器连接失败，请检查网络！".equals(toast()));
            assertNull(((ListView) failed.findViewById(R.id.activity_removablediskoperation_listview)).getAdapter());
        });
    }

    @Test
    public void pagesOnAfterAFailedLoadMoreANoMatchAndAnEmptyRefresh() throws Exception {
        // Runs the shared paging checks with the server's usb log set and the search term 报表.
        pagesOnAfterFailures(RemovableDiskOperationActivity.class, R.id.activity_removablediskoperation_listview,
                R.id.activity_removablediskoperation_ll_search, "usb", "报表");
    }
}
