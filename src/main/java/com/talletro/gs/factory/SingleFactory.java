/*
 * Holds application-wide shared instances as public static fields, all created when the class is
 * first loaded, so every user of a field gets the same object. ctx is read from the application
 * object during that initialization, so that object must exist before this class is first touched.
 * s, p and mcc are not initialized here and stay null until something assigns them.
 */
package com.talletro.gs.factory;

import android.content.Context;

import com.google.gson.Gson;
import com.talletro.gs.assist.ControllerEventMessage;
import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.assist.imp.DeviceEntityUtils;
import com.talletro.gs.construction.ConstructionMessageType;
import com.talletro.gs.external.IBusinessController;
import com.talletro.gs.external.imp.BusinessControllerImp;
import com.talletro.gs.mqtt.MqttsClientCallback;
import com.talletro.gs.mqtt.MqttsClientPubMain;
import com.talletro.gs.mqtt.MqttsClientSubMain;
import com.talletro.gs.parse.ParseParam;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.gateway.utils.UserUtils;

/**
 * 创建网关的单例对象们
 */
public class SingleFactory {
	public static Gson gson = new Gson();
	public static MessageManage mm = new MessageManage();
	public static ExecutorService eSingleT = Executors.newSingleThreadExecutor();
	/**
	 * Typed as ExecutorService, so its scheduling methods are reachable only after a cast; like
	 * eSingleT, it runs one task at a time.
	 */
	public static ExecutorService eSingleTS = Executors.newSingleThreadScheduledExecutor();
	public static ConstructionMessageType cmt = new ConstructionMessageType();
	public static Context ctx = MainApplication.getApplication()
			.getApplicationContext();
	public static ParseParam pp = new ParseParam();
	public static ControllerEventMessage cem = new ControllerEventMessage();
	public static MqttsClientSubMain s;
	public static MqttsClientPubMain p;
	public static MqttsClientCallback mcc;
	public static IBusinessController bc = new BusinessControllerImp();
	public static DeviceEntityUtils deu=new DeviceEntityUtils();
	public static UserUtils uu = new UserUtils();
}
