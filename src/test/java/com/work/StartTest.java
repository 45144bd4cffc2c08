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
		assertEquals(800, Data.w);
		assertEquals(480, Data.h);
		tick(3);
		tap(240, 160);
		assertTrue(MyCanvasNew.gm instanceof GameMenu);
		assertTrue(Data.bol_animation);
		settle();
		assertFalse(Data.bol_animation);
	}
}
