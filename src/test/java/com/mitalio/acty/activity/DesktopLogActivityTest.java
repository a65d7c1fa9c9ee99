/*
 * Robolectric tests for the desktop screenshot log screens, one listing every device and one
 * listing a single device. Expected day headers are worked out straight from the fake server's
 * "desktop" records (their MAC and AGO minutes) and then compared with the rows the list adapter
 * builds. In that adapter, header rows and thumbnail-grid rows alternate between one extra row at
 * the top and one at the bottom. Helpers drive pull-to-refresh with synthetic touch events and run
 * a step while the server cannot be reached. The paging test appends records to the shared server
 * data and removes them in a finally block, so later tests see the original set.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.model.DesktopLogEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.mitalio.acty.activity.AlarmLogsActivityTest.canLoadMore;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.footer;
import static com.mitalio.acty.activity.PostingLogsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DesktopLogActivityTest extends AppTestBase {

    /** "yyyy年MM月dd日(n)" for each day of the device's (all with "") screenshots, newest first. */
    private static List<String> expectedDays(String mac) {
        // A record's moment is taken as now minus its AGO minutes, so the day each record falls on
        // depends on when the test runs.
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        List<Long> ages = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonObject("logs").getAsJsonArray("desktop")) {
            // An empty mac selects every record; any other value keeps only records whose MAC
            // matches exactly.
            if (mac.isEmpty() || mac.equals(e.getAsJsonObject().get("MAC").getAsString())) {
                ages.add(e.getAsJsonObject().get("AGO").getAsLong());
            }
        }
        // Sorting the ages ascending puts the newest first, and the LinkedHashMap keeps that
        // first-seen order for the day keys. For example, ages 10, 1500 and 1510 minutes taken at
        // noon give today(1) and then the previous day(2).
        ages.sort(null);
        Map<String, Integer> days = new LinkedHashMap<>();
        for (long ago : ages) {
            // Each record adds 1 to its day's count, so duplicates on one day are summed rather
            // than listed twice.
            days.merge(now.minusMinutes(ago).format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")), 1, Integer::sum);
        }
        List<String> titles = new ArrayList<>();
        days.forEach((day, n) -> titles.add(day + "(" + n + ")"));
        return titles;
    }

    /** Day headers (with their counts) and the thumbnail grids under them. */
    private static List<String> days(ListView list, List<GridView> grids) {
        List<String> days = new ArrayList<>();
        // Position 0 is the pull header and the last position is the load-more footer. Each day
        // takes two positions: its header at odd i and its grid at i + 1. The grids list is an
        // output parameter, filled in step with the returned headers.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i += 2) {
            days.add(text(list.getAdapter().getView(i, null, list), R.id.desktoplog_item_textview));
            grids.add(list.getAdapter().getView(i + 1, null, list).findViewById(R.id.desktoplog_item_gridview));
        }
        return days;
    }

    /** Takes the step with the server out of reach and waits for the failure toast. */
    private static void offlineStep(Runnable step) throws Exception {
        offline(() -> {
            // Resetting first stops an earlier failure toast from satisfying the wait straight
            // away.
            ShadowToast.reset();
            step.run();
            waitFor(() -> "服务器连接失败，请检查网络！".equals(toast()));
        });
    }

    /** Pulls the list down from its top far enough to refresh it. */
    static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        // The events go straight to onTouchEvent with one shared timestamp: down at y 10, a move
        // to y 1000, and the release there.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
    }

    @Test
    public void groupsAllScreenshotsByDayAndOpensThePicture() throws Exception {
        loggedIn();
        DesktopLogActivity activity = start(DesktopLogActivity.class, null);
        assertEquals("桌面日志 所有设备", text(activity.getWindow().getDecorView(), R.id.top_center_text));
        ListView list = activity.findViewById(R.id.desktoplog_listview);
        // More than two rows means at least one day group exists besides the header and footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        List<GridView> grids = new ArrayList<>();
        assertEquals(expectedDays(""), days(list, grids));
        GridView grid = grids.get(0);
        String first = expectedDays("").get(0);
        // The number inside the parentheses of the newest header must equal that day's thumbnail
        // count, so a header ending in "(3)" must sit over a grid with 3 items.
        assertEquals(first.substring(first.indexOf('(') + 1, first.length() - 1), "" + grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent intent = next(activity);
        assertEquals(PictureDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The first thumbnail of the newest day must carry record ID "1" in the parcelable extra.
        assertEquals("1", ((DesktopLogEntity) intent.getParcelableExtra("desktopLogEntity")).getID());
        PictureDetailsActivity picture = start(PictureDetailsActivity.class, intent);
        assertEquals("图片详情", text(picture.getWindow().getDecorView(), R.id.top_center_text));
        ImageView image = picture.findViewById(R.id.activity_picture_details_image);
        // Waits until the decoded bitmap is in place with a 16:10 shape, for example 1600 by 1000,
        // because 1600*10 equals 1000*16.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() * 10
                == ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() * 16);
    }

    @Test
    public void showsOneDevicesScreenshots() throws Exception {
        loggedIn();
        // Passing a mac extra switches the title to the single-device form and limits the records
        // to that MAC.
        DesktopAllActivity activity = start(DesktopAllActivity.class, new Intent().putExtra("mac", "00E04C68A1B2"));
        assertEquals("桌面日志 个人设备", text(activity.getWindow().getDecorView(), R.id.top_center_text));
        // The inner list may not exist when the activity starts, so the wait checks for the view
        // and for its adapter.
        waitFor(() -> activity.findViewById(R.id.desktoplog_listview) != null
                && ((ListView) activity.findViewById(R.id.desktoplog_listview)).getAdapter() != null);
        ListView list = activity.findViewById(R.id.desktoplog_listview);
        List<GridView> grids = new ArrayList<>();
        assertEquals(expectedDays("00E04C68A1B2"), days(list, grids));
        // The last grid belongs to the oldest day; its first thumbnail must be record "3".
        GridView grid = grids.get(grids.size() - 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("3", ((DesktopLogEntity) next(activity).getParcelableExtra("desktopLogEntity")).getID());
    }

    @Test
    public void loadsTheSecondPageIntoTheDayGroups() throws Exception {
        // This array is the server's live data, so additions here change what it serves until they
        // are removed below.
        JsonArray desktop = server.data.getAsJsonObject("logs").getAsJsonArray("desktop");
        int original = desktop.size();
        LocalDateTime now = LocalDateTime.now();
        // IDs continue from the current size up to 25, so the total is 25 only while the original
        // set is smaller than that.
        for (int i = original + 1; i <= 25; i++) {
            // 8..22 at noon three days ago (that day runs over both pages), 23..25 a week ago
            JsonObject record = new JsonObject();
            record.addProperty("MAC", "3C970E4D5F60");
            // Record i is placed at minute i past noon on its day, and AGO is the number of
            // minutes from then until now.
            record.addProperty("AGO", ChronoUnit.MINUTES.between(now.toLocalDate().minusDays(i <= 22 ? 3 : 7).atTime(12, i), now));
            record.addProperty("ID", String.valueOf(i));
            desktop.add(record);
        }
        try {
            loggedIn();
            DesktopLogActivity activity = start(DesktopLogActivity.class, null);
            ListView list = activity.findViewById(R.id.desktoplog_listview);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
            int firstPage = list.getAdapter().getCount();
            assertTrue(canLoadMore(list));
            // a failed load-more keeps the rows, and the next one asks for the same page
            offlineStep(() -> footer(list).performClick());
            // A failed load-more must leave the row count exactly as it was after the first page.
            assertEquals(firstPage, list.getAdapter().getCount());
            footer(list).performClick();
            // The second page's records merge into the day groups that already exist, and paging
            // ends once no more can be loaded.
            waitFor(() -> list.getAdapter().getCount() > firstPage && !canLoadMore(list));
            // A measure and layout pass at the list's current size makes getChildAt return the
            // rows that are actually on screen.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            List<String> expected = expectedDays("");
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                // Grid rows have no header text view, so only day headers pass the null check.
                TextView day = list.getChildAt(i).findViewById(R.id.desktoplog_item_textview);
                if (day != null && day.getVisibility() == View.VISIBLE) shown.add(day.getText().toString());
            }
            // rows on screen fill the list and show the merged day counts
            assertTrue(list.getChildAt(list.getChildCount() - 1).getBottom() >= list.getHeight());
            // The headers on screen must be the leading part of the full expected list.
            assertEquals(expected.subList(0, shown.size()), shown);
            List<GridView> grids = new ArrayList<>();
            assertEquals(expected, days(list, grids));
            int thumbnails = 0;
            for (GridView grid : grids) {
                thumbnails += grid.getAdapter().getCount();
            }
            // Every one of the 25 records must appear as exactly one thumbnail across all grids.
            assertEquals(25, thumbnails);
            // A further footer click after the last page must add nothing: the count stays at 2
            // plus 2 per day.
            footer(list).performClick();
            settle();
            assertEquals(2 + 2 * expected.size(), list.getAdapter().getCount());

            // the one-device screen without a device shows all of them, and pages the same way
            DesktopAllActivity all = start(DesktopAllActivity.class, null);
            // On this screen the outer list carries the paging footer, while the inner desktoplog
            // list holds the day rows.
            ListView outer = all.findViewById(R.id.pulldesktoplog_listview);
            waitFor(() -> all.findViewById(R.id.desktoplog_listview) != null
                    && ((ListView) all.findViewById(R.id.desktoplog_listview)).getAdapter() != null);
            offlineStep(() -> footer(outer).performClick());
            footer(outer).performClick();
            waitFor(() -> !canLoadMore(outer));
            assertEquals(expected, days(all.findViewById(R.id.desktoplog_listview), new ArrayList<>()));
        } finally {
            // Removes the appended records from the end until the original size is restored, even
            // when an assertion failed.
            while (desktop.size() > original) {
                desktop.remove(original);
            }
        }
    }

    @Test
    public void aFailedRequestEndsTheLoadingAndTheRefresh() throws Exception {
        loggedIn();
        // A one-element array lets the lambda store the started activity, because a captured local
        // must be effectively final.
        DesktopLogActivity[] activity = new DesktopLogActivity[1];
        offlineStep(() -> activity[0] = start(DesktopLogActivity.class, null));
        // After the failed first request, the loading dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView list = activity[0].findViewById(R.id.desktoplog_listview);
        // A pull with the server reachable again has to load the rows.
        pull(list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        offlineStep(() -> pull(list));
        // The first child of the header row at position 0 shows the pull prompt again only once
        // the failed refresh has ended.
        TextView header = (TextView) ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        assertTrue(header.getText().toString().startsWith("下拉刷新"));
    }

    @Test
    public void formatsMacsAndTimes() {
        // MosaicMAC puts a hyphen after every two characters. MosaicTIME reads yyyyMMdd and, with
        // TIME, adds HH:mm. TimeDate gives the time with the date for 5 and the time alone for 2.
        assertEquals("00-E0-4C-68-A1-B2", DesktopLogActivity.MosaicMAC("00E04C68A1B2"));
        assertEquals("F8-A2-D6-1B-7C-3E", DesktopAllActivity.MosaicMAC("F8A2D61B7C3E"));
        assertEquals("2024年05月06日", DesktopLogActivity.MosaicTIME("202405061530", DesktopLogActivity.NOTIME));
        assertEquals("2024年05月06日 15:30", DesktopLogActivity.MosaicTIME("202405061530", DesktopLogActivity.TIME));
        assertEquals("2024年05月06日", DesktopAllActivity.MosaicTIME("20240506", DesktopAllActivity.NOTIME));
        assertEquals("2024年05月06日 15:30", DesktopAllActivity.MosaicTIME("202405061530", DesktopAllActivity.TIME));
        assertEquals("15:30  2024.05.06", DesktopLogActivity.TimeDate("202405061530", 5));
        assertEquals("15:30  ", DesktopLogActivity.TimeDate("202405061530", 2));
    }
}
