/*
 * Holds process-wide statics: the application instance, a shared SQLite handle from
 * CreditCardDbHelper, and a map manager. onCreate must run first, since it stores the instance
 * that openDatabase and getMapManager pass on; onTerminate closes the database and destroys the
 * map manager.
 */
package com.norlanix.ccl.base;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.baidu.mapapi.BMapManager;
import com.norlanix.ccl.base.utils.AppConstants;
import com.norlanix.ccl.base.utils.CreditCardDbHelper;

public class BaseApplication extends Application implements AppConstants{
	static BaseApplication application;
	static SQLiteDatabase database;

	/**
	 * Always asks CreditCardDbHelper for a handle built from the stored application and replaces
	 * the cached one, even if that one is still open.
	 */
	public static SQLiteDatabase openDatabase() {
		database = CreditCardDbHelper.getDatabase(application);
		return database;
	}

	/**
	 * The handle every DAO uses; opens it through openDatabase when there is none or it was closed.
	 */
	public static SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			openDatabase();
		}
		return database;
	}

	public static BMapManager mapManager = null;

	/**
	 * Creates and initializes a manager only when the field is null, for example after onTerminate
	 * cleared it.
	 */
	public static BMapManager getMapManager() {
		if (mapManager == null) {
			mapManager = new BMapManager(application);
			mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
		}
		return mapManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		mapManager = new BMapManager(this);
		mapManager.init("YOUR_BAIDU_MAP_KEY", new MapGeneralListener());
	}

	@Override
	public void onTerminate() {
		Log.i("BaseApplication", "onTerminate....");
		super.onTerminate();
		CreditCardDbHelper.closeDatabase(database);
		if (mapManager != null) {
			mapManager.destroy();
			mapManager = null;
		}
		Log.i("BaseApplication", "onTerminate....结束");
	}
}
