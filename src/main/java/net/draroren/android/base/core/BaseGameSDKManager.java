/*
 * Base for a channel SDK manager: it loads config, sets up ApiClient, stores listeners and routes
 * backend results, while subclasses supply login, logout, order handling, exit and the SDK id.
 * initYmFxSDK must run before any request so ApiClient has its app id and secret. handleApiResult
 * sends results whose data is a YMGameData to onCreateOrder and all others to the user listener
 * held in ListenerHolder, which must be set beforehand.
 */
package net.draroren.android.base.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import net.draroren.android.base.api.ApiClient;
import net.draroren.android.base.api.ApiResult;
import net.draroren.android.base.config.ConfigManager;
import net.draroren.android.base.interfaces.YMExitListener;
import net.draroren.android.base.interfaces.YMInitSDKListener;
import net.draroren.android.base.interfaces.YMPayResultListener;
import net.draroren.android.base.model.YMChargeInfo;
import net.draroren.android.base.model.YMGameData;
import net.draroren.android.base.model.YMPayInfo;

import org.json.JSONObject;

/**
 * 渠道SDK管理基类
 */
public abstract class BaseGameSDKManager {
    private ProgressDialog progressDialog;

    public void appOnCreate(Context context) {
        // Builds the ConfigManager early so the properties are read before any request needs
        // api_url.
        ConfigManager.getInstance(context);
    }

    public void initYmFxSDK(Activity activity, String appId, String appSecret, boolean testMode,
            YMInitSDKListener listener) {
        ApiClient.getInstance().init(appId, appSecret, testMode);
        // Reports 0 at once, on the caller's thread, without contacting the backend.
        listener.onInitResult(0);
    }

    public void charge(Activity context, YMChargeInfo data, YMPayResultListener ymPayResultListener) {
        // Only stores the listener, replacing any earlier one, including one set by pay.
        ListenerHolder.setPayResultListener(ymPayResultListener);
    }

    public void pay(Activity context, YMPayInfo data, YMPayResultListener ymPayResultListener) {
        ListenerHolder.setPayResultListener(ymPayResultListener);
    }

    public abstract boolean isSupportLogout();

    public abstract void login(Activity activity, Object data);

    public abstract void logout(Activity activity, Object data);

    public abstract void onCreateOrder(Activity context, Object data, String orderId, String callbackInfo,
            String errorMessage);

    public abstract void exit(Activity activity, YMExitListener ymExitListener);

    public abstract int getSDKId();

    protected void showProgress(Activity activity, String message) {
        // Dismisses any dialog still showing so at most one is held.
        hideProgress();
        progressDialog = ProgressDialog.show(activity, null, message);
    }

    protected void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected void showTip(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 处理后台结果：订单数据交给onCreateOrder，其他为登录结果交给用户监听
     */
    protected void handleApiResult(Activity activity, ApiResult result, Object data) {
        if (data instanceof YMGameData) {
            JSONObject order = result.getData();
            // Success needs status 200 and a data object, whose missing orderId or callbackInfo
            // become empty strings; otherwise onCreateOrder gets null ids and the result message.
            if (200 == result.getStatus() && order != null) {
                onCreateOrder(activity, data, order.optString("orderId"), order.optString("callbackInfo"), null);
            } else {
                onCreateOrder(activity, data, null, null, result.getMessage());
            }
            return;
        }
        // The dialog is hidden on this login path only, not after an order result.
        hideProgress();
        ListenerHolder.getUserListener().onLogin(result, data);
    }
}
