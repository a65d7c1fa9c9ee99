/*
 * Tests the posting log list and its detail screen. The rows and text helpers are also used by
 * other tests. Searches run through a popup and are stored as a comma-joined history in shared
 * preferences, holding at most ten distinct terms, oldest first. The detail screen expands and
 * collapses content and offers copy and open actions for the URL. Tests that change the fake
 * server's post data put it back in finally blocks.
 */
package com.mitalio.acty.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.mitalio.acty.activity.AlarmLogsActivityTest.column;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.pagesOnAfterFailures;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.search;
import static com.mitalio.acty.activity.AlarmLogsActivityTest.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PostingLogsActivityTest extends AppTestBase {

    /** Title, group label, name and URL column of each row of the shared log item layout. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Positions 0 and count - 1 are the header and footer, so only the log rows between them
        // are read.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.item_tv_title) + "|" + text(row, R.id.item_tv_group) + "|"
                    + text(row, R.id.item_tv_username) + "|" + text(row, R.id.item_tv_url));
        }
        return rows;
    }

    /**
     * Expects the id to exist under the parent and to be a TextView.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The history is one comma-joined string; null means no search has been saved.
     */
    private static String history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sharedpreferences_searchlist", Context.MODE_PRIVATE)
                .getString("postinglogs_searchlist", null);
    }

    @Test
    public void listsSearchesAndOpensTheDetailWithItsUrlPopup() throws Exception {
        loggedIn();
        PostingLogsActivity activity = start(PostingLogsActivity.class, null);
        assertEquals("发帖记录 所有设备", text(activity.getWindow().getDecorView(), R.id.activity_postinglogs_top_center));
        ListView list = activity.findViewById(R.id.activity_postinglogs_listview);
        waitForRows(list, 6);
        assertEquals("请问周末带孩子去哪里玩比较好大家推荐|黑名单|研发部-PC07|http://club.example.com/post/5566", rows(list).get(0));
        assertEquals("展会物料哪家做得好|市场部|市场部-笔记本|http://bbs.example.com/thread-1030.html", rows(list).get(2));
        search(activity, R.id.activity_postinglogs_ll_search, "报销");
        waitForRows(list, 1);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = next(activity);
        assertEquals(PostingLogsDetailsActivity.class.getName(), intent.getComponent().getClassName());
        PostingLogsDetailsActivity detail = start(PostingLogsDetailsActivity.class, intent);
        View root = detail.getWindow().getDecorView();
        assertEquals("财务部-PC01", text(root, R.id.activity_postinglogs_tv_equipmentname));
        // The detail screen shows the MAC with a hyphen after every two characters.
        assertEquals("00-E0-4C-68-A1-B2", text(root, R.id.activity_postinglogs_tv_macaddress));
        assertEquals("月底报销流程有变化吗", text(root, R.id.activity_postinglogs_tv_pagename_short));
        assertEquals("听说下个月报销要走线上审批，有人知道具体怎么操作吗？", text(root, R.id.activity_postinglogs_tv_postcontent));
        View content = detail.findViewById(R.id.activity_postinglogs_tv_postcontent);
        View contentShort = detail.findViewById(R.id.activity_postinglogs_tv_postcontent_short);
        // Each click on the more icon swaps which of the full and short content views is shown.
        detail.findViewById(R.id.activity_postinglogs_postcontent_img_more).performClick();
        assertTrue(content.isShown() && !contentShort.isShown());
        detail.findViewById(R.id.activity_postinglogs_postcontent_img_more).performClick();
        assertTrue(!content.isShown() && contentShort.isShown());

        detail.findViewById(R.id.activity_postinglogs_webpageaddress_img_more).performClick();
        View url = detail.findViewById(R.id.activity_postinglogs_tv_webpageaddress);
        assertTrue(url.isShown());
        // A long press on the revealed URL opens a popup whose buttons copy the address or open
        // it.
        url.performLongClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.pop_url_btn_copy).performClick();
        assertEquals("复制", toast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://bbs.example.com/thread-1024.html", clipboard.getText().toString());
        assertFalse(pop.isShowing());
        url.performLongClick();
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.pop_url_btn_access).performClick();
        Intent open = next(detail);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://bbs.example.com/thread-1024.html", open.getDataString());
        assertFalse(pop.isShowing());
    }

    @Test
    public void emptySearchIsRefusedAndNoMatchKeepsTheList() throws Exception {
        loggedIn();
        PostingLogsActivity activity = start(PostingLogsActivity.class, null);
        ListView list = activity.findViewById(R.id.activity_postinglogs_listview);
        waitForRows(list, 6);
        PopupWindow pop = search(activity, R.id.activity_postinglogs_ll_search, "");
        assertEquals("请输入您要搜索的内容", toast());
        assertTrue(pop.isShowing());
        search(activity, R.id.activity_postinglogs_ll_search, "不存在的帖子");
        waitFor(() -> "未找到匹配数据！".equals(toast()));
        // Eight entries are six rows plus the header and footer, so a search with no match keeps
        // the previous rows.
        assertEquals(8, list.getAdapter().getCount());
    }

    @Test
    public void keepsTheLastTenSearchTermsWithoutDuplicates() throws Exception {
        loggedIn();
        PostingLogsActivity activity = start(PostingLogsActivity.class, null);
        // Ten searches fill the history. The next term pushes out the oldest one, and repeating a
        // stored term neither moves nor adds it. Tracing this: after "报销" the history is 词2 to 词10
        // and then 报销, and "词5" leaves it unchanged.
        for (int i = 1; i <= 10; i++) {
            search(activity, R.id.activity_postinglogs_ll_search, "词" + i);
        }
        search(activity, R.id.activity_postinglogs_ll_search, "报销");
        search(activity, R.id.activity_postinglogs_ll_search, "词5");
        assertEquals("词2,词3,词4,词5,词6,词7,词8,词9,词10,报销", history());

        PostingLogsActivity again = start(PostingLogsActivity.class, null);
        ListView list = again.findViewById(R.id.activity_postinglogs_listview);
        waitForRows(list, 6);
        again.findViewById(R.id.activity_postinglogs_ll_search).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup tags = pop.getContentView().findViewById(R.id.popwindow_search_tag_flowlayout);
        // One tag per stored term, in stored order. Tag 9 is "报销", and clicking it runs that
        // search and closes the popup, while the history stays the same because the term is
        // already in it.
        assertEquals(10, tags.getChildCount());
        assertEquals("词2", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(9).performClick();
        assertFalse(pop.isShowing());
        waitForRows(list, 1);
        assertEquals("月底报销流程有变化吗", column(list, R.id.item_tv_title).get(0));
        assertEquals("词2,词3,词4,词5,词6,词7,词8,词9,词10,报销", history());
    }

    @Test
    public void aPostWithoutTitleAndWithShortContentIsListed() throws Exception {
        // The first post record is changed in place: a null POSTNAME must show the placeholder
        // title, and a two-character content must still be listed. The original values are put
        // back afterwards.
        JsonObject post = server.data.getAsJsonObject("logs").getAsJsonArray("post").get(0).getAsJsonObject();
        JsonElement name = post.get("POSTNAME");
        JsonElement content = post.get("CONTENT");
        post.add("POSTNAME", JsonNull.INSTANCE);
        post.addProperty("CONTENT", "求助");
        try {
            loggedIn();
            ListView list = start(PostingLogsActivity.class, null).findViewById(R.id.activity_postinglogs_listview);
            waitForRows(list, 6);
            assertTrue(column(list, R.id.item_tv_title).contains("暂无主题"));
        } finally {
            post.add("POSTNAME", name);
            post.add("CONTENT", content);
        }
    }

    @Test
    public void pagesOnAfterAFailedLoadMoreANoMatchAndAnEmptyRefresh() throws Exception {
        // Delegates to the shared paging check, passing this screen's list and search bar ids, the
        // server's "post" record key and a search term.
        pagesOnAfterFailures(PostingLogsActivity.class, R.id.activity_postinglogs_listview,
                R.id.activity_postinglogs_ll_search, "post", "报销");
    }
}
