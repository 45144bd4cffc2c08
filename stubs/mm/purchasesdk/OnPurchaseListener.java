package mm.purchasesdk;

import java.util.HashMap;

/** Stand-in for the billing SDK's result listener (the SDK cannot be had): its eight callbacks. */
public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap result);

	void onInitFinish(int code);

	void onQueryFinish(int code, HashMap result);

	void onUnsubscribeFinish(int code);
}
