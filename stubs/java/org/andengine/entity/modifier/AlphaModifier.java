// Stand-in for AndEngine's AlphaModifier: alpha from one value to another over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class AlphaModifier extends DurationEntityModifier {

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha) {
		this(pDuration, pFromAlpha, pToAlpha, null);
	}

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEntityModifierListener pListener) {
		super(pDuration, pListener, null, pFromAlpha, pToAlpha);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage) {
		pEntity.setAlpha(value(0, pPercentage));
	}
}
