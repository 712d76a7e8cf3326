// Stand-in for Google Cloud Messaging's client, whose service can't be had here. It keeps the
// registration id in the app's SharedPreferences; with no server, a device is never registered on one.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String TAG = "GCMRegistrar";
	private static final String PROPERTY_REG_ID = "regId";

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	/**
	 * Stores a random id at once, unlike the real client, which asks the GCM service and gets the
	 * id later by broadcast.
	 */
	public static void register(Context context, String... senderIds) {
		String regId = UUID.randomUUID().toString();
		Log.d(TAG, "registered " + regId);
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}

	public static void unregister(Context context) {
		Log.d(TAG, "unregistered");
		getPreferences(context).edit().remove(PROPERTY_REG_ID).commit();
	}

	public static void onDestroy(Context context) {
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
