// Stand-in for libGDX's Box2D WorldManifold: the contact points of a JBox2D world manifold, in metres.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class WorldManifold {

	private final Vector2[] mPoints;

	WorldManifold(org.jbox2d.collision.WorldManifold pManifold) {
		mPoints = new Vector2[pManifold.points.length];
		for (int i = 0; i < mPoints.length; i++) {
			mPoints[i] = new Vector2(pManifold.points[i].x, pManifold.points[i].y);
		}
	}

	public Vector2[] getPoints() {
		return mPoints;
	}
}
