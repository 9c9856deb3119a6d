/*
 * Maintains the shared device list ContentManageCenter.dweList and gateway map
 * ContentManageCenter.gwList. It builds entities from ids or report messages, finds them by id and
 * merges new data into existing entries. addDevice looks an incoming device up by id, with its
 * cached list position as a hint, and appends unknown devices. Known devices are updated in place
 * by modificationDeviceEntity, which copies only the fields the new entity has set. A lookup that
 * falls back to scanning rewrites the found entity's position, so positions stay meaningful only
 * while the list order is unchanged. addGateway(BoundDeviceEntity) follows the same
 * lookup-then-merge path, keyed by device id.
 */
package com.talletro.gs.assist.imp;

import android.os.Handler;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.IDeviceEntityUtils;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.BaseComparableEntity;
import com.talletro.gs.entity.BoundDeviceEntity;
import com.talletro.gs.entity.GatewayEntity;
import com.talletro.gs.entity.ReportMessage500Entity;
import com.talletro.gs.entity.ReportMessage510Entity;
import com.talletro.gs.io.IoWriter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.gateway.entity.AwaySceneEntity;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;

public class DeviceEntityUtils implements IDeviceEntityUtils {

	@Override
	public boolean addDevice(DeviceEntity dwe) {
		// Passing true means the id list is written through IoWriter whenever an existing entry
		// gets merged.
		return addDevice(dwe, true);
	}

	@Override
	public boolean addDevice(DeviceEntity dwe, boolean isIo) {
		// Entities without a usable id (null, blank or "null") are rejected before the list is
		// touched.
		if((dwe == null) || WlDebugUtil.isEmptyString(dwe.getDeviceId())){
			return false;
		}
		boolean isAdd = false;
		List<DeviceEntity> dweList = ContentManageCenter.dweList;
		// An empty list needs no lookup, so the device is appended directly.
		if (dweList.isEmpty() && !WlDebugUtil.isEmptyString(dwe.getDeviceId())) {
			dweList.add(dwe);
			isAdd = true;
		} else {
			// Searches by id, using the entity's own list position as a fast-path hint.
			DeviceEntity temp = getDeviceEntity(dwe.getDeviceId(), dwe.getDeviceListPosition());
			if (temp == null) {
				dweList.add(dwe);
				isAdd = true;
			} else {  
				// The existing entry is updated in place, so references held elsewhere see the
				// change; false is returned because nothing was appended.
				modificationDeviceEntity(temp, dwe);
				isAdd = false;
				// IoWriter.writeDeviceID runs only for merges, not for appends.
				if (isIo) {
					IoWriter.writeDeviceID();
				}
			}
		}
		return isAdd;
	}

	@Override
	public boolean addDevice(List<DeviceEntity> dwes) {
		boolean isAdd = false;
		if ((dwes == null) || dwes.isEmpty()) {
			// Null or empty input returns false without throwing.
			new Throwable("target is null or empty.");
		} else {
			for (DeviceEntity dwe : dwes) {
				// Passing false defers writing, so IoWriter.writeDeviceID runs once after the
				// whole batch instead of once per merged device.
				addDevice(dwe, false);
			}
			// True for any non-empty input, whether each device was appended or merged.
			isAdd = true;
			IoWriter.writeDeviceID();
		}
		return isAdd;
	}

	/**
	 * Sorts the list.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void sort(List<BaseComparableEntity> list) {
		// Sorts in place by the entities' compareTo; Collections.sort is stable, so equal elements
		// keep their relative order.
		Collections.sort(list);
	}

	/**
	 * Resets each device's list position to its index in the device list of
	 * ContentManageCenter. Call it after the device list has been sorted.
	 */
	@Override
	public void updateDeviceListPosition() {
		List<DeviceEntity> dweList = ContentManageCenter.dweList;
		for (int i = 0; i < dweList.size(); i++) {
			dweList.get(i).setDeviceListPosition(i);
		}
	}

