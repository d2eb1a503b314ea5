/*
 * Builds request parameters for the SDK's server calls (login verification, an alipayPwdRed
 * request, device push-token submission and order creation) and parses the JSON replies for orders
 * and logins. Each request method fills a params object from the BelbeTorSDK singleton and returns
 * the int result of the HttpEngine call, while the reply arrives later through an
 * AsyncResponseHandler. Both parse methods expect a "state" object whose "code" is 1 on success,
 * plus a "data" object with the payload; any other code shows the server's "msg" as a long toast.
 * Missing payload fields become empty strings or 0, and the parse methods never return null, so
 * callers test the order number or the success flag instead.
 */
package com.belbetor.sdk.verify;

import android.text.TextUtils;
import android.widget.Toast;

import com.belbetor.sdk.BelbeTorPayParams;
import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.http.HttpEngine;
import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.http.params.AlipayPwdRedRequestParams;
import com.belbetor.sdk.http.params.DevicePushTokenRequestParams;
import com.belbetor.sdk.http.params.LoginRequestParams;
import com.belbetor.sdk.http.params.OrderInfoRequestParams;
import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.utils.BelbeTorGUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理服务端接口
 */
public class BelbeTorProxy {

    private static final String TAG = BelbeTorProxy.class.getSimpleName();

    /**
     * 认证请求，获取token
     *
     * @param result   渠道返回的token信息，原样作为extension传给服务端
     * @param callback
     * @return
     */
    public static int auth(String result,
                           AsyncResponseHandler callback) {
        // Login verification: the channel's raw result goes unchanged into the extension, together
        // with app, channel, sub-channel, SDK version and device IDs, and is posted to the auth
        // URL.
        LoginRequestParams params = new LoginRequestParams();
        params.setAppID(String.valueOf(BelbeTorSDK.getInstance().getAppID()));
        params.setChannelID(String.valueOf(BelbeTorSDK.getInstance()
                .getCurrChannel()));
        params.setSubChannelID(String.valueOf(BelbeTorSDK.getInstance()
                .getSubChannel()));
        params.setExtension(result);
        params.setSdkVersionCode(BelbeTorSDK.getInstance().getSDKVersionCode());
        params.setDeviceID(BelbeTorGUtils.getDeviceID(BelbeTorSDK.getInstance().getContext()));

        return HttpEngine.getInstance().login(
                BelbeTorSDK.getInstance().getAuthURL(), params, callback);
    }

    /**
     * 发送 alipayPwdRed 请求
     *
     * @param callback
     * @return
     */
    public static int alipayPwdRed(
            AsyncResponseHandler callback) {
        // No fields are set on the params object here before it is sent to the auth URL.
        AlipayPwdRedRequestParams params = new AlipayPwdRedRequestParams();

        return HttpEngine.getInstance().alipayPwdRed(
                BelbeTorSDK.getInstance().getAuthURL(), params, callback);
    }

    /**
     * 提交deviceToken
     *
     * @param uid
     * @param deviceToken
     * @param result
     * @return
     */
    public static int pushDeviceToken(String uid, String deviceToken, String result) {
        Log.d(TAG, "pushDeviceToken ---------->deviceToken: " + deviceToken);
        // The reply to this request is only logged, so the caller learns nothing beyond the int
        // returned by HttpEngine.
        DevicePushTokenRequestParams params = new DevicePushTokenRequestParams();
        params.setAppID(String.valueOf(BelbeTorSDK.getInstance().getAppID()));
        params.setChannelID(String.valueOf(BelbeTorSDK.getInstance()
                .getCurrChannel()));
        params.setDeviceOS("1");
        params.setPushToken(deviceToken);
        params.setuID(uid);
        // The extension is a JSON string holding the sub-channel ID, built by generateExtension.
        params.setExtension(generateExtension());

        return HttpEngine.getInstance().submitDevicePushToken(
                BelbeTorSDK.getInstance().getAuthURL(), params, new AsyncResponseHandler() {
                    @Override
                    public void onAsyncSendRequest(int flag) {
                        Log.d(TAG, "onAsyncSendRequest -------->flag: " + flag);
                    }

                    @Override
                    public void onAsyncResponseSuccess(int flag, String response) {
                        Log.d(TAG, "onAsyncResponseSuccess -------->result: " + response);
                    }

                    @Override
                    public void onAsyncCancel(int flag) {
                        Log.d(TAG, "onAsyncCancel -------->flag: " + flag);
                    }

                    @Override
                    public void onAsyncException(int flag, Exception ex) {
                        Log.d(TAG, "onAsyncException -------->flag: " + flag);
                    }
                });
    }

