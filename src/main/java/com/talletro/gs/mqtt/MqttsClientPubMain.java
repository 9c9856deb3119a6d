/*
 * Connects to an MQTT broker over TLS, using host, port and credentials held in
 * ContentManageCenter, and publishes encrypted door-lock gateway request strings to the cloud
 * request topic. The constructor and start each build a connected client through
 * getMqttClientPublist. That method chains tidyMqttConfig, tidyMqttOptions and createMqttClient,
 * and registers an MqttsClientCallback bound to this object, so a lost connection can call start
 * again. publish rebuilds a missing or disconnected client before sending and retries a failed
 * send up to two more times. The publish field and the count retry counter are state shared across
 * these calls.
 */
package com.talletro.gs.mqtt;

import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.constant.ConstantTopicTools;
import com.talletro.gs.construction.ConstructionRequestParamAPI;
import com.talletro.gs.encrypt.SecretUtil;
import com.talletro.gs.factory.SingleFactory;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;

/** MQTT 应用实现类。 */
public class MqttsClientPubMain extends BaseMqttClient {

  private MessageManage messageManage = SingleFactory.mm;

  /**
   * Failed publish attempts in a row; reset to 0 after a success, or once a third failure ends the
   * retries.
   */
  private int count = 0;

  /**
   * Null after a failed creation; publish then tries to build another client before sending.
   */
  private MqttClient publish;

  public MqttsClientPubMain() {
    // initConstantAPI runs only when getLogcatPlatform returns 3.
    if (PlatformUtils.getLogcatPlatform() == 3) {
      ContentManageCenter.initConstantAPI();
    }
    // The token for the current devID is cached in ContentManageCenter.devToken before connecting;
    // start later passes it to the request builders.
    ContentManageCenter.devToken = ContentManageCenter.devTokenMap.get(ContentManageCenter.devID);
    // The constructor already connects, so a new instance holds a live client even before start is
    // called.
    this.publish = getMqttClientPublist();
  }

  public static void main(String[] args) throws InterruptedException, KeyManagementException,
      NoSuchAlgorithmException, KeyStoreException {
    // Running the class directly builds one publisher and runs a single start cycle.
    MqttsClientPubMain sm = new MqttsClientPubMain();
    sm.start();
  }

