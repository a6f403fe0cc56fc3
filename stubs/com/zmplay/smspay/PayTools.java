/*
 * Stand-in for the SMS billing SDK's settings and reports, which can't be had here. The app id and
 * channel come from the manifest's meta-data; send() only logs its report.
 */
package com.zmplay.smspay;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public class PayTools {
	private static final String TAG = "PayTools";

	/** 1 sends a pay message straight to carrier billing. 0 unless a test sets it. */
	public static int payOpen = 0;

	public static String getAppId(Context context) {
		return metaData(context, "SMSPAY_APPID");
	}

	public static String getChannel(Context context) {
		return metaData(context, "SMSPAY_CHANNEL");
	}

	public static void send() {
		Log.d(TAG, "send");
	}

	private static String metaData(Context context, String name) {
		try {
			return context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
