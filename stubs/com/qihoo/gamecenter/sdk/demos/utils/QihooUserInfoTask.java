/*
 * Stand-in for the 360 SDK's user lookup, which asks the sign-in service: here it asks Matrix's
 * stand-in for the user of the token, and answers on the main thread with it, or null for a token
 * that was never handed out.
 */
package com.qihoo.gamecenter.sdk.demos.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONObject;

public class QihooUserInfoTask {
	private boolean cancelled;

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	public void doRequest(Context context, String accessToken, String appKey,
			final QihooUserInfoListener listener) {
		JSONObject userMe = Matrix.getUser(accessToken);
		final QihooUserInfo info = (userMe != null) ? QihooUserInfo
				.parseUserInfo(userMe) : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!cancelled) {
					listener.onGotUserInfo(info);
				}
			}
		});
	}

	public void doCancel() {
		cancelled = true;
	}
}
