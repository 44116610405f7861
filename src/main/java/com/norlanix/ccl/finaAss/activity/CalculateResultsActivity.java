/*
 * Shows the result of an instalment calculation. The public key constants name the extras the
 * launching code must use. onRefresh reads them and derives total interest as total amount minus
 * instalment amount. initLayout fills the summary views and adds one table row per period. The
 * first row shows the first-period amount when it was supplied, otherwise the regular amount,
 * which every later row shows.
 */
package com.norlanix.ccl.finaAss.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;

import java.math.BigDecimal;

public class CalculateResultsActivity extends BaseActivity {
	/**
	 * Public static so the sending activity can put extras under the same names.
	 */
	public static String firstAmountKey="firstAmo";//首期
	 public static String everyAmountKey="everyAmo";//第2-n期的金额
	 public static String stageNumKey="stageNum";//期数
	 
	 public static String stageAmountKey ="stageAmo";//分期金额
	 public static String bankNameKey ="bankName";
	 public static String totalAmountKey="totalAmo";//总金额
	 private String totalAmount;
	 private String totalInterest;
	 private String stageAmount;
	 private String firstAmount;
	 private String everyAmount;
	 private int stageNum;

	 TextView stageAmountView,totalAmountView,interestView,stageNumView;
	 TableLayout resultTable;
	 ImageButton backButton;
	 
	 /**
	  * Each added row fills the table's width and wraps its content's height.
	  */
	 private final int wrapSize=LayoutParams.WRAP_CONTENT;
	 private final int fillSize=LayoutParams.FILL_PARENT;
	 
	 /**
	  * Builds one centred table cell with the shared text colour and a size of 16.
	  */
	 private TextView createCell(String text){
	        TextView tv = new TextView(this);
	        tv.setText(text);
	        tv.setTextColor(getResources().getColor(R.color.replyment_text_color));
	        tv.setTextSize(16.0f);
	        tv.setGravity(Gravity.CENTER);
	        return tv;
	   }
	@Override
	public final void onRefresh() {
		Bundle bundle=getIntent().getExtras();
		if(bundle.containsKey(firstAmountKey)){
			firstAmount=bundle.getString(firstAmountKey);
		}
		if(bundle.containsKey(everyAmountKey)){
			everyAmount=bundle.getString(everyAmountKey);
		}
		if(bundle.containsKey(stageAmountKey)){
			stageAmount=bundle.getString(stageAmountKey);
		}
		if(bundle.containsKey(totalAmountKey)){
			totalAmount=bundle.getString(totalAmountKey);
		}
		if(bundle.containsKey(stageNumKey)){
			stageNum=bundle.getInt(stageNumKey);
		}
		// Both totalAmount and stageAmount must hold numeric strings: parseDouble throws on text
		// and on a missing key, which leaves the field null.
		double subtraction=Double.parseDouble(totalAmount)-Double.parseDouble(stageAmount);
		BigDecimal bec = new BigDecimal(subtraction);
		// Rounds half-up to two places, then goes back to double. So "1200" minus "1000" gives
		// 200.0, the text becomes "200.0" and trailing zeros are not kept.
		double interest = bec.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		totalInterest=String.valueOf(interest+"");//利息
		
	}

	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_calculateresults1);
		stageAmountView = (TextView) findViewById(R.id.textStageAmo);
		totalAmountView = (TextView) findViewById(R.id.textTotalAmo);
		stageNumView = (TextView) findViewById(R.id.textStageNum);
		interestView = (TextView) findViewById(R.id.textTotalInsterest);
		resultTable = (TableLayout)findViewById(R.id.calculateresults_tabel_layout);
		backButton = (ImageButton) findViewById(R.id.image_back);
		backButton.setOnClickListener(new CalculateResultsBackListener(this));

		stageAmountView.setText("￥"+stageAmount);
		totalAmountView.setText("￥"+totalAmount);
		
		stageNumView.setText(stageNum+"期");
		interestView.setText("￥"+totalInterest);
		
		TableRow tr = null;
		// Periods are shown numbered from 1. A stageNum of 0, for example when the key is missing,
		// adds no rows.
		for(int i=0;i<stageNum;i++){
			tr=new TableRow(this);
			tr.addView(createCell("第"+(i+1)+"期"));
			if(i==0){
				if(firstAmount!=null){
					tr.addView(createCell(firstAmount));
				}else{
					tr.addView(createCell(everyAmount));
				}
				
			}else{
				tr.addView(createCell(everyAmount));
			}
			// Every row gets the same item background and centred content.
			tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_item_4));
			tr.setGravity(Gravity.CENTER);
			resultTable.addView(tr, new TableLayout.LayoutParams(fillSize,wrapSize));
		}
		
	}

	@Override
	public final void onBackHome() {
		// RESULT_OK tells the activity that started this one for a result that the user came back
		// normally.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public final void restartLocating() {
	}

}
