/*
 * Launches XXL before each test and checks what it starts and reports, read through the tags the
 * stub SDKs log under. logged collects ShadowLog messages for one tag, and idle runs the main
 * looper's queued tasks; PayTest reuses both. Matrix.answer, the 360 stub's scripted reply, is
 * static, so it is cleared after every test. The tests cover the launch layout and SDK set-up,
 * lifecycle forwarding, analytics events, device facts, the promotion page, the 360 login chain
 * and the quit screen.
 */
package com.ixsatra.game.ttxxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * XXL as Robolectric launches it: start, reports, device facts and the 360 sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class XXLTest {
	private ActivityController<XXL> controller;
	private XXL xxl;

	@Before
	public void launch() {
		// setup runs create, start, postCreate, resume and visible, so every SDK is initialised
		// before a test body.
		controller = Robolectric.buildActivity(XXL.class).setup();
		xxl = controller.get();
	}

	@After
	public void closeSdkScreen() {
		Matrix.answer = null;
	}

	/**
	 * Package-private so PayTest can read the same log.
	 */
	static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsTheGameViewAndStartsEverySdk() {
		assertTrue(xxl.getApplication() instanceof GameApplication);
		// XXL keeps the launched activity in a static field, which getObj returns.
		assertSame(xxl, XXL.getObj());
		ViewGroup content = xxl.findViewById(android.R.id.content);
		// XXL's layout must be a RelativeLayout whose first child is the GL view the
		// Cocos2dxActivity stub creates.
		RelativeLayout layout = (RelativeLayout) content.getChildAt(0);
		assertTrue(layout.getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		// Unicom's initSDK logs its listener's class, here GameApplication's first anonymous
		// class.
		assertEquals(Arrays.asList("initSDK " + GameApplication.class.getName() + "$1"),
				logged("Utils"));
		assertEquals(Arrays.asList("initSDK YOUR_SMSPAY_APP_ID qihoo"), logged("SmsPay"));
		for (String sdk : new String[] { "Matrix", "QHStatDo", "EgamePay", "CheckTool" }) {
			assertEquals(sdk, Arrays.asList("init"), logged(sdk));
		}
		assertEquals(Arrays.asList("initializeApp"), logged("GameInterface"));
	}

	@Test
	public void resumeAndPauseReachBothAgents() {
		// Launch already resumed once, so pause and resume give three entries for each agent.
		controller.pause().resume();
		List<String> expected = Arrays.asList("onResume", "onPause", "onResume");
		assertEquals(expected, logged("EgameAgent"));
		assertEquals(expected, logged("MobclickAgent"));
		// PayTools.send ran twice over those three lifecycle calls.
		assertEquals(Arrays.asList("send", "send"), logged("PayTools"));
	}

	@Test
	public void eventsSendTheirNamesAndNoneForUnnamedIds() {
		// Drops the launch logs so only the events below count.
		ShadowLog.clear();
		xxl.uMengEvent(1);
		xxl.uMengEvent(14);
		xxl.uMengEvent(21);
		xxl.uMengEvent(22);
		xxl.share();
		xxl.uMengEvent2(1, 7);
		xxl.uMengEvent2(2, 7);
		// Seven calls give three events in order, so the other ids and share send nothing; idling
		// first lets any event posted to the main thread be logged.
		idle();
		assertEquals(Arrays.asList("onEvent xxl_jewel2", "onEvent xxl_gift_power",
				"onEvent xxl_useProp {propid=7}"), logged("MobclickAgent"));
	}

	@Test
	public void deviceAndAppFacts() {
		TelephonyManager phone = xxl.getSystemService(TelephonyManager.class);
		shadowOf(phone).setDeviceId("861234567890123");
		assertEquals("861234567890123", XXL.getDeviceNumber());
		// getMD5DeviceNumber hashes the device id, giving a fixed 32-digit value for this id.
		assertEquals("ee7312e93d57adefe4b880dcf13ab6b5", XXL.getMD5DeviceNumber());
		assertEquals("c62a3c76191ed9e79920d817f523478b", XXL.getMD5AppName());
		assertEquals("qihoo", XXL.getChannelName());

		// A null id gives "" from getDeviceNumber, and the hash is then taken of that empty string
		// rather than failing.
		shadowOf(phone).setDeviceId(null);
		assertEquals("", XXL.getDeviceNumber());
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", XXL.getMD5DeviceNumber());
	}

	@Test
	public void moreGamesOpensThePromotionPage() {
		XXL.moreGame();
		idle();
		// init comes from launch; idling lets anything moreGame posted to the main thread run
		// before the log is read.
		assertEquals(Arrays.asList("init", "more"), logged("CheckTool"));
	}

	@Test
	public void loginFetchesTheUserOfItsToken() {
		// Shaped as the Matrix stub parses a login: token t1 and the nested user_me id 42 are
		// stored so QihooUserInfoTask can find that user.
		String login = "{\"errno\":0,\"data\":{\"access_token\":\"t1\",\"user_login_res\":"
				+ "{\"data\":{\"accessinfo\":{\"user_me\":{\"id\":\"42\"}}}}}}";
		Matrix.answer = login;
		xxl.doSdkLogin();
		Intent started = shadowOf(xxl).getNextStartedActivity();
		assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
		// XXL's intent to the 360 screen carries function_code 257 for login.
		assertEquals(257, started.getIntExtra("function_code", 0));
		assertEquals(login, ShadowToast.getTextOfLatestToast());
		// The progress dialog stays up while the user lookup waits on the main looper; idling
		// delivers the lookup and closes the dialog.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		idle();
		assertFalse(progress.isShowing());
		// Only the reply toast: a found user adds no further toast.
		assertEquals(1, ShadowToast.shownToastCount());

		// Same token t1 without user_login_res. Matrix reads access_token, then fails on
		// user_login_res before put, so the static USERS keeps the earlier t1 user and the lookup
		// still succeeds.
		Matrix.answer = "{\"errno\":0,\"data\":{\"access_token\":\"t1\"}}";
		xxl.doSdkLogin();
		progress = ShadowDialog.getLatestDialog();
		idle();
		assertFalse(progress.isShowing());
		assertEquals(Matrix.answer, ShadowToast.getTextOfLatestToast());

		// t2 was never stored, so getUser gives null and XXL shows its lookup failure text.
		Matrix.answer = "{\"errno\":0,\"data\":{\"access_token\":\"t2\"}}";
		xxl.doSdkLogin();
		idle();
		assertEquals("从应用服务器获取用户信息失败", ShadowToast.getTextOfLatestToast());

		Matrix.answer = "{\"errno\":0,\"data\":{}}";
		xxl.doSdkLogin();
		// With no access_token XXL toasts at once, without idling, so no lookup starts.
		assertEquals("get access_token failed!", ShadowToast.getTextOfLatestToast());

		ShadowToast.reset();
		// A null answer makes Matrix reply errno -1, a closed screen, and XXL shows no toast even
		// after idling.
		Matrix.answer = null;
		xxl.doSdkLogin();
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void quitKeepsTheGameOnlyForWhichZero() {
		Matrix.answer = "{\"which\":0,\"label\":\"keep\"}";
		XXL.exitGame();
		// which 0 keeps the game: the quit screen opens with function_code 2050, but the activity
		// is not finishing.
		assertEquals(2050, shadowOf(xxl).getNextStartedActivity().getIntExtra("function_code", 0));
		assertFalse(xxl.isFinishing());

		Matrix.answer = "{\"which\":1,\"label\":\"quit\"}";
		XXL.exitGame();
		assertTrue(xxl.isFinishing());
	}
}
