// Stand-in for libGDX's Box2D MouseJointDef: what PhysicsWorld.createJoint turns into a JBox2D mouse joint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

public class MouseJointDef {

	public Body bodyA;
	public Body bodyB;
	public boolean collideConnected;
	public float dampingRatio;
	public float frequencyHz;
	public float maxForce;
	public final Vector2 target = new Vector2();
}
