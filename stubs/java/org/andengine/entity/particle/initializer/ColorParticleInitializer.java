// Stand-in for AndEngine's ColorParticleInitializer: a colour for each particle.
// No particles are made here (nothing is drawn), so the values are not kept.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class ColorParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	public ColorParticleInitializer(float pRed, float pGreen, float pBlue) {
	}
}
