// Stand-in for AndEngine's AndEngine: the device check; this engine draws nothing, so it needs no GLES2.
package org.andengine;

public class AndEngine {

	public static boolean isDeviceSupported() {
		return true;
	}
}
