/*
 * Receives MQTT events for one client. A lost connection restarts the owning client through its
 * start method while ContentManageCenter.isSubscribe is set. Messages whose topic contains the
 * user id go to ParseCommonData as a single "topic payload" string.
 */
package com.talletro.gs.mqtt;

import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.parse.ParseCommonData;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/** MQTT 回调。 */
public class MqttsClientCallback implements MqttCallback {

  private MessageManage messageManage = SingleFactory.mm;

  private ICallbackListener listener;

  private BaseMqttClient baseMqttClient;

  private ParseCommonData pData = new ParseCommonData();

  public MqttsClientCallback(BaseMqttClient baseMqttClient) {
    this.baseMqttClient = baseMqttClient;
  }

  public void setListener(ICallbackListener listener) {
    this.listener = listener;
    // The parser gets the same listener, so parse results reach it directly.
    pData.setListener(listener);
  }

  public ICallbackListener getListener() {
    return listener;
  }

  /**
   * 当连接断开时执行。
   */
  public void connectionLost(Throwable arg0) {
    this.messageManage.printWarnLog("connectionLost");
    // When isSubscribe is false, the loss is only logged and no reconnect is tried.
    if (ContentManageCenter.isSubscribe) {
      baseMqttClient.start();
    }
  }

  /**
   * 当有消息到来时执行。
   */
  public void messageArrived(String topic, MqttMessage msg) throws Exception {

    String msgs = topic + " " + msg.toString();
    messageManage.printLog("callback: " + msgs);
    // Topics without uId are only logged. Parse failures are caught here, so they never leave
    // messageArrived.
    if (!WlDebugUtil.isEmptyString(topic) && topic.contains(ContentManageCenter.uId)) {
      try {
        pData.parseSub(msgs);
      } catch (Exception e) {
        SingleFactory.mm.printWarnLog(e);
      }
    }
  }

  public void deliveryComplete(IMqttDeliveryToken arg0) {
    this.messageManage.printLog("deliveryComplete");
  }
}
