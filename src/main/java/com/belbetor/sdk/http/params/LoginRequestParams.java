/*
 * The fields of a login verification request.
 */
package com.belbetor.sdk.http.params;

/**
 * A setter given null sends its field as an empty value, since RequestParams.put turns null into
 * "". A setter that is never called leaves its field out of the body.
 */
public class LoginRequestParams extends RequestParams {

    public void setAppID(String appID) {
        put("appID", appID);
    }

    public void setChannelID(String channelID) {
        put("channelID", channelID);
    }

    public void setSubChannelID(String subChannelID) {
        put("subChannelID", subChannelID);
    }

    public void setExtension(String extension) {
        put("extension", extension);
    }

    public void setSdkVersionCode(String sdkVersionCode) {
        put("sdkVersionCode", sdkVersionCode);
    }

    public void setDeviceID(String deviceID) {
        put("deviceID", deviceID);
    }
}
