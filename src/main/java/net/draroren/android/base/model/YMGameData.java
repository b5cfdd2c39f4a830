/*
 * Shared base of YMChargeInfo and YMPayInfo; BaseGameSDKManager.handleApiResult uses an instanceof
 * YMGameData check to tell order results from login results, so data given to login must not be
 * one.
 */
package net.draroren.android.base.model;

/**
 * 充值与支付共有的订单信息
 */
public class YMGameData {
    private YMGameRoleInfo roleInfo;
    private String callBackInfo;
    private String desc;

    public YMGameRoleInfo getYMGameRoleInfo() {
        return roleInfo;
    }

    public void setYMGameRoleInfo(YMGameRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public String getCallBackInfo() {
        return callBackInfo;
    }

    public void setCallBackInfo(String callBackInfo) {
        this.callBackInfo = callBackInfo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
