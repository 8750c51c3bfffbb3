/*
 * Runs a congkak board on an AndEngine scene: it builds fourteen holes and two homes, fills the
 * holes with guli sprites and lets players sow them by touch. resetTarget attaches a touchable
 * marker sprite to each of a player's holes that has children. Markers 0 and 7 also serve as the
 * two players' hands, which hold picked-up gulis as children and are moved from hole to hole. A
 * touch-up on a marker either picks a hole's gulis up into the hand or, when the hand is loaded,
 * drops one guli and advances along the route from getNextHole. tapHole, collectHole, tapHome and
 * failHole drive scoring, sounds and HUD text, and resetTarget calls gameOver once no marker is
 * left attached.
 */
package com.lanrono.congka;

import android.util.Log;

import com.lanrono.base.GameActivity;
import com.lanrono.base.GameScene;
import com.lanrono.congkak.R;
import com.lanrono.util.Ref;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.entity.sprite.vbo.ISpriteVertexBufferObject;
import org.andengine.entity.sprite.vbo.LowMemorySpriteVertexBufferObject;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.color.Color;

public class CongkakScene extends GameScene {

	private CongkakActivity mActivity;
	/**
	 * Holes indexed 0 to 13 by addCongkak: 0 to 6 run along the lower row from right to left, 7 to
	 * 13 along the upper row from left to right, and each hole's user data holds its own index.
	 */
	Sprite mHoleSprite[] = new Sprite[14];
	/**
	 * One marker per hole index, created by addTarget; index 0 is player 1's hand and index 7 is
	 * player 2's. Holds 7 in TIME mode; the constructor replaces it with a 14-slot array in the
	 * other modes.
	 */
	Sprite mTargetSprite[] = new Sprite[7];

	/**
	 * Home holes; their user data 17 (left) and 27 (right) are the ids that getNextHole and
	 * moveTarget use for them.
	 */
	Sprite mHomeLeftSprite, mHomeRightSprite;
	/**
	 * Created only by addConfirmMove, so these stay null outside VS mode.
	 */
	Text p1text, p2text;

	private static final int BODY_LENGTH = 7;
	private static final int P1_HAND = 0;
	private static final int P2_HAND = BODY_LENGTH;
	/**
	 * A hole id set aside when a pick-up's next step is blocked; -1 means none. The touch handler
	 * later moves the other player's hand onto it.
	 */
	private int lastHoleBackup = -1;
	/**
	 * Set on each touch-up and cleared when the hand is parked, which stops that same touch from
	 * restoring lastHoleBackup at its end.
	 */
	private boolean checkRestore = false;

	private boolean isTwoPlayer = false;
	private int p1Score = 0;
	private int p2Score = 0;
	private static final Color P1_COLOR = Color.BLUE;
	private static final Color P2_COLOR = Color.RED;
	/**
	 * failHole clears both in VS mode, and tapping a turn text sets that player's flag again.
	 * Touches are refused only while both are false.
	 */
	private boolean p1move = true;
	private boolean p2move = true;
	/**
	 * Scene position of the last touch-up, used to place score pop-ups.
	 */
	float mUpX, mUpY;

	// Game variables
	private int gameScore = 0;
	/**
	 * mCombo counts home visits since the last failHole; mGuliCount counts hole taps since the
	 * last home, pick-up or failure.
	 */
	private int mCombo = 0;
	private int mGuliCount = 0;
	/**
	 * Set by every hole or home tap so that the next onShowCoin uses a random hole's position,
	 * once.
	 */
	private boolean coinEnable = false;

	/**
	 * Order matters: addCongkak fills mHoleSprite, which addGuli and addTarget index, and addGuli
	 * must run before addTarget because resetTarget places markers only on holes that already have
	 * children.
	 */
	public CongkakScene(GameActivity activity) {
		super(activity);
		mActivity = (CongkakActivity) activity;

		// TIME is the only single-player mode; ARCADE and VS get a marker for every hole, so both
		// rows are playable.
		if (mActivity.gameMode == Ref.MODE.TIME) {
			isTwoPlayer = false;
		} else {
			isTwoPlayer = true;
			mTargetSprite = new Sprite[mHoleSprite.length];
		}

		addCongkak();
		addGuli();
		addTarget();

		// Outside VS the player-1 hand is passed to setCoinColector; VS builds the turn texts
		// instead.
		if (mActivity.gameMode != Ref.MODE.VS) {
			setCoinColector(mTargetSprite[P1_HAND]);
		} else {
			addConfirmMove();
		}
	}

	/**
	 * Shows the gameplay buttons and a start hint for TIME and ARCADE; VS relies on its own turn
	 * texts.
	 */
	@Override
	public void readyCam(boolean skipCircle) {
		super.readyCam(skipCircle);
		mActivity.mHUD.showGamePlayBtn();

		if (mActivity.gameMode == Ref.MODE.TIME) {
			mActivity.mHUD.showToastText("Tap any circle to start", 0);
		} else if (mActivity.gameMode == Ref.MODE.ARCADE) {
			mActivity.mHUD
					.showToastText("Tap any circle on each side to start");
		}
	}

