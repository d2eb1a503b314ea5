/*
 * Tests what starting the game does: the SDK is initialised, every lifecycle callback of
 * AppActivity reaches the QuickSDK, and AppHelper answers device info once the activity exists.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.QuickProxyActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {

    @Test
    public void startInitsTheSdk() {
        assertTrue(logs("GameLog").contains("SDK初始化成功"));
        // The QuickSDK logs init together with the product code it was given.
        assertTrue(logs("QuickSDK").contains("init 00000000000000000000000000000001"));
    }

    @Test
    public void refusedInitReachesOnInitResult() {
        // A blank QuickProductKey makes init fail; a new QuickProxyActivity's onCreate runs init
        // again outside startup.
        BelbeTorSDK.getInstance().getSDKParams().setProperty("QuickProductKey", " ");
        new QuickProxyActivity().onCreate();
        assertTrue(logs("GameLog").contains("SDK初始化失败"));
    }

    @Test
    public void lifecycleReachesTheQuickSdk() {
        AppActivity activity = game.get();
        game.pause().stop().restart().start().resume().newIntent(new Intent("game.intent"));
        // These two callbacks are called on the activity directly, with a null result intent.
        activity.onActivityResult(7, 8, null);
        activity.onRequestPermissionsResult(9, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {0});
        game.pause().stop().destroy();
        // containsAll checks that each event arrived, not their order; the result callback logs
        // only its two codes.
        assertTrue(logs("QuickSDK").containsAll(Arrays.asList("onCreate", "onStart", "onResume", "onPause",
                "onStop", "onRestart", "onNewIntent game.intent", "onActivityResult 7 8",
                "onRequestPermissionsResult 9 [android.permission.READ_PHONE_STATE]", "onDestroy")));
    }

    @Test
    public void deviceInfoAnswersAfterStart() {
        // Reading the device id needs READ_PHONE_STATE, so it is granted before the shadow sets an
        // id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("860000000000001");
        assertEquals("860000000000001", AppHelper.getPhoneIMEI());
        // Name and serial come straight from Build, so they match whatever the test runtime
        // supplies.
        assertEquals(Build.MODEL, AppHelper.getPhoneName());
        assertEquals(Build.SERIAL, AppHelper.getSerialNumber());
    }
}
