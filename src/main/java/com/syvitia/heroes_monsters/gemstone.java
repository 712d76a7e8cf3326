/*
 * The game's main Cocos2d-x activity. Loading the class loads the native library, and onCreate
 * hands this activity to every static bridge before anything can call them. The class also handles
 * the double-press Back exit and routes activity results to billing first. It runs GCM
 * registration when JNIMsgHandler asks, creates a launcher shortcut once, and manages a progress
 * dialog. m_regId, m_payMgr and mDialog are public statics shared with other classes.
 */
package com.syvitia.heroes_monsters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.sq.jni.AnalyticXBridge;
import com.sq.jni.DeviceUuidFactory;
import com.sq.jni.JNIMsgHandler;
import com.sq.jni.PlatformCenter;
import com.sq.jni.Update;
import com.sq.jni.version;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxActivity;

public class gemstone extends Cocos2dxActivity{

    public static final String GOOGLE_LOGIN = "google";
    public static final String GOOGLE_PLUS_LOGIN = "googlePlus";
    public static final String FACEBOOK_LOGIN= "facebook";
    
    /**
     * Stays empty until doGcmRegistration copies the stored registration id into it;
     * PlatformCenter.getPushKey reads it.
     */
    public static String m_regId = "";
    public static ProgressDialog mDialog = null;
    /**
     * GCM Project number
     */
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    
    public static final int SHOW_DILIVER_GOOGS_WAITING = 53710;
    
    
    public static PayMgr m_payMgr = new PayMgr();
    
