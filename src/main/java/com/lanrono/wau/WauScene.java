/*
 * Runs a tilt-driven balance game: the player sprite hangs on a string, and the accelerometer's Y
 * reading (accY, set in onSensorChanged) steers its rotation. Each frame the player drifts further
 * toward the side it leans and slides sideways by angle/damping. The camera follows the player
 * while clouds and one enemy wrap around the camera edges. When the enemy's string touches the
 * player, hitEnemy scores and can end in cutEnemy. When the player's string touches the enemy,
 * hitPlayer penalises the player. The round starts once the tilt passes 20 degrees, the sensor is
 * registered in readyCam, and it is unregistered in onGameEnd.
 */
package com.lanrono.wau;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.congkak.R;
import com.lanrono.util.Ref;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveByModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.util.color.Color;

public class WauScene extends GameScene implements SensorEventListener
{
	private WauActivity mActivity;
	private SensorManager sensorManager;

	/**
	 * Raised by one per cut and lowered by 5 per player hit, never below 1. Above 3 and above 9
	 * the enemy gains extra motion.
	 */
	int level = 1;
	float accY;
	/**
	 * Sums the hitcount values of a streak. cutEnemy halves it into seconds. Each line keeps its
	 * own separate cuttime.
	 */
	int cuttime = 0;
	int mCombo = 0;
	int hitcount = 0;
	/**
	 * Counts contact frames. The hitEnemy and hitPlayer handlers share it, and every 11th frame
	 * counts as a hit.
	 */
	int hittime = 0;
	float prevRotation = 0;

	Sprite playerWau;
	Line playerLine;

	TiledSprite enemyWau;
	Line enemyLine;

	float balance = 0.5f; // force to balance
	// the smaller, the more easily the player moves
	float damping = 3;

	public WauScene(GameActivity activity)
	{
		super(activity);
		mActivity = (WauActivity) activity;

		// randomizeCloud immediately replaces the starting y of each cloud with a random one.
		addCloud(-0.2f * scWidth, 0.40f * scHeight);
		addCloud(0.6f * scWidth, 0.60f * scHeight);
		addCloud(0.3f * scWidth, 0.90f * scHeight);

		addPlayer();
		addEnemy();

		setCoinColector(playerWau);
	}

	@Override
	public void readyCam(boolean animate)
	{
		super.readyCam(animate);

		mActivity.mHUD.showGamePlayBtn();

		// Registered here and unregistered in onGameEnd.
		sensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		SensorManager.SENSOR_DELAY_GAME);

