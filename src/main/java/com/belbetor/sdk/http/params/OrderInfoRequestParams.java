/*
 * The fields of an order request.
 */
package com.belbetor.sdk.http.params;

/**
 * Fields go into the body in setter order and are URL-encoded. For example, setAppID("a") then
 * setMoney("6") then the action added by HttpEngine gives "appID=a&money=6&action=getOrder". A
 * space in a value becomes "+".
 */
public class OrderInfoRequestParams extends RequestParams {

    public void setAppID(String appID) {
        put("appID", appID);
    }

    public void setChannelID(String channelID) {
        put("channelID", channelID);
    }

    /**
     * A String, so the caller chooses the format; BelbeTorPayParams keeps price as an int, so
     * passing it here needs a conversion.
     */
    public void setMoney(String money) {
        put("money", money);
    }

    public void setExtension(String extension) {
        put("extension", extension);
    }

    public void setProduct_desc(String product_desc) {
        put("product_desc", product_desc);
    }

    public void setProduct_id(String product_id) {
        put("product_id", product_id);
    }

    public void setProduct_name(String product_name) {
        put("product_name", product_name);
    }

    public void setRole_id(String role_id) {
        put("role_id", role_id);
    }

    public void setRole_name(String role_name) {
        put("role_name", role_name);
    }

    /**
     * The key is "sdkid", all lowercase.
     */
    public void setSdkid(String sdkid) {
        put("sdkid", sdkid);
    }

    public void setServer_id(String server_id) {
        put("server_id", server_id);
    }

    public void setServer_name(String server_name) {
        put("server_name", server_name);
    }

    public void setUser_id(String user_id) {
        put("user_id", user_id);
    }
}
