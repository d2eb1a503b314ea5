/*
 * Stand-in for the QuickSDK (a sign-in and billing service that no registry serves): the notifier
 * that hears the result of User.logout.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
