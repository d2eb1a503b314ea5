/*
 * Java's way to the game's Lua side: each message goes to the Lua global function onMsgFromPhone.
 */
package org.cocos2dx.lua;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class QXHelper {

    public static void sendMsgToLua(String msg) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onMsgFromPhone", msg);
    }
}
