/*
 * String constants for gateway messaging: broadcast actions, language tags, and pairs of a
 * GATEWAY_CMD_ name with the command code sent for it. Each name constant's value equals its own
 * identifier, while each COMMAND_ constant holds a short code. Every value is a string, so codes
 * must be compared with equals, not numerically.
 */
package zennozo.talletro.cc.cateye.common;

public class GatewayConstants {

    /**
     * 广播过滤器
     */
    public static final String ACTION_DIALOG_DISMISS = "ACTION_DIALOG_DISMISS";
    /**
     * Its value equals its name, as with ACTION_DIALOG_DISMISS.
     */
    public static final String ACTION_UPDATE_VERSION = "ACTION_UPDATE_VERSION";


    /**
     * 多语言参数列表
     */
    public static final String TIME_ZONE_LANGUAGE_ZH_CN = "zh-cn";
    /**
     * Lowercase language tags; the two Chinese tags carry a region after a hyphen.
     */
    public static final String TIME_ZONE_LANGUAGE_EN = "en";
    public static final String TIME_ZONE_LANGUAGE_ZH_TW = "zh-tw";
    public static final String TIME_ZONE_LANGUAGE_KO = "ko";
    public static final String TIME_ZONE_LANGUAGE_RU = "ru";
    public static final String TIME_ZONE_LANGUAGE_PT = "pt";
    public static final String TIME_ZONE_LANGUAGE_ES = "es";
    public static final String TIME_ZONE_LANGUAGE_HE = "he";
    public static final String TIME_ZONE_LANGUAGE_TR = "tr";


    /**
     * The GATEWAY_CMD_ name and its COMMAND_ code sit side by side, as in the groups below.
     */
    public static final String GATEWAY_CMD_DEVICE_CHECK_CURRENT_STATUS = "GATEWAY_CMD_DEVICE_CHECK_CURRENT_STATUS";//门锁 检查门锁状态
    public static final String COMMAND_DEVICE_CHECK_CURRENT_STATUS = "34";//门锁 检查门锁状态

    /**
     * Codes may contain letters, as "2A" does, so they can only be handled as text.
     */
    public static final String COMMAND_EVENT_OPEN_CAMERA = "2721";
    public static final String COMMAND_EVENT_PAIR_NETWORK = "2A";

    public static final String COMMAND_NOTIFY_OPEN_CAMERA = "25";
    public static final String COMMAND_NOTIFY_CLOSE_CAMERA = "26";
    public static final String GATEWAY_CMD_EVENT_PAIR_NETWORK = "GATEWAY_CMD_EVENT_PAIR_NETWORK";

    public static final String GATEWAY_CMD_NOTIFY_OPEN_CAMERA = "GATEWAY_CMD_NOTIFY_OPEN_CAMERA";
    public static final String GATEWAY_CMD_NOTIFY_CLOSE_CAMERA = "GATEWAY_CMD_NOTIFY_CLOSE_CAMERA";
    public static final String GATEWAY_CMD_EVENT_OPEN_CAMERA = "GATEWAY_CMD_EVENT_OPEN_CAMERA";

    /**
     * Not every lock code has a GATEWAY_CMD_ counterpart in this class; the PREVENT_COERCE and
     * ALARM_MSG codes have none.
     */
    public static final String COMMAND_LOCK_GET_USER_LIST = "1";//门锁  获取用户列表
    public static final String COMMAND_LOCK_ADD_USER = "2";//门锁  添加用户
    public static final String COMMAND_LOCK_DEL_USER = "3";//门锁  删除用户
    public static final String COMMAND_LOCK_UPDATE_USER = "4";//门锁  更新用户
    public static final String COMMAND_LOCK_USER_CLEAR = "5";//清空所有用户
    public static final String COMMAND_LOCK_GET_PREVENT_COERCE = "6";//门锁  获取防胁持功能
    public static final String COMMAND_LOCK_ADD_PREVENT_COERCE = "7";//门锁 添加防胁持
    public static final String COMMAND_LOCK_DEL_PREVENT_COERCE = "8";//门锁 删除防胁持
    public static final String COMMAND_LOCK_GET_ALARM_MSG = "12";//门锁 获取报警信息
    public static final String COMMAND_LOCK_UPDATE_ALARM_MSG = "13";//门锁 更新报警信息
    public static final String COMMAND_LOCK_CHECK_FIRMWARE_VERSION = "30";//门锁 检查固件版本
    public static final String COMMAND_LOCK_OPEN = "116";//门锁 控制门锁
    public static final String COMMAND_LOCK_CHECK_USE = "37";//门锁 检查是否正在使用

