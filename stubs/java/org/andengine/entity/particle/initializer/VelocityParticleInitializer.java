// Stand-in for AndEngine's VelocityParticleInitializer: a random velocity for each particle.
// No particles are made here (nothing is drawn), so the values are not kept.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	public VelocityParticleInitializer(float pMinVelocityX, float pMaxVelocityX, float pMinVelocityY,
			float pMaxVelocityY) {
	}
}
