/*
 * Shows device rows through SimpleBaseAdapter, which hands each row's holder to reuseItemView to
 * be filled. Each row shows the device name, its group text on a coloured badge, and the MAC and
 * IP addresses with fixed prefixes.
 */
package com.mitalio.acty.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.model.DeviceListEntity;

import gavin.widget.SimpleBaseAdapter;

import java.util.List;

public class DevicegroupActyListAdapter extends SimpleBaseAdapter<DeviceListEntity> {

	public DevicegroupActyListAdapter(Context context, List<DeviceListEntity> data,
			int resId) {
		super(context, data, resId);
	}
	
	@Override
	public void reuseItemView(int position, View convertView, ViewHolder holder) { 
		TextView name = holder.getView(R.id.equipmentgroup_list_item_name);
        TextView groupid = holder.getView(R.id.equipmentgroup_list_item_groupid);
        TextView mac = holder.getView(R.id.equipmentgroup_list_item_mac);
        TextView ip = holder.getView(R.id.equipmentgroup_list_item_ip);
        ImageView imageView_bottom = holder.getView(R.id.imageView_bottom);
        name.setText(getItem(position).getName());
        groupid.setText(getItem(position).getGroupid());
        // The badge is chosen by matching the group text itself, not an id. The four fixed labels
        // map to fenzu1 through fenzu4. Any other text, such as a custom group name, gets fenzu5,
        // which is also the badge the log adapters give named groups.
        if(getItem(position).getGroupid().equals("默认分组")){
        	groupid.setBackgroundResource(R.mipmap.fenzu1);
        }else if(getItem(position).getGroupid().equals("黑名单")){
        	groupid.setBackgroundResource(R.mipmap.fenzu2);
        }else if(getItem(position).getGroupid().equals("临时组")){
        	groupid.setBackgroundResource(R.mipmap.fenzu3);
        }else if(getItem(position).getGroupid().equals("未授权")){
        	groupid.setBackgroundResource(R.mipmap.fenzu4);
        }else{
        	groupid.setBackgroundResource(R.mipmap.fenzu5);
        }
        
        // Example: MAC "aa" shows as "Mac: aa". String concatenation turns a null value into
        // "null".
        mac.setText("Mac: "+ getItem(position).getMac());
		ip.setText("IP: "	+ getItem(position).getIp());
	}
}
