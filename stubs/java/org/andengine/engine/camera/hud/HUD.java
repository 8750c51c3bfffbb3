// Stand-in for AndEngine's HUD: a Scene kept in camera space, over the game scene.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
