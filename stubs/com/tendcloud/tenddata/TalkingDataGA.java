/*
 * Stand-in for the TalkingData game analytics SDK (not served by any registry): it sends and
 * records nothing, and only logs each call.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.provider.Settings;
import android.util.Log;

public class TalkingDataGA {
	static final String TAG = "TalkingData";

	public static void init(Activity activity, String appId, String channel) {
		Log.i(TAG, "init " + appId + " " + channel);
	}

	/** The device's Android id, which the analytics account is named after. */
	public static String getDeviceId(Activity activity) {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}
}
