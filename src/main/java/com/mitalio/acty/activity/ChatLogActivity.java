package com.mitalio.acty.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.adapter.BrowserLogAdapter;
import com.mitalio.acty.adapter.ChatListDetailAdapter;
import com.mitalio.acty.adapter.ChatLogAdapter;
import com.mitalio.acty.adapter.EmailLogAdapter;
import com.mitalio.acty.model.BrowserLogEntity;
import com.mitalio.acty.model.BrowserLogResponse;
import com.mitalio.acty.model.ChatListDetailResponse;
import com.mitalio.acty.model.ChatLogEntity;
import com.mitalio.acty.model.ChatLogResponse;
import com.mitalio.acty.model.EmailLogEntity;
import com.mitalio.acty.model.EmailLogResponse;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;
import gavin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览器日志 / 邮件日志 / 聊天日志，由 extra "type" 决定（browserlog、maillog、chatlog）。
 * 带 "mac" 时只看该设备。
 */
public class ChatLogActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_title;
    private PullToRefreshListView mListview;

    private String type = "";
    private String str_mac = "";
    private int pageIndex = 0;
    private final int pageSize = 20;

    private BrowserLogAdapter browserLogAdapter;
    private EmailLogAdapter emailLogAdapter;
    private ChatLogAdapter chatLogAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_log);
        initView();
        showLoading();
        getList();
    }

    private void initView() {
        img_back = findViewById(R.id.top_left_image);
        tv_title = findViewById(R.id.top_center_text);
        mListview = findViewById(R.id.activity_chat_log_listview);

        type = getIntent().getStringExtra("type");
        tv_title.setText(getIntent().getStringExtra("titlename"));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mac"))) {
            str_mac = getIntent().getStringExtra("mac");
        }

        img_back.setVisibility(View.VISIBLE);
        img_back.setOnClickListener(this);

        mListview.setPullToRefreshListener(pullToRefreshListener);
        mListview.setCanRefresh(true);
        if ("chatlog".equals(type)) {
            mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ChatLogEntity entity = (ChatLogEntity) parent.getAdapter().getItem(position);
                    getChatListDetail(entity.getS_QQKEY(), entity.getLOCALID());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_image:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 按 type 取一页日志，PAGEINDEX 从 0 开始
     */
    private void getList() {
        JSONObject json = new JSONObject();
        try {
            json.put("DAYS", 0);
            json.put("PAGEINDEX", pageIndex);
            json.put("PAGESIZE", pageSize);
            json.put("KEYWORD", "");
            json.put("MAC", str_mac);
            json.put("LOCALID", Dictionary.userLocalid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String path;
        if ("maillog".equals(type)) {
            path = Constant.MEHTOD_EMAILLIST;
        } else if ("chatlog".equals(type)) {
            path = Constant.MEHTOD_CHATLIST;
        } else {
            path = Constant.METHOD_ACCESSLIST;
        }
        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(path, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                showToast("服务器连接失败，请检查网络！");
                pageComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hiddenLoadingView();
                try {
                    Gson gson = new Gson();
                    if ("maillog".equals(type)) {
                        EmailLogResponse response = gson.fromJson(responseString, EmailLogResponse.class);
                        if (response.getFLAG() == 1) {
                            List<EmailLogEntity> list = response.getLIST() == null ? new ArrayList<EmailLogEntity>() : response.getLIST();
                            if (pageIndex == 0) {
                                emailLogAdapter = new EmailLogAdapter(context, list);
                                mListview.setAdapter(emailLogAdapter);
                            } else {
                                emailLogAdapter.addAll(list);
                            }
                            showPage(emailLogAdapter, response.getCOUNT());
                        } else {
                            showToast(R.string.toast_empty_data);
                        }
                    } else if ("chatlog".equals(type)) {
                        ChatLogResponse response = gson.fromJson(responseString, ChatLogResponse.class);
                        if (response.getFLAG() == 1) {
                            List<ChatLogEntity> list = response.getLIST() == null ? new ArrayList<ChatLogEntity>() : response.getLIST();
                            if (pageIndex == 0) {
                                chatLogAdapter = new ChatLogAdapter(context, list);
                                mListview.setAdapter(chatLogAdapter);
                            } else {
                                chatLogAdapter.addAll(list);
                            }
                            showPage(chatLogAdapter, response.getCOUNT());
                        } else {
                            showToast(R.string.toast_empty_data);
                        }
                    } else {
                        BrowserLogResponse response = gson.fromJson(responseString, BrowserLogResponse.class);
                        if (response.getFLAG() == 1) {
                            List<BrowserLogEntity> list = response.getLIST() == null ? new ArrayList<BrowserLogEntity>() : response.getLIST();
                            if (pageIndex == 0) {
                                browserLogAdapter = new BrowserLogAdapter(context, list);
                                mListview.setAdapter(browserLogAdapter);
                            } else {
                                browserLogAdapter.addAll(list);
                            }
                            showPage(browserLogAdapter, response.getCOUNT());
                        } else {
                            showToast(R.string.toast_empty_data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pageComplete();
            }
        });
    }

    // 刷新列表；已显示 COUNT 条时关闭加载更多
    private void showPage(BaseAdapter adapter, int count) {
        adapter.notifyDataSetChanged();
        mListview.setCanLoadMore(adapter.getCount() < count);
        if (adapter.getCount() == 0) {
            showToast("暂无数据");
        }
    }

    private void pageComplete() {
        if (pageIndex == 0) {
            mListview.refreshComplete(new Date());
        } else {
            mListview.loadMoreComplete();
        }
    }

    /**
     * 聊天详情：按该行的 S_QQKEY 和 LOCALID 取对话，在对话框中列出
     */
    private void getChatListDetail(String S_QQKEY, String LOCALID) {
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("DAYS", 0);
            json.put("PAGEINDEX", 0);
            json.put("PAGESIZE", pageSize);
            json.put("S_QQKEY", S_QQKEY);
            json.put("LOCALID", LOCALID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.METHOD_CHATLISTDETAIL, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                showToast("服务器连接失败，请检查网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hiddenLoadingView();
                try {
                    ChatListDetailResponse response = new Gson().fromJson(responseString, ChatListDetailResponse.class);
                    if (response.getFLAG() == 1 && response.getLIST() != null && response.getLIST().size() > 0) {
                        View view = LayoutInflater.from(context).inflate(R.layout.dialog_chat_list_detail, null);
                        ListView listView = view.findViewById(R.id.dialog_chat_list_detail_listview);
                        listView.setAdapter(new ChatListDetailAdapter(context, response.getLIST()));
                        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                                .setTitle("聊天详情")
                                .setView(view)
                                .setPositiveButton("关闭", null)
                                .show();
                    } else {
                        showToast("暂无数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    PullToRefreshListView.PullToRefreshListener pullToRefreshListener = new PullToRefreshListView.PullToRefreshListener() {
        @Override
        public void onRefresh() {
            pageIndex = 0;
            getList();
        }

        @Override
        public void onLoadMore() {
            pageIndex += 1;
            getList();
        }
    };
}
