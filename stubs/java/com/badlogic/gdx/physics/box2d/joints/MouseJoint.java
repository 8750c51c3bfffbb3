// Stand-in for libGDX's Box2D MouseJoint: wraps a JBox2D mouse joint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.jbox2d.common.Vec2;

/**
 * Unlike libGDX's MouseJoint, this stub does not extend Joint.
 */
public class MouseJoint {

	public final org.jbox2d.dynamics.joints.MouseJoint jbox2d;

	public MouseJoint(org.jbox2d.dynamics.joints.MouseJoint pJoint) {
		jbox2d = pJoint;
	}

	public void setTarget(Vector2 pTarget) {
		jbox2d.setTarget(new Vec2(pTarget.x, pTarget.y));
	}

	public Body getBodyA() {
		return (Body) jbox2d.getBodyA().getUserData();
	}

	public Body getBodyB() {
		return (Body) jbox2d.getBodyB().getUserData();
	}
}