	/**
	 * Only marker sprites are registered here, and each is a child of a hole, which the casts
	 * below rely on; any failure is caught and logged.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {

		super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
		// While paused the touch is consumed without effect.
		if (mActivity.isGamePaused)
			return true;

		try {
			// Undoes the enlargement left by the previous event before this one applies its own.
			resetHole();
			// Both flags are false only after a VS turn has ended, until a player taps a turn
			// text.
			if (!p1move && !p2move)
				return false;

			// idH is the hole's index or home id, and thisPlayer is 1 or 2, taken from the
			// marker's user data.
			Sprite target = (Sprite) pTouchArea;
			Sprite hole = (Sprite) target.getParent();
			int idH = (Integer) hole.getUserData();
			int thisPlayer = (Integer) target.getUserData();

			// the player's hand does the sowing, not the touched marker
			if (thisPlayer == 1) {
				target = mTargetSprite[P1_HAND];
			} else {
				target = mTargetSprite[P2_HAND];
			}

			switch (pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
			case TouchEvent.ACTION_MOVE:
				// resetHole has just set scale 1 (1.5 for homes), so a pressed hole shows at 1.2
				// (1.7) however many MOVE events arrive.
				hole.setScale(hole.getScaleX() + .2f, hole.getScaleY() + .2f);
				hole.setZIndex(100);
				this.sortChildren();
				break;

			case TouchEvent.ACTION_UP:
				mUpX = pSceneTouchEvent.getX();
				mUpY = pSceneTouchEvent.getY();

				// The first release starts the game clock.
				if (!mActivity.isGameStarted) {
					mActivity.isGameStarted = true;
					registerUpdateHandler(clock);
				}

				checkRestore = true;
				int nextHole;
				// With an empty hand, this touch picks up the touched hole.
				if (target.getChildCount() == 0) // hand is empty
				{
					// Removes this player's other markers (every marker in TIME mode), so only the
					// hand stays selectable while sowing.
					clearTarget(thisPlayer);

					// setWaitPlayer receives this hand and the opponent's number and decides
					// whether the opponent may still move.
					int waitPlayer = (thisPlayer == 1) ? 2 : 1;
					setWaitPlayer(target, waitPlayer);
					takeOutGuli(target, hole, thisPlayer);
					int nextH = getNextHole(thisPlayer, idH);

					// nextH equals idH when getNextHole found the opponent's hand on the next
					// hole. In that case, or when the step lands on the held hole, any held hole
					// is first handed to the opponent's hand, then nextH becomes the held hole and
					// this hand is detached; the two checks always leave lastHoleBackup equal to
					// nextH.
					if (nextH == idH || nextH == lastHoleBackup) {
						if (lastHoleBackup != -1) {
							if (thisPlayer == 1) {
								moveTarget(mTargetSprite[P2_HAND],
										lastHoleBackup);
							} else if (thisPlayer == 2) {
								moveTarget(mTargetSprite[P1_HAND],
										lastHoleBackup);
							}
							lastHoleBackup = -1;
						}

						if (lastHoleBackup == -1) {
							lastHoleBackup = nextH;
						}
						checkRestore = false;

						target.detachSelf();
					} else {
						moveTarget(target, nextH);
					}

					// Counts the pick-up as a hole tap for scoring.
					tapHole(thisPlayer);
				} else {
					// With a loaded hand, the touched marker is the hand itself, so hole is its
					// current hole. The hand advances first and then drops one guli into the hole
					// it just left. A blocked step (nextHole equal to idH) does nothing.
					nextHole = getNextHole(thisPlayer, idH);
					if (nextHole != idH) {
						moveTarget(target, nextHole);
						dropGuli(thisPlayer, target, hole);
					}
				}

				// Only a touch that did not park its hand returns the opponent's hand to the held
				// hole and clears the hold.
				if (lastHoleBackup != -1 && checkRestore == true) {

					if (thisPlayer == 1) {
						moveTarget(mTargetSprite[P2_HAND], lastHoleBackup);
					} else if (thisPlayer == 2) {
						moveTarget(mTargetSprite[P1_HAND], lastHoleBackup);
					}
					lastHoleBackup = -1;
				}

				hole.setIgnoreUpdate(true);
				break;
			}
		} catch (Exception e) {
			Log.e("myt", "touch failed", e);
		}
		return true;
	}

	/**
	 * Restores hole scales and z order at the end of any gesture.
	 */
	@Override
	protected void onUp(float pX, float pY, float distanceX, float distanceY,
			float velocityX, float velocityY) {

		super.onUp(pX, pY, distanceX, distanceY, velocityX, velocityY);
		resetHole();
	}

	/**
	 * In two-player modes only the given player's non-hand markers are removed; in TIME mode every
	 * marker goes, the hand at index 0 included. Each removed marker and its hole stop updating.
	 */
	private void clearTarget(int player) {

		for (int i = 0; i < mTargetSprite.length; i++) {
			int owner = (Integer) mTargetSprite[i].getUserData();

			if (!isTwoPlayer
					|| ((owner == player) && (i != 0 && i != BODY_LENGTH))) {
				if (mTargetSprite[i].hasParent()) {
					mTargetSprite[i].detachSelf();
					unregisterTouchArea(mTargetSprite[i]);
					mTargetSprite[i].setIgnoreUpdate(true);
					mHoleSprite[i].setIgnoreUpdate(true);
				}
			}
		}

		// Freezes the home that is not holding the hand: if the hand sits anywhere but the left
		// home, the left home is frozen, otherwise the right one.
		Sprite target;
		if (mTargetSprite[P1_HAND].hasParent()) {
			target = (Sprite) mTargetSprite[P1_HAND].getParent();
			if (!target.equals(mHomeLeftSprite))
				mHomeLeftSprite.setIgnoreUpdate(true);
			else if (!target.equals(mHomeRightSprite))
				mHomeRightSprite.setIgnoreUpdate(true);
		}
		
		// The isTwoPlayer guard matters because in TIME mode the array has 7 slots and index 7
		// does not exist.
		if (isTwoPlayer && mTargetSprite[P2_HAND].hasParent()) {
			target = (Sprite) mTargetSprite[P2_HAND].getParent();
			if (!target.equals(mHomeLeftSprite))
				mHomeLeftSprite.setIgnoreUpdate(true);
			else if (!target.equals(mHomeRightSprite))
				mHomeRightSprite.setIgnoreUpdate(true);
		}
	}

