/*
 * One shared SecureRandom serves every call; nextInt returns 0 to bound minus 1 and throws
 * IllegalArgumentException for a bound of 0 or less.
 */
package net.zenvenix.android.lib.core.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomHelper {
    private static final Random RANDOM = new SecureRandom();

    public static int nextInt(int bound) {
        return RANDOM.nextInt(bound);
    }
}
