/*
 * Holds the table name, the column names and the column positions for stored push records, each
 * kept as a plain constant with no logic.
 */
package zennozo.talletro.cc.cateye.entity;

/**
 * 数据库推送
 */
public class CateyePush {

    public static final String TABLE_CATEYE = "T_CATEYE";

    public static final String INDEX = "T_CATYEY_INDEX";
    public static final String PICURI = "T_CATYEY_PICURI";
    public static final String ACCOUNT = "T_CATYEY_ACCOUNT";
    public static final String CMD = "T_CATYEY_CMD";
    public static final String TIME = "T_CATYEY_TIME";
    public static final String STATUS = "T_CATYEY_STATUS";

    /**
     * The positions do not follow the order the names are declared in: PICURI sits at 0 and INDEX
     * at 1. Look columns up through these constants, not by declaration order.
     */
    public static final int POS_INDEX = 1;
    public static final int POS_PICURI = 0;
    public static final int POS_ACCOUNT = 2;
    public static final int POS_CMD = 3;
    public static final int POS_TIME = 4;
    public static final int POS_STATUS = 5;


}
