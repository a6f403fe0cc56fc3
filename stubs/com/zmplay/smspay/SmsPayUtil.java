/*
 * Stand-in for the SMS order SDK, which can't be had here. It sends no SMS: every order answers
 * unpaid unless a test sets orderResult.
 */
package com.zmplay.smspay;

import android.app.Activity;
import android.util.Log;

public class SmsPayUtil {
	private static final String TAG = "SmsPayUtil";

	/** The code an order answers: 0 paid, 512 left alone, other failed. Only tests change it. */
	public static int orderResult = 1;

	public interface SmsPayResultListener {
		void onPayResult(int resultCode, String resultMsg, String linkid,
				int pointIndex);
	}

	public static void startNormalOrder(Activity activity,
			SmsPayResultListener listener, int pointIndex) {
		Log.d(TAG, "startNormalOrder " + pointIndex);
		listener.onPayResult(orderResult, orderResult == 0 ? "paid" : "unpaid",
				String.valueOf(System.currentTimeMillis()), pointIndex);
	}
}
