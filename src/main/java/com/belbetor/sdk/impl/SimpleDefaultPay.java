/*
 * The pay plugin used when the SDK settings name none: tells the user that no payment is
 * available.
 */
package com.belbetor.sdk.impl;

import android.widget.Toast;

import com.belbetor.sdk.BelbeTorPayParams;
import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.IJHToolsPay;

public class SimpleDefaultPay implements IJHToolsPay {

    @Override
    public boolean isSupportMethod(String method) {
        return false;
    }

    @Override
    public void pay(BelbeTorPayParams data) {
        Toast.makeText(BelbeTorSDK.getInstance().getContext(), "当前渠道不支持支付",
                Toast.LENGTH_LONG).show();
    }
}
