/*
 * Stand-in for the TalkingData virtual currency events (not served by any registry): it records
 * nothing and only logs each call.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String item, int amount, String currency, int virtualAmount,
			String payType) {
		Log.i(TalkingDataGA.TAG, "charge request " + orderId + " " + amount + " " + currency);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i(TalkingDataGA.TAG, "charge success " + orderId);
	}
}