  public void start() {

    try {
      // start first drops any client left by the constructor or an earlier run, so each cycle
      // connects with a freshly generated client id.
      close();
      // close() sets the interrupt flag; clear it before connecting again.
      Thread.interrupted();
      this.publish = getMqttClientPublist();

      // These values are read once per start, so changes made to ContentManageCenter during a run
      // do not affect it.
      String gwID = ContentManageCenter.gwId; // 网关ID
      String uID = ContentManageCenter.uId;

      // Index 2 picks the third device when the list has at least three. With two devices, for
      // example, 2 >= 2 resets it to 0, and an empty list skips the list entirely and uses devID.
      int resetDeviceID = 2;
      if (resetDeviceID >= ContentManageCenter.dweList.size()) {
        resetDeviceID = 0;
      }

      String deviceID =
          ContentManageCenter.dweList.isEmpty()
              ? ContentManageCenter.devID
              : ContentManageCenter.dweList.get(resetDeviceID).getDeviceId(); // 设备ID

      String appID = ContentManageCenter.imei;
      String name = ContentManageCenter.devName;
      String area = ContentManageCenter.devRoomId;
      int endPoint = ContentManageCenter.endpointNumber;
      String ssid_account_pwd = "wifi-pwd-encrypt";
      String devToken = ContentManageCenter.devToken;
      String status = "1";
      String sceneID = "9";
      String nameSceneOrAreaOrUser = "nameSceneOrAreaOrUser";
      String iconID = "iconID2";
      String areaID = "3";
      String userID = "1";
      String lockPwd = "123456";
      String pwd = "111111";
      String oldPwd = "111111";
      String newGwPwd = "qweasd123456";
      String startTime = "20170101120100";
      String endTime = "20181230235900";

      messageManage.printWarnLog("文件相对地址：" + System.getProperty("user.dir"));

      // 1
      ConstructionRequestParamAPI crp = new ConstructionRequestParamAPI();
      // Builds the gateway device-list request from the gateway id, user id and IMEI, then sends
      // it through publish, which encrypts it.
      String param_1 = crp.doorLockGetGwDeviceListParam(gwID, uID, appID);
      // 发送 参数信息。
      publish(param_1);
      // 2
      crp.doorLockSetPirEventPirCloseBellCloseCameraParam(gwID, uID, deviceID, appID);
      // 3
      crp.doorLockSetPirEventPirCloseBellOpenCameraParam(gwID, uID, deviceID, appID);
      // 4
      crp.doorLockSetUninstallDoorGussetPlateParam(gwID, uID, deviceID, appID);
      // 5
      crp.doorLockSetInstallDoorGussetPlateParam(gwID, uID, deviceID, appID);
      // 6
      crp.doorLockAppSendSSIDAccountAndPwdParam(gwID, uID, deviceID, appID, ssid_account_pwd);
      // 7
      crp.doorLockCheckLockFirmwareVersionParam(gwID, uID, deviceID, appID);
      // 8
      crp.doorLockAppSendCloseCameraCmdParam(gwID, uID, deviceID, appID);
      // 9
      crp.doorLockCancelSecurityDefenseParam(gwID, uID, deviceID, endPoint);
      // 10
      crp.doorLockAccessNetworkAlwaysForbidParam(gwID, deviceID, appID);
      // 11
      crp.doorLockModificationGwInformationParam(gwID, uID, appID);
      // 12
      crp.doorLockSetPirSensitivityClose05Param(gwID, uID, deviceID, appID);
      // 13
      crp.doorLockSetPirSensitivityClose10Param(gwID, uID, deviceID, appID);
      // 14
      crp.doorLockSetPirSensitivityClose15Param(gwID, uID, deviceID, appID);
      // 15
      crp.doorLockSetPirSensitivityMedium05Param(gwID, uID, deviceID, appID);
      // 16
      crp.doorLockSetPirSensitivityMedium10Param(gwID, uID, deviceID, appID);
      // 17
      crp.doorLockSetPirSensitivityMedium15Param(gwID, uID, deviceID, appID);
      // 18
      crp.doorLockSetPirSensitivityHigher05Param(gwID, uID, deviceID, appID);
      // 19
      crp.doorLockSetPirSensitivityHigher10Param(gwID, uID, deviceID, appID);
      // 20
      crp.doorLockSetPirSensitivityHigher15Param(gwID, uID, deviceID, appID);
      // 21
      crp.doorLockAppSendOpenCameraCmdParam(gwID, uID, deviceID, appID);
      // 22
      crp.doorLockModificationManagerUserParam(
          gwID,
          deviceID,
          appID,
          "0",
          userID,
          newGwPwd,
          startTime,
          endTime,
          nameSceneOrAreaOrUser,
          sceneID,
          devToken);
      // 23
      crp.doorLockModificationNormalUserParam(
          gwID,
          deviceID,
          appID,
          "1",
          userID,
          newGwPwd,
          startTime,
          endTime,
          nameSceneOrAreaOrUser,
          sceneID,
          devToken);
      // 24
      crp.doorLockModificationTempUserParam(
          gwID,
          deviceID,
          appID,
          "2",
          userID,
          newGwPwd,
          startTime,
          endTime,
          nameSceneOrAreaOrUser,
          sceneID,
          devToken);
      // 25
      crp.doorLockSetPirEventPirOpenPictureBellCloseCameraParam(gwID, uID, deviceID, appID);
      // 26
      crp.doorLockSetPirEventPirOpenPictureBellOpenCameraParam(gwID, uID, deviceID, appID);
      // 27
      crp.doorLockSetPirEventPirOpenVedioBellCloseCameraParam(gwID, uID, deviceID, appID);
      // 28
      crp.doorLockSetPirEventPirOpenVedioBellOpenCameraParam(gwID, uID, deviceID, appID);
      // 29
      crp.doorLockCheckPirEventModeAndPirConfigurationParam(gwID, uID, deviceID, appID);
      // 30
      crp.doorLockUserManageGetAllUserListCoerceFinishParam(gwID, deviceID, appID, devToken);
      // 31
      crp.doorLockRestoreFactoryDefaultsGwFunctionalityParam(gwID, uID, appID);
      // 32
      crp.doorLockCompletelyRestoreFactorySettingsGwInformationParam(gwID, uID, appID);
      // 33
      crp.doorLockUserManageGetManagerUserListCoerceFinishParam(gwID, deviceID, appID, devToken);
      // 34
      crp.doorLockUserManageGetNormalUserListCoerceFinishParam(gwID, deviceID, appID, devToken);
      // 35
      crp.doorLockUserManageGetTempUserListCoerceFinishParam(gwID, deviceID, appID, devToken);
      // 36
      crp.doorLockUserManageGetAllUserListOptionalFinishParam(gwID, deviceID, appID, devToken);
      // 37
      crp.doorLockUserManageGetManagerUserListOptionalFinishParam(gwID, deviceID, appID, devToken);
      // 38
      crp.doorLockUserManageGetNormalUserListOptionalFinishParam(gwID, deviceID, appID, devToken);
      // 39
      crp.doorLockUserManageGetTempUserListOptionalFinishParam(gwID, deviceID, appID, devToken);
      // 40
      crp.doorLockAccessNetworkAlwaysAllowParam(gwID, deviceID, appID);
      // 41
      crp.doorLockOpenLockParam(gwID, uID, deviceID, appID, lockPwd);
      // 42
      crp.doorLockCheckLockStatusParam(gwID, uID, deviceID, appID);
      // 43
      crp.doorLockVerifyAdministratorParam(gwID, uID, deviceID, appID, lockPwd);
      // 44
      crp.doorLockSynchronizationPwdParam(gwID, uID, deviceID, appID, pwd);
      // 45
      crp.doorLockSynchronizationTimeParam(gwID, uID, deviceID, appID);
      // 46
      crp.doorLockFunctionCheckParam(gwID, uID, deviceID, appID);
      // 47
      crp.doorLockSendPairCmdParam(gwID, uID, deviceID, appID);
      // 48
      crp.doorLockCheckLockUseRecordParam(gwID, uID, deviceID, appID);
      // 49
      crp.doorLockDeleteDeviceParam(gwID, uID, deviceID);
      // 50
      crp.doorLockCancelSceneParam(gwID, uID, sceneID, nameSceneOrAreaOrUser, iconID);
      // 51
      crp.doorLockActivateSceneParam(gwID, uID, sceneID, nameSceneOrAreaOrUser, iconID);
      // 52
      crp.doorLockCreateSceneParam(gwID, uID, nameSceneOrAreaOrUser, iconID);
      // 53
      crp.doorLockModificationSceneParam(
          gwID, uID, status, sceneID, nameSceneOrAreaOrUser, iconID);
      // 54
      crp.doorLockDeleteSceneParam(gwID, uID, sceneID);
      // 55
      crp.doorLockGetSceneListParam(gwID);
      // 56
      crp.doorLockCreateAreaParam(gwID, userID, nameSceneOrAreaOrUser, iconID);
      // 57
      crp.doorLockModificationAreaParam(
          gwID, nameSceneOrAreaOrUser, iconID, areaID);
      // 58
      crp.doorLockDeleteAreaParam(gwID, userID, areaID);
      // 59
      crp.doorLockGetAreaListParam(gwID);
      // 60
      crp.doorLockModificationGwPwdParam(gwID, uID, appID, oldPwd, newGwPwd);
      // 61
      crp.doorLockGetGwInformationParam(gwID, uID, appID);
      // 62
      crp.doorLockRebootGwParam(gwID, uID, appID);
      // 63
      crp.doorLockResetGwZigbeeParam(gwID, uID, appID);
      // 64
      crp.doorLockValidStressParam(gwID, deviceID, appID, uID, userID, devToken);
      // 65
      crp.doorLockInvalidStressParam(gwID, deviceID, appID, uID, userID, devToken);
      // 66
      crp.doorLockAddUserParam(
          gwID,
          deviceID,
          appID,
          uID,
          newGwPwd,
          startTime,
          endTime,
          nameSceneOrAreaOrUser,
          devToken);
      // 67
      crp.doorLockOnkeyClearParam(gwID, deviceID, appID, uID, devToken);
      // 68
      crp.doorLockDecorateSecurityDefenseParam(gwID, uID, deviceID, endPoint);

      // 69
      crp.doorLockSetDeviceNameParam(gwID, uID, deviceID, name, area, endPoint);

      // Reached only when nothing above threw; any exception skips this close and is logged
      // instead.
      messageManage.printWarnLog("mqtts p pub success!");
      close();
    } catch (Exception e) {
      messageManage.printWarnLog(e);
    }
  }

