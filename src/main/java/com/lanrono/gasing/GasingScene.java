/*
 * Runs a spinning-top throwing game on a Box2D world. The player presses in the upper half of the
 * screen to grab a pooled top on a mouse joint, drags to aim and load a red pull line, and
 * releases to fling the top down toward an invisible arena line. On that line the AI tops, thrown
 * in from the sides as the game clock runs, wobble about. Each pooled top checks its own hit line
 * against the player's top every frame to score strikes, while an arrow marks one random AI top
 * for a combo and time bonus. Tops that fall below the screen go back to the pool, and collision
 * filters are switched so a player top meets only the ground until it lands.
 */
package com.lanrono.gasing;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.congkak.R;
import com.lanrono.util.Ref;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.util.adt.pool.GenericPool;
import org.andengine.util.color.Color;

public class GasingScene extends GameScene{
	
	/**
	 * Box2D lets two fixtures collide only when each mask holds the other's category. With these
	 * bits a player top passes through AI tops and meets only the ground, while AI tops collide
	 * with each other and with the ground.
	 */
	private static final short CATEGORYBIT_GROUND = 0x0001;
	private static final short CATEGORYBIT_PLAYER = 0x0002;
	private static final short CATEGORYBIT_AI = 0x0004;

	private static final short MASKBITS_GROUND = CATEGORYBIT_GROUND | CATEGORYBIT_PLAYER | CATEGORYBIT_AI;
	private static final short MASKBITS_PLAYER = CATEGORYBIT_GROUND;
	private static final short MASKBITS_AI = CATEGORYBIT_AI | CATEGORYBIT_GROUND;
	
	private static final FixtureDef GROUNDDEF = PhysicsFactory.createFixtureDef(1f, 0.35f, 0.9f, false, CATEGORYBIT_GROUND, MASKBITS_GROUND, (short) 0);
	/**
	 * Every pooled top is built with the AI filter; setPlayerGasing rewrites it when a top is
	 * handed to the player.
	 */
	private static final FixtureDef AIDEF =PhysicsFactory.createFixtureDef(1f, 0.3f, 0.5f, false, CATEGORYBIT_AI, MASKBITS_AI, (short) 0);
	
	private PhysicsWorld mPhysicsWorld;
	private Body mJointBody; //touch controller
	private MouseJoint mMouseJointActive; //touch controller
	
	private GasingActivity mActivity;
	/**
	 * The top currently held or thrown by the player, or null; removeJoint and recycling clear it.
	 */
	TiledSprite pGasing;
	Line pLine, arena;
	
	List<TiledSprite> gasingList = new ArrayList<TiledSprite>();
	GenericPool<TiledSprite> spritePool;
	AnimatedSprite cutSprite;
	Sprite target;
	/**
	 * False from a throw until that throw either strikes a top or is counted as a miss in
	 * removeJoint.
	 */
	boolean throwhit = true;
	/**
	 * mCombo counts target hits in a row; elapse counts onGameRun calls between AI throws.
	 */
	int mCombo = 0, elapse =0;

	/**
	 * Where the current pull began; hit scores by distance from this point.
	 */
	float downX = 0, downY = 0;

	public GasingScene(GameActivity activity) {
		super(activity);
		mActivity = (GasingActivity) activity;
		addPhysicRoom();
		addGasingPool();
		addTarget();
		
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		mActivity.mHUD.setNoteParent(this);
		setCoinColector(pGasing);
	}
	
	@Override
	public void readyCam(boolean animate) {
		super.readyCam(animate);
		mActivity.mHUD.showGamePlayBtn();
		mActivity.mHUD.showToastText("Swipe left or right to start",0);
	}
	
