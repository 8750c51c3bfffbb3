// Stand-in for AndEngine's RotationModifier: rotation (degrees) from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationModifier extends DurationEntityModifier {

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation) {
		super(pDuration, null, null, pFromRotation, pToRotation);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage) {
		pEntity.setRotation(value(0, pPercentage));
	}
}
