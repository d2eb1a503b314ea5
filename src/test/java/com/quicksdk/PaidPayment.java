package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * For the tests alone: a QuickSDK Payment that answers paid, with a new sdk order id.
 */
public class PaidPayment extends Payment {

    public static void install() {
        instance = new PaidPayment();
    }

    @Override
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        QuickSDK.getInstance().payNotifier.onSuccess("sdk-" + System.nanoTime(), orderInfo.getCpOrderID(),
                orderInfo.getExtrasParams());
    }
}
