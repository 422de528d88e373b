/*
 * Posted to the UI thread by the SelectPayScreen constructor; it requests payment 2 with a
 * PaySuccessPointsCallback built from this task.
 */
package cn.ellero.bubble.shop;

import cn.ellero.bubble.pay.PayManager;

final class OpenRequestTask implements Runnable {
	final SelectPayScreen	owner;

	OpenRequestTask(SelectPayScreen screen) {
		super();
		owner = screen;
	}

	@Override
	public final void run() {
		PayManager.getInstance().pay(2,
				new PaySuccessPointsCallback(this));
	}

}