	/**
	 * Always takes child 0, because each detach shifts the rest down; the count is read once
	 * before the loop. Example: a hole with 3 gulis hands them over in three passes, in their
	 * original order.
	 */
	private void takeOutGuli(Sprite target, Sprite hole, int thisPlayer) {
		int child = hole.getChildCount();
		for (int i = 0; i < child; i++) {
			Sprite guli = (Sprite) hole.getChildByIndex(0);
			guli.detachSelf();
			target.attachChild(guli);
		}

		// collectHole pops the hand's new count, so it must follow the transfer.
		collectHole(thisPlayer);
	}

	/**
	 * Walks the board counter-clockwise. Player 1 goes 0 to 6, left home 17, 7 to 13, then 0;
	 * player 2 skips 17 (6 goes to 7) and goes from 13 to right home 27, then 0. Example: player 1
	 * at 6 gets 7, which becomes 17; at 17 there is no increment and the home check sends it to 7.
	 */
	private int getNextHole(int player, int idH) {
		int nextH = idH;
		// Home ids 17 and 27 exceed 13, so they are not incremented and fall through to the home
		// checks.
		if (nextH < (mHoleSprite.length)) {
			nextH++;
		}
		if (nextH == BODY_LENGTH) {
			if (player == 1) {
				nextH = 17;// Left home
			} else if (player == 2) {
				nextH = 7;
			}
		} else if (nextH == (mHoleSprite.length)) {
			if (player == 1) {
				nextH = 0;
			} else if (player == 2) {
				nextH = 27;// Right Home
			}
		} else if (nextH == (Integer) mHomeLeftSprite.getUserData()) {
			nextH = 7;
		} else if (nextH == (Integer) mHomeRightSprite.getUserData()) {
			nextH = 0;
		}

		// Returning idH tells the caller the step is blocked; the held hole is exempt, so a hand
		// can still enter it.
		if (isTwoPlayer) {
			if (nextH != lastHoleBackup) {
				// do not step onto the hole held by the other player's hand
				if (player == 1 && mTargetSprite[P2_HAND].hasParent()) {
					int P2Location = ((Integer) mTargetSprite[P2_HAND]
							.getParent().getUserData());
					if (nextH == P2Location) {
						nextH = idH;
					}
				} else if (player == 2 && mTargetSprite[P1_HAND].hasParent()) {
					int P1Location = ((Integer) mTargetSprite[P1_HAND]
							.getParent().getUserData());
					if (nextH == P1Location) {
						nextH = idH;
					}
				}
			}
		} else {
			// Unregistered first, so the hand is never listed twice.
			unregisterTouchArea(mTargetSprite[P1_HAND]);
			registerTouchArea(mTargetSprite[P1_HAND]);
		}

		return nextH;
	}

	/**
	 * Reparents the sprite: values below 14 are holes and 17 and 27 are the homes, while any other
	 * value leaves it detached. postionGuliInHole measures guli positions from the hole's rotation
	 * center, which is set here to the hole's middle.
	 */
	private void moveTarget(Sprite target, int value) {
		target.setIgnoreUpdate(false);
		if (target.hasParent()) {
			target.detachSelf();
		}

		if (value < (mHoleSprite.length)) {
			mHoleSprite[value].setIgnoreUpdate(false);
			mHoleSprite[value].attachChild(target);
			mHoleSprite[value].setRotationCenter(mHoleSprite[value].getWidth()
					* .5f, mHoleSprite[value].getHeight() * .5f);
		} else if (value == 17) {// home player 1(left)
			mHomeLeftSprite.setIgnoreUpdate(false);
			mHomeLeftSprite.attachChild(target);
			target.setZIndex(100);
		} else if (value == 27) {// home player 2 (right)
			mHomeRightSprite.setIgnoreUpdate(false);
			mHomeRightSprite.attachChild(target);
			target.setZIndex(100);
		}
	}

	/**
	 * Sows one guli from the hand into hole and then picks the next step. An empty hand in a home
	 * ends the sowing and restores this player's markers. An empty hand in a hole with one child
	 * ends the turn. An empty hand in a hole with more children picks them all up and sowing
	 * continues.
	 */
	private void dropGuli(int player, Sprite target, Sprite hole) {
		if (target.getChildCount() > 0) {
			Sprite guli = (Sprite) target.getChildByIndex(0);
			guli.detachSelf();
			hole.attachChild(guli);
			postionGuliInHole(hole);
		}

		boolean isHome = false;
		// Reaching a home counts as a home tap.
		if (hole.equals(mHomeLeftSprite) || hole.equals(mHomeRightSprite)) {
			isHome = true;
			tapHome(player);
		}

		if (target.getChildCount() < 1) {
			if (isHome) {
				resetTarget(player);
				if (isTwoPlayer) {
					// The opponent's hand is passed with this player's number, so the texts name
					// this player as the one to pick next.
					Sprite nextTarget = (player == 1) ? mTargetSprite[P2_HAND]
							: mTargetSprite[P1_HAND];
					setWaitPlayer(nextTarget, player);// player's turn
				}
				return;
			}

			// One child after the drop ends the turn through setPlayerEnd and failHole; more
			// children are all picked up into the hand.
			if (hole.getChildCount() == 1) {
				setPlayerEnd(player, target);
				failHole(player);
			} else
				takeOutGuli(target, hole, player);
		} else {
			if (!isHome)
				tapHole(player);
		}
	}

