/*
 * Tests the shop screen under Robolectric. Preferences in the shared "mytradisi" file are written
 * before opening to seed owned shapes, colours and unlocks. The shop's effects are read back from
 * a.pref and the HUD coin count, which starts at 50. Entities are tapped at their scene centres,
 * purchases go through the coin button and its confirm dialog, and a reflection helper reads
 * private fields when the Wau game is checked.
 */
package com.lanrono.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lanrono.Driver;
import com.lanrono.mytradisi.MainActivity;
import com.lanrono.util.Ref;
import com.lanrono.wau.WauActivity;
import com.lanrono.wau.WauScene;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop, opened as the menu's SHOP does: titles, shapes, buying, using, colours, HUD buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private ShopActivity a;
	private ShopScene s;

	/** What the shop or Play Games saved earlier. */
	private static SharedPreferences.Editor saved() {
		// Tests commit these edits before open(), so the shop starts with them.
		return RuntimeEnvironment.getApplication().getSharedPreferences("mytradisi", 0).edit();
	}

	private void open() {
		a = Driver.load(ShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class));
		// 1200 ms lets the scene load before mScene is read.
		Driver.idle(1200);
		s = (ShopScene) a.mScene;
	}

	private void tap(IEntity e) {
		// Scene coordinates keep taps correct for children of nested entities.
		float[] c = ((Entity) e).getSceneCenterCoordinates();
		Driver.tap(a, c[0], c[1]);
	}

	/** Taps the coin, lets the dialog open, taps its OK (1) or CANCEL (2) and lets it close. */
	private void dialog(int button) {
		tap(s.paycoin);
		Driver.idle(600);
		tap(s.dialogSprite.getChildByIndex(button));
		Driver.idle(600);
	}

	private static void assertColor(int id, Entity e) {
		float[] want = { Ref.COLORS[id].getRed(), Ref.COLORS[id].getGreen(), Ref.COLORS[id].getBlue() };
		float[] got = { e.getColor().getRed(), e.getColor().getGreen(), e.getColor().getBlue() };
		// Compares red, green and blue exactly, leaving alpha out.
		assertTrue(Arrays.equals(want, got));
	}

	private static Object field(Object o, Class<?> c, String name) throws Exception {
		// getDeclaredField sees only fields declared on c itself, so c must be the declaring
		// class, such as Sprite for mTextureRegion.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void opensWithTitlesCoinsCongkakAndHudButtons() {
		open();
		assertEquals(Arrays.asList("Background", "Congkak", "Wau", "Rattan ball", "Spinning top", "Currently use"),
				Driver.texts(s).subList(0, 6));
		assertSame(s.congkak, s.itemRect.getChildByIndex(0));
		for (Entity e : new Entity[] { s.congkak, s.colorSprite[0], s.colorSprite[13] }) {
			float x = e.getSceneCenterCoordinates()[0];
			assertTrue(x > 0 && x < 800); // on screen, even as the first scene of the process
		}
		// A new shop shows 50 coins, and the HUD has buttons with tiles 2 and 3 on screen.
		assertTrue(Driver.texts(a.mHUD).contains("x50"));
		List<Integer> tiles = new ArrayList<>();
		for (int i = 0; i < a.mHUD.getChildCount(); i++) {
			IEntity c = a.mHUD.getChildByIndex(i);
			if (c instanceof TiledSprite && c.getY() >= 0) tiles.add(((TiledSprite) c).getCurrentTileIndex());
		}
		assertEquals(Arrays.asList(2, 3), tiles);
	}

	@Test
	public void titleShowsTheSavedItemAndTapsCycleItsShapes() {
		// Seeds line shape 1 as owned, with ball colour 3 and line colour 5.
		saved().putInt("balline_shape", 1).putInt("ball_color", 3).putInt("balline_color", 5)
				.putBoolean("achievement_id_balline1", true).commit();
		open();
		tap(s.titleTexts[3]);
		assertSame(s.ball, s.itemRect.getChildByIndex(0));
		assertEquals(1, s.balline.getCurrentTileIndex());
		assertColor(3, s.ball);
		assertColor(5, s.balline);
		assertEquals("Currently use", s.priceText);
		// Shape counts per title: for Background, four taps from 0 give 1, 2, 3, 0; Congkak has
		// none, so its loop never runs and the modulo never meets zero.
		int[] shapes = { 4, 0, 3, 2, 3 };
		for (int g = 0; g < 5; g++) {
			tap(s.titleTexts[g]);
			int start = s.itemNo;
			for (int i = 1; i <= shapes[g]; i++) {
				tap(s.itemRect.getChildByIndex(0));
				assertEquals((start + i) % shapes[g], s.itemNo);
			}
		}
	}

	@Test
	public void buyingTakes30AndSavesTheUnlockAndShapeOrSaysNotEnoughCoins() {
		open();
		// Signs in, so the bought unlock is also submitted to Play Games.
		a.beginUserInitiatedSignIn();
		tap(s.titleTexts[2]);
		tap(s.wau);
		assertEquals("Buy : 30 coins", s.priceText);
		assertEquals(0, s.paycoin.getCurrentTileIndex());
		assertTrue(s.paycoin.getX() < 800);
		dialog(2);
		// Cancel shrinks the dialog to scale 0 and takes no coins.
		assertEquals(0, s.dialogSprite.getScaleX(), 0);
		assertEquals(50, a.mHUD.gameCoin);
		tap(s.paycoin);
		Driver.idle(600);
		assertEquals("Confirm to ... \nBuy : 30 coins", Driver.texts(s.dialogSprite).get(0));
		tap(s.dialogSprite.getChildByIndex(1));
		SharedPreferences p = a.pref;
		// Confirming takes 30 of the 50 coins and saves both the unlock and the chosen shape.
		assertEquals(20, p.getLong("coins", 0));
		assertEquals(20, a.mHUD.gameCoin);
		assertTrue(p.getBoolean("achievement_id_wau1", false));
		assertEquals(1, p.getInt("wau_shape", 0));
		assertEquals("Currently use", s.priceText);
		// It was submitted: HEART's achievement check brings the unlock back.
		p.edit().remove("achievement_id_wau1").commit();
		Driver.tap(a, 680, 40);
		a.signOut();
		assertTrue(p.getBoolean("achievement_id_wau1", false));
		// Tapping the kite again moves to shape 2; with only 20 coins its 30-coin price is refused
		// and nothing is saved.
		tap(s.wau);
		dialog(1);
		assertTrue(Driver.texts(a.mHUD).contains("Not enough coins"));
		assertEquals(20, p.getLong("coins", 0));
		assertEquals(1, p.getInt("wau_shape", 0));
		assertFalse(p.contains("achievement_id_wau2"));
	}

	@Test
	public void hiddenPreviewsTakeNoTouches() {
		open();
		Driver.tap(a, 236, 66); // above "Background": only previews not on screen sit here
		// The tap selects nothing, and the coin dialog that follows takes no coins.
		assertEquals("Currently use", s.priceText);
		dialog(1);
		assertEquals(50, a.mHUD.gameCoin);
	}

	@Test
	public void starAppliesAnOwnedShape() {
		saved().putBoolean("achievement_id_gasing1", true).commit();
		open();
		tap(s.titleTexts[4]);
		tap(s.gasing);
		// An owned but unused shape shows the star (tile 2), and tapping it applies the shape
		// free.
		assertEquals("Tap star to use", s.priceText);
		assertEquals(2, s.paycoin.getCurrentTileIndex());
		tap(s.paycoin);
		assertEquals(1, a.pref.getInt("gasing_shape", 0));
		assertEquals("Currently use", s.priceText);
		assertEquals(50, a.mHUD.gameCoin);
	}

	@Test
	public void swatchRepaintsForFiveCoins() {
		open();
		assertEquals(0, s.colorSprite[4].getCurrentTileIndex());
		assertEquals(1, s.colorSprite[5].getCurrentTileIndex()); // needs discover-together
		tap(s.colorSprite[5]);
		assertEquals("Currently use", s.priceText);
		tap(s.colorSprite[4]);
		// Choosing an open swatch previews its colour on the item before paying.
		assertEquals("Repaint : 5 coins", s.priceText);
		assertColor(4, s.congkak);
		dialog(1);
		// Confirming takes 5 coins and saves the colour; tapping the same swatch then reports it
		// as painted.
		assertEquals(45, a.pref.getLong("coins", 0));
		assertEquals(4, a.pref.getInt("congkak_color", 0));
		tap(s.colorSprite[4]);
		assertEquals("Painted color", s.priceText);
	}

	@Test
	public void swatchRowsFollowUnlocksAndBallAndLineKeepTheirOwnColours() {
		saved().putBoolean("achievement_id_discover_together", true).putBoolean("achievement_id_balline1", true).commit();
		open();
		// The discover-together unlock opens swatch 5.
		assertEquals(0, s.colorSprite[5].getCurrentTileIndex());
		tap(s.titleTexts[2]);
		tap(s.wau); // shape 1 is not bought
		// While an unbought shape is shown, swatch 4 is locked.
		assertEquals(1, s.colorSprite[4].getCurrentTileIndex());
		tap(s.titleTexts[3]);
		tap(s.colorSprite[1]);
		dialog(1);
		tap(s.ball); // to the owned line
		tap(s.colorSprite[2]);
		dialog(1);
		// Ball and line colours are saved under separate keys.
		assertEquals(1, a.pref.getInt("ball_color", 0));
		assertEquals(2, a.pref.getInt("balline_color", 0));
		assertColor(1, s.ball);
		assertColor(2, s.balline);
	}

	@Test
	public void boughtKiteAndPatternShowInWau() throws Exception {
		// Seeds a bought background and kite with their colours, then opens Wau directly.
		saved().putInt("bg_shape", 2).putInt("bg_color", 3).putInt("wau_shape", 2).putInt("wau_color", 5).commit();
		WauActivity w = Driver.load(WauActivity.class, new Intent(RuntimeEnvironment.getApplication(), WauActivity.class)
				.putExtra("resIdDesc", 2).putExtra("selectmode", 1));
		Sprite kite = (Sprite) field(w.mScene, WauScene.class, "playerWau");
		// The kite uses region 2 of the Wau texture, the saved shape.
		assertSame(w.wauTexture.getTextureRegion(2), field(kite, Sprite.class, "mTextureRegion"));
		assertColor(5, kite);
		Object background = field(w.mScene, Scene.class, "mBackground");
		// The saved background pattern appears as one child of the background sprite.
		assertEquals(1, ((Sprite) field(background, SpriteBackground.class, "mSprite")).getChildCount());
	}

	@Test
	public void homeAndBackReturnToTheMenuAndHeartCountsTowardAnAd() {
		open();
		Driver.tap(a, 680, 40);
		assertEquals(2, a.pref.getInt("adcount", 0)); // the first came on opening
		// The button at (760, 40) starts the menu with CLEAR_TOP and finishes the shop; Back also
		// starts the menu.
		Driver.tap(a, 760, 40);
		Intent home = shadowOf(a).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
		assertTrue(a.isFinishing());
		a.onBackPressed();
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
