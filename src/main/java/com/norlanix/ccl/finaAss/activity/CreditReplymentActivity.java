/*
 * Builds a credit-card repayment schedule from a principal ("total") and a fixed monthly payment
 * ("perMon") read in onRefresh. initLayout simulates each month at 1.5% interest on the running
 * balance, storing [interest, balance after payment] per month. populateTable then writes an HTML
 * summary, one row per simulated month, and a final payoff row.
 */
package com.norlanix.ccl.finaAss.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CreditReplymentActivity extends BaseActivity {
	TextView messageView;
	TableLayout replymentTable;
	ImageButton backButton;

	private float totalAmount;
	private float monthlyPayment;
	/**
	 * Summed inside initLayout's loop, starting from zero.
	 */
	private float totalInterest = (float) 0.0;
	/**
	 * Holds one float[2] per month: interest charged, then the balance left after that month's
	 * payment.
	 */
	private List schedule;

	private final int wrapSize=LayoutParams.WRAP_CONTENT;
	private final int fillSize=LayoutParams.FILL_PARENT;
	
	private TextView createCell(String text){
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(getResources().getColor(R.color.replyment_text_color));
        tv.setTextSize(16.0f);
        tv.setGravity(Gravity.CENTER);
        return tv;
   }
	  
	/**
	 * The "0.0" pattern keeps one decimal, so 12.34 becomes "12.3" and 0 becomes "0.0".
	 */
	private static String formatAmount(float amt)
	{
    	DecimalFormat df = new DecimalFormat("0.0");
		return df.format(amt);
	}
	
	  private void populateTable()
	  {	
		  backButton.setOnClickListener(new CreditRepaymentBackListener(this));

		  // The month count is schedule.size()+1 because the final payoff row is not stored in
		  // schedule. The total repaid is the original principal plus all accumulated interest.
		  String message = "每月还款<font color=#f8fb05>￥"+this.monthlyPayment+"</font>，<font color=#f8fb05>"+(this.schedule.size()+1)+"</font>个月还清"+"<br/>总还款<font color=#f8fb05>￥"+formatAmount(this.totalAmount + this.totalInterest)+"</font>，总利息<font color=#f8fb05>￥"+formatAmount(this.totalInterest)+"</font>"; 

		  messageView.setText(Html.fromHtml(message));
		  TableRow tr = null;
		  // Each row shows the month number, the unformatted payment, the interest and the
		  // remaining balance.
		  for(int i=0;i<this.schedule.size();i++){
			  float[] bucket = (float[]) this.schedule.get(i);
			  tr=new TableRow(this);
			  tr.addView(createCell("第"+(i+1)+"月"));
			  tr.addView(createCell(""+this.monthlyPayment));
			  tr.addView(createCell(formatAmount(bucket[0])));
			  tr.addView(createCell(formatAmount(bucket[1])));
			  
			  tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_item_4));
			  tr.setGravity(Gravity.CENTER);
			  replymentTable.addView(tr, new TableLayout.LayoutParams(fillSize,wrapSize));
		  }
		  tr=new TableRow(this);
		  tr.addView(createCell("第"+(schedule.size()+1)+"月"));
		  // An empty schedule means the principal never exceeded the payment, so the whole
		  // principal is paid in the single row.
		  if(schedule.size() == 0)
		  {
			  tr.addView(createCell("" + totalAmount));
		  }
		  else
		  {
			  // The loop stopped once balance minus payment was no longer positive, so this last
			  // balance is at most one monthly payment and is paid off here.
			  float[] bucket = (float[]) this.schedule.get(schedule.size() -1);
			  tr.addView(createCell("" + formatAmount(bucket[1])));
		  }
		  tr.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_item_4));
		  // The payoff month's interest and remaining-balance cells are fixed at "0".
		  tr.addView(createCell("0"));
		  tr.addView(createCell("0"));
		  tr.setGravity(Gravity.CENTER);
		  replymentTable.addView(tr, new TableLayout.LayoutParams(fillSize,wrapSize));
	  }
	
	@Override
	public final void onRefresh() {
		Bundle bundle = getIntent().getExtras();
		totalAmount = bundle.getFloat("total");
		monthlyPayment = bundle.getFloat("perMon");
	}

	@Override
	public final void initLayout(){
		setContentView(R.layout.activity_creditreplymentactivity);
		
		ArrayList<float[]> schedule = new ArrayList<float[]>();
		float interest;
		float[] bucket;
		// A local copy serves as the running balance, so the field keeps the original principal
		// for the summary.
		float totalAmount = this.totalAmount;

		// Example: with 10000 and 1000, month 1 has interest 150 and balance 9150, and month 2 has
		// interest 137.25 and balance 8287.25. The loop only ends while the payment exceeds 1.5%
		// of the balance. ReplymentCalcClickListener keeps the payment at no less than a tenth of
		// the principal.
		while (totalAmount - monthlyPayment > 0)
		{
			interest = 0.015f * totalAmount;
			totalInterest = (float) (totalInterest + interest);
			bucket = new float[] {interest, totalAmount - monthlyPayment + interest };
			totalAmount = totalAmount - monthlyPayment + interest;
			schedule.add(bucket);
		}
		this.schedule = schedule;
		
		messageView = (TextView) findViewById(R.id.creditreplyment_message);
		replymentTable = (TableLayout) findViewById(R.id.replyment_tabel_layout);
		backButton = (ImageButton) findViewById(R.id.image_back);

		// Must come after the findViewById calls, because populateTable uses all three views.
		populateTable();
	}

	@Override
	public final void onBackHome(){
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public final void restartLocating() {
	}

}
