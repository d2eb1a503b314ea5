/*
 * The game's listener for every asynchronous SDK result, registered by BelbeTorPlatform.init.
 * Init reports 1 (success) or 2 (failure); login 4 (success) or 5 (failure); pay 10 (paid),
 * 11 (failed), 33 (cancelled) or 34 (unknown).
 */
package com.belbetor.sdk.platform;

import com.belbetor.sdk.verify.BelbeTorToken;
import com.belbetor.sdk.verify.BelbeTorVerify;

public interface BelbeTorInitV2Listener {

    void onInitResult(int statusCode, String remark);

    void onLoginResult(int statusCode, BelbeTorToken token);

    void onLogout();

    void onPayResult(int statusCode, String remark);

    void onSwitchAccount(BelbeTorToken token);

    void onPreventAddictionResult(BelbeTorVerify verify);
}
