/*
 * Robolectric tests of the static bridges the native side calls for device facts, fonts, the
 * screen lock, analytics and updates. Each test launches gemstone first so that its init has run.
 * byte[] results are read back as UTF-8 text through text().
 */
package com.sq.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.webkit.WebView;

import com.syvitia.heroes_monsters.GameTest;
import com.syvitia.heroes_monsters.R;
import com.syvitia.heroes_monsters.UpdataActivity;
import com.syvitia.heroes_monsters.gemstone;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

public class BridgesTest extends GameTest {

	private static String text(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	@Test
	public void imsiIsTheSameDeviceUuidEveryTime() {
		// The id must equal DeviceUuidFactory's UUID string and stay the same across calls and
		// across a second launch, which reads it back from the preferences.
		launch();
		byte[] imsi = identifier.getIMSI();
		assertEquals(DeviceUuidFactory.getDeviceUuid().toString(), text(imsi));
		assertArrayEquals(imsi, identifier.getIMSI());
		launch();
		assertArrayEquals(imsi, identifier.getIMSI());
	}

	@Test
	public void versionAndDeviceName() {
		launch();
		assertEquals("1.0.1", text(version.getVersion()));
		assertEquals("1.0.1", version.getVersionStr());
		// The model is set after launch, so the name must be read on each call rather than cached;
		// the space is expected back as +.
		ShadowBuild.setModel("Pixel 7");
		assertEquals("Pixel+7", text(version.getDeviceName()));
		assertEquals("Pixel+7", version.getDeviceNameStr());
	}

	@Test
	public void timeZoneLanguageAndCountry() {
		launch();
		// The defaults change after launch, so these must be read on each call; a zone of
		// GMT+08:00 is expected as 8.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		Locale.setDefault(Locale.FRANCE);
		assertEquals("8", text(PlatformCenter.getTimeZone()));
		assertEquals("fr", text(PlatformCenter.getLanguage()));
		assertEquals("FR", text(PlatformCenter.getCountry()));
	}

	@Test
	public void fontWidthGrowsWithTextAndScreenLockIsAsked() {
		gemstone activity = launch();
		// A longer string at the same size must measure wider, both for a system family and for a
		// .ttf name with no asset, so a missing asset must not make the call fail.
		assertTrue(JNIMsgHandler.getFontSize("sans-serif", 20, "Gems") < JNIMsgHandler.getFontSize("sans-serif", 20, "Gemstones"));
		assertTrue(JNIMsgHandler.getFontSize("missing.ttf", 20, "Gems") < JNIMsgHandler.getFontSize("missing.ttf", 20, "Gemstones"));
		assertFalse(JNIMsgHandler.isScreenLocked());
		// isScreenLocked must follow the keyguard's restricted input mode.
		shadowOf(activity.getSystemService(android.app.KeyguardManager.class)).setinRestrictedInputMode(true);
		assertTrue(JNIMsgHandler.isScreenLocked());
	}

	@Test
	public void analyticsEventReachesAdXOnTheMainThread() {
		launch();
		AnalyticXBridge.logEvent("level_up");
		AnalyticXBridge.logEvent("win");
		// Nothing may be logged before the main looper runs, so logEvent must post to the main
		// thread; after idleMain the events appear in call order.
		assertTrue(ShadowLog.getLogsForTag("AdXConnect").isEmpty());
		idleMain();
		assertTrue(ShadowLog.getLogsForTag("AdXConnect").get(0).msg.startsWith("event level_up "));
		assertTrue(ShadowLog.getLogsForTag("AdXConnect").get(1).msg.startsWith("event win "));
	}

	@Test
	public void updateOpensTheUrlAndEndsTheProcess() {
		gemstone activity = launch();
		Update.update("http://update.example/gem.apk");
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://update.example/gem.apk", download.getDataString());
		assertTrue((download.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Under Robolectric the kill is only recorded by ShadowProcess, so the test goes on to the
		// second bridge.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		// TurnToUpdata must start UpdataActivity, which loads the URL in its WebView once set up.
		Update.TurnToUpdata("http://update.example/news.html");
		Intent updata = shadowOf(activity).getNextStartedActivity();
		assertEquals(UpdataActivity.class.getName(), updata.getComponent().getClassName());
		UpdataActivity page = Robolectric.buildActivity(UpdataActivity.class, updata).setup().get();
		WebView webView = page.findViewById(R.id._webView);
		assertEquals("http://update.example/news.html", shadowOf(webView).getLastLoadedUrl());
	}
}
