// Stand-in for AndEngine's IShape: an entity with an outline, which can be touched and can collide.
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {

	boolean collidesWith(IShape pOtherShape);
}
