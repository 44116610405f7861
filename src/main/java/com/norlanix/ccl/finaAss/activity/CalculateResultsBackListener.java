/*
 * Closes the calculation results screen by finishing its activity when the view this listener is
 * attached to is clicked.
 */
package com.norlanix.ccl.finaAss.activity;

import android.view.View;

/**
 * 实现 返回按键
 * 
 */
final class CalculateResultsBackListener implements View.OnClickListener
{
    final CalculateResultsActivity activity;

    CalculateResultsBackListener(CalculateResultsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
