package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.plugin.BelbeTorPay;
import com.quicksdk.PaidPayment;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends GameTest {

    /**
     * The pay message Lua sends: price 600 reaches the QuickSDK as amount 6.0, yuanbao 60 as count
     * 60, and the goods name as 元宝.
     */
    private static final String PAY = "{\"function_type\":\"pay\",\"yuanbao\":60,\"orderId\":\"game-7\","
            + "\"info\":\"extra\",\"price\":600,\"goodsId\":\"g60\",\"goodsName\":\"60元宝\",\"goodsDesc\":\"60元宝\","
            + "\"roleId\":\"r1\",\"level\":12,\"roleName\":\"hero\",\"serverId\":\"1001\",\"serverName\":\"s1\","
            + "\"vip\":3,\"payUrl\":\"http://127.0.0.1/notify\"}";

    /**
     * Prefix of the BelbeTorSDK log line that names the order the server created.
     */
    private static final String CREATED = "onCreateOrderResult ----> order: ";

    /** Pays as Lua does and waits for the pay result; answers the server's order number. */
    private static String pay() throws Exception {
        final int results = payResults();
        AppHelper.sendMsgToPhone(PAY);
        waitFor(() -> payResults() > results);
        List<String> sdk = logs("BelbeTorSDK");
        // pay returns a number only if the last BelbeTorSDK line is the order creation; when order
        // fetching is off it returns null.
        String created = sdk.get(sdk.size() - 1);
        return created.startsWith(CREATED) ? created.substring(CREATED.length()) : null;
    }

    private static int payResults() {
        // Counts both outcomes, since success and failure lines both start with SDK支付.
        return (int) logs("GameLog").stream().filter(line -> line.startsWith("SDK支付")).count();
    }

    private static String lastQuickPay() {
        List<String> quick = logs("QuickSDK");
        return quick.get(quick.size() - 1);
    }

    @Test
    public void payFetchesAnOrderAndReportsUnpaid() throws Exception {
        login("u1", "player one", "ticket-1");
        String order = pay();
        // The server's order number takes the place of the game's orderId game-7, both as
        // cpOrderID and as extrasParams.
        assertTrue(lastQuickPay().startsWith("pay cpOrderID=" + order + " goodsID=g60 goodsName=元宝 count=60 "
                + "amount=6.0 extrasParams=" + order + " "));
        // The default QuickSDK Payment reports no purchase, so the game logs failure.
        assertTrue(logs("GameLog").contains("SDK支付失败"));
        assertNotEquals(order, pay());
    }

    @Test
    public void paidStandInReportsThePurchase() throws Exception {
        // Sets the QuickSDK's Payment instance to one that reports success at once with the
        // cpOrderID, which here is the server's order.
        PaidPayment.install();
        login("u1", "player one", "ticket-1");
        String order = pay();
        assertTrue(logs("GameLog").contains("SDK支付成功"));
        // The logged purchase result carries the same order number that the server made.
        assertTrue(logs("BelbeTorSDK").contains("onPurchaseResult ----> " + order));
    }

    @Test
    public void unreachableOrderServerStopsThePayment() throws Exception {
        login("u1", "player one", "ticket-1");
        // Nothing listens on port 1, so the order fetch fails; the user is told by a toast and the
        // QuickSDK is never asked to pay.
        BelbeTorSDK.getInstance().getSDKParams().setProperty("BelbeTorOrderURL", "http://127.0.0.1:1/pay/getOrder");
        AppHelper.sendMsgToPhone(PAY);
        waitFor(() -> "获取订单号失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(lastQuickPay().startsWith("pay "));
    }

    @Test
    public void withoutOrderFetchingThePluginGetsTheGameOrder() throws Exception {
        // With order fetching off, no creation line is logged and pay returns null, while the
        // game's own orderId goes to the QuickSDK.
        BelbeTorSDK.getInstance().getSDKParams().setProperty("BelbeTorGetOrder", "false");
        login("u1", "player one", "ticket-1");
        assertEquals(null, pay());
        assertTrue(lastQuickPay().startsWith("pay cpOrderID=game-7 "));
    }

    @Test
    public void payBeforeLoginOrWithAKeyMissingReachesNoPayment() throws Exception {
        BelbeTorSDK.getInstance().getSDKParams().setProperty("BelbeTorGetOrder", "false");
        AppHelper.sendMsgToPhone(PAY);
        // Before login the SDK refuses with code 7 and logs it at once, so no wait is needed.
        assertTrue(logs("BelbeTorSDK").contains("onResult ----> code: 7 msg: The sdk has not been logged in yet."));

        login("u1", "player one", "ticket-1");
        // Clearing the logs leaves only what the next message causes.
        ShadowLog.clear();
        // Without the vip key the message stops before the SDK: nothing is logged and no pay
        // reaches the QuickSDK.
        AppHelper.sendMsgToPhone(PAY.replace("\"vip\":3,", ""));
        assertTrue(logs("BelbeTorSDK").isEmpty());
        assertFalse(logs("QuickSDK").toString().contains("pay "));
    }

    @Test
    public void withoutAPayPluginTheUserIsToldNoPaymentIsAvailable() throws Exception {
        // With BelbeTorPlugin2 emptied and init run again, no pay plugin is loaded, so a pay
        // brings a long toast instead.
        BelbeTorSDK.getInstance().getSDKParams().setProperty("BelbeTorPlugin2", "");
        BelbeTorSDK.getInstance().getSDKParams().setProperty("BelbeTorGetOrder", "false");
        BelbeTorPay.getInstance().init();
        login("u1", "player one", "ticket-1");
        AppHelper.sendMsgToPhone(PAY);
        assertEquals("当前渠道不支持支付", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