	private void addPhysicRoom(){
		
		// Gravity of 50 pulls bodies toward larger y, down the screen.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 50), false);
		mPhysicsWorld.setContactListener(createContactListener());
		
		// A top overlapping this line counts as in play: it drops the joint, wobbles, can be
		// struck and can be marked by the target.
		arena = new Line(-scWidth, scHeight*.75f, scWidth*2, scHeight*.75f, mActivity.mVBM);
		arena.setVisible(false);
		attachChild(arena);
		
		// Only this rectangle gets a static body; groundtop and grass are drawn over it.
		Rectangle ground = new Rectangle(0.0f, scHeight*.8f, scWidth, scHeight*.2f, mActivity.mVBM);
		ground.setColor(.337f, .263f, .204f);
		ground.setZIndex(-15);
		PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyType.StaticBody, GROUNDDEF);
		attachChild(ground);
		
		
		Rectangle groundtop = new Rectangle(0.0f, scHeight*.8f, scWidth, scHeight*.07f, mActivity.mVBM);
		groundtop.setColor(0.384f, 0.467f, 0.137f);
		groundtop.setZIndex(-14);		
		attachChild(groundtop);
		
		Rectangle grass = new Rectangle(0f, scHeight*.8f-5, scWidth, 10f, mActivity.mVBM);
		grass.setColor(0.808f, 0.980f, 0.380f);
		grass.setAlpha(0.5f);
		grass.setZIndex(-12);	
		attachChild(grass);
		
		//touch controller
		mJointBody = mPhysicsWorld.createBody(new BodyDef());
		
