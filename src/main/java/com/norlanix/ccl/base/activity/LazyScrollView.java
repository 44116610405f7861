/*
 * ScrollView that reports when the user lifts a finger with its content scrolled to the bottom.
 * initScrollListeners attaches ScrollTouchListener and creates a ScrollHandler. On each finger
 * lift, the touch listener posts a delayed message, and the handler then checks the scroll
 * position and calls the ActivityCallbacks listener.
 */
package com.norlanix.ccl.base.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class LazyScrollView extends ScrollView {

	/**
	 * Gets requestPageCount when a check finds the bottom reached; with no listener, finger lifts
	 * post nothing.
	 */
	ActivityCallbacks scrollListener;
	View childView;
	Handler scrollHandler;
	View.OnTouchListener touchListener = new ScrollTouchListener(this);

	public LazyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public LazyScrollView(Context context) {
		super(context);
	}

	/**
	 * Must be called after the single child is added; with no child, nothing is attached and
	 * scrolling is never reported.
	 */
	public final void initScrollListeners() {
		childView = getChildAt(0);
		if (childView != null) {
			setOnTouchListener(touchListener);
			scrollHandler = new ScrollHandler(this);
		}
	}

	@Override
	public int computeVerticalScrollOffset() {
		return super.computeVerticalScrollOffset();
	}

	public void setOnScrollListener(ActivityCallbacks listener) {
		scrollListener = listener;
	}
}
