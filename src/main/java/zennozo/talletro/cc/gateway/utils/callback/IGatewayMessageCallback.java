/*
 * Implements every abstract method of MessageCallback with an empty body. An instance can serve
 * directly as a callback that ignores everything, or a subclass can override only the
 * notifications it handles. The class keeps no state and makes no calls, so any gateway, device,
 * scene, task or chat data delivered to a method that is not overridden is dropped.
 */
package zennozo.talletro.cc.gateway.utils.callback;

import cc.talletro.ihome.wan.MessageCallback;
import cc.talletro.ihome.wan.entity.AutoProgramTaskInfo;
import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceIRInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.entity.MonitorInfo;
import cc.talletro.ihome.wan.entity.RoomInfo;
import cc.talletro.ihome.wan.entity.RulesGroupInfo;
import cc.talletro.ihome.wan.entity.SceneInfo;
import cc.talletro.ihome.wan.entity.TaskInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Set;

/******************************************
 * 默认网络接口回调
 ******************************************/

public class IGatewayMessageCallback implements MessageCallback {

    /**
     * Empty: resultCode, gateWayID and gateWayInfo are ignored; override this to react to a
     * gateway connection result.
     */
    @Override
    public void ConnectGateway(int resultCode, String gateWayID, GatewayInfo gateWayInfo) {

    }

    @Override
    public void GatewayData(int status, String label) {

    }

    /**
     * Empty: the device, its endpoint set and the is_force flag are discarded unless overridden.
     */
    @Override
    public void DeviceUp(DeviceInfo device, Set<DeviceEPInfo> devepset, boolean is_force) {

    }

    /**
     * Empty: the gateway, type and device IDs passed here are all ignored.
     */
    @Override
    public void DeviceDown(String gwID, String type, String devID) {

    }

    /**
     * Empty: neither the cmd string nor the endpoint data is examined; an override decides how to
     * handle each cmd.
     */
    @Override
    public void DeviceData(String cmd, String gwID, String devID, DeviceEPInfo devep) {

    }

    @Override
    public void NewDoorLockAccountSetting(String status, String gwID, String tranID, JSONObject deviceAccount) {

    }

    @Override
    public void setGatewayMasterslaveType(String gwId, String type, String channel) {

    }

    /**
     * PushUserChatAll, PushUserChatSome and PushUserChatMsg all have empty bodies, so none of
     * their title, content or picture URL values are used.
     */
    @Override
    public void PushUserChatAll(String status, String gwID, String type, String title, String content, String picUrl, String toJson) {

    }

    @Override
    public void PushUserChatSome(String status, String gwID, String userID, String devID, String type, String title, String content, String picUrl) {

    }

    @Override
    public void PushUserChatMsg(String status, String gwID, String userID, String type, String title, String content, String picUrl) {

    }

    @Override
    public void GetDevAlarmNum(String status, String gwID, String tranID, String json) {

    }

    /**
     * Empty: the itemsList JSONArray is neither read nor kept, so record data needs an override.
     */
    @Override
    public void GetDevRecordInfo(String status, String gwID, String devID, JSONArray itemsList) {

    }

    @Override
    public void setGatewayInfo(String status, String gwID, String gwName, String pic, String defaultSet, String userOrder, String address, String city, String E, String N, String easyHomeAccount) {

    }

    @Override
    public void SetCombindDevInfo(String status, String gwID, String tranID, String combindDevId, String devID, String devEPID, String op) {

    }

    /**
     * Like the Set and Get bind methods below, this leaves its JSONArray unread.
     */
    @Override
    public void GetCombindDevInfo(String gwID, JSONArray combindDeviceJsonArray) {

    }

    @Override
    public void SetBindSceneInfo(String status, String gwID, String SID, JSONArray scene) {

    }

    @Override
    public void sendControlGroupDevices(String status, String gwID, String type, String data) {

    }

    @Override
    public void GetBindSceneInfo(String switchid, String gwID, JSONArray scene) {

    }

    @Override
    public void SetBindDevInfo(String status, String gwID, String SID, JSONArray deviceJsonArray) {

    }

    @Override
    public void GetBindDevInfo(String status, String gwID, JSONArray devices) {

    }

    @Override
    public void QueryDevRelaInfo(String status, String gwID, String type) {

    }

    @Override
    public void QueryDevRssiInfo(String status, String gwID, String devID, String rssi) {

    }

    @Override
    public void DeviceHardData(String cmd, String gwID, String devID, String devEpType) {

    }

    @Override
    public void PermitDevJoin(String status, String gwID, String tranID) {

    }

