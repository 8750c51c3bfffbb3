/*
 * Supplies the congkak game's images, sounds and scene on top of the shared game activity.
 * loadResource packs the board, hole, side, marble and target images into one 512 by 512 atlas and
 * loads four tap sounds. loadScene then tags the current game, reads preferences and returns a new
 * CongkakScene, which can reach these public fields. While a game is running, the back key pauses
 * it instead of leaving.
 */
package com.lanrono.congka;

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
import org.andengine.opengl.texture.region.TextureRegion;

public class CongkakActivity extends GameActivity{
	/**
	 * These regions and the sounds below stay null until loadResource has run.
	 */
	public ITextureRegion cbodyTexture, csideTexture, choleTexture;
	public ITiledTextureRegion guliTexture;
	public TextureRegion targetTexture;
	public Sound taphome, taphole, tapempty, tapcollect;

	@Override
	public void loadResource() {
		super.loadResource();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Every region below is cut from this one atlas, so each rectangle must fit inside 512 by
		// 512. The board pieces sit in one row at y 242, at x 0, 81, 156, 289 and 390.
		this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "blank512.png", 0, 0);
		this.backgroundTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "menu/blank.png", 0, 0);
		this.cbodyTexture  = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "congkak/cbody.png", 0, 242);
		this.choleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "congkak/chole.png", 81, 242);
		this.csideTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "congkak/cside.png", 156, 242);
		// The marble image is split into 5 columns and 1 row, giving five equally wide tiles
		// indexed 0 to 4.
		this.guliTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "congkak/guli.png", 289, 242,5,1);
		this.targetTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "congkak/target.png", 390, 242);

		// Uploads the atlas once every image has been placed in it; the regions above have no
		// texture data on the GPU before this call.
		mBitmapTextureAtlas2.load();

		SoundFactory.setAssetBasePath("mfx/");
		// The sounds load in order inside one try. If one asset fails, it and every sound after it
		// stay unassigned, and the exception is dropped.
		try{					
			this.taphole = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "congkak/taphole.mp3");			
			this.taphome = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "congkak/taphome.mp3");			
			this.tapempty = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "congkak/tapempty.mp3");			
			this.tapcollect = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "congkak/tapcollect.mp3");			

		} catch (final IOException e) {
		}			
	}
	
	@Override
	public GameScene loadScene() {
		super.loadScene();
		currentGame = GAME.CONGKAK;
		loadpref();
		
		return new CongkakScene(this);
	}
	@Override
	public void onBackPressed() {
		// Mid-game, back shows the pause button and sets the pause flag instead of closing the
		// activity. Outside a game, the inherited back handling runs.
		if (isGameStarted){
			this.mHUD.showGamePauseBtn();
			isGamePaused = true;
		}else{
			super.onBackPressed();
		}
	}	
}
