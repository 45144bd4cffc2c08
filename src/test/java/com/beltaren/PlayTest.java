/*
 * Drives the play screen the way a player would and checks walking, ladders, items, keys and the
 * door, insects, crumbling boxes, the pause menu and what a win saves. Each test picks a level
 * through level(), which sets Data.guanka before switching the display, then moves the hero with
 * hold() and reads private game fields by reflection through GameTest.read. Static game state such
 * as Data.guanka, Data.star_count and the GamePlay item counters carries over between screens, so
 * the tests check it right after the step that should change it.
 */
package com.beltaren;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.GameMenu;
import com.game.GameSelect;
import com.tool.Data;
import com.tool.MyRecord;
import com.tool.PointOrPoint;
import com.work.GameTest;
import com.work.JihuoActivity;
import com.work.MyCanvasNew;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

public class PlayTest extends GameTest {
	// game points of the arrow buttons (30x60 at the screen edges)
	static final int[] LEFT = {10, 100}, RIGHT = {470, 100}, UP = {470, 40}, DOWN = {470, 160};

	/**
	 * Data.guanka has to be set before setDisplay(1), because the tests expect the new play screen
	 * to load the level held there. For example, level(3) then finds guanka 3.
	 */
	private GamePlay level(int n) {
		Data.guanka = n;
		MyCanvasNew.mc.setDisplay(1);
		settle();
		return play();
	}

	/**
	 * The cast fails with ClassCastException whenever the current screen is not a play screen, for
	 * example while the level select is still shown.
	 */
	private GamePlay play() {
		return (GamePlay) MyCanvasNew.gm;
	}

	private MyHero hero() {
		return (MyHero) read(play(), "myhero");
	}

	/**
	 * The map array is indexed row first, so cell(3, 4) is row 3, column 4.
	 */
	private int cell(int row, int col) {
		return ((MyMap) read(play(), "map")).getMapArray()[row][col];
	}

	/** Holds a button for the given ticks, releases it and lets the step finish. */
	private void hold(int[] button, int ticks) {
		tap(240, 300);
		tick(1);
		press(button[0], button[1]);
		tick(ticks);
		release(button[0], button[1]);
		tick(30);
	}

