/*
 * Posts credit-card repayment reminders when its broadcast arrives. If the timed-reminder
 * preference is on, it loads reminders from RepayRemindDao using the current year-month, keeps
 * those whose due day is today or lies within a set number of days ahead, and stores the days
 * remaining on each. Each kept reminder's bank is then fetched from BankDao for its name and logo,
 * rendered into a custom RemoteViews layout, and posted under its own id with a tap intent that
 * opens RepayRemindSettingActivity with the reminder's details.
 */
package com.norlanix.ccl.broadcastreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.RemoteViews;

import com.norlanix.util.DateUtil;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StorageUtils;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.bank.RepayRemindDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.po.RepayRemindPo;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.rr.activity.RepayRemindSettingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class RepayRemindReceiver extends BroadcastReceiver implements AppConstants {
	
	/**
	 * Assigned in onReceive just before notifications are posted; nothing outside onReceive reads
	 * it.
	 */
	NotificationManager notificationManager;

	/**
	 * 接收broadcast，发出还款提醒通知
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		// Reminders are built and shown only while this preference is true (on by default, as the
		// settings screen shows it).
		boolean isopen = PreferenceHelper.getBooleanPrefTrue(context, "pref.sys_is_open_timed_reminder");
		
		if (isopen){
			Log.i("RepayRemindService", "开始提醒...");
			/**
			 * 设置还款提醒之后，到了提醒时间，应该提醒
			 */
			ArrayList<RepayRemindPo> existsremindpos = new ArrayList<RepayRemindPo>();
			Calendar currentTime = Calendar.getInstance();
			currentTime.setTimeInMillis(System.currentTimeMillis());
			// todaycal is today at 01:00:00, the same time of day given to every remindtime below,
			// so the gaps measured from it compare dates at a matching hour.
			Calendar todaycal = Calendar.getInstance();
			todaycal.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), currentTime.get(Calendar.DAY_OF_MONTH), 1, 0, 0);
			Log.i("RepayRemindService", "current: "+currentTime.get(Calendar.YEAR)+" : "+currentTime.get(Calendar.MONTH)+" : "+currentTime.get(Calendar.DAY_OF_MONTH));
			// totaldays acts as the current month's length: due days up to it are placed in this
			// month, larger ones spill over into next month.
			int totaldays = DateUtil.getMonthDays(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH));
			// Calendar months are zero-based, so 1 is added; month index 0 makes the string end in
			// "-1". The same string is passed to the query and later into each tap intent as
			// notremind_month.
			String currentyeamon = currentTime.get(Calendar.YEAR)+"-"+(currentTime.get(Calendar.MONTH)+1);
			RepayRemindDao repayRemindDao = new RepayRemindDao();
			ArrayList<RepayRemindPo> repayremindpos = repayRemindDao.queryRemindExcludingMonth(currentyeamon);
			if (repayremindpos!=null && repayremindpos.size()>0){
				for (int i=0; i<repayremindpos.size(); i++){
					RepayRemindPo po = repayremindpos.get(i);
					
					boolean isexists = false;
					// This month is tried first: a due day that fits the month is either today,
					// stored with "0" days remaining, or a later date inside the window.
					if (po.getRemindDays()<=totaldays){
						Calendar remindtime = Calendar.getInstance();
						remindtime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH), po.getRemindDays(), 1, 0, 0);
						Log.i("RepayRemindService", "remindtime: "+currentTime.get(Calendar.YEAR)+" : "+currentTime.get(Calendar.MONTH)+" : "+po.getRemindDays());
						if (po.getRemindDays() == currentTime.get(Calendar.DAY_OF_MONTH)){
							isexists = true;
							
							po.setRemindDate("0");
							existsremindpos.add(po);
						}else{
							int betweenDays = DateUtil.getBetweenDays(todaycal.getTimeInMillis(), remindtime.getTimeInMillis());
							Log.i("RepayRemindService", "betweenDays: "+betweenDays+" po.getOffsetday() "+po.getRemindHour()+" .... "+(betweenDays>=0 && betweenDays <= po.getRemindHour()));
							// getRemindHour() is compared with a day count, so it serves as how
							// many days before the due date the reminder starts; a gap of zero or
							// less is rejected.
							if (betweenDays>0 && betweenDays <= po.getRemindHour()){
								isexists = true;
								
								po.setRemindDate(betweenDays+"");
								existsremindpos.add(po);
							}
						}
					}
					// Reached when this month's date was not accepted, for example because it has
					// already passed; the next month's occurrence is tried instead.
					if (!isexists){
						if (po.getRemindDays()<=totaldays){
							Calendar remindtime = Calendar.getInstance();
							// MONTH + 1 is 12 in December; the default lenient Calendar rolls that
							// into January of the next year.
							remindtime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH)+1, po.getRemindDays(), 1, 0, 0);
							Log.i("RepayRemindService", "remindtime: "+currentTime.get(Calendar.YEAR)+" : "+(currentTime.get(Calendar.MONTH)+1)+" : "+po.getRemindDays());
							int betweenDays = DateUtil.getBetweenDays(todaycal.getTimeInMillis(), remindtime.getTimeInMillis());
							Log.i("RepayRemindService", "betweenDays: "+betweenDays+" po.getOffsetday() "+po.getRemindHour()+" .... "+(betweenDays>=0 && betweenDays <= po.getRemindHour()));
							if (betweenDays>0 && betweenDays <= po.getRemindHour()){
								po.setRemindDate(betweenDays+"");
								existsremindpos.add(po);
							}
						}else{
							Calendar remindtime = Calendar.getInstance();
							// A due day past the end of this month wraps into the next one: day 31
							// in a 30-day month becomes day 31 - 30 = 1.
							remindtime.set(currentTime.get(Calendar.YEAR), currentTime.get(Calendar.MONTH)+1, po.getRemindDays()-totaldays, 1, 0, 0);
							Log.i("RepayRemindService", "remindtime: "+currentTime.get(Calendar.YEAR)+" : "+(currentTime.get(Calendar.MONTH)+1)+" : "+(po.getRemindDays()-totaldays));
							int betweenDays = DateUtil.getBetweenDays(todaycal.getTimeInMillis(), remindtime.getTimeInMillis());
							Log.i("RepayRemindService", "betweenDays: "+betweenDays+" po.getOffsetday() "+po.getRemindHour()+" .... "+(betweenDays <= po.getRemindHour()));
							if (betweenDays>0 && betweenDays <= po.getRemindHour()){
								po.setRemindDate(betweenDays+"");
								existsremindpos.add(po);
							}
						}
					}
				}
			}
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (existsremindpos.size()>0){
				for (int i=0; i<existsremindpos.size(); i++){
					RepayRemindPo remindpo = existsremindpos.get(i);
					BankDao bankDao = new BankDao();
					// The reminder's remind type is used as the bank code; the bank supplies the
					// name for the ticker and text, and its code doubles as the logo path.
					BankPo bankpo = bankDao.getBankByCode(remindpo.getRemindType());
					
					// The legacy constructor sets the status-bar icon, ticker text and timestamp;
					// the custom view assigned below replaces the standard content.
					Notification notification = new Notification(R.drawable.event_dot, "您"+bankpo.getBankName()+"的信用卡还款日是"+remindpo.getRemindDays()+"号", System.currentTimeMillis());
		            RemoteViews rview = new RemoteViews(context.getPackageName(), R.layout.view_notify_repayremind);
                    String banklogo = bankpo.getBankCode();
                    // Only codes beginning with /bankLogo point to a stored image; every other
                    // case, including a missing storage dir or file, uses the bank_no drawable.
                    if (banklogo.startsWith("/bankLogo")){
                    	String parentDir = StorageUtils.getStorageDir(context, null);
						if (parentDir!=null){
							parentDir += imagesDir;
							// The path is storage dir, then the images directory constant, then
							// the code with its extension removed, so "/bankLogo/a.png" is looked
							// up as "/bankLogo/a".
							parentDir += banklogo.substring(0, banklogo.lastIndexOf("."));
							File f = new File(parentDir);
							if (f.exists()){
					            Bitmap logopic = new BitmapDrawable(parentDir).getBitmap();
					            rview.setImageViewBitmap(R.id.imageview_view_notify_repayremind, logopic);
							}else{
								Bitmap bmp = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.bank_no)).getBitmap();
					            rview.setImageViewBitmap(R.id.imageview_view_notify_repayremind, bmp);
							}
						}else{
							Bitmap bmp = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.bank_no)).getBitmap();
				            rview.setImageViewBitmap(R.id.imageview_view_notify_repayremind, bmp);
						}
                    }else{
                    	Bitmap bmp = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.bank_no)).getBitmap();
			            rview.setImageViewBitmap(R.id.imageview_view_notify_repayremind, bmp);
                    }
		            rview.setTextViewText(R.id.textview_view_notify_repayremind, "您"+bankpo.getBankName()+"的信用卡还款日是"+remindpo.getRemindDays()+"号");
		            notification.contentView = rview;
		            // 每条还款提醒使用独立的通知id
		            int notificationid = 2131165212 + remindpo.getRepayId();
					Intent notificationIntent = new Intent();
					// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
					// context such as this receiver.
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					notificationIntent.setClass(context, RepayRemindSettingActivity.class);
					notificationIntent.putExtra("bankname", bankpo.getBankName());
					// notification_id is the key CloseNotificationReceiver reads to cancel a
					// notification; rest_date carries the days remaining stored above, "0" on the
					// due day.
					notificationIntent.putExtra("notification_id", notificationid);
					notificationIntent.putExtra("id", remindpo.getRepayId());
					notificationIntent.putExtra("rest_date", remindpo.getRemindDate());
					notificationIntent.putExtra("notremind_month", currentyeamon);
		            
		            // Using notificationid as the request code keeps each reminder's PendingIntent
		            // distinct, so their extras do not replace one another; FLAG_UPDATE_CURRENT gives a
		            // later notification of the same reminder its new extras.
		            notification.contentIntent = PendingIntent.getActivity(context, notificationid, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		            // A later post under the same id replaces this reminder's earlier notification
		            // instead of adding a second one.
		            notificationManager.notify(notificationid, notification);
				}
			}
		}
	}

}
