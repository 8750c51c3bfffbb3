// Stand-in for AndEngine's VertexBufferObjectManager: the handle shapes are made with; there are no GPU buffers.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
