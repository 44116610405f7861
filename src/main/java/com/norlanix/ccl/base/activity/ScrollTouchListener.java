/*
 * Touch listener that, on each finger lift, schedules LazyScrollView's bottom check 200ms later so
 * the check runs after the scroll has had time to settle.
 */
package com.norlanix.ccl.base.activity;

import android.view.MotionEvent;
import android.view.View;

final class ScrollTouchListener implements View.OnTouchListener {
	final LazyScrollView scrollView;

	ScrollTouchListener(LazyScrollView lazyView) {
		scrollView = lazyView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_UP:
			// scrollHandler is created together with this listener's attachment in
			// initScrollListeners, so it is non-null whenever this runs.
			if ((scrollView.childView != null)
					&& (scrollView.scrollListener != null)) {
				/**
				 * 向Handler发送Scroll停止消息
				 */
				scrollView.scrollHandler.sendMessageDelayed(
						scrollView.scrollHandler.obtainMessage(1), 200);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the touch to ScrollView, so normal scrolling and flinging still
		// work.
		return false;
	}
}
