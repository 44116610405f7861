package com.norlanix.mimigoModule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time a scroll reaches the bottom of its content.
 */
public class WaterFallScrollView extends ScrollView {

	public interface OnScrollBottomListener {
		void onScrollBottom();
	}

	private OnScrollBottomListener listener;

	public WaterFallScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollBottomListener(OnScrollBottomListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
			listener.onScrollBottom();
		}
	}
}
