/*
 * Runs a keep-it-up game in which a physics ball is kicked by an invisible box that a mouse joint
 * drags toward the player's finger. onDown creates the joint, onScroll moves its target, and onUp
 * destroys the joint and parks the box off screen. The box checks for contact every frame and
 * calls kicked(), which scores using airtime, count and mCombo. The ball's own update swaps
 * gravity between rising and falling and shows an arrow while the ball is above the screen. When
 * the ball drops past the bottom, it is hidden and ballfall() resets those counters until a touch
 * drops it back in.
 */
package com.lanrono.raga;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.congkak.R;
import com.lanrono.util.ParticlesGen;
import com.lanrono.util.Ref;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.util.color.Color;

public class RagaScene extends GameScene {

      Sprite mBall;
      Rectangle mShoe;
      Rectangle roof;
      private PhysicsWorld mPhysicsWorld;
      private MouseJoint mMouseJointActive;
      private Body mJointBody;
      private RagaActivity mActivity;
      /**
       * Adds up the pixels the ball climbs while it is on screen, and is set back to zero on every
       * kick.
       */
      float maxHeight = 0;
      ParticlesGen mParticlesGen;
      /**
       * Counts onGameRun calls while the ball is wholly above the screen and restarts when the
       * arrow first appears. kicked() treats more than 10 as a real flight and more than 50 as a
       * high one.
       */
      int airtime = 0;
      int mCombo = 0;
      /**
       * Holds the points for the next kick. Each kick takes one off, and both a flight over 10
       * ticks and a ball drop reset it to 5.
       */
      int count = 5;
      /**
       * Set when the ball touches the roof. The next high kick turns it into a time bonus, and
       * ballfall() clears it.
       */
      boolean hitroof = false;

      /**
       * The room and ball must exist before the shoe, because the shoe sizes itself from the
       * ball's width.
       */
      public RagaScene(GameActivity act) {
            super(act);
            mActivity = (RagaActivity) act;
            addPhysicRoom();
            addBall();
            addShoe();
            mParticlesGen = new ParticlesGen(mActivity.mVBM);
            mParticlesGen.createSmallCircle(mActivity.particelTexture);
            setCoinColector(mBall);
      }

      @Override
      public void readyCam(boolean reset) {
            super.readyCam(reset);
            mActivity.mHUD.showGamePlayBtn();
            mActivity.mHUD.showToastText("Touch till ball drop ...", 0);
      }

      @Override
      protected void onDown(float x, float y) {
            if (!mActivity.isGameStarted) mActivity.mHUD.showToastText("Flick upward to start", 0);
            mParticlesGen.playParticle(this);
            // Only one joint exists at a time. onUp clears this field so that the next press
            // builds a fresh joint.
            if (this.mMouseJointActive == null) {
                  this.mMouseJointActive = createMouseJoint(mShoe, x, y);
            }

            // new ball will be fall from the sky......
            if (mBall.getY() > scHeight) {
                  // A ball below the screen is hidden. A touch restarts it at rest at the top edge
                  // (y 0 m), directly above the finger's x.
                  mBall.setVisible(true); // to avoid ball out of screen player never get
                                          // that ball
                  Body b = (Body) mBall.getUserData();
                  b.setLinearVelocity(0, 0);
                  b.setAngularVelocity(0);
                  b.setTransform(x / PIXEL_TO_METER_RATIO_DEFAULT, 0, 0);
            }
            super.onDown(x, y);
      }

