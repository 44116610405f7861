/*
 * Keeps tb_preferential, a small id-to-name table of offer categories. createTable creates it if
 * absent, and count with insertDefaults allows seeding six fixed entries. queryAll returns every
 * entry as a PreferentialPo sorted by id, closing its cursor before returning.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.PreferentialPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称分别为：餐饮美食、休闲娱乐等的优惠
 * 
 */
public final class PreferentialDao extends BaseDao {

	
	public static String tableName = "tb_preferential";
	
	public static void createTable() {
        String sql = " create table IF NOT EXISTS " + tableName
        		   + "(  id integer primary key,"
                   + "  name varchar(20) NOT NULL )";
        BaseApplication.getDatabase().execSQL(sql);
	}
	
	/**
	 * Returns the number of rows, or 0 when the cursor is empty. A result of 0 is the state in
	 * which insertDefaults can run without primary-key clashes.
	 */
	public static int count() {
		Cursor cursor = query(" select count(*) from " + tableName, new String[]{});
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        CreditCardDbHelper.closeCursor(cursor);
        return count;
	}
	
	/**
	 * Inserts ids 1 to 6. A second call on the same table throws from execSQL because id is the
	 * primary key.
	 */
	public static void insertDefaults() {
		String sql = "insert into " + tableName + " values(1, '餐饮美食')";
		BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(2, '旅游酒店')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(3, '时尚购物')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(4, '休闲娱乐')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(5, '节日活动')";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(6, '其他')";
        BaseApplication.getDatabase().execSQL(sql);
	}
	
	public static List queryAll() {
	       List ret = new ArrayList();
	        // Ordered by id, so the list follows the seeded order 1 to 6 and any later ids after
	        // them.
	        Cursor cursor = query("select * from " + tableName + " order by id ", new String[]{});
	        while (cursor.moveToNext()) {
	            PreferentialPo po = new PreferentialPo();
	            po.setId(cursor.getInt(cursor.getColumnIndex("id")));
	            po.setName(cursor.getString(cursor.getColumnIndex("name")));
	            ret.add(po);
	        }
	        CreditCardDbHelper.closeCursor(cursor);
	        return ret;
	}
	
	
}
