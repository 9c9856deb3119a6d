/*
 * Keeps one shared connection from the app to a home gateway through NetSDK, and turns the app's
 * lock, camera, scene and time-zone actions into SDK messages. init stores the credentials and
 * registers messageCallback. It then blocks in a loop that calls connect with a growing delay, and
 * connect tries a gateway found on the LAN before a remote connect. Action methods queue their
 * work on SingleFactory.eSingleT and send only when IsConnected finds the gateway connected;
 * otherwise IsConnected starts a reconnect and reports RESULT_DISCONNECT. Replies arrive in
 * messageCallback, which updates cameraList entities, scenes and gatewayInfo and forwards results
 * to the single ICommonTaskResultListener.
 */
package zennozo.talletro.cc.gateway.manage;

import android.content.Context;

import cc.talletro.ihome.wan.LogCallback;
import cc.talletro.ihome.wan.MessageCallback;
import cc.talletro.ihome.wan.NetSDK;
import cc.talletro.ihome.wan.entity.AutoProgramTaskInfo;
import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceIRInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.entity.MonitorInfo;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.entity.RoomInfo;
import cc.talletro.ihome.wan.entity.RulesGroupInfo;
import cc.talletro.ihome.wan.entity.SceneInfo;
import cc.talletro.ihome.wan.entity.TaskInfo;
import cc.talletro.ihome.wan.util.MD5Util;
import cc.talletro.ihome.wan.util.StringUtil;
import cc.talletro.ihome.wan.util.TaskExecutor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.common.RouteApiTypeExtendGateway;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.URLConstants;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.AwaySceneEntity;
import zennozo.talletro.cc.gateway.entity.EntityToString;
import zennozo.talletro.cc.gateway.http.HttpUtil;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.RandGrowInterval;
import zennozo.talletro.cc.gateway.utils.SceneUtils;
import zennozo.talletro.cc.gateway.utils.callback.ICommonTaskResultListener;
import zennozo.talletro.cloud.home.R;

/**
 * This class can accomplish some operation for gateway, it can register info to
 * gateway,connect to gateway,disconnect to gateway, etc.
 */

public class GatewayManage {



    /**
     * Camera and lock entities that replies are written into (RSSI, away scene, alarm status,
     * bound camera ID). getMonitorWLCloudEntity finds them by device ID and stores each entity's
     * list index on it as a position hint.
     */
    public List<DeviceEntity> cameraList = new ArrayList<>() ;

    /**
     * Gateway device records keyed by device ID. The Bg/Bx lock paths in addTempUser and
     * delTempUser read the endpoint from here, getDeviceVersionInfo(DeviceEntity) looks devices up
     * here, and delDevice removes entries.
     */
    public Map<String, DeviceInfo> deviceInfoMap = new HashMap<String, DeviceInfo>();
    /**
     * Scenes from the last GetSceneInfo reply, keyed "scene" plus the scene ID and fully replaced
     * on each reply.
     */
    public Map<String, SceneInfo> scenes = new HashMap<String, SceneInfo>();
    // the lock's users by type, one map with the V6 side's (ContentManageCenter.users)
    public Map<String, List<UserInfo>> users = ContentManageCenter.users;
    /**
     * Filled by the two setGatewayInfoValue overloads: once from the connect reply and again from
     * the setGatewayInfo reply. clear swaps in a new empty object, so a reference taken earlier
     * still holds the old values.
     */
    public GatewayInfo gatewayInfo = new GatewayInfo();
    /**
     * Server address returned by httpRequestInterfaceAddress; httpRequestZoneArr uses it as the
     * host and falls back to a fixed default while it is empty.
     */
    public String intefaceAddrress = "";
    /**
     * Whether the camera pairing config check has been requested
     */
    public boolean isCheckPairNetConfigure = false;
    /**
     * Set by setBindConfigMsg when a common device configuration reply arrives, which is the reply
     * to the request checkPairNetConfigMsg sends.
     */
    public boolean isCheckPairNetConfigureComplete = false;

    /**
     * The away scene most recently parsed by addBindScene; it is also stored on the matching
     * entity, and clear resets it.
     */
    private AwaySceneEntity ase;
    /**
     * Created lazily by getInstance; the class has no other public way to be built.
     */
    private static GatewayManage gm = null;
    /**
     * Passed to every NetSDK connect call, including the background reconnect after a broken
     * connection.
     */
    public RegisterInfo registerInfo;
    /**
     * Keeps init's reconnect loop running; disconnectDevice sets it to false to end that loop.
     */
    public boolean isLoopConnect;
    /**
     * Supplies the sleep between reconnect checks in init, read through growInterval on each pass.
     */
    private static RandGrowInterval interval = new RandGrowInterval();
    /**
     * Gateway ID in upper case (empty when init got null or empty). IsConnected and most request
     * methods address the gateway by this value.
     */
    private String gwid;
    /**
     * Plain-text gateway password from init, used when connect is called with an empty password
     * and when IsConnected reconnects.
     */
    private String gwPwd;
    /**
     * Shared formatter for SDK log timestamps; formatHHMMSS is synchronized because
     * SimpleDateFormat is not thread-safe.
     */
    private static final SimpleDateFormat smf = new SimpleDateFormat("HH:mm:ss");
    /**
     * Whether the device list was updated
     */
    public boolean isUpdatedDevice = false;
    /**
     * The single result receiver for connect states and every forwarded reply; a null listener
     * means results are only logged.
     */
    private ICommonTaskResultListener taskResultListener;

    /**
     * Classifies device and endpoint types into lock families through getLock, getLockBc,
     * getLockBg and getLockBx, which choose the command format.
     */
    private DeviceTypeUtil du = DeviceTypeUtil.getInstance();
    private DeviceInfo tempDevInfo = new DeviceInfo();
    
    /**
     * Changed only by ConnectGateway replies: true after result 3 and false after any other
     * result. While true, connect does nothing.
     */
    private boolean isConnecting = false;

    /**
     * Replaces any earlier listener; only one receiver gets results at a time.
     */
    public void setTaskResultListener(ICommonTaskResultListener l) {
        taskResultListener = null;
        taskResultListener = l;

    }

    public String getGwid() {
        return gwid;
    }

    /**
     * Returns the shared instance and creates it on the first call. The constructor reads the
     * application context, so the first call must come after MainApplication exists.
     */
    public static GatewayManage getInstance() {
        if (gm == null)
            gm = new GatewayManage();
        return gm;
    }

