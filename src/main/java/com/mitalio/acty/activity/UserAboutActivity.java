package com.mitalio.acty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.widget.DeviceInfoUtil;

import gavin.app.BaseActivity;

/**
 * 关于页面：显示当前版本号
 */
public class UserAboutActivity extends BaseActivity implements View.OnClickListener {

	private ImageView top_left_image;
	private TextView top_center_text;
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_about);

		top_left_image = findViewById(R.id.top_left_image);
		top_center_text = findViewById(R.id.top_center_text);
		versionText = findViewById(R.id.activity_user_about_version);

		top_left_image.setVisibility(View.VISIBLE);
		top_left_image.setOnClickListener(this);
		top_center_text.setText("关于");
		versionText.setText("版本号：" + DeviceInfoUtil.getVersion(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_left_image:
				finish();
				break;
			default:
				break;
		}
	}
}
