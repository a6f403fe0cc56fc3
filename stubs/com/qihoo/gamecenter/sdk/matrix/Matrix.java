/*
 * Stand-in for the 360 game-centre SDK and its sign-in service, which can't be had here. It starts
 * the SDK's screen and hands the callback that screen's answer: the one a test set in answer, else
 * the user closing the screen. It remembers the user of each access token it hands out.
 */
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Matrix {
	private static final String TAG = "Matrix";
	private static final String CLOSED = "{\"errno\":-1}";
	private static final Map<String, JSONObject> USERS = new HashMap<String, JSONObject>();

	/** The SDK screen's next answer; null means the user closes it. Only tests set it. */
	public static String answer;

	public static void init(Activity activity) {
		Log.d(TAG, "init");
	}

	public static String getAppKey(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString("QIHOO_APPKEY");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static void execute(Activity activity, Intent intent,
			IDispatcherCallback callback) {
		invokeActivity(activity, intent, callback);
	}

	public static void invokeActivity(Context context, Intent intent,
			IDispatcherCallback callback) {
		context.startActivity(intent);
		String data = (answer != null) ? answer : CLOSED;
		try {
			JSONObject joData = new JSONObject(data).getJSONObject("data");
			USERS.put(joData.getString("access_token"), joData
					.getJSONObject("user_login_res").getJSONObject("data")
					.getJSONObject("accessinfo").getJSONObject("user_me"));
		} catch (JSONException e) {
			// Not a login that hands out a token.
		}
		// The callback runs at once on the caller's thread, right after startActivity; the real
		// 360 SDK answers only when the user leaves its screen.
		callback.onFinished(data);
	}

	/**
	 * The user_me of the login that handed out this access token, or null.
	 */
	public static JSONObject getUser(String accessToken) {
		return USERS.get(accessToken);
	}
}
