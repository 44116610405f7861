/*
 * Dispatches clicks on the More screen's rows by view id. The cases open other screens, toggle the
 * timed-reminder preference, show the clear-cache confirmation or start a version check. It also
 * acts as the owner of the clear-cache dialog listeners, which reach the activity through its
 * activity field. Unknown ids fall to the default case and do nothing.
 */
package com.norlanix.ccl.more.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.main.activity.SelectBankActivity;
import com.norlanix.share.act.UnbindActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.AnimRes;
import com.norlanix.util.PreferenceHelper;

final class MoreItemClickListener implements View.OnClickListener {

	final MoreActivity activity;
	MoreItemClickListener(MoreActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.linear_attended_bank:
			// The caller's name goes into the from_activity extra of the SelectBankActivity
			// intent.
			Bundle bundle = new Bundle(); 
			bundle.putString("from_activity", "MoreActivity");
			Intent intent = new Intent(this.activity, SelectBankActivity.class);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
			// The transition override follows startActivity so that it applies to this launch.
			this.activity.overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out);
			// The More screen is finished, so going back from bank selection does not return here.
			this.activity.finish();
			
			break;
		case R.id.linear_feedback:

			ActivityNavigator.startActivitySlide(this.activity, FeedBackActivity.class);
			break;
		case R.id.linear_recommond:

			ActivityNavigator.startActivityAndFinish(this.activity, ApplicationRecommondActivity.class);
			break;
		// The row and its checkbox button share one toggle, so either click flips the same
		// preference.
		case R.id.linear_setting:
		case R.id.btn_check_setting:
			// The checkbox is set explicitly in each branch, keeping its visible state equal to
			// the value just stored.
			if(PreferenceHelper.getBooleanPrefTrue(this.activity, "pref.sys_is_open_timed_reminder")){
				this.activity.reminderCheckBox.setChecked(false);
				PreferenceHelper.putBooleanPref(this.activity, "pref.sys_is_open_timed_reminder", false);
			}else{
				this.activity.reminderCheckBox.setChecked(true);
				PreferenceHelper.putBooleanPref(this.activity, "pref.sys_is_open_timed_reminder", true);
			}
			break;
		case R.id.linear_cleancache:
			// The dialog is kept in updateDialog because ClearCacheConfirmListener and
			// CancelDialogListener dismiss it through that field, not through their dialog
			// argument.
			this.activity.updateDialog = new AlertDialog.Builder(this.activity)
					.setTitle("提示")
					.setMessage("确定要清除所有缓存数据?")
					.setNeutralButton("确定", new ClearCacheConfirmListener(this)
					).setNegativeButton("取消", new CancelDialogListener(this)).show();
			
			break;
		case R.id.linear_check_version:
			MoreActivity.checkNewVersion(this.activity);
			break;
		case R.id.linear_aboutus:
			ActivityNavigator.startActivityAndFinish(this.activity, AboutUsActivity.class);
			break;
		case R.id.btn_back_titlebar:
			// The back button returns to IndexActivity and finishes this screen.
			ActivityNavigator.startActivityRightAndFinish(this.activity, IndexActivity.class);
			break;
		case R.id.linear_un_share:
			ActivityNavigator.startActivitySlide(this.activity, UnbindActivity.class);
			break;
		default:
			break;
		}
	}

}
