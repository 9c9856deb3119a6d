/*
 * Turns gateway task results into updates of the camera list and device-info map held by the
 * GatewayManage singleton, and into message codes posted to a Handler. getTaskResultListener
 * returns a callback whose OnSuccess and OnFail switch on the result type, and most types do
 * nothing. A refresh result runs addGatewayDevice, which builds a DeviceEntity and passes it to
 * addDevice to avoid duplicates, while offline results remove the matching entry from both
 * collections. Control results and unlisted types go to DeviceDataManage.parse.
 */
package zennozo.talletro.cc.gateway.controller;

import android.content.Context;
import android.os.Handler;

import cc.talletro.ihome.wan.entity.DeviceInfo;

import com.talletro.gs.assist.StringUtil;

import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.common.RouteApiTypeExtendGateway;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.EntityToString;
import zennozo.talletro.cc.gateway.manage.DeviceDataManage;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cc.gateway.utils.callback.ICommonTaskResultListener;
import zennozo.talletro.cloud.home.R;

/**
 * Gateway Default Task result controller<br/>
 *
 */
public class TaskResultController {
    /**
     * Receives message code 9199 with a payload and code 997 with none, from the listener and from
     * addDevice.
     */
    private Handler myHandler;
    private Context context;
    private DeviceDataManage deviceDataManage;
    private GatewayManage gatewayManage = GatewayManage.getInstance();
    /**
     * Field initializers run before the constructor body, so this list and the map below hold the
     * singleton's cameraList and deviceInfoMap references, and changes made here change those same
     * objects.
     */
    private List<DeviceEntity> deviceList = gatewayManage.cameraList;
    /**
     * Raw map keyed by device ID with DeviceInfo values; addGatewayDevice adds entries and offline
     * results remove them.
     */
    private Map deviceInfoMap = gatewayManage.deviceInfoMap;

    public TaskResultController(Handler handler, DeviceDataManage deviceDataManage) {
        if (handler == null || deviceDataManage == null) {
            new Throwable("can not null handler or device data manage");
        }
        this.myHandler = handler;
        this.deviceDataManage = deviceDataManage;
        this.context = MainApplication.getApplication().getApplicationContext();
    }

