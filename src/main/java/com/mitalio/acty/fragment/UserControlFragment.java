/*
 * Shows the user's account screen. It reads the saved phone, password and local id from the
 * "Spreferences_Users" preferences, makes five rows respond to taps, and asks the server for this
 * machine's info. onCreateView must run first, because it loads the preference values and view
 * references that onViewCreated and the network callback use. When the reply has a FLAG of 1, it
 * fills the six status fields and sets the monitor text. Those fields are passed as Intent extras
 * when the monitor row is tapped, and the exit row clears the stored password before opening the
 * login screen.
 */
package com.mitalio.acty.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.mitalio.acty.Constant;
import com.mitalio.acty.R;
import com.mitalio.acty.activity.LoginActivity;
import com.mitalio.acty.activity.UserAboutActivity;
import com.mitalio.acty.activity.UserAccountActivity;
import com.mitalio.acty.activity.UserMonitorActivity;
import com.mitalio.acty.activity.UserSetActivity;

import cz.msebera.android.httpclient.Header;

import gavin.app.BaseFragment;
import gavin.net.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class UserControlFragment extends BaseFragment implements View.OnClickListener {
    private View v;
    private Context mContext;
    private LinearLayout llayoutPwd, llayoutAbout, llayoutAccount, llayoutExit,llayoutset;
    private TextView top_center, txtAccount, txtMonitor;
    private SharedPreferences sPreferences_users = null;
    /**
     * Empty strings are the fallback when a key is missing from the preferences, and onCreateView
     * reads all three again each time the view is created.
     */
    private String strPHONE = "", strPSD = "", strLOCALID = "";
    // 从服务器获取的本机信息，传给监控页面
    private int SERVERSTATUS,MTYPE,COMPUTERCOUNT,TERMCOUNT;private String NAME,REGCODE;
    /**
     * Status labels indexed by SERVERSTATUS: 0 stopped, 1 starting, 2 restarting, 3 running.
     */
    private String[] txtMonitors={"停止运行"," 正在启动……","正在重新启动","正在运行"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout_* attributes of the root element are not
        // resolved against container.
        v = inflater.inflate(R.layout.fragment_user_control, null);
        mContext = getActivity();
        // All three values fall back to an empty string when the file or a key is absent, so a
        // fresh install shows a blank account and sends an empty LOCALID.
        sPreferences_users = mContext.getSharedPreferences("Spreferences_Users", mContext.MODE_PRIVATE);
        strPHONE = sPreferences_users.getString("PHONE", "");
        strPSD = sPreferences_users.getString("PSD", "");
        strLOCALID = sPreferences_users.getString("LOCALID", "");
        top_center = v.findViewById(R.id.top_center_text);
        llayoutAccount = v.findViewById(R.id.fragment_user_control_llayout_account);
        llayoutAccount.setOnClickListener(this);
        txtAccount = v.findViewById(R.id.fragment_user_control_txtaccount);
        txtMonitor = v.findViewById(R.id.fragment_user_control_txtmonitor);
        txtAccount.setText(strPHONE);
        llayoutPwd = v.findViewById(R.id.fragment_user_control_llayout_pwd);
        llayoutPwd.setOnClickListener(this);
        llayoutAbout = v.findViewById(R.id.fragment_user_control_llayout_about);
        llayoutAbout.setOnClickListener(this);
        llayoutset = v.findViewById(R.id.fragment_user_control_llayout_set);
        llayoutset.setOnClickListener(this);
        llayoutExit = v.findViewById(R.id.fragment_user_control_llayout_exit);
        llayoutExit.setOnClickListener(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        top_center.setText("我的");
        // This runs after onCreateView, so top_center and txtMonitor are already bound when the
        // reply arrives, and the request is sent again each time the view is recreated.
        GetLocalInfo(strLOCALID);
    }

    @Override
    public void onClick(View view) {
        // Each case matches one of the five rows registered in onCreateView; any other id does
        // nothing.
        switch (view.getId()){
            case R.id.fragment_user_control_llayout_account:
                Intent in = new Intent(mContext, UserAccountActivity.class);
                in.putExtra("PHONE", strPHONE);
                startActivity(in);
                break;
            case R.id.fragment_user_control_llayout_pwd:
                // The pwd row opens the monitor screen with the values cached from the last
                // successful reply. Before a reply arrives, the ints go out as 0 and NAME and
                // REGCODE as null.
                Intent inp = new Intent(mContext, UserMonitorActivity.class);
                inp.putExtra("SERVERSTATUS", SERVERSTATUS);
                inp.putExtra("MTYPE", MTYPE);
                inp.putExtra("COMPUTERCOUNT", COMPUTERCOUNT);
                inp.putExtra("NAME", NAME);
                inp.putExtra("TERMCOUNT", TERMCOUNT);
                inp.putExtra("REGCODE", REGCODE);
                startActivity(inp);
                break;
            case R.id.fragment_user_control_llayout_about:
                startActivity(new Intent(mContext, UserAboutActivity.class));
                break;
            case R.id.fragment_user_control_llayout_exit:
                // Only PSD is blanked, and PHONE and LOCALID stay stored. commit() writes
                // synchronously, so the blank password is saved before LoginActivity starts.
                SharedPreferences.Editor editor = sPreferences_users.edit();
                editor.putString("PSD","");
                editor.commit();
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.fragment_user_control_llayout_set:
                startActivity(new Intent(mContext, UserSetActivity.class));
                break;
        }
    }
    /**
     * 获取本机信息
     */
    private void GetLocalInfo(String strLOCALID) {
        // Both callbacks hide the loading view again, onSuccess even after a parse error, because
        // the call sits after its try/catch.
        showLoading();
        JSONObject json = new JSONObject();
        try {
            // The request body is a JSON object with the single key LOCALID, which is an empty
            // string when nothing was saved.
            json.put("LOCALID", strLOCALID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestParams params = Constant.getRequestParams(json.toString());
        // loopj delivers these callbacks to the looper of the thread that created the handler,
        // here the UI thread, so views are updated directly.
        HttpClient.post(Constant.METHOD_GETLOCALINFO, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                hiddenLoadingView();
                Toast.makeText(context, "服务器连接失败，请检查网络！", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // getInt throws if FLAG is missing or cannot be read as an int; the catch then
                    // logs it, no toast appears and the loading view is still hidden.
                    int flag = jsonObject.getInt("FLAG");
                    if (flag == 1) {
                        // Fields are assigned in this order. If a later key is missing, the
                        // JSONException leaves the earlier fields updated, the later ones with
                        // their previous values, and the monitor text unchanged.
                        JSONObject Localinfo = jsonObject.getJSONObject("LOCALINFO");
                        String id = Localinfo.getString("ID");
                        NAME = Localinfo.getString("NAME");
                        String contact = Localinfo.getString("CONTACT");
                        String phone = Localinfo.getString("PHONE");
                        REGCODE = Localinfo.getString("REGCODE");
                        TERMCOUNT = Localinfo.getInt("TERMCOUNT");
                        SERVERSTATUS = Localinfo.getInt("SERVERSTATUS");
                        COMPUTERCOUNT = Localinfo.getInt("COMPUTERCOUNT");
                        MTYPE = Localinfo.getInt("MTYPE");
                        // For example, 2 shows the restarting label, while -1, 3 or 7 all reach
                        // the last branch and show running.
                        if (SERVERSTATUS==0){
                            txtMonitor.setText(txtMonitors[0]);
                        }else if (SERVERSTATUS==1){
                            txtMonitor.setText(txtMonitors[1]);
                        }else if (SERVERSTATUS==2){
                            txtMonitor.setText(txtMonitors[2]);
                        }else{
                            txtMonitor.setText(txtMonitors[3]);
                        }
                        // MSG is read after the label is set, so a missing MSG throws only after
                        // the UI has already been updated.
                        String msg = jsonObject.getString("MSG");
                    } else {
                        // Any FLAG other than 1 shows a login-failed toast and leaves the fields
                        // and the monitor text as they were.
                        Toast.makeText(context, "登录失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hiddenLoadingView();
            }
        });
    }
}
