package org.cocos2dx.lua;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.QuickProxySDK;
import com.belbetor.sdk.http.HttpEngine;
import com.belbetor.sdk.platform.BelbeTorPlatform;
import com.belbetor.sdk.plugin.BelbeTorPay;
import com.belbetor.server.BelbeTorServer;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as the launcher does, with the BelbeTor server stand-in at the address the
 * shipped settings give, and drives it as Lua does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    private static BelbeTorServer server;

    protected ActivityController<AppActivity> game;

    @Before
    public void startGame() throws Exception {
        // The SDK's singletons outlive a test in Robolectric's sandbox: each test starts afresh.
        for (Class<?> singleton : new Class<?>[] {BelbeTorSDK.class, BelbeTorPlatform.class, QuickProxySDK.class,
                BelbeTorPay.class, HttpEngine.class, QuickSDK.class, User.class, Payment.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        game = Robolectric.buildActivity(AppActivity.class).setup();
        if (server == null) {
            server = BelbeTorServer.start(new URL(BelbeTorSDK.getInstance().getAuthURL()).getPort());
        }
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages that Lua received, as the engine's stand-in shows them. */
    protected static List<JSONObject> lua() throws Exception {
        List<JSONObject> messages = new ArrayList<JSONObject>();
        for (String line : logs("Lua")) {
            messages.add(new JSONObject(line.substring(line.indexOf('{'))));
        }
        return messages;
    }

    /** Runs the main thread until done holds, as replies from the server arrive. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    protected static int luaCount() {
        return logs("Lua").size();
    }

    /** Sends Lua's message and waits for the answer Lua receives. */
    protected static JSONObject ask(String message) throws Exception {
        return answerTo(() -> AppHelper.sendMsgToPhone(message));
    }

    /** Runs the action and waits for the next message Lua receives. */
    protected static JSONObject answerTo(Runnable action) throws Exception {
        final int before = luaCount();
        action.run();
        waitFor(() -> luaCount() > before);
        return lua().get(before);
    }

    protected static JSONObject login(String uid, String userName, String token) throws Exception {
        User.getInstance().giveAccount(uid, userName, token);
        return ask("{\"function_type\":\"login\"}");
    }
}
