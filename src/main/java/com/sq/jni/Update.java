/*
 * Sends the player to an update in one of two ways. update opens a URL in an outside viewer and
 * then ends the process. TurnToUpdata passes the URL to UpdataActivity through a static field.
 * init must run before either method.
 */
package com.sq.jni;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.syvitia.heroes_monsters.UpdataActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

public class Update {
	private static Activity s_OpenglActivity = null;
	public static void init(Activity activity)
	{
		s_OpenglActivity = activity;
	}
	
	public static void  update(String url)
	{
		try {
			Uri uri = Uri.parse(url);
			Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
			downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			s_OpenglActivity.startActivity(downloadIntent);
			// Reached only when startActivity succeeded. Any exception skips termination and is
			// only logged.
			Cocos2dxHelper.terminateProcess();
		} catch (Exception e) {
			Log.e("------update------",e.toString());
		}
	}
	public static void TurnToUpdata(String strurl)
	{
		Log.e("Activity", "begin");
		UpdataActivity.m_strUrl = strurl;
		Intent intent = new Intent(s_OpenglActivity, UpdataActivity.class);
		s_OpenglActivity.startActivity(intent);
		
	}
}
