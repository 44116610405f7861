/*
 * Scrolls the city list to the first row of the section for the letter picked on the letter bar.
 * The letter is upper-cased to match section names, and a missing section (-1) is ignored.
 */
package com.norlanix.ccl.main.activity;

import com.norlanix.ccl.view.LetterChangeListener;

final class CityLetterListener implements LetterChangeListener {
	
	final SelectCityActivity activity;
	
	CityLetterListener(SelectCityActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onLetterChanged(char letter) {
		int position = activity.cityAdapter.getPositionForSectionName(String.valueOf(Character.toUpperCase(letter)));
		if (position != -1)
			activity.cityListView.setSelection(position);
	}
}
