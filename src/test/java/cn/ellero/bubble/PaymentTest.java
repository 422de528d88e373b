/*
 * Opens the level map from a started GameHost, then drives the heart shop and the offer shown
 * before a sub-level. It checks what each payment answer leaves behind: the toast,
 * HeartManager.hearts, the saved count, the map's heart digits and which dialogs are still open.
 */
package cn.ellero.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.ellero.bubble.scene2.LevelSelect;
import cn.ellero.bubble.scene2.MainMenu;
import cn.ellero.bubble.shop.SelectPayScreen;
import cn.ellero.bubble.shop.ShopScene;
import com.skymobi.pay.sdk.SkyPayServer;

/** The heart shop of the level map, through PayManager to the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private GameHost host;
	private LevelSelect map;

	@Before
	public void openMap() {
		host = new GameHost().start();
		SaveData.setStep1();
		host.tap(270, 575);
		host.frames(40);
		map = GameHost.find(LevelSelect.class);
	}

	@Test
	public void anUnpaidOrderLeavesTheHeartsAsTheyWere() {
		host.tap(460, 75);
		host.frames(3);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals(5, HeartManager.hearts);
		assertNotNull(GameHost.find(map, ShopScene.class));
	}

	@Test
	public void aPaidOrderAddsFiveHeartsShowsThemAndClosesTheShop() {
		// Sets the billing answer to report a paid order; the unpaid test sets no answer and gets
		// the failure toast.
		SkyPayServer.answerPaid(true);
		host.tap(460, 75);
		host.frames(3);
		assertEquals(10, HeartManager.hearts);
		// The new total is also written to the "hongxin" preferences under "hongxin1", so the
		// purchase is kept in saved state and not only in the static field.
		assertEquals(10, host.main.getSharedPreferences("hongxin", 0).getInt("hongxin1", 0));
		assertEquals(10, map.heartDigits.getValue());
		assertNull(GameHost.find(map, ShopScene.class));
	}

	@Test
	public void theOfferBeforeASubLevelClosesOnItsAnswerAndGivesTheKeysBack() {
		map.showDialog(new SelectPayScreen(map));
		host.frames(3);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertNull(GameHost.find(map, SelectPayScreen.class));
		// Back only reaches the map once the offer has closed; landing on MainMenu shows that key
		// input was handed back.
		host.back();
		host.frames(3);
		assertNotNull(GameHost.find(MainMenu.class));
	}
}
