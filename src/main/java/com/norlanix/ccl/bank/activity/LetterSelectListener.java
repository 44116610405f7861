/*
 * Letter bar handler that asks the activity's adapter for the position of the section titled with
 * the picked letter and scrolls the given list there.
 */
package com.norlanix.ccl.bank.activity;

import com.norlanix.ccl.view.LetterChangeListener;
import com.norlanix.ccl.view.TitleListView;

final class LetterSelectListener implements LetterChangeListener {
	final CommonSelectBankActivity activity;
	
	LetterSelectListener(CommonSelectBankActivity activity, final TitleListView listView) {
		this.activity = activity;
		this.listView = listView;
	}
	
	@Override
	public final void onLetterChanged(char letter)
	{
		// Upper-casing means a bar letter 'b' looks up the section titled "B".
		String inputChar = String.valueOf(Character.toUpperCase(letter));
		int position = activity.adapter.getPositionForSectionName(inputChar);
		// getPositionForSectionName returns -1 when no section matches, and then the list does not move.
		if (position != -1)
		{
			listView.setSelection(position);
		}
	}
	
	private final TitleListView listView;
}
