/*
 * Tests the Play Games paths: the menu's score button signing in and its dialog, achievement steps
 * from actions in each game, score submission to each game's board, nothing being sent while
 * signed out, and the shop storing achievement states. The Games classes on the test classpath
 * keep states, steps and best scores in static maps. reset() reaches those maps by reflection and
 * clears them before and after every test, signing out first, so no test sees another's results.
 */
package com.lanrono.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.lanrono.Driver;
import com.lanrono.congka.CongkakActivity;
import com.lanrono.congkak.R;
import com.lanrono.gasing.GasingActivity;
import com.lanrono.mytradisi.MainActivity;
import com.lanrono.raga.RagaActivity;
import com.lanrono.shop.ShopActivity;
import com.lanrono.wau.WauActivity;

import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

/** Play Games: the SCORE button, achievements and scores, kept in memory by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	/**
	 * The prefix opened() returns for a single board; the game's board name follows it.
	 */
	static final String LB = "SHOW_LEADERBOARD leaderboard_id_";
	Map<?, ?> states, steps, scores;

	/** A field of an object, or a static one of a class. */
	public static Object get(Object o, String name) throws Exception {
		// getDeclaredField looks only at that exact class, not its superclasses. For a Class
		// argument, the field is static and get ignores the receiver.
		Field f = (o instanceof Class ? (Class<?>) o : o.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Signed out, nothing kept. */
	@Before
	@After
	public void reset() throws Exception {
		// Signs out first so that no test starts signed in.
		Games.signOut(null);
		(states = (Map<?, ?>) get(Achievements.class, "sStates")).clear();
		(steps = (Map<?, ?>) get(Achievements.class, "sSteps")).clear();
		(scores = (Map<?, ?>) get(Leaderboards.class, "sBestScores")).clear();
	}

	/** Starts a game in time mode as the menu does and taps the loading screen's Play. */
	public static <T extends GameActivity> T play(Class<T> type) {
		T g = Driver.load(type, new Intent().putExtra("selectmode", 1));
		// Taps the middle of the loading scene's first child to leave the loading screen.
		float[] c = g.getEngine().getScene().getChildByIndex(0).getSceneCenterCoordinates();
		Driver.tap(g, c[0], c[1]);
		return g;
	}

	static String opened(GameActivity a) {
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		// Strips the Games action prefix and adds the board id, so the result reads e.g.
		// "SHOW_LEADERBOARD leaderboard_id_congkak", or "... null" when there is no such extra.
		return i.getAction().replace("com.google.android.gms.games.", "") + " " + i.getStringExtra("leaderboardId");
	}

	@Test
	public void menuScoreSignsInThenOpensTheDialog() {
		MainActivity menu = Driver.load(MainActivity.class, new Intent());
		Driver.tap(menu, 40, 245);
		assertTrue(menu.isSignedIn());
		String[] shows = { "SHOW_ACHIEVEMENTS null", "SHOW_LEADERBOARDS null" };
		for (int item = 0; item < 3; item++) {
			Driver.tap(menu, 40, 245);
			ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("[Achievements, Leaderboards, Logout]", Arrays.toString(dialog.getItems()));
			dialog.clickOnItem(item);
			if (item < 2) assertEquals(shows[item], opened(menu));
		}
		assertFalse(menu.isSignedIn());
	}

	@Test
	public void congkakTapStepsEndScoreSssAndBoard() throws Exception {
		CongkakActivity g = play(CongkakActivity.class);
		// Sign-in comes before the tap, so the tap's step is recorded.
		g.beginUserInitiatedSignIn();
		// one player lays 0 to 7 marbles a hole at random: tap a marker that sits on a full hole
		Sprite m = Arrays.stream((Sprite[]) get(g.mScene, "mTargetSprite")).filter(Sprite::hasParent).findFirst().get();
		float[] c = m.getSceneCenterCoordinates();
		Driver.tap(g, c[0], c[1]);
		assertTrue((Integer) steps.get("achievement_id_tapathon") > 0);
		// With 29 s used, 12 s of idling passes the end and its count, and the 3000 score is
		// submitted.
		g.mHUD.gameTimeS = 29;
		g.mHUD.gameScore = 3000;
		Driver.idle(12000);
		assertEquals(3000L, scores.get("leaderboard_id_congkak"));
		assertEquals(0, states.get("achievement_id_sss1"));
		// (520,240) on the end screen opens this game's own board.
		Driver.tap(g, 520, 240);
		assertEquals(LB + "congkak", opened(g));
	}

	static void call(Object o, String method) throws Exception {
		// getDeclaredMethod finds only no-argument methods declared in the scene's own class,
		// private ones included.
		Method m = o.getClass().getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(o);
	}

	@Test
	public void wauRagaGasingActionsAddSteps() throws Exception {
		WauActivity w = Driver.load(WauActivity.class, new Intent());
		w.beginUserInitiatedSignIn();
		// The actions are 11 enemy hits in Wau, one kick in Raga and one drag in Gasing. Each must
		// leave exactly one step on its own achievement.
		for (int i = 0; i < 11; i++) call(w.mScene, "hitEnemy");
		call(Driver.load(RagaActivity.class, new Intent()).mScene, "kicked");
		Driver.drag(play(GasingActivity.class), 400, 100, 600, 100, 5);
		Map<String, Integer> one = Map.of("achievement_id_tiltathon", 1, "achievement_id_flickathon", 1, "achievement_id_swipathon", 1);
		assertEquals(one, steps);
		assertEquals(one, states); // revealed, not unlocked
	}

	@Test
	public void signedOutSendsNothingAndEachGamesBoard() {
		MainActivity m = Driver.load(MainActivity.class, new Intent());
		// Signed out, neither the achievement nor the score reaches any map.
		m.submitAchivement(R.string.achievement_tapathon);
		m.currentGame = 1;
		m.submitScore();
		assertTrue(states.isEmpty() && scores.isEmpty());
		m.beginUserInitiatedSignIn();
		m.submitAchivement(R.string.achievement_discover_together);
		// An unlock records a state and adds no steps.
		assertEquals(Map.of("achievement_id_discover_together", 0), states);
		assertTrue(steps.isEmpty());
		String[] boards = { "congkak", "wau", "sepak_raga", "gasing" };
		// currentGame 1 to 4 map in order to these boards. Each score submitted, and button 13,
		// reach that game's board.
		for (int i = 1; i <= 4; i++) {
			m.currentGame = i;
			m.mHUD.gameScore = i;
			m.submitScore();
			m.onBtnTrigger(13);
			assertEquals(LB + boards[i - 1], opened(m));
			assertEquals((long) i, scores.get("leaderboard_id_" + boards[i - 1]));
		}
	}

	@Test
	public void shopStartStoresAchievementStates() {
		// The achievement calls take a null client here, so states can be set before the shop
		// starts. Unlocked "won" is stored as true; "going" only gained steps and is stored as
		// false.
		Games.Achievements.unlock(null, "won");
		Games.Achievements.increment(null, "going", 1);
		new GoogleApiClient().connect();
		ShopActivity s = Driver.load(ShopActivity.class, new Intent());
		assertTrue(s.pref.getBoolean("won", false));
		assertFalse(s.pref.getBoolean("going", true));
	}
}
