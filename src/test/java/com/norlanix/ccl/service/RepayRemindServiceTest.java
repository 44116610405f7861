/*
 * Checks the reminder alarm over the service's lifecycle. Starting the service schedules one
 * repeating daily RTC alarm aimed at the reminder receiver, and destroying the service removes it.
 * The trigger time is read back through a Calendar in the default time zone to confirm it falls
 * exactly on 09:00:00 within the next day.
 */
package com.norlanix.ccl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.broadcastreceiver.RepayRemindReceiver;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The daily repayment reminder alarm. */
@RunWith(RobolectricTestRunner.class)
public class RepayRemindServiceTest {

	/** Started as LoadingActivity starts it, the service sets a daily RTC alarm at the next 09:00; destroying it cancels the alarm. */
	@Test
	public void dailyAlarmAtNineIsSetAndCancelledOnDestroy() {
		Drive.freshApp();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent("com.norlanix.ccl.service.RepayRemindService");
		intent.addCategory("android.intent.ccl.service");
		intent.setPackage(app.getPackageName());
		// Taken before the start, so the trigger time can be shown to lie in the future.
		long now = System.currentTimeMillis();
		ServiceController<RepayRemindService> controller = Robolectric.buildService(RepayRemindService.class, intent).create().startCommand(0, 1);

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// A trigger in (now, now + one day] at 09:00 is the next 09:00. For example, at 10:00 now
		// the alarm is set for tomorrow at 09:00, 23 hours ahead.
		assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
		assertEquals(0, at.get(Calendar.SECOND));
		// The alarm's pending intent must target the receiver class; its intent is read back
		// through the shadow.
		assertEquals(RepayRemindReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		controller.destroy();
		// After destroy, no alarm remains scheduled.
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
