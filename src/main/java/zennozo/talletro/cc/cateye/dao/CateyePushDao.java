/*
 * Stores cat-eye push records in the T_CATEYE table through one shared DAO. The table is created
 * first, then rows are inserted, read back per account and deleted by picture index. Insert and
 * read both use the fixed column order of the create statement, so the six positional values line
 * up with the six columns.
 */
package zennozo.talletro.cc.cateye.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talletro.gs.assist.StringUtil;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.collect.Lists;
import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cc.cateye.support.database.AbstractDao;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;

public class CateyePushDao extends AbstractDao<CateyePushEntity>{
	private static CateyePushDao instance;

	private CateyePushDao() {
	}

	/**
	 * Builds the single instance lazily; the second null check inside the class lock stops two
	 * threads that both saw null from creating two objects.
	 */
	public static CateyePushDao getInstance() {
		if (instance == null) {
			synchronized (CateyePushDao.class) {
				if (instance == null)
					instance = new CateyePushDao();
			}
		}

		return instance;
	}

	public void createTableCateyePush(SQLiteDatabase database) {
		// "if not exists" makes repeated calls harmless; every column is varchar(32) and there is
		// no key, so identical rows may be stored twice.
		String sql = "create table if not exists " + "T_CATEYE" + "("
				+ "T_CATYEY_PICURI" + " varchar(32), " + "T_CATYEY_INDEX"
				+ " varchar(32), " + "T_CATYEY_ACCOUNT" + " varchar(32), "
				+ "T_CATYEY_CMD" + " varchar(32), " + "T_CATYEY_STATUS"
				+ " varchar(32), " + "T_CATYEY_TIME" + " varchar(32))";
		database.execSQL(sql);
	}

	@Override
	public void insert(CateyePushEntity obj) {
		try {
			String sql = "insert into T_CATEYE values (?,?,?,?,?,?)";
			// time goes into the status column and status into the time column; getPojoFromDB reads them back the same way
			String objs[] = {
					StringUtil.getStringEscapeEmpty(obj.getPicUri()),
					StringUtil.getStringEscapeEmpty(obj.getPicIndex()),
					StringUtil.getStringEscapeEmpty(obj.getOriginAccount()),
					StringUtil.getStringEscapeEmpty(obj.getCmd()),
					StringUtil.getStringEscapeEmpty(obj.getTime()),
					StringUtil.getStringEscapeEmpty(obj.getStatus()) };
			database.execSQL(sql, objs);
		} catch (Exception e) {

		}
	}

	@Override
	public void update(CateyePushEntity obj) {
	}

	public List<CateyePushEntity> getPojoFromDB(String account) {
		List<CateyePushEntity> list = Lists.newArrayList();
		list.clear();
		String sql = "select * from T_CATEYE where T_CATYEY_ACCOUNT=? ";
		ArrayList<String> args = new ArrayList<String>();
		// The account is matched with a "sip:" prefix added, so getPojoFromDB("1001") returns rows
		// whose account column holds "sip:1001"; with no match the list comes back empty.
		args.add("sip:"+account);
		Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
		while (cursor.moveToNext()) {
			CateyePushEntity bpVisitEntry = new CateyePushEntity();
			// Positions 0 to 5 follow the column order of the create statement.
			bpVisitEntry.setPicUri(cursor.getString(0));
			bpVisitEntry.setPicIndex(cursor.getString(1));
			bpVisitEntry.setOriginAccount(cursor.getString(2));
			bpVisitEntry.setCmd(cursor.getString(3));
			bpVisitEntry.setTime(cursor.getString(4));
			bpVisitEntry.setStatus(cursor.getString(5));
			list.add(bpVisitEntry);
		}
		cursor.close();
		LogManager.getLogger().i("visitDao", "visitList.size = " + list.size());
		return list;
	}

	@Override
	public void delete(CateyePushEntity obj) {
		String []objs = {obj.getPicIndex()};
		// Every row sharing this picture index is removed, not just one; the count logged below
		// says how many went.
		int deletedCount = this.database.delete("T_CATEYE", "T_CATYEY_INDEX=?", objs);
		LogManager.getLogger().i("zzz", deletedCount+"");
	}

}
