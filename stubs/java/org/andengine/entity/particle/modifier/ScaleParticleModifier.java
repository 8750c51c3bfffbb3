// Stand-in for AndEngine's ScaleParticleModifier: scales each particle over a span of its life.
// No particles are made here (nothing is drawn), so the values are not kept.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ScaleParticleModifier<T extends IEntity> implements IParticleModifier<T> {

	public ScaleParticleModifier(float pFromTime, float pToTime, float pFromScale, float pToScale) {
	}
}
