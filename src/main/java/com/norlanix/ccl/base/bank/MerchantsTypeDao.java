/*
 * Manages tb_merchants_type, the list of merchant categories. createTable sets up the schema, and
 * count with insertDefaults lets a caller seed six default categories into an empty table. insert
 * adds one category, queryByBankIds reads the categories of a set of banks sorted by seq, and
 * deleteAll empties the table. Every read closes its cursor before returning.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.MerchantsTypePo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

/**
 * 商户的各种类型，如：餐饮美食、休闲娱乐等
 *
 */
public final class MerchantsTypeDao extends BaseDao {
    
    public static String tableName = "tb_merchants_type";
    
    /**
     * The column order type_id, name, bank_id, seq is the order that the positional inserts below
     * rely on.
     */
    public static void createTable() {
        String sql = " create table IF NOT EXISTS " + tableName 
        			+"(  type_id integer primary key," 
        			+"  name varchar(50) not null,"
        			+"  bank_id integer(4) not null ,"
        			+" seq integer(3) )";
        BaseApplication.getDatabase().execSQL(sql);
    }
    
    /**
     * Returns the number of rows, or 0 if the cursor yields no row.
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
     * Seeds types 1 to 6, all with bank_id 0 and seq 99. Because type_id is the primary key,
     * running this on a table that already holds these ids makes execSQL throw.
     */
    public static void insertDefaults() {
    	String sql = "insert into " + tableName + " values(1, '餐饮美食', "+"0"+", "+"99)";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(2, '休闲娱乐', "+"0"+", "+"99)";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(3, '生活服务', "+"0"+", "+"99)";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(4, '旅游酒店', "+"0"+", "+"99)";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(5, '时尚购物', "+"0"+", "+"99)";
        BaseApplication.getDatabase().execSQL(sql);
        sql = "insert into " + tableName + " values(6, '其他', "+"0"+", "+"99)";
        BaseApplication.getDatabase().execSQL(sql);
    }
    
    public final void insert(MerchantsTypePo po) {
        String sql = "insert into " + tableName + " values(?, ?, ?, ?)";
        // Numbers are bound as text through +"", and the four values must follow the column order
        // from createTable.
        executeWithArgs(sql, new String[]{po.getTypeId() + "", po.getName(), po.getBankId() + "", po.getSeq() + ""});
    }
    
    public static ArrayList queryByBankIds(String ids) {
        ArrayList ret = new ArrayList();
        // ids is pasted verbatim into IN(...), so it must be a comma-separated list such as "0,3";
        // with only the defaults, "0" returns all six types. Rows with equal seq, such as the
        // seeded 99s, have no defined order among themselves.
        Cursor cursor = query("select * from " + tableName + " where bank_id in(" + ids + ")  order by seq ", new String[]{});
        while (cursor.moveToNext()) {
            MerchantsTypePo po = new MerchantsTypePo();
            po.setBankId(cursor.getInt(cursor.getColumnIndex("bank_id")));
            po.setName(cursor.getString(cursor.getColumnIndex("name")));
            po.setTypeId(cursor.getInt(cursor.getColumnIndex("type_id")));
            po.setSeq(cursor.getInt(cursor.getColumnIndex("seq")));
            ret.add(po);
        }
        
        CreditCardDbHelper.closeCursor(cursor);
        return ret;
    }
    
    public static void deleteAll() {
        StringBuffer sb = new StringBuffer();
        // Removes every row but keeps the table, so insertDefaults can be run again afterwards.
        sb.append("delete FROM ").append(tableName);
        BaseApplication.getDatabase().execSQL(sb.toString());
    }
    
}
