/*
 * Tests the SMS-code password reset, reached both from the login screen and from the account
 * screen. The reset is a two-step form that reuses the same two fields and the over_text button:
 * first the phone and code, then the new password and its repeat. Tests read sent codes and the
 * current password from the fake server, which the first test restores afterwards. Stored
 * credentials are read from the Spreferences_Users preferences.
 */
package com.mitalio.acty.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class UserPwdActivityTest extends AppTestBase {

    /**
     * Fills both fields and presses the button. In the first step the fields hold phone and code;
     * after a correct code they hold the new password and its repeat.
     */
    private static void type(UserPwdActivity pwd, String phoneEntry, String codeEntry) {
        ((EditText) pwd.findViewById(R.id.phone_edit_text)).setText(phoneEntry);
        ((EditText) pwd.findViewById(R.id.code_edit_text)).setText(codeEntry);
        pwd.findViewById(R.id.over_text).performClick();
    }

    /**
     * Waits until the send button is disabled, which happens once a code has been requested; only
     * then does server.lastCode hold it.
     */
    private static void sendCode(UserPwdActivity pwd) throws Exception {
        pwd.findViewById(R.id.send_code_layout).performClick();
        waitFor(() -> !pwd.findViewById(R.id.send_code_layout).isEnabled());
    }

    private static String stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Spreferences_Users", Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void resetsThePasswordBySmsCodeFromTheLoginScreen() throws Exception {
        // The reset changes the server's password, so the finally block writes the old one back
        // into the account data.
        String old = server.password();
        try {
            LoginActivity login = start(LoginActivity.class, null);
            login.findViewById(R.id.activity_login_rllayout_findpwd).performClick();
            Intent i = next(login);
            assertEquals(UserPwdActivity.class.getName(), i.getComponent().getClassName());
            UserPwdActivity pwd = start(UserPwdActivity.class, i);
            ((EditText) pwd.findViewById(R.id.phone_edit_text)).setText(server.phone());
            sendCode(pwd);
            type(pwd, server.phone(), server.lastCode(server.phone()));
            // A correct code moves the form to its second step, whose first label reads 新密码.
            assertEquals("新密码", ((TextView) pwd.findViewById(R.id.user_pwd_text_1)).getText().toString());
            type(pwd, "654321", "654321");
            waitFor(() -> "修改成功".equals(toast()));
            assertEquals("654321", server.password());
            // After the reset, the stored password is emptied and the login screen opens.
            assertEquals("", stored("PSD"));
            assertEquals(LoginActivity.class.getName(), next(pwd).getComponent().getClassName());
        } finally {
            server.data.getAsJsonObject("account").addProperty("PSD", old);
        }
    }

    @Test
    public void checksThePhoneNumberBeforeSendingACode() throws Exception {
        // TYPE logtype is set here, the same entry mode the login path uses, where the phone field
        // can be typed into.
        UserPwdActivity pwd = start(UserPwdActivity.class, new Intent().putExtra("TYPE", UserPwdActivity.logtype));
        pwd.findViewById(R.id.send_code_layout).performClick();
        // The checks go in order: an empty field, then a 10-digit number that is rejected locally
        // so no code reaches the server, then an 11-character entry with a letter that is sent and
        // rejected by the server, so its toast arrives asynchronously.
        assertEquals("请输入手机号", toast());
        ((EditText) pwd.findViewById(R.id.phone_edit_text)).setText("1380013800");
        pwd.findViewById(R.id.send_code_layout).performClick();
        assertEquals("输入的手机号不合法", toast());
        assertNull(server.lastCode("1380013800"));
        ((EditText) pwd.findViewById(R.id.phone_edit_text)).setText("1380013800a");
        pwd.findViewById(R.id.send_code_layout).performClick();
        waitFor(() -> "手机号不合法".equals(toast()));
        // After the rejection, the button keeps its label 获取验证码, with no countdown.
        assertEquals("获取验证码", ((TextView) pwd.findViewById(R.id.code_text)).getText().toString());
    }

    @Test
    public void changingThePasswordOfAnUnknownPhoneFails() throws Exception {
        UserPwdActivity pwd = start(UserPwdActivity.class, new Intent().putExtra("TYPE", UserPwdActivity.logtype));
        ((EditText) pwd.findViewById(R.id.phone_edit_text)).setText("13900000000");
        sendCode(pwd);
        // The code for an unregistered number passes the first step; the second step's server
        // change then fails with 修改失败 and no screen is opened.
        type(pwd, "", server.lastCode("13900000000"));
        type(pwd, "654321", "654321");
        waitFor(() -> "修改失败，请重试".equals(toast()));
        assertNull(next(pwd));
    }

    @Test
    public void changesThePasswordFromTheAccountOnlyWithTheRightCodeAndMatchingEntries() throws Exception {
        loggedIn();
        UserAccountActivity account = start(UserAccountActivity.class, null);
        account.findViewById(R.id.fragment_user_control_llayout_pwd).performClick();
        // Opened from the account screen, the phone is filled in and locked.
        UserPwdActivity pwd = start(UserPwdActivity.class, next(account));
        EditText phone = pwd.findViewById(R.id.phone_edit_text);
        assertEquals(server.phone(), phone.getText().toString());
        assertFalse(phone.isEnabled());
        // Each step checks its input before anything is sent: a missing code, a wrong code (the
        // right one with a 0 appended), and then, in the second step, a missing password, a
        // missing repeat, and a mismatch.
        type(pwd, server.phone(), "");
        assertEquals("请输入验证码", toast());
        sendCode(pwd);
        String code = server.lastCode(server.phone());
        type(pwd, server.phone(), code + "0");
        assertEquals("验证码输入错误", toast());
        type(pwd, server.phone(), code);
        assertEquals("完成", ((TextView) pwd.findViewById(R.id.over_text)).getText().toString());
        type(pwd, "", "654321");
        assertEquals("请输入新密码", toast());
        type(pwd, "654321", "");
        assertEquals("请再次输入密码", toast());
        type(pwd, "654321", "654322");
        assertEquals("两次输入不一致", toast());
        // After the pending work has run, the stored password still equals the server's, so none
        // of the rejected attempts changed anything.
        settle();
        assertEquals(server.password(), stored("PSD"));
        assertNull(next(pwd));
    }
}
