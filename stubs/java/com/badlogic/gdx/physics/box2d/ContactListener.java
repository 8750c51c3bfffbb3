// Stand-in for libGDX's Box2D ContactListener: PhysicsWorld forwards JBox2D's contact events to it.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {

	void beginContact(Contact pContact);

	void endContact(Contact pContact);

	void preSolve(Contact pContact, Manifold pOldManifold);

	void postSolve(Contact pContact, ContactImpulse pImpulse);
}
