/*
 * Shows a horizontal carousel of six cards. Each card is a thin transparent rectangle holding an
 * icon, and the camera chases the selected card. Swipes move the activity's shared currentGame
 * index within 0..5. The carousel then re-targets the camera, rebuilds the card's title and
 * switches the HUD buttons to suit that card. The info button shows animated game info and records
 * in SharedPreferences which games were viewed. The font button toggles between the animated and
 * plain text, and an achievement is submitted once all four games have been viewed. The activity's
 * texture regions must be loaded before construction.
 */
package com.lanrono.mytradisi;

import android.content.SharedPreferences;

import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.congkak.R;
import com.lanrono.util.Ref;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.TickerText;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;

public class MenuScene extends GameScene{ 

	/**
	 * Holds one anchor rectangle per card; its length sets the upper clamp used in moveSelection.
	 */
	private Rectangle[] games = new Rectangle[6];
	private Text mTitle;
	/**
	 * Holds the plain-font info text. It is only set by showTickerFontInfo, and showReadFontInfo
	 * swaps it with mTitle.
	 */
	Text ttext;
	
	private MainActivity mActivity;
	
	public MenuScene(final GameActivity gameActivity){
		super(gameActivity);
		mActivity = (MainActivity) gameActivity;
		
		addGameRect();
		
		moveSelection(0);
	}
	
	@Override
	public void readyCam(boolean isGoRight){
		super.readyCam(isGoRight);
		
		mActivity.mHUD.showMainBtn();
		
		// Re-targets the camera at the selected card whenever the scene is readied.
		mActivity.mCamera.setChaseEntity(games[mActivity.currentGame]);
		mActivity.showAds();
	}
	
	@Override
	protected void onDown(final float pX, final float pY) {
		super.onDown(pX, pY);
		// Stops the camera chasing so that onScroll can pan it freely while the finger is down.
		mActivity.mCamera.setChaseEntity(null);
	}
	
	@Override
	protected void onScroll(final float pX, final float pY, final float dX, final float dY, final float distanceX, final float distanceY) {
		super.onScroll(pX, pY, dX, dY, distanceX, distanceY);
		// Pans horizontally only, by the negated finger delta, so dragging left moves the view
		// right.
		mActivity.mCamera.setCenter(mActivity.mCamera.getCenterX()-dX, mActivity.mCamera.getCenterY());
	}
	

	@Override
	protected void onUp(float pX, float pY, float distanceX, float distanceY, float velocityX, float velocityY)
	{
		super.onUp(pX, pY, distanceX, distanceY, velocityX, velocityY);
		int dir = 0;
		
		// swiping left selects the next game, swiping right the previous one
		if (velocityX < -20 || distanceX < -20){
			dir = 1;
		}else if (velocityX > 20 || distanceX > 20){
			dir = -1;
		}
		moveSelection(dir);
	}
	
	private void moveSelection(int direction){
		if (direction > 0){
			mActivity.currentGame++;
			// Clamps to the last card instead of wrapping. For example, 5 + 1 = 6 becomes 5.
			mActivity.currentGame = (mActivity.currentGame > (games.length -1))? (games.length -1): mActivity.currentGame;
		}else if (direction < 0){
			mActivity.currentGame--;
			mActivity.currentGame = (mActivity.currentGame < 0)? 0: mActivity.currentGame;
		}
		mActivity.mCamera.setChaseEntity(games[mActivity.currentGame]);
		addNewTitle(mActivity.currentGame);
	}
	
	private void addNewTitle(int i) {
		// Removes both the info text and the old title, so the card shows only the new title.
		if (ttext != null && ttext.hasParent()) {
			ttext.detachSelf();
		}
		unregisterTouchArea(mTitle);
		if(mTitle != null && mTitle.hasParent()) {
			mTitle.detachSelf();
		}
		mTitle = new TickerText(0, 0, mActivity.mFontHUD, getTitle(i), new TickerText.TickerTextOptions(HorizontalAlign.LEFT,13f), mActivity.mVBM);
		// Centres the title horizontally in the card and places it 20 units below the top of child
		// 0, the icon sprite, which is always the first child attached.
		mTitle.setPosition((games[i].getWidth()-mTitle.getWidth())*0.5f, games[i].getChildByIndex(0).getY() + 20);
		mTitle.setColor(0f, 0f, 0f);
		games[i].attachChild(mTitle);
	}

	/**
	 * Besides returning the label, this switches the HUD button set to match the card. Any index
	 * that matches none of the five Ref.GAME constants gets the support buttons.
	 */
	private String getTitle(int i) {
		String mText = "";
		switch (i){
			case Ref.GAME.MENU:
				mText = "MyTradisi";
				mActivity.mHUD.showMainBtn();
				break;
			case Ref.GAME.CONGKAK:
				mText = "Congkak";
				mActivity.mHUD.showMode2Btn();
				break;
			case Ref.GAME.WAU:
				mText = "Wau";
				mActivity.mHUD.showModeBtn();
				break;
			case Ref.GAME.RAGA:
				mText = "Sepak Raga";
				mActivity.mHUD.showModeBtn();
				break;
			case Ref.GAME.GASING:
				mText = "Gasing";
				mActivity.mHUD.showModeBtn();
				break;
			default:
				mText = "Thank You";
				mActivity.mHUD.showSupportBtn();
				break;
		}
		return mText;
	}
	
