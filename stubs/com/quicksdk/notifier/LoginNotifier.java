/*
 * Stand-in for the QuickSDK (a sign-in and billing service that no registry serves): the notifier
 * that hears the result of User.login.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
