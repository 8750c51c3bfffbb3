// Stand-in for AndEngine's ExpireParticleInitializer: a lifetime in seconds for each particle.
// No particles are made here (nothing is drawn), so the values are not kept.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.initializer.IParticleInitializer;

public class ExpireParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	public ExpireParticleInitializer(float pLifeTime) {
	}
}
