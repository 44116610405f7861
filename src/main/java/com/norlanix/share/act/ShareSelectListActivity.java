/*
 * Lists platformNames; tapping a row copies the starting intent's extras, adds EXTRA_PLATFORM from
 * platforms at the same position, opens ShareMessageActivity and closes this screen. The close
 * button and back also finish it without a choice. ShareMessageActivity and UnbindActivity read
 * both arrays by index.
 */
package com.norlanix.share.act;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.share.WeiboClient;
import com.norlanix.util.ActivityNavigator;

/**
 * Picks the platform to share to and hands the caller's extras on to ShareMessageActivity.
 */
public class ShareSelectListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	/** The platforms shared to, in list order, and their names. */
	static final String[] platforms = { WeiboClient.SINA, WeiboClient.TENCENT };
	/**
	 * Parallel to platforms: entry i names platforms[i]. ShareMessageActivity picks index 0 for
	 * sina and 1 for anything else.
	 */
	static final String[] platformNames = { "新浪微博", "腾讯微博" };
	
	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_baseselectlist);
		((TextView) findViewById(R.id.text_title_baseselectlist)).setText("分享到");
		findViewById(R.id.btnclose_dialogtitlebar).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.listview_collectsubscribesetting);
		// Rows come straight from platformNames, so a row's position is also its index into
		// platforms.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_text_iamge_divider,
				R.id.item_text_title, platformNames));
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void onBackHome() {
		finish();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle extras = new Bundle();
		if (getIntent().getExtras() != null) {
			// The caller's extras, such as the share text and image path, pass on to the message
			// screen; with no extras, only the platform is sent.
			extras.putAll(getIntent().getExtras());
		}
		extras.putString(ShareMessageActivity.EXTRA_PLATFORM, platforms[position]);
		ActivityNavigator.startActivityWithExtras(this, ShareMessageActivity.class, extras);
		// Finishing here means back from the message screen does not return to the picker.
		finish();
	}
}
