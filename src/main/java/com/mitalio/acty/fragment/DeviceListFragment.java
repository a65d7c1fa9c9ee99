package com.mitalio.acty.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.R;
import com.mitalio.acty.activity.DeviceDetailActivity;
import com.mitalio.acty.activity.DeviceSearchActivity;
import com.mitalio.acty.adapter.DevicegroupActyListAdapter;
import com.mitalio.acty.model.DeviceListEntity;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseFragment;
import gavin.net.HttpClient;
import gavin.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "设备列表"页：本账号的全部设备，下拉刷新重新加载，点击进入设备日志。
 */
public class DeviceListFragment extends BaseFragment implements View.OnClickListener {
    private View v;
    private Context mContext;
    private LinearLayout ll_search;
    private PullToRefreshListView mlistview;
    private String strLOCALID = "";

    private List<DeviceListEntity> device_list = new ArrayList<DeviceListEntity>();
    private DevicegroupActyListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_device_list, null);
        mContext = getActivity();
        SharedPreferences sp = mContext.getSharedPreferences("Spreferences_Users", Context.MODE_PRIVATE);
        strLOCALID = sp.getString("LOCALID", "");

        ((TextView) v.findViewById(R.id.top_center_text)).setText("设备列表");
        ll_search = v.findViewById(R.id.fragment_device_list_ll_search);
        ll_search.setOnClickListener(this);
        mlistview = v.findViewById(R.id.fragment_device_list_listview);
        mlistview.setPullToRefreshListener(new PullToRefreshListView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                ComputerList();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mlistview.setCanRefresh(true);
        mlistview.setCanLoadMore(false);
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceListEntity entity = (DeviceListEntity) parent.getAdapter().getItem(position);
                Intent intent = new Intent(mContext, DeviceDetailActivity.class);
                intent.putExtra("name", entity.getName());
                intent.putExtra("groupid", entity.getGroupid());
                intent.putExtra("mac", entity.getMac());
                intent.putExtra("ip", entity.getIp());
                intent.putExtra("localid", entity.getLocalid());
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showLoading();
        ComputerList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_device_list_ll_search:
                startActivity(new Intent(mContext, DeviceSearchActivity.class));
                break;
        }
    }

    /**
     * 获取设备列表（KEYWORD 为空即全部设备）
     */
    private void ComputerList() {
        JSONObject json = new JSONObject();
        try {
            json.put("LOCALID", strLOCALID);
            json.put("KEYWORD", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.METHOD_COMPUTERLIST, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                mlistview.refreshComplete(new Date());
                showToast("服务器连接失败，请检查网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                hiddenLoadingView();
                mlistview.refreshComplete(new Date());
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getInt("FLAG") == 1) {
                        JSONArray list = jsonObject.getJSONArray("LIST");
                        device_list.clear();
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject item = list.getJSONObject(i);
                            DeviceListEntity entity = new DeviceListEntity();
                            entity.setName(item.getString("S_COMPUTERNAME"));
                            entity.setGroupid(DeviceSearchActivity.groupLabel(item.getString("GROUPID"), item.getString("GROUPNAME")));
                            entity.setMac(item.getString("S_COMPUTERMAC"));
                            entity.setIp(item.getString("S_COMPUTERIP"));
                            entity.setLocalid(item.getString("LOCALID"));
                            device_list.add(entity);
                        }
                        if (device_list.size() == 0) {
                            showToast("暂无数据");
                        }
                    } else {
                        showToast(R.string.toast_empty_data);
                    }
                    adapter = new DevicegroupActyListAdapter(mContext, device_list, R.layout.fragment_device_list_item);
                    mlistview.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
