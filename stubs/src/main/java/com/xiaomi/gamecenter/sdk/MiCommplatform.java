/*
 * Stand-in for the Xiaomi game SDK's platform (its sign-in and billing service), which can't be had here.
 * miLogin answers 0 with the account signed in by signIn(), -12 when the player cancelled, else -102;
 * miUniPay answers unpaid (-18003); miAppExit answers 10001.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static MiCommplatform instance;

    private int loginCode = -102;

    private MiAccountInfo account;

    private int payCode = -18003;

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** The player signs in with this account at the next miLogin; null: the player cancels it. */
    public void signIn(MiAccountInfo account) {
        this.account = account;
        loginCode = account == null ? -12 : 0;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, account);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(payCode);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }
}
