/*
 * Shows browser log entries in a ListView, one row per BrowserLogEntity in the list given to the
 * constructor. The row layout is activity_chatlog_item, the same one the chat and email log
 * adapters use. getView fills the title, content, group badge, user name and time for the
 * requested position. The group badge uses GROUPNAME when present, otherwise a fixed label chosen
 * by GROUPID, and "未知" when both are absent.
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
import com.mitalio.acty.model.BrowserLogEntity;

import java.util.List;

public class BrowserLogAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<BrowserLogEntity> listData;
	private Context mContext;
	
	public BrowserLogAdapter(Context context,
			List<BrowserLogEntity> listData) {
		// The list is stored by reference, not copied, so entities that addAll or the caller add
		// to it become rows at the next refresh.
		this.listData = listData;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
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
		// Ids are just row positions, so an entity's id changes whenever entries before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null reuseView means ListView has no recycled row. The layout is then inflated and its
		// five views are looked up once. A recycled row already carries its ViewHolder in the tag,
		// so findViewById is not repeated.
		if(reuseView == null){
			viewHolder = new ViewHolder();
			reuseView = this.inflater.inflate(R.layout.activity_chatlog_item, null);
			viewHolder.activity_chatlog_textview = reuseView.findViewById(R.id.activity_chatlog_textview);
			viewHolder.activity_chatlog_content = reuseView.findViewById(R.id.activity_chatlog_content);
			viewHolder.activity_chatlog_Grouping_text = reuseView.findViewById(R.id.activity_chatlog_Grouping_text);
			viewHolder.activity_chatlog_u_name_text = reuseView.findViewById(R.id.activity_chatlog_u_name_text);
			viewHolder.activity_chatlog_time_text = reuseView.findViewById(R.id.activity_chatlog_time_text);
			reuseView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) reuseView.getTag();
		}
		
		viewHolder.activity_chatlog_textview.setText(this.listData.get(position).getKEYWORD1());
		viewHolder.activity_chatlog_content.setText(this.listData.get(position).getKEYWORD2());
		
		// Visibility is set to VISIBLE on every bind, so the badge shows even if the layout or an
		// earlier bind hid it.
		viewHolder.activity_chatlog_Grouping_text.setVisibility(View.VISIBLE);
		// A group name counts as missing when it is null or the literal text "null", and only then
		// does GROUPID decide the badge. Example: GROUPNAME "null" with GROUPID "0" gives "黑名单" on
		// fenzu2. Any real name is shown as-is on fenzu5.
		if ("null".equals(listData.get(position).getGROUPNAME())
				|| listData.get(position).getGROUPNAME() == null) {
			// GROUPID is tested against null and "null" in the same way. If both fields are
			// missing, the badge reads "未知" on fenzu1.
			if ("null".equals(listData.get(position).getGROUPID())
					|| listData.get(position).getGROUPID() == null) {
				viewHolder.activity_chatlog_Grouping_text.setText("未知");
				viewHolder.activity_chatlog_Grouping_text
						.setBackgroundResource(R.mipmap.fenzu1);
			} else {
				// Only these four group ids get a label. Any other id shows the raw id on the
				// fenzu1 background.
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
					// Example: GROUPID "7" renders as "分组：7".
					viewHolder.activity_chatlog_Grouping_text.setText("分组："+listData.get(position).getGROUPID());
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
		
		viewHolder.activity_chatlog_u_name_text.setVisibility(View.VISIBLE);
		viewHolder.activity_chatlog_u_name_text.setText(this.listData.get(position).getNET_ENDING_NAME());
		// The time goes through DesktopLogActivity.TimeDate with mode 5, the same call the chat
		// and email log adapters make, so all three lists format times alike.
		viewHolder.activity_chatlog_time_text.setText(DesktopLogActivity.TimeDate(this.listData.get(position).getTIME(), 5));
		
		return reuseView;
	}
	
	/**
	 * Caches one inflated row's views. Each field is filled once in getView and reused whenever
	 * ListView recycles that row.
	 */
	class ViewHolder{
		TextView activity_chatlog_textview;
		TextView activity_chatlog_content;
		TextView activity_chatlog_Grouping_text;
		TextView activity_chatlog_u_name_text;
		TextView activity_chatlog_time_text;
	}
	
	/**
	 * Appends to the shared list without notifying observers. The ListView shows the new rows only
	 * after notifyDataSetChanged is called.
	 */
	public void addAll(List<BrowserLogEntity> elem) {
		this.listData.addAll(elem);
	}
	
}
