/*
 * Sets up the shared HTTP client with the service root address when the application starts.
 */
package com.mitalio.acty;

import gavin.app.BaseApplication;
import gavin.net.HttpClient;

public class App extends BaseApplication {
	@Override
	public void onCreate() {
		super.onCreate();
		HttpClient.init(this, Constant.WEB_URL);
	}

}