    /**
     * Tries a direct LAN connection first. Only if no searched gateway matches gwID does it fall
     * back to a remote connect, which first needs a password (the argument or the stored gwPwd).
     * Results come back asynchronously through ConnectGateway.
     */
    public void connect(String gwID, String pwd) {
    	if(!isConnecting){
    		 // Each search result is a JSON object; its "gwID" is compared exactly
    		 // (case-sensitive) with the argument, and its "gwSerIP" is the address used for the
    		 // LAN connect.
    		 List<JSONObject> list = NetSDK.search();
     		int i=0;
     		for (JSONObject j : list) {
     			logMsg("search "+(++i)+", :"+j.toJSONString());
     			if(j.getString("gwID").equals(gwID)){
     				// The LAN path returns right here, so the empty-password check and the gwPwd
     				// fallback below apply only to the remote path. The password is sent as its
     				// MD5 hash.
     				NetSDK.connectLan(gwID, j.getString("gwSerIP"), MD5Util.encrypt(pwd), registerInfo);
     				return ;
     			}
     		}
     		// If the password is empty and gwPwd is also empty, the listener gets
     		// EXC_GW_PASSWORD_WRONG3 and no connect is tried.
     		if(StringUtil.isNullOrEmpty(pwd) ){
     			if(!StringUtil.isNullOrEmpty(gwPwd)){
     				pwd=gwPwd;
     			}else{
     				if (taskResultListener != null) {
     	                taskResultListener.OnFail(RouteApiTypeExtendGateway.EXC_GW_PASSWORD_WRONG3);
     	            }
     				return ;
     			}
     		}
     		 
     		 // Skips a second connect while NetSDK already has one in progress or open for this
     		 // ID, so repeated calls from the init loop or IsConnected don't stack connections.
     		 if(NetSDK.isConnecting(gwID)||NetSDK.isConnected(gwID))return;
            
            // Any exception from the SDK connect is printed and swallowed; the outcome is expected
            // through the ConnectGateway callback.
            try {
           	    NetSDK.connect(gwID, MD5Util.encrypt(pwd), registerInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            logMsg("isConnecting", isConnecting);
    	}
      

    }

    /**
     * Receives every asynchronous NetSDK event registered in init. Some handlers update local
     * state (scenes, entity RSSI, alarm status, bound camera, gateway info) and forward to
     * taskResultListener; many only log.
     */
    private MessageCallback messageCallback = new MessageCallback() {

        @Override
        public void HandleException(Exception paramException) {
            paramException.printStackTrace();
        }

        @Override
        public void ConnectGateway(int result, String gwID, GatewayInfo gwInfo) {
            if (result == 0) {
                logMsg("ConnectGateway:" + result, gwID, gwInfo.getGwSerIP());
                isConnecting = false;

                // Queues the device list, scene, room and gateway info requests; initData sends
                // them only if NetSDK reports this gwid as connected.
                initData();

                setGatewayInfoValue(gwInfo.getAppID(), gwInfo.getAppType(), gwInfo.getGwIP(), gwInfo.getGwSerIP(), gwInfo.isLegal(), gwInfo.getTime(), gwInfo.getZoneID());

                logMsg("Gateway connected. RESULT_SUCCESS isConnecting", gwID, isConnecting);
                if (taskResultListener != null) {
                    taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_SUCCESS, gwInfo);
                }

            } else if (result == 3) {
                // The only place isConnecting becomes true, which makes connect a no-op until a
                // later result clears it.
                isConnecting = true;
                logMsg("Try to connecting gateway RESULT_CONNECTING isConnecting", gwID, isConnecting);
                if (taskResultListener != null) {
                    taskResultListener.OnFail(RouteApiTypeExtendGateway.RESULT_CONNECTING, gwInfo);
                }

            } else if (result == -1) {

                isConnecting = false;
                logMsg("Failed to connect gateway. RESULT_FAILED isConnecting", gwID, isConnecting);
                if (taskResultListener != null) {
                    taskResultListener.OnFail(RouteApiTypeExtendGateway.RESULT_FAILED, gwInfo);
                }

            } else if (result == 13) {
                isConnecting = false;
                logMsg("Failed to connect gateway. EXC_GW_PASSWORD_WRONG isConnecting", gwID, isConnecting);
                if (taskResultListener != null) {
                    taskResultListener.OnFail(RouteApiTypeExtendGateway.EXC_GW_PASSWORD_WRONG3, gwInfo);
                }

            } else if (result == 12) {
                isConnecting = false;
                logMsg("Failed to connect gateway. EXC_GW_USER_WRONG isConnecting", gwID, isConnecting);
                if (taskResultListener != null) {
                    taskResultListener.OnFail(RouteApiTypeExtendGateway.EXC_GW_USER_WRONG2, gwInfo);
                }

            } else if (result == 2) {
                isConnecting = false;
                logMsg("The connection is broken, maybe network error or gateway down. RESULT_EXCEPTION isConnecting", gwID, isConnecting);

                // reconnect in the background
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Reconnects on TaskExecutor with the ID and password stored in the
                        // reply's GatewayInfo, passed without hashing them again, so the callback
                        // thread does not block on the connect.
                        NetSDK.connect(gwInfo.getGwID(), gwInfo.getGwPwd(), registerInfo);
                    }
                });

                if (taskResultListener != null) {
                    taskResultListener.OnFail(RouteApiTypeExtendGateway.RESULT_EXCEPTION, gwInfo);
                }

            } else {
                isConnecting = false;
                logMsg(gwID, "Failed to connect gateway, please refer the document, the reason is: isConnecting" + result, isConnecting);

                // For unlisted result codes the connection is dropped before the listener gets
                // EXC_GW_OTHER9.
                NetSDK.disconnect(gwID);

                if (taskResultListener != null) {
                    taskResultListener.OnFail(RouteApiTypeExtendGateway.EXC_GW_OTHER9, gwInfo);
                }

            }

        }

        @Override
        public void GatewayData(int result, String gwid) {
            // Reports the gateway password change result; this is the reply path for setGwPwd.
            System.out.println("Change password result:" + result);
            if (taskResultListener != null) {
                taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_SEND_CHANGE_GW_PWD_MSG, result);
            }
        }

        @Override
        public void DeviceData(String gwID, String devID, String devType, DeviceEPInfo devEPInfo) {
            logMsg("DevData", "gwID", gwID, "devID", devID, "epData", devEPInfo.getEpData());

            // Builds a new record holding only the device ID and the reported endpoint, rather
            // than updating a cached device, and passes it on as RESULT_SEND_CONTROL_DEVICE_MSG.
            DeviceInfo tempDevInfo = new DeviceInfo();
            tempDevInfo.setDevID(devID);
            tempDevInfo.setDevEPInfo(devEPInfo);

            if (taskResultListener != null) {
                taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_SEND_CONTROL_DEVICE_MSG, tempDevInfo);
            }

        }

        @Override
        public void DeviceDown(String gwID, String devID, String epMsg) {
            logMsg("DevDown", "gwID", gwID, "devID", devID);

            // Sends an offline marker record: only the ID and isOnline set to the string "false".
            DeviceInfo tempDevInfo = new DeviceInfo();
            tempDevInfo.setDevID(devID);
            tempDevInfo.setIsOnline("false");
            if (taskResultListener != null) {
                taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_OUT_NET, tempDevInfo);
            }

        }

        @Override
        public void DeviceUp(DeviceInfo devInfo, Set<DeviceEPInfo> devEPInfoSet,boolean isFirst) {

            logMsg("DevUp", "gwID", devInfo.getGwID(), "devID", devInfo.getDevID(), "online:", devInfo.getIsOnline(), "epSize", devEPInfoSet.size(), "epTpye", devInfo.getType());
            // only the first endpoint is used
            Iterator<DeviceEPInfo> iterator = devEPInfoSet.iterator();
            if (iterator.hasNext()) {
                DeviceEPInfo deviceEPInfo = iterator.next();
                devInfo.setDevEPInfo(deviceEPInfo);
            }

            // Queues a bound-scene request for the device; the reply comes back in
            // GetBindSceneInfo and ends up on its cameraList entity.
            initSubDeviceData(devInfo);
            // Only devices whose type du.getLock accepts are forwarded as
            // RESULT_SEND_REFRESH_DEVICE_LIST; other devices are only logged.
            if (taskResultListener != null && du.getLock(devInfo.getType())) {
                taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_SEND_REFRESH_DEVICE_LIST, devInfo);
            }
        }

        @Override
        public void GetRoomInfo(String gwID, Set<RoomInfo> roomInfoSet) {
            LogManager.getLogger().i(Utils.logPlug(), "roomInfoSet:" + roomInfoSet);

        }

        @Override
        public void GetMonitorInfo(String gwID, Set<MonitorInfo> monitorInfoSet) {
            LogManager.getLogger().i(Utils.logPlug(), "monitorInfoSet:" + monitorInfoSet);
        }

        @Override
        public void GetSceneInfo(String gwID, Set<SceneInfo> sceneInfoSet) {
            // Clears the map before adding, so scenes missing from the reply disappear.
            scenes.clear();
            addScene(sceneInfoSet);

        }

        @Override
        public void GetTaskInfo(String gwID, String version, String sceneID, Set<TaskInfo> taskInfoSet) {

            LogManager.getLogger().i(Utils.logPlug(), "version:" + version + ", sceneID:" + sceneID + ", taskInfoSet:" + taskInfoSet);
        }

        @Override
        public void GetDeviceIRInfo(String gwID, String devID, String ep, String version, Set<DeviceIRInfo> devIRInfoSet) {
            LogManager.getLogger().i(Utils.logPlug(), "devid:" + devID + ", ep:" + ep + ", mode:" + version);
        }

        @Override
        public void SetRoomInfo(String mode, RoomInfo roomInfo) {

            LogManager.getLogger().i(Utils.logPlug(), "mode:" + mode + ", roomInfo:" + roomInfo);
        }

        @Override
        public void SetMonitorInfo(MonitorInfo monitorInfo) {

            LogManager.getLogger().i(Utils.logPlug(), "monitorInfo:" + monitorInfo);
        }

        @Override
        public void SetSceneInfo(String mode, SceneInfo sceneInfo) {

            LogManager.getLogger().i(Utils.logPlug(), "mode:" + mode + ", sceneInfo:" + sceneInfo);
        }

        @Override
        public void SetTaskInfo(String gwID, String version, String sceneID, String devID, String type, String ep, String epType, Set<TaskInfo> taskInfoSet) {

            LogManager.getLogger().i(Utils.logPlug(), "version:" + version + ", sceneID:" + sceneID + ", devID:" + devID + ", type:" + type + ", ep:" + ep);
        }

        @Override
        public void SetDeviceIRInfo(String gwID, String mode, String devID, String ep, String includeKeywords, Set<DeviceIRInfo> devIRInfoSet) {

            LogManager.getLogger().i(Utils.logPlug(), "mode:" + mode + ", devID:" + devID + ", ep:" + ep + ", irType:" + includeKeywords + ", devIRInfoSet:" + devIRInfoSet);
        }

        @Override
        public void SetDeviceInfo(String mode, DeviceInfo devInfo, DeviceEPInfo devEPInfo) {

            LogManager.getLogger().i(Utils.logPlug(), mode + "-" + new EntityToString(devInfo).deviceInfoToString() + "_" + new EntityToString(devEPInfo).deviceEpToString());

        }

        @Override
        public void QueryDevRssiInfo(String gwID, String devID, String rssi, String hops) {
            LogManager.getLogger().i(Utils.logPlug(), "devid:" + devID + ", data:" + rssi + ", uplink:" + hops);

            // Reply to getRSSI: writes the signal value onto the matching entity found by full
            // search (position -1); an unknown device is ignored.
            DeviceEntity dwe = getMonitorWLCloudEntity(devID, -1);
            if (dwe != null) {
                dwe.setRssi(rssi);
            }

        }

        @Override
        public void QueryDevRelaInfo(String gwID, String devID, String rssi) {
            LogManager.getLogger().i(Utils.logPlug(), "devid:" + devID + ", data:" + rssi);
        }

        @Override
        public void PermitDevJoin(String gwID, String devID, String rssi) {
            LogManager.getLogger().i(Utils.logPlug(), "PermitDevJoin:" + rssi);
        }

        @Override
        public void PushUserChatAll(String gwID, String userType, String accountID, String accountType, String eventType, String eventTime, String content) {
            LogManager.getLogger().i(Utils.logPlug(), "userType:" + userType + ", accountID:" + accountID + ", from:" + accountType + ", alias:" + eventType + ", time:" + eventTime + ", data:" + content);
        }

        @Override
        public void PushUserChatSome(String gwID, String userType, String accountID, String accountType, String eventType, String errDevList, String eventTime, String content) {
            LogManager.getLogger().i(Utils.logPlug(), "userType:" + userType + ", accountID:" + accountID + ", from:" + accountType + ", alias:" + eventType + ", time:" + eventTime + ", data:" + content);
        }

        @Override
        public void PushUserChatMsg(String gwID, String userType, String accountID, String accountType, String eventType, String eventTime, String content) {
            LogManager.getLogger().i(Utils.logPlug(), "userType:" + userType + ", accountID:" + accountID + ", from:" + accountType + ", alias:" + eventType + ", time:" + eventTime + ", data:" + content);
        }

        @Override
        public void GetDevAlarmNum(String gwID, String userType, String eventType, String content) {
            LogManager.getLogger().i(Utils.logPlug(), "accountID:" + userType + ", devID:" + eventType + ", data:" + content);
        }

        @Override
        public void GetDevRecordInfo(String gwID, String userType, String eventType, JSONArray content) {
            LogManager.getLogger().i(Utils.logPlug(), "mode:" + userType + ", data:" + content);
        }

        @Override
        public void SetCombindDevInfo(String gwID, String mode, String devID, String name, String roomid, String devType, String data) {
            LogManager.getLogger().i(Utils.logPlug(), "mode:" + mode + ", bindID:" + devID + ", name:" + name + ", roomID:" + roomid + ", devIDLeft:" + devType + ", devIDRight:" + data);
        }

        @Override
        public void GetCombindDevInfo(String gwID, JSONArray data) {
            LogManager.getLogger().i(Utils.logPlug(), "data:" + data);
        }

        @Override
        public void SetBindSceneInfo(String gwID, String mode, String devType, JSONArray data) {
            LogManager.getLogger().i(Utils.logPlug(), "mode:" + mode + ", data:" + data);
        }

        @Override
        public void sendControlGroupDevices(String gwID, String userType, String devID, String data) {
            LogManager.getLogger().i(Utils.logPlug(), "mode:" + devID + ", data:" + data);
        }

        @Override
        public void GetBindSceneInfo(String gwid, String devid, final JSONArray data) {
            // Reply to getBindScene: parses and stores the away scene on the device's entity.
            addBindScene(gwid, devid, data);
        }

        @Override
        public void SetBindDevInfo(String gwID, String mode, String devID, JSONArray data) {
            LogManager.getLogger().i(Utils.logPlug(), "mode:" + mode + ", data:" + data);
        }

        @Override
        public void GetBindDevInfo(String gwID, String devID, JSONArray data) {
            LogManager.getLogger().i(Utils.logPlug(), "devID:" + devID + ", data:" + data);
        }

        @Override
        public void DeviceHardData(String gwID, String devID, String devType, String data) {
            LogManager.getLogger().i(Utils.logPlug(), "devID:" + devID + ", devType:" + devType + ", data:" + data);
        }

        @Override
        public void SetTimerSceneInfo(String gwID, String mode, String status, String type, String ifNum, JSONArray data) {
            LogManager.getLogger().i(Utils.logPlug(), "mode:" + mode + ", data:" + data);
        }

        @Override
        public void GetTimerSceneInfo(String gwID, JSONArray data) {
            LogManager.getLogger().i(Utils.logPlug(), "data:" + data);
        }

        @Override
        public void ReportTimerSceneInfo(String gwID, JSONArray data) {
            LogManager.getLogger().i(Utils.logPlug(), "data:" + data);
        }

        @Override
        public void reqeustOrSetTwoStateConfigration(String mode, String gwID, String devID, String ep, JSONArray data) {
            LogManager.getLogger().i(Utils.logPlug(), "mode:" + mode + ", devID:" + devID + ", ep:" + ep + ", data:" + data);

        }

        @Override
        public void readOfflineDevices(String gwID, String data) {
            LogManager.getLogger().i(Utils.logPlug(), "status:" + data);
        }

        @Override
        public void offlineDevicesBack(DeviceInfo devcieInfo, Set<DeviceEPInfo> deviceEpInfoSet) {
            logMsg("offlineDevicesBack", "DevID", devcieInfo.getDevID(), "Type", devcieInfo.getType());

            // The listener gets the record before the first endpoint is attached below, so at the
            // time of the call it holds only the fields the SDK filled in.
            if (taskResultListener != null) {
                taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_OFFLINE, devcieInfo);
            }
            // only the first endpoint is used
            Iterator<DeviceEPInfo> iterator = deviceEpInfoSet.iterator();
            if (iterator.hasNext()) {
                DeviceEPInfo deviceEPInfo = iterator.next();
                devcieInfo.setDevEPInfo(deviceEPInfo);
            }
        }

        @Override
        public void GetRouterConfigMsg(String gwid, String opType, String result, JSONObject virtualMessage) {
            LogManager.getLogger().i(Utils.logPlug(), "cmdIndex:" + opType + ", cmdType:" + result + ", data:" + virtualMessage);
        }

        @Override
        public void getDreamFlowerConfigMsg(String gwid, String cmdTag, String cmdTagStatus, JSONObject config) {
            LogManager.getLogger().i(Utils.logPlug(), "cmdindex:" + cmdTag + ", cmdtype:" + cmdTagStatus + ", data:" + config);
        }

        @Override
        public void SetAutoProgramTaskInfo(String gwId, String result, AutoProgramTaskInfo tn) {

            System.out.printf("HouseKeeper info:%s:%s:%d:%d\r\n", tn.getProgramID(), tn.getProgramName(), tn.getTriggerList().size(), tn.getActionList().size());
        }

        @Override
        public void GetAutoProgramTaskInfo(String gwId, final List<AutoProgramTaskInfo> autoTaskInfos) {

            // For each program the gateway reports, sends a program task message with mode "R" and
            // that program's ID, off the callback thread. Nothing is sent if the gateway is
            // disconnected by then.
            SingleFactory.eSingleT.execute(new Runnable() {

                @Override
                public void run() {

                    if (IsConnected()) {
                        for (AutoProgramTaskInfo autoProgramTaskInfo : autoTaskInfos) {
                            NetSDK.sendSetProgramTask(gwId, "R", autoProgramTaskInfo.getProgramID(), null, null, null, null, null, null, null);
                        }
                    }
                }
            });
        }

        @Override
        public void getTimezonConfigMsg(String gwid, String result, JSONObject configInfo) {
            // Reply to getTimeZone, forwarded as RESULT_GET_TIME_ZONE with the raw configuration
            // JSON.
            if (taskResultListener != null) {
                taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_GET_TIME_ZONE, configInfo);
            }
        }

        @Override
        public void GetMigrationTaskMsg(String gwid, String errorCode, String type) {
            LogManager.getLogger().i(Utils.logPlug(), "cmdtype:" + type + ", data:" + errorCode);

        }

        @Override
        public void getAutoProgramRulesEffectStatus(String gwid, String rulesEffectStatus, List<RulesGroupInfo> dataAutoTaskInfos) {
            LogManager.getLogger().i(Utils.logPlug(), "cmdtype:" + rulesEffectStatus + ", rulesGroupInfos:" + dataAutoTaskInfos);
        }

        @Override
        public void cloudConfigMsg(String gwid, String result, String errorCode, JSONObject data2) {
            LogManager.getLogger().i(Utils.logPlug(), "arg0:" + gwid + ", arg1:" + result + ", arg2:" + errorCode + ", arg3:" + data2);
        }

        @Override
        public void MiniGatewayWifiSetting(String gwid, String data, String cmdtype, String cmdindex, String disable) {
            LogManager.getLogger().i(Utils.logPlug(), "cmdtype:" + cmdtype + ", data:" + data + ", disable:" + disable + ", cmdindex:" + cmdindex);
        }

        @Override
        public void commondDeviceConfiguration(String gwID, String devID, String mode, long time, String key,
                String data) {
        	 System.out.println("commondDeviceConfiguration:"+devID +":"+ mode +":"+ time +":"+ key +":"+ data);
             // Stores the returned data as the entity's bound camera ID and marks the pair-config
             // check complete, before the listener is told.
             setBindConfigMsg(mode,data,devID);

             if (taskResultListener != null) {
                 taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_SEND_COMMON_DEVICE_CONFIG_MSG, mode, time, key, data);
             }

        }

        @Override
        public void NewDoorLockAccountSetting(String gwID, String devID, String opertype, JSONObject jsonArr) {
            LogManager.getLogger().i(Utils.logPlug(), "NewDoorLockAccountSetting:" + gwID +" - " + devID + " - "+opertype+" - " + jsonArr.toString());
            if(jsonArr.getJSONArray("list") != null){
            
            }
            // The lock is looked up in cameraList by full search; doorData ignores a null entity.
            DeviceEntity dwe = getMonitorWLCloudEntity(devID, -1);
            doorData(dwe, opertype, jsonArr);
            // the app's own entity of the lock (the setting screens read it) keeps it too
            doorData(SingleFactory.deu.getDeviceEntity(devID), opertype, jsonArr);
            if (taskResultListener != null) {
                // The listener gets the raw reply whatever the operation type, including types
                // doorData does not handle.
                taskResultListener.OnSuccess(RouteApiTypeExtendGateway.RESULT_NEW_DOOR_LOCK_ACCOUNT_SETTING_MSG, devID, opertype, jsonArr);
            }
        }

        @Override
        public void WifiJionNetwork(String gwID, String deviceInfo, String devType, String result, String failReason,
                String epType, String wifiInfo) {
            LogManager.getLogger().i(Utils.logPlug(), "arg0:" + gwID + ", arg1:" + deviceInfo + ", arg2:" + devType + ", arg3:" + result + ", arg4:" + failReason
                    + ", arg5:" + epType + ", arg6:" + wifiInfo);
        }

        @Override
        public void managerChildGateway(String gwID, String deviceInfo, String status, String no, String combInfo) {
            LogManager.getLogger().i(Utils.logPlug(), "arg0:" + gwID + ", arg1:" + deviceInfo + ", arg2:" + status + ", arg3:" + no + ", arg4:" + combInfo);
        }

        @Override
        public void queryChildGatewayList(String no, String gw_info_list) {
            LogManager.getLogger().i(Utils.logPlug(), "arg0:" + no + ", arg1:" + gw_info_list);
        }

        @Override
        public void setChildGateWayInfo(String gwID, String deviceInfo, String status, String no, String eeId, String devId) {
            LogManager.getLogger().i(Utils.logPlug(), "arg0:" + gwID + ", arg1:" + deviceInfo + ", arg2:" + status + ", arg3:" + no + ", arg4:" + eeId + ", arg5:" + devId);
        }

        @Override
        public void setGatewayInfo(String gwID, String model,
                                   String version, String name, String roomID, String grTm, String path, String channel, String gwModel, String appVer, String hardVer) {
            // Reply to setGatewayInfo: keeps version, name, room, path and channel; the other
            // reported fields are not stored.
            setGatewayInfoValue(version, name, roomID, path, channel);
        }

        @Override
        public void setGatewayMasterslaveType(String gwID, String mode, String data) {
            LogManager.getLogger().i(Utils.logPlug(), "arg0:" + gwID + ", arg1:" + mode + ", arg2:" + data);
        }

    };

    /**
     * String codes kept as fields; setDeviceName sends the same value as STATUS_UPDATE_DEVICE_INFO
     * ("2") and delDevice the same as STATUS_DELETE_DEVICE_INFO ("3") as literals.
     */
    final String STATUS_CHANGE_DEVICE_STATUS = "0";
    final String STATUS_UPDATE_DEVICE_INFO = "2";
    final String STATUS_DELETE_DEVICE_INFO = "3";
    final String STATUS_CANNEL_TIMER = "4";
    final String STATUS_SET_TIMER = "5";
    final String STATUS_CHECK_TIMER = "6";
    final String STATUS_VERIFY_PERMISSION_RESULT = "7";
    final String STATUS_NOTIFY_GATEWAY_VERIFY = "8";

    /**
     * Takes the application context once; IsUsePwdValid needs it for string resources.
     */
    private GatewayManage() {
        ctx = MainApplication.getApplication().getApplicationContext();

    }

    private Context ctx;

    /**
     * Prints each argument followed by a comma, then the caller location from Utils.logPlug(4), on
     * one stdout line.
     */
    private void logMsg(Object... arg0) {
        boolean isLogger = true;
        if (isLogger) {
            for (Object object : arg0) {
                System.out.print(object + ",");
            }
            System.out.println(Utils.logPlug(4));
        }
    }

    /**
     * Must be called before connecting: it stores the credentials, registers the SDK log callback
     * and messageCallback, then blocks the calling thread in a reconnect loop. The loop ends only
     * when disconnectDevice clears isLoopConnect or the thread is interrupted, so run it off the
     * UI thread.
     */
    public void init(RegisterInfo registerInfo, final String gwID, final String pwd) {
        this.registerInfo = registerInfo;
        // Upper-cases the ID so later NetSDK calls through gwid match; null or empty becomes ""
        // and makes disconnectDevice take the disconnect-all path.
        this.gwid = StringUtil.isNullOrEmpty(gwID) ? "" : gwID.toUpperCase();
        this.gwPwd = pwd;
        LogCallback lc = new LogCallback() {
            @Override
            public void onLog(LogLevel logLevel, long timestampMS, String log) {
                System.out.println("getName:" + logLevel.getName() + "\t" + formatHHMMSS(timestampMS) + "\t" + log);
            }

            @Override
            public void onLog(LogLevel logLevel, long timestampMS, final String log, final Throwable t) {
                System.out.print("getName2:" + logLevel.getName() + "\t" + formatHHMMSS(timestampMS) + "\t" + log);
                t.printStackTrace();
            }
        };
        // The log callback is set before NetSDK.init so that log output from init itself is also
        // routed through it.
        NetSDK.setLogCallback(lc);
        NetSDK.init(messageCallback);
        isLoopConnect = true;
        // Each pass waits while a connect is in progress, calls connect when neither connecting
        // nor connected, and does nothing while connected; the loop keeps polling after a
        // successful connect.
        while (isLoopConnect) {
            if (NetSDK.isConnecting(gwID)) {
                System.out.println(gwID + " is still connecting.isConnecting " + isConnecting);
            } else if (!NetSDK.isConnected(gwID)) {
                System.out.println(gwID + " reconnecting. isConnecting " + isConnecting);
                connect(gwID, pwd);
            } else {
                isLoopConnect = true;
            }

            try {
                // The delay comes from RandGrowInterval and is taken on every pass, including
                // passes where the gateway is connected; an interrupt during the sleep ends the
                // loop.
                Thread.sleep(interval.growInterval());
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * Turns SDK millisecond timestamps into HH:mm:ss; the lock guards the shared formatter against
     * concurrent log callbacks.
     */
    private static synchronized String formatHHMMSS(long timestampMS) {
        return smf.format(new Date(timestampMS));
    }

    /**
     * Queued request; the device data comes back through DeviceUp and offlineDevicesBack. Unlike
     * most senders it does not check IsConnected first.
     */
    public void sendRefreshDevListMsg(final String gwID) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {
                NetSDK.sendRefreshDevListMsg(gwID, null);
            }
        });

    }

    /**
     * Keeps only endpoints with a non-empty epType that du.getLockBc accepts. Null input yields an
     * empty set. Elements must be DeviceEPInfo or the cast throws ClassCastException, and
     * duplicates collapse by DeviceEPInfo equality.
     */
    public Set<DeviceEPInfo> filterDevice(ArrayList devEPInfoSet) {
        Set<DeviceEPInfo> infoArr = new HashSet<>();
        if (devEPInfoSet != null) {
            Iterator iterator = devEPInfoSet.iterator();
            while (iterator.hasNext()) {
                DeviceEPInfo infoObject = (DeviceEPInfo) iterator.next();

                if (!StringUtil.isNullOrEmpty(infoObject.getEpType())) {
                    if (du.getLockBc(infoObject.getEpType())) {
                        infoArr.add(infoObject);
                    }
                }

            }
        }

        return infoArr;
    }

    /**
     * Sends the open command built from the lock family plus the password: for Bc, "116" then the
     * password (pwd "123456" gives "116123456"); for Bg or Bx, "1106" then the password. Other
     * types get nothing.
     */
    private void openClock(final DeviceInfo devInfo, final String pwd) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    String type = devInfo.getDevEPInfo().getEpType();

                    // Checks the device's own gateway ID here, in addition to the gwid check in
                    // IsConnected. The endpoint type is read before the null check on the
                    // endpoint, so callers must supply an endpoint; sendControlCMD ensures this
                    // through verifyDeviceInfoDataValid.
                    if (NetSDK.isConnected(devInfo.getGwID()) && !StringUtil.isNullOrEmpty(devInfo.getDevID()) && devInfo.getDevEPInfo() != null) {
                        if (du.getLockBc(type)) {
                            NetSDK.sendControlDevMsg(devInfo.getGwID(), devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "116" + pwd);
                        } else if (du.getLockBg(type) || du.getLockBx(type)) {
                            NetSDK.sendControlDevMsg(devInfo.getGwID(), devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type,
                                    "1106" + pwd);
                        }
                    }
                }
            }
        });

    }

    /**
     * Only Bx locks get the command, which is "120" followed by the date string as given.
     */
    private void requestSyncTime(final DeviceInfo devInfo, final String date) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    String type = devInfo.getDevEPInfo().getEpType();

                    if (NetSDK.isConnected(devInfo.getGwID()) && !StringUtil.isNullOrEmpty(devInfo.getDevID()) && devInfo.getDevEPInfo() != null) {
                        if (du.getLockBx(type)) {
                            NetSDK.sendControlDevMsg(devInfo.getGwID(), devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "120" + date);
                        }
                    }
                }
            }
        });

    }

    /**
     * Stops the init loop first. With no gwid it drops every SDK connection; otherwise it
     * disconnects this gateway and calls itself again while NetSDK still reports it connected,
     * clearing cached state only once it is down.
     */
    public void disconnectDevice() {

        isLoopConnect = false;
        if (StringUtil.isNullOrEmpty(gwid)) {
            NetSDK.disconnectAll();
            clear();
        } else {
            NetSDK.disconnect(gwid);
            if (NetSDK.isConnected(gwid)) {
                disconnectDevice();
            } else {
                clear();
            }
        }

    }

    /**
     * Sends a raw command to the device's first endpoint; it has no null checks of its own, so
     * callers validate devInfo and its endpoint first.
     */
    private void sendControlCMD(final DeviceInfo devInfo, final String cmd) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    String type = devInfo.getDevEPInfo().getEpType();
                    NetSDK.sendControlDevMsg(devInfo.getGwID(), devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, cmd);
                }
            }
        });

    }

    /**
     * Dispatches named lock and camera actions to raw commands. pwd is used only by
     * GATEWAY_CMD_OPEN_LOCK and GATEWAY_CMD_USER_MANAGER_AUTH. Some case names send nothing, as
     * does any unknown name.
     */
    public void sendControlCMD(DeviceInfo devInfo, String cmdType, String pwd, Object... objects) {

        switch (cmdType) {
            case "GATEWAY_CMD_LOCK_CHECK_FIRMWARE_VERSION":

                if (verifyDeviceInfoDataValid(devInfo)) {

                    sendControlCMD(devInfo, "30");
                }

                break;

            case "GATEWAY_CMD_LOCK_CHECK_USE":

                if (verifyDeviceInfoDataValid(devInfo)) {

                    sendControlCMD(devInfo, "37");
                }

                break;

            case "GATEWAY_CMD_OPEN_LOCK":

                if (verifyDeviceInfoDataValid(devInfo)) {

                    openClock(devInfo, pwd);
                }

                break;

            case "GATEWAY_CMD_USER_ADD_TEMP":

                if (verifyDeviceInfoDataValid(devInfo)) {

                    sendControlCMD(devInfo, "21216222222151110115405171112100050");
                }

                break;

            case "GATEWAY_CMD_USER_DEL_TEMP":

                if (verifyDeviceInfoDataValid(devInfo)) {

                    sendControlCMD(devInfo, "22201");
                }

                break;

            case "GATEWAY_CMD_DEVICE_CHECK_CURRENT_STATUS":
                break;
            case "GATEWAY_CMD_USER_CHECK_MANAGER_INFO":

                if (verifyDeviceInfoDataValid(devInfo)) {

                    sendControlCMD(devInfo, "31");
                }

                break;

            case "GATEWAY_CMD_USER_CHECK_NORMAL_INFO":

                break;

            case "GATEWAY_CMD_USER_CHECK_TEMP_INFO":

                break;

            case "GATEWAY_CMD_USER_MANAGER_AUTH":

                if (verifyDeviceInfoDataValid(devInfo)) {

                    String type = devInfo.getDevEPInfo().getEpType();
                    // Manager auth is "1500116" plus the password for Bc locks and "15000116" plus
                    // the password for Bg/Bx; with pwd "123456", a Bc lock gets "1500116123456".
                    if (devInfo.getDevEPInfo() != null && du.getLockBc(type)) {
                        sendControlCMD(devInfo, "1500116" + pwd);
                    } else if (du.getLockBg(type) || du.getLockBx(type)) {
                        sendControlCMD(devInfo, "15000116" + pwd);
                    }
                }

                break;

            case "GATEWAY_CMD_NOTIFY_OPEN_CAMERA":

                // This case skips verifyDeviceInfoDataValid, so devInfo must carry an endpoint or
                // the queued task fails when it reads the endpoint type.
                sendControlCMD(devInfo, "25");

                break;
            case "GATEWAY_CMD_NOTIFY_CLOSE_CAMERA":
                break;
            case "GATEWAY_CMD_EVENT_OPEN_CAMERA":
                break;
            default:
                break;
        }
    }

    /**
     * Queues a door lock data operation of the given type with the caller's JSON unchanged; the
     * reply arrives in NewDoorLockAccountSetting.
     */
    public void sendSetDoorDataCMD(final DeviceInfo deviceinfo, final String operType, final JSONObject requestJson) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    NetSDK.sendSetDoorLockData(deviceinfo.getGwID(), deviceinfo.getDevID(), operType, requestJson);
                }
            }
        });

    }

    /**
     * The checks short-circuit left to right, so a null devInfo is rejected before IsConnected
     * runs; a disconnected gateway also starts a reconnect here.
     */
    private boolean verifyDeviceInfoDataValid(DeviceInfo devInfo) {
        return devInfo != null && IsConnected() && !StringUtil.isNullOrEmpty(devInfo.getDevID()) && devInfo.getDevEPInfo() != null;
    }

    /**
     * Returns the state before any reconnect. When disconnected it logs a caller location, starts
     * connect with the stored credentials and sends RESULT_DISCONNECT with a fixed text message.
     * The request that asked is dropped, not retried.
     */
    private boolean IsConnected() {
        boolean isConnected = NetSDK.isConnected(gwid);
        if (!isConnected) {
            // Index 4 of the current stack trace skips getStackTrace, IsConnected and the frames
            // that called it, so the logged file and line point further up the call chain.
            StackTraceElement se = Thread.currentThread().getStackTrace()[4];

            LogManager.getLogger().e(Utils.logPlug(), se.getFileName() + "-->" + se.getLineNumber());
            connect(gwid, gwPwd);
            if (taskResultListener != null) {
                taskResultListener.OnFail(RouteApiTypeExtendGateway.RESULT_DISCONNECT, "与网关断开连接，正在重连...");
            }
        }
        return isConnected;
    }

    /**
     * Sends the device's name, room and category with mode "2"; without an endpoint, all endpoint
     * fields are sent as null.
     */
    public void setDeviceName(DeviceInfo deviceInfo) {

        DeviceEPInfo depi = deviceInfo.getDevEPInfo();
        if (depi != null) {
            setDeviceName(deviceInfo.getGwID(), "2", deviceInfo.getDevID(), deviceInfo.getType(), deviceInfo.getName(), deviceInfo.getCategory(),
                    deviceInfo.getRoomID(), depi.getEp(), depi.getEpType(), depi.getEpName(), depi.getEpStatus(), depi.getEpData(), depi.getInterval(), null);
        } else {
            setDeviceName(deviceInfo.getGwID(), "2", deviceInfo.getDevID(), deviceInfo.getType(), deviceInfo.getName(), deviceInfo.getCategory(),
                    deviceInfo.getRoomID(), null, null, null, null, null, null, null);
        }

    }

    /**
     * Queued set-device message with every field passed through unchanged; the reply is only
     * logged by the SetDeviceInfo callback.
     */
    public void setDeviceName(final String gwID, final String mode, final String devID, final String type, final String name, final String category, final String roomID, final String ep,
                              final String epType, final String epName, final String epStatus, final String epData, final String interval, final String isvalidate) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    logMsg(gwID, mode, devID, type, name, category, roomID, ep, epType, epName, epStatus, epData, interval, isvalidate);
                    NetSDK.sendSetDevMsg(gwID, mode, devID, type, name, category, roomID, ep, epType, epName, epStatus, epData, interval, isvalidate);
                }
            }
        });

    }

    /**
     * Writes each entity's index back as its position hint; needed after the list order changes so
     * the fast path in getMonitorWLCloudEntity stays valid.
     */
    private void updateDeviceListPosition() {

        for (int i = 0; i < cameraList.size(); i++) {
            cameraList.get(i).setDeviceListPosition(i);
        }
    }

    /**
     * Returns the entity whose device ID matches case-insensitively, or null. A valid position
     * whose entity matches is used directly. Otherwise the whole list is searched and the found
     * index is stored on the entity. Passing -1 always searches.
     */
    public DeviceEntity getMonitorWLCloudEntity(String devid, int position) {

        // Example: position 2 with a list of 2 fails the range check and falls to the search;
        // position 0 whose ID is "abc" while devid is "ABC" still matches and returns at once.
        if (position >= cameraList.size() || position < 0 || !cameraList.get(position).getDeviceId().equalsIgnoreCase(devid)) {

            for (int i = 0; i < cameraList.size(); i++) {
                if (cameraList.get(i).getDeviceId().equalsIgnoreCase(devid)) {
                    cameraList.get(i).setDeviceListPosition(i);
                    return cameraList.get(i);
                }
            }

        } else {

            return cameraList.get(position);
        }

        return null;

    }

    /**
     * Requests all lock users with operation type "1", "force" set to "1" and an empty userType;
     * the reply comes through NewDoorLockAccountSetting.
     */
    public void getAllUserList(final String strToken, final String devID) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    JSONObject json = new JSONObject();
                    json.put("token", strToken);
                    json.put("userType", "");
                    json.put("force", "1");

                    NetSDK.sendSetDoorLockData(gwid, devID, "1", json);
                }
            }
        });

    }

    /**
     * The reply arrives in GetSceneInfo, which replaces the scenes map.
     */
    public void getSceneList(final String gwid) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    NetSDK.sendGetSceneMsg(gwid);
                }
            }
        });

    }

    /**
     * The reply is only logged by the GetRoomInfo callback.
     */
    public void getRoomMsg() {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    NetSDK.sendGetRoomMsg(gwid);
                }
            }
        });

    }

    /**
     * Runs after a successful connect reply. Each of the four requests is queued and checks the
     * connection again before it is sent.
     */
    private void initData() {

        if (NetSDK.isConnected(gwid)) {
            sendRefreshDevListMsg(gwid);
            getSceneList(gwid);
            getRoomMsg();
            setGatewayInfo();

        }

    }

    /**
     * A null device is ignored; otherwise the device's bound scene is requested.
     */
    private void initSubDeviceData(DeviceInfo devInfo) {

        if (devInfo != null) {
            String devID = devInfo.getDevID();
            getBindScene(devID);
        }

    }

    public void getBindScene(final String devID) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    NetSDK.sendGetBindSceneMsg(gwid, devID);
                }
            }
        });

    }

    /**
     * Example: a scene with ID "5" is stored under "scene5"; a later scene with the same ID
     * replaces it.
     */
    private void addScene(Set<SceneInfo> list) {

        for (SceneInfo si : list) {

            scenes.put("scene" + si.getSceneID(), si);
        }
    }

    /**
     * Saves a lock user's scene binding with operation type "4". The token comes from the
     * cameraList entity found by ID using devInfo's position hint, while the scene ID comes from
     * the away scene stored on devInfo.
     */
    public void setScene(final DeviceEntity devInfo, final UserInfo userinfo) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    JSONObject json4 = new JSONObject();

                    // The lookup result is used without a null check, so the device must be in
                    // cameraList.
                    DeviceEntity d = getMonitorWLCloudEntity(devInfo.getDeviceId(), devInfo.getDeviceListPosition());

                    json4.put("token", d.getToken());
                    json4.put("userID", userinfo.getUuid());
                    json4.put("userType", userinfo.getUserType());
                    json4.put("password", userinfo.getPassword());
                    json4.put("sceneId", devInfo.getAse().getSceneID());
                    NetSDK.sendSetDoorLockData(gwid, devInfo.getDeviceId(), "4", json4);

                    logMsg("setscene");
                }
            }

        });

    }

    /**
     * Parses the reply into an AwaySceneEntity, keeps it in ase, and sets it on the device's
     * entity when one exists; a parse result of null is stored as null.
     */
    private void addBindScene(String gwID, String devID, JSONArray data) {
        ase = null;
        ase = SceneUtils.parseAwayScene(data);
        DeviceEntity dwe = getMonitorWLCloudEntity(devID, -1);

        if (dwe == null) {
            LogManager.getLogger().w(Utils.logPlug(), "device wl cloud entity is null.");
        } else {
            dwe.setAse(ase);
            LogManager.getLogger().i(Utils.logPlug(), "ase.tostring:" + (ase != null ? ase.toString() : null));
        }
    }

    /**
     * Sends a one-element binding array of scene ID, device ID, first endpoint and bind data with
     * mode "1". The else branch runs, and logs, both when the gateway is disconnected and when ase
     * is null.
     */
    public void setBindScene(final DeviceInfo devInfo, final AwaySceneEntity ase) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected() && ase != null) {
                    JSONArray data = new JSONArray();
                    JSONObject jo = new JSONObject();
                    jo.put("sceneID", ase.getSceneID());
                    jo.put("bindDevID", devInfo.getDevID());
                    jo.put("bindEp", devInfo.getDevEPInfo().getEp());
                    jo.put("bindData", ase.getBindData());
                    data.add(jo);
                    NetSDK.sendSetBindSceneMsg(gwid, "1", devInfo.getDevID(), devInfo.getType(), data);
                } else {
                    LogManager.getLogger().e(Utils.logPlug(), "ase is null.");
                }
            }

        });

    }

    /**
     * Same as the five-argument form with no use count.
     */
    public void addTempUser(DeviceEntity devInfo, String pwd, String peroid, String name) {
        addTempUser(devInfo, pwd, peroid, name, null);
    }

    /**
     * Adds a temporary lock user. Bc locks get a JSON request (operation "2", userType "2"); Bg/Bx
     * locks get a raw command built from the device record in deviceInfoMap. Other types, or a
     * Bg/Bx lock missing from the map, only log a failure.
     */
    public void addTempUser(final DeviceEntity devInfo, final String pwd, final String peroid, final String name, final String count) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null) {

                        LogManager.getLogger().i(Utils.logPlug(), "addTempUser");
                        String type = devInfo.getDeviceType();
                        if (devInfo != null && du.getLockBc(type)) {
                            JSONObject json = new JSONObject();
                            json.put("token", devInfo.getToken());
                            json.put("userType", "2");
                            json.put("password", pwd);
                            json.put("peroid", peroid);
                            json.put("cname", name);
                            NetSDK.sendSetDoorLockData(gwid, devInfo.getDeviceId(), "2", json);

                        } else {
                            if (du.getLockBg(type) || du.getLockBx(type)) {
                                DeviceInfo dev = deviceInfoMap.get(devInfo.getDeviceId());
                                if (dev != null) {
                                    // Command is "130216" + password + period + count (count
                                    // omitted when null); for example "123456", "24" and "3" give
                                    // "130216123456243". The return skips the failure log below.
                                    NetSDK.sendControlDevMsg(gwid, dev.getDevID(), dev.getDevEPInfo().getEp(), dev.getType(), "130216" + pwd + peroid + (count == null ? "" : count));
                                    return;
                                }

                            }
                            LogManager.getLogger().i(Utils.logPlug(), "add temp user fail.");
                        }

                    }
                }
            }

        });

    }

    /**
     * Only Bg/Bx locks get the command, which is "43006" followed by the password; other types are
     * ignored.
     */
    public void addTempManagePwd(final DeviceInfo devInfo, final String pwd) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    String type = devInfo.getDevEPInfo().getEpType();
                    if (du.getLockBg(type) || du.getLockBx(type)) {
                        NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "43006" + pwd);
                    }
                }
            }

        });

    }

    /**
     * Runs synchronously on the caller's thread and returns the SDK's JSON array, passing 50 as
     * the count argument; returns null while disconnected (after IsConnected starts a reconnect).
     */
    public JSONArray getHomeAlarmMsg(final long time, final String devID) {
        JSONArray his;
        if (!IsConnected()) {
            his = null;
        } else {
            his = NetSDK.getHomeAlarmMessages(time, gwid, devID, 50);
            logMsg("HomeAlarmMessages:" + his);
        }
        return his;
    }

    /**
     * Passes a null device ID.
     */
    public JSONArray getHomeAlarmMsg(final long time) {

        return getHomeAlarmMsg(time, null);

    }

    /**
     * The reply arrives in QueryDevRssiInfo, which stores the value on the device's entity.
     */
    public void getRSSI(final String devID) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    NetSDK.sendQueryDevRssiMsg(gwid, devID);
                }
            }

        });

    }

    /**
     * Sends a permit-join message with a null device ID and "254" as its last argument; the reply
     * is only logged by PermitDevJoin.
     */
    public void addNetwork() {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    NetSDK.sendPermitDevJoinMsg(gwid, null, "254");
                }
            }

        });

    }

    /**
     * Sends the delete with mode "3", then at once marks the device list as changed and drops the
     * device from deviceInfoMap and cameraList, without waiting for the gateway's reply.
     */
    public void delDevice(final String devid) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    NetSDK.sendSetDevMsg(gwid, "3", devid, null, null, null, null, null, null, null, null, null, null, null);
                    GatewayManage.getInstance().isUpdatedDevice = true;

                    deviceInfoMap.remove(devid);

                    DeviceEntity dwe = GatewayManage.getInstance().getMonitorWLCloudEntity(devid, -1);
                    if (dwe != null) {
                        GatewayManage.getInstance().cameraList.remove(dwe);
                    }
                }
            }

        });

    }

    /**
     * Sends a common device config request with mode "3" and null time, key and data, then sets
     * isCheckPairNetConfigure. The reply goes through commondDeviceConfiguration, which sets the
     * Complete flag.
     */
    public void checkPairNetConfigMsg(final String devid) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    final String mode = "3";
                    String time = null;
                    String key = null;
                    String data = null;
                    NetSDK.sendCommonDeviceConfigMsg(gwid, devid, mode, time, key, data);
                    isCheckPairNetConfigure = true;
                }
            }

        });

    }

    /**
     * Sends two mode "1" messages under key devid + "UID": first with empty data, then with the
     * camera value. For example, cameraid "CAM1" with gwid "GW01" gives "CAM1[]sr-GW01"; an empty
     * cameraid sends empty data twice.
     */
    public void savePairNetConfigMsg(final String devid, final String cameraid) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    final String mode = "1";
                    String time = null;
                    String key = devid + "UID";
                    String data = "";

                    NetSDK.sendCommonDeviceConfigMsg(gwid, devid, mode, time, key, data);

                    if (StringUtil.isNullOrEmpty(cameraid)) {
                        data = "";
                    } else {
                        data = cameraid + "[]sr-" + gwid;
                    }

                    NetSDK.sendCommonDeviceConfigMsg(gwid, devid, mode, time, key, data);
                }
            }

        });

    }

    /**
     * Removes a temporary user. Bc locks get a JSON request (operation "3", userType "2"); Bg
     * locks get "1402" plus the user ID through deviceInfoMap. Bx and other types only log a
     * failure.
     */
    public void delTempUser(final DeviceEntity devInfo, final String userID) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null) {

                        LogManager.getLogger().i(Utils.logPlug(), "delTempUser");

                        String type = devInfo.getDeviceType();

                        if (du.getLockBc(type)) {
                            JSONObject json = new JSONObject();
                            json.put("token", devInfo.getToken());
                            json.put("userID", userID);
                            json.put("userType", "2");
                            NetSDK.sendSetDoorLockData(gwid, devInfo.getDeviceId(), "3", json);
                        } else if (du.getLockBg(type)) {
                            DeviceInfo dev = deviceInfoMap.get(devInfo.getDeviceId());
                            if (dev != null) {
                                NetSDK.sendControlDevMsg(gwid, dev.getDevID(), dev.getDevEPInfo().getEp(), dev.getType(), "1402" + userID);
                            }

                        } else {
                            LogManager.getLogger().i(Utils.logPlug(), "delete temp user fail.");
                        }

                    }
                }
            }

        });

    }

    /**
     * Replaces the contents of the shared users map; the lists themselves are put in as
     * references, not copied.
     */
    public void setUsers(Map<String, List<UserInfo>> map) {

        users.clear();
        users.putAll(map);

    }

    /**
     * "30" lands in the pwd slot, which the firmware version case does not read.
     */
    public void getDeviceVersionInfo(DeviceInfo devInfo) {
        sendControlCMD(devInfo, "GATEWAY_CMD_LOCK_CHECK_FIRMWARE_VERSION", "30");
    }

    /**
     * A device missing from deviceInfoMap gives null, which verifyDeviceInfoDataValid rejects, so
     * nothing is sent.
     */
    public void getDeviceVersionInfo(DeviceEntity dwe) {
        sendControlCMD(deviceInfoMap.get(dwe.getDeviceId()), "GATEWAY_CMD_LOCK_CHECK_FIRMWARE_VERSION", "30");
    }

    /**
     * Sends command "34" to the device's first endpoint; a null device or endpoint only logs.
     */
    public void getCurrDeviceStatusInfo(final DeviceInfo devInfo) {
        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null && devInfo.getDevEPInfo() != null) {

                        String type = devInfo.getDevEPInfo().getEpType();
                        NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "34");
                    } else {
                        LogManager.getLogger().i(Utils.logPlug(), "input device info exception.");
                    }
                }
            }

        });

    }

    /**
     * Sends the same command "25" as GATEWAY_CMD_NOTIFY_OPEN_CAMERA, but with null checks on the
     * device and endpoint.
     */
    public void sendWakeCamera(final DeviceInfo devInfo) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null && devInfo.getDevEPInfo() != null) {

                        String type = devInfo.getDevEPInfo().getEpType();
                        NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "25");
                    } else {
                        LogManager.getLogger().i(Utils.logPlug(), "input device info exception.");
                    }
                }
            }
        });

    }

    /**
     * Sends command "2A"; a null device or endpoint only logs.
     */
    public void sendNetPairCMD(final DeviceInfo devInfo) {
        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                 if(IsConnected()){

                    if(devInfo != null && devInfo.getDevEPInfo() != null){

                        String type = devInfo.getDevEPInfo().getEpType();
                        NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "2A");
                    }else{
                        LogManager.getLogger().i(Utils.logPlug(), "input device info exception.");
                    }
                 }
            }

        });
    }

    /**
     * Sends "16" followed by data as given.
     */
    public void sendNetPair(final DeviceInfo devInfo, final String data) throws InterruptedException {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null && devInfo.getDevEPInfo() != null) {

                        String type = devInfo.getDevEPInfo().getEpType();
                        NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "16" + data);
                    } else {
                        LogManager.getLogger().i(Utils.logPlug(), "input device info exception.");
                    }
                }
            }

        });

    }

    /**
     * Sends command "36"; the reply path in this class is the generic DeviceData callback.
     */
    public void getPIREventConfiguration(DeviceInfo devInfo) {
        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null && devInfo.getDevEPInfo() != null) {

                        String type = devInfo.getDevEPInfo().getEpType();
                        NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "36");
                    } else {
                        LogManager.getLogger().i(Utils.logPlug(), "input device info exception.");
                    }
                }
            }

        });

    }

    /**
     * Bc locks get "27" + code and Bx locks "270" + code; other types get nothing, and a null
     * device is ignored without logging.
     */
    public void setPIREvent(final DeviceInfo devInfo, final String code) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null) {
                        if (devInfo.getDevEPInfo() != null) {
                            String type = devInfo.getDevEPInfo().getEpType();

                            if (du.getLockBc(type)) {
                                NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "27" + code);
                            } else if (du.getLockBx(type)) {
                                NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "270" + code);
                            }
                        } else {
                            LogManager.getLogger().i(Utils.logPlug(), "input device info exception.");
                        }
                    }
                }
            }

        });

    }

    /**
     * Same pattern with "28" for Bc and "280" for Bx.
     */
    public void setPIREventConfiguration(final DeviceInfo devInfo, final String code) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null && devInfo.getDevEPInfo() != null) {
                        String type = devInfo.getDevEPInfo().getEpType();
                        if (du.getLockBc(type)) {
                            NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "28" + code);
                        } else if (du.getLockBx(type)) {
                            NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "280" + code);
                        }
                    } else {
                        LogManager.getLogger().i(Utils.logPlug(), "input device info exception.");
                    }
                }
            }

        });

    }

    /**
     * Same pattern with "29" for Bc and "290" for Bx.
     */
    public void setDoorGussetPlateStatus(final DeviceInfo devInfo, final String code) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    if (devInfo != null && devInfo.getDevEPInfo() != null) {
                        String type = devInfo.getDevEPInfo().getEpType();
                        if (du.getLockBc(type)) {
                            NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "29" + code);
                        } else if (du.getLockBx(type)) {
                            NetSDK.sendControlDevMsg(gwid, devInfo.getDevID(), devInfo.getDevEPInfo().getEp(), type, "290" + code);
                        }
                    } else {
                        LogManager.getLogger().i(Utils.logPlug(), "input device info exception.");
                    }
                }
            }

        });

    }

    /**
     * Operation "13" with the two values under keys "h" and "l"; doorData leaves local state
     * unchanged for this type.
     */
    public void setLockAlarmSwitch(final String strToken, final String devID, final String fortify, final String unfortify) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    JSONObject json = new JSONObject();
                    json.put("token", strToken);
                    json.put("h", fortify);
                    json.put("l", unfortify);

                    NetSDK.sendSetDoorLockData(gwid, devID, "13", json);
                }
            }
        });

    }

    /**
     * Operation "12"; the reply's "h" and "l" are stored on the entity by doorData.
     */
    public void getLockAlarmSwitch(final String strToken, final String devID) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    JSONObject json = new JSONObject();
                    json.put("token", strToken);

                    NetSDK.sendSetDoorLockData(gwid, devID, "12", json);
                }

            }
        });

    }

    /**
     * The reply is forwarded by getTimezonConfigMsg as RESULT_GET_TIME_ZONE.
     */
    public void getTimeZone() {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {

                    NetSDK.sendGetTimeZoneConfigMsg(gwid);
                }
            }
        });

    }

    /**
     * Returns the value of NetSDK.getVersion, or "" if it throws.
     */
    public String getGatewayVersion() {
        String version = "";
        try {
            version = NetSDK.getVersion();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * Sends the zone name and zone with a null zone ID and time.
     */
    public void setTimeZone(final String zoneName, final String zone) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    String zoneID = null;
                    String time = null;
                    NetSDK.sendSetTimeZoneConfigMsg(gwid, zoneID, zoneName, zone, time);
                }
            }
        });

    }

    /**
     * Both passwords are sent as MD5 hashes; the result comes back in GatewayData as
     * RESULT_SEND_CHANGE_GW_PWD_MSG.
     */
    public void setGwPwd(final String oldPwd, final String newPwd) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    NetSDK.sendChangeGwPwdMsg(gwid, MD5Util.encrypt(oldPwd), MD5Util.encrypt(newPwd));
                }
            }
        });

    }

    /**
     * Sends mode "0" with every other field null; the reply fills gatewayInfo through the
     * setGatewayInfo callback.
     */
    public void setGatewayInfo() {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    NetSDK.setGatewayInfo(gwid, "0", null, null, null, null, null, null, null);
                }
            }
        });

    }

    /**
     * Resets cached state after a disconnect. Emptying gwid makes later IsConnected checks and
     * reconnects use an empty ID until init runs again.
     */
    public void clear() {

        cameraList.clear();
        deviceInfoMap.clear();
        users.clear();
        scenes.clear();
        // A new object rather than a reset, so code holding the old gatewayInfo keeps its values.
        gatewayInfo = new GatewayInfo();

        gwPwd = "";
        gwid = "";

        ase = null;

    }

    /**
     * Saves all of a lock user's fields with operation type "4", the same type setScene uses.
     */
    public void setUserInfo(final DeviceEntity dwe, final UserInfo user) {

        SingleFactory.eSingleT.execute(new Runnable() {

            @Override
            public void run() {

                if (IsConnected()) {
                    JSONObject json4 = new JSONObject();
                    json4.put("token", dwe.getToken());
                    json4.put("userID", user.getUuid());
                    json4.put("userType", user.getUserType());
                    json4.put("cname", user.getUsername());
                    json4.put("password", user.getPassword());
                    json4.put("peroid", user.getPeroid());
                    json4.put("sceneId", user.getSceneId());
                    NetSDK.sendSetDoorLockData(gwid, dwe.getDeviceId(), "4", json4);

                }
            }

        });

    }

    /**
     * Starts the check at the manager group.
     */
    public String IsUsePwdValid(String verifyPwd) {

        return IsUsePwdValid("00", verifyPwd);

    }

    /**
     * Checks whether a six-character password is already used, walking "00" (manager), "01"
     * (normal) and "02" (temp) by calling itself with the next type. It returns the resource text
     * for the first group that matches, "" if none match, an error text for other types, or a
     * fixed message for bad input.
     */
    public String IsUsePwdValid(String uType, String verifyPwd) {

        // The length test uses the trimmed value but the comparisons use it untrimmed. Each group
        // list must be present in users, since get on a missing key gives null.
        if (!StringUtil.isNullOrEmpty(verifyPwd) && verifyPwd.trim().length() == 6) {

            switch (uType) {
                case "00":

                    for (UserInfo uinfo : users.get("manager")) {
                        String originalPwd = uinfo.getPassword();
                        if (verifyPwd.equals(originalPwd)) {
                            return ctx.getString(R.string.used_manager_user_pwd);
                        }
                    }

                    // Example: "123456" held by a normal user finds no manager match, recurses
                    // with "01" and returns used_normal_user_pwd.
                    return IsUsePwdValid("01", verifyPwd);

                case "01":

                    for (UserInfo uinfo : users.get("normal")) {
                        String originalPwd = uinfo.getPassword();
                        if (verifyPwd.equals(originalPwd)) {
                            return ctx.getString(R.string.used_normal_user_pwd);
                        }
                    }

                    return IsUsePwdValid("02", verifyPwd);

                case "02":

                    for (UserInfo uinfo : users.get("temp")) {
                        String originalPwd = uinfo.getPassword();
                        if (verifyPwd.equals(originalPwd)) {
                            return ctx.getString(R.string.used_temp_user_pwd);
                        }
                    }

                    // No group holds the password, so the empty string signals that it is free.
                    return "";

                default:
                    return ctx.getString(R.string.user_data_exception);

            }

        } else {
            return "密码为空或者不是6位有效的数字";
        }

    }

    /**
     * Used by the setGatewayInfo reply; fills descriptive fields and leaves connection fields
     * untouched.
     */
    private void setGatewayInfoValue(String gwVer, String gwName, String roomID, String gwPath, String gwChannel) {
        gatewayInfo.setGwID(gwid);
        gatewayInfo.setGwVer(gwVer);
        gatewayInfo.setGwName(gwName);
        gatewayInfo.setGwRoomID(roomID);
        gatewayInfo.setGwPath(gwPath);
        gatewayInfo.setGwChanel(gwChannel);
    }

    /**
     * Used by the successful connect reply; fills connection fields and copies in the stored gwid
     * and gwPwd.
     */
    private void setGatewayInfoValue(String appID, String appType, String gwIP, String gwSerIP, String isLegal, String time, String zone) {
        gatewayInfo.setGwID(gwid);
        gatewayInfo.setGwPwd(gwPwd);
        gatewayInfo.setAppID(appID);
        gatewayInfo.setAppType(appType);
        gatewayInfo.setGwIP(gwIP);
        gatewayInfo.setGwSerIP(gwSerIP);
        gatewayInfo.setLegal(isLegal);
        gatewayInfo.setTime(time);
        gatewayInfo.setZoneID(zone);
    }

    /**
     * Posts the gateway ID and its server address to the cloud and stores the response as
     * intefaceAddrress for httpRequestZoneArr. Runs synchronously on the caller's thread.
     */
    public void httpRequestInterfaceAddress() {

        String cloudURL = URLConstants.DEFAULT_ACS_BASEURL + "/gateway/getConnectAddr";
        JSONObject obj = new JSONObject();

        String gwID = GatewayManage.getInstance().gatewayInfo.getGwID();
        // gatewayInfo's ID is set only by setGatewayInfoValue, so before the first connect reply
        // this returns early and nothing is stored.
        if (StringUtil.isNullOrEmpty(gwID)) {
            new Throwable("gwID can not null");
            return;
        }
        obj.put("gwID", gwID);
        String serIp = GatewayManage.getInstance().gatewayInfo.getGwSerIP();
        // Without a server address from the connect reply, a fixed default address is sent.
        if (StringUtil.isNullOrEmpty(serIp)) {
            serIp = "acs.gateway-cloud.example:33443";
        }
        obj.put("gwConnectServerIP", serIp);
        obj.put("isHttp", "false");
        String result = HttpUtil.postTalletroCloud(cloudURL, obj);
        intefaceAddrress = result;

    }

    /**
     * Searches time zones with page size 20; city is sent only when non-empty, and timeZone goes
     * in the "lang" field. Returns the raw response text.
     */
    public String httpRequestZoneArr(String city, String pageNum, String timeZone) {

        // Run httpRequestInterfaceAddress first; otherwise the fixed default host is used.
        String domain = GatewayManage.getInstance().intefaceAddrress;

        if (StringUtil.isNullOrEmpty(domain)) {
            domain = "acs.gateway-cloud.example:33443";
        }
        String cloudURL = "https://" + domain + "/acs/timeZone/search";
        JSONObject obj = new JSONObject();
        if (!StringUtil.isNullOrEmpty(city)) {
            obj.put("city", city);
        }
        obj.put("pageNum", pageNum);
        obj.put("pageSize", "20");
        obj.put("lang", timeZone);

        return HttpUtil.postTalletroCloud(cloudURL, obj);

    }

    /**
     * Stores the reply data upper-cased as the entity's "camera_id" (null or empty becomes ""),
     * then marks the pairing check complete whether or not the entity exists.
     */
    private void setBindConfigMsg(String mode, String data, String devID) {

        DeviceEntity dwe = getMonitorWLCloudEntity(devID, -1);
        if (dwe != null) {
            dwe.bindExtendDeviceID.put("camera_id", StringUtil.isNullOrEmpty(data)?"":data.toUpperCase());
        }
        isCheckPairNetConfigureComplete = true;
    }

    /**
     * Queues three refresh requests for one entity: current status, alarm switch and PIR
     * configuration.
     */
    public void updateMsg(DeviceEntity dwe) {
        getCurrDeviceStatusInfo(dwe.getDeviceInfo());
        getLockAlarmSwitch(dwe.getToken(), dwe.getDeviceId());
        getPIREventConfiguration(dwe.getDeviceInfo());
    }

    /**
     * Applies a door lock reply to an entity; only operation "12" changes state, and a null entity
     * is ignored.
     */
    private void doorData(DeviceEntity dwe, String opt, JSONObject json) {

        if (dwe != null) {
            switch (opt) {
                case "13":

                    break;
                case "12":

                    String l = json.getString("l");
                    String h = json.getString("h");

                    // Example: "h" of "1" and "l" of "0" give "1#0"; a missing key shows up as
                    // "null" in the string.
                    dwe.setLockAlarmStatus(h + "#" + l);

                    break;

            }

        }

    }
    
    /**
     * Returns true only with a non-empty stored gateway ID that NetSDK reports connected;
     * otherwise shows a toast and returns false, without starting a reconnect.
     */
    public boolean checkLoginGatewayStatus(Context ctx){
    	String gwid = GatewayManage.getInstance().getGwid();
    	boolean z = false;
    	if(!com.talletro.gs.assist.StringUtil.isNullOrEmpty(gwid)&&NetSDK.isConnected(gwid)){
        	z = true;
    	}else{
    		CustomToast.show(ctx, ctx.getString(R.string.login_gateway_hint));
    	}
		return z;
    }
    
    /**
     * Returns true when any stored user password equals pwd ignoring case, and false when none
     * match. Input that is null, empty or shorter than six characters also yields true.
     */
    public boolean isPwdExist(String pwd){
    	boolean z = true;
    	if(!StringUtil.isNullOrEmpty(pwd)&&pwd.length()>=6){
    		Set<String> keys = users.keySet();
    		for(String key : keys){
    			List<UserInfo> infos = users.get(key);
    			for (Iterator<UserInfo> iterator = infos.iterator(); iterator.hasNext();) {
					UserInfo info = iterator.next();
					String userPwd = info.getPassword();
					if(pwd.equalsIgnoreCase(userPwd)){
						return true;
					}
				}
    		}
    		z = false;
    	}else{
    		new Throwable("password format error...");
    	}
    	return z;
    }
}
