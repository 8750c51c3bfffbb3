// Stand-in for AndEngine's FontManager: there is no GPU, so it has no fonts to manage.
package org.andengine.opengl.font;

public class FontManager {
}
