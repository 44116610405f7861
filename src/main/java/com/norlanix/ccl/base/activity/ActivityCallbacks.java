/*
 * Listener that is told when the user has scrolled to the bottom of a LazyScrollView.
 */
package com.norlanix.ccl.base.activity;

public interface ActivityCallbacks {

	public void requestPageCount();

}
