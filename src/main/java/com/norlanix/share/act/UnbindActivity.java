/*
 * Shows one row per ShareSelectListActivity.platforms entry, giving its name and either its bound
 * account or 未绑定, read fresh from WeiboClient.getAccount each time showAccounts runs. Tapping a
 * bound row asks for confirmation; confirming unbinds it and rebuilds the list. Tapping an unbound
 * row does nothing.
 */
package com.norlanix.share.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.share.WeiboClient;
import com.norlanix.util.ToastHelper;

/**
 * Lists the share platforms with the account bound on each; tapping a bound one unbinds it.
 */
public class UnbindActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	ListView listView;
	
	@Override
	public final void onRefresh() {
		
	}
	
	@Override
	public final void initLayout() {
		setContentView(R.layout.activity_unbind);
		// Assigned before showAccounts, which sets its adapter.
		listView = (ListView) findViewById(R.id.list_unbind);
		listView.setOnItemClickListener(this);
		findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackHome();
			}
		});
		showAccounts();
	}
	
	final void showAccounts() {
		// rows follows the index order of platforms, so onItemClick's position maps back to the
		// platform.
		String[] rows = new String[ShareSelectListActivity.platforms.length];
		for (int i = 0; i < rows.length; i++) {
			String account = WeiboClient.getAccount(this, ShareSelectListActivity.platforms[i]);
			rows[i] = ShareSelectListActivity.platformNames[i]
					+ (account == null ? "  未绑定" : "  已绑定: " + account);
		}
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_text_iamge_divider,
				R.id.item_text_title, rows));
	}
	
	@Override
	public final void restartLocating() {
		
	}
	
	@Override
	public final void onBackHome() {
		finishWithAnimation(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// The binding is checked again at tap time rather than taken from the row text, so a row
		// whose account is already gone does nothing.
		if (WeiboClient.getAccount(this, ShareSelectListActivity.platforms[position]) == null) {
			return;
		}
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("确定要解除" + ShareSelectListActivity.platformNames[position] + "的绑定?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						WeiboClient.unbind(UnbindActivity.this, ShareSelectListActivity.platforms[position]);
						// The adapter is rebuilt so the row now shows 未绑定.
						showAccounts();
						ToastHelper.showShort(UnbindActivity.this, "已解除绑定。");
					}
				}).setNegativeButton("取消", null).show();
	}
}
