package com.lanrono.wau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.lanrono.Driver;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Wau: tilt the device to fly the kite, cut the other kite's string, keep your own. */
@RunWith(RobolectricTestRunner.class)
public class WauTest {

	private WauActivity a;
	private WauScene s;

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Opens Wau as the menu does, taps "Play" and lets the zoom-in end. */
	private void open() {
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		a = Driver.load(WauActivity.class, new Intent(RuntimeEnvironment.getApplication(), WauActivity.class)
				.putExtra("resIdDesc", 2).putExtra("selectmode", 1));
		IEntity play = a.getEngine().getScene().getChildByIndex(0);
		Driver.tap(a, play.getX() + 10, play.getY() + 10);
		Driver.idle(1000);
		s = (WauScene) a.getEngine().getScene();
	}

	private static void tilt(float y) {
		shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors().getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, y, 9.8f }).build());
	}

	/** n frames of the 30 fps engine. */
	private static void frames(int n) {
		Driver.idle(33L * n);
	}

	private static void put(Sprite wau, float x, float y) {
		wau.clearEntityModifiers();
		wau.setRotation(0);
		wau.setScale(1);
		wau.setPosition(x, y);
	}

	private boolean shows(String text) {
		return Driver.texts(a.mHUD).contains(text);
	}

	@Test
	public void tiltFliesTheKite() {
		open();
		float x0 = s.playerWau.getX();
		tilt(3);
		frames(7);
		assertFalse(a.isGameStarted);
		frames(1);
		assertTrue(a.isGameStarted);
		assertEquals(24, s.playerWau.getRotation(), 0);
		assertTrue(s.playerWau.getX() > x0);
		// Held near 30 degrees the kite flies right with the camera on it, and after 5 s a coin falls.
		AnimatedSprite coin = (AnimatedSprite) s.getChildByIndex(s.getChildCount() - 1);
		for (int i = 0; i < 200 && !coin.isVisible(); i++) {
			tilt(s.playerWau.getRotation() > 30 ? -2 : 0);
			frames(1);
		}
		assertTrue(Driver.texts(a.mHUD).stream().anyMatch(t -> t.matches("\\d+:\\d+")));
		assertTrue(a.mCamera.getXMin() > 1000);
		assertTrue(coin.getY() < 0 && coin.getX() > a.mCamera.getXMin() - 70 && coin.getX() < a.mCamera.getXMax());
		frames(30);
		assertTrue(coin.getY() > 50);
		tilt(5);
		Driver.idle(5000);
		assertTrue(shows("Out of balance"));
		assertFalse(a.isGameStarted);
		assertEquals(a.mHUD.gameScore, a.pref.getLong("best2", 0));
	}

	@Test
	public void cuttingTheEnemyStringScoresAndBuysTime() {
		open();
		// The enemy above the kite: its string runs down across the player's kite.
		put(s.enemyWau, s.playerWau.getX(), 0);
		frames(10);
		assertEquals(0, a.mHUD.gameScore);
		frames(1);
		assertEquals(1, a.mHUD.gameScore);
		frames(11);
		assertEquals(3, a.mHUD.gameScore);
		frames(53);
		assertTrue(s.enemyLine.isVisible());
		frames(1);
		assertFalse(s.enemyLine.isVisible());
		assertEquals(21, a.mHUD.gameScore);
		assertEquals(2, s.level);
		assertEquals(1, s.mCombo);
		assertEquals(-10, a.mHUD.gameTimeS);
		assertTrue(shows("+10s"));
		// Out of sight the enemy comes back at the camera's other edge, its string whole again.
		s.enemyWau.setX(-300);
		frames(1);
		assertTrue(s.enemyWau.getX() >= a.mCamera.getXMax());
		s.enemyWau.setX(a.mCamera.getXMax() + 5);
		frames(1);
		assertTrue(s.enemyWau.getX() < a.mCamera.getXMin());
		assertTrue(s.enemyLine.isVisible());
		put(s.enemyWau, s.playerWau.getX(), 0);
		s.mCombo = 2;
		frames(11);
		assertEquals(23, a.mHUD.gameScore);
		// Started and still, the clock runs out; the score is graded against 500 and saved as the best.
		put(s.enemyWau, 0, 0);
		s.playerWau.setRotation(21);
		frames(1);
		s.playerWau.setRotation(0);
		s.balance = 0;
		a.mHUD.gameTimeS = 29;
		a.mHUD.gameTimecS = 98;
		frames(1);
		assertTrue(shows("Timeout"));
		Driver.idle(4000);
		assertTrue(shows("Next grade: 125\nNew High Score"));
		assertEquals(23, a.pref.getLong("best2", 0));
		assertFalse(shadowOf(sensors()).hasListener(s));
	}

	@Test
	public void theEnemyOnThePlayersStringTakesComboAndLevelsThenCutsIt() {
		open();
		s.level = 8;
		s.mCombo = 2;
		s.damping = 2;
		// The enemy below the kite, on the player's string; it leaves for one frame halfway.
		float x = s.playerWau.getX(), y = s.playerWau.getY() + 130;
		put(s.enemyWau, x, y);
		frames(10);
		assertEquals(8, s.level);
		frames(1);
		assertEquals(0, s.mCombo);
		assertEquals(3, s.level);
		assertEquals(1, s.balance, 0);
		assertEquals(2.25, s.damping, 0);
		frames(49);
		s.enemyWau.setX(0);
		frames(1);
		s.enemyWau.setX(x);
		frames(46);
		assertFalse(a.isGameFinished);
		frames(1);
		assertTrue(shows("String cut off"));
		assertEquals(1, s.level);
		assertEquals(3, s.balance, 0);
	}

	@Test
	public void theKiteDriftsToItsLeanAndFallsAt110() {
		open();
		float x0 = s.playerWau.getX();
		s.playerWau.setRotation(-30);
		frames(1);
		assertTrue(a.isGameStarted);
		assertEquals(-30.5f, s.playerWau.getRotation(), 0);
		assertEquals(x0 - 10, s.playerWau.getX(), 0.01);
		s.playerWau.setRotation(109.5f);
		frames(1);
		assertEquals(110, s.playerWau.getRotation(), 0);
		assertFalse(a.isGameFinished);
		frames(1);
		assertTrue(shows("Out of balance"));
	}
}
