/*
 * The answer to an anti-addiction query.
 */
package com.belbetor.sdk.verify;

public class BelbeTorVerify {

    /**
     * Fixed at construction with no setter, so an answer never changes once it is made.
     */
    private final boolean openPreventAddiction;

    public BelbeTorVerify(boolean openPreventAddiction) {
        this.openPreventAddiction = openPreventAddiction;
    }

    public boolean isOpenPreventAddiction() {
        return openPreventAddiction;
    }
}
