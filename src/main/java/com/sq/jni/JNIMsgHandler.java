/*
 * Dispatches opcode messages, which carry string arguments, to platform actions: opening the
 * browser, buying a product, opening the store, and GCM registration. It also gives native code a
 * text-width measurement and a lock-screen check. ReceiveMessage and isScreenLocked use
 * s_OpenglActivity, which gemstone.onCreate sets. SendMessageToNative carries messages the other
 * way, into the native library.
 */
package com.sq.jni;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.syvitia.heroes_monsters.PayRunnable;
import com.syvitia.heroes_monsters.gem_webview;
import com.syvitia.heroes_monsters.gemstone;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxBitmap;
import org.cocos2dx.lib.Cocos2dxTypefaces;

public class JNIMsgHandler {
	public static final String TAG = "JNIMsgHandler";
    /**
     * Null until gemstone.onCreate assigns it, and both the GCM cases and isScreenLocked
     * dereference it.
     */
    public static gemstone s_OpenglActivity = null;

	public static final int LOGIN_GOOGLE_DONE = 0x00053743;
	
	public static final int LOGIN_GOOGLE_PLUS_DONE = 0x00053745;
	public static final int LOGIN_GOOGLE_PLUS_ERROR_GOOGLEPLAYSERVICES = 0x00053746;
	public static final int LOGIN_GOOGLE_PLUS_ERROR_USERRECOVERABLEAUTH = 0x00053747;
	
	public static final int BIND_GOOGLE = 0x00053744;
	public static final int BIND_GOOGLE_PLUS = 0x00053748;
	
	public static final int GOOGLE_PLUS_NO_EXISTING_ACCOUNT = 0x00053749;
	
	public static final int SEND_OPEN_URL = 0x00078901;//send open url command
	public static final int BUY_PRODUCT = 0x00078902;//send buy command
	public static final int GO_MARKET = 0x00078903;
	public static final int REG_GCMSERVICE = 0x00080001;
	public static final int UNREG_GCMSERVICE = 0x00080002;
	
	public static final int EXIT_C_PLUS_PLUS_LOOP = 0x00054741;
	public static final int FETCH_GOOLGE_PLUS_ACCOUNTS = 0x00053750;
		
	public static final int PURCHASE_DONE_UPDATE_UI = 0x00054742;
	
	/**
	 * Implemented in native code. gemstone sends EXIT_C_PLUS_PLUS_LOOP through it, with an empty
	 * table, when the user confirms exit.
	 */
	public static native void SendMessageToNative(int opcode, Hashtable<String, String> args);	
	public static void ReceiveMessage(int opcode, Hashtable<String, String> args)
	{
		Log.d(TAG, "in ReceiveMessage");
		// Opcodes without a case here, including the login and bind constants above, reach default
		// and are ignored.
		switch(opcode)
		{
			case SEND_OPEN_URL:
			{
				Log.d(TAG, "in handle b4 open url");
				String strURL = args.get("url");
				
				gem_webview.OpenBrowser(strURL);
				Log.d(TAG, "in handle af open url");
				break;
			}
			case BUY_PRODUCT:
			{
				Log.d(TAG, "b4 BUY_PRODUCT");
				// Expects the keys "id" and "iggid". The iggid value must parse as a decimal int,
				// or parseInt throws before anything is posted.
				String strProductID = args.get("id");
				String strIggID = args.get("iggid");		
				
				
				PayRunnable payRunnable = new PayRunnable(); 
				payRunnable.setProductID(strProductID);
				payRunnable.setIggID(Integer.parseInt(strIggID));
				// The purchase runs on the main thread through the main Looper, while the other
				// cases run directly on the calling thread.
				new Handler(Looper.getMainLooper()).post(payRunnable);
				
				Log.d(TAG, "af BUY_PRODUCT");
				break;
			}
			
			case GO_MARKET:
			{
				gem_webview.goMarket();
				break;
			}
			case REG_GCMSERVICE:
			{
				// Only UnsupportedOperationException is caught, so any other exception from the
				// registration reaches the caller.
				try
				{
					s_OpenglActivity.doGcmRegistration();
					Log.d(TAG, "GcmRegistration");
				}
				catch(UnsupportedOperationException e)
				{
			    	e.printStackTrace();
				}
				break;
			}
			
			case UNREG_GCMSERVICE:
			{
				try
				{
					s_OpenglActivity.doGcmUnRegistration();
					Log.d(TAG, "GcmUnRegistration");
				}
				catch(UnsupportedOperationException e)
				{
			    	e.printStackTrace();
				}
				break;
			}
			
							
			default:
				break;
		}
		
		Log.d(TAG, "out ReceiveMessage");
	}
	public static Paint paint = new Paint();
	
	public static float getFontSize(String fontName, int fontSize, String text)
	{
		// Size and typeface are both set on the shared Paint before each measurement, so no
		// setting from an earlier call affects the result.
		paint.setTextSize(fontSize);
		
		// A name ending in .ttf is loaded as a font file through Cocos2dxTypefaces. Any other
		// name, or a failed load, is treated as a system font family.
		if(fontName.endsWith(".ttf")) {
			try {
				Typeface typeFace = Cocos2dxTypefaces.get(Cocos2dxBitmap.sContext, fontName);
				paint.setTypeface(typeFace);
			} catch (Exception e) {
				Log.e("Cocos2dxBitmap", "error to create ttf type face: " + fontName);
				// The file may not find, use system font.
				paint.setTypeface(Typeface.create(fontName,Typeface.NORMAL));
			}
		} else {
			paint.setTypeface(Typeface.create(fontName,Typeface.NORMAL));
		}
		
		// Returns the advance width of the whole string at fontSize with the chosen typeface.
		return paint.measureText(text, 0, text.length());
	}
	
	public static final boolean isScreenLocked() {
        // Needs s_OpenglActivity set by gemstone.onCreate, since the keyguard service is fetched
        // from it.
        KeyguardManager keyguardManager = (KeyguardManager) s_OpenglActivity.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
