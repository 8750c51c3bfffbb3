/*
 * Wraps one AndEngine sprite particle system, built by createSmallCircle or createDropFlow, and
 * lets a caller start it, stop it and move its emitter. A create method must run before
 * playParticle, stopParticle or getEmitter, because until then both fields are null. Both presets
 * leave spawning off, so nothing appears until playParticle attaches the system and turns spawning
 * on. A second create call replaces both fields without detaching the earlier system.
 */
package com.lanrono.util;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ParticlesGen {

	private SpriteParticleSystem particleSystem;
	private VertexBufferObjectManager mVBM;
	private PointParticleEmitter pointEmitter;
	
	public ParticlesGen(VertexBufferObjectManager mVertexBufferObjectManager){
		mVBM = mVertexBufferObjectManager;
	}
	
	public void createSmallCircle(ITextureRegion pTexture){
		// Spawn point starts at x 300, y 0; callers can move it through getEmitter.
		pointEmitter = new PointParticleEmitter(300, 0);
		// position, min rate, max rate, max particles, texture, vertexbufferobj
		particleSystem = new SpriteParticleSystem(pointEmitter, 30, 60, 100, pTexture, mVBM);
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-2, 2, -5, 10));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(-3, 3, -3, 10));
		particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(1f, 0.333f, 0.333f));
		// Each particle lives 1 second, so the 2-second green shift below stops halfway, at about
		// 0.333 + 0.333 × 0.5 ≈ 0.5.
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1f));
		
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1, 3, 0.5f));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(0, 2, 1, 1, 0.333f, 0.666f, 0.333f, 0.333f));
		particleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1, 1, 0.4f));
		particleSystem.setParticlesSpawnEnabled(false);
	}
	
	public void createDropFlow(ITextureRegion pTexture){
		pointEmitter = new PointParticleEmitter(0, 0);
		// position, min rate, max rate, max particles, texture, vertexbufferobj
		particleSystem = new SpriteParticleSystem(pointEmitter, 8, 15, 200, pTexture, mVBM);
		particleSystem.addParticleInitializer(new VelocityParticleInitializer<Sprite>(-2, 2, 0, 20));
		particleSystem.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0, 100));
		particleSystem.addParticleInitializer(new ColorParticleInitializer<Sprite>(1f, 0.333f, 0.333f));
		particleSystem.addParticleInitializer(new ExpireParticleInitializer<Sprite>(1f));
		// With the 1-second lifetime, a particle's scale grows only from 0.5 to 0.75 of this
		// 2-second ramp.
		particleSystem.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 2, 0.5f, 1f));
		particleSystem.addParticleModifier(new ColorParticleModifier<Sprite>(1, 3, 0.3f, 1, 0.3f, 1, 0.4f, 1));
		particleSystem.setParticlesSpawnEnabled(false);
	}
	
	public void playParticle(IEntity pEntity){
		// The system is attached only on the first call; later calls with another entity leave it
		// on its original parent.
		if(!particleSystem.hasParent()) pEntity.attachChild(particleSystem);
		if(!particleSystem.isParticlesSpawnEnabled()) particleSystem.setParticlesSpawnEnabled(true);
	}
	
	public PointParticleEmitter getEmitter(){
		return pointEmitter;
	}
	
	public void stopParticle(){
		// Only spawning stops; live particles finish their lifetime and the system stays attached
		// for the next playParticle.
		particleSystem.setParticlesSpawnEnabled(false);
	}
}
