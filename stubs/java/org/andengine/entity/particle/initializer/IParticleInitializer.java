// Stand-in for AndEngine's IParticleInitializer: sets up each new particle of a particle system.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public interface IParticleInitializer<T extends IEntity> {
}
