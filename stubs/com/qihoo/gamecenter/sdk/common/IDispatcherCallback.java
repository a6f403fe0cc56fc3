/*
 * Stand-in for the 360 game-centre SDK's answer callback (see Matrix).
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
	void onFinished(String data);
}
