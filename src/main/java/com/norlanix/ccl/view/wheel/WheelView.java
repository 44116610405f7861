package com.norlanix.ccl.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A vertical wheel of an adapter's items with the current one in the middle band. Dragging moves
 * the items; the item nearest the band becomes current, and a fling keeps turning before it
 * settles on an item. A cyclic wheel runs from its last item on to its first and back.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private static final int ITEM_COLOR = 0xFF777777;

	private static final int CURRENT_COLOR = 0xFF000000;

	private static final int BAND_COLOR = 0x332A7FD4;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint bandPaint = new Paint();

	/** Height of one item in px. */
	final int itemHeight;

	private final Scroller scroller;

	private WheelAdapter adapter;

	private int currentItem;

	private boolean cyclic;

	/** How far the items are drawn below their rest place, within half an item. */
	private int offset;

	private boolean dragging;

	private float lastTouchY;

	private int lastScrollerY;

	private VelocityTracker velocityTracker;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		bandPaint.setColor(BAND_COLOR);
		itemHeight = (int) (paint.getTextSize() * 2);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** An index out of range wraps round on a cyclic wheel and is ignored otherwise. */
	public void setCurrentItem(int index) {
		int count = count();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = (index % count + count) % count;
		}
		scroller.forceFinished(true);
		currentItem = index;
		offset = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int length = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		int width = (int) (paint.measureText("0") * length) + itemHeight + getPaddingLeft() + getPaddingRight();
		int height = VISIBLE_ITEMS * itemHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, bandPaint);
		if (count() == 0) {
			return;
		}
		canvas.save();
		canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = textAt(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? CURRENT_COLOR : ITEM_COLOR);
				float y = centerY + i * itemHeight + offset - (paint.ascent() + paint.descent()) / 2;
				canvas.drawText(text, x, y, paint);
			}
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (count() == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			scroller.forceFinished(true);
			dragging = true;
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int dy = (int) (event.getY() - lastTouchY);
			if (dy != 0) {
				lastTouchY += dy;
				scrollItems(dy);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			velocityTracker.computeCurrentVelocity(1000);
			int velocity = (int) velocityTracker.getYVelocity();
			velocityTracker.recycle();
			velocityTracker = null;
			lastScrollerY = 0;
			if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
				scroller.fling(0, 0, 0, velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
			} else {
				settle();
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			int y = scroller.getCurrY();
			scrollItems(y - lastScrollerY);
			lastScrollerY = y;
			invalidate();
		} else if (offset != 0 && !dragging) {
			settle();
			invalidate();
		}
	}

	/** Glides the items back so the current one sits in the band. */
	private void settle() {
		lastScrollerY = 0;
		scroller.startScroll(0, 0, 0, -offset, 200);
	}

	/**
	 * Moves the items down by dy px (up when negative): every item height passed makes the previous
	 * (or next) item current. A wheel that is not cyclic stops at its ends.
	 */
	private void scrollItems(int dy) {
		int count = count();
		offset += dy;
		int steps = Math.round((float) offset / itemHeight);
		int index = currentItem - steps;
		if (cyclic) {
			index = (index % count + count) % count;
		} else {
			index = Math.max(0, Math.min(count - 1, index));
			steps = currentItem - index;
		}
		offset -= steps * itemHeight;
		if (!cyclic && (index == 0 && offset > 0 || index == count - 1 && offset < 0)) {
			offset = 0;
			scroller.forceFinished(true);
		}
		currentItem = index;
		invalidate();
	}

	private String textAt(int index) {
		int count = count();
		if (cyclic) {
			index = (index % count + count) % count;
		}
		return adapter.getItem(index);
	}

	private int count() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}
}
