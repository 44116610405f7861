package com.norlanix.ccl.more.activity;

/**
 * Holds a fixed reference to the recommendation activity, set once at construction.
 */
final class RecommondActivityRef {
	
	final ApplicationRecommondActivity activity;
	RecommondActivityRef(ApplicationRecommondActivity activity){
		this.activity = activity;
	}
	
}
