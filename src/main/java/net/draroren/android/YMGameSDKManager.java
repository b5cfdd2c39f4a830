/*
 * Connects the game's login, payment and exit calls to the MiCommplatform SDK and to the ApiClient
 * backend. For login, miLogin's callback packs the account into a Message for loginHandler. That
 * handler either posts it to ApiClient.login or builds a local error ApiResult, and both paths end
 * in handleApiResult. For payment, charge and pay create a backend order through startPayment.
 * onCreateOrder then turns an order id and callback info into a MiBuyInfo for miUniPay, whose
 * result code goes through payHandler to the pay result listener in ListenerHolder. appOnCreate
 * initialises the SDK with the configured app id and key.
 */
package net.draroren.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import net.zenvenix.android.lib.core.util.JsonHelper;
import net.draroren.android.base.api.ApiClient;
import net.draroren.android.base.api.ApiResult;
import net.draroren.android.base.config.ConfigManager;
import net.draroren.android.base.core.BaseGameSDKManager;
import net.draroren.android.base.core.ListenerHolder;
import net.draroren.android.base.interfaces.ApiCallback;
import net.draroren.android.base.interfaces.YMExitListener;
import net.draroren.android.base.interfaces.YMInitSDKListener;
import net.draroren.android.base.interfaces.YMPayResultListener;
import net.draroren.android.base.log.LogUtil;
import net.draroren.android.base.model.YMChargeInfo;
import net.draroren.android.base.model.YMGameData;
import net.draroren.android.base.model.YMGameRoleInfo;
import net.draroren.android.base.model.YMPayInfo;

import org.json.JSONObject;

public class YMGameSDKManager extends BaseGameSDKManager {

	/**
	 * Lazily created single instance; getInstance is synchronized so concurrent first calls still
	 * build only one.
	 */
	private static YMGameSDKManager instance = null;

	public static synchronized YMGameSDKManager getInstance() {
		if (instance == null) {
			instance = new YMGameSDKManager();
		}
		return instance;
	}

