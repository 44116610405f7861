/*
 * Dialog-style list for picking one entry. The list data, title, button id and a height dimension
 * come from intent extras in onRefresh. initLayout sizes the list to its entries and hands clicks
 * to SelectListItemClickListener and the close button to CloseClickListener. The static isClosing
 * flag is shared by all instances and is set true by each way of leaving, which are back, close
 * and item pick.
 */
package com.norlanix.ccl.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.adapter.AttentionRadioAdapter;

import java.util.ArrayList;

public class BaseSelectListActivity extends BaseActivity {

	/**
	 * True whenever no instance is known to be open; initLayout sets it false and each exit path
	 * sets it back to true.
	 */
	public static boolean isClosing = true;
	ImageButton closeButton;
	TextView titleView;
	ListView listView;
	ArrayList dataList;
	AttentionRadioAdapter adapter;
	String titleName;
	int selectButtonId;
	int windowHeight;

	@Override
	public final void onBackHome() {
		isClosing = true;
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public final void onRefresh() {
		Bundle argument = getIntent().getExtras();
		// getExtras() is used without a null check, so this screen must be started with extras.
		if (argument.containsKey("data")) {
			dataList = argument.getParcelableArrayList("data");
		}
		if (argument.containsKey("selectButtonId")) {
			selectButtonId = argument.getInt("selectButtonId");
		}
		if (argument.containsKey("titleName")) {
			titleName = argument.getString("titleName");
		}
		if (argument.containsKey("windowHeight")) {
			// The extra holds a dimension resource id, which is converted to pixels here.
			windowHeight = (int) getResources().getDimension(
					argument.getInt("windowHeight"));
		}
	}

	/**
	 * Returning true, and adding no items in onCreateOptionsMenu, replaces the base class's popup
	 * handling for this screen.
	 */
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;

	}

	@Override
	public final void initLayout() {
		// If an earlier instance left isClosing false, this instance finishes with RESULT_OK, yet
		// it still builds its layout below.
		if (!isClosing) {
			setResult(Activity.RESULT_OK);
			finish();
		}
		setContentView(R.layout.activity_baseselectlist);
		closeButton = (ImageButton) findViewById(R.id.btnclose_dialogtitlebar);
		listView = (ListView) findViewById(R.id.listview_collectsubscribesetting);
		titleView = (TextView) findViewById(R.id.text_title_baseselectlist);
		isClosing = false;
		titleView.setText(titleName);
		adapter = new AttentionRadioAdapter(this, dataList);
		listView.setAdapter(adapter);
		int headHeight = 5;
		Float itemHeight = this.getResources().getDimension(
				R.dimen.mimigo_itemlist_height);
		// The list grows with its entries up to seven rows. For example, with a 40px row: three
		// entries give 3*40+5 = 125px, ten entries are capped at 7*40+5 = 285px, and an empty or
		// null list still gets one row, 45px.
		int maxHeight = 7 * itemHeight.intValue() + headHeight;
		int currHeight = 1 * itemHeight.intValue() + headHeight;
		if (dataList != null && dataList.size() > 0) {
			if (dataList.size() < 7) {
				currHeight = dataList.size() * itemHeight.intValue()
						+ headHeight;
			} else {
				currHeight = maxHeight;
			}
		}
		ViewGroup.LayoutParams lParams = listView.getLayoutParams();
		lParams.height = currHeight;
		listView.setLayoutParams(lParams);
		listView.setOnItemClickListener(new SelectListItemClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
	}

	@Override
	public final void restartLocating() {
	}

}
