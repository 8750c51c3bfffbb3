/*
 * Drives the main menu under Robolectric. Swipes slide the camera from card to card, centring card
 * n at x 400 + 520n. HUD buttons are found by tile index and tapped. Each test checks what a
 * button does through the next activity the menu starts, the saved preferences, the dialogs shown,
 * or the Play Games state read through the Games API. The After method signs out of Play Games
 * after every test.
 */
package com.lanrono.mytradisi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.lanrono.Driver;
import com.lanrono.congka.CongkakActivity;
import com.lanrono.congkak.R;
import com.lanrono.gasing.GasingActivity;
import com.lanrono.raga.RagaActivity;
import com.lanrono.shop.ShopActivity;
import com.lanrono.util.BlogActivity;
import com.lanrono.util.Ref;
import com.lanrono.wau.WauActivity;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The menu: cards, their buttons and what each button starts. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	MainActivity menu;

	void open() {
		// CLEAR_TOP matches the intent ShopTest sees the shop send when it returns to the menu.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		menu = Driver.load(MainActivity.class, i);
		Driver.idle(100);
	}

	/** The HUD buttons on screen, by tile; with press set, taps the one showing that tile. */
	List<Integer> buttons(int press) {
		List<Integer> out = new ArrayList<>();
		for (int i = 0; i < menu.mHUD.getChildCount(); i++) {
			IEntity c = menu.mHUD.getChildByIndex(i);
			// Only tiled sprites with y from 0 to 479 count, which skips children placed above or
			// below the screen.
			if (!(c instanceof TiledSprite) || c.getY() < 0 || c.getY() >= 480) continue;
			int tile = ((TiledSprite) c).getCurrentTileIndex();
			out.add(tile);
			// Tile indices are not negative, so press -1 only lists; a match is tapped 40 px in
			// from its top-left corner.
			if (tile == press) Driver.tap(menu, c.getX() + 40, c.getY() + 40);
		}
		return out;
	}

	@After
	public void signOut() {
		Games.signOut(null);
	}

	void press(int tile) {
		// Checking first makes a missing button fail the test instead of the tap being skipped
		// silently.
		assertTrue(buttons(-1).contains(tile));
		buttons(tile);
	}

	String title() {
		return Driver.texts(menu.mScene).get(0);
	}

	void swipe(float dx) {
		// The drag spans dx centred on x 400; a negative dx moves the finger left, which advances
		// one card, and 500 ms lets the camera settle.
		Driver.drag(menu, 400 - dx / 2, 100, 400 + dx / 2, 100, 4);
		Driver.idle(500);
	}

	void go(int card) {
		while (menu.currentGame < card) swipe(-100);
	}

	Intent next() {
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void swipesChangeTheCard() {
		open();
		// Swiping right on the first card stays on it.
		swipe(100);
		assertEquals("MyTradisi", title());
		assertEquals(Arrays.asList(6, 15, 13), buttons(-1));
		Driver.touch(menu, MotionEvent.ACTION_DOWN, 500, 100);
		Driver.idle(40);
		Driver.touch(menu, MotionEvent.ACTION_MOVE, 450, 100);
		// While the finger is held, the camera moves against it: 50 px left puts the centre at
		// 450.
		assertEquals(450, menu.mCamera.getCenterX(), 0.1f);
		// Releasing after those 50 px is enough to snap to the next card.
		Driver.touch(menu, MotionEvent.ACTION_UP, 450, 100);
		Driver.idle(500);
		List<?> cards = Arrays.asList("Congkak", Arrays.asList(9, 17, 4), "Wau", Arrays.asList(9, 4), "Sepak Raga",
				Arrays.asList(9, 4), "Gasing", Arrays.asList(9, 4), "Thank You", Arrays.asList(1, 14, 10));
		for (int n = 1; n <= 5; n++) {
			if (n > 1) swipe(-100);
			assertEquals(cards.get(2 * n - 2), title());
			assertEquals(cards.get(2 * n - 1), buttons(-1));
			// Card n sits at 400 + 520n, so the fifth is at 3000.
			assertEquals(400 + 520 * n, menu.mCamera.getCenterX(), 0.1f);
		}
		swipe(-100);
		assertEquals("Thank You", title());
		swipe(100);
		// A 4 px swipe changes nothing, and the camera stays on Gasing at 400 + 520 × 4 = 2480.
		swipe(4);
		assertEquals("Gasing", title());
		assertEquals(2480, menu.mCamera.getCenterX(), 0.1f);
	}

	boolean discovered() {
		// Waits up to one second for the loaded achievements, then looks for the discover-together
		// ID.
		AchievementBuffer list = Games.Achievements.load(null, false).await(1, TimeUnit.SECONDS).getAchievements();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.get(i).getAchievementId().equals(menu.getString(R.string.achievement_discover_together))) return true;
		}
		return false;
	}

	@Test
	public void infoShowsEachGameAndTheFontSwitches() {
		open();
		// Tile 13 signs in, so the achievement can be read back later.
		press(13);
		assertTrue(menu.isSignedIn());
		String[] info = { Ref.INFO.CONGKAK, Ref.INFO.WAU, Ref.INFO.RAGA, Ref.INFO.GASING };
		for (int n = 1; n <= 4; n++) {
			go(n);
			press(4);
			assertEquals(info[n - 1], title());
			// Opening info sets the card's clrN flag.
			assertTrue(menu.pref.getBoolean("clr" + n, false));
			assertEquals(Arrays.asList(0, 1), buttons(-1));
			MenuScene scene = (MenuScene) menu.mScene;
			press(0);
			assertTrue(scene.ttext.hasParent());
			// The achievement is unlocked at the fourth card and not before.
			assertEquals(n == 4, discovered());
			press(0);
			assertFalse(scene.ttext.hasParent());
			assertEquals(info[n - 1], title());
		}
	}

	@Test
	public void playAndVsStartTheGame() {
		open();
		List<?> games = Arrays.asList(CongkakActivity.class, WauActivity.class, RagaActivity.class, GasingActivity.class);
		for (int n = 1; n <= 4; n++) {
			go(n);
			// Tile 9 starts card n's game with resIdDesc n and selectmode 1; on Congkak, tile 17
			// starts it with selectmode 3.
			press(9);
			Intent play = next();
			assertEquals(((Class<?>) games.get(n - 1)).getName(), play.getComponent().getClassName());
			assertEquals(n, play.getIntExtra("resIdDesc", 0));
			assertEquals(1, play.getIntExtra("selectmode", 0));
			if (n == 1) {
				press(17);
				Intent vs = next();
				assertEquals(CongkakActivity.class.getName(), vs.getComponent().getClassName());
				assertEquals(3, vs.getIntExtra("selectmode", 0));
			}
		}
	}

	@Test
	public void soundButtonCyclesAndIsKept() {
		// Music is saved off before opening, so the button starts on tile 16.
		RuntimeEnvironment.getApplication().getSharedPreferences("mytradisi", 0).edit().putBoolean("music", false).commit();
		open();
		assertFalse(menu.mMusic.isPlaying());
		int[] cycle = { 16, 7, 6, 16 };
		for (int k = 1; k < 4; k++) {
			press(cycle[k - 1]);
			assertEquals(cycle[k], (int) buttons(-1).get(0));
			// Music plays only on tile 6, and sound is saved off only on tile 7.
			boolean music = cycle[k] == 6;
			assertEquals(music, menu.mMusic.isPlaying());
			// Each read's default is the opposite of the expected value, so a missing key fails
			// the check.
			assertEquals(music, menu.pref.getBoolean("music", !music));
			assertEquals(cycle[k] != 7, menu.pref.getBoolean("sound", cycle[k] == 7));
		}
	}

	@Test
	public void shopOpensTheShop() {
		open();
		press(15);
		assertEquals(ShopActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void linkShareAndRate() {
		open();
		go(2);
		press(4);
		// On card 2's info, tile 1 opens the web screen for that game.
		press(1);
		Intent blog = next();
		assertEquals(BlogActivity.class.getName(), blog.getComponent().getClassName());
		assertEquals(Ref.INFOLINK[2], blog.getStringExtra("site"));
		assertEquals("Wau", blog.getStringExtra("title"));
		assertEquals(2, blog.getIntExtra("gameid", 0));
		go(5);
		press(1);
		// Idling 0 ms runs pending work before the dialog is read; card 5's tile 1 asks the player
		// to sign in.
		Driver.idle(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Google Play Games", shadowOf(dialog).getTitle().toString());
		assertEquals(menu.getString(R.string.sign_in_now), shadowOf(dialog).getMessage().toString());
		press(14);
		// The share goes through a chooser whose EXTRA_INTENT carries the ACTION_SEND.
		Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("MyTradisi"));
		press(10);
		Intent rate = next();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertTrue(rate.getDataString().startsWith("https://play.google.com/store/"));
	}

	@Test
	public void aTouchThatOnlyEndsOnAPressedButtonFiresNothing() {
		open();
		go(5);
		press(14);
		// press(14) already consumed the chooser, so the null check later sees only what the drag
		// starts.
		assertEquals(Intent.ACTION_CHOOSER, next().getAction());
		for (int i = 0; i < menu.mHUD.getChildCount(); i++) {
			IEntity c = menu.mHUD.getChildByIndex(i);
			if (c instanceof TiledSprite && c.getY() >= 0 && ((TiledSprite) c).getCurrentTileIndex() == 14) {
				// The drag starts off the button and ends on it; neither a share nor a card change
				// may follow.
				Driver.drag(menu, 700, 370, c.getX() + 40, c.getY() + 40, 4);
			}
		}
		assertNull(next());
		Driver.idle(500);
		assertEquals(400 + 520 * 5, menu.mCamera.getCenterX(), 0.1f);
	}

	@Test
	public void backShowsTheInterstitialAndFinishes() {
		open();
		// Back shows the loaded interstitial, which then no longer reports loaded, and finishes.
		assertTrue(menu.interstitial.isLoaded());
		menu.onBackPressed();
		assertFalse(menu.interstitial.isLoaded());
		assertTrue(menu.isFinishing());
	}
}
