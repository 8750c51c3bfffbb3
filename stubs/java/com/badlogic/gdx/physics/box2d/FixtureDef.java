// Stand-in for libGDX's Box2D FixtureDef: material and filter; PhysicsFactory supplies the JBox2D shape.
package com.badlogic.gdx.physics.box2d;

public class FixtureDef {

	public float density;
	public float restitution;
	public float friction;
	public boolean isSensor;
	public final Filter filter = new Filter();
}
