// Stand-in for AndEngine's MoveYModifier: y from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends DurationEntityModifier {

	public MoveYModifier(float pDuration, float pFromY, float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction, pFromY, pToY);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage) {
		pEntity.setY(value(0, pPercentage));
	}
}
