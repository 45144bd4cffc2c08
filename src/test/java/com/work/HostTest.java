/*
 * Checks how the app behaves in the activity lifecycle: the back key's exit question, record files
 * kept across a restart, and background music following phone calls and activity pauses. Requested
 * activities are built from the intent the game started, because Robolectric does not launch them
 * on its own.
 */
package com.work;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.tool.Data;
import com.tool.MyBKMusic;
import com.tool.MyRecord;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The app's life on the device: exit question, saved records, calls and pauses. */
public class HostTest extends GameTest {

	@Test
	public void backKeyAsksAndConfirmEndsTheGame() {
		game.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent asked = shadowOf(game.get()).getNextStartedActivity();
		assertEquals(ExitActivity.class.getName(), asked.getComponent().getClassName());

		// The same exit intent is built twice. Cancel (b1) finishes only the question screen,
		// while confirm (b0) also ends the game through ActivityMain.am.exit.
		ActivityController<ExitActivity> cancel = Robolectric.buildActivity(ExitActivity.class, asked).setup();
		cancel.get().findViewById(R.id.b1).performClick();
		assertTrue(cancel.get().isFinishing());
		assertFalse(game.get().isFinishing());

		ActivityController<ExitActivity> confirm = Robolectric.buildActivity(ExitActivity.class, asked).setup();
		confirm.get().findViewById(R.id.b0).performClick();
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void recordsAreCreatedOnFirstStartAndSurviveARestart() {
		// On the first start the star record is four bytes per int, Data.int_Record ints in all,
		// and the level record is a single zero int.
		File stars = game.get().getFileStreamPath(Data.str_Record);
		assertEquals(4 * Data.int_Record, stars.length());
		assertArrayEquals(new byte[4], MyRecord.getInstance().read(Data.str_GuanKa));
		// The level index 7 is saved as the big-endian bytes 0, 0, 0, 7. The restart must keep
		// both files: the star record keeps its length and the level record keeps those bytes.
		saveLevel(7);

		restart();
		assertEquals(4 * Data.int_Record, game.get().getFileStreamPath(Data.str_Record).length());
		assertArrayEquals(new byte[] {0, 0, 0, 7}, MyRecord.getInstance().read(Data.str_GuanKa));
	}

	@Test
	public void callsAndPausesStopTheMusicAndIdleOrResumeBringItBack() {
		tap(240, 160);                          // title, then the menu's music item
		settle();
		tap(350, 137);
		assertTrue(Data.bol_music);
		TelephonyManager phone = (TelephonyManager) game.get().getSystemService(Context.TELEPHONY_SERVICE);
		// Ringing and off-hook calls pause the music, and going back to idle resumes it.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(MyBKMusic.getStatus().isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertTrue(MyBKMusic.getStatus().isPlaying());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(MyBKMusic.getStatus().isPlaying());

		game.pause();
		assertFalse(MyBKMusic.getStatus().isPlaying());
		game.resume();
		assertTrue(MyBKMusic.getStatus().isPlaying());

		// With music switched off, going back to idle must not restart it. The player is closed at
		// the end.
		Data.bol_music = false;
		MyBKMusic.getStatus().stop();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(MyBKMusic.getStatus().isPlaying());
		MyBKMusic.closeBKMusic();
	}
}
