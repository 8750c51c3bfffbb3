// Stand-in for AndEngine's Line: a segment from (x1, y1) to (x2, y2); its position is (x1, y1).
package org.andengine.entity.primitive;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends Shape {

	private float mLineWidth = 1;

	public Line(float pX1, float pY1, float pX2, float pY2, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX1, pY1, pX2 - pX1, pY2 - pY1);
	}

	public void setPosition(float pX1, float pY1, float pX2, float pY2) {
		setPosition(pX1, pY1);
		setSize(pX2 - pX1, pY2 - pY1);
	}

	public float getX1() {
		return mX;
	}

	public float getY1() {
		return mY;
	}

	public float getX2() {
		return mX + mWidth;
	}

	public float getY2() {
		return mY + mHeight;
	}

	/**
	 * Only kept here, since nothing is drawn; AndEngine's Line draws with it as the GL line width.
	 */
	public void setLineWidth(float pLineWidth) {
		mLineWidth = pLineWidth;
	}

	public float getLineWidth() {
		return mLineWidth;
	}

	@Override
	protected float[] getLocalOutline() {
		return new float[] { 0, 0, mWidth, mHeight };
	}
}
