// Stand-in for AndEngine's ColorParticleModifier: changes each particle's colour over a span of its life.
// No particles are made here (nothing is drawn), so the values are not kept.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ColorParticleModifier<T extends IEntity> implements IParticleModifier<T> {

	public ColorParticleModifier(float pFromTime, float pToTime, float pFromRed, float pToRed, float pFromGreen,
			float pToGreen, float pFromBlue, float pToBlue) {
	}
}
