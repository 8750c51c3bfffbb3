// Stand-in for AndEngine's TextOptions: how a Text lines up its lines when drawn; nothing is drawn here.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

	public TextOptions(HorizontalAlign pHorizontalAlign) {
	}
}
