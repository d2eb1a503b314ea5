/*
 * The fields of a device push-token request.
 */
package com.belbetor.sdk.http.params;

/**
 * The body lists its fields in the order the setters are called. Calling one setter twice replaces
 * the value but keeps the field's first position.
 */
public class DevicePushTokenRequestParams extends RequestParams {

    public void setAppID(String appID) {
        put("appID", appID);
    }

    public void setChannelID(String channelID) {
        put("channelID", channelID);
    }

    public void setDeviceOS(String deviceOS) {
        put("deviceOS", deviceOS);
    }

    public void setPushToken(String pushToken) {
        put("pushToken", pushToken);
    }

    /**
     * The form key is lowercase "uid", not the method's spelling.
     */
    public void setuID(String uid) {
        put("uid", uid);
    }

    public void setExtension(String extension) {
        put("extension", extension);
    }
}
