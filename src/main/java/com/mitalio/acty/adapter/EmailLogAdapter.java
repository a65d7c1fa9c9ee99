/*
 * Lists email log records in a ListView, using the shared chat log row layout. getView inflates a
 * row only when none is recycled and caches its views in a ViewHolder tag. It then shows the mail
 * title, a group badge, the user name, and the time formatted by DesktopLogActivity.TimeDate with
 * mode 5. The badge follows the same GROUPNAME-then-GROUPID rules as the chat and browser log
 * adapters.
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
import com.mitalio.acty.model.EmailLogEntity;

import java.util.ArrayList;
import java.util.List;

public class EmailLogAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<EmailLogEntity> listData;
	private Context mContext;
	private List<String> groupname_list = new ArrayList<>();
	private int[] BackgroundResource = {R.mipmap.fenzu1,
			R.mipmap.fenzu2,R.mipmap.fenzu3,
			R.mipmap.fenzu4};
	
	public EmailLogAdapter(Context context,
			List<EmailLogEntity> listData) {
		this.mContext = context;
		// The list is kept by reference, so addAll and the caller share it.
		this.listData = listData;
		this.inflater = LayoutInflater.from(mContext);	
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public Object getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is built only when ListView gives no recycled view. Recycled rows bring their
		// holder back through the tag.
		if (reuseView == null) {
			viewHolder = new ViewHolder();
			// This adapter fills four of the row's views. The content line is not looked up, so it
			// keeps whatever text the layout defines.
			reuseView = this.inflater.inflate(R.layout.activity_chatlog_item, null);
			viewHolder.activity_chatlog_textview = reuseView.findViewById(R.id.activity_chatlog_textview);
			viewHolder.activity_chatlog_Grouping_text = reuseView.findViewById(R.id.activity_chatlog_Grouping_text);
			viewHolder.activity_chatlog_u_name_text = reuseView.findViewById(R.id.activity_chatlog_u_name_text);
			viewHolder.activity_chatlog_time_text = reuseView.findViewById(R.id.activity_chatlog_time_text);
			reuseView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) reuseView.getTag();
		}
		
		viewHolder.activity_chatlog_textview.setText(listData.get(position).getTITLENAME());
		// The group name is set first. If the name is missing and the id matches none of the four
		// known ids, the raw id is shown instead on the fenzu1 background.
		viewHolder.activity_chatlog_Grouping_text.setText(listData.get(position).getGROUPNAME());
		// A name counts as missing when it is null or the literal "null". Example: a null
		// GROUPNAME with GROUPID "-1" shows "临时组" on fenzu3.
		if ("null".equals(listData.get(position).getGROUPNAME())
				|| listData.get(position).getGROUPNAME() == null) {
			// If both name and id are missing, the badge reads "未知" on fenzu1.
			if ("null".equals(listData.get(position).getGROUPID())
					|| listData.get(position).getGROUPID() == null) {
				viewHolder.activity_chatlog_Grouping_text.setText("未知");
				viewHolder.activity_chatlog_Grouping_text
						.setBackgroundResource(R.mipmap.fenzu1);
			} else {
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
					// Example: GROUPID "12" renders as "分组：12".
					viewHolder.activity_chatlog_Grouping_text.setText("分组："+listData.get(position).getGROUPID());
					viewHolder.activity_chatlog_Grouping_text
							.setBackgroundResource(R.mipmap.fenzu1);
				}
			}
		} else {
			// A real group name is shown as-is on fenzu5, the badge used for named groups in the
			// other log adapters too.
			viewHolder.activity_chatlog_Grouping_text.setText(listData.get(position)
					.getGROUPNAME());
			viewHolder.activity_chatlog_Grouping_text
					.setBackgroundResource(R.mipmap.fenzu5);
		}
		// The name view is made visible on every bind, so the name shows even if the layout or an
		// earlier bind hid it.
		viewHolder.activity_chatlog_u_name_text.setVisibility(View.VISIBLE);
		viewHolder.activity_chatlog_u_name_text.setText(listData.get(position).getNET_ENDING_NAME());
		// Mode 5 of DesktopLogActivity.TimeDate matches the time format of the chat and browser
		// log rows.
		viewHolder.activity_chatlog_time_text.setText(DesktopLogActivity.TimeDate(listData.get(position).getTIME(), 5));
		return reuseView;
	}
	
	/**
	 * Caches one inflated row's views for reuse when ListView recycles the row.
	 */
	class ViewHolder {
		TextView activity_chatlog_textview;
		TextView activity_chatlog_content;
		TextView activity_chatlog_Grouping_text;
		TextView activity_chatlog_u_name_text;
		TextView activity_chatlog_time_text;
	}
	
	/**
	 * Appends to the shared list without notifying observers. Call notifyDataSetChanged so the
	 * ListView refreshes.
	 */
	public void addAll(List<EmailLogEntity> elem) {
		this.listData.addAll(elem);
	}
}
