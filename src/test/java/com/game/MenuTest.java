package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beltaren.GamePlay;
import com.tool.Data;
import com.tool.MyBKMusic;
import com.work.GameTest;
import com.work.MyCanvasNew;

import org.junit.Before;
import org.junit.Test;

/**
 * Positions are game points of the 480x320 buffer, not screen pixels.
 */
public class MenuTest extends GameTest {
	// game points of the menu's slots and of the back button its screens share
	static final int[] LEVELS = {320, 90}, MUSIC = {350, 137}, HELP = {380, 183}, ABOUT = {350, 229}, EXIT = {380, 275};
	static final int[] BACK = {400, 294};

	@Before
	public void toMenu() {
		tap(240, 160);
		settle();
	}

	private void choose(int[] slot) {
		tap(slot[0], slot[1]);
		settle();
	}

	@Test
	public void levelsPagesLockedAndOpenLevelsAndBack() {
		// Level index 9 saved, so levels up to that index count as reached.
		saveLevel(9);
		choose(LEVELS);
		assertTrue(MyCanvasNew.gm instanceof GameSelect);
		tap(52, 190);                   // level 5 on page 0: locked
		assertTrue(MyCanvasNew.gm instanceof GameSelect);
		tap(465, 160);                  // page right
		settle();
		tap(410, 60);                   // page 1 slot 3 is level 12: locked
		assertTrue(MyCanvasNew.gm instanceof GameSelect);
		tap(15, 160);                   // page left, then back
		settle();
		tap(BACK[0], BACK[1]);
		release(BACK[0], BACK[1]);
		settle();
		assertTrue(MyCanvasNew.gm instanceof GameMenu);
		choose(LEVELS);
		tap(465, 160);
		settle();
		tap(162, 60);                   // page 1 slot 1 is level 10, the saved one: open
		settle();
		assertTrue(MyCanvasNew.gm instanceof GamePlay);
		assertEquals(9, Data.guanka);
	}

	@Test
	public void helpAndAboutReturnToTheMenu() {
		choose(HELP);
		assertTrue(MyCanvasNew.gm instanceof GameHelp);
		assertNotEquals(pixel(5, 150), pixel(70, 150));   // the help text
		assertNotEquals(pixel(5, 294), pixel(240, 294));  // and its scroll button are drawn
		press(240, 294);                        // scroll, held for 5 ticks
		tick(5);
		release(240, 294);
		tick(5);
		// 5 ticks of scrolling move the page to y 50.
		assertEquals(50, read(MyCanvasNew.gm, "y"));
		tap(BACK[0], BACK[1]);
		settle();
		assertTrue(MyCanvasNew.gm instanceof GameMenu);
		choose(ABOUT);
		assertTrue(MyCanvasNew.gm instanceof GameAbout);
		tap(BACK[0], BACK[1]);
		settle();
		assertTrue(MyCanvasNew.gm instanceof GameMenu);
	}

	@Test
	public void musicItemTogglesMusic() {
		choose(MUSIC);
		assertTrue(Data.bol_music);
		// Turning music on starts the background track at once.
		assertTrue(MyBKMusic.getStatus().isPlaying());
		assertEquals("music/A.mp3", MyBKMusic.str_bkmusic);
		choose(MUSIC);
		assertFalse(Data.bol_music);
		// Turning it off releases the player, so no status is left.
		assertNull(MyBKMusic.getStatus());
	}

	@Test
	public void exitEndsTheGame() {
		choose(EXIT);
		// The menu's Exit ends the game directly, without the exit question the back key asks.
		assertTrue(game.get().isFinishing());
	}
}
