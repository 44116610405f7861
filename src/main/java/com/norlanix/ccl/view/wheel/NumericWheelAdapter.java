/*
 * Builds each item's text on request from the two bounds rather than storing a list.
 */
package com.norlanix.ccl.view.wheel;

/**
 * The whole numbers min..max, item i being min + i.
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int min;

	private final int max;

	public NumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	@Override
	public int getItemsCount() {
		return max - min + 1;
	}

	@Override
	public String getItem(int index) {
		return index >= 0 && index < getItemsCount() ? String.valueOf(min + index) : null;
	}

	@Override
	public int getMaximumLength() {
		// Both ends are measured because a negative min can be longer, e.g. min -100 and max 5
		// give 4.
		return Math.max(String.valueOf(min).length(), String.valueOf(max).length());
	}
}
