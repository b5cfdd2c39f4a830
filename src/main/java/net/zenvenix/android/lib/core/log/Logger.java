/*
 * Logs through android.util.Log with a tag made of the prefix and the simple class name of source,
 * taken from source itself when it is a Class; e.g. "" and ConfigManager.class give ConfigManager.
 */
package net.zenvenix.android.lib.core.log;

import android.util.Log;

/**
 * 日志工具，标签由前缀和来源类名组成
 */
public class Logger {
    public static void info(String tag, Object source, String message) {
        Log.i(tag(tag, source), message);
    }

    public static void error(String tag, Object source, Throwable e) {
        Log.e(tag(tag, source), String.valueOf(e), e);
    }

    private static String tag(String tag, Object source) {
        Class<?> type = source instanceof Class ? (Class<?>) source : source.getClass();
        return tag + type.getSimpleName();
    }
}
