/*
 * Names the T_AREA table and its columns, each built by appending a suffix to the table name, so
 * ID is "T_AREA_ID". The POS_ constants give zero-based column positions, with the area id first.
 */
package zennozo.talletro.cc.cateye.databases.entitys;

public final class Area {
	public static final String AREA_DEFAULT = "-1";

	public static final String TABLE_AREA = "T_AREA";
	public static final String TABLE_AREA_DEMO = "T_AREA_DEMO";

	public static final String ID = TABLE_AREA + "_ID";
	public static final String GW_ID = TABLE_AREA + "_GW_ID";
	public static final String NAME = TABLE_AREA + "_NAME";
	public static final String ICON = TABLE_AREA + "_ICON";
	public static final String COUNT = TABLE_AREA + "_COUNT";
	
	public static final int POS_ID = 0;
	public static final int POS_GW_ID = 1;
	public static final int POS_NAME = 2;
	public static final int POS_ICON = 3;
	public static final int POS_COUNT = 4;
}
