/*
 * Checks the activation screen the game asks for when GamePlay.isd is false. open() clears the
 * flag, calls initSdk, checks that ActivityMain requested JihuoActivity, builds it from that same
 * intent, and idles the main looper so the billing init result reaches IAPHandler. The tests then
 * check an unpaid order and a paid one.
 */
package com.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.beltaren.GamePlay;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivationTest extends GameTest {

	private ActivityController<JihuoActivity> open() {
		GamePlay.isd = false;
		ActivityMain.am.initSdk();
		Intent asked = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(JihuoActivity.class.getName(), asked.getComponent().getClassName());
		ActivityController<JihuoActivity> jihuo = Robolectric.buildActivity(JihuoActivity.class, asked).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return jihuo;
	}

	@Test
	public void buyingIsAnsweredUnpaidAndBackEndsTheGame() {
		ActivityController<JihuoActivity> jihuo = open();
		// After idling, the init result has closed the first progress dialog, and IAPHandler has
		// shown its message as a toast.
		assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("billing ready"));

		jihuo.get().findViewById(R.id.b0).performClick();
		// The buy button opens a new dialog. Idling delivers the order result, which closes it,
		// while the unpaid flag stays false and the screen stays open.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(GamePlay.isd);
		assertFalse(jihuo.get().isFinishing());

		jihuo.get().onBackPressed();
		assertTrue(jihuo.get().isFinishing());
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void paidCodesUnlockAndClose() {
		ActivityController<JihuoActivity> jihuo = open();
		IAPListener listener = new IAPListener(jihuo.get(), new IAPHandler(jihuo.get()));
		HashMap<String, String> result = new HashMap<>();
		result.put("OrderId", "1");
		// A finished billing call with code 104 and an order id must set isd, close the activation
		// screen and leave the game running.
		listener.onBillingFinish(104, result);
		assertTrue(GamePlay.isd);
		assertTrue(jihuo.get().isFinishing());
		assertFalse(game.get().isFinishing());
	}
}
