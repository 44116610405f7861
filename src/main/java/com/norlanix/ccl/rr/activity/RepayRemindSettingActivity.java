/*
 * Dialog-style screen shown for a due repayment reminder. It displays the bank name and the days
 * left, and offers "don't remind", "remind again" and close actions through listeners in this
 * package. onRefresh copies the launch intent's extras into fields. initLayout then renders those
 * fields, and the listeners use them to cancel the notification and, for "don't remind", to save
 * the months to skip.
 */
package com.norlanix.ccl.rr.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;

public class RepayRemindSettingActivity extends BaseActivity {
	ImageButton closeButton;
	TextView titleView;
	TextView contentLabel;
	TextView contentView;
	Button notRemindButton;
	Button repeatButton;

	String bankName;
	String restDate;
	NotificationManager notificationManager;
	/**
	 * Id of the notification to cancel; 0 if the intent lacks it.
	 */
	int notificationId;
	int remindId;
	/**
	 * Passed unchanged to RepayRemindDao.updateNoRemindMonth.
	 */
	String notRemindMonths;

	@Override
	public final void onRefresh() {
		// Each field changes only when its extra is present.
		Intent intent = getIntent();
		if (intent.hasExtra("bankname"))
			this.bankName = intent.getStringExtra("bankname");
		if (intent.hasExtra("notification_id"))
			this.notificationId = intent.getIntExtra("notification_id", 0);
		if (intent.hasExtra("id"))
			this.remindId = intent.getIntExtra("id", 0);
		if (intent.hasExtra("notremind_month"))
			this.notRemindMonths = intent.getStringExtra("notremind_month");
		if (intent.hasExtra("rest_date"))
			this.restDate = intent.getStringExtra("rest_date");
	}

	@Override
	public final void initLayout() {
		// "notification" is the system service name for NotificationManager.
		this.notificationManager = ((NotificationManager) getSystemService("notification"));
		setContentView(R.layout.activity_repayremaind_setting);
		this.closeButton = ((ImageButton) findViewById(R.id.btnclose_dialogtitlebar));
		this.titleView = ((TextView) findViewById(R.id.title_repayremaind_setting));
		this.contentLabel = ((TextView) findViewById(R.id.contentlabel_repayremaind_setting));
		this.contentView = ((TextView) findViewById(R.id.content_repayremaind_setting));
		this.notRemindButton = ((Button) findViewById(R.id.btnnotremind_repayremain_setting));
		this.repeatButton = ((Button) findViewById(R.id.btnrepeatremind_repayremain_setting));
		this.titleView.setText(this.bankName + "还款提醒");
		this.contentLabel.setText("离" + this.bankName + "最后还款日还有");
		// restDate is shown as passed, followed by the day unit, so "3" becomes "3天".
		this.contentView.setText(this.restDate + "天");
		this.notRemindButton.setOnClickListener(new NotRemindClickListener(this));
		this.repeatButton.setOnClickListener(new RepeatRemindClickListener(this));
		this.closeButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public final void onBackHome() {
		finish();
	}

	@Override
	public final void restartLocating() {
	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Returning true lets the panel open as usual.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}
}
