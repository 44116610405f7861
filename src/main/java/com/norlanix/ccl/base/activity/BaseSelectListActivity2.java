/*
 * Simpler single-choice list screen, which is also its own item-click listener. onRefresh reads
 * the data, button id and title from optional extras, and initLayout shows them through
 * SelectRadioAdapter. A click returns the chosen id and name, with result code 10003, in the
 * launching intent.
 */
package com.norlanix.ccl.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.adapter.SelectRadioAdapter;
import com.norlanix.ccl.base.po.SelectRadioPo;

import java.util.ArrayList;

public class BaseSelectListActivity2 extends BaseActivity implements
		AdapterView.OnItemClickListener {

	ArrayList dataList;
	String titleName;
	TextView titleView;
	int selectButtonId;
	SelectRadioAdapter adapter;
	ListView listView;

	@Override
	public final void onBackHome() {
		finish();
	}

	@Override
	public final void onRefresh() {
		Bundle arguments = getIntent().getExtras();
		// Each extra is optional; a missing one leaves its field null or 0.
		if (arguments != null) {
			if (arguments.containsKey("data")) {
				dataList = arguments.getParcelableArrayList("data");
			}
			if (arguments.containsKey("btn_id")) {
				selectButtonId = arguments.getInt("btn_id");
			}
			if (arguments.containsKey("title")) {
				titleName = arguments.getString("title");
			}
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_select_list_2);
		titleView = (TextView) findViewById(R.id.text_title);
		listView = (ListView) findViewById(R.id.list_selects);
		adapter = new SelectRadioAdapter(this, dataList);
		listView.setAdapter(adapter);
		titleView.setText(titleName);
		listView.setOnItemClickListener(this);
	}

	@Override
	public final void restartLocating() {
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent data = getIntent();
		// The radio name must be a decimal integer string; anything else makes Integer.parseInt
		// throw NumberFormatException.
		int itemId = Integer.parseInt(((SelectRadioPo) dataList.get(position))
				.getRadioName());
		String itemName = ((SelectRadioPo) dataList.get(position)).getRadioValue();
		data.putExtra("id", itemId);
		data.putExtra("name", itemName);
		data.putExtra("btn_id", selectButtonId);
		// The caller gets the launching intent back, now carrying id, name and btn_id, under the
		// custom result code 10003 rather than RESULT_OK.
		setResult(10003, data);
		finish();
	}

}
