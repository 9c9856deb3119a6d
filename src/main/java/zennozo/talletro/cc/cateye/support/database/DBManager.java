/*
 * Lazily creates, under a class lock, one manager that opens the writable database once from the
 * application context. Every caller of getDatabase then shares that same SQLiteDatabase.
 */
package zennozo.talletro.cc.cateye.support.database;

import android.database.sqlite.SQLiteDatabase;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.databases.CustomDataBaseHelper;

/**
 * 数据库连接：全应用共用CustomDataBaseHelper打开的一个可写连接
 */
public class DBManager {
	private static DBManager instance;
	private SQLiteDatabase database;

	private DBManager() {
		database = CustomDataBaseHelper.getInstance(MainApplication.getApplication()).getWritableDatabase();
	}

	public static synchronized DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}
}
