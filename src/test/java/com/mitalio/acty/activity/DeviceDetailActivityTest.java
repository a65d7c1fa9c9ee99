/*
 * Tests the device detail screen: summary cards loaded from the server, eight shortcut tiles that
 * each open a log screen with the device's MAC, and the grade bands the summary adapter computes.
 * The fixed screen size matters because findViewHolderForAdapterPosition returns only holders that
 * are laid out, so all eight tiles must fit on screen.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.adapter.DevicetailActyRecycleAdapter;
import com.mitalio.acty.model.DeviceDetailEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.mitalio.acty.fragment.DataStatisticsFragmentTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class DeviceDetailActivityTest extends AppTestBase {

    private static String card(android.view.View card) {
        // Joins the period label, the violation text and the grade with single spaces.
        return ((TextView) card.findViewById(R.id.equipment_recycle_time)).getText() + " "
                + ((TextView) card.findViewById(R.id.equipment_recycle_misdeeds)).getText() + " "
                + ((TextView) card.findViewById(R.id.equipment_recycle_isgood)).getText();
    }

    @Test
    public void showsTheSummaryAndEightShortcutsWithTheMac() throws Exception {
        loggedIn();
        Intent intent = new Intent().putExtra("name", "研发部-PC07").putExtra("groupid", "黑名单")
                .putExtra("mac", "3C970E4D5F60").putExtra("ip", "192.168.1.37").putExtra("localid", server.localId());
        DeviceDetailActivity detail = start(DeviceDetailActivity.class, intent);
        assertEquals("研发部-PC07", ((TextView) detail.findViewById(R.id.devicetail_name)).getText().toString());
        assertEquals("黑名单", ((TextView) detail.findViewById(R.id.devicetail_fenzu_text)).getText().toString());
        RecyclerView summary = detail.findViewById(R.id.devicetail_recyclerview);
        // Waiting for position 2 to be bound means the cards at positions 1 and 2 can both be
        // read.
        waitFor(() -> summary.findViewHolderForAdapterPosition(2) != null);
        assertEquals("前7天 违规网站66.67% 良", card(summary.findViewHolderForAdapterPosition(1).itemView));
        assertEquals("前30天 违规网站66.67% 良", card(summary.findViewHolderForAdapterPosition(2).itemView));

        RecyclerView grid = detail.findViewById(R.id.devicetail_fragment_recyclerview);
        // The screens and types arrays are indexed by tile position. ChatLogActivity serves three
        // tiles that differ only in their type and title extras, and null entries skip that check.
        Class<?>[] screens = {ChatLogActivity.class, PostingLogsActivity.class, SearchEngineLogsActivity.class,
                ChatLogActivity.class, ChatLogActivity.class, DesktopAllActivity.class,
                RemovableDiskOperationActivity.class, TrafficLogActivity.class};
        String[] types = {"browserlog 浏览器日志 个人设备", null, null, "maillog 邮件日志 个人设备",
                "chatlog 聊天日志 个人设备", null, null, null};
        for (int i = 0; i < 8; i++) {
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent next = next(detail);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("3C970E4D5F60", next.getStringExtra("mac"));
            if (types[i] != null) {
                assertEquals(types[i], next.getStringExtra("type") + " " + next.getStringExtra("titlename"));
            }
        }
    }

    @Test
    public void aFailedSummaryRequestClosesTheLoadingDialog() throws Exception {
        offline(() -> {
            loggedIn();
            start(DeviceDetailActivity.class, new Intent().putExtra("mac", "3C970E4D5F60").putExtra("localid", server.localId()));
            waitFor(() -> "服务器连接失败，请检查网络！".equals(toast()));
            assertTrue(loaded());
        });
    }

    @Test
    public void summaryGradeBandsAndDayLabels() {
        // Each row holds DAYS, CNT and MCNT. The percentage is CNT/MCNT with two decimals: 7/10
        // gives 70.00% and 差, 69/100 gives 良, 2/5 gives 40.00% and 良, and 39/100 gives 优. The
        // grade therefore changes between 39 and 40 and between 69 and 70. An MCNT of 0 shows
        // 0.00%.
        int[][] sums = {{1, 7, 10}, {7, 69, 100}, {30, 2, 5}, {1, 39, 100}, {7, 0, 0}};
        String[] shown = {"今天 违规网站70.00% 差", "前7天 违规网站69.00% 良", "前30天 违规网站40.00% 良",
                "今天 违规网站39.00% 优", "前7天 违规网站0.00% 优"};
        List<DeviceDetailEntity> entities = new ArrayList<>();
        for (int[] sum : sums) {
            DeviceDetailEntity entity = new DeviceDetailEntity();
            entity.setDAYS(sum[0]);
            entity.setCNT(sum[1]);
            entity.setMCNT(sum[2]);
            entities.add(entity);
        }
        // The adapter is exercised directly, binding each position into a fresh holder under a
        // FrameLayout parent, with no activity or server involved.
        DevicetailActyRecycleAdapter adapter = new DevicetailActyRecycleAdapter(RuntimeEnvironment.getApplication(), entities);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < sums.length; i++) {
            DevicetailActyRecycleAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(shown[i], card(holder.itemView));
        }
    }
}
