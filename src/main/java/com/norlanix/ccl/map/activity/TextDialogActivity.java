/*
 * A small edit screen that another activity opens to change one text value. onRefresh copies
 * title, value, btnId and type from the intent extras into fields. initLayout uses those fields to
 * show exactly one of three editors, so it needs onRefresh to have run first. Submitting reads the
 * editor that type selected and sends btnId and the new text back on the launching intent with
 * result code 10003.
 */
package com.norlanix.ccl.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;

public class TextDialogActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Chooses the editor: 0, 3 and 4 use singleLineEdit, 1 uses numberEdit and 2 uses textEdit;
	 * any other value changes no visibility and submits an empty string.
	 */
	private int dialogType;

	private String title;

	private String value;

	/**
	 * Handed in by the caller and returned unchanged with the result so the caller can tell which
	 * row was edited; stays 0 if the extra is absent.
	 */
	private int btnId;

	TextView titleView;

	EditText singleLineEdit;

	EditText numberEdit;

	EditText textEdit;

	ImageButton backButton;

	ImageButton submitButton;

	@Override
	public final void onRefresh() {
		// A missing key leaves its field at the default (null for strings, 0 for ints), so a
		// missing type behaves like type 0.
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
			}

			if (bundle.containsKey("value")) {
				value = bundle.getString("value");
			}

			if (bundle.containsKey("btnId")) {
				btnId = bundle.getInt("btnId");
			}

			if (bundle.containsKey("type")) {
				dialogType = bundle.getInt("type");
			}
		}
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_text_dialog);
		titleView = (TextView) findViewById(R.id.text_title);
		submitButton = (ImageButton) findViewById(R.id.btn_sumit);
		backButton = (ImageButton) findViewById(R.id.image_back);

		numberEdit = (EditText) findViewById(R.id.edit_number);
		textEdit = (EditText) findViewById(R.id.edit_tartext);
		singleLineEdit = (EditText) findViewById(R.id.edit_edit);

		titleView.setText(title);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// 0 and 4: plain edit, 1: number edit, 2: multi-line text, 3: single line
		if (dialogType == 0 || dialogType == 4) {
			showSingleLineEdit();
		} else if (dialogType == 1) {
			if (singleLineEdit.getVisibility() == View.VISIBLE) {
				singleLineEdit.setVisibility(View.GONE);
			}

			if (textEdit.getVisibility() == View.VISIBLE) {
				textEdit.setVisibility(View.GONE);
			}

			if (numberEdit.getVisibility() == View.GONE) {
				numberEdit.setVisibility(View.VISIBLE);
			}

			numberEdit.setText(value);
		} else if (dialogType == 2) {
			if (singleLineEdit.getVisibility() == View.VISIBLE) {
				singleLineEdit.setVisibility(View.GONE);
			}

			if (numberEdit.getVisibility() == View.VISIBLE) {
				numberEdit.setVisibility(View.GONE);
			}

			if (textEdit.getVisibility() == View.GONE) {
				textEdit.setVisibility(View.VISIBLE);
			}

			textEdit.setText(value);
		} else if (dialogType == 3) {
			showSingleLineEdit();

			// Type 3 differs from 0 and 4 only by this call, which stops the text from wrapping
			// onto new lines.
			singleLineEdit.setSingleLine();
		}
	}

	/**
	 * Hides the number and multi-line editors, shows singleLineEdit and prefills it with value;
	 * the visibility checks only skip calls that would change nothing.
	 */
	private void showSingleLineEdit() {
		if (numberEdit.getVisibility() == View.VISIBLE) {
			numberEdit.setVisibility(View.GONE);
		}

		if (textEdit.getVisibility() == View.VISIBLE) {
			textEdit.setVisibility(View.GONE);
		}

		if (singleLineEdit.getVisibility() == View.GONE) {
			singleLineEdit.setVisibility(View.VISIBLE);
		}

		singleLineEdit.setText(value);
	}

	@Override
	public final void onBackHome() {
		finish();
	}

	@Override
	public final void restartLocating() {
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_sumit) {
			// Reusing the launching intent means the extras passed in, such as title and type, go
			// back together with the new btnId and value.
			Intent intent = getIntent();

			String result = "";
			// Reads from the same editor that initLayout showed for this type.
			if (dialogType == 0 || dialogType == 4 || dialogType == 3) {
				result = singleLineEdit.getText().toString();
			} else if (dialogType == 1) {
				result = numberEdit.getText().toString();
			} else if (dialogType == 2) {
				result = textEdit.getText().toString();
			}

			this.value = result;

			intent.putExtra("btnId", btnId);
			intent.putExtra("value", this.value);
			setResult(10003, intent);
			finish();
		} else if (id == R.id.image_back) {
			// Back finishes without setResult, so the caller gets no 10003 result and keeps its
			// old text.
			finish();
		}
	}
}
