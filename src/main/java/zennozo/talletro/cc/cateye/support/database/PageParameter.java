package zennozo.talletro.cc.cateye.support.database;

/**
 * 分页参数(BaseDao.findListPage的参数类型，默认实现不分页)
 */
public class PageParameter {
}
