/*
 * Robolectric tests of the Google account bridge in GooglePlayServerMgr, driven through
 * PlatformCenter calls, with two accounts added to the shadow AccountManager.
 */
package com.syvitia.heroes_monsters;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.sq.jni.JNIMsgHandler;
import com.sq.jni.PlatformCenter;

import org.junit.Test;

public class GooglePlusTest extends GameTest {

	private static final Account FIRST = new Account("first@gmail.com", "com.google");
	private static final Account SECOND = new Account("second@gmail.com", "com.google");

	/**
	 * Adds both accounts to the launched activity's manager and returns the manager, so that tests
	 * can set tokens on it.
	 */
	private static AccountManager accounts(gemstone activity) {
		AccountManager manager = AccountManager.get(activity);
		shadowOf(manager).addAccount(FIRST);
		shadowOf(manager).addAccount(SECOND);
		return manager;
	}

	/** The token is fetched off the main thread: waits for the native side to log the message. */
	private static void awaitNative(String... parts) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, because the token arrives from
		// another thread. It then asserts with the whole log as the message, so a failure shows
		// what did arrive.
		for (int i = 0; i < 100 && !containsAll(parts); i++) {
			Thread.sleep(50);
		}
		assertTrue(nativeLog(), containsAll(parts));
	}

	private static boolean containsAll(String... parts) {
		String log = nativeLog();
		for (String part : parts) {
			if (!log.contains(part)) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void accountsAreSentOrNone() {
		gemstone activity = launch();
		PlatformCenter.getGooglePlusAccounts();
		assertTrue(nativeLog().contains(sent(JNIMsgHandler.GOOGLE_PLUS_NO_EXISTING_ACCOUNT)));
		accounts(activity);
		PlatformCenter.getGooglePlusAccounts();
		String log = nativeLog();
		assertTrue(log, log.contains(sent(JNIMsgHandler.FETCH_GOOLGE_PLUS_ACCOUNTS)));
		assertTrue(log, log.contains("first@gmail.com") && log.contains("second@gmail.com"));
	}

	@Test
	public void loginAndBindSendTheToken() throws InterruptedException {
		// Only SECOND has a token for SCOPE. Login must send LOGIN_GOOGLE_PLUS_DONE and bind must
		// send BIND_GOOGLE_PLUS, each carrying the email and token-2.
		accounts(launch()).setAuthToken(SECOND, GooglePlayServerMgr.SCOPE, "token-2");
		PlatformCenter.loginGoolgePlus("second@gmail.com");
		awaitNative(sent(JNIMsgHandler.LOGIN_GOOGLE_PLUS_DONE), "email=second@gmail.com", "token=token-2");
		PlatformCenter.bindGoolgePlus("second@gmail.com");
		awaitNative(sent(JNIMsgHandler.BIND_GOOGLE_PLUS), "token=token-2");
	}

	@Test
	public void tokenErrorsAreSent() throws InterruptedException {
		accounts(launch());
		// FIRST has no token, so the user-recoverable error is expected. An unknown email must
		// give NO_EXISTING_ACCOUNT with the email still in the table.
		PlatformCenter.loginGoolgePlus("first@gmail.com");
		awaitNative(sent(JNIMsgHandler.LOGIN_GOOGLE_PLUS_ERROR_USERRECOVERABLEAUTH));
		PlatformCenter.loginGoolgePlus("nobody@gmail.com");
		awaitNative(sent(JNIMsgHandler.GOOGLE_PLUS_NO_EXISTING_ACCOUNT), "email=nobody@gmail.com");
	}
}
