// Stand-in for AndEngine's TextureManager: there is no GPU, so it has no textures to manage.
package org.andengine.opengl.texture;

public class TextureManager {
}
