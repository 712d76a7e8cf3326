/*
 * Starts account login, account binding and web pages for the native game, and returns device time
 * zone, locale and push data to it as UTF-8 byte arrays. Each login method builds a passport URL
 * and hands it to LoginActivity or urlActivity through their static fields rather than Intent
 * extras. It then starts the activity with startActivityForResult, so results come back to
 * gemstone.onActivityResult. The Google Plus email methods instead set static fields on
 * GooglePlayServerMgr and call fetchToken. Every launch uses s_OpenglActivity, so init must have
 * run first.
 */
package com.sq.jni;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.syvitia.heroes_monsters.GooglePlayServerMgr;
import com.syvitia.heroes_monsters.LoginActivity;
import com.syvitia.heroes_monsters.gemstone;
import com.syvitia.heroes_monsters.urlActivity;

import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.TimeZone;

public class PlatformCenter {

	// u need to call this function first, other wise the s_OpenglActivity is null.
	public static void init(Activity activity) {

		s_OpenglActivity = activity;
	}

	public static void changeGoogle(String accessKey, int gameID)
	{
		// accessKey is appended as given, without URL encoding, so it must already be valid inside
		// a query string.
		String strUrl = "https://passport.gamehost.example/account/bind_account.php?provider=googleplus" + "&access_key=" + accessKey;
		 
		strUrl = strUrl + "&return=http%3A%2F%2Fpassport.gamehost.example%2Faccount%2Freturn%2Fbind_account.php";
		// For gameID 7, the URL ends with "&gameid=7".
		strUrl = strUrl + "&gameid="+ gameID;
		
		// The link is stored before the Intent is sent, so it is already in place when
		// LoginActivity starts.
		LoginActivity.strLink = strUrl;
		
		Log.i("changeGoogle", "gameid=" + gameID);
		
		Intent intent = new Intent(s_OpenglActivity, LoginActivity.class);
		
		s_OpenglActivity.startActivityForResult(intent, REQUEST_CODE);
		
		Log.i("login", "open the facebook change page!!!!");
	}
	
	public static void thirdplatformLogin(String platfomType)
	{
		String strUrl = "http://passport.gamehost.example/account/connect.php?provider=" + platfomType;
		LoginActivity.strLink = strUrl;
		// Unlike the Google methods below, this one does not set Login_action, so it keeps
		// whatever value an earlier call left.
		LoginActivity.curSelectPlatform = platfomType;
		
		Intent intent = new Intent(s_OpenglActivity, LoginActivity.class);
		
		s_OpenglActivity.startActivityForResult(intent, REQUEST_CODE);
		
		Log.i("login", "open the facebookActivity page!!!!");
	}
	
	public static void openUrl(String strUrl)
	{
		urlActivity.strLink = strUrl;
		
		Intent intent = new Intent(s_OpenglActivity, urlActivity.class);
		
		s_OpenglActivity.startActivity(intent);
		
		Log.i("urlActivity", "open the url page!!!!");
	}
	
	public static void loginGoogle(int gameID)
	{
		Log.d("Google plus----------gemstone", "loginGoogle");
		
		String strUrl = "http://passport.gamehost.example/account/connect.php?provider=googleplus&url=http%3A%2F%2Fpassport.gamehost.example%2Faccount%2Flogin%2Freturn.php";
		strUrl = strUrl + "&gameid="+ gameID;
		
		// Login_action 0 marks a plain login. LoginGoogleAndBind sets 1 for the same URL, so this
		// field alone separates the two flows.
		LoginActivity.curSelectPlatform = "GooglePluss";
		LoginActivity.strLink = strUrl;
		LoginActivity.Login_action = 0;//just login
		
		Intent intent = new Intent(s_OpenglActivity, LoginActivity.class);
		
		s_OpenglActivity.startActivityForResult(intent, REQUEST_CODE);
		
		Log.i("login", "open the google plus page!!!!");
	}
	
