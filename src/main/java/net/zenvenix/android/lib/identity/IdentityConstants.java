/*
 * Returns three fixed strings: one named the salt, a properties file name and a property key for a
 * device id.
 */
package net.zenvenix.android.lib.identity;

/**
 * 设备标识相关常量
 */
public class IdentityConstants {
    public static String getSalt() {
        return "zenvenix.identity";
    }

    public static String getPropertiesName() {
        return "identity.properties";
    }

    public static String getDeviceIdKey() {
        return "device_id";
    }
}
