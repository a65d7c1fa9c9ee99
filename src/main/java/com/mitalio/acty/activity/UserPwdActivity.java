/*
 * Runs a two-step password change: it requests a verification code for an 11-digit phone number
 * and checks the typed code against the one the server returned. Once the code matches, it reuses
 * the same two input fields for the new password and its confirmation. The Intent extra TYPE
 * decides whether the phone field is editable or is filled and locked from the PHONE preference. A
 * 30-second countdown keeps the send-code button disabled after a code is issued. After a
 * successful change, the saved PSD preference is blanked and the login screen is started.
 */
package com.mitalio.acty.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.R;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseActivity;
import gavin.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/***********************************************************************************************
 * file_name：UserPwdActivity.java
 * function 提供修改密码的功能
 * 				通过TYPE的值进行区分，logtype时需要手动输入手机号，否则使用已保存的手机号
 * 				获取验证码的计时器时间为30s
 * 				验证码通过后输入两次新密码，一致时使用手机号提交修改
 */
public class UserPwdActivity extends BaseActivity implements View.OnClickListener {

	/*需要手动输入手机号的页面类型*/
	public static int logtype = 0;
	/**
	 * Any TYPE value other than logtype, including this one, fills the phone field from
	 * preferences and disables it.
	 */
	public static int accounttype = 1;

	/**
	 * Stays false while the screen asks for phone and code. Once the code matches it becomes true,
	 * and overClick then reads the two fields as new password and confirmation.
	 */
	private boolean isModifyPsd = false;

	private TextView txtTitle;
	private ImageView imgBack;

	private EditText codeEdit;
	private EditText phoneEdit;
	private TextView codeText;
	private LinearLayout sendCodeLayout;
	private TextView overText;
	private TextView text1, text2;

	private SharedPreferences sPreferences_users = null;
	/**
	 * codeStr holds the code from the last successful send-code response. overClick rejects empty
	 * input before comparing, so the empty value set by sendCode, or the initial null, never
	 * matches.
	 */
	private String phoneStr, codeStr;
	private int pageType;

	private int isfinish = 0;

	// 倒计时
	private CountDownTimer countDownTimer = new CountDownTimer(30000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			codeText.setText(millisUntilFinished / 1000 + "s后重发");
		}

