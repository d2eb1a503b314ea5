/*
 * The launcher activity: starts the game's bridge AppHelper and passes on each lifecycle event.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Keeps no state of its own: each callback first lets Activity do its work through super, as
 * Android requires for lifecycle methods, then passes the event to AppHelper's static method of
 * the same name.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this call hands the activity itself to AppHelper; the later lifecycle calls pass no
        // arguments.
        AppHelper.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppHelper.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppHelper.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppHelper.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called, so getIntent keeps returning the launching intent; the new one
        // reaches AppHelper only as this argument.
        AppHelper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data may be null, as StartTest passes it; it is handed on unchanged.
        AppHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
