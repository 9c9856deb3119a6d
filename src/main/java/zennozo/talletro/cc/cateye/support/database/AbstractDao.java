/*
 * Base DAO that takes its database from the DBManager singleton when constructed and supplies
 * fallback lookups returning an empty list or null. Insert, update and delete are left abstract.
 * Subclasses use the protected database field and may override the lookups.
 */
package zennozo.talletro.cc.cateye.support.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * dao层通用实现类，实现一般方法，进行一些代码复用
 *
 */
public abstract class AbstractDao<T> implements BaseDao<T> {
    /**
     * 数据库连接
     */
    protected SQLiteDatabase database;

    /**
     * 构造函数，赋予database
     */
    public AbstractDao() {
        DBManager dbHelper = DBManager.getInstance();
        database = dbHelper.getDatabase();
    }

    @Override
    public List<T> findListAll(T parameter) {
        return new ArrayList<T>();
    }

    @Override
    public List<T> findListPage(T parameter, PageParameter pageParameter) {
        return new ArrayList<T>();
    }

    @Override
    public List<T> findListByIds(List<String> ids) {
        return new ArrayList<T>();
    }

    @Override
    public T getById(T constants) {
        // Fallback result: callers must handle null until a subclass overrides this.
        return null;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

}
