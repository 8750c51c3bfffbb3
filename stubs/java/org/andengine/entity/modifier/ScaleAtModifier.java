// Stand-in for AndEngine's ScaleAtModifier: a ScaleModifier that first moves the scale centre to a given point.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleAtModifier extends ScaleModifier {

	private final float mScaleCenterX, mScaleCenterY;

	public ScaleAtModifier(float pDuration, float pFromScaleX, float pToScaleX, float pFromScaleY, float pToScaleY,
			float pScaleCenterX, float pScaleCenterY) {
		super(pDuration, pFromScaleX, pToScaleX, pFromScaleY, pToScaleY);
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onStarted(IEntity pEntity) {
		pEntity.setScaleCenter(mScaleCenterX, mScaleCenterY);
	}
}
