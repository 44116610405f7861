/*
 * Shows a city picker: a sectioned, letter-indexed list with a GPS row on top, whose chosen city
 * goes back to the caller. initLayout starts location checking with CityLocationHandler as the
 * handler. It builds sections from CityDao.findAll in order and wires the list, letter bar and
 * back button to their listeners. A tapped row ends the activity through returnSelectedCity; the
 * back button and onBackHome set result -1 and finish.
 */
package com.norlanix.ccl.main.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.CityDao;
import com.norlanix.ccl.base.po.CityPo;
import com.norlanix.ccl.base.utils.LocationHelper;
import com.norlanix.ccl.main.adapter.BaseListAdapter;
import com.norlanix.ccl.main.adapter.CityListAdapter;
import com.norlanix.ccl.view.LettersSelectionBar;
import com.norlanix.ccl.view.TitleListView;
import com.norlanix.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectCityActivity extends BaseActivity {

	private CityDao cityRepo = new CityDao();
	
	/**
	 * Filled by a row tap or by the located-city message; returnSelectedCity reads them.
	 */
	String cityName;
	String cityId;
	
	/**
	 * Index 0 holds the GPS section until CityLocationHandler removes it when locating fails.
	 */
	ArrayList<Pair<String,ArrayList<HashMap<String, String>>>> sections = new ArrayList<Pair<String,ArrayList<HashMap<String, String>>>>();
	private ArrayList<CityPo> cities;
	TitleListView cityListView;
	/**
	 * Created with the activity so the LocationHelper started in initLayout can post its results
	 * to it.
	 */
	Handler handler = new CityLocationHandler(this);
	CityListAdapter cityAdapter;
	private Button backButton;
	private LettersSelectionBar letterBar;

	static void returnSelectedCity(SelectCityActivity activity) {
		Intent intent = activity.getIntent();
		if (null != intent) {
			// With a city id, result -3242387 carries its id and name, and cityId must then be a
			// decimal integer for parseInt. Without an id, result -2 is set. The activity finishes
			// either way.
			if (!StringUtil.isEmpty(activity.cityId)) {
				intent.putExtra("intent_key_city_id", Integer.parseInt(activity.cityId));
				intent.putExtra("intent_key_city_name", activity.cityName);
				activity.setResult(-3242387, intent);
			} else {
				activity.setResult(-2);
			}
		}
		activity.finish();
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_selectcity);
		backButton = (Button) findViewById(R.id.btn_back_titlebar);
		letterBar = (LettersSelectionBar) findViewById(R.id.letterBar_select_city);
		cityListView = (TitleListView) findViewById(R.id.listview_select_city);
		// Locating starts before the list is built. CityLocationHandler touches cityAdapter and
		// section 0, so its messages must arrive after initLayout finishes.
		new LocationHelper(handler, this).checkLocationService(networkAvailable);

		cities = cityRepo.findAll();

		backButton.setOnClickListener(new CityBackClickListener(this));

		String previousLetter = "";
		ArrayList<HashMap<String, String>> sectionMap = null;

		ArrayList<HashMap<String, String>> positionItems = new ArrayList<HashMap<String, String>>();
		// Placeholder GPS row: an empty id and a locating label until CityLocationHandler fills or
		// removes it.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(BaseListAdapter.keys[0], "");
		map.put(BaseListAdapter.keys[2], "定位中");

		positionItems.add(map);
		sections.add(new Pair<String, ArrayList<HashMap<String, String>>>("GPS定位城市", positionItems));

		int size = cities.size();
		for (int i = 0; i < size; i++) {
			CityPo city = cities.get(i);
			map = new HashMap<String, String>();
			map.put(BaseListAdapter.keys[0], String.valueOf(city.getCityId()));
			map.put(BaseListAdapter.keys[2], city.getCityName());

			// Cities are grouped by consecutive equal codes, so they must come ordered by code;
			// for example, codes A, A, B, A give sections A, B and a second A.
			if (!previousLetter.equals(city.getCityCode())) {
				if (null != sectionMap && sectionMap.size() > 0) {
					sections.add(new Pair<String, ArrayList<HashMap<String, String>>>(previousLetter, sectionMap));
				}
				previousLetter = city.getCityCode();
				sectionMap = new ArrayList<HashMap<String, String>>();
				sectionMap.add(map);
			} else {
				sectionMap.add(map);
			}
		}

		// Flushes the last open group, which the loop only adds when a new code begins.
		if (null != sectionMap && sectionMap.size() > 0) {
			sections.add(new Pair<String, ArrayList<HashMap<String, String>>>(previousLetter, sectionMap));
		}

		View topSectionView = LayoutInflater.from(this).inflate(R.layout.item_header_titlelistview, cityListView,
				false);
		cityListView.setPinnedHeaderView(topSectionView);
		cityAdapter = new CityListAdapter(this, sections);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		letterBar.setOnLetterSelectedListener(new CityLetterListener(this));
	}

	@Override
	public final void onBackHome() {
		setResult(-1);
		finish();
	}

	@Override
	public final void restartLocating() {}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Dialog 10002 is a cancelable indeterminate progress dialog that ignores outside touches;
		// cancelling it finishes the activity through CityCancelListener.
		case 10002:
			dialog = new ProgressDialog(this);
			((ProgressDialog) dialog).setTitle("提示");
			((ProgressDialog) dialog).setMessage("正在定位中，请稍等...");
			((ProgressDialog) dialog).setIndeterminate(true);
			((ProgressDialog) dialog).setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);

			dialog.setOnCancelListener(new CityCancelListener(this));
			break;
		}
		return dialog;
	}
}
