/*
 * Holds a reference to a FeedBackActivity and declares nothing beyond its constructor.
 */
package com.norlanix.ccl.more.activity;

final class FeedBackActivityRef {

	final FeedBackActivity activity;

	FeedBackActivityRef (FeedBackActivity activity) {
		this.activity = activity;
	}
	
	
}
