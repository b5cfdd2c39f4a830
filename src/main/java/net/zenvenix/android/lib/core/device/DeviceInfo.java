/*
 * Static reads of device and build identifiers. The four identifier getters each catch any
 * Throwable, such as a SecurityException when a permission is missing, and return null; the three
 * Build-based getters join fields with no separator.
 */
package net.zenvenix.android.lib.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息，系统拒绝时返回null
 */
public class DeviceInfo {
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getMacAddress(Context context) {
        try {
            // Takes the Wi-Fi service from the application context.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getFallbackId(Context context) {
        try {
            // API 26 and up call Build.getSerial, which needs a permission; older systems read the
            // Build.SERIAL field.
            return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getHardwareInfo() {
        return Build.MANUFACTURER + Build.MODEL + Build.HARDWARE + Build.BOARD;
    }

    public static String getSystemInfo() {
        // E.g. release "9" with SDK 28 gives "928".
        return Build.VERSION.RELEASE + Build.VERSION.SDK_INT;
    }

    public static String getBuildInfo() {
        return Build.FINGERPRINT;
    }
}
