/*
 * A form for reporting a new branch or ATM, or the wrong position of an existing one. onRefresh
 * reads extras: in update mode it prefills the entry's details, and city_id is read in both modes.
 * initLayout builds the views, fills them and wires the click handlers. Rows open sub-screens
 * whose answers come back through onActivityResult. TextDialogActivity answers request 10, the
 * bank picker request 1 and GetMapGeoActivity request 9. Submit checks the required fields, posts
 * them as name-value pairs through HttpPoster and closes the screen.
 */
package com.norlanix.ccl.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.bank.activity.CommonSelectBankActivity;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.util.ActivityNavigator;
import com.norlanix.util.HttpPoster;
import com.norlanix.util.StringUtil;
import com.norlanix.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateNetWorkActivity extends BaseActivity implements
		View.OnClickListener {

	TextView nameView;

	TextView bankView;

	TextView gpsView;

	LinearLayout atmTypeLayout;

	/**
	 * Bank code; 0 means none chosen and blocks submit. It is set from the update extras or the
	 * bank picker result and sent as bran_cd.
	 */
	int bankId;

	LinearLayout bankLayout;

	TextView emailView;

	LinearLayout gpsLayout;

	LinearLayout addressLayout;

	/**
	 * 1 for a bank branch, 2 for an ATM, set by selectType; 0 means no type chosen and blocks
	 * submit.
	 */
	int typeId;

	TextView addressView;

	TextView telView;

	LinearLayout bankTypeLayout;

	LinearLayout emailLayout;

	LinearLayout telLayout;

	LinearLayout nameLayout;

	TextView titleView;

	ImageButton backButton;

	ImageButton submitButton;

	/**
	 * Chosen coordinates in degrees; if either is exactly 0, submit treats the position as not
	 * chosen.
	 */
	double latitude = 0, longitude = 0;

	/**
	 * True only when the extras carry isupdate set to true. It locks bank, name and type, prefills
	 * the form and makes submit post act posterror with branch_id.
	 */
	boolean isUpdate = false;

	ImageView bankIcon;

	ImageView nameIcon;

	String name;

	String title;

	String address;

	String tel;

	/**
	 * Id of the entry being corrected, sent as branch_id only in update mode.
	 */
	int id;

	/**
	 * Sent as sys_city_id and passed on to the map picker.
	 */
	int cityId;

	int fromType;

	TextView descView;

	/**
	 * Makes the two type rows behave like radio buttons: selecting one clears the other and sets
	 * typeId. Any other id, such as the 0 that initLayout passes for an unknown typeId, changes
	 * nothing.
	 */
	private void selectType(int type) {
		if (type == R.id.layout_type_Bank) {
			if (atmTypeLayout.isSelected()) {
				atmTypeLayout.setSelected(false);
			}

			bankTypeLayout.setSelected(true);

			typeId = 1;
		} else if (type == R.id.layout_type_ATM) {
			if (bankTypeLayout.isSelected()) {
				bankTypeLayout.setSelected(false);
			}

			atmTypeLayout.setSelected(true);

			typeId = 2;
		}
	}

	/**
	 * Opens TextDialogActivity with request code 10. type picks its editor (1 number, 2
	 * multi-line, 3 single line), and btnId comes back in the result so onActivityResult knows
	 * which view to fill.
	 */
	private void openEditDialog(int type, int btnId, String title, String value) {
		Bundle bundle = new Bundle();
		bundle.putInt("btnId", btnId);
		bundle.putInt("type", type);
		bundle.putString("title", title);
		bundle.putString("value", value);

		ActivityNavigator.startActivityForResultFade(UpdateNetWorkActivity.this,
				TextDialogActivity.class, 10, bundle);
	}

	@Override
	public final void onRefresh() {
		// Update-mode fields are read only when isupdate is present and true, so a new entry keeps
		// its zero and null defaults.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey("isupdate")) {
				if (bundle.getBoolean("isupdate")) {
					isUpdate = true;

					if (bundle.containsKey("add")) {
						address = bundle.getString("add");
					}

					if (bundle.containsKey("la")) {
						latitude = bundle.getDouble("la");
					}

					if (bundle.containsKey("lo")) {
						longitude = bundle.getDouble("lo");
					}

					if (bundle.containsKey("name")) {
						name = bundle.getString("name");
					}

					if (bundle.containsKey("tel")) {
						tel = bundle.getString("tel");
					}

					if (bundle.containsKey("bankId")) {
						bankId = bundle.getInt("bankId");
					}

					if (bundle.containsKey("typeId")) {
						typeId = bundle.getInt("typeId");
					}

					if (bundle.containsKey("id")) {
						id = bundle.getInt("id");
					}

					if (bundle.containsKey("from_type")) {
						fromType = bundle.getInt("from_type");
					}
				}
			}

			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}

			if (bundle.containsKey("city_id")) {
				cityId = bundle.getInt("city_id");
			}
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_update_network);
		descView = (TextView) findViewById(R.id.text_desc);

		titleView = (TextView) findViewById(R.id.text_title);
		bankView = (TextView) findViewById(R.id.text_bank);
		telView = (TextView) findViewById(R.id.text_tel);
		nameView = (TextView) findViewById(R.id.text_name);
		gpsView = (TextView) findViewById(R.id.text_gps);
		emailView = (TextView) findViewById(R.id.text_email);
		addressView = (TextView) findViewById(R.id.text_add);

		bankTypeLayout = (LinearLayout) findViewById(R.id.layout_type_Bank);
		atmTypeLayout = (LinearLayout) findViewById(R.id.layout_type_ATM);
		bankLayout = (LinearLayout) findViewById(R.id.layout_bank);
		telLayout = (LinearLayout) findViewById(R.id.layout_tel);
		nameLayout = (LinearLayout) findViewById(R.id.layout_name);
		gpsLayout = (LinearLayout) findViewById(R.id.layout_gps);
		emailLayout = (LinearLayout) findViewById(R.id.layout_email);
		addressLayout = (LinearLayout) findViewById(R.id.layout_add);

		bankIcon = (ImageView) findViewById(R.id.ico_bank);
		nameIcon = (ImageView) findViewById(R.id.ico_name);

		backButton = (ImageButton) findViewById(R.id.image_back);
		submitButton = (ImageButton) findViewById(R.id.btn_sumit);

		descView.setText("如果您发现有周边新增的网点或ATM,那就告诉我们吧! \n \t人人为我,我为人人.衷心感谢您对我们工作的支持!");

		// Outside update mode nothing has set bankId, so it is 0 here; the bank name is shown only
		// when a BankPo comes back.
		BankDao bankDao = new BankDao();
		BankPo po = bankDao.getBankByCode(bankId);
		if (null != po)
			bankView.setText(po.getBankName());
		// Maps typeId to its row id; any value other than 1 or 2 passes 0, which leaves both rows
		// unselected.
		selectType(typeId == 1 ? R.id.layout_type_Bank
				: (typeId == 2 ? R.id.layout_type_ATM : 0));

		titleView.setText(isUpdate ? "该网点/ATM位置有误" : "新增网点/ATM");

		if (isUpdate) {
			addressView.setText(address);
			// The float casts shorten the shown text: a longitude of 116.404123456 displays as
			// about 116.40412, whereas onActivityResult shows the full doubles.
			gpsView.setText((float) longitude + "," + (float) latitude);
			nameView.setText(name);
			// Besides the values StringUtil.isEmpty rejects, the literal text "null" is also shown
			// as blank.
			if (StringUtil.isEmpty(tel) || "null".equals(tel))
				tel = "";

			telView.setText(tel);
		}

		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		telLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		gpsLayout.setOnClickListener(this);

		// bank, name and type can only be chosen for a new entry
		if (!isUpdate) {
			nameLayout.setOnClickListener(this);
			bankLayout.setOnClickListener(this);
			bankTypeLayout.setOnClickListener(this);
			atmTypeLayout.setOnClickListener(this);
		} else {
			// These rows get no click listener in update mode, so their icons are hidden as well.
			bankIcon.setVisibility(View.GONE);
			nameIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onBackHome() {
		finishWithResult();
	}

	@Override
	public final void restartLocating() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Text from TextDialogActivity goes only into the view of the row whose id came back as
		// btnId; an id of 0 or any other unknown id updates nothing. Submit later reads name,
		// address, tel and email from these views.
		if (requestCode == 10 && resultCode == 10003) {
			if (data != null) {
				int id = data.getIntExtra("btnId", 0);
				String text = data.getStringExtra("value");
				if (id == R.id.layout_bank)
					bankView.setText(text);
				else if (id == R.id.layout_tel)
					telView.setText(text);
				else if (id == R.id.layout_name)
					nameView.setText(text);
				else if (id == R.id.layout_add)
					addressView.setText(text);
				else if (id == R.id.layout_email)
					emailView.setText(text);
				else if (id == R.id.layout_gps)
					gpsView.setText(text);
			}
		} else if (1 == requestCode && -212154215 == resultCode) {
			// result of the bank picker
			if (data != null) {
				int bankCode = data.getIntExtra("bank_cd", 0);
				String bankName = data.getStringExtra("bank_name");

				// If bank_cd is missing, the code falls back to 0, which still blocks submit.
				bankId = bankCode;
				bankView.setText(bankName);
			}
		} else if (9 == requestCode && 10003 == resultCode) {
			// result of the map position picker
			if (data != null) {
				// Missing extras default to 0, which submit treats as no coordinate chosen.
				latitude = data.getDoubleExtra("la", 0);
				longitude = data.getDoubleExtra("lo", 0);
				gpsView.setText(longitude + "," + latitude);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.layout_bank) {
			Bundle bundle = new Bundle();
			// The current bank code is passed to the picker as a string under id.
			bundle.putString("id", bankId + "");
			ActivityNavigator.startActivityForResultFade(this,
					CommonSelectBankActivity.class, 1, bundle);
		} else if (id == R.id.layout_type_ATM || id == R.id.layout_type_Bank) {
			selectType(id);
		} else if (id == R.id.btn_sumit) {
			// Checks run in order and only the first failure is toasted: bank, type, name,
			// address, then coordinates. Phone and email are optional.
			boolean isCan = false;

			if (bankId == 0) {
				ToastHelper.showShort(this, "未选择银行");
			} else if (typeId == 0) {
				ToastHelper.showShort(this, "未选择类型");
			} else if (StringUtil.isEmpty(nameView.getText().toString())) {
				ToastHelper.showShort(this, "未填写名称");
			} else if (StringUtil.isEmpty(addressView.getText().toString())) {
				ToastHelper.showShort(this, "未填写地址");
			} else if (latitude == 0 || longitude == 0) {
				ToastHelper.showShort(this, "未选择地图坐标");
			} else {
				isCan = true;
			}

			if (isCan) {
				// A blank phone or email is still sent, as an empty string.
				String telNumber = null;
				if (StringUtil.isEmpty(telView.getText().toString()))
					telNumber = "";
				else
					telNumber = telView.getText().toString();

				String email = null;
				if (StringUtil.isEmpty(emailView.getText().toString()))
					email = "";
				else
					email = emailView.getText().toString();

				String url = "http://server.example:8080/" + "report.php";

				List<NameValuePair> list = new ArrayList<NameValuePair>();
				// Update mode reports an error on the existing entry identified by id; a new entry
				// is posted without branch_id.
				if (isUpdate) {
					list.add(new BasicNameValuePair("act", "posterror"));
					list.add(new BasicNameValuePair("branch_id", this.id + ""));
				} else {
					list.add(new BasicNameValuePair("act", "postnew"));
				}

				list.add(new BasicNameValuePair("bran_cd", bankId + ""));
				list.add(new BasicNameValuePair("type", typeId + ""));
				list.add(new BasicNameValuePair("name", nameView.getText()
						.toString()));

				list.add(new BasicNameValuePair("geo_address", addressView
						.getText().toString()));
				list.add(new BasicNameValuePair("phone_number", telNumber));
				list.add(new BasicNameValuePair("latitude", latitude + ""));
				list.add(new BasicNameValuePair("longitude", longitude + ""));
				list.add(new BasicNameValuePair("email", email));
				list.add(new BasicNameValuePair("sys_city_id", cityId + ""));

				// The thanks toast and finish follow this construction without checking any
				// result; an UpdateStatusPrinter for this activity is passed along with the URL
				// and pairs.
				new HttpPoster(this, url, list,
						new UpdateStatusPrinter(this));

				ToastHelper.showShort(this, "感谢您对我们工作的支持!");
				finish();
			}

		} else if (id == R.id.layout_tel) {
			// Phone uses the number editor, name and email the single-line one, and address the
			// multi-line one; each passes the view's current text so the dialog starts from it.
			openEditDialog(1, R.id.layout_tel, "输入电话号码:", telView.getText()
					.toString());
		} else if (id == R.id.layout_name) {
			openEditDialog(3, R.id.layout_name, "输入商户名称:", nameView.getText()
					.toString());
		} else if (id == R.id.layout_add) {
			openEditDialog(2, R.id.layout_add, "输入商户地址:", addressView.getText()
					.toString());
		} else if (id == R.id.layout_email) {
			openEditDialog(3, R.id.layout_email, "输入您的邮箱地址:", emailView
					.getText().toString());
		} else if (id == R.id.layout_gps) {
			// The map picker gets the current coordinates, city and mode; its answer returns as
			// request 9 and is read only with result code 10003.
			Bundle bundle = new Bundle();
			bundle.putInt("city_id", cityId);
			bundle.putDouble("la", latitude);
			bundle.putDouble("lo", longitude);
			bundle.putBoolean("is_update", isUpdate);

			ActivityNavigator
					.startActivityForResultFade(
							UpdateNetWorkActivity.this,
							GetMapGeoActivity.class,
							9,
							bundle);
		} else if (id == R.id.image_back) {
			finishWithResult();
		}
	}

	/**
	 * Back and the home action return result code 46 on the launching intent, whereas a successful
	 * submit calls finish without setting any result.
	 */
	private void finishWithResult() {
		setResult(46, getIntent());
		finish();
	}
}
