/*
 * Draws the in-game overlay on top of the camera: three shared buttons whose current tile picks
 * their action, a text line used for the clock, toasts and the game-over banner, a slanted note
 * banner, pooled floating texts, a coin counter, and the end-of-game score count-up. Other code
 * writes gameScore, gameCoin and the time fields, and per-frame update overrides read them. At the
 * end, setGameOver sets the activity's finished flag and showScoreText fills the grade thresholds
 * and switches the score text's updates on. From then on it counts up frame by frame, awards
 * grades and bonus coins, then shows the best score and the brag button and saves the coins. The
 * show*Btn methods re-tile and re-place the same three buttons for each screen.
 */
package com.lanrono.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.lanrono.congkak.R;
import com.lanrono.util.BlogActivity;
import com.lanrono.util.Ref;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.ColorModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.entity.text.TickerText;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class GameHud extends HUD {
	
	/**
	 * Source of fonts, textures, sounds and the game flags; every button action and sound goes
	 * through it.
	 */
	private GameActivity mActivity;
	Text infoText;
	Text scoreText;
	Sprite mCoin;
	
	/**
	 * These three buttons are reused on every screen; btnFunction acts on a button's current tile
	 * index, not on which button it is, and a button is hidden by parking it at y = -500.
	 */
	TiledSprite mBtn0;
	TiledSprite mBtn1;
	TiledSprite mBtn2;
	/**
	 * Built in the constructor but only attached and given a touch area by showFbBtnGameEnd.
	 */
	Sprite fbBtn0;
	/**
	 * Score needed for each grade, filled by showScoreText; it stays all zero until then, so the
	 * count-up must not start before that call.
	 */
	private int[] minScore = new int[Ref.gameGradeScore.length];
	
    /**
     * Read together as gameTimeS*100 + gameTimecS, so gameTimecS counts hundredths of a second.
     */
    public int gameTimecS =0;
    public int gameTimeS =0;
    /**
     * Read on every frame by the score and coin texts, so changes show up on the next update.
     */
    public long gameScore =0;
    public long gameCoin = 0;
    /**
     * Countdown value, in hundredths, at which the next warning tick plays; it starts at 5 seconds
     * and drops by one second after each tick.
     */
    private int nextWarning = 500;

	
	private int scWidth;
	private int scHeight;
	
	/**
	 * Recycled texts for the "+n" pop-ups, so repeated pops reuse entities instead of creating new
	 * ones.
	 */
	GenericPool<Text> mTextPool;

	/**
	 * Text inside the note banner; the banner itself is reached through getParent(), and at game
	 * end this field is pointed at a new ticker text.
	 */
	Text noteText;
	/**
	 * scWidth and scHeight are read first because every add* helper lays out against them. The two
	 * binding flags keep a touched area receiving move and up events after the finger leaves it,
	 * which the buttons' drag-off handling relies on.
	 */
	public GameHud(GameActivity activity) 
	{	
		mActivity =activity;
		
		scWidth =(int)activity.mCamera.getWidth();
		scHeight =(int)activity.mCamera.getHeight();
		
		fbBtn0 =addFbBtn();
		
		mBtn0 =addBtn();
		mBtn1 =addBtn();
		mBtn2 =addBtn();
		
		addNoteText();
		addPopText();
		addCoin();
		
		addScoreText();
		addInfoText();

		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);

	}
	/**
	 * Builds the end-game score text. Its per-frame update does nothing until showScoreText stops
	 * it ignoring updates and the activity reports the game finished; the finish flag then stops
	 * it after one pass through the final state.
	 */
	private void addScoreText(){
		scoreText = new Text(0, 100, mActivity.mFontHUD, "0000", Ref.CHAR_LIMIT,mActivity.mVBM){
			// score is the value shown so far, grade is the index of the next grade to award, time
			// divides the remaining gap for each step, and bonuscoin grows by 10 with each top
			// grade.
			double score = 0;
			int grade =0;
			float time =2;
			int bonuscoin = 10;
			boolean finish = false;

			@Override
			protected void onManagedUpdate(
					float pSecondsElapsed)
			{
				if (mActivity.isGameFinished && !finish){
					// Below 10 points the count-up is skipped and no grade, coin bonus or brag
					// button is shown; the coins picked up in play are still saved.
					if (gameScore < 10 ){
						setText("Game Over");
						setScaleCenter(0, 0);
						setX(( scWidth - scoreText.getWidthScaled()) * 0.5f);
						
						mActivity.savecoin(gameCoin);
						finish =true;
						super.onManagedUpdate(pSecondsElapsed);
						return;
					}
					else if (gameScore -score > 0) {
						if (grade < Ref.gameGrade.length){
							// Each frame covers half of the gap to the next threshold: with a
							// threshold of 100 and score 0 the steps are 50, 75, 87.5 and so on.
							// The 0.3 floor keeps the halving from stalling just short of the
							// threshold.
							float inc =(float)((minScore[grade]-score)/time);
							if (inc < 0.3f) inc=0.3f;
							score = Math.min(score + inc, gameScore);
														
							// A step stops at gameScore, so a score right on a threshold gets its
							// grade; a threshold above gameScore gives none, and the next frame's
							// else branch ends the count.
							if (score <= gameScore && score >= minScore[grade]){
								mActivity.playSound(mActivity.mGradeSound);
								showNote(""+Ref.gameGrade[grade], grade);
								grade ++;
								// Only the top three grades pay a bonus, and each pays 10 more
								// than the one before: 10, 20, then 30 coins if all three are
								// reached.
								if (grade > Ref.gameGrade.length - 3) {
									showPopText("+"+bonuscoin,Color.BLACK,10,scHeight*0.5f);
									gameCoin +=bonuscoin;
									bonuscoin +=10;
								}

							}
						}else{
							// Once every grade is awarded, the count halves its gap to gameScore
							// the same way. A 0.3 step can overshoot, and the next frame's else
							// branch then snaps score back to gameScore.
							float inc =(float)((gameScore-score)/time);
							if (inc < 0.3f) inc=0.3f;
							score += inc;
						}
					}else {
						// Final state: everything from here runs once, because finish is set at
						// its end.
						score =gameScore;
						
						infoText.setTextOptions(new TextOptions(HorizontalAlign.CENTER));
						String bestscore ="Your best: "+mActivity.BestScore;
						if (mActivity.isNewbest) bestscore="New High Score";
						if (grade < Ref.gameGrade.length){
							// Shows the threshold of the first grade not reached, so the player
							// sees the next target.
							infoText.setText("Next grade: "+minScore[grade]+"\n"+bestscore);
						}else{
							infoText.setText(bestscore);
						}
						
						
						infoText.setX(( scWidth - infoText.getWidth()) * 0.5f);
						
						infoText.clearEntityModifiers();
						float endY =(scHeight - infoText.getHeightScaled()) ;
						// The info text bounces down from above the screen to the bottom edge,
						// sitting 35 px higher when mActivity.mHUD is set.
						if (mActivity.mHUD != null) endY -= 35;
						infoText.registerEntityModifier(	new MoveYModifier(2,-infoText.getHeight(),endY,	EaseBounceOut.getInstance() ));	
						
						infoText.setColor(0.0f,0.0f,0.0f);
						infoText.setVisible(true);
						
						// A finish in the top three grades adds a special sound, a colour change
						// on the banner and an endless pulse of the note text between scale 3 and
						// 3.3. Only reaching every grade submits the achievement, whose string
						// resource name is built by appending currentGame.
						if (grade > Ref.gameGrade.length -3) {
							mActivity.playSound(mActivity.mSSSSound);
							noteText.registerEntityModifier( 	
									 new SequenceEntityModifier(
											   new ColorModifier(1.0f, 0, 1, 0, 0.871f, 0, 0),									   
										        new LoopEntityModifier( new SequenceEntityModifier(	
										        		new ScaleModifier(0.2f, 3,3.3f), 
										                new ScaleModifier(0.5f, 3.3f,3f))
										             ))); 
							
							if (grade == Ref.gameGrade.length){
								Resources res =mActivity.getResources();
								int resID =res.getIdentifier("achievement_sss"+mActivity.currentGame, "string", mActivity.getPackageName());
								mActivity.submitAchivement(resID);
							}

						}else if (grade == 1){
							mActivity.playSound(mActivity.mFailSound);
						}
						
						
						// The banner text becomes a ticker of the nickname for the last grade
						// awarded (grade - 1), so this step relies on at least the first grade
						// having been reached.
						Sprite mNote = (Sprite)noteText.getParent();
						
						noteText = new TickerText(0, 0, mActivity.mFontHUD, ""+Ref.gameNic[grade-1],new TickerText.TickerTextOptions(HorizontalAlign.CENTER, 10),mActivity.mVBM);
						noteText.setPosition((mNote.getWidth() -		noteText.getWidth()) * 0.5f, (mNote.getHeight()- noteText.getHeight()) * 0.5f);
						mNote.attachChild(noteText);

						showFbBtnGameEnd();
						mActivity.savecoin(gameCoin);
						finish=true;
					}

					// Also runs on the frame that sets finish, so the final value is drawn. The
					// text is only updated while the double's string form fits the character
					// limit, and it is re-centred using the scaled width because the scale is 2.5.
					int length = String.valueOf(score).length();
					if (length < this.getCharactersMaximum()){
						setText("" + (int)score);
						setScaleCenter(0, 0);
						setX(( scWidth - scoreText.getWidthScaled()) * 0.5f);
					}

	
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		// Scaled 2.5 times from its top-left corner, centred horizontally at 15% of the screen
		// height, and kept hidden and frozen until showScoreText.
		scoreText.setColor(0.0f,0.0f,0.0f);
		scoreText.setScaleCenter(0, 0);
		scoreText.setScale(2.5f);
		scoreText.setPosition(( scWidth - scoreText.getWidthScaled()) * 0.5f, this.scHeight*1.0f*0.15f);
		scoreText.setIgnoreUpdate(true);
		scoreText.setVisible(false);
		attachChild(scoreText);
	}	
	/**
	 * Scales each grade ratio by gameSmin, truncated to int: a ratio of 1.5 with gameSmin 40 gives
	 * a threshold of 60. This must run before the count-up, which reads minScore. It also fades
	 * the score in and lays out the end-game buttons.
	 */
	public void showScoreText(int  gameSmin){
		for (int i=0;i<Ref.gameGradeScore.length;i++){
			minScore[i]=(int) (Ref.gameGradeScore[i] *gameSmin);
		}
		infoText.setVisible(false);
		scoreText.setVisible(true);
		scoreText.setIgnoreUpdate(false);

		scoreText.registerEntityModifier(new FadeInModifier(0.5f));
		showGameEndBtn();
		
	}
	/**
	 * One text shared by the clock, toasts, game-over banner and end-game summary; each caller
	 * overwrites its text, colour, position and modifiers.
	 */
	private void addInfoText() {
		infoText = new Text(0, 0, mActivity.mFontRead,"00:00",Ref.CHAR_LIMIT,new TextOptions(HorizontalAlign.CENTER),mActivity.mVBM);
	
		infoText.setColor(0.0f,0.0f,0.0f);
		infoText.setVisible(false);
		attachChild(infoText);

	}

	public void showUpdatedClock(boolean countdown) {
		// Time is held in centiseconds; in countdown mode 3000 is 30 seconds, so 12.34 seconds
		// played leaves 1766, shown as 17:66; 1705 shows as 17:05.
		int time =gameTimeS*100+gameTimecS;
		if (countdown) time = Ref.TIMEOUT - time;
		if (time >0){
			String centis = (time%100 < 10 ? "0" : "")+time%100;
			// In the last 5 seconds the text gets a leading zero and a red tint. A tick plays when
			// time first falls to nextWarning: at 480 a tick plays and the next is set to 380, at
			// 470 nothing plays, and at 380 the next tick plays.
			if (time < 500 ) {
				infoText.setText("0"+time/100+":"+centis);
				infoText.setColor(1.0f,0.0f,0.33f);
				if (time <= nextWarning){
					mActivity.playSound(mActivity.mTimeTickSound,0.3f);
					infoText.clearEntityModifiers();
					infoText.registerEntityModifier(	 new SequenceEntityModifier(
				        		new ScaleModifier(0.2f, 1,1.3f), 
				        		new ScaleModifier(0.5f, 1.3f,1f)
				                )	 ); 
					nextWarning = time -100;
				}
			}
			else {
				infoText.setText(time/100+":"+centis);
				infoText.setColor(0.33f,0.0f,1.0f);
			}
			infoText.setPosition(10 ,75);
		}
		else {
			// When time runs out, the game-over banner replaces the clock.
			mActivity.playSound(mActivity.mArchiveSound,0.5f);
			setGameOver("Timeout");
		} 

		// Brings the text back if an earlier toast or banner left it hidden or fully faded,
		// resetting its colour to black.
		if (!infoText.isVisible() || infoText.getAlpha() ==0f) {
			infoText.setVisible(true);
			infoText.setAlpha(1f);
			infoText.setColor(0.0f,0.0f,0.0f);
		}

	}
	public void showToastText(CharSequence text){
		showToastText(text,5);
	}
	/**
	 * A positive fadetime fades the toast out over that many seconds; zero or a negative value
	 * keeps it fully shown with no fade.
	 */
	public void showToastText(CharSequence text, int fadetime){
		infoText.setText(text);
		infoText.setPosition((scWidth  - infoText.getWidth())*0.5f, 20);
		infoText.clearEntityModifiers();
		if (fadetime > 0) infoText.registerEntityModifier(new FadeOutModifier(fadetime));
		else infoText.setAlpha(1f);

		if (!infoText.isVisible() || infoText.getAlpha() ==0f) {
			infoText.setVisible(true);
			infoText.setAlpha(1f);
			infoText.setColor(0.0f,0.0f,0.0f);
		}

	}	
	/**
	 * Marks the game finished, which the score text's update waits for. If the info text was
	 * hidden, it starts just off the left edge in red; otherwise it slides from where it is. It
	 * eases elastically to the centre over 2 seconds and then hides itself.
	 */
	public void setGameOver(CharSequence text){
		if (!infoText.isVisible() || infoText.getAlpha() ==0f) {
			infoText.setVisible(true);
			infoText.setAlpha(1f);
			infoText.setColor(1.0f,0.0f,0.33f);
			infoText.setPosition(-infoText.getWidth(),75);
		}
		mActivity.isGameFinished =true;
		infoText.setText(text);
		
		infoText.registerEntityModifier(	new MoveXModifier(2, infoText.getX(), ((scWidth  - infoText.getWidth())*0.5f), new IEntityModifier.IEntityModifierListener(){
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				infoText.setVisible(false);
			}
			
		},EaseElasticOut.getInstance() ));			
		
		
	}
	
	/**
	 * Banner 40% of the screen wide, rotated 315 degrees about its top-right corner. tan(315°) is
	 * -1, so wh = height - width: with scWidth 800 and a 60 px banner, wh is -260 and the banner
	 * sits 260 px above the bottom. X scale 0 keeps it invisible until showNote. It is not
	 * attached here; setNoteParent attaches it.
	 */
	private void addNoteText(){
		Sprite mNote =new Sprite(0, 200, mActivity.noteTexture, mActivity.mVBM);
		mNote.setColor(1.0f,0.0f,0.376f);
		mNote.setWidth(scWidth * 0.4f);
		mNote.setHeight(mNote.getHeight() +  20);
		mNote.setRotationCenter(mNote.getWidth(), 0);
		mNote.setRotation(315);
		
		float wh =(float)(Math.tan(Math.toRadians(mNote.getRotation()))*mNote.getWidth())+mNote.getHeight();
		mNote.setPosition(scWidth-mNote.getWidth(),scHeight+wh);	
		mNote.setScaleCenterX(0);
		mNote.setScaleX(0);
		
		noteText = new Text(0, 0, mActivity.mFontHUD, "Note", Ref.CHAR_LIMIT,mActivity.mVBM);
		noteText.setColor(0,0,0);
		noteText.setScale(3);
		noteText.setPosition((mNote.getWidth() -		noteText.getWidth()) * 0.5f, (mNote.getHeight()- noteText.getHeight()) * 0.5f);
		mNote.attachChild(noteText);
	}
	/**
	 * Moves the banner under the given parent, or under the HUD when parent is null. The z-index
	 * of -10 places it behind its siblings once that parent sorts its children.
	 */
	public void setNoteParent(IEntity parent){
		Sprite note =(Sprite)noteText.getParent();
		note.setZIndex(-10);
		if (note.hasParent()) note.detachSelf();
		if (parent != null) parent.attachChild(note);
		else this.attachChild(note);
	}
	
	
	
	
	/**
	 * A zero X scale means the banner is hidden, so it fades in and grows from its left-middle
	 * edge in 0.15 s. Otherwise it bounces from 0.8 to full size over 0.5*speed seconds, capped at
	 * 1: the score count passes the grade index, so grade 0 gives no bounce, grade 1 gives 0.5 s,
	 * and higher grades give 1 s.
	 */
	public void showNote(CharSequence pText,int speed){
		noteText.setText(pText);
		Sprite note =(Sprite)noteText.getParent();
		
		if (note.getScaleX()==0){	
			note.clearEntityModifiers();
			note.registerEntityModifier(new ParallelEntityModifier(new FadeInModifier(0.15f),new ScaleAtModifier(0.15f,0,1,1,1,0,note.getHeight()*0.5f)));
		}else{
			float sec =0.5f * speed;
			if (sec > 1) sec =1;

			note.registerEntityModifier(new ScaleModifier(sec, 0.8f, 1.0f,EaseElasticOut.getInstance()));
		}


	}
	/**
	 * The sound always plays, but the 1 s fade-out runs only when the banner is visible. Its
	 * listener sets the X scale back to 0, which sends the next showNote down its fade-in path.
	 */
	public void hideNote(){
		mActivity.playSound(mActivity.mCBreakSound);
		
		final Sprite note =(Sprite)noteText.getParent();
	
		if (note.isVisible()) {
			IEntityModifier.IEntityModifierListener modifierListener =new IEntityModifier.IEntityModifierListener(){
			
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {
				}
	
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					note.setScaleX(0);
				}
			
			};
			note.clearEntityModifiers();
			note.registerEntityModifier( new FadeOutModifier(1,modifierListener));	
		}
		

	}
	
	

	//popup UI Function
	private void addPopText(){
	// Each newly allocated text starts off-screen and is attached to the HUD once, staying
	// attached while it cycles through the pool; a reused text is only repositioned.
	mTextPool = new GenericPool<Text>()
	{
		@Override
		protected Text onAllocatePoolItem()
		{
			final Text addText = new Text(100,-330,mActivity.mFontHUD, "+1234567890", Ref.CHAR_LIMIT,mActivity.mVBM);
			addText.setRotationCenter(addText.getWidth() * 0.5f,addText.getHeight() * 0.5f);
			
			attachChild(addText);			
			return addText;
		}
		@Override
		protected void onHandleRecycleItem(Text pItem)
		{
			super.onHandleRecycleItem(pItem);
		}
	};
	}
	/**
	 * Same as the five-argument form with the text rising instead of dropping.
	 */
	public void showPopText(CharSequence pText,Color pColor, float x, float y){
		showPopText(pText, pColor, x, y, false);
	}
	/**
	 * The text moves for 0.5 s but fades for 1 s, and only the fade's listener resets the scale
	 * and returns the text to the pool, so a text is reused only after it is fully faded. Dropping
	 * texts are mirrored on both axes and end at 60% of the screen height less their scaled
	 * height; rising ones end at 20% of the height.
	 */
	public void showPopText(CharSequence pText,Color pColor, float x, float y, boolean popdown){
		final Text text = mTextPool.obtainPoolItem();
        text.setText(pText);
        text.setColor(pColor);
        text.setAlpha(1f);
        text.setPosition(x, y);
		IEntityModifier.IEntityModifierListener modifierListener =new IEntityModifier.IEntityModifierListener(){
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {}
	
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				text.setScale(1f, 1f);
				mTextPool.recyclePoolItem(text);
			}
			
		};

		
		if (popdown){
			text.setScale(-1f, -1f);
			SequenceEntityModifier popDownModifier =new SequenceEntityModifier(
					new ParallelEntityModifier(
							new MoveYModifier(0.5f, text.getY(), scHeight *0.6f - text.getHeightScaled()),
							new FadeOutModifier(1,modifierListener)
							)
					);
			text.registerEntityModifier(popDownModifier);
		}else{
			SequenceEntityModifier popUpModifier =new SequenceEntityModifier(
					new ParallelEntityModifier(
							new MoveYModifier(0.5f, text.getY(), scHeight*0.2f),
							new FadeOutModifier(1,modifierListener)
							)
					);
			text.registerEntityModifier(popUpModifier);
		}

		
	}
	
	/**
	 * The counter text redraws only when gameCoin has changed and "x" plus its digits fits the
	 * character limit; the +1 in length counts the "x". The coin is not attached until showCoin.
	 */
	private void addCoin(){
		mCoin = new Sprite(0, 0, mActivity.coinTexture.getTextureRegion(0),mActivity.mVBM);
		Text coinText = new Text(0, 0, mActivity.mFontHUD, "x0", Ref.CHAR_LIMIT,mActivity.mVBM){
			long value =0;
			@Override
			protected void onManagedUpdate(
					float pSecondsElapsed)
			{
				int length = String.valueOf(gameCoin).length() + 1;
				if (value != gameCoin && length < this.getCharactersMaximum()){
					this.setText("x" + gameCoin);
					value = gameCoin;
				}
				super.onManagedUpdate(pSecondsElapsed);
			}

		};

		coinText.setPosition(mCoin.getWidth()-15, (mCoin.getHeight()-coinText.getHeight())*0.5f);
		coinText.setColor(0,0,0);
		mCoin.attachChild(coinText);
	}
	/**
	 * Detaching first lets this be called repeatedly without attaching an entity that already has
	 * a parent, and it also moves the coin to the end of the child list.
	 */
	public void showCoin(){
		if (mCoin.hasParent()) mCoin.detachSelf();
		attachChild(mCoin);

	}
	public void hideCoin(){
		if (mCoin.hasParent()) mCoin.detachSelf();
		
	}
	
	//Hud button function
	private TiledSprite addBtn(){
		// Pressing darkens the button and arms it. Releasing fires the action only while it is
		// still armed, and dragging outside the button's bounds disarms it, so a press can be
		// cancelled by sliding off. The button starts parked at y = -500 until a show method
		// places it.
		TiledSprite btn =new TiledSprite(0,-500,mActivity.btnTexture,mActivity.mVBM){
			
			boolean isAreaDown =false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){
				
				switch(pSceneTouchEvent.getMotionEvent().getAction()) {
				case TouchEvent.ACTION_DOWN:		
					isAreaDown = true;
					this.setColor(0.424f, 0.325f, 0.404f);
					mActivity.hideSystemUI();

					return true;
				case TouchEvent.ACTION_UP:
					this.setColor(0.975f, 0.857f, 0.618f);
					if (isAreaDown ){				
						isAreaDown =false;
						mActivity.playSound(mActivity.mBtnSound);  
						btnFunction(this); 
						
						return true;						
					}
					break;
				case TouchEvent.ACTION_MOVE:
					if (pTouchAreaLocalX <0 || pTouchAreaLocalX >this.getWidth()||pTouchAreaLocalY <0||pTouchAreaLocalY>this.getHeight()){
						isAreaDown =false;
						this.setColor(0.975f, 0.857f, 0.618f);

					}else if (isAreaDown ){
						this.setColor(0.424f, 0.325f, 0.404f);
						return true;
					} 
					break;
				}

				return false;
			}
		};	
		btn.setColor(0.975f, 0.857f, 0.618f);
		registerTouchArea(btn);
		attachChild(btn);
		return btn;
	}
	
	
	/**
	 * The action comes from the tile index the last show*Btn call set, so changing a layout's
	 * tiles changes what its buttons do.
	 */
	private void btnFunction(TiledSprite btn){
		int id = btn.getCurrentTileIndex();

		switch (id){
		case Ref.BUTTON.FONT_ID: // info
			 mActivity.onBtnTrigger(Ref.BUTTON.FONT_ID);
			break;
		case Ref.BUTTON.FORUM_ID: // link
			showLink();
			break;
		case Ref.BUTTON.HEART_ID:	// Shop
			mActivity.onBtnTrigger(Ref.BUTTON.HEART_ID);
			break;
		case Ref.BUTTON.HOME_ID: // Back
			mActivity.backHomeMenu(); 
			break;	
		case Ref.BUTTON.INFO_ID:
			mActivity.onBtnTrigger(Ref.BUTTON.INFO_ID);
			break;
		// Sound tiles cycle music, sound, mute and back to music, each tap moving to the next state;
		// these cases update mBtn0 directly, so those tiles must only be placed on mBtn0.
		case Ref.BUTTON.MUSIC_ID:	// Music OFF		
			mActivity.isMusicEnable =false;
			mActivity.isSoundEnable =	true;
			mBtn0.setCurrentTileIndex(Ref.BUTTON.SOUND_ID);
			mActivity.setSound(true);		
			break;
		case Ref.BUTTON.MUTE_ID: // Music ON
			mActivity.isMusicEnable =true;
			mActivity.isSoundEnable =	true;
			mBtn0.setCurrentTileIndex(Ref.BUTTON.MUSIC_ID);
			mActivity.setSound(true);		
			break;
		// The pause layout is shown before the flag is set; resume clears the flag and restores
		// the in-play buttons.
		case Ref.BUTTON.PAUSE_ID: // PAUSE
			showGamePauseBtn(); 
			mActivity.isGamePaused =true;
			break;
		case Ref.BUTTON.PLAY_ID:
			mActivity.onBtnTrigger(Ref.BUTTON.PLAY_ID);
			break;
		case Ref.BUTTON.RATE_ID: // RATE
			showRate();
			break;
		case Ref.BUTTON.REPLAY_ID: // RESTART
			mActivity.restartGame();
			break;
		case Ref.BUTTON.RESUME_ID: // RESUME
			mActivity.isGamePaused =false;
			showGamePlayBtn(); 
			break;
		case Ref.BUTTON.GPLAY_ID: //SCORE
			mActivity.onBtnTrigger(Ref.BUTTON.GPLAY_ID);
			break;
		case Ref.BUTTON.SHARE_ID:
			showShare();
			break;

		case Ref.BUTTON.SOUND_ID:	// Music OFF, Sound OFF 		
			mActivity.isMusicEnable =false;
			mActivity.isSoundEnable =	false;
			mBtn0.setCurrentTileIndex(Ref.BUTTON.MUTE_ID);
			mActivity.setSound(true);		
			break;
		case Ref.BUTTON.SHOP_ID:
			mActivity.onBtnTrigger(Ref.BUTTON.SHOP_ID);
			break;
		case Ref.BUTTON.VS_ID:
			mActivity.onBtnTrigger(Ref.BUTTON.VS_ID);
			break;
		}
	}
	
	/**
	 * Stacks the buttons upward from the bottom-left corner, one button height apart, leaving 35
	 * px at the bottom when an ad view exists.
	 */
	public void showMainBtn(){
		// The tile reflects the current sound state: music for both on, sound for sound only, mute
		// for both off.
		if (mActivity.isMusicEnable && mActivity.isSoundEnable) mBtn0.setCurrentTileIndex(Ref.BUTTON.MUSIC_ID);
		else if (mActivity.isSoundEnable) mBtn0.setCurrentTileIndex(Ref.BUTTON.SOUND_ID);
		else mBtn0.setCurrentTileIndex(Ref.BUTTON.MUTE_ID);
		
		mBtn1.setCurrentTileIndex(Ref.BUTTON.SHOP_ID);

		mBtn2.setCurrentTileIndex(Ref.BUTTON.GPLAY_ID);

		if (mActivity.adView != null) mBtn0.setPosition(0, scHeight-Ref.BTN_WH-35);
		else mBtn0.setPosition(0, scHeight-Ref.BTN_WH);
		mBtn1.setPosition(	0, mBtn0.getY()-Ref.BTN_WH);	
		mBtn2.setPosition(	0, mBtn1.getY()-Ref.BTN_WH);	

	}
	
	/**
	 * PLAY and INFO sit one button width to each side of centre at 80% of the height; mBtn2 is
	 * parked off-screen.
	 */
	public void showModeBtn(){
		mBtn0.setCurrentTileIndex(Ref.BUTTON.PLAY_ID);
		mBtn1.setCurrentTileIndex(Ref.BUTTON.INFO_ID);
		
		mBtn1.setPosition((scWidth - Ref.BTN_WH)*0.5f +Ref.BTN_WH, (scHeight -Ref.BTN_WH)*0.8f);	
		mBtn0.setPosition(( scWidth - Ref.BTN_WH)*0.5f -Ref.BTN_WH, mBtn1.getY());	
		mBtn2.setPosition(	0, -500);
	}
	/**
	 * Three buttons in a row 120 px apart, with mBtn1 centred at 80% of the height.
	 */
	public void showMode2Btn(){
		mBtn0.setCurrentTileIndex(Ref.BUTTON.PLAY_ID);
		mBtn1.setCurrentTileIndex(Ref.BUTTON.VS_ID);
		mBtn2.setCurrentTileIndex(Ref.BUTTON.INFO_ID);
		
		mBtn1.setPosition((scWidth - Ref.BTN_WH)*0.5f, (scHeight -Ref.BTN_WH)*0.8f);	
		mBtn0.setPosition(mBtn1.getX() -120, mBtn1.getY());	
		mBtn2.setPosition(mBtn1.getX() +120, mBtn1.getY());
	}
	/**
	 * Pause sits in the top-right corner with replay just to its left; mBtn0 is parked.
	 */
	public void showGamePlayBtn(){
		mBtn1.setCurrentTileIndex(Ref.BUTTON.REPLAY_ID);
		mBtn2.setCurrentTileIndex(Ref.BUTTON.PAUSE_ID);

		mBtn2.setPosition(scWidth-Ref.BTN_WH, 0);	
		mBtn1.setPosition(mBtn2.getX()-Ref.BTN_WH, 0);	
		mBtn0.setPosition(	0, - 500);
	}	
	/**
	 * The sound tile is chosen from the current flags, as in showMainBtn, and the row is centred
	 * on the screen.
	 */
	public void showGamePauseBtn(){
		if (mActivity.isMusicEnable && mActivity.isSoundEnable) mBtn0.setCurrentTileIndex(Ref.BUTTON.MUSIC_ID);
		else if (mActivity.isSoundEnable) mBtn0.setCurrentTileIndex(Ref.BUTTON.SOUND_ID);
		else mBtn0.setCurrentTileIndex(Ref.BUTTON.MUTE_ID);
		mBtn1.setCurrentTileIndex(Ref.BUTTON.HOME_ID);
		mBtn2.setCurrentTileIndex(Ref.BUTTON.RESUME_ID);

		mBtn1.setPosition((scWidth -		Ref.BTN_WH)*0.5f, (scHeight  - Ref.BTN_WH)*0.5f);	
		mBtn0.setPosition( mBtn1.getX()-120,  mBtn1.getY());	
		mBtn2.setPosition( mBtn1.getX()+120, mBtn1.getY());	

	}
	/**
	 * Replay, home and scores in a centred row 120 px apart.
	 */
	public void showGameEndBtn(){
		mBtn0.setCurrentTileIndex(Ref.BUTTON.REPLAY_ID);
		mBtn0.setUserData(1);
		mBtn1.setCurrentTileIndex(Ref.BUTTON.HOME_ID);
		mBtn2.setCurrentTileIndex(Ref.BUTTON.GPLAY_ID);
		mBtn2.setUserData(1);

		mBtn1.setPosition((scWidth - Ref.BTN_WH)*0.5f, (scHeight -Ref.BTN_WH)*0.5f);	
		mBtn0.setPosition(mBtn1.getX() -120, mBtn1.getY());	
		mBtn2.setPosition(mBtn1.getX() +120, mBtn1.getY());
	}

	public void showSupportBtn(){
		mBtn0.setCurrentTileIndex(Ref.BUTTON.FORUM_ID);
		mBtn1.setCurrentTileIndex(Ref.BUTTON.SHARE_ID);
		mBtn2.setCurrentTileIndex(Ref.BUTTON.RATE_ID);
		
		mBtn1.setPosition((scWidth - Ref.BTN_WH)*0.5f, (scHeight -Ref.BTN_WH)*0.8f);	
		mBtn0.setPosition(mBtn1.getX() -120, mBtn1.getY());	
		mBtn2.setPosition(mBtn1.getX() +120, mBtn1.getY());
		
	}
	/**
	 * Two buttons 50 px in from each side at the bottom, raised to leave 35 px when an ad view
	 * exists.
	 */
	public void showInfoBtn(){
		mBtn0.setCurrentTileIndex(Ref.BUTTON.FONT_ID);
		mBtn1.setCurrentTileIndex(Ref.BUTTON.FORUM_ID);

		if (mActivity.adView != null) mBtn0.setPosition(50, (scHeight -Ref.BTN_WH-35));			
		else mBtn0.setPosition(50, (scHeight -Ref.BTN_WH-10));			
		mBtn1.setPosition(scWidth   -Ref.BTN_WH - 50, mBtn0.getY());
		
		mBtn2.setPosition(	0, - 500);
	}


	/**
	 * Same top-right placement as the in-play buttons, with mBtn0 parked.
	 */
	public void showShopBtn(){
		mBtn1.setCurrentTileIndex(Ref.BUTTON.HEART_ID);
		mBtn2.setCurrentTileIndex(Ref.BUTTON.HOME_ID);
		
		mBtn2.setPosition(scWidth-Ref.BTN_WH, 0);	
		mBtn1.setPosition(mBtn2.getX()-Ref.BTN_WH, 0);	
		mBtn0.setPosition(	0, - 500);

	}	

	/**
	 * Shows tile 1 while pressed and tile 0 on release, and brags only when the release follows a
	 * press on this button. It returns true for every event, so touches on it stop here. Its empty
	 * label is child 0, which showFbBtnGameEnd relies on.
	 */
	private Sprite addFbBtn(){
		ButtonSprite btn = new ButtonSprite(0, 0, mActivity.facebookTexture, mActivity.mVBM){
			boolean isdown =false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY){					
				switch(pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:
					isdown =true;
					this.setCurrentTileIndex(1);
					
					break;
				case TouchEvent.ACTION_UP:
					this.setCurrentTileIndex(0);
					if (isdown) showFbBrag();	
					isdown =false;
				}
				return true;					
			}			
		};

		Text btnText =new Text(0, 0, mActivity.mFontRead, "", Ref.CHAR_LIMIT,mActivity.mVBM);
		btnText.setPosition( 60,(btn.getHeight() - btnText.getHeight())*0.5f);
		btn.attachChild(btnText);
		return btn;
		
	}
	/**
	 * Labels the button, centres it at 65% of the height, and only then makes it touchable; it
	 * attaches the button only if it has no parent yet.
	 */
	private void showFbBtnGameEnd(){

		((Text)fbBtn0.getChildByIndex(0)).setText("Brag");
		fbBtn0.setUserData(4);
		fbBtn0.setPosition((scWidth -fbBtn0.getWidth())*0.5f,scHeight *0.65f);
		registerTouchArea(fbBtn0);
		if (!fbBtn0.hasParent()) attachChild(fbBtn0);
	}
	
	/**
	 * Builds a feed-dialog query by appending each parameter, with the final score in the name and
	 * the current game's name choosing the text and picture, and then opens it in a viewer.
	 */
	private void showFbBrag(){
		String fb ="https://www.facebook.com/dialog/feed?";
		String appid = "app_id=YOUR_FACEBOOK_APP_ID";
		String link ="&link=https://downloads.example/game/index.html";
		String name ="&name=Just score "+gameScore+ " points";
		String caption ="&caption=Any challengers ?";
		String description = "&description=Click to play "+ Ref.gameName[mActivity.currentGame] +" now";
		String picture ="&picture=https://downloads.example/game/"+ Ref.gameName[mActivity.currentGame] +".png";
		String redirect ="&redirect_uri=https://www.facebook.com/";
		
		String url =fb+appid+link +name+caption+description+picture+redirect;

		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		mActivity.startActivity(browserIntent);

		
	}

	/**
	 * Offers a plain-text share through the system chooser.
	 */
	private void showShare(){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "Check out MyTradisi, \n"
		+"http://play.google.com/store/apps/details?id=com.lanrono.congkak");
		mActivity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}
	
	/**
	 * A currentGame inside the game-name table opens the in-app page for that game, using the Ref
	 * tables at the same index; any other value shows the sign-in prompt instead.
	 */
	private void showLink(){
		if (mActivity.currentGame < Ref.gameName.length){
			int gameid =mActivity.currentGame;
			Intent intent =new Intent(mActivity,BlogActivity.class);
			intent.putExtra("site", Ref.INFOLINK[gameid]);
			intent.putExtra("title", Ref.gameName[gameid]);
			intent.putExtra("gameid", gameid);
	
			mActivity.startActivity(intent);
		}else{
			showDialog();
		}
	}

	private void showRate(){
		Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		rateIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
		mActivity.startActivity(rateIntent);
	}
	/**
	 * HUD callbacks run outside the UI thread, so the dialog is built and shown through
	 * runOnUiThread.
	 */
	private void showDialog(){
		
		mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run(){
		
					AlertDialog.Builder builder =new AlertDialog.Builder(mActivity)
					.setTitle("Google Play Games")
					.setMessage(mActivity.getResources().getString(R.string.sign_in_now))
					.setNeutralButton("Dismiss", null);
					builder.show();
						
				}
		
			});
	
	}


}
