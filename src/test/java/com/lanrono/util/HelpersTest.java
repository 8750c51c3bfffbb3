/*
 * Checks Ref.hasConnection against shadowed network states and samples RandomGen to confirm the
 * exact set of values each method returns. It also follows ParticlesGen both in the Raga scene,
 * where touches drive it, and standalone on a HUD. PlayGamesTest's get and play helpers fetch
 * private members by name and open a game.
 */
package com.lanrono.util;

import static android.net.ConnectivityManager.TYPE_ETHERNET;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static com.lanrono.base.PlayGamesTest.get;
import static com.lanrono.base.PlayGamesTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;

import com.lanrono.Driver;
import com.lanrono.raga.RagaActivity;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Ref.hasConnection, RandomGen and ParticlesGen as their callers use them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	static NetworkInfo net(int type, boolean connected) {
		// Builds an idle network of the given type that is available and is connected only when
		// asked.
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.IDLE, type, 0, true, connected);
	}

	@Test
	public void hasConnection() {
		Activity a = Robolectric.buildActivity(BlogActivity.class).get();
		ShadowConnectivityManager cm = shadowOf(a.getSystemService(ConnectivityManager.class));
		cm.clearAllNetworks();
		// With no networks and no active one, the check is false.
		cm.setActiveNetworkInfo(null);
		assertFalse(Ref.hasConnection(a));
		for (int type : new int[] { -1, TYPE_WIFI, TYPE_MOBILE, TYPE_ETHERNET }) {
			cm.setNetworkInfo(TYPE_WIFI, net(TYPE_WIFI, type == TYPE_WIFI));
			cm.setNetworkInfo(TYPE_MOBILE, net(TYPE_MOBILE, type == TYPE_MOBILE));
			cm.setActiveNetworkInfo(net(TYPE_ETHERNET, type == TYPE_ETHERNET));
			// Type -1 leaves all three disconnected; each other pass connects exactly one of
			// Wi-Fi, mobile or the active Ethernet, which is enough.
			assertEquals(type >= 0, Ref.hasConnection(a));
		}
	}

	@Test
	public void randomGenRanges() {
		RandomGen r = new RandomGen();
		Set<String> seen = new HashSet<>();
		for (int i = 0; i < 1000; i++) {
			float f = r.getBetween(1f, 3f);
			// The float form stays within [1, 3).
			assertTrue(f >= 1f && f < 3f);
			seen.addAll(List.of("n" + r.getBetween(2, 5), "" + r.getTwo(7, 9), "" + r.getTwo(7f, 9f), "" + r.getBoolean()));
		}
		// Set equality shows the int form reaches both 2 and 5, getTwo returns only one of its two
		// arguments, and both booleans occur across 1000 draws.
		assertEquals(Set.of("n2", "n3", "n4", "n5", "7", "9", "7.0", "9.0", "true", "false"), seen);
	}

	@Test
	public void ragaParticlesFollowTheFinger() throws Exception {
		RagaActivity g = play(RagaActivity.class);
		ParticlesGen p = (ParticlesGen) get(g.mScene, "mParticlesGen");
		SpriteParticleSystem s = (SpriteParticleSystem) get(p, "particleSystem");
		assertFalse(s.isParticlesSpawnEnabled());
		Driver.touch(g, MotionEvent.ACTION_DOWN, 300, 200);
		Driver.idle(40);
		Driver.touch(g, MotionEvent.ACTION_MOVE, 320, 260);
		Driver.idle(40);
		// After a move, particles spawn in the scene centred on the move point, and the release
		// stops them.
		assertTrue(s.isParticlesSpawnEnabled() && s.getParent() == g.mScene);
		assertEquals("320.0 260.0", get(p.getEmitter(), "mCenterX") + " " + get(p.getEmitter(), "mCenterY"));
		Driver.touch(g, MotionEvent.ACTION_UP, 320, 260);
		Driver.idle(40);
		assertFalse(s.isParticlesSpawnEnabled());

		// Standalone, a drop flow attaches to the entity given to playParticle and spawns until
		// stopped.
		p = new ParticlesGen(g.mVBM);
		p.createDropFlow(g.particelTexture);
		p.playParticle(g.mHUD);
		s = (SpriteParticleSystem) get(p, "particleSystem");
		assertTrue(s.isParticlesSpawnEnabled() && s.getParent() == g.mHUD);
		p.stopParticle();
		assertFalse(s.isParticlesSpawnEnabled());
	}
}