	/**
	 * Counts attached markers, stopping once past two. More than two takes the waiting branch:
	 * target is unregistered and the texts name nextPlayer as the one to pick. Two or fewer
	 * re-registers both hands and shows the home counts unless the game is finished. Example: two
	 * hands plus one other marker gives 3 and takes the waiting branch.
	 */
	private void setWaitPlayer(Sprite target, int nextPlayer) {
		if (isTwoPlayer) {
			int handOut = 0;
			for (Sprite t : mTargetSprite) {
				if (t.hasParent())
					handOut++;
				if (handOut > 2)
					break;
			}

			if (handOut > 2) {
				unregisterTouchArea(target);
				unregisterTouchArea(target);

				// The turn texts exist only in mode 3; mode 2 has none to update.
				if (p1text == null) return;
				if (nextPlayer == 1) {
					p1text.setText("P1 pick to continue");
					p1text.setPosition((scWidth - p1text.getWidth()) * .5f,
							scHeight * .8f);

					p2text.setText("Wait for P1 move");
					p2text.setPosition((scWidth - p2text.getWidth()) * .5f,
							scHeight * .1f);
				} else {
					p1text.setText("Wait for P2 move");
					p1text.setPosition((scWidth - p1text.getWidth()) * .5f,
							scHeight * .8f);

					p2text.setText("P2 pick to continue");
					p2text.setPosition((scWidth - p2text.getWidth()) * .5f,
							scHeight * .1f);
				}
			} else {
				if (!mActivity.isGameFinished) {
					registerTouchArea(mTargetSprite[P1_HAND]);
					registerTouchArea(mTargetSprite[P2_HAND]);
					if (p1text == null) return;
					p1text.setText("P1 Score : " + mHomeLeftSprite.getChildCount());
					p1text.setPosition((scWidth - p1text.getWidth()) * .5f,
							scHeight * .8f);

					p2text.setText("P2 Score : " + mHomeRightSprite.getChildCount());
					p2text.setPosition((scWidth - p2text.getWidth()) * .5f,
							scHeight * .1f);
				}
			}
		}
	}

	/**
	 * Takes the hand off the board. In VS the other player's markers are restored only if that
	 * player's hand is off the board too; TIME restores player 1's markers for a fresh pick;
	 * ARCADE restores nothing here.
	 */
	private void setPlayerEnd(int player, Sprite target) {
		target.detachSelf();
		unregisterTouchArea(target);

		if (mActivity.gameMode == Ref.MODE.VS) {
			if (player == 1 && !mTargetSprite[P2_HAND].hasParent()) {
				resetTarget(2);
			} else if (player == 2 && !mTargetSprite[P1_HAND].hasParent()) {
				resetTarget(1);
			}
		} else if (mActivity.gameMode == Ref.MODE.TIME) {
			resetTarget(1);
		}
	}

	/**
	 * Each marker is centred in local coordinates on a hole, and holes and homes share one
	 * texture, so it stays centred wherever it is attached. Its children (the gulis it carries as
	 * a hand) are hidden and not updated, and z -1 keeps it below the gulis in its hole.
	 */
	private void addTarget() {
		for (int i = 0; i < mTargetSprite.length; i++) {
			mTargetSprite[i] = new Sprite(0f, 0f,
				mActivity.targetTexture,
				mActivity.mVBM);
			mTargetSprite[i].setPosition((mHoleSprite[i].getWidth() - mTargetSprite[i]
						.getWidth()) * .5f,
						(mHoleSprite[i].getHeight() - mTargetSprite[i]
								.getHeight()) * .5f);
			mTargetSprite[i].setCullingEnabled(true);
			mTargetSprite[i].setChildrenIgnoreUpdate(true);
			mTargetSprite[i].setChildrenVisible(false);
			mTargetSprite[i].setZIndex(-1);

			// Indexes below 7 belong to player 1 (blue tint, user data 1), the rest to player 2.
			if (i < BODY_LENGTH) {
				mTargetSprite[i].setColor(.2f, .0f, .8f);
				mTargetSprite[i].setUserData(1);
			} else {
				mTargetSprite[i].setColor(.8f, .0f, .2f);
				mTargetSprite[i].setUserData(2);
			}
		}
		resetTarget(1);
		resetTarget(2);
	}

	/**
	 * Re-attaches each of the player's markers (0 to 6, or 7 to 13) to its own hole if that hole
	 * has any children, registering it for touch. In TIME mode resetTarget(2) covers no index but
	 * still runs the check below.
	 */
	private void resetTarget(int player) {
		int from = (player == 1) ? P1_HAND : P2_HAND;
		int to = (player == 1) ? BODY_LENGTH : mTargetSprite.length;

		for (int i = from; i < to; i++) {
			mHoleSprite[i].setIgnoreUpdate(false);
			if (mTargetSprite[i].hasParent()) {
				mTargetSprite[i].detachSelf();
				unregisterTouchArea(mTargetSprite[i]);
			}
			mHoleSprite[i].sortChildren();
			if (mHoleSprite[i].getChildCount() > 0) // if have gulis
			{
				mTargetSprite[i].setIgnoreUpdate(false);
				mHoleSprite[i].attachChild(mTargetSprite[i]);
				registerTouchArea(mTargetSprite[i]);
			}
		}

		// check stops at the first attached marker; zero means neither player has a selectable
		// hole, so gameOver runs for this player.
		int check = 0;
		for (Sprite s : mTargetSprite)
			if (s.hasParent()) {
				check++;
				break;
			}

		if (check == 0)
			gameOver(player);
	}

