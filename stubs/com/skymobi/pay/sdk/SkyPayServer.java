/*
 * Stand-in for the SkyPay billing SDK's payment service (the real SDK and its payment server are
 * not served by any registry). No payment is ever made: every order is answered unpaid, with the
 * result message the SDK sends (what 1000, "msg_code=100&pay_status=101&..."), to the Handler given
 * to init. Only a test's own call to answerPaid makes it answer paid (pay_status 102).
 */
package com.skymobi.pay.sdk;

import android.app.Activity;
import android.os.Handler;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class SkyPayServer {
	private static final SkyPayServer instance = new SkyPayServer();
	private static boolean paid = false;
	private Handler resultHandler;

	public static SkyPayServer getInstance() {
		return instance;
	}

	/** For tests only: whether later orders are answered paid. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public int init(Handler handler) {
		this.resultHandler = handler;
		return 0;
	}

	/** The order fields as key=value pairs, signed with an MD5 over them and the merchant password. */
	public String getSignOrderString(SkyPaySignerInfo info) {
		String order = "merchantId=" + info.merchantId + "&appId=" + info.appId + "&appName=" + info.appName
				+ "&appVersion=" + info.appVersion + "&payType=" + info.payType + "&price=" + info.price
				+ "&orderId=" + info.orderId;
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((order + "&key=" + info.merchantPasswd).getBytes(StandardCharsets.UTF_8));
			return order + "&merchantSign=" + String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the order and reports its result to the init handler; 0 means the order was taken. */
	public int startActivityAndPay(Activity activity, String payInfo) {
		if (resultHandler == null || payInfo == null || !payInfo.contains("price=")) {
			return -1;
		}
		String price = payInfo.substring(payInfo.indexOf("price=") + 6).split("&")[0];
		String result = "msg_code=100&pay_status=" + (paid ? "102" : "101") + "&pay_price=" + price
				+ (paid ? "" : "&error_code=1");
		resultHandler.obtainMessage(1000, result).sendToTarget();
		return 0;
	}
}
