/*
 * Sends MessageLogger output for UpdateNetWorkActivity to standard output, one println per logged
 * string.
 */
package com.norlanix.ccl.map.activity;

import com.norlanix.util.MessageLogger;

final class UpdateStatusPrinter implements MessageLogger { 
	
	UpdateStatusPrinter(final UpdateNetWorkActivity activity) { this.activity = activity; }
	
	@Override
	public final void log(final String str) { System.out.println(str); }
	
	private final UpdateNetWorkActivity activity;

}
