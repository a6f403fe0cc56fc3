/*
 * Stand-in for the 360 SDK's progress helper: a cancelable progress dialog.
 */
package com.qihoo.gamecenter.sdk.demos.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {

	public static ProgressDialog show(Context context, int titleRes,
			int messageRes, DialogInterface.OnCancelListener listener) {
		return ProgressDialog.show(context, context.getString(titleRes),
				context.getString(messageRes), true, true, listener);
	}
}
