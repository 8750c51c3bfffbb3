// Stand-in for AndEngine's IEaseFunction: maps linear progress 0..1 to eased progress, 0 and 1 at the ends.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {

	float getPercentage(float pProgress);
}
