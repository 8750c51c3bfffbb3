// Stand-in for AndEngine's DrawType: how often a vertex buffer is expected to change.
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC, DYNAMIC, STREAM
}
