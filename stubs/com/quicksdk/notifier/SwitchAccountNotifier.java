/*
 * Stand-in for the QuickSDK (a sign-in and billing service that no registry serves): the notifier
 * that hears a switch made in the account menu.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface SwitchAccountNotifier {

    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
