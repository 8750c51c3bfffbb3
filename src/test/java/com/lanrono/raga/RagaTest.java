/*
 * Plays Sepak Raga under Robolectric. Taps drop a ball, a touch then drives the shoe, and the test
 * polls every 34 ms until the ball reaches a height or leaves the screen. Scene fields count,
 * mCombo and airtime, and the roof's y, are set by hand before a kick, so each scoring case can be
 * read from the score, clock and HUD texts.
 */
package com.lanrono.raga;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.badlogic.gdx.physics.box2d.Body;
import com.lanrono.Driver;

import org.andengine.audio.sound.Sound;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Sepak Raga: the shoe follows the finger and kicks the ball up; kicks score, the clock ends the game. */
@RunWith(RobolectricTestRunner.class)
public class RagaTest {
	private RagaActivity a;
	private RagaScene s;
	/**
	 * Names recorded by probe sounds, in play order.
	 */
	private final List<String> played = new ArrayList<>();

	/** Opens the game as the menu does and taps "Play" (right of the loading screen). */
	private void play() {
		// resIdDesc 3 and selectmode 1 are what the menu sends from its third card.
		a = Driver.load(RagaActivity.class, new Intent(RuntimeEnvironment.getApplication(), RagaActivity.class)
				.putExtra("resIdDesc", 3).putExtra("selectmode", 1));
		Driver.tap(a, 740, 70);
		s = (RagaScene) a.getEngine().getScene();
	}

	private Sound probe(final String name) {
		return new Sound() {
			@Override
			public void play() {
				played.add(name);
			}
		};
	}

	/** A tap drops a new ball; touching it as it falls puts the shoe on it: a kick. Released at once. */
	private void kick() {
		Driver.tap(a, 400, 420);
		// Polling stops once the ball's top is at y 100 or lower, and touching 100 px below that
		// lands on it.
		do Driver.idle(34); while (s.mBall.getY() < 100);
		Driver.touch(a, ACTION_DOWN, 400, s.mBall.getY() + 100);
		Driver.idle(34);
		Driver.touch(a, ACTION_UP, 0, 0);
	}

	private void fall() {
		while (s.mBall.isVisible()) Driver.idle(34);
	}

	@Test
	public void flickKicksTheBallUpUntilTimeout() {
		play();
		Driver.touch(a, ACTION_DOWN, 400, 420);
		Driver.idle(34);
		assertTrue(s.mBall.isVisible());
		// The ball drops centred on the finger's x (left edge + 64) from above the screen, and the
		// hidden shoe waits 25 px above the finger.
		assertEquals(400, s.mBall.getX() + 64, 0.01);
		assertTrue(s.mBall.getY() < 0);
		assertFalse(s.mShoe.isVisible());
		assertEquals(395, s.mShoe.getY(), 0.01);
		while (s.mBall.getY() < 150) Driver.idle(34);
		Driver.touch(a, ACTION_MOVE, 400, 370);
		Driver.idle(34);
		assertEquals(345, s.mShoe.getY(), 1);
		assertFalse(a.isGameStarted);
		Driver.touch(a, ACTION_MOVE, 400, 320);
		Driver.idle(34);
		// The second 50 px upward move meets the ball, which starts the game and scores 5.
		assertTrue(a.isGameStarted);
		assertEquals(5, a.mHUD.gameScore);
		Driver.touch(a, ACTION_MOVE, 400, 270);
		Driver.touch(a, ACTION_UP, 400, 270);
		Driver.idle(34);
		assertTrue(s.mShoe.getX() + s.mShoe.getWidth() < 0);
		Sprite arrow = (Sprite) s.getChildByIndex(3);
		while (s.mBall.getY() > -128) Driver.idle(34);
		assertTrue(arrow.isVisible());
		assertEquals(s.mBall.getX() + 64, arrow.getX(), 0.01);
		fall();
		assertFalse(arrow.isVisible());
		assertTrue(a.mHUD.gameTimeS > 0);

		a.mHUD.gameScore = 100;
		// With 100 points, 34 s of idling ends the game, shows the next grade and saves best3.
		Driver.idle(34000);
		assertTrue(a.isGameFinished);
		assertTrue(Driver.texts(a.mHUD).contains("Next grade: 250\nNew High Score"));
		assertEquals(100, a.pref.getLong("best3", 0));
	}

	@Test
	public void kicksScoreByCountComboAndAirTime() {
		play();
		a.kickwall = probe("wall");
		a.kickroof = probe("roof");
		Driver.idle(400);
		// A ball dropped at x 0 and given spin plays the wall sound.
		Driver.tap(a, 0, 420);
		((Body) s.mBall.getUserData()).setAngularVelocity(10); // its turned corner reaches the wall
		Driver.idle(100);
		assertTrue(played.contains("wall"));
		fall();
		a.isGameStarted = true;
		s.count = 2;
		s.mCombo = 3;
		kick();
		// Count 2 and combo 3 bring the score to 6, and the kick lowers count to 1; the fall then
		// resets count to 5 and combo to 0.
		assertEquals(6, a.mHUD.gameScore);
		assertEquals(1, s.count);
		fall();
		assertEquals(5, s.count);
		assertEquals(0, s.mCombo);
		s.count = -1;
		s.mCombo = 3;
		s.airtime = 10;
		kick();
		// With count at -1 the kick adds nothing.
		assertEquals(6, a.mHUD.gameScore);
		fall();
		s.count = 0;
		s.airtime = 11;
		kick();
		// Count 0 with airtime 11 adds 5, sets count to 4, clears the combo and moves the roof to
		// -1440.
		assertEquals(11, a.mHUD.gameScore);
		assertEquals(4, s.count);
		assertEquals(0, s.mCombo);
		assertEquals(-1440, s.roof.getY(), 0);
		fall();
		s.roof.setY(0);
		s.airtime = 51;
		a.mHUD.gameTimeS = 20;
		kick();
		assertTrue(played.contains("roof"));
		assertEquals(1, s.mCombo);
		assertEquals(16, a.mHUD.gameScore);
		assertEquals(-1344, s.roof.getY(), 0);
		// Airtime 51 reaches the roof: its sound plays, 5 is added, combo becomes 1, the roof
		// drops to -1344, +5s shows, and the clock field goes from 20 to 15.
		assertEquals(15, a.mHUD.gameTimeS);
		assertTrue(Driver.texts(a.mHUD).contains("+5s"));
		fall();
		s.airtime = 51;
		s.mCombo = 1;
		s.roof.setY(-900);
		kick();
		// From -900 the roof moves to -720, combo rises to 2 with x2 shown, and the clock stays at
		// 15.
		assertEquals(-720, s.roof.getY(), 0);
		assertEquals(2, s.mCombo);
		assertTrue(Driver.texts(a.mHUD).contains("x2"));
		assertEquals(15, a.mHUD.gameTimeS);
	}
}
