/*
 * Loads the images and sounds for the kick-up game, then builds its scene. While a round is
 * running, the back button pauses the game instead of leaving. loadResource packs every image into
 * one 512×512 atlas at fixed pixel offsets and fills the public region and sound fields. loadScene
 * marks the current game and constructs RagaScene, whose constructor reads those regions, so
 * loadResource must run before it.
 */
package com.lanrono.raga;

import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.util.Ref.GAME;

import java.io.IOException;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class RagaActivity extends GameActivity {
  // GLOBAL RESOURCE
  public ITextureRegion ballTexture;
  public ITiledTextureRegion ballineTexture;
  public ITextureRegion particelTexture;
  public Sound kick1, kickwall, kickhigh, kickroof;

  @Override
  public void loadResource() {
    super.loadResource();
    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    mBitmapTextureAtlas2 =
        new BitmapTextureAtlas(this.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888,
            TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "blank512.png", 0, 0);
    // BALL -----------------------------------------
    backgroundTexture =
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this,
            "menu/blank.png", 0, 272); // bg
    ballTexture =
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this,
            "raga/ball0.png", 0, 0); // ball
    // Two tiles sit side by side in one strip, and RagaScene picks one using the stored line-shape
    // preference.
    ballineTexture =
        BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this,
            "raga/balline.png", 131, 0, 2, 1); // ballline
    particelTexture =
        BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this,
            "raga/cparticle.png", 391, 0); // particle
    // Regions can only be drawn once the atlas is loaded, so this call comes after every
    // createFromAsset.
    mBitmapTextureAtlas2.load();
    // -------------------------------------------------------------------------------------
    // ---------- SOUNDS -----------------------------------------------------------
    SoundFactory.setAssetBasePath("mfx/");
    // If an asset fails to open, the sound fields assigned after it in this block keep their
    // previous value.
    try {
      kick1 = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "raga/kick1.mp3");
      // This halves the regular kick's base volume, and kicked() also passes 0.5 when it plays
      // this sound.
      kick1.setVolume(.5f);
      kickwall =
          SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "raga/kickwall.mp3");
      kickhigh =
          SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "raga/kickhigh.mp3");
      kickroof =
          SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "raga/kickroof.mp3");
    } catch (final IOException e) {
    }
  }

  @Override
  public GameScene loadScene() {
    super.loadScene();
    currentGame = GAME.RAGA;
    loadpref();
    RagaScene scene = new RagaScene(this);
    return scene;
  }

  @Override
  public void onBackPressed() {
    // During a round, back shows the pause button and sets the paused flag, so the activity stays
    // open.
    if (isGameStarted) {
      mHUD.showGamePauseBtn();
      isGamePaused = true;
    } else {
      super.onBackPressed();
    }
  }
}
