/*
 * Schedules a daily broadcast to RepayRemindReceiver at the next 9:00 local time for as long as
 * the service exists. onCreate computes that time and registers a repeating RTC alarm, and
 * onDestroy cancels the same PendingIntent.
 */
package com.norlanix.ccl.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.norlanix.ccl.broadcastreceiver.RepayRemindReceiver;

import java.util.Calendar;

/**
 * 还款提醒服务
 */
public class RepayRemindService extends Service {
	AlarmManager alarmManager;
	PendingIntent repayPendingIntent;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
		Log.i("RepayRemindService", "onCreate.......");

		// 获得当前时间
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(System.currentTimeMillis());
		// 获取当天时间9：00
		Calendar cal9h = Calendar.getInstance();
		// This form of set leaves the millisecond field untouched, so the target keeps the current
		// millisecond offset.
		cal9h.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 9, 0, 0);

		Calendar returnCal = Calendar.getInstance();
		// 如果当前时间已到或过了九点，则取次日九点，否则取当天九点
		if (now.getTimeInMillis() >= cal9h.getTimeInMillis()) {
			// Relies on the default lenient Calendar to roll over, e.g. day 31 of January becomes
			// 1 February; at 10:00 the alarm goes to 9:00 tomorrow, at 8:00 to 9:00 today.
			returnCal.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH) + 1, 9, 0, 0);
		} else {
			returnCal.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), 9, 0, 0);
		}

		Intent repayintent = new Intent(this, RepayRemindReceiver.class);
		this.repayPendingIntent = PendingIntent.getBroadcast(this, 0, repayintent, 0);
		this.alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device, so a reminder due while asleep fires when it next wakes;
		// INTERVAL_DAY repeats every 24 hours.
		this.alarmManager.setRepeating(AlarmManager.RTC, returnCal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, this.repayPendingIntent);
	}

	public void onDestroy() {
		Log.i("RepayRemindService", "onDestroy.......");
		super.onDestroy();
		alarmManager.cancel(repayPendingIntent);
	}

	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("RepayRemindService", "onStart.......");
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("RepayRemindService", "onStartCommand.......");
		return super.onStartCommand(intent, flags, startId);
	}

}
