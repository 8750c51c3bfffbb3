// Stand-in for AndEngine's ScreenOrientation (the one the game asks for).
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_SENSOR
}
