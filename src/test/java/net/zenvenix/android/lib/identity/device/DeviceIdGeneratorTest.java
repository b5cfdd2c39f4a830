package net.zenvenix.android.lib.identity.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.Properties;

import net.zenvenix.android.lib.core.util.PropertiesStore;
import net.zenvenix.android.lib.identity.IdentityConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdGeneratorTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sameDeviceKeepsOneWellFormedId() {
        String id = new DeviceIdGenerator(context).getDeviceId();
        assertTrue(id, id.matches("[0-9A-Za-z_-]{13}"));
        assertEquals(id, new DeviceIdGenerator(context).getDeviceId());
    }

    @Test
    public void withoutHardwareIdsAStoredIdIsMadeAndKept() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        ShadowBuild.setSerial("");

        String id = new DeviceIdGenerator(context).getDeviceId();
        assertTrue(id, id.matches("[0-9A-Za-z_-]{13}"));
        assertEquals(id, new DeviceIdGenerator(context).getDeviceId());

        Properties stored = PropertiesStore.load(context, IdentityConstants.getPropertiesName());
        stored.put(IdentityConstants.getDeviceIdKey(), "0123456789abcdef0123456789abcdef");
        PropertiesStore.save(context, stored, IdentityConstants.getPropertiesName());
        assertEquals("U9gytl0ID5Pu", new DeviceIdGenerator(context).getDeviceId().substring(0, 12));
    }
}
