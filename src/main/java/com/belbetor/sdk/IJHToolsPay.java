/*
 * A pay plugin, created by BelbeTorPluginFactory from the class the SDK settings name.
 */
package com.belbetor.sdk;

public interface IJHToolsPay {

    boolean isSupportMethod(String method);

    void pay(BelbeTorPayParams data);
}
