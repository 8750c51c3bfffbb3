// Stand-in for AndEngine's TickerText: a Text whose characters would appear over time; nothing is drawn, so it is
// a Text sized by its whole text.
package org.andengine.entity.text;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class TickerText extends Text {

	public static class TickerTextOptions extends TextOptions {

		public TickerTextOptions(HorizontalAlign pHorizontalAlign, float pCharactersPerSecond) {
			super(pHorizontalAlign);
		}
	}

	public TickerText(float pX, float pY, Font pFont, CharSequence pText, TickerTextOptions pTickerTextOptions,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pFont, pText, pTickerTextOptions, pVertexBufferObjectManager);
	}
}
