/*
 * Stand-in for China Telecom's billing SDK, which can't be had here. It bills nothing: every
 * order fails unless a test sets result.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";

	public static final int SUCCESS = 0;
	public static final int FAILED = -1;
	public static final int CANCELLED = -2;
	/** How pay answers: FAILED unless a test sets SUCCESS or CANCELLED. */
	public static int result = FAILED;

	public static void init(Activity activity) {
		Log.d(TAG, "init");
	}

	public static void pay(Activity activity, Map<String, String> params,
			EgamePayListener listener) {
		Log.d(TAG, "pay " + params);
		if (result == SUCCESS) {
			listener.paySuccess(params);
		} else if (result == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, result);
		}
	}
}