	private void addGameRect(){
		// Cards are 65% of the screen width and 10 units tall, and the first card is centred. The
		// step between cards works out to rWidth. For example, with scWidth = 800, rWidth = 520,
		// the first x is 140 and the second is 660.
		float rWidth = scWidth*0.65f;
		games[0] = new Rectangle(0, 0, rWidth, 10, mActivity.mVBM);
		games[0].setPosition((scWidth-rWidth)*0.5f, (scHeight-10)*0.5f);
		games[0].setAlpha(0f);
		final Sprite image1 = new Sprite(0, 0, getIcon(0), mActivity.mVBM);
		image1.setSize(scWidth*0.5f, scHeight*0.5f);
		// Centres the half-screen icon on the thin rectangle, so it extends above and below it.
		// For example, with scHeight = 480 the icon is 240 tall and y = (10 - 240) / 2 = -115.
		image1.setPosition((rWidth-image1.getWidth())*0.5f, (10-image1.getHeight())*0.5f);
		
		games[0].attachChild(image1);
		this.attachChild(games[0]);
		for (int i = 1; i < games.length; i++) {
			games[i] = new Rectangle(0, 0, rWidth, 10, mActivity.mVBM);
			
			float i_x = games[i-1].getX() + scWidth - (scWidth-rWidth);
			float i_y = games[i-1].getY();
			games[i].setPosition(i_x, i_y);
			
			games[i].setAlpha(0f);
			
			// attach game image
			final Sprite image2 = new Sprite(0, 0, getIcon(i), mActivity.mVBM);
			image2.setSize(scWidth*0.5f, scHeight*0.5f);
			
			float x = (rWidth-image2.getWidth())*0.5f;
			float y = (10-image2.getHeight())*0.5f;
			image2.setPosition(x, y);
			image2.setCullingEnabled(true);
			
			// attach to parent
			games[i].attachChild(image2);

			this.attachChild(games[i]);
		}

	}
	
	/**
	 * Indexes that match no Ref.GAME constant fall back to the dialog texture.
	 */
	private ITextureRegion getIcon(final int i) {
		ITextureRegion iTextureRegion;
		
		switch (i)
		{
			case Ref.GAME.MENU:
				iTextureRegion = mActivity.menuTitleTexture;
				break;
			case Ref.GAME.CONGKAK:
				iTextureRegion = mActivity.menuCongkakTexture;
				break;
			case Ref.GAME.WAU:
				iTextureRegion = mActivity.menuWauTexture;
				break;
			case Ref.GAME.RAGA:
				iTextureRegion = mActivity.menuRagaTexture;
				break;
			case Ref.GAME.GASING:
				iTextureRegion = mActivity.menuGasingTexture;
				break;
			default:
				iTextureRegion = mActivity.dialogTexture;
		}
		
		return iTextureRegion;
	}
	
	public void showTickerFontInfo(){
		if (mTitle != null && mTitle.hasParent()) {
			mTitle.detachSelf();
		}
		final int i = mActivity.currentGame;
		// If the selected card is not one of the four games, the placeholder text is shown and no
		// viewed flag is set, but the editor is still committed.
		String mess = "Game info...";
		
		final SharedPreferences.Editor edit = mActivity.pref.edit();
		if (i == Ref.GAME.CONGKAK) {
			mess = Ref.INFO.CONGKAK;
			edit.putBoolean("clr1", true);
		}else if (i == Ref.GAME.WAU) {
			mess = Ref.INFO.WAU;
			edit.putBoolean("clr2", true);
		}else if (i == Ref.GAME.RAGA) {
			mess = Ref.INFO.RAGA;
			edit.putBoolean("clr3", true);
		}else if (i == Ref.GAME.GASING) {
			mess = Ref.INFO.GASING;
			edit.putBoolean("clr4", true);
		}
		// save to sharepreference
		edit.commit();
		// Builds both the plain and the animated text at the same spot, 70 units above the icon
		// top. Only the animated one is attached; the plain one is kept for showReadFontInfo to
		// swap in.
		ttext = new Text(scWidth*0.5f, scHeight*0.3f, mActivity.mFontRead, mess, new TextOptions(HorizontalAlign.CENTER), mActivity.mVBM);
		ttext.setPosition((games[i].getWidth()-ttext.getWidth())*0.5f, games[i].getChildByIndex(0).getY() - 70);
		ttext.setColor(0f, 0f, 0f);
		
		mTitle = new TickerText(0, 0, mActivity.mFontHUD, mess, new TickerText.TickerTextOptions(HorizontalAlign.CENTER,40f), mActivity.mVBM);
		mTitle.setPosition((games[i].getWidth()-mTitle.getWidth())*0.5f, games[i].getChildByIndex(0).getY() - 70);
		mTitle.setColor(0f, 0f, 0f);
		
		// animating
		mTitle.registerEntityModifier(new ParallelEntityModifier(
    			new AlphaModifier(3f, 0.1f, 1f),
    			new ScaleModifier(3f, 0.5f, 1f)
    			));
		
		games[i].attachChild(mTitle);
		
		mActivity.mHUD.showInfoBtn();
	}

	public void showReadFontInfo() {
		// Swaps whichever text is attached for the other. If mTitle is not attached, ttext must
		// already have been created by showTickerFontInfo.
		if (mTitle.hasParent()) {
			mTitle.detachSelf();
			games[mActivity.currentGame].attachChild(ttext);
		}else if (ttext.hasParent()) {
			ttext.detachSelf();
			games[mActivity.currentGame].attachChild(mTitle);
		}
		
		// The check runs on every toggle once all four games' info has been viewed.
		if(mActivity.pref.getBoolean("clr1", false)
				&& mActivity.pref.getBoolean("clr2", false)
				&& mActivity.pref.getBoolean("clr3", false)
				&& mActivity.pref.getBoolean("clr4", false)){
			mActivity.submitAchivement(R.string.achievement_discover_together);
		}
	}
	
}
