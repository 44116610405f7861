/*
 * Scrolls the all-banks list to the section whose title matches a letter picked on the letter bar.
 */
package com.norlanix.ccl.banktel.activity;

import com.norlanix.ccl.view.LetterChangeListener;
import com.norlanix.ccl.view.TitleListView;

final class LetterSelectListener
  implements LetterChangeListener
{
  final BankTelActivity activity;
  private final TitleListView titleListView;

  LetterSelectListener(BankTelActivity activity, TitleListView titleListView)
  {
    this.activity = activity;
    this.titleListView = titleListView;
  }

  @Override
  public final void onLetterChanged(char letter)
  {
    // indexOfSection compares the whole title ignoring case, so only a section whose title is
    // exactly this one letter matches. -1 leaves the list where it is.
    int position = activity.titleAdapter.indexOfSection(String.valueOf(Character.toUpperCase(letter)));
    if (position != -1)
      this.titleListView.setSelection(position);
  }
}
