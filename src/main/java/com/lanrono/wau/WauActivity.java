/*
 * Loads the art and sounds for a tilt-balance game and builds its scene. loadResource packs every
 * image into one 512x512 atlas and then loads two sounds. loadScene marks the current game, loads
 * preferences and creates a WauScene, which reads the public texture and sound fields set here.
 * While a round is running, the back key pauses the game instead of leaving the activity.
 */
package com.lanrono.wau;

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
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class WauActivity extends GameActivity
{
	public ITiledTextureRegion wauTexture;
	public ITiledTextureRegion cloudTexture;

	public Sound wauhit1;
	public Sound waucut;

	@Override
	public void loadResource()
	{
		super.loadResource();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A blank image is placed at the atlas origin first; the regions created below are placed
		// at their own offsets in the same atlas.
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "blank512.png", 0, 0);

		this.backgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "menu/blank.png", 0, 256 + 16);

		// The wau image is cut into 3 tiles in one row and the cloud image into 2. The scene picks
		// tiles from these by index.
		this.wauTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "wau/wau.png", 0, 0, 3, 1);
		this.cloudTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas2, this, "wau/cloud.png", 0, 113, 2, 1);

		// Every region must be created before the atlas is loaded.
		this.mBitmapTextureAtlas2.load();

		SoundFactory.setAssetBasePath("mfx/");

		// If either sound fails to load, the exception is dropped and any sound not yet created
		// stays null.
		try
		{
			this.wauhit1 = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "wau/wauhit1.mp3");
			this.waucut = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "wau/waucut.mp3");
		}
		catch (final IOException e)
		{}
	}

	@Override
	public GameScene loadScene()
	{
		super.loadScene();

		currentGame = GAME.WAU;

		// Preferences are loaded before the scene is built, because its constructor reads
		// wau_color and wau_shape from pref.
		loadpref();
		final WauScene scene = new WauScene(this);
		return scene;
	}

	@Override
	public void onBackPressed()
	{
		// During a round, back shows the pause button and flags the pause rather than closing the
		// activity.
		if (isGameStarted)
		{
			mHUD.showGamePauseBtn();
			isGamePaused = true;
		}
		else
		{
			super.onBackPressed();
		}
	}
}