    public static final String LoginThirdPlatformUrl = "http://passport.gamehost.example/account/connect.php";
    
    
    static {
        // Tell the system to load the library.
        System.loadLibrary("gemstone");
    };
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each bridge receives this activity here. The shown bridges keep it in a static field and
        // dereference it on later calls, so none of them works before onCreate.
        JNIMsgHandler.s_OpenglActivity = this;
        DeviceUuidFactory.init(this);
        gem_webview.init(this);
        PlatformCenter.init(this);
        version.init(this);
        Update.init(this);
        AnalyticXBridge.init(this);
        m_payMgr.initPayHelper(this);
        createShortCut();
        GooglePlayServerMgr.init(this);
    }

	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	
	    	boolean bRet = false;
	    	
	    	
	        if (keyCode == KeyEvent.KEYCODE_BACK
	        		&& event.getAction() == KeyEvent.ACTION_DOWN) {
	        	// Back must be pressed twice within 2000 ms to exit. exitTime starts at 0, so the
	        	// first press always shows the toast. A second press 1500 ms later exits, while
	        	// one 2500 ms later shows the toast again and restarts the window.
	        	if ( (System.currentTimeMillis() - exitTime) > 2000){  
	                Toast.makeText(getApplicationContext(), "Please tap again to exit.",   
	                        Toast.LENGTH_SHORT).show();                                
	                exitTime = System.currentTimeMillis();  
	            }
	        	else
	        	{
	        		// An IllegalArgumentException from GCM or billing teardown is logged, so the
	        		// exit message below is still sent.
	        		try
	        		{
	        			GCMRegistrar.onDestroy(this);
	                		m_payMgr.deinitPayHelper();
	        		}
	        		catch(IllegalArgumentException e)
	        		{
	        			Log.e("onKeyDown", e.toString());
	        		}
	        		
	                Hashtable<String, String> args = new Hashtable<String, String>();
	                // The activity does not finish here; exiting is left to the native side that
	                // receives this opcode.
	                JNIMsgHandler.SendMessageToNative(JNIMsgHandler.EXIT_C_PLUS_PLUS_LOOP, args);
	        	}
	        	
	        	// Back is consumed on every press, so the base class never receives it.
	        	bRet = true;
	            
	        }
	        else
	        {
	        	bRet = super.onKeyDown(keyCode, event);
	        }
	        
	        return bRet;
	    }
	  
	  @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	  {
	          // Billing results go to the pay helper first. super runs only when the helper did
	          // not consume the result, or when billing is absent or unsupported.
	          if (PayMgr.mHelper != null && PayMgr.m_bSupport)
	          {
	          	if (!PayMgr.mHelper.handleActivityResult(requestCode, resultCode, data))
		    	{
		    		super.onActivityResult(requestCode, resultCode, data);
		    	}
	          }
	          else
	          {
	          	Log.d("onActivityResult", "onActivityResult");
	        	  super.onActivityResult(requestCode, resultCode, data);
	          }
	  }
	  
	private long exitTime = 0;
	

	 /**
     * Confirms that a required configuration value is set.
     *
     * @param reference value to check.
     * @param name  name of the field, used to print friendly messages.
     */
    private void checkNotNull(Object reference, String name) {
        // Throws a NullPointerException whose message is the error_config string formatted with
        // the given name.
        if (reference == null) {
            throw new NullPointerException(
                    getString(R.string.error_config, name));
        }
    }
  
    /**
     * this is used to do the gcm registration
     */
    public void doGcmRegistration() 
    {
    	Log.d("gcm", "in doGcmRegistration");
    	 // The device and manifest checks run before the id is read. JNIMsgHandler catches
    	 // UnsupportedOperationException from this method, and any other exception reaches it.
    	 checkNotNull(SENDER_ID, "SENDER_ID");
         // Make sure the device has the proper dependencies.
         GCMRegistrar.checkDevice(this);
         // Make sure the manifest was properly set.
         GCMRegistrar.checkManifest(this);
    
    	// Get GCM registration id
        m_regId = GCMRegistrar.getRegistrationId(getApplicationContext());
        // Check if regid already presents
        Log.e("regid:",m_regId);
        // register starts registration but does not set m_regId in this method. When an id already
        // exists, the server check leads only to a log call.
        if (m_regId.equals("")) 
        {
              // Registration is not present, register now with GCM			
              GCMRegistrar.register(this, SENDER_ID);
        } 
        else 
        {
              // Device is already registered on GCM, check server.
              if (GCMRegistrar.isRegisteredOnServer(this)) 
              {
                    // Skips registration. 				
                    Log.e("GCMRegistrar.isRegisteredOnServer(this)","");	
              } 
        }
        Log.d("gcm", "out doGcmRegistration");
    }
    
    public void doGcmUnRegistration()
    {
    	// m_regId is left unchanged, so getPushKey still returns the old id afterwards.
    	GCMRegistrar.unregister(this);
    }

    public void createShortCut(){
		Log.d("cut", "in createShortCut");
		//create the shortcut only once, on the first launch
		SharedPreferences  preferences = getSharedPreferences("first", 
			    Context.MODE_PRIVATE); 
		// The key "isfrist" in preference file "first" defaults to true. It is written false right
		// after the broadcast and committed synchronously.
		boolean isFirst = preferences.getBoolean("isfrist", true); 
		if (isFirst){
			Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");   
			
			// Setting duplicate to false asks the launcher not to add a second copy of the
			// shortcut.
			shortcutintent.putExtra("duplicate", false); 
			//set shortcut's name
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, this.getString(R.string.shortcut_name));
			Parcelable icon = Intent.ShortcutIconResource.fromContext(getApplicationContext(),  R.drawable.icon);
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);   
			Intent launchIntent  =  new Intent(getApplicationContext(), gemstone.class);
			launchIntent.setAction("android.intent.action.MAIN" );
			launchIntent.addCategory("android.intent.category.LAUNCHER" );
			shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launchIntent);  
			sendBroadcast(shortcutintent);
			SharedPreferences.Editor editor = preferences.edit(); 
			editor.putBoolean("isfrist",false); 
			editor.commit(); 
		}
		else{
			Log.d("cut", "you have created a shortcut already");
		}
		Log.d("cut", "out createShortCut");
	}
    
    public void ShowWaitingDialog()
    {
    	Log.d("dialog", "in ShowWaitingDialog SHOW_DILIVER_GOOGS_WAITING");
	    // Under the managed dialog API, onCreateDialog builds this dialog the first time and the
	    // same instance is reused afterwards, so mDialog keeps pointing to it.
	    showDialog(SHOW_DILIVER_GOOGS_WAITING);
	    Log.d("dialog", "out ShowWaitingDialog SHOW_DILIVER_GOOGS_WAITING");
    }
    public void HiddenWaitingDialog()
    {
    	// Does nothing if the dialog was never created or is already hidden.
    	if(mDialog!=null && mDialog.isShowing())
    	{
    		mDialog.dismiss();
    	}
    }
    
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
	    ProgressDialog progress = null;
	    Log.d("dialog", "in onCreateDialog");
	    
	    switch(id)
	    {
		     case SHOW_DILIVER_GOOGS_WAITING:
		    	 Log.d("dialog", "in onCreateDialog SHOW_DILIVER_GOOGS_WAITING");
		    	 progress = new ProgressDialog(this);
			     progress.setMessage(getString(R.string.billing_waiting));
				 progress.setIndeterminate(true);
				 // Not cancelable, so the Back key does not close it; HiddenWaitingDialog
				 // dismisses it.
				 progress.setCancelable(false);
				 mDialog = progress;
		    	 Log.d("dialog", "out onCreateDialog SHOW_DILIVER_GOOGS_WAITING");
		    	break;
		     default:
		    	 Log.d("dialog", "google play server mgr error");
		    	 Log.d("dialog", "out onCreateDialog");
		    	 break;
	    }
	    
	    // Unknown ids return null, so no dialog is shown for them.
	    return progress;
    }
            
}
