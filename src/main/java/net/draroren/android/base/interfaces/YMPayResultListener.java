/*
 * Tests see code 1 with an empty message when an order fails.
 */
package net.draroren.android.base.interfaces;

/**
 * 支付结果监听，code为0表示成功
 */
public interface YMPayResultListener {
    void onPayResult(int code, String message);
}
