/*
 * Stand-in for China Mobile's game billing SDK, which can't be had here. It bills nothing: every
 * order answers unpaid unless a test sets billingResult.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {
	private static final String TAG = "GameInterface";

	/** The code doBilling answers: 1 paid, 2 failed, other cancelled. Only tests change it. */
	public static int billingResult = 2;
	/** The game's music setting, on unless a test turns it off. */
	public static boolean musicEnabled = true;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public static void initializeApp(Activity activity) {
		Log.d(TAG, "initializeApp");
	}

	public static void doBilling(Activity activity, boolean useSms,
			boolean isRepeated, String billingIndex, String cpParam,
			IPayCallback callback) {
		Log.d(TAG, "doBilling " + billingIndex);
		callback.onResult(billingResult, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}
}
