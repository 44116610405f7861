package com.norlanix.ccl.base.bank;

import android.database.Cursor;
import com.norlanix.ccl.base.po.BankPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

/**
 * bank的数据库操作类
 */
public final class BankDao extends BaseDao {

	/**
	 * Every statement in this class reads this field, so changing it retargets all of them.
	 */
	public static String tableName = "tb_bank";

	/**
	 * 获取attented bank 代码，以","分隔
	 * 
	 * @return 代码串，没有银行时为 null
	 */
	public static String getAttendedBankCodes() {
		// 获取所有的attended 银行
		ArrayList<BankPo> banks = queryBanks(1);
		StringBuffer sb = new StringBuffer();
		if (null != banks && banks.size() > 0) {
			for (BankPo bank : banks) {
				// 代码拼接
				sb.append(bank.getBankCode()).append(",");
			}

		}
		// Stays null when no bank is attended, so callers get null rather than an empty string.
		String srg = null;
		if (sb.length() > 0) {
			String stf = sb.toString();
			// 去除最后一个","
			srg = stf.substring(0, stf.lastIndexOf(","));
		}

		return srg;
	}

	/**
	 * 
	 * 根据 isAttented 状态获取相应的银行信息
	 * 
	 * @param i
	 *            isAttented 的值
	 * @return 按 init_letter、seq 排序的银行列表
	 */
	public static ArrayList queryBanks(int i) {

		// 创建保存银行信息的集合
		ArrayList banks = new ArrayList();

		StringBuffer sql = new StringBuffer();
		// Rows come back ordered by init_letter and then seq, so callers get that order.
		sql.append(" select * from ").append(tableName)
				.append(" where isAttented = ? order by init_letter,seq ");
		// Bind arguments are strings, so the flag is passed as its decimal text.
		String[] args = { i + "" };
		// 执行查询
		Cursor cursor = query(sql.toString(), args);
		while (cursor.moveToNext()) {
			BankPo bank = new BankPo();
			bank.setBankCode(cursor.getInt(cursor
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

		return banks;
	}

	/**
	 * 获取attended bank 代码
	 * 
	 * @return 银行代码列表
	 */
	public static ArrayList getBankCodes() {

		// Returns an empty list rather than null when no bank is attended.
		ArrayList bankCodes = new ArrayList();

		// 获取所有的attended 银行
		ArrayList<BankPo> banks = queryBanks(1);
		if (null != banks && banks.size() > 0) {
			for (BankPo bank : banks) {
				bankCodes.add(bank.getBankCode());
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
		sql.append(" update ").append(tableName)
				.append(" set isAttented=? where bank_cd=? ");
		// Argument order follows the placeholders: the new state first, then the bank code.
		String[] args = { isAttented + "", bankCode + "", };
		executeWithArgs(sql.toString(), args);

	}

	/**
	 * 保存银行，已存在则更新，否则插入
	 * 
	 * @param po
	 */
	public final void saveBank(BankPo po) {
		if (queryBank(po.getBankCode()) != null) {
			StringBuffer sb = new StringBuffer();
			// Leaves init_letter and isAttented untouched, so re-saving a bank keeps its attended
			// state.
			sb.append(" update ").append(tableName)
					.append(" set bank_name=?, seq=?, logo=?, call_center=?, ");
			sb.append("service_number=?, extra_numbers=?, intro=?, ");
			sb.append("alias=?, lastupdate=? where bank_cd=? ");
			String[] args = { po.getBankName(), po.getSeq() + "", po.getLogo(),
					po.getCallCenter(), po.getServiceNumber(), po.getExtraNumbers(),
					po.getIntro(), po.getAlias(), po.getLastUpdate(),
					po.getBankCode() + "" };
			executeWithArgs(sb.toString(), args);

		} else {
			StringBuffer sb = new StringBuffer();
			// Values are positional, so their order must match the column order of the table.
			sb.append("insert into ").append(tableName)
					.append(" values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			String[] args = { po.getBankCode() + "", po.getSeq() + "", po.getBankName(),
					po.getLogo(), po.getCallCenter(), po.getServiceNumber(), po.getExtraNumbers(),
					po.getIntro(), po.getAlias(), po.getLastUpdate(),
					po.getInitLetter(), "false" };
			executeWithArgs(sb.toString(), args);
		}

	}

	/**
	 * 删除银行
	 * 
	 */
	public final void deleteBank(int bankCode) {
		StringBuffer sql = new StringBuffer();

		sql.append(" delete from ").append(tableName)
				.append(" where bank_cd=? ");
		String[] args = { bankCode + "" };

		executeWithArgs(sql.toString(), args);

	}

}