      @Override
      protected void onScroll(float x, float y, float dx, float dy, float distanceX, float distanceY) {
            // Screen y grows downward, so distanceY < -50 is a drag over 50 px upward. Only that
            // drag starts the game and the clock.
            if (!mActivity.isGameStarted && !mActivity.isGameFinished && distanceY < -50) {
                  mActivity.isGameStarted = true;
                  registerUpdateHandler(clock);
            } else {
                  // Once play is running, the particle trail follows the finger.
                  mParticlesGen.getEmitter().setCenter(x, y);

            }
            if (this.mMouseJointActive != null) {
                  // The joint target is in meters, so screen pixels are divided by the same ratio
                  // the bodies use.
                  final Vector2 vec = Vector2Pool.obtain(x / PIXEL_TO_METER_RATIO_DEFAULT, y / PIXEL_TO_METER_RATIO_DEFAULT);
                  mMouseJointActive.setTarget(vec);
                  Vector2Pool.recycle(vec);
            }
            super.onScroll(x, y, dx, dy, distanceX, distanceY);
      }

      @Override
      protected void onUp(float x, float y, float dx, float dy, float vx, float vy) {
            super.onUp(x, y, dx, dy, vx, vy);
            mParticlesGen.stopParticle();
            if (this.mMouseJointActive != null) {
                  this.mPhysicsWorld.destroyJoint(this.mMouseJointActive);
                  this.mMouseJointActive = null;
            }
            // Moving the box to x = -touch x puts it left of the screen for any touch with a
            // positive x, so a released box cannot kick the ball.
            Body b = (Body) mShoe.getUserData();
            b.setTransform(-x / PIXEL_TO_METER_RATIO_DEFAULT, y / PIXEL_TO_METER_RATIO_DEFAULT, 0);
      }

      @Override
      protected void onGameRun(int gameElapseCentis) {
            super.onGameRun(gameElapseCentis);
            // Adds one tick per call while the ball's bottom edge is above the top of the screen.
            if (mBall.getY() + mBall.getHeight() < 0) airtime++;

      }

      @Override
      protected void onGameEnd(final int gameElapseCentis) {
            super.onGameEnd(gameElapseCentis);
            // Releases the joint and parks the shoe at x 0, 100 px above the screen, so it stays
            // out of play after the round.
            onUp(0, -100, 0, 0, 0, 0);
            mActivity.mHUD.showScoreText(Ref.S_MIN.RAGA);
            mActivity.savebest();

      }

      @Override
      protected void onShowCoin(float x, float y) {
            // The incoming x and y are ignored. The coin lands at least 150 px from each side and
            // between 10% and 60% of the screen height, so on a 720 px wide screen x falls between
            // 150 and 570.
            Vector2 min = new Vector2(150, scHeight * .1f);
            Vector2 max = new Vector2(scWidth - 150, scHeight * .6f);
            super.onShowCoin(random.getBetween(min.x, max.x), random.getBetween(min.y, max.y));
      }

