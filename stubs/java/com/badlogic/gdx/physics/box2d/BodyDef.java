// Stand-in for libGDX's Box2D BodyDef: the type and position PhysicsWorld.createBody gives the JBox2D body.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {

	/** In the order of JBox2D's BodyType (STATIC, KINEMATIC, DYNAMIC). */
	public enum BodyType {
		StaticBody, KinematicBody, DynamicBody
	}

	public BodyType type = BodyType.StaticBody;
	public final Vector2 position = new Vector2();
}