		@Override
		public void onFinish() {
			codeText.setText("获取验证码");
			// Re-enables the button that sendCode disabled when the code request succeeded.
			sendCodeLayout.setEnabled(true);
		}
	};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pwd);

	    sPreferences_users = getSharedPreferences("Spreferences_Users",
			    Context.MODE_PRIVATE);
	    phoneStr = sPreferences_users.getString("PHONE", "");   // 获得登陆手机号

	    /*获取页面类型*/
	    Intent in = getIntent();
	    // getExtras() must not be null here, or this line throws. A missing TYPE key reads as 0,
	    // which equals logtype and makes the phone field editable.
	    pageType = in.getExtras().getInt("TYPE");
	    init();
    }

	@Override
	protected void onDestroy() {
		countDownTimer.cancel();    // 离开页面时停止倒计时
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		imgBack = findViewById(R.id.top_left_image);
		imgBack.setVisibility(View.VISIBLE);
		imgBack.setOnClickListener(this);
		txtTitle = findViewById(R.id.top_center_text);
		txtTitle.setText("修改密码");

		sendCodeLayout = findViewById(R.id.send_code_layout);
		sendCodeLayout.setOnClickListener(this);
		codeText = findViewById(R.id.code_text);
		phoneEdit = findViewById(R.id.phone_edit_text);
		codeEdit = findViewById(R.id.code_edit_text);
		overText = findViewById(R.id.over_text);
		text1 = findViewById(R.id.user_pwd_text_1);
		text2 = findViewById(R.id.user_pwd_text_2);

		// In logtype mode phoneStr takes whatever text the layout puts in the field. sendCode
		// reads the field again before each request.
		if (pageType == logtype) {
			phoneStr = phoneEdit.getText().toString();
			phoneEdit.setEnabled(true);
		} else {
			phoneEdit.setText(phoneStr);
			phoneEdit.setEnabled(false);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.send_code_layout: // 发送验证码
				sendCode();
				break;
			case R.id.top_left_image:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 发送验证码，获取成功后开启计时器
	 */
	private void sendCode() {
		codeStr = "";
		// Rereads the field so that the request, and the later setModifyPsd call, use the number
		// shown when the code was requested.
		phoneStr = phoneEdit.getText().toString();
		if (TextUtils.isEmpty(phoneStr)) {
			showToast("请输入手机号");
		} else {
			// Only the length is checked, so any 11 characters pass.
			if (phoneStr.length() != 11) {
				showToast("输入的手机号不合法");
				return;
			}
			showLoading();
			JSONObject json = new JSONObject();
			try {
				json.put("PHONE", phoneStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			RequestParams params = Constant.getRequestParams(json.toString());
			HttpClient.post(Constant.PATH_SEND_CODE, params, new TextHttpResponseHandler() {
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,
				                      Throwable throwable) {
					hiddenLoadingView();
					showToast("服务器连接失败，请检查网络！");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString) {
					hiddenLoadingView();
					try {
						JSONObject jsonObject = new JSONObject(responseString);
						// FLAG 1 means a code was issued; any other value shows the server's msg.
						// A missing key throws JSONException, which is only logged, so no toast or
						// timer follows.
						if (jsonObject.getInt("FLAG") == 1) {
							codeStr = jsonObject.getString("code");
							/*验证码获取成功开启计时器*/
							sendCodeLayout.setEnabled(false);
							countDownTimer.start();
						} else {
							String msgStr = jsonObject.getString("msg");
							showToast(msgStr);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 点击完成事件，
	 * 第一次先校验验证码，通过后切换为输入新密码的状态
	 * 之后校验两次输入的新密码是否一致，一致时提交修改
	 */
	public void overClick(View view) {
		String code = codeEdit.getText().toString().trim();
		phoneEdit.setCursorVisible(true);
		phoneEdit.setFocusable(true);
		if (!isModifyPsd) {
			if (TextUtils.isEmpty(code)) {
				showToast("请输入验证码");
			} else if (code.equals(codeStr)) {
				phoneEdit.setCursorVisible(true);
				phoneEdit.setEnabled(true);
				overText.setText("完成");
				sendCodeLayout.setVisibility(View.GONE);   // 隐藏验证码获取
				text1.setText("新密码");
				text2.setText("再确认");
				phoneEdit.setHint("请输入新密码");
				codeEdit.setHint("请再次确认密码");
				// Both fields are cleared so the phone number and the code are not carried over as
				// password text.
				phoneEdit.setText("");
				codeEdit.setText("");
				isModifyPsd = true;    // 修改密码状态
			} else {
				showToast("验证码输入错误");
			}
		} else {    // 验证通过 修改密码
			// In this state phoneEdit holds the new password, and code, read above from codeEdit,
			// holds the confirmation.
			String phone = phoneEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phone)) {
				showToast("请输入新密码");
			} else if (TextUtils.isEmpty(code)) {
				showToast("请再次输入密码");
			} else if (!code.equals(phone)) {
				showToast("两次输入不一致");
			} else {
				// Either value works here, because both were just found equal.
				setModifyPsd(code);
			}
		}
	}

	/**
	 * 设置修改密码
	 */
	private void setModifyPsd(String psd) {
		showLoading();
		JSONObject json = new JSONObject();
		try {
			// phoneStr was last set in sendCode, so the account is the number the code was sent
			// to, not the one now in the field.
			json.put("PHONE", phoneStr);
			json.put("PSD", psd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = Constant.getRequestParams(json.toString());
		HttpClient.post(Constant.PATH_MODIFY_PASSWORD, params, new TextHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
			                      Throwable throwable) {
				hiddenLoadingView();
				showToast("服务器连接失败，请检查网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				hiddenLoadingView();
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					if (jsonObject.getInt("FLAG") == 1) {
						showToast("修改成功");
						SharedPreferences sPreferences_users = context
								.getSharedPreferences("Spreferences_Users",
										Context.MODE_PRIVATE);
						// Only PSD is overwritten with an empty string; PHONE stays as it was.
						sPreferences_users.edit().putString("PSD", "")
								.commit();
						// This activity is not finished here, so it remains below LoginActivity in
						// the back stack.
						startActivity(new Intent(UserPwdActivity.this, LoginActivity.class));
					} else {
						showToast("修改失败，请重试");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("修改失败，请重试");
				}
			}
		});
	}

}
