/*
 * The QuickSDK channel's pay plugin: hands each payment to QuickProxySDK.
 */
package com.belbetor.sdk;

public class QuickProxyPay implements IJHToolsPay {

    @Override
    public boolean isSupportMethod(String method) {
        return "pay".equals(method);
    }

    @Override
    public void pay(BelbeTorPayParams data) {
        QuickProxySDK.getInstance().pay(data);
    }
}
