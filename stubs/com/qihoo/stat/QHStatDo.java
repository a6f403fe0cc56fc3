/*
 * Stand-in for the 360 statistics SDK, which can't be had here. It logs that it started.
 */
package com.qihoo.stat;

import android.content.Context;
import android.util.Log;

public class QHStatDo {

	public static void init(Context context) {
		Log.d("QHStatDo", "init");
	}
}
