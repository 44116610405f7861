/*
 * Bank picker screen. onRefresh copies optional extras into fields that initLayout reads, so they
 * take effect only when onRefresh runs first. initLayout loads banks from BankDao, and
 * populateList turns them into titled sections of row maps for a BankListAdapter, with a letter
 * bar that scrolls to a section. A row tap goes through ItemClickListener, which writes bankCode
 * and bankName here and calls finishWithResult to hand them back.
 */
package com.norlanix.ccl.bank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.ImageButton;

import com.norlanix.ccl.R;
import com.norlanix.ccl.bank.adapter.BankListAdapter;
import com.norlanix.ccl.base.activity.BaseActivity;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.main.adapter.BaseListAdapter;
import com.norlanix.ccl.view.LettersSelectionBar;
import com.norlanix.ccl.view.TitleListView;
import com.norlanix.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonSelectBankActivity extends BaseActivity
{	
    private ImageButton backButton;
    private TitleListView listView;
    /**
     * Rows for the first section, which has one title; initLayout fills it with the optional
     * synthetic entry and, unless isAll is set, the queryBanks(1) results.
     */
    private ArrayList hotBanks = null;
    private ArrayList banks = null;
    private ArrayList sections = new ArrayList();

    private BankDao repository = new BankDao();

    private String selectedId = "";
    /**
     * ItemClickListener sets these from the tapped row: bankCode gets the keys[0] value, which is
     * the bank type as text, and finishWithResult parses it as an int.
     */
    String bankCode = "";
    String bankName = "";
    private String firstName;
    private int firstId;
    boolean isFirst = true;
    boolean isAll = false;

    @Override
    public final void restartLocating()
    {
    }
    
    private void populateList()
    {
    	backButton.setOnClickListener(new BackClickListener(this));

    	if(StringUtil.isEmpty(firstName)){
    		firstName = "我关注的银行";
    	}

        int count = banks.size();
        
        String lastLetter = "";
        ArrayList rows = new ArrayList();
        
        if (hotBanks != null && hotBanks.size() > 0)
        {
        	int size = hotBanks.size();
        	for (int i = 0; i < size; i++)
        	{
	    		BankPo bankPo = (BankPo) hotBanks.get(i);
		    	HashMap rowItem = new HashMap();
		    	// Both loops build rows the same way: keys[0] is the bank type as text, keys[1]
		    	// the bank code (the adapter reads it as an image path), keys[2] the name, and
		    	// keys[3] the "true"/"false" flag.
		    	String bankType = String.valueOf(bankPo.getBankType());
		    	rowItem.put(BaseListAdapter.keys[0], bankType);
		    	rowItem.put(BaseListAdapter.keys[1], bankPo.getBankCode());
		    	rowItem.put(BaseListAdapter.keys[2], bankPo.getBankName());
		    	// Pre-marks the row whose type matches selectedId; with selectedId "3", the bank
		    	// of type 3 gets "true".
		    	if (bankType.equals(selectedId))
		    		rowItem.put(BaseListAdapter.keys[3], "true");
		    	else
		    		rowItem.put(BaseListAdapter.keys[3], "false");
		    	rows.add(rowItem);
        	}
	    	sections.add(new Pair(firstName, rows));
        }
        
        if (banks != null && banks.size() > 0)
        {
            ArrayList letterRows = null;
            for(int i = 0; i < count; i++)
            {
            	BankPo bankPo = (BankPo) banks.get(i);
            	HashMap rowItem = new HashMap();
		    	String bankType = String.valueOf(bankPo.getBankType());
		    	rowItem.put(BaseListAdapter.keys[0], bankType);
		    	rowItem.put(BaseListAdapter.keys[1], bankPo.getBankCode());
		    	rowItem.put(BaseListAdapter.keys[2], bankPo.getBankName());
		    	if (bankType.equals(selectedId))
		    		rowItem.put(BaseListAdapter.keys[3], "true");
		    	else
		    		rowItem.put(BaseListAdapter.keys[3], "false");
                
                rowItem.put(BaseListAdapter.keys[3], "false");
                // Groups by tip, so banks must arrive with equal tips next to each other; a change
                // of tip closes the running group as a section and opens a new one. Tips A, A, B
                // give ("A", 2 rows) and ("B", 1 row), while A, B, A would give two "A" sections.
                if(!lastLetter.equals(bankPo.getBankTip()))
				{
	                if (letterRows != null && letterRows.size() > 0)
	                {
	                	sections.add(new Pair(lastLetter, letterRows));
	                }
                    lastLetter = bankPo.getBankTip();
                    letterRows = new ArrayList();
                    letterRows.add(rowItem);
				} else
				{
					letterRows.add(rowItem);
				}
            }
			if (letterRows != null && letterRows.size() > 0)
			{                
            	sections.add(new Pair(lastLetter, letterRows));
			}
        }

        listView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.item_header_titlelistview, listView, false));
        adapter = new BankListAdapter(this, sections);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));

        final TitleListView listView = (TitleListView)findViewById(R.id.listview_viewpager_item);
        LettersSelectionBar letterBar = (LettersSelectionBar)findViewById(R.id.letterBar_viewpager_item);
        letterBar.setOnLetterSelectedListener(new LetterSelectListener(this, listView));
    }
    
    /**
     * Reuses the launching intent, so the caller gets back its own extras plus bank_cd and
     * bank_name. A tapped row with keys[0] "12" returns bank_cd 12 with result code -212154215.
     * With no bank chosen the result is -2 without data, and with no intent no result is set
     * before finish.
     */
    final void finishWithResult() {
        Intent intent = getIntent();
        if (intent != null) {
        	if(!StringUtil.isBlank(bankCode))
        	{
        		intent.putExtra("bank_cd", Integer.parseInt(bankCode));
        		intent.putExtra("bank_name", bankName);
        		setResult(-212154215, intent);
        	}
        	else
        	{
        		setResult(-2);
        	}
        }
        finish();
    }
    
    @Override
    public final void onBackHome() {
    	finishWithResult();
    }
    
	@Override
	public final void onRefresh()
	{
    	// Each extra is read only when its key is present, so absent keys leave the defaults:
    	// isFirst true, isAll false and selectedId empty.
    	Bundle bundle = getIntent().getExtras();
    	if (bundle != null && bundle.containsKey("id"))
    	{
    		selectedId = bundle.getString("id");
    	}
    	if (bundle != null && bundle.containsKey("is_first"))
    	{
    		isFirst = bundle.getBoolean("is_first");
    	}
    	if (bundle != null && bundle.containsKey("firstName")) {
    		firstName = bundle.getString("firstName");
    	}
    	if (bundle != null && bundle.containsKey("firstId")) {
    		firstId = bundle.getInt("firstId");
    	}
    	if (bundle != null && bundle.containsKey("is_all")) {
    		isAll = bundle.getBoolean("is_all");
    	}
    }

    BankListAdapter adapter;
    
	@Override
	public final void initLayout()
	{
    	setContentView(R.layout.activity_common_select_bank);
    	
    	backButton = (ImageButton)findViewById(R.id.btn_back_titlebar);
    	listView = (TitleListView)findViewById(R.id.listview_viewpager_item);
	    	
    	hotBanks = new ArrayList();
    	// Synthetic first row with type firstId and code "..". For that code the adapter's
    	// substring(1, lastIndexOf(".")) is substring(1, 1), an empty name.
    	if (isFirst)
    	{
    		if(StringUtil.isEmpty(firstName)){
        		firstName = "我关注的银行";
        	}
        	BankPo bankPo = new BankPo();
        	bankPo.setBankType(firstId);
        	bankPo.setBankName(firstName);
        	bankPo.setBankCode("..");
        	hotBanks.add(bankPo);
    	}
        		
    	// With isAll, every bank goes to the letter sections and hotBanks holds at most the
    	// synthetic entry. Otherwise queryBanks(1) extends the first section and queryBanks(0)
    	// fills the letter sections.
    	if (isAll)
    	{
    		banks = repository.getAllBanks();
    	}
    	else
    	{
    		hotBanks.addAll(repository.queryBanks(1));
    		banks = repository.queryBanks(0);
    	}
    	
		populateList();
	}
}
