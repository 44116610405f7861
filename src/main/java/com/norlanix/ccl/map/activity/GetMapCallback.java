/*
 * A MessageLogger bound to a GetMapActivity whose log method ignores every message.
 */
package com.norlanix.ccl.map.activity;

import com.norlanix.util.MessageLogger;

final class GetMapCallback implements MessageLogger {
	final GetMapActivity activity;

	GetMapCallback(final GetMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void log(final String message) {
	}
}
