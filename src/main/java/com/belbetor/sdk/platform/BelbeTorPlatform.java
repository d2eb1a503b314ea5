/*
 * The game's entry to the SDK: init, login, logout, pay, exit, role data and the anti-addiction
 * query, each handed to BelbeTorSDK, BelbeTorPay or the channel adapter QuickProxySDK.
 */
package com.belbetor.sdk.platform;

import android.app.Activity;

import com.belbetor.sdk.BelbeTorPayParams;
import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.BelbeTorUserExtraData;
import com.belbetor.sdk.QuickProxySDK;
import com.belbetor.sdk.plugin.BelbeTorPay;
import com.belbetor.sdk.verify.BelbeTorVerify;

public class BelbeTorPlatform {

    private static BelbeTorPlatform instance;

    private BelbeTorInitV2Listener listener;

    public static BelbeTorPlatform getInstance() {
        if (instance == null) {
            instance = new BelbeTorPlatform();
        }
        return instance;
    }

    public void init(Activity activity, BelbeTorInitV2Listener listener) {
        this.listener = listener;
        BelbeTorSDK.getInstance().init(activity, listener);
    }

    public void login(Activity activity) {
        QuickProxySDK.getInstance().login();
    }

    public void logout() {
        QuickProxySDK.getInstance().logout(true);
    }

    public void pay(Activity activity, BelbeTorPayParams params) {
        BelbeTorPay.getInstance().pay(params);
    }

    /**
     * The channel asks the player and ends the process itself (see QuickProxySDK.exit), so the
     * listener is not called.
     */
    public void exitGame(BelbeTorExitListener listener) {
        QuickProxySDK.getInstance().exit();
    }

    public void submitExtraData(BelbeTorUserExtraData data) {
        QuickProxySDK.getInstance().submitExtraData(data);
    }

    /**
     * Whether anti-addiction is on comes from the SDK settings.
     */
    public void queryPreventAddictionInfo() {
        String open = BelbeTorSDK.getInstance().getSDKParams().getString("BelbeTorPreventAddiction");
        listener.onPreventAddictionResult(new BelbeTorVerify(Boolean.parseBoolean(open)));
    }
}