      private void addPhysicRoom() {
            // Physics runs at sixty fixed steps per second. The 9.8 gravity is only a starting
            // value, because the ball's first update already sets it to 100.
            mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0, 9.8f), false);
            // The roof starts three screen heights above the top. kicked() lowers it step by step,
            // and a roof hit puts it back.
            roof = new Rectangle(0, -scHeight * 3f, scWidth, 10, mActivity.mVBM) {
                  int hittime = 0;
                  boolean playsound = true;

                  @Override
                  protected void onManagedUpdate(final float pSecondsElapsed) {
                        // hittime++ returns the old value, so hittime climbs by one per frame and
                        // then hovers at 30–31. Requiring more than 10 lets a hit fire only after
                        // at least 11 frames since the previous one.
                        hittime = hittime++ > 30 ? 30 : hittime;
                        if (this.collidesWith(mBall) && hittime > 10 && playsound) {
                              mActivity.playSound(mActivity.kickroof);
                              hitroof = true;
                              hittime = 0;
                              // Snapping back to the starting height undoes the lowering done by
                              // high kicks.
                              setY(-scHeight * 3f);
                        }
                        super.onManagedUpdate(pSecondsElapsed);
                  }
            };
            // The side walls have zero width and run from y = -3×height down to y = 2×height.
            Rectangle left = new Rectangle(0, -scHeight * 3, 0, scHeight * 5, mActivity.mVBM) {
                  int hittime = 0;
                  boolean playsound = true;

                  @Override
                  protected void onManagedUpdate(final float pSecondsElapsed) {
                        hittime = hittime++ > 30 ? 30 : hittime;
                        if (this.collidesWith(mBall) && hittime > 10 && playsound) {
                              // A wall hit only plays a sound and changes no score state.
                              mActivity.playSound(mActivity.kickwall);
                              hittime = 0;
                        }
                        super.onManagedUpdate(pSecondsElapsed);
                  }
            };
            Rectangle right = new Rectangle(scWidth, -scHeight * 3, 0, scHeight * 5, mActivity.mVBM) {
                  int hittime = 0;
                  boolean playsound = true;

                  @Override
                  protected void onManagedUpdate(final float pSecondsElapsed) {
                        hittime = hittime++ > 30 ? 30 : hittime;
                        if (this.collidesWith(mBall) && hittime > 10 && playsound) {
                              mActivity.playSound(mActivity.kickwall);
                              hittime = 0;
                        }
                        super.onManagedUpdate(pSecondsElapsed);
                  }
            };
            // The static walls use density 0, elasticity 0.5 and friction 0.5.
            final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

            // A default BodyDef gives a static body, which serves as the fixed anchor (bodyA) for
            // every mouse joint.
            mJointBody = mPhysicsWorld.createBody(new BodyDef());
            PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
            PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
            this.attachChild(roof);
            this.attachChild(left);
            this.attachChild(right);
            registerUpdateHandler(mPhysicsWorld);
      }

      private void addBall() {
            // Stored choices index Ref.COLORS and the line tile strip, with defaults of colour 8,
            // line colour 10 and tile 0.
            int colorID = mActivity.pref.getInt("ball_color", 8);
            int lineColorID = mActivity.pref.getInt("balline_color", 10);
            int lineShapeID = mActivity.pref.getInt("balline_shape", 0);
            // The arrow is turned to point down and tracks the ball's x while the ball is above
            // the screen.
            final Sprite arrowSprite = new Sprite(0, 0, mActivity.arrowTexture, mActivity.mVBM);
            arrowSprite.setRotation(180);
            arrowSprite.setVisible(false);
            attachChild(arrowSprite);
            mBall = new Sprite(0, 0, mActivity.ballTexture, mActivity.mVBM) {
                  float prevY;
                  boolean isFalling = false;

                  @Override
                  protected void onManagedUpdate(final float pSecondsElapsed) {
                        final float Y = getY();
                        final float dY = Y - prevY;
                        // Screen y shrinks as the ball rises, so a negative dY while on screen
                        // counts as climb.
                        if (dY < 0 && Y < scHeight) maxHeight += -dY;
                        // The flag makes gravity change only on transitions. Moving up more than 1
                        // px in a frame switches gravity to 200, and anything else switches it to
                        // 100, so the ball rises against a stronger pull than it falls with.
                        if (dY < -1 && isFalling) {
                              Vector2 gravity = Vector2Pool.obtain(0, 200);
                              mPhysicsWorld.setGravity(gravity);
                              Vector2Pool.recycle(gravity);
                              isFalling = false;
                        } else if (dY >= -1 && !isFalling) {
                              Vector2 gravity = Vector2Pool.obtain(0, 100);
                              mPhysicsWorld.setGravity(gravity);
                              Vector2Pool.recycle(gravity);
                              isFalling = true;
                        }

                        if (getY() + getHeight() < 0) {
                              // Resetting airtime when the arrow first appears makes it measure
                              // only the current flight above the screen.
                              if (!arrowSprite.isVisible()) {
                                    arrowSprite.setVisible(true);
                                    airtime = 0;
                              }
                              arrowSprite.setX(getX() + getWidth() * .5f);
                        } else if (arrowSprite.isVisible()) arrowSprite.setVisible(false);
                        // Past the bottom, prevY becomes -height, so a ball restarted at y 0 gets
                        // a positive dY and adds nothing to maxHeight. Checking visibility first
                        // makes ballfall() run once per drop.
                        if (Y < scHeight) prevY = Y;
                        else {// ball is hidden
                              prevY = -getHeight();
                              if (isVisible()) {
                                    ballfall();
                              }
                              setVisible(false); // deactive the ball to be visible
                        }
                        super.onManagedUpdate(pSecondsElapsed);
                  }
            };
            // The ball starts at the bottom edge, so its first update hides it and play begins
            // with a touch that drops it in.
            mBall.setPosition((scWidth - mBall.getWidth()) * .5f, scHeight);
            mBall.setCullingEnabled(true);
            mBall.setColor(Ref.COLORS[colorID]);
            // The line sprite is a child of the ball, so it moves and turns with it.
            Sprite bline = new Sprite(0, 0, mActivity.ballineTexture.getTextureRegion(lineShapeID), mActivity.mVBM);
            bline.setColor(Ref.COLORS[lineColorID]);
            bline.setCullingEnabled(true);
            mBall.attachChild(bline);
            final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(.4f, .4f, .5f);
            Body mBallBody = PhysicsFactory.createCircleBody(mPhysicsWorld, mBall, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
            // Other methods fetch the ball's body from this user data.
            mBall.setUserData(mBallBody);
            // Gives the ball a random sideways starting speed between -10 and 10 m/s.
            mBallBody.setLinearVelocity(random.getBetween(-10, 10), 0);
            final PhysicsConnector bpc = new PhysicsConnector(mBall, mBallBody, true, true);
            mPhysicsWorld.registerPhysicsConnector(bpc);
            this.attachChild(mBall);
      }

      /**
       * every time ball collide with shoe will be count as hit. so to get correct count we must set hit to false when ball is below shoe
       */
      private void addShoe() {
            // Starts 500 px left of the screen, sized at 70% of the ball's width and 50 px tall.
            mShoe = new Rectangle(-500, 0, mBall.getWidth() * .7f, 50, mActivity.mVBM) {
                  boolean hit = false;
                  float hitY = 0;

                  @Override
                  protected void onManagedUpdate(final float pSecondsElapsed) {
                        // hit stops one contact from counting as several kicks. It clears only
                        // when the two no longer touch and the ball's bottom is above 90% of the
                        // kick's y, so with hitY 500 the bottom must rise above 450.
                        if (this.collidesWith(mBall) && !hit) {
                              hit = true;
                              kicked();
                              maxHeight = 0;
                              // The sideways force is random within ±2×mCombo, so with no combo
                              // there is no extra push, and at combo 3 it lies between -6 and 6.
                              Body ballbody = (Body) mBall.getUserData();
                              // The point is the ball's middle in meters (pixels / 32), as Box2D takes it.
                              ballbody.applyForce(random.getBetween(-mCombo * 2, mCombo * 2), 0, (mBall.getX() + mBall.getWidth()
                                          * .5f) / PIXEL_TO_METER_RATIO_DEFAULT, (mBall.getY() + mBall.getHeight() * .5f) / PIXEL_TO_METER_RATIO_DEFAULT);
                              hitY = this.getY();
                        } else if (!this.collidesWith(mBall) && hit) {
                              if (mBall.getY() + mBall.getHeight() < hitY * .9f) hit = false;
                        }
                        super.onManagedUpdate(pSecondsElapsed);
                  }
            };
            mShoe.setVisible(false);
            mShoe.setCullingEnabled(true);
            final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.7f, 0.5f);
            Body mShoeBody = PhysicsFactory.createBoxBody(mPhysicsWorld, mShoe, BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
            // Fixed rotation keeps the box level while the joint drags it.
            mShoeBody.setFixedRotation(true);
            mShoe.setUserData(mShoeBody);
            final PhysicsConnector bpc = new PhysicsConnector(mShoe, mShoeBody, true, true);
            mPhysicsWorld.registerPhysicsConnector(bpc);
            this.attachChild(mShoe);
      }

      /**
       * Submits the achievement and plays a kick sound on every contact, but awards score only
       * after the game has started.
       */
      private void kicked() {
            mActivity.submitAchivement(R.string.achievement_flickathon);
            if (airtime > 50) mActivity.playSound(mActivity.kickhigh);
            else mActivity.playSound(mActivity.kick1, 0.5f);
            if (mActivity.isGameStarted) {
                  // A flight over 10 ticks restores the 5-point count. A flight over 50 also
                  // raises the combo and lowers the roof by a fifth of a screen.
                  if (airtime > 10) {
                        count = 5;
                        if (airtime > 50) { // high air time
                              mCombo++;
                              float roofY = roof.getY() + scHeight * .2f;
                              // From -3×height the roof steps to -2.8, then -2.6, and so on. Once
                              // a step would go above -1.8×height, it is held at -1.5×height,
                              // where every later step leaves it.
                              if (roofY > -scHeight * 1.8f) roofY = -scHeight * 1.5f;
                              roof.setY(roofY);
                              if (mCombo > 1) {
                                    mActivity.playSound(mActivity.mComboSound, .4f);
                                    mActivity.mHUD.showNote("x" + mCombo, mCombo);
                              }
                              // The roof bonus lowers gameTimeS by 5 while the popup shows "+5s",
                              // and it uses up the flag.
                              if (hitroof) {
                                    mActivity.mHUD.showPopText("+5s", new Color(.33f, .0f, 1.0f), 10, scHeight * .3f);
                                    mActivity.mHUD.gameTimeS -= 5;
                                    hitroof = false;
                              }
                        }
                        airtime = 0; // reset airtime
                  }
                  maxHeight = 0;
                  // Points run 5, 4, 3, 2, 1 and then 0 per kick until a long flight resets count.
                  // With mCombo 2, the first kick is worth 10.
                  int point = count--;
                  if (point < 0) point = 0;
                  if (mCombo > 0) point *= mCombo;
                  mActivity.mHUD.showPopText("+" + point, Color.BLACK, mShoe.getX() + mShoe.getWidth() * .5f, mShoe.getY());
                  mActivity.mHUD.gameScore += point;
            }
      }

      private void ballfall() {
            // The combo note is only shown from 2 upward, so only then does it need hiding.
            if (mCombo > 1) {
                  mActivity.mHUD.hideNote();
            }
            count = 5;
            mCombo = 0;
            airtime = 0;
            hitroof = false;
      }

      /**
       * Moves the body to the touch point and joins it to the fixed anchor. The target is the
       * body's own origin, so the joint starts with no pull.
       */
      public MouseJoint createMouseJoint(final IAreaShape pShape, final float pX, final float pY) {
            final Body body = (Body) pShape.getUserData();
            body.setTransform(pX / PIXEL_TO_METER_RATIO_DEFAULT, pY / PIXEL_TO_METER_RATIO_DEFAULT, 0);
            final MouseJointDef mouseJointDef = new MouseJointDef();
            final Vector2 localPoint = Vector2Pool.obtain(0, 0);
            this.mJointBody.setTransform(localPoint, 0);
            mouseJointDef.bodyA = mJointBody;
            mouseJointDef.bodyB = body;
            mouseJointDef.dampingRatio = 0f;
            // Zero damping, a 500 Hz spring and a force limit of 60000 times the body's mass make
            // the box follow the finger very stiffly.
            mouseJointDef.frequencyHz = 500f;
            mouseJointDef.maxForce = 200f * body.getMass() * 300f;
            mouseJointDef.collideConnected = false;
            // target.set copies the point, so the pooled vector can be recycled right after.
            mouseJointDef.target.set(body.getWorldPoint(localPoint));
            Vector2Pool.recycle(localPoint);
            return (MouseJoint) this.mPhysicsWorld.createJoint(mouseJointDef);
      }
}
