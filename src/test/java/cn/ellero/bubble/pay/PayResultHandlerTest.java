package cn.ellero.bubble.pay;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the billing SDK's result text is read: which answers are a payment and which are not. */
@RunWith(RobolectricTestRunner.class)
public class PayResultHandlerTest {
	private String result;

	private String answer(int what, String text) {
		result = "none";
		PayResultHandler handler = new PayResultHandler(new PayListener() {
			public void onPaySuccess() {
				result = "paid";
			}

			public void onPayFailure() {
				result = "failed";
			}
		});
		handler.handleMessage(Message.obtain(handler, what, text));
		return result;
	}

	@Test
	public void smsAndThirdPartyResultsAreToldApart() {
		assertEquals("paid", answer(1000, "msg_code=100&pay_status=102&pay_price=800"));
		assertEquals("failed", answer(1000, "msg_code=100&pay_status=101&pay_price=800&error_code=3"));
		assertEquals("paid", answer(1000, "msg_code=100&3rdpay_status=201"));
		assertEquals("failed", answer(1000, "msg_code=100&3rdpay_status=204"));
		assertEquals("none", answer(1000, "msg_code=100&3rdpay_status=203"));
		assertEquals("failed", answer(1000, "msg_code=105&error_code=7"));
		// a field left empty, even the last one, and a failure without its error code
		assertEquals("paid", answer(1000, "msg_code=100&pay_status=102&pay_price=800&error_msg="));
		assertEquals("failed", answer(1000, "msg_code=105"));
		assertEquals("none", answer(999, "msg_code=100&pay_status=102&pay_price=800"));
	}
}
