/*
 * Hashes the UTF-8 bytes of text with MD5 and writes each of the 16 bytes as two lowercase hex
 * digits, giving 32 characters. Any exception, such as for a null text, returns null instead.
 */
package net.zenvenix.android.lib.core.codec;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class HashHelper {
    /**
     * MD5摘要，失败时返回null
     */
    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
