// Stand-in for AndEngine's Font: a font of a size in px; text is measured from that size (nothing is drawn).
package org.andengine.opengl.font;

public class Font {

	private final FontManager mFontManager;
	private final float mSize;

	public Font(final FontManager pFontManager, final float pSize) {
		mFontManager = pFontManager;
		mSize = pSize;
	}

	public float getLineHeight() {
		return mSize;
	}

	// Letters are rendered only to be drawn, so there is nothing to prepare.
	public void prepareLetters(final char... pCharacters) {
	}

	public void load() {
		mFontManager.loadFont(this);
	}
}
