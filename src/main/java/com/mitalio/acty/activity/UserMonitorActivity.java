/*
 * Shows monitoring-server status that comes entirely through Intent extras: run state, mode,
 * computer and device counts, a name and a registration code. onCreate copies the extras into
 * fields before calling init, which turns the numeric codes into labels and fills the views.
 * Nothing is fetched or updated afterwards.
 */
package com.mitalio.acty.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitalio.acty.R;

import gavin.app.BaseActivity;

public class UserMonitorActivity extends BaseActivity implements View.OnClickListener{

    private TextView txtTitle, runningstatus, monitormodel, terminalnum, companyinformation;
    private TextView TERMCOUNT_tv,REGCODE_tv;
    private int SERVERSTATUS;
    /**
     * Indexed by SERVERSTATUS in init; the last entry also covers every code outside 0 to 2.
     */
    private String[] txtMonitors = {"停止运行", " 正在启动……", "正在重新启动", "正在运行"};
    private String[] monitormodels = {"专业模式", "简单模式"};
    private ImageView imgBack;
    private int MTYPE;
    private int COMPUTERCOUNT;
    private String NAME;
    private int TERMCOUNT;
    private String REGCODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_monitor);

        // getExtras() must be non-null, or these calls throw NullPointerException; a missing int
        // key reads as 0 and a missing string as null.
        SERVERSTATUS = getIntent().getExtras().getInt("SERVERSTATUS");
        MTYPE = getIntent().getExtras().getInt("MTYPE");
        COMPUTERCOUNT = getIntent().getExtras().getInt("COMPUTERCOUNT");
        NAME = getIntent().getExtras().getString("NAME");
        TERMCOUNT = getIntent().getExtras().getInt("TERMCOUNT");
        REGCODE = getIntent().getExtras().getString("REGCODE");
        init();
    }

    public void init() {
        imgBack = findViewById(R.id.top_left_image);
        imgBack.setVisibility(View.VISIBLE);
        imgBack.setOnClickListener(this);
        txtTitle = findViewById(R.id.top_center_text);
        txtTitle.setText("监控状态");
        runningstatus = findViewById(R.id.runningstatus);
        monitormodel = findViewById(R.id.monitormodel);
        terminalnum = findViewById(R.id.terminalnum);
        companyinformation = findViewById(R.id.companyinformation);
        TERMCOUNT_tv = findViewById(R.id.TERMCOUNT);
        REGCODE_tv = findViewById(R.id.REGCODE);
        TERMCOUNT_tv.setText("设备数量："+TERMCOUNT+"台");
        // A null code, including one from a missing extra, shows a placeholder instead of the
        // "null" that string concatenation would produce.
        if (REGCODE == null){
            REGCODE_tv.setText("注册序列号："+"没有数据");
        }else {
            REGCODE_tv.setText("注册序列号："+REGCODE);
        }


        // Example: SERVERSTATUS 1 shows txtMonitors[1], while 5 or -1 falls through to
        // txtMonitors[3].
        if (SERVERSTATUS == 0) {
            runningstatus.setText(txtMonitors[0]);
        } else if (SERVERSTATUS == 1) {
            runningstatus.setText(txtMonitors[1]);
        } else if (SERVERSTATUS == 2) {
            runningstatus.setText(txtMonitors[2]);
        } else {
            runningstatus.setText(txtMonitors[3]);
        }

        // Only 0 selects the first mode label; any other MTYPE selects the second.
        if (MTYPE == 0) {
            monitormodel.setText(monitormodels[0]);
        } else {
            monitormodel.setText(monitormodels[1]);
        }

        terminalnum.setText(COMPUTERCOUNT + "台");
        companyinformation.setText(NAME);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener, so it is the only case
        // handled.
        switch (v.getId()) {
            case R.id.top_left_image :
                finish();
                break;
        }
    }
}
