/*
 * Shows a paged, pull-to-refresh list of removable-disk operation records from the server, for one
 * device when a "mac" extra is given and for all devices otherwise. Every load goes through
 * getList, which posts the page index, page size, keyword and MAC, then parses the JSON reply into
 * mlist. On page 0 it installs a new adapter; on later pages it appends to the current adapter.
 * The refresh listener, the load-more listener and the search popup each set pageIndex and clear
 * mlist before calling getList. The popup keeps recent keywords in SharedPreferences and offers
 * them as tags, and tapping a row opens a details screen for that record.
 */
package com.mitalio.acty.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.model.RemovableDiskOperationInfo;
import com.mitalio.acty.view.SearchPopWindow;
import com.mitalio.acty.view.tagflowlayout.FlowLayout;
import com.mitalio.acty.view.tagflowlayout.TagAdapter;
import com.mitalio.acty.view.tagflowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;
import gavin.widget.PullToRefreshListView;
import gavin.widget.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemovableDiskOperationActivity extends BaseActivity implements View.OnClickListener{

    private Context mContext;

    private View view_top;
    private ImageView img_back;
    private TextView tv_title;

    //搜索
    private LinearLayout ll_search;
    /**
     * Clear button in the popup, visible only while the search box has text.
     */
    private ImageView pop_img_delete;
    private EditText pop_et_search;
    /**
     * The watcher added by the last initPopview call, kept so that the next call can remove it
     * before adding a new one.
     */
    private TextWatcher pop_et_watcher;
    /**
     * The popup's content view, taken from searchPopWindow once in initView; initPopview looks its
     * child views up again each time the popup opens.
     */
    private View view_pop;
    private TagFlowLayout pop_tag_flowlayout;
    private SearchPopWindow searchPopWindow;

    private PullToRefreshListView mlistview;
    private MyListviewAdapter myListviewAdapter;

    /**
     * Zero-based page requested next; it is reset to 0 for a new search or refresh, raised by one
     * per load-more and stepped back when that load-more brings no page.
     */
    private int pageIndex = 0;
    /**
     * Rows per request, sent as PAGESIZE and used to turn the server's COUNT into a page count.
     */
    private int pageSize = 20;
    /**
     * Rows parsed from the latest response only, because it is cleared before every request; on
     * page 0 the new adapter is built on this list.
     */
    private List<RemovableDiskOperationInfo> mlist = new ArrayList<>();
    /**
     * Recent search keywords, oldest first, shared by the popup's tag adapter and written back to
     * SharedPreferences as one comma-joined string.
     */
    private List<String> search_list = new ArrayList<>();
    /**
     * Total page count, computed only when page 0 arrives and then used to decide whether
     * load-more stays enabled.
     */
    private int count_pages;
    /**
     * Keyword in effect for refresh and load-more; getList's reply handler checks this field, not
     * its own argument, to choose how an empty result is handled.
     */
    private String str_keyword = "";
    /**
     * MAC taken from the "mac" extra and sent as MAC; it stays empty when the extra is missing,
     * which means all devices.
     */
    private String str_mac = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_removablediskoperation);
        initView();
    }

    private void initView() {
        mContext = this;
        view_top = findViewById(R.id.activity_removablediskoperation_top_view);
        img_back = findViewById(R.id.activity_removablediskoperation_top_left);
        tv_title = findViewById(R.id.activity_removablediskoperation_top_center);
        ll_search = findViewById(R.id.activity_removablediskoperation_ll_search);
        mlistview = findViewById(R.id.activity_removablediskoperation_listview);

        // A missing or empty "mac" extra selects the all-devices title and leaves str_mac empty.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("mac"))) {
            str_mac = getIntent().getStringExtra("mac");
            tv_title.setText("移动磁盘记录 个人设备");
        }else {
            tv_title.setText("移动磁盘记录 所有设备");
        }

        img_back.setOnClickListener(this);
        ll_search.setOnClickListener(this);

        mlistview.setPullToRefreshListener(pullToRefreshListener);
        mlistview.setCanRefresh(true);

        // Resolves the row through the list's own adapter so that position is read the same way
        // the list counts it; the record is handed to the details screen as an extra.
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RemovableDiskOperationInfo mInfo = (RemovableDiskOperationInfo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(RemovableDiskOperationActivity.this, RemovableDiskOperationDetailsActivity.class);
                intent.putExtra("RemovableDiskOperationInfo", mInfo);
                startActivity(intent);
            }
        });

        // First load: page 0 with no keyword, since str_keyword starts empty.
        getList("");

        searchPopWindow = new SearchPopWindow(this);
        view_pop = searchPopWindow.getPopView();
        SharedPreferences sp = getSharedPreferences("sharedpreferences_searchlist", Context.MODE_PRIVATE);
        // Restores saved keywords by splitting the stored string on commas; with nothing saved,
        // search_list stays empty.
        if(sp.getString("postinglogs_searchlist", null) != null){
            String[] str_list = sp.getString("postinglogs_searchlist", null).split(",");
            for(int i=0; i<str_list.length; i++){
                search_list.add(str_list[i]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_removablediskoperation_top_left:
                finish();
                break;
            case R.id.activity_removablediskoperation_ll_search:
                // The popup is shown before initPopview runs, so its views are reset each time it
                // opens.
                searchPopWindow.showAsDropDown(view_top, 0, 0);
                initPopview();
                break;

        }
    }

    private void initPopview() {
        final LayoutInflater mInflater = LayoutInflater.from(mContext);

        pop_et_search = view_pop.findViewById(R.id.popwindow_search_et_search);
        pop_img_delete = view_pop.findViewById(R.id.popwindow_search_img_delete);
        pop_tag_flowlayout = view_pop.findViewById(R.id.popwindow_search_tag_flowlayout);

        // Clears the previous query and raises the soft keyboard each time the popup opens.
        pop_et_search.setText("");
        pop_et_search.setHint("请输入磁盘操作内容");
        pop_et_search.requestFocus();
        InputMethodManager imm = (InputMethodManager) pop_et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // Without this removal, each opening of the popup would add another watcher to the same
        // EditText.
        pop_et_search.removeTextChangedListener(pop_et_watcher);
        pop_et_search.addTextChangedListener(pop_et_watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int textLength = pop_et_search.getText().length();
                if(textLength>0){
                    pop_img_delete.setVisibility(View.VISIBLE);
                }else {
                    pop_img_delete.setVisibility(View.GONE);
                }
            }
        });
        pop_et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts on the key-down only, so a single Enter press does not start two searches;
                // returning false lets the event reach other handlers.
                if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN){
                    int textLength = pop_et_search.getText().length();
                    if(textLength > 0){
                        String str_search = pop_et_search.getText().toString();
                        // Adds a keyword only once; when the list grows past ten, the oldest entry
                        // at index 0 is dropped.
                        if(!search_list.contains(str_search)){
                            search_list.add(str_search);
                        }
                        if(search_list.size() > 10){
                            search_list.remove(0);
                        }
                        SharedPreferences sp = getSharedPreferences("sharedpreferences_searchlist", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // Joins the entries with commas, for example ["a","b"] becomes "a,b". The
                        // list cannot be empty here, because the current query was just added or
                        // was already present.
                        String str_searchlist = search_list.get(0);
                        for(int i=1;i<search_list.size(); i++){
                            str_searchlist = str_searchlist +","+search_list.get(i);
                        }
                        editor.putString("postinglogs_searchlist", str_searchlist);
                        editor.commit();

                        // A new search starts over from page 0 with an empty mlist, and
                        // str_keyword is set before the request so that the reply is handled as a
                        // search.
                        pageIndex = 0;
                        mlist.clear();
                        str_keyword = str_search;
                        getList(str_search);
                        searchPopWindow.dismiss();
                    }else {
                        showToast("请输入您要搜索的内容");
                    }
                }
                return false;
            }
        });
        pop_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop_et_search.setText("");
                pop_img_delete.setVisibility(View.GONE);
            }
        });

        // The tag layout allows one selection at a time; a tag click reruns the search for that
        // keyword without adding it to the history again.
        pop_tag_flowlayout.setMaxSelectCount(1);
        pop_tag_flowlayout.setAdapter(new TagAdapter<String>(search_list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tagflowlayout_item_tv,
                        pop_tag_flowlayout, false);
                tv.setText(s);
                return tv;
            }
        });
        pop_tag_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                pageIndex = 0;
                mlist.clear();
                str_keyword = search_list.get(position);
                getList(search_list.get(position));
                searchPopWindow.dismiss();
                return true;
            }
        });
    }

    private void getList(String keyword){
        // The loading view shown here is hidden in each reply handler.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            // Builds the request body; a JSONException from put only prints its stack trace, and
            // the request is sent with whatever fields were added.
            json.put("DAYS", 0);
            json.put("PAGEINDEX", pageIndex);
            json.put("PAGESIZE", pageSize);
            json.put("KEYWORD", keyword);
            json.put("MAC", str_mac);
            json.put("LOCALID", Dictionary.userLocalid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.METHOD_USBLIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast("服务器连接失败，请检查网络！");
                hiddenLoadingView();
                // Rolls back a load-more's page step and stops both list indicators.
                loadFailed();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try{
                    // The loading view is hidden before parsing, so a malformed response only logs
                    // its exception, ends the indicators and leaves the list as it was.
                    hiddenLoadingView();
                    JSONObject jsonObject = new JSONObject(responseString);
                    // FLAG 1 marks a usable reply; any other value shows the empty-data toast and
                    // ends the load as failed.
                    if (jsonObject.getInt("FLAG") == 1) {
                        // The two branches parse rows identically and differ only in what happens
                        // when COUNT is 0.
                        if(TextUtils.isEmpty(str_keyword)){
                            if(jsonObject.getInt("COUNT")>0){
                                JSONArray jsonArray = jsonObject.getJSONArray("LIST");
                                for(int i=0; i<jsonArray.length(); i++){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    RemovableDiskOperationInfo mInfo = new RemovableDiskOperationInfo(
                                            jsonObject1.getString("ID"), jsonObject1.getString("MESSAGETIME"), jsonObject1.getString("MESSAGECONTENT"),
                                            jsonObject1.getString("NET_ENDING_IP"), jsonObject1.getString("NET_ENDING_NAME"), jsonObject1.getString("NET_ENDING_MAC"),
                                            jsonObject1.getString("LOCALID"), jsonObject1.getString("PAGEDATE"), jsonObject1.getInt("ROWNO"),
                                    jsonObject1.getString("GROUPNAME"), jsonObject1.getString("GROUPID"));
                                    mlist.add(mInfo);
                                }
                                if(pageIndex==0){
                                    // Rounds the page count up: for COUNT 45 and pageSize 20, pg
                                    // is 2 and result is 5, so count_pages is 3.
                                    int pg = jsonObject.getInt("COUNT")/pageSize;
                                    int result = jsonObject.getInt("COUNT") % pageSize;
                                    count_pages = result == 0 ? pg: pg+1;
                                    myListviewAdapter = new MyListviewAdapter(mContext, mlist);
                                    mlistview.setAdapter(myListviewAdapter);
                                    mlistview.refreshComplete(new Date());
                                }else {
                                    // Later pages are appended to the adapter built on page 0, and
                                    // the load-more indicator is ended.
                                    myListviewAdapter.addAll(mlist);
                                    myListviewAdapter.notifyDataSetChanged();
                                    mlistview.loadMoreComplete();
                                }
                                // Load-more stays enabled while a further page exists: with 3
                                // pages, 3 > 1 after page 0 and 3 > 2 after page 1, but 3 > 3 is
                                // false after page 2.
                                mlistview.setCanLoadMore(count_pages > pageIndex + 1);
                            }else {
                                // With no keyword, the toast text depends on whether a single
                                // device is being shown.
                                if(TextUtils.isEmpty(str_mac)){
                                    showToast("暂无数据");
                                }else {
                                    showToast("该设备没有移动磁盘操作日志！");
                                }
                                // A refresh that finds nothing empties the rows shown before.
                                if (pageIndex == 0 && myListviewAdapter != null) {
                                    myListviewAdapter.replaceAll(mlist);
                                    myListviewAdapter.notifyDataSetChanged();
                                    mlistview.setCanLoadMore(false);
                                }
                                loadFailed();
                            }
                        }else {
                            if(jsonObject.getInt("COUNT")>0){
                                JSONArray jsonArray = jsonObject.getJSONArray("LIST");
                                for(int i=0; i<jsonArray.length(); i++){
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    RemovableDiskOperationInfo mInfo = new RemovableDiskOperationInfo(
                                            jsonObject1.getString("ID"), jsonObject1.getString("MESSAGETIME"), jsonObject1.getString("MESSAGECONTENT"),
                                            jsonObject1.getString("NET_ENDING_IP"), jsonObject1.getString("NET_ENDING_NAME"), jsonObject1.getString("NET_ENDING_MAC"),
                                            jsonObject1.getString("LOCALID"), jsonObject1.getString("PAGEDATE"), jsonObject1.getInt("ROWNO"),
                                            jsonObject1.getString("GROUPNAME"), jsonObject1.getString("GROUPID"));

                                    mlist.add(mInfo);
                                }
                                // Same page-0 versus append handling as in the unfiltered branch
                                // above.
                                if(pageIndex==0){
                                    int pg = jsonObject.getInt("COUNT")/pageSize;
                                    int result = jsonObject.getInt("COUNT") % pageSize;
                                    count_pages = result == 0 ? pg: pg+1;
                                    myListviewAdapter = new MyListviewAdapter(mContext, mlist);
                                    mlistview.setAdapter(myListviewAdapter);
                                    mlistview.refreshComplete(new Date());
                                }else {
                                    myListviewAdapter.addAll(mlist);
                                    myListviewAdapter.notifyDataSetChanged();
                                    mlistview.loadMoreComplete();
                                }
                                mlistview.setCanLoadMore(count_pages > pageIndex + 1);

                            }else {
                                // A search with no matches falls back to an empty keyword and
                                // reloads the unfiltered list, so later loads go on from it.
                                showToast("未找到匹配数据！");
                                str_keyword = "";
                                mlistview.loadMoreComplete();
                                // onRefresh resets pageIndex, clears mlist and sends a new request
                                // with the now-empty keyword.
                                pullToRefreshListener.onRefresh();
                            }
                        }
                    }else {
                        showToast(R.string.toast_empty_data);
                        loadFailed();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    loadFailed();
                }
            }
        });
    }

    /**
     * No page was added: ends the refresh and load-more indicators, and a failed load-more steps
     * pageIndex back so that the next one asks for the same page.
     */
    private void loadFailed() {
        // Steps pageIndex back only after a load-more; a failed page-0 load stays at 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        mlistview.refreshComplete(null);
        mlistview.loadMoreComplete();
    }

    /**
     * Binds each record to the shared list-item layout: content as title, a group badge, the
     * device name, a fixed label and the formatted time.
     */
    class MyListviewAdapter extends SimpleBaseAdapter<RemovableDiskOperationInfo> {
        public MyListviewAdapter(Context context, List<RemovableDiskOperationInfo> data) {
            super(context, data, R.layout.activity_postinglogs_listview_item);
        }
        @Override
        public void reuseItemView(int position, View convertView, ViewHolder holder) {
            RemovableDiskOperationInfo mInfo = getItem(position);
            TextView tv_title = holder.getView(R.id.item_tv_title);
            TextView tv_group = holder.getView(R.id.item_tv_group);
            TextView tv_name = holder.getView(R.id.item_tv_username);
            TextView tv_url = holder.getView(R.id.item_tv_url);
            TextView tv_time = holder.getView(R.id.item_tv_time);
            tv_title.setText(mInfo.getMESSAGECONTENT());
            // GROUPNAME takes precedence over GROUPID. The literal text "null", which getString
            // returns for a JSON null, counts as absent, the same as a Java null.
            if (!"null".equals(mInfo.getGROUPNAME()) && mInfo.getGROUPNAME() != null) {
                tv_group.setText(mInfo.getGROUPNAME());
                tv_group.setBackgroundResource(R.mipmap.fenzu5);
            }else if (!"null".equals(mInfo.getGROUPID()) && mInfo.getGROUPID() != null) {
                // Maps the known GROUPID codes 2, 0, -1 and -2 to fixed labels and badges; any
                // other code is shown as unknown with the first badge.
                if ("2".equals(mInfo.getGROUPID())) {
                    tv_group.setText("默认分组");
                    tv_group.setBackgroundResource(R.mipmap.fenzu1);
                } else if ("0".equals(mInfo.getGROUPID())) {
                    tv_group.setText("黑名单");
                    tv_group.setBackgroundResource(R.mipmap.fenzu2);
                } else if ("-1".equals(mInfo.getGROUPID())) {
                    tv_group.setText("临时组");
                    tv_group.setBackgroundResource(R.mipmap.fenzu3);
                } else if ("-2".equals(mInfo.getGROUPID())) {
                    tv_group.setText("未授权");
                    tv_group.setBackgroundResource(R.mipmap.fenzu4);
                } else {
                    tv_group.setText("未知");
                    tv_group.setBackgroundResource(R.mipmap.fenzu1);
                }
            }else {
                // Shown when both GROUPNAME and GROUPID are missing.
                tv_group.setText("未知");
                tv_group.setBackgroundResource(R.mipmap.fenzu1);
            }
            tv_name.setText(mInfo.getNET_ENDING_NAME());
            tv_url.setText("移动磁盘操作");
            // MESSAGETIME must hold at least twelve characters, or getTime's substring calls
            // throw.
            tv_time.setText(getTime(mInfo.getMESSAGETIME()));
        }
    }

    /**
     * Both handlers clear mlist before the request, so each reply fills it with one page only.
     */
    PullToRefreshListView.PullToRefreshListener pullToRefreshListener = new PullToRefreshListView.PullToRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh also drops any active search keyword and reloads the unfiltered
            // list from page 0.
            pageIndex = 0;
            mlist.clear();
            str_keyword = "";
            getList(str_keyword);
        }
        @Override
        public void onLoadMore() {
            // Advances to the next page under the current keyword; loadFailed undoes this step if
            // the reply adds no rows.
            pageIndex++;
            mlist.clear();
            getList(str_keyword);
        }
    };

    // Formats "yyyyMMddHHmm..." as "HH:mm  yyyy.MM.dd"
    private String getTime(String time) {
        // Takes the hour and minute from characters 8–11 and the year, month and day from
        // characters 0–7.
        return time.substring(8, 10) + ":" +
                time.substring(10, 12) + "  " +
                time.substring(0, 4) + "." +
                time.substring(4, 6) + "." +
                time.substring(6, 8);
    }
}
