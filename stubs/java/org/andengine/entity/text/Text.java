// Stand-in for AndEngine's Text: a shape sized by its text in a Font (each character half the line height
// wide, one line height per line). Its rotation and scale centres follow its middle as the text changes.
package org.andengine.entity.text;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends Shape implements IAreaShape {

	private final Font mFont;
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pTextOptions, pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, Font pFont, CharSequence pText, int pCharactersMaximum, TextOptions pTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		setText(pText);
	}

	public CharSequence getText() {
		return mText;
	}

	public void setText(CharSequence pText) {
		// The engine's letter buffer holds only the capacity (line breaks aside); a longer text throws.
		int letters = pText.toString().replace("\n", "").length();
		if (letters > mCharactersMaximum) throw new IllegalStateException("Characters: maximum " + mCharactersMaximum + ", required " + letters);
		mText = pText;
		int lines = 1, lineLength = 0, longestLine = 0;
		for (int i = 0; i < pText.length(); i++) {
			if (pText.charAt(i) == '\n') {
				lines++;
				lineLength = 0;
			} else {
				longestLine = Math.max(longestLine, ++lineLength);
			}
		}
		setSize(longestLine * mFont.getLineHeight() * 0.5f, lines * mFont.getLineHeight());
		setRotationCenter(mWidth / 2, mHeight / 2);
		setScaleCenter(mWidth / 2, mHeight / 2);
	}

	public int getCharactersMaximum() {
		return mCharactersMaximum;
	}

	// Options only change how the lines are drawn.
	public void setTextOptions(TextOptions pTextOptions) {
	}
}