  /**
   * 根据服务端的配置，创建 MQTT 客户端实例。
   */
  public MqttClient getMqttClientPublist() {
    // generateClientId yields a new id on every call, so each rebuilt client connects as a
    // separate session. With clean session set, no subscriptions or queued messages carry over.
    try {
      // 1, 创建配置实体。
      MqttConfigInfo mqttConfig = tidyMqttConfig();
      MqttConnectOptions options = tidyMqttOptions(mqttConfig);
      // 2，创建 MQTT 回调实例。
      MqttsClientCallback callBack = new MqttsClientCallback(this);
      // 3，创建 MqttClient 实例。
      this.publish =
          createMqttClient(MqttClient.generateClientId(), callBack, mqttConfig, options);
      messageManage.printLog("mqtts p pub creating!");
      return publish;

    } catch (Exception e) {
      // Any failure in the chain, including a refused connection, is logged, and null is returned
      // without changing the publish field.
      messageManage.printWarnLog(e);
    }
    return null;
  }

  public void publish(String toPub) {
    // A null client is rebuilt, and a disconnected one is closed and replaced. The rebuild may
    // itself yield null, which makes the send below fail into the retry path.
    if (publish == null) {
      publish = getMqttClientPublist();
    } else {
      if (!publish.isConnected()) {
        close();
        // close() sets the interrupt flag; clear it before connecting again.
        Thread.interrupted();
        publish = getMqttClientPublist();
      }
    }

    messageManage.printWarnLog("Ready p:" + toPub);

    try {
      MqttMessage message = new MqttMessage();

      // The text is encrypted with the key from getEncryptKey, and the bytes of the resulting
      // string, in the platform default charset, form the payload.
      message.setPayload(SecretUtil.encrypt(ContentManageCenter.getEncryptKey(), toPub).getBytes());
      publish.publish(ConstantTopicTools.topic_cloud_req, message);
    } catch (Exception e) {
      // Retries recurse. The first failure makes count 1 and retries, and the second makes it 2
      // and retries. The third makes it 3, which is above 2, so count resets and the message is
      // dropped with no further attempt.
      count++;
      if (count > 2) {
        count = 0;
        return;
      }
      if (publish != null) {
        try {
          // Disconnecting makes the recursive call see a disconnected client and rebuild it; the
          // one-second pause spaces out the attempts.
          publish.disconnect();
          Thread.sleep(1000);
        } catch (Exception e1) {
          messageManage.printWarnLog(e1);
        }
      }
      // The original exception is logged only after the nested attempts have returned.
      publish(toPub);
      messageManage.printWarnLog(e);
      return;
    }

    // Reached only on a successful send, so a success clears failures counted by earlier calls.
    count = 0;
  }

