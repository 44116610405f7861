/*
 * Keeps a SQLite table of stage rows and moves them to and from CreditStageInfoPo objects; each
 * row has its own id (csi_id), a group id (csb_id) and a short label string. createTable must run
 * once before insertInitialData, which seeds a fixed set of rows. Both write straight through
 * BaseApplication.getDatabase(), while the read and the upsert go through the query and
 * executeWithArgs helpers from BaseDao. queryByCsbId returns every row of one group sorted by
 * csi_id, and saveOrUpdate writes one object back, updating when its csi_id exists and inserting
 * otherwise. Both directions use one field mapping: infoType carries csi_id, infoOrder carries
 * csb_id and infoTitle carries stage_str.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.CreditStageInfoPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

/**
 * Every member is static except saveOrUpdate, which needs an instance; the class holds no
 * per-instance state, so any instance behaves the same.
 */
public final class CreditStageDao extends BaseDao{
	
	/**
	 * Spliced into every statement below and read at call time, so changing it after the table
	 * exists points all later calls at a different table.
	 */
	public static String tableName = "tb_creditstageinfo";
	
	/**
	 * Returns a raw ArrayList of CreditStageInfoPo objects; when no row has the given csb_id the
	 * loop never runs and an empty list comes back, not null.
	 */
	public static ArrayList queryByCsbId(int csbId){
		ArrayList result = new ArrayList();
		// Rows are sorted by csi_id, not by label, so for csb_id 1 the seed rows come back as ids
		// 1, 2, 3, 132, 133, 134, reading '3期', '6期', '12期', '10期', '18期', '24期'.
		String sql = " select * from "+tableName+" where csb_id=?  order by csi_id ";
		// The id is bound as text; SQLite applies the column's integer affinity to a text operand
		// in the comparison, so '7' still matches rows stored as 7.
		String[] args = {"" + csbId};
		Cursor cursor = query(sql, args);
		// moveToNext starts before the first row, so each row, the first included, is read exactly
		// once.
		while(cursor.moveToNext()){
			CreditStageInfoPo po = new CreditStageInfoPo();
			// The same cross mapping is used in saveOrUpdate: csb_id goes to infoOrder and csi_id
			// to infoType. A po returned here can therefore be passed straight back to
			// saveOrUpdate and will target the same row.
			po.setInfoOrder(cursor.getInt(cursor.getColumnIndex("csb_id")));
			po.setInfoType(cursor.getInt(cursor.getColumnIndex("csi_id")));
			po.setInfoTitle(cursor.getString(cursor.getColumnIndex("stage_str")));
			result.add(po);
		}
		// All fields are copied into plain objects before the cursor is closed, so the returned
		// list stays usable after this point.
		CreditCardDbHelper.closeCursor(cursor);
		return result;
	}

