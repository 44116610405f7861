package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

/**
 * <DL>
 * <DT><b>Decription:</b></DT>
 * <DD>Bank DAO</DD>
 * </DL>
 * 
 */
public final class BankDao extends BaseDao
{
	public static String tableName = "tb_bank";
	
	/**
	 * Query all banks
	 * 
	 * @return ArrayList<BankPo> - banks list ordered by initial letter
	 */
	public static ArrayList<BankPo> getAllBanks()
	{
		// An empty table yields an empty list, never null.
		ArrayList<BankPo> lst = new ArrayList<BankPo>();
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ").append(tableName).append(" order by init_letter ");
		
		Cursor cursor = BankDao.query(sql.toString(), new String[]{});
		while (cursor.moveToNext())
		{
			BankPo bank = new BankPo();
			
			// The three readers map columns to setters identically, so a column or setter change
			// has to be made in all three.
			bank.setBankType(cursor.getInt(cursor.getColumnIndex("bank_cd")));
			bank.setBankSort(cursor.getInt(cursor.getColumnIndex("seq")));
			bank.setBankStatus(cursor.getInt(cursor.getColumnIndex("isAttented")));
			bank.setBankName(cursor.getString(cursor.getColumnIndex("bank_name")));
			bank.setBankCode(cursor.getString(cursor.getColumnIndex("logo")));
			bank.setBankLogo(cursor.getString(cursor.getColumnIndex("call_center")));
			bank.setHotline(cursor.getString(cursor.getColumnIndex("service_number")));
			bank.setBankUrl(cursor.getString(cursor.getColumnIndex("extra_numbers")));
			bank.setBankNote(cursor.getString(cursor.getColumnIndex("intro")));
			bank.setBankIcon(cursor.getString(cursor.getColumnIndex("alias")));
			bank.setBankDesc(cursor.getString(cursor.getColumnIndex("lastupdate")));
			bank.setBankTip(cursor.getString(cursor.getColumnIndex("init_letter")));
			
			lst.add(bank);
		}
		// The cursor is closed only after every row has been copied into the list.
		CreditCardDbHelper.closeCursor(cursor);
		return lst;
	}
	
	/**
	 * Query the first banks ordered by seq
	 * 
	 * @param n - maximum number of banks
	 * @return ArrayList<BankPo> - banks list
	 */
	public static ArrayList<BankPo> getBanksLimit(int n)
	{
		ArrayList<BankPo> lst = new ArrayList<BankPo>();
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ").append(tableName).append(" order by seq limit ? ");
		
		// The limit is bound as text, so n = 5 binds "5" and returns at most 5 rows. SQLite treats
		// a negative limit as no limit.
		Cursor cursor = BankDao.query(sql.toString(), new String[] {n + ""});
		while (cursor.moveToNext())
		{
			BankPo bank = new BankPo();
			
			bank.setBankType(cursor.getInt(cursor.getColumnIndex("bank_cd")));
			bank.setBankSort(cursor.getInt(cursor.getColumnIndex("seq")));
			bank.setBankStatus(cursor.getInt(cursor.getColumnIndex("isAttented")));
			bank.setBankName(cursor.getString(cursor.getColumnIndex("bank_name")));
			bank.setBankCode(cursor.getString(cursor.getColumnIndex("logo")));
			bank.setBankLogo(cursor.getString(cursor.getColumnIndex("call_center")));
			bank.setHotline(cursor.getString(cursor.getColumnIndex("service_number")));
			bank.setBankUrl(cursor.getString(cursor.getColumnIndex("extra_numbers")));
			bank.setBankNote(cursor.getString(cursor.getColumnIndex("intro")));
			bank.setBankIcon(cursor.getString(cursor.getColumnIndex("alias")));
			bank.setBankDesc(cursor.getString(cursor.getColumnIndex("lastupdate")));
			bank.setBankTip(cursor.getString(cursor.getColumnIndex("init_letter")));
			
			lst.add(bank);
		}
		CreditCardDbHelper.closeCursor(cursor);
		return lst;
	}
	
	/**
	 * Get bank object by bank code
	 * 
	 * @param bankCode
	 * @return BankPo - bank object, or null if not found
	 */
	public static BankPo getBankByCode(int bankCode)
	{
		BankPo bank = null;
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ").append(tableName).append(" where bank_cd=? ");
		
		// bank_cd is the primary key, so at most one row matches. Only that first row is read, and
		// the result stays null when nothing matches.
		Cursor cursor = BankDao.query(sql.toString(), new String[] {bankCode + ""});
		if (cursor.moveToNext())
		{
			bank = new BankPo();
			
			bank.setBankType(cursor.getInt(cursor.getColumnIndex("bank_cd")));
			bank.setBankSort(cursor.getInt(cursor.getColumnIndex("seq")));
			bank.setBankStatus(cursor.getInt(cursor.getColumnIndex("isAttented")));
			bank.setBankName(cursor.getString(cursor.getColumnIndex("bank_name")));
			bank.setBankCode(cursor.getString(cursor.getColumnIndex("logo")));
			bank.setBankLogo(cursor.getString(cursor.getColumnIndex("call_center")));
			bank.setHotline(cursor.getString(cursor.getColumnIndex("service_number")));
			bank.setBankUrl(cursor.getString(cursor.getColumnIndex("extra_numbers")));
			bank.setBankNote(cursor.getString(cursor.getColumnIndex("intro")));
			bank.setBankIcon(cursor.getString(cursor.getColumnIndex("alias")));
			bank.setBankDesc(cursor.getString(cursor.getColumnIndex("lastupdate")));
			bank.setBankTip(cursor.getString(cursor.getColumnIndex("init_letter")));
		}
		CreditCardDbHelper.closeCursor(cursor);
		return bank;
	}
	
	/**
	 * Create banks' table
	 */
	public static void createTable()
	{
		StringBuffer sql = new StringBuffer();
		// There is no "if not exists" here, so this runs only when the table is absent. Otherwise
		// execSQL throws.
		sql.append( " create table " + tableName + "(" );
		// An integer primary key makes bank_cd the SQLite rowid, and getBankByCode depends on it
		// being unique.
		sql.append( "  bank_cd integer primary key NOT NULL," );  
		sql.append( "  seq integer," );  
		sql.append( "  bank_name varchar(50)," );  
		sql.append( "  logo varchar(200)," );  
		sql.append( "  call_center varchar(50)," );  
		sql.append( "  service_number varchar(50)," );  
		sql.append( "  extra_numbers varchar(500)," );  
		sql.append( "  intro text," );  
		sql.append( "  alias varchar(20)," );  
		sql.append( "  lastupdate varchar(100)," );  
		sql.append( "  init_letter varchar(100)," );  
		// New rows get isAttented 0 unless it is set. The column names here must match the names
		// read in the query methods.
		sql.append( "  isAttented integer(1) default 0 )" );
	
		BaseApplication.getDatabase().execSQL(sql.toString());
	}
}