	public DeviceEntity getDeviceEntity() {
		// Uses ContentManageCenter.devID as the id; position -1 forces a full scan.
		return getDeviceEntity(ContentManageCenter.devID, -1);
	}

	public DeviceEntity getDeviceEntity(DeviceEntity de) {
		return (de == null) ? null : getDeviceEntity(de.getDeviceId(), de.getDeviceListPosition());
	}

	public DeviceEntity getDeviceEntity(String devid) {
		// -1 skips the position fast path.
		return getDeviceEntity(devid, -1);
	}

	@Override
	public DeviceEntity getDeviceEntity(String devid, int position) {
		List<DeviceEntity> dweList = ContentManageCenter.dweList;
		// The range checks come first, so get(position) is never called out of bounds. Example:
		// devid "ab", position 2, and entry 2 has id "AB", so it is returned without scanning.
		// Otherwise every entry is compared, ignoring case.
		if (position >= dweList.size() || position < 0 || !dweList.get(position).getDeviceId().equalsIgnoreCase(devid)) {
			for (int i = 0; i < dweList.size(); i++) {
				if (dweList.get(i).getDeviceId().equalsIgnoreCase(devid)) {
					// Stores the found index so the next lookup using this entity's position hits
					// the fast path.
					dweList.get(i).setDeviceListPosition(i);
					return dweList.get(i);
				}
			}
			// No entry has this id.
			return null;
		} else {
			return dweList.get(position);
		}
	}

	@Override
	public DeviceEntity createDeviceEntity(String devId, String type, String Name, String isOnline) {
		DeviceEntity dwe = new DeviceEntity();
		dwe.setDeviceId(devId);
		dwe.setDeviceType(type);
		dwe.setDeviceNick(Name);
		dwe.setIsOnline(isOnline);
		return dwe;
	}

	public DeviceEntity createDeviceEntity(String devId, String type, String sipDomain) {
		DeviceEntity dwe = new DeviceEntity();
		dwe.setDeviceId(devId);
		dwe.setDeviceType(type);
		dwe.setSipDoMain(sipDomain);
		// This variant always marks the device online.
		dwe.setIsOnline("true");
		return dwe;
	}

	public DeviceEntity createDeviceEntity(ReportMessage500Entity entity, boolean isOnline) {
		// The boolean becomes the text "true" or "false" for setIsOnline.
		return createDeviceEntity(entity.getDevID(), entity.getType(), entity.getName(), isOnline + "");
	}
	
	@Override
	public DeviceEntity createDeviceEntity(ReportMessage500Entity entity) {
		return createDeviceEntity(entity.getDevID(), entity.getType(), entity.getName(), "true");
	}

	@Override
	public List<DeviceEntity> createDeviceEntity(Collection<String> collection) {
		List<DeviceEntity> dwes = new ArrayList<DeviceEntity>();
		// Each id becomes an entity with only the id set, offline ("false") unless the device is
		// known already: a known device keeps the state it reported.
		for (Iterator<String> iterator = collection.iterator(); iterator.hasNext();) {
			String devId = (String) iterator.next();
			DeviceEntity dwe = new DeviceEntity();
			dwe.setDeviceId(devId);
			if (getDeviceEntity(devId) == null) dwe.setIsOnline("false");
			dwes.add(dwe);
		}
		return dwes;
	}

	@Override
	public List<DeviceEntity> createDeviceEntity(ReportMessage510Entity entity) {
		// A null entity or null data yields null, not an empty list.
		return (entity != null && entity.getData() != null) ? createDeviceEntity(entity.getData()) : null;
	}

