/*
 * Stand-in for the Umeng analytics SDK, which can't be had here. It logs what it would send.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context context) {
		Log.d(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause");
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId,
			Map<String, String> attributes) {
		Log.d(TAG, "onEvent " + eventId + " " + attributes);
	}
}
