/*
 * Checks three simple user screens: the account screen shows the phone and logs out, the monitor
 * screen shows a server state from intent extras, and the about screen shows the version.
 */
package com.mitalio.acty.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserScreensTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theAccountScreenShowsThePhoneAndLogsOut() throws Exception {
        loggedIn();
        UserAccountActivity account = start(UserAccountActivity.class, null);
        assertEquals(server.phone(), text(account, R.id.account));
        account.findViewById(R.id.fragment_user_control_llayout_pwd).performClick();
        // The password entry passes the phone as the PHONE extra, which locks the phone field on
        // the password screen.
        assertEquals(server.phone(), next(account).getStringExtra("PHONE"));
        // Logging out opens the login screen with FLAG_ACTIVITY_CLEAR_TOP, finishes this screen,
        // and empties the stored password while keeping the phone.
        account.findViewById(R.id.fragment_user_control_llayout_exit).performClick();
        Intent i = next(account);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(account.isFinishing());
        SharedPreferences users = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Spreferences_Users", Context.MODE_PRIVATE);
        assertEquals("", users.getString("PSD", null));
        assertEquals(server.phone(), users.getString("PHONE", null));
    }

    @Test
    public void theMonitorScreenShowsOtherStatesAndMissingData() {
        // SERVERSTATUS 1 and MTYPE 1 select the starting state and simple mode; with no other
        // extras, the serial shows 没有数据 and the terminal count shows 0台.
        UserMonitorActivity monitor = start(UserMonitorActivity.class,
                new Intent().putExtra("SERVERSTATUS", 1).putExtra("MTYPE", 1));
        assertEquals(" 正在启动……", text(monitor, R.id.runningstatus));
        assertEquals("简单模式", text(monitor, R.id.monitormodel));
        assertEquals("注册序列号：没有数据", text(monitor, R.id.REGCODE));
        assertEquals("0台", text(monitor, R.id.terminalnum));
    }

    @Test
    public void theAboutScreenShowsTheVersion() {
        UserAboutActivity about = start(UserAboutActivity.class, null);
        assertEquals("版本号：1.0", text(about, R.id.activity_user_about_version));
    }
}
