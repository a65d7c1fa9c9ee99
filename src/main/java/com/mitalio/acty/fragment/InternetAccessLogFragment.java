package com.mitalio.acty.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.activity.ChatLogActivity;
import com.mitalio.acty.activity.DesktopLogActivity;
import com.mitalio.acty.activity.DeviceDetailActivity;
import com.mitalio.acty.activity.PostingLogsActivity;
import com.mitalio.acty.activity.RemovableDiskOperationActivity;
import com.mitalio.acty.activity.SearchEngineLogsActivity;
import com.mitalio.acty.activity.TrafficLogActivity;
import com.mitalio.acty.adapter.RecyclerGridViewAdapter;

import gavin.app.BaseFragment;

/**
 * "上网日志"页：与设备详情相同的八种日志，不带 mac，即所有设备。
 */
public class InternetAccessLogFragment extends BaseFragment {
    private View v;
    private Context mContext;
    private RecyclerView recycleview;
    private RecyclerGridViewAdapter recyclerGridViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_internet_access_log, null);
        mContext = getActivity();
        ((TextView) v.findViewById(R.id.top_center_text)).setText("上网日志");

        recycleview = v.findViewById(R.id.fragment_internet_access_log_recyclerview);
        recycleview.setLayoutManager(new GridLayoutManager(mContext, 4));
        // 与设备日志相同的名称与图标，下标和下面 case 的顺序一致
        recyclerGridViewAdapter = new RecyclerGridViewAdapter(mContext, DeviceDetailActivity.data, DeviceDetailActivity.imgdata);
        recycleview.setAdapter(recyclerGridViewAdapter);
        recyclerGridViewAdapter.setOnRecyclerViewItemListener(new RecyclerGridViewAdapter.OnRecyclerViewItemListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                switch (position) {
                    case 0:
                        startChatLog("browserlog", "浏览器日志 所有设备");
                        break;
                    case 1:
                        startActivity(new Intent(mContext, PostingLogsActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(mContext, SearchEngineLogsActivity.class));
                        break;
                    case 3:
                        startChatLog("maillog", "邮件日志 所有设备");
                        break;
                    case 4:
                        startChatLog("chatlog", "聊天日志 所有设备");
                        break;
                    case 5:
                        startActivity(new Intent(mContext, DesktopLogActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(mContext, RemovableDiskOperationActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(mContext, TrafficLogActivity.class));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
            }
        });
        return v;
    }

    private void startChatLog(String type, String titlename) {
        Intent i = new Intent(mContext, ChatLogActivity.class);
        i.putExtra("type", type);
        i.putExtra("titlename", titlename);
        startActivity(i);
    }
}
