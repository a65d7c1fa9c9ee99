/*
 * Tests the login screen against the fake server's phone and password. A successful login sets
 * Dictionary.userLocalid and opens MainActivity. After loggedIn, the saved credentials are filled
 * in and used for a login without any click. Blank input is rejected locally, a wrong password is
 * rejected by the server, a lost connection is reported, and the launcher opens this screen.
 */
package com.mitalio.acty.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;

import org.junit.Test;

import host.LaunchApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestBase {

    /**
     * Starts a fresh login screen and fills both fields without submitting.
     */
    private static LoginActivity typed(String phone, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.activity_login_etxtaccount)).setText(phone);
        ((EditText) login.findViewById(R.id.activity_login_etxtpwd)).setText(password);
        return login;
    }

    @Test
    public void logsInAndOpensTheMainScreen() throws Exception {
        // Clearing the id first lets the wait tell when this login has set it.
        Dictionary.userLocalid = null;
        final LoginActivity login = typed(server.phone(), server.password());
        login.findViewById(R.id.activity_login_llayout_login).performClick();
        waitFor(() -> Dictionary.userLocalid != null);
        assertEquals(server.localId(), Dictionary.userLocalid);
        Intent next = next(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void logsInByItselfWithTheSavedPassword() throws Exception {
        loggedIn();
        // The login from loggedIn has already set the id, so it is cleared to prove the screen
        // logs in again by itself.
        Dictionary.userLocalid = null;
        LoginActivity login = start(LoginActivity.class, null);
        assertEquals(server.phone(), ((EditText) login.findViewById(R.id.activity_login_etxtaccount)).getText().toString());
        waitFor(() -> server.localId().equals(Dictionary.userLocalid));
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void rejectsEmptyFieldsAndAWrongPassword() throws Exception {
        // A single-space password is refused with an immediate toast, so no wait is needed.
        LoginActivity login = typed(server.phone(), " ");
        login.findViewById(R.id.activity_login_llayout_login).performClick();
        assertEquals("请正确输入账号或密码！", toast());
        ((EditText) login.findViewById(R.id.activity_login_etxtpwd)).setText(server.password() + "x");
        login.findViewById(R.id.activity_login_llayout_login).performClick();
        waitFor(() -> "登录失败！".equals(toast()));
        // A null next intent means no screen was opened.
        assertNull(next(login));
    }

    @Test
    public void reportsAFailedConnection() throws Exception {
        offline(() -> {
            LoginActivity login = typed(server.phone(), server.password());
            login.findViewById(R.id.activity_login_llayout_login).performClick();
            waitFor(() -> "服务器连接失败，请检查网络！".equals(toast()));
            assertNull(next(login));
        });
    }

    @Test
    public void theLauncherOpensTheLoginScreen() throws Exception {
        Activity activity = LaunchApp.launch();
        assertEquals(LoginActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.activity_login_llayout_login).isShown());
    }
}