  /**
   * Disconnects a connected client and closes the client either way. In every case it sets the current thread's
   * interrupt flag, so later blocking calls such as Thread.sleep on that thread throw
   * InterruptedException.
   */
  private void close() {
    if (publish != null) {
      // A connected client is disconnected before closing, since Paho's close rejects a client
      // that is still connected.
      if (publish.isConnected()) {
        try {
          publish.disconnect();
          publish.close();
          this.messageManage.printWarnLog("p is closed.");
          Thread.currentThread().interrupt();
        } catch (MqttException e) {
          this.messageManage.printWarnLog(e);
        }
      } else {
        try {
          publish.close();
        } catch (MqttException e) {
          this.messageManage.printWarnLog(e);
        }
      }
    }
    Thread.currentThread().interrupt();
  }

  /**
   * 整理配置信息。
   */
  private MqttConfigInfo tidyMqttConfig() {
    MqttConfigInfo mqttConfig = new MqttConfigInfo();
    mqttConfig.setHost(ContentManageCenter.mqttHost);
    mqttConfig.setPort(ContentManageCenter.mqttPort);
    mqttConfig.setProtocal(ContentManageCenter.mqttProtocal);

    // Clean session and a 50-second keep-alive are fixed here; only host, port, protocol and
    // credentials come from ContentManageCenter.
    boolean isClean = true;
    int keepAliveTime = 50;

    mqttConfig.setClean(isClean);
    mqttConfig.setKeepAliveInterval(keepAliveTime);

    // The broker login is the user id uId together with the shared mqttPassWord.
    mqttConfig.setUsername(ContentManageCenter.uId);
    mqttConfig.setPassword(ContentManageCenter.mqttPassWord);

    mqttConfig.setQos(1);

    return mqttConfig;
  }

