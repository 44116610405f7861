/*
 * Sizes itself from the text size, draws 26 letter cells, and maps a touch's y position to a cell
 * index. The field touched links touch handling and drawing. Each change of that field repaints
 * the bar, which highlights the touched letter and the background until the finger lifts.
 */
package com.norlanix.ccl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z, each taking an equal share of the height. Touching or sliding
 * over it reports the letter under the finger, once each time that letter changes.
 */
public class LettersSelectionBar extends View {

	/**
	 * An ARGB colour, black at alpha 0x40, filled over the whole bar while a finger is down.
	 */
	private static final int TOUCHED_BACKGROUND = 0x40000000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private LetterChangeListener listener;

	/** The letter index under the finger, -1 when not touched. */
	private int touched = -1;

	public LettersSelectionBar(Context context) {
		this(context, null);
	}

	public LettersSelectionBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LettersSelectionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converting 12sp through scaledDensity makes the letters follow the user's font scale.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnLetterSelectedListener(LetterChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
		// One cell per letter at 1.2 times the text size, e.g. 24px text gives 26 * 24 * 1.2 =
		// 748px plus padding.
		int height = (int) (26 * paint.getTextSize() * 1.2f) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (touched >= 0) {
			canvas.drawColor(TOUCHED_BACKGROUND);
		}
		float cell = cellHeight();
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		for (int i = 0; i < 26; i++) {
			paint.setColor(i == touched ? Color.WHITE : Color.DKGRAY);
			paint.setFakeBoldText(i == touched);
			// The ascent is negative, so this centres each glyph vertically inside its own cell.
			float baseline = getPaddingTop() + cell * i + (cell - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(String.valueOf((char) ('A' + i)), x, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// E.g. 520px of content gives 20px cells, so y = 95 gives index 4, the letter E.
			int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
			// Clamping makes a slide above or below the bar report A or Z instead of going out of
			// range.
			index = Math.max(0, Math.min(25, index));
			if (index != touched) {
				touched = index;
				if (listener != null) {
					listener.onLetterChanged((char) ('A' + index));
				}
				invalidate();
			}
			// Claiming the down event keeps the following move and up events coming to this view.
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touched = -1;
			invalidate();
			return true;
		default:
			return true;
		}
	}

	private float cellHeight() {
		// The floor of 1 keeps the cell height above zero before layout, so the touch index never
		// divides by zero.
		return Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom()) / 26f;
	}
}
