/*
 * Plays the Gasing game under Robolectric through the Driver helper. Each test opens the activity
 * with the extras the menu sends, taps Play, feeds swipes or raw touches, and advances time by
 * idling. Assertions read the scene's thrown-top list, sprite pool, target marker and combo, and
 * the HUD score and clock, directly. The pool's unrecycled count, read by used(), counts the tops
 * currently taken out.
 */
package com.lanrono.gasing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.lanrono.Driver;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Gasing: opened as the menu does, Play tapped, tops thrown by swipes. */
@RunWith(RobolectricTestRunner.class)
public class GasingTest {
	GasingActivity a;
	GasingScene s;

	private void open() {
		// resIdDesc 4 and selectmode 1 are the extras MenuTest sees the menu send from its fourth
		// card.
		a = Driver.load(GasingActivity.class, new Intent(RuntimeEnvironment.getApplication(), GasingActivity.class)
				.putExtra("resIdDesc", 4).putExtra("selectmode", 1));
		// This tap presses Play; after it, mScene must be the scene the engine shows, or the cast
		// and the next check fail.
		Driver.tap(a, 760, 60);
		s = (GasingScene) a.mScene;
		assertSame(s, a.getEngine().getScene());
	}

	/** A level 100 px swipe from (x, 100): the top drops straight down at x. */
	private void throwAt(float x) {
		// The end point moves 100 px toward the middle, so a start at 400 ends at 300 and one at
		// 60 would end at 160, keeping the drag on screen.
		Driver.drag(a, x, 100, x < 400 ? x + 100 : x - 100, 100, 3);
		Driver.idle(150);
	}

	private int used() {
		return s.spritePool.getUnrecycledItemCount();
	}

	@Test
	public void throwHitTheMarkedTopAndTimeOut() {
		open();
		throwAt(400);
		assertTrue(a.isGameStarted);
		TiledSprite first = s.gasingList.get(0);
		assertTrue(first.collidesWith(s.arena));
		// On the ground the thrown top joins the AI category.
		assertEquals(4, ((Body) first.getUserData()).getFixtureList().get(0).getFilterData().categoryBits);
		assertSame(first, s.target.getUserData());

		// Aiming at getX() + 32 drops onto the first top, since a taken top sits with its left
		// edge 32 px left of the finger.
		throwAt(first.getX() + 32);
		long score = a.mHUD.gameScore;
		List<String> texts = Driver.texts(a.mHUD);
		// A hit on the marked top gives 18 to 24 points, shown as a +score popup next to +1s.
		assertTrue(score >= 18 && score <= 24 && texts.contains("+" + score) && texts.contains("+1s"));
		assertEquals(1, s.mCombo);
		assertEquals(-1, a.mHUD.gameTimeS);
		assertTrue(s.cutSprite.getY() > 250);
		assertEquals(0, used());

		// 36 s of idling runs the clock out; the final score is shown and stored under best4.
		Driver.idle(36000);
		assertTrue(a.isGameFinished);
		assertTrue(Driver.texts(a.mHUD).contains("" + score));
		assertEquals(score, a.pref.getLong("best4", 0));
		assertEquals(-100, s.cutSprite.getX(), 0);
	}

	@Test
	public void touchTakesTiltsAndDropsOrThrows() {
		open();
		// Drags that start low on the screen or at the far left edge take no top.
		Driver.drag(a, 400, 300, 200, 300, 3);
		Driver.drag(a, 3, 100, 150, 100, 3);
		assertEquals(0, used());

		Driver.touch(a, MotionEvent.ACTION_DOWN, 400, 100);
		Driver.idle(40);
		assertEquals(400, s.pGasing.getX() + 32, 1);
		assertTrue(s.pLine.hasParent());
		Driver.touch(a, MotionEvent.ACTION_MOVE, 350, 0);
		assertEquals(-45, s.pGasing.getRotation(), 0);
		assertEquals(1, s.pLine.getRed(), 0);
		Driver.touch(a, MotionEvent.ACTION_MOVE, 440, 130);
		// -36.87 is the angle whose tangent is 0.75, matching the 40 px across and 30 px down
		// between touch-down and this move; the steeper pull before it read exactly -45 with the
		// line fully red.
		assertEquals(-36.87, s.pGasing.getRotation(), 0.01);
		assertEquals(0.5, s.pLine.getRed(), 0.001);
		// Releasing after a slow tilt drops the top without a throw: the game does not start and
		// the top returns to the pool.
		Driver.touch(a, MotionEvent.ACTION_UP, 440, 130);
		Driver.idle(40);
		assertFalse(a.isGameStarted || s.pLine.hasParent());
		assertEquals(0, used());

		// A quick 52 px drag in two steps throws.
		Driver.drag(a, 60, 100, 8, 100, 2);
		assertTrue(a.isGameStarted);
		assertEquals(1, used());
		TiledSprite thrown = s.pGasing;
		// Touches while it flies take no new top, and neither drop nor throw it again.
		Driver.touch(a, MotionEvent.ACTION_DOWN, 400, 100);
		Driver.touch(a, MotionEvent.ACTION_UP, 400, 100);
		Driver.touch(a, MotionEvent.ACTION_DOWN, 5, 400);
		Driver.touch(a, MotionEvent.ACTION_UP, 5, 400);
		assertSame(thrown, s.pGasing);
		assertEquals(1, s.gasingList.size());
		assertEquals(1, used());
	}

	@Test
	public void plainHitUsesTheComboAndAMissEndsIt() {
		open();
		throwAt(400);
		TiledSprite first = s.gasingList.get(0);
		s.mCombo = 2;
		s.target.setUserData(null);
		throwAt(first.getX() + 32);
		long score = a.mHUD.gameScore;
		assertTrue(score >= 36 && score <= 48 && score % 2 == 0);
		assertEquals(2, s.mCombo);
		assertFalse(Driver.texts(a.mHUD).contains("+1s"));

		throwAt(400);
		assertEquals(0, s.mCombo);
		assertEquals(score, a.mHUD.gameScore);
	}

	@Test
	public void aiTopsComeWobbleAndArePushedApart() {
		open();
		Body[] b = new Body[2];
		for (int i = 0; i < 2; i++) {
			// Bodies marked "ai" and placed 1.5 units apart at height 11 act as AI tops; 100 ms
			// later they have been pushed below 9.5 and beyond 12.
			b[i] = (Body) s.spritePool.obtainPoolItem().getUserData();
			b[i].setUserData("ai");
			b[i].setTransform(10 + 1.5f * i, 11, 0);
		}
		Driver.idle(100);
		assertTrue(b[0].getPosition().x < 9.5f && b[1].getPosition().x > 12);
		// Below the screen they go back to the pool.
		b[0].setTransform(0, 480, 0);
		b[1].setTransform(0, 480, 0);
		Driver.idle(40);
		assertEquals(0, used());

		throwAt(400);
		Body first = (Body) s.gasingList.get(0).getUserData();
		// 650 ms after the throw, the thrown top has damping 5 and a tilt within 20 degrees; 300
		// ms more brings a second top out of the pool.
		Driver.idle(650);
		assertEquals(5, first.getLinearDamping(), 0);
		assertTrue(Math.abs(s.gasingList.get(0).getRotation()) <= 20);
		Driver.idle(300);
		assertEquals(2, used());
		// With four in play no fifth top comes.
		for (int i = 0; i < 2; i++) s.spritePool.obtainPoolItem().setIgnoreUpdate(true);
		for (int t = 0; t < 25; t++) {
			Driver.idle(100);
			assertTrue(used() <= 4);
		}
	}
}
