/*
 * The BelbeTor server's answer to a login verification, filled by BelbeTorProxy.parseAuthResult.
 */
package com.belbetor.sdk.verify;

/**
 * A plain holder with no checks: each setter stores its argument as given, so a field that is
 * never set stays null, false or 0.
 */
public class BelbeTorToken {

    private boolean success;
    private String userId;
    private String appId;
    private String channelID;
    private String channelUserID;
    private String channelUserName;
    private String channelUserNick;
    private String createTime;
    /**
     * createTime is kept as text while lastLoginTime is a number; neither is converted into the
     * other.
     */
    private long lastLoginTime;
    private String name;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setChannelUserID(String channelUserID) {
        this.channelUserID = channelUserID;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    public void setChannelUserNick(String channelUserNick) {
        this.channelUserNick = channelUserNick;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
