/*
 * The SDK's log: hands each line to android.util.Log under the caller's tag.
 */
package com.belbetor.sdk.log;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
