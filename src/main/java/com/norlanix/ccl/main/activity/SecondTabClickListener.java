/*
 * Click handler for the second tab that switches the SelectBankActivity pager to page 1.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;

final class SecondTabClickListener implements android.view.View.OnClickListener {
    final SelectBankActivity activity;

    SecondTabClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pager.setCurrentItem(1);
    }
}
