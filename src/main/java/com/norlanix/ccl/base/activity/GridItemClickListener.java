/*
 * Click handler for the bottom grid menu of five positions. Position 0 finishes the current
 * screen, and positions 1 to 4 open the preferential, merchants, mimigo and more screens. Offline,
 * only positions 0 and 4 are allowed, and the others show a toast. The flags set in the
 * constructor decide whether a tab is opened on top of the current screen or replaces it.
 */
package com.norlanix.ccl.base.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.merchants.activity.MerchantsMainActivtiy;
import com.norlanix.ccl.mimigou.activity.MiMiGoActivity;
import com.norlanix.ccl.more.activity.MoreActivity;
import com.norlanix.ccl.preferential.activity.PreferentialActivity;
import com.norlanix.util.ActivityNavigator;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
	final BaseActivity activity;
	private boolean navigating;
	private boolean isCurrentTab;
	private int buttonId, selectedIndex;

	public GridItemClickListener(BaseActivity activity, int buttonId,
			int selectedIndex) {
		this.activity = activity;
		this.navigating = false;
		isCurrentTab = false;
		this.buttonId = buttonId;
		this.selectedIndex = selectedIndex;
		// isCurrentTab is true only when both constructor arguments are 0; for example,
		// setupGridMenu passes 0 and -1, so it stays false and tabs replace the current screen.
		if (buttonId == 0 && buttonId == selectedIndex) {
			isCurrentTab = true;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A click on the position matching the stored selectedIndex is ignored.
		if (this.selectedIndex == position) {
			return;
		}
		// networkAvailable is the BaseActivity flag kept current by NetworkChangeReceiver.
		if (!activity.networkAvailable && position != 4 && position != 0) {
			activity.showToast("没有网络,无法进行操作!");
			return;
		}
		switch (position) {
		case 0:
			if (navigating)
				return;
			navigating = true;
			activity.finish();
			navigating = false;
			break;
		case 1:
			if (navigating)
				return;
			navigating = true;
			// When isCurrentTab is true, the target is started for a result with a fade and this
			// screen stays open; otherwise this screen is finished as the target starts.
			if (isCurrentTab) {
				ActivityNavigator.startActivityFadeForResult(activity,
						PreferentialActivity.class);
			} else {
				ActivityNavigator.startActivityAndFinish(activity,
						PreferentialActivity.class);
			}
			navigating = false;
			break;
		case 2:
			if (navigating)
				return;
			navigating = true;
			if (isCurrentTab) {
				ActivityNavigator.startActivityFadeForResult(activity,
						MerchantsMainActivtiy.class);
			} else {
				ActivityNavigator.startActivityAndFinish(activity,
						MerchantsMainActivtiy.class);
			}
			navigating = false;
			break;
		case 3:
			if (navigating)
				return;
			navigating = true;
			if (isCurrentTab) {
				ActivityNavigator.startActivityFadeForResult(activity,
						MiMiGoActivity.class);
			} else {
				ActivityNavigator.startActivityAndFinish(activity,
						MiMiGoActivity.class);
			}
			navigating = false;
			break;
		case 4:
			if (navigating)
				return;
			navigating = true;
			if (isCurrentTab) {
				ActivityNavigator.startActivityFadeForResult(activity,
						MoreActivity.class);
			} else {
				ActivityNavigator.startActivityAndFinish(activity,
						MoreActivity.class);
			}
			navigating = false;
			break;
		}
	}
}