	/**
	 * Built with Handler's no-argument constructor, so messages run on the looper of the thread
	 * that constructs the singleton. The SDK pay code arrives in msg.what: 0 reports status 0,
	 * while the three listed negative codes and any other code report status 1, unknown codes
	 * reusing the failure text.
	 */
	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ListenerHolder.getPayResultListener().onPayResult(0,
						"MI_XIAOMI_PAYMENT_SUCCESS");
				break;
			case -18003:
				ListenerHolder.getPayResultListener().onPayResult(1,
						"MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE");
				break;
			case -18004:
				ListenerHolder.getPayResultListener().onPayResult(1,
						"MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL");
				break;
			case -18006:
				ListenerHolder.getPayResultListener().onPayResult(1,
						"MI_XIAOMI_PAYMENT_ERROR_PAY_ING");
				break;
			default:
				ListenerHolder.getPayResultListener().onPayResult(1,
						"MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE");
				break;
			}
		}
	};

	/**
	 * One handler serves every login call, and each finishLoginProcess overwrites its activity and
	 * loginData just before sending. A later callback that arrives before an earlier message is
	 * handled therefore replaces the values that message will use.
	 */
	private LoginHandler loginHandler = new LoginHandler();

	private class LoginHandler extends Handler {
		private Activity activity;
		private Object loginData;

		public void setActivity(Activity activity) {
			this.activity = activity;
		}

		public void setLoginData(Object data) {
			this.loginData = data;
		}

		@Override
		public void handleMessage(Message msg) {
			// The progress dialog is shown for every code, including both error branches.
			showProgress(activity, "Loading...");
			switch (msg.what) {
			case 0:
				long uid = msg.getData().getLong("uid");
				String session = msg.getData().getString("session");
				String username = msg.getData().getString("username");

				// Success posts the session, uid and nickname to the backend login with an empty
				// sdkver; the reply goes to handleApiResult together with the data that was passed
				// to login.
				JSONObject jsonObjectPost = new JSONObject();
				JsonHelper.put(jsonObjectPost, "session", session);
				JsonHelper.put(jsonObjectPost, "uid", uid);
				JsonHelper.put(jsonObjectPost, "username", username);
				JsonHelper.put(jsonObjectPost, "sdkver", "");
				ApiClient.getInstance().login(activity, 0, jsonObjectPost,
						new ApiCallback() {

							@Override
							public void onResult(ApiResult result) {
								YMGameSDKManager.this.handleApiResult(activity, result, loginData);
							}
						});
				break;
			// Code -12 and every other non-zero code build the same local failure result (status
			// 503, error code 1281) without calling the backend, so all SDK login errors reach
			// handleApiResult in one shape.
			case -12:
				ApiResult errorinfo = new ApiResult();
				errorinfo.setStatus(503);
				errorinfo.setData(null);
				errorinfo.setMessage("Channel Xiaomi login failed!");
				errorinfo.setErrorCode(1281);
				YMGameSDKManager.this.handleApiResult(activity, errorinfo, loginData);
				break;
			case -102:
			default:
				ApiResult errorinfo1 = new ApiResult();
				errorinfo1.setStatus(503);
				errorinfo1.setData(null);
				errorinfo1.setMessage("Channel Xiaomi login failed!");
				errorinfo1.setErrorCode(1281);
				YMGameSDKManager.this.handleApiResult(activity, errorinfo1, loginData);
				break;
			}
		}
	}

	@Override
	public void appOnCreate(Context context) {
		super.appOnCreate(context);
		MiAppInfo appInfo = new MiAppInfo();
		// Reads appid and appkey from the config map; the casts need both values to be strings,
		// and a missing key hands null to the SDK.
		String appId = (String) ConfigManager.getInstance(context).getConfig().get("appid");
		String appKey = (String) ConfigManager.getInstance(context).getConfig().get("appkey");
		appInfo.setAppId(appId);
		appInfo.setAppKey(appKey);

		MiCommplatform.Init(context, appInfo);
	}

	@Override
	public void charge(final Activity context, final YMChargeInfo data,
			final YMPayResultListener ymPayResultListener) {
		super.charge(context, data, ymPayResultListener);
		// Progress is shown before the asynchronous order request; onCreateOrder calls
		// hideProgress.
		showProgress(context, "Loading...");
		startPayment(context, data);
	}

	/**
	 * Creates a backend order for either request type. YMChargeInfo sends type 0 with unit price
	 * times default count, so unit price 300 and count 2 send 600. YMPayInfo sends type 1 with its
	 * total. Any other type sends no request, and both replies go to handleApiResult with the
	 * original data.
	 */
	private void startPayment(final Activity context, final Object data) {
		if (data instanceof YMChargeInfo) {
			YMChargeInfo ymChargeInfo = (YMChargeInfo) data;
			YMGameRoleInfo gameRoleInfo = ymChargeInfo.getYMGameRoleInfo();

			ApiClient.getInstance().createOrder(
					context,
					0,
					ymChargeInfo.getUnitPrice() * ymChargeInfo.getDefaultCount(),
					gameRoleInfo.getSvrid(), ymChargeInfo.getCallBackInfo(),
					gameRoleInfo.getRoleId(), gameRoleInfo.getRoleName(),
					gameRoleInfo.getRoleLevel(), gameRoleInfo.getBalance(),
					ymChargeInfo.getDesc(), new ApiCallback() {

						@Override
						public void onResult(ApiResult result) {
							YMGameSDKManager.this.handleApiResult(context, result, data);
						}
					});
		}
		
		if (data instanceof YMPayInfo) {
			YMPayInfo ymPayInfo = (YMPayInfo) data;
			YMGameRoleInfo gameRoleInfo = ymPayInfo.getYMGameRoleInfo();
			ApiClient.getInstance().createOrder(context, 1, ymPayInfo.getTotal(),
					gameRoleInfo.getSvrid(), ymPayInfo.getCallBackInfo(),
					gameRoleInfo.getRoleId(), gameRoleInfo.getRoleName(),
					gameRoleInfo.getRoleLevel(), gameRoleInfo.getBalance(),
					ymPayInfo.getDesc(), new ApiCallback() {

						@Override
						public void onResult(ApiResult result) {
							YMGameSDKManager.this.handleApiResult(context, result, data);
						}
					});
		}
	}

	@Override
	public boolean isSupportLogout() {
		return true;
	}

	@Override
	public void login(final Activity activity, final Object data) {
		// The listener turns the SDK result into a Message so handling runs on loginHandler's
		// thread. Account fields are added only when accountinfo is non-null, and a non-numeric
		// uid makes Long.parseLong throw inside the listener.
		MiCommplatform.getInstance().miLogin(activity,
				new OnLoginProcessListener() {
					public void finishLoginProcess(int code,
							MiAccountInfo accountinfo) {
						Message message = new Message();
						message.what = code;
						Bundle bundle = new Bundle();
						if (accountinfo != null) {
							bundle.putLong("uid",
									Long.parseLong(accountinfo.getUid()));
							bundle.putString("session",
									accountinfo.getSessionId());
							bundle.putString("username",
									accountinfo.getNikename());
						}

						LogUtil.info("",
								YMGameSDKManager.class, "login_code = "
										+ code);
						message.setData(bundle);
						loginHandler.setActivity(activity);
						loginHandler.setLoginData(data);
						loginHandler.sendMessage(message);
					}
				});
	}

	@Override
	public void logout(final Activity activity, Object data) {
		// Makes no SDK call; it only notifies the user listener with the given data.
		ListenerHolder.getUserListener().onLogout(data);
	}

	@Override
	public void onCreateOrder(Activity context, Object data, String orderId,
			String callbackInfo, String errorMessage) {
		hideProgress();
		// Either value empty means order creation failed: the error message is logged, status 1
		// goes to the pay listener and no SDK payment starts.
		if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(callbackInfo)) {
			showTip(context, "");
			LogUtil.info("",
					YMGameSDKManager.class, "" + errorMessage);
			ListenerHolder.getPayResultListener().onPayResult(1, "");
			return;
		}

		// The cast requires data to be a YMGameData; the role fields fill the extra info bundle
		// attached to the purchase.
		YMGameRoleInfo gameRoleInfo = ((YMGameData) data).getYMGameRoleInfo();

		Bundle bundle = new Bundle();
		bundle.putString("balance", String.valueOf(gameRoleInfo.getBalance()));
		bundle.putString("vip", gameRoleInfo.getVIP());
		bundle.putString("", gameRoleInfo.getRoleLevel());
		bundle.putString("partyName", gameRoleInfo.getPartName());
		bundle.putString("roleName", gameRoleInfo.getRoleName());
		bundle.putString("roleId", gameRoleInfo.getRoleId());
		bundle.putString("serverName", gameRoleInfo.getSvrName());

		MiBuyInfo miBuy = new MiBuyInfo();
		miBuy.setCpOrderId(orderId);
		miBuy.setCpUserInfo(callbackInfo);
		miBuy.setExtraInfo(bundle);

		// Amounts are held in cents and converted with integer division, so 650 cents becomes 6
		// and anything below 100 becomes 0.
		if (data instanceof YMChargeInfo) {
			YMChargeInfo ymChargeInfo = (YMChargeInfo) data;
			int priceInCent = ymChargeInfo.getUnitPrice()
					* ymChargeInfo.getDefaultCount();
			miBuy.setAmount(priceInCent / 100);
		}

		if (data instanceof YMPayInfo) {
			YMPayInfo ymPayInfo = (YMPayInfo) data;
			int priceInCent = ymPayInfo.getTotal();
			miBuy.setAmount(priceInCent / 100);
		}
		try {
			// The SDK result code is forwarded to payHandler for reporting; an exception thrown
			// while starting the payment is only logged, so no pay result is reported in that
			// case.
			MiCommplatform.getInstance().miUniPay(context, miBuy,
					new OnPayProcessListener() {
						public void finishPayProcess(int code) {
							payHandler.sendEmptyMessage(code);
						}
					});
		} catch (Exception e) {
			LogUtil.error("",
					YMGameSDKManager.class, e);
		}
	}

	@Override
	public void exit(final Activity activity,
			final YMExitListener ymExitListener) {
		// The exit listener receives 4 when the SDK reports code 10001 and 3 for any other code.
		MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
			public void onExit(int errcode) {
				if (10001 == errcode) {
					ymExitListener.onHas3rdExiterProvide(4);
				} else {
					ymExitListener.onHas3rdExiterProvide(3);
				}
			}
		});
	}

	@Override
	public void initYmFxSDK(Activity activity, String appId, String appSecret,
			boolean testMode, YMInitSDKListener listener) {
		super.initYmFxSDK(activity, appId, appSecret, testMode,
				listener);
	}

    @Override
    public int getSDKId() {
        return 6;
    }

	@Override
	public void pay(Activity context, YMPayInfo data,
			YMPayResultListener ymPayResultListener) {
		// Same flow as charge, except that the YMPayInfo total becomes the order amount.
		super.pay(context, data, ymPayResultListener);
		showProgress(context, "Loading...");
		startPayment(context, data);
	}

}
