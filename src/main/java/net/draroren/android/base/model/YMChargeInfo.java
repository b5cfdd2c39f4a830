/*
 * Adds a unit price and a default count to YMGameData; in the tests a unit price of 0 or empty
 * callback info makes charge report code 1 with an empty message.
 */
package net.draroren.android.base.model;

/**
 * 充值信息，金额以分计
 */
public class YMChargeInfo extends YMGameData {
    private int unitPrice;
    private int defaultCount;

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getDefaultCount() {
        return defaultCount;
    }

    public void setDefaultCount(int defaultCount) {
        this.defaultCount = defaultCount;
    }
}