		mActivity.mCamera.setChaseEntity(playerWau);
		mActivity.mHUD.showToastText("Tilt left or right to start\n (Rotate device if inverse direction)",
		0);
	}

	private void addCloud(final float pX, final float pY)
	{
		TiledSprite cloud = new TiledSprite(0, 0, mActivity.cloudTexture, mActivity.mVBM)
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				// A cloud 10 px past the right camera edge re-enters just left of the view, and a
				// cloud past the left edge re-enters at the right.
				if (getX() >= mActivity.mCamera.getXMax() + 10)
				{
					randomizeCloud(this, mActivity.mCamera.getXMin() - getWidth());
				}
				else if (getX() < mActivity.mCamera.getXMin() - getWidthScaled() - 10)
				{
					randomizeCloud(this, mActivity.mCamera.getXMax());
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		cloud.setPosition(pX, pY);
		randomizeCloud(cloud, pX);

		attachChild(cloud);
	}

	private void randomizeCloud(TiledSprite cloud, float x)
	{
		cloud.setPosition(x, random.nextFloat() * (scHeight - cloud.getHeight()));

		// Exactly one variation is applied per respawn. Earlier variations are never reset, so
		// they build up over time.
		switch (random.getBetween(0, 4))
		{
		case 0:
			cloud.setRotation(random.getBetween(-30, 30));
			break;
		case 1:
			cloud.setFlippedHorizontal(random.getBoolean());
			break;
		case 2:
			cloud.setFlippedVertical(random.getBoolean());
			break;
		case 3:
			cloud.setZIndex(random.getTwo(-10, 10));
			// A changed Z index only takes effect after the children are re-sorted.
			sortChildren();
			break;
		case 4:
			cloud.setScale(random.getBetween(0.4f, 1));
			break;
		}

		cloud.setCurrentTileIndex(random.getBetween(0, 1));
	}

	private void addPlayer()
	{
		// shapeID picks one of the three wau tiles.
		final int colorID = mActivity.pref.getInt("wau_color", 4);
		final int shapeID = mActivity.pref.getInt("wau_shape", 0);

		playerWau = new Sprite(0, 0, mActivity.wauTexture.getTextureRegion(shapeID), mActivity.mVBM)
		{
			boolean controlable = true;
			float dx;

			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				float rotate;
				float angle = playerWau.getRotation();
				// Before the start, a lean past 20 degrees starts the round. The clock is
				// registered once, because isGameStarted is then true.
				if (!mActivity.isGameStarted && !mActivity.isGameFinished)
				{
					if (Math.abs(angle) > 20)
					{
						mActivity.isGameStarted = true;
						WauScene.this.registerUpdateHandler(clock);
					}
				}

				// The drift pushes the player further toward the side it leans; an angle of
				// exactly 0 drifts negative.
				if (angle > 0)
				{
					rotate = balance;
				}
				else
				{
					rotate = -balance;
				}

				if (mActivity.isGameStarted)
				{
					playerWau.setRotation(playerWau.getRotation() + rotate);
				}
				else if (mActivity.isGameFinished)
				{
					// After the finish, the angle becomes ±115, so the 110 check below drops the
					// player without a game-over message.
					angle = (angle > 0) ? 115 : -115;
				}

				if (controlable)
				{
					// Readings between -1 and 1 are ignored. Otherwise the rotation becomes accY
					// plus the angle read before this frame's drift, which replaces that drift.
					if (accY > 1 || accY < -1)
					{
						playerWau.setRotation(accY + angle);
					}

					if (Math.abs(angle) < 110)
					{
						// For example, at angle 30 the player moves 10 px per frame with damping
						// 3, or 15 px with damping 2.
						dx = angle / damping;
						playerWau.setX(playerWau.getX() + dx);
					}
					else
					{
						// Cleared so the fall runs only once.
						controlable = false;

						freeFall(this);
						playerLine.setVisible(false);
						mActivity.mCamera.setChaseEntity(null);

						if (!mActivity.isGameFinished)
						{
							mActivity.mHUD.setGameOver("Out of balance");
						}
					}
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		playerWau.setPosition((scWidth - playerWau.getWidth()) * 0.5f, (scHeight - playerWau.getHeight()) * 0.5f);
		playerWau.setColor(Ref.COLORS[colorID]);
		playerWau.setZIndex(0);

		playerLine = new Line(playerWau.getX() + playerWau.getRotationCenterX(), playerWau.getY()
		+ playerWau.getRotationCenterY(), playerWau.getX(), scHeight, mActivity.mVBM)
		{
			int cuttime = 0;

			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				// The string runs from the rotation centre to the scene bottom. Its lower end is
				// shifted in x by the rotation in degrees, so a 30 degree rotation moves it 30 px
				// right.
				setPosition(playerWau.getX() + playerWau.getRotationCenterX(), playerWau.getY()
				+ playerWau.getRotationCenterY(), playerWau.getX() + playerWau.getRotationCenterX()
				+ playerWau.getRotation(), scHeight);

				// getY1() < scHeight means the player has not fallen off the bottom. An invisible
				// enemy string means the enemy is already cut.
				if (collidesWith(enemyWau) && getY1() < scHeight && enemyLine.isVisible())
				{
					setColor(1, 0, 0);
					cuttime++;

					hitPlayer();

					// With a line width of 3, the string is cut after more than 105 counted
					// contact frames.
					if (cuttime > 35 * getLineWidth())
					{
						freeFall(playerWau);
						setVisible(false);
						mActivity.mCamera.setChaseEntity(null);
						cuttime = 0;

						mActivity.playSound(mActivity.waucut);
						mActivity.mHUD.setGameOver("String cut off");
					}
				}
				else if (getRed() == 1)
				{
					setColor(0, 0, 0);
					if (cuttime > 0)
					{
						cuttime--;
					}
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		playerLine.setLineWidth(3);

		attachChild(playerLine);
		attachChild(playerWau);
	}

	private void addEnemy()
	{
		enemyWau = new TiledSprite(0, 0, mActivity.wauTexture, mActivity.mVBM)
		{
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				// 3 is a buffer space outside the camera range before respawning
				if (getX() >= mActivity.mCamera.getXMax() + 3)
				{
					randomizeEnemy(this, mActivity.mCamera.getXMin() - getWidth());
				}
				else if (getX() < mActivity.mCamera.getXMin() - getWidthScaled() - 3)
				{
					randomizeEnemy(this, mActivity.mCamera.getXMax());
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		// randomizeEnemy must run before the rotation centre is set, because it sets the scale
		// that getHeightScaled reads.
		randomizeEnemy(enemyWau, scWidth * random.getTwo(0.1f, 0.9f));
		enemyWau.setRotationCenter(enemyWau.getHeightScaled() * 0.5f, enemyWau.getHeightScaled() * 0.5f);

		enemyLine = new Line(0, 0, 0, scHeight, mActivity.mVBM)
		{
			int cuttime = 0;

			@Override
			protected void onManagedUpdate(final float pSecondsElapsed)
			{
				setPosition(enemyWau.getX() + enemyWau.getRotationCenterX(), enemyWau.getY()
				+ enemyWau.getRotationCenterY(), enemyWau.getX() + enemyWau.getRotationCenterX()
				+ enemyWau.getRotation(), scHeight);

				if (collidesWith(playerWau) && getY1() < scHeight && isVisible())
				{
					setColor(1, 0, 0);
					cuttime++;

					hitEnemy();

					// 75 frames at width 3, so the enemy's string gives way sooner than the
					// player's.
					if (cuttime > 25 * getLineWidth())
					{
						freeFall(enemyWau);
						setVisible(false);
						cuttime = 0;
						cutEnemy();
					}
				}
				else if (getRed() == 1)
				{
					missEnemy();
					setColor(0, 0, 0);
					if (cuttime > 0)
					{
						cuttime--;
					}
				}

				super.onManagedUpdate(pSecondsElapsed);
			}
		};

		enemyLine.setLineWidth(3);
		attachChild(enemyLine);

		attachChild(enemyWau);
	}

	private void randomizeEnemy(Sprite wau, float x)
	{
		// Null on the first call from addEnemy, because the line is created afterwards.
		if (enemyLine != null)
		{
			enemyLine.setVisible(true);
		}

		// A top enemy sits above the player with any tilt up to 70 degrees. A bottom enemy sits
		// below the player and leans toward it: an enemy to the player's right gets a negative
		// tilt.
		final boolean top = random.getBoolean();

		if (top)
		{
			wau.setPosition(x, random.getBetween(0, playerWau.getY() - wau.getHeightScaled()));
			wau.setRotation(random.getBetween(-70f, 70f));
		}
		else
		{
			wau.setPosition(x,
			random.getBetween(playerWau.getY() + playerWau.getHeight(), scHeight - wau.getHeightScaled()));

			if (wau.getX() > playerWau.getX())
			{
				wau.setRotation(random.getBetween(-25f, -70f));
			}
			else
			{
				wau.setRotation(random.getBetween(25f, 70f));
			}
		}

		enemyWau.setCurrentTileIndex(random.getBetween(0, mActivity.wauTexture.getTileCount() - 1));

		wau.setScale(random.getBetween(0.7f, 1.3f));
		wau.setColor(random.nextFloat(), random.nextFloat(), random.nextFloat());

		// Cleared so motion loops from earlier respawns do not stack. The base loop moves a net 0
		// px and returns to its start every 1.2 s.
		wau.clearEntityModifiers();
		wau.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.4f, 15,
		-20), new MoveByModifier(0.4f, 0, 20), new MoveByModifier(0.4f, -15, 0))));

		if (level > 3)
		{
			// For example, at level 8 modA is 2: each sway lasts 1 s and moves twice the rotation
			// in px, then the tilt is mirrored over 0.4 s.
			float modA = (float) level / 4;
			wau.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2 / modA,
			wau.getRotation() * modA, -20), new RotationModifier(0.4f, wau.getRotation(), -wau.getRotation()),
			new MoveByModifier(2 / modA, -wau.getRotation() * modA, 20), new RotationModifier(0.4f,
			-wau.getRotation(), wau.getRotation()))));
		}

		if (level > 9)
		{
			// The enemy lunges 150 px toward the player's height over 2 s, then returns in 0.75 s.
			int moveY = (top) ? 150 : -150;
			wau.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(2f,
			wau.getRotation(), moveY), new MoveByModifier(0.75f, -wau.getRotation(), -moveY))));
		}
	}

	private void freeFall(Sprite wau)
	{
		// The sprite drops to 100 px below the scene in 0.5 s while it turns upside down on the
		// side it leans.
		final int targetRotation = (wau.getRotation() > 0) ? 180 : -180;

		wau.clearEntityModifiers();
		wau.registerEntityModifier(new ParallelEntityModifier(new MoveYModifier(0.5f, wau.getY(), scHeight + 100),
		new RotationModifier(0.5f, wau.getRotation(), targetRotation)));
	}

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy)
	{}

	@Override
	public void onSensorChanged(final SensorEvent event)
	{
		accY = event.values[1];
	}

	@Override
	protected void onGameRun(int gameElapseCentis)
	{
		super.onGameRun(gameElapseCentis);

		if (playerWau.getRotation() - prevRotation > 10)
		{
			prevRotation = playerWau.getRotation();
		}
	}

	@Override
	protected void onGameEnd(int gameElapseCentis)
	{
		super.onGameEnd(gameElapseCentis);
		// The round is over, so the tilt is no longer read.
		sensorManager.unregisterListener(this);
		mActivity.mHUD.showScoreText(Ref.S_MIN.WAU);
		mActivity.savebest();
	}

	@Override
	protected void onShowCoin(float x, float y)
	{
		// The incoming x and y are replaced: the coin starts at a random x inside the camera, just
		// above the top, and falls to the bottom in 5 s.
		x = random.getBetween(mActivity.mCamera.getXMin(), mActivity.mCamera.getXMax() - mCoin.getWidth());
		y = -mCoin.getHeight();

		mCoin.registerEntityModifier(new MoveYModifier(5, -mCoin.getHeight(), scHeight));
		super.onShowCoin(x, y);
	}

	private void cutEnemy()
	{
		mActivity.playSound(mActivity.waucut);

		level++;
		mCombo++;

		if (mCombo > 1)
		{
			mActivity.playSound(mActivity.mComboSound, 0.4f);
			mActivity.mHUD.showNote("x" + mCombo, mCombo);
		}

		// Integer halving truncates: 7 becomes 3.
		cuttime *= 0.5f;
		if (cuttime > 0)
		{
			mActivity.mHUD.showPopText("+" + cuttime + "s", new Color(0.33f, 0, 1), 10, scHeight * 0.3f);
			mActivity.mHUD.gameTimeS -= cuttime;
		}

		hitcount = 0;
		hittime = 0;
		cuttime = 0;

		// Each cut lowers damping by 0.25, down to its floor of 2.
		damping -= 0.25f;
		if (damping < 2)
		{
			damping = 2;
		}
	}

	private void hitEnemy()
	{
		hittime++;

		// Scoring hits give 1, 2, 3 … points times the combo. After 4 scoring hits cuttime is 10,
		// which cutEnemy turns into 5 seconds.
		if (hittime > 10)
		{
			mActivity.playSound(mActivity.wauhit1);

			// +1 achievement
			mActivity.submitAchivement(R.string.achievement_tiltathon);

			hitcount++;
			cuttime += hitcount;

			int point = hitcount;

			if (mCombo > 0)
			{
				point *= mCombo;
			}

			mActivity.mHUD.showPopText("+" + point, Color.BLACK, scWidth * 0.5f, playerWau.getY());
			mActivity.mHUD.gameScore += point;
			hittime = 0;
		}
	}

	private void missEnemy()
	{
		hitcount = 0;
		hittime = 0;

		// 0.5 is both the start value and the floor, so misses only undo the raises made by
		// hitPlayer.
		balance -= 0.3f;
		if (balance < 0.5)
		{
			balance = 0.5f;
		}
	}

	private void hitPlayer()
	{
		hittime++;

		// Each scoring hit resets the combo and lowers the level by 5, so level 7 becomes 2. It
		// also raises balance and damping, which makes the player drift faster and slide less per
		// degree.
		if (hittime > 10)
		{
			mActivity.playSound(mActivity.wauhit1);

			if (mCombo > 1)
			{
				mActivity.mHUD.hideNote();
			}

			mCombo = 0;
			hittime = 0;
			level -= 5;

			if (level < 1)
			{
				level = 1;
			}

			balance += 0.5f;
			if (balance > 3)
			{
				balance = 3f;
			}

			damping += 0.25f;
			if (damping > 3)
			{
				damping = 3;
			}
		}
	}
}
