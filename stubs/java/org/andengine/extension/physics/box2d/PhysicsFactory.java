// Stand-in for AndEngine's Box2D extension PhysicsFactory: fixture defs, and bodies centred on and sized by a shape.
package org.andengine.extension.physics.box2d;

import static org.andengine.extension.physics.box2d.util.constants.PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.entity.shape.IAreaShape;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;

public class PhysicsFactory {

	/** Smallest half-size of a box in metres, so a zero-width rectangle still makes a valid thin box. */
	private static final float MIN_HALF_SIZE = 0.01f;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		FixtureDef def = new FixtureDef();
		def.density = pDensity;
		def.restitution = pElasticity;
		def.friction = pFriction;
		return def;
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor,
			short pCategoryBits, short pMaskBits, short pGroupIndex) {
		FixtureDef def = createFixtureDef(pDensity, pElasticity, pFriction);
		def.isSensor = pSensor;
		def.filter.categoryBits = pCategoryBits;
		def.filter.maskBits = pMaskBits;
		def.filter.groupIndex = pGroupIndex;
		return def;
	}

	public static Body createBoxBody(PhysicsWorld pWorld, IAreaShape pShape, BodyType pType, FixtureDef pDef) {
		PolygonShape box = new PolygonShape();
		// The minimum half size belongs to this stub; AndEngine's createBoxBody applies none.
		box.setAsBox(Math.max(pShape.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, MIN_HALF_SIZE),
				Math.max(pShape.getHeightScaled() / 2 / PIXEL_TO_METER_RATIO_DEFAULT, MIN_HALF_SIZE));
		return createBody(pWorld, pShape, pType, pDef, box);
	}

	public static Body createCircleBody(PhysicsWorld pWorld, IAreaShape pShape, BodyType pType, FixtureDef pDef) {
		CircleShape circle = new CircleShape();
		circle.setRadius(pShape.getWidthScaled() / 2 / PIXEL_TO_METER_RATIO_DEFAULT);
		return createBody(pWorld, pShape, pType, pDef, circle);
	}

	private static Body createBody(PhysicsWorld pWorld, IAreaShape pShape, BodyType pType, FixtureDef pDef, Shape pBox2DShape) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pType;
		// Centres the body on the shape's own x and y plus its unscaled half size, and sets no
		// angle; AndEngine's factory uses the shape's scene centre and its rotation.
		bodyDef.position.set((pShape.getX() + pShape.getWidth() / 2) / PIXEL_TO_METER_RATIO_DEFAULT,
				(pShape.getY() + pShape.getHeight() / 2) / PIXEL_TO_METER_RATIO_DEFAULT);
		Body body = pWorld.createBody(bodyDef);
		org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
		fixtureDef.shape = pBox2DShape;
		fixtureDef.density = pDef.density;
		fixtureDef.restitution = pDef.restitution;
		fixtureDef.friction = pDef.friction;
		fixtureDef.isSensor = pDef.isSensor;
		body.createFixture(fixtureDef).setFilterData(pDef.filter);
		return body;
	}
}
