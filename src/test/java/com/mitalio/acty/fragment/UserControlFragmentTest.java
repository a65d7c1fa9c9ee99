/*
 * Tests the fourth tab (index 3) of the main screen. It checks the account phone and the monitor
 * status shown there, the figures on the screen that the monitor row opens, and the screens
 * started by the other rows. It also checks logging out and the messages shown when the login
 * fails or the server cannot be reached. mineTab starts MainActivity, switches the tab and waits
 * for its views, and opened clicks a row and returns the class the next intent targets.
 */
package com.mitalio.acty.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;
import com.mitalio.acty.activity.LoginActivity;
import com.mitalio.acty.activity.MainActivity;
import com.mitalio.acty.activity.UserAboutActivity;
import com.mitalio.acty.activity.UserAccountActivity;
import com.mitalio.acty.activity.UserMonitorActivity;
import com.mitalio.acty.activity.UserSetActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UserControlFragmentTest extends AppTestBase {

    /**
     * mineTab sets up no login itself, so each caller prepares the saved login state first, with
     * loggedIn or by writing it through Dictionary.
     */
    private static MainActivity mineTab() throws Exception {
        final MainActivity main = start(MainActivity.class, null);
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
        waitFor(() -> main.findViewById(R.id.fragment_user_control_txtmonitor) != null);
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String opened(MainActivity main, int row) {
        main.findViewById(row).performClick();
        return next(main).getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndMonitorStatusAndOpensItsScreens() throws Exception {
        loggedIn();
        final MainActivity main = mineTab();
        assertEquals(server.phone(), text(main, R.id.fragment_user_control_txtaccount));
        // The account is shown right away, but the monitor status comes later, hence the wait.
        waitFor(() -> "正在运行".equals(text(main, R.id.fragment_user_control_txtmonitor)));
        // The row with id fragment_user_control_llayout_pwd starts the monitor screen, which is
        // then started from that intent to check its fields.
        main.findViewById(R.id.fragment_user_control_llayout_pwd).performClick();
        UserMonitorActivity monitor = start(UserMonitorActivity.class, next(main));
        JsonObject info = server.data.getAsJsonObject("account").getAsJsonObject("LOCALINFO");
        assertEquals("正在运行", text(monitor, R.id.runningstatus));
        assertEquals("专业模式", text(monitor, R.id.monitormodel));
        // The terminal count comes from the length of the server's device list, while TERMCOUNT
        // from LOCALINFO feeds a different field.
        assertEquals(server.data.getAsJsonArray("devices").size() + "台", text(monitor, R.id.terminalnum));
        assertEquals(info.get("NAME").getAsString(), text(monitor, R.id.companyinformation));
        assertEquals("设备数量：" + info.get("TERMCOUNT").getAsInt() + "台", text(monitor, R.id.TERMCOUNT));
        assertEquals("注册序列号：" + info.get("REGCODE").getAsString(), text(monitor, R.id.REGCODE));
        assertEquals(UserAccountActivity.class.getName(), opened(main, R.id.fragment_user_control_llayout_account));
        assertEquals(UserSetActivity.class.getName(), opened(main, R.id.fragment_user_control_llayout_set));
        assertEquals(UserAboutActivity.class.getName(), opened(main, R.id.fragment_user_control_llayout_about));
    }

    @Test
    public void logsOutToTheLoginScreenWithoutTheSavedPassword() throws Exception {
        loggedIn();
        MainActivity main = mineTab();
        main.findViewById(R.id.fragment_user_control_llayout_exit).performClick();
        Intent i = next(main);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, i);
        assertEquals(server.phone(), ((EditText) login.findViewById(R.id.activity_login_etxtaccount)).getText().toString());
        // After logout the saved account still fills the account field, but the password field is
        // empty.
        assertEquals("", ((EditText) login.findViewById(R.id.activity_login_etxtpwd)).getText().toString());
        // With no password the login screen must not move on by itself, so after settling it has
        // started no further activity.
        settle();
        assertNull(next(login));
    }

    @Test
    public void reportsAnUnknownMachineAndAFailedConnection() throws Exception {
        // Saves the server's phone and password with "0" as the last argument instead of calling
        // loggedIn; the tab then shows a login-failure toast and leaves the monitor text empty.
        Dictionary.setSpreferences_Users(RuntimeEnvironment.getApplication(), server.phone(), server.password(), "0");
        MainActivity main = mineTab();
        waitFor(() -> "登录失败！".equals(toast()));
        assertEquals("", text(main, R.id.fragment_user_control_txtmonitor));
        loggedIn();
        // With a real login but no connection, the tab must show the connection-failure toast and
        // leave no shown dialog still showing.
        offline(() -> {
            mineTab();
            waitFor(() -> "服务器连接失败，请检查网络！".equals(toast()));
            waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        });
    }
}
