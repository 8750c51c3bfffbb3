// Stand-in for libGDX's Box2D Body: wraps a JBox2D body, which keeps this wrapper as its user data.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.common.Vec2;

public class Body {

	public final org.jbox2d.dynamics.Body jbox2d;
	private final List<Fixture> mFixtures = new ArrayList<Fixture>();
	private Object mUserData;

	public Body(org.jbox2d.dynamics.Body pBody) {
		jbox2d = pBody;
		pBody.setUserData(this);
	}

	/** Internal: PhysicsFactory adds the fixtures it builds. */
	public Fixture createFixture(org.jbox2d.dynamics.FixtureDef pDef) {
		Fixture fixture = new Fixture(jbox2d.createFixture(pDef));
		mFixtures.add(fixture);
		return fixture;
	}

	public List<Fixture> getFixtureList() {
		return mFixtures;
	}

	public void applyForce(float pForceX, float pForceY, float pPointX, float pPointY) {
		jbox2d.applyForce(new Vec2(pForceX, pForceY), new Vec2(pPointX, pPointY));
	}

	public void setTransform(float pX, float pY, float pAngle) {
		jbox2d.setTransform(new Vec2(pX, pY), pAngle);
	}

	public void setTransform(Vector2 pPosition, float pAngle) {
		setTransform(pPosition.x, pPosition.y, pAngle);
	}

	public void setLinearVelocity(float pX, float pY) {
		jbox2d.setLinearVelocity(new Vec2(pX, pY));
	}

	public void setAngularVelocity(float pOmega) {
		jbox2d.setAngularVelocity(pOmega);
	}

	public void setFixedRotation(boolean pFixed) {
		jbox2d.setFixedRotation(pFixed);
	}

	public float getLinearDamping() {
		return jbox2d.getLinearDamping();
	}

	public void setLinearDamping(float pDamping) {
		jbox2d.setLinearDamping(pDamping);
	}

	public float getMass() {
		return jbox2d.getMass();
	}

	/**
	 * Each call here returns a new Vector2, and getPosition does the same; libGDX instead returns
	 * one reused instance every time, so callers there must copy it before the next call.
	 */
	public Vector2 getWorldPoint(Vector2 pLocalPoint) {
		Vec2 p = jbox2d.getWorldPoint(new Vec2(pLocalPoint.x, pLocalPoint.y));
		return new Vector2(p.x, p.y);
	}

	public Vector2 getPosition() {
		Vec2 p = jbox2d.getPosition();
		return new Vector2(p.x, p.y);
	}

	public BodyType getType() {
		return BodyType.values()[jbox2d.getType().ordinal()];
	}

	public Object getUserData() {
		return mUserData;
	}

	public void setUserData(Object pUserData) {
		mUserData = pUserData;
	}
}
