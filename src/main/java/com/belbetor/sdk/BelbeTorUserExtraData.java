/*
 * The role data that the game reports (select server, create role, enter server, level up, ...),
 * by data type.
 */
package com.belbetor.sdk;

/**
 * A plain holder with no checks: each setter stores its argument as given, and fields that are
 * never set read as null, 0 or 0L.
 */
public class BelbeTorUserExtraData {

    /**
     * The class ties no data type to the fields it needs, so any value is accepted and the other
     * fields are kept whatever the type.
     */
    private int dataType;
    private int moneyNum;
    /**
     * Held as a long, not as a date object; the unit is whatever the caller passes in, since
     * nothing here converts it.
     */
    private long roleCreateTime;
    private long roleLevelUpTime;
    private String roleID;
    private String roleName;
    /**
     * A String here, while BelbeTorPayParams holds the role level as an int.
     */
    private String roleLevel;
    private String vip;
    /**
     * An int here, while BelbeTorPayParams keeps the server ID as a String.
     */
    private int serverID;
    private String serverName;
    /**
     * This field and the rest below it have getters but no setter in this class, so on a new
     * object the strings read null and roleGender reads 0.
     */
    private String partyName;
    private String partyID;
    private String partyMasterID;
    private String partyMasterName;
    private int roleGender;
    private String power;
    private String professionID;
    private String professionName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    /**
     * Write-only through this class: there is no matching getter.
     */
    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyID() {
        return partyID;
    }

    public String getPartyMasterID() {
        return partyMasterID;
    }

    public String getPartyMasterName() {
        return partyMasterName;
    }

    public int getRoleGender() {
        return roleGender;
    }

    public String getPower() {
        return power;
    }

    public String getProfessionID() {
        return professionID;
    }

    public String getProfessionName() {
        return professionName;
    }
}
