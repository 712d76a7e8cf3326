// Stand-in for Google Play's in-app billing helper, which can't be had here. Its purchase flow is an
// activity started for a result; that result is unpaid unless a test's own call to payNext() made the
// next one paid.
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	private static final String TAG = "IabHelper";
	private static boolean sNextPaid = false;

	private int mRequestCode;
	private String mSku;
	private String mPayload;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static void payNext() {
		sNextPaid = true;
	}

	/**
	 * Reports success at once on the caller's thread, with no service bound, unlike Google's
	 * helper, which answers after its billing service connects.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		mSku = sku;
		mPayload = extraData;
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		Intent intent = new Intent("com.android.vending.billing.PURCHASE");
		intent.putExtra("sku", sku);
		act.startActivityForResult(intent, requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		boolean paid = sNextPaid && resultCode == Activity.RESULT_OK;
		sNextPaid = false;
		Log.d(TAG, "purchase of " + mSku + (paid ? " paid" : " not paid"));
		if (paid) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(mSku, mPayload));
		} else {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
		}
		return true;
	}

	/**
	 * Calls back at once on the caller's thread, unlike Google's helper, which consumes on a
	 * background thread.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}

	public void dispose() {
		mPurchaseListener = null;
	}
}
