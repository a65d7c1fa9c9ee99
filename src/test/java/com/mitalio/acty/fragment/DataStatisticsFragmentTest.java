/*
 * Tests the home statistics tab, whose counts, charts, grade and top-three rankings come from the
 * /IndexSum answer for a chosen day range. The public helpers open that tab, wait for loading and
 * change the range, and the ranking detail tests reuse them. The usual pattern is pick, then
 * waitFor on loaded or a point count, then assert on the views. One test swaps the server's access
 * records per case to walk the grade bands.
 */
package com.mitalio.acty.fragment;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.activity.MainActivity;
import com.mitalio.acty.activity.RankingDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DataStatisticsFragmentTest extends AppTestBase {

    /** MainActivity on its first tab, after the first /IndexSum answer (or failure) arrived. */
    public static MainActivity home() throws Exception {
        loggedIn();
        MainActivity main = start(MainActivity.class, null);
        TabHost tabs = main.findViewById(R.id.tabhost);
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        // The wait needs both the bar chart in the view tree and the loading dialog closed.
        waitFor(() -> main.findViewById(R.id.home_data_bar_chart) != null && loaded());
        return main;
    }

    /** Whether the latest loading dialog has closed. */
    public static boolean loaded() {
        // This is false until some dialog has been shown. Because it checks only the latest
        // dialog, a caller should wait on it only after the action that opens a new loading
        // dialog.
        return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
    }

    /** Picks 今天/前7天/前30天 (1..3) in the title popup. */
    public static void pick(MainActivity main, int item) {
        // Index item - 1 into ids, so only 1 to 3 are valid; any other value throws
        // ArrayIndexOutOfBoundsException.
        main.findViewById(R.id.top_center).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        int[] ids = {R.id.pop_text_1, R.id.pop_text_2, R.id.pop_text_3};
        pop.getContentView().findViewById(ids[item - 1]).performClick();
    }

    private static int points(MainActivity main) {
        LineChart chart = main.findViewById(R.id.home_data_line_chart);
        // Gives -1 before the chart has data, so a wait for an exact count keeps polling until the
        // data arrives.
        return chart.getData() == null ? -1 : chart.getData().getEntryCount();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Reads row 0 to 2 of the given ranking block as "name score".
     */
    private static String top(MainActivity main, int view, int row) {
        int[] names = {R.id.ranking_top_1_text, R.id.ranking_top_2_text, R.id.ranking_top_3_text};
        int[] scores = {R.id.ranking_top_score_1_text, R.id.ranking_top_score_2_text, R.id.ranking_top_score_3_text};
        return ((TextView) main.findViewById(view).findViewById(names[row])).getText() + " "
                + ((TextView) main.findViewById(view).findViewById(scores[row])).getText();
    }

    @Test
    public void showsCountsChartAndRankingsForTheChosenDays() throws Exception {
        MainActivity main = home();
        pick(main, 3);
        // The 30-day range gives one line point per day, so 30 points means the new answer has
        // been applied.
        waitFor(() -> points(main) == 30);
        assertEquals("前30天", text(main, R.id.top_center));
        List<Float> bars = new ArrayList<>();
        BarChart bar = main.findViewById(R.id.home_data_bar_chart);
        for (Entry e : bar.getData().getDataSetByIndex(0).getValues()) bars.add(e.getY());
        assertEquals("[5.0, 5.0, 6.0, 5.0]", bars.toString());
        // The largest of the bars [5, 5, 6, 5] is 6, shown as 6次.
        assertEquals("6次", text(main, R.id.bar_max_data_text));
        assertEquals("44%", text(main, R.id.scale_text));
        assertEquals("中", text(main, R.id.grade_text));
        assertEquals("财务部-PC01 3", top(main, R.id.web_visit_count_view, 0));
        assertEquals("市场部-笔记本 3", top(main, R.id.web_visit_count_view, 2));
        assertEquals("新闻资讯 2", top(main, R.id.web_type_view, 0));
        assertEquals("研发部-PC07 8700", top(main, R.id.flux_sum_view, 0));

        pick(main, 2);
        waitFor(() -> points(main) == 7);
        assertEquals(4f, bar.getData().getDataSetByIndex(0).getValues().get(0).getY(), 0);
        // Picking the range already shown doesn't reload; it shows a toast and leaves the popup
        // open.
        pick(main, 2);
        assertEquals("数据已经是：前7天", toast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // Each ranking block opens the detail screen with its own title, path, key and the current
        // day count.
        main.findViewById(R.id.email_sum_view).performClick();
        Intent next = next(main);
        assertEquals(RankingDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("发送邮件排名", next.getStringExtra("titleName"));
        assertEquals("/EmailsumDetail", next.getStringExtra("path"));
        assertEquals("emailsumlist", next.getStringExtra("key"));
        assertEquals(7, next.getIntExtra("days", 0));
    }

    @Test
    public void gradeBandsFollowTheShareOfIllegalVisits() throws Exception {
        JsonArray access = server.data.getAsJsonObject("logs").getAsJsonArray("access");
        // Each case is {illegal visits, total visits}. The share is truncated, not rounded: 4/7 =
        // 57.1 gives 57% and 1/6 = 16.7 gives 16%. The bands change between 57 and 60 (中 to 差),
        // between 37 and 40 (良 to 中), and between 16 and 20 (优 to 良); 0 of 0 gives 0% 优.
        int[][] cases = {{3, 5}, {4, 7}, {2, 5}, {3, 8}, {1, 5}, {1, 6}, {0, 0}};
        String[] shown = {"60% 差", "57% 中", "40% 中", "37% 良", "20% 良", "16% 优", "0% 优"};
        try {
            MainActivity main = home();
            for (int i = 0; i < cases.length; i++) {
                JsonArray visits = new JsonArray();
                for (int n = 0; n < cases[i][1]; n++) {
                    // Copies the first real access record so that only AGO and ILLEGAL vary. AGO 0
                    // keeps every visit inside whichever range is picked.
                    JsonObject visit = access.get(0).getAsJsonObject().deepCopy();
                    visit.addProperty("AGO", 0);
                    visit.addProperty("ILLEGAL", n < cases[i][0]);
                    visits.add(visit);
                }
                server.data.getAsJsonObject("logs").add("access", visits);
                // The range changes on every case, cycling 2, 3, 1, because picking the current
                // range again would not reload the data.
                pick(main, new int[]{2, 3, 1}[i % 3]);
                waitFor(DataStatisticsFragmentTest::loaded);
                assertEquals(shown[i], text(main, R.id.scale_text) + " " + text(main, R.id.grade_text));
            }
        } finally {
            // Puts the original access records back for the other tests.
            server.data.getAsJsonObject("logs").add("access", access);
        }
    }

    @Test
    public void failedConnectionShowsAToastAndEmptyRankingsOpenNothing() throws Exception {
        // When offline, the network-error toast appears, and tapping an empty ranking shows 无数据
        // without opening any screen.
        offline(() -> {
            MainActivity main = home();
            waitFor(() -> ShadowToast.showedToast("网络连接错误！"));
            main.findViewById(R.id.web_visit_count_view).performClick();
            assertEquals("无数据", toast());
            assertNull(next(main));
        });
    }
}
