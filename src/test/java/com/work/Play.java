package com.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.tool.Data;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game's host: launches ActivityMain on an 800x480 landscape display and follows the steps
 * file named by -Dsteps=FILE, one step a line (tap X Y, hold X Y MS, wait MS, back, click ID,
 * shot NAME; X and Y in screen pixels). It starts the activities the app asks for, sends each step
 * to the foreground one and prints what is shown after it. The app's saved files are kept in
 * target/play-data between runs, so each run is a new process on the same saved files.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	/**
	 * Relative to the working directory of the test run.
	 */
	private static final File SAVED = new File("target/play-data");
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

	@Test
	public void play() throws Exception {
		// Copied in before launch, so the app starts on the saved files; on the first run the
		// folder is missing and nothing is copied.
		copy(SAVED, RuntimeEnvironment.getApplication().getFilesDir());
		launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class));
		report("start");
		for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
			// Split on runs of whitespace; a blank line becomes one empty word and is skipped with
			// the # lines.
			String[] step = line.trim().split("\\s+");
			if (step[0].isEmpty() || step[0].startsWith("#")) {
				continue;
			}
			switch (step[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, step);
				touch(MotionEvent.ACTION_UP, step);
				break;
			case "hold":
				touch(MotionEvent.ACTION_DOWN, step);
				pass(Long.parseLong(step[3]));
				touch(MotionEvent.ACTION_UP, step);
				break;
			case "wait":
				pass(Long.parseLong(step[1]));
				break;
			case "back":
				// Sent as a down and an up to the foreground activity, as a real key press is.
				foreground().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				foreground().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "click":
				// The ID is found by field name on R.id; an unknown name throws.
				foreground().findViewById(R.id.class.getField(step[1]).getInt(null)).performClick();
				break;
			case "shot":
				shot(step[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + line);
			}
			// Runs after every step, so activities the app started are on the stack before the
			// next step.
			follow();
			// Copied out after every step, so a run that stops part way still keeps what was
			// saved.
			copy(RuntimeEnvironment.getApplication().getFilesDir(), SAVED);
			report(line.trim());
			// An empty stack means every activity has finished; the remaining lines are not run.
			if (stack.isEmpty()) {
				return;
			}
		}
	}

	/** Copies the files of one folder into another, replacing those of the same name. */
	private static void copy(File from, File to) throws IOException {
		// Only plain files; subfolders are not copied. The list is null when the folder does not
		// exist.
		File[] files = from.listFiles(File::isFile);
		if (files == null) {
			return;
		}
		to.mkdirs();
		for (File file : files) {
			Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private Activity foreground() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	private void launch(Intent intent) throws ClassNotFoundException {
		if (!stack.isEmpty()) {
			// The covered activity is paused, as it is when a new activity comes to the front.
			stack.get(stack.size() - 1).pause();
		}
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.add(Robolectric.buildActivity(type, intent).setup());
	}

	/** Runs the main looper, starts what the app asked for and closes what has finished. */
	private void follow() throws ClassNotFoundException {
		shadowOf(Looper.getMainLooper()).idle();
		Intent next;
		// Starts every activity asked for since the last call, in the order asked.
		while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			launch(next);
		}
		boolean closed = false;
		// Walks from the top, so removing an entry does not shift the ones not yet visited.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				ActivityController<? extends Activity> done = stack.remove(i);
				// It may already have been destroyed.
				if (!done.get().isDestroyed()) {
					done.pause().stop().destroy();
				}
				closed = true;
			}
		}
		// The new top is resumed only when something above it closed.
		if (closed && !stack.isEmpty()) {
			stack.get(stack.size() - 1).resume();
		}
	}

	/** Lets the game's own thread run for ms of real time while the main looper keeps up. */
	private void pass(long ms) throws Exception {
		// Real time, because the game's own thread runs on the wall clock; idleFor moves the
		// looper's clock by the same 10 ms.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			follow();
		}
	}

	private void touch(int action, String[] step) {
		long now = SystemClock.uptimeMillis();
		// Step coordinates are screen pixels, sent unscaled to the foreground window.
		MotionEvent event = MotionEvent.obtain(now, now, action, Float.parseFloat(step[1]), Float.parseFloat(step[2]), 0);
		foreground().getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
	}

	private void shot(String name) throws Exception {
		View view = foreground().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/shots", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private void report(String step) {
		Activity top = foreground();
		System.out.println("[play] " + step + " -> foreground: "
				+ (top == null ? "none (game ended)" : top.getClass().getSimpleName())
				+ ", screen: " + (MyCanvasNew.gm == null ? "none" : MyCanvasNew.gm.getClass().getSimpleName())
				+ ", guanka: " + Data.guanka);
	}
}
