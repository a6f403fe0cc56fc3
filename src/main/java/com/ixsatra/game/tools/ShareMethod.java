/*
 * Static helpers that read two facts through an Android Context: the telephony device id and the
 * UMENG_CHANNEL entry of the application's manifest meta-data.
 */
package com.ixsatra.game.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public final class ShareMethod {

	private ShareMethod() {
	}

	/**
	 * The phone's device id, or "" where the phone gives none.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telManager.getDeviceId();
		// A missing id becomes "", so callers need no null check.
		return (deviceId != null) ? deviceId : "";
	}

	/**
	 * The UMENG_CHANNEL meta-data of the application in the manifest.
	 */
	public static String getUmengMetaDataValue(Context context) {
		try {
			// Only NameNotFoundException is turned into null; a key absent from the meta-data
			// Bundle also gives null from getString.
			return context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
