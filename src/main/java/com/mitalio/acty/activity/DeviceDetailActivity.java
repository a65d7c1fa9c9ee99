/*
 * Shows one device's details and gives access to its logs. The device's name, group, MAC, IP and
 * local id arrive as extras on the launching intent. init fills the header text views and builds
 * two lists. The horizontal list is filled from a POST to the summary endpoint, whose rows become
 * DeviceDetailEntity objects. The four-column grid of eight log categories opens a separate log
 * screen for the chosen category, always passing this device's MAC.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.R;
import com.mitalio.acty.adapter.DevicetailActyRecycleAdapter;
import com.mitalio.acty.adapter.RecyclerGridViewAdapter;
import com.mitalio.acty.model.DeviceDetailEntity;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备详情界面
 */
public class DeviceDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Copied from the intent extras in onCreate; mac is reused by the summary request and by every
     * grid-item intent.
     */
    private String name;
    private String groupid;
    private String mac;
    private String ip;
    private Intent i;

    private RecyclerView recycleview;
    private RecyclerView devicetetail_monitor_recycleView;
    private ImageView top_left_image;
    private TextView top_center_text;
    private TextView devicetail_name;

    /**
     * Labels for the grid, parallel to imgdata: index n of each array is the same cell, and the
     * click switch relies on this order.
     */
    public static final String[] data = {"浏览器日志", "发帖记录", "搜索记录", "邮件记录", "聊天记录", "桌面截图", "移动磁盘记录", "流量日志"};
    /**
     * Icons for the grid; this must have the same length and order as data, or cells get the wrong
     * icon or the adapter reads out of range.
     */
    public static final int[] imgdata = {R.mipmap.internet_browser_log,
            R.mipmap.internet_post_log,
            R.mipmap.internet_search_log,
            R.mipmap.internet_mail_log,
            R.mipmap.internet_chat_log,
            R.mipmap.internet_desktop_log,
            R.mipmap.internet_moving_disk_log,
            R.mipmap.internet_traffic_log};

    //recycleview2
    private RecyclerGridViewAdapter recyclerGridViewAdapter;

    private TextView groupidtv;
    private TextView mactv;
    private TextView iptv;
    private String localid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devicedetail);

        // getExtras() returns null when the intent has no extras bundle, so callers must always
        // supply one; a missing key only gives a null string.
        Intent getintent = getIntent();
        name = getintent.getExtras().getString("name");
        groupid = getintent.getExtras().getString("groupid");
        mac = getintent.getExtras().getString("mac");
        ip = getintent.getExtras().getString("ip");
        localid = getintent.getExtras().getString("localid");
        // Runs after every extra is read, because init writes these fields into views and uses mac
        // and localid for the request.
        init();
    }

    private void init() {

        top_left_image = findViewById(R.id.top_left_image);
        top_left_image.setOnClickListener(this);
        top_left_image.setVisibility(View.VISIBLE);

        groupidtv = findViewById(R.id.devicetail_fenzu_text);
        mactv = findViewById(R.id.devicetail_mac);
        iptv = findViewById(R.id.devicetail_ip);
        devicetetail_monitor_recycleView = findViewById(R.id.devicetail_recyclerview);

        recycleview = findViewById(R.id.devicetail_fragment_recyclerview);
        top_center_text = findViewById(R.id.top_center_text);
        top_center_text.setText("设备日志");
        groupidtv.setText(groupid);
        mactv.setText(mac);
        iptv.setText(ip);
        devicetail_name = findViewById(R.id.devicetail_name);
        devicetail_name.setText(name);

        // The list must exist before ComputerWebSum starts, since the response callback clears it
        // and appends to it.
        deviceDetailEntities = new ArrayList<>();

        //recyclerview1 实现横向滚动
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The layout manager is set now, but the adapter is attached only once the summary
        // response has been handled.
        devicetetail_monitor_recycleView.setLayoutManager(linearLayoutManager);

        //计算设备监控上网摘要列表 页面一
        ComputerWebSum(localid, mac);

        //recyclerview2  页面二
        GridLayoutManager mgr = new GridLayoutManager(context, 4);
        // With 4 columns the 8 entries in data fill two rows of four.
        recycleview.setLayoutManager(mgr);
        recyclerGridViewAdapter = new RecyclerGridViewAdapter(context, data, imgdata);
        recycleview.setAdapter(recyclerGridViewAdapter);

        //实现监听
        onRecyclerItemClickListener();

    }

    /**
     * Shared by init and the network callback; the adapter built from it is replaced on each
     * handled response.
     */
    private List<DeviceDetailEntity> deviceDetailEntities;
    private DeviceDetailEntity deviceDetailEntity;
    private DevicetailActyRecycleAdapter devicetetail_monitor_recycle_adapter;

    //主界面计算统计上网摘要
    private void ComputerWebSum(String LOCALID, String MAC) {
        // The loading view is hidden in onSuccess and in onFailure.
        showLoading();

        final JSONObject json = new JSONObject();
        try {
            json.put("LOCALID", LOCALID);
            json.put("MAC", mac);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Constant.getRequestParams wraps the serialized JSON, which has the keys LOCALID and MAC,
        // into the form parameters for the POST.
        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.METHOD_COMPUTERWEBSUM, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                Toast.makeText(context, "服务器连接失败，请检查网络！",
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                hiddenLoadingView();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int flag = jsonObject.getInt("FLAG");
                    // Only FLAG 1 rebuilds the list; any other value keeps the list as it is and
                    // shows the empty-data toast.
                    if (flag == 1) {
                        // Example: {"FLAG":1,"sumList":[{"CNT":5,"MCNT":3,"DAYS":7}]} gives one
                        // entity with DAYS 7, CNT 5 and MCNT 3.0.
                        JSONArray list = jsonObject.getJSONArray("sumList");

                        // Cleared first so the list holds only the rows of this response.
                        deviceDetailEntities.clear();

                        for (int i = 0; i < list.length(); i++) {
                            int CNT = list.getJSONObject(i).getInt("CNT");
                            // MCNT is read with getDouble, so a fractional part such as 2.7 is kept.
                            double MCNT = list.getJSONObject(i).getDouble("MCNT");
                            int DAYS = list.getJSONObject(i).getInt("DAYS");

                            deviceDetailEntity = new DeviceDetailEntity();
                            deviceDetailEntity.setDAYS(DAYS);
                            deviceDetailEntity.setCNT(CNT);
                            deviceDetailEntity.setMCNT(MCNT);
                            deviceDetailEntities.add(deviceDetailEntity);
                        }
                    } else {
                        Toast.makeText(context, R.string.toast_empty_data, Toast.LENGTH_SHORT).show();
                    }

                    // Reached for any FLAG, so a non-1 FLAG still attaches an adapter, over the
                    // unchanged list.
                    devicetetail_monitor_recycle_adapter = new DevicetailActyRecycleAdapter(DeviceDetailActivity.this, deviceDetailEntities);
                    devicetetail_monitor_recycleView.setAdapter(devicetetail_monitor_recycle_adapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, R.string.toast_empty_data, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void onRecyclerItemClickListener() {
        recyclerGridViewAdapter.setOnRecyclerViewItemListener(new RecyclerGridViewAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // Each position indexes the data and imgdata arrays. Positions 0, 3 and 4 share
                // ChatLogActivity and differ only in the type and titlename extras, while the
                // others open their own screens with just the MAC. Any position outside 0 to 7
                // does nothing.
                switch (position) {
                    case 0:
                        // 浏览器日志
                        Intent i = new Intent(context, ChatLogActivity.class);
                        i.putExtra("type", "browserlog");
                        i.putExtra("titlename", "浏览器日志 个人设备");
                        i.putExtra("mac", mac);
                        startActivity(i);
                        break;
                    case 1:
                        // 发帖记录
                        Intent i1 = new Intent(context, PostingLogsActivity.class);
                        i1.putExtra("mac", mac);
                        startActivity(i1);
                        break;
                    case 2:
                        // 搜索记录
                        Intent i2 = new Intent(context, SearchEngineLogsActivity.class);
                        i2.putExtra("mac", mac);
                        startActivity(i2);
                        break;
                    case 3:
                        // 邮件记录
                        Intent i3 = new Intent(context, ChatLogActivity.class);
                        i3.putExtra("titlename", "邮件日志 个人设备");
                        i3.putExtra("type", "maillog");
                        i3.putExtra("mac", mac);
                        startActivity(i3);
                        break;
                    case 4:
                        // 聊天记录
                        Intent i4 = new Intent(context, ChatLogActivity.class);
                        i4.putExtra("titlename", "聊天日志 个人设备");
                        i4.putExtra("type", "chatlog");
                        i4.putExtra("mac", mac);
                        startActivity(i4);
                        break;
                    case 5:
                        //桌面截图
                        Intent i5 = new Intent(context, DesktopAllActivity.class);
                        i5.putExtra("mac", mac);
                        startActivity(i5);
                        break;
                    case 6:
                        // 移动磁盘记录
                        Intent i6 = new Intent(context, RemovableDiskOperationActivity.class);
                        i6.putExtra("mac", mac);
                        startActivity(i6);
                        break;
                    case 7:
                        // 流量日志
                        Intent i7 = new Intent(context, TrafficLogActivity.class);
                        i7.putExtra("mac", mac);
                        startActivity(i7);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
                // A long press only shows the clicked position in a toast and opens nothing.
                Toast.makeText(context, "onLongClick:" + position, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the top-left back image is handled; it closes this screen and returns to the
        // previous one.
        switch (v.getId()) {
            case R.id.top_left_image:
                finish();
                break;
            default:
                break;
        }

    }

}
