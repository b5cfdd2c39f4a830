/*
 * Adds a total to YMGameData; the tests expect pay code 1 when it is 0.
 */
package net.draroren.android.base.model;

/**
 * 支付信息，金额以分计
 */
public class YMPayInfo extends YMGameData {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
