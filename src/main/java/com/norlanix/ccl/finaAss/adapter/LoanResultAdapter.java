/*
 * Turns a list of comma-separated payment strings into rows of a monthly loan result list. getView
 * reuses or inflates a row, drops the string's last character and splits the rest on commas. It
 * then shows a 1-based period number and four fields shortened by
 * BankLoanResultActivity.truncateDecimals.
 */
package com.norlanix.ccl.finaAss.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.finaAss.activity.BankLoanResultActivity;

import java.util.ArrayList;

public final class LoanResultAdapter extends BaseAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	private Resources resources;

	public LoanResultAdapter(ArrayList list, Activity activity) {
		inflater = activity.getLayoutInflater();
		// The list is used exactly as passed, so later changes to it show up in getCount and
		// getView.
		items = list;
		resources = activity.getResources();
	}

	@Override public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) convertView = inflater.inflate(R.layout.listitem_loan_result_month, null);
		TextView text1 = (TextView) convertView.findViewById(R.id.text_listitem_text1);
		TextView text2 = (TextView) convertView.findViewById(R.id.text_listitem_text2);
		TextView text3 = (TextView) convertView.findViewById(R.id.text_listitem_text3);
		TextView text4 = (TextView) convertView.findViewById(R.id.text_listitem_text4);
		TextView text5 = (TextView) convertView.findViewById(R.id.text_listitem_text5);
		// Each element must be a String that still has at least four comma-separated fields after
		// trimming; for example, "a,b,c,d," becomes a, b, c, d.
		String payedInfo = (String) items.get(position);
		payedInfo = payedInfo.substring(0, payedInfo.length() - 1); //去掉结尾的最后一个字符
		
		String[] infos = payedInfo.split(",");

		// The background and colours are set again on every call, so a reused row looks the same
		// as a newly inflated one.
		convertView.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_item_4));
		text1.setTextColor(resources.getColor(R.color.replyment_text_color));
		text2.setTextColor(resources.getColor(R.color.replyment_text_color));
		text3.setTextColor(resources.getColor(R.color.replyment_text_color));
		text4.setTextColor(resources.getColor(R.color.replyment_text_color));
		text5.setTextColor(resources.getColor(R.color.replyment_text_color));

		// Column order is row number, then field 2, field 0, field 1 and field 3.
		text1.setText(String.valueOf(position + 1));
		text2.setText(BankLoanResultActivity.truncateDecimals(infos[2]));
		text3.setText(BankLoanResultActivity.truncateDecimals(infos[0]));
		text4.setText(BankLoanResultActivity.truncateDecimals(infos[1]));
		String text = BankLoanResultActivity.truncateDecimals(infos[3]) ;
		// Scientific notation or a minus sign shows as "0", so both "-0.01" and "1.2E-5" appear as
		// 0.
		if (text.contains("E") || text.contains("-"))
			text = "0";
		text5.setText(text);
		return convertView;
	}

	@Override public final int getCount() { return items.size(); }

	@Override public final Object getItem(int position) { return items.get(position); }

	@Override public final long getItemId(int position) { return position; }

}
