/*
 * Bridges the device's Google accounts to the native game: getAccountNames reports the account
 * names, and fetchToken gets an OAuth token for the account named in mEmail. Both answer only
 * through JNIMsgHandler.SendMessageToNative, with an opcode and a string table. init must run
 * first, since both read accounts through the stored activity. Callers set mEmail and
 * googlePlusActionType before fetchToken, which copies them at the moment of the call.
 */
package com.syvitia.heroes_monsters;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.util.Log;

import com.sq.jni.JNIMsgHandler;

import java.io.IOException;
import java.util.Hashtable;

public class GooglePlayServerMgr {
	static final String TAG = "GooglePlayServerMgr";
	static final String ACCOUNT_TYPE = "com.google";
	static final String SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login";

	public static String mEmail = "";
	// 1: login with Google+, 2: bind Google+
	public static int googlePlusActionType = 0;

	private static Activity s_OpenglActivity = null;

	public static void init(Activity activity) {
		s_OpenglActivity = activity;
	}

	private static Account[] getAccounts() {
		return AccountManager.get(s_OpenglActivity).getAccountsByType(ACCOUNT_TYPE);
	}

	public static void getAccountNames() {
		Account[] accounts = getAccounts();
		Hashtable<String, String> args = new Hashtable<String, String>();
		// With no account a message still goes out, with an empty table, so the native side always
		// gets one answer.
		if (accounts.length == 0) {
			JNIMsgHandler.SendMessageToNative(JNIMsgHandler.GOOGLE_PLUS_NO_EXISTING_ACCOUNT, args);
			return;
		}
		for (int i = 0; i < accounts.length; i++) {
			// Keys are account0, account1 and so on, in the order AccountManager returns the
			// accounts.
			args.put("account" + i, accounts[i].name);
		}
		JNIMsgHandler.SendMessageToNative(JNIMsgHandler.FETCH_GOOLGE_PLUS_ACCOUNTS, args);
	}

	/**
	 * Gets the token of the account mEmail off the main thread and sends it to the native side.
	 */
	public static void fetchToken() {
		// Copied now because the thread runs later and the statics may change in between.
		final String email = mEmail;
		final int actionType = googlePlusActionType;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Hashtable<String, String> args = new Hashtable<String, String>();
				args.put("email", email);
				int opcode = JNIMsgHandler.GOOGLE_PLUS_NO_EXISTING_ACCOUNT;
				try {
					// The loop has no break and no match is required: if no name equals the email,
					// the opcode stays NO_EXISTING_ACCOUNT and the table holds only the email.
					for (Account account : getAccounts()) {
						if (account.name.equals(email)) {
							String token = AccountManager.get(s_OpenglActivity).blockingGetAuthToken(account, SCOPE, true);
							if (token == null) {
								// the user must approve first; the system asks
								opcode = JNIMsgHandler.LOGIN_GOOGLE_PLUS_ERROR_USERRECOVERABLEAUTH;
							} else {
								args.put("token", token);
								opcode = actionType == 2 ? JNIMsgHandler.BIND_GOOGLE_PLUS : JNIMsgHandler.LOGIN_GOOGLE_PLUS_DONE;
							}
						}
					}
				} catch (AuthenticatorException e) {
					Log.e(TAG, e.toString());
					opcode = JNIMsgHandler.LOGIN_GOOGLE_PLUS_ERROR_GOOGLEPLAYSERVICES;
				} catch (OperationCanceledException e) {
					Log.e(TAG, e.toString());
					return;
				} catch (IOException e) {
					Log.e(TAG, e.toString());
					return;
				}
				JNIMsgHandler.SendMessageToNative(opcode, args);
			}
		}).start();
	}
}
