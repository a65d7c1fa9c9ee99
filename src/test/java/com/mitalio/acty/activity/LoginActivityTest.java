package com.mitalio.acty.activity;

import android.content.Intent;
import android.widget.EditText;

import com.mitalio.acty.AppTestBase;
import com.mitalio.acty.Dictionary;
import com.mitalio.acty.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void logsInAndOpensTheMainScreen() throws Exception {
        final LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.activity_login_etxtaccount)).setText(server.phone());
        ((EditText) login.findViewById(R.id.activity_login_etxtpwd)).setText(server.password());
        login.findViewById(R.id.activity_login_llayout_login).performClick();
        waitFor(() -> Dictionary.userLocalid != null);
        assertEquals(server.localId(), Dictionary.userLocalid);
        Intent next = next(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
