/*
 * Checks the first screens: the title screen and its ring transition into the menu, and the logo
 * fading in. Screen changes are read from MyCanvasNew.gm and Data.bol_animation, and colours come
 * from the last drawn frame.
 */
package com.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.GameLogo;
import com.game.GameMenu;
import com.tool.Data;

import org.junit.Test;

public class StartTest extends GameTest {

	@Test
	public void titleThenTouchRingsIntoTheMenu() {
		assertTrue(MyCanvasNew.gm instanceof GameLogo);
		// The game records the 800x480 display size it runs on.
		assertEquals(800, Data.w);
		assertEquals(480, Data.h);
		tick(3);
		tap(240, 160);
		assertTrue(MyCanvasNew.gm instanceof GameMenu);
		assertTrue(Data.bol_animation);
		settle();
		assertFalse(Data.bol_animation);
	}

	@Test
	public void logoFadesInFromBlack() {
		MyCanvasNew.mc.setDisplay(Data.LOGO);
		tick(2);
		int early = brightness();
		tick(18);
		int late = brightness();
		tick(20);
		int full = brightness();
		// Brightness is the sum of the red, green and blue channels, 0 to 765. Two ticks in it
		// must be under a fifth of the final value, and twenty ticks in it must be above seven
		// tenths.
		assertTrue(early < full / 5);
		assertTrue(late > full * 7 / 10);
	}

	private int brightness() {
		int c = pixel(20, 20);
		return (c >> 16 & 0xff) + (c >> 8 & 0xff) + (c & 0xff);
	}
}
