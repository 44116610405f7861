/*
 * Scrolls the titled list to the section for a letter reported by LetterChangeListener. The letter
 * is upper-cased first, so 'b' and 'B' both look up the section "B".
 */
package com.norlanix.ccl.main.activity;

import com.norlanix.ccl.view.LetterChangeListener;
import com.norlanix.ccl.view.TitleListView;

final class SelectBankLetterListener implements LetterChangeListener {
    final SelectBankActivity activity;
    private final TitleListView listView;

    SelectBankLetterListener(SelectBankActivity activity, TitleListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public final void onLetterChanged(char letter) {
        int index = activity.sectionAdapter.getPositionForSectionName(String.valueOf(Character.toUpperCase(letter)));
        // -1 means no section has that name, so the list keeps its current position.
        if (index != -1) {
            listView.setSelection(index);
        }
    }
}
