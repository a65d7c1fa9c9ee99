/*
 * Tests the search-engine log list, searching it, and the detail screen it opens. The list is
 * loaded from the fake server after login, narrowed with the shared search helper, and its one
 * remaining row is opened. The expanded and short content views are then toggled back and forth.
 * Helpers are shared with the alarm and posting log tests.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.model.SearchEngineLogsInfo;

import org.junit.Test;

import static com.mitalio.acty.activity.AlarmLogsActivityTest.pagesOnAfterFailures;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.search;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.shown;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.waitForRows;
import static com.mitalio.acty.activity.PostingLogsActivityTest.rows;
import static com.mitalio.acty.activity.PostingLogsActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchEngineLogsActivityTest extends AppTestBase {

    @Test
    public void listsSearchesAndOpensTheDetail() throws Exception {
        loggedIn();
        SearchEngineLogsActivity activity = start(SearchEngineLogsActivity.class, null);
        ListView list = activity.findViewById(R.id.activity_searchenginelogs_listview);
        // Six records must be shown before reading rows, so the first two checks see the server's
        // first two searches.
        waitForRows(list, 6);
        // A row reads search text|group|device name|engine.
        assertEquals("gson 解析 null|黑名单|研发部-PC07|必应", rows(list).get(0));
        assertEquals("个税计算器|默认分组|财务部-PC01|百度", rows(list).get(1));
        // Searching 竞品 leaves one matching row, so waitForRows waits for the list to shrink to 1.
        search(activity, R.id.activity_searchenginelogs_ll_search, "竞品");
        waitForRows(list, 1);
        assertEquals("[竞品报价|市场部|市场部-笔记本|360搜索]", rows(list).toString());
        // With one row left, position 1 opens that row's record, whose fields the detail checks
        // below compare.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = next(activity);
        assertEquals(SearchRecordDetailsActivity.class.getName(), intent.getComponent().getClassName());
        SearchEngineLogsInfo info = intent.getParcelableExtra("SearchEngineLogsInfo");
        SearchRecordDetailsActivity detail = start(SearchRecordDetailsActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        assertEquals("F8-A2-D6-1B-7C-3E", text(root, R.id.activity_searchrecorddetails_tv_macaddress));
        assertEquals("192.168.1.52", text(root, R.id.activity_searchrecorddetails_tv_ipaddress));
        assertEquals("360搜索", text(root, R.id.activity_searchrecorddetails_tv_searchengine));
        assertEquals(shown(info.getTIME()), text(root, R.id.activity_searchrecorddetails_tv_searchtime));
        assertEquals("竞品报价", text(root, R.id.activity_searchrecorddetails_tv_searchcontent));
        View full = detail.findViewById(R.id.activity_searchrecorddetails_tv_searchcontent);
        View more = detail.findViewById(R.id.activity_searchrecorddetails_searchcontent_img_more);
        // The more button toggles: the first tap shows the full content, and the second hides it
        // again and shows the short version.
        more.performClick();
        assertTrue(full.isShown());
        more.performClick();
        assertTrue(!full.isShown() && detail.findViewById(R.id.activity_searchrecorddetails_tv_searchcontent_short).isShown());
    }

    @Test
    public void pagesOnAfterAFailedLoadMoreANoMatchAndAnEmptyRefresh() throws Exception {
        // Runs the shared paging checks with the server's keyword log set and the search term 个税.
        pagesOnAfterFailures(SearchEngineLogsActivity.class, R.id.activity_searchenginelogs_listview,
                R.id.activity_searchenginelogs_ll_search, "keyword", "个税");
    }
}