  /**
   * 对配置参数进行整理
   */
  public MqttConnectOptions tidyMqttOptions(MqttConfigInfo mqttConfig)
      throws MqttSecurityException, NoSuchAlgorithmException, KeyStoreException,
          KeyManagementException {
    MqttConnectOptions options = new MqttConnectOptions();
    options.setCleanSession(mqttConfig.isClean());
    options.setUserName(mqttConfig.getUsername());
    options.setPassword(mqttConfig.getPassword().toCharArray());
    options.setKeepAliveInterval(mqttConfig.getKeepAliveInterval());
    // If the client drops without a normal disconnect, the broker publishes "p will" to
    // wl/will/test at QoS 1, not retained.
    options.setWill("wl/will/test", "p will".getBytes(), 1, false);

    // Server certificates are checked by the platform's default trust managers.
    SSLContext ctx = null;
    ctx = SSLContext.getInstance("TLS");

    // Null key managers and a null random source make the context use the provider defaults.
    ctx.init(null, null, null);

    SSLSocketFactory sslFactory = ctx.getSocketFactory();
    options.setSocketFactory(sslFactory);
    return options;
  }

  /**
   * 根据相关数据创建出客户端实体。
   */
  public MqttClient createMqttClient(
      String clientId,
      MqttCallback callBack,
      MqttConfigInfo mqttConfig,
      MqttConnectOptions options)
      throws MqttException {
    String urlString = mqttConfig.getProtocal() + mqttConfig.getHost() + ":" + mqttConfig.getPort();
    MqttClient client = new MqttClient(urlString, clientId);
    client.setCallback(callBack);
    try {
      // connect blocks until the broker accepts or refuses. On refusal the client is closed, any
      // failure to close is attached as suppressed, and the original exception is rethrown.
      client.connect(options);
    } catch (MqttException e) {
      try {
        client.close();
      } catch (MqttException e1) {
        e.addSuppressed(e1);
      }
      throw e;
    }
    return client;
  }
}
