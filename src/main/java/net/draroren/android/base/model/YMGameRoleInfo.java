/*
 * Role details attached to an order through YMGameData; every field starts null, or 0 for balance,
 * and the tests pass a fresh unset instance. Five fields share names with ApiClient.createOrder's
 * svrid, roleId, roleName, roleLevel and balance parameters, with roleLevel kept as text and
 * balance as an int.
 */
package net.draroren.android.base.model;

/**
 * 游戏角色信息
 */
public class YMGameRoleInfo {
    private String svrid;
    private String svrName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private int balance;
    /**
     * Held as text; its accessors are named getVIP and setVIP.
     */
    private String vip;
    private String partName;

    public String getSvrid() {
        return svrid;
    }

    public void setSvrid(String svrid) {
        this.svrid = svrid;
    }

    public String getSvrName() {
        return svrName;
    }

    public void setSvrName(String svrName) {
        this.svrName = svrName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getVIP() {
        return vip;
    }

    public void setVIP(String vip) {
        this.vip = vip;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }
}
