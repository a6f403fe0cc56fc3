/*
 * Stand-in for Unicom's billing SDK, which can't be had here. It bills nothing: every order
 * answers unpaid unless a test sets payResult.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	private static final String TAG = "Utils";
	private static final Utils INSTANCE = new Utils();

	/** The code pay answers: 1 paid, 2 failed. Only tests change it. */
	public static int payResult = 2;

	public interface UnipayPayResultListener {
		void PayResult(String transactionId, int resultCode, int payWay,
				String extendInfo);
	}

	public static Utils getInstances() {
		return INSTANCE;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.d(TAG, "initSDK " + listener.getClass().getName());
	}

	public void pay(Context context, String code,
			UnipayPayResultListener listener) {
		Log.d(TAG, "pay " + code);
		listener.PayResult(String.valueOf(System.currentTimeMillis()),
				payResult, 0, code);
	}
}
