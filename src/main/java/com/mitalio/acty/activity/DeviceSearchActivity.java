/*
 * Lets the user search devices by keyword and lists the matching devices. Tapping the search bar
 * opens a drop-down pop window with an input field and a tag cloud of up to ten recent keywords,
 * which are kept comma-joined in shared preferences. Pressing enter or tapping a tag clears the
 * results, then posts the keyword with the user's LOCALID to the computer-list method and builds a
 * new list adapter from the reply. Pull-to-refresh re-sends the last keyword and calls loadData,
 * and tapping a row opens DeviceDetailActivity with that device's fields. The response handler
 * fills device_group_list_model, and both the adapters and loadData read that same list.
 */
package com.mitalio.acty.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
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
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.adapter.DevicegroupActyListAdapter;
import com.mitalio.acty.model.DeviceListEntity;
import com.mitalio.acty.view.SearchPopWindow;
import com.mitalio.acty.view.tagflowlayout.FlowLayout;
import com.mitalio.acty.view.tagflowlayout.TagAdapter;
import com.mitalio.acty.view.tagflowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;
import gavin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_title;
    private LinearLayout ll_search;
    private PullToRefreshListView mlistview;
    private Date refreshDate;                // 刷新时间
    private boolean isRefresh = false;        // true 时为刷新操作，false 时为加载更多操作

    private Context mContext;
    /**
     * Shared result list. The response handler clears and refills it, and every adapter built in
     * this class is given this same list object.
     */
    private List<DeviceListEntity> device_group_list_model = new ArrayList<DeviceListEntity>();
    /**
     * Holds only the entity most recently built in the response loop; a new entity is created for
     * each row before it is added to the list.
     */
    private DeviceListEntity device_list_model;
    private DevicegroupActyListAdapter DeviceListFragment_adapter;
    private int pageIndex = 1;//记录当前页码
    private String keyword;//最近一次搜索的关键词，下拉刷新时重新搜索

    /**
     * Labels used by groupLabel: index 0 for GROUPID "2", 1 for "0", 2 for "-1", 3 for "-2", and 4
     * as the fallback for any other group whose name is empty.
     */
    private static String[] GroupType = {"默认分组", "黑名单", "临时组", "未授权", "未分组"};

    /**
     * 分组显示名称：固定分组按 GROUPID，其他分组用 GROUPNAME，名称为空时为未分组
     */
    public static String groupLabel(String Groupid, String GROUPNAME) {
        // Groupid is checked first and the name is read only for ids outside the fixed four. For
        // example, ("0", "x") gives GroupType[1] and ignores the name, ("5", "Office") gives
        // "Office", and ("5", "") gives GroupType[4].
        if (Groupid.equals("2"))
            return GroupType[0];
        else if (Groupid.equals("0"))
            return GroupType[1];
        else if (Groupid.equals("-1"))
            return GroupType[2];
        else if (Groupid.equals("-2"))
            return GroupType[3];
        else {
            if (!GROUPNAME.equals(""))
                return GROUPNAME;
            else
                return GroupType[4];
        }
    }

    private SearchPopWindow searchPopWindow;
    /**
     * view_top is the anchor the pop window drops down from; view_pop is the window's single
     * content view, reused every time the window opens.
     */
    private View view_top, view_pop;

    private EditText pop_et_search;
    /**
     * Kept so that initPopview can remove the previous watcher before adding a new one; otherwise
     * each opening of the reused pop view would stack another watcher on the same field.
     */
    private TextWatcher pop_et_watcher;
    private ImageView pop_img_delete;
    private TagFlowLayout pop_tag_flowlayout;

    /**
     * Recent keywords in insertion order, with the oldest at index 0. It is loaded from
     * preferences in initView, extended on enter and shown as tags.
     */
    private List<String> search_list = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views by id.
        setContentView(R.layout.activity_devicesearch);
        initView();
    }

    /*页面初始化函数*/
    private void initView() {
        // mContext must be assigned here because initPopview later uses it to get the
        // LayoutInflater.
        mContext = this;
        img_back = findViewById(R.id.top_left_image);
        tv_title = findViewById(R.id.top_center_text);
        view_top = findViewById(R.id.activity_devicesearch_top_view);
        ll_search = findViewById(R.id.activity_devicesearch_ll_search);
        mlistview = findViewById(R.id.activity_devicesearch_listview);

        img_back.setOnClickListener(this);
        img_back.setVisibility(View.VISIBLE);
        tv_title.setText("设备列表 搜索");
        ll_search.setOnClickListener(this);

        //设置PullToRefresh监听事件
        mlistview.setPullToRefreshListener(dataLoader);
        mlistview.setCanRefresh(true);
        mlistview.setCanLoadMore(false);
        //设置ListView OnItemClick事件
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceListEntity deviceListEntity = (DeviceListEntity) parent.getAdapter().getItem(position);
                // groupid carries the display label produced by groupLabel, not the raw GROUPID
                // from the server.
                Intent intent = new Intent(context, DeviceDetailActivity.class);
                intent.putExtra("name", deviceListEntity.getName());
                intent.putExtra("groupid", deviceListEntity.getGroupid());
                intent.putExtra("mac", deviceListEntity.getMac());
                intent.putExtra("ip", deviceListEntity.getIp());
                intent.putExtra("localid", deviceListEntity.getLocalid());
                startActivity(intent);
            }
        });

        // The window is created once; initPopview re-finds its views and replaces its listeners on
        // each opening.
        searchPopWindow = new SearchPopWindow(this);
        view_pop = searchPopWindow.getPopView();

        // History is stored as one comma-joined string under postinglogs_searchlist and split back
        // into entries here, so "a,b" becomes [a, b]. The list is cleared first so entries are not
        // duplicated.
        SharedPreferences sp = context.getSharedPreferences("sharedpreferences_searchlist", Context.MODE_PRIVATE);
        search_list.clear();
        if (sp.getString("postinglogs_searchlist", null) != null) {
            String[] str_list = sp.getString("postinglogs_searchlist", null).split(",");
            for (int i = 0; i < str_list.length; i++) {
                search_list.add(str_list[i]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_left_image:
                finish();
                break;
            case R.id.activity_devicesearch_ll_search:
                // Views and listeners are wired before showing, so the tags reflect the current
                // search_list.
                initPopview();
                searchPopWindow.showAsDropDown(view_top, 0, 0);
                break;
        }
    }

    /**
     * 下拉刷新监听 PullToRefreshListener callback
     */
    PullToRefreshListView.PullToRefreshListener dataLoader = new PullToRefreshListView.PullToRefreshListener() {

        @Override
        public void onRefresh() {
            // Resets to page 1 and re-sends the last keyword if a search has run. loadData(1) then
            // resets the adapter and ends the refresh animation at once, without waiting; the
            // reply's onSuccess installs another adapter when it arrives.
            pageIndex = 1;
            if (keyword != null) {
                ComputerList(keyword);
            }

            loadData(pageIndex);
        }

        @Override
        public void onLoadMore() {
            // Does not send a request: loadData appends the current contents of
            // device_group_list_model to the existing adapter.
            loadData(pageIndex + 1);
        }

    };

    private void initPopview() {
        // Declared final because the tag adapter's getView uses it.
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        pop_et_search = view_pop.findViewById(R.id.popwindow_search_et_search);
        pop_img_delete = view_pop.findViewById(R.id.popwindow_search_img_delete);
        pop_tag_flowlayout = view_pop.findViewById(R.id.popwindow_search_tag_flowlayout);
        pop_et_search.setHint("请输入IP、MAC、计算机");
        pop_et_search.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) pop_et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it comes up for the focused search field.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // Removes the watcher added by the previous opening before the new one is registered.
        pop_et_search.removeTextChangedListener(pop_et_watcher);
        pop_et_search.addTextChangedListener(pop_et_watcher = new TextWatcher() {
            //输入框内容改变前的事件
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //输入框内容改变时的事件
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            //输入框内容改变后的事件
            @Override
            public void afterTextChanged(Editable s) {
                //获取内容长度
                int textLength = pop_et_search.getText().length();
                //设置图片是否可见
                if (textLength > 0) {
                    // The delete icon is visible only while the field holds text.
                    pop_img_delete.setVisibility(View.VISIBLE);
                } else {
                    pop_img_delete.setVisibility(View.GONE);
                }
            }
        });

        pop_et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the enter key's down event is acted on, so its up event does not run the
                // search a second time.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    int textLength = pop_et_search.getText().length();
                    if (textLength > 0) {
                        String str_search = pop_et_search.getText().toString();

                        // A keyword already in the list is neither added again nor moved to the
                        // end.
                        if (!search_list.contains(str_search)) {
                            search_list.add(str_search);
                        }
                        // At most one keyword is added per enter, so one removal keeps the cap.
                        // Ten entries plus "k" makes eleven, then index 0 is dropped, leaving ten.
                        if (search_list.size() > 10) {
                            search_list.remove(0);
                        }

                        SharedPreferences sp = getSharedPreferences("sharedpreferences_searchlist", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        // The list can't be empty here because str_search is either already in it
                        // or was just added. The join turns [a, b, c] into "a,b,c".
                        String str_searchlist = search_list.get(0);

                        for (int i = 1; i < search_list.size(); i++) {
                            str_searchlist = str_searchlist + "," + search_list.get(i);
                        }

                        editor.putString("postinglogs_searchlist", str_searchlist);
                        // commit writes the preferences synchronously before the search starts.
                        editor.commit();

                        // The old results are cleared before the request; ComputerList records the
                        // keyword for later refreshes.
                        pageIndex = 0;
                        device_group_list_model.clear();
                        ComputerList(str_search);
                        searchPopWindow.dismiss();
                    } else {
                        showToast("请输入您要搜索的内容");
                    }
                }

                // Returns false so the key event still reaches the field's default handling.
                return false;
            }
        });

        pop_img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop_et_search.setText("");
                pop_img_delete.setVisibility(View.GONE);
            }
        });

        // Only one tag can be selected at a time.
        pop_tag_flowlayout.setMaxSelectCount(1);
        // The adapter is rebuilt over search_list on each opening, so keywords added since the
        // last opening appear.
        pop_tag_flowlayout.setAdapter(new TagAdapter<String>(search_list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tagflowlayout_item_tv, pop_tag_flowlayout, false);
                tv.setText(s);
                return tv;
            }
        });

        pop_tag_flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Runs the same search as enter, but does not change the stored history; returning
                // true consumes the click.
                pageIndex = 0;
                device_group_list_model.clear();
                ComputerList(search_list.get(position));
                searchPopWindow.dismiss();
                return true;
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void ComputerList(String KEYWORD) {
        // The keyword is recorded before the request, so pull-to-refresh repeats it even if this
        // request fails.
        keyword = KEYWORD;
        showLoading();
        JSONObject json = new JSONObject();
        try {
            // The request body is JSON holding the user's LOCALID and the keyword, wrapped by
            // Constant.getRequestParams.
            json.put("LOCALID", Dictionary.userLocalid);
            json.put("KEYWORD", KEYWORD);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.METHOD_COMPUTERLIST, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // The loading indicator is hidden first on both the failure and success
                        // paths.
                        hiddenLoadingView();
                        Toast.makeText(context, "服务器连接失败，请检查网络！",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        hiddenLoadingView();
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Any FLAG other than 1 shows the empty-data toast, and the adapter is
                            // still rebuilt below over the current list.
                            if (jsonObject.getInt("FLAG") == 1) {
                                JSONArray list = jsonObject.getJSONArray("LIST");
                                // On an empty LIST the current list is kept as it is. It is empty
                                // after an enter or tag search, which cleared it, but a
                                // pull-to-refresh still shows the earlier results.
                                if (list.length() != 0) {
                                    // Cleared again here so that a refresh replaces rows instead
                                    // of appending duplicates.
                                    device_group_list_model.clear();
                                    for (int i = 0; i < list.length(); i++) {
                                        // If a key is missing, getString or getInt throws. The
                                        // catch below then shows the toast and skips setting the
                                        // adapter, and rows parsed so far stay in the list.
                                        String computerName = list.getJSONObject(i).getString("S_COMPUTERNAME");
                                        String Groupid = list.getJSONObject(i).getString("GROUPID");
                                        String ID = list.getJSONObject(i).getString("ID");
                                        String LOCALID = list.getJSONObject(i).getString("LOCALID");
                                        String mac = list.getJSONObject(i).getString("S_COMPUTERMAC");
                                        String ip = list.getJSONObject(i).getString("S_COMPUTERIP");
                                        String S_COMPUTERPPPOEIP = list.getJSONObject(i).getString("S_COMPUTERPPPOEIP");
                                        String GROUPNAME = list.getJSONObject(i).getString("GROUPNAME");
                                        int I_COMPUTERID = list.getJSONObject(i).getInt("I_COMPUTERID");

                                        device_list_model = new DeviceListEntity();
                                        device_list_model.setName(computerName);
                                        device_list_model.setGroupid(groupLabel(Groupid, GROUPNAME));
                                        device_list_model.setMac(mac);
                                        device_list_model.setIp(ip);
                                        device_list_model.setLocalid(LOCALID);
                                        device_group_list_model.add(device_list_model);
                                    }
                                } else {
                                    showToast("未找到匹配数据！");
                                }
                            } else {
                                showToast(R.string.toast_empty_data);
                            }

                            // A fresh adapter is installed after every parsed reply, whichever
                            // branch ran.
                            DeviceListFragment_adapter = new DevicegroupActyListAdapter(DeviceSearchActivity.this
                                    , device_group_list_model, R.layout.fragment_device_list_item);
                            mlistview.setAdapter(DeviceListFragment_adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(R.string.toast_empty_data);
                        }
                    }
                });
    }

    /**
     * 加载数据
     */
    private void loadData(int newPageIndex) {
        // Page 1 builds a new adapter over the shared list. Any other page calls addAll on the
        // existing adapter, which must already have been set by an earlier page-1 load or reply.
        if (newPageIndex == 1) {
            isRefresh = true;

            DeviceListFragment_adapter = new DevicegroupActyListAdapter(context, device_group_list_model, R.layout.fragment_device_list_item);
            mlistview.setAdapter(DeviceListFragment_adapter);

            refreshDate = new Date();

        } else {
            isRefresh = false;
            DeviceListFragment_adapter.addAll(device_group_list_model);
            DeviceListFragment_adapter.notifyDataSetChanged();

        }

        // The page number is stored only after the branch has been chosen from the new value.
        this.pageIndex = newPageIndex;
        //完成刷新或更多操作
        if (isRefresh) {
            // The refresh is stamped with the time recorded when page 1 was rebuilt.
            this.mlistview.refreshComplete(refreshDate);
        } else {
            this.mlistview.loadMoreComplete();
        }
    }
}