	private int[] record(String name, int count) throws IOException {
		// Each int is read back as four big-endian bytes, the layout MyRecord.addInt writes. If
		// the record was never saved, read returns null and the stream constructor throws. If it
		// holds fewer than count ints, readInt throws EOFException.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(MyRecord.getInstance().read(name)));
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = in.readInt();
		}
		return values;
	}

	@Test
	public void startOpensTheSavedLevelAndATileOpensItsLevel() {
		// Touching the title leads to the menu, and the second tap starts play. With no level
		// record saved yet, play opens level 0 with the hero at x 400.
		tap(240, 160);
		settle();
		tap(290, 45);
		settle();
		assertTrue(MyCanvasNew.gm instanceof GamePlay);
		assertEquals(0, Data.guanka);
		assertEquals(400, hero().getHeroX());
		// Saving index 3 and then opening the level select (display 2) makes the tile at (376, 40)
		// playable. The tap lands 10 points inside that tile's corner.
		saveLevel(3);
		MyCanvasNew.mc.setDisplay(2);
		settle();
		tap(376 + 10, 40 + 10);
		settle();
		assertTrue(MyCanvasNew.gm instanceof GamePlay);
		assertEquals(3, Data.guanka);
	}

	@Test
	public void walkingStepsTwoPixelsStopsOnEdgesAndWallsAndFallsOffLedges() {
		level(0);
		// Five ticks of holding left move the hero from 400 to 390, two pixels a tick. After
		// release, 30 more ticks finish the step so that x is back on a multiple of 40.
		press(LEFT[0], LEFT[1]);
		tick(5);
		assertEquals(390, hero().getHeroX());
		release(LEFT[0], LEFT[1]);
		tick(30);
		assertEquals(0, hero().getHeroX() % 40);
		assertEquals(3, hero().getHero_states());
		hold(LEFT, 160);
		assertEquals(160, hero().getHeroX());   // walked off the ledge at column 4
		assertEquals(160, hero().getHeroY());   // and fell from row 2 to row 4

		// Each level() call builds a new play screen, so the hero starts again from that level's
		// own start position.
		level(3);
		hold(LEFT, 20);
		assertEquals(0, hero().getHeroX());     // the map's left edge
		level(5);
		hold(LEFT, 200);
		assertEquals(40, hero().getHeroX());    // the solid wall in column 0
	}

	@Test
	public void laddersClimbUpAndDown() {
		// Walking right for 60 ticks brings the hero to a ladder at y 280. Up for 80 ticks then
		// climbs 160 pixels, four 40-pixel rows, to y 120. Down for 80 ticks returns it to 280.
		level(2);
		hold(RIGHT, 60);
		assertEquals(280, hero().getHeroY());
		hold(UP, 80);
		assertEquals(120, hero().getHeroY());
		hold(DOWN, 80);
		assertEquals(280, hero().getHeroY());
	}

	@Test
	public void itemsAreTakenCountedAndTheirHintsShow() {
		// The first step right takes the hammer at row 3, column 4, so the count becomes 1 and the
		// cell is cleared. The second step puts the hero next to a brick, which raises the hammer
		// hint.
		level(13);
		hold(RIGHT, 40);
		assertEquals(1, GamePlay.chuizi_count);
		assertEquals(0, cell(3, 4));
		hold(RIGHT, 40);
		assertTrue(GamePlay.boolchuizir);       // brick to the right of the hero

		level(3);                               // counts start over on each level
		assertEquals(0, GamePlay.chuizi_count);
		hold(RIGHT, 60);
		assertEquals(1, GamePlay.chanzi_count);
		assertTrue(GamePlay.boolchanzi);        // brick below the hero

		level(5);
		hold(LEFT, 80);
		assertEquals(1, GamePlay.tizi_count);
		assertTrue(GamePlay.booltizi);
	}

	@Test
	public void hammerShovelAndLadderItemChangeTheMap() {
		// The first hold reaches the brick and the second uses the hammer on it, which clears row
		// 3, column 7 and takes the hammer count back to 0.
		level(13);
		hold(RIGHT, 100);
		hold(RIGHT, 40);
		assertEquals(0, cell(3, 7));
		assertEquals(0, GamePlay.chuizi_count);

		level(3);
		// On level 3 the shovel is taken first, and holding down then digs out the cell below the
		// hero.
		hold(RIGHT, 60);
		hold(DOWN, 40);
		assertEquals(0, cell(4, 3));
		assertEquals(0, GamePlay.chanzi_count);
		assertEquals(280, hero().getHeroY());   // fell through the dug cell

		level(5);
		hold(LEFT, 100);
		hold(UP, 40);
		assertEquals(8, cell(6, 1));
		assertEquals(0, GamePlay.tizi_count);
		assertEquals(200, hero().getHeroY());   // climbed onto the placed ladder
	}

	@Test
	public void doorOpensAfterTheLastKeyAndItsTrailAndWalkingInWins() {
		// Level 11 has keys at row 1, column 3 and row 1, column 9. After the first key, 200 idle
		// ticks still leave the door shut.
		level(11);
		hold(RIGHT, 60);
		assertEquals(0, cell(1, 3));
		tick(200);
		assertFalse((Boolean) read(play(), "dooropen"));   // one key is left
		hold(RIGHT, 120);
		assertEquals(0, cell(1, 9));
		assertTrue((Boolean) read(play(), "booldraw"));
		assertFalse((Boolean) read(play(), "dooropen"));   // the trail still runs
		// The door opens only when the trail from the hero to the door has finished drawing; 150
		// ticks are enough here. The three holds after it walk the hero into the doorway.
		tick(150);
		assertTrue((Boolean) read(play(), "dooropen"));
		hold(RIGHT, 40);
		hold(DOWN, 60);
		hold(LEFT, 220);
		tick(5);
		assertEquals(MyHero.WIN, hero().getHero_states());
	}

	@Test
	public void trailPathRunsFromTheHeroToTheDoorOnEveryRead() {
		// Cloning matters if getKx returns the same array on every call. Without the clone, the
		// comparison would always pass even if a second read rebuilt the path.
		PointOrPoint.setPoint(200, 160, 160, 0);   // steep, up and to the left
		int[] x = PointOrPoint.getKx().clone();
		assertEquals(200, x[0]);
		assertArrayEquals(x, PointOrPoint.getKx());
	}

	@Test
	public void winSavesStarsAndNextLevelAndNextPlaysIt() throws IOException {
		// Two left walks on level 0 reach the door, and 250 ticks cover the trail and the entry.
		level(0);
		hold(LEFT, 120);
		hold(LEFT, 80);
		tick(250);
		assertEquals(MyHero.WIN, hero().getHero_states());
		assertNotEquals(0xff14141e, pixel(20, 180));  // the hero stays drawn in the open doorway
		// The star record holds one int per level: 3 for level 0, and still 0 for level 1, which
		// has not been played. The level record holds 1, the index of the next level.
		assertEquals(3, record(Data.str_Record, 29)[0]);
		assertEquals(0, record(Data.str_Record, 29)[1]);
		assertEquals(1, record(Data.str_GuanKa, 1)[0]);
		tap(347, 200);                          // Next
		settle();
		assertTrue(MyCanvasNew.gm instanceof GamePlay);
		assertEquals(1, Data.guanka);
		Intent asked = shadowOf(game.get()).getNextStartedActivity();   // level index 1 asks once
		assertEquals(JihuoActivity.class.getName(), asked.getComponent().getClassName());
		// Five further ticks ask for nothing more, so the activation screen is requested only on
		// entering the level.
		tick(5);
		assertNull(shadowOf(game.get()).getNextStartedActivity());

		// After a restart the level select reads the saved files again: the stars show through its
		// int_guanka array, and the tile at (152, 40) now opens index 1.
		restart();
		MyCanvasNew.mc.setDisplay(2);
		settle();
		int[] stars = (int[]) read(MyCanvasNew.gm, "int_guanka");
		assertEquals(3, stars[0]);
		tap(152 + 10, 40 + 10);                 // level 2's tile is open now
		settle();
		assertEquals(1, Data.guanka);
		assertTrue(MyCanvasNew.gm instanceof GamePlay);
	}

	@Test
	public void insectsWalkAndTouchingOneKillsAndTheLevelRestarts() {
		// The first insect of level 6 moves one pixel a tick, so its x grows by 10 over 10 ticks.
		GamePlay first = level(6);
		Insect insect = ((Insect[]) read(first, "ist"))[0];
		int x = insect.getsectx();
		tick(10);
		assertEquals(x + 10, insect.getsectx());
		hold(LEFT, 100);                        // past the key and off the ledge, into the insect's pit
		assertEquals(280, hero().getHeroY());
		// The loop is capped at 400 ticks, so a hero that never dies fails the assertion instead
		// of hanging the test.
		for (int i = 0; i < 400 && hero().getHero_states() != MyHero.DIE; i++) {
			tick(1);
		}
		assertEquals(MyHero.DIE, hero().getHero_states());
		// After death, 200 ticks build a new play screen (a different object from first) on the
		// same level, 6.
		tick(200);
		assertTrue(MyCanvasNew.gm != first);
		assertEquals(6, Data.guanka);
	}

	@Test
	public void insectFallsToTheRowAboveTheFirstFloorBelow() {
		GamePlay gp = level(9);
		// Insects are placed at cell corners, column times 40 and row times 40. Here that is
		// column 5, row 1 of level 9.
		Insect insect = new Insect((MyMap) read(gp, "map"), true, 5 * 40, 1 * 40);
		assertEquals(4, insect.yu_down());      // column 5: floor in row 4
		Insect onFloor = new Insect((MyMap) read(gp, "map"), true, 8 * 40, 1 * 40);
		assertEquals(0, onFloor.yu_down());
		Insect atRightEdge = new Insect((MyMap) read(gp, "map"), true, 11 * 40, 1 * 40);
		// An insect running at column 11 keeps its run state after one logic step, because nothing
		// lies past that column for it to fall into.
		atRightEdge.setSect_states(Insect.run);
		atRightEdge.logic();
		assertEquals(Insect.run, atRightEdge.getSect_states());   // nothing past column 11 to fall into
	}

	@Test
	public void crumblingBoxShakesThenFallsAway() {
		// One step right puts the hero on the crumbling box at row 4, column 2 (cell value 12).
		// After 70 ticks the cell is empty and the hero has dropped below y 120.
		level(4);
		hold(RIGHT, 40);
		assertEquals(80, hero().getHeroX());
		assertEquals(12, cell(4, 2));
		tick(70);
		assertEquals(0, cell(4, 2));
		assertTrue(hero().getHeroY() > 120);

		GamePlay gp = level(2);                 // the hero starts on the bottom row
		MyMap map = (MyMap) read(gp, "map");
		// This places a box at row 3, column 8, with a new insect standing on it in row 2. One
		// tick later the hero, still on the bottom row, must stay at y 280.
		map.setMapArray(3, 8, (byte) 12);
		((Insect[]) read(gp, "ist"))[0] = new Insect(map, true, 8 * 40, 2 * 40);   // waiting on it
		tick(1);
		assertEquals(280, hero().getHeroY());
	}

	@Test
	public void pauseMenuResumesLeavesTogglesMusicShowsHelpAndRetryCostsAStar() {
		level(0);
		Menu menu = (Menu) read(play(), "me");
		tap(50, 30);                            // pause
		assertTrue(menu.isBol_menu());
		// Fifteen ticks pass between pause taps and menu taps, as in each pause sequence below.
		tick(15);
		tap(70, 60);                            // Resume
		assertFalse(menu.isBol_menu());
		tick(15);
		tap(50, 30);
		tick(15);
		tap(35, 260);                           // music on
		assertTrue(Data.bol_music);
		tap(35, 260);
		assertFalse(Data.bol_music);
		tap(85, 260);                           // help page
		assertTrue((Boolean) read(menu, "bol_help"));
		tick(1);
		assertNotEquals(pixel(5, 150), pixel(70, 150));   // its text is drawn
		// The help page scrolls while the button is held: five ticks take its y offset to 50.
		press(240, 294);                        // scroll, held for 5 ticks
		tick(5);
		release(240, 294);
		tick(5);
		assertEquals(50, read(menu, "y"));
		tap(380, 290);                          // its back
		assertFalse((Boolean) read(menu, "bol_help"));
		tap(70, 140);                           // Levels
		settle();
		assertTrue(MyCanvasNew.gm instanceof GameSelect);

		level(0);
		tap(50, 30);
		tick(15);
		tap(70, 220);                           // Menu
		settle();
		assertTrue(MyCanvasNew.gm instanceof GameMenu);

		// Each Retry takes one star but stops at 1: starting from 3, three retries give 2, 1 and
		// 1, and every retry still reopens a play screen.
		Data.star_count = 3;
		level(0);
		for (int stars : new int[] {2, 1, 1}) {
			tap(100, 30);                       // Retry
			settle();
			assertEquals(stars, Data.star_count);
			assertTrue(MyCanvasNew.gm instanceof GamePlay);
		}
	}
}