	@Override
	public DeviceEntity modificationDeviceEntity(DeviceEntity oldEntity, DeviceEntity newEntity) {
		
		// Every value is read from newEntity first. Below, each replaces the old value only if
		// set: non-null for objects, not Integer.MIN_VALUE for shares, and not -1 for
		// deviceListPosition.
		String rssi  = newEntity.getRssi();
		int shares  = newEntity.getShares();
		String lockAlarmStatus   = newEntity.getLockAlarmStatus();
		String eventBellBootMode  = newEntity.getEventBellBootMode();
		String eventBellBootVoltege  = newEntity.getEventBellBootVoltege();
		String eventPirBootMode = newEntity.getEventPirBootMode();
		String eventPirCheckTime = newEntity.getEventPirCheckTime();
		String eventPirSensitivity = newEntity.getEventPirSensitivity();
		String pairNetConfig = newEntity.getPairNetConfig();
		Map<String,UserInfo> userlist = newEntity.getUserlist();
		AwaySceneEntity ase = newEntity.getAse();
		String systemLockSatus = newEntity.getSystemLockSatus();
		String antiLockStatus = newEntity.getAntiLockStatus();
		String batteryStatus = newEntity.getBatteryStatus();
		String doorStatus = newEntity.getDoorStatus();
		String isInstallDeflector = newEntity.getIsInstallDeflector();
		String isTempPwdPermit = newEntity.getIsTempPwdPermit();
		String tongueStatus = newEntity.getTongueStatus();
		String token = newEntity.getToken();
		String userListJson = newEntity.getUserListJson();
		int deviceListPosition = newEntity.getDeviceListPosition();
		String version3518e = newEntity.getVersion3518e();
		String version430 = newEntity.getVersion430();
		String version = newEntity.getVersion();
		String versionZigbee = newEntity.getVersionZigbee();
		String isOnline = newEntity.getIsOnline();
		String deviceDesc = newEntity.getDeviceDesc();
		String sipDoMain = newEntity.getSipDoMain();
		String sipUserName = newEntity.getSipUserName();
		String upDateAt = newEntity.getUpDatedAt();
		String deviceNick = newEntity.getDeviceNick();
		String deviceType= newEntity.getDeviceType();
		String sipPwd = newEntity.getSipPwd();
		
		
		if (rssi != null) {
			oldEntity.setRssi(rssi);
		}
		if (shares != Integer.MIN_VALUE) {
			oldEntity.setShares(shares);
		}
		if (lockAlarmStatus != null) {
			oldEntity.setLockAlarmStatus(lockAlarmStatus);
		}
		if (eventBellBootMode != null) {
			oldEntity.setEventBellBootMode(eventBellBootMode);
		}
		if (eventBellBootVoltege != null) {
			oldEntity.setEventBellBootVoltege(eventBellBootVoltege);
		}
		if (eventPirBootMode != null) {
			oldEntity.setEventPirBootMode(eventPirBootMode);
		}
		if (eventPirCheckTime != null) {
			oldEntity.setEventPirCheckTime(eventPirCheckTime);
		}
		if (eventPirSensitivity != null) {
			oldEntity.setEventPirSensitivity(eventPirSensitivity);
		}
		if (pairNetConfig != null) {
			oldEntity.setPairNetConfig(pairNetConfig);
		}
		if (userlist != null) {
			oldEntity.setUserlist(userlist);
		}
		if (ase!= null) {
			oldEntity.setAse(ase);
		}
		if (systemLockSatus != null) {
			oldEntity.setSystemLockSatus(systemLockSatus);
		}
		if (antiLockStatus != null) {
			oldEntity.setAntiLockStatus(antiLockStatus);
		}
		if (batteryStatus != null) {
			oldEntity.setBatteryStatus(batteryStatus);
		}
		if (doorStatus != null) {
			oldEntity.setDoorStatus(doorStatus);
		}
		if (isInstallDeflector != null) {
			oldEntity.setIsInstallDeflector(isInstallDeflector);
		}
		if (isTempPwdPermit != null) {
			oldEntity.setIsTempPwdPermit(isTempPwdPermit);
		}
		if (tongueStatus != null) {
			oldEntity.setTongueStatus(tongueStatus);
		}
		if (token != null) {
			oldEntity.setToken(token);
		}
		if (userListJson != null) {
			oldEntity.setUserListJson(userListJson);
		}
		// -1 means no position, the same value the lookups use for "no hint".
		if (deviceListPosition != -1) {
			oldEntity.setDeviceListPosition(deviceListPosition);
		}
		if (version3518e != null) {
			oldEntity.setVersion3518e(version3518e);
		}
		if (version430 != null) {
			oldEntity.setVersion430(version430);
		}
		if (version != null) {
			oldEntity.setVersion(version);
		}
		if (versionZigbee != null) {
			oldEntity.setVersionZigbee(versionZigbee);
		}
		if (isOnline != null) {
			oldEntity.setIsOnline(isOnline);
		}
		if (deviceDesc != null) {
			oldEntity.setDeviceDesc(deviceDesc);
		}
		if (sipDoMain != null) {
			oldEntity.setSipDoMain(sipDoMain);
		}
		if (sipUserName != null) {
			oldEntity.setSipUserName(sipUserName);
		}
		if (upDateAt != null) {
			oldEntity.setUpDatedAt(upDateAt);
		}
		if (deviceNick != null) {
			oldEntity.setDeviceNick(deviceNick);
		}
		if (deviceType != null) {
			oldEntity.setDeviceType(deviceType);
		}
		if (sipPwd != null) {
			oldEntity.setSipPwd(sipPwd);
		}
		// Returns the same oldEntity, now updated.
		return oldEntity;
	}
	
