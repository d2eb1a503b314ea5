/*
 * Routes a game's payment request to a payment plugin and falls back to SimpleDefaultPay when the
 * plugin factory returns none. A lazily created singleton holds the plugin, so init must run
 * before isSupport or pay do anything. When the SDK asks for an order first, pay hands the
 * parameters to BelbeTorProxy.getOrder. A GetOrderTask then fills in the server's order fields and
 * calls the plugin once the reply arrives; otherwise the plugin is called at once. The task shows
 * a progress dialog only if the request takes longer than two seconds.
 */
package com.belbetor.sdk.plugin;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbetor.sdk.IJHToolsPay;
import com.belbetor.sdk.BelbeTorPayParams;
import com.belbetor.sdk.BelbeTorSDK;
import com.belbetor.sdk.BelbeTorSDKTools;
import com.belbetor.sdk.base.BelbeTorPluginFactory;
import com.belbetor.sdk.http.handler.AsyncResponseHandler;
import com.belbetor.sdk.impl.SimpleDefaultPay;
import com.belbetor.sdk.log.Log;
import com.belbetor.sdk.verify.BelbeTorOrder;
import com.belbetor.sdk.verify.BelbeTorProxy;

/**
 * 支付入口，未找到支付插件时使用默认实现
 */
public class BelbeTorPay {
	// 单例
	private static BelbeTorPay instance;

	// 支付插件对象
	private IJHToolsPay payPlugin;

	private BelbeTorPay() {
	}

	/**
	 * 获取实例
	 */
	public static BelbeTorPay getInstance() {
		// Created on the first call and reused afterwards, so the plugin chosen by init is shared
		// by every caller.
		if (instance == null) {
			instance = new BelbeTorPay();
		}
		return instance;
	}

	/**
	 * 初始化插件，如果未找到实现则使用默认实现
	 */
	public void init() {
		// 2 为支付插件类型
		payPlugin = (IJHToolsPay) BelbeTorPluginFactory.getInstance().initPlugin(
				2);

		// After init the field is never null, so the null checks in isSupport and pay only matter
		// before init has run.
		if (payPlugin == null) {
			payPlugin = new SimpleDefaultPay();
		}
	}

	/**
	 * 判断是否支持某个付款方式的接口
	 */
	public boolean isSupport(String method) {
		// Returns false before init; afterwards the answer comes from the plugin.
		return payPlugin == null ? false : payPlugin.isSupportMethod(method);
	}

	/**
	 * 调用该接口，游戏将拉起支付界面
	 */
	public void pay(BelbeTorPayParams data) {
		// Before init the payment request is dropped without any callback or message.
		if (payPlugin == null) {
			return;
		}

		Log.d("BelbeTorSDK", "****BelbeTorPayParams Print Begin****");
		Log.d("BelbeTorSDK", "productId=" + data.getProductId());
		Log.d("BelbeTorSDK", "productName=" + data.getProductName());
		Log.d("BelbeTorSDK", "productDesc=" + data.getProductDesc());
		Log.d("BelbeTorSDK", "price=" + data.getPrice());
		Log.d("BelbeTorSDK", "coinNum=" + data.getCoinNum());
		Log.d("BelbeTorSDK", "serverId=" + data.getServerId());
		Log.d("BelbeTorSDK", "serverName=" + data.getServerName());
		Log.d("BelbeTorSDK", "roleId=" + data.getRoleId());
		Log.d("BelbeTorSDK", "roleName=" + data.getRoleName());
		Log.d("BelbeTorSDK", "roleLevel=" + data.getRoleLevel());
		Log.d("BelbeTorSDK", "vip=" + data.getVip());
		Log.d("BelbeTorSDK", "orderID=" + data.getOrderID());
		Log.d("BelbeTorSDK", "extension=" + data.getExtension());
		Log.d("BelbeTorSDK", "****BelbeTorPayParams Print End****");
		
		// In this branch the plugin is not called here. GetOrderTask calls it later, and only if
		// the server returns a non-empty order number; if getOrder finds no login token, no
		// request is sent and nothing further happens.
		if(BelbeTorSDK.getInstance().isGetOrder()) {
			// 获取当前订单号
			BelbeTorProxy.getOrder(data, new GetOrderTask(data));
		} else {
			payPlugin.pay(data);
		}
	}
	