    /**
     * These two codes differ only by one extra 0, so whole strings must be compared.
     */
    public static final String COMMAND_Bg_USER_MANAGER_AUTH = "15000116";//设置管理员
    public static final String COMMAND_Bc_USER_MANAGER_AUTH = "1500116";//取消管理员

    public static final String GATEWAY_CMD_LOCK_GET_USER_LIST = "GATEWAY_CMD_LOCK_GET_USER_LIST";//门锁 获取用户列表
    public static final String GATEWAY_CMD_LOCK_ADD_USER = "GATEWAY_CMD_LOCK_ADD_USER";//门锁 添加用户
    public static final String GATEWAY_CMD_LOCK_DEL_USER = "GATEWAY_CMD_LOCK_DEL_USER";//门锁 删除用户
    public static final String GATEWAY_CMD_LOCK_CHECK_FIRMWARE_VERSION = "GATEWAY_CMD_LOCK_CHECK_FIRMWARE_VERSION";//门锁 检查固件版本
    public static final String GATEWAY_CMD_OPEN_LOCK = "GATEWAY_CMD_OPEN_LOCK";//门锁 控制门锁
    public static final String GATEWAY_CMD_LOCK_CHECK_USE = "GATEWAY_CMD_LOCK_CHECK_USE";//门锁 检查是否正在使用
    public static final String GATEWAY_CMD_LOCK_UPDATE_USER = "GATEWAY_CMD_LOCK_UPDATE_USER";//门锁 更新用户
    public static final String GATEWAY_CMD_LOCK_USER_CLEAR = "GATEWAY_CMD_LOCK_USER_CLEAR";//清空所有用户


    /**
     * 普通用户操作
     */
    public static final String GATEWAY_CMD_USER_GET_USER_LIST = "GATEWAY_CMD_USER_GET_USER_LIST";//用户 获取用户列表
    public static final String GATEWAY_CMD_USER_MANAGER_AUTH = "GATEWAY_CMD_USER_MANAGER_AUTH";//设置管理员
    public static final String GATEWAY_CMD_USER_DEL_TEMP = "GATEWAY_CMD_USER_DEL_TEMP";//删除临时用户
    public static final String GATEWAY_CMD_USER_ADD_TEMP = "GATEWAY_CMD_USER_ADD_TEMP";//添加临时用户
    /**
     * Kept as a string, since its 35 digits exceed any integer type.
     */
    public static final String COMMAND_USER_ADD_TEMP = "21216222222151110115405171112100050";//添加临时用户
    public static final String COMMAND_USER_DEL_TEMP = "22201";//删除临时用户

    public static final String GATEWAY_CMD_USER_CHECK_MANAGER_INFO = "GATEWAY_CMD_USER_CHECK_MANAGER_INFO";//用户  查看管理员信息
    public static final String GATEWAY_CMD_USER_CHECK_NORMAL_INFO = "GATEWAY_CMD_USER_CHECK_NORMAL_INFO";//用户  查看普通用户信息
    public static final String GATEWAY_CMD_USER_CHECK_TEMP_INFO = "GATEWAY_CMD_USER_CHECK_TEMP_INFO";//用户  查看临时用户信息

    /**
     * Codes 31 to 33 follow the same order as the three GATEWAY_CMD_USER_CHECK_ names above.
     */
    public static final String COMMAND_USER_CHECK_MANAGER_INFO = "31";//查看管理员
    public static final String COMMAND_USER_CHECK_NORMAL_INFO = "32";//查看用户
    public static final String COMMAND_USER_CHECK_TEMP_INFO = "33";//查看临时用户

}
