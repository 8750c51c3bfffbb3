// Stand-in for AndEngine's SpriteBatch: an entity that draws stamped copies of sprites in one go. Nothing is
// drawn here, so drawing, submitting and the blend function leave no trace.
package org.andengine.entity.sprite.batch;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteBatch extends Entity {

	public SpriteBatch(ITexture pTexture, int pCapacity, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0);
	}

	public void setBlendFunction(int pBlendFunctionSource, int pBlendFunctionDestination) {
	}

	public void draw(Sprite pSprite) {
	}

	public void submit() {
	}
}
