/*
 * Main repayment reminder screen: it loads all stored reminders and shows them both as markers on
 * a month calendar and as a list. The user can page through months, add a reminder via bank
 * selection, or edit one by tapping it. buildDayStyles and refreshReminderList both derive their
 * output from remindList, so remindList must be reloaded before either runs. Adding takes two
 * steps: request 5 returns a chosen bank, which opens the time selection screen with request 8.
 * Result 10003 from request 8 then reloads everything.
 */
package com.norlanix.ccl.rr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.HttpRequestTask;
import com.norlanix.util.HttpUtils;
import com.norlanix.util.PreferenceHelper;
import com.norlanix.util.StorageUtils;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.activity.EmptyResultCallback;
import com.norlanix.ccl.base.adapter.ImageTitleAdapter;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.bank.RepayRemindDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.po.RepayRemindPo;
import com.norlanix.ccl.calendar.CalendarView;
import com.norlanix.ccl.main.activity.IndexActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepayRemindActivity extends BaseActivity {
	@Override
	public final void onRefresh() {
	}

	GridView bottomBar;
	RelativeLayout listLayout;
	RelativeLayout descLayout;
	CalendarView calendarView;
	ListView listView;
	TextView titleView;
	LinearLayout calendarContainer;
	TextView emptyView;
	ImageButton prevMonthButton;
	ImageButton nextMonthButton;
	Button addButton;
	/**
	 * Holds the RepayRemindPo objects from queryAll. Their indexes match listView positions, which
	 * ReminderItemClickListener relies on.
	 */
	ArrayList remindList;
	/**
	 * Row maps built from remindList for ImageTitleAdapter.
	 */
	List itemList;

	@Override
	public final void initLayout() {
		com.umeng.a.a_2.a(this, "REMIND_MODULE");
		setContentView(R.layout.activity_repayremaind);
		// imeiId is used only in the request URL below.
		int imeiId = PreferenceHelper.getIntPref(RepayRemindActivity.this, "pref.server_imei_id");
		//联网请求功能点接口
		if(HttpUtils.isNetworkConnected(RepayRemindActivity.this)){
			StringBuffer sb=new StringBuffer();
			sb.append("http://api.sample.example:8080/module_hit.php?imei_id=").append(imeiId)
			.append("&module_id=6");
			new HttpRequestTask(RepayRemindActivity.this,sb.toString(),new EmptyResultCallback(RepayRemindActivity.this));
		}
		this.titleView = (TextView) findViewById(R.id.title_listview_repayremaind);
		this.listView = (ListView) findViewById(R.id.listview_repayremaind);
		this.emptyView = (TextView) findViewById(R.id.nocontent_repayremaind);
		this.prevMonthButton = (ImageButton) findViewById(R.id.btn_premonth_repayremaind);
		this.nextMonthButton = (ImageButton) findViewById(R.id.btn_nextmonth_repayremaind);
		this.addButton = (Button) findViewById(R.id.btnadd_repayremaind);
		listLayout=(RelativeLayout)findViewById(R.id.layout_list);
		descLayout=(RelativeLayout)findViewById(R.id.layout_desc);
		bottomBar = (GridView) findViewById(R.id.bottom_bar);
		super.setupGridMenu(bottomBar);
		RepayRemindDao manager = new RepayRemindDao();
		// Reminders are loaded before the calendar is built, because buildDayStyles reads
		// remindList.
		this.remindList = manager.queryAll();
		this.calendarContainer = (LinearLayout) findViewById(R.id.calendar_repayremaind);
		ViewGroup.LayoutParams lp = this.calendarContainer.getLayoutParams();
		// The calendar height comes from a dimension resource rather than from the layout.
		lp.height = (int) getResources().getDimension(R.dimen.view_height);
		this.calendarContainer.setLayoutParams(lp);
		// The calendar must exist before selectToday, which writes into its month grid.
		this.calendarView = new CalendarView(this, buildDayStyles());
		selectToday();
		this.calendarContainer.addView(this.calendarView);
		refreshReminderList();

		this.prevMonthButton.setOnClickListener(new PrevMonthClickListener(this));
		this.nextMonthButton.setOnClickListener(new NextMonthClickListener(this));
		// The add button starts bank selection; the reminder itself is created later on the time
		// screen.
		this.addButton.setOnClickListener(new SelectBankClickListener(this));
	}

	/**
	 * Maps each reminder's day of month to a style map for the calendar. When two reminders share
	 * a day, the first style is kept and only marked "type_add". For a logo code such as
	 * "/bankLogo/x.png", the extension is stripped and the rest is appended to the storage folder
	 * and imagesDir. If the folder is null, no image is set, but the service tag still is.
	 */
	private HashMap buildDayStyles() {
		HashMap styles = new HashMap();
		if ((this.remindList != null) && (this.remindList.size() > 0))
			for (int i = 0; i < this.remindList.size(); i++) {
				RepayRemindPo po = (RepayRemindPo) this.remindList.get(i);
				if (styles.containsKey(Integer.valueOf(po.getRemindDays()))) {
					((Map) styles.get(Integer.valueOf(po.getRemindDays()))).put("type", "type_add");
				} else {
					Map style = new HashMap();
					BankPo bkpo=new BankDao().getBankByCode(po.getRemindType());
					//获取路径
					if(bkpo.getBankCode().startsWith("/bankLogo")){
						String folder=StorageUtils.getStorageDir(RepayRemindActivity.this,null);
						if(folder!=null){
							style.put("bg_image",folder.concat(imagesDir).concat(bkpo.getBankCode().substring(0,bkpo.getBankCode().lastIndexOf("."))));
						}
						style.put("bank_tag", "service"+bkpo.getBankType());
					}else{
						// Any code that does not start with /bankLogo is used as the image value
						// as is, with no service tag.
						style.put("bg_image", bkpo.getBankCode());					
					}
					styles.put(Integer.valueOf(po.getRemindDays()), style);
				}
			}
		return styles;
	}

	/**
	 * Rebuilds itemList from remindList and switches between the list panel and the description
	 * panel. When remindList is null or empty, the list panel is hidden and the description is
	 * shown.
	 */
	private void refreshReminderList() {
		List list = new ArrayList();
		if ((this.remindList != null) && (this.remindList.size() > 0)) {
			// The storage folder is fetched once for all rows. When it is null, logo-code rows get
			// no image path but still get their service tag.
			String folder=StorageUtils.getStorageDir(RepayRemindActivity.this,null);
			for (int i = 0; i < this.remindList.size(); i++) {
				Map item = new HashMap();
				RepayRemindPo po = (RepayRemindPo) this.remindList.get(i);
				// Key 0 carries the reminder id as a string.
				item.put(ImageTitleAdapter.keys[0], po.getRepayId() + "");
				BankPo bkpo=new BankDao().getBankByCode(po.getRemindType());
				//logo路径选择
				if(bkpo.getBankCode().startsWith("/bankLogo")){
					if(folder!=null){
						String path=folder.concat(imagesDir).concat(bkpo.getBankCode().substring(0, bkpo.getBankCode().lastIndexOf(".")));
						item.put(ImageTitleAdapter.keys[1], path);
					}
					//服务标签
					item.put(ImageTitleAdapter.keys[4],  "service"+bkpo.getBankType());
				}else{
					//图片文件
					item.put(ImageTitleAdapter.keys[1], bkpo.getBankCode());
				}				
				item.put(ImageTitleAdapter.keys[2], bkpo.getBankName());
				// The subtitle shows the day of month, so a reminder on day 15 reads 每月15日还款.
				item.put(ImageTitleAdapter.keys[3], "每月" + po.getRemindDays() + "日还款");
				list.add(item);
			}
		}
		this.itemList = list;
		if (this.itemList.size() > 0) {
			ListAdapter adapter = new ImageTitleAdapter
					(this, this.itemList,
							"from_asset");
			this.listView.setAdapter(adapter);
			// The header shows the reminder count in blue.
			this.titleView.setText(Html
					.fromHtml("共设置了<font color='blue'>"
							+ this.itemList.size() + "</font> 张信用卡还款提醒"));
			this.listLayout.setVisibility(View.VISIBLE);
			this.descLayout.setVisibility(View.GONE);
			// The item listener is only set when there are rows to tap.
			this.listView.setOnItemClickListener(new ReminderItemClickListener(this));
		} else {
			this.listLayout.setVisibility(View.GONE);
			this.descLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Marks today's day of month on the month grid and sets the selected day and the touch
	 * coordinates to -1. Callers invalidate the calendar afterwards so the change is drawn.
	 */
	final void selectToday() {
		Date today = new Date();
		
		// Date.getDate gives the day of month in the default time zone. It is applied whatever
		// month is displayed, so paging months keeps the same day number marked.
		this.calendarView.layerGroup.monthGrid.currentDay = today.getDate();
		this.calendarView.layerGroup.monthGrid.selectedDay = -1;
		this.calendarView.layerGroup.monthGrid.setTouchX(-1.0F);
		this.calendarView.layerGroup.monthGrid.setTouchY(-1.0F);
	}

	/**
	 * Goes to IndexActivity only when the screen was launched without a from_activity_menu extra
	 * or with the value "menu". Any other value leaves the screen open.
	 */
	@Override
	public final void onBackHome() {
		Intent intent = getIntent();
		if (!intent.hasExtra("from_activity_menu")||"menu".equals(intent.getStringExtra("from_activity_menu"))) {
			ActivityNavigator.startActivityRightAndFinish(RepayRemindActivity.this,IndexActivity.class);
		}
	}

	@Override
	public final void restartLocating() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request 8 with result 10003 means a reminder was added, edited or deleted. The handler
		// reloads remindList, pushes new day styles into the existing calendar, and rebuilds the
		// list.
		if ((8 == requestCode) && (10003 == resultCode)) {
			RepayRemindDao manager = new RepayRemindDao();
			this.remindList = manager.queryAll();
			// Both markers are cleared first; selectToday then sets currentDay again.
			this.calendarView.layerGroup.monthGrid.currentDay = -1;
			this.calendarView.layerGroup.monthGrid.selectedDay = -1;
			this.calendarView.layerGroup.monthGrid.setBankMap(buildDayStyles());
			selectToday();
			this.calendarView.invalidate();
			refreshReminderList();
		} else if ((5 == requestCode) && (-212154215 == resultCode)
				&& (data != null)) {
			// Request 5 returns the chosen bank. Its code and name are forwarded under the keys
			// the time screen's onRefresh reads, and that screen is started with request 8, so its
			// result lands in the branch above.
			Bundle bundle = new Bundle();
			// bank_cd falls back to 0 when the extra is absent.
			int bankId = data.getIntExtra("bank_cd", 0);
			String bankName = data.getStringExtra("bank_name");
			bundle.putInt("selected_bank_id", bankId);
			bundle.putString("selected_bank_name", bankName);
			ActivityNavigator.startActivityForResultFade(RepayRemindActivity.this,RepayRemindAdd_selectimeActivity.class,8,bundle);
		}
	}
}