	/**
	 * Caps the total at 98 gulis. Two-player modes put 7 in every hole (14 × 7 = 98); TIME uses
	 * random counts and stops adding once max drops to zero or below.
	 */
	public void addGuli() {
		int max = 98;
		for (Sprite holeSprite : mHoleSprite) {
			int guliCount = isTwoPlayer ? 7 : random.getBetween(0, 7);

			for (int j = 0; j < guliCount; j++) {
				addGuliToHole(holeSprite, mActivity.guliTexture);
			}

			postionGuliInHole(holeSprite);
			max -= guliCount;
			if (max <= 0)
				break;
		}
	}

	/**
	 * Picks a random tile from guliTextures and sizes the rotation center from tile 0;
	 * postionGuliInHole later resets the center for each ring.
	 */
	private void addGuliToHole(Sprite holeSprite, ITiledTextureRegion guliTextures) {
		final float w = guliTextures.getWidth(0);
		final float h = guliTextures.getHeight(0);

		Sprite guli = new Sprite(0,
				0,
				guliTextures.getTextureRegion(random.getBetween(0, 4)),
				mActivity.mVBM);

		guli.setCullingEnabled(true);
		guli.setIgnoreUpdate(true);
		guli.setUserData(67);
		guli.setRotationCenter(-w * .5f, h * .5f);
		holeSprite.attachChild(guli);
	}

	/**
	 * Lays gulis out in rings around the hole's rotation center, which each of them rotates about.
	 * Children 0 and 11 sit on the center, 1 to 6 one guli width out at 60° steps, 7 to 10 three
	 * quarters of a width out, and 12 and up one and a quarter widths out. Example for child 3:
	 * placed at x + w with rotation center -w/2, it turns about the hole center to 180°.
	 */
	private void postionGuliInHole(Sprite holeSprite) {
		if (holeSprite.getChildCount() > 0) {

			Sprite guli1st = (Sprite) holeSprite.getChildByIndex(0);
			float x = holeSprite.getRotationCenterX() - guli1st.getWidth()
					* .5f;
			float y = holeSprite.getRotationCenterY()
					- guli1st.getHeight() * .5f;

			for (int i = 0; i < holeSprite.getChildCount(); i++) {
				Sprite guli = (Sprite) holeSprite.getChildByIndex(i);

				if (i == 0 || i == 11) {
					guli.setPosition(x, y);
					guli.setRotation(0f);
					guli.setZIndex(i);
				}

				else if (i < 7) {
					guli.setPosition(x + guli.getWidth(), y);
					guli.setRotationCenter(-guli.getWidth() * .5f,
							guli.getHeight() * .5f);
					guli.setRotation(i * 60);
					guli.setZIndex(0);
				} else if (i < 11) {
					guli.setPosition(x + guli.getWidth() * 0.75f, y);
					guli.setRotationCenter(-guli.getWidth() * .25f,
							guli.getHeight() * .5f);
					// Child 7 gets 660°, that is 300°, and child 8 gets 750°, that is 30°.
					guli.setRotation(i * 90 + 30);
					guli.setZIndex(1);
				} else {
					guli.setPosition(x + guli.getWidth() * 1.25f, y);
					guli.setRotationCenter(-guli.getWidth() * .75f,
							guli.getHeight() * .5f);
					guli.setRotation(i * 50 + 30);
					guli.setZIndex(1);
				}
			}

			// Re-sorts so the z indexes set above take effect.
			holeSprite.sortChildren();
		}
	}

