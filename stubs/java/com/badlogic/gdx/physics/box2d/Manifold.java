// Stand-in for libGDX's Box2D Manifold: wraps the JBox2D manifold handed to preSolve.
package com.badlogic.gdx.physics.box2d;

public class Manifold {

	public final org.jbox2d.collision.Manifold jbox2d;

	public Manifold(org.jbox2d.collision.Manifold pManifold) {
		jbox2d = pManifold;
	}
}