	/**
	 * Plain CREATE TABLE without IF NOT EXISTS, so execSQL throws an SQLException if the table is
	 * already there; it must run once, before insertInitialData.
	 */
	public static void createTable() {
		// In SQLite, integer primary key makes csi_id the rowid alias, so a duplicate id is
		// rejected. csb_id has no uniqueness, so many rows share one group id. The varchar(10)
		// length is not enforced by SQLite.
		String sql = " create table " + tableName + "( "
				+ " csi_id integer primary key, " + " csb_id integer, "
				+ " stage_str varchar(10) )";
		BaseApplication.getDatabase().execSQL(sql);
	}
	/**
	 * Seeds fixed rows with explicit csi_id values, each by its own execSQL call with no
	 * transaction around them. If one throws, for example on a primary key left from an earlier
	 * run, the rows before it stay and the rest are not inserted. csb_id 1 to 4, 6 to 19 and 21 to
	 * 29 get rows; 5 and 20 get none, so queryByCsbId returns an empty list for them.
	 */
	public static void insertInitialData(){
		// No column list is given, so every insert below supplies values in table order csi_id,
		// csb_id, stage_str; a fourth column added in createTable would make each of them fail.
		String sql0 = "insert into "+tableName+" values(1, 1, '3期')";
		BaseApplication.getDatabase().execSQL(sql0);
		String sql1 = "insert into "+tableName+" values(2, 1, '6期')";
		BaseApplication.getDatabase().execSQL(sql1);
		String sql2 = "insert into "+tableName+" values(3, 1, '12期')";
		BaseApplication.getDatabase().execSQL(sql2);
		String sql3 = "insert into "+tableName+" values(4, 2, '3期')";
		BaseApplication.getDatabase().execSQL(sql3);
		String sql4 = "insert into "+tableName+" values(5, 2, '6期')";
		BaseApplication.getDatabase().execSQL(sql4);
		String sql5 = "insert into "+tableName+" values(6, 2, '9期')";
		BaseApplication.getDatabase().execSQL(sql5);
		String sql6 = "insert into "+tableName+" values(7, 2, '12期')";
		BaseApplication.getDatabase().execSQL(sql6);
		String sql7 = "insert into "+tableName+" values(8, 2, '18期')";
		BaseApplication.getDatabase().execSQL(sql7);
		String sql8 = "insert into "+tableName+" values(9, 2, '24期')";
		BaseApplication.getDatabase().execSQL(sql8);
		String sql9 = "insert into "+tableName+" values(10, 3, '3期')";
		BaseApplication.getDatabase().execSQL(sql9);
		String sql10 = "insert into "+tableName+" values(11, 3, '6期')";
		BaseApplication.getDatabase().execSQL(sql10);
		String sql11 = "insert into "+tableName+" values(12, 3, '12期')";
		BaseApplication.getDatabase().execSQL(sql11);
		String sql12 = "insert into "+tableName+" values(13, 4, '6期')";
		BaseApplication.getDatabase().execSQL(sql12);
		String sql13 = "insert into "+tableName+" values(14, 4, '9期')";
		BaseApplication.getDatabase().execSQL(sql13);
		String sql14 = "insert into "+tableName+" values(15, 4, '12期')";
		BaseApplication.getDatabase().execSQL(sql14);
		String sql15 = "insert into "+tableName+" values(16, 4, '18期')";
		BaseApplication.getDatabase().execSQL(sql15);
		String sql16 = "insert into "+tableName+" values(17, 4, '24期')";
		BaseApplication.getDatabase().execSQL(sql16);
		// The ids jump from 17 to 26 here; ids 23 to 25 are inserted further down, and ids 18 to
		// 22 and 28 are never used.
		String sql17 = "insert into "+tableName+" values(26, 7, '12期')";
		BaseApplication.getDatabase().execSQL(sql17);
		String sql18 = "insert into "+tableName+" values(27, 8, '12期')";
		BaseApplication.getDatabase().execSQL(sql18);
		String sql19 = "insert into "+tableName+" values(29, 9, '3期')";
		BaseApplication.getDatabase().execSQL(sql19);
		String sql20 = "insert into "+tableName+" values(30, 9, '6期')";
		BaseApplication.getDatabase().execSQL(sql20);
		String sql21 = "insert into "+tableName+" values(31, 9, '9期')";
		BaseApplication.getDatabase().execSQL(sql21);
		String sql22 = "insert into "+tableName+" values(32, 9, '12期')";
		BaseApplication.getDatabase().execSQL(sql22);
		String sql23 = "insert into "+tableName+" values(33, 9, '18期')";
		BaseApplication.getDatabase().execSQL(sql23);
		String sql24 = "insert into "+tableName+" values(34, 9, '24期')";
		BaseApplication.getDatabase().execSQL(sql24);
		String sql25 = "insert into "+tableName+" values(35, 10, '3期')";
		BaseApplication.getDatabase().execSQL(sql25);
		String sql26 = "insert into "+tableName+" values(36, 10, '6期')";
		BaseApplication.getDatabase().execSQL(sql26);
		String sql27 = "insert into "+tableName+" values(37, 10, '9期')";
		BaseApplication.getDatabase().execSQL(sql27);
		String sql28 = "insert into "+tableName+" values(38, 10, '12期')";
		BaseApplication.getDatabase().execSQL(sql28);
		String sql29 = "insert into "+tableName+" values(39, 10, '15期')";
		BaseApplication.getDatabase().execSQL(sql29);
		String sql30 = "insert into "+tableName+" values(40, 10, '18期')";
		BaseApplication.getDatabase().execSQL(sql30);
		String sql31 = "insert into "+tableName+" values(41, 10, '21期')";
		BaseApplication.getDatabase().execSQL(sql31);
		String sql32 = "insert into "+tableName+" values(42, 10, '24期')";
		BaseApplication.getDatabase().execSQL(sql32);
		String sql33 = "insert into "+tableName+" values(43, 11, '6期')";
		BaseApplication.getDatabase().execSQL(sql33);
		String sql34 = "insert into "+tableName+" values(44, 11, '12期')";
		BaseApplication.getDatabase().execSQL(sql34);
		String sql35 = "insert into "+tableName+" values(45, 11, '18期')";
		BaseApplication.getDatabase().execSQL(sql35);
		String sql36 = "insert into "+tableName+" values(46, 11, '24期')";
		BaseApplication.getDatabase().execSQL(sql36);
		String sql37 = "insert into "+tableName+" values(47, 12, '6期')";
		BaseApplication.getDatabase().execSQL(sql37);
		String sql38 = "insert into "+tableName+" values(48, 12, '12期')";
		BaseApplication.getDatabase().execSQL(sql38);
		String sql39 = "insert into "+tableName+" values(49, 12, '18期')";
		BaseApplication.getDatabase().execSQL(sql39);
		String sql40 = "insert into "+tableName+" values(50, 12, '24期')";
		BaseApplication.getDatabase().execSQL(sql40);
		String sql41 = "insert into "+tableName+" values(51, 13, '3期')";
		BaseApplication.getDatabase().execSQL(sql41);
		String sql42 = "insert into "+tableName+" values(52, 13, '6期')";
		BaseApplication.getDatabase().execSQL(sql42);
		String sql43 = "insert into "+tableName+" values(53, 13, '12期')";
		BaseApplication.getDatabase().execSQL(sql43);
		String sql44 = "insert into "+tableName+" values(54, 13, '18期')";
		BaseApplication.getDatabase().execSQL(sql44);
		String sql45 = "insert into "+tableName+" values(55, 13, '24期')";
		BaseApplication.getDatabase().execSQL(sql45);
		String sql46 = "insert into "+tableName+" values(56, 14, '3期')";
		BaseApplication.getDatabase().execSQL(sql46);
		String sql47 = "insert into "+tableName+" values(57, 14, '6期')";
		BaseApplication.getDatabase().execSQL(sql47);
		String sql48 = "insert into "+tableName+" values(58, 14, '9期')";
		BaseApplication.getDatabase().execSQL(sql48);
		String sql49 = "insert into "+tableName+" values(59, 14, '12期')";
		BaseApplication.getDatabase().execSQL(sql49);
		String sql50 = "insert into "+tableName+" values(60, 14, '24期')";
		BaseApplication.getDatabase().execSQL(sql50);
		String sql51 = "insert into "+tableName+" values(61, 15, '3期')";
		BaseApplication.getDatabase().execSQL(sql51);
		String sql52 = "insert into "+tableName+" values(62, 15, '6期')";
		BaseApplication.getDatabase().execSQL(sql52);
		String sql53 = "insert into "+tableName+" values(63, 15, '12期')";
		BaseApplication.getDatabase().execSQL(sql53);
		String sql54 = "insert into "+tableName+" values(64, 15, '24期')";
		BaseApplication.getDatabase().execSQL(sql54);
		// Group 16 gets eleven rows, ids 65 to 75, one for each label from '2期' through '12期'.
		String sql55 = "insert into "+tableName+" values(65, 16, '2期')";
		BaseApplication.getDatabase().execSQL(sql55);
		String sql56 = "insert into "+tableName+" values(66, 16, '3期')";
		BaseApplication.getDatabase().execSQL(sql56);
		String sql57 = "insert into "+tableName+" values(67, 16, '4期')";
		BaseApplication.getDatabase().execSQL(sql57);
		String sql58 = "insert into "+tableName+" values(68, 16, '5期')";
		BaseApplication.getDatabase().execSQL(sql58);
		String sql59 = "insert into "+tableName+" values(69, 16, '6期')";
		BaseApplication.getDatabase().execSQL(sql59);
		String sql60 = "insert into "+tableName+" values(70, 16, '7期')";
		BaseApplication.getDatabase().execSQL(sql60);
		String sql61 = "insert into "+tableName+" values(71, 16, '8期')";
		BaseApplication.getDatabase().execSQL(sql61);
		String sql62 = "insert into "+tableName+" values(72, 16, '9期')";
		BaseApplication.getDatabase().execSQL(sql62);
		String sql63 = "insert into "+tableName+" values(73, 16, '10期')";
		BaseApplication.getDatabase().execSQL(sql63);
		String sql64 = "insert into "+tableName+" values(74, 16, '11期')";
		BaseApplication.getDatabase().execSQL(sql64);
		String sql65 = "insert into "+tableName+" values(75, 16, '12期')";
		BaseApplication.getDatabase().execSQL(sql65);
		String sql66 = "insert into "+tableName+" values(76, 17, '3期')";
		BaseApplication.getDatabase().execSQL(sql66);
		String sql67 = "insert into "+tableName+" values(77, 17, '6期')";
		BaseApplication.getDatabase().execSQL(sql67);
		String sql68 = "insert into "+tableName+" values(78, 17, '12期')";
		BaseApplication.getDatabase().execSQL(sql68);
		// These rows come in out of id order; queryByCsbId sorts by csi_id, so insertion order
		// never changes what it returns.
		String sql69 = "insert into "+tableName+" values(23, 6, '3期')";
		BaseApplication.getDatabase().execSQL(sql69);
		String sql70 = "insert into "+tableName+" values(24, 6, '6期')";
		BaseApplication.getDatabase().execSQL(sql70);
		String sql71 = "insert into "+tableName+" values(25, 6, '12期')";
		BaseApplication.getDatabase().execSQL(sql71);
		// From here the numbers are written as quoted text; the integer affinity of csi_id and
		// csb_id converts them, so '79' is stored as the integer 79 like the unquoted rows above.
		String sql72 = "INSERT INTO "+tableName+" VALUES ('79', '18', '3期')";
		BaseApplication.getDatabase().execSQL(sql72);
		String sql73 = "INSERT INTO "+tableName+" VALUES ('80', '18', '6期')";
		BaseApplication.getDatabase().execSQL(sql73);
		String sql74 = "INSERT INTO "+tableName+" VALUES ('81', '18', '9期')";
		BaseApplication.getDatabase().execSQL(sql74);
		String sql75 = "INSERT INTO "+tableName+" VALUES ('82', '18', '12期')";
		BaseApplication.getDatabase().execSQL(sql75);
		String sql76 = "INSERT INTO "+tableName+" VALUES ('83', '19', '3期')";
		BaseApplication.getDatabase().execSQL(sql76);
		String sql77 = "INSERT INTO "+tableName+" VALUES ('84', '19', '6期')";
		BaseApplication.getDatabase().execSQL(sql77);
		String sql78 = "INSERT INTO "+tableName+" VALUES ('85', '19', '9期')";
		BaseApplication.getDatabase().execSQL(sql78);
		String sql79 = "INSERT INTO "+tableName+" VALUES ('86', '19', '12期')";
		BaseApplication.getDatabase().execSQL(sql79);
		String sql80 = "INSERT INTO "+tableName+" VALUES ('87', '19', '18期')";
		BaseApplication.getDatabase().execSQL(sql80);
		String sql81 = "INSERT INTO "+tableName+" VALUES ('88', '19', '24期')";
		BaseApplication.getDatabase().execSQL(sql81);
		String sql82 = "INSERT INTO "+tableName+" VALUES ('89', '19', '36期')";
		BaseApplication.getDatabase().execSQL(sql82);
		String sql83 = "INSERT INTO "+tableName+" VALUES ('90', '21', '3期')";
		BaseApplication.getDatabase().execSQL(sql83);
		String sql84 = "INSERT INTO "+tableName+" VALUES ('91', '21', '6期')";
		BaseApplication.getDatabase().execSQL(sql84);
		String sql85 = "INSERT INTO "+tableName+" VALUES ('92', '21', '12期')";
		BaseApplication.getDatabase().execSQL(sql85);
		String sql86 = "INSERT INTO "+tableName+" VALUES ('93', '21', '24期')";
		BaseApplication.getDatabase().execSQL(sql86);
		String sql87 = "INSERT INTO "+tableName+" VALUES ('94', '21', '36期')";
		BaseApplication.getDatabase().execSQL(sql87);
		String sql88 = "INSERT INTO "+tableName+" VALUES ('95', '22', '3期')";
		BaseApplication.getDatabase().execSQL(sql88);
		String sql89 = "INSERT INTO "+tableName+" VALUES ('96', '22', '6期')";
		BaseApplication.getDatabase().execSQL(sql89);
		String sql90 = "INSERT INTO "+tableName+" VALUES ('97', '22', '9期')";
		BaseApplication.getDatabase().execSQL(sql90);
		String sql91 = "INSERT INTO "+tableName+" VALUES ('98', '22', '12期')";
		BaseApplication.getDatabase().execSQL(sql91);
		String sql92 = "INSERT INTO "+tableName+" VALUES ('99', '22', '18期')";
		BaseApplication.getDatabase().execSQL(sql92);
		String sql93 = "INSERT INTO "+tableName+" VALUES ('100', '22', '24期')";
		BaseApplication.getDatabase().execSQL(sql93);
		String sql94 = "INSERT INTO "+tableName+" VALUES ('101', '23', '3期')";
		BaseApplication.getDatabase().execSQL(sql94);
		String sql95 = "INSERT INTO "+tableName+" VALUES ('102', '23', '6期')";
		BaseApplication.getDatabase().execSQL(sql95);
		String sql96 = "INSERT INTO "+tableName+" VALUES ('103', '23', '9期')";
		BaseApplication.getDatabase().execSQL(sql96);
		String sql97 = "INSERT INTO "+tableName+" VALUES ('104', '23', '12期')";
		BaseApplication.getDatabase().execSQL(sql97);
		String sql98 = "INSERT INTO "+tableName+" VALUES ('105', '23', '15期')";
		BaseApplication.getDatabase().execSQL(sql98);
		String sql99 = "INSERT INTO "+tableName+" VALUES ('106', '23', '18期')";
		BaseApplication.getDatabase().execSQL(sql99);
		String sql100 = "INSERT INTO "+tableName+" VALUES ('107', '23', '21期')";
		BaseApplication.getDatabase().execSQL(sql100);
		String sql101 = "INSERT INTO "+tableName+" VALUES ('108', '23', '24期')";
		BaseApplication.getDatabase().execSQL(sql101);
		String sql102 = "INSERT INTO "+tableName+" VALUES ('109', '24', '3期')";
		BaseApplication.getDatabase().execSQL(sql102);
		String sql103 = "INSERT INTO "+tableName+" VALUES ('110', '24', '6期')";
		BaseApplication.getDatabase().execSQL(sql103);
		String sql104 = "INSERT INTO "+tableName+" VALUES ('111', '24', '9期')";
		BaseApplication.getDatabase().execSQL(sql104);
		String sql105 = "INSERT INTO "+tableName+" VALUES ('112', '24', '12期')";
		BaseApplication.getDatabase().execSQL(sql105);
		String sql106 = "INSERT INTO "+tableName+" VALUES ('113', '25', '3期')";
		BaseApplication.getDatabase().execSQL(sql106);
		String sql107 = "INSERT INTO "+tableName+" VALUES ('114', '25', '6期')";
		BaseApplication.getDatabase().execSQL(sql107);
		String sql108 = "INSERT INTO "+tableName+" VALUES ('115', '25', '12期')";
		BaseApplication.getDatabase().execSQL(sql108);
		String sql109 = "INSERT INTO "+tableName+" VALUES ('116', '26', '3期')";
		BaseApplication.getDatabase().execSQL(sql109);
		String sql110 = "INSERT INTO "+tableName+" VALUES ('117', '26', '6期')";
		BaseApplication.getDatabase().execSQL(sql110);
		String sql111 = "INSERT INTO "+tableName+" VALUES ('118', '26', '12期')";
		BaseApplication.getDatabase().execSQL(sql111);
		String sql112 = "INSERT INTO "+tableName+" VALUES ('119', '27', '3期')";
		BaseApplication.getDatabase().execSQL(sql112);
		String sql113 = "INSERT INTO "+tableName+" VALUES ('120', '27', '6期')";
		BaseApplication.getDatabase().execSQL(sql113);
		String sql114 = "INSERT INTO "+tableName+" VALUES ('121', '27', '12期')";
		BaseApplication.getDatabase().execSQL(sql114);
		String sql115 = "INSERT INTO "+tableName+" VALUES ('122', '28', '3期')";
		BaseApplication.getDatabase().execSQL(sql115);
		String sql116 = "INSERT INTO "+tableName+" VALUES ('123', '28', '6期')";
		BaseApplication.getDatabase().execSQL(sql116);
		String sql117 = "INSERT INTO "+tableName+" VALUES ('124', '28', '9期')";
		BaseApplication.getDatabase().execSQL(sql117);
		String sql118 = "INSERT INTO "+tableName+" VALUES ('125', '28', '12期')";
		BaseApplication.getDatabase().execSQL(sql118);
		String sql119 = "INSERT INTO "+tableName+" VALUES ('126', '29', '6期')";
		BaseApplication.getDatabase().execSQL(sql119);
		String sql120 = "INSERT INTO "+tableName+" VALUES ('127', '29', '12期')";
		BaseApplication.getDatabase().execSQL(sql120);
		String sql121 = "INSERT INTO "+tableName+" VALUES ('128', '29', '18期')";
		BaseApplication.getDatabase().execSQL(sql121);
		String sql122 = "INSERT INTO "+tableName+" VALUES ('129', '29', '24期')";
		BaseApplication.getDatabase().execSQL(sql122);
		// Two more rows for group 3, whose earlier rows are ids 10 to 12; by id order they list
		// after '12期', as '18期' then '24期'.
		String sql123 = "INSERT INTO "+tableName+" VALUES ('130', '3', '18期')";
		BaseApplication.getDatabase().execSQL(sql123);
		String sql124 = "INSERT INTO "+tableName+" VALUES ('131', '3', '24期')";
		BaseApplication.getDatabase().execSQL(sql124);
		// Rows 132 to 137 extend groups 1 and 6; for group 6 queryByCsbId yields ids 23, 24, 25,
		// 135, 136, 137, that is '3期', '6期', '12期', '9期', '18期', '24期'.
		String sql125 = "insert into "+tableName+" values(132, 1, '10期')";
		BaseApplication.getDatabase().execSQL(sql125);
		String sql126 = "insert into "+tableName+" values(133, 1, '18期')";
		BaseApplication.getDatabase().execSQL(sql126);
		String sql127 = "insert into "+tableName+" values(134, 1, '24期')";
		BaseApplication.getDatabase().execSQL(sql127);
		String sql128 = "insert into "+tableName+" values(135, 6, '9期')";
		BaseApplication.getDatabase().execSQL(sql128);
		String sql129 = "insert into "+tableName+" values(136, 6, '18期')";
		BaseApplication.getDatabase().execSQL(sql129);
		String sql130 = "insert into "+tableName+" values(137, 6, '24期')";
		BaseApplication.getDatabase().execSQL(sql130);
	}
	/**
	 * Upsert keyed on csi_id, which the po carries in infoType. Unlike the other methods it is an
	 * instance method, so callers need a CreditStageDao object.
	 */
	public final void saveOrUpdate(CreditStageInfoPo po){
		int csiId = po.getInfoType();
		String exsitsSql = " select * from "+tableName+" where csi_id = ? ";
		String[] exsitsParams = {csiId+""};
		// Only whether a first row exists matters; moveToNext returns false on an empty result,
		// which selects the insert branch.
		Cursor cursor = query(exsitsSql, exsitsParams);
		boolean exsitFlag = cursor.moveToNext();
		// The cursor is closed before either write runs, so no read cursor is open during the
		// update or insert.
		CreditCardDbHelper.closeCursor(cursor);
		// The update keeps csi_id and replaces both other columns; for example, a po with infoType
		// 2, infoOrder 5 and infoTitle '6期' moves row 2 into group 5 with that label.
		if(exsitFlag){
			String csbId = po.getInfoOrder()+"";
			String stageStr = po.getInfoTitle();
			String updateSql = " update "+tableName+" set csb_id=?, stage_str=? where csi_id=? ";
			String[] updateParams = {csbId, stageStr, csiId+""};
			executeWithArgs(updateSql, updateParams);
		}else{
			String csbId = po.getInfoOrder()+"";
			String stageStr = po.getInfoTitle();
			// Positional insert in column order csi_id, csb_id, stage_str, matching insertParams;
			// because csi_id is given explicitly, the new row takes exactly the po's id instead of
			// a generated rowid.
			String insertSql = "insert into "+tableName+" values(?, ?, ?)";
			String[] insertParams = {csiId+"", csbId, stageStr};
			executeWithArgs(insertSql, insertParams);
		}
	}

}
