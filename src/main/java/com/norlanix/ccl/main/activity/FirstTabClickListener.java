/*
 * Click handler for the first tab that switches the SelectBankActivity pager to page 0.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;

final class FirstTabClickListener implements android.view.View.OnClickListener {
    final SelectBankActivity activity;

    FirstTabClickListener(SelectBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pager.setCurrentItem(0);
    }
}
