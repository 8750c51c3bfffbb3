/*
 * Declares two no-argument hooks, workToDo and onComplete, that an implementer supplies for a
 * caller to invoke.
 */
package com.lanrono.util;

public interface IAsyncCallback {
	public void workToDo();
	public void onComplete();
}
