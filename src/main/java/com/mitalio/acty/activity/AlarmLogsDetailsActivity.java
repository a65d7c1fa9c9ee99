/*
 * Shows one server alarm entry passed from the list screen as a Parcelable extra. It displays the
 * entry's formatted time and content, and its back button closes the screen.
 */
package com.mitalio.acty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.model.AlarmLogsInfo;

import gavin.app.BaseActivity;

//服务器告警记录详情
public class AlarmLogsDetailsActivity extends BaseActivity {

	private AlarmLogsInfo mInfo;

	private ImageView img_back;
	private TextView tv_title;
	private TextView tv_alarmtime;
	private TextView tv_alarmcontent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarmlogsdetails);
		initView();
	}

	private void initView() {
		// The launching intent must carry the entry under this key, because the time and content
		// below are read from it directly.
		mInfo = getIntent().getParcelableExtra("AlarmLogsInfo");
		img_back = findViewById(R.id.activity_alarmlogsdetails_top_left);
		tv_title = findViewById(R.id.activity_alarmlogsdetails_top_center);
		tv_alarmtime = findViewById(R.id.activity_alarmlogsdetails_tv_alarmtime);
		tv_alarmcontent = findViewById(R.id.activity_alarmlogsdetails_tv_alarmcontent);

		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title.setText("告警记录详情");
		tv_alarmtime.setText(getTime(mInfo.getS_TIME()));
		tv_alarmcontent.setText(mInfo.getS_CONTENT());
	}

	/**
	 * Same formatting as the list screen: the first 12 characters, read as yyyyMMddHHmm, are shown
	 * as "HH:mm  yyyy.MM.dd".
	 */
	private String getTime(String time) {
		return time.substring(8, 10) + ":" + time.substring(10, 12)
				+ "  " + time.substring(0, 4) + "." + time.substring(4, 6)
				+ "." + time.substring(6, 8);
	}
}
