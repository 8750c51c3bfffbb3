// Stand-in for AndEngine's AccelerationParticleInitializer: an acceleration (random in ranges) for each particle.
// No particles are made here (nothing is drawn), so the values are not kept.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	public AccelerationParticleInitializer(float pAccelerationX, float pAccelerationY) {
	}

	public AccelerationParticleInitializer(float pMinAccelerationX, float pMaxAccelerationX, float pMinAccelerationY,
			float pMaxAccelerationY) {
	}
}
