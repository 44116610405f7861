/*
 * Lets the user pick which banks to follow, using two ViewPager pages: a short list of common
 * banks and a full list grouped by letter. initLayout loads three bank lists from BankDao and may
 * offer a home-screen shortcut once. It then builds both pages and shows the first tab. selectTab
 * switches the tab marks and fills a page's adapter when that page is first needed. The visible
 * tab line tells checkSelection which adapter to read, and saveSelection writes every row's ticked
 * state back through BankDao.
 */
package com.norlanix.ccl.main.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.banktel.adapter.PagesAdapter;
import com.norlanix.ccl.main.adapter.BankListAdapter;
import com.norlanix.ccl.main.adapter.BaseListAdapter;
import com.norlanix.ccl.more.activity.MoreActivity;
import com.norlanix.ccl.view.LettersSelectionBar;
import com.norlanix.ccl.view.TitleListView;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.PreferenceHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class SelectBankActivity extends BaseActivity {
	
	/**
	 * Set from the launching intent in onRefresh; onBackHome compares it with "MoreActivity".
	 */
	String fromActivity = "";

	/**
	 * Letter-grouped rows for the full list, appended by selectTab and shared with sectionAdapter.
	 */
	private ArrayList<Pair<String, ArrayList<HashMap<String, String>>>> sections = new ArrayList<Pair<String, ArrayList<HashMap<String, String>>>>();

	private BankDao bankRepo = new BankDao();

	private ArrayList<BankPo> usefulBanks = null;
	private ArrayList<BankPo> allBanks = null;
	/**
	 * Bank types already followed; a row starts ticked when its bank type is contained here.
	 */
	private ArrayList<Object> attentionBanks = null;

	/**
	 * Page 0 is the useful-bank list and page 1 the full list; selectTab indexes this list by tab
	 * number.
	 */
	private LinkedList<View> pageViews = new LinkedList<View>();
	private LayoutInflater inflater;
	ImageButton titleButton;
	Button usefulTab;
	Button fullTab;
	TextView usefulLine;
	TextView fullLine;
	ViewPager pager;
	BankListAdapter bankAdapter;
	BaseListAdapter sectionAdapter;
	
	/**
	 * Reads the adapter of whichever tab line is visible. It returns false only when that adapter
	 * has rows but none is ticked. With zero rows, or neither line visible, it returns true and
	 * saves nothing. When at least one row is ticked, every row's state is stored before returning
	 * true.
	 */
	static boolean checkSelection(SelectBankActivity selectBankActivity) {
		boolean result = true;
		if (selectBankActivity.usefulLine.getVisibility() == View.VISIBLE) {
			int count = null != selectBankActivity.bankAdapter ? selectBankActivity.bankAdapter.getCount() : 0;
			if (null != selectBankActivity.bankAdapter && count > 0) {
				if (!selectBankActivity.bankAdapter.hasSelectedItem()) {
					result = false;
				} else {
					selectBankActivity.saveSelection(count, selectBankActivity.bankAdapter);
				}
			}
		} else if (selectBankActivity.fullLine.getVisibility() == View.VISIBLE) {
			int count = selectBankActivity.sectionAdapter.getCount();
			if (null != selectBankActivity.sectionAdapter && count > 0) {
				if (!selectBankActivity.sectionAdapter.hasSelectedItem()) {
					result = false;
				} else {
					selectBankActivity.saveSelection(count, selectBankActivity.sectionAdapter);
				}
			}
		}
		return result;
	}

	/**
	 * Writes every row, not only the ticked ones. When key 3 equals "true", the bank type in key 0
	 * is marked followed (1) and a "BANK" event is logged with key 1's value. Any other value
	 * marks it 0. Key 0 must hold an integer string, or parseInt throws.
	 */
	private void saveSelection(int count, BaseAdapter adapter) {

		BankDao bankDao = new BankDao();
		for (int i = 0; i < count; i++) {
			HashMap<String, String> map = (HashMap<String, String>) adapter.getItem(i);
			String ischecked = map.get(BankListAdapter.keys[3]);

			if ("true".equals(ischecked)) {
				MobclickAgent.onEvent(this, "BANK", map.get(BankListAdapter.keys[1]));
				bankDao.updateAttented(Integer.parseInt(map.get(BankListAdapter.keys[0])), 1);
			} else {
				bankDao.updateAttented(Integer.parseInt(map.get(BankListAdapter.keys[0])), 0);
			}
		}

	}

	// 发送广播在桌面创建快捷方式
	static void createShortcut(SelectBankActivity activity) {
		// Builds the launcher's install-shortcut broadcast. It carries the app name as label, the
		// app icon, and a MAIN intent aimed at LoadingActivity in this package. duplicate=false
		// asks the launcher not to add a second copy.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("android.intent.extra.shortcut.NAME", activity.getString(R.string.app_name));
		shortcut.putExtra("duplicate", false);
		Log.i("ccl", ".....getPackageName:" + activity.getPackageName() + ".......getLocalClassName:.LoadingActivity");
		ComponentName component = new ComponentName(activity.getPackageName(), LoadingActivity.class.getName());
		shortcut.putExtra("android.intent.extra.shortcut.INTENT",
				new Intent("android.intent.action.MAIN").setComponent(component));
		shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE",
				Intent.ShortcutIconResource.fromContext(activity, R.drawable.icon));
		activity.sendBroadcast(shortcut);
	}

	@Override
	public final void onRefresh() {
		// Only a launching intent carrying from_activity changes fromActivity; otherwise it stays
		// empty and onBackHome just finishes.
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("from_activity")) {
			fromActivity = extras.getString("from_activity");
		}
	}

	/**
	 * Marks the chosen tab and shows its underline, then fills that page's list if its adapter is
	 * null or empty. A populated list is therefore not rebuilt on later switches. index must be 0
	 * or 1, the two entries in pageViews.
	 */
	public final void selectTab(int index) {
		switch (index) {
		case 0:
			usefulTab.setSelected(true);
			fullTab.setSelected(false);
			usefulLine.setVisibility(View.VISIBLE);
			fullLine.setVisibility(View.GONE);
			break;
		case 1:
			usefulTab.setSelected(false);
			fullTab.setSelected(true);
			usefulLine.setVisibility(View.GONE);
			fullLine.setVisibility(View.VISIBLE);
			break;
		}
		View currentPage = pageViews.get(index);
		switch (index) {
		case 0:
			if (bankAdapter == null || bankAdapter.isEmpty()) {
				int listSize = usefulBanks.size();

				ListView listView = (ListView) currentPage.findViewById(R.id.page_list);

				TextView noContent = (TextView) currentPage.findViewById(R.id.text_no_content);

				// With no useful banks, the page shows the no-content text and returns before any
				// adapter is made, so each later visit to tab 0 checks again.
				if (null == usefulBanks || listSize == 0) {
					noContent.setText("当前没有关注的银行");
					noContent.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					return;
				} else {
					listView.setVisibility(View.VISIBLE);
					noContent.setVisibility(View.GONE);
				}

				if (null != usefulBanks && usefulBanks.size() > 0) {
					ArrayList<HashMap<String, String>> listMap = new ArrayList<HashMap<String, String>>(listSize);

					for (int n = 0; n < listSize; n++) {

						HashMap<String, String> map = new HashMap<String, String>();
						BankPo bank = usefulBanks.get(n);

						// Key 0 holds the bank type as a string, key 1 the name, key 2 the code;
						// key 3 is the ticked flag that saveSelection reads.
						map.put(BankListAdapter.keys[0], String.valueOf(bank.getBankType()));
						map.put(BankListAdapter.keys[1], bank.getBankName());
						map.put(BankListAdapter.keys[2], bank.getBankCode());

						if (attentionBanks.contains(bank.getBankType())) {
							map.put(BankListAdapter.keys[3], "true");
						} else {
							map.put(BankListAdapter.keys[3], "false");
						}

						listMap.add(map);
					}

					bankAdapter = new BankListAdapter(this, listMap);

					listView.setAdapter(bankAdapter);
					listView.setOnItemClickListener(new BankListToggleListener(this));
				}
			}
			break;
		case 1:
			// Sections are built from allBanks in order: a new section starts whenever the bank
			// tip differs from the previous bank's. Banks must therefore come grouped by tip. For
			// example, tips A, A, B give section A with two rows and section B with one.
			if (sectionAdapter == null || sectionAdapter.isEmpty()) {
				int size = allBanks.size();

				String previousLetter = "";
				ArrayList<HashMap<String, String>> sectionMap = null;
				HashMap<String, String> map = null;

				for (int i = 0; i < size; i++) {
					BankPo bank = allBanks.get(i);
					map = new HashMap<String, String>();
					map.put(BaseListAdapter.keys[0], String.valueOf(bank.getBankType()));
					map.put(BaseListAdapter.keys[1], bank.getBankCode());
					map.put(BaseListAdapter.keys[2], bank.getBankName());
					if (attentionBanks.contains(bank.getBankType()))
						map.put(BaseListAdapter.keys[3], "true");
					else
						map.put(BaseListAdapter.keys[3], "false");

					if (!previousLetter.equals(bank.getBankTip())) {
						if (null != sectionMap && sectionMap.size() > 0) {
							sections.add(new Pair<String, ArrayList<HashMap<String, String>>>(previousLetter, sectionMap));
						}
						previousLetter = bank.getBankTip();
						sectionMap = new ArrayList<HashMap<String, String>>();
						sectionMap.add(map);
					} else {
						sectionMap.add(map);
					}
				}

				// Adds the last group, which the loop only flushes when a new tip begins.
				if (null != sectionMap && sectionMap.size() > 0) {
					sections.add(new Pair<String, ArrayList<HashMap<String, String>>>(previousLetter, sectionMap));
				}

				View targetPage = pageViews.get(1);
				TitleListView titleList = (TitleListView) targetPage.findViewById(R.id.listview_viewpager_item);
				View topSectionView = LayoutInflater.from(this).inflate(R.layout.item_header_titlelistview,
						titleList, false);
				titleList.setPinnedHeaderView(topSectionView);
				sectionAdapter = new BaseListAdapter(this, sections);
				titleList.setAdapter(sectionAdapter);
				titleList.setOnItemClickListener(new SecondaryListToggleListener(this));

				// Looks up the same page and list again and hands the list to
				// SelectBankLetterListener for letter jumps.
				targetPage = pageViews.get(1);
				titleList = (TitleListView) targetPage.findViewById(R.id.listview_viewpager_item);

				LettersSelectionBar letterBar = (LettersSelectionBar) targetPage
						.findViewById(R.id.letterBar_viewpager_item);
				letterBar.setOnLetterSelectedListener(new SelectBankLetterListener(this, titleList));
			}

			break;
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_selectbank);
		titleButton = (ImageButton) findViewById(R.id.btn_select_titlebar);
		usefulTab = (Button) findViewById(R.id.tab_useful_bank);
		fullTab = (Button) findViewById(R.id.tab_full_bank);
		usefulLine = (TextView) findViewById(R.id.tab_line_useful);
		fullLine = (TextView) findViewById(R.id.tab_line_full);
		pager = (ViewPager) findViewById(R.id.viewPager_selectbank);

		// A stored count of 0 falls back to 16 banks for the useful list.
		int numberBanks = PreferenceHelper.getIntPref(this, "pref.bank_commond_num");
		if (numberBanks == 0)
			numberBanks = 16;

		usefulBanks = bankRepo.getBanksLimit(numberBanks);
		allBanks = BankDao.getAllBanks();
		attentionBanks = BankDao.getBankCodes();

		// The shortcut offer appears once: the flag is stored true right after the dialog is
		// shown, whatever the user answers.
		boolean isAddShortcut = PreferenceHelper.getBooleanPref(this, "pref.Sys_isAddShortcut");
		if (!isAddShortcut) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("创建快捷方式")
					.setMessage("是否创建快捷方式，以便您更快登陆" + getString(R.string.app_name) + "? ")
					.setPositiveButton("确定", new ConfirmDialogListener(this))
					.setNegativeButton("取消", new DismissDialogListener(this)).show();
			alertDialog.setCanceledOnTouchOutside(false);
			PreferenceHelper.putBooleanPref(this, "pref.Sys_isAddShortcut", true);
		}
		inflater = getLayoutInflater();
		if (allBanks != null) {
			int size = allBanks.size();
			// Appends the total to the tab label; for example, 120 banks adds "(120家)" after the
			// existing text.
			fullTab.setText(fullTab.getText().toString().concat("(").concat(String.valueOf(size)).concat("家)"));
		}

		usefulTab.setOnClickListener(new FirstTabClickListener(this));
		fullTab.setOnClickListener(new SecondTabClickListener(this));

		// Page order matters: page_item becomes page 0 and page_allbank page 1, matching
		// selectTab's indexes.
		View page = inflater.inflate(R.layout.page_item, null);
		pageViews.add(page);

		page = inflater.inflate(R.layout.page_allbank, null);
		pageViews.add(page);

		PagesAdapter pagesAdapter = new PagesAdapter(pageViews);
		pager.setAdapter(pagesAdapter);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		// selectTab must run after pageViews is filled, since it reads the page by index.
		selectTab(0);
		pager.setCurrentItem(0);
		titleButton.setOnClickListener(new SelectBankSaveListener(this));
	}

	@Override
	public final void onBackHome() {
		// Returns to MoreActivity when launched from there; otherwise finishes with the base
		// activity's animation.
		if ("MoreActivity".equals(fromActivity)) {
			ActivityNavigator.startActivityAndFinish(this, MoreActivity.class);
		} else {
			BaseActivity.finishWithAnimation(this);
		}
	}
	
	@Override
	public final void restartLocating() {}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Until pref.isSelectAttentionBank is true, this returns true without calling the base
		// implementation, so the base class's menu setup is skipped.
		boolean isCreate = !PreferenceHelper.getBooleanPref(SelectBankActivity.this,
				"pref.isSelectAttentionBank");
		if (isCreate) {
			return true;
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Same gate when a menu opens: before a selection is saved, the base onMenuOpened is
		// skipped.
		boolean isCreate = !PreferenceHelper.getBooleanPref(this, "pref.isSelectAttentionBank");
		if (isCreate) {
			return true;
		} else {
			return super.onMenuOpened(featureId, menu);
		}
	}
	


}
