/*
 * Follows the launch path. The package's launcher activity must be StartActivity. Its splash shows
 * one text, then after about 2 s starts the menu with CLEAR_TOP and finishes. The menu, loaded
 * from that same intent, must show its title and the expected on-screen HUD buttons.
 */
package com.lanrono.congkak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanrono.Driver;
import com.lanrono.mytradisi.MainActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start: the launcher's splash leads to the menu, which shows its first card. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@Test
	public void splashLeadsToTheMenu() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.lanrono.congkak");
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		assertEquals(StartActivity.class, launcher);

		StartActivity start = (StartActivity) Driver.start(launcher, launch);
		assertEquals(Arrays.asList("ACME\nGAME\nWORKS"), Driver.texts(start.getEngine().getScene()));
		// Idles past the splash's delay, so the menu intent has been started by now.
		Driver.idle(2100);
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertTrue(start.isFinishing());

		MainActivity menu = Driver.load(MainActivity.class, next);
		Driver.idle(100);
		assertTrue(Driver.texts(menu.getEngine().getScene()).contains("MyTradisi"));
		List<Integer> buttons = new ArrayList<>();
		for (int i = 0; i < menu.mHUD.getChildCount(); i++) {
			IEntity child = menu.mHUD.getChildByIndex(i);
			// Hidden buttons sit off screen, so only tiles with y inside the 480-unit camera
			// height are kept.
			if (child instanceof TiledSprite && child.getY() >= 0 && child.getY() < 480) {
				buttons.add(((TiledSprite) child).getCurrentTileIndex());
			}
		}
		assertEquals(Arrays.asList(6, 15, 13), buttons);
		// Only prints the first card's text and the tile list to the test output; nothing here is
		// asserted.
		System.out.println("Menu card: " + Driver.texts(menu.getEngine().getScene()).get(0));
		System.out.print("HUD buttons:");
		for (int tile : buttons) System.out.print(" " + tile);
		System.out.println();
	}
}
