/*
 * Checks that DeviceIdGenerator returns a 13-character id of letters, digits, underscore and
 * hyphen that stays the same between calls. The test then takes away the MAC address and
 * ANDROID_ID so the serial decides the id. Next the serial is also made empty, so the id must come
 * from the properties store. Finally it writes values into that store, or breaks the store, and
 * checks the result.
 */
package net.zenvenix.android.lib.identity.device;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.io.File;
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

    /**
     * A new generator is built for each call, so two equal ids must come from device state or the
     * store, not from one object's fields.
     */
    private String deviceId() {
        return new DeviceIdGenerator(context).getDeviceId();
    }

    @Test
    public void sameDeviceKeepsOneWellFormedId() {
        String id = deviceId();
        assertTrue(id, id.matches("[0-9A-Za-z_-]{13}"));
        assertEquals(id, deviceId());
    }

    @Test
    public void withoutHardwareIdsTheSerialOrAStoredIdIsUsed() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setMacAddress("");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // With the MAC address empty and ANDROID_ID null, only the serial differs between the A1
        // and B2 calls.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        ShadowBuild.setSerial("A1");
        String serialId = deviceId();
        ShadowBuild.setSerial("B2");
        assertNotEquals(serialId, deviceId());
        // Once every hardware source is empty, two equal calls can only come from an id that was
        // saved to the store.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        ShadowBuild.setSerial("");

        String id = deviceId();
        assertTrue(id, id.matches("[0-9A-Za-z_-]{13}"));
        assertEquals(id, deviceId());

        Properties stored = PropertiesStore.load(context, IdentityConstants.getPropertiesName());
        stored.put(IdentityConstants.getDeviceIdKey(), "0123456789abcdef0123456789abcdef");
        PropertiesStore.save(context, stored, IdentityConstants.getPropertiesName());
        // A stored 32-hex-digit value sets the first 12 characters of the id, and the test leaves
        // the 13th unchecked.
        assertEquals("U9gytl0ID5Pu", deviceId().substring(0, 12));
        stored.put(IdentityConstants.getDeviceIdKey(), "0123");
        PropertiesStore.save(context, stored, IdentityConstants.getPropertiesName());
        assertTrue(deviceId().matches("[0-9A-Za-z_-]{13}"));
        File store = new File(context.getFilesDir(), IdentityConstants.getPropertiesName());
        // A directory now stands where the store file was, so the store can't be read or written,
        // yet a well-formed id is still expected.
        assertTrue(store.delete() && store.mkdir());
        assertTrue(deviceId().matches("[0-9A-Za-z_-]{13}"));
    }
}
