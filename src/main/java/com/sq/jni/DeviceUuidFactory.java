/*
 * Gives the app one UUID that survives restarts. init reads the UUID from a private preferences
 * file, or derives it, saves it and caches it in the static uuid. getDeviceUuid returns that
 * cached value, which stays null until init has run.
 */
package com.sq.jni;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUuidFactory {
	protected static final String PREFS_FILE = "device_id.xml";
	protected static final String PREFS_DEVICE_ID = "device_id";
	protected static UUID uuid = null;

	/**
	 * Loads the device's UUID kept in the app's preferences, or makes it once: from ANDROID_ID where
	 * the device has one, else at random.
	 */
	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id != null) {
			uuid = UUID.fromString(id);
		} else {
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			// nameUUIDFromBytes gives a name-based (version 3) UUID, so the same ANDROID_ID always
			// gives the same value even after the preferences are cleared. Only the random
			// fallback changes after a clear.
			uuid = androidId != null ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)) : UUID.randomUUID();
			prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
		}
		Log.d("DeviceUuidFactory", uuid.toString());
	}

	public static UUID getDeviceUuid() {
		return uuid;
	}
}
