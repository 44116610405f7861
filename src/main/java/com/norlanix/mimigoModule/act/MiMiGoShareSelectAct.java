/*
 * Reads the platform list and the dialog's look from the launching intent. It turns each item's
 * title into a SimpleAdapter row and hands back the chosen item's platform to the caller. The list
 * positions and the items list share one order, and the clicks rely on it.
 */
package com.norlanix.mimigoModule.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norlanix.mimigoModule.po.MiMiGoShareItemPo;
import com.norlanix.mimigoModule.share.ShareExtras;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A dialog listing the share platforms (extras "data", "titleName", "bg"). A tap returns 9250 with
 * the platform under ShareExtras.EXTRA_KEYS[0]; the close button cancels.
 */
public class MiMiGoShareSelectAct extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	ArrayList<MiMiGoShareItemPo> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.mimigo_act_mimigo_share_list);
		Bundle extras = getIntent().getExtras();
		// Every later step indexes this list, so the extra "data" must be present or onCreate
		// fails.
		items = extras.getParcelableArrayList("data");
		findViewById(ViewIds.layout_bg).setBackgroundResource(extras.getInt("bg"));
		((TextView) findViewById(ViewIds.text_title)).setText(extras.getString("titleName"));
		findViewById(ViewIds.btn_close).setOnClickListener(this);
		// Each row map holds only the item's title, which SimpleAdapter binds to text_content.
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (MiMiGoShareItemPo item : items) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("title", item.getTitle());
			rows.add(row);
		}
		ListView listView = (ListView) findViewById(ViewIds.listview_list);
		listView.setAdapter(new SimpleAdapter(this, rows, LayoutIds.mimigo_item_mimigo_share,
				new String[] { "title" }, new int[] { ViewIds.text_content }));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No result is set here, so the caller gets the activity default, RESULT_CANCELED, with no
		// data.
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent data = new Intent();
		// The row position is a direct index into items because the rows were built from it in the
		// same order.
		data.putExtra(ShareExtras.EXTRA_KEYS[0], items.get(position).getPlatform());
		setResult(9250, data);
		finish();
	}
}
