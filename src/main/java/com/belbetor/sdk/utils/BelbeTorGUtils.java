/*
 * Device helpers of the SDK.
 */
package com.belbetor.sdk.utils;

import android.content.Context;
import android.provider.Settings;

public class BelbeTorGUtils {

    /**
     * The device's Android ID.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
