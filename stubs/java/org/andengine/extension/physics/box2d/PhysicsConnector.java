// Stand-in for AndEngine's Box2D extension PhysicsConnector: keeps a shape's centre (and rotation) on its body.
package org.andengine.extension.physics.box2d;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.jbox2d.common.Vec2;

public class PhysicsConnector implements IUpdateHandler {

	private final IAreaShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;

	public PhysicsConnector(IAreaShape pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mUpdatePosition) {
			Vec2 p = mBody.jbox2d.getPosition();
			// The half size is read on every update; AndEngine's connector fixes it when built, so
			// resizing a connected shape shifts it only here.
			mShape.setPosition(p.x * PIXEL_TO_METER_RATIO_DEFAULT - mShape.getWidth() / 2,
					p.y * PIXEL_TO_METER_RATIO_DEFAULT - mShape.getHeight() / 2);
		}
		if (mUpdateRotation) {
			mShape.setRotation((float) Math.toDegrees(mBody.jbox2d.getAngle()));
		}
	}

	@Override
	public void reset() {
	}
}