		registerUpdateHandler(mPhysicsWorld);
	}
	
	private void addGasingPool(){
		spritePool = new GenericPool<TiledSprite>() {
			@Override
			protected TiledSprite onAllocatePoolItem() {
				TiledSprite gasing= new TiledSprite(0.0f, -100.0f,mActivity.gasingTexture, mActivity.mVBM){

					int movetime = 0;
					@Override
					protected void onManagedUpdate(float pSecondsElapsed) {
						Body gBody = (Body) getUserData();
						if( collidesWith(arena)){
							removeJoint(gBody);
							// movetime counts frames on the arena. Once it passes 15, the top
							// tilts to a random angle between -20 and 20 degrees and slides
							// horizontally at minus that angle. Its damping is raised to 5 so the
							// slide dies out, and the count restarts.
							movetime= (movetime++ > 35? 35 : movetime);
							if(movetime > 15){
								float angle = random.getBetween(-20, 20);
								clearEntityModifiers();
								registerEntityModifier(new RotationModifier(0.25f, getRotation(), angle));
								if(gBody.getLinearDamping() < 5) gBody.setLinearDamping(5f);
								gBody.setLinearVelocity(-angle, 0);
								movetime = 0;
							}
						}else if(getY() > scHeight){
							// Recycling goes through onHandleRecycleItem below.
							spritePool.recyclePoolItem(this);
						}
						super.onManagedUpdate(pSecondsElapsed);
					}
					
				};
				// Shape and colour set here only for a new top; throwNew and setPlayerGasing set
				// them again on each reuse.
				gasing.setCurrentTileIndex(random.getBetween(0, mActivity.gasingTexture.getTileCount()-1));
				gasing.setColor(random.nextFloat(), random.nextFloat(), random.nextFloat());
				gasing.setCullingEnabled(false);
				attachChild(gasing);

				Body gbody = PhysicsFactory.createCircleBody(mPhysicsWorld, gasing, BodyType.DynamicBody, AIDEF);
				gasing.setUserData(gbody);
				// The body is kept as the sprite's user data; the connector copies position only,
				// so rotation comes from modifiers and onScroll.
				mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(gasing, gbody, true, false));
				
				// A thin line across the top, from 20% to 80% of its width. It scores when the
				// player's top overlaps it while this top is on the arena and is not the player's
				// top itself.
				Line hitLine = new Line(gasing.getWidth()*.2f, 2f, gasing.getWidth()*.8f, 0f, mActivity.mVBM){
					@Override
					protected void onManagedUpdate(float pSecondsElapsed) {
						TiledSprite gasing = (TiledSprite) getParent();
						if(collidesWith(pGasing) && gasing.collidesWith(arena) && !gasing.equals(pGasing)){
							final Body gBody = (Body) gasing.getUserData();
							// Moves the struck top's body far down so it leaves the arena and
							// later falls below the screen.
							gBody.setTransform(gasing.getX(),scHeight, 0);
							// Marks the throw as having hit, so removeJoint won't count a miss
							// when the player's top lands.
							throwhit = true;
							
							if(target.getUserData() != null && target.getUserData().equals(gasing)){
								hittarget(gasing.getX() + 32, gasing.getY());
							}else{
								hit(gasing.getX() + 32, gasing.getY());
							}
							cutSprite.setPosition(gasing.getX(), gasing.getY());
							cutSprite.setCurrentTileIndex(0);
							// The cut effect plays once at 50 ms a frame and is parked off screen
							// when it ends.
							cutSprite.animate(50, false, new IAnimationListener() {
								
								@Override
								public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
								}
								
								@Override
								public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
									
								}
								
								@Override
								public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
								}
								
								@Override
								public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

									cutSprite.setPosition(-100, 0);
								}
								
							});
						}
						super.onManagedUpdate(pSecondsElapsed);
					}
					
				};
					
				hitLine.setVisible(false);
				gasing.attachChild(hitLine);
				return gasing;
			}
			

			@Override
			protected void onHandleRecycleItem(TiledSprite pItem) {
				// Reset damping so a reused top isn't slowed by the wobble damping; a recycled
				// player top also clears pGasing.
				pItem.setIgnoreUpdate(true);
				gasingList.remove(pItem);
				((Body) pItem.getUserData()).setLinearDamping(0);
				if(pGasing != null && pItem == pGasing){
					pGasing = null;
				}
				super.onHandleRecycleItem(pItem);
			}
		};
	}

	private void addTarget(){
		cutSprite = new AnimatedSprite(0, -100, mActivity.cutTexture, mActivity.mVBM);
		cutSprite.setScale(2f);
		cutSprite.setZIndex(20);
		attachChild(cutSprite);
		
		pLine =  new Line(0, 0, 0, 0, mActivity.mVBM);
		pLine.setLineWidth(5f);

		// While hidden, the arrow tries one random top from gasingList each frame and accepts it
		// only if that top is on the arena and isn't the player's, so it may take several frames.
		// While shown, it follows that top centred, and it hides once the top leaves the arena;
		// its user data tells hitLine which top is marked.
		target = new Sprite(0f, -100f, mActivity.arrowTexture, mActivity.mVBM){
			TiledSprite atckG;
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				if(gasingList.size() > 0 && !isVisible()){
					int i = random.getBetween(0, gasingList.size()-1);
					TiledSprite gasing = gasingList.get(i);
					if(gasing.collidesWith(arena) && !gasing.equals(pGasing)){
						atckG = gasing;
						setUserData(gasing);
						setVisible(true);
					}
				}else if(isVisible() && atckG != null){
					if(atckG.collidesWith(arena)){
						setX(atckG.getX() + ((atckG.getWidth() -  getWidth()) * .5f));
					}else{
						setVisible(false);
						setUserData(null);
						atckG = null;
					}
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
			
		};
		target.setPosition(0f, scHeight*.8f + 5);
		target.setRotation(180);
		target.setVisible(false);
		target.setZIndex(20);
		attachChild(target);
	}
	
	private ContactListener createContactListener()
	{
	    ContactListener contactListener = new ContactListener()
	    {
	        @Override
	        public void beginContact(Contact pContact)
	        {	
	        	Body b1 = pContact.getFixtureA().getBody();
	        	Body b2 = pContact.getFixtureB().getBody();
	        	Vector2 pointContact = pContact.getWorldManifold().getPoints()[0];
	        	// Only contacts between two dynamic tops. The body left of the contact point gets
	        	// a speed of -40 to -15 and the other 15 to 40, with vertical speed zeroed, so the
	        	// tops bounce apart.
	        	if(b1.getType() != BodyType.StaticBody && b2.getType() != BodyType.StaticBody){
	        		float rLeft = random.getBetween(-40,-15);
	        		float rRight = random.getBetween(15,40);
	        		if(b1.getPosition().x < pointContact.x){
	        			b1.setLinearVelocity(rLeft,0);
		        		b2.setLinearVelocity(rRight,0);
	        		}else{
	        			b1.setLinearVelocity(rRight,0);
	        			b2.setLinearVelocity(rLeft,0);
	        		}
	        		mActivity.playSound(mActivity.collide);
	        	}
	        }

	        @Override
	        public void endContact(final Contact pContact)
	        {

	        }

	        @Override
	        public void preSolve(Contact pContact, Manifold pOldManifold)
	        {
	        	final Body b1 = pContact.getFixtureA().getBody();
	        	final Body b2 = pContact.getFixtureB().getBody();
	        	// When a top touches the ground, its fixture is moved to the AI filter, so a
	        	// landed player top can then collide with AI tops. The nonstatic fixture is found
	        	// by user data, which throwNew and setPlayerGasing set on every top body.
	        	if(b1.getType() == BodyType.StaticBody || b2.getType() ==BodyType.StaticBody){
	        		Fixture fixtureA;// nonstatic fixture
	        		if(b1.getUserData() != null){
	        			fixtureA = pContact.getFixtureA();
	        		}else{
	        			fixtureA = pContact.getFixtureB();
	        		}
	        		
	        		Filter filter = fixtureA.getFilterData();
	        		// Already AI: skip rewriting the filter on every step of the contact.
	        		if(filter.categoryBits == CATEGORYBIT_AI && filter.maskBits ==MASKBITS_AI){
	        			return;
	        		}
	        		filter.categoryBits = CATEGORYBIT_AI;
	        		filter.maskBits =MASKBITS_AI;
	        	
	        		fixtureA.setFilterData(filter);
	        	}
	        }

	        @Override
	        public void postSolve(Contact pContact, ContactImpulse pImpulse)
	        {

	        }
	    };
	    return contactListener;
	}

	private void throwNew(TiledSprite gasing){
		gasing.setIgnoreUpdate(false);
		gasing.setCurrentTileIndex(random.getBetween(0, mActivity.gasingTexture.getTileCount()-1));
		gasing.setColor(random.nextFloat(), random.nextFloat(), random.nextFloat());
		gasingList.add(gasing);
		
		Body gBody = (Body)gasing.getUserData();
		gBody.setUserData("ai");
		gBody.setLinearVelocity(0, 0);
		gBody.setAngularVelocity(0);
		
		boolean isfromleft = random.getBoolean();
		if(isfromleft){
			gasing.setRotation(-30);
			// Enters just past the left or right edge at 20% of the height, moving inward at 15 to
			// 30 and down at 5.
			gBody.setTransform(-gasing.getWidth()/PIXEL_TO_METER_RATIO_DEFAULT, scHeight*.2f/PIXEL_TO_METER_RATIO_DEFAULT, 0);
			gBody.setLinearVelocity(random.getBetween(15, 30), 5);
		}else{
			gasing.setRotation(30);
			gBody.setTransform(scWidth/PIXEL_TO_METER_RATIO_DEFAULT, scHeight*.2f/PIXEL_TO_METER_RATIO_DEFAULT, 0);
			gBody.setLinearVelocity(random.getBetween(-30, -15), 5);
		}
		// The sprite follows its body only at the next physics step; a reused top must not still
		// sit below the screen meanwhile, or its own update recycles it at once.
		gasing.setY(scHeight*.2f);
		// Turns the top from its ±30 degree entry tilt back to upright over half a second.
		gasing.registerEntityModifier(new RotationByModifier(0.5f, -gasing.getRotation()));
	}

	@Override
	protected void onDown(float pX, float pY) {
		// Pulls start only in the upper half of the screen, not within 5 px of a side edge, and not
		// while a thrown top still holds the joint.
		if(pY<scHeight*.5f && pX>5 && pX<(scWidth-5) && mMouseJointActive == null){
			setPlayerGasing(pX, pY);
			downX = pX;
			downY = pY;
		}
	}

	@Override
	protected void onScroll(float pX, float pY, float dX, float dY, float distanceX, float distanceY) {
		// The line is attached only while a pull is held; a thrown top is left alone.
		if(pGasing != null && pLine.hasParent()){
			pLine.setPosition(pLine.getX1(), pLine.getY1(),pX, pY);
			float l = pLine.getY1()-pLine.getY2();
			float w = pLine.getX2() - pLine.getX1();
			// l is the rise (y grows downward), w the run; atan gives -90 to 90, clamped to ±45.
			// Example: dragging 60 px right and 80 px down gives atan(-80/60), about -53, clamped
			// to -45.
			float angle = (float) Math.toDegrees(Math.atan(l/w));
			if(angle > 45){
				angle = 45;
			}else if(angle < -45){
				angle = -45;
			}
			pGasing.setRotation(angle);
			
			// Pull length over 100, capped at 1; onUp throws above 0.8, meaning a pull longer than
			// 80 px. A 100 px pull gives 1.
			float red = (float) Math.sqrt( (l*l) + (w*w) )/100;
			if(red > 1){
				red = 1;
			}
			pLine.setColor(red, 0, 0);
		}
	}

	@Override
	protected void onUp(float pX, float pY, float distanceX, float distanceY, float velocityX, float velocityY) {
		if(mMouseJointActive != null && pGasing != null && pLine.hasParent()){
			
			// Throws on a long pull or a release within 10 px of a side edge; the first throw
			// starts the clock unless the game has finished.
			if(pLine.getRed() > 0.8f || pX < 10f || pX >scWidth-10) {
				mActivity.playSound(mActivity.swing);
				mActivity.submitAchivement(R.string.achievement_swipathon);
				if(!mActivity.isGameStarted && !mActivity.isGameFinished){
					mActivity.isGameStarted = true;
					registerUpdateHandler(clock);
				}
				
				throwhit = false;
				gasingList.add(pGasing);
				
				float rad = (float) Math.toRadians(pGasing.getRotation());
				// Aims the joint at the point where the top's tilt meets the arena line: x = x1 -
				// (arenaY - y1) * tan(rotation). Example: x1 400, y1 200, arena 600, rotation 45
				// gives x 0; rotation 0 gives 400, straight below.
				Vector2 vec = Vector2Pool.obtain((float)(pLine.getX1()-((arena.getY1()-pLine.getY1())*Math.tan(rad)))/PIXEL_TO_METER_RATIO_DEFAULT,
						arena.getY1()/PIXEL_TO_METER_RATIO_DEFAULT);
				mMouseJointActive.setTarget(vec);
				Vector2Pool.recycle(vec);
			}else{
				// Too short a pull: the joint is dropped and the body moved far down, so the top
				// falls out and is recycled.
				Body gBody = (Body) pGasing.getUserData();
				removeJoint(gBody);
				gBody.setTransform(pX, scHeight, 0);
			}
			
			if(pLine.hasParent()) pLine.detachSelf();
		}
	}
	
	
	private void setPlayerGasing(float x, float y){
		// Saved shape and colour ids, with defaults 0 and 12; the colour id indexes Ref.COLORS.
		int colorID = mActivity.pref.getInt("gasing_color", 12);
		int shapeID = mActivity.pref.getInt("gasing_shape", 0);
		pGasing = spritePool.obtainPoolItem();
		pGasing.setIgnoreUpdate(false);
		pGasing.setCurrentTileIndex(shapeID);
		pGasing.setColor(Ref.COLORS[colorID]);
		pCollector = pGasing;
		
		Body pBody = (Body) pGasing.getUserData();
		pBody.setUserData("player");
		// A reused top may carry the AI filter from landing or AI use; the player filter lets it
		// pass through AI tops while held and thrown.
		if(pBody.getFixtureList().size() > 0){
			Fixture fixture = pBody.getFixtureList().get(0);
			Filter filter = fixture.getFilterData();
			if(filter.categoryBits == CATEGORYBIT_PLAYER && filter.maskBits ==MASKBITS_PLAYER){
				
			}else{
				filter.categoryBits = CATEGORYBIT_PLAYER;
				filter.maskBits =MASKBITS_PLAYER;
			
				fixture.setFilterData(filter);
			}
		}
		
		// onDown calls this only when no joint is active, so each pull gets a new one.
		mMouseJointActive = createMouseJoint(pGasing, x , y );
		
		// The pull line starts as a point at the touch; z -1 with sortChildren draws it behind the
		// tops.
		pLine.setPosition(x, y, x, y);
		pLine.setZIndex(-1);
		if(pLine.hasParent()) pLine.detachSelf();
		attachChild(pLine);
		sortChildren();
	}
	
	/*
	 * Touch controller
	 * */
	private void removeJoint(final Body gBody){
		// Acts only on the joint holding this body, so other tops touching the arena pass through.
		// A throw that hit nothing counts as a miss and resets the combo; otherwise the body is
		// moved far down.
		if(mMouseJointActive != null && (mMouseJointActive.getBodyB().equals(gBody) || mMouseJointActive.getBodyA().equals(gBody))){
			mPhysicsWorld.destroyJoint(mMouseJointActive);
			mMouseJointActive = null;
			pGasing = null;
			gBody.setUserData("ai");
			if(!throwhit){
				nothit();
				throwhit = true;
			}else{
				gBody.setTransform(0,scHeight, 0);
			}
		}
	}
	
	public MouseJoint createMouseJoint(final IAreaShape pShape, final float x, final float y) {
		final Body body = (Body) pShape.getUserData();
		// Moves the body to the touch point in metres; the target starts at the body's own
		// position, so the joint holds it there until onUp moves the target.
		body.setTransform(x / PIXEL_TO_METER_RATIO_DEFAULT, y / PIXEL_TO_METER_RATIO_DEFAULT, 0);
		

		final MouseJointDef mouseJointDef = new MouseJointDef();
		
		final Vector2 localPoint = Vector2Pool.obtain(0, 0);
		mJointBody.setTransform(localPoint, 0);

		mouseJointDef.bodyA = this.mJointBody;
		mouseJointDef.bodyB = body;
		mouseJointDef.dampingRatio = 40f;
		mouseJointDef.frequencyHz = 500f;
		mouseJointDef.maxForce = (200.0f * body.getMass()) * 50;// 50 finger force
		mouseJointDef.collideConnected = false;

		mouseJointDef.target.set(body.getWorldPoint(localPoint));
		Vector2Pool.recycle(localPoint);

		return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
	}
	
	@Override
	protected void onGameRun(int gameElapseCentis) {
		super.onGameRun(gameElapseCentis);
		elapse ++;
		if(elapse>100){
			// On every 101st call, throws a new AI top if fewer than 4 pooled tops are out, the
			// player's included.
			if(spritePool.getUnrecycledItemCount() < 4){
				throwNew(spritePool.obtainPoolItem());
			}
			elapse = 0;
		}
	}
	
	@Override
	protected void onGameEnd(int gameElapseCentis) {
		super.onGameEnd(gameElapseCentis);
		// A held pull ends as a release at x 0, within 10 px of the edge, so the held top is
		// thrown; with no pull held nothing happens.
		onUp(0, 0, 0, 0, 0, 0);
		mActivity.mHUD.showScoreText(Ref.S_MIN.GASING);
		mActivity.savebest();
	}

	@Override
	protected void onShowCoin(float x, float y) {
		// The given point is ignored; coins appear at random between x 100 and width-100, and from
		// half height down to 145 px above the ground.
		Vector2 min = new Vector2(100f, scHeight*.5f);
		Vector2 max = new Vector2(scWidth-100, scHeight*.8f-145);
		super.onShowCoin(random.getBetween(min.x, max.x), random.getBetween(min.y, max.y));
	}

	private void hittarget(float x, float y) {
		// Scores with the current combo before raising it, so the first target hit is
		// unmultiplied; the note shows from the second target hit in a row.
		hit(x, y);
		mCombo++;
		if(mCombo > 1){
			mActivity.playSound(mActivity.mComboSound, 0.4f);
			mActivity.mHUD.showNote("x"+mCombo,mCombo);
		}
		mActivity.mHUD.showPopText("+1s", new Color(0.33f, 0f , 1), 10f, scHeight*.3f);
		// The HUD's gameTimeS counter is decremented along with the "+1s" pop text.
		mActivity.mHUD.gameTimeS--;
	}
	
	private void hit(float x, float y){
		mActivity.playSound(mActivity.strikehit);
		float dx = x-downX;
		float dy = y-downY;
		// Points are a tenth of the distance from the pull start. Example: down at (400,200) and
		// hit at (460,600) gives about 404.5, so 40 points, or 80 with a combo of 2.
		int point = (int) (Math.sqrt((dx*dx) + (dy*dy))/10);
		if(mCombo > 0) point *= mCombo;
		mActivity.mHUD.showPopText("+"+point, Color.BLACK, x, y);
		mActivity.mHUD.gameScore += point;
	}
	
	private void nothit(){
		mActivity.playSound(mActivity.strikemiss);
		// The note is shown only when the combo exceeds 1, so it is hidden only then.
		if(mCombo > 1) mActivity.mHUD.hideNote();
		mCombo = 0;
	}
}
