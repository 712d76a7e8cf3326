// Stand-in for the AdX ad-tracking service, which can't be had here: it logs the event it is given.
package com.AdX.tag;

import android.content.Context;
import android.util.Log;

public class AdXConnect {
	public static void getAdXConnectEventInstance(Context context, String event, String data, String currency) {
		Log.i("AdXConnect", "event " + event + " data " + data + " currency " + currency);
	}
}
