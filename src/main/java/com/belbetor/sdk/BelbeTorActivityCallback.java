/*
 * Receives the host activity's lifecycle events from BelbeTorSDK. A channel adapter registers a
 * subclass through BelbeTorSDK.setActivityCallback and overrides the events it needs; the others
 * do nothing.
 */
package com.belbetor.sdk;

import android.content.Intent;

public abstract class BelbeTorActivityCallback {

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewIntent(Intent newIntent) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
