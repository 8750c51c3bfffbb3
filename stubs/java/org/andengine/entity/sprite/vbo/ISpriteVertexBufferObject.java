// Stand-in for AndEngine's ISpriteVertexBufferObject: vertex data sprites can share (nothing is drawn).
package org.andengine.entity.sprite.vbo;

public interface ISpriteVertexBufferObject {
}
