/*
 * Names the T_SCENE table and its columns, each prefixed with the table name, so STATUS is
 * "T_SCENE_STATUS".
 */
package zennozo.talletro.cc.cateye.databases.entitys;

public final class Scene {
	public static final String TABLE_SCENE = "T_SCENE";
	
	public static final String GW_ID = TABLE_SCENE + "_GW_ID";
	public static final String ID = TABLE_SCENE + "_ID";
	public static final String NAME = TABLE_SCENE + "_NAME";
	public static final String ICON = TABLE_SCENE + "_ICON";
	public static final String STATUS = TABLE_SCENE + "_STATUS";
	
	/**
	 * Here the gateway id comes first at position 0 and the scene id second, the reverse of the
	 * Area layout.
	 */
	public static final int POS_GW_ID = 0;
	public static final int POS_ID = 1;
	public static final int POS_NAME = 2;
	public static final int POS_ICON = 3;
	public static final int POS_STATUS = 4;
}
