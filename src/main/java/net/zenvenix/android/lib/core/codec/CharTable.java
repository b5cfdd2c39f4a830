/*
 * Maps between 64 symbols and the values 0 to 63, and packs hex text into that alphabet.
 */
package net.zenvenix.android.lib.core.codec;

/**
 * 64个字符的编码表<br/>
 * 字符与其序号0..63互相映射
 */
public class CharTable {
    private static final String TABLE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-_";

    public static int valueOf(char c) {
        int index = TABLE.indexOf(c);
        if (index < 0) {
            throw new IllegalArgumentException("Not in table: " + c);
        }
        return index;
    }

    public static char charOf(int index) {
        return TABLE.charAt(index);
    }

    /**
     * 十六进制串每3位转为2个字符
     */
    public static String convert(String hex) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 3) {
            // Each group of up to three hex digits is 0 to 4095; the high six bits pick the first
            // symbol and the low six the second. E.g. "1a3" is 419, giving 6 and 35, so "6Z"; a
            // trailing "ab" is 171, giving "2h".
            int value = Integer.parseInt(hex.substring(i, Math.min(i + 3, hex.length())), 16);
            out.append(charOf(value >> 6)).append(charOf(value & 0x3F));
        }
        return out.toString();
    }
}
