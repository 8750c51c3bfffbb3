// Stand-in for AndEngine's AlphaParticleModifier: changes each particle's alpha over a span of its life.
// No particles are made here (nothing is drawn), so the values are not kept.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {

	public AlphaParticleModifier(float pFromTime, float pToTime, float pFromAlpha, float pToAlpha) {
	}
}
