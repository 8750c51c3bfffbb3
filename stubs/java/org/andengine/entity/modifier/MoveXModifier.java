// Stand-in for AndEngine's MoveXModifier: x from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends DurationEntityModifier {

	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pListener,
			IEaseFunction pEaseFunction) {
		super(pDuration, pListener, pEaseFunction, pFromX, pToX);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage) {
		pEntity.setX(value(0, pPercentage));
	}
}
