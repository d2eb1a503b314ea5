/*
 * An order created by the BelbeTor server, filled by BelbeTorProxy.parseOrderResult.
 */
package com.belbetor.sdk.verify;

/**
 * A plain holder with no checks. Only order, channelOrderId, extension, createdTime and notifyUrl
 * can be read back, and those are the values BelbeTorPayParams has setters for (orderID,
 * channelOrderId, extension, orderCreateTime, payNotifyUrl).
 */
public class BelbeTorOrder {
    /**
     * The only field the constructor sets; setOrder can replace it afterwards, and every other
     * field stays null until its setter runs.
     */
    private String order;
    private String channelOrderId;
    private String extension;
    private String appId;
    private String channelId;
    /**
     * Currency and the two money fields are kept as text, just as given, with no parsing or
     * checks.
     */
    private String currency;
    private String money;
    private String realMoney;
    private String username;
    private String channelUserId;
    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Kept as a String, with no date parsing, so its format is whatever the caller supplies.
     */
    private String createdTime;
    private String productId;
    private String productName;
    private String productDesc;
    private String notifyUrl;
    private String sdkId;

    /**
     * No check is made on the argument, so a null order is stored as null.
     */
    public BelbeTorOrder(String order) {
        this.order = order;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getChannelOrderId() {
        return channelOrderId;
    }

    public void setChannelOrderId(String channelOrderId) {
        this.channelOrderId = channelOrderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRealMoney(String realMoney) {
        this.realMoney = realMoney;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * Returns null unless setNotifyUrl has been called, since the constructor does not set it.
     */
    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }
}
