/*
 * Stand-in for the 360 SDK's user lookup callback (see QihooUserInfoTask).
 */
package com.qihoo.gamecenter.sdk.demos.utils;

public interface QihooUserInfoListener {
	void onGotUserInfo(QihooUserInfo userInfo);
}
