/*
 * Stand-in for the SMS billing SDK's entry point, which can't be had here. It logs the app id and
 * channel it is given.
 */
package cn.pamla.pay.sms;

import android.content.Context;
import android.util.Log;

public class SmsPay {
	private static final String TAG = "SmsPay";
	private static SmsPay instance;

	public static synchronized SmsPay getInstance(Context context) {
		if (instance == null) {
			instance = new SmsPay();
		}
		return instance;
	}

	public void initSDK(String appId, String channel) {
		Log.d(TAG, "initSDK " + appId + " " + channel);
	}
}
