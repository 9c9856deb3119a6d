/*
 * Opens the local "jpush.db" database at schema version 1 and, on first creation only, builds a
 * records table holding one auto-incrementing integer key.
 */
package zennozo.talletro.cc.cateye.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class JPushHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME  = "jpush.db";
    private static final int SCHEMA_VERSION = 1;

    public JPushHelper(Context context) {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // AUTOINCREMENT gives each new row a key above any used before, even after deletions.
        String sql = "CREATE TABLE records (createDat INTEGER PRIMARY KEY AUTOINCREMENT)";

        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int currVersion) {

    }
}
