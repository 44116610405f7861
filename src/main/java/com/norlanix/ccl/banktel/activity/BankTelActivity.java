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

/**
 * Two pages. Page 0 lists the banks from queryBanks(1); page 1 lists all banks grouped into
 * sections by tip, with a letter bar.
 */
public class BankTelActivity extends BaseActivity
{
  private LayoutInflater inflater;
  ArrayList myBanks = null;
  TitleAdapter titleAdapter;
  private GridView bottomBar;
  private Button myBanksButton;
  private Button allBanksButton;
  private TextView myBanksLine;
  private TextView allBanksLine;
  ViewPager viewPager;
  private LinkedList pages = new LinkedList();
  private ArrayList allBanks = null;
  private ArrayList sections = new ArrayList();
  private BankDao bankDb = new BankDao();

  @Override
  public final void onRefresh()
  {
  }

  /**
   * Rebuilds the selected page's adapter from the lists loaded in initView. The database is not
   * queried again. paramInt must be 0 or 1, since pages holds exactly two views.
   */
  public final void selectTab(int paramInt)
  {
    switch (paramInt)
    {
    case 0:
      myBanksButton.setSelected(true);
      allBanksButton.setSelected(false);
      // 0 is View.VISIBLE and 8 is View.GONE.
      myBanksLine.setVisibility(0);
      allBanksLine.setVisibility(8);
      break;
    case 1:
      myBanksButton.setSelected(false);
      allBanksButton.setSelected(true);
      myBanksLine.setVisibility(8);
      allBanksLine.setVisibility(0);
      break;
    default:
      break;
    }
    View localView = (View)this.pages.get(paramInt);
    switch (paramInt)
    {
    case 0:
    {
      int j = this.myBanks != null ? this.myBanks.size() : 0;
      ListView localListView = (ListView)localView.findViewById(R.id.page_list);
      TextView localTextView2 = (TextView)localView.findViewById(R.id.text_no_content);
      // A null or empty myBanks shows the no-content text instead of the list.
      if ((this.myBanks != null) && (j != 0))
      {
        localListView.setVisibility(0);
        localTextView2.setVisibility(8);
        // Row i is built from myBanks entry i. BankItemClickListener relies on this when it
        // indexes myBanks by click position.
        ArrayList localArrayList2 = new ArrayList(j);
        for (int i = 0; i < j; i++)
        {
          HashMap localHashMap = new HashMap();
          BankPo localBankPo = (BankPo)this.myBanks.get(i);
          localHashMap.put(ImageTextAdapter.itemKeys[0], localBankPo.getBankName());
          localHashMap.put(ImageTextAdapter.itemKeys[1], localBankPo.getBankTel());
          localHashMap.put(ImageTextAdapter.itemKeys[2], localBankPo.getBankCode());
          localArrayList2.add(localHashMap);
        }
        ImageTextAdapter localImageTextAdapter = new ImageTextAdapter(this, localArrayList2);
        localListView.setAdapter(localImageTextAdapter);
        BankItemClickListener localBankItemClickListener = new BankItemClickListener(this);
        localListView.setOnItemClickListener(localBankItemClickListener);
        break;
      }
      localTextView2.setText("当前没有关注的银行");
      localTextView2.setVisibility(0);
      localListView.setVisibility(8);
      break;
    }
    case 1:
    {
      // sections is cleared and refilled on every visit to page 1. The same list object is handed
      // to the new TitleAdapter.
      this.sections.clear();
      // allBanks must be non-null here. Only page 0 checks for a null list.
      int j = this.allBanks.size();
      String str = "";
      ArrayList localArrayList3 = null;
      // consecutive banks with the same tip form one section
      for (int m = 0; m < j; m++)
      {
        BankPo localBankPo = (BankPo)this.allBanks.get(m);
        HashMap localHashMap2 = new HashMap();
        // The bank type is stored as a string under "id". TitleItemClickListener parses it back
        // into the "id" extra.
        String str1 = String.valueOf(localBankPo.getBankType());
        localHashMap2.put(TitleAdapter.itemKeys[0], str1);
        localHashMap2.put(TitleAdapter.itemKeys[1], localBankPo.getBankCode());
        localHashMap2.put(TitleAdapter.itemKeys[2], localBankPo.getBankName());
        localHashMap2.put(TitleAdapter.itemKeys[3], localBankPo.getBankTel());
        // allBanks must be ordered by tip for each tip to form a single section. Example: tips A,
        // A, B, A give sections A(2), B(1), A(1).
        if ((localArrayList3 == null) || !str.equals(localBankPo.getBankTip()))
        {
          if ((localArrayList3 != null) && (localArrayList3.size() > 0))
            this.sections.add(new Pair(str, localArrayList3));
          str = localBankPo.getBankTip();
          localArrayList3 = new ArrayList();
          localArrayList3.add(localHashMap2);
        }
        else
        {
          localArrayList3.add(localHashMap2);
        }
      }
      // The last open section is only added here, after the loop.
      if ((localArrayList3 != null) && (localArrayList3.size() > 0))
        this.sections.add(new Pair(str, localArrayList3));
      TitleListView localTitleListView = (TitleListView)((View)this.pages.get(1)).findViewById(R.id.listview_viewpager_item);
      // The header is inflated against the list without attaching it, so it gets the list's layout
      // params but is not added as a child.
      View localView1 = LayoutInflater.from(this).inflate(R.layout.item_header_titlelistview, localTitleListView, false);
      localTitleListView.setPinnedHeaderView(localView1);
      // TitleItemClickListener and LetterSelectListener read titleAdapter, so it is set before
      // their listeners are attached.
      titleAdapter = new TitleAdapter(this, this.sections);
      localTitleListView.setAdapter(titleAdapter);
      TitleItemClickListener localTitleItemClickListener = new TitleItemClickListener(this);
      localTitleListView.setOnItemClickListener(localTitleItemClickListener);
      View localView2 = (View)this.pages.get(1);
      TitleListView localTitleListView3 = (TitleListView)localView2.findViewById(R.id.listview_viewpager_item);
      LettersSelectionBar localLetterBar = (LettersSelectionBar)localView2.findViewById(R.id.letterBar_viewpager_item);
      LetterSelectListener localLetterSelectListener = new LetterSelectListener(this, localTitleListView3);
      localLetterBar.setOnLetterSelectedListener(localLetterSelectListener);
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
    BankDao localBankDao = bankDb;
    myBanks = localBankDao.queryBanks(1);
    allBanks = bankDb.getAllBanks();
    LayoutInflater localLayoutInflater = getLayoutInflater();
    inflater = localLayoutInflater;
    if (myBanks != null)
    {
      int k = myBanks.size();
      // The tab label gets the bank count appended, e.g. with 5 banks it ends in "(5家)".
      myBanksButton.setText(myBanksButton.getText().toString().concat("(").concat(String.valueOf(k)).concat("家)"));
    }
    if (allBanks != null)
    {
      int m = allBanks.size();
      allBanksButton.setText(allBanksButton.getText().toString().concat("(").concat(String.valueOf(m)).concat("家)"));
    }
    myBanksButton.setOnClickListener(new MyBanksClickListener(this));
    allBanksButton.setOnClickListener(new AllBanksClickListener(this));
    // Page order must match the tab indices: page_item is page 0 and page_allbank is page 1.
    View localView = inflater.inflate(R.layout.page_item, null);
    pages.add(localView);
    localView = inflater.inflate(R.layout.page_allbank, null);
    pages.add(localView);
    PagesAdapter localPagesAdapter = new PagesAdapter(pages);
    viewPager.setAdapter(localPagesAdapter);
    PageChangeListener localPageChangeListener = new PageChangeListener(this);
    viewPager.setOnPageChangeListener(localPageChangeListener);
    // Page 0 is filled directly here. The page 1 list is only built once that page is selected.
    selectTab(0);
    viewPager.setCurrentItem(0);
    setupGridMenuWithSelection(0, bottomBar, -1);
  }

  @Override
  public final void onBackHome()
  {
    ActivityNavigator.startActivityRightAndFinish(this, IndexActivity.class);
  }

  @Override
  public final void restartLocating()
  {
  }
}
