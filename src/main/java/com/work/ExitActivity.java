package com.work;

import android.app.Activity;
import android.os.Bundle;

/**
 * Asks whether to leave: confirming ends the game, cancelling returns to it.
 */
public class ExitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		// b0 confirms: the game activity is told to end before this screen closes.
		findViewById(R.id.b0).setOnClickListener(v -> {
			ActivityMain.am.exit();
			finish();
		});
		// b1 cancels: only this screen closes and the game keeps running.
		findViewById(R.id.b1).setOnClickListener(v -> finish());
	}
}
