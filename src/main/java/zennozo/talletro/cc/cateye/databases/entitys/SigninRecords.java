/*
 * Names the T_SIGNIN table and its columns; GW_IP is "T_SIGNIN_IP", without a GW part.
 */
package zennozo.talletro.cc.cateye.databases.entitys;

public final class SigninRecords {
	public static final String TABLE_SIGNIN = "T_SIGNIN";
	
	public static final String GW_ID = TABLE_SIGNIN + "_GW_ID";
	public static final String GW_IP = TABLE_SIGNIN + "_IP";
	public static final String GW_PWD = TABLE_SIGNIN + "_PASSWD";
	public static final String GW_TIME = TABLE_SIGNIN + "_TIME";
	
	public static final int POS_GW_ID = 0;
	/**
	 * Positions do not follow the declaration order above: the password sits at 1 and the IP at 2.
	 */
	public static final int POS_GW_PWD = 1;
	public static final int POS_GW_IP = 2;
	public static final int POS_GW_TIME = 3;
}
