/*
 * Bridges the game's Lua side and the BelbeTor platform SDK. sendMsgToPhone parses a JSON command
 * from Lua and routes it by function_type to login, logout, pay, exit, the anti-addiction query or
 * data reporting, each of which runs its SDK call on the UI thread. Results arrive asynchronously
 * through the single listener registered in sdkInit, which builds a JSON message with a msgType
 * key and hands it to QXHelper.sendMsgToLua. All state is the static activity and telephony
 * manager set by onCreate, so onCreate must run before any other method; the lifecycle methods
 * only forward activity events to the SDK singleton.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.belbetor.sdk.BelbeTorPayParams;
import com.belbetor.sdk.BelbeTorProductQueryResult;
import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.BelbeTorUserExtraData;
import com.belbetor.sdk.platform.BelbeTorExitListener;
import com.belbetor.sdk.platform.BelbeTorInitV2Listener;
import com.belbetor.sdk.platform.BelbeTorPlatform;
import com.belbetor.sdk.verify.BelbeTorToken;
import com.belbetor.sdk.verify.BelbeTorVerify;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AppHelper {

	/**
	 * Taken from the activity in onCreate and read only by getPhoneIMEI, so it is null until
	 * onCreate has run.
	 */
	private static TelephonyManager mTelMgr;
	/**
	 * The one activity used for every SDK call, UI-thread post and window lookup; being static, a
	 * later onCreate replaces it for all callers.
	 */
	private static Activity mContext = null;
	
	public static void onCreate(Activity context){
		// Must be assigned before sdkInit, which passes mContext to the platform init; reversing
		// the two lines would hand the SDK null.
		mContext = context;
		mTelMgr=(TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
		sdkInit();
	}
	
	public static void onResume(){
		// Like the other forwarders below, this touches only the SDK singleton and is meant to be
		// called from the matching activity callback.
		BelbeTorSDK.getInstance().onResume();
	}
	
	public static void onRestart(){
		BelbeTorSDK.getInstance().onRestart();
	}
	
	public static void onPause(){
		BelbeTorSDK.getInstance().onPause();
	}
	
	public static void onStop(){
		BelbeTorSDK.getInstance().onStop();
	}
	
	public static void onDestroy(){
		BelbeTorSDK.getInstance().onDestroy();
	}
	
	public static void onNewIntent(Intent intent){
		BelbeTorSDK.getInstance().onNewIntent(intent);	
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent intent){
		BelbeTorSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
	}
	
	public static void onStart(){
		BelbeTorSDK.getInstance().onStart();	
	}
	
	public static void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults){
		BelbeTorSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);	
	}
	
	// 获取序列号
    public static String getSerialNumber() {
        String serialNumber = "";
        // Build.SERIAL only exists from API level 9; on older devices the empty string is
        // returned.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD) {
            serialNumber = Build.SERIAL;
        }
        return serialNumber;
    }

    // 获取手机型号
    public static String getPhoneName() {
        return Build.MODEL;
    }


    // 获取手机IMEI
    public static String getPhoneIMEI() {
        // Throws NullPointerException if onCreate has not yet set mTelMgr.
        return mTelMgr.getDeviceId();
    }
	
	public static void sdkInit(){
		// One listener receives every asynchronous SDK result; each callback calls hideNavigation
		// first so the fullscreen flags are set again whatever the outcome.
		BelbeTorPlatform.getInstance().init(mContext, new BelbeTorInitV2Listener() {

            @Override
            public void onInitResult(int statusCode, String remark) {
            	hideNavigation();
                // Codes 1 and 2 are only logged; no message reaches Lua for initialisation.
                switch (statusCode) {
                    case 1:
                    	Log.i("GameLog", "SDK初始化成功");
                        break;
                    case 2:
                    	Log.i("GameLog", "SDK初始化失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(int statusCode, BelbeTorToken token) {
            	hideNavigation();
                switch (statusCode) {
                    // Status 4 sends msgType login with result true, uid, appId and the token
                    // URL-encoded as UTF-8, with encode true marking that encoding.
                    case 4:
                    	try{
                    		Log.i("GameLog", "SDK登录成功:"+token.getUserId()+","+token.getAppId());
                    		// Resulting shape:
                    		// {"msgType":"login","result":true,"uid":...,"encode":true,"token":...,"appId":...}.
                    		JSONObject json = new JSONObject();
	                		json.put("msgType","login");
	                		json.put("result", true);
	                		json.put("uid",  token.getUserId());
	                		json.put("encode",  true);
	                		json.put("token",  URLEncoder.encode(token.getToken(), "utf-8"));
	                		json.put("appId",  token.getAppId());
	                		QXHelper.sendMsgToLua(json.toString());
                    	}catch(JSONException e){
                    		 e.printStackTrace();
                    	} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
                        break;
                    // Status 5 sends only msgType and result false; any other login status sends
                    // nothing.
                    case 5:
                    	try{
                    		Log.i("GameLog", "SDK登录失败");
                    		JSONObject json = new JSONObject();
	                		json.put("msgType","login");
	                		json.put("result", false);
	                		Log.i("GameLog",json.toString());
	                		QXHelper.sendMsgToLua(json.toString());
                    	}catch(JSONException e){
                    		 e.printStackTrace();
                    	}
                        break;
                }
            }

            @Override
            public void onLogout() {
            	// Logout is always reported to Lua as a success.
            	try{
            		hideNavigation();
            		Log.i("GameLog", "SDK注销成功");
            		JSONObject json = new JSONObject();
            		json.put("msgType","logout");
            		json.put("result", true);
            		Log.i("GameLog",json.toString());
            		QXHelper.sendMsgToLua(json.toString());
            	}catch(JSONException e){
            		 e.printStackTrace();
            	}
            }

            @Override
            public void onPayResult(int statusCode, String remark) {
            	hideNavigation();
                // Pay results are only logged; nothing is sent to Lua from here.
                switch (statusCode) {
                    case 10:
                    	Log.i("GameLog", "SDK支付成功");
						break;
					
					case 11:
						Log.i("GameLog", "SDK支付失败");
						break;
						
					case 33:
						Log.i("GameLog", "SDK支付取消");
						break;
						
					case 34:
						Log.i("GameLog", "SDK未知错误");
						break;	
					default:
						break;
                }
            }
            
            public void onProductQueryResult(List<BelbeTorProductQueryResult> productQueryResults) {
            	hideNavigation();
            	// Only the number of products returned is logged.
            	Log.i("GameLog", "SDK商品查询成功:"+productQueryResults.size());
            }

            @Override
            public void onSwitchAccount(BelbeTorToken token) {
            	hideNavigation();
            	// A switched account reuses msgType login with result true, so Lua sees it as a
            	// fresh login; unlike status 4, the token goes out unencoded and no encode key is
            	// added.
            	try{
                	Log.i("GameLog", "SDK切换账号:"+token.getUserId()+","+token.getAppId());
            		JSONObject json = new JSONObject();
            		json.put("msgType","login");
            		json.put("result", true);
            		json.put("uid",  token.getUserId());
            		json.put("token",  token.getToken());
            		json.put("appId",  token.getAppId());
            		QXHelper.sendMsgToLua(json.toString());
            	}catch(JSONException e){
            		 e.printStackTrace();
            	}
            }

            @Override
            public void onPreventAddictionResult(BelbeTorVerify verify) {
            	hideNavigation();
                try{
                	JSONObject json = new JSONObject();
            		json.put("msgType","openFCM");
	                // result mirrors isOpenPreventAddiction; msgType openFCM is the reply to the
	                // queryFCM command.
	                if(verify.isOpenPreventAddiction()){
	                	Log.i("GameLog", "SDK需要开启防沉迷设置");
	                	json.put("result", true);
	                }else{
	                	Log.i("GameLog", "SDK不需要开启防沉迷设置");
	                	json.put("result", false);
	                }
	                Log.i("GameLog",json.toString());
    				QXHelper.sendMsgToLua(json.toString());
    			}catch(JSONException e){
    				e.printStackTrace();
    			}
            }
        });
	}
	
	public static void login(){
		// runOnUiThread runs the call at once when already on the UI thread and queues it
		// otherwise; exceptions inside are printed and never returned to the caller.
		mContext.runOnUiThread(new Runnable() {
	        public void run() {
	        	try{
	        		BelbeTorPlatform.getInstance().login(mContext);
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
	    });
	}
	
	public static void logout(){
		mContext.runOnUiThread(new Runnable() {
	        public void run() {
	        	try{
	        		BelbeTorPlatform.getInstance().logout();
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
	    });
	}
	
	/**
	 * jb must hold all fourteen keys read below with the right types; a missing or mistyped one
	 * makes getInt or getString throw, the exception is printed and pay is never called.
	 */
	public static void pay(final JSONObject jb){
		mContext.runOnUiThread(new Runnable() {
	        public void run() {
	        	try{
	        		int yuanbao = jb.getInt("yuanbao");
	        		String orderId = jb.getString("orderId");
	        		String info = jb.getString("info");
	        		int price = jb.getInt("price");
	        		String goodsId = jb.getString("goodsId");
	        		String goodsName = jb.getString("goodsName");
	        		String goodsDesc = jb.getString("goodsDesc");
	        		String roleId = jb.getString("roleId");
	        		int level = jb.getInt("level");
	        		String roleName = jb.getString("roleName");
	        		String serverId = jb.getString("serverId");
					String serverName = jb.getString("serverName");
					int vip = jb.getInt("vip");
					String url = jb.getString("payUrl");
	        		BelbeTorPayParams payParams = new BelbeTorPayParams();
	        		// Quantity is always 1 regardless of the request.
	        		payParams.setBuyNum(1);//购买的商品数量
			        payParams.setCoinNum(yuanbao);//计费点对应的游戏货币
			        payParams.setOrderID(orderId);//游戏方的订单号
			        payParams.setExtension(info); //扩展参数
			        payParams.setPrice(price);//商品价格
			        payParams.setProductId(goodsId);//计费点对应的id
			        payParams.setProductName(goodsName);//商品名称
			        payParams.setProductDesc(goodsDesc);//商品描述
			        payParams.setRoleId(roleId);//用户角色id
			        payParams.setRoleLevel(level);//用户角色等级
			        payParams.setRoleName(roleName);//用户角色名称
			        payParams.setServerId(serverId);//游戏服的id
			        payParams.setServerName(serverName);//游戏服的名字
			        // The integer vip is sent as its decimal string, so 3 becomes "3".
			        payParams.setVip(String.valueOf(vip));//用户VIP等级
			        payParams.setPayNotifyUrl(url);//支付通知的url
	        		BelbeTorPlatform.getInstance().pay(mContext, payParams);
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
	    });
	}
	
	public static void exitGame(){
		mContext.runOnUiThread(new Runnable() {
	        public void run() {
	        	try{
	        		// The listener runs only when the exit is confirmed; it sends exitShow with
	        		// result true and leaves closing the game to the Lua side.
	        		BelbeTorPlatform.getInstance().exitGame(new BelbeTorExitListener(){
						@Override
						public void onGameExit() {
							 //游戏确认退出
					         hideNavigation();
					         try{
				             	JSONObject json = new JSONObject();
				             	json.put("msgType","exitShow");
				            	json.put("result", true);
				            	Log.i("GameLog",json.toString());
				            	QXHelper.sendMsgToLua(json.toString());
				             }catch(JSONException e){
				            	 e.printStackTrace();
				             }
						}
	           		 });
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
	    });
	}
	
	public static void queryFCM(){
		 mContext.runOnUiThread(new Runnable() {
			 public void run() {
				try{
					BelbeTorPlatform.getInstance().queryPreventAddictionInfo();
				}catch(Exception e){
					e.printStackTrace();
				}
			 }
	    });
	}
	
	/**
	 * Exceptions are swallowed, including the NullPointerException thrown when mContext is still
	 * null.
	 */
	public static void hideNavigation(){
        try{
        	View v = mContext.getWindow().getDecorView();
        	if (v != null) {
        		// Hides both the status and navigation bars and keeps the layout fullscreen; the
        		// sticky flag lets bars appear briefly on a swipe and hide again without a new
        		// call.
        		final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | 
                      View.SYSTEM_UI_FLAG_LAYOUT_STABLE | 
                      View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |    
                      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | 
                      View.SYSTEM_UI_FLAG_FULLSCREEN | 
                      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION; 
        		v.setSystemUiVisibility(flags);
        	}
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
	
	/**
	 * All nine fields are read before the type is checked, so every report type must carry them
	 * even when unused.
	 */
	public static void biData(final JSONObject jb){
		mContext.runOnUiThread(new Runnable() {
	        public void run() {
	        	try{
					int yuanbao = jb.getInt("yuanbao");
					long createTime = jb.getLong("createTime");
					long curTime = jb.getLong("curTime");
	        		String roleId = jb.getString("roleId");
	        		String roleName = jb.getString("roleName");
	        		int level = jb.getInt("level");
					int vip = jb.getInt("vip");
					String serverId = jb.getString("serverId");
					String serverName = jb.getString("serverName");
					
					BelbeTorUserExtraData info = new BelbeTorUserExtraData();
					// Maps function_type to a data type: biSelectServer 1, biCreateRole 2,
					// biEnterServer 3, biLevelUp 4, biExitScene 5, biEnterFuBen 6, biExitFuBen 7,
					// biVipUp 8; any other type skips setDataType but is still submitted.
					String type = jb.getString("function_type");
					if(type.equals("biSelectServer")){
						info.setDataType(1);
						
					}else if(type.equals("biCreateRole")){
						info.setDataType(2);
						
					}else if(type.equals("biEnterServer")){
						info.setDataType(3);
						
					}else if(type.equals("biLevelUp")){
						info.setDataType(4);
						
					}else if(type.equals("biVipUp")){
						info.setDataType(8);
						
					}else if(type.equals("biExitScene")){
						info.setDataType(5);
						
					}else if(type.equals("biEnterFuBen")){
						info.setDataType(6);
						
					}else if(type.equals("biExitFuBen")){
						info.setDataType(7);
					}
					info.setMoneyNum(yuanbao);
					info.setRoleCreateTime(createTime);
					info.setRoleID(roleId);//游戏角色id
					info.setRoleName(roleName);//游戏角色名
					// Level is sent as a string here, while pay passes the same level as an int.
					info.setRoleLevel(String.valueOf(level));
					info.setVip(String.valueOf(vip));
					// curTime is passed as the level-up time for every report type, not only
					// biLevelUp.
					info.setRoleLevelUpTime(curTime);
					// serverId must be a decimal string: "1001" becomes 1001, while "s1" throws
					// NumberFormatException and nothing is submitted.
					info.setServerID(Integer.parseInt(serverId));
					info.setServerName(serverName);
					BelbeTorPlatform.getInstance().submitExtraData(info);
					
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
	    });
	}
	
	/**
	 * Entry point for commands from Lua; for example {"function_type":"login"} ends in login().
	 * Malformed JSON or a missing function_type throws and is printed, and an empty object or an
	 * unrecognised type does nothing.
	 */
	public static void sendMsgToPhone(String msg){
		try{
			JSONObject json = new JSONObject(msg);
			if(json!=null&&json.length()>0){
				Log.i("GameLog", "sendMsgToPhone:"+json.toString());
				String type = json.getString("function_type");
				
				if(type.equals("login")){
					login();
				}else if(type.equals("logout")){
					logout();
				}else if(type.equals("pay")){
					pay(json);
				}else if(type.equals("exit")){
					exitGame();
				}else if(type.equals("queryFCM")){
					queryFCM();
				}else if(type.equals("biSelectServer")){//选服
					biData(json);
				}else if(type.equals("biCreateRole")){//创建角色
					biData(json);
				}else if(type.equals("biEnterServer")){//进入游戏
					biData(json);
				}else if(type.equals("biLevelUp")){//角色升级
					biData(json);
				}else if(type.equals("biVipUp")){//角色VIP升级
					biData(json);
				}else if(type.equals("biExitScene")){//退出游戏
					biData(json);
				}else if(type.equals("biEnterFuBen")){//进入副本
					biData(json);
				}else if(type.equals("biExitFuBen")){//退出副本
					biData(json);
				}
				
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
