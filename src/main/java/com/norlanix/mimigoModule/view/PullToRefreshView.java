package com.norlanix.mimigoModule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.mimigoModule.act.DrawableIds;
import com.norlanix.mimigoModule.act.LayoutIds;
import com.norlanix.mimigoModule.act.StringIds;
import com.norlanix.mimigoModule.act.ViewIds;

/**
 * A vertical layout whose content (its first child in XML) can be pulled down, while scrolled to
 * its top, to show a header; released with the header fully out, it refreshes: the listener is
 * told and the header stays until {@link #onHeaderRefreshComplete()}. Views added later (a
 * footer) sit under the content, which fills the rest.
 */
public class PullToRefreshView extends LinearLayout {

	/** Told when a pull is released far enough to refresh. */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	private View header;
	private View headerProgress;
	private ImageView headerImage;
	private TextView headerText;
	private int headerHeight;
	private float lastY;
	private boolean refreshing;
	private OnHeaderRefreshListener listener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View content = getChildAt(0);
		if (content != null) {
			content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		}
		header = LayoutInflater.from(getContext()).inflate(LayoutIds.mimigo_refresh_header, this, false);
		headerProgress = header.findViewById(ViewIds.pull_to_refresh_progress);
		headerImage = (ImageView) header.findViewById(ViewIds.pull_to_refresh_image);
		headerText = (TextView) header.findViewById(ViewIds.pull_to_refresh_text);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(header, 0, params);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.listener = listener;
	}

	/** Hides the header again after a refresh. */
	public void onHeaderRefreshComplete() {
		refreshing = false;
		setHeaderTop(-headerHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
			View content = getChildAt(1);
			return event.getRawY() - lastY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& content != null && content.getScrollY() == 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// the header follows half the finger's way
			setHeaderTop(Math.max(-headerHeight, params.topMargin + (int) ((event.getRawY() - lastY) / 2)));
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (params.topMargin >= 0) {
				refreshing = true;
				setHeaderTop(0);
				if (listener != null) {
					listener.onHeaderRefresh(this);
				}
			} else {
				setHeaderTop(-headerHeight);
			}
			break;
		}
		return true;
	}

	/** Moves the header and shows the state its place means: pull, release or refreshing. */
	private void setHeaderTop(int top) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = top;
		header.setLayoutParams(params);
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		headerImage.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		headerImage.setImageResource(top >= 0 ? DrawableIds.mimigo_ic_pulltorefresh_arrow_up
				: DrawableIds.mimigo_ic_pulltorefresh_arrow);
		headerText.setText(refreshing ? StringIds.mimigo_pull_to_refresh_refreshing_label
				: top >= 0 ? StringIds.mimigo_pull_to_refresh_release_label : StringIds.mimigo_pull_to_refresh_pull_label);
	}
}
