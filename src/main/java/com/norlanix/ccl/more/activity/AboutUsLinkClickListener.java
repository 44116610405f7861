/*
 * Handles the About Us SMS button and link rows: the SMS button sends a fixed invitation text
 * through ActivityNavigator.sendSms, and the other views open their shown text as a URL in an
 * ACTION_VIEW intent.
 */
package com.norlanix.ccl.more.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlanix.ccl.R;
import com.norlanix.util.ActivityNavigator;

final class AboutUsLinkClickListener implements View.OnClickListener {


final AboutUsActivity activity;

	AboutUsLinkClickListener(AboutUsActivity activity) {
	this.activity = activity;
	}


@Override
public final void onClick(View view) {
	// The SMS button is disabled on every click, including the weibo and web rows;
	// AboutUsActivity.onRestart enables it again.
	activity.smsButton.setEnabled(false);
	activity.smsButton.setClickable(false);
	String url = null;
	if (view.getId() == R.id.send_sms_button) {
		String msg = "我正在使用星果信用卡应用，信用卡优惠活动，网上商城，银行网点定位等功能非常实用。你也试试：http://www.xingguo.example";
		ActivityNavigator.sendSms(activity, msg);
	} else {
		// The URL is the row's visible text with surrounding spaces trimmed.
		if (view.getId() == R.id.text_weibo_aboutus) {
			url = activity.weiboText.getText().toString().trim(); 
		} else if (view.getId() == R.id.text_web_aboutus) {
			url= activity.webText.getText().toString().trim(); 
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
}
    
}
