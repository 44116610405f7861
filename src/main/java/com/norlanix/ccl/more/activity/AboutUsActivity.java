/*
 * Shows the About Us screen: a fixed HTML introduction, the SMS button and the weibo and web text
 * rows wired to one shared link listener, a back button and a bottom bar built from the inherited
 * icon arrays. The link listener disables smsButton on every click it handles, and onRestart turns
 * it back on. The button is therefore usable again only after the activity returns to the
 * foreground.
 */
package com.norlanix.ccl.more.activity;

import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.main.adapter.DrawableAdapter;
import com.norlanix.util.ActivityNavigator;

public class AboutUsActivity extends BaseActivity {
	
	/**
	 * Package-visible so AboutUsLinkClickListener can disable it and onRestart can re-enable it.
	 */
	LinearLayout smsButton;
	
	private GridView bottomBar;
	
	private TextView infoText;
	private TextView qqText;
	private TextView emailText;
	/**
	 * Package-visible because AboutUsLinkClickListener reads the shown text of weiboText and
	 * webText as the URL to open.
	 */
	TextView weiboText;
	TextView webText;
	private TextView versionText;
	
	private ImageButton backButton;
	
	/**
	 * One instance serves the SMS button, weiboText and webText, which it tells apart by view id.
	 */
	View.OnClickListener onClickListener = new AboutUsLinkClickListener(this);
	
	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_aboutus);
		
		infoText = (TextView) findViewById(R.id.text_info_aboutus);
		qqText = (TextView) findViewById(R.id.text_qq_aboutus);
		emailText = (TextView) findViewById(R.id.text_email_aboutus);
		weiboText = (TextView) findViewById(R.id.text_weibo_aboutus);
		webText = (TextView) findViewById(R.id.text_web_aboutus);
		versionText = (TextView) findViewById(R.id.text_version_aboutus);
		smsButton = (LinearLayout) findViewById(R.id.send_sms_button);
		
		backButton = (ImageButton) findViewById(R.id.btn_back_titlebar);
		
		infoText.setText(Html
				.fromHtml(
						"<p>&nbsp; &nbsp;星果信用卡是星果移动科技最新推出的一款集成了全国各银行信用卡VIP特权服务与联盟优惠信息，" +
						"旨在让您充分享受生活便利，持续提高消费品质的移动生活应用免费软件。</p>" +
						
						"<p> &nbsp; &nbsp;星果出品，必属精品。这是中国迄今为止真正意义上第一款最有实用性价值的信用卡消费优惠类生活应用软件，" +
						"不仅全面聚合了当前最新、最火的热点资讯和折扣活动，更具有银行全、覆盖广、商家多、信息大、更新快等其他类似软件不可比拟的优势。</p>" +
						
						" &nbsp; &nbsp;常用星果信用卡应用，畅享随处尊贵，随处实惠！")
				);
		
		smsButton.setOnClickListener(onClickListener);
		weiboText.setOnClickListener(onClickListener);
		webText.setOnClickListener(onClickListener);
		backButton.setOnClickListener(new AboutUsBackClickListener(this));
		
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		
		SparseArray<Integer> drawableArray = new SparseArray<Integer>();
		
		// Every cell but the last gets its normal icon, and the last gets its selected icon; with
		// four icons, keys 0 to 2 take bottomIconsNormal and key 3 takes bottomIconsSelected[3].
		int lastIndex = bottomIconsNormal.length - 1;
		int i = 0;
		for (; i < lastIndex; i++) {
			drawableArray.append(i, bottomIconsNormal[i]);
		}
		
		drawableArray.append(lastIndex, bottomIconsSelected[lastIndex]);
		
		bottomBar.setAdapter(new DrawableAdapter(this, drawableArray));
		bottomBar.setOnItemClickListener(new AboutUsItemClickListener(this));
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void onBackHome() {
		// Hands MoreActivity to ActivityNavigator.startActivityRightAndFinish, while the back
		// button's listener uses startActivityAndFinish.
		ActivityNavigator.startActivityRightAndFinish(this, MoreActivity.class);
	}
	
	@Override
	protected void onRestart() {
		smsButton.setEnabled(true);
		smsButton.setClickable(true);
		super.onRestart();
	}
}
