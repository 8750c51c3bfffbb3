// Stand-in for AndEngine's IModifier: changes an item over time until it is finished.
package org.andengine.util.modifier;

public interface IModifier<T> {

	// Advances by up to pSecondsElapsed and returns the seconds it used (less once it finishes).
	float onUpdate(float pSecondsElapsed, T pItem);

	boolean isFinished();

	// Makes the modifier run again from its start.
	void reset();
}
