// Stand-in for libGDX's Box2D ContactImpulse: wraps the JBox2D impulse handed to postSolve.
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {

	public final org.jbox2d.callbacks.ContactImpulse jbox2d;

	public ContactImpulse(org.jbox2d.callbacks.ContactImpulse pImpulse) {
		jbox2d = pImpulse;
	}
}
