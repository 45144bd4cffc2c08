package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the billing SDK (a billing service that cannot be had here). Results come on the main
 * thread, as from a service: init reports INIT_DONE, and every order is answered NOT_PAID, since
 * there is no billing service to pay through.
 */
public class Purchase {
	public static final int INIT_DONE = 100;
	public static final int NOT_PAID = 401;

	private static Purchase instance;
	private final Handler main = new Handler(Looper.getMainLooper());

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void init(Context context, OnPurchaseListener listener) {
		main.post(() -> listener.onInitFinish(INIT_DONE));
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		main.post(() -> listener.onBillingFinish(NOT_PAID, null));
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_DONE:
			return "billing ready";
		case NOT_PAID:
			return "not paid: no billing service here";
		default:
			return "unknown code " + code;
		}
	}
}