    /**
     * get default task result listener
     */
    public ICommonTaskResultListener getTaskResultListener() {
        // Each call builds a new listener, but every listener shares this controller's handler,
        // list and map.
        return new ICommonTaskResultListener() {
            @Override
            public void OnSuccess(RouteApiTypeExtendGateway ApiType, Object... obj) {
                switch (ApiType) {
                    case RESULT_FAILED:
                        break;
                    case RESULT_SUCCESS:
                        break;
                    case RESULT_CHANGE_HOST:
                        break;
                    case RESULT_EXCEPTION:
                        break;
                    case RESULT_CONNECTING:
                        break;
                    case RESULT_DISCONNECT:
                        break;
                    case RESULT_HEARTBEAT_TIMEOUT:
                        break;
                    case RESULT_SEND_GET_PROGRAM_TASK:
                        break;
                    case RESULT_SEND_GET_ROOM_MSG:
                        break;
                    case RESULT_SEND_PERMIT_DEVICE_JOIN_MSG:
                        break;
                    // obj[0] is cast to DeviceInfo without a length check. 997 is posted here
                    // unconditionally, so a new device appended to a non-empty list produces two
                    // 997 messages, one from addDevice and one from this branch.
                    case RESULT_SEND_REFRESH_DEVICE_LIST:
                        addGatewayDevice((DeviceInfo) obj[0]);
                        // The 9199 payload is the device name followed by the localized went-live
                        // text.
                        HandlerUtil.sendMessage(myHandler, 9199, ((DeviceInfo) obj[0]).getName() + context.getString(R.string.the_device_went_live));
                        HandlerUtil.sendMessage(myHandler, 997);
                        break;
                    case RESULT_SEND_CONTROL_DEVICE_MSG:
                        if (obj != null && obj.length >= 1) {
                            deviceDataManage.parse((DeviceInfo) obj[0], null);
                        }
                        break;
                    case RESULT_SEND_QUERY_DEVICE_RSSI_MSG:
                        break;
                    case RESULT_SEND_SET_BIND_DEV_MSG:
                        break;
                    case RESULT_SEND_CHANGE_GW_PWD_MSG:
                        break;
                    case RESULT_SEND_GET_SCENE_MSG:
                        break;
                    case RESULT_GET_TIME_ZONE:
                        break;
                    case EXC_GW_NO_PERMISSION0:
                        break;
                    case EXC_GW_OFFLINE1:
                        break;
                    case EXC_GW_USER_WRONG2:
                        break;
                    case EXC_GW_PASSWORD_WRONG3:
                        break;
                    case EXC_GW_REMOTE_SERIP4:
                        break;
                    case EXC_GW_OVER_CONNECTION5:
                        break;
                    case EXC_GW_NO_ACTIVE6:
                        break;
                    case EXC_GW_OTHER9:
                        break;
                    case EXC_NOT_FOUND_IP7:
                        break;
                    case LOGIN_RUNING01:
                        break;
                    case RESULT_SEND_SET_SCENE_MSG:
                        break;
                    // RESULT_OFFLINE falls through, so both types remove the device found by the
                    // DeviceInfo's ID; when no entity is found, nothing is removed and no message
                    // is posted.
                    case RESULT_OFFLINE:
                    case RESULT_OUT_NET:
                        DeviceEntity monitorEntity = gatewayManage
                                .getMonitorWLCloudEntity(((DeviceInfo) obj[0]).getDevID(), -1);
                        if (monitorEntity != null) {
                            deviceInfoMap.remove(monitorEntity.getDeviceId());
                            deviceList.remove(monitorEntity);
                            myHandler.sendEmptyMessage(997);
                        }
                        break;
                    case RESULT_SEND_COMMON_DEVICE_CONFIG_MSG:
                        break;
                    case RESULT_NEW_DOOR_LOCK_ACCOUNT_SETTING_MSG:
                        break;
                    // Catches every result type not listed above, and parses and logs only when
                    // the first argument exists and is a DeviceInfo.
                    default:
                        if (obj.length > 0 && obj[0] instanceof DeviceInfo) {
                            deviceDataManage.parse((DeviceInfo) obj[0], null);
                            LogManager.getLogger().e("MainViewListener", ApiType.toString());
                        }
                        break;
                }
            }

            @Override
            public void OnFail(RouteApiTypeExtendGateway ApiType, Object... obj) {
                // Only RESULT_DISCONNECT acts on a failure, forwarding obj[0] unchanged as the
                // 9199 payload.
                switch (ApiType) {
                    case RESULT_FAILED:
                        break;
                    case RESULT_SUCCESS:
                        break;
                    case RESULT_CHANGE_HOST:
                        break;
                    case RESULT_EXCEPTION:
                        break;
                    case RESULT_CONNECTING:
                        break;
                    case RESULT_DISCONNECT:
                        HandlerUtil.sendMessage(myHandler, 9199, obj[0]);
                        break;
                    case RESULT_HEARTBEAT_TIMEOUT:
                        break;
                    case RESULT_OFFLINE:
                        break;
                    case RESULT_OUT_NET:
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * add gateway device
     *
     * @param deviceInfo
     */
    private void addGatewayDevice(DeviceInfo deviceInfo) {
        // Only devices whose type makes DeviceTypeUtil.getLock return true are added; any other
        // device is dropped without a message.
        if (DeviceTypeUtil.getInstance().getLock(deviceInfo.getType())) {
            DeviceEntity monitorWLCloudEntity = new DeviceEntity();
            monitorWLCloudEntity.setIsOnline("1");
            monitorWLCloudEntity.setDeviceDesc("");
            monitorWLCloudEntity.setSipDoMain(deviceInfo.getRoomID());
            monitorWLCloudEntity.setSipUserName(deviceInfo.getName());
            monitorWLCloudEntity.setDeviceId(deviceInfo.getDevID());
            monitorWLCloudEntity.setUpDatedAt("");
            // An empty or null name falls back to the device ID, so name "" with ID "D1" gives the
            // nick "D1".
            monitorWLCloudEntity.setDeviceNick(StringUtil.isNullOrEmpty(deviceInfo.getName()) ? deviceInfo.getDevID() : deviceInfo.getName());
            monitorWLCloudEntity.setIsBindDevice(true);
            monitorWLCloudEntity.setDeviceType(deviceInfo.getType());
            monitorWLCloudEntity.setDeviceInfo(deviceInfo);
            LogManager.getLogger().i(Utils.logPlug(), "RESULT_SEND_REFRESH_DEVICE_LIST" + new EntityToString(monitorWLCloudEntity).monitorWLClouEntityToString());
            addDevice(monitorWLCloudEntity);
            // The map is updated even when addDevice keeps an older entity with the same ID, so
            // the map's DeviceInfo can be newer than the one held by the listed entity.
            deviceInfoMap.put(deviceInfo.getDevID(), deviceInfo);
            GatewayManage.getInstance().checkPairNetConfigMsg(deviceInfo.getDevID());
        }
    }

    /**
     * add MonitorWLCloudEntity of device
     *
     * @param monitorWLCloudEntity
     */
    private void addDevice(DeviceEntity monitorWLCloudEntity) {
        // Linear search by device ID; equals is called on each listed entity's ID, so those IDs
        // must not be null.
        boolean flag = false;
        if (deviceList.size() != 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                // On a match, the existing entity stays in place and only its online flag becomes
                // "1", and the passed entity is discarded. For example, with list [A, B] and
                // incoming B, the size stays 2 and no 997 is sent from here.
                if (deviceList.get(i).getDeviceId().equals(monitorWLCloudEntity.getDeviceId())) {
                    flag = true;
                    deviceList.get(i).setIsOnline("1");
                    break;
                }
                flag = false;
            }
            // With incoming C and list [A, B], C is appended as the third entry and 997 is posted.
            if (!flag) {
                deviceList.add(monitorWLCloudEntity);
                HandlerUtil.sendMessage(myHandler, 997);
            }
        } else {
            // An empty list takes the new entity without a 997 message; the refresh branch still
            // posts 997 afterwards.
            deviceList.add(monitorWLCloudEntity);
        }
    }
}
