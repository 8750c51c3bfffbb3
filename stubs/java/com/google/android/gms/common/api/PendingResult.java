// Stand-in for Google Play services' PendingResult: holds a result that is ready at once.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public class PendingResult<R> {

	private final R mResult;

	public PendingResult(R result) {
		mResult = result;
	}

	public R await(long time, TimeUnit unit) {
		return mResult;
	}
}
