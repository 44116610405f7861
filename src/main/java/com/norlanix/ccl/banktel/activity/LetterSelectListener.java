package com.norlanix.ccl.banktel.activity;

import com.norlanix.ccl.banktel.adapter.TitleAdapter;
import com.norlanix.ccl.view.LetterChangeListener;
import com.norlanix.ccl.view.TitleListView;

final class LetterSelectListener
  implements LetterChangeListener
{
  final BankTelActivity activity;
  private final TitleListView titleListView;

  LetterSelectListener(BankTelActivity paramBankTelActivity, TitleListView paramTitleListView)
  {
    this.activity = paramBankTelActivity;
    this.titleListView = paramTitleListView;
  }

  @Override
  public final void onLetterChanged(char paramChar)
  {
    String str2 = String.valueOf(Character.toUpperCase(paramChar));
    TitleAdapter localTitleAdapter = activity.titleAdapter;
    // The letter is matched case-insensitively against section titles. -1 means no section
    // matches, so the list is left where it is.
    int j = localTitleAdapter.indexOfSection(str2);
    if (j != -1)
      this.titleListView.setSelection(j);
  }
}
