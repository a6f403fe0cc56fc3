/*
 * Stand-in for the game promotion service, which can't be had here. It logs where it would open
 * its "more games" page.
 */
package cn.play.dserv;

import android.app.Activity;
import android.util.Log;

public class CheckTool {
	private static final String TAG = "CheckTool";

	public static void init(Activity activity) {
		Log.d(TAG, "init");
	}

	public static void more(Activity activity) {
		Log.d(TAG, "more");
	}
}
