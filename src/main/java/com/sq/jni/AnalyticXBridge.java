/*
 * Forwards analytics event names to the AdXConnect SDK on the main thread, passing the activity
 * stored by init. init must therefore run before logEvent, or the posted call receives a null
 * activity.
 */
package com.sq.jni;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.AdX.tag.AdXConnect;

public class AnalyticXBridge {
	
	static String s_event;

	private static Activity s_OpenglActivity = null;

	public static void init(Activity activity) {
		s_OpenglActivity = activity;
	}
	
	public static void logEvent(final String strEvent) {
		
		s_event = strEvent; 
		Log.e("adx event=============", strEvent);
		
		final Handler mainHandler = new Handler(Looper.getMainLooper());
        
        mainHandler.post(new Runnable() {
			
			@Override
			public void run() {
				
				AdXConnect.getAdXConnectEventInstance(s_OpenglActivity, strEvent, "", "");	
				Log.e("login", "end");
		}});
	}
}
