/*
 * Stores one push record through the CateyePushDao singleton and reads it back by call address. It
 * checks that another address gets nothing and that delete removes the row. createTableCateyePush
 * runs on DBManager's database first, so the table exists before insert.
 */
package zennozo.talletro.cc.cateye.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cc.cateye.support.database.DBManager;

/** The cat-eye visit records: stored by the doorbell screen, read back by the visit list for its call address. */
@RunWith(RobolectricTestRunner.class)
public class CateyePushDaoTest {

	@Test
	public void pushRecordIsStoredAndReadBackForItsCallAddressOnly() {
		CateyePushDao dao = CateyePushDao.getInstance();
		dao.createTableCateyePush(DBManager.getInstance().getDatabase());

		CateyePushEntity push = new CateyePushEntity();
		push.setPicUri("cmic08abcdef/1700000000.jpg");
		push.setPicIndex("17");
		push.setOriginAccount("sip:cmic08abcdef@sh.gg");
		push.setCmd("561");
		push.setTime("1700000000");
		push.setStatus("isReceived");
		dao.insert(push);

		// The lookup key is the origin account without its sip: prefix; the record's fields must
		// come back unchanged.
		List<CateyePushEntity> rows = dao.getPojoFromDB("cmic08abcdef@sh.gg");
		assertEquals(1, rows.size());
		CateyePushEntity row = rows.get(0);
		assertEquals("cmic08abcdef/1700000000.jpg", row.getPicUri());
		assertEquals("17", row.getPicIndex());
		assertEquals("561", row.getCmd());
		assertEquals("1700000000", row.getTime());
		assertEquals("isReceived", row.getStatus());
		// A different call address must return an empty list rather than the stored row.
		assertTrue(dao.getPojoFromDB("cmic08other@sh.gg").isEmpty());

		// The row read back from the database is deleted, not the inserted object, and the lookup
		// is then empty.
		dao.delete(row);
		assertTrue(dao.getPojoFromDB("cmic08abcdef@sh.gg").isEmpty());
	}
}
