/*
 * The SDK settings, read by BelbeTorSDK.init from the properties file shipped in assets.
 */
package com.belbetor.sdk;

import java.util.Properties;

public class BelbeTorSDKParams extends Properties {

    /**
     * The value stored under key, or null when the settings lack it.
     */
    public String getString(String key) {
        return getProperty(key);
    }
}
