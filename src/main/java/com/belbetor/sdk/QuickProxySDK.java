/*
 * Adapts the BelbeTor SDK facade to the com.quicksdk library. initSDK registers one notifier per
 * event type, and each notifier turns library callbacks into BelbeTorSDK result codes, login JSON,
 * logout, switch-account and purchase calls. The single lazily created instance shares two fields
 * between the public calls and those notifiers: the last logged-in UserInfo, which lets login
 * answer from cache, and the isOnlogout flag, which logout sets and the logout and switch-account
 * notifiers read and reset to true. initSDK is expected to run first, since its notifiers are the
 * only route by which library results reach BelbeTorSDK.
 */
package com.belbetor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.belbetor.sdk.log.Log;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickProxySDK {

    private static final String TAG = QuickProxySDK.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused afterwards; the notifiers registered in
     * initSDK write into this same instance's fields.
     */
    private static QuickProxySDK instance;
    /**
     * log out result
     */
    private boolean isOnlogout = true;
    /**
     * It is used for checking the user info when the user status is online.
     */
    private UserInfo mUserInfo;

    private QuickProxySDK() {
        isOnlogout = true;
    }

    public static QuickProxySDK getInstance() {
        if (instance == null) {
            instance = new QuickProxySDK();
        }
        return instance;
    }

    /**
     * Looks up a string resource id by name in the application's package; with a null context it
     * returns -1 without looking anything up.
     */
    private static int getStringIdentifier(Context context, String name) {
        int identifier = -1;
        if (context != null) {
            context = context.getApplicationContext();
            identifier = context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
        return identifier;
    }

    public void initSDK(BelbeTorSDKParams params) {

        Log.d(TAG, "initSDK ----->");
        // Installing the lifecycle proxy here means the library receives onCreate, and with it the
        // init call, through BelbeTorSDK's activity callback.
        BelbeTorSDK.getInstance().setActivityCallback(new QuickProxyActivity());
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                BelbeTorSDK.getInstance().onResult(1, "init success");
            }

            @Override
            public void onFailed(String message, String trace) {
                BelbeTorSDK.getInstance().onResult(2, message);
                Log.d(TAG, "init ----> onFailed message: " + message + " ,\ntrace: " + trace);
            }
        })  //登录参数设置
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {

                        // Caching the user lets a later login call answer from memory instead of
                        // starting the library login again.
                        QuickProxySDK.this.mUserInfo = userInfo;
                        BelbeTorSDK.getInstance().onResult(4, "login success");
                        // The game gets the user as JSON from getLoginUserJsonString, after the
                        // generic result code.
                        BelbeTorSDK.getInstance().onLoginResult(getLoginUserJsonString(userInfo));
                    }

                    @Override
                    public void onCancel() {
                        BelbeTorSDK.getInstance().onResult(5, "login cancel");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        BelbeTorSDK.getInstance().onResult(5, message);
                        Log.d(TAG, "login ----> onFailed message: " + message + " ,\ntrace: " + trace);
                    }
                }).setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // The flag is false only after logout(false); that call already cleared
                        // the cached user, and here BelbeTorSDK.onLogout is skipped.
                        if (isOnlogout) {
                            QuickProxySDK.this.mUserInfo = null;
                            BelbeTorSDK.getInstance().onLogout();
                        }
                        // Reset after every successful logout, so a logout(false) silences only
                        // the one notification that follows it.
                        isOnlogout = true;
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "logout ----> onFailed message: " + message + " ,\ntrace: " + trace);
                    }
                }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {

                        // The new user replaces the cache either way, so a later login call
                        // returns this account.
                        QuickProxySDK.this.mUserInfo = userInfo;
                        // With the flag true, the default, a switch is reported as
                        // onSwitchAccount; after logout(false) it is reported as a fresh login
                        // carrying the new user's JSON.
                        if (isOnlogout) {
                            BelbeTorSDK.getInstance().onSwitchAccount();
                        } else {
                            BelbeTorSDK.getInstance().onLoginResult(getLoginUserJsonString(userInfo));
                        }
                        // Restored as in the logout notifier, so the effect of logout(false) lasts
                        // for one event.
                        isOnlogout = true;
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "switch account ----> onCancel");
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "switch account ----> onFailed message: " + message + " ,\ntrace: " + trace);
                    }
                }).setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // The concatenated text only goes to onResult and the log;
                        // onPurchaseResult gets extrasParams alone.
                        StringBuilder builder = new StringBuilder();
                        builder.append("sdkOrderID=").append(sdkOrderID);
                        builder.append("cpOrderID=").append(cpOrderID);
                        builder.append("extrasParams=").append(extrasParams);
                        BelbeTorSDK.getInstance().onResult(10, builder.toString());
                        // pay sets extrasParams to the game's order id, so this hands the value
                        // received from the library to onPurchaseResult.
                        BelbeTorSDK.getInstance().onPurchaseResult(extrasParams);
                        Log.d(TAG, "pay ----> onSuccess result: " + builder.toString());
                    }

                    @Override
                    public void onCancel(String cpOrderID) {

                        // A cancel reports the cpOrderID, unlike the failure path below, which
                        // reports the message.
                        BelbeTorSDK.getInstance().onResult(33, cpOrderID);
                        Log.d(TAG, "pay ----> onCancel cpOrderID: " + cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        BelbeTorSDK.getInstance().onResult(11, message);
                        Log.d(TAG, "pay ----> onFailed cpOrderID: " + cpOrderID + " ,message: " + message + " ,\ntrace: " + trace);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // A successful exit from the library ends the process directly, with no
                        // activity finishing first.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        Log.d(TAG, "exit ----> onFailed cpOrderID: " + message);
                    }
                });
    }

    /**
     * Builds the login JSON with keys uid, ticket (the library token), username and channelId; a
     * JSONException is only logged, so the returned object can lack the keys after the one that
     * failed.
     */
    private String getLoginUserJsonString(UserInfo userInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userInfo.getUID());
            jsonObject.put("ticket", userInfo.getToken());
            jsonObject.put("username", userInfo.getUserName());
            jsonObject.put("channelId", Extend.getInstance().getChannelType());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "getLoginUserJsonString ------->" + e.getLocalizedMessage());
        }
        return jsonObject.toString();
    }

    /**
     * Checks the network first, then either replays the cached user or starts the library login,
     * whose result arrives through the LoginNotifier.
     */
    public void login() {
        final Activity activity = BelbeTorSDK.getInstance().getContext();
        if (!BelbeTorSDKTools.isNetworkAvailable(activity)) {
            BelbeTorSDK.getInstance().onResult(0, "The network now is unavailable");
        } else {
            // A cached user means a login or switch succeeded and no logout has cleared it since,
            // so no login UI is shown.
            if (mUserInfo != null) {
                BelbeTorSDK.getInstance().onLoginResult(getLoginUserJsonString(mUserInfo));
            } else {
                User.getInstance().login(activity);
            }
        }
    }

    /**
     * The cache is cleared here before the library call in either case; isCallback false
     * suppresses the next logout notification's onLogout and makes the next account switch report
     * as a login.
     */
    public void logout(boolean isCallback) {
        mUserInfo = null;
        this.isOnlogout = isCallback;
        User.getInstance().logout(BelbeTorSDK.getInstance().getContext());
    }

    /**
     * Uses the library's own exit dialog when it offers one; otherwise shows a local dialog whose
     * texts are string resources looked up by name.
     */
    public void exit() {
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(BelbeTorSDK.getInstance().getContext());
        } else {
            Activity activity = BelbeTorSDK.getInstance().getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(getStringIdentifier(activity, "belbetor_game_exit_title"));
            builder.setMessage(getStringIdentifier(activity, "belbetor_game_exit_message"));
            builder.setCancelable(true);
            // A null listener means this button only closes the dialog and the game keeps running.
            builder.setPositiveButton(getStringIdentifier(activity, "belbetor_game_exit_positive"), null);
            // Only the neutral button proceeds to Sdk.exit, whose success the ExitNotifier turns
            // into process termination.
            builder.setNeutralButton(getStringIdentifier(activity, "belbetor_game_exit_neutral"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    Sdk.getInstance().exit(BelbeTorSDK.getInstance().getContext());
                }
            });
            builder.show();
        }
    }


    /**
     * Needs a logged-in SDK user id; otherwise code 7 is reported and nothing reaches the library.
     */
    public void submitExtraData(BelbeTorUserExtraData extraData) {
        String userId = BelbeTorSDK.getInstance().getSDKUserID();
        if (TextUtils.isEmpty(userId)) {
            BelbeTorSDK.getInstance().onResult(7, "The sdk has not been logged in yet.");
        } else {
            //设置角色数据
            GameRoleInfo roleInfo = new GameRoleInfo();
            String partyName = extraData.getPartyName();
            // A null or empty party name is replaced by a fixed default text.
            if(TextUtils.isEmpty(partyName)){
                partyName="无帮派";
            }
            roleInfo.setPartyName(partyName);
            roleInfo.setPartyId(extraData.getPartyID());
            roleInfo.setPartyRoleId(extraData.getPartyMasterID());
            roleInfo.setPartyRoleName(extraData.getPartyMasterName());
            // Numeric fields are converted with String.valueOf, so server id 12 is sent as "12".
            roleInfo.setServerID(String.valueOf(extraData.getServerID()));
            roleInfo.setServerName(extraData.getServerName());
            roleInfo.setGameRoleName(extraData.getRoleName());
            roleInfo.setGameRoleID(extraData.getRoleID());
            roleInfo.setGameBalance(String.valueOf(extraData.getMoneyNum()));
            roleInfo.setGameUserLevel(extraData.getRoleLevel());
            roleInfo.setVipLevel(String.valueOf(extraData.getVip()));
            roleInfo.setRoleCreateTime(String.valueOf(extraData.getRoleCreateTime()));
            // Any roleGender above zero selects the first label; zero and negative values select
            // the second.
            roleInfo.setGameRoleGender(extraData.getRoleGender() > 0 ? "女" : "男");
            roleInfo.setGameRolePower(extraData.getPower());
            roleInfo.setProfessionId(extraData.getProfessionID());
            roleInfo.setProfession(extraData.getProfessionName());
            roleInfo.setFriendlist("无");

            // Only data types 2, 3 and 4 forward the role: type 2 passes true as the last
            // argument, 3 and 4 pass false, and every other type is only logged.
            switch (extraData.getDataType()) {
                case 2:
                    User.getInstance().setGameRoleInfo(BelbeTorSDK.getInstance().getContext(), roleInfo, true);
                    break;
                case 3:
                    User.getInstance().setGameRoleInfo(BelbeTorSDK.getInstance().getContext(), roleInfo, false);
                    break;
                case 4:
                    User.getInstance().setGameRoleInfo(BelbeTorSDK.getInstance().getContext(), roleInfo, false);
                    break;
                default:
                    Log.d(TAG, "submitExtraData ----->No special treatment.");
                    break;
            }
        }
    }


    /**
     * Same login check as submitExtraData; then a role and an order are built and handed to
     * Payment, whose result arrives through the PayNotifier.
     */
    public void pay(BelbeTorPayParams data) {
        String userId = BelbeTorSDK.getInstance().getSDKUserID();
        if (TextUtils.isEmpty(userId)) {
            BelbeTorSDK.getInstance().onResult(7, "The sdk has not been logged in yet.");
        } else {
            //设置角色数据
            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(String.valueOf(data.getServerId()));
            roleInfo.setServerName(data.getServerName());
            roleInfo.setGameRoleName(data.getRoleName());
            roleInfo.setGameRoleID(data.getRoleId()); //角色ID
            roleInfo.setGameUserLevel(String.valueOf(data.getRoleLevel()));
            roleInfo.setVipLevel(String.valueOf(data.getVip()));
            roleInfo.setGameBalance(String.valueOf(data.getCoinNum()));
            roleInfo.setPartyName("无帮派");
            roleInfo.setFriendlist("无");//设置好友关系列表

            OrderInfo orderInfo = new OrderInfo();
            String orderId = data.getOrderID();
            // An empty order id becomes a fixed placeholder text for cpOrderID, while extrasParams
            // below still gets the original value.
            orderInfo.setCpOrderID(TextUtils.isEmpty(orderId) ? "没有预订单号" : orderId); //订单号
            String productId = data.getProductId();
            // Product ids that are empty, "0" or "null" in any case fall back to "gid." plus the
            // price, so price 600 gives "gid.600".
            orderInfo.setGoodsID(TextUtils.isEmpty(productId) || "0".equalsIgnoreCase(productId) || "null".equalsIgnoreCase(productId) ? "gid." + data.getPrice() : productId);
            // Only characters in the CJK range survive, so "abc中文123" becomes "中文".
            orderInfo.setGoodsName(extractChineseCharactersFromString(data.getProductName()));      //道具名称
            // The count is taken from the digits in the product description, so "60 gems" gives
            // 60.
            int coinNumber = extractNumberFromString(data.getProductDesc());
            // A result of 1 or less, including the default 1 for an empty or digit-free
            // description, falls back to the coin count from the pay parameters.
            if (coinNumber <= 1) coinNumber = data.getCoinNum();
            orderInfo.setCount(coinNumber);                 //数量
            // The price is treated as hundredths, so 600 becomes an amount of 6.0.
            orderInfo.setAmount(data.getPrice() / 100.0);             //总金额(元)
            orderInfo.setExtrasParams(orderId); //支付下发参数。
            Payment.getInstance().pay(BelbeTorSDK.getInstance().getContext(), orderInfo, roleInfo);
        }
    }

    /**
     * Joins every digit in str and parses the result, so "x2 for 30" yields 230; returns 1 for
     * empty input, for text without digits, where parsing the empty string fails, and for digit
     * runs too large for an int.
     */
    private int extractNumberFromString(String str) {
        int result = 1;
        if (!TextUtils.isEmpty(str)) {
            Pattern p = Pattern.compile("[^0-9]");
            String intStr = p.matcher(str).replaceAll("").trim();
            try {
                result = Integer.parseInt(intStr);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }


    /**
     * 从str中提取汉字
     */
    private String extractChineseCharactersFromString(String str) {
        // Removes everything outside U+4E00 to U+9FA5; null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(str)) {
            str = str.replaceAll("[^\\u4e00-\\u9fa5]", "");
        }
        return str;
    }
}
