package com.lanrono.congka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.lanrono.Driver;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Congkak as the menu opens it: mode 1 (one player against the clock) and mode 3 (two players). */
@RunWith(RobolectricTestRunner.class)
public class CongkakTest {
	private CongkakActivity a;
	private CongkakScene s;

	@Test
	public void modeOneSowsAgainstTheClock() {
		open(1);
		assertTrue(Driver.texts(a.mHUD).contains("Tap any circle to start"));
		int first = -1;
		for (int i = 0; i < 14; i++) assertTrue(n(i) <= 7);
		for (int i = 6; i >= 0; i--) if (n(i) > 0) first = i;
		assertMarkersOnFullLowerHoles();
		int taken = n(first);
		assertFalse(a.isGameStarted);
		tap(first);
		assertTrue(a.isGameStarted);
		assertEquals(0, n(first));
		assertEquals(taken, hand(0).getChildCount());
		assertEquals(first == 6 ? 17 : first + 1, at(0));
		Driver.idle(1000);
		assertTrue(Driver.texts(a.mHUD).stream().anyMatch(t -> t.matches("2[89]:\\d+")));
		for (int k = 0; k < 5000 && hand(0).getChildCount() > 0; k++) tap(at(0)); // sow the run to its end
		assertMarkersOnFullLowerHoles();
	}

	@Test
	public void modeOneRunsScoreAtHomeUntilOutOfMove() {
		open(1);
		lay(0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0);
		tap(3);
		tap(4); // the last marble lands in a full hole: the hand takes both on
		assertEquals(0, n(4));
		assertEquals(2, hand(0).getChildCount());
		tap(5);
		tap(6); // the last marble lands in an empty hole: the run and its score end, the markers come back
		assertEquals(0, a.mHUD.gameScore);
		assertMarkersOnFullLowerHoles();
		tap(6);
		tap(17); // home: the run's 1 + 1 and a second
		assertEquals(2, a.mHUD.gameScore);
		assertEquals(-1, a.mHUD.gameTimeS);
		tap(5);
		tap(6);
		tap(17); // second landing: x2, and 1 + 1 + 2 more since the empty hole
		assertEquals(8, a.mHUD.gameScore);
		assertTrue(Driver.texts(a.mHUD).contains("x2"));
		tap(6);
		tap(17); // third: 1 + 1 more, times 2; no marker left
		assertEquals(18, a.mHUD.gameScore);
		assertEquals(-3, a.mHUD.gameTimeS);
		assertEquals(3, n(17));
		assertTrue(Driver.texts(a.mHUD).contains("Out of move"));
		Driver.idle(3000);
		assertTrue(Driver.texts(a.mHUD).contains("Next grade: 300\nNew High Score"));
		assertEquals(18, a.pref.getLong("best1", 0));
	}

	@Test
	public void modeTwoSowsFromEitherSide() {
		open(2);
		tap(0);
		assertEquals(0, n(0));
		assertEquals(7, hand(0).getChildCount());
		assertEquals(1, at(0));
		tap(7);
		assertEquals(7, hand(7).getChildCount());
		assertEquals(8, at(7));
	}

	@Test
	public void modeThreeBothSowAndWaitForPicks() {
		open(3);
		assertEquals(Arrays.asList("Player 1 tap to start", "Player 2 tap to start"), Driver.texts(s));
		for (int i = 0; i < 14; i++) {
			assertEquals(7, n(i));
			assertEquals(i, at(i));
			assertEquals(i < 7 ? 1 : 2, hand(i).getUserData());
		}
		tap(0);
		assertEquals("P2 pick to continue", s.p2text.getText());
		tap(1); // player 1 waits for player 2's pick
		assertEquals(1, at(0));
		tap(7); // player 2 picks: both sow
		for (int i = 1; i < 7; i++) {
			tap(i);
			tap(i + 7);
		}
		assertEquals(27, at(7));
		tap(17); // player 1's last marble home: player 1 picks again, player 2 waits
		assertEquals(Arrays.asList("P1 pick to continue", "Wait for P1 move"), Driver.texts(s));
		tap(27);
		assertEquals(1, hand(7).getChildCount());
		Driver.idle(1000);
		assertFalse(Driver.texts(a.mHUD).stream().anyMatch(t -> t.matches("\\d+:\\d+") && !t.equals("00:00")));
	}

