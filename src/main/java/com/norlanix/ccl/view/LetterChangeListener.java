package com.norlanix.ccl.view;

/**
 * Told which letter the user touched on a {@link LettersSelectionBar}.
 */
public interface LetterChangeListener {
	void onLetterChanged(char letter);
}
