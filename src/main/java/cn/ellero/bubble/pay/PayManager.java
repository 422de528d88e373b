/*
 * Wraps the payment SDK and TalkingData analytics behind a lazily created singleton.
 * initTalkingData stores the device id and sets an anonymous analytics account. pay maps a
 * resource id to a description and price, creates a PayResultHandler around the caller's listener,
 * signs the order with SkyPaySignerInfo, assembles the payInfo query string and starts the pay
 * activity. The outcome reaches the listener later through that handler, which reads the static
 * orderNo written here.
 */
package cn.ellero.bubble.pay;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.skymobi.pay.sdk.SkyPayServer;
import com.skymobi.pay.sdk.SkyPaySignerInfo;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAAccount.AccountType;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import engine.game2d.GameRenderer;

/**
 * 支付管理类，统计相关设置功能
 */
public class PayManager {

	private static String payInfo = null;

	/**
	 * Written by each pay call and read by PayResultHandler on success, so a result arriving after
	 * a second pay reports the newer number.
	 */
	public static String orderNo;
	private static PayResultHandler payHandler = null;// 结果返回对象
	private static SkyPayServer payServer = null;// 支付服务
	private static PackageManager packageManager = null;
	private static PackageInfo packageInfo = null;

	/**
	 * Set only by initTalkingData; if pay runs first, orderNo begins with the text null.
	 */
	private String deviceId;// 设备号

	private static TDGAAccount account;

	private static PayManager instance;// 支付管理类实例

	/**
	 * The second null check inside the lock keeps two first callers from each creating an
	 * instance.
	 */
	public static PayManager getInstance() {
		if (instance == null) {
			synchronized (PayManager.class) {
				if (instance == null) {
					instance = new PayManager();
				}
			}
		}
		return instance;
	}

	public static void onResume() {
		TalkingDataGA.onResume(GameRenderer.getInstance().getActivity());
	}

	public static void onPause() {
		TalkingDataGA.onPause(GameRenderer.getInstance().getActivity());
	}

