/*
 * Checks that selecting each tab of MainActivity puts the matching fragment into the container and
 * attaches its view there. Tab n maps to fragments[n], and visiting 1, 2, 3 and then 0 checks the
 * first tab after leaving it.
 */
package com.mitalio.acty.activity;

import android.support.v4.app.Fragment;
import android.widget.TabHost;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;
import com.mitalio.acty.fragment.DataStatisticsFragment;
import com.mitalio.acty.fragment.DeviceListFragment;
import com.mitalio.acty.fragment.InternetAccessLogFragment;
import com.mitalio.acty.fragment.UserControlFragment;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

    @Test
    public void eachTabLoadsItsFragment() throws Exception {
        loggedIn();
        final MainActivity main = start(MainActivity.class, null);
        TabHost tabs = main.findViewById(R.id.tabhost);
        Class<?>[] fragments = {DataStatisticsFragment.class, DeviceListFragment.class,
                InternetAccessLogFragment.class, UserControlFragment.class};
        for (int n : new int[]{1, 2, 3, 0}) {
            tabs.setCurrentTab(n);
            waitFor(() -> {
                Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                return shown != null && shown.getClass() == fragments[n] && shown.getView() != null
                        && shown.getView().getParent() == main.findViewById(R.id.fragment_container);
            });
        }
    }
}
