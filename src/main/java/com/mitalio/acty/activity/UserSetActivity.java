/*
 * Settings screen that shows the total cache size and the app version. It clears the internal and
 * external cache after a yes/no confirmation and starts an update check through UpdateManager.
 * init looks up the views and registers the activity as click listener on both rows and the back
 * arrow, and onClick dispatches by view id. The static yes/no dialog helper builds its texts from
 * resource ids, so any Context can use it.
 */
package com.mitalio.acty.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.view.UpdateManager;
import com.mitalio.acty.widget.DataCleanManager;
import com.mitalio.acty.widget.DeviceInfoUtil;

import gavin.app.BaseActivity;

/***********************************************************************************************
 * file_name：UserSetActivity.java
 * function 用户设置页面
 */
public class UserSetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Its text also serves as the cache state: onClick compares it with the literal 0KB to decide
	 * whether clearing is offered.
	 */
	private EditText dataclear;  //  清空缓存
	private TextView dataupdate;
	private LinearLayout activity_userset_dataclear;
	private LinearLayout activity_userset_dataupdate;
	private String version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userset);
		init();
	}

	public void init() {
		dataclear = findViewById(R.id.activity_userset_dataclear_num);
		dataupdate = findViewById(R.id.activity_userset_version);

		top_center_text = findViewById(R.id.top_center_text);
		top_left_image = findViewById(R.id.top_left_image);
		activity_userset_dataclear = findViewById(R.id.activity_userset_dataclear);
		activity_userset_dataupdate = findViewById(R.id.activity_userset_dataupdate);

		// If the size lookup throws, size stays null and is passed to setText as it is.
		String size = null;
		try {
			size = DataCleanManager.getTotalCacheSize(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dataclear.setText(size);       // 获得 设置缓存大小

		version = DeviceInfoUtil.getVersion(this);
		dataupdate.setText(version);   // 获得当前版本号

		activity_userset_dataclear.setOnClickListener(UserSetActivity.this);
		activity_userset_dataupdate.setOnClickListener(UserSetActivity.this);
		top_left_image.setOnClickListener(UserSetActivity.this);
		top_left_image.setVisibility(View.VISIBLE);

		top_center_text.setText("设置");

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_userset_dataclear:
				// This is an exact string match, so any other text, including the empty field left
				// by a failed size lookup, opens the confirmation dialog.
				if (!dataclear.getText().toString().equals("0KB")) {
					clearHistory();    // 缓存文件大小不为 0 时 删除缓存
				} else {
					super.showToast("没有缓存要清空");
				}
				break;
			case R.id.activity_userset_dataupdate:     // 检查更新
				// permitAll lifts every StrictMode thread check on the main thread, so the update
				// check started next is not flagged for disk or network work there.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
					StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
					StrictMode.setThreadPolicy(policy);
				}
				UpdateManager uManager = new UpdateManager(this,"UserSetActivity");//实例化检查更新类
				uManager.autoCheckUpdate();//检查更新
				break;
			case R.id.top_left_image:
				finish();
				break;
			default:
				break;
		}


	}


	/*  清空缓存对话框*/
	private void clearHistory() {
		showYesNoDialog(UserSetActivity.this,
				android.R.drawable.ic_dialog_alert,
				R.string.Commons_ClearHistory, R.string.Commons_NoUndoMessage,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						DataCleanManager.cleanInternalCache(UserSetActivity.this);
						DataCleanManager.cleanExternalCache(UserSetActivity.this);
						try {
							// Measures the cache folders again after deletion. The external cache
							// folder counts only when external storage reports MEDIA_MOUNTED.
							long cacheSize = DataCleanManager.getFolderSize(context.getCacheDir());
							if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
								cacheSize += DataCleanManager.getFolderSize(context.getExternalCacheDir());
							}
							showToast("清除成功！");
							// A zero total writes 0KB literally, so the next click matches the
							// check in onClick. Otherwise the formatted total from
							// DataCleanManager is shown.
							if (cacheSize == 0) {
								dataclear.setText("0KB");
							} else {
								dataclear.setText(DataCleanManager.getTotalCacheSize(context));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}


	/* 是/否提示对话框 */
	public static void showYesNoDialog(Context context, int drawable, int title, int message, android.content.DialogInterface.OnClickListener onYes) {
		// Resolves title and message from string resource ids against the given context. The
		// positive button runs onYes, the negative button only dismisses, and setCancelable lets
		// back or an outside tap close the dialog without running either.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(true);
		builder.setIcon(drawable);
		builder.setTitle(context.getResources().getString(title));
		builder.setMessage(context.getResources().getString(message));
		builder.setInverseBackgroundForced(true);
		builder.setPositiveButton(context.getResources().getString(R.string.Commons_Yes), onYes);
		builder.setNegativeButton(context.getResources().getString(R.string.Commons_No), new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	private static final int DOWNLOAD_ERROR = 0;
	private static final int DOWNLOAD_ERROR_NO_SDCARD = 1;
	private static final int DOWNLOAD_ERROR_NO_URL = 2;
	private static final int DOWNLOAD = 3;
	private static final int DOWNLOAD_FINISH = 4;

	private static final int READ_SERVER_VER = 5;

	/* 保存路径 */
	private String mSavePath;

	/*最新APK下载量*/
	private String mNewApkCount;

	/*最新APK下载量*/
	private int miNewApkCount = 0;

	/*已下载APK量*/
	private int miCurApkCount = 0;

	/*更新状态*/
	private int updateversion = 0;


	private Dialog mDownloadDialog;
	private Dialog mCheckDialog;


	private TextView mTextViewCount;

	/*下载进度*/
	private ProgressBar mProgress;
	private ProgressDialog m_pDialog;
	private int progress;
	private Button btnOk;

	private boolean cancelUpdate = false;

	/**
	 * Title bar views, assigned in init. init must run before onClick, because the back arrow gets
	 * its listener there.
	 */
	private TextView top_center_text;
	private ImageView top_left_image;

}
