/*
 * Shows the details of one posting log passed in the launching Intent under "postinglogsinfo":
 * device name, MAC (passed through DesktopLogActivity.MosaicMAC), IP, formatted time, page title,
 * web address and post content. onCreate binds the views, fills them from the parcelable, then
 * wires the listeners, and that order matters because both later steps use the bound views. The
 * page name, address and content each have a short and a full text view. Tapping a field's arrow
 * swaps which of the two is visible and rotates the arrow 180 degrees. is_visibilitys and
 * mLastToDegrees keep that state, indexed 0 for page name, 1 for address and 2 for content.
 * Long-pressing the full address opens a popup whose copy and open buttons are routed back into
 * onClick.
 */
package com.mitalio.acty.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.model.PostingLogsInfo;
import com.mitalio.acty.view.CheckOverSizeTextView;
import com.mitalio.acty.view.UrlPopupWindow;

import gavin.app.BaseActivity;

/**
 * 发表帖子Detail Activity
 */
public class PostingLogsDetailsActivity extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener {

	private ImageView img_back; // back img
	private TextView tv_title; // title name
	private LinearLayout ll_content; // Root layout
	private TextView tv_equipmentname; // device name
	private TextView tv_macaddress; // mac address
	private TextView tv_ipaddress; // ip address
	private TextView tv_releasetime; // release time

	private TextView tv_pagename_short; // webpage name short
	private ImageView img_pagename_more; // webpage name more
	private CheckOverSizeTextView tv_pagename; // webpage name

	private TextView tv_webpageaddress_short; // webpage address short
	private ImageView img_webpageaddress_more; // webpage address more
	private CheckOverSizeTextView tv_webpageaddress; // webpage address

	private TextView tv_postcontent_short; // post content short
	private ImageView img_postcontent_more; // post content more
	private CheckOverSizeTextView tv_postcontent; // post content

	private PostingLogsInfo mInfo; // PostingLogsInfo

	private View pop_view;
	private UrlPopupWindow popupWindow;
	private Context mContext;

	private float mLastToDegrees1 = 0;
	private float mLastToDegrees2 = 0;
	private float mLastToDegrees3 = 0;

