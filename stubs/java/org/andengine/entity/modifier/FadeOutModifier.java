// Stand-in for AndEngine's FadeOutModifier: alpha 1 to 0.
package org.andengine.entity.modifier;

public class FadeOutModifier extends AlphaModifier {

	public FadeOutModifier(float pDuration) {
		super(pDuration, 1, 0);
	}

	public FadeOutModifier(float pDuration, IEntityModifierListener pListener) {
		super(pDuration, 1, 0, pListener);
	}
}
