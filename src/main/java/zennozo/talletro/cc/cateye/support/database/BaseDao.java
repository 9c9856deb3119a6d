/*
 * Generic data-access contract for one entity type T, covering whole, paged, id-based and
 * single-object queries, writes, and access to the SQLite database it works on.
 */
package zennozo.talletro.cc.cateye.support.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * DB helper通用接口
 *
 */
public interface BaseDao<T> {

    List<T> findListAll(T parameter);

    List<T> findListPage(T parameter, PageParameter pageParameter);

    void insert(T object);

    void update(T object);

    void delete(T object);

    List<T> findListByIds(List<String> ids);

    T getById(T constants);

    /**
     * 获取数据库连接
     *
     * @return 数据库连接
     */
    SQLiteDatabase getDatabase();

}
