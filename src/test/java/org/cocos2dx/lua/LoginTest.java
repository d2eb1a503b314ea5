package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.QuickProxySDK;
import com.quicksdk.User;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends GameTest {

    @Test
    public void loginAndLogoutGiveLuaEachAccount() throws Exception {
        JSONObject first = login("u1", "player one", "ticket-1");
        assertEquals("login", first.getString("msgType"));
        assertTrue(first.getBoolean("result"));
        assertTrue(first.getBoolean("encode"));
        assertEquals(BelbeTorSDK.getInstance().getSDKUserID(), first.getString("uid"));
        assertEquals(URLEncoder.encode(BelbeTorSDK.getInstance().getBelbeTorToken().getToken(), "utf-8"),
                first.getString("token"));
        assertEquals("1", first.getString("appId"));

        JSONObject logout = ask("{\"function_type\":\"logout\"}");
        assertEquals("{\"msgType\":\"logout\",\"result\":true}", logout.toString());
        // Logout drops the token the SDK kept, so the next login has to be verified again.
        assertEquals(null, BelbeTorSDK.getInstance().getBelbeTorToken());

        JSONObject second = login("u2", "player two", "ticket-2");
        assertTrue(second.getBoolean("result"));
        assertNotEquals(first.getString("uid"), second.getString("uid"));
    }

    @Test
    public void cancelledLoginRefusedAuthOrNoServerGiveLuaFalse() throws Exception {
        // All three failures give the same bare answer, with no uid or token.
        String failed = "{\"msgType\":\"login\",\"result\":false}";
        // No account has been given yet, so this login cannot succeed.
        assertEquals(failed, ask("{\"function_type\":\"login\"}").toString());
        assertEquals(failed, login("u1", "player one", "").toString());
        assertEquals(null, BelbeTorSDK.getInstance().getBelbeTorToken());
        // Nothing listens on port 1 on this machine, so the auth request cannot connect.
        BelbeTorSDK.getInstance().getSDKParams().setProperty("BelbeTorAuthURL", "http://127.0.0.1:1/user/auth");
        assertEquals(failed, login("u1", "player one", "ticket-1").toString());
    }

    @Test
    public void noNetworkStartsNoLogin() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) game.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the SDK reports code 0 and never starts the login.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        User.getInstance().giveAccount("u1", "player one", "ticket-1");
        AppHelper.sendMsgToPhone("{\"function_type\":\"login\"}");
        waitFor(() -> logs("BelbeTorSDK").contains("onResult ----> code: 0 msg: The network now is unavailable"));
        assertFalse(logs("BelbeTorSDK").contains("onResult ----> code: 4 msg: login success"));
        // Lua hears nothing at all, neither success nor failure.
        assertEquals(0, luaCount());
    }

    @Test
    public void secondLoginAnswersFromTheCache() throws Exception {
        String uid = login("u1", "player one", "ticket-1").getString("uid");
        // The new account is offered but not used: the second login is answered from the one the
        // SDK kept.
        User.getInstance().giveAccount("u2", "player two", "ticket-2");
        assertEquals(uid, ask("{\"function_type\":\"login\"}").getString("uid"));
    }

    @Test
    public void accountMenuSwitchGivesLuaTheNewAccount() throws Exception {
        String first = login("u1", "player one", "ticket-1").getString("uid");
        // The switch starts in the QuickSDK's account menu, not in Lua, so answerTo waits for the
        // message it causes.
        JSONObject switched = answerTo(() -> User.getInstance().switchAccount("u2", "player two", "ticket-2"));
        assertTrue(switched.getBoolean("result"));
        // An account-menu switch answers without the encode flag and gives the raw token, unlike a
        // login that Lua asked for.
        assertFalse(switched.has("encode"));
        assertEquals(BelbeTorSDK.getInstance().getSDKUserID(), switched.getString("uid"));
        assertNotEquals(first, switched.getString("uid"));
        assertEquals(BelbeTorSDK.getInstance().getBelbeTorToken().getToken(), switched.getString("token"));
    }

    @Test
    public void switchAfterSilentLogoutArrivesAsFreshLogin() throws Exception {
        login("u1", "player one", "ticket-1");
        int before = luaCount();
        // The QuickSDK signs out and its notification is silenced.
        QuickProxySDK.getInstance().logout(false);
        assertEquals(before, luaCount());
        // Nobody is signed in now: the QuickSDK's logout fails, so the next switch is a fresh login.
        QuickProxySDK.getInstance().logout(false);
        // Since nobody was signed in, the switch arrives as a login answer with encode, and it is
        // the only message Lua gets.
        JSONObject login = answerTo(() -> User.getInstance().switchAccount("u2", "player two", "ticket-2"));
        assertEquals("login", login.getString("msgType"));
        assertTrue(login.getBoolean("encode"));
        assertEquals(before + 1, luaCount());
    }
}
