/*
 * Shows the page named by the static strLink in a WebView that keeps every followed link inside
 * itself. An on-screen button steps back through history, and the Back key closes the screen.
 * getLink and pageFinished are protected hooks a subclass can override to supply another URL or to
 * react when a page finishes. Closing the activity clears the app's cookies.
 */
package com.syvitia.heroes_monsters;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

public class urlActivity extends Activity {
	
	public static String strLink = "";
	private Button m_button;
	private WebView m_webview;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facebook_main);
        Log.e("XXXX", strLink);
       
        m_button = findViewById(R.id.button);
        m_webview = findViewById(R.id._webView);
        CookieSyncManager.createInstance(this).sync();
        WebSettings wSet = m_webview.getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setSavePassword(false);
        m_webview.loadUrl(getLink());
        m_webview.setWebViewClient(new WebViewClient(){
        	
        	public boolean shouldOverrideUrlLoading(WebView view , String url)
        	{
        		// Every link, including ones to other hosts, loads in this WebView instead of an
        		// outside browser.
        		view.loadUrl(url);
        		return true;
        	}
        	
        	@Override
        	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        	  // Refuse pages with invalid certificates
        	  handler.cancel() ;
        	}
        	
        	@Override
        	public void onPageFinished(WebView view, String url)
        	{
        		super.onPageFinished(view, url);
        		pageFinished(url);
        	}
        });
        m_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				backBrowser();
			}
        });
	}
	
	protected String getLink()
	{
		return strLink;
	}
	
	protected void pageFinished(String url)
	{
	}
	
	public void backBrowser()
	{
		m_webview.goBack();
	}
	
	public void removeWebView()
	{   
		Log.d("webView", "removeWebView");
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Runs on the UI thread, because WebView calls must. Afterwards m_webview is null,
				// so backBrowser must not be called later.
				m_webview.destroy();
				m_webview = null;
			}		
		});
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
    	boolean bRet = false;
    	
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	
        	// Back closes the screen instead of going back in history; the button handles history.
        	finish();
        	
        	bRet = true;
        }
        else
        {
        	bRet = super.onKeyDown(keyCode, event);
        }
        
        return bRet;
    }
	
	@Override
	 protected void onDestroy() {
	  Log.d("loing activiety onDestroy", "in onDestroy");
	  super.onDestroy();
	  CookieManager cookieManager = CookieManager.getInstance();
	    // removeAllCookie clears the app-wide cookie store, not only this WebView's, so other
	    // WebViews in the app lose their cookies too.
	    cookieManager.removeAllCookie();
	  
	  Log.d("loing activiety onDestroy", "out onDestroy");
	 }
}
