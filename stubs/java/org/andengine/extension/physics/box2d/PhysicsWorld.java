// Stand-in for AndEngine's Box2D extension PhysicsWorld: an update handler that steps a JBox2D world,
// then moves each connected shape to its body.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;

public class PhysicsWorld implements IUpdateHandler {

	protected final World mWorld;
	private final List<PhysicsConnector> mConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		mWorld = new World(new Vec2(pGravity.x, pGravity.y));
		mWorld.setAllowSleep(pAllowSleep);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		step(pSecondsElapsed);
		for (PhysicsConnector connector : mConnectors) {
			connector.onUpdate(pSecondsElapsed);
		}
	}

	/** Advances the world by the time that passed; FixedStepPhysicsWorld cuts it into fixed steps. */
	protected void step(float pSecondsElapsed) {
		mWorld.step(pSecondsElapsed, 8, 3);
	}

	@Override
	public void reset() {
	}

	public void registerPhysicsConnector(PhysicsConnector pConnector) {
		mConnectors.add(pConnector);
	}

	public Body createBody(BodyDef pDef) {
		org.jbox2d.dynamics.BodyDef def = new org.jbox2d.dynamics.BodyDef();
		// Only the type and position of pDef reach the body in this stub; its angle, velocities,
		// damping, bullet and other fields are dropped, unlike libGDX Box2D, which builds the body
		// from the whole definition.
		def.type = BodyType.values()[pDef.type.ordinal()];
		def.position.set(pDef.position.x, pDef.position.y);
		return new Body(mWorld.createBody(def));
	}

	public MouseJoint createJoint(MouseJointDef pDef) {
		org.jbox2d.dynamics.joints.MouseJointDef def = new org.jbox2d.dynamics.joints.MouseJointDef();
		def.bodyA = pDef.bodyA.jbox2d;
		def.bodyB = pDef.bodyB.jbox2d;
		def.collideConnected = pDef.collideConnected;
		def.dampingRatio = pDef.dampingRatio;
		def.frequencyHz = pDef.frequencyHz;
		def.maxForce = pDef.maxForce;
		def.target.set(pDef.target.x, pDef.target.y);
		return new MouseJoint((org.jbox2d.dynamics.joints.MouseJoint) mWorld.createJoint(def));
	}

	public void destroyJoint(MouseJoint pJoint) {
		mWorld.destroyJoint(pJoint.jbox2d);
	}

	public void setGravity(Vector2 pGravity) {
		mWorld.setGravity(new Vec2(pGravity.x, pGravity.y));
	}

	public void setContactListener(final ContactListener pListener) {
		mWorld.setContactListener(new org.jbox2d.callbacks.ContactListener() {
			@Override
			public void beginContact(org.jbox2d.dynamics.contacts.Contact pContact) {
				pListener.beginContact(new Contact(pContact));
			}

			@Override
			public void endContact(org.jbox2d.dynamics.contacts.Contact pContact) {
				pListener.endContact(new Contact(pContact));
			}

			@Override
			public void preSolve(org.jbox2d.dynamics.contacts.Contact pContact, org.jbox2d.collision.Manifold pOldManifold) {
				pListener.preSolve(new Contact(pContact), new Manifold(pOldManifold));
			}

			@Override
			public void postSolve(org.jbox2d.dynamics.contacts.Contact pContact, org.jbox2d.callbacks.ContactImpulse pImpulse) {
				pListener.postSolve(new Contact(pContact), new ContactImpulse(pImpulse));
			}
		});
	}
}
