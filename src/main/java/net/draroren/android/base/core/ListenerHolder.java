/*
 * Holds the pay and user listeners in static fields shared across the process; each setter
 * replaces the previous listener, so the latest charge or pay call decides where pay results go.
 * Getters return null until set.
 */
package net.draroren.android.base.core;

import net.draroren.android.base.interfaces.YMPayResultListener;
import net.draroren.android.base.interfaces.YMUserListener;

public class ListenerHolder {
    private static YMPayResultListener payResultListener;
    private static YMUserListener userListener;

    public static YMPayResultListener getPayResultListener() {
        return payResultListener;
    }

    public static void setPayResultListener(YMPayResultListener listener) {
        payResultListener = listener;
    }

    public static YMUserListener getUserListener() {
        return userListener;
    }

    public static void setUserListener(YMUserListener listener) {
        userListener = listener;
    }
}
