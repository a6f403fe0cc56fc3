/*
 * Drives XXL's smsPay and iappPay under Robolectric with a chosen SIM operator, steering each
 * billing stub through its public static result fields. ShadowXXL takes over XXL's static
 * payResult, which stands for the native game, and records each call as "code,index". launch
 * clears that record and sets PayTools.payOpen to 1 so purchases go straight to carrier billing.
 * unpaid resets every stub field afterwards, because they are static and would leak into the next
 * test. buy idles the main looper so anything XXL posts there has run before the asserts.
 */
package com.ixsatra.game.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;
import com.zmplay.smspay.PayTools;
import com.zmplay.smspay.SmsPayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying an item through each carrier's billing and through an SMS order, as the native game asks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PayTest.ShadowXXL.class)
public class PayTest {
	private XXL xxl;

	/** Plays the native game's part: records each payResult it is told. */
	@Implements(XXL.class)
	public static class ShadowXXL extends ShadowActivity {
		/**
		 * Static because the shadowed method is static; launch clears it before each test.
		 */
		static final List<String> told = new ArrayList<String>();

		@Implementation
		protected static void payResult(int resultCode, int index) {
			told.add(resultCode + "," + index);
		}
	}

	@Before
	public void launch() {
		xxl = Robolectric.setupActivity(XXL.class);
		ShadowXXL.told.clear();
		PayTools.payOpen = 1;
	}

	@After
	public void unpaid() {
		PayTools.payOpen = 0;
		GameInterface.billingResult = 2;
		GameInterface.musicEnabled = true;
		Utils.payResult = 2;
		EgamePay.result = EgamePay.FAILED;
		SmsPayUtil.orderResult = 1;
	}

	private void sim(String operator) {
		// Robolectric's shadow TelephonyManager lets the test choose the operator string that
		// getSIM maps to a carrier.
		shadowOf(xxl.getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	private void buy(int point) {
		xxl.smsPay(point);
		XXLTest.idle();
	}

	private static void told(String... results) {
		assertEquals(Arrays.asList(results), ShadowXXL.told);
	}

	@Test
	public void chinaMobileBillsItsCodeForThePoint() {
		sim("46002");
		GameInterface.billingResult = 1;
		buy(5);
		// Point 5 bills under code 008 while point 2 keeps 002, so the point-to-code mapping is
		// not the identity.
		assertEquals("购买道具：[008] 成功！", ShadowToast.getTextOfLatestToast());
		told("1,5");

		GameInterface.billingResult = 2;
		buy(2);
		assertEquals("购买道具：[002] 失败！", ShadowToast.getTextOfLatestToast());
		GameInterface.billingResult = 3;
		// iappPay also reaches GameInterface billing, and billingResult 3, neither 1 nor 2, reads
		// as cancelled.
		xxl.iappPay(9, 1000);
		XXLTest.idle();
		assertEquals("购买道具：[009] 取消！", ShadowToast.getTextOfLatestToast());
		told("1,5");
	}

	@Test
	public void unicomBillsItsCodeForThePoint() {
		sim("46001");
		Utils.payResult = 1;
		buy(5);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// subList(1, 2) skips the initSDK entry logged at launch, leaving the pay call, with code
		// 007 for point 5.
		assertEquals(Arrays.asList("pay 007"), XXLTest.logged("Utils").subList(1, 2));
		told("1,5");

		Utils.payResult = 2;
		buy(1);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		told("1,5");
	}

	private static String dialogMessage() {
		// China Telecom results appear in an AlertDialog, not a toast.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void chinaTelecomBillsItsAliasForThePoint() {
		sim("46003");
		EgamePay.result = EgamePay.SUCCESS;
		buy(5);
		// Points map to China Telecom aliases: 5 to 5171286, 1 to 5171279 and 8 to TOOL9.
		assertEquals("道具5171286支付成功", dialogMessage());
		told("1,5");

		EgamePay.result = EgamePay.FAILED;
		buy(1);
		// The failure text carries EgamePay.FAILED, -1, as its error code.
		assertEquals("道具5171279支付失败 错误代码:-1", dialogMessage());
		EgamePay.result = EgamePay.CANCELLED;
		buy(8);
		assertEquals("道具TOOL9支付取消", dialogMessage());
		told("1,5");
	}

	@Test
	public void smsOrderPaysLeavesOrFallsBackToTheCarrier() {
		// With payOpen 0 a purchase tries SmsPayUtil's SMS order first.
		PayTools.payOpen = 0;
		sim("46001");
		SmsPayUtil.orderResult = 0;
		buy(2);
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
		told("1,2");

		ShadowToast.reset();
		// 512 leaves the purchase alone: no toast and no report.
		SmsPayUtil.orderResult = 512;
		buy(3);
		assertEquals(0, ShadowToast.shownToastCount());

		// Any other code falls back to the carrier, and with a Unicom SIM point 6 bills under 005
		// through Utils.
		SmsPayUtil.orderResult = 1;
		Utils.payResult = 1;
		buy(6);
		assertTrue(XXLTest.logged("Utils").contains("pay 005"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		told("1,2", "1,6");
	}

	@Test
	public void simOperatorGivesTheCarrier() {
		// Pairs of SIM operator and expected carrier: 46000 and 46002 give 1, 46003 gives 3, and
		// 46001, 46011 and an empty operator give 2.
		String[][] cases = { { "46000", "1" }, { "46002", "1" }, { "46001", "2" },
				{ "46003", "3" }, { "46011", "2" }, { "", "2" } };
		for (String[] c : cases) {
			sim(c[0]);
			// Passing the operator as the message names the failing case.
			assertEquals(c[0], Integer.parseInt(c[1]), XXL.getSIM());
		}
	}

	@Test
	public void musicFollowsTheBillingSdkSetting() {
		// isOpenMusic turns the stub's boolean into 1 or 0.
		assertEquals(1, XXL.isOpenMusic());
		GameInterface.musicEnabled = false;
		assertEquals(0, XXL.isOpenMusic());
	}
}
