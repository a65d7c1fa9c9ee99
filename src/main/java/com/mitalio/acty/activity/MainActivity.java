/*
 * Hosts four bottom tabs and swaps the matching fragment into fragment_container whenever the tab
 * changes. initView builds a custom indicator for each tab from the parallel title, imageIndex and
 * tabIds arrays. Each tab's tag is its title, which onTabChanged maps back to an index. onCreate
 * also sets a permissive thread policy and starts an automatic update check, and the back key
 * needs two presses within two seconds to leave.
 */
package com.mitalio.acty.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.mitalio.acty.R;
import com.mitalio.acty.fragment.DataStatisticsFragment;
import com.mitalio.acty.fragment.DeviceListFragment;
import com.mitalio.acty.fragment.InternetAccessLogFragment;
import com.mitalio.acty.fragment.UserControlFragment;
import com.mitalio.acty.view.UpdateManager;

import gavin.app.BaseActivity;

import java.util.Arrays;

public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    View dataStaticsTab;
    View deviceListTab;
    View internetAccessLogTab;
    View userControlTab;

    /**
     * title, imageIndex, tabIds and tabFragments are parallel arrays indexed by tab position 0 to
     * 3; title also serves as each tab's tag.
     */
    String title[] = {"数据统计", "设备列表", "上网日志", "我的"};
    int imageIndex[] = {R.drawable.home_tab_data_statistics_selector,
            R.drawable.home_tab_device_list_selector,
            R.drawable.home_tab_internet_access_log_selector,
            R.drawable.home_tab_user_control_selector};
    /**
     * Holds nulls at construction because the View fields are still unset; initView fills each
     * slot with an inflated indicator.
     */
    View tabs[] = {dataStaticsTab, deviceListTab, internetAccessLogTab, userControlTab};
    int tabIds[] = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
    // fragment 相关
    private Fragment tabFragments[] = new Fragment[]{new DataStatisticsFragment()
            , new DeviceListFragment()
            , new InternetAccessLogFragment()
            , new UserControlFragment()};
    /**
     * Time of the last back press in milliseconds; 0 means none yet.
     */
    private long exitTime = 0; //退出程序判断时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // On API levels above GINGERBREAD, sets a thread policy that permits all operations on
        // this thread, including disk and network access.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        UpdateManager uManager = new UpdateManager(this, "MainActivity");
        // 调用自动检测更新方法
        uManager.autoCheckUpdate();
    }

    private void initView() {
        TabHost tabHost = findViewById(R.id.tabhost);
        // Registered before the tabs are added, so the first addTab, which selects tab 0, also
        // triggers onTabChanged and shows the first fragment.
        tabHost.setOnTabChangedListener(this);
        tabHost.setup();

        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabs.length; i++) {
            // Each indicator is inflated without a parent, and the TabHost attaches it.
            tabs[i] = inflater.inflate(R.layout.home_bottom_tab_content, null);

            ImageView image = tabs[i].findViewById(R.id.tab_image);
            image.setBackgroundResource(imageIndex[i]);

            TextView text = tabs[i].findViewById(R.id.tab_name_text);
            text.setText(title[i]);

            tabHost.addTab(tabHost.newTabSpec(title[i])
                    .setIndicator(tabs[i])
                    .setContent(tabIds[i]));
        }
    }

    /**
     * 捕获返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast. A second press
            // within 2000 ms goes to the home screen and ends the process, and a later press
            // restarts the window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                showToast(" 再按一次退出程序 ! ");
                exitTime = System.currentTimeMillis();
            } else {
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                System.exit(0);
            }

            // Back is consumed in both cases, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTabChanged(String tabId) {
        // The tag is the tab's title; an unknown tag gives -1, and nothing is replaced.
        int index = indexSearch(title, tabId);
        if (index >= 0) {
            replaceFragment(index);
        }
    }

    public int indexSearch(String[] arr, String targetValue) {
        // indexOf compares with equals and returns the first match or -1.
        return Arrays.asList(arr).indexOf(targetValue);
    }

    //更换Fragment
    public void replaceFragment(int indext) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 把fragmentTransaction 替换为新的内容
        fragmentTransaction.replace(R.id.fragment_container, tabFragments[indext]);
        fragmentTransaction.commit();
    }
}