	private void addDevice(List<DeviceEntity> mweList, Handler myHandler, DeviceEntity info) {
		addDevice(mweList, myHandler, info, false);
	}
	
	/**
	 * Works on the list passed in, not ContentManageCenter.dweList, and compares ids
	 * case-sensitively.
	 */
	private void addDevice(List<DeviceEntity> mweList, Handler myHandler, DeviceEntity info, boolean isModify) {
		boolean isExist = true;
		if (mweList.size() != 0) {
			// A match marks that entry online with "1" and stops the loop; if nothing matches, the
			// last mismatch leaves isExist false.
			for (int i = 0; i < mweList.size(); i++) {
				if (mweList.get(i).getDeviceId().equals(info.getDeviceId())) {
					isExist = true;
					mweList.get(i).setIsOnline("1");
					break;
				} else {
					isExist = false;
				}
			}
			if (!isExist) {
				mweList.add(info);
				// Message 997 goes to the handler only when an entry is appended.
				HandlerUtil.sendMessage(myHandler, 997);
			}
		} else {
			mweList.add(info);
			HandlerUtil.sendMessage(myHandler, 997);
		}
	}
	
	
	/**
	 * 修改设备昵称
	 */
	public  void modificationDevInfo(DeviceEntity oldDevInfo,DeviceEntity newDevInfo){
		// Copies the nickname unconditionally, so a null nickname on newDevInfo clears the old
		// one.
		oldDevInfo.setDeviceNick(newDevInfo.getDeviceNick());
		
	}

	@Override
	public void addGateway(GatewayEntity dwe) {}

	@Override
	public void addGateway(BoundDeviceEntity bde) {
		// Builds a fresh gateway entity from the bound-device fields; a state of "1" means online,
		// and anything else, including null, means offline.
		GatewayEntity entity = new GatewayEntity();
		entity.setDevID(bde.getDeviceId());
		entity.setGwName(bde.getName());
		entity.setGwType(bde.getType());
		entity.setGwVer(bde.getSoftVersion());
		entity.setOnline("1".equals(bde.getState()));
		// Unknown ids are added to gwList under the device id; known gateways are merged in place.
		GatewayEntity ge = getGatewayEntity(bde.getDeviceId());
		if (ge == null) {
			ContentManageCenter.gwList.put(bde.getDeviceId(), entity);
		} else {
			// The merge copies whatever the new entity carries, and the online flag is always
			// replaced.
			modificationGatewayEntity(ge, entity);
		}
	}

	
	@Override
	public void addGateway(GatewayEntity dwe, boolean isIo) {}

