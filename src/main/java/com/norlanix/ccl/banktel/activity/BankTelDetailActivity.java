/*
 * Detail screen for one bank: it shows the bank's name as the title and a list of labelled phone
 * numbers parsed from text stored on the bank. Tapping a number dials it through
 * DetailItemClickListener. onRefresh takes the bank type from the "id" extra, and initLayout looks
 * the bank up by bankId, so onRefresh must run first for the extra to take effect. initLayout
 * fills telItems, which the listener reads back by position.
 */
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

public class BankTelDetailActivity extends BaseActivity
{
  private TextView titleView;
  private ListView telList;
  List telItems;
  private ImageButton backButton;
  /**
   * Stays 0 when the "id" extra is missing, and that 0 is then passed to getBankByCode.
   */
  private int bankId;

  @Override
  public final void onRefresh()
  {
    Bundle bundle = getIntent().getExtras();
    if ((bundle != null) && (bundle.containsKey("id")))
    {
      bankId = bundle.getInt("id");
    }
  }

  @Override
  public final void initLayout()
  {
    setContentView(R.layout.activity_banktel_detail);
    backButton = (ImageButton)findViewById(R.id.btn_back_titlebar);
    titleView = (TextView)findViewById(R.id.text_title_bar);
    telList = (ListView)findViewById(R.id.list_tel);
    // The value looked up is the bank type carried in the extra, not a bank code.
    BankPo bank = new BankDao().getBankByCode(bankId);
    String bankName = bank.getBankName();
    // The phone entries come from the bank's url field.
    String telText = bank.getBankUrl();
    backButton.setOnClickListener(new BackClickListener(this));
    titleView.setText(bankName);
    List items = null;
    // entries are separated by "|", each one is a label and a number split by a full-width colon
    if (!StringUtil.isEmpty(telText))
    {
      String[] entries = telText.split("\\|");
      if ((entries != null) && (entries.length > 0))
      {
        items = new ArrayList();
        for (String entry : entries)
        {
          // The separator is the full-width colon U+FF1A. An entry without it (parts length 1) is
          // dropped, and parts after index 1 are ignored. For example, "Service：12345|Card：67890"
          // gives the two rows "Service:"/"12345" and "Card:"/"67890".
          String[] parts = entry.split("\\\uff1a");
          if (parts.length > 1)
          {
            Map item = new HashMap();
            // The label gets an ASCII colon back, since the split removed the full-width one.
            item.put(TextAdapter.itemKeys[0], String.valueOf(parts[0]) + ":");
            item.put(TextAdapter.itemKeys[1], parts[1]);
            items.add(item);
          }
        }
      }
    }
    // telItems stays null when telText is empty; TextAdapter counts that as zero rows, and the
    // click listener checks for null.
    telItems = items;
    telList.setAdapter(new TextAdapter(this, telItems));
    telList.setOnItemClickListener(new DetailItemClickListener(this));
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
