/*
 * Opens URLs outside the app through the activity given to init, which must run first. goMarket
 * opens the store page named by the app's own package name.
 */
package com.syvitia.heroes_monsters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class gem_webview {

	private static Activity s_OpenglActivity = null;

	public static void init(Activity activity) {
		s_OpenglActivity = activity;
	}

	public static void OpenBrowser(String url) {
		Log.d("gem_webview", "OpenBrowser " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		s_OpenglActivity.startActivity(intent);
	}

	public static void goMarket() {
		OpenBrowser("market://details?id=" + s_OpenglActivity.getPackageName());
	}
}
