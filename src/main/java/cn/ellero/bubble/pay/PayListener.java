/*
 * Callback pair through which PayResultHandler reports a purchase outcome.
 */
package cn.ellero.bubble.pay;

/**
 * 支付监听器接口
 * 支付结果时返回给用户结果，做出处理
 */
public interface PayListener {
	
	public void onPaySuccess();
	
	public void onPayFailure();
}