	/**
	 * 支付
	 * 
	 * @param listener
	 */
	public final void pay(int resId, PayListener listener) {

		// 根据不同资源id判断当前商品价格和描述
		String orderDesc = "";
		// 订单价格
		int price = 0;
		// An id outside 1 to 12 matches no case, leaving an empty description and price 0, and the
		// order still goes out with price 0.
		switch (resId) {
		case 1:
			orderDesc = "今日特价礼包,领取今日特价礼包需花费N.NN元，是否确认支付?";
			price = 800;
			break;
		case 2:
			orderDesc = "土豪礼包,购买土豪礼包需花费N.NN元，是否确认支付?";
			price = 1000;
			break;
		case 3:
			orderDesc = "每日送礼包,领取每日送礼包需花费N.NN元，是否确认支付?";
			price = 1000;
			break;
		case 4:
			orderDesc = "复活礼包,购买复活礼包需花费N.NN元，是否确认支付？";
			price = 1000;
			break;
		case 5:
			orderDesc = "旗开得胜礼包,领取旗开得胜礼包需花费N.NN元，是否确认支付？";
			price = 1000;
			break;
		case 6:
			orderDesc = "欢乐红心礼包,购买欢乐红心礼包需花费N.NN元，是否确认支付？";
			price = 800;
			break;
		case 7:
			orderDesc = "无限红心礼包,购买无限红心礼包需花费N.NN元，是否确认支付？";
			price = 1000;
			break;
		case 8:
			orderDesc = "推送云道具礼包,购买推送云道具礼包需花费N.NN元，是否确认支付？";
			price = 800;
			break;
		case 9:
			orderDesc = "铁球泡泡道具礼包,购买铁球泡泡道具礼包需花费N.NN元，是否确认支付?";
			price = 800;
			break;
		case 10:
			orderDesc = "彩色泡泡道具礼包,购买彩色泡泡道具礼包需花费N.NN元，是否确认支付?";
			price = 800;
			break;
		case 11:
			orderDesc = "瞄准线道具礼包,购买瞄准线道具礼包需花费N.NN元，是否确认支付?";
			price = 800;
			break;
		case 12:
			orderDesc = "时光道具礼包,购买时光道具礼包需花费N.NN元，是否确认支付?";
			price = 800;
		}
		// Integer division: 800 gives 8 and 1000 gives 10. price1 is the amount reported with
		// currency CNY, and the signer gets price1 * 100 back.
		int price1 = price / 100;
		orderNo = deviceId + System.currentTimeMillis();
		System.out.println("order==" + orderNo);
		System.out.println("start.1...");
		// A new handler is made per call, so the latest listener receives the result. Handler
		// binds to the calling thread's Looper, so pay must run on a thread that has one.
		payHandler = new PayResultHandler(listener);
		payServer = SkyPayServer.getInstance();
		// The init result is only printed; pay goes on whatever its value.
		int initRet = payServer.init(payHandler);
		System.out.println("start.2...");
		if (initRet == 0) {
			System.out.println("initRet==" + initRet);
		} else {
			System.out.println("initRet==" + initRet);
		}
		System.out.println("start.3...");
		// Milliseconds since boot serve as the order id given to the signer, separate from the
		// orderNo used for analytics.
		String outTradeNo = new StringBuilder(String.valueOf(SystemClock
				.elapsedRealtime())).toString();
		System.out.println("orderId==" + outTradeNo);

		/*********************************************************************
		 * 补充参数
		 */
		packageManager = GameRenderer.getInstance().getActivity()
				.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(
					GameRenderer.getInstance().getActivity().getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		System.out.println("packInfo==" + packageInfo);
		String appName = packageInfo.applicationInfo
				.loadLabel(packageManager).toString();
		String appVersion = "1";
		System.out.println("appVersion==" + appVersion);
		String systemId = "300021";
		System.out.println("systemId==" + systemId);
		System.out.println("price==" + price1);
		String payType = "" + 0;
		System.out.println("payType===" + payType);
		// 补充完毕
		/*********************************************************************/

		// ============================ 签名 ==============================
		SkyPaySignerInfo skyPaySignerInfo = new SkyPaySignerInfo();
		// 签名并生成订单信息
		skyPaySignerInfo.setMerchantPasswd("YOUR_MERCHANT_PASSWORD");
		skyPaySignerInfo.setMerchantId("YOUR_MERCHANT_ID");
		skyPaySignerInfo.setAppId("YOUR_APP_ID");
		skyPaySignerInfo.setAppName(appName);
		skyPaySignerInfo.setAppVersion(appVersion);
		skyPaySignerInfo.setPayType(payType);
		skyPaySignerInfo.setPrice("" + price1 * 100);
		skyPaySignerInfo.setOrderId(outTradeNo);
		String signOrderInfo = payServer.getSignOrderString(skyPaySignerInfo);
		System.out.println("signOrderInfo==" + signOrderInfo);
		// The signed fragment follows the fixed fields and the pay point; for resId 6 the string
		// holds payPointNum=6&gameType=0 followed by signOrderInfo.
		payInfo = "payMethod=sms" + "&systemId=" + systemId // 固定值为300021
				+ "&channelId=88_zhiyifu_"
				+ "&payPointNum="
				+ resId
				+ "&gameType=" + 0 + "&" + signOrderInfo;
		if ("3rd".equals("sms")) {
			payInfo = payInfo + "&productName=金豆"
					+ "&orderDesc=" + "第三方支付描述" + "&" + "useAppUI=true";
		} else {
			payInfo = payInfo + "&orderDesc=" + orderDesc + "&"
					+ "useAppUI=true";
		}

		// ============================ 启动计费SDK ==============================
		System.out.println("mOrderInfo==" + payInfo);
		// The return value only says whether the pay activity started. The charge request is
		// logged to TalkingData only for 0, and the outcome arrives later through payHandler.
		int payRet = payServer.startActivityAndPay(GameRenderer.getInstance()
				.getActivity(), payInfo);
		System.out.println("payRet==" + payRet);
		if (payRet == 0) {
			TDGAVirtualCurrency.onChargeRequest(orderNo, orderDesc, price1,
					"CNY", 0, "sms");
		}
	}

	/**
	 * 启用talkingdata统计
	 */
	public final void initTalkingData() {
		TalkingDataGA.init(GameRenderer.getInstance().getActivity(),
				"YOUR_TALKINGDATA_APP_ID", "斯凯");
		// deviceId comes from TelephonyManager, while the analytics account is keyed by
		// TalkingData's own device id.
		deviceId = ((TelephonyManager) GameRenderer.getInstance().getActivity()
				.getBaseContext()
				.getSystemService(GameRenderer.getInstance().getActivity()
						.TELEPHONY_SERVICE)).getDeviceId();
		account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(GameRenderer
				.getInstance().getActivity()));
		account.setAccountType(AccountType.ANONYMOUS);

	}
}
