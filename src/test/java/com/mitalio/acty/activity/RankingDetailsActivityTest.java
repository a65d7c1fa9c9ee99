/*
 * Exercises the ranking detail screen, reached from the home screen's traffic ranking. It checks
 * the default order and each of the three sort choices offered in the sort popup, then checks the
 * back button. A second test calls the activity's three comparators directly on hand-made records,
 * so the expected order can be traced without the fake server. The helpers read rows back through
 * the adapter and drive the popup the way a user would.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.fragment.DataStatisticsFragmentTest;
import com.mitalio.acty.model.RankingDetailsInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingDetailsActivityTest extends AppTestBase {

    /**
     * Asks the adapter for a fresh view of each position, passing a null convertView, and joins
     * the number, name and score texts with spaces; List.toString then gives a form like "[1 a
     * 8700 M, 2 b 2600 M]".
     */
    private static String rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.ranking_number_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.name_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.sore_text)).getText());
        }
        return rows.toString();
    }

    /**
     * Tapping top_sort_image opens the popup, and Robolectric's latest popup window is the one
     * just shown, so the item click lands in it; item is one of the sort_pop_text ids.
     */
    private static void sort(RankingDetailsActivity details, int item) {
        details.findViewById(R.id.top_sort_image).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(item).performClick();
    }

    @Test
    public void opensFromTheHomeRankingAndSortsThreeWays() throws Exception {
        MainActivity main = DataStatisticsFragmentTest.home();
        // Picks the third range (前30天), waits for its load to finish, then taps the traffic
        // ranking so the detail intent carries that range.
        DataStatisticsFragmentTest.pick(main, 3);
        waitFor(DataStatisticsFragmentTest::loaded);
        main.findViewById(R.id.flux_sum_view).performClick();
        Intent intent = next(main);
        RankingDetailsActivity details = start(RankingDetailsActivity.class, intent);
        ListView list = details.findViewById(R.id.ranking_details_list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("流量使用排名", ((TextView) details.findViewById(R.id.top_center_text)).getText().toString());
        // The default order is by count, largest first: 8700, 2600, 345.
        assertEquals("[1 研发部-PC07 8700 M, 2 财务部-PC01 2600 M, 3 市场部-笔记本 345 M]", rows(list));
        // sort_pop_text_1 reverses this to smallest first, sort_pop_text_3 orders by name, and
        // sort_pop_text_2 restores the largest-first order, so each choice is shown to re-sort the
        // already sorted list.
        sort(details, R.id.sort_pop_text_1);
        assertEquals("[1 市场部-笔记本 345 M, 2 财务部-PC01 2600 M, 3 研发部-PC07 8700 M]", rows(list));
        sort(details, R.id.sort_pop_text_3);
        assertEquals("[1 财务部-PC01 2600 M, 2 市场部-笔记本 345 M, 3 研发部-PC07 8700 M]", rows(list));
        sort(details, R.id.sort_pop_text_2);
        assertEquals("[1 研发部-PC07 8700 M, 2 财务部-PC01 2600 M, 3 市场部-笔记本 345 M]", rows(list));
        details.findViewById(R.id.top_left_image).performClick();
        assertTrue(details.isFinishing());
    }

    private static RankingDetailsInfo info(String name, double cnt) {
        RankingDetailsInfo info = new RankingDetailsInfo();
        info.setS_COMPUTERNAME(name);
        info.setCNT(cnt);
        return info;
    }

    /**
     * Sorts a copy, so the fixed-size list from Arrays.asList is left in input order for the next
     * call. Collections.sort is stable, so records with equal keys keep their input order, which
     * the tie at count 3 relies on.
     */
    private static String order(List<RankingDetailsInfo> infos, Comparator<RankingDetailsInfo> comparator) {
        List<RankingDetailsInfo> sorted = new ArrayList<>(infos);
        Collections.sort(sorted, comparator);
        List<String> names = new ArrayList<>();
        for (RankingDetailsInfo info : sorted) names.add(info.getS_COMPUTERNAME());
        return names.toString();
    }

    @Test
    public void comparatorsOrderByCountAndPinyinAndKeepTies() {
        // Only key and path are given, which is enough for the activity to start; its comparators
        // don't depend on the loaded data.
        Intent intent = new Intent().putExtra("key", "websumlist").putExtra("path", "/WebsumDetail");
        RankingDetailsActivity details = start(RankingDetailsActivity.class, intent);
        List<RankingDetailsInfo> infos = Arrays.asList(info("研发部", 3), info("财务部", 3.4),
                info("市场部", 3), info(null, 0.6), info("b", 0.2));
        // Ascending by count: b 0.2, the null name 0.6 (expected as an empty entry), then the tie
        // at 3 in input order (研发部, 市场部), then 财务部 3.4.
        assertEquals("[b, , 研发部, 市场部, 财务部]", order(infos, details.new RankingComparator()));
        // Descending reverses the counts but keeps the tie at 3 in input order, not reversed.
        assertEquals("[财务部, 研发部, 市场部, , b]", order(infos, details.new FlashbackRankingComparator()));
        // By name, the empty entry comes first, then b, then the Chinese names in pinyin order:
        // cai, shi, yan.
        assertEquals("[, b, 财务部, 市场部, 研发部]", order(infos, details.new NameSortRankingComparator()));
    }
}
