/*
 * Shows the signed-in account's phone number from the "Spreferences_Users" preferences and offers
 * a password change and a log-out. Both actions and the back arrow go through the single onClick.
 */
package com.mitalio.acty.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalio.acty.R;

import gavin.app.BaseActivity;

public class UserAccountActivity extends BaseActivity implements View.OnClickListener{

    private TextView txtTitle, account, qianjin;
    private ImageView imgBack;
    private LinearLayout llayoutPwd, llayoutExit;
    private String strPHONE;
    private SharedPreferences sPreferences_users = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);
        init();
    }

    private void init(){
        sPreferences_users = getSharedPreferences("Spreferences_Users", Context.MODE_PRIVATE);
        // Defaults to an empty string, so with no stored PHONE the account field is blank and an
        // empty PHONE goes to the password screen.
        strPHONE = sPreferences_users.getString("PHONE", "");

        imgBack = findViewById(R.id.top_left_image);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
        txtTitle = findViewById(R.id.top_center_text);
        txtTitle.setText("我的账号");
        llayoutPwd = findViewById(R.id.fragment_user_control_llayout_pwd);
        llayoutPwd.setOnClickListener(this);
        llayoutExit = findViewById(R.id.fragment_user_control_llayout_exit);
        llayoutExit.setOnClickListener(this);
        account = findViewById(R.id.account);
        account.setText(strPHONE);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_user_control_llayout_pwd:
                Intent i = new Intent(this, UserPwdActivity.class);
                i.putExtra("PHONE", strPHONE);
                // This entry point always sets TYPE to UserPwdActivity.accounttype.
                i.putExtra("TYPE", UserPwdActivity.accounttype);
                startActivity(i);

                break;
            case R.id.fragment_user_control_llayout_exit:
                SharedPreferences.Editor editor = sPreferences_users.edit();
                // Log-out blanks only the stored PSD and leaves PHONE in place; commit writes
                // synchronously, so the value is saved before LoginActivity starts.
                editor.putString("PSD", "");
                editor.commit();
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above
                // it are removed rather than a new copy being stacked on top; finish then closes
                // this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                break;
            case R.id.top_left_image:
                finish();
                break;
            default:
                break;
        }

    }
}
