/*
 * Supplies urlActivity with the page to load from the static strLink and reacts to each finished
 * page. Callers set strLink, curSelectPlatform and Login_action before starting it.
 */
package com.syvitia.heroes_monsters;

import android.net.Uri;
import android.util.Log;

import com.sq.jni.JNIMsgHandler;
import com.sq.jni.jni;

import java.util.Hashtable;

/**
 * Shows the passport's login page; when the page goes on to the passport's return page, hands the
 * login key of that page's query to the native side and ends with RESULT_OK.
 */
public class LoginActivity extends urlActivity {

	public static String strLink = "";
	public static String curSelectPlatform = "";
	// 0: just login, 1: login and bind
	public static int Login_action = 0;

	@Override
	protected String getLink() {
		return strLink;
	}

	@Override
	protected void pageFinished(String url) {
		Uri uri = Uri.parse(url);
		String key = uri.getQueryParameter("key");
		// A page whose path lacks /return, or whose query has no key, is ignored and the activity
		// stays open, so the pages before the return page pass through.
		if (uri.getPath() == null || !uri.getPath().contains("/return") || key == null) {
			return;
		}
		Log.d("LoginActivity", "login key from " + curSelectPlatform);
		// For Facebook the page's access_token goes along too, and it is null if absent. For other
		// platforms Login_action picks between a BIND_GOOGLE message carrying the key (1) and a
		// plain Google login (anything else).
		if (gemstone.FACEBOOK_LOGIN.equals(curSelectPlatform)) {
			jni.nativeFacebookLoginkey(key, uri.getQueryParameter("access_token"));
		} else if (Login_action == 1) {
			Hashtable<String, String> args = new Hashtable<String, String>();
			args.put("key", key);
			JNIMsgHandler.SendMessageToNative(JNIMsgHandler.BIND_GOOGLE, args);
		} else {
			jni.nativeGoogleLoginkey(key);
		}
		setResult(RESULT_OK);
		finish();
	}
}
