/*
 * Stand-in for the cocos2d-x engine's Lua side (the engine is not part of this project): instead
 * of calling a Lua function, it shows in the log, under the tag "Lua", each message that Lua
 * receives.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + " <- " + value);
        return 0;
    }
}
