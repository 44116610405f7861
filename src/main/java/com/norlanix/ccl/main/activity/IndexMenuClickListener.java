/*
 * Routes taps on the index menu to feature screens. Positions 1 to 9 each launch one activity for
 * result with a fade transition, while position 0 and any other position do nothing. Network state
 * is read from IndexActivity on every tap, and offline taps on items other than 4, 5 and 7 get a
 * long toast instead. Each launch is wrapped by the selected flag, which is set just before the
 * call and cleared just after it.
 */
package com.norlanix.ccl.main.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.banktel.activity.BankTelActivity;
import com.norlanix.ccl.collection.activity.CollectionActivity;
import com.norlanix.ccl.discount.activity.DiscountActivity;
import com.norlanix.ccl.finaAss.activity.FinaAssActivity;
import com.norlanix.ccl.merchants.activity.MerchantsMainActivtiy;
import com.norlanix.ccl.mimigou.activity.MiMiGoActivity;
import com.norlanix.ccl.nw.activity.NetWorkListActivity;
import com.norlanix.ccl.preferential.activity.PreferentialActivity;
import com.norlanix.ccl.rr.activity.RepayRemindActivity;
import com.norlanix.util.ActivityNavigator;

final class IndexMenuClickListener implements AdapterView.OnItemClickListener {
    final IndexActivity activity;
    /**
     * Guard checked before each launch; it is true only while startActivityFadeForResult runs, and
     * stays true if that call throws, which then stops every later launch from this listener.
     */
    boolean selected;

    IndexMenuClickListener(IndexActivity activity) {
        this.activity = activity;
        selected = false;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Items 4, 5 and 7 stay usable without a network connection
        if (activity.networkAvailable || position == 7 || position == 5 || position == 4) {
            // Position 0 skips the switch and reaches the final return, so the first item never
            // opens a screen here.
            if (position != 0) {
                switch (position) {
                    // Positions outside 0 to 9 return here without launching anything.
                    default:
                        return;

                    // Each case checks selected, sets it, launches, and clears it before
                    // returning, so the flag is false again once a click finishes normally.
                    case 1:
                        if (!selected) {
                            selected = true;
                            ActivityNavigator.startActivityFadeForResult(activity, PreferentialActivity.class);
                            selected = false;
                        }
                        return;
                    case 2:
                        if (!selected) {
                            selected = true;
                            ActivityNavigator.startActivityFadeForResult(activity, MerchantsMainActivtiy.class);
                            selected = false;
                        }
                        return;
                    case 3:
                        if (!selected) {
                            selected = true;
                            ActivityNavigator.startActivityFadeForResult(activity, DiscountActivity.class);
                            selected = false;
                        }
                        return;
                    case 4:
                        if (!selected) {
                            selected = true;
                            ActivityNavigator.startActivityFadeForResult(activity, MiMiGoActivity.class);
                            selected = false;
                        }
                        return;
                    case 5:
                        if (!selected) {
                            selected = true;
                            ActivityNavigator.startActivityFadeForResult(activity, NetWorkListActivity.class);
                            selected = false;
                        }
                        return;
                    case 6:
                        if (!selected) {
                            selected = true;
                            ActivityNavigator.startActivityFadeForResult(activity, BankTelActivity.class);
                            selected = false;
                        }
                        return;
                    case 7:
                        if (!selected) {
                            selected = true;
                            ActivityNavigator.startActivityFadeForResult(activity, RepayRemindActivity.class);
                            selected = false;
                        }
                        return;
                    case 8:
                        if (!selected) {
                            selected = true;
                            ActivityNavigator.startActivityFadeForResult(activity, FinaAssActivity.class);
                            selected = false;
                        }
                        return;
                    // Position 9 breaks out of the switch instead of returning, making it the only
                    // case that reaches the CollectionActivity launch below.
                    case 9:
                        break;
                }
                if (!selected) {
                    selected = true;
                    ActivityNavigator.startActivityFadeForResult(activity, CollectionActivity.class);
                    selected = false;
                }
            }
            return;
        } else {
            // Reached when the network is down and the tap is not on item 4, 5 or 7, including
            // position 0; no screen opens.
            IndexActivity.showLongToast(activity, "\u6CA1\u6709\u7F51\u7EDC,\u65E0\u6CD5\u8FDB\u884C\u64CD\u4F5C!");
            return;
        }
    }
}
