// Stand-in for AndEngine's IUpdateHandler: something run once per engine frame with the seconds since the last.
package org.andengine.engine.handler;

public interface IUpdateHandler {

	void onUpdate(float pSecondsElapsed);

	void reset();
}
