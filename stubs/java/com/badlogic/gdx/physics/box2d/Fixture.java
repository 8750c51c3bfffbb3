// Stand-in for libGDX's Box2D Fixture: wraps a JBox2D fixture, which keeps this wrapper as its user data.
package com.badlogic.gdx.physics.box2d;

public class Fixture {

	public final org.jbox2d.dynamics.Fixture jbox2d;

	Fixture(org.jbox2d.dynamics.Fixture pFixture) {
		jbox2d = pFixture;
		pFixture.setUserData(this);
	}

	public Body getBody() {
		return (Body) jbox2d.getBody().getUserData();
	}

	/** A copy: changes take effect through setFilterData. */
	public Filter getFilterData() {
		org.jbox2d.dynamics.Filter f = jbox2d.getFilterData();
		Filter filter = new Filter();
		filter.categoryBits = (short) f.categoryBits;
		filter.maskBits = (short) f.maskBits;
		filter.groupIndex = (short) f.groupIndex;
		return filter;
	}

	public void setFilterData(Filter pFilter) {
		org.jbox2d.dynamics.Filter f = new org.jbox2d.dynamics.Filter();
		f.categoryBits = pFilter.categoryBits & 0xFFFF;
		f.maskBits = pFilter.maskBits & 0xFFFF;
		f.groupIndex = pFilter.groupIndex;
		jbox2d.setFilterData(f);
	}
}
