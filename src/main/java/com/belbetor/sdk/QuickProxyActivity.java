/*
 * Forwards the host activity's lifecycle events to the com.quicksdk Sdk singleton, passing the
 * activity taken from BelbeTorSDK at each call instead of holding one. QuickProxySDK.initSDK
 * registers an instance as the activity callback, so onCreate here is where the library is
 * initialised with the product code and key from the SDK parameters.
 */
package com.belbetor.sdk;

import android.app.Activity;
import android.content.Intent;

import com.belbetor.sdk.log.Log;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;

/**
 * 代理了SDK的Activity的生命周期
 */

public class QuickProxyActivity extends BelbeTorActivityCallback {

    private final static String TAG = QuickProxyActivity.class.getSimpleName();

    public QuickProxyActivity() {
    }

    @Override
    public void onCreate() {
        // Landscape mode is set before Sdk.onCreate and init, so it is in place for both calls.
        QuickSDK.getInstance().setIsLandScape(true);

        Activity activity = BelbeTorSDK.getInstance().getContext();
        Sdk.getInstance().onCreate(activity);

        BelbeTorSDKParams params = BelbeTorSDK.getInstance().getSDKParams();

        // Both values are read from the SDK parameters under these keys and trimmed, so
        // surrounding whitespace does not reach init.
        String productCode = params.getString("QuickProductCode").trim();
        String productKey = params.getString("QuickProductKey").trim();

        Log.d(TAG, "onCreate ---------->productCode:" + productCode);
        // Runs after Sdk.onCreate; the outcome comes back through the InitNotifier registered in
        // QuickProxySDK.initSDK.
        Sdk.getInstance().init(activity, productCode, productKey);
    }

    @Override
    public void onStart() {
        Sdk.getInstance().onStart(BelbeTorSDK.getInstance().getContext());
    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(BelbeTorSDK.getInstance().getContext());

    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(BelbeTorSDK.getInstance().getContext());
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        Sdk.getInstance().onNewIntent(newIntent);
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(BelbeTorSDK.getInstance().getContext());
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(BelbeTorSDK.getInstance().getContext());
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(BelbeTorSDK.getInstance().getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = BelbeTorSDK.getInstance().getContext();
        // Request and result codes pass through unchanged.
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Sdk.getInstance().onRequestPermissionsResult(BelbeTorSDK.getInstance().getContext(), requestCode, permissions, grantResults);
    }
}
