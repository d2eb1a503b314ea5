/*
 * Stand-in for the QuickSDK (a sign-in and billing service that no registry serves): login signs
 * in the account that a try or test gave through giveAccount (cancelled when none was given),
 * logout signs it out, switchAccount plays the QuickSDK's account menu, and setGameRoleInfo shows
 * the role it received in the log under the tag "QuickSDK".
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {

    private static User instance;

    /**
     * The account that the next login signs in.
     */
    private UserInfo account;

    private UserInfo signedIn;

    public static User getInstance() {
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    public void giveAccount(String uid, String userName, String token) {
        account = new UserInfo(uid, userName, token);
    }

    public void login(Activity activity) {
        if (account == null) {
            QuickSDK.getInstance().loginNotifier.onCancel();
        } else {
            signedIn = account;
            QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
        }
    }

    public void logout(Activity activity) {
        if (signedIn == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("no account is signed in", "");
        } else {
            signedIn = null;
            QuickSDK.getInstance().logoutNotifier.onSuccess();
        }
    }

    /**
     * The account menu: signs in another account and tells the SwitchAccountNotifier.
     */
    public void switchAccount(String uid, String userName, String token) {
        giveAccount(uid, userName, token);
        signedIn = account;
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(signedIn);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i("QuickSDK", "setGameRoleInfo " + isCreate + " " + roleInfo);
    }
}
