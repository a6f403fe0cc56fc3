/*
 * Hosts the Cocos2d-x game as an Android activity and bridges it to several payment, login,
 * statistics and feedback libraries. Static methods use the activity through the static field gem,
 * which onCreate sets, so they work only after the activity exists. The native library loaded in
 * the static block provides payResult, which reports successful purchases back to the game.
 * Purchases, statistic events and feedback are posted as Messages to the static handler, which
 * dispatches on what. A purchase goes either straight to the carrier chosen by checkSIM or first
 * to SmsPayUtil, whose failures other than code 512 fall back to the carrier path. Login and quit
 * go through Matrix, with IDispatcherCallback objects that parse the JSON replies.
 */
package com.ixsatra.game.ttxxl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.pamla.pay.sms.SmsPay;
import cn.play.dserv.CheckTool;

import com.ixsatra.game.sdk.UmengSdk;
import com.ixsatra.game.tools.Constants;
import com.ixsatra.game.tools.MD5;
import com.ixsatra.game.tools.ShareMethod;
import com.ixsatra.game.ttxxl.qihoo.R;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.demos.utils.ProgressUtil;
import com.qihoo.gamecenter.sdk.demos.utils.QihooUserInfo;
import com.qihoo.gamecenter.sdk.demos.utils.QihooUserInfoListener;
import com.qihoo.gamecenter.sdk.demos.utils.QihooUserInfoTask;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.stat.QHStatDo;
import com.umeng.analytics.MobclickAgent;
import com.unicom.dcLoader.Utils;
import com.zmplay.smspay.PayTools;
import com.zmplay.smspay.SmsPayUtil;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class XXL extends Cocos2dxActivity implements Constants,
		SmsPayUtil.SmsPayResultListener {

	static {
		// The native game code must be loaded before any call to the native payResult; the static
		// block runs once, when the class is first used.
		System.loadLibrary("cocos2dcpp");
	}

	private static final String TAG = "SdkUserBaseActivity";

	/**
	 * Set from data.access_token by mLoginCallback; it is null until then or when parsing fails,
	 * and getUserInfo starts only when it is non-empty.
	 */
	protected String mAccessToken = null;
	protected boolean mIsLandscape;
	protected QihooUserInfo mQihooUserInfo;
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";
	/**
	 * True only after a login reply whose data.mode is offline; login and the online callback
	 * reset it to false.
	 */
	private boolean mIsInOffline = false;

	// 支付参数
	public static int pointIndex = 1;
	/**
	 * Set from arg2 of a what-10 message and passed on to eGamePay by payMm; pointIndex above
	 * holds arg1 of the same message, the one-based index the carrier callbacks report to
	 * payResult.
	 */
	public static int payPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// gem must be set before initOther and before any static bridge method runs, since they
		// use it as their Context.
		gem = this;
		initOther();
	}

	/**
	 * 支付SDK类初始化
	 */

	public void initOther() {
		// Each payment and statistics library is initialised here, on every onCreate, before any
		// purchase or login can reach it.
		Matrix.init(this);
		QHStatDo.init(this);
		EgamePay.init(this);
		CheckTool.init(this);

		GameInterface.initializeApp(this);
		SmsPay.getInstance(this).initSDK(PayTools.getAppId(this),
				PayTools.getChannel(this));

		UmengSdk.getInstance().init(gem, true);

	}

	private static LinearLayout linearLayout;
	private static RelativeLayout relativeLayout;

	// 硬计费道具信息
	private static final String[] EGAME_PROPID = { "5171279", "5171280",
			"5171281", "5171282", "5171286", "5171283", "TOOL10", "TOOL9" };
	/**
	 * Display names paired by position with EGAME_PROPID.
	 */
	private static final String[] EGAME_PROPNAME = { "20钻石", "50钻石", "80钻石",
			"200钻石", "豪华礼包", "体力礼包", "超值大礼包", "大礼包" };

	// 联通道具信息
	private static final String[] WO_PROPID = { "001", "002", "003", "004",
			"007", "005", "006", "008" };

	/**
	 * Billing codes passed to GameInterface.doBilling and indexed by the zero-based point index;
	 * the order differs from WO_PROPID at some positions, e.g. index 4 gives 008 here but 007
	 * there.
	 */
	private static final String[] H_GAME_INFO = { "001", "002", "003", "004",
			"008", "005", "007", "006", "009" };

	private static final String[] MM_PROPID = { "30000869763501",
			"30000869763502", "30000869763503", "30000869763504",
			"30000869763507", "30000869763505", "30000869763506",
			"30000869763508", "30000869763509", "30000869763510" };

	private static final String[] MM_PROPNAME = { "20钻石", "50钻石", "80钻石",
			"200钻石", "豪华礼包", "体力礼包", "大礼包", "大礼包", "幸运礼包", "幸运大礼包" };

	public static void initPhone() {
	}

	private void showProgressDialog() {
	}

	public void dismissProgressDialog() {
	}

	public static void showBanner() {
	}

	public RelativeLayout onCreateLayout(Cocos2dxGLSurfaceView pCocos2dxGLSurfaceView) {

		// Kept in a static field; the GL surface is its first child, so views added later are
		// drawn above it.
		relativeLayout = new RelativeLayout(this);

		relativeLayout.addView(pCocos2dxGLSurfaceView);
		return relativeLayout;
	}

	/**
	 * Implemented in the native library; every call shown passes resultCode 1, together with the
	 * one-based item index.
	 */
	public native static void payResult(int resultCode, int index); // 支付结果

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// The config requested below asks for 5/6/5 red/green/blue bits, no alpha, a 16-bit depth
		// buffer and an 8-bit stencil buffer.
		final Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(
				this);
		// XXL should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onResume() {
		super.onResume();
		EgameAgent.onResume(this);
		UmengSdk.getInstance().onUmengResume(this);
		// PayTools.send runs on every resume, after both analytics agents are told the activity is
		// visible.
		PayTools.send();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EgameAgent.onPause(this);
		UmengSdk.getInstance().onUmengPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Maps the SIM operator code to a carrier number: 1 for 46000 or 46002, 3 for 46003, and 2 for
	 * 46001 and for any other code, including an empty one or null, because ret starts at 2. For
	 * example, operator 46002 gives 1, which payMm turns into a GameInterface billing.
	 */
	public static int checkSIM(Context ct) {
		TelephonyManager telManager = (TelephonyManager) ct
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telManager.getSimOperator();
		int simCardState = telManager.getSimState();
		System.out.println("simCardState " + simCardState);
		int ret = 2;
		if (simOperator != null) {
			// 如果是中国移动的卡
			if (simOperator.equals("46000") || simOperator.equals("46002")) {
				ret = 1;
			}
			// 如果是中国联通的卡
			else if (simOperator.equals("46001")) {
				ret = 2;
			}
			// 如果是中国电信的卡
			else if (simOperator.equals("46003")) {
				ret = 3;
			}

		}
		return ret;
	}

	public static int getSIM() {
		return checkSIM(gem);
	}

	/**
	 * A negative index is clamped to 0; only the toolsAlias looked up in EGAME_PROPID goes into
	 * the request.
	 */
	public static void eGamePay(int waresid, float price) {
		int index = waresid;
		if (index <= 0) {
			index = 0;
		}

		HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", EGAME_PROPID[index]);
		Pay(payParams);

	}

	/**
	 * The SDK call and its result dialogs run on the UI thread. Each outcome shows the item alias
	 * in a dialog, and only success reports to the game, using the static one-based pointIndex.
	 */
	private static void Pay(final HashMap<String, String> payParams) {

		gem.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final AlertDialog.Builder dialog = new AlertDialog.Builder(gem);
				EgamePay.pay(gem, payParams, new EgamePayListener() {

					@Override
					public void paySuccess(Map<String, String> params) {
						dialog.setMessage("道具"
								+ params
										.get("toolsAlias")
								+ "支付成功");
						dialog.show();
						payResult(1, pointIndex);
					}

					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						dialog.setMessage("道具"
								+ params
										.get("toolsAlias")
								+ "支付失败 错误代码:" + errorInt);
						dialog.show();
					}

					@Override
					public void payCancel(Map<String, String> params) {
						dialog.setMessage("道具"
								+ params
										.get("toolsAlias")
								+ "支付取消");
						dialog.show();
					}
				});

			}
		});

	}

	// 更多游戏
	public static void moreGame() {
		gem.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				CheckTool.more(gem);
			}
		});
	}

	// 获得是否需要播放背景音乐
	public static int isOpenMusic() {
		// Converts the boolean to 1 or 0 for the int return.
		return GameInterface.isMusicEnabled() ? 1 : 0;
	}

	public void showBannerAd() {
		Message msg = new Message();
		msg.what = 16;
		handler.sendMessage(msg);
	}

	public void removeBannerAd() {
		Message msg = new Message();
		msg.what = 17;

		handler.sendMessage(msg);
	}

	public void showInsertAd() {
		Message msg = new Message();
		msg.what = 18;
		handler.sendMessage(msg);
	}

	/**
	 * Statistics requests carry only ids in arg1 and arg2; the handler maps them to event names
	 * through uMengclickAgent and uMengclickAgent2.
	 */
	public void uMengEvent(int EventId) {
		Message msg = new Message();
		msg.what = 14;
		msg.arg1 = EventId;
		handler.sendMessage(msg);
	}

	public void uMengEvent2(int EventId, int other) {
		Message msg = new Message();
		msg.what = 15;
		msg.arg1 = EventId;
		msg.arg2 = other;
		handler.sendMessage(msg);
	}

	public void share() {
		Message msg = new Message();
		msg.what = 12;
		handler.sendMessage(msg);
	}

	public void uMengfeedBack() {
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	/**
	 * payMoney travels as arg1, and the handler uses it as the one-based point index; arg2 stays
	 * at its default 0, so payPrice becomes 0 on this path.
	 */
	public void smsPay(int payMoney) {
		Message msg = new Message();
		msg.what = 10;
		msg.arg1 = payMoney;
		handler.sendMessage(msg);
	}

	/**
	 * Uses the same what code as smsPay, so the same purchase branch runs, here with price in
	 * arg2.
	 */
	public void iappPay(int productId, int price) {
		Message msg = new Message();
		msg.what = 10;
		msg.arg1 = productId;
		msg.arg2 = price;
		handler.sendMessage(msg);

	}

	public static String getDeviceNumber() {
		return ShareMethod.getDeviceId(gem);
	}

	public static String getMD5AppName() {
		// Hashes a fixed app name, so the value is the same on every device.
		return MD5.md5("TTXXL");
	}

	public static String getMD5DeviceNumber() {
		return MD5.md5(ShareMethod.getDeviceId(gem));
	}

	public static String getChannelName() {
		return ShareMethod.getUmengMetaDataValue(gem);
	}

	/**
	 * The activity instance the static methods use as their Context; it is null until onCreate,
	 * and each new instance overwrites it.
	 */
	static XXL gem;

	private static void shareContent() {

	}

	/**
	 * Dispatches on what: 10 is a purchase, 12 shares and then falls through into 14, 14 and 15
	 * are statistic events, and 1 is feedback.
	 */
	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10:
				int payId = msg.arg1;

				// pointIndex keeps the one-based id for the carrier callbacks, while the SDK calls
				// get payId - 1; e.g. arg1 3 stores pointIndex 3 and bills index 2.
				pointIndex = msg.arg1;

				payPrice = msg.arg2;

				// payOpen 1 bills through the carrier directly; otherwise SmsPayUtil takes the
				// order and reports to onPayResult, which may fall back to payMm.
				if (PayTools.payOpen == 1) {
					payMm(payId - 1);
				} else {
					SmsPayUtil.startNormalOrder(gem, gem, payId - 1);
				}
				break;
			case 12:
				shareContent();
				// 继续执行统计事件
			case 14:
				uMengclickAgent(msg.arg1);
				break;
			case 15:
				uMengclickAgent2(msg.arg1, msg.arg2);
				break;
			case 1:
				UmengSdk.getInstance().startFeedbackAgent(gem);
				break;
			}
			super.handleMessage(msg);

		}
	};

	/**
	 * Maps fixed event ids to event names; an id without a case, such as 0 or 14, sends nothing.
	 */
	private static void uMengclickAgent(int EventId) {
		switch (EventId) {
		case 1: {
			MobclickAgent.onEvent(gem, "xxl_jewel2");
			break;
		}
		case 2: {
			MobclickAgent.onEvent(gem, "xxl_jewel6");
			break;
		}
		case 3: {
			MobclickAgent.onEvent(gem, "xxl_buyPowerNoJewel");
			break;
		}
		case 4: {
			MobclickAgent.onEvent(gem, "xxl_luckydrawNoJewel");
			break;
		}
		case 5: {
			MobclickAgent.onEvent(gem, "xxl_usePropNojewel");
			break;
		}
		case 6: {
			MobclickAgent.onEvent(gem, "xxl_buyPower20");
			break;
		}
		case 7: {
			MobclickAgent.onEvent(gem, "xxl_buyPower40");
			break;
		}
		case 8: {
			MobclickAgent.onEvent(gem, "xxl_buyPower100");
			break;
		}
		case 9: {
			MobclickAgent.onEvent(gem, "xxl_freeLuckydraw");
			break;
		}
		case 10: {
			MobclickAgent.onEvent(gem, "xxl_luckydrawAgain");
			break;
		}
		case 11: {
			MobclickAgent.onEvent(gem, "xxl_shareHome");
			break;
		}
		case 12: {
			MobclickAgent.onEvent(gem, "xxl_shareGameover");
			break;
		}
		case 13: {
			MobclickAgent.onEvent(gem, "xxl_buyPowerLayerNoJewel");
			break;
		}
		case 15: {
			MobclickAgent.onEvent(gem, "xxl_gift_jewel");
			break;
		}
		case 16: {
			MobclickAgent.onEvent(gem, "xxl_gift_gameover");
			break;
		}
		case 17: {
			MobclickAgent.onEvent(gem, "xxl_gift_price");
			break;
		}
		case 18: {
			MobclickAgent.onEvent(gem, "xxl_gift_selectprop");
			break;
		}
		case 19: {
			MobclickAgent.onEvent(gem, "xxl_gift_theme");
			break;
		}
		case 20: {
			MobclickAgent.onEvent(gem, "xxl_gift_lucky");
			break;
		}
		case 21: {
			MobclickAgent.onEvent(gem, "xxl_gift_power");
			break;
		}
		}
	}

	/**
	 * Only id 1 is handled: it records xxl_useProp with the second value as the propid attribute,
	 * e.g. (1, 7) sends propid "7".
	 */
	private static void uMengclickAgent2(int EventId, int other) {
		switch (EventId) {
		case 1: {
			HashMap<String, String> propHashMap = new HashMap<String, String>();
			propHashMap.put("propid", "" + other);
			MobclickAgent.onEvent(gem, "xxl_useProp", propHashMap);
			break;
		}
		}
	}

	/**
	 * The index is treated as zero-based, so success reports pointIndex + 1, e.g. 2 reports 3. Any
	 * code other than 0 and 512 retries the same item through payMm, and 512 ends the purchase
	 * with no retry. The parameter hides the static pointIndex.
	 */
	@Override
	public void onPayResult(int resultCode, String resultMsg, String linkid,
			int pointIndex) {
		System.out.println("resultCode=" + resultCode + "linkid" + linkid
				+ "pointIndex=" + pointIndex);
		if (resultCode == 0) {
			Toast.makeText(gem, "购买成功！", Toast.LENGTH_SHORT).show();

			// 支付成功通知游戏

			payResult(1, pointIndex + 1);
		} else if (resultCode != 512) {
			payMm(pointIndex);
		}

	}

	/*
	 * 按运营商选择支付接口
	 */
	public static void payMm(int pointIndex) {
		// Chooses the billing path from checkSIM using the zero-based index: 1 uses doBilling with
		// H_GAME_INFO, 2 (also the result for unknown operators) uses WO_PROPID, and 3 uses
		// EgamePay. Exceptions from doBilling are only printed, so the game gets no result for
		// that attempt.
		int simType = checkSIM(gem);
		if (simType == 1) {
			try {
				GameInterface.doBilling(gem, true, true, H_GAME_INFO[pointIndex],
						null, payCallback);
				System.out.println("kkkkkkkkkkkkkkkkkkkkkkkk="+payPrice*100);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		} else if (simType == 2) {
			Utils.getInstances().pay(gem, WO_PROPID[pointIndex],
					new PayResultListener());
		} else if (simType == 3) {

			eGamePay(pointIndex, payPrice);
		}
	}

	/**
	 * 支付
	 */
	static final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		// Code 1 reports success to the game with the static one-based pointIndex; 2 and every
		// other code only show a toast naming the billing index.
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			case 1:
				payResult(1, pointIndex);

				result = "购买道具：[" + billingIndex + "] 成功！";
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				break;
			}

			Toast.makeText(gem, result, Toast.LENGTH_SHORT).show();

		}
	};

	public static class PayResultListener implements
			Utils.UnipayPayResultListener {
		/**
		 * Code 1 reports success with the static pointIndex, 2 only shows a toast, and any other
		 * code does nothing.
		 */
		public void PayResult(String transactionId, int resultCode,
				int payWay, String extendInfo) {

			switch (resultCode) {
			case 1:

				Toast.makeText(gem, "支付成功", 1000).show();

				System.out.println("ting 购买成功");
				payResult(1, pointIndex);

				break;

			case 2:

				Toast.makeText(gem, "支付失败", 1000).show();

				break;

			default:
				break;
			}
		}
	}

	// 用户基础数据接口 开始

	private IDispatcherCallback mLoginCallbackSupportOffline = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			// In offline mode the user info is parsed from the reply, but no token is read and no
			// server lookup follows; other replies go through mLoginCallback unchanged. A reply
			// without a data object throws, and the error is only logged.
			if (isCancelLogin(data)) {
				return;
			}
			try {
				JSONObject jsonRes = new JSONObject(data);
				JSONObject joData = jsonRes.getJSONObject("data");
				String mode = joData.optString("mode", "");
				if (!TextUtils.isEmpty(mode) && mode.equals("offline")) {
					// offline mode
					mIsInOffline = true;
					mQihooUserInfo = XXL.this.parseUserInfoFromLoginResult(data);
				} else {
					mLoginCallback.onFinished(data);
				}
			} catch (Exception e) {
				Log.e(TAG, "mLoginCallbackSupportOffline exception", e);
			}
		}
	};

	private IDispatcherCallback mLoginCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			if (isCancelLogin(data)) {
				return;
			}
			Toast.makeText(XXL.this, data, Toast.LENGTH_LONG).show();
			mIsInOffline = false;
			// Cleared before parsing, so a failed login leaves no earlier user behind.
			mQihooUserInfo = null;
			QihooUserInfo info = parseUserInfoFromLoginResult(data);
			mAccessToken = parseAccessTokenFromLoginResult(data);
			if (!TextUtils.isEmpty(mAccessToken)) {
				getUserInfo(info);
			} else {
				Toast.makeText(XXL.this, "get access_token failed!",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Treats a reply whose errno is missing or -1 as a cancel; text that does not parse returns
	 * false, so the callers go on and fail in their own parsing.
	 */
	private boolean isCancelLogin(String data) {
		try {
			JSONObject json = new JSONObject(data);
			int errno = json.optInt("errno", -1);
			if (-1 == errno) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * The offline-capable callback is chosen only when the isSupportOffline checkbox exists and is
	 * checked; otherwise mLoginCallback is used.
	 */
	private void login(boolean isLandScape) {
		mIsInOffline = false;
		Intent intent = getLoginIntent(isLandScape);
		IDispatcherCallback callback = mLoginCallback;
		if (getCheckBoxBoolean(R.id.isSupportOffline)) {
			// 需要支持单机模式需要使用 mLoginCallbackSupportOffline！！！
			callback = mLoginCallbackSupportOffline;
		}
		Matrix.execute(this, intent, callback);
	}

	/**
	 * Function code 257 selects login. Each option is read from a checkbox or text field, which
	 * yields false or null when that view is absent from the current layout.
	 */
	private Intent getLoginIntent(boolean isLandScape) {
		Intent intent = new Intent(this, ContainerActivity.class);
		// 横竖屏显示
		intent.putExtra("screen_orientation",
				isLandScape);

		// login
		intent.putExtra("function_code",
				257);
		// 登录界面 [ ×] 按钮 显示/不显示 控制开关
		intent.putExtra("login_show_close_icon",
				getCheckBoxBoolean(R.id.isShowClose));
		// 是否支持单机模式
		intent.putExtra("support_offline",
				getCheckBoxBoolean(R.id.isSupportOffline));
		// 是否显示切换账户列表图标
		intent.putExtra("show_autologin_switch",
				getCheckBoxBoolean(R.id.isShowSwitchButton));

		// 是否隐藏欢迎界面
		intent.putExtra("hide_wellcom",
				getCheckBoxBoolean(R.id.isHideWellcome));

		// 是否使用指定的背景
		intent.putExtra("ui_background_pictrue", getUiBackgroundPicPath());

		intent.putExtra("ui_background_picture_in_assets",
				getUiBackgroundPathInAssets());

		// 设置自动登录静默注册/登录SDK界面
		intent.putExtra("autologin_noui",
				getCheckBoxBoolean(R.id.isAutoLoginHideUI));

		// 设置自动登录失败后显示登录对话框
		intent.putExtra("show_dlg_on_failed_autologin",
				getCheckBoxBoolean(R.id.isShowDlgOnFailedAutoLogin));

		// 设置分享SDK的调试模式(true打开调试模式，false关闭调试模式)
		intent.putExtra("social_share_debug",
				getCheckBoxBoolean(R.id.isDebugSocialShare));

		return intent;
	}

	/**
	 * Requests the user record with the token and the Matrix app key. Cancelling the progress
	 * dialog cancels the task, and any reply dismisses the dialog before it is checked.
	 */
	private void getUserInfo(final QihooUserInfo info) {
		final QihooUserInfoTask userInfoTask = QihooUserInfoTask.newInstance();
		// Show cancelable progress dialog
		final ProgressDialog progress = ProgressUtil.show(this,
				R.string.get_user_title, R.string.get_user_message,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (null != userInfoTask) {
							userInfoTask.doCancel();
						}
					}
				});
		userInfoTask.doRequest(XXL.this, mAccessToken,
				Matrix.getAppKey(XXL.this), new QihooUserInfoListener() {

					@Override
					public void onGotUserInfo(QihooUserInfo userinfo) {

						progress.dismiss();
						if (null != userinfo && userinfo.isValid()) {
							// Only the id is taken from the server reply; the rest comes from the
							// login result, or from the reply when the login result has no user.
							if (null != info) {
								info.setId(userinfo.getId());
							}
							XXL.this.onGotUserInfo(null != info ? info : userinfo);
						} else {
							Toast.makeText(XXL.this, "从应用服务器获取用户信息失败",
									Toast.LENGTH_LONG).show();
						}
					}

				});
	}

	/**
	 * Empty hook that receives the merged user info.
	 */
	public void onGotUserInfo(QihooUserInfo userInfo) {
	}

	/**
	 * Reads data.access_token; a missing level or bad JSON is printed and yields null.
	 */
	private String parseAccessTokenFromLoginResult(String loginRes) {
		String accessToken = null;
		try {
			JSONObject json = new JSONObject(loginRes);
			JSONObject joData = json.getJSONObject("data");
			accessToken = joData.getString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return accessToken;
	}

	/**
	 * Walks data.user_login_res.data.accessinfo.user_me; if any level is missing, the result is
	 * null.
	 */
	private QihooUserInfo parseUserInfoFromLoginResult(String loginRes) {
		QihooUserInfo userInfo = null;
		try {
			JSONObject json = new JSONObject(loginRes);
			JSONObject joData = json.getJSONObject("data");
			JSONObject joUserLoginRes = joData
					.getJSONObject("user_login_res");
			JSONObject joData2 = joUserLoginRes.getJSONObject("data");
			JSONObject joAccessInfo = joData2.getJSONObject("accessinfo");
			JSONObject joUserMe = joAccessInfo.getJSONObject("user_me");
			userInfo = QihooUserInfo.parseUserInfo(joUserMe);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	private boolean getCheckBoxBoolean(int resId) {
		// 从控件获取数据
		CheckBox cb = findViewById(resId);
		return (null != cb) ? cb.isChecked() : false;
	}

	private String getUiBackgroundPicPath() {
		EditText editText = findViewById(R.id.bgPictruePath);
		return (null != editText) ? editText.getText().toString() : null;
	}

	private String getUiBackgroundPathInAssets() {
		EditText editText = findViewById(R.id.bgAssetsPicturePath);
		return (null != editText) ? editText.getText().toString() : null;
	}

	/**
	 * Opens the SDK quit screen with function code 2050 and an empty background path; the answer
	 * goes to mQuitCallback.
	 */
	protected static void doSdkQuit(boolean isLandScape) {
		Bundle bundle = new Bundle();
		// 横竖屏参数
		bundle.putBoolean("screen_orientation",
				isLandScape);
		bundle.putInt("function_code",
				2050);
		bundle.putString("ui_background_pictrue", "");
		Intent intent = new Intent(gem, ContainerActivity.class);
		intent.putExtras(bundle);

		Matrix.invokeActivity(gem, intent, mQuitCallback);
	}

	private static IDispatcherCallback mQuitCallback = new IDispatcherCallback() {

		@Override
		public void onFinished(String data) {
			try {
				JSONObject json = new JSONObject(data);
				// which 0 keeps the game running; any other value, including the -1 used when the
				// field is absent, finishes the activity.
				int which = json.optInt("which", -1);

				switch (which) {
				case 0:
					break;
				default:
					gem.finish();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	public static void exitGame() {
		// Passes false for isLandScape, so the quit screen opens in portrait.
		doSdkQuit(false);
	}

	public static Object getObj() {
		return gem;
	}

	public void doSdkLogin() {
		// login reads views and starts an activity, so it is moved onto the UI thread.
		gem.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				login(false);
				System.out.println("doSdkLogindoSdkLogindoSdkLogin");
			}
		});
	}

	// 用户基础数据接口 结束

	@Override
	protected void onDestroy() {
		System.out.println("onDestroyonDestroyonDestroy");

		// Ends the whole process, native engine included, when the activity is destroyed.
		android.os.Process.killProcess(android.os.Process.myPid());

		super.onDestroy();
	}
}
