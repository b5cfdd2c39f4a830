/*
 * BaseGameSDKManager.initYmFxSDK calls it once, synchronously, with 0.
 */
package net.draroren.android.base.interfaces;

/**
 * 初始化结果监听，code为0表示成功
 */
public interface YMInitSDKListener {
    void onInitResult(int code);
}
