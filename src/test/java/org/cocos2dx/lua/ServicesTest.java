package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.Process;

import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.verify.BelbeTorProxy;
import com.quicksdk.QuickSDK;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Exit, role data, anti-addiction and the other server calls. */
public class ServicesTest extends GameTest {

    /**
     * Role message template: the first %s is the function_type and the second the serverId, so one
     * test can try both a numeric and a non-numeric server.
     */
    private static final String ROLE = "{\"function_type\":\"%s\",\"yuanbao\":88,\"createTime\":1700000000,"
            + "\"curTime\":1700000100,\"roleId\":\"r1\",\"roleName\":\"hero\",\"level\":12,\"vip\":3,"
            + "\"serverId\":\"%s\",\"serverName\":\"s1\"}";

    private static List<String> roleInfos(String type, String serverId) {
        // Clearing first means every returned QuickSDK line comes from this one message.
        ShadowLog.clear();
        AppHelper.sendMsgToPhone(String.format(ROLE, type, serverId));
        return logs("QuickSDK");
    }

    @Test
    public void exitDialogContinuesOrEndsTheGame() {
        AppHelper.sendMsgToPhone("{\"function_type\":\"exit\"}");
        // Without setShowExitDialog the game shows its own dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("继续游戏", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The positive button, 继续游戏, only closes the dialog; the process keeps running.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        AppHelper.sendMsgToPhone("{\"function_type\":\"exit\"}");
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The neutral button, 退出, kills the process.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void quickSdkOwnExitDialogExitsAtOnce() {
        QuickSDK.getInstance().setShowExitDialog(true);
        // Reset so that any dialog found afterwards can only come from this exit.
        ShadowAlertDialog.reset();
        AppHelper.sendMsgToPhone("{\"function_type\":\"exit\"}");
        assertTrue(logs("QuickSDK").contains("exit"));
        // When the QuickSDK shows its own dialog, the game calls its exit and kills the process at
        // once, without a dialog of its own.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(null, ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void roleDataReachesTheQuickSdkByType() throws Exception {
        login("u1", "player one", "ticket-1");
        // The role text the QuickSDK logs: the balance comes from yuanbao 88 and the creation time
        // from createTime, while party and gender get fixed values.
        String role = " {partyName=无帮派, partyId=null, partyRoleId=null, partyRoleName=null, serverID=1001, "
                + "serverName=s1, gameRoleName=hero, gameRoleID=r1, gameBalance=88, gameUserLevel=12, vipLevel=3, "
                + "roleCreateTime=1700000000, gameRoleGender=男, ";
        // Only biCreateRole marks a new role as true; entering a server and levelling up send
        // false.
        assertTrue(roleInfos("biCreateRole", "1001").get(0).startsWith("setGameRoleInfo true" + role));
        assertTrue(roleInfos("biEnterServer", "1001").get(0).startsWith("setGameRoleInfo false" + role));
        assertTrue(roleInfos("biLevelUp", "1001").get(0).startsWith("setGameRoleInfo false" + role));
        // biExitScene sends no role data.
        assertTrue(roleInfos("biExitScene", "1001").isEmpty());
        // A serverId that is not a number, s1, sends nothing to the QuickSDK either.
        assertTrue(roleInfos("biCreateRole", "s1").isEmpty());
    }

    @Test
    public void roleDataBeforeLoginIsRefused() {
        // Before login, role data is refused with code 7 and nothing reaches the QuickSDK.
        assertTrue(roleInfos("biCreateRole", "1001").isEmpty());
        assertTrue(logs("BelbeTorSDK").contains("onResult ----> code: 7 msg: The sdk has not been logged in yet."));
    }

    @Test
    public void antiAddictionFollowsTheSettings() throws Exception {
        // The answer comes as openFCM and follows BelbeTorPreventAddiction, which is true by
        // default in the test run.
        assertEquals("{\"msgType\":\"openFCM\",\"result\":true}", ask("{\"function_type\":\"queryFCM\"}").toString());
        // Changing the setting at run time changes the next answer, so the setting is read again
        // on each query.
        BelbeTorSDK.getInstance().getSDKParams().setProperty("BelbeTorPreventAddiction", "false");
        assertEquals("{\"msgType\":\"openFCM\",\"result\":false}", ask("{\"function_type\":\"queryFCM\"}").toString());
    }

    @Test
    public void pushDeviceTokenReachesTheServer() throws Exception {
        // With no handler given, the test reads the reply from the BelbeTorProxy log.
        BelbeTorProxy.pushDeviceToken("1001", "device-token-1", null);
        String reply = "onAsyncResponseSuccess -------->result: ";
        waitFor(() -> logs("BelbeTorProxy").stream().anyMatch(line -> line.startsWith(reply)));
        String line = logs("BelbeTorProxy").stream().filter(l -> l.startsWith(reply)).findFirst().get();
        JSONObject kept = new JSONObject(line.substring(reply.length())).getJSONObject("data");
        assertEquals("1001", kept.getString("uid"));
        assertEquals("device-token-1", kept.getString("pushToken"));
        // The proxy posts deviceOS as 1 and subChannelID 0 in the extension.
        assertEquals("1", kept.getString("deviceOS"));
        assertEquals("{\"subChannelID\":\"0\"}", kept.getString("extension"));
    }

    @Test
    public void alipayPwdRedReplyReachesTheHandler() throws Exception {
        // A one-slot array lets the anonymous handler, which can capture only final locals, hand
        // the reply back.
        final String[] reply = new String[1];
        BelbeTorProxy.alipayPwdRed(new AsyncResponseHandler() {
            @Override
            public void onAsyncSendRequest(int flag) {
            }

            @Override
            public void onAsyncResponseSuccess(int flag, String response) {
                reply[0] = response;
            }

            @Override
            public void onAsyncCancel(int flag) {
            }

            @Override
            public void onAsyncException(int flag, Exception ex) {
                // An exception is stored too so that the wait ends; its text is not JSON, so the
                // parse below fails the test.
                reply[0] = ex.toString();
            }
        });
        waitFor(() -> reply[0] != null);
        assertEquals(1, new JSONObject(reply[0]).getJSONObject("state").getInt("code"));
    }
}
