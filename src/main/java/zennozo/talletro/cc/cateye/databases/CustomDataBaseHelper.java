/*
 * Opens the app's local SQLite database as one shared instance and creates its push table both on
 * first creation and on upgrade.
 */
package zennozo.talletro.cc.cateye.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import zennozo.talletro.cc.cateye.databases.entitys.Version;
import zennozo.talletro.cc.cateye.entity.CateyePush;

/**
 * 应用本地数据库(猫眼来访记录T_CATEYE等)，全应用一个实例
 */
public class CustomDataBaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "talletro.db";
	private static CustomDataBaseHelper instance;

	private CustomDataBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, Version.CURRENT_VERSION);
	}

	public static synchronized CustomDataBaseHelper getInstance(Context context) {
		if (instance == null) {
			// Holds the application context, so the shared instance does not keep an activity
			// alive.
			instance = new CustomDataBaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading reruns the create step. Because of "if not exists", an existing table keeps
		// its columns and rows.
		createTables(db);
	}

	/**
	 * 列顺序与CateyePushDao的插入和读取一致
	 */
	private void createTables(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + CateyePush.TABLE_CATEYE + "(" + CateyePush.PICURI
				+ " varchar(32), " + CateyePush.INDEX + " varchar(32), " + CateyePush.ACCOUNT + " varchar(32), "
				+ CateyePush.CMD + " varchar(32), " + CateyePush.STATUS + " varchar(32), " + CateyePush.TIME
				+ " varchar(32))");
	}
}
