/*
 * Eagerly created singleton that forwards activity resume and pause events to Umeng's
 * MobclickAgent for session tracking; callers reach it only through getInstance because the
 * constructor is private.
 */
package com.ixsatra.game.sdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UmengSdk {
	private static UmengSdk uMengSdk = new UmengSdk();
	
	public static UmengSdk getInstance() {
		return uMengSdk;
	}

	private UmengSdk() {
	}

	public void init(Context context, boolean autoUpdate) {
	}

	/**
	 * Call from each Activity's onResume, paired with onUmengPause.
	 */
	public void onUmengResume(Context context) {
		MobclickAgent.onResume(context);
	}

	public void onUmengPause(Context context) {
		MobclickAgent.onPause(context);
	}

	public void startFeedbackAgent(Context context) {
	}

	public void setDownloadListener() {
	}

}
