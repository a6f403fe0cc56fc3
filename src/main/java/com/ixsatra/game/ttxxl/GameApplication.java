/*
 * Application subclass that loads two native libraries before base startup and keeps the
 * application context in a static field. It also registers a Unipay payment-result listener with
 * the SDK.
 */
package com.ixsatra.game.ttxxl;

import android.app.Application;
import android.content.Context;

import com.unicom.dcLoader.Utils;

public class GameApplication extends Application {

	private static Context context;
	public static final String GAME_NAME = "Gem";

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
		System.loadLibrary("jdsdkchangeui");
		super.onCreate();
		context = getApplicationContext();
		
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			
			@Override
			public void PayResult(String transactionId, int resultCode, int payWay,
					String extendInfo) {
			}
		});
	}

	/**
	 * Returns null if called before onCreate has run.
	 */
	public static Context getContextObject() {
		return context;
	}

}
