/*
 * Keeps a SQLite table of banks, each row holding an instalment-terms remark, a phone contact and
 * a sort key. The code creates the table, seeds it with fixed rows, lists all rows ordered by seq,
 * and saves single records by choosing insert or update on csb_id. Work goes through the shared
 * database from BaseApplication or through the inherited query and executeWithArgs helpers.
 * createTable must run before insertInitialData, and the seed can run only once, because repeating
 * a csb_id breaks the primary key.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.CreditStageBankPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

/**
 * 信用卡分期条款dao
 */
public final class CreditStageBankDao extends BaseDao{
	/**
	 * Every statement in this class builds its SQL from this name, so reassigning it points all
	 * later reads and writes at another table.
	 */
	public static String tableName = "tb_creditstagebank";
	
	/**
	 * 数据库创建表
	 */
	public static void createTable(){
		StringBuffer sql = new StringBuffer();
		sql.append(" create table ");
		sql.append(tableName);
		sql.append("( ");
		// The column order set here is a contract: the seed rows and insert() use positional
		// VALUES lists with no column names, so reordering or adding columns shifts every value
		// into the wrong column.
		sql.append(" csb_id integer primary key, ");
		sql.append(" bank_id integer NOT NULL,");
		sql.append(" bank_name varchar(20) NOT NULL, ");
		sql.append(" remark varchar(200), ");
		sql.append(" tel varchar(50),");
		// SQLite ignores the (3) size; seq falls back to 0 when an insert omits it, and loadAll
		// sorts on it.
		sql.append(" seq integer(3) NOT NULL DEFAULT 0");
		sql.append(")");	
		
		// There is no IF NOT EXISTS, so execSQL throws when the table is already there; call this
		// only where the table is known to be absent.
		BaseApplication.getDatabase().execSQL(sql.toString());
	}
	
