/*
 * Credit-card instalment calculator. initLayout turns the banks from CreditStageBankDao into
 * selection items and attaches StagePayCalcClickListener to the bank, stage and calculate buttons.
 * Choices come back through onActivityResult, which stores the bank and stage indexes and resets
 * the stage whenever the bank changes. toSelectItems converts stage records into options, and
 * showStageResult derives the first, per-period and total payments from a rate record, then opens
 * CalculateResultsActivity with the rounded figures.
 */
package com.norlanix.ccl.finaAss.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norlanix.util.ActivityNavigator;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.adapter.IntentKeys;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.CreditStageBankDao;
import com.norlanix.ccl.base.po.CreditStageBankPo;
import com.norlanix.ccl.base.po.CreditStageInfoPo;
import com.norlanix.ccl.base.po.CreditStageRatePo;
import com.norlanix.ccl.base.po.SelectRadioPo;
import com.norlanix.ccl.base.utils.BigDecimalMath;

import java.util.ArrayList;

/*
 * 贷款计算器-分期付款
  */
public class BankCalcStagePayActivity extends BaseActivity {
    /**视图列表:选择银行Button
     */
	Button bankButton; 
    /**视图列表:选择分期Button
     */
	Button stageButton; 
    /** 视图列表:开始计算Button */
	Button calcButton;
    /**视图列表:输入总金额的EditText
     */
	EditText amountInput; 
    /**视图列表:银行详细信息的TextView
    * */
	TextView bankInfoText; 
    /** 视图列表:返回按钮 */
	ImageButton backButton; 

	/** 记录当前选中的银行 */
	int selectedBankIndex; 
	/** 记录当前选中的分期 */
	int selectedStageIndex; 

	/** 把分期信息转换为下拉框的选项 */
	static ArrayList toSelectItems(ArrayList stagelist) {
		// A null or empty list gives an empty result; each element must be a CreditStageInfoPo,
		// and the option's name is the stage id as text.
		ArrayList<SelectRadioPo> itemlist = new ArrayList<SelectRadioPo>();
		if (stagelist != null && stagelist.size() > 0) {
			for (int i = 0 ; i < stagelist.size() ; i ++) {
				CreditStageInfoPo stagepo = (CreditStageInfoPo) stagelist.get(i);
				SelectRadioPo selectItem = new SelectRadioPo();
				selectItem.setRadioName(String.valueOf(stagepo.getStageId()));
				selectItem.setRadioValue(stagepo.getStageName());
				itemlist.add(selectItem);
			}
		}
		return itemlist;
	}

	/** 按分期的手续费方式计算每期还款额并跳转到结果页 */
	static void showStageResult(BankCalcStagePayActivity activity, float amount, CreditStageRatePo ratepo) {
		// The rate is stored as a string; a non-numeric value throws NumberFormatException.
		float rate = Float.parseFloat(ratepo.getRate());
		float firstPay;
		float monthlyPay;
		// Example for amount 1200, 12 stages and rate 0.006: monthly 100, first 0.006*1200+100 =
		// 107.2, total 11*100+107.2 = 1207.2.
		if (ratepo.getFeeType() == 1) { //首期按比例收取手续费
			monthlyPay = amount / ratepo.getStageCount();
			firstPay = rate * amount + amount / ratepo.getStageCount();
		} else if (ratepo.getFeeType() == 2) { //手续费分摊到每期
			// Same example: (12*0.006+1)*1200/12 = 107.2 for every period, so the total is
			// 11*107.2+107.2 = 1286.4.
			firstPay = monthlyPay = (ratepo.getStageCount() * rate + 1.0F) * amount / ratepo.getStageCount();
		} else if (ratepo.getFeeType() == 3) { //首期收取固定手续费
			monthlyPay = amount / ratepo.getStageCount();
			// Here the rate acts as a fixed fee; amount 1200, 12 stages and rate 50 give monthly
			// 100 and first 150.
			firstPay = rate + amount / ratepo.getStageCount();
		} else {
			// Unknown fee types produce zeros, and the total below is then 0 as well.
			monthlyPay = 0.0F;
			firstPay = 0.0F;
		}
		// With a nonzero first payment, one period is counted at firstPay and the rest at
		// monthlyPay; otherwise every period counts at monthlyPay.
		float totalPay = firstPay != 0.0F ? (ratepo.getStageCount() - 1) * monthlyPay + firstPay : ratepo.getStageCount() * monthlyPay;
		Bundle bundle = new Bundle();
		// The bank name is whatever the bank button shows, so it stays the default label if no
		// bank was picked.
		bundle.putString(CalculateResultsActivity.bankNameKey, activity.bankButton.getText().toString());
		bundle.putString(CalculateResultsActivity.everyAmountKey, String.valueOf(BigDecimalMath.roundToCents(monthlyPay)));
		bundle.putString(CalculateResultsActivity.firstAmountKey, String.valueOf(BigDecimalMath.roundToCents(firstPay)));
		bundle.putString(CalculateResultsActivity.stageAmountKey, String.valueOf(BigDecimalMath.roundToCents(amount)));
		bundle.putString(CalculateResultsActivity.totalAmountKey, String.valueOf(BigDecimalMath.roundToCents(totalPay)));
		bundle.putInt(CalculateResultsActivity.stageNumKey, ratepo.getStageCount());
		// Request code 11; all amounts pass through BigDecimalMath.roundToCents before being
		// turned into strings.
		ActivityNavigator.startActivityForResultFade(activity, CalculateResultsActivity.class, 11, bundle);
	}
	
