/*
 * Receives the results of the purchase SDK and turns each one into a readable result text.
 * Initialization results go to the IAPHandler as message 10000. Billing, query and unsubscribe
 * results are printed, and they close the progress dialog of the JihuoActivity that created this
 * listener. A successful billing also sets two GamePlay flags and finishes that activity.
 */
package com.work;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.beltaren.GamePlay;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/**
 * 购买计费结果监听类
 * 
 */
public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";
	private JihuoActivity context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler handler) {
		// The context must be a JihuoActivity, or this cast throws ClassCastException; later
		// callbacks use it to dismiss the progress dialog.
		this.context = (JihuoActivity) context;
		this.iapHandler = handler;
	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		Message ms = iapHandler.obtainMessage(10001);
		// Only codes 102 and 104 count as a successful order; any other code is turned into a
		// reason text through Purchase.getReason.
		boolean ordered = (code == 102 || code == 104);
		if (!ordered) {
			result = "订购结果：" + Purchase.getReason(code);
		}
		// On success, each field of the map that is present and not blank is appended, so a map
		// holding only OrderId adds just ",OrderID ： <id>".
		if (ordered && arg1 != null) {
			String leftday = (String) arg1.get("LeftDay");
			if (null != leftday && 0 != leftday.trim().length()) {
				result +=  ",剩余时间 ： " + leftday;
			}

			String orderid = (String) arg1.get("OrderId");
			if (null != orderid && 0 != orderid.trim().length()) {
				result +=  ",OrderID ： " + orderid;
			}

			String paycode = (String) arg1.get("Paycode");
			if (null != paycode && 0 != paycode.trim().length()) {
				result += ",Paycode:" + paycode;
			}

			String tradeID = (String) arg1.get("TradeID");
			if (null != tradeID && 0 != tradeID.trim().length()) {
				result += ",tradeID:" + tradeID;
			}
			String ordertype = (String) arg1.get("OrderType");
			if (null != ordertype && 0 != ordertype.trim().length()) {
				result += ",ORDERTYPE:" + ordertype;
			}
			// These GamePlay flags are set only after a successful order, before the activity that
			// asked for the payment is closed.
			GamePlay.isd = true;
			GamePlay.isd1 = false;
			JihuoActivity.am.finish();
		}
		// The dialog is dismissed on every billing result, successful or not.
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		Message ms = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(code);
		ms.obj = result;
		// Only the init result is delivered to the handler, with the text in obj under message
		// code 10000.
		ms.sendToTarget();
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		Message ms = iapHandler.obtainMessage(10002);
		
		
		String result = "查询成功,该商品已购买";
		// Code 101 means the item is already bought; only in that case are the map's fields read
		// and appended.
		if (code != 101) {
			result = "查询结果：" + Purchase.getReason(code);
		} else {
			String leftday = (String) arg1.get("LeftDay");
			if (null != leftday && 0 != leftday.trim().length()) {
				result += ",剩余时间 ： " + leftday;
			}

			String orderid = (String) arg1.get("OrderId");
			if (null != orderid && 0 != orderid.trim().length()) {
				result += ",OrderID ： " + orderid;
			}

			String paycode = (String) arg1.get("Paycode");
			if (null != paycode && 0 != paycode.trim().length()) {
				result += ",Paycode:" + paycode;			}
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();
	}

}