	@Override
	public void addGateway(List<GatewayEntity> dwes) {
		
	}

	@Override
	public void updateGatewayListPosition() {
		
	}

	@Override
	public GatewayEntity getGatewayEntity(String gwid) {
		GatewayEntity ge = null;
		if (!WlDebugUtil.isEmptyString(gwid)) {
			Map<String, GatewayEntity> list = ContentManageCenter.gwList;
			Set<String> keys = list.keySet();
			Iterator<String> iterator = keys.iterator();
			while (iterator.hasNext()) {
				// Matches on each stored entity's DevID rather than on the map key.
				String key = (String) iterator.next();
				ge = list.get(key);
				if (gwid.equals(ge.getDevID())) {
					return ge;
				}
			}
		} else {
			// A blank id creates a Throwable that is not thrown, so the method returns null.
			new Throwable("gwid is null.");
		}
		return null;
	}

	@Override
	public GatewayEntity createGatewayEntity(String devId, String type, String name, String isOnline) {
		GatewayEntity entity = new GatewayEntity();
		entity.setDevID(devId);
		entity.setGwName(name);
		entity.setGwType(type);
		// The online state comes from RegexUtils.isValid, tested against the pattern "1|true".
		entity.setOnline(RegexUtils.isValid("1|true", isOnline));
		return entity;
	}
	
	@Override
	public GatewayEntity createGatewayEntity(ReportMessage500Entity entity) {
		return null;
	}

	@Override
	public List<GatewayEntity> createGatewayEntity(Collection<String> collection) {
		return null;
	}

	@Override
	public List<GatewayEntity> createGatewayEntity(ReportMessage510Entity entity) {
		return null;
	}

	@Override
	public GatewayEntity modificationGatewayEntity(GatewayEntity oldEntity, GatewayEntity newEntity) {

		String berichthType = newEntity.getBerichthType();
		String bn = newEntity.getBn();
		int gwChannel = newEntity.getGwChannel();
		String gwId = newEntity.getGwID();
		String gwName = newEntity.getGwName();
		String gwType = newEntity.getGwType();
		String gwVer = newEntity.getGwVer();
		int master = newEntity.getMaster();
		String masterGw = newEntity.getMasterGw();
		// The online flag is copied unconditionally; the other fields are copied only when set,
		// meaning non-null, or not Integer.MIN_VALUE for gwChannel and master.
		oldEntity.setOnline(newEntity.isOnline());
		String zone = newEntity.getZone();
		
		if (berichthType != null) {
			// Each setter calls the getter again instead of using the local; both give the same
			// value here.
			oldEntity.setBerichthType(newEntity.getBerichthType());
		}
		if (bn != null) {
			oldEntity.setBn(newEntity.getBn());
		}
		if (gwChannel != Integer.MIN_VALUE) {
			oldEntity.setGwChannel(newEntity.getGwChannel());
		}
		if (gwId != null) {
			oldEntity.setGwID(newEntity.getGwID());
		}
		if (gwName != null) {
			oldEntity.setGwName(newEntity.getGwName());
		}
		if (gwType != null) {
			oldEntity.setGwType(newEntity.getGwType());
		}
		if (gwVer!=null) {
			oldEntity.setGwVer(newEntity.getGwVer());
		}
		if (master != Integer.MIN_VALUE) {
			oldEntity.setMaster(newEntity.getMaster());
		}
		if (masterGw != null) {
			oldEntity.setMasterGw(newEntity.getMasterGw());
		}
		if (zone != null) {
			oldEntity.setZone(newEntity.getZone());
		}
		
		// Returns the same oldEntity, now updated.
		return oldEntity;
	}
}
