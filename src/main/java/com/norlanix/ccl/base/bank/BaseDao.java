/*
 * Sends SQL to the database returned by BaseApplication.getDatabase(); query hands back an open
 * cursor that the caller must close.
 */
package com.norlanix.ccl.base.bank;

import android.database.Cursor;

import com.norlanix.ccl.base.BaseApplication;

public class BaseDao {
	
	public static Cursor query(String sql, String[] array) {
		return BaseApplication.getDatabase().rawQuery(sql, array);
	}

	/**
	 * synchronized locks the DAO instance, so it orders writes only among calls on the same
	 * object.
	 */
	public final synchronized void executeWithArgs(String sql, String[] array) {
		BaseApplication.getDatabase().execSQL(sql, array);
	}

	public static void execute(String sql) {
		BaseApplication.getDatabase().execSQL(sql);
	}
}
