/*
 * Loads the shop screen's graphics into one bitmap atlas and builds the shop scene on top of the
 * inherited game activity. loadResource first lets the parent load its own resources. It then
 * picks a 512 or 1024 pixel square atlas from the inherited useLowRes flag, cuts each image into a
 * region at a fixed pixel offset and uploads the atlas. loadScene marks the current game as the
 * menu, calls loadpref and hands this activity to a new ShopScene. Back presses go to backHomeMenu
 * instead of the default finish.
 */
package com.lanrono.shop;

import android.os.Bundle;

import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.util.Ref.GAME;

import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class ShopActivity extends GameActivity{

	/**
	 * Region fields are public, so code holding this activity, such as the ShopScene built in
	 * loadScene, can reach them. Tiled regions are split into equal frames by the column and row
	 * counts given in loadResource: ballineTexture and pickerTexture hold 2 frames, gasingTexture
	 * and wauTexture hold 3.
	 */
	public ITiledTextureRegion ballineTexture;
	public ITextureRegion ballTexture;
	public ITiledTextureRegion pickerTexture;
	public ITextureRegion congkakTexture;
	public ITiledTextureRegion gasingTexture;
	public ITiledTextureRegion wauTexture;
	public ITextureRegion okTexture;

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
	}

	public void loadResource()
	{
		super.loadResource();

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Both branches load the same assets except the dialog image, which comes from the low
		// folder for the small atlas and the menu folder for the large one; apart from that only
		// the pixel offsets differ.
		if(useLowRes)
		{
			mBitmapTextureAtlas2 = new BitmapTextureAtlas(getTextureManager(), 512, 512, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// The blank image is drawn into the atlas at the origin without keeping a region for
			// it.
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "blank512.png", 0, 0);
			dialogTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "low/blank.png", 0, 128);
			ballTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "raga/ball0.png", 0, 0);
			ballineTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "raga/balline.png", 128, 0, 2, 1);
			pickerTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "shop/clrpick.png", 205, 135, 2, 1);
			congkakTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "congkak/congkak0.png", 200, 248);
			gasingTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "gasing/gasing.png",0, 295, 3, 1);
			okTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "shop/ok.png", 225, 295);
			wauTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "wau/wau.png",0, 370, 3, 1);
		}else
		{
			mBitmapTextureAtlas2 = new BitmapTextureAtlas(getTextureManager(), 1024, 1024, BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "blank1024.png", 0, 0);
			dialogTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "menu/blank.png", 0, 512);
			ballTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "raga/ball0.png", 512, 0);
			ballineTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "raga/balline.png", 640, 0, 2, 1);
			pickerTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "shop/clrpick.png", 896, 0, 2, 1);
			congkakTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "congkak/congkak0.png", 512, 128);
			gasingTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "gasing/gasing.png",715, 128, 3, 1);
			okTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapTextureAtlas2, this, "shop/ok.png", 940, 128);
			wauTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mBitmapTextureAtlas2, this, "wau/wau.png",512, 203, 3, 1);
		}
		// Uploading comes after every region is defined, so all shop images reach the texture
		// manager as one atlas.
		mBitmapTextureAtlas2.load();	
	}


	/**
	 * super.loadScene() still runs first, but the scene it returns is discarded and replaced by
	 * the ShopScene built here.
	 */
	public GameScene loadScene()
	{
		super.loadScene();
		currentGame = GAME.MENU;
		loadpref();

		ShopScene scene = new ShopScene(this);
		scene.isAutoShow = true;

		return scene;
	}



	public void onBackPressed()
	{
		backHomeMenu();
	}

}
