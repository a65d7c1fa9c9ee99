/*
 * Keeps the signed-in user's account, password and local id in static fields for the running
 * process. It also writes them to a private preferences file so they outlast a restart. Clearing
 * wipes the whole file but resets only the local id in memory.
 */
package com.mitalio.acty;

import android.content.Context;
import android.content.SharedPreferences;

public class Dictionary {

	public static String userAccount;
	public static String userPwd;
	public static String userLocalid;

	public static void setSpreferences_Users(Context mContext,
			String strAccount, String strPwd, String strLocalid) {
		userAccount = strAccount;
		userPwd = strPwd;
		userLocalid = strLocalid;
		SharedPreferences sPreferences_users = mContext.getSharedPreferences(
				"Spreferences_Users", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences_users.edit();
		editor.putString("PHONE", strAccount);
		editor.putString("PSD", strPwd);
		editor.putString("LOCALID", strLocalid);
		// commit() writes synchronously, so the values are stored by the time this method returns.
		editor.commit();
	}

	public static void cleanUserData(Context mContext) {
		userLocalid = "";
		SharedPreferences sPreferences_users = mContext.getSharedPreferences(
				"Spreferences_Users", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences_users.edit();
		editor.clear();
		editor.commit();
	}

}
