/*
 * Single-letter codes for the kinds of automatic-task operation: add "C", query "R", modify "U",
 * delete "D" and status "S".
 */
package zennozo.talletro.cc.cateye.databases.entitys;

public class AutoTask {
	public static final String AUTO_TASK_OPER_TYPE_ADD = "C";
	public static final String AUTO_TASK_OPER_TYPE_QUERY = "R";
	public static final String AUTO_TASK_OPER_TYPE_MODIFY = "U";
	public static final String AUTO_TASK_OPER_TYPE_DELETE = "D";
	public static final String AUTO_TASK_OPER_TYPE_STATUS = "S";
}
