/*
 * Base AndEngine activity for the games: it fixes an 800x480 landscape camera, shows a loading
 * scene, then loads textures, music and sounds through an async callback and passes the built
 * scene to that loading scene. AndEngine calls onCreateResources, onCreateScene and
 * onPopulateScene in turn, and the loader started in onPopulateScene needs the loadScene created
 * just before it. Alongside the game, it places a banner ad under the render view and shows an
 * interstitial on every fourth showAds call. It keeps sound flags, coins and per-game best scores
 * in the "mytradisi" preferences, and forwards sign-in, achievements and scores to gplay only when
 * signed in.
 */
package com.lanrono.base;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lanrono.congkak.Analytics;
import com.lanrono.congkak.R;
import com.lanrono.mytradisi.MainActivity;
import com.lanrono.util.AsyncTaskLoader;
import com.lanrono.util.IAsyncCallback;
import com.lanrono.util.Ref;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.camera.SmoothCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public class GameActivity extends BasePlayGameActivity {

    /**
     * Virtual resolution for the camera; the ratio policy keeps this 5:3 shape and letterboxes
     * other screens.
     */
    public static final int CAMERA_WIDTH = 800;
    public static final int CAMERA_HEIGHT = 480;

    public VertexBufferObjectManager mVBM;
    public SmoothCamera mCamera;

    /**
     * Set in onCreate from screen density; falls back to true when the density query throws.
     */
    public boolean useLowRes = true;
    /**
     * Selects the best-score key in loadpref/savebest and the leaderboard in
     * signInGPlay/submitScore.
     */
    public int currentGame = Ref.GAME.MENU;
    /**
     * Overridden in onCreate from the "selectmode" intent extra when extras exist.
     */
    public int gameMode = Ref.MODE.TIME;

    /**
     * Loaded from or saved to preferences by setSound; read by onResume and setSound before
     * playing music.
     */
    public boolean isMusicEnable = true;
    /**
     * Checked by playSound, so clearing it silences every sound effect without releasing them.
     */
    public boolean isSoundEnable = true;
    public boolean isGameStarted = false;
    public boolean isGamePaused = false;
    public boolean isGameFinished = false;

    public Font mFontHUD;
    public Font mFontRead;
    public Music mMusic;
    public BitmapTextureAtlas mBitmapTextureAtlas;
    /**
     * Never assigned in the shown code; only mBitmapTextureAtlas holds the loaded regions.
     */
    public BitmapTextureAtlas mBitmapTextureAtlas2;

    /*Resources TextureRegion*/
    public ITextureRegion backgroundTexture;
    public ITextureRegion noteTexture;
    public ITextureRegion dialogTexture;
    public ITextureRegion arrowTexture;


    public ITiledTextureRegion btnTexture;
    public ITiledTextureRegion facebookTexture;
    public TiledTextureRegion coinTexture;
    public ITiledTextureRegion bgpaternTexture;

    /*Resources Optional*/
    private LoadingScene loadScene;
    /**
     * Assigned only when the loader finishes with a non-null scene and a live engine.
     */
    public GameScene mScene;
    /**
     * Rebuilt on each loadScene call; submitScore and savebest read its gameScore, so they need
     * loadScene to have run first.
     */
    public GameHud mHUD;

    public Sound mBtnSound;
    public Sound mArchiveSound;
    public Sound mCoinSound;
    public Sound mComboSound;
    public Sound mCBreakSound;
    public Sound mFailSound;
    public Sound mSSSSound;
    public Sound mTimeTickSound;
    public Sound mGradeSound;

    /**
     * Launch extras kept for gameMode and handed on to the LoadingScene.
     */
    private Bundle mExtras;
    public AdView adView;
    public InterstitialAd interstitial;


    public SharedPreferences pref;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        // Preferences are opened before super.onCreate so any later callback can read them.
        this.pref = this.getSharedPreferences("mytradisi",
                MODE_PRIVATE);
        try
        { //use high-res assets on hdpi and denser screens
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // DENSITY_HIGH is 240 dpi, so a 240 dpi screen gets high-res assets and a 160 dpi
            // screen keeps the low-res ones.
            if (metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH) {
                useLowRes = false;
            } else {
                useLowRes = true;
            }
        } catch (Exception e) {
            useLowRes = true;
        }
        final Intent intent = getIntent();
        mExtras = intent.getExtras();
        if (mExtras != null) {

            gameMode = mExtras.getInt("selectmode", Ref.MODE.TIME);

        }
        //start google play gplay
        gplay = new MePlayGames(this);

        // One request object is shared by the banner in onSetContentView and by every interstitial
        // load, so it must exist before those run.
        adRequest = new AdRequest.Builder().build();

        this.interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Called last so gplay, the ad objects and gameMode are already set when the base activity
        // starts its own setup.
        super.onCreate(pSavedInstanceState);
    }

    /**
     * Shared ad request; see onCreate and showAds.
     */
    AdRequest adRequest;

    @Override
    protected void onSetContentView() {
        hideSystemUI();
        final RelativeLayout screenLayout = new RelativeLayout(this);
        final RelativeLayout.LayoutParams screenLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(this.mEngine, this);

        // Takes the size the engine computed from the ratio policy, so the game keeps its 5:3
        // shape.
        final RelativeLayout.LayoutParams renderSurfaceViewLayoutParams = new RelativeLayout.LayoutParams(createSurfaceViewLayoutParams());
        this.adView = new AdView(this);
        this.adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");
        this.adView.setAdSize(AdSize.SMART_BANNER);


        final RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom centre, on top of the render surface because it is added
        // afterwards.
        adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        screenLayout.addView(this.mRenderSurfaceView, renderSurfaceViewLayoutParams);
        screenLayout.addView(this.adView, adLayoutParams);
        this.setContentView(screenLayout, screenLayoutParams);

        // Loading starts only after the view is attached to the layout.
        this.adView.loadAd(adRequest);
        this.adView.refreshDrawableState();


    }

    @Override
    protected void onStart() {
        super.onStart();
        Analytics.SetSegment(this);

    }
    @SuppressLint("NewApi")
    public void hideSystemUI(){
        // Immersive sticky mode needs API 19; older devices keep their system bars.
        if (android.os.Build.VERSION.SDK_INT >= 19) {//hide navbar for Android API 19 and more

            // Visibility flags must be changed on the UI thread, and this can be called from other
            // threads.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GameActivity.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on every resume so entities built later use the current manager.
        mVBM = this.getVertexBufferObjectManager();
        // Music resumes only if it was loaded, is still alive and the player has not muted it.
        if (mMusic != null && !mMusic.isReleased() && isMusicEnable) {

            mMusic.play();
        }


    }

    @Override
    protected void onPause() {
        // Pauses before the base pause; a released track is skipped because it can no longer be
        // controlled.
        if (mMusic != null && !mMusic.isReleased()) {

            if (mMusic.isPlaying()) {
                mMusic.pause();
            }
        }
        super.onPause();
    }

    @Override
    public Engine onCreateEngine(final EngineOptions pEngineOptions) {


        // Caps the update loop at 30 frames per second.
        return new LimitedFPSEngine(pEngineOptions, 30);
    }

    @Override
    public EngineOptions onCreateEngineOptions() {
        final float screenWidth = CAMERA_WIDTH;
        final float screenHeight = CAMERA_HEIGHT;

        // Camera moves at up to 2000 units/s horizontally and 1000 vertically, with a 500
        // zoom-change limit.
        mCamera = new SmoothCamera(0, 0, screenWidth, screenHeight, 2000f, 1000f, 500f);
        final EngineOptions engineOpt = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_SENSOR,
                new RatioResolutionPolicy(screenWidth, screenHeight), mCamera);

        engineOpt.getAudioOptions().setNeedsSound(true);
        engineOpt.getAudioOptions().setNeedsMusic(true);
        engineOpt.getRenderOptions().setDithering(true);
        // Sound and music must be enabled here, or the SoundFactory and MusicFactory calls in
        // loadResource would have no manager to use.
        engineOpt.getTouchOptions().setNeedsMultiTouch(true);
        return engineOpt;
    }

    @Override
    public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) {
        FontFactory.setAssetBasePath("font/");

        // Each font needs its own atlas; 256x256 holds the glyphs of one font size.
        ITexture fontTexture = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        mFontHUD = FontFactory.createFromAsset(this.getFontManager(), fontTexture, this.getAssets(), "minstral.ttf", 50, true,
                Color.WHITE);
        // Pre-renders the HUD's score characters so drawing them later does not upload new glyphs
        // mid-game.
        mFontHUD.prepareLetters('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', 'x');
        this.mFontHUD.load();

        ITexture fontTexture2 = new BitmapTextureAtlas(this.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
        mFontRead = FontFactory.createFromAsset(this.getFontManager(), fontTexture2, this.getAssets(), "moire.ttf", 30, true,
                Color.WHITE);

        this.mFontRead.load();

        // Only fonts load here; textures and audio are left to the loader so the loading scene can
        // be shown first.
        pOnCreateResourcesCallback.onCreateResourcesFinished();
    }

    @Override
    public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {

        // Shown while the loader runs; it also gets the launch extras.
        loadScene = new LoadingScene(this, mExtras);

        pOnCreateSceneCallback.onCreateSceneFinished(loadScene);
    }

    /**
     * Split in two: workToDo builds resources and the scene, and onComplete hands the result to
     * loadScene.
     */
    final IAsyncCallback loader = (new IAsyncCallback() {
        GameScene scene;


        @Override
        public void workToDo() {
            // Any exception while loading is logged and turned into a null scene, so onComplete
            // takes the restart path instead of crashing.
            try {
                loadResource();
                scene = loadScene();

            } catch (Exception e) {
                Log.e("game", e.toString());
                scene = null;
            }
        }

        @Override
        public void onComplete() {

            // Both a live engine and a built scene are needed; a null from loadScene alone is
            // enough to trigger setRestart.
            if (mEngine != null && scene != null) {
                mScene = scene;
                loadScene.setReady(scene);
            } else {
                loadScene.setRestart();
            }
        }
    });

    @Override
    public void onPopulateScene(Scene pScene, IGameInterface.OnPopulateSceneCallback
            pOnPopulateSceneCallback) {
        // The loader task is started from the UI thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                (new AsyncTaskLoader()).execute(loader);

            }
        });

        // Reported finished at once, without waiting for the loader, so the loading scene stays on
        // screen until onComplete swaps it.
        pOnPopulateSceneCallback.onPopulateSceneFinished();


    }

    @Override
    public synchronized void onResumeGame() {

        // Guards against a resume arriving before the engine exists.
        if (mEngine != null)
            super.onResumeGame();

    }

    @Override
    protected void onDestroy() {

        // The banner is destroyed before the base teardown.
        if (adView != null) adView.destroy();

        super.onDestroy();
        // Once the game has loaded, the process is ended after teardown instead of lingering.
        if (this.isGameLoaded()) {
            System.exit(0);
        }
    }

    public void loadResource() {
        // Every region below shares one 512x512 atlas; the offsets place each image inside it.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mBitmapTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // A blank image fills the whole atlas first; its region is not kept.
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas, this, "blank512.png", 0, 0);

        arrowTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "common/arrow.png", 430, 100);

        // 4 columns by 1 row of frames; the other tiled calls give columns then rows in the same
        // way.
        bgpaternTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "common/bgpt.png", 0, 0, 4, 1);
        backgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "common/bgmenu.jpg", 312, 152);


        btnTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "common/btn.png", 0, 272, 6, 3);

        coinTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "common/coin.png", 0, 80, 5, 1);

        facebookTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "common/fbbtn.png", 40, 170, 1, 2);
        noteTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "common/note.png", 292, 0);


        // Uploaded once, after every region is placed, so all of them become usable together.
        this.mBitmapTextureAtlas.load();

        loadMusic();

        SoundFactory.setAssetBasePath("mfx/");
        // One try block covers every sound, so a failure leaves that sound and all later ones
        // null; playSound then skips them quietly.
        try {
            mBtnSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "btn.mp3");
            mArchiveSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "archivement.mp3");
            mCoinSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "coin.mp3");
            mComboSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "combo.mp3");
            // Combo and tick sounds start at half volume, but playSound(sound) resets any sound to
            // 1f before playing it.
            mComboSound.setVolume(0.5f);
            mCBreakSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "combobreak.mp3");

            mFailSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "fail.mp3");

            mSSSSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sss.mp3");

            mTimeTickSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "timetick.mp3");
            mTimeTickSound.setVolume(0.5f);

            mGradeSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "grade.mp3");


        } catch (Exception ignored) {

        }
    }

    private void loadMusic() {
        MusicFactory.setAssetBasePath("mfx/");
        try {
            // On failure mMusic stays at its previous value, which may be null, and every music
            // path checks for null.
            mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this,
                    "menu.mp3");
            // Looping keeps menu music going with no completion handling.
            mMusic.setLooping(true);
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the three game-state flags and creates a fresh HUD; it returns null, which the loader
     * treats as a failed load.
     */
    public GameScene loadScene() {
        isGameStarted = false;
        isGamePaused = false;
        isGameFinished = false;
        mHUD = new GameHud(this);
        return null;
    }


    public void restartGame() {
        // Reuses the launching intent so "selectmode" and the other extras carry into the new
        // instance.
        final Intent intent = getIntent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);

    }

    public void backHomeMenu() {
        // Clears the back stack above the main menu instead of stacking a new one.
        final Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    /**
     * The Play Games button opens sign-in or the leaderboard; the heart button checks achievements
     * and counts toward an interstitial.
     */
    public void onBtnTrigger(int id) {
        // Any other id is ignored.
        if (id == Ref.BUTTON.GPLAY_ID) {
            signInGPlay();
        } else if (id == Ref.BUTTON.HEART_ID) {
            checkAchivements();
            showAds();
        }
    }

    MePlayGames gplay;

    /*google play game services*/
    public void signInGPlay() {
        // When signed in the button opens the current game's leaderboard; otherwise it starts
        // sign-in on the UI thread.
        if (isSignedIn()) {
            gplay.openLeaderboard(currentGame);

        } else {

            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    beginUserInitiatedSignIn();
                }
            });

        }
    }

    /**
     * Unlocks by a step of 1; nothing is sent when not signed in.
     */
    public void submitAchivement(int resID) {
        if (isSignedIn()) {
            gplay.unlockAchivement(resID, 1);

        }

    }

    public void checkAchivements() {
        if (isSignedIn()) {
            gplay.checkAcivements();

        }
    }

    public void submitScore() {
        if (isSignedIn()) {
            int leaderboardID;
            // Maps each game to its leaderboard resource; MENU or any other value returns without
            // submitting.
            switch (currentGame) {
                case Ref.GAME.CONGKAK:
                    leaderboardID = R.string.leaderboard_congkak;
                    break;
                case Ref.GAME.WAU:
                    leaderboardID = R.string.leaderboard_wau;
                    break;
                case Ref.GAME.RAGA:
                    leaderboardID = R.string.leaderboard_sepak_raga;
                    break;
                case Ref.GAME.GASING:
                    leaderboardID = R.string.leaderboard_gasing;
                    break;
                default:
                    return;

            }
            gplay.submitScore(leaderboardID, mHUD.gameScore);

        }


    }

    /* End Google Play Game Services*/

	/* Start Save Manager Highscore */

    public long BestScore = 0;
    public long TotalCoins = 0;
    public boolean isNewbest = false;

    public void loadpref() {
        // New players start with 50 coins; a negative stored total is clamped to 0 in memory only
        // and stays negative in storage.
        TotalCoins = pref.getLong("coins", 50);
        if (TotalCoins < 0) TotalCoins = 0;
        // Key is "best" plus the game id, so game 2 reads "best2"; each game keeps its own best.
        this.BestScore = pref.getLong("best" + currentGame, 0);
        isNewbest = false;
    }

    public void savebest() {
        SharedPreferences.Editor editor = pref.edit();
        isNewbest = false;
        // Strictly greater only: equalling the best leaves isNewbest false and writes nothing.
        if (mHUD.gameScore > this.BestScore) {
            editor.putLong("best" + currentGame, mHUD.gameScore); // Storing long
            this.BestScore = mHUD.gameScore;
            isNewbest = true;
        }
        // apply() writes in the background; an empty editor is still applied when no new best was
        // set.
        editor.apply();
    }

    /**
     * Adds value to the held total without a lower bound; with 50 coins and value -80 it stores
     * -30, which loadpref later reads back as 0.
     */
    public void savecoin(long value) {
        SharedPreferences.Editor editor = pref.edit();

        long pluscoins = TotalCoins + value;
        // The held count follows, so a second save in the same session adds to this one.
        TotalCoins = pluscoins;
        editor.putLong("coins", pluscoins); // Storing long
        editor.apply();
    }
	/* End Save Manager Highscore */
	/* Sound & Music Manager */

    public void setSound(boolean save) {

        // True saves the current flags; false reloads them, defaulting both to on.
        if (save) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("music", isMusicEnable);
            editor.putBoolean("sound", isSoundEnable);
            editor.apply();
        } else {
            isMusicEnable = pref.getBoolean("music", true);
            isSoundEnable = pref.getBoolean("sound", true);
        }

        // A released track cannot be played again, so it is reloaded before the play/pause choice.
        if (mMusic != null && mMusic.isReleased()) {
            mMusic = null;
            loadMusic();
        }
        // Music plays when enabled and pauses when disabled, so this one call also applies a mute
        // toggle.
        if (mMusic != null && isMusicEnable) {
            mMusic.play();
        } else if (mMusic != null && mMusic.isPlaying()) {
            mMusic.pause();
        }

    }

    public void playSound(Sound sound) {
        playSound(sound, 1f);
    }

    public void playSound(Sound sound, float vol) {
        // Null, released or muted sounds are skipped; the volume is set on every play.
        if (sound != null && !sound.isReleased() && isSoundEnable) {
            sound.setVolume(vol);
            sound.play();
        }
    }

    /* Google Interstitial ADs */

    public void showAds() {
        // Runs on the UI thread because the interstitial is shown and reloaded from here.
        this.runOnUiThread(new Runnable() {
            public void run() {
                // The counter is kept in preferences, so it carries over between sessions.
                int adCount = pref.getInt("adcount", 0);
                adCount++;
                // Counts 1, 2, 3 are stored; the fourth call reaches 4 and resets to 0. The ad
                // shows only if loaded, so an unloaded ad waits another four calls.
                if (adCount > 3) {
                    adCount = 0;
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        // A shown interstitial is replaced by a new instance that starts loading
                        // for the next time.
                        interstitial = new InterstitialAd(GameActivity.this);
                        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        interstitial.loadAd(adRequest);

                    }

                }
                Log.i("APP", "adCount " + adCount);
                pref.edit().putInt("adcount", adCount).apply();

            }
        });

    }

}
