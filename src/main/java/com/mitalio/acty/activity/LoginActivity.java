/*
 * Signs the user in with a phone number and password. On start it reads the saved PHONE and PSD
 * from Spreferences_Users; if a password is saved it fills both fields and logs in at once,
 * otherwise it only prefills the account. Login posts both values as JSON to the login method. On
 * FLAG 1 it passes the phone, password and returned LOCALID to Dictionary.setSpreferences_Users
 * and opens MainActivity. One ProgressDialog is shown during the request and cleared in both
 * callbacks.
 */
package com.mitalio.acty.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;

import cz.msebera.android.httpclient.Header;

import gavin.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Null whenever no dialog is showing; showLoading and hiddenLoadingView rely on this to keep
     * at most one dialog.
     */
    protected ProgressDialog loadingProgress;

    private SharedPreferences sPreferences_users = null;
    private Context mContext;
    private EditText etxtAccount, etxtPwd;
    private LinearLayout llayoutLogin;
    private RelativeLayout rellayoutFindPwd;

    /**
     * The last entered or stored credentials, defaulting to empty strings.
     */
    private String
            strPHONE = "",
            strPSD = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();

        // sPreferences_users is assigned in init(), so init must run before these reads.
        strPHONE = sPreferences_users.getString("PHONE", "");
        strPSD = sPreferences_users.getString("PSD", "");
        // Automatic login happens only when a non-empty password was stored.
        if (strPSD.length() == 0) {
            etxtAccount.setText(strPHONE);
        } else {
            etxtAccount.setText(strPHONE);
            etxtPwd.setText(strPSD);
            Login(strPHONE, strPSD);
        }
    }

    private void init() {
        mContext = this;
        sPreferences_users = mContext.getSharedPreferences("Spreferences_Users", Context.MODE_PRIVATE);

        etxtAccount = findViewById(R.id.activity_login_etxtaccount);
        etxtPwd = findViewById(R.id.activity_login_etxtpwd);
        llayoutLogin = findViewById(R.id.activity_login_llayout_login);
        llayoutLogin.setOnClickListener(this);
        rellayoutFindPwd = findViewById(R.id.activity_login_rllayout_findpwd);
        rellayoutFindPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_llayout_login:
                // Both values are trimmed, and if either is empty a toast is shown instead of
                // sending a request.
                strPHONE = etxtAccount.getText().toString().trim();
                strPSD = etxtPwd.getText().toString().trim();
                if (strPHONE.length() == 0 || strPSD.length() == 0) {
                    Toast.makeText(this, "请正确输入账号或密码！", Toast.LENGTH_SHORT).show();
                } else {
                    Login(strPHONE, strPSD);
                }
                break;
            case R.id.activity_login_rllayout_findpwd:
                Intent i = new Intent(mContext, UserPwdActivity.class);
                // Opens UserPwdActivity with an empty phone and the logtype mode.
                i.putExtra("PHONE", "");
                i.putExtra("TYPE", UserPwdActivity.logtype);
                startActivity(i);

                break;
            default:
                break;
        }
    }

    private void Login(final String strPhone, final String strPW) {
        showLoading();
        JSONObject json = new JSONObject();
        try {
            json.put("PHONE", strPhone);

            json.put("PSD", strPW);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = Constant.getRequestParams(json.toString());
        HttpClient.post(Constant.METHOD_LOGIN, params,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        hiddenLoadingView();
                        Toast.makeText(LoginActivity.this, "服务器连接失败，请检查网络！",
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        hiddenLoadingView();
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // Any FLAG other than 1, or a reply that can't be parsed or lacks FLAG
                            // or LOCALID, ends with the login-failed toast.
                            if (jsonObject.getInt("FLAG") == 1) {

                                String strLocalid = jsonObject.getString("LOCALID");
                                // The values sent in the request, not the text fields, are handed
                                // on, because the fields may have changed while the request was
                                // running.
                                Dictionary.setSpreferences_Users(mContext, strPhone, strPW, strLocalid);


                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            } else {
                                Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, "登录失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void showLoading() {
        // Repeated calls while a dialog is showing do not create a second one.
        if (loadingProgress == null) {
            loadingProgress = new ProgressDialog(this);
            loadingProgress.setMessage("加载中...");
            loadingProgress.show();
            loadingProgress.setCancelable(true);
            // The back key can cancel the dialog, but touches outside it can't.
            loadingProgress.setCanceledOnTouchOutside(false);
        }
    }

    public void hiddenLoadingView() {
        if (loadingProgress != null) {
            loadingProgress.dismiss();
            // Reset to null so the next showLoading creates a new dialog.
            loadingProgress = null;
        }
    }
}