	/**
	 * Builds the board from a tinted SpriteBatch of two side pieces and seven body pieces, then
	 * the two homes and fourteen holes, which share one vertex buffer. The tint comes from the
	 * saved congkak_color preference, default 2.
	 */
	public void addCongkak() {
		final int colorID = mActivity.pref.getInt("congkak_color", 2);
		// prepare center & size
		final float CENTER_X = scWidth * .5f;
		final float CENTER_Y = scHeight * .5f;
		final float sideWidth = mActivity.csideTexture.getWidth();
		final float sideHeight = mActivity.csideTexture.getHeight();
		final float bodyWidth = mActivity.cbodyTexture.getWidth() - 5f;
		final float bodyHeight = mActivity.cbodyTexture.getHeight();
		final float holeWidth = mActivity.choleTexture.getWidth();
		final float holeHeight = mActivity.choleTexture.getHeight();

		// prepare side
		final Sprite cleftSprite = new Sprite(CENTER_X - bodyWidth * 3.5f
				- sideWidth + 7f, CENTER_Y - bodyHeight * .5f,
				mActivity.csideTexture, mActivity.mVBM);
		// Mirrors the left side piece horizontally.
		cleftSprite.setScale(-1f, 1f);
		cleftSprite.setColor(Ref.COLORS[colorID]);
		cleftSprite.setCullingEnabled(true);
		cleftSprite.setIgnoreUpdate(true);

		final Sprite crightSprite = new Sprite(CENTER_X + bodyWidth * 3.5f
				- 5f, CENTER_Y - bodyHeight * .5f,
				mActivity.csideTexture, mActivity.mVBM);
		crightSprite.setColor(Ref.COLORS[colorID]);
		crightSprite.setCullingEnabled(true);
		crightSprite.setIgnoreUpdate(true);

		// prepare body
		final Sprite[] cbodySprites = new Sprite[7];
		for (int i = 0; i < 7; i++) {
			// Column offset in body widths: i from 0 to 3 gives 0, -1, -2, -3 and i from 4 to 6
			// gives 3, 2, 1, so the seven pieces cover -3 to 3 around the center.
			final float j = i < 4 ? -i : 7 - i;
			cbodySprites[i] = new Sprite(CENTER_X - bodyWidth * .5f + bodyWidth
					* j, CENTER_Y - bodyHeight * .5f,
					mActivity.cbodyTexture, mActivity.mVBM);
			cbodySprites[i].setColor(Ref.COLORS[colorID]);
			cbodySprites[i].setCullingEnabled(true);
			cbodySprites[i].setIgnoreUpdate(true);
		}

		// prepare batch object
		final SpriteBatch congkak = new SpriteBatch(
				mActivity.mBitmapTextureAtlas2, 9, mActivity.mVBM);
		congkak.setCullingEnabled(true);
		congkak.setIgnoreUpdate(true);
		congkak.draw(cleftSprite);
		congkak.draw(crightSprite);
		for (Sprite s : cbodySprites)
			congkak.draw(s);

		congkak.submit();
		attachChild(congkak);

		// prepare hole object
		final ISpriteVertexBufferObject sharedVertexBuffer = new LowMemorySpriteVertexBufferObject(
				mActivity.mVBM, 20, DrawType.STATIC, true,
				Sprite.VERTEXBUFFEROBJECTATTRIBUTES_DEFAULT);

		mHomeLeftSprite = new Sprite(cleftSprite.getX() + (sideWidth / 2)
				- (holeWidth / 2) + 10, cleftSprite.getY()
				+ (sideHeight / 2) - (holeHeight / 2), mActivity.choleTexture,
				sharedVertexBuffer);
		mHomeLeftSprite.setScale(1.5f);
		mHomeLeftSprite.setUserData(17);
		mHomeLeftSprite.setCullingEnabled(true);
		mHomeLeftSprite.setIgnoreUpdate(true);
		attachChild(mHomeLeftSprite);

		mHomeRightSprite = new Sprite(crightSprite.getX() + (sideWidth / 2)
				- (holeWidth / 2) - 10, crightSprite.getY()
				+ (sideHeight / 2) - (holeHeight / 2), mActivity.choleTexture,
				sharedVertexBuffer);
		mHomeRightSprite.setScale(1.5f);
		mHomeRightSprite.setUserData(27);
		mHomeRightSprite.setCullingEnabled(true);
		mHomeRightSprite.setIgnoreUpdate(true);
		attachChild(mHomeRightSprite);

		final Sprite[] choleUpSprite = new Sprite[7];
		final Sprite[] choleDownSprite = new Sprite[7];
		// j runs 3, 4, 5, 6, 0, 1, 2 against body columns 0, -1, -2, -3, 3, 2, 1. So the lower
		// index falls from 6 at the left to 0 at the right, and the upper index 13 - j rises from
		// 7 at the left to 13 at the right. Example: i = 0, the center column, gets lower 3 and
		// upper 10.
		for (int i = 0, j = 3; i < 7; i++, j++) {
			if (j == 7)
				j = 0;

			choleUpSprite[i] = new Sprite(cbodySprites[i].getX()
					+ (bodyWidth / 2) - holeWidth / 2, cbodySprites[i].getY()
					+ (bodyHeight / 2) - holeHeight - 2, mActivity.choleTexture,
					sharedVertexBuffer);
			choleUpSprite[i].setUserData(13 - j);
			choleUpSprite[i].setCullingEnabled(true);
			attachChild(choleUpSprite[i]);
			mHoleSprite[13 - j] = choleUpSprite[i];

			choleDownSprite[i] = new Sprite(cbodySprites[i].getX()
					+ (bodyWidth / 2) - holeWidth / 2, cbodySprites[i].getY()
					+ (bodyHeight / 2) + 2, mActivity.choleTexture,
					sharedVertexBuffer);
			choleDownSprite[i].setUserData(j);
			choleDownSprite[i].setCullingEnabled(true);
			attachChild(choleDownSprite[i]);
			mHoleSprite[j] = choleDownSprite[i];
		}
	}

	/**
	 * Restores the sizes onAreaTouched enlarges (1 for holes, 1.5 for homes) and a common z index
	 * of 10.
	 */
	private void resetHole() {

		for (Sprite h : mHoleSprite) {
			h.setScale(1f);
			h.setZIndex(10);
		}
		mHomeRightSprite.setScale(1.5f);
		mHomeRightSprite.setZIndex(10);
		mHomeLeftSprite.setScale(1.5f);
		mHomeLeftSprite.setZIndex(10);
	}

