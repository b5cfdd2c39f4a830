/*
 * True for null or a zero-length string; whitespace counts as text.
 */
package net.zenvenix.android.lib.core.util;

public class TextHelper {
    public static boolean isEmpty(String text) {
        return null == text || text.length() == 0;
    }
}
