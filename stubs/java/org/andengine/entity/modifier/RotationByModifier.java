// Stand-in for AndEngine's RotationByModifier: turns by some degrees over the duration, on top of other turning.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends DurationEntityModifier {

	private float mRotated;

	public RotationByModifier(float pDuration, float pRotation) {
		super(pDuration, null, null, 0, pRotation);
	}

	@Override
	protected void onStarted(IEntity pEntity) {
		mRotated = 0;
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage) {
		float rotation = value(0, pPercentage);
		pEntity.setRotation(pEntity.getRotation() + rotation - mRotated);
		mRotated = rotation;
	}
}
