// Stand-in for AndEngine's ColorModifier: red, green and blue each from one value to another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ColorModifier extends DurationEntityModifier {

	public ColorModifier(float pDuration, float pFromRed, float pToRed, float pFromGreen, float pToGreen,
			float pFromBlue, float pToBlue) {
		super(pDuration, null, null, pFromRed, pToRed, pFromGreen, pToGreen, pFromBlue, pToBlue);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage) {
		pEntity.setColor(value(0, pPercentage), value(1, pPercentage), value(2, pPercentage));
	}
}
