/*
 * Builds a fixed in-memory list of five DeviceEntity records, each with its id, nickname and type
 * set. It then sends message 997 to the given Handler through HandlerUtil and returns the list.
 */
package com.talletro.cloudhome.common.test;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;

public class SimpleData {
	 /**
	  * The Handler is signalled before the list is returned. Nicknames are not unique: the fourth
	  * and fifth entries share one.
	  */
	 public List<?> getDevices(Handler myHandler){
			List<DeviceEntity> mweList=new ArrayList<DeviceEntity>();
			
			DeviceEntity dwe=new DeviceEntity();
			dwe.setDeviceId("CCC2A313004B1200");
			dwe.setDeviceNick("name1");
			dwe.setDeviceType("Bg");
			
			mweList.add(dwe);
			
			
			DeviceEntity dwe1=new DeviceEntity();
			dwe1.setDeviceId("9ACC6C0F004B1200");
			dwe1.setDeviceNick("name2");
			dwe1.setDeviceType("Bc");
			mweList.add(dwe1);
			
			DeviceEntity dwe2=new DeviceEntity();
			dwe2.setDeviceId("C5CD6C0F004B1200");
			dwe2.setDeviceNick("name3");
			dwe2.setDeviceType("Bc");
			mweList.add(dwe2);
			
			DeviceEntity dwe3=new DeviceEntity();
			dwe3.setDeviceId("A7CFBC05004B1200");
			dwe3.setDeviceNick("name4");
			dwe3.setDeviceType("70");
			mweList.add(dwe3);
			
			DeviceEntity dwe4=new DeviceEntity();
			dwe4.setDeviceId("2F32A405004B1200");
			dwe4.setDeviceNick("name4");
			dwe4.setDeviceType("16");
			mweList.add(dwe4);
			
			
			HandlerUtil.sendMessage(myHandler, 997);
			
			
			return mweList;
		}
}
