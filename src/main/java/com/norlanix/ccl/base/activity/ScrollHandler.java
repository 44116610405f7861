/*
 * Handler that runs the bottom check for a LazyScrollView when ScrollTouchListener's delayed
 * message arrives.
 */
package com.norlanix.ccl.base.activity;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
	final LazyScrollView scrollView;

	ScrollHandler(LazyScrollView lazyView) {
		scrollView = lazyView;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Remaining scroll distance equals content height minus view height minus scrollY; for
			// example, 2000 - 800 - 1200 = 0 counts as the bottom, while a scrollY of 1000 leaves
			// 200 and reports nothing.
			int deltaHeight = scrollView.childView.getMeasuredHeight()
					- scrollView.getHeight() - scrollView.getScrollY();
			if (deltaHeight <= 0) {
				if (scrollView.scrollListener != null) {
					scrollView.scrollListener.requestPageCount();
				}
			}
			break;
		default:
			break;
		}
	}

}
