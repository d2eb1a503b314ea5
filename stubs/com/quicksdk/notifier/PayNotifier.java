/*
 * Stand-in for the QuickSDK (a sign-in and billing service that no registry serves): the notifier
 * that hears the result of Payment.pay.
 */
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