	@Test
	public void modeThreeBlocksEndsTurnsAndEnds() {
		open(3);
		lay(0, 0, 0, 0, 0, 0, 2, 2, 0, 0, 0, 0, 0, 0);
		tap(7);
		tap(6);
		tap(17);
		tap(7); // player 1 may not step onto hole 8, which player 2's hand holds
		assertEquals(7, at(0));
		tap(8);
		tap(7); // player 1's last marble in an empty hole
		assertEquals(Arrays.asList("Your turn end", "Tap here to continue"), Driver.texts(s));
		tap(9);
		assertEquals(9, at(7));
		tap(s.p2text);
		tap(9); // player 2's turn ends too: player 1 is out of move, the rest goes to player 2's home
		assertEquals(Arrays.asList("1 - Player 2 Win - 3", "1 - Player 2 Win - 3"), Driver.texts(s));
		List<Integer> buttons = new ArrayList<>();
		for (int i = 0; i < a.mHUD.getChildCount(); i++) {
			IEntity child = a.mHUD.getChildByIndex(i);
			if (child instanceof TiledSprite && child.getY() == 200) buttons.add(((TiledSprite) child).getCurrentTileIndex());
		}
		assertEquals(Arrays.asList(11, 3, 13), buttons);
		int ads = a.pref.getInt("adcount", 0);
		Driver.idle(6000); // "Game Over" fades out, then the end runs
		assertFalse(a.isGameStarted);
		assertEquals(ads + 1, a.pref.getInt("adcount", 0));
	}

	/** Opens the game with the menu's extras and taps "Play" on the loading scene. */
	private void open(int mode) {
		a = Driver.load(CongkakActivity.class, new Intent(RuntimeEnvironment.getApplication(), CongkakActivity.class)
				.putExtra("resIdDesc", 1).putExtra("selectmode", mode));
		tap(find(a.getEngine().getScene(), "Play"));
		Driver.idle(1100);
		s = (CongkakScene) a.getEngine().getScene();
	}

	private static IEntity find(IEntity e, String text) {
		if (e instanceof Text && ((Text) e).getText().equals(text)) return e;
		IEntity found = null;
		for (int i = 0; found == null && i < e.getChildCount(); i++) found = find(e.getChildByIndex(i), text);
		return found;
	}

	/** A quick tap (no game time passes) at the entity's middle. */
	private void tap(IEntity e) {
		float[] c = e.getSceneCenterCoordinates();
		Driver.touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
		Driver.touch(a, MotionEvent.ACTION_UP, c[0], c[1]);
	}

	/** Hole 0-13, or home 17 (left) / 27 (right). */
	private IEntity hole(int i) {
		return i == 17 ? s.mHomeLeftSprite : i == 27 ? s.mHomeRightSprite : s.mHoleSprite[i];
	}

	private void tap(int hole) {
		tap(hole(hole));
	}

	private Sprite hand(int i) {
		return s.mTargetSprite[i];
	}

	/** Marbles in a hole: its children but the markers. */
	private int n(int hole) {
		int n = 0;
		for (int i = 0; i < hole(hole).getChildCount(); i++) {
			if (!Arrays.asList(s.mTargetSprite).contains(hole(hole).getChildByIndex(i))) n++;
		}
		return n;
	}

	/** The hole marker (or hand) i sits in, -1 off the board. */
	private int at(int i) {
		return hand(i).hasParent() ? (Integer) hand(i).getParent().getUserData() : -1;
	}

	private void assertMarkersOnFullLowerHoles() {
		for (int i = 0; i < 7; i++) assertEquals(n(i) > 0, at(i) == i);
	}

	/** Puts count[i] marbles in hole i and the markers on the full holes, as the scene lays them out. */
	private void lay(int... count) {
		for (int i = 0; i < 14; i++) {
			Sprite hole = s.mHoleSprite[i];
			for (int j = hole.getChildCount() - 1; j >= 0; j--) hole.getChildByIndex(j).detachSelf();
			for (int j = 0; j < count[i]; j++) hole.attachChild(new Sprite(0, 0, a.guliTexture.getTextureRegion(0), a.mVBM));
		}
		for (int i = 0; i < s.mTargetSprite.length; i++) {
			s.unregisterTouchArea(hand(i));
			if (count[i] > 0) {
				s.mHoleSprite[i].attachChild(hand(i));
				s.registerTouchArea(hand(i));
			}
		}
	}
}
