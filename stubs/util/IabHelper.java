/*
 * Stand-in for Google Play's in-app billing helper: no store is reached. The
 * store's state is static: the purchases the user owns (sOwned) and whether the
 * store's screen takes the user's money (sPaid; unpaid unless a test sets it).
 */
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class IabHelper {

	public static final List<Purchase> sOwned = new ArrayList<>();
	public static boolean sPaid = false;

	public boolean mSetupDone = false;

	private String mAsyncOperation;
	private int mRequestCode;
	private String mSku;
	private String mPayload;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/**
	 * Succeeds at once and calls the listener before returning; the real helper binds to the
	 * billing service and reports later.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		mSetupDone = true;
		listener.onIabSetupFinished(new IabResult(true));
	}

	/**
	 * Answers synchronously, and without setup reports a failed result where the real helper
	 * throws IllegalStateException.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		flagStartAsync("queryInventory");
		Inventory inventory = new Inventory(sOwned);
		flagEndAsync();
		listener.onQueryInventoryFinished(new IabResult(mSetupDone), inventory);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		flagStartAsync("consume");
		boolean consumed = mSetupDone && sOwned.remove(purchase);
		flagEndAsync();
		listener.onConsumeFinished(purchase, new IabResult(consumed));
	}

	/** Starts the store's screen for the given request code; its answer comes to handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData) throws IabAsyncInProgressException {
		flagStartAsync("launchPurchaseFlow");
		mRequestCode = requestCode;
		mSku = sku;
		mPayload = extraData;
		mPurchaseListener = listener;
		act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").putExtra("sku", sku), requestCode);
	}

	/**
	 * Ignores data; the real helper reads the purchase from that intent.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		flagEndAsync();
		if (resultCode == Activity.RESULT_OK && sPaid) {
			Purchase purchase = new Purchase(mSku, mPayload);
			sOwned.add(purchase);
			listener.onIabPurchaseFinished(new IabResult(true), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(false), null);
		}
		return true;
	}

	private void flagStartAsync(String operation) throws IabAsyncInProgressException {
		if (mAsyncOperation != null) {
			throw new IabAsyncInProgressException(operation + " while " + mAsyncOperation + " is in progress");
		}
		mAsyncOperation = operation;
	}

	public void flagEndAsync() {
		mAsyncOperation = null;
	}

	public void dispose() {
		mSetupDone = false;
		mPurchaseListener = null;
	}

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}
}
