/*
 * Lists chat log records in a ListView, using the same row layout as the browser and email log
 * adapters. Each bind strips HTML from the message text and builds a summary line from the count,
 * chat type and KEYWORD1. It then sets a group badge from GROUPNAME or GROUPID and shows the user
 * name and a formatted time. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.mitalio.acty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.activity.DesktopLogActivity;
import com.mitalio.acty.model.ChatLogEntity;
import com.mitalio.acty.util.DelHTMLTag;

import java.util.ArrayList;
import java.util.List;

public class ChatLogAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ChatLogEntity> listData;
	private List<String> groupname_list = new ArrayList<>();
	private Context mContext;
	private String[] data;
	private int[] BackgroundResource = {R.mipmap.fenzu1,
			R.mipmap.fenzu2,R.mipmap.fenzu3,
			R.mipmap.fenzu4};

	/**
	 * The list is kept by reference, and addAll later appends to this same list.
	 */
	public ChatLogAdapter(Context context, List<ChatLogEntity> listData) {
		this.mContext = context;
		this.listData = listData;
		this.inflater = LayoutInflater.from(mContext);	
	}
	
	/**
	 * Starts from an empty ArrayList, so getCount returns 0 until addAll supplies entities. Rows
	 * are built only from listData.
	 */
	public ChatLogAdapter(Context context, String[] data) {
		this.mContext = context;
		this.data = data;
		this.listData = new ArrayList<>();
		this.inflater = LayoutInflater.from(mContext);	
	}

	@Override
	public int getCount() {
		return this.listData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated and its five views looked up only when no recycled row is given.
		// Otherwise the holder comes back from the tag.
		if (reuseView == null) {
			viewHolder = new ViewHolder();
			reuseView = this.inflater.inflate(R.layout.activity_chatlog_item, null);
			viewHolder.activity_chatlog_textview = reuseView.findViewById(R.id.activity_chatlog_textview);
			viewHolder.activity_chatlog_content = reuseView.findViewById(R.id.activity_chatlog_content);
			viewHolder.activity_chatlog_Grouping_text = reuseView.findViewById(R.id.activity_chatlog_Grouping_text);
			viewHolder.activity_chatlog_u_name_text = reuseView.findViewById(R.id.activity_chatlog_u_name_text);
			viewHolder.activity_chatlog_time_text = reuseView.findViewById(R.id.activity_chatlog_time_text);
			reuseView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) reuseView.getTag();
		}
		
		// The name view is made visible on every bind, so the name shows even if the layout or an
		// earlier bind hid it.
		viewHolder.activity_chatlog_u_name_text.setVisibility(View.VISIBLE);
		// DelHTMLTag removes markup from S_TEXT before display, so tags in stored messages do not
		// appear as raw text.
		viewHolder.activity_chatlog_textview.setText(DelHTMLTag.delHTMLTag(this.listData.get(position).getS_TEXT()));
		// Example: CNT 3, CHATTYPE "T" and KEYWORD1 "k" give "以及3条相关信息 来自Tk". The chat type and
		// keyword are joined with no separator.
		viewHolder.activity_chatlog_content.setText("以及" + this.listData.get(position).getCNT() + "条相关信息 来自" + this.listData.get(position).getCHATTYPE() + this.listData.get(position).getKEYWORD1());
		// This default text with the raw id is kept only when the group name is missing and the id
		// matches none of the four known ids. The background is then fenzu1.
		viewHolder.activity_chatlog_Grouping_text.setText("分组："+this.listData.get(position).getGROUPID());
		// A name counts as missing when it is null or the literal "null". Any real name wins over
		// the id and gets fenzu5.
		if ("null".equals(listData.get(position).getGROUPNAME())
				|| listData.get(position).getGROUPNAME() == null) {
			// If both name and id are missing, the earlier "分组：" text is replaced with "未知".
			if ("null".equals(listData.get(position).getGROUPID())
					|| listData.get(position).getGROUPID() == null) {
				viewHolder.activity_chatlog_Grouping_text.setText("未知");
				viewHolder.activity_chatlog_Grouping_text
						.setBackgroundResource(R.mipmap.fenzu1);
			} else {
				// Fixed mapping from group id to label and badge. ids "2", unknown ids and a
				// missing id share the fenzu1 background.
				if ("2".equals(listData.get(position).getGROUPID())) {
					viewHolder.activity_chatlog_Grouping_text.setText("默认分组");
					viewHolder.activity_chatlog_Grouping_text
							.setBackgroundResource(R.mipmap.fenzu1);
				} else if ("0".equals(listData.get(position).getGROUPID())) {
					viewHolder.activity_chatlog_Grouping_text.setText("黑名单");
					viewHolder.activity_chatlog_Grouping_text
							.setBackgroundResource(R.mipmap.fenzu2);
				} else if ("-1".equals(listData.get(position).getGROUPID())) {
					viewHolder.activity_chatlog_Grouping_text.setText("临时组");
					viewHolder.activity_chatlog_Grouping_text
							.setBackgroundResource(R.mipmap.fenzu3);
				} else if ("-2".equals(listData.get(position).getGROUPID())) {
					viewHolder.activity_chatlog_Grouping_text.setText("未授权");
					viewHolder.activity_chatlog_Grouping_text
							.setBackgroundResource(R.mipmap.fenzu4);
				} else {
					// Example: GROUPID "9" reaches this branch and keeps the "分组：9" text set
					// before the checks.
					viewHolder.activity_chatlog_Grouping_text
							.setBackgroundResource(R.mipmap.fenzu1);
				}
			}
		} else {
			viewHolder.activity_chatlog_Grouping_text.setText(listData.get(position)
					.getGROUPNAME());
			viewHolder.activity_chatlog_Grouping_text
					.setBackgroundResource(R.mipmap.fenzu5);
		}
		
		viewHolder.activity_chatlog_u_name_text.setText(this.listData.get(position).getNET_ENDING_NAME());
		
		// The time is formatted by DesktopLogActivity.TimeDate with mode 5, like the browser and
		// email log rows.
		viewHolder.activity_chatlog_time_text.setText(DesktopLogActivity.TimeDate(this.listData.get(position).getTIME(), 5));
		
		return reuseView;
	}

	/**
	 * Caches the views of one inflated row, so recycled rows are rebound without looking them up
	 * again.
	 */
	class ViewHolder {
		TextView activity_chatlog_textview;
		TextView activity_chatlog_content;
		TextView activity_chatlog_Grouping_text;
		TextView activity_chatlog_u_name_text;
		TextView activity_chatlog_time_text;
	}

	/**
	 * Appends to listData without notifying observers. Call notifyDataSetChanged so the ListView
	 * picks up the new count.
	 */
	public void addAll(List<ChatLogEntity> elem) {
		this.listData.addAll(elem);
	}

}
