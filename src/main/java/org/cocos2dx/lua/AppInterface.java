/*
 * Routes Lua calls by function name to a static table of handlers, filled once when the class
 * loads. The latest AppInterface built, normally by AppActivity, is the instance passed to every
 * handler.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge the game's Lua calls: {@link #call} hands a function name to its handler.
 */
public class AppInterface {

	private static final Map<String, IHandler> handlers = new HashMap<>();
	private static AppInterface instance;

	static {
		handlers.put("report", new HandleReport());
	}

	public Activity _activity;

	public AppInterface(Activity activity) {
		_activity = activity;
		instance = this;
	}

	public static Activity getActivity() {
		// Only valid after an AppInterface has been constructed; before that, instance is null.
		return instance._activity;
	}

	// Called from Lua with the function name, its argument and the Lua callback.
	public static String call(String fun, String arg, String cb) {
		IHandler handler = handlers.get(fun);
		// An unknown name is logged and returns "", the same result as a failed handler.
		if (handler == null) {
			Log.e("AppInterface", "no handler for " + fun);
			return "";
		}
		try {
			return handler.handle(instance, fun, arg, cb);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
