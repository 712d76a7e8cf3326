/*
 * Robolectric tests of the web paths: browser intents from SEND_OPEN_URL and GO_MARKET, and
 * urlActivity loading a page. They also check the links each login call hands to LoginActivity,
 * and how pageFinished hands the key to the native side by platform.
 */
package com.syvitia.heroes_monsters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.sq.jni.JNIMsgHandler;
import com.sq.jni.PlatformCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class WebTest extends GameTest {

	/**
	 * A return page: its path contains /return and its query has both key and access_token.
	 */
	private static final String RETURN_PAGE = "http://passport.gamehost.example/account/login/return.php?key=k123&access_token=t456";

	@Test
	public void openUrlAndGoMarketOpenTheBrowser() {
		gemstone activity = launch();
		JNIMsgHandler.ReceiveMessage(JNIMsgHandler.SEND_OPEN_URL, args("url", "http://news.example/"));
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://news.example/", browser.getDataString());
		JNIMsgHandler.ReceiveMessage(JNIMsgHandler.GO_MARKET, args());
		// The market link is built from the app's package name.
		assertEquals("market://details?id=com.syvitia.heroes_monsters", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void urlActivityShowsThePageAndBackKeyCloses() {
		gemstone activity = launch();
		PlatformCenter.openUrl("http://news.example/page");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		urlActivity page = Robolectric.buildActivity(urlActivity.class, intent).setup().get();
		WebView webView = page.findViewById(R.id._webView);
		assertEquals("http://news.example/page", shadowOf(webView).getLastLoadedUrl());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	/**
	 * Checks that the next activity started for a result is LoginActivity, and returns strLink,
	 * the static the login call set before starting it.
	 */
	private static String startedLogin(gemstone activity) {
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		return LoginActivity.strLink;
	}

	@Test
	public void loginMethodsOpenLoginActivityOnTheirLinks() {
		gemstone activity = launch();
		PlatformCenter.thirdplatformLogin("facebook");
		assertEquals("http://passport.gamehost.example/account/connect.php?provider=facebook", startedLogin(activity));
		// Google login links must embed a return url and the game id 7. LoginGoogleAndBind must
		// also set Login_action to 1, which pageFinished reads to bind instead of logging in.
		PlatformCenter.loginGoogle(7);
		assertTrue(startedLogin(activity).contains("provider=googleplus&url="));
		PlatformCenter.loginByGoogle(7);
		assertTrue(startedLogin(activity).contains("provider=google&url="));
		PlatformCenter.LoginGoogleAndBind(7);
		assertEquals(1, LoginActivity.Login_action);
		assertTrue(startedLogin(activity).endsWith("&gameid=7"));
		// changeGoogle must build an https bind link carrying the access key, and that key must
		// appear in no logged line.
		PlatformCenter.changeGoogle("K3yAK", 7);
		assertTrue(startedLogin(activity).startsWith("https://passport.gamehost.example/account/bind_account.php?provider=googleplus&access_key=K3yAK&"));
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg.contains("K3yAK"));
		}
	}

	/**
	 * Sets the three statics LoginActivity reads, builds the activity and checks that its WebView
	 * loaded strLink. It then feeds url to the WebViewClient's onPageFinished, as a finished load
	 * would.
	 */
	private static LoginActivity finishPage(String platform, int action, String url) {
		LoginActivity.curSelectPlatform = platform;
		LoginActivity.Login_action = action;
		LoginActivity.strLink = "http://passport.gamehost.example/account/connect.php?provider=" + platform;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		WebView webView = login.findViewById(R.id._webView);
		assertEquals(LoginActivity.strLink, shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		return login;
	}

	@Test
	public void returnPageHandsTheKeyToNativeByPlatform() {
		launch();
		// No /return in the path, so the page is ignored: the activity stays open and nothing is
		// logged.
		LoginActivity login = finishPage("GooglePluss", 0, "http://passport.gamehost.example/account/connect.php?key=k123");
		assertFalse(login.isFinishing());
		assertEquals("", nativeLog());

		login = finishPage(gemstone.FACEBOOK_LOGIN, 0, RETURN_PAGE);
		assertTrue(nativeLog().contains("nativeFacebookLoginkey k123 t456"));
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

		// A non-Facebook platform with action 1 sends the key as a BIND_GOOGLE message with the
		// table {key=k123}.
		finishPage("GooglePluss", 1, RETURN_PAGE);
		assertTrue(nativeLog().contains(sent(JNIMsgHandler.BIND_GOOGLE) + "{key=k123}"));

		// Any other platform with action 0 takes the plain Google login and still ends with
		// RESULT_OK.
		login = finishPage("Google", 0, RETURN_PAGE);
		assertTrue(nativeLog().contains("nativeGoogleLoginkey k123"));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}
}
