/*
 * Binds per-period device statistics to a RecyclerView, one row per DeviceDetailEntity. Each row
 * shows a period label taken from DAYS, the share of flagged sites as CNT over MCNT in percent,
 * and a rating derived from that share. An optional click listener reports the tapped row's view
 * and position. The two-argument constructor supplies the inflater and list that
 * onCreateViewHolder and getItemCount read.
 */
package com.mitalio.acty.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.model.DeviceDetailEntity;

import java.text.DecimalFormat;
import java.util.List;

public class DevicetailActyRecycleAdapter extends
		RecyclerView.Adapter<DevicetailActyRecycleAdapter.ViewHolder> {
	private LayoutInflater mInflater;
	private List<DeviceDetailEntity> mDatas;
	private double grade = 0.00;
	private Context context;
	
	public DevicetailActyRecycleAdapter(Context context) {
		this.context = context;
	}

	public interface OnItemClickLitener{
		void onItemClick(View view, int position);
	}
	private OnItemClickLitener mOnItemClickLitener;
	
	/**
	 * Set the listener before rows are bound, because onBindViewHolder attaches a click handler
	 * only while a listener is present.
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
		this.mOnItemClickLitener = mOnItemClickLitener;
	}
	  
	@Override
    public int getItemCount() {
        return mDatas.size();
    }
	
	public DevicetailActyRecycleAdapter(Context context, List<DeviceDetailEntity> datats) {
		mInflater = LayoutInflater.from(context);
		mDatas = datats;
	}
	

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int postion) {
		// Inflating against the RecyclerView parent without attaching lets the row take its XML
		// layout params. RecyclerView adds the view itself.
		View view = mInflater.inflate(R.layout.activity_devicedetail_recycle_item,viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		viewHolder.equipment_recycle_time = view.findViewById(R.id.equipment_recycle_time);
        viewHolder.equipment_recycle_isgood = view.findViewById(R.id.equipment_recycle_isgood);
        viewHolder.equipment_recycle_misdeeds = view.findViewById(R.id.equipment_recycle_misdeeds);
        return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		// Only DAYS values 1, 7 and 30 get a label. 1 shows "今天", and 7 or 30 show "前7天" or
		// "前30天".
		if(mDatas.get(position).getDAYS() == 1){
			viewHolder.equipment_recycle_time.setText("今天");
		}else if(mDatas.get(position).getDAYS() == 7){
			viewHolder.equipment_recycle_time.setText("前"+mDatas.get(position).getDAYS()+"天");
		}else if(mDatas.get(position).getDAYS() == 30){
			viewHolder.equipment_recycle_time.setText("前"+mDatas.get(position).getDAYS()+"天");
		}
		
		
		if (mOnItemClickLitener != null) {
			// The handler captures the position at bind time and passes it to the listener along
			// with the row view.
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
				}
			});
		}
		double grade;
		// When MCNT is zero the division is skipped, and the share shows as 0.00%.
		if(mDatas.get(position).getMCNT() != 0){
			// The cast makes this a floating-point division. Example: CNT 3 and MCNT 8 give 0.375
			// × 100 = 37.5, which the 0.00 pattern shows as "违规网站37.50%".
			grade =  ((double)mDatas.get(position).getCNT()/mDatas.get(position).getMCNT())*100;
			DecimalFormat df = new DecimalFormat("0.00");
			viewHolder.equipment_recycle_misdeeds.setText("违规网站"+df.format(grade)+"%");
		}else{
			grade = 0.00;
			viewHolder.equipment_recycle_misdeeds.setText("违规网站0.00%");
		}
		
		// The rating uses the unrounded share. 70 or more gives "差", 40 up to just under 70 gives
		// "良", and anything lower, including the zero-MCNT case, gives "优". Example: 37.5 rates
		// "优", and 69.999 rates "良".
		if (grade >= 70) {
			viewHolder.equipment_recycle_isgood.setText("差");
		} else if (grade < 70 && grade >= 40) {
			viewHolder.equipment_recycle_isgood.setText("良");
		} else {
			viewHolder.equipment_recycle_isgood.setText("优");
		}
	}

	/**
	 * Holds the row's text views, which are looked up once in onCreateViewHolder and reused on
	 * each bind.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
	    TextView equipment_recycle_time;
	    TextView equipment_recycle_isgood;
	    TextView equipment_recycle_misdeeds;
	    LinearLayout devicetail_recyclerview_item;
	    public ViewHolder(View itemView) {
	        super(itemView);
	    }
	}
}