	/**
	 * 添加信用卡分期银行数据--初始化
	 */
	public static void insertInitialData() {
		// Each row runs as its own execSQL with no transaction around them, so a failure partway
		// leaves the earlier rows in place. Values follow the createTable order: csb_id, bank_id,
		// bank_name, remark, tel, seq.
		StringBuffer sql = null;
		sql = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(1, 3, '招商银行', '一次性购物1500---30000之间可分期付款,手续费在第一期还款全额收取!','800-820-5555按9转人工服务申请',1)");
		BaseApplication.getDatabase().execSQL(sql.toString());
		
		StringBuffer sql2 = null;
		sql2 = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(2, 15,'工商银行', '分期付款起始金额：人民币600元!','95588转人工',5)");
		BaseApplication.getDatabase().execSQL(sql2.toString());
		
		StringBuffer sql3 = null;
		sql3 = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(3, 5, '建设银行', '分期付款起始金额：人民币1000元!','800-820-0588转人工',2)");
		BaseApplication.getDatabase().execSQL(sql3.toString());
		
		
		StringBuffer sql4 = null;
		sql4 = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(4, 2, '交通银行', '交易金额达1500元分期手续费为0.72%;交易金额达6500元分期手续费为0.70%.','800-988-8888',7)");
		BaseApplication.getDatabase().execSQL(sql4.toString());
		
		
		// This row takes csb_id 6; no seeded row uses csb_id 5.
		StringBuffer sql5 = null;
		sql5 = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(6, 22,'民生银行', '分期付款起始金额：1500---30000元,注:手续费针对不同的商户有不同的收费标准.','95568转人工',8)");
		BaseApplication.getDatabase().execSQL(sql5.toString());
		
		
		StringBuffer sql6 = null;
		sql6 = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(7, 23,'中信银行','分期付款起始金额：1500','400-669-5558',10)");
		BaseApplication.getDatabase().execSQL(sql6.toString());
		
		
		StringBuffer sql7 = null;
		sql7 = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(8, 8, '光大银行','分期付款业务的起始金额分别为：人民币12元.所有消费自动分为12期(每月为一期).','400-6666-999',9)");
		BaseApplication.getDatabase().execSQL(sql7.toString());
		
		
		StringBuffer sql8 = null;
		sql8 = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(9, 4, '中国银行','单笔消费满1000元以上可申请分期付款;手续费在申请成功后第一期还款一次性收取.','400-669-5566',3)");
		BaseApplication.getDatabase().execSQL(sql8.toString());
		
		
		StringBuffer sql9 = null;
		sql9 = new StringBuffer()
				.append("insert into ").append(tableName)
				.append("  values(10, 7,'华夏银行','分期付款起始金额为500元人民币或等值外币,最高不得超过信用额度.','400-669-5577',12)");
		BaseApplication.getDatabase().execSQL(sql9.toString());
		
		StringBuffer sql10 = null;
		sql10 = new StringBuffer().append("insert into ").append(tableName)
				.append("  values(11,14,'上海浦东发展银行','分期付款起始金额为1000元以上,最高不得超过信用额度的95%,金额不超过45000元.申请成功后全额冻结,随还款分期恢复.','800-820-8788',14)");
		BaseApplication.getDatabase().execSQL(sql10.toString());
		
		
		StringBuffer sql11 = null;
		sql11 = new StringBuffer().append("insert into ").append(tableName)
				.append("  values(12,19,'广州发展银行','单笔金额大于500元,最高不得超过信用额度可申请分期还款.','400-811-8999',16)");
		BaseApplication.getDatabase().execSQL(sql11.toString());
		
		
		StringBuffer sql12 = null;
		sql12 = new StringBuffer().append("insert into ").append(tableName)
				.append("  values(13, 6,'兴业银行','电话可申请800元以上的分期付款,网上可申请500元以上的分期付款,最高都不得超过信用额度;手续费在第一个账单日一次性收取.','95561',6)");
		BaseApplication.getDatabase().execSQL(sql12.toString());
		
		
		StringBuffer sql13 = null;
		sql13 = new StringBuffer().append("insert into ").append(tableName)
				.append("  values(14, 1,'农业银行'," 
								+ "'单笔消费500元以上可申请分期付款,最高不得超过信用额度.'," 
								+ "'800-819-5599',4)");
		BaseApplication.getDatabase().execSQL(sql13.toString());
		
		
		StringBuffer sql14 = null;
		sql14 = new StringBuffer().append("insert into ").append(tableName)
				.append("  values(15, 10,'深圳发展银行'," 
				+"'单笔消费500元以上可申请分期付款,最高不得超过信用额度.','400-669-5501',15)");
		BaseApplication.getDatabase().execSQL(sql14.toString());
		
		
		StringBuffer sql15 = null;
		sql15 = new StringBuffer().append("insert into ").append(tableName)
				.append("  values(16, 9, '平安银行'," 
								+"'最低分期金额500元.','400-882-4365',11)");
		BaseApplication.getDatabase().execSQL(sql15.toString());
		
		StringBuffer sql16 = null;
		sql16 = new StringBuffer().append("insert into ").append(tableName)
				.append("  values(17, 24, '上海银行'," 
								+"'刷卡消费入账后至最后还款日前5个工作日期间，拨打021-962888电话银行提出申请。','021-962888',24)");
		BaseApplication.getDatabase().execSQL(sql16.toString());
		

		// From here the ids and seq are quoted text such as '18'. Integer affinity stores them as
		// the integers 18 and 40, so they sort and match the same as the unquoted rows above. In
		// these rows tel is null and seq equals bank_id.
		StringBuffer sql17 = null;
		sql17 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('18', '40', '徽商银行', '在分期成功后的第一次账单中一次性收取', null, '40')");
		BaseApplication.getDatabase().execSQL(sql17.toString());
		
		StringBuffer sql18 = null;
		sql18 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('19', '41', '天津银行', '在分期成功后的第一次账单中一次性收取', null, '41')");
		BaseApplication.getDatabase().execSQL(sql18.toString());
		
		StringBuffer sql19 = null;
		sql19 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('20', '43', '汉口银行', '金额在488以上即可分期', null, '43')");
		BaseApplication.getDatabase().execSQL(sql19.toString());
		
		StringBuffer sql20 = null;
		sql20 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('21', '44', '包商银行', '金额达到1000以上即可分期', null, '44')");
		BaseApplication.getDatabase().execSQL(sql20.toString());
		
		StringBuffer sql21 = null;
		sql21 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('22', '45', '江苏银行', '分期付款起始金额：500元', null, '45')");
		BaseApplication.getDatabase().execSQL(sql21.toString());
		
		StringBuffer sql22 = null;
		sql22 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('23', '46', '上海农商银行', '金额达到1000以上即可分期', null, '46')");
		BaseApplication.getDatabase().execSQL(sql22.toString());
		
		StringBuffer sql23 = null;
		sql23 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('24', '47', '长沙银行', '消费1000-20000可分期', null, '47')");
		BaseApplication.getDatabase().execSQL(sql23.toString());

		StringBuffer sql24 = null;
		// From here remark is also null, so loadAll gives these banks a null bank logo as well as
		// a null bank url.
		sql24 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('25', '49', '盛京银行', null, null, '49')");
		BaseApplication.getDatabase().execSQL(sql24.toString());
		
		StringBuffer sql25 = null;
		sql25 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('26', '52', '河北银行', null, null, '52')");
		BaseApplication.getDatabase().execSQL(sql25.toString());
		
		StringBuffer sql26 = null;
		sql26 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('27', '53', '温州银行', null, null, '53')");
		BaseApplication.getDatabase().execSQL(sql26.toString());
		
		StringBuffer sql27 = null;
		sql27 = new StringBuffer().append("INSERT INTO ").append(tableName)
				.append(" VALUES ('28', '26', '东亚银行', null, null, '26')");
		BaseApplication.getDatabase().execSQL(sql27.toString());
	}
	
	
	/**
	 * 查询信用卡分期条款列表
	 * @return ArrayList CreditStageBankPo
	 */
	public static ArrayList loadAll(){
		ArrayList list = new ArrayList();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ")
			.append(tableName)
			.append(" order by seq ");
		// The SQL has no placeholders, so the argument array is empty.
		Cursor cur = query(sql.toString(), new String[]{});
		
		// A new cursor starts before the first row, so moveToNext visits each row once. An empty
		// table yields an empty list, not null.
		while(cur.moveToNext()){
			CreditStageBankPo po = new CreditStageBankPo();
			po.setBankId(cur.getInt(cur.getColumnIndex("bank_id")));
			po.setBankName(cur.getString(cur.getColumnIndex("bank_name")));
			// csb_id is loaded as the stage id, which is the key that save() later uses to find
			// the row.
			po.setStageId(cur.getInt(cur.getColumnIndex("csb_id")));
			// remark is read into bankLogo and tel into bankUrl. insert and update write the same
			// fields back to those columns, so the mapping round-trips. seq is not read back, so
			// stageStatus stays unset on loaded objects.
			po.setBankLogo(cur.getString(cur.getColumnIndex("remark")));
			po.setBankUrl(cur.getString(cur.getColumnIndex("tel")));
			list.add(po);
		}
		
		// The cursor is closed only after every row is copied; the returned objects do not depend
		// on it.
		CreditCardDbHelper.closeCursor(cur);
		
		return list;
	}
	
