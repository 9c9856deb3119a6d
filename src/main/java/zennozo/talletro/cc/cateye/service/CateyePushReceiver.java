/*
 * Turns incoming device messages into doorbell calls. A single instance is subscribed to EventBus
 * once and receives IPCOnReceivedMsgEvent on the main thread. It keeps only device messages whose
 * JSON cmd is the bell command, copies the fields into a CateyePushEntity and starts
 * WaitingDoorbellAnswerActivity. register must have run before an event is handled, because the
 * handler uses the context it stores.
 */
package zennozo.talletro.cc.cateye.service;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCOnReceivedMsgEvent;
import com.talletro.sdk.android.ipc.rtcv2.message.messagestate.MsgReceivedType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zennozo.talletro.cc.cateye.activity.device.setting.WaitingDoorbellAnswerActivity;
import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;

/**
 * 猫眼推送：猫眼通过SIP消息发给APP账号的推送(JSON：from、cmd、picUri、picIndex、time)。
 * 门铃(cmd 561)打开来电等待页面，页面带上推送记录("cateyeObj")、推送原文("pushJson")和猫眼ID("cateyeId")
 */
public class CateyePushReceiver {
	private static final String TAG = "CateyePushReceiver";
	private static final String CMD_BELL = "561";
	/**
	 * Single subscriber, so each matching event opens the page once.
	 */
	private static CateyePushReceiver instance;
	private Context context;

	/** 应用启动时注册(只注册一次，页面从最近启动的应用打开) */
	public static synchronized void register(Context context) {
		if (instance == null) {
			instance = new CateyePushReceiver();
			EventBus.getDefault().register(instance);
		}
		// Refreshed on every call, even when already registered, using the application context
		// rather than the caller's.
		instance.context = context.getApplicationContext();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(IPCOnReceivedMsgEvent event) {
		if (MsgReceivedType.getMsgReceivedTypeByID(event.getRtcType()) != MsgReceivedType.HANDLE_RTC_DEVICE_MESSAGE_TYPE) {
			return;
		}
		String pushJson = event.getMessage();
		LogManager.getLogger().i(TAG, "push " + pushJson);
		JSONObject push = JSONObject.parseObject(pushJson);
		// Any other cmd stops here. A missing cmd gives null, which also fails the equals check.
		if (!CMD_BELL.equals(push.getString("cmd"))) {
			return;
		}
		CateyePushEntity entity = new CateyePushEntity();
		entity.setPicUri(push.getString("picUri"));
		entity.setPicIndex(push.getString("picIndex"));
		entity.setOriginAccount(push.getString("from"));
		entity.setCmd(push.getString("cmd"));
		entity.setTime(push.getString("time"));
		// "sip:<猫眼ID>@<域名>"
		String from = push.getString("from");
		// Takes the text between the first ':' and the first '@'. For "sip:1001@host",
		// indexOf(':') is 3 and indexOf('@') is 8, so substring(4, 8) gives "1001".
		String cateyeId = from.substring(from.indexOf(':') + 1, from.indexOf('@'));
		// FLAG_ACTIVITY_NEW_TASK is required because this starts an Activity from an application
		// context rather than from an Activity.
		context.startActivity(new Intent(context, WaitingDoorbellAnswerActivity.class)
				.putExtra("cateyeObj", entity).putExtra("pushJson", pushJson).putExtra("cateyeId", cateyeId)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
