// Stand-in for AndEngine's IEntity: a node of the scene graph, placed in its parent's space.
package org.andengine.entity;

public interface IEntity {

	IEntity getParent();

	void attachChild(IEntity pEntity);

	/**
	 * AndEngine's IEntity.detachSelf returns whether the entity was detached; this one returns
	 * nothing.
	 */
	void detachSelf();

	int getChildCount();

	IEntity getChildByIndex(int pIndex);

	float getX();

	float getY();

	void setX(float pX);

	void setY(float pY);

	void setPosition(float pX, float pY);

	float getRotation();

	void setRotation(float pRotation);

	void setScale(float pScaleX, float pScaleY);

	void setScaleCenter(float pScaleCenterX, float pScaleCenterY);

	void setColor(float pRed, float pGreen, float pBlue);

	void setAlpha(float pAlpha);

	Object getUserData();

	void onUpdate(float pSecondsElapsed);

	float[] getSceneCenterCoordinates();

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] convertSceneToLocalCoordinates(float pX, float pY);
}