	/**
	 * 插入一条记录
	 * @param po
	 */
	private void insert(CreditStageBankPo po){
		StringBuffer sql = new StringBuffer();
		sql.append("insert into ")
			.append(tableName)
			.append(" values(?, ?, ?, ?, ?, ?)");
		
		// Numeric fields are turned into strings to fit the String[] bind arguments; for example,
		// a stageId of 7 becomes "7" and is stored as the integer 7. stageStatus fills the seq
		// column.
		String[] value = {po.getStageId()+"",
						  po.getBankId()+"",
						  po.getBankName(),
						  po.getBankLogo(),
						  po.getBankUrl(),
						  po.getStageStatus()+""};
		// A duplicate csb_id makes this insert fail, so save() checks for an existing row first.
		executeWithArgs(sql.toString(), value);
	}
	
	/**
	 * 更新一条记录
	 * @param po
	 */
	private void update(CreditStageBankPo po){
		StringBuffer sql = new StringBuffer();
		sql.append(" update ")
			.append(tableName)
			.append(" set bank_id=?, bank_name=?, remark=?, tel=?, seq=? where csb_id=? ");
		
		String[] value = {po.getBankId()+"",
				 		  po.getBankName(),
				 		  po.getBankLogo(),
				 		  po.getBankUrl(),
				 		  po.getStageStatus()+"",
				 		  po.getStageId()+""};
		executeWithArgs(sql.toString(), value);
	}

	/**
	 * 保存一条记录
	 * @param po
	 */
	public final void save(CreditStageBankPo po) {
		// Unlike the other members, save is an instance method, so callers need a
		// CreditStageBankDao object.
		int id = po.getStageId();
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from ")
			.append(tableName)
			.append(" where csb_id = ? ");
		Cursor cur = query(sql.toString(), new String[]{id+""});
		
		boolean hasRecord = false;
		// A single matching row is enough; csb_id is the primary key, so there can be at most one.
		if(cur.moveToNext()){
			hasRecord = true;
		}
		// The read cursor is closed before the write starts, so no open cursor remains during the
		// insert or update.
		CreditCardDbHelper.closeCursor(cur);
		
		// For example, after seeding, stageId 3 already exists and gets updated in place. stageId
		// 5 has no row, so it is inserted.
		if(hasRecord){
			update(po);
		}else{
			insert(po);
		}
	}
}
