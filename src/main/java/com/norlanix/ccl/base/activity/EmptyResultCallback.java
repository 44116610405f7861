/*
 * ResultCallback whose result and exception handlers both do nothing, for calls whose outcome is
 * ignored.
 */
package com.norlanix.ccl.base.activity;

import com.norlanix.util.ResultCallback;

public final class EmptyResultCallback implements ResultCallback {
	final BaseActivity activity;

	public EmptyResultCallback(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void doResultHanler(String result) {
	}

	@Override
	public final void doExceptionHandler() {

	}

}
