// Stand-in for AndEngine's LowMemorySpriteVertexBufferObject: a shared sprite vertex buffer; nothing is drawn,
// so it holds no data.
package org.andengine.entity.sprite.vbo;

import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LowMemorySpriteVertexBufferObject implements ISpriteVertexBufferObject {

	public LowMemorySpriteVertexBufferObject(VertexBufferObjectManager pVertexBufferObjectManager, int pCapacity,
			DrawType pDrawType, boolean pAutoDispose, int pVertexBufferObjectAttributes) {
	}
}