	/**
	 * startAnimator reads and writes only this array, which starts with the three values above.
	 * Each slot holds the angle an arrow was last rotated to, either 0 or 180.
	 */
	private float mLastToDegrees[] = { mLastToDegrees1, mLastToDegrees2, mLastToDegrees3 };
	/**
	 * true means the next arrow tap will show the full view and hide the short one, and false
	 * means the reverse.
	 */
	private boolean is_visibilitys[] = { true, true, true };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postinglogsdetails);

		initView();
		setData();
		setListener();
	}

	private void initView() {
		mContext = this;

		img_back = findViewById(R.id.top_left);
		tv_title = findViewById(R.id.top_center);
		ll_content = findViewById(R.id.activity_postinglogs_ll_content);
		tv_equipmentname = findViewById(R.id.activity_postinglogs_tv_equipmentname);
		tv_macaddress = findViewById(R.id.activity_postinglogs_tv_macaddress);
		tv_ipaddress = findViewById(R.id.activity_postinglogs_tv_ipaddress);
		tv_releasetime = findViewById(R.id.activity_postinglogs_tv_releasetime);

		tv_pagename_short = findViewById(R.id.activity_postinglogs_tv_pagename_short);
		img_pagename_more = findViewById(R.id.activity_postinglogs_pagename_img_more);
		tv_pagename = findViewById(R.id.activity_postinglogs_tv_pagename);

		tv_webpageaddress_short = findViewById(R.id.activity_postinglogs_tv_webpageaddress_short);
		img_webpageaddress_more = findViewById(R.id.activity_postinglogs_webpageaddress_img_more);
		tv_webpageaddress = findViewById(R.id.activity_postinglogs_tv_webpageaddress);

		tv_postcontent_short = findViewById(R.id.activity_postinglogs_tv_postcontent_short);
		img_postcontent_more = findViewById(R.id.activity_postinglogs_postcontent_img_more);
		tv_postcontent = findViewById(R.id.activity_postinglogs_tv_postcontent);

		popupWindow = new UrlPopupWindow(this);
	}

	private void setData() {
		tv_title.setText("发表帖子详情");
		// setData dereferences mInfo without a null check, so the launcher must supply this extra.
		mInfo = getIntent().getParcelableExtra("postinglogsinfo");

		tv_equipmentname.setText(mInfo.getNET_ENDING_NAME());
		tv_macaddress.setText(DesktopLogActivity.MosaicMAC(mInfo.getNET_ENDING_MAC()));
		tv_ipaddress.setText(mInfo.getNET_ENDING_IP());
		// getTime expects the TIME string to hold at least 12 characters.
		tv_releasetime.setText(getTime(mInfo.getTIME()));

		tv_webpageaddress_short.setText(mInfo.getKEYWORD1());
		tv_webpageaddress.setText(mInfo.getKEYWORD1());

		// Only the text after the first "<br />内容：" marker is shown. For example, "A<br />内容：B"
		// splits into ["A", "B"] and shows "B". With no marker, or a marker at the very end (split
		// drops trailing empty strings), the length is 1 and the placeholder is used. Text after a
		// second marker is dropped.
		String mContent[] = mInfo.getCONTENT().split("<br />内容：");
		if (mContent.length == 1) {
			tv_postcontent_short.setText("暂无内容");
			tv_postcontent.setText("暂无内容");
		} else {
			tv_postcontent_short.setText(mContent[1]);
			tv_postcontent.setText(mContent[1]);
		}

		// Only the literal text "null" is replaced by the placeholder, and any other value,
		// including an empty string, is shown as is.
		if ("null".equals(mInfo.getPOSTNAME())) {
			tv_pagename_short.setText("暂无主题");
			tv_pagename.setText("暂无主题");
		} else {
			tv_pagename_short.setText(mInfo.getPOSTNAME());
			tv_pagename.setText(mInfo.getPOSTNAME());
		}
	}

	private void setListener() {
		img_back.setOnClickListener(this);
		img_back.setVisibility(View.VISIBLE);
		img_pagename_more.setOnClickListener(this);
		img_webpageaddress_more.setOnClickListener(this);
		img_postcontent_more.setOnClickListener(this);
		// Only the full address view gets the long-press popup; the short view does not.
		tv_webpageaddress.setOnLongClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			finish();
			break;

		case R.id.activity_postinglogs_pagename_img_more:
			if (is_visibilitys[0]) {
				tv_pagename.setVisibility(View.VISIBLE);
				tv_pagename_short.setVisibility(View.GONE);
			} else {
				tv_pagename.setVisibility(View.GONE);
				tv_pagename_short.setVisibility(View.VISIBLE);
			}
			// The flag flips after the visibility swap, so successive taps alternate between
			// expanding and collapsing.
			is_visibilitys[0] = is_visibilitys[0] ? false:true;

			startAnimator(img_pagename_more, 0);
			break;

		case R.id.activity_postinglogs_webpageaddress_img_more:
			if (is_visibilitys[1]) {
				tv_webpageaddress.setVisibility(View.VISIBLE);
				tv_webpageaddress_short.setVisibility(View.GONE);
			} else {
				tv_webpageaddress.setVisibility(View.GONE);
				tv_webpageaddress_short.setVisibility(View.VISIBLE);
			}
			is_visibilitys[1] = is_visibilitys[1] ? false:true;

			startAnimator(img_webpageaddress_more, 1);
			break;

		case R.id.activity_postinglogs_postcontent_img_more:
			if (is_visibilitys[2]) {
				tv_postcontent.setVisibility(View.VISIBLE);
				tv_postcontent_short.setVisibility(View.GONE);
			} else {
				tv_postcontent.setVisibility(View.GONE);
				tv_postcontent_short.setVisibility(View.VISIBLE);
			}
			is_visibilitys[2] = is_visibilitys[2] ? false:true;

			startAnimator(img_postcontent_more, 2);
			break;

		// The two popup button IDs get this activity as their listener in onLongClick, which is
		// why their clicks arrive in this switch.
		case R.id.pop_url_btn_copy:
			showToast("复制");
			ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(mInfo.getKEYWORD1());
			popupWindow.dismiss();
			break;
		case R.id.pop_url_btn_access:
			showToast("访问");
			try {
				// The address is trimmed before parsing. If no app can handle the URI, the
				// exception is caught and printed, and the popup is dismissed either way.
				Uri uri = Uri.parse(mInfo.getKEYWORD1().trim());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			popupWindow.dismiss();
			break;
		}
	}

	/**
	 * Rotates the arrow image by a further 180 degrees around its centre.
	 */
	private void startAnimator(ImageView img, int anim_i) {
		// The rotation runs from the stored angle to 180 degrees beyond it, pivoting on the
		// image's centre.
		RotateAnimation mRotateAnimation = new RotateAnimation(mLastToDegrees[anim_i], mLastToDegrees[anim_i] + 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateAnimation.setDuration(100);
		// fillAfter keeps the arrow at its end angle after the 100 ms run, so the next rotation
		// must start from that stored angle.
		mRotateAnimation.setFillAfter(true);
		img.startAnimation(mRotateAnimation);

		mLastToDegrees[anim_i] = mLastToDegrees[anim_i] + 180;
		// The angle wraps so that it only alternates between 0 and 180: 0 becomes 180, and 180
		// becomes 360, which is reset to 0 and looks the same.
		if (mLastToDegrees[anim_i] == 360f)
			mLastToDegrees[anim_i] = 0;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.activity_postinglogs_tv_webpageaddress:
			pop_view = popupWindow.getPopView();
			pop_view.findViewById(R.id.pop_url_btn_copy).setOnClickListener(this);
			pop_view.findViewById(R.id.pop_url_btn_access).setOnClickListener(this);
			// 显示popupWindow
			popupWindow.showPopupWindow(ll_content);
			break;
		}
		// Returning false reports the long press as not consumed.
		return false;
	}

	private String getTime(String time_str) {
		// A string shaped "yyyyMMddHHmm…" becomes "HH:mm  yyyy.MM.dd": characters 8–11 give the
		// time, then come two spaces, then characters 0–3, 4–5 and 6–7 joined by dots. Anything
		// shorter than 12 characters throws StringIndexOutOfBoundsException.
		return time_str.substring(8, 10) + ":" + time_str.substring(10, 12) + "  " + time_str.substring(0, 4) + "." + time_str.substring(4, 6) + "." + time_str.substring(6, 8);
	}

}
