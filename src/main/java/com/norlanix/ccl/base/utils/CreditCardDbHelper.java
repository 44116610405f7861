package com.norlanix.ccl.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norlanix.ccl.base.bank.AdsDao;
import com.norlanix.ccl.base.bank.BankDao;
import com.norlanix.ccl.base.bank.CityDao;
import com.norlanix.ccl.base.bank.CollectionDao;
import com.norlanix.ccl.base.bank.CreditStageBankDao;
import com.norlanix.ccl.base.bank.CreditStageDao;
import com.norlanix.ccl.base.bank.CreditStageRateDao;
import com.norlanix.ccl.base.bank.GoodsDao;
import com.norlanix.ccl.base.bank.MerchantsTypeDao;
import com.norlanix.ccl.base.bank.PreferentialDao;
import com.norlanix.ccl.base.bank.ProvinceDao;
import com.norlanix.ccl.base.bank.RepayRemindDao;

/**
 * Holds the app's one writable database handle. The tables and their default rows are made once,
 * when the database file is first created.
 */
public final class CreditCardDbHelper extends SQLiteOpenHelper {
	static SQLiteDatabase database;

	private CreditCardDbHelper(Context context) {
		super(context, "creditcard.db", null, 1);
	}

	/**
	 * Opens the database on the first call and again after it was closed; otherwise returns the
	 * open handle.
	 */
	public static synchronized SQLiteDatabase getDatabase(Context context) {
		if (database == null || !database.isOpen()) {
			database = new CreditCardDbHelper(context).getWritableDatabase();
		}
		return database;
	}

	/**
	 * The DAOs reach the database through BaseApplication.getDatabase(), so the handle being
	 * created is stored first: they get it instead of opening the database again.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		database = db;
		BankDao.createTable();
		BankDao.insertDefaults();
		AdsDao.createTable();
		CityDao.createTable();
		CityDao.insertDefaultCities();
		ProvinceDao.createTable();
		ProvinceDao.insertDefaults();
		CollectionDao.createTable();
		CreditStageBankDao.createTable();
		CreditStageBankDao.insertInitialData();
		CreditStageDao.createTable();
		CreditStageDao.insertInitialData();
		CreditStageRateDao.createTable();
		CreditStageRateDao.insertDefaultRates();
		MerchantsTypeDao.createTable();
		MerchantsTypeDao.insertDefaults();
		PreferentialDao.createTable();
		PreferentialDao.insertDefaults();
		RepayRemindDao.createTable();
		db.execSQL("create table " + GoodsDao.tableName + "(id integer primary key, name text, pic text,"
				+ " price text, width integer, height integer, love_num integer, comment_num integer,"
				+ " description text, url text, user_id integer, username text, avatar text, save_time integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static void closeDatabase(SQLiteDatabase db) {
		if (db != null && db.isOpen()) {
			db.close();
		}
	}

	public static void closeCursor(Cursor cursor) {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
	}
}
