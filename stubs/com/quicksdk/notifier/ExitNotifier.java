/*
 * Stand-in for the QuickSDK (a sign-in and billing service that no registry serves): the notifier
 * that hears the result of Sdk.exit.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