	/**
	 * 获取订单的异步任务
	 */
	class GetOrderTask extends AsyncResponseHandler
			implements
				Handler.Callback {

		private static final int MSG_SHOW_PROGRESS_TIP = 0x00;

		/**
		 * Delay in milliseconds before the progress tip appears, so fast replies never show a
		 * dialog.
		 */
		private static final long MSG_DELAYED_MAX_TIME = 2000;

		private final Handler handler;

		private ProgressDialog progressTip;

		private final BelbeTorPayParams data;

		public GetOrderTask(BelbeTorPayParams data) {
			this.data = data;
			// Bound to the main looper so the dialog is always created on the UI thread, whatever
			// thread delivers the HTTP callbacks.
			this.handler = new Handler(Looper.getMainLooper(), this);
		}

		@Override
		public void onAsyncSendRequest(int flag) {
			// Schedules the tip for 2000 ms later; every completion callback removes this pending
			// message first, so a reply after 500 ms shows nothing.
			this.handler.sendEmptyMessageDelayed(MSG_SHOW_PROGRESS_TIP,
					MSG_DELAYED_MAX_TIME);

			Log.d("BelbeTorSDK",
					"begin to get order id from demoserver...");
		}

		@Override
		public void onAsyncResponseSuccess(int flag, String response) {
			this.handler.removeMessages(MSG_SHOW_PROGRESS_TIP);
			BelbeTorSDKTools.hideProgressTip(this.progressTip);

			BelbeTorOrder order = BelbeTorProxy.parseOrderResult(response);
			// An empty order number comes from an empty reply, a state code other than 1, or a
			// parse error. In that case the flow ends here, and the plugin and onCreateOrderResult
			// are never called.
			if (!TextUtils.isEmpty(order.getOrder())) {
				// 设置一些额外参数在支付参数里
				data.setOrderID(order.getOrder());
				data.setChannelOrderId(order.getChannelOrderId());
				data.setOrderCreateTime(order.getCreatedTime());
				data.setPayNotifyUrl(order.getNotifyUrl());
				data.setExtension(order.getExtension());

				// The plugin receives the same params object, now carrying the server's order and
				// channel order IDs, creation time, notify URL and extension.
				payPlugin.pay(data);
				
				BelbeTorSDK.getInstance().onCreateOrderResult(order.getOrder());
			}
		}

		@Override
		public void onAsyncCancel(int flag) {
			this.handler.removeMessages(MSG_SHOW_PROGRESS_TIP);
			BelbeTorSDKTools.hideProgressTip(progressTip);

			Log.e("BelbeTorSDK", "get order from demoserver cancel.");
		}

		@Override
		public void onAsyncException(int flag, Exception ex) {
			this.handler.removeMessages(MSG_SHOW_PROGRESS_TIP);
			BelbeTorSDKTools.hideProgressTip(progressTip);

			Log.e("BelbeTorSDK", "get order from demoserver failed.");

			Toast.makeText(BelbeTorSDK.getInstance().getContext(), "获取订单号失败",
					Toast.LENGTH_SHORT).show();
		}

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_SHOW_PROGRESS_TIP :
					// Stored so the completion callbacks can hide it. If a reply arrives before
					// this message fires, progressTip is still null when hideProgressTip is called.
					progressTip = BelbeTorSDKTools.showProgressTip(
							BelbeTorSDK.getInstance().getContext(), "正在启动支付，请稍后...");
					break;
				default :
					break;
			}

			// Returning true marks the message as handled, so the Handler does not pass it on.
			return true;
		}
	}

}
