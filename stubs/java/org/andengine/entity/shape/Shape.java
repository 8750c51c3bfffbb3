// Stand-in for AndEngine's Shape: an entity with a width and height whose outline (a quad, or a segment for a
// Line) is tested in scene space for touches and collisions. Rotation and scale centres start at its middle.
package org.andengine.entity.shape;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements IShape {

	protected float mWidth, mHeight;

	protected Shape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		setRotationCenter(pWidth / 2, pHeight / 2);
		setScaleCenter(pWidth / 2, pHeight / 2);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	public void setWidth(float pWidth) {
		mWidth = pWidth;
	}

	public void setHeight(float pHeight) {
		mHeight = pHeight;
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return convertLocalToSceneCoordinates(mWidth / 2, mHeight / 2);
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	// Corner points x0, y0, x1, y1, ... in local space, in order around the outline.
	protected float[] getLocalOutline() {
		return new float[] { 0, 0, mWidth, 0, mWidth, mHeight, 0, mHeight };
	}

	private float[] getSceneOutline() {
		float[] outline = getLocalOutline();
		for (int i = 0; i < outline.length; i += 2) {
			float[] point = convertLocalToSceneCoordinates(outline[i], outline[i + 1]);
			outline[i] = point[0];
			outline[i + 1] = point[1];
		}
		return outline;
	}

	// Inside (or on the edge of) the outline; a flat outline, such as a segment, contains nothing.
	@Override
	public boolean contains(float pX, float pY) {
		float[] o = getSceneOutline();
		boolean left = false, right = false;
		for (int i = 0; i < o.length; i += 2) {
			float cross = (o[(i + 2) % o.length] - o[i]) * (pY - o[i + 1])
					- (o[(i + 3) % o.length] - o[i + 1]) * (pX - o[i]);
			if (cross > 0) left = true;
			else if (cross < 0) right = true;
		}
		return left != right;
	}

	// Separating axis test on the two convex outlines; edge directions are tried as well as edge normals, so
	// segments and flat quads collide properly too. Nothing collides with a null shape.
	@Override
	public boolean collidesWith(IShape pOtherShape) {
		if (pOtherShape == null) return false;
		float[] a = getSceneOutline(), b = ((Shape) pOtherShape).getSceneOutline();
		return !separatedByEdgesOf(a, a, b) && !separatedByEdgesOf(b, a, b);
	}

	private static boolean separatedByEdgesOf(float[] pEdges, float[] pA, float[] pB) {
		for (int i = 0; i < pEdges.length; i += 2) {
			float dx = pEdges[(i + 2) % pEdges.length] - pEdges[i], dy = pEdges[(i + 3) % pEdges.length] - pEdges[i + 1];
			if (dx == 0 && dy == 0) continue;
			if (separatedOnAxis(dx, dy, pA, pB) || separatedOnAxis(-dy, dx, pA, pB)) return true;
		}
		return false;
	}

	private static boolean separatedOnAxis(float pAxisX, float pAxisY, float[] pA, float[] pB) {
		float[] a = project(pAxisX, pAxisY, pA), b = project(pAxisX, pAxisY, pB);
		return a[1] < b[0] || b[1] < a[0];
	}

	// { min, max } of the points' projections on the axis.
	private static float[] project(float pAxisX, float pAxisY, float[] pPoints) {
		float min = Float.POSITIVE_INFINITY, max = Float.NEGATIVE_INFINITY;
		for (int i = 0; i < pPoints.length; i += 2) {
			float d = pPoints[i] * pAxisX + pPoints[i + 1] * pAxisY;
			min = Math.min(min, d);
			max = Math.max(max, d);
		}
		return new float[] { min, max };
	}
}
