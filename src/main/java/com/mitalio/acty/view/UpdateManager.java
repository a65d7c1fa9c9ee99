package com.mitalio.acty.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Xml;
import android.widget.Toast;

import com.mitalio.acty.Constant;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查更新：读取 Constant.XML_PATH 的版本描述
 * （<update><version>版本号</version><name>版本名</name><url>apk地址</url></update>），
 * 比已安装的 versionCode 新时提示下载并安装。
 */
public class UpdateManager {

    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_ERROR = 3;

    private Context mContext;
    private String caller;          // 调用者，只有 "UserSetActivity" 提示检查结果
    private int serverVersion;
    private String serverName;
    private String apkUrl;
    private File apkFile;
    private int progress;
    private volatile boolean cancelUpdate = false;
    private ProgressDialog mProgressDialog;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    mProgressDialog.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    mProgressDialog.dismiss();
                    installApk();
                    break;
                case DOWNLOAD_ERROR:
                    mProgressDialog.dismiss();
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    public UpdateManager(Context context, String caller) {
        mContext = context;
        this.caller = caller;
    }

    /** 在调用线程上读取服务器版本（调用者已放宽 StrictMode） */
    public void autoCheckUpdate() {
        boolean read = readServerVersion();
        if (read && serverVersion > getVersionCode()) {
            showNoticeDialog();
        } else if ("UserSetActivity".equals(caller)) {
            Toast.makeText(mContext, read ? "已经是最新版本" : "检查更新失败", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean readServerVersion() {
        HttpURLConnection conn = null;
        boolean found = false;
        try {
            conn = (HttpURLConnection) new URL(Constant.XML_PATH).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            InputStream in = conn.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("version".equals(parser.getName())) {
                    serverVersion = Integer.parseInt(parser.nextText().trim());
                    found = true;
                } else if ("name".equals(parser.getName())) {
                    serverName = parser.nextText().trim();
                } else if ("url".equals(parser.getName())) {
                    apkUrl = parser.nextText().trim();
                }
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return found;
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private void showNoticeDialog() {
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本")
                .setMessage("最新版本：" + serverName + "，是否更新？")
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showDownloadDialog() {
        cancelUpdate = false;
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(true);
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelUpdate = true;  // 下载线程读到后停止
            }
        });
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadApk();
            }
        }).start();
    }

    /** 下载线程：保存到外部存储的 download 文件夹，进度经 Handler 交给主线程 */
    private void downloadApk() {
        try {
            File dir = new File(mContext.getExternalFilesDir(null), "download");
            dir.mkdirs();
            apkFile = new File(dir, apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
            HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
            int length = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apkFile);
            byte[] buf = new byte[4096];
            long count = 0;
            int n;
            while (!cancelUpdate && (n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                count += n;
                if (length > 0) {
                    progress = (int) (count * 100 / length);
                    mHandler.sendEmptyMessage(DOWNLOAD);
                }
            }
            out.close();
            in.close();
            conn.disconnect();
            if (cancelUpdate) {
                apkFile.delete();
            } else {
                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(DOWNLOAD_ERROR);
        }
    }

    private void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
