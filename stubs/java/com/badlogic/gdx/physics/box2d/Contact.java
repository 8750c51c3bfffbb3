// Stand-in for libGDX's Box2D Contact: wraps a JBox2D contact for the ContactListener.
package com.badlogic.gdx.physics.box2d;

public class Contact {

	public final org.jbox2d.dynamics.contacts.Contact jbox2d;

	public Contact(org.jbox2d.dynamics.contacts.Contact pContact) {
		jbox2d = pContact;
	}

	public Fixture getFixtureA() {
		return (Fixture) jbox2d.getFixtureA().getUserData();
	}

	public Fixture getFixtureB() {
		return (Fixture) jbox2d.getFixtureB().getUserData();
	}

	/**
	 * Each call builds a new WorldManifold, where libGDX refills and returns the same
	 * WorldManifold each time for a given contact.
	 */
	public WorldManifold getWorldManifold() {
		org.jbox2d.collision.WorldManifold manifold = new org.jbox2d.collision.WorldManifold();
		jbox2d.getWorldManifold(manifold);
		return new WorldManifold(manifold);
	}
}
