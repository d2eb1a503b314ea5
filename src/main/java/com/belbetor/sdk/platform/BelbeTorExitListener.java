/*
 * Told when the player confirms leaving the game.
 */
package com.belbetor.sdk.platform;

public interface BelbeTorExitListener {

    void onGameExit();
}
