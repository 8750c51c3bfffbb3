/*
 * Tests the flow the games share, run through Sepak Raga in time mode: the loading scene and its
 * how-to text, a failed build, the HUD clock, pause and back, coins, the end-of-game grade count
 * and payout, and how often interstitials show. held() points paused AsyncTasks at the loads list,
 * so a scene build waits until a test runs it and the loading screen can be checked first. Other
 * tests use play(), which loads the scene, taps Play and flicks to start. Results are read from
 * HUD fields, entity texts and the "mytradisi" preferences.
 */
package com.lanrono.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.google.android.gms.ads.InterstitialAd;
import com.lanrono.Driver;
import com.lanrono.congka.CongkakActivity;
import com.lanrono.gasing.GasingActivity;
import com.lanrono.mytradisi.MainActivity;
import com.lanrono.raga.RagaActivity;
import com.lanrono.util.Ref;
import com.lanrono.wau.WauActivity;

import org.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The games' common flow, run in Sepak Raga mode 1 (the how-to texts in every game). */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {
	/**
	 * Button strings in the form buttons() gives. In play, button 0 is hidden and tiles 11 and 8
	 * sit on the top edge. Paused, three buttons sit in a row at y=200.
	 */
	static final String PLAYING = "- 11@640,0 8@720,0", PAUSED = "6@240,200 3@360,200 12@480,200";
	/**
	 * Scene builds that held() queued in place of the executor; each one runs only when a test
	 * calls run() on it.
	 */
	final List<Runnable> loads = new ArrayList<>();

	/** Opened as MainActivity.startGame opens it. */
	static Intent game(Class<? extends Activity> type, int desc, int mode) {
		// These are the extras the games read. The desc value and the mode together pick the
		// how-to text: Congkak with desc 1 shows one text in mode 1 and another in mode 3.
		return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("resIdDesc", desc).putExtra("selectmode", mode);
	}

	static SharedPreferences pref() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("mytradisi", 0);
	}

	/** Starts the game with its scene's build held in loads. */
	<T extends GameActivity> T held(Class<T> type, int desc, int mode) {
		// From here on, each paused AsyncTask started in this test is queued in loads and not run.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		// Driver.start, not Driver.load, because load waits up to 30 s for mScene, and the held
		// build never makes one.
		return Driver.start(type, game(type, desc, mode));
	}

	/** Loads Sepak Raga, taps Play and flicks upward, which starts the game. */
	static RagaActivity play() {
		RagaActivity a = Driver.load(RagaActivity.class, game(RagaActivity.class, 3, 1));
		// (780,60) is where the loading scene's Play text sits; the same spot is Restart in
		// failedBuildOffersRestart.
		Driver.tap(a, 780, 60);
		// An upward drag of 300 camera units in 5 moves; this flick is what sets isGameStarted.
		Driver.drag(a, 400, 400, 400, 100, 5);
		assertTrue(a.isGameStarted);
		return a;
	}

	/** The HUD's three buttons as tile@x,y, "-" when hidden. */
	static String buttons(GameHud h) {
		String s = "";
		for (TiledSprite b : new TiledSprite[] { h.mBtn0, h.mBtn1, h.mBtn2 })
			s += " " + (b.getY() < 0 ? "-" : b.getCurrentTileIndex() + "@" + (int) b.getX() + "," + (int) b.getY());
		return s.trim();
	}

	static int clock(GameActivity a) {
		// Packs seconds and centiseconds into one int that rises as game time passes: 25 s 40 cs
		// gives 2540. This lets one comparison cover both fields.
		return a.mHUD.gameTimeS * 100 + a.mHUD.gameTimecS;
	}

	static void assertStarted(Activity a, Intent intent) {
		Intent next = shadowOf(a).getNextStartedActivity();
		// Intent has no value equality, so the component and the string form of the extras are
		// compared instead.
		assertEquals(intent.getComponent(), next.getComponent());
		assertEquals(String.valueOf(intent.getExtras()), String.valueOf(next.getExtras()));
		// getFlags must equal CLEAR_TOP exactly, so any added flag fails the check.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertTrue(a.isFinishing());
	}

	@Test
	public void loadingThenPlayShowsTheGameWithItsHud() {
		RagaActivity a = held(RagaActivity.class, 3, 1);
		LoadingScene loading = (LoadingScene) a.getEngine().getScene();
		// Before the build runs, the scene shown is the LoadingScene, with just these two texts in
		// depth-first order.
		assertEquals(Arrays.asList("Loading...", Ref.HOWTO.RAGA), Driver.texts(loading));
		loads.remove(0).run();
		// Running the build queues its completion on the main looper; idle(0) runs it, and Play
		// takes the first text's place.
		Driver.idle(0);
		assertEquals("Play", Driver.texts(loading).get(0));
		Driver.tap(a, 780, 60);
		assertSame(a.mScene, a.getEngine().getScene());
		assertEquals(PLAYING, buttons(a.mHUD));
		assertEquals("Touch till ball drop ...", a.mHUD.infoText.getText());
	}

	@Test
	public void howToTextForEachGameAndMode() {
		// Index 1 is the how-to text, because index 0 is "Loading...". Each held build stays unrun
		// in loads.
		assertEquals(Ref.HOWTO.CONGKAK, Driver.texts(held(CongkakActivity.class, 1, 1).getEngine().getScene()).get(1));
		assertEquals(Ref.HOWTO.CONGKAK2, Driver.texts(held(CongkakActivity.class, 1, 3).getEngine().getScene()).get(1));
		assertEquals(Ref.HOWTO.WAU, Driver.texts(held(WauActivity.class, 2, 1).getEngine().getScene()).get(1));
		assertEquals(Ref.HOWTO.GASING, Driver.texts(held(GasingActivity.class, 4, 3).getEngine().getScene()).get(1));
	}

	@Test
	public void failedBuildOffersRestart() {
		// A ball colour past Ref.COLORS (the shop keeps it in prefs) makes RagaScene's build throw.
		pref().edit().putInt("ball_color", Ref.COLORS.length).commit();
		RagaActivity a = held(RagaActivity.class, 3, 1);
		loads.remove(0).run();
		Driver.idle(0);
		List<String> texts = Driver.texts(a.getEngine().getScene());
		assertEquals("Restart", texts.get(0));
		// The build threw, so the first text now reads Restart, and tapping it restarts with the
		// same intent.
		assertTrue(texts.get(1).startsWith("Loading failed"));
		Driver.tap(a, 780, 60);
		assertStarted(a, a.getIntent());
	}

	@Test
	public void clockCountsDownTurnsRedAndTimesOut() {
		RagaActivity a = play();
		assertTrue(a.mHUD.infoText.getText().toString().matches("29:\\d+"));
		// gameTimeS counts up the time used. Setting it to 25 leaves about 4 s, so the display
		// reads "04:" and turns red.
		a.mHUD.gameTimeS = 25;
		Driver.idle(100);
		assertTrue(a.mHUD.infoText.getText().toString().matches("04:\\d+"));
		assertEquals(1f, a.mHUD.infoText.getRed(), 0);
		assertTrue(a.mHUD.infoText.getScaleX() > 1); // the tick's pulse
		// Five more seconds pass the 30 s limit.
		Driver.idle(5000);
		assertEquals("Timeout", a.mHUD.infoText.getText());
		assertTrue(a.isGameFinished);
		// Under 10 points: "Game Over"; the coins held (none picked up here) are still saved.
		Driver.idle(2500);
		assertEquals("Game Over", a.mHUD.scoreText.getText());
		assertEquals(50, pref().getLong("coins", 0));
	}

	@Test
	public void pauseFreezesTheGameUntilResumeAndHomeLeaves() {
		RagaActivity a = play();
		Driver.tap(a, 760, 40);
		assertEquals(PAUSED, buttons(a.mHUD));
		// Both the clock and the ball's y are taken before a second of paused time, and neither
		// may move.
		int time = clock(a);
		float ball = a.mScene.pCollector.getY();
		Driver.idle(1000);
		assertEquals(time, clock(a));
		assertEquals(ball, a.mScene.pCollector.getY(), 0);
		Driver.tap(a, 520, 240);
		assertEquals(PLAYING, buttons(a.mHUD));
		Driver.idle(500);
		assertTrue(clock(a) > time);
		// Back during play only pauses the game; the Home button at (400,240) then goes to the
		// menu with CLEAR_TOP.
		a.onBackPressed();
		assertEquals(PAUSED, buttons(a.mHUD));
		assertFalse(a.isFinishing());
		Driver.tap(a, 400, 240);
		assertStarted(a, new Intent(a, MainActivity.class));
	}

	@Test
	public void backBeforeTheStartLeavesAndReplayRestarts() {
		RagaActivity a = Driver.load(RagaActivity.class, game(RagaActivity.class, 3, 1));
		Driver.tap(a, 780, 60);
		// Before the flick, back finishes the activity at once without pausing. (680,40) then
		// replays with the same intent.
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertFalse(a.isGamePaused);
		Driver.tap(a, 680, 40);
		assertStarted(a, a.getIntent());
	}

	@Test
	public void aCoinAppearsAfterFiveSecondsAndTheBallCollectsIt() {
		RagaActivity a = play();
		Driver.idle(4500);
		// Hidden at 4.5 s and shown by 5.1 s, which brackets the 5 s spawn.
		assertFalse(a.mScene.mCoin.isVisible());
		Driver.idle(600);
		assertTrue(a.mScene.mCoin.isVisible());
		// A touch drops the fallen ball from the top, straight through the coin.
		float x = a.mScene.mCoin.getX() + a.mScene.mCoin.getWidth() / 2;
		Driver.touch(a, MotionEvent.ACTION_DOWN, x, 470);
		Driver.idle(700);
		// The HUD text "x1" is the count of coins collected.
		assertTrue(Driver.texts(a.mHUD).contains("x1"));
	}

	@Test
	public void gameEndCountsThroughTheGradesPaysAndSavesTheBest() {
		RagaActivity a = play();
		a.mHUD.gameScore = 2500;
		a.mHUD.gameTimeS = 30;
		List<String> notes = new ArrayList<>(Arrays.asList("Note"));
		// Samples the note every 20 ms for 8 s and keeps only the changes. The list ends as
		// "Note", each of Ref.gameGrade in order, then gameNic[8].
		for (int i = 0; i < 400; i++) {
			Driver.idle(20);
			String note = a.mHUD.noteText.getText().toString();
			if (!note.equals(notes.get(notes.size() - 1))) notes.add(note);
		}
		List<String> want = new ArrayList<>(Arrays.asList("Note"));
		want.addAll(Arrays.asList(Ref.gameGrade));
		want.add(Ref.gameNic[8]);
		assertEquals(want, notes);
		assertEquals("2500", a.mHUD.scoreText.getText());
		assertEquals("New High Score", a.mHUD.infoText.getText());
		assertEquals("11@240,200 3@360,200 13@480,200", buttons(a.mHUD));
		// A score above any stored best becomes best3, and the info text shows "New High Score".
		assertEquals(2500, pref().getLong("best3", 0));
		assertEquals(60, a.mHUD.gameCoin);
		assertEquals(50 + 60, pref().getLong("coins", 0));
		// savecoin adds to the stored total instead of overwriting it.
		a.savecoin(5); // a second save in the same session adds to the first
		assertEquals(50 + 60 + 5, pref().getLong("coins", 0));
		// The button at (400,330) opens an ACTION_VIEW share URL with the score in its text.
		Driver.tap(a, 400, 330);
		Intent brag = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, brag.getAction());
		assertTrue(brag.getDataString().startsWith("https://www.facebook.com/dialog/feed?"));
		assertTrue(brag.getDataString().contains("Just score 2500 points"));
	}

	@Test
	public void aScoreOnAGradeUnderTheBestGetsItAndShowsTheNext() {
		// A stored best of 5000 is above this run's 1000, so best3 must stay 5000, and the info
		// shows the next grade and the best instead.
		pref().edit().putLong("best3", 5000).putLong("coins", 7).commit();
		RagaActivity a = play();
		a.mHUD.gameScore = 1000; // S: Raga's base score 1000 x 1
		a.mHUD.gameTimeS = 30;
		Driver.idle(6000);
		assertEquals("1000", a.mHUD.scoreText.getText());
		assertEquals("Next grade: 1500\nYour best: 5000", a.mHUD.infoText.getText());
		assertEquals(Ref.gameNic[6], a.mHUD.noteText.getText());
		assertEquals(5000, pref().getLong("best3", 0));
		assertEquals(7 + 10, pref().getLong("coins", 0));
	}

	@Test
	public void everyFourthShowAdsShowsTheInterstitial() {
		// The counter starts at 2. The first showAds makes it 3 and keeps the same ad. The second
		// is the fourth, so it shows that ad, loads a new one and wraps the counter to 0.
		pref().edit().putInt("adcount", 2).commit();
		RagaActivity a = Driver.load(RagaActivity.class, game(RagaActivity.class, 3, 1));
		InterstitialAd ad = a.interstitial;
		a.showAds();
		Driver.idle(0);
		assertSame(ad, a.interstitial);
		assertEquals(3, pref().getInt("adcount", 0));
		a.showAds();
		Driver.idle(0);
		assertFalse(ad.isLoaded());
		assertNotSame(ad, a.interstitial);
		assertTrue(a.interstitial.isLoaded());
		assertEquals(0, pref().getInt("adcount", -1));
	}
}