    private static String generateExtension() {
        // Builds a one-key JSON object whose value is the sub-channel as text; for sub-channel 3
        // the result is {"subChannelID":"3"}. If put throws, the catch still lets the method
        // return "{}".
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("subChannelID", String.valueOf(BelbeTorSDK
                    .getInstance().getSubChannel()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * 获取订单号
     */
    public static int getOrder(BelbeTorPayParams data, AsyncResponseHandler callback) {
        // Stays -1 when no login token exists. In that case no request is sent and the callback is
        // never invoked.
        int errCode = -1;
        BelbeTorToken tokenInfo = BelbeTorSDK.getInstance().getBelbeTorToken();

        if (tokenInfo == null) {
            Log.e("BelbeTorSDK",
                    "The user not logined. the token is null");
        } else {
            OrderInfoRequestParams params = new OrderInfoRequestParams();

            params.setAppID(String.valueOf(BelbeTorSDK.getInstance().getAppID()));
            params.setChannelID(String.valueOf(BelbeTorSDK.getInstance()
                    .getCurrChannel()));
            // The price is sent as its String.valueOf text, and the game's own extension is passed
            // on unchanged.
            params.setMoney(String.valueOf(data.getPrice()));
            params.setExtension(data.getExtension());
            params.setProduct_desc(data.getProductDesc());
            params.setProduct_id(data.getProductId());
            params.setProduct_name(data.getProductName());
            params.setRole_id(data.getRoleId());
            params.setRole_name(data.getRoleName());
            params.setSdkid(BelbeTorSDK.getInstance().getChannelSdkId());
            params.setServer_id(data.getServerId());
            params.setServer_name(data.getServerName());
            // The user ID comes from the token saved at login, so getOrder only works after a
            // successful parseAuthResult flow.
            params.setUser_id(tokenInfo.getUserId());

            errCode = HttpEngine.getInstance().getOrderId(
                    BelbeTorSDK.getInstance().getOrderURL(), params, callback);
        }

        return errCode;
    }

    /**
     * 解析订单返回
     *
     * @param orderResult
     * @return
     */
    public static BelbeTorOrder parseOrderResult(String orderResult) {
        BelbeTorOrder order;

        // A null or empty reply yields an order built from an empty string, without reading any
        // server data.
        if (orderResult == null || TextUtils.isEmpty(orderResult)) {
            order = new BelbeTorOrder("");
        } else {
            order = new BelbeTorOrder("");

            // Any JSONException is caught (for example a missing "state" or "data", or a
            // non-integer code). The order is still returned, keeping whatever fields were set
            // before the failure.
            try {
                JSONObject jsonObj = new JSONObject(orderResult);
                JSONObject jsonState = jsonObj.getJSONObject("state");
                int state = jsonState.getInt("code");

                // Any code other than 1, such as 0 or 2, shows the server message and leaves the
                // order's fields unfilled.
                if (state != 1) {
                    String msg = jsonState.getString("msg");

                    Log.d("BelbeTorSDK", "auth failed. the state is code: "
                            + state + " msg: " + msg);

                    Toast.makeText(BelbeTorSDK.getInstance().getContext(), msg,
                            Toast.LENGTH_LONG).show();
                } else {
                    JSONObject jsonData = jsonObj.getJSONObject("data");

                    // getJSONObject throws when "data" is absent, so that case goes to the catch
                    // below rather than past this check.
                    if (jsonData != null) {
                        // Each key is optional and falls back to "". getString also coerces a
                        // number to its text, so "money": 6 would be stored as "6".
                        order.setOrder(jsonData.has("order_no") ? jsonData
                                .getString("order_no") : "");
                        order.setChannelOrderId(jsonData.has("channelOrderID") ? jsonData
                                .getString("channelOrderID") : "");
                        order.setExtension(jsonData.has("extension") ? jsonData
                                .getString("extension") : "");
                        order.setAppId(jsonData.has("appID") ? jsonData
                                .getString("appID") : "");
                        order.setChannelId(jsonData.has("channelID") ? jsonData
                                .getString("channelID") : "");
                        order.setCurrency(jsonData.has("currency") ? jsonData
                                .getString("currency") : "");
                        order.setMoney(jsonData.has("money") ? jsonData
                                .getString("money") : "");
                        order.setRealMoney(jsonData.has("realMoney") ? jsonData
                                .getString("realMoney") : "");
                        order.setUsername(jsonData.has("username") ? jsonData
                                .getString("username") : "");
                        order.setChannelUserId(jsonData.has("channelUserID") ? jsonData
                                .getString("channelUserID") : "");
                        order.setUserId(jsonData.has("userID") ? jsonData
                                .getString("userID") : "");
                        order.setRoleId(jsonData.has("roleID") ? jsonData
                                .getString("roleID") : "");
                        order.setRoleName(jsonData.has("roleName") ? jsonData
                                .getString("roleName") : "");
                        order.setServerId(jsonData.has("serverID") ? jsonData
                                .getString("serverID") : "");
                        order.setServerName(jsonData.has("serverName") ? jsonData
                                .getString("serverName") : "");
                        order.setCreatedTime(jsonData.has("createdTime") ? jsonData
                                .getString("createdTime") : "");
                        order.setProductId(jsonData.has("productID") ? jsonData
                                .getString("productID") : "");
                        order.setProductName(jsonData.has("productName") ? jsonData
                                .getString("productName") : "");
                        order.setProductDesc(jsonData.has("productDesc") ? jsonData
                                .getString("productDesc") : "");
                        order.setNotifyUrl(jsonData.has("notifyUrl") ? jsonData
                                .getString("notifyUrl") : "");
                        order.setSdkId(jsonData.has("sdkid") ? jsonData
                                .getString("sdkid") : "");
                    }

                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return order;
    }

    /**
     * 解析登陆验证
     *
     * @param authResult
     * @return
     */
    public static BelbeTorToken parseAuthResult(String authResult) {
        BelbeTorToken token;

        // The success flag is only set true in the success path below, so every early or failed
        // return gives a token whose flag callers can test.
        if (authResult == null || TextUtils.isEmpty(authResult)) {
            token = new BelbeTorToken();
        } else {
            try {
                JSONObject jsonObj = new JSONObject(authResult);
                JSONObject jsonState = jsonObj.getJSONObject("state");
                int state = jsonState.getInt("code");

                if (state != 1) {
                    String msg = jsonState.getString("msg");

                    Log.d("BelbeTorSDK", "auth failed. the state is code: "
                            + state + " msg: " + msg);

                    Toast.makeText(BelbeTorSDK.getInstance().getContext(), msg,
                            Toast.LENGTH_LONG).show();

                    // A failed state code returns a fresh token, after the server message has been
                    // shown to the user.
                    token = new BelbeTorToken();
                } else {
                    JSONObject jsonData = jsonObj.getJSONObject("data");
                    // "user" is required here; its absence throws and is handled by the catch,
                    // which replaces the token.
                    JSONObject jsonUser = jsonData.getJSONObject("user");

                    token = new BelbeTorToken();

                    if (jsonUser != null) {
                        token.setSuccess(true);
                        token.setUserId(jsonUser.has("id") ? jsonUser
                                .getString("id") : "");
                        token.setAppId(jsonUser.has("appID") ? jsonUser
                                .getString("appID") : "");
                        token.setChannelID(jsonUser.has("channelID") ? jsonUser
                                .getString("channelID") : "");
                        token.setChannelUserID(jsonUser.has("channelUserID") ? jsonUser
                                .getString("channelUserID") : "");
                        token.setChannelUserName(jsonUser.has("channelUserName") ? jsonUser
                                .getString("channelUserName") : "");
                        token.setChannelUserNick(jsonUser.has("channelUserNick") ? jsonUser
                                .getString("channelUserNick") : "");
                        token.setCreateTime(jsonUser.has("createTime") ? jsonUser
                                .getString("createTime") : "");
                        // lastLoginTime is read as a long, and 0 stands for a missing value,
                        // unlike the string fields, which default to "".
                        token.setLastLoginTime(jsonUser.has("lastLoginTime") ? jsonUser
                                .getLong("lastLoginTime") : 0);
                        token.setName(jsonUser.has("name") ? jsonUser
                                .getString("name") : "");
                        token.setToken(jsonUser.has("token") ? jsonUser
                                .getString("token") : "");
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();

                // Unlike parseOrderResult, a parse error here throws away any fields already set
                // and returns a fresh token.
                token = new BelbeTorToken();
            }
        }

        return token;
    }
}
