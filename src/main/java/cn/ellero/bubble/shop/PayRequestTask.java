/*
 * Posted to the UI thread by the PaymentScreen constructor; it turns the item type into a payment
 * ID and pays with a PurchaseCallback that keeps the original type.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.pay.PayManager;

final class PayRequestTask implements Runnable {
	final PaymentScreen	owner;
	private final int type;

	PayRequestTask(PaymentScreen screen, int payType) {
		super();
		owner = screen;
		type = payType;
	}

	@Override
	public final void run() {
		// Types 0 to 4 map to IDs 11, 10, 12, 9 and 8; any other type keeps 1.
		int pID = 1;
		switch (type) {
		case 0:
			pID = 11;
			break;
		case 1:
			pID = 10;
			break;
		case 2:
			pID = 12;
			break;
		case 3:
			pID = 9;
			break;
		case 4:
			pID = 8;
			break;
		}
		PayManager.getInstance().pay(pID,
				new PurchaseCallback(this, type));
	}
}