    /**
     * Empty: the JSONObject payloads of this and the following configuration methods are ignored.
     */
    @Override
    public void GetRouterConfigMsg(String gatewayUD, String status, String wifiType, JSONObject data) {

    }

    @Override
    public void getDreamFlowerConfigMsg(String status, String gwID, String CModel, JSONObject deviceInfo) {

    }

    @Override
    public void getTimezonConfigMsg(String status, String gwID, JSONObject Timezon) {

    }

    @Override
    public void GetMigrationTaskMsg(String status, String gwID, String reason) {

    }

    /**
     * Empty: the SSID and Password arguments are not stored or logged here.
     */
    @Override
    public void MiniGatewayWifiSetting(String status, String gwID, String sendHl, String SSID, String Password) {

    }

    @Override
    public void cloudConfigMsg(String status, String gwID, String Type, JSONObject configMsg) {

    }

    @Override
    public void commondDeviceConfiguration(String status, String gwID, String type, long eq, String switchid, String json) {

    }

    @Override
    public void queryChildGatewayList(String status, String gwID) {

    }

    @Override
    public void managerChildGateway(String status, String gwID, String json, String pwd, String sys) {

    }

    @Override
    public void setChildGateWayInfo(String status, String gwID, String devID, String json, String reserve, String type) {

    }

    @Override
    public void WifiJionNetwork(String status, String gwID, String type, String childModelName, String devID, String ver, String data) {

    }

    /**
     * Empty: the DeviceIRInfo set is ignored, as is the one passed to GetDeviceIRInfo.
     */
    @Override
    public void SetDeviceIRInfo(String status, String gwID, String devID, String devEPID, String op, Set<DeviceIRInfo> irset) {

    }

    @Override
    public void SetDeviceInfo(String status, DeviceInfo device, DeviceEPInfo devep) {

    }

    @Override
    public void SetRoomInfo(String status, RoomInfo room) {

    }

    @Override
    public void SetSceneInfo(String status, SceneInfo scene) {

    }

    /**
     * Empty: the TaskInfo set arrives with op, type and endpoint IDs, none of which are read.
     */
    @Override
    public void SetTaskInfo(String status, String gwID, String tranID, String op, String type, String devID, String devEPID, Set<TaskInfo> taskset) {

    }

    @Override
    public void SetAutoProgramTaskInfo(String status, String gwID, AutoProgramTaskInfo programTaskInfo) {

    }

    /**
     * Takes only the MonitorInfo, without status or gateway ID, and ignores it.
     */
    @Override
    public void SetMonitorInfo(MonitorInfo monitor) {

    }

    @Override
    public void GetRoomInfo(String switchid, Set<RoomInfo> roomInfoSet) {

    }

    @Override
    public void GetSceneInfo(String switchid, Set<SceneInfo> roomInfoSet) {

    }

    @Override
    public void GetTaskInfo(String status, String gwID, String type, Set<TaskInfo> taskSet) {

    }

    /**
     * Empty, so a null or empty program list makes no difference here.
     */
    @Override
    public void GetAutoProgramTaskInfo(String status, List<AutoProgramTaskInfo> programTaskInfoList) {

    }

    @Override
    public void getAutoProgramRulesEffectStatus(String status, String gwID, List<RulesGroupInfo> programTaskInfoList) {

    }

    @Override
    public void GetMonitorInfo(String status, Set<MonitorInfo> roomInfoSet) {

    }

    @Override
    public void GetDeviceIRInfo(String status, String gwID, String devID, String devEPID, Set<DeviceIRInfo> irInfoSet) {

    }

    /**
     * The three timer-scene methods are empty; the scene JSONArray and its op, id and name are
     * never read.
     */
    @Override
    public void SetTimerSceneInfo(String gatewatid, String op, String tyep, String id, String name, JSONArray scene) {

    }

    @Override
    public void GetTimerSceneInfo(String status, JSONArray array) {

    }

    @Override
    public void ReportTimerSceneInfo(String status, JSONArray array) {

    }

    @Override
    public void reqeustOrSetTwoStateConfigration(String status, String gwID, String op, String no, JSONArray array) {

    }

    @Override
    public void readOfflineDevices(String status, String gwID) {

    }

    /**
     * Empty: unlike DeviceUp there is no is_force flag, and the device and endpoint set are
     * ignored.
     */
    @Override
    public void offlineDevicesBack(DeviceInfo device, Set<DeviceEPInfo> devepset) {

    }

    /**
     * Exceptions passed here are swallowed without logging, so an override is the only way to see
     * them.
     */
    @Override
    public void HandleException(Exception e) {

    }

}
