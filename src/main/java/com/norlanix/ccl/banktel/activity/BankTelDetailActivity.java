package com.norlanix.ccl.banktel.activity;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.banktel.adapter.TextAdapter;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the phone entries of one bank. The bank code arrives as the "id" int extra.
 */
public class BankTelDetailActivity extends BaseActivity
{
  private TextView titleView;
  private ListView telList;
  List telItems;
  private ImageButton backButton;
  private int bankId;

  @Override
  public final void onRefresh()
  {
    Bundle localBundle = getIntent().getExtras();
    // Without an "id" extra, bankId stays 0.
    if ((localBundle != null) && (localBundle.containsKey("id")))
    {
      int i = localBundle.getInt("id");
      bankId = i;
    }
  }

  @Override
  public final void initLayout()
  {
    setContentView(R.layout.activity_banktel_detail);
    ImageButton localImageButton = (ImageButton)findViewById(R.id.btn_back_titlebar);
    backButton = localImageButton;
    TextView localTextView = (TextView)findViewById(R.id.text_title_bar);
    titleView = localTextView;
    ListView localListView = (ListView)findViewById(R.id.list_tel);
    telList = localListView;
    BankDao localBankDao = new BankDao();
    int i = bankId;
    // getBankByCode must return a bank for bankId, since its fields are read with no null check.
    BankPo localBankPo = localBankDao.getBankByCode(i);
    String str1 = localBankPo.getBankName();
    // The bank url field holds the phone list text that is parsed below.
    String str2 = localBankPo.getBankUrl();
    BackClickListener localBackClickListener = new BackClickListener(this);
    backButton.setOnClickListener(localBackClickListener);
    titleView.setText(str1);
    List localList = null;
    // entries are separated by "|", each one is a label and a number split by a full-width colon
    if (!StringUtil.isEmpty(str2))
    {
      // "|" is a regex metacharacter, so it is escaped. Example: "A：123|B：456" gives the rows "A:"
      // 123 and "B:" 456.
      String str3 = "\\|";
      String[] arrayOfString = str2.split(str3);
      if ((arrayOfString != null) && (arrayOfString.length > 0))
      {
        localList = new ArrayList();
        for (String str4 : arrayOfString)
        {
          String str5 = "\\\uff1a";
          String[] arrayOfString2 = str4.split(str5);
          // Entries with no full-width colon are dropped. If an entry has more colons, only the
          // first two parts are kept.
          if (arrayOfString2.length > 1)
          {
            Map localMap = new HashMap();
            // The label gets an ASCII colon appended.
            localMap.put(TextAdapter.itemKeys[0], String.valueOf(arrayOfString2[0]) + ":");
            localMap.put(TextAdapter.itemKeys[1], arrayOfString2[1]);
            localList.add(localMap);
          }
        }
      }
    }
    // telItems stays null when the url is empty. TextAdapter and DetailItemClickListener both
    // treat null as no rows.
    telItems = localList;
    TextAdapter localTextAdapter = new TextAdapter(this, telItems);
    telList.setAdapter(localTextAdapter);
    DetailItemClickListener localDetailItemClickListener = new DetailItemClickListener(this);
    telList.setOnItemClickListener(localDetailItemClickListener);
  }

  @Override
  public final void onBackHome()
  {
    finish();
  }

  @Override
  public final void restartLocating()
  {
  }
}