	// ===========================================================
	// Turn confirmation
	// ===========================================================
	private void addConfirmMove() {
		// These turn texts exist only in mode 3. Tapping one gives that player back their move,
		// stops its pulse and shows both scores.
		p1text = new Text(0, 0, mActivity.mFontRead, "",
				Ref.CHAR_LIMIT, mActivity.mVBM) {
			// Setting one flag is enough for onAreaTouched to accept touches again. The text stays
			// unregistered until failHole registers it after the other player's turn ends.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				p1move = true;
				unregisterTouchArea(this);
				clearEntityModifiers();

				p1text.setText("P1 Score: " + mHomeLeftSprite.getChildCount());
				p1text.setPosition(
					(scWidth - p1text.getWidth()) * .5f,
					scHeight * .8f);

				p2text.setText("P2 Score: "
					+ mHomeRightSprite.getChildCount());
				p2text.setPosition(
					(scWidth - p2text.getWidth()) * .5f, scHeight
					* .1f);
				return true;
			}
		};

		p1text.setText("Player 1 tap to start");
		p1text.setPosition(
			(scWidth - p1text.getWidth()) * .5f,
			scHeight * .8f);

		p1text.setColor(P1_COLOR);
		attachChild(p1text);

		p2text = new Text(0, 0, mActivity.mFontRead, "",
				Ref.CHAR_LIMIT, mActivity.mVBM) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				p2move = true;
				unregisterTouchArea(this);
				clearEntityModifiers();

				p1text.setText("P1 Score: " + mHomeLeftSprite.getChildCount());
				p1text.setPosition(
					(scWidth - p1text.getWidth()) * .5f,
					scHeight * .8f);

