/*
 * Robolectric tests that drive YMGameSDKManager through init, login, charge, pay, logout and exit
 * against a local YMBackendServer, recording every callback as a string in heard and comparing the
 * whole list. setUp creates an activity, loads config, starts the server on the port of api_url,
 * inits in test mode and registers a user listener; tearDown stops the server. MiCommplatform's
 * sign-in state and its loginCode and payCode fields are set to choose each branch.
 */
package net.draroren.android;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import net.draroren.android.base.api.ApiResult;
import net.draroren.android.base.config.ConfigManager;
import net.draroren.android.base.core.ListenerHolder;
import net.draroren.android.base.interfaces.YMUserListener;
import net.draroren.android.base.model.YMChargeInfo;
import net.draroren.android.base.model.YMGameRoleInfo;
import net.draroren.android.base.model.YMPayInfo;
import net.draroren.android.stub.YMBackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YMGameSDKManagerTest {
    /**
     * The SDK is a process-wide singleton shared by all tests, while heard is new for each test
     * instance.
     */
    private final YMGameSDKManager sdk = YMGameSDKManager.getInstance();
    private final List<String> heard = new ArrayList<String>();
    private Activity activity;
    private YMBackendServer backend;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.appOnCreate(activity.getApplication());
        String url = ConfigManager.getInstance(activity).getConfig().getProperty("api_url");
        backend = new YMBackendServer(URI.create(url).getPort());
        // The init listener fires synchronously, so "init 0" is the first entry in heard.
        sdk.initYmFxSDK(activity, "app", "secret", true, code -> heard.add("init " + code));
        ListenerHolder.setUserListener(new YMUserListener() {
            @Override
            public void onLogin(ApiResult result, Object data) {
                // Entry format: status, errorCode, uid from the result data or null, then the data
                // given to login.
                heard.add("login " + result.getStatus() + " " + result.getErrorCode() + " "
                        + (result.getData() == null ? null : result.getData().optLong("uid")) + " " + data);
            }

            @Override
            public void onLogout(Object data) {
                heard.add("logout " + data);
            }
        });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Polls up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so callbacks
     * posted by ApiClient run; it returns heard even on timeout, so a missing callback shows as an
     * assertion mismatch.
     */
    private List<String> await(int count) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard;
    }

    private void charge(int unitPrice, String callbackInfo) {
        YMChargeInfo charge = new YMChargeInfo();
        charge.setYMGameRoleInfo(new YMGameRoleInfo());
        charge.setUnitPrice(unitPrice);
        charge.setDefaultCount(2);
        charge.setCallBackInfo(callbackInfo);
        sdk.charge(activity, charge, (code, message) -> heard.add("charge " + code + " " + message));
    }

    private void pay(int total) {
        YMPayInfo pay = new YMPayInfo();
        pay.setYMGameRoleInfo(new YMGameRoleInfo());
        pay.setTotal(total);
        pay.setCallBackInfo("gold");
        sdk.pay(activity, pay, (code, message) -> heard.add("pay " + code + " " + message));
    }

    /**
     * Sets a private int field on the MiCommplatform instance by reflection, e.g. loginCode to
     * -18006, to choose the outcome of later calls.
     */
    private static void setCode(String name, int code) throws Exception {
        Field field = MiCommplatform.class.getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(MiCommplatform.getInstance(), code);
    }

    @Test
    public void signInReachesTheBackendAndTheGame() throws Exception {
        MiCommplatform.getInstance().signIn(new MiAccountInfo("1001", "player"));
        sdk.login(activity, "slot");
        // The uid 1001 matches the MiAccountInfo id signed in above.
        assertEquals(asList("init 0", "login 200 0 1001 slot"), await(2));
    }

    @Test
    public void aCancelledFailedOrBusySignInOrAnUnreachedBackendFailsTheLogin() throws Exception {
        // Waiting after each login keeps the entries in order: no sign-in, loginCode -18006 and a
        // null account each give 503 with errorCode 1281 and no data.
        sdk.login(activity, "none");
        await(2);
        setCode("loginCode", -18006);
        sdk.login(activity, "busy");
        await(3);
        MiCommplatform.getInstance().signIn(null);
        sdk.login(activity, "cancel");
        await(4);
        // With the server stopped the connection fails inside ApiClient.request, so the result is
        // 503 with errorCode 0.
        backend.stop();
        MiCommplatform.getInstance().signIn(new MiAccountInfo("1001", "player"));
        sdk.login(activity, "down");
        assertEquals(asList("init 0", "login 503 1281 null none", "login 503 1281 null busy",
                "login 503 1281 null cancel", "login 503 0 null down"), await(5));
    }

    @Test
    public void chargeAndPayEndUnpaidOnTheStandIn() throws Exception {
        charge(100, "gold");
        await(2);
        pay(600);
        // Under the default payCode both charge and pay report code 1 with the pay-failure name.
        assertEquals(asList("init 0", "charge 1 MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE",
                "pay 1 MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE"), await(3));
    }

    @Test
    public void aRefusedOrderOrEmptyCallbackInfoFailsThePayment() throws Exception {
        charge(0, "gold");
        await(2);
        charge(100, "");
        await(3);
        pay(0);
        // A zero unit price, empty callback info and a zero total each end in code 1 with an empty
        // message.
        assertEquals(asList("init 0", "charge 1 ", "charge 1 ", "pay 1 "), await(4));
    }

    @Test
    public void xiaomiPayCodesReachTheGame() throws Exception {
        for (int code : new int[] { 0, -18004, -18006 }) {
            setCode("payCode", code);
            pay(600);
            // Waits for one new entry per code: 0 maps to 0 with the success name, -18004 and
            // -18006 to 1 with the cancel and in-progress names.
            await(heard.size() + 1);
        }
        assertEquals(asList("init 0", "pay 0 MI_XIAOMI_PAYMENT_SUCCESS", "pay 1 MI_XIAOMI_PAYMENT_ERROR_PAY_CANCEL",
                "pay 1 MI_XIAOMI_PAYMENT_ERROR_PAY_ING"), heard);
    }

    @Test
    public void logoutAndExitReachTheGame() {
        sdk.logout(activity, "slot");
        sdk.exit(activity, type -> heard.add("exit " + type));
        // Logout and exit call back synchronously, so no await is needed; exit reports type 4.
        assertEquals(asList("init 0", "logout slot", "exit 4"), heard);
    }
}
