/*
 * Runs one scripted session through MiCommplatform sign-in, login, a charge, a pay, logout and
 * exit, printing each callback to standard output instead of asserting. It starts YMBackendServer
 * on the api_url port as the tests do, and calls settle after each asynchronous step so results
 * print in order.
 */
package net.draroren.android.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.net.URI;

import net.draroren.android.YMGameSDKManager;
import net.draroren.android.base.api.ApiResult;
import net.draroren.android.base.config.ConfigManager;
import net.draroren.android.base.core.ListenerHolder;
import net.draroren.android.base.interfaces.YMUserListener;
import net.draroren.android.base.model.YMChargeInfo;
import net.draroren.android.base.model.YMGameRoleInfo;
import net.draroren.android.base.model.YMPayInfo;
import net.draroren.android.stub.YMBackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game on the Xiaomi channel, against the stand-in backend: mvn test -Dtest=XiaomiChannelExample
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomiChannelExample {
    @Test
    public void play() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YMGameSDKManager sdk = YMGameSDKManager.getInstance();
        sdk.appOnCreate(activity.getApplication());
        String url = ConfigManager.getInstance(activity).getConfig().getProperty("api_url");
        YMBackendServer backend = new YMBackendServer(URI.create(url).getPort());
        // Registered before login so the login result has a listener to reach.
        ListenerHolder.setUserListener(new YMUserListener() {
            @Override
            public void onLogin(ApiResult result, Object data) {
                System.out.println("login: " + result.getStatus() + " " + result.getData() + " " + data);
            }

            @Override
            public void onLogout(Object data) {
                System.out.println("logout: " + data);
            }
        });
        sdk.initYmFxSDK(activity, "demo", "secret", true, code -> System.out.println("init: " + code));

        // Signing in first gives the login an account, id 1001.
        MiCommplatform.getInstance().signIn(new MiAccountInfo("1001", "player"));
        sdk.login(activity, "slot 1");
        settle();

        YMGameRoleInfo role = new YMGameRoleInfo();
        role.setSvrid("s1");
        role.setRoleId("r1");
        role.setRoleName("Hero");
        YMChargeInfo charge = new YMChargeInfo();
        charge.setYMGameRoleInfo(role);
        charge.setUnitPrice(600);
        charge.setDefaultCount(1);
        charge.setCallBackInfo("60 gems");
        sdk.charge(activity, charge, (code, message) -> System.out.println("charge: " + code + " " + message));
        settle();

        YMPayInfo pay = new YMPayInfo();
        pay.setYMGameRoleInfo(role);
        pay.setTotal(3000);
        pay.setCallBackInfo("month card");
        sdk.pay(activity, pay, (code, message) -> System.out.println("pay: " + code + " " + message));
        settle();

        // Logout and exit call back at once, so no settle follows them.
        sdk.logout(activity, "slot 1");
        sdk.exit(activity, type -> System.out.println("exit: " + type));
        backend.stop();
    }

    /**
     * Waits a fixed 50 rounds of 10 ms, about half a second, idling the main looper each round;
     * unlike the test's await it does not check how many callbacks arrived.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