				p2text.setText("P2 Score: "
					+ mHomeRightSprite.getChildCount());
				p2text.setPosition(
					(scWidth - p2text.getWidth()) * .5f, scHeight
					* .1f);
				return true;
			}
		};

		p2text.setText("Player 2 tap to start");
		p2text.setPosition(
			(scWidth - p2text.getWidth()) * .5f, scHeight * .1f);

		p2text.setColor(P2_COLOR);
		// Rotated 180° so that it reads upright from the opposite edge of the screen.
		p2text.setRotation(180);
		attachChild(p2text);
	}

	@Override
	protected void onGameRun(int gameElapseCentis) {
		super.onGameRun(gameElapseCentis);
	}

	@Override
	protected void onGameEnd(int gameElapseCentis) {
		// VS results are not saved as a best score.
		super.onGameEnd(gameElapseCentis);
		resetHole();

		mActivity.mHUD.showScoreText(Ref.S_MIN.CONGKAK);
		if (mActivity.gameMode != Ref.MODE.VS) {
			mActivity.savebest();
		}
	}

	@Override
	protected void onShowCoin(float x, float y) {
		// After a hole or home tap, the next coin appears once at a random hole's position;
		// otherwise it appears at the given point.
		if (coinEnable) {
			coinEnable = false;
			int rand = random.getBetween(0, mHoleSprite.length - 1);
			Sprite hole = mHoleSprite[rand];
			super.onShowCoin(hole.getX(), hole.getY());
		} else {
			super.onShowCoin(x, y);
		}
	}

	// ===========================================================
	// Game Event
	// ===========================================================

	void tapHome(int player) {
		// In TIME and ARCADE each home visit raises the combo and banks gameScore, the running
		// total tapHole builds. Only failHole clears gameScore, so later homes bank the whole
		// total again. Example: with combo 0, three hole taps give 1 + 2 + 3 = 6; the home pops +6
		// and sets combo to 1.
		mActivity.playSound(mActivity.taphome);
		coinEnable = true;

		if (mActivity.gameMode == Ref.MODE.TIME
				|| mActivity.gameMode == Ref.MODE.ARCADE) {

			mCombo += 1;
			if (mCombo > 1) {
				mActivity.playSound(mActivity.mComboSound, 0.4f);
				mActivity.mHUD.showNote("x" + mCombo,
						mCombo);

			}

			mActivity.mHUD.showPopText("+"
					+ gameScore,
					Color.BLACK,
					mUpX, mUpY);

			mActivity.mHUD.gameScore += gameScore;
			// + timer
			mActivity.mHUD.showPopText("+1s", new Color(0.33f,
					0, 1),
					10, scHeight * .30f);
			mActivity.mHUD.gameTimeS -= 1;

		} else if (mActivity.gameMode == Ref.MODE.VS) {
			// VS scoring counts home visits in p1Score and p2Score, while other texts in this
			// class show the homes' child counts.
			if (player == 1) {
				p1Score++;
				mActivity.mHUD.showPopText(p1Score + "", P1_COLOR,
						mUpX, mUpY);

				p1text.setText("P1 Score: " + p1Score);
				p1text.setPosition(
					(scWidth - p1text.getWidth()) * .5f,
					scHeight * .8f);

				p1text.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.2f, 1f, 1.1f),
					new ScaleModifier(0.3f, 1.1f, 1f)));

			} else if (player == 2) {
				p2Score++;
				mActivity.mHUD.showPopText(p2Score + "", P2_COLOR,
						mUpX, mUpY, true);

				p2text.setText("P2 Score: " + p2Score);
				p2text.setPosition(
					(scWidth - p2text.getWidth()) * .5f,
					scHeight * .1f);

				p2text.registerEntityModifier(new SequenceEntityModifier(
					new ScaleModifier(0.2f, 1f, 1.3f),
					new ScaleModifier(0.3f, 1.3f, 1f)));
			}
		}
		mGuliCount = 0;
	}

	void collectHole(int thisPlayer) {
		// Counts the pick-up as a hole tap first; outside VS mGuliCount is then reset, so the next
		// tap counts from 1 again.
		tapHole(thisPlayer);
		mActivity.playSound(mActivity.tapcollect);
		if (mActivity.gameMode != Ref.MODE.VS) {
			// Pops the number of gulis now in the player's hand.
			mActivity.mHUD.showPopText(
				mTargetSprite[thisPlayer == 1 ? P1_HAND : P2_HAND].getChildCount() + "",
				Color.BLACK, mUpX,
				mUpY);

			mGuliCount = 0;
		} else {
			Log.i("myt", "colect:" + thisPlayer);
			if (thisPlayer == 1) {
				mActivity.mHUD.showPopText(
					mTargetSprite[P1_HAND].getChildCount() + "",
					P1_COLOR, mUpX, mUpY);

				p1text.setText("P1 Score : " + mHomeLeftSprite.getChildCount());
				p1text.setPosition(
					(scWidth - p1text.getWidth()) * .5f,
					scHeight * .8f);

			} else {
				mActivity.mHUD.showPopText(
					mTargetSprite[P2_HAND].getChildCount() + "",
					P2_COLOR, mUpX, mUpY, true);

				p2text.setText("P2 Score : "
					+ mHomeRightSprite.getChildCount());

				p2text.setPosition(
					(scWidth - p2text.getWidth()) * .5f,
					scHeight * .1f);
			}
		}
	}

	/**
	 * In TIME and ARCADE each tap adds mGuliCount, multiplied by the combo once there is one, to
	 * gameScore. Example: combo 2 and the third tap since a reset add 3 × 2 = 6.
	 */
	void tapHole(int thisPlayer) {

		mActivity.submitAchivement(R.string.achievement_tapathon);
		mActivity.playSound(mActivity.taphole);
		coinEnable = true;

		if (mActivity.gameMode == Ref.MODE.TIME || mActivity.gameMode == Ref.MODE.ARCADE) {
			mGuliCount += 1;
			int score = mGuliCount;
			if (mCombo != 0)
				score *= mCombo;
			gameScore += score;
		}
	}

	void failHole(int thisPlayer) {
		// Ends the sowing. In VS both players are blocked and the opponent is asked to tap its
		// text, with a looping pulse. In every mode the combo, count and running score are
		// cleared.
		mActivity.playSound(mActivity.tapempty);

		if (mActivity.gameMode == Ref.MODE.VS) {
			p1move = false;
			p2move = false;

			if (!mActivity.isGameFinished) {
				if (thisPlayer == 1) {
					p1text.setText("Your turn end");
					p1text.setPosition(
						(scWidth - p1text.getWidth()) * .5f,
						scHeight * .8f);

					p2text.setText("Tap here to continue");
					p2text.setPosition(
						(scWidth - p2text.getWidth()) * .5f,
						scHeight * .1f);

					registerTouchArea(p2text);

					p2text.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(0.2f, 1f,
								1.1f), new ScaleModifier(0.3f, 1.1f, 1f))));

				} else if (thisPlayer == 2) {
					p1text.setText("Tap here to continue");
					p1text.setPosition(
						(scWidth - p1text.getWidth()) * .5f,
						scHeight * .8f);

					p2text.setText("Your turn end");
					p2text.setPosition(
						(scWidth - p2text.getWidth()) * .5f,
						scHeight * .1f);

					registerTouchArea(p1text);
					p1text.registerEntityModifier(new LoopEntityModifier(
						new SequenceEntityModifier(new ScaleModifier(0.2f, 1f,
								1.1f), new ScaleModifier(0.3f, 1.1f, 1f))));
				}
			}
		}

		if (mCombo > 1) {
			mActivity.mHUD.hideNote();
		}

		mCombo = 0;
		mGuliCount = 0;
		gameScore = 0;
	}

	// ===========================================================
	// Game Cycle
	// ===========================================================

	private void gameOver(int player) {
		// player is the one whose resetTarget found nothing left to pick.
		mActivity.mHUD.setGameOver("Out of move");
		if (mActivity.gameMode == Ref.MODE.VS) {

			// show game over
			mActivity.mHUD.showToastText("Game Over", 5);

			// This player has run out of moves, so the remaining gulis go to the opponent's home:
			// player 1 out sends them to the right home.
			Sprite homeWinner = (player == 1) ? mHomeRightSprite : mHomeLeftSprite;
			// No marker is attached when this runs, so markers no longer sit in the holes.
			// Iterating from the last child down keeps the unvisited indexes stable while children
			// leave.
			for (Sprite h : mHoleSprite) {

				for (int i = h.getChildCount() - 1; i >= 0; i--) {
					Sprite guli = (Sprite) h.getChildByIndex(i);
					if (guli != null) {
						guli.detachSelf();
						homeWinner.attachChild(guli);
					}
				}
				// Lays out each emptied hole; postionGuliInHole does nothing for a hole without
				// children.
				postionGuliInHole(h);
			}

			postionGuliInHole(mHomeLeftSprite);
			postionGuliInHole(mHomeRightSprite);

			// The winner is decided by home child counts. Both texts get the same line because
			// p2text is shown rotated for the other side.
			String between = "- Draw -";
			if (mHomeLeftSprite.getChildCount() > mHomeRightSprite
					.getChildCount()) {
				between = " - Player 1 Win - ";
			} else if (mHomeLeftSprite.getChildCount() < mHomeRightSprite
					.getChildCount()) {
				between = " - Player 2 Win - ";
			}

			p1text.setText(mHomeLeftSprite.getChildCount() + between
					+ mHomeRightSprite.getChildCount());
			p2text.setText(mHomeLeftSprite.getChildCount() + between
					+ mHomeRightSprite.getChildCount());

			mActivity.mHUD.showGameEndBtn();
		}
	}
}
