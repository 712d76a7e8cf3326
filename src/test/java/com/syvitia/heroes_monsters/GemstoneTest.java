/*
 * Robolectric tests of gemstone's own behaviour. They cover the launcher shortcut on first launch,
 * the double back press that exits, and the waiting dialog. They also cover a purchase through
 * PayMgr and the billing helper, and push registration through GCMRegistrar.
 */
package com.syvitia.heroes_monsters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.android.vending.billing.util.IabHelper;
import com.sq.jni.JNIMsgHandler;
import com.sq.jni.PlatformCenter;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GemstoneTest extends GameTest {

	/**
	 * Keeps only the broadcasts sent through the application with the launcher's install-shortcut
	 * action.
	 */
	private static List<Intent> shortcuts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(intent -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())).toList();
	}

	@Test
	public void firstLaunchInstallsTheShortcutOnce() {
		gemstone activity = launch();
		assertEquals(1, shortcuts().size());
		Intent shortcut = shortcuts().get(0);
		assertEquals(activity.getString(R.string.shortcut_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(activity.getResources().getResourceName(R.drawable.icon), icon.resourceName);
		// A second launch must not broadcast again, so the install must be remembered between
		// launches.
		launch();
		assertEquals(1, shortcuts().size());
	}

	@Test
	public void secondBackPressWithinTwoSecondsExits() {
		gemstone activity = launch();
		// The clock is set so that the two presses are 1500 ms apart, inside the two-second
		// window; the first press only shows a toast and sends nothing.
		SystemClock.setCurrentTimeMillis(1_700_000_000_000L);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("Please tap again to exit.", ShadowToast.getTextOfLatestToast());
		assertFalse(nativeLog().contains(sent(JNIMsgHandler.EXIT_C_PLUS_PLUS_LOOP)));
		SystemClock.setCurrentTimeMillis(1_700_000_001_500L);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(nativeLog().contains(sent(JNIMsgHandler.EXIT_C_PLUS_PLUS_LOOP)));
	}

	@Test
	public void waitingDialogShowsAndHides() {
		gemstone activity = launch();
		activity.ShowWaitingDialog();
		assertTrue(gemstone.mDialog.isShowing());
		assertEquals(activity.getString(R.string.billing_waiting), shadowOf(gemstone.mDialog).getMessage().toString());
		activity.HiddenWaitingDialog();
		assertFalse(gemstone.mDialog.isShowing());
	}

	private static ShadowActivity.IntentForResult buy(gemstone activity) {
		// The purchase starts only after main-thread work runs, hence idleMain before looking for
		// the started flow.
		JNIMsgHandler.ReceiveMessage(JNIMsgHandler.BUY_PRODUCT, args("id", "gem_pack_1", "iggid", "4242"));
		idleMain();
		ShadowActivity.IntentForResult flow = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("gem_pack_1", flow.intent.getStringExtra("sku"));
		return flow;
	}

	@Test
	public void paidPurchaseIsDelivered() {
		gemstone activity = launch();
		ShadowActivity.IntentForResult flow = buy(activity);
		// payNext makes only the next result paid. The stubbed consume answers at once, so the
		// delivery message and the hidden dialog can be checked straight after the result.
		IabHelper.payNext();
		shadowOf(activity).receiveResult(flow.intent, Activity.RESULT_OK, new Intent());
		String log = nativeLog();
		assertTrue(log, log.contains(sent(JNIMsgHandler.PURCHASE_DONE_UPDATE_UI)));
		// The player id 4242 travels as the purchase's payload and comes back as iggid.
		assertTrue(log, log.contains("id=gem_pack_1") && log.contains("iggid=4242"));
		assertFalse(gemstone.mDialog.isShowing());
	}

	@Test
	public void unpaidPurchaseDeliversNothing() {
		gemstone activity = launch();
		// Without payNext the result counts as cancelled: nothing is sent, and the dialog was
		// never shown.
		shadowOf(activity).receiveResult(buy(activity).intent, Activity.RESULT_OK, new Intent());
		assertFalse(nativeLog().contains(sent(JNIMsgHandler.PURCHASE_DONE_UPDATE_UI)));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void pushRegistersAndUnregisters() {
		launch();
		// Expected sequence: two REGs leave one non-empty id, which getPushKey also returns. After
		// UNREG, the next REG leaves m_regId empty, and only the REG after that sets a different
		// id.
		JNIMsgHandler.ReceiveMessage(JNIMsgHandler.REG_GCMSERVICE, args());
		JNIMsgHandler.ReceiveMessage(JNIMsgHandler.REG_GCMSERVICE, args());
		String regId = gemstone.m_regId;
		assertFalse(regId.isEmpty());
		assertEquals(regId, new String(PlatformCenter.getPushKey(), StandardCharsets.UTF_8));
		JNIMsgHandler.ReceiveMessage(JNIMsgHandler.UNREG_GCMSERVICE, args());
		JNIMsgHandler.ReceiveMessage(JNIMsgHandler.REG_GCMSERVICE, args());
		assertEquals("", gemstone.m_regId);
		JNIMsgHandler.ReceiveMessage(JNIMsgHandler.REG_GCMSERVICE, args());
		assertNotEquals(regId, gemstone.m_regId);
		assertFalse(gemstone.m_regId.isEmpty());
	}
}
