// Stand-in for AndEngine's ParallelEntityModifier: runs its modifiers together until the longest ends.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ParallelEntityModifier implements IEntityModifier {

	private final IEntityModifier[] mModifiers;

	/**
	 * A null entry is accepted here; AndEngine's constructor throws IllegalArgumentException for
	 * it.
	 */
	public ParallelEntityModifier(IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		float used = 0;
		for (IEntityModifier modifier : mModifiers) used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
		return used;
	}

	@Override
	public boolean isFinished() {
		for (IEntityModifier modifier : mModifiers) {
			if (!modifier.isFinished()) return false;
		}
		return true;
	}

	@Override
	public void reset() {
		for (IEntityModifier modifier : mModifiers) modifier.reset();
	}
}
