package com.work;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import mm.purchasesdk.Purchase;

/**
 * Activation screen: the game goes on only once the full game is bought. Leaving it unpaid ends
 * the game; IAPListener closes it on a paid order.
 */
public class JihuoActivity extends Activity {
	public static JihuoActivity am = null;
	private static final String PAYCODE = "full_game";
	private Purchase purchase;
	private IAPListener listener;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaced by each new instance; other classes reach the live screen through it.
		am = this;
		setContentView(R.layout.jihuo);
		listener = new IAPListener(this, new IAPHandler(this));
		purchase = Purchase.getInstance();
		// Shown before init so the player waits; IAPHandler dismisses it when init reports back.
		showProgressDialog();
		purchase.init(this, listener);
		findViewById(R.id.b0).setOnClickListener(v -> {
			// Each buy tap shows a new dialog and the field keeps only the latest, so only that
			// one can be dismissed.
			showProgressDialog();
			purchase.order(this, PAYCODE, listener);
		});
	}

	@Override
	public void onBackPressed() {
		ActivityMain.am.exit();
		finish();
	}

	private void showProgressDialog() {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.gc_loading));
	}

	public void dismissProgressDialog() {
		// Does nothing when no dialog was shown or it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
