package com.norlanix.ccl.view.wheel;

/**
 * The items a {@link WheelView} shows, by index.
 */
public interface WheelAdapter {

	int getItemsCount();

	/** The text of the item, or null outside 0..count-1. */
	String getItem(int index);

	/** The length of the longest item text, for the wheel's width. */
	int getMaximumLength();
}
