/*
 * Loan repayment calculator screen: initLayout binds the total and monthly amount inputs, hands
 * the calculate button to ReplymentCalcClickListener, and routes the back button through onClick,
 * which finishes the activity.
 */
package com.norlanix.ccl.finaAss.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;

/*
 *贷款计算器-还款计算 
 */
public class BankCalcReplymentActivity extends BaseActivity implements View.OnClickListener {
	/** 视图列表:开始计算Button */
	Button calcButton;
	
	/** 视图列表:输入总金额的EditText */
	EditText amountInput;   
	
	/** 视图列表:输入每月还款金额的EditText */
	EditText monthlyInput;
	
	/** 视图列表:返回按钮 */
	ImageButton backButton;;
	
	@Override public final void onRefresh() {
		
	}
	@Override public final void initLayout() {
        setContentView(R.layout.activity_bankcalcreplyment);
        calcButton = (Button) findViewById(R.id.btn_repcal_creditass);
        amountInput = (EditText) findViewById(R.id.edittext_repamo_creditass);
        monthlyInput = (EditText) findViewById(R.id.edittext_monrepamo_creditass);
        backButton = (ImageButton) findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        // The calculation lives entirely in ReplymentCalcClickListener, which receives this
        // activity; this class handles only navigation.
        calcButton.setOnClickListener(new ReplymentCalcClickListener(this));
	}
	@Override public final void onBackHome() {
		finish();
	}
	@Override public final void restartLocating() {
		
	}
	@Override public void onClick(View v) {
		// Only the back button uses this listener, so no other id reaches a case here.
		switch (v.getId()) {
		case R.id.image_back:
			this.finish();
			break;
		default:
			break;
		}
	}
}
