// Stand-in for AndEngine's TickerText: a Text whose characters appear over time, at a set rate; it is sized by
// its whole text from the start.
package org.andengine.entity.text;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class TickerText extends Text {

	public static class TickerTextOptions extends TextOptions {

		private final float mCharactersPerSecond;

		public TickerTextOptions(HorizontalAlign pHorizontalAlign, float pCharactersPerSecond) {
			super(pHorizontalAlign);
			mCharactersPerSecond = pCharactersPerSecond;
		}
	}

	private final float mCharactersPerSecond;
	private float mSecondsElapsed;
	private int mCharactersVisible;

	public TickerText(float pX, float pY, Font pFont, CharSequence pText, TickerTextOptions pTickerTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTickerTextOptions, pVertexBufferObjectManager);
		mCharactersPerSecond = pTickerTextOptions.mCharactersPerSecond;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mSecondsElapsed += pSecondsElapsed;
		mCharactersVisible = Math.min(getText().length(), (int) (mSecondsElapsed * mCharactersPerSecond));
	}
}
