/*
 * Supplies the gasing game's images, sounds and scene on top of the shared game activity.
 * loadResource places a background, a 3-frame top strip and a 10-frame smoke sheet in one 512 by
 * 512 atlas and loads four sounds. loadScene tags the current game, reads preferences and returns
 * a new GasingScene. During a game, the back key pauses it instead of leaving.
 */
package com.lanrono.gasing;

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
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class GasingActivity extends GameActivity{
	public Sound swing, strikehit, strikemiss, collide;
	/**
	 * These fields are package-private, so only classes in com.lanrono.gasing can read these
	 * regions.
	 */
	TiledTextureRegion gasingTexture,cutTexture;

	@Override
	public void loadResource() {
		super.loadResource();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "blank512.png", 0, 0);
		this.backgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "menu/blank.png", 0, 272);
		this.gasingTexture  = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "gasing/gasing.png", 0, 2,3,1);
		// 5 columns by 2 rows gives ten smoke tiles, indexed 0 to 9.
		this.cutTexture  = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "gasing/smoke.png", 0, 80,5,2);
		
		mBitmapTextureAtlas2.load();

		SoundFactory.setAssetBasePath("mfx/");
		try{					
			// The sounds load in order inside one try, so a failed asset leaves it and every later
			// sound unassigned, and the exception is dropped.
			this.collide = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "gasing/collide.mp3");			
			this.swing = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "gasing/swing.mp3");			
			this.strikehit = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "gasing/strikehit.mp3");			
			// Lowers this sound to a fifth of full volume right after creation; if its file fails
			// to load, this line is skipped.
			this.strikehit.setVolume(0.2f);
			this.strikemiss = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "gasing/strikemiss.mp3");			

		} catch (final IOException e) {
		}			
		
	}
	
	@Override
	public GameScene loadScene() {
		super.loadScene();
		currentGame = GAME.GASING;
		loadpref();
		
		return new GasingScene(this);
	}
	@Override
	public void onBackPressed() {
		// While a game runs, back shows the pause button and sets the pause flag. Otherwise the
		// inherited back handling runs.
		if (isGameStarted){
			this.mHUD.showGamePauseBtn();
			isGamePaused = true;
		}else{
			super.onBackPressed();
		}
	}	
}