	@Override public final void onRefresh() {
		
	}
	@Override public final void initLayout() {
        setContentView(R.layout.activity_bankcalcstagepay);
        bankButton = (Button) findViewById(R.id.selectbank_second_creditass);
        stageButton = (Button) findViewById(R.id.select_stage_creditass);
        calcButton = (Button) findViewById(R.id.btn_stagecal_creditass);
        amountInput = (EditText) findViewById(R.id.edittext_stageamo_creditass);
        bankInfoText = (TextView) findViewById(R.id.text_creditstagebankinfo);
        backButton = (ImageButton) findViewById(R.id.image_back);
        backButton.setOnClickListener(new StagePayBackListener(this));
        //设置初始按钮文字
        bankButton.setText("选择银行");
        stageButton.setText("选择分期");
        CreditStageBankDao dao = new CreditStageBankDao();
        ArrayList banklist= dao.loadAll();
        ArrayList<SelectRadioPo> itemlist = new ArrayList<SelectRadioPo>();
        if(banklist != null && banklist.size()>0){
        	for(int i = 0 ; i < banklist.size() ; i ++){
        		CreditStageBankPo bankpo = (CreditStageBankPo) banklist.get(i);
        		SelectRadioPo selectItem = new SelectRadioPo();
        		// Bank options carry the bank record's stage id as their name, the bank name as
        		// their value and the logo as their hint.
        		selectItem.setRadioName(String.valueOf(bankpo.getStageId()));
        		selectItem.setRadioValue(bankpo.getBankName());
        		selectItem.setRadioHint(bankpo.getBankLogo());
        		itemlist.add(selectItem);
        	}
        }
        // Only the bank listener receives the prepared list and title; the stage and calculate
        // listeners get just the activity.
        bankButton.setOnClickListener(new StagePayCalcClickListener(this,itemlist,"选择银行"));
        stageButton.setOnClickListener(new StagePayCalcClickListener(this));
        calcButton.setOnClickListener(new StagePayCalcClickListener(this));
        
	}
	@Override public final void onBackHome() {
		finish();
	}
	@Override public final void restartLocating() {
		
	}

	//============下拉框的回调=========
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 12 with result code 10003 are handled; all others are
        // ignored.
        if (12 == requestCode && 10003 == resultCode) {
            String value = data.getStringExtra(IntentKeys.keys[0]);
            String text = data.getStringExtra(IntentKeys.keys[1]);
            // The chosen button's id travels with the result and defaults to 0 when it is absent.
            int id = data.getIntExtra("selectButtonId",0);
            Button selectButton = (Button) findViewById(id);
            if(id == R.id.selectbank_second_creditass){ //选择银行
            	// A new bank resets the stage label and selectedStageIndex to 0, so a stage chosen
            	// for the previous bank is not reused.
            	selectedBankIndex = Integer.parseInt(value);
            	bankInfoText.setText(data.getStringExtra("itemRemark"));
            	stageButton.setText("选择分期"); //选中银行后恢复和分期的默认文字
            	selectedStageIndex = 0;
            } else if(id == R.id.select_stage_creditass){
            	selectedStageIndex = Integer.parseInt(value);
            }
            // Whichever button the id names shows the text that was chosen.
            selectButton.setText(text);
        }
    }
}
