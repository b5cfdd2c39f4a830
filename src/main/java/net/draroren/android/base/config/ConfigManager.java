/*
 * Loads ymsdk.properties from the class path once and keeps it in a process-wide singleton. Only
 * the first getInstance call's context is used; later calls ignore theirs. A read failure is
 * logged and leaves the properties empty.
 */
package net.draroren.android.base.config;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import net.draroren.android.base.log.LogUtil;

/**
 * SDK配置，读取类路径中的ymsdk.properties
 */
public class ConfigManager {
    private static ConfigManager instance;

    private final Properties config = new Properties();

    private ConfigManager(Context context) {
        try (InputStream in = context.getClassLoader().getResourceAsStream("ymsdk.properties")) {
            config.load(in);
        } catch (Exception e) {
            LogUtil.error("", ConfigManager.class, e);
        }
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    public Properties getConfig() {
        return config;
    }
}
