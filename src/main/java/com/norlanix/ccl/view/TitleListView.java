package com.norlanix.ccl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose top shows the header of the section the first visible row belongs to. The header
 * is pushed up by the next section's first row as it reaches the top. The adapter must be a
 * {@link SectionListAdapter}; it fills the header.
 */
public class TitleListView extends ListView {

	private View pinnedHeader;

	public TitleListView(Context context) {
		super(context);
	}

	public TitleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		pinnedHeader = view;
		if (view != null) {
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			measureHeader();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (pinnedHeader != null) {
			pinnedHeader.layout(getPaddingLeft(), 0, getPaddingLeft() + pinnedHeader.getMeasuredWidth(),
					pinnedHeader.getMeasuredHeight());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedHeader != null && configureHeader()) {
			canvas.save();
			canvas.translate(pinnedHeader.getLeft(), pinnedHeader.getTop());
			pinnedHeader.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Fills and places the header for the first visible row; false when there is nothing to show.
	 */
	private boolean configureHeader() {
		ListAdapter adapter = getAdapter();
		int position = getFirstVisiblePosition() - getHeaderViewsCount();
		if (!(adapter instanceof SectionListAdapter) || getChildCount() == 0 || position < 0
				|| position >= adapter.getCount()) {
			return false;
		}
		SectionListAdapter sections = (SectionListAdapter) adapter;
		int section = sections.getSectionForPosition(position);
		if (section < 0) {
			return false;
		}
		sections.bindPinnedHeader(pinnedHeader, position);
		if (pinnedHeader.isLayoutRequested()) {
			measureHeader();
		}
		int height = pinnedHeader.getMeasuredHeight();
		int top = 0;
		int bottom = getChildAt(0).getBottom();
		if (sections.getPositionForSection(section + 1) == position + 1 && bottom < height) {
			top = bottom - height;
		}
		pinnedHeader.layout(getPaddingLeft(), top, getPaddingLeft() + pinnedHeader.getMeasuredWidth(), top + height);
		return true;
	}

	private void measureHeader() {
		int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
		pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	}
}
