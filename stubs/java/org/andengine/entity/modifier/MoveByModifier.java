// Stand-in for AndEngine's MoveByModifier: moves by (dx, dy) over the duration, on top of other movement.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveByModifier extends DurationEntityModifier {

	private float mMovedX, mMovedY;

	public MoveByModifier(float pDuration, float pX, float pY) {
		super(pDuration, null, null, 0, pX, 0, pY);
	}

	@Override
	protected void onStarted(IEntity pEntity) {
		mMovedX = 0;
		mMovedY = 0;
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage) {
		float x = value(0, pPercentage), y = value(1, pPercentage);
		pEntity.setPosition(pEntity.getX() + x - mMovedX, pEntity.getY() + y - mMovedY);
		mMovedX = x;
		mMovedY = y;
	}
}
