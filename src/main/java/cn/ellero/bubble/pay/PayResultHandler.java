/*
 * Receives the payment SDK's result messages on the Looper of the thread that created it. It
 * parses what == 1000 results into key/value pairs and calls the stored PayListener for a
 * recognized outcome, logging successes to TalkingData with PayManager.orderNo.
 */
package cn.ellero.bubble.pay;

import android.os.Handler;
import android.os.Message;

import com.tendcloud.tenddata.TDGAVirtualCurrency;

import java.util.HashMap;
import java.util.Map;

/**
 * 结果返回对象，调用支付后，返回支付结果的相关信息
 */
public final class PayResultHandler extends Handler {

	// 支付回调
	private	 PayListener listener;

	public PayResultHandler(PayListener listener){
		this.listener =	listener;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1000) {
			String retValue = (String) msg.obj;
			// 解析支付结果
			Map<String, String> resp = new HashMap<String, String>();
			// Splitting on & or = with limit -1 keeps empty values, so msg_code=100&pay_status=
			// gives four tokens paired as keys and values; an odd token count makes strings[i + 1]
			// throw.
			String[] strings = retValue.split("&|=", -1);
			for (int i = 0; i < strings.length; i += 2) {
				resp.put(strings[i], strings[i + 1]);
			}
			// A missing msg_code makes parseInt throw NumberFormatException.
			int ret = Integer.parseInt(resp.get("msg_code")); // 支付结果通知消息码
			System.out.println("msgCode===" + ret);
			if (ret == 100) {
				if (resp.get("pay_status") != null) { // 短信支付
					int payStatus = Integer.parseInt(resp.get("pay_status")); // 支付状态
					int payPrice = Integer.parseInt(resp.get("pay_price")); // 本次计费金额
					int errorCode = -1; // 错误信息，失败才有
					if (resp.get("error_code") != null) {
						errorCode = Integer.parseInt(resp.get("error_code"));
					}
					// Only 101 and 102 call the listener; any other status returns without a
					// callback, as do third-party status values other than 201, 202 and 204.
					switch (payStatus) {
					case 101: // 计费失败
						listener.onPayFailure();// 失败后回调
						return;
					case 102: // 计费成功
						listener.onPaySuccess();// 成功后回调
						TDGAVirtualCurrency.onChargeSuccess(PayManager.orderNo);
						return;
					}
				} else if (resp.get("3rdpay_status") != null) { // 第三方支付
					int thirdStatus = Integer.parseInt(resp
							.get("3rdpay_status")); // 第三方支付状态
					switch (thirdStatus) {
					case 201: // 充值成功
						listener.onPaySuccess();// 成功后回调
						TDGAVirtualCurrency.onChargeSuccess(PayManager.orderNo);
						return;
					case 202: // 充值失败
					case 204:
						listener.onPayFailure();// 失败后回调
						return;
					}
				}
			} else {
				int errorCode = -1; // 错误信息，可能没有
				if (resp.get("error_code") != null) {
					errorCode = Integer.parseInt(resp.get("error_code"));
				}
				// Any msg_code other than 100 is reported as a failure.
				listener.onPayFailure();// 失败后回调
				return;
			}
		}
	}
}
