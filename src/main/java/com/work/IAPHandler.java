package com.work;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * Takes the billing results IAPListener sends to the activation screen; the init result (10000)
 * closes the progress dialog and is shown to the player.
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;
	private final JihuoActivity context;

	public IAPHandler(JihuoActivity context) {
		// The main looper delivers every message on the UI thread, which the dialog and the toast
		// need.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other message code is ignored.
		if (msg.what == INIT_FINISH) {
			context.dismissProgressDialog();
			// msg.obj must be the text to show; any other type fails this cast.
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
