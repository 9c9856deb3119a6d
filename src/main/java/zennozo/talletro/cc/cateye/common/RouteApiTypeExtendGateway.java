/*
 * Enumerates request outcomes, connection states, which message was sent, gateway error kinds and
 * a login progress marker. Callers should compare constants by name, since ordinal positions shift
 * if entries are inserted.
 */
package zennozo.talletro.cc.cateye.common;

public enum RouteApiTypeExtendGateway {
    RESULT_SUCCESS,
    RESULT_FAILED,
    RESULT_CHANGE_HOST,
    RESULT_EXCEPTION,
    RESULT_CONNECTING,
    RESULT_DISCONNECT,
    RESULT_OUT_NET,
    RESULT_OFFLINE,
    RESULT_HEARTBEAT_TIMEOUT,
    RESULT_SEND_GET_PROGRAM_TASK,
    RESULT_SEND_CONTROL_DEVICE_MSG,//控制设备
    RESULT_SEND_GET_ROOM_MSG,//获取房间名
    RESULT_SEND_PERMIT_DEVICE_JOIN_MSG,//配对设备
    RESULT_SEND_QUERY_DEVICE_RSSI_MSG,//查询设备信号强度
    RESULT_SEND_SET_BIND_DEV_MSG,//修改设备或房间名
    RESULT_SEND_CHANGE_GW_PWD_MSG,//修改网关密码
    RESULT_SEND_GET_SCENE_MSG,//获取情景模式
    RESULT_SEND_SET_SCENE_MSG,//设置情景模式
    RESULT_NEW_DOOR_LOCK_ACCOUNT_SETTING_MSG,//门锁
    RESULT_GET_TIME_ZONE,//获取时区
    RESULT_SEND_REFRESH_DEVICE_LIST,//刷新设备列表
    RESULT_SEND_COMMON_DEVICE_CONFIG_MSG,//设备配置


    /**
     * The digit that ends each error name is part of the name only, and ordinals do not follow it:
     * EXC_GW_OTHER9 comes before EXC_NOT_FOUND_IP7.
     */
    EXC_GW_NO_PERMISSION0,
    EXC_GW_OFFLINE1,
    EXC_GW_USER_WRONG2,
    EXC_GW_PASSWORD_WRONG3,
    EXC_GW_REMOTE_SERIP4,
    EXC_GW_OVER_CONNECTION5,
    EXC_GW_NO_ACTIVE6,
    EXC_GW_OTHER9,
    EXC_NOT_FOUND_IP7,
    //过程表示
    LOGIN_RUNING01,

}
