/*
 * Screen with two tabbed pages in a ViewPager: the banks the user follows, loaded by
 * queryBanks(1), and all banks, loaded by getAllBanks. initLayout loads both lists once, inflates
 * the two page views into pages and calls selectTab(0). After that, every page change reaches
 * selectTab through PageChangeListener, whether it comes from a swipe or from the tab buttons'
 * listeners. selectTab restyles the tabs and rebuilds the chosen page's adapter from the stored
 * lists. The listener classes read the package-visible fields myBanks, titleAdapter and viewPager,
 * so titleAdapter exists only after page 1 has been selected once.
 */
package com.norlanix.ccl.banktel.activity;

import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlanix.ccl.R;
import com.norlanix.ccl.banktel.adapter.ImageTextAdapter;
import com.norlanix.ccl.banktel.adapter.PagesAdapter;
import com.norlanix.ccl.banktel.adapter.TitleAdapter;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.main.activity.IndexActivity;
import com.norlanix.ccl.view.LettersSelectionBar;
import com.norlanix.ccl.view.TitleListView;
import com.norlanix.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class BankTelActivity extends BaseActivity
{
  private LayoutInflater inflater;
  /**
   * Followed banks from queryBanks(1). BankItemClickListener reads this list by row position, so
   * its order must match the rows built in selectTab. It may be null, which selectTab shows as the
   * empty message.
   */
  ArrayList myBanks = null;
  /**
   * Replaced each time page 1 is selected. LetterSelectListener and TitleItemClickListener read it
   * through the activity, so they always use the newest adapter.
   */
  TitleAdapter titleAdapter;
  private GridView bottomBar;
  private Button myBanksButton;
  private Button allBanksButton;
  private TextView myBanksLine;
  private TextView allBanksLine;
  ViewPager viewPager;
  /**
   * Holds exactly two views after initLayout: index 0 is the followed-banks page and index 1 is
   * the all-banks page. selectTab and PagesAdapter both index into it by pager position.
   */
  private LinkedList pages = new LinkedList();
  private ArrayList allBanks = null;
  /**
   * Pairs of (bank tip, list of row maps), rebuilt by selectTab. This same list object is handed
   * to TitleAdapter.
   */
  private ArrayList sections = new ArrayList();
  private BankDao bankDb = new BankDao();

  @Override
  public final void onRefresh()
  {
  }

  /**
   * Rebuilds the selected page's adapter from the lists loaded in initLayout. The database is not
   * queried again. page must be 0 or 1, since pages holds exactly two views.
   */
  public final void selectTab(int page)
  {
    switch (page)
    {
    case 0:
      myBanksButton.setSelected(true);
      allBanksButton.setSelected(false);
      myBanksLine.setVisibility(View.VISIBLE);
      allBanksLine.setVisibility(View.GONE);
      break;
    case 1:
      myBanksButton.setSelected(false);
      allBanksButton.setSelected(true);
      myBanksLine.setVisibility(View.GONE);
      allBanksLine.setVisibility(View.VISIBLE);
      break;
    default:
      break;
    }
    View pageView = (View)this.pages.get(page);
    switch (page)
    {
    case 0:
    {
      int count = this.myBanks != null ? this.myBanks.size() : 0;
      ListView listView = (ListView)pageView.findViewById(R.id.page_list);
      TextView noContentText = (TextView)pageView.findViewById(R.id.text_no_content);
      // Rows use the ImageTextAdapter keys, with the bank code placed in the logo slot, so the
      // logo file is looked up from the bank code.
      if ((this.myBanks != null) && (count != 0))
      {
        listView.setVisibility(View.VISIBLE);
        noContentText.setVisibility(View.GONE);
        ArrayList rows = new ArrayList(count);
        for (int i = 0; i < count; i++)
        {
          HashMap row = new HashMap();
          BankPo bank = (BankPo)this.myBanks.get(i);
          row.put(ImageTextAdapter.itemKeys[0], bank.getBankName());
          row.put(ImageTextAdapter.itemKeys[1], bank.getBankTel());
          row.put(ImageTextAdapter.itemKeys[2], bank.getBankCode());
          rows.add(row);
        }
        listView.setAdapter(new ImageTextAdapter(this, rows));
        // The listener is set again on every selection of this tab; it resolves the tapped row
        // back through myBanks.
        listView.setOnItemClickListener(new BankItemClickListener(this));
        break;
      }
      // Shown both when myBanks is null and when it is empty.
      noContentText.setText("当前没有关注的银行");
      noContentText.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
      break;
    }
    case 1:
    {
      // Cleared first because this branch runs on every selection of page 1; without the clear,
      // the sections would repeat.
      this.sections.clear();
      int count = this.allBanks.size();
      String tip = "";
      ArrayList section = null;
      // consecutive banks with the same tip form one section
      for (int i = 0; i < count; i++)
      {
        BankPo bank = (BankPo)this.allBanks.get(i);
        HashMap row = new HashMap();
        row.put(TitleAdapter.itemKeys[0], String.valueOf(bank.getBankType()));
        row.put(TitleAdapter.itemKeys[1], bank.getBankCode());
        row.put(TitleAdapter.itemKeys[2], bank.getBankName());
        row.put(TitleAdapter.itemKeys[3], bank.getBankTel());
        // Only adjacent equal tips are merged. Tips A, A, B, A give three sections (A with 2 rows,
        // B with 1, A with 1), so allBanks must already be ordered by tip to get one section per
        // tip.
        if ((section == null) || !tip.equals(bank.getBankTip()))
        {
          // On the first pass section is null, so nothing is flushed. Later sections always hold
          // at least the row added when they were created.
          if ((section != null) && (section.size() > 0))
            this.sections.add(new Pair(tip, section));
          tip = bank.getBankTip();
          section = new ArrayList();
          section.add(row);
        }
        else
        {
          section.add(row);
        }
      }
      // Closes the last section, which the loop itself never flushes.
      if ((section != null) && (section.size() > 0))
        this.sections.add(new Pair(tip, section));
      TitleListView titleListView = (TitleListView)((View)this.pages.get(1)).findViewById(R.id.listview_viewpager_item);
      // A new pinned header is inflated on every selection. It is given the list as parent for
      // layout params but is not attached to it.
      View header = LayoutInflater.from(this).inflate(R.layout.item_header_titlelistview, titleListView, false);
      titleListView.setPinnedHeaderView(header);
      titleAdapter = new TitleAdapter(this, this.sections);
      titleListView.setAdapter(titleAdapter);
      titleListView.setOnItemClickListener(new TitleItemClickListener(this));
      View allBanksPage = (View)this.pages.get(1);
      TitleListView allBanksList = (TitleListView)allBanksPage.findViewById(R.id.listview_viewpager_item);
      LettersSelectionBar letterBar = (LettersSelectionBar)allBanksPage.findViewById(R.id.letterBar_viewpager_item);
      // The letter bar looks up positions through the activity's titleAdapter at the moment a
      // letter is picked.
      letterBar.setOnLetterSelectedListener(new LetterSelectListener(this, allBanksList));
      break;
    }
    default:
      break;
    }
  }

  @Override
  public final void initLayout()
  {
    com.umeng.a.a_2.a(this, "BANK_TEL");
    setContentView(R.layout.activity_banktel);
    myBanksButton = (Button)findViewById(R.id.tab_my_attention_banks);
    allBanksButton = (Button)findViewById(R.id.tab_full_bank);
    myBanksLine = (TextView)findViewById(R.id.tab_line_my_attention);
    allBanksLine = (TextView)findViewById(R.id.tab_line_full);
    viewPager = (ViewPager)findViewById(R.id.viewPager_banktel);
    bottomBar = (GridView)findViewById(R.id.bottom_bar);
    myBanks = bankDb.queryBanks(1);
    allBanks = bankDb.getAllBanks();
    inflater = getLayoutInflater();
    if (myBanks != null)
    {
      // The count is appended to whatever text the button already has, so each run of initLayout
      // adds another suffix.
      myBanksButton.setText(myBanksButton.getText().toString().concat("(").concat(String.valueOf(myBanks.size())).concat("家)"));
    }
    if (allBanks != null)
    {
      allBanksButton.setText(allBanksButton.getText().toString().concat("(").concat(String.valueOf(allBanks.size())).concat("家)"));
    }
    myBanksButton.setOnClickListener(new MyBanksClickListener(this));
    allBanksButton.setOnClickListener(new AllBanksClickListener(this));
    // Order matters: index 0 must be the page with page_list and text_no_content, and index 1 the
    // all-banks page, to match the indices selectTab uses.
    pages.add(inflater.inflate(R.layout.page_item, null));
    pages.add(inflater.inflate(R.layout.page_allbank, null));
    viewPager.setAdapter(new PagesAdapter(pages));
    // Set before selectTab and setCurrentItem so that later swipes rebuild the page that is
    // chosen.
    viewPager.setOnPageChangeListener(new PageChangeListener(this));
    // Called directly because setCurrentItem(0) on a pager already at item 0 does not report a
    // page selection, so page 0 would otherwise stay unfilled.
    selectTab(0);
    viewPager.setCurrentItem(0);
    setupGridMenuWithSelection(0, bottomBar, -1);
  }

  @Override
  public final void onBackHome()
  {
    // Unlike the detail screen, going back from here starts IndexActivity and finishes this
    // activity.
    ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
  }

  @Override
  public final void restartLocating()
  {
  }
}
