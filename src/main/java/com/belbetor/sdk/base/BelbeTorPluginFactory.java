/*
 * Creates the plugin of a type (2: pay) from the class name that the SDK settings give under
 * "BelbeTorPlugin" plus the type; returns null when none is named or it can't be created.
 */
package com.belbetor.sdk.base;

import android.text.TextUtils;

import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.log.Log;

public class BelbeTorPluginFactory {

    private static BelbeTorPluginFactory instance;

    public static BelbeTorPluginFactory getInstance() {
        if (instance == null) {
            instance = new BelbeTorPluginFactory();
        }
        return instance;
    }

    public Object initPlugin(int type) {
        String className = BelbeTorSDK.getInstance().getSDKParams().getString("BelbeTorPlugin" + type);
        if (TextUtils.isEmpty(className)) {
            Log.d("BelbeTorSDK", "no plugin of type " + type + " in the settings");
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e("BelbeTorSDK", "the plugin " + className + " can't be created: " + e);
            return null;
        }
    }
}
