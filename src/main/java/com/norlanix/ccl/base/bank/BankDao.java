/*
 * Reads and writes the tb_bank table of the app's SQLite database, turning each row into a BankPo
 * and back. createTable must run before any query, and insertDefaults fills a fresh table by
 * routing each row through saveBank, which updates a row when its bank_cd is already present and
 * inserts it otherwise. The isAttented column marks the banks the user follows: queryBanks(1) is
 * the shared read behind getAttendedBankCodes and getBankCodes, and updateAttented flips the flag.
 * Reads go through BaseDao's query and close the cursor with CreditCardDbHelper; writes go through
 * executeWithArgs with bound arguments.
 */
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
	/**
	 * Every statement in this class is built by appending this name, so it must match the table
	 * that createTable makes.
	 */
	public static String tableName = "tb_bank";
	
	/**
	 * Query all banks
	 * 
	 * @return ArrayList<BankPo> - banks list ordered by initial letter
	 */
	public static ArrayList<BankPo> getAllBanks()
	{
		// Stays empty, not null, when the table has no rows.
		ArrayList<BankPo> lst = new ArrayList<BankPo>();
		
		StringBuffer sql = new StringBuffer();
		// Sorting by init_letter alone leaves the order of banks that share a letter up to SQLite.
		sql.append(" select * from ").append(tableName).append(" order by init_letter ");
		
		// The empty array means the statement has no placeholders to bind.
		Cursor cursor = BankDao.query(sql.toString(), new String[]{});
		// moveToNext starts before the first row, so the loop visits every row once and ends false
		// on an empty result.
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
		// The cursor is closed only after the loop has copied every row into the list.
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
		
		// The limit is bound as a string: n = 5 gives the argument "5", so at most five rows come
		// back, ordered by seq.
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
		// bank_cd is the primary key, so this finds at most one row.
		sql.append(" select * from ").append(tableName).append(" where bank_cd=? ");
		
		Cursor cursor = BankDao.query(sql.toString(), new String[] {bankCode + ""});
		// An if rather than a loop reads the single match; with no match the method returns null,
		// which saveBank relies on to choose between update and insert.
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
		// SQLite rejects create table when the table already exists, so this runs only on a new
		// database.
		sql.append( " create table " + tableName + "(" );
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
		// Banks start unfollowed, because isAttented defaults to 0.
		sql.append( "  isAttented integer(1) default 0 )" );
	
		BaseApplication.getDatabase().execSQL(sql.toString());
	}

	/**
	 * Adds the banks a new database starts with: the rows that bank.php?act=fulllist serves, so a
	 * later sync updates them by bank_cd. Each row is bank_cd, seq, bank_name, alias, call_center
	 * and service_number; init_letter is the alias's first letter, and each row is saved through
	 * saveBank, as the sync saves it.
	 */
	public static void insertDefaults() {
		// Each row holds six strings in a fixed order, and the numeric ones are parsed with
		// Integer.parseInt below, so a non-numeric entry in the first two positions throws
		// NumberFormatException.
		String[][] banks = {
				{ "2", "1", "交通银行", "jiaotong", "400-800-9888", "95559" },
				{ "3", "2", "招商银行", "zhaoshang", "400-820-5555", "95555" },
				{ "4", "3", "中国银行", "zhongguo", "400-669-5566", "95566" },
				{ "5", "4", "建设银行", "jianshe", "400-820-0588", "95533" },
				{ "6", "5", "兴业银行", "xingye", "400-108-8888", "95561" },
				{ "7", "6", "华夏银行", "huaxia", "400-669-5577", "95577" },
				{ "8", "7", "光大银行", "guangda", "400-788-8888", "95595" },
				{ "9", "8", "农业银行", "nongye", "400-669-5599", "95599" },
				{ "10", "9", "平安银行", "pingan", "400-666-6699", "95511" },
				{ "14", "10", "浦发银行", "pufa", "400-820-8788", "95528" },
				{ "15", "11", "工商银行", "gongshang", "400-669-5588", "95588" },
				{ "19", "12", "广发银行", "guangfa", "400-830-8003", "95508" },
				{ "22", "13", "民生银行", "minsheng", "400-669-5568", "95568" },
				{ "23", "14", "中信银行", "zhongxin", "400-889-5558", "95558" },
		};
		BankDao dao = new BankDao();
		for (String[] b : banks) {
			BankPo po = new BankPo();
			po.setBankType(Integer.parseInt(b[0]));
			po.setSeq(Integer.parseInt(b[1]));
			po.setBankName(b[2]);
			// For the alias "jiaotong" this gives the logo path "/bankLogo/jiaotong.png".
			po.setLogo("/bankLogo/" + b[3] + ".png");
			po.setCallCenter(b[4]);
			po.setServiceNumber(b[5]);
			// Builds one pipe-separated string from the two phone numbers in the row.
			po.setExtraNumbers("信用卡中心：" + b[4] + "|个人业务：" + b[5] + "|挂失：" + b[5] + "转人工");
			po.setIntro(b[2] + "信用卡服务热线");
			po.setAlias(b[3]);
			po.setLastUpdate("2024-03-01 10:00:00");
			// Takes the alias's first character, "j" for "jiaotong", and throws if an alias is
			// empty.
			po.setFirstLetter(b[3].substring(0, 1));
			// Saving through saveBank means running this twice updates the same rows by bank_cd
			// instead of adding duplicates.
			dao.saveBank(po);
		}
	}

	/**
	 * 获取attented bank 代码，以","分隔
	 * 
	 * @return 代码串，没有银行时为 null
	 */
	public static String getAttendedBankCodes() {
		// 获取所有的attended 银行
		ArrayList<BankPo> banks = queryBanks(1);
		// Each followed bank's code is appended with a trailing comma, so codes 3 and 15 give
		// "3,15,".
		StringBuffer sb = new StringBuffer();
		if (null != banks && banks.size() > 0) {
			for (BankPo bank : banks) {
				// 代码拼接
				sb.append(bank.getBankType()).append(",");
			}

		}
		// Stays null when no bank is followed, so callers must check for null rather than an empty
		// string.
		String codes = null;
		if (sb.length() > 0) {
			// Cutting at the last comma turns "3,15," into "3,15".
			String joined = sb.toString();
			// 去除最后一个","
			codes = joined.substring(0, joined.lastIndexOf(","));
		}

		return codes;
	}

	/**
	 * 
	 * 根据 isAttented 状态获取相应的银行信息
	 * 
	 * @param isAttented
	 *            isAttented 的值
	 * @return 按 init_letter、seq 排序的银行列表
	 */
	public static ArrayList queryBanks(int isAttented) {

		// 创建保存银行信息的集合
		ArrayList banks = new ArrayList();

		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ").append(tableName)
				.append(" where isAttented = ? order by init_letter,seq ");
		// The flag is bound as text, so 1 becomes "1".
		String[] args = { isAttented + "" };
		// 执行查询
		Cursor cursor = query(sql.toString(), args);
		// Unlike getAllBanks, this loop fills BankPo through setSeq, setIsAttented, setLogo and
		// the related setters, the same ones saveBank reads.
		while (cursor.moveToNext()) {
			BankPo bank = new BankPo();
			bank.setBankType(cursor.getInt(cursor
					.getColumnIndex("bank_cd")));
			bank.setSeq(cursor.getInt(cursor
					.getColumnIndex("seq")));
			bank.setIsAttented(cursor.getInt(cursor
					.getColumnIndex("isAttented")));

			bank.setBankName(cursor.getString(cursor
					.getColumnIndex("bank_name")));
			bank.setLogo(cursor.getString(cursor
					.getColumnIndex("logo")));
			bank.setCallCenter(cursor.getString(cursor
					.getColumnIndex("call_center")));
			bank.setServiceNumber(cursor.getString(cursor
					.getColumnIndex("service_number")));
			bank.setExtraNumbers(cursor.getString(cursor
					.getColumnIndex("extra_numbers")));
			bank.setIntro(cursor.getString(cursor
					.getColumnIndex("intro")));
			bank.setAlias(cursor.getString(cursor
					.getColumnIndex("alias")));

			bank.setLastUpdate(cursor.getString(cursor
					.getColumnIndex("lastupdate")));

			bank.setInitLetter(cursor.getString(cursor
					.getColumnIndex("init_letter")));

			banks.add(bank);

		}
		// 释放cursor资源
		CreditCardDbHelper.closeCursor(cursor);

		// Returned as a raw ArrayList; callers assign it to ArrayList<BankPo>, and each element is
		// a BankPo.
		return banks;
	}

	/**
	 * 获取attended bank 代码
	 * 
	 * @return 银行代码列表
	 */
	public static ArrayList getBankCodes() {

		ArrayList bankCodes = new ArrayList();

		// 获取所有的attended 银行
		ArrayList<BankPo> banks = queryBanks(1);
		// queryBanks never returns null, so the check only skips the loop when no bank is
		// followed; the result is then an empty list.
		if (null != banks && banks.size() > 0) {
			for (BankPo bank : banks) {
				bankCodes.add(bank.getBankType());
			}
		}
		return bankCodes;
	}

	/**
	 * 更新 isAttented 状态
	 * 
	 * @param bankCode
	 *            银行代码
	 * @param isAttented
	 *            新的 isAttented 值
	 */
	public final void updateAttented(int bankCode, int isAttented) {
		// 拼接sql语句
		StringBuffer sql = new StringBuffer();
		// Changes only the flag; an unknown bankCode matches no row and changes nothing.
		sql.append(" update ").append(tableName)
				.append(" set isAttented=? where bank_cd=? ");
		// Arguments follow the placeholder order: the new flag first, then the bank code.
		String[] args = { isAttented + "", bankCode + "", };
		executeWithArgs(sql.toString(), args);

	}

	/**
	 * 保存银行，已存在则更新，否则插入
	 * 
	 * @param po
	 */
	public final void saveBank(BankPo po) {
		// A lookup runs before every save, so each call costs one query plus one write.
		if (getBankByCode(po.getBankType()) != null) {
			StringBuffer sb = new StringBuffer();
			sb.append(" update ").append(tableName)
					.append(" set bank_name=?, seq=?, logo=?, call_center=?, ");
			sb.append("service_number=?, extra_numbers=?, intro=?, ");
			sb.append("alias=?, lastupdate=? where bank_cd=? ");
			// The update leaves init_letter and isAttented as they are, so resaving a bank keeps
			// whether the user follows it.
			String[] args = { po.getBankName(), po.getSeq() + "", po.getLogo(),
					po.getCallCenter(), po.getServiceNumber(), po.getExtraNumbers(),
					po.getIntro(), po.getAlias(), po.getLastUpdate(),
					po.getBankType() + "" };
			executeWithArgs(sb.toString(), args);

		} else {
			StringBuffer sb = new StringBuffer();
			// No column names are given, so the twelve values must keep the column order of
			// createTable.
			sb.append("insert into ").append(tableName)
					.append(" values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			// The last value "0" makes every newly inserted bank unfollowed, whatever the BankPo
			// holds.
			String[] args = { po.getBankType() + "", po.getSeq() + "", po.getBankName(),
					po.getLogo(), po.getCallCenter(), po.getServiceNumber(), po.getExtraNumbers(),
					po.getIntro(), po.getAlias(), po.getLastUpdate(),
					po.getInitLetter(), "0" };
			executeWithArgs(sb.toString(), args);
		}

	}

	/**
	 * 删除银行
	 * 
	 */
	public final void deleteBank(int bankCode) {
		StringBuffer sql = new StringBuffer();

		// Deleting a code that is not present matches no row and is not reported.
		sql.append(" delete from ").append(tableName)
				.append(" where bank_cd=? ");
		String[] args = { bankCode + "" };

		executeWithArgs(sql.toString(), args);

	}
}
