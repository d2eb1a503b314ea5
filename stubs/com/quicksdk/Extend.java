/*
 * Stand-in for the QuickSDK (a sign-in and billing service that no registry serves): the channel
 * this build runs on.
 */
package com.quicksdk;

public class Extend {

    /**
     * The stand-in is no real channel: its type is 0.
     */
    private static final int CHANNEL_TYPE = 0;

    private static Extend instance;

    public static Extend getInstance() {
        if (instance == null) {
            instance = new Extend();
        }
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }
}
