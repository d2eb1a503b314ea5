/*
 * The SDK's core. init reads the settings shipped in assets, chooses the pay plugin, sets up the
 * channel adapter QuickProxySDK and gives the activity callback it registers its onCreate. The
 * adapter reports back through onResult and the login, logout, switch-account and purchase calls,
 * which reach the game's BelbeTorInitV2Listener; a channel login is first verified by the BelbeTor
 * server, whose token is kept until logout. The host activity's lifecycle events pass on to the
 * activity callback.
 */
package com.belbetor.sdk;

import android.app.Activity;
import android.content.Intent;

import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.platform.BelbeTorInitV2Listener;
import com.belbetor.sdk.plugin.BelbeTorPay;
import com.belbetor.sdk.verify.BelbeTorProxy;
import com.belbetor.sdk.verify.BelbeTorToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class BelbeTorSDK {

    private static final String TAG = "BelbeTorSDK";

    /**
     * The settings file in assets.
     */
    private static final String SETTINGS_FILE = "belbetor_developer_config.properties";

    private static BelbeTorSDK instance;

    private Activity context;

    private BelbeTorSDKParams sdkParams;

    private BelbeTorInitV2Listener listener;

    private BelbeTorActivityCallback activityCallback;

    private BelbeTorToken tokenData;

    /**
     * True while onSwitchAccount asks the channel for the new account, so that its login is
     * reported as a switch.
     */
    private boolean switchingAccount;

    public static BelbeTorSDK getInstance() {
        if (instance == null) {
            instance = new BelbeTorSDK();
        }
        return instance;
    }

    public void init(Activity context, BelbeTorInitV2Listener listener) {
        this.context = context;
        this.listener = listener;
        this.sdkParams = new BelbeTorSDKParams();
        try {
            Reader reader = new InputStreamReader(context.getAssets().open(SETTINGS_FILE), "utf-8");
            sdkParams.load(reader);
            reader.close();
        } catch (IOException e) {
            Log.e(TAG, "the settings " + SETTINGS_FILE + " can't be read: " + e);
        }
        BelbeTorPay.getInstance().init();
        QuickProxySDK.getInstance().initSDK(sdkParams);
        activityCallback.onCreate();
    }

    public Activity getContext() {
        return context;
    }

    public BelbeTorSDKParams getSDKParams() {
        return sdkParams;
    }

    public void setActivityCallback(BelbeTorActivityCallback callback) {
        this.activityCallback = callback;
    }

    public String getAppID() {
        return sdkParams.getString("BelbeTorAppID");
    }

    public String getCurrChannel() {
        return sdkParams.getString("BelbeTorChannel");
    }

    public String getSubChannel() {
        return sdkParams.getString("BelbeTorSubChannel");
    }

    public String getSDKVersionCode() {
        return sdkParams.getString("BelbeTorSDKVersionCode");
    }

    public String getChannelSdkId() {
        return sdkParams.getString("BelbeTorChannelSdkId");
    }

    public String getAuthURL() {
        return sdkParams.getString("BelbeTorAuthURL");
    }

    public String getOrderURL() {
        return sdkParams.getString("BelbeTorOrderURL");
    }

    /**
     * Whether a payment first fetches its order from the BelbeTor server.
     */
    public boolean isGetOrder() {
        return Boolean.parseBoolean(sdkParams.getString("BelbeTorGetOrder"));
    }

    public BelbeTorToken getBelbeTorToken() {
        return tokenData;
    }

    public String getSDKUserID() {
        return tokenData == null ? null : tokenData.getUserId();
    }

    /**
     * 1 and 2 are init results, 5 a failed login, 10, 11, 33 and 34 pay results; 0 (no network),
     * 4 (channel login done, verified in onLoginResult) and 7 (not logged in) are only logged.
     */
    public void onResult(int code, String msg) {
        Log.d(TAG, "onResult ----> code: " + code + " msg: " + msg);
        switch (code) {
            case 1:
            case 2:
                listener.onInitResult(code, msg);
                break;
            case 5:
                listener.onLoginResult(5, null);
                break;
            case 10:
            case 11:
            case 33:
            case 34:
                listener.onPayResult(code, msg);
                break;
            default:
                break;
        }
    }

    /**
     * Verifies the channel's login JSON with the BelbeTor server and reports the token.
     */
    public void onLoginResult(String result) {
        Log.d(TAG, "onLoginResult ----> " + result);
        final boolean switching = switchingAccount;
        BelbeTorProxy.auth(result, new AsyncResponseHandler() {
            @Override
            public void onAsyncSendRequest(int flag) {
                Log.d(TAG, "auth ----> flag: " + flag);
            }

            @Override
            public void onAsyncResponseSuccess(int flag, String response) {
                BelbeTorToken token = BelbeTorProxy.parseAuthResult(response);
                if (!token.isSuccess()) {
                    listener.onLoginResult(5, token);
                } else {
                    tokenData = token;
                    if (switching) {
                        listener.onSwitchAccount(token);
                    } else {
                        listener.onLoginResult(4, token);
                    }
                }
            }

            @Override
            public void onAsyncCancel(int flag) {
                Log.d(TAG, "auth ----> cancel");
            }

            @Override
            public void onAsyncException(int flag, Exception ex) {
                Log.e(TAG, "auth ----> failed: " + ex);
                listener.onLoginResult(5, null);
            }
        });
    }

    public void onLogout() {
        tokenData = null;
        listener.onLogout();
    }

    /**
     * The channel's switch carries no user: the new account is in QuickProxySDK's cache, so its
     * login answers with it at once.
     */
    public void onSwitchAccount() {
        switchingAccount = true;
        QuickProxySDK.getInstance().login();
        switchingAccount = false;
    }

    public void onCreateOrderResult(String order) {
        Log.d(TAG, "onCreateOrderResult ----> order: " + order);
    }

    public void onPurchaseResult(String extras) {
        Log.d(TAG, "onPurchaseResult ----> " + extras);
    }

    public void onStart() {
        activityCallback.onStart();
    }

    public void onPause() {
        activityCallback.onPause();
    }

    public void onResume() {
        activityCallback.onResume();
    }

    public void onNewIntent(Intent newIntent) {
        activityCallback.onNewIntent(newIntent);
    }

    public void onStop() {
        activityCallback.onStop();
    }

    public void onDestroy() {
        activityCallback.onDestroy();
    }

    public void onRestart() {
        activityCallback.onRestart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityCallback.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        activityCallback.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
