/*
 * Pass-through to Logger; passing a Class as source makes the tag the prefix plus that class's
 * simple name.
 */
package net.draroren.android.base.log;

import net.zenvenix.android.lib.core.log.Logger;

public class LogUtil {
    public static void info(String tag, Class<?> source, String message) {
        Logger.info(tag, source, message);
    }

    public static void error(String tag, Class<?> source, Throwable e) {
        Logger.error(tag, source, e);
    }
}
