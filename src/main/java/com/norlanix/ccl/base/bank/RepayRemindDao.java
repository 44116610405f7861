/*
 * Stores repayment reminders in tb_repayremind. Each row holds a bank, a repay day, an on/off
 * flag, an offset in days and one month in which the reminder is skipped. createTable sets up the
 * schema; insert, updateRemind, updateNoRemindMonth and deleteById change rows by id; hasDuplicate
 * checks a bank/day pair before saving. queryAll and queryRemindExcludingMonth read rows back as
 * RepayRemindPo, newest id first. The static reads use the inherited query helper, while the
 * writes are instance methods that use executeWithArgs.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;
import com.norlanix.ccl.base.po.RepayRemindPo;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

import java.util.ArrayList;

/**
 * 还款提醒
 * id标识每条记录，保存银行id，还款日，提前提醒的天数
 * 
 */
public final class RepayRemindDao extends BaseDao {
    
    /**
     * Values stored in is_remind: remindState (1) marks an active reminder and unremindState (0)
     * an inactive one. 0 is also the column default.
     */
    public static int remindState = 1;
    public static int unremindState = 0;
    public static String tableName = "tb_repayremind";
    
    /**
     * id autoincrements, so the ids of deleted rows are not handed out again. noremind_month
     * defaults to '', so new rows match any non-empty month in queryRemindExcludingMonth.
     */
    public static void createTable() {
        String sql = " create table IF NOT EXISTS " + tableName 
         + "(  id integer primary key autoincrement, "
         + " bank_id integer, "
         + " is_remind integer(1) default 0 , "
            + " repay_date integer(3), "
            + " offsetday integer(3), "
            + " noremind_month varchar(20) default '', "
            + " info text )";
        BaseApplication.getDatabase().execSQL(sql);
    }
    
    /**
     * True when another row already has this bank and repay day. The id!=? clause skips the row
     * being edited, so when checking a new record, pass an id that no row has. For example, bank
     * 3, day 15, id 7 is true only if some row other than 7 has bank 3 and day 15.
     */
    public static boolean hasDuplicate(int bankId, int repayDate, int id) {
        Cursor cursor = query(" select * from " + tableName + " where bank_id=? and repay_date=? and id!=? ",
        		new String[]{bankId + "", repayDate + "", id + ""});
        boolean hasDuplicate = cursor.moveToNext();
        CreditCardDbHelper.closeCursor(cursor);
        return hasDuplicate;
    }
    
    public static ArrayList queryRemindExcludingMonth(String month) {
        ArrayList ret = new ArrayList();
        // Keeps only active reminders that are not marked for the given month. The month is
        // compared as exact text, so it must be in the same form that was passed to
        // updateNoRemindMonth.
        Cursor cursor = query(" select * from " + tableName + " where is_remind=" + remindState + " and noremind_month != ? order by id desc ", new String[]{month});
        while (cursor.moveToNext()) {
            RepayRemindPo po = new RepayRemindPo();
            po.setId(cursor.getInt(cursor.getColumnIndex("id")));
            po.setBankId(cursor.getInt(cursor.getColumnIndex("bank_id")));
            po.setIsRemind(cursor.getInt(cursor.getColumnIndex("is_remind")));
            po.setRepayDate(cursor.getInt(cursor.getColumnIndex("repay_date")));
            po.setOffsetDay(cursor.getInt(cursor.getColumnIndex("offsetday")));
            po.setNoRemindMonth(cursor.getString(cursor.getColumnIndex("noremind_month")));
            po.setInfo(cursor.getString(cursor.getColumnIndex("info")));
            ret.add(po);
        }
        CreditCardDbHelper.closeCursor(cursor);
        return ret;
    }
    
    public static ArrayList queryAll() {
        ArrayList ret = new ArrayList();
        Cursor cursor = query(" select * from " + tableName + " order by id desc ", new String[]{});
        while (cursor.moveToNext()) {
            RepayRemindPo po = new RepayRemindPo();
            po.setId(cursor.getInt(cursor.getColumnIndex("id")));
            po.setBankId(cursor.getInt(cursor.getColumnIndex("bank_id")));
            po.setIsRemind(cursor.getInt(cursor.getColumnIndex("is_remind")));
            po.setRepayDate(cursor.getInt(cursor.getColumnIndex("repay_date")));
            po.setOffsetDay(cursor.getInt(cursor.getColumnIndex("offsetday")));
            po.setNoRemindMonth(cursor.getString(cursor.getColumnIndex("noremind_month")));
            po.setInfo(cursor.getString(cursor.getColumnIndex("info")));
            ret.add(po);
        }
        CreditCardDbHelper.closeCursor(cursor);
        return ret;
    }
    
    public final void deleteById(int id) {
        executeWithArgs(" delete from " + tableName + " where id=? ", new String[]{id+""});
    }
    
    public final void insert(int bankId, int isRemind, int date, int offsetday) {
        // A null id makes SQLite assign the next autoincrement value, and the two trailing
        // literals leave noremind_month and info as empty strings.
        String sql = "insert into " + tableName + " values(null, "
            + "?, " // bank_id
            + "?, " // is_remind
            + "?, " // repay_date
            + "?, " // offsetday
            + "'', "
            + "'')";
        executeWithArgs(sql, new String[]{bankId + "", isRemind + "", date + "", offsetday + ""});
    }
    
    public final void updateRemind(int id, int isRemind, int date, int offsetday) {
        // Leaves noremind_month and info untouched, so a skipped month survives an edit.
        executeWithArgs(" update " + tableName + " set is_remind=?, repay_date=?, offsetday=?  where id=? ", new String[]{isRemind + "", date + "", offsetday + "", id + ""});
    }
    
    public final void updateNoRemindMonth(int id, String month) {
        // Overwrites the stored skipped month, so each row keeps only one month at a time.
        executeWithArgs(" update " + tableName + " set noremind_month=? where id=? ", new String[]{month, id + ""});
    }
    
}
