// Stand-in for AndEngine's Font: a font of a size in px; text is measured from that size (nothing is drawn).
package org.andengine.opengl.font;

public class Font {

	private final float mSize;

	public Font(final float pSize) {
		mSize = pSize;
	}

	public float getLineHeight() {
		return mSize;
	}

	// Letters are rendered only to be drawn, so there is nothing to prepare.
	public void prepareLetters(final char... pCharacters) {
	}

	// There is no GPU to send it to.
	public void load() {
	}
}
