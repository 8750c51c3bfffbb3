/*
 * Runs the game menu. It loads the menu artwork into one texture atlas, in a low or high
 * resolution layout, and builds the swipeable MenuScene. It turns HUD button presses into launches
 * of the selected game's activity or the shop. The selected card lives in the inherited
 * currentGame field, which MenuScene changes as the user swipes and startGame reads to pick the
 * activity. Pressing back shows an interstitial ad and then finishes the activity.
 */
package com.lanrono.mytradisi;

import android.content.Intent;
import android.os.Bundle;

import com.appbrain.AppBrain;
import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.congka.CongkakActivity;
import com.lanrono.congkak.R;
import com.lanrono.gasing.GasingActivity;
import com.lanrono.raga.RagaActivity;
import com.lanrono.shop.ShopActivity;
import com.lanrono.util.Ref;
import com.lanrono.wau.WauActivity;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class MainActivity extends GameActivity{
	
	/**
	 * Pairs each playable game with the activity that runs it and a name string resource;
	 * startGame reads only CLASS.
	 */
	enum Game {
		
		CONGKAK(CongkakActivity.class, R.string.game_congkak),
		WAU(WauActivity.class, R.string.game_wau),
		RAGA(RagaActivity.class, R.string.game_raga),
		GASING(GasingActivity.class, R.string.game_gasing);
		
		public final Class<? extends BaseGameActivity> CLASS;
		public final int NAMERESID;
		
		/**
		 * The parameter is narrower than the field, so only GameActivity subclasses can be
		 * registered even though CLASS is typed as BaseGameActivity.
		 */
		private Game(final Class<? extends GameActivity> pGameClass, final int pNameResID) {
			this.CLASS = pGameClass;
			this.NAMERESID = pNameResID;
		}
	}

	public ITextureRegion menuTitleTexture;
	public ITextureRegion menuCongkakTexture;
	public ITextureRegion menuWauTexture;
	public ITextureRegion menuRagaTexture;
	public ITextureRegion menuGasingTexture;
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState){
		super.onCreate(pSavedInstanceState);
		AppBrain.initApp(this);
	}
	
	@Override
	public void onBackPressed() {
		// Uses the inherited interstitial if it has loaded and falls back to AppBrain's
		// interstitial otherwise. finish() runs right after, whichever branch was taken.
		if (interstitial.isLoaded()) {
				interstitial.show();
		}
		else{
			AppBrain.getAds().showInterstitial(this);
		}
		finish();
	}
	
	@Override
	public void loadResource() {
		super.loadResource();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Low resolution packs every region into a 512x512 RGBA_4444 atlas on a 256-pixel grid.
		// High resolution uses a 1024x1024 RGBA_8888 atlas with premultiplied alpha on a 512-pixel
		// grid. MenuScene.getIcon reads the menu and dialog regions, so they must be assigned
		// before the scene is built.
		if (useLowRes) {
			this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 512, 512,
					BitmapTextureFormat.RGBA_4444, TextureOptions.BILINEAR);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "blank512.png",
					0, 0);

			
			this.dialogTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "low/blank.png",
					256, 0);
			this.menuTitleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "low/title.png",
					256, 128);
			this.menuCongkakTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "low/congkak.png",
					0, 256);
			this.menuGasingTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "low/gasing.png",
					0, 384);
			this.menuRagaTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "low/raga.png",
					256, 256);
			this.menuWauTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "low/wau.png",
					256, 384);
		}else
		{
			this.mBitmapTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), 1024, 1024,
					BitmapTextureFormat.RGBA_8888,  TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "blank1024.png",
					0, 0);
			
			this.dialogTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "menu/blank.png",
					0, 0);
			this.menuTitleTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "menu/title.png",
					0, 256);
			this.menuCongkakTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "menu/congkak.png",
					0, 512);
			this.menuGasingTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "menu/gasing.png",
					0, 768);
			this.menuRagaTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "menu/raga.png",
					512, 512);
			this.menuWauTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas2, this, "menu/wau.png",
					512, 768);
		}
		
		
		// Loads the atlas only after every region has been placed in it, so all regions go to the
		// GPU together.
		this.mBitmapTextureAtlas2.load();

	}
	
	@Override
	public GameScene loadScene() {
		super.loadScene();
		// currentGame must hold a valid card index before MenuScene is constructed, because the
		// constructor's moveSelection(0) indexes games[] with it.
		currentGame = Ref.GAME.MENU;
		loadpref();
		
		MenuScene menuScene = new MenuScene(this);
		
		// let the menu handle HUD touches
		mHUD.setOnSceneTouchListener(menuScene);
	    
		menuScene.isAutoShow = true;
		return menuScene;
	}
	
	@Override
	public void onBtnTrigger(int id) {
		super.onBtnTrigger(id);
		// Play and VS launch the selected game in time and VS mode. Info shows the info text, font
		// switches its font, and shop opens the shop.
		if (id == Ref.BUTTON.PLAY_ID){
			startGame(Ref.MODE.TIME);
		}else if(id == Ref.BUTTON.VS_ID){
			startGame(Ref.MODE.VS);
		}else if(id == Ref.BUTTON.INFO_ID){
			// The cast assumes the current scene is the MenuScene built by loadScene; any other
			// scene type throws ClassCastException.
			MenuScene scene = (MenuScene) mScene;
			scene.showTickerFontInfo();
		}else if(id == Ref.BUTTON.FONT_ID){
			MenuScene scene = (MenuScene) mScene;
			scene.showReadFontInfo();
		}else if(id == Ref.BUTTON.SHOP_ID){
			openstore();
		}
	}

	/**
	 * Maps the selected card to an activity and starts it with two extras: resIdDesc, the card's
	 * Ref.GAME value, and selectmode, the mode passed in. For example, with currentGame ==
	 * Ref.GAME.WAU and PLAY pressed, WauActivity starts with resIdDesc = Ref.GAME.WAU and
	 * selectmode = Ref.MODE.TIME.
	 */
	private void startGame(final int selectmode) {
		Class<? extends BaseGameActivity> gameClass = null;
		int resIdDesc = 0;
		
		switch(currentGame){
			case Ref.GAME.CONGKAK:
				gameClass = Game.CONGKAK.CLASS;
				resIdDesc = Ref.GAME.CONGKAK;
				break;
			case Ref.GAME.WAU:
				gameClass = Game.WAU.CLASS;
				resIdDesc = Ref.GAME.WAU;
				break;
			case Ref.GAME.RAGA:
				gameClass = Game.RAGA.CLASS;
				resIdDesc = Ref.GAME.RAGA;
				break;
			case Ref.GAME.GASING:
				gameClass = Game.GASING.CLASS;
				resIdDesc = Ref.GAME.GASING;
				break;
		}

		// Cards that are not one of the four games leave gameClass null, so the button press
		// starts nothing.
		if (gameClass != null) {
            final Intent intent = new Intent(this, gameClass);
            intent.putExtra("resIdDesc", resIdDesc);
            intent.putExtra("selectmode", selectmode);
            MainActivity.this.startActivity(intent);
		}
	}
	
	/**
	 * Opens the shop screen with no extras. This activity stays on the back stack.
	 */
	private void openstore(){
		final Intent intent = new Intent(this,ShopActivity.class);
        this.startActivity(intent);
	}
}
