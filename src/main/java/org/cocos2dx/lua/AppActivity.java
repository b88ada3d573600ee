/*
 * On create, copies login_url from resources into a static field and registers this activity with
 * AppInterface for the Lua bridge.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's start, the Activity Android launches.
 */
public class AppActivity extends Activity {

	// Where HandleReport posts role reports.
	public static String login_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		login_url = getString(R.string.login_url);
		// AppInterface.call needs this instance; without it, every call fails.
		new AppInterface(this);
	}
}
