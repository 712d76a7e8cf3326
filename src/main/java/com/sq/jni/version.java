/*
 * Builds the app's version string (versionName, a dot, versionCode) and the device model name,
 * each as a String or byte array. init must run first because the version methods read package
 * info through the stored activity; the device-name methods don't use it.
 */
package com.sq.jni;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class version {

	private static Activity s_OpenglActivity = null;

	public static void init(Activity activity) {
		s_OpenglActivity = activity;
	}

	public static byte[] getVersion() {

		PackageManager packageManager = s_OpenglActivity.getPackageManager();
		PackageInfo packageInfo;
		// Stays null if the package lookup or encoding fails, so callers must handle a null
		// result.
		byte[] versionBytes = null;
		try {
			packageInfo = packageManager.getPackageInfo(s_OpenglActivity.getPackageName(), 0);
			int version = packageInfo.versionCode;
			String versionName = packageInfo.versionName;
			// 版本号与版本名合并
			// The result is versionName, a dot, then versionCode; for example "1.2" and 5 give
			// "1.2.5".
			versionName += "." + version;
			// UTF-8编码
			versionBytes = versionName.getBytes("UTF-8");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return versionBytes;
	}

	public static String getVersionStr() {
				
		PackageManager packageManager = s_OpenglActivity.getPackageManager();
		PackageInfo packageInfo;
		// Returned unchanged when the lookup fails.
		String versionStr = "";
		try {

			packageInfo = packageManager.getPackageInfo(s_OpenglActivity.getPackageName(), 0);
			int version = packageInfo.versionCode;
			// Spaces in the combined name become "+" after URL encoding, while "1.2.5" passes
			// through unchanged.
			String versionName = packageInfo.versionName;
			// 版本号与版本名合并
			versionName += "." + version;
			// URL编码
			versionStr = URLEncoder.encode(versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionStr;
	}

	public static byte[] getDeviceName() {
		// URL encoding leaves only ASCII characters, so the default-charset bytes match the String
		// form.
		return URLEncoder.encode(Build.MODEL).getBytes();
	}

	public static String getDeviceNameStr() {
		return URLEncoder.encode(Build.MODEL);
	}
}
