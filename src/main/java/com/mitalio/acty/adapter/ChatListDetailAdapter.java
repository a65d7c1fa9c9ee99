/*
 * Shows chat message details in a ListView, one row per ChatListDetailEntity, with the sender, the
 * message text and the send time. getView reuses recycled rows through a ViewHolder kept in the
 * view tag. addAll grows the same list the constructor received.
 */
package com.mitalio.acty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.model.ChatListDetailEntity;

import java.util.List;

public class ChatListDetailAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ChatListDetailEntity> chatListDetailEntityList;
	private Context mContext;
	
	public ChatListDetailAdapter(Context context,
			List<ChatListDetailEntity> chatListDetailEntityList) {
		this.chatListDetailEntityList = chatListDetailEntityList;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return this.chatListDetailEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.chatListDetailEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row is inflated only when ListView supplies no recycled view. The holder stored in
		// the tag lets later binds skip findViewById.
		if(reuseView == null){
			viewHolder = new ViewHolder();
			reuseView = this.inflater.inflate(R.layout.chatlistdetailadapter_item, null);
			viewHolder.textName = reuseView.findViewById(R.id.item_textName);
			viewHolder.textContent = reuseView.findViewById(R.id.item_textContent);
			viewHolder.textTime = reuseView.findViewById(R.id.item_textTime);
			reuseView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) reuseView.getTag();
		}
		// A colon follows the sender, so sender "A" shows as "A:".
		viewHolder.textName.setText(chatListDetailEntityList.get(position).getS_SENDMAN() + ":");
		// Whitespace around the message is trimmed before display, so S_TEXT has to be non-null
		// here.
		viewHolder.textContent.setText(chatListDetailEntityList.get(position).getS_TEXT().trim());
		// The send time is shown exactly as stored. The log adapters instead pass their time
		// through DesktopLogActivity.TimeDate.
		viewHolder.textTime.setText(chatListDetailEntityList.get(position).getS_SENDTIME());
		return reuseView;
	}
	
	class ViewHolder{
		private TextView textName;
		private TextView textContent;
		private TextView textTime;
	}
	
	/**
	 * Adds to the shared list only. The ListView shows the new rows after notifyDataSetChanged.
	 */
	public void addAll(List<ChatListDetailEntity> elem) {
        this.chatListDetailEntityList.addAll(elem);
	}
}