	public static void loginByGoogle(int gameID)
	{
		Log.d("Google ---------gemstone", "loginByGoogle");
		
		String strUrl = "http://passport.gamehost.example/account/connect.php?provider=google&url=http%3A%2F%2Fpassport.gamehost.example%2Faccount%2Flogin%2Freturn.php";
		strUrl = strUrl + "&gameid="+ gameID;
		
		LoginActivity.curSelectPlatform = "Google";
		LoginActivity.strLink = strUrl;
		LoginActivity.Login_action = 0;//just login
		
		Intent intent = new Intent(s_OpenglActivity, LoginActivity.class);
		
		s_OpenglActivity.startActivityForResult(intent, REQUEST_CODE);
		
		Log.i("login", "open the google plus page!!!!");
	}
	
	public static void LoginGoogleAndBind(int gameID)
	{
		Log.d("Google plus----------gemstone", "LoginGoogleAndBind");
		
		String strUrl = "http://passport.gamehost.example/account/connect.php?provider=googleplus&url=http%3A%2F%2Fpassport.gamehost.example%2Faccount%2Flogin%2Freturn.php";
		
		strUrl = strUrl + "&gameid="+ gameID;
		
		LoginActivity.curSelectPlatform = "GooglePluss";
		LoginActivity.Login_action = 1;
		LoginActivity.strLink = strUrl;
		
		Intent intent = new Intent(s_OpenglActivity, LoginActivity.class);
		
		s_OpenglActivity.startActivityForResult(intent, REQUEST_CODE);
		
		Log.i("login", "open the google plus page!!!!");
		
	}
	
	public static void loginGoolgePlus(String email)
	{
		Log.d("loginGoolgePlus=============", "loginGoolgePlus");
		Log.i("loginGoolgePlus", email);
		GooglePlayServerMgr.mEmail = email;
		
		// mEmail and googlePlusActionType are both set before fetchToken is called. bindGoolgePlus
		// differs only in using 2.
		GooglePlayServerMgr.googlePlusActionType = 1;
		GooglePlayServerMgr.fetchToken();
		Log.i("loginGoolgePlus", "open the loginGoolgePlus page!!!!");
	}
	
	public static void bindGoolgePlus(String email)
	{
		Log.d("bindGoolgePlus=============", "bindGoolgePlus");
		GooglePlayServerMgr.mEmail = email;
		
		GooglePlayServerMgr.googlePlusActionType = 2;
		GooglePlayServerMgr.fetchToken();
		Log.i("loginGoolgePlus", "open the bindGoolgePlus page!!!!");
	}
	
	public static void getGooglePlusAccounts()
	{
		Log.d("getGooglePlusAccounts=============", "bindGoolgePlus");
		GooglePlayServerMgr.getAccountNames();
	}
	
	public static byte[] getTimeZone() 
	{
		String strZone = null;
		TimeZone zone = TimeZone.getDefault();		
		
		// Uses the raw offset, which excludes daylight saving, and integer division truncates
		// toward zero. For +5:30 (19800000 ms) the result is "5"; for -3:30 (-12600000 ms) it is
		// "-3".
		strZone = String.valueOf(zone.getRawOffset()/3600000);
		Log.d("getTimeZone", strZone);
		
		byte[] buffer = null;
		try {
			// Every Java platform must support UTF-8, so this catch does not fire in practice and
			// the encoded string is returned.
			buffer = strZone.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}
		
		return buffer;
	}

	public static byte[] getLanguage() 
	{
		// The ISO language code of the default locale, for example "en".
		String language = Locale.getDefault().getLanguage();
		Log.d("getLanguage", language);
		
		byte[] buffer = null;
		try {
			buffer = language.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}
		return buffer;
	}

	public static byte[] getCountry() 
	{
		// Can be empty when the default locale carries no country.
		String country = Locale.getDefault().getCountry();

		
		Log.d("getCountry", country);
		byte[] buffer = null;
		try {
			buffer = country.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}
		return buffer;
	}
	
	public static byte[] getPushKey() 
	{
		Log.d("m_regId", gemstone.m_regId);
		byte[] buffer = null;
		try {
			// Encodes whatever registration id gemstone.doGcmRegistration last stored in m_regId.
			buffer = gemstone.m_regId.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
		}
		return buffer;
	}
	
	public static byte[] getSession() 
	{
		return null;
	}

	private static Activity s_OpenglActivity = null;
	static final String TAG = "PlatformCenter";
	/**
	 * All startActivityForResult calls here share this value, so the request code alone cannot
	 * tell the login flows apart.
	 */
	static int REQUEST_CODE = 0;
}
