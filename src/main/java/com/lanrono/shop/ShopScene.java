/*
 * Runs the shop screen, where the player picks one of five item categories, previews shapes and
 * tint colours, and spends coins that are kept in SharedPreferences. The constructor builds the
 * title list, preview sprites, colour grid, price label and confirm dialog, and readyCam then
 * shows the selected category. Tapping a title sets gameNo and calls showGameItem, which loads the
 * saved shape and colour and calls checklock. checklock sets price, priceText and the coin icon,
 * then showColor lays out the grid. The coin icon and the OK button lead to saveItemShape,
 * saveItemColor or saveItemBuy, which write preferences and call checklock again to refresh the
 * view.
 */
package com.lanrono.shop;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.congkak.R;
import com.lanrono.util.Ref;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseCircularIn;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class ShopScene extends GameScene 
{	
	/**
	 * Top edge of the colour grid and the line that the price label, coin icon and dialog are
	 * placed against. The constructor recomputes it before any of those are built.
	 */
	float CPOSY= scHeight - 128 - 20;
	
	String priceText = "";
	/**
	 * One entry per category; the array index is the gameNo value the title selects and the key
	 * into the showGameItem branches.
	 */
	Text[] titleTexts = new Text[5];
	/**
	 * Set by checklock. When false, showColor greys out every colour and the coin icon offers a
	 * purchase.
	 */
	boolean isUnlock=false;
	/**
	 * currentShape and currentColor hold the saved choice for the shown category, while itemNo and
	 * colorNo hold what is being previewed. gameNo starts at 1, so Congkak is the first category
	 * shown by readyCam.
	 */
	int currentShape=-1, currentColor=-1, gameNo=1, itemNo=0, colorNo=0;
	TiledSprite bgpattern, wau, balline, gasing;
	Sprite congkak, ball, selectedItem;
	Rectangle itemRect;
	
	static final int SPRITE_COUNT = 14;
	TiledSprite[] colorSprite = new TiledSprite[SPRITE_COUNT];
	 Sprite Cpicker ;
	 static final float C_WIDTH = 64, C_HIEGHT=64;
	 /**
	  * Left edge of the colour grid. The grid's first column sits at CPOSX + 64 and spans 7 × 64 =
	  * 448 px, which is also the item rectangle's width, so the two line up.
	  */
	 final float CPOSX= scWidth - C_WIDTH*7 - 100;
	 
	// price coin
	TiledSprite paycoin;
	/**
	 * 30 for buying a shape, 5 for repainting, 0 when the coin icon should equip the previewed
	 * shape. The OK button chooses its action by comparing this with 10.
	 */
	int price;
	
	// dialog buy
	Sprite dialogSprite;
	
	private ShopActivity mActivity;
	
	public ShopScene(GameActivity pActivity) 
	{
		super(pActivity);

		mActivity = (ShopActivity) pActivity;
		
		mActivity.checkAchivements();
		// With an ad view present, the grid moves 35 px higher (scHeight − 183 instead of scHeight
		// − 148). This has to happen before the add* calls below read CPOSY.
		if(mActivity.adView != null)
			CPOSY= scHeight - 128 - 55;
		else
			CPOSY= scHeight - 128 - 20;
		
		addGameTitle();
		
		// The second addItem call replaces itemRect and every preview field set by this first
		// call. addPriceText, addBuyBox and showGameItem therefore work with the second set, while
		// the first rectangle and its registered previews stay in the scene.
		addItem();	
		addColor();
		
		addItem();	
		addPriceText();
		addBuyBox();
				
		// The HUD balance is the working coin count that the save methods check, reduce and
		// persist under "coins".
		mActivity.mHUD.gameCoin = mActivity.TotalCoins;
		mActivity.mHUD.showCoin();
	}
	
	@Override
	public void readyCam(boolean show) {
		super.readyCam(show);
		// showGameItem needs the previews, grid and price label from the constructor, so it runs
		// here rather than during construction.
		mActivity.mHUD.showShopBtn();
		showGameItem();
		mActivity.showAds();
	}
	
	private void addGameTitle()
	{
		for (int i = 0; i < titleTexts.length; i++) {
			String title = "";
			if(i==0)
				title = "Background";
			else if(i==1)
				title = "Congkak";
			else if(i==2)
				title = "Wau";
			else if(i==3)
				title = "Rattan ball";
			else if(i==4)
				title = "Spinning top";
			
			// Titles stack down the left side at 20%, 30% … 60% of the screen height. The user
			// data stores the index so the shared handler knows which category was tapped.
			titleTexts[i] = new Text(0.05f*scWidth, (0.2f+(0.1f*i))*scHeight, mActivity.mFontHUD, title, mActivity.mVBM){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
				{
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
					{
						mActivity.playSound(mActivity.mBtnSound);
						
						// Every title is reset before the new one is highlighted, because
						// showGameItem only styles titleTexts[gameNo] and never clears the
						// previous highlight.
						for (Text tt : titleTexts) 
						{
							tt.setColor(0, 0, 0);
							tt.setScale(1f);
						}
						
						gameNo = (Integer) getUserData();
						showGameItem();
						
						return true;
					}
					return true;
				}
			};
			titleTexts[i].setColor(0, 0, 0);
			titleTexts[i].setUserData(i);
			registerTouchArea(titleTexts[i]);
			attachChild(titleTexts[i]);
		}
	}
	
	/**
	 * Swaps the single preview held by itemRect, restores the saved shape and colour for gameNo,
	 * and sets selectedItem to the sprite that colour taps will tint. Ends in checklock, which
	 * refreshes the price label and the colour grid.
	 */
	private void showGameItem()
	{
		titleTexts[gameNo].setColor(0.3f, 0.3f, 0.8f);
		titleTexts[gameNo].setScale(1.2f);
		
		// itemRect holds at most one preview, so removing child 0 clears the previous category
		// before the new one is attached.
		if(itemRect.getChildCount()>0)
			itemRect.getChildByIndex(0).detachSelf();
		
		if(gameNo==0)
		{
			itemRect.attachChild(bgpattern);
			currentShape = mActivity.pref.getInt("bg_shape", 0);
			// The defaults (10, 2, 4, 8, 10, 12) are colour indices into Ref.COLORS and the colour
			// grid. They must stay below SPRITE_COUNT, because showColor indexes colorSprite with
			// them.
			currentColor = mActivity.pref.getInt("bg_color", 10);
			selectedItem = bgpattern;
			bgpattern.setCurrentTileIndex(currentShape);
			itemNo = currentShape;
			
			checklock("achievement_bg");
		}		
		else if(gameNo==1)
		{
			// Congkak is a plain Sprite with one shape, so no tile index is restored.
			itemRect.attachChild(congkak);
			currentShape = mActivity.pref.getInt("congkak_shape", 0);
			currentColor = mActivity.pref.getInt("congkak_color", 2);
			selectedItem = congkak;
			itemNo = currentShape;
			
			checklock("achievement_congkak");
		}
		else if(gameNo==2)
		{
			itemRect.attachChild(wau);
			currentShape = mActivity.pref.getInt("wau_shape", 0);
			currentColor = mActivity.pref.getInt("wau_color", 4);
			selectedItem = wau;
			wau.setCurrentTileIndex(currentShape);
			itemNo = currentShape;
			
			checklock("achievement_wau");
		}
		else if(gameNo==3)
		{
			itemRect.attachChild(ball);
			currentShape = mActivity.pref.getInt("balline_shape", 0);
			// The ball has two saved colours: ball_color for the ball itself and balline_color for
			// the balline overlay. Shape 0 means the plain ball with no overlay.
			int ballcolor = mActivity.pref.getInt("ball_color", 8);
			if(currentShape == 0)
			{
				currentColor = ballcolor;
				selectedItem = ball;
			}
			else
			{
				// For shapes above 0 the ball keeps its own saved tint, and the overlay becomes
				// the sprite that colour taps change.
				ball.setColor(Ref.COLORS[ballcolor]);
				currentColor = mActivity.pref.getInt("balline_color", 10);
				selectedItem = balline;
			}
			balline.setCurrentTileIndex(currentShape);
			itemNo = currentShape;
			
			checklock("achievement_balline");
		}
		else if(gameNo==4)
		{
			itemRect.attachChild(gasing);
			currentShape = mActivity.pref.getInt("gasing_shape", 0);
			currentColor = mActivity.pref.getInt("gasing_color", 12);
			selectedItem = gasing;
			gasing.setCurrentTileIndex(currentShape);
			itemNo = currentShape;
			
			checklock("achievement_gasing");
		}
	}
	
	private void addItem()
	{
		// An invisible 448 × 224 frame that centres the preview. It sits 40 px higher when the HUD
		// already exists.
		itemRect = new Rectangle(0, 0, 448, 224, mActivity.mVBM);
		if(mActivity.mHUD != null)
			itemRect.setPosition(CPOSX+C_WIDTH, 50);
		else
			itemRect.setPosition(CPOSX+C_WIDTH, 90);
		itemRect.setAlpha(0);
		registerTouchArea(itemRect);
		attachChild(itemRect);
		
		bgpattern = new TiledSprite(0, 0, mActivity.bgpaternTexture, mActivity.mVBM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				// Previews stay registered when not shown (detached, or from the first addItem);
				// only the one in itemRect takes touches, the others let them pass on.
				if(!hasParent())
					return false;
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					mActivity.playSound(mActivity.mBtnSound);
					
					int i = getCurrentTileIndex();
					// Tapping advances to the next pattern and wraps around; with 4 tiles, index 3
					// goes back to 0. checklock then prices the new index.
					i++; i = i%mActivity.bgpaternTexture.getTileCount();
					setCurrentTileIndex(i);
					itemNo = i;
					selectedItem = this;
					
					checklock("achievement_bg");
				}
				return true;
			}
		};
		bgpattern.setPosition((itemRect.getWidth() - bgpattern.getWidth())*0.5f, (itemRect.getHeight() - bgpattern.getHeight())*0.5f);
		registerTouchArea(bgpattern);
		
		congkak = new Sprite(0, 0, mActivity.congkakTexture, mActivity.mVBM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					mActivity.playSound(mActivity.mBtnSound);
					
					// Congkak has only shape 0, so tapping just reselects it, and checklock always
					// reports it as unlocked.
					itemNo = 0;
					selectedItem = this;
					
					checklock("achievement_congkak");
				}
				return true;
			}
		};
		congkak.setPosition((itemRect.getWidth() - congkak.getWidth())*0.5f, (itemRect.getHeight() - congkak.getHeight())*0.5f);
		
		wau = new TiledSprite(0, 0, mActivity.wauTexture, mActivity.mVBM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(!hasParent())
					return false;
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					mActivity.playSound(mActivity.mBtnSound);
					
					int i = getCurrentTileIndex();
					i++; i = i%mActivity.wauTexture.getTileCount();
					setCurrentTileIndex(i);
					itemNo = i;
					selectedItem = this;
					
					checklock("achievement_wau");
				}
				return true;
			}
		};
		wau.setPosition((itemRect.getWidth() - wau.getWidth())*0.5f, (itemRect.getHeight() - wau.getHeight())*0.5f);
		wau.setRotation(-30);
		registerTouchArea(wau);
		
		ball = new Sprite(0, 0, mActivity.ballTexture, mActivity.mVBM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(!hasParent())
					return false;
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					mActivity.playSound(mActivity.mBtnSound);
					
					// The ball's shapes are the balline overlay's tiles. Tapping cycles the
					// overlay, selects the ball when it wraps to 0 and the overlay otherwise, and
					// reloads the matching saved colour so showColor marks the right swatch.
					int i = balline.getCurrentTileIndex();
					i++; i = i%mActivity.ballineTexture.getTileCount();
					balline.setCurrentTileIndex(i);
					itemNo = i;
					selectedItem = (itemNo==0)?this:balline;
					
					String colorString = (itemNo==0)?"ball_color":"balline_color";
					int defaultColor = (itemNo==0)?8:10;
					currentColor = mActivity.pref.getInt(colorString, defaultColor);
					
					checklock("achievement_balline");
				}
				return true;
			}
		};
		ball.setPosition((itemRect.getWidth() - ball.getWidth())*0.5f, (itemRect.getHeight() - ball.getHeight())*0.5f);
		
		balline = new TiledSprite(0, 0, mActivity.ballineTexture, mActivity.mVBM);	
		// The overlay is a child of the ball, centred on it, so it moves with the ball and ball's
		// handler receives its taps.
		balline.setPosition((ball.getWidth() - balline.getWidth())*0.5f, (ball.getHeight() - balline.getHeight())*0.5f);
		ball.attachChild(balline);
		registerTouchArea(ball);
		
		gasing = new TiledSprite(0, 0, mActivity.gasingTexture, mActivity.mVBM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(!hasParent())
					return false;
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
				{
					mActivity.playSound(mActivity.mBtnSound);
					
					int i = getCurrentTileIndex();
					i++; i = i%mActivity.gasingTexture.getTileCount();
					setCurrentTileIndex(i);
					itemNo = i;
					
					selectedItem = this;
					checklock("achievement_gasing");
				}
				return true;
			}
		};
		gasing.setPosition((itemRect.getWidth() - gasing.getWidth())*0.5f, (itemRect.getHeight() - gasing.getHeight())*0.5f);
		gasing.setRotation(30);
		registerTouchArea(gasing);
	}
	
	/**
	 * Item 0 of each category is free. Any other item's unlock flag is stored under a preference
	 * key that is itself a string resource named itemID plus itemNo, for example
	 * "achievement_wau2".
	 */
	private void checklock(String itemID)
	{
		Log.i("APP", "checklock: "+itemID+itemNo);
		
		if(itemNo==0)
			isUnlock = true;
		else
		{
			Resources res = mActivity.getResources();
			int resID = res.getIdentifier(itemID + itemNo, "string", mActivity.getPackageName());
			isUnlock = mActivity.pref.getBoolean(res.getString(resID), false);
		}
		
		if(!isUnlock)
		{
			// Locked items cost 30 coins and show coin tile 0. Unlocked items that are not
			// equipped show tile 2 at price 0, so a tap equips them. The equipped item hides the
			// coin.
			price = 30;
			priceText = "Buy : "+price+" coins";
			showPayCoin(0);
		}
		else
		{
			price = 0;
			if(itemNo != currentShape)
			{
				priceText = "Tap star to use";
				showPayCoin(2);
			}
			else
			{
				priceText = "Currently use";
				hidePayCoin();
			}
		}
		
		// Always re-run, because the set of usable colours depends on isUnlock.
		showColor();
	}
	
	private void addColor()
	{
		Cpicker = new Sprite(0, 0, mActivity.okTexture, mActivity.mVBM);
		Cpicker.setColor(0.3f, 0.3f, 0.8f);
		Cpicker.setPosition((C_WIDTH - Cpicker.getWidth())*0.5f, (C_HIEGHT - Cpicker.getHeight())*0.5f);
		
		// j increases on every even index, so the 14 swatches form 7 columns of 2. For example, i
		// = 5 gives k = 1, j = 3, which places it at CPOSX+192, CPOSY+64.
		int j=0;
		for (int i = 0; i < colorSprite.length; i++) 
		{
			int k = i%2;
			if(k==0)
				j++;
			
			float x = j*C_WIDTH;
			float y = k*C_HIEGHT;
			
			colorSprite[i] = new TiledSprite(CPOSX+x, CPOSY+y, mActivity.pickerTexture, mActivity.mVBM){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
				{
					// Tile 1 marks a locked swatch. Returning false lets the touch pass to
					// whatever lies underneath.
					if(getCurrentTileIndex()==1)
						return false;
					
					if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						registerEntityModifier(new SequenceEntityModifier(
								new ScaleModifier(0.05f, 1.0f, 0.7f),
								new ScaleModifier(0.5f, 0.7f, 1.0f, EaseElasticOut.getInstance())));
						
						mActivity.playSound(mActivity.mBtnSound);
						
						// Previews only. It tints selectedItem with the swatch's colour and prices
						// a repaint at 5 coins; nothing is saved until OK runs saveItemColor. The
						// picker mark stays on the saved colour.
						colorNo = (Integer) getUserData();
						if(currentColor!=colorNo)
						{
							price = 5;
							priceText = "Repaint : "+price+" coins";
							showPayCoin(0);
						}
						else
						{
							price = 0;
							priceText = "Painted color";
							hidePayCoin();
						}
						
						selectedItem.setColor(getColor());
					}
					return true;
				}
			};
			colorSprite[i].setCurrentTileIndex(1);
			colorSprite[i].setColor(1, 1, 1);
			// The swatch index is the colour index into Ref.COLORS, and the colour handler reads
			// it back from the user data.
			colorSprite[i].setCullingEnabled(false);
			colorSprite[i].setUserData(i);
			registerTouchArea(colorSprite[i]);
			attachChild(colorSprite[i]);
		}
	}
	
	private void showColor()
	{
		for (int i = 0; i < colorSprite.length; i++) 
		{
			boolean top = (i%2==0);
			// Top-row swatches (even indices) are usable on any unlocked item. The bottom row also
			// needs this achievement flag.
			boolean discovered = mActivity.pref.getBoolean(mActivity.getResources().getString(R.string.achievement_discover_together), false);
			
			if(isUnlock && (top || discovered))
			{
				colorSprite[i].setCurrentTileIndex(0);
				colorSprite[i].setColor(Ref.COLORS[i]);
			}
			else
			{
				colorSprite[i].setCurrentTileIndex(1);
				colorSprite[i].setColor(1, 1, 1);
			}
		}
		
		if(Cpicker.hasParent())
			Cpicker.detachSelf();
		
		// Drops any unsaved colour preview and returns to the saved colour. The picker is only
		// shown on it when the item is unlocked.
		colorNo = currentColor;
		
		if(isUnlock)
			colorSprite[colorNo].attachChild(Cpicker);
		
		selectedItem.setColor(Ref.COLORS[colorNo]);
	}
	
	private void addPriceText()
	{
		paycoin = new TiledSprite(0, 0, mActivity.coinTexture, mActivity.mVBM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					// A positive price means a purchase or repaint, which needs confirmation in
					// the dialog. A zero price means equipping an owned shape, which is saved at
					// once.
					if(price>0)
					{
						showBuyBox();
					}
					else
					{
						saveItemShape();
						mActivity.playSound(mActivity.mComboSound);
					}
				}
				return true;
			}
		};
		paycoin.setPosition(itemRect.getX() + itemRect.getWidth() - paycoin.getWidth(), CPOSY - paycoin.getHeight() - 15);
		
		// bounce up and down while flipping horizontally
		paycoin.registerEntityModifier(new ParallelEntityModifier(
				new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, 0, 30), new MoveByModifier(0.5f, 0, -30))),
				new LoopEntityModifier(new SequenceEntityModifier(
						new ScaleModifier(0.3f, 1f, 0.2f, 1f, 1f), 
						new ScaleModifier(0.3f, -0.2f, -1f, 1f, 1f),
						new ScaleModifier(0.3f, -1f, -0.2f, 1f, 1f), 
						new ScaleModifier(0.3f, 0.2f, 1f, 1f, 1f)))));
		registerTouchArea(paycoin);
		attachChild(paycoin);
		
		// Made with Ref.CHAR_LIMIT capacity so that longer price messages fit in later setText
		// calls.
		Text text = new Text(0, 0, mActivity.mFontRead, "Buy:", Ref.CHAR_LIMIT, mActivity.mVBM){
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				// Copies priceText every frame, so the methods above only need to change the
				// field. It is re-centred on itemRect because the width changes with the text.
				setText(priceText);
				setX(itemRect.getX()+(itemRect.getWidth()-getWidth())*0.5f);
				
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		text.setScale(0.8f);
		text.setColor(0, 0, 0);
		text.setPosition(itemRect.getX(), CPOSY - text.getHeightScaled() - 5);
		attachChild(text);
	}
	
	private void showPayCoin(int tileIndex)
	{
		paycoin.setCurrentTileIndex(tileIndex);
		paycoin.setX(itemRect.getX() + itemRect.getWidth() - paycoin.getWidth());
	}
	
	private void hidePayCoin()
	{
		// Moves the coin off-screen instead of detaching it, so it stays registered and
		// showPayCoin only has to restore its X position.
		paycoin.setX(scWidth + 100);
	}
	
	private void addBuyBox()
	{
		dialogSprite = new Sprite(0, 0, mActivity.dialogTexture, mActivity.mVBM);
		dialogSprite.setSize(scWidth*0.5f, scHeight*0.5f);
		// A half-screen box whose bottom edge rests on the grid line. Scaling about its centre
		// makes the open and close animations grow from the middle.
		dialogSprite.setPosition((scWidth - dialogSprite.getWidth())*0.5f, CPOSY - dialogSprite.getHeight());
		dialogSprite.setScaleCenter(dialogSprite.getWidth()*0.5f, dialogSprite.getHeight()*0.5f);
		
		registerTouchArea(dialogSprite);
		
		// Must stay the dialog's first child: showBuyBox fetches it with getChildByIndex(0).
		Text desc = new Text(0, 0, mActivity.mFontRead, "", Ref.CHAR_LIMIT, mActivity.mVBM);
		desc.setColor(0, 0, 0);
		desc.setPosition(dialogSprite.getWidth()*0.15f, 20);
		dialogSprite.attachChild(desc);
		
		Text ok = new Text(0, 0, mActivity.mFontHUD, "OK", mActivity.mVBM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					// Repaints cost 5 and purchases cost 30, so 10 separates the two paths. The
					// dialog then collapses horizontally over 0.3 s whatever the outcome.
					if(price < 10)
						saveItemColor();
					else
						saveItemBuy();
					
					dialogSprite.registerEntityModifier(new ScaleModifier(0.3f, 1, 0, 1, 1, EaseCircularOut.getInstance()));
				}
				return true;
			}
		};
		ok.setColor(0.2f, 0.8f, 0.2f);
		ok.setPosition(dialogSprite.getWidth()*0.7f, dialogSprite.getHeight()*0.65f);
		registerTouchArea(ok);
		dialogSprite.attachChild(ok);
		
		Text cancel = new Text(0, 0, mActivity.mFontHUD, "CANCEL", mActivity.mVBM){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) 
			{
				if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
				{
					dialogSprite.registerEntityModifier(new ScaleModifier(0.3f, 1, 0, 1, 1, EaseCircularOut.getInstance()));
				}
				return true;
			}
		};
		cancel.setColor(0.8f, 0.2f, 0.2f);
		cancel.setPosition(dialogSprite.getWidth()*0.2f, dialogSprite.getHeight()*0.65f);
		registerTouchArea(cancel);
		dialogSprite.attachChild(cancel);
		
		// Starts collapsed; showBuyBox opens it by animating X scale from 0 to 1.
		dialogSprite.setScale(0);
		attachChild(dialogSprite);
	}
	
	private void showBuyBox()
	{
		Text text = (Text) dialogSprite.getChildByIndex(0);
		// Shows the current price message, then re-centres it because its width changes with the
		// text.
		text.setText("Confirm to ... \n"+priceText);
		text.setX((dialogSprite.getWidth() - text.getWidth())*0.5f);
		dialogSprite.registerEntityModifier(new ScaleModifier(0.5f, 0, 1, 1, 1, EaseCircularIn.getInstance()));
	}
	
	private void saveItemColor()
	{
		if(mActivity.mHUD.gameCoin >= price)
		{	
			SharedPreferences.Editor editor = mActivity.pref.edit();
			
			mActivity.mHUD.gameCoin -= price;
			editor.putLong("coins", mActivity.mHUD.gameCoin);
			
			String itemID = "";
			// The key prefix follows the previewed sprite: for the ball category, item 0 stores
			// ball_color and other shapes store balline_color, which matches what showGameItem and
			// the ball's handler read.
			if(gameNo==0)
				itemID = "bg";
			else if(gameNo==1)
				itemID = "congkak";
			else if(gameNo==2)
				itemID = "wau";
			else if(gameNo==3)
			{
				if(itemNo==0)
					itemID = "ball";
				else
					itemID = "balline";
			}
			else if(gameNo==4)
				itemID = "gasing";
			
			editor.putInt(itemID+"_color", colorNo);
			
			editor.commit();
			
			// Making the new colour the saved one lets checklock and showColor move the picker to
			// it. For "achievement_ball", itemNo is 0, so checklock skips the resource lookup.
			currentColor = colorNo;
			
			checklock("achievement_" + itemID);
			mActivity.playSound(mActivity.mCoinSound);
		}
		else
		{
			mActivity.mHUD.showToastText("Not enough coins");
			mActivity.playSound(mActivity.mCBreakSound);
		}
	}
	
	/**
	 * Equips the previewed shape without taking coins. Its callers reach it only at price 0 or
	 * after saveItemBuy has charged for it.
	 */
	private void saveItemShape()
	{
		SharedPreferences.Editor editor = mActivity.pref.edit();
		
		String itemID = "";
		if(gameNo==0)
			itemID = "bg";
		else if(gameNo==1)
			itemID = "congkak";
		else if(gameNo==2)
			itemID = "wau";
		else if(gameNo==3)
			itemID = "balline";
		else if(gameNo==4)
			itemID = "gasing";
		
		editor.putInt(itemID+"_shape", itemNo);
		editor.commit();
		
		// Once the preview counts as equipped, checklock reports "Currently use" and hides the
		// coin.
		currentShape = itemNo;
		
		checklock("achievement_" + itemID);
		mActivity.playSound(mActivity.mCoinSound);
	}
	
	private void saveItemBuy()
	{
		if(mActivity.mHUD.gameCoin >= price)
		{
			String itemID = "";
			if(gameNo==0)
				itemID = "achievement_bg";
			else if(gameNo==1)
				itemID = "achievement_congkak";
			else if(gameNo==2)
				itemID = "achievement_wau";
			else if(gameNo==3)
				itemID = "achievement_balline";
			else if(gameNo==4)
				itemID = "achievement_gasing";
			else 
				return;
			
			mActivity.mHUD.gameCoin -= price;
			
			SharedPreferences.Editor editor = mActivity.pref.edit();
			editor.putLong("coins", mActivity.mHUD.gameCoin);
			
			Resources res = mActivity.getResources();
			// Same resource-to-key lookup as checklock, so the flag written here is the one
			// checklock later reads to unlock the item.
			int resID = res.getIdentifier(itemID + itemNo, "string", mActivity.getPackageName());
			editor.putBoolean(res.getString(resID), true);
			
			editor.commit();
			
			// After the coin and unlock writes are committed, the new item is equipped straight
			// away; that step also refreshes the label and colour grid.
			saveItemShape();
			
			mActivity.submitAchivement(resID);
		}
		else
		{
			mActivity.mHUD.showToastText("Not enough coins");
			mActivity.playSound(mActivity.mCBreakSound);
		}
	}
}
