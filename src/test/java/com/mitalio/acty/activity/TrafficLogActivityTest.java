/*
 * Checks the traffic-log line chart for all devices and for one mac, and the unit-scaled value its
 * marker shows on a tap. The first test swaps the server's flux records for two of its own and
 * restores them in a finally block. The tap helpers reach the chart's private marker by reflection
 * to read its text and colour. A separate test feeds the marker values directly to pin down where
 * it switches units.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.fragment.DataStatisticsFragmentTest;
import com.mitalio.acty.util.RadarMarkerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class TrafficLogActivityTest extends AppTestBase {

    /**
     * Builds one flux record. Records with AGO 0 are summed into the chart's last point in the
     * test below.
     */
    private static JsonObject flux(String mac, double mb) {
        JsonObject record = new JsonObject();
        record.addProperty("MAC", mac);
        record.addProperty("AGO", 0);
        record.addProperty("MB", mb);
        return record;
    }

    /**
     * Waits until the loading dialog has closed, so the chart has its data before it is returned.
     */
    private static LineChart loaded(TrafficLogActivity traffic) throws Exception {
        waitFor(DataStatisticsFragmentTest::loaded);
        return traffic.findViewById(R.id.traffic_log_chart);
    }

    /**
     * The marker is a private field of the activity, read by reflection; renaming trafficMarker
     * breaks these tests.
     */
    private static RadarMarkerView marker(TrafficLogActivity traffic) throws Exception {
        Field marker = TrafficLogActivity.class.getDeclaredField("trafficMarker");
        marker.setAccessible(true);
        return (RadarMarkerView) marker.get(traffic);
    }

    /** Taps the chart's right edge (the latest point) and returns the marker's text. */
    private static String tapLatest(TrafficLogActivity traffic, LineChart chart) throws Exception {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at the right edge is enough for the chart to highlight the latest
        // point and refresh the marker text.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, chart.getWidth() - 1, 1, 0));
        return ((TextView) marker(traffic).findViewById(R.id.tvContent)).getText().toString();
    }

    /** The colour the tapped marker is drawn in, read inside its edge, beside the text. */
    private static int markerColour(TrafficLogActivity traffic) throws Exception {
        View view = marker(traffic);
        // Bitmap.createBitmap needs a positive width and height, so this is only called after a
        // tap has shown the marker.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(1, 1);
    }

    private static String title(TrafficLogActivity traffic) {
        return ((TextView) traffic.findViewById(R.id.top_center_text)).getText().toString();
    }

    @Test
    public void chartsAllDevicesOrOneMacAndShowsTheTappedValue() throws Exception {
        // Keeps the original flux array so the finally block can put it back for other tests.
        JsonArray saved = server.data.getAsJsonObject("logs").getAsJsonArray("flux");
        JsonArray recentFlux = new JsonArray();
        recentFlux.add(flux("00E04C68A1B2", 2048));
        recentFlux.add(flux("3C970E4D5F60", 1024000));
        server.data.getAsJsonObject("logs").add("flux", recentFlux);
        try {
            loggedIn();
            TrafficLogActivity all = start(TrafficLogActivity.class, null);
            assertEquals("流量日志  所有设备", title(all));
            LineChart chart = loaded(all);
            List<Entry> points = chart.getData().getDataSetByIndex(0).getValues();
            // The last point is the sum of both records: 2048 + 1024000 = 1026048.
            assertEquals(1026048f, points.get(points.size() - 1).getY(), 0);
            // 1026048 / 1048576 is about 0.9785, which rounds to 0.98 T.
            assertEquals("0.98 T", tapLatest(all, chart));

            // Filtering to one mac leaves only its 2048, shown as 2048 / 1024 = 2.00 G.
            TrafficLogActivity one = start(TrafficLogActivity.class, new Intent().putExtra("mac", "00E04C68A1B2"));
            assertEquals("流量日志  个人设备", title(one));
            loaded(one);
            // The second time-range button switches to seven days, so the chart is loaded again
            // with 7 entries.
            one.findViewById(R.id.timer_shaft_name_2_text).performClick();
            chart = loaded(one);
            assertEquals(7, chart.getData().getEntryCount());
            LocalDate today = LocalDate.now();
            // The label for index 6, the last day, is today's month.day without zero padding.
            assertEquals(today.getMonthValue() + "." + today.getDayOfMonth(),
                    chart.getXAxis().getValueFormatter().getFormattedValue(6, chart.getXAxis()));
            assertEquals("2.00 G", tapLatest(one, chart));
            // The single-device chart's marker must be drawn in a different colour from the
            // all-devices one.
            assertNotEquals(markerColour(all), markerColour(one));
            one.findViewById(R.id.top_left_image).performClick();
            assertTrue(one.isFinishing());
        } finally {
            server.data.getAsJsonObject("logs").add("flux", saved);
        }
    }

    @Test
    public void markerUnitsFollowTheThresholds() {
        RadarMarkerView marker = new RadarMarkerView(RuntimeEnvironment.getApplication(),
                R.layout.traffic_chart_radar_markerview, RadarMarkerView.TRAFFIC_LOG_TYPE);
        // Values of 1000 and up switch to G (divide by 1024, so 1000 gives 0.98), and 1024000 and
        // up switch to T (divide by 1048576). A value below 0.01 is multiplied by 1024 to give K,
        // so 0.002 gives 2.05 K, and a still smaller one by 1048576 to give B, so 0.000001 gives
        // 1.05 B. Zero is shown without decimals.
        float[] values = {0, 2097152, 1024000, 2048, 1000, 999.99f, 0.01f, 0.002f, 0.000001f, -1};
        StringBuilder shown = new StringBuilder();
        for (float value : values) {
            marker.refreshContent(new Entry(0, value), null);
            shown.append('[').append(((TextView) marker.findViewById(R.id.tvContent)).getText()).append(']');
        }
        assertEquals("[0 M][2.00 T][0.98 T][2.00 G][0.98 G][999.99 M][0.01 M][2.05 K][1.05 B][-1048576.00 B]",
                shown.toString());
    }

    @Test
    public void failedConnectionShowsAToast() throws Exception {
        // When offline, starting the screen ends in the network-error toast rather than a chart.
        offline(() -> {
            loggedIn();
            start(TrafficLogActivity.class, null);
            waitFor(() -> ShadowToast.showedToast("网络连接错误！"));
        });
    }
}
