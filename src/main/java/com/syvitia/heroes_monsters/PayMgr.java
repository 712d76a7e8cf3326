/*
 * Wraps the billing helper for purchases. initPayHelper starts setup and records in m_bSupport
 * whether billing works, and buyProduct launches the purchase flow. Two listeners then chain the
 * result: a successful purchase shows the activity's waiting dialog and is consumed at once, and a
 * successful consume sends the product id and the player id back to the native side. mHelper and
 * m_bSupport are static and shared by every PayMgr, while the activity belongs to each instance.
 */
package com.syvitia.heroes_monsters;

import android.app.Activity;
import android.util.Log;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.sq.jni.JNIMsgHandler;

import java.util.Hashtable;

public class PayMgr {
	static final String TAG = "PayMgr";
	static final int RC_REQUEST = 10001;

	public static IabHelper mHelper = null;
	public static boolean m_bSupport = false;

	private gemstone m_activity = null;

	public void initPayHelper(Activity activity) {
		// The cast requires a gemstone activity; any other activity throws ClassCastException.
		m_activity = (gemstone) activity;
		m_bSupport = false;
		mHelper = new IabHelper();
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "setup finished: " + result);
				m_bSupport = result.isSuccess();
			}
		});
	}

	public void deinitPayHelper() {
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}

	/**
	 * Starts the purchase flow of a product for a player; the player's id is the purchase's payload.
	 */
	public void buyProduct(String productID, int iggID) {
		// Covers both a helper that is not set up and one that was disposed by deinitPayHelper.
		if (mHelper == null || !m_bSupport) {
			Log.e(TAG, "billing is not supported");
			return;
		}
		mHelper.launchPurchaseFlow(m_activity, productID, RC_REQUEST, mPurchaseFinishedListener, Integer.toString(iggID));
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "purchase finished: " + result);
			// A failed or cancelled purchase returns before the dialog is shown, so there is
			// nothing to hide.
			if (!result.isSuccess()) {
				return;
			}
			m_activity.ShowWaitingDialog();
			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
		}
	};

	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			Log.d(TAG, "consume finished: " + result);
			if (result.isSuccess()) {
				Hashtable<String, String> args = new Hashtable<String, String>();
				args.put("id", purchase.getSku());
				args.put("iggid", purchase.getDeveloperPayload());
				JNIMsgHandler.SendMessageToNative(JNIMsgHandler.PURCHASE_DONE_UPDATE_UI, args);
			}
			// The dialog is hidden whether or not the consume succeeded.
			m_activity.HiddenWaitingDialog();
		}
	};
}
