/*
 * Shows a name, address and phone number taken from the intent extras, and dials the number when
 * its icon is tapped. onRefresh copies the "name", "add" and "tel" extras into fields, initLayout
 * writes them into the views, and onClick passes the stored number to the dialer.
 */
package com.norlanix.ccl.map.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.StringUtil;

/**
 * 该类为网点/ATM查询结果电话界面类
 * 
 * 
 */
public class AddTelActivity extends BaseActivity implements View.OnClickListener {

	private String name;
	private String address;
	private String tel;
	TextView nameView;
	TextView addressView;
	TextView telView;
	ImageView telIcon;
	TextView titleView;

	
	
	
	@Override
	public final void onRefresh() {
		// A missing bundle or key leaves that field null. initLayout then shows an empty name or
		// address and treats the phone as absent.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("name")) {
				name = bundle.getString("name");
			}
			if (bundle.containsKey("add")) {
				address = bundle.getString("add");
			}
			if (bundle.containsKey("tel")) {
				tel = bundle.getString("tel");
			}
		}
	}

	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_addtel);
		nameView = (TextView) findViewById(R.id.text_name);
		addressView = (TextView) findViewById(R.id.text_add);
		telView = (TextView) findViewById(R.id.text_tel);
		telIcon = (ImageView) findViewById(R.id.image_tel);
		titleView = (TextView) findViewById(R.id.text_title);
		titleView.setText("网点地址电话");
		nameView.setText(name);
		addressView.setText(address);
		// With no number the icon is hidden and never gets a click listener, so onClick can only
		// dial a non-empty tel.
		if(StringUtil.isEmpty(tel)){
			telView.setText("暂无电话信息");
			telIcon.setVisibility(View.GONE);
		}else{
			telView.setText(tel);
			telIcon.setOnClickListener(this);
		}
		
	}

	
	@Override
	public final void restartLocating() {

	}

	
	@Override
	public final void onBackHome() {
		finish();
	}

	
	public void onClick(View v) {
		if(v.getId() == R.id.image_tel){
			ActivityNavigator.dialPhone(this, tel);
		}
	}

}
