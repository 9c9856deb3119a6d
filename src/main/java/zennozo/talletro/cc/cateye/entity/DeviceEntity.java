/*
 * Holds one device's cloud record as mutable strings and flags, plus status fields for particular
 * lock and camera models and detail objects that are set later. getDevice copies a subset of these
 * into a model Device and parses online state and update time from text on the way. equals,
 * hashCode and compareTo rest on deviceId alone, so two records with the same ID are treated as
 * the same in sets, maps and sorted lists. bindExtendDeviceID maps keys such as camera_id and
 * lock_id to ID lists joined by "[]", which the getBind methods split and read. The entities list
 * lets one record carry child records.
 */
package zennozo.talletro.cc.cateye.entity;

import cc.talletro.ihome.wan.entity.DeviceInfo;

import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.entity.GetBindRelationshipEntity;
import com.talletro.gs.entity.GetMonitorEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.model.CateyeInfo;
import zennozo.talletro.cc.cateye.model.Device;
import zennozo.talletro.cc.cateye.model.DeviceDetailMsg;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.gateway.entity.AwaySceneEntity;

/**
 * 设备信息实体
 */
public class DeviceEntity extends BaseEntity implements  Comparable {

    /**
     * Child records appended by addMonitorEntity. findListAll and clearAll both hand back this
     * same live list, and toString prints its contents.
     */
    List<DeviceEntity> entities = new ArrayList<>();
    /**
     * Public and mutable, keyed by names such as camera_id and lock_id. Each value holds IDs
     * joined by the literal text "[]". The getBind methods read it afresh on every call, so any
     * write shows up at once.
     */
    public Map<String,String> bindExtendDeviceID = new HashMap<>();
    /**
     * 设备描述
     */
    private String deviceDesc;

    /**
     * 当前设备是否在线
     */
    private String isOnline;

    /**
     * 设备所有者祖册ID
     */
    private String sipDoMain;

    /**
     * 设备所有者用户名称
     */
    private String sipUserName;
    /**设备的登录密码*/
    private String sipPwd;
    /**设备的ID*/
    private String deviceId;
    /**设备的状态更新时间*/
    private String upDateAt;
    /**设备的昵称*/
    private String deviceNick;
    /**是否绑定设备*/
    private boolean isBindDevice;
    /**设备的类型*/
    private String deviceType ;
    /**设备的升级版本*/
    private String version;
    private String versionZigbee;
    /**是否需要配网*/
    private boolean isNeedPairNet = false;
    /**
     * Starts at -1 and keeps that value until setDeviceListPosition stores an index; nothing here
     * reads or checks it.
     */
    private int DeviceListPosition = -1;
    /**
     * 是否获取到了绑定状态
     */
    private boolean isGetBindStatus;
    /**
     * Parsed user entries keyed by string. These are kept apart from userListJson, which stays as
     * text and is never parsed in this class.
     */
    private Map<String,UserInfo> userlist;
    private AwaySceneEntity ase;
    /**
     * 猫眼(Vz130)
     */
    private String systemLockSatus;
    /**
     * These lock status values are stored as plain strings, with no parsing, range checks or
     * defaults applied in this class.
     */
    private String antiLockStatus;
    private String batteryStatus;
    private String doorStatus;
    private String isInstallDeflector;
    private String isTempPwdPermit;
    private String tongueStatus;
    private String lockAlarmStatus;
    private String token;
    private String userListJson;
    /**
     * 猫眼（Vz130）中预置的相关配置共同设备信息
     */
    private DeviceInfo	deviceInfo;
    private String roomId;
    private String rssi;
    private boolean isGetBcCameraId;
    /**
     * Copied unchanged into Device by getDevice; it defaults to 0 when never set.
     */
    private int shares;
    /**
     * 猫眼(WA1)
     */
    private String pairNetConfig;
    private String eventPirBootMode;
    private String eventBellBootMode;
    private String eventPirSensitivity;
    private String eventPirCheckTime;
	/**
	 * Defaults to "46" until set; it is the only text field in this class with a preset value.
	 */
	private String eventBellBootVoltege = "46";

    /**
     * Returns whatever detail object was last set, or null; getDevice passes it on to Device as it
     * is.
     */
    public DeviceDetailMsg getDetailMsg() {
        return detailMsg;
    }

    public void setDetailMsg(DeviceDetailMsg detailMsg) {
        this.detailMsg = detailMsg;
    }

    public CateyeInfo getDevConfig() {
        return devConfig;
    }

    public void setDevConfig(CateyeInfo devConfig) {
        this.devConfig = devConfig;
    }

    /**
     * 是否获取过猫眼更多信息
     */
    private boolean isGetStatusInfo;

    /**
     * 猫眼更多信息
     */
    private DeviceDetailMsg detailMsg;
    /**
     * Camera configuration that getDevice passes through to Device; it stays null until
     * setDevConfig is called.
     */
    private CateyeInfo devConfig;

    public boolean isGetStatusInfo() {
        return isGetStatusInfo;
    }

    public void setGetStatusInfo(boolean getStatusInfo) {
        isGetStatusInfo = getStatusInfo;
    }

    public GetMonitorEntity getMonitorEntity() {
        return monitorEntity;
    }

    public void setMonitorEntity(GetMonitorEntity monitorEntity) {
        this.monitorEntity = monitorEntity;
    }

    /**
     * 新获取摄像头相关信息
     */
    private GetMonitorEntity monitorEntity;
    /**
     * Stored and returned as given; neither value goes into getDevice or toString.
     */
    private String tutkidPwd;
    private String tutkid;

    public String getTutkidPwd() {
        return tutkidPwd;
    }

    public void setTutkidPwd(String tutkidPwd) {
        this.tutkidPwd = tutkidPwd;
    }

    public String getTutkid() {
        return tutkid;
    }

    public void setTutkid(String tutkid) {
        this.tutkid = tutkid;
    }

    /**移动猫眼绑定状态*/
    private GetBindRelationshipEntity gbre;

    /**
     * 当前该锁的用户列表解析数据是来自锁端还是来自云端.默认来自云端
     */
    private boolean isUserListFromLock = false;


    public GetBindRelationshipEntity getGbre() {
        return gbre;
    }

    public void setGbre(GetBindRelationshipEntity gbre) {
        this.gbre = gbre;
    }

    public boolean isUserListFromLock() {
        return isUserListFromLock;
    }

    public void setIsUserListFromLock(boolean userListFromLock) {
        isUserListFromLock = userListFromLock;
    }
    public boolean isGetBcCameraId() {
        return isGetBcCameraId;
    }

    public void setGetBcCameraId(boolean getBcCameraId) {
        isGetBcCameraId = getBcCameraId;
    }


    public boolean isGetBindStatus() {
        return isGetBindStatus;
    }

    public void setGetBindStatus(boolean getBindStatus) {
        isGetBindStatus = getBindStatus;
    }

    public boolean isNeedPairNet() {
        return isNeedPairNet;
    }

    public void setNeedPairNet(boolean needPairNet) {
        isNeedPairNet = needPairNet;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 猫眼下绑定锁等设备总数，0表示猫眼未绑定任何设备，>0 具体数值
     */
    private int endpointNumber ;

    public int getEndpointNumber() {
        return endpointNumber;
    }

    public void setEndpointNumber(int endpointNumber) {
        this.endpointNumber = endpointNumber;
    }

    public String getRssi() {
        return rssi;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setLockAlarmStatus(String lockAlarmStatus) {
        this.lockAlarmStatus = lockAlarmStatus;
    }
    public String getLockAlarmStatus() {
        return lockAlarmStatus;
    }

    public String getEventBellBootMode() {
        return eventBellBootMode;
    }

    public void setEventBellBootMode(String eventBellBootMode) {
        this.eventBellBootMode = eventBellBootMode;
    }
    public String getEventBellBootVoltege() {
        return eventBellBootVoltege;
    }

    public void setEventBellBootVoltege(String eventBellBootVoltege) {
        this.eventBellBootVoltege = eventBellBootVoltege;
    }

    public String getEventPirBootMode() {
        return eventPirBootMode;
    }

    public void setEventPirBootMode(String eventPirBootMode) {
        this.eventPirBootMode = eventPirBootMode;
    }

    public String getEventPirCheckTime() {
        return eventPirCheckTime;
    }

    public void setEventPirCheckTime(String eventPirCheckTime) {
        this.eventPirCheckTime = eventPirCheckTime;
    }

    public String getEventPirSensitivity() {
        return eventPirSensitivity;
    }

    public void setEventPirSensitivity(String eventPirSensitivity) {
        this.eventPirSensitivity = eventPirSensitivity;
    }

    public String getPairNetConfig() {
        return pairNetConfig;
    }

    public void setPairNetConfig(String pairNetConfig) {
        this.pairNetConfig = pairNetConfig;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public Map<String, UserInfo> getUserlist() {
        return userlist;
    }

    public void setUserlist(Map<String, UserInfo> userlist) {
        this.userlist = userlist;
    }

    public AwaySceneEntity getAse() {
        return ase;
    }

    public void setAse(AwaySceneEntity ase) {
        this.ase = ase;
    }

    public String getSystemLockSatus() {
        return systemLockSatus;
    }

    public void setSystemLockSatus(String systemLockSatus) {
        this.systemLockSatus = systemLockSatus;
    }

    public String getAntiLockStatus() {
        return antiLockStatus;
    }

    public void setAntiLockStatus(String antiLockStatus) {
        this.antiLockStatus = antiLockStatus;
    }

    public String getBatteryStatus() {
        return batteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        this.batteryStatus = batteryStatus;
    }

    public String getDoorStatus() {
        return doorStatus;
    }

    public void setDoorStatus(String doorStatus) {
        this.doorStatus = doorStatus;
    }

    public String getIsInstallDeflector() {
        return isInstallDeflector;
    }

    public void setIsInstallDeflector(String isInstallDeflector) {
        this.isInstallDeflector = isInstallDeflector;
    }

    public String getIsTempPwdPermit() {
        return isTempPwdPermit;
    }

    public void setIsTempPwdPermit(String isTempPwdPermit) {
        this.isTempPwdPermit = isTempPwdPermit;
    }

    public String getTongueStatus() {
        return tongueStatus;
    }

    public void setTongueStatus(String tongueStatus) {
        this.tongueStatus = tongueStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserListJson() {
        return userListJson;
    }

    public void setUserListJson(String userListJson) {
        this.userListJson = userListJson;
    }

    public int getDeviceListPosition() {
        return DeviceListPosition;
    }

    public void setDeviceListPosition(int deviceListPosition) {
        DeviceListPosition = deviceListPosition;
    }


    private String version3518e;
    public String getVersion3518e() {
        return version3518e;
    }
    public void setVersion3518e(String version3518e) {
        this.version3518e = version3518e;
    }

    private String version430;
    public String getVersion430() {
        return version430;
    }
    public void setVersion430(String version430) {
        this.version430 = version430;
    }

    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionZigbee() {
        return versionZigbee;
    }
    public void setVersionZigbee(String versionZigbee) {
        this.versionZigbee = versionZigbee;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }
    public String getIsOnline() {
        return isOnline;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }
    public String getDeviceDesc() {
        return deviceDesc;
    }

    public void setSipDoMain(String sipDoMain) {
        this.sipDoMain = sipDoMain;
    }
    public String getSipDoMain() {
        return sipDoMain;
    }

    public void setSipUserName(String sipUserName) {
        this.sipUserName = sipUserName;
    }
    public String getSipUserName() {
        return sipUserName;
    }

	public String getSipPwd() {
		return sipPwd;
	}
	public void setSipPwd(String sipPwd) {
		this.sipPwd = sipPwd;
	}
	
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	
	/**
	 * Stores the update time as text. getDevice later parses it with Long.parseLong, so "12345"
	 * becomes 12345, while null or non-numeric text becomes 0.
	 */
	public void setUpDatedAt(String upDateAt){
		this.upDateAt = upDateAt;
	}
	public String getUpDatedAt() {
		return upDateAt;
	}
	
	public void setDeviceNick(String deviceNick) {
		this.deviceNick = deviceNick;
	}
	public String getDeviceNick() {
		return deviceNick;
	}
	
	public void setIsBindDevice(boolean isBindDevice) {
		this.isBindDevice = isBindDevice;
	}
	public boolean getIsBindDevice() {
		return isBindDevice;
	}
	
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	/**
	 * Two records are equal when they are of exactly the same class and their deviceId values
	 * match. Two null IDs also count as equal. Subclass instances never equal a DeviceEntity
	 * because getClass is compared, not instanceof.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
        }else if (obj == null || getClass() != obj.getClass()){
            return false;
        }else{
        	DeviceEntity that = (DeviceEntity) obj;
        	return deviceId != null ? deviceId.equals(that.deviceId) : that.deviceId == null;
        }
	}
	
	/**
	 * Appends without checking for null or duplicates, so a record with the same deviceId can
	 * appear twice.
	 */
	public void addMonitorEntity(DeviceEntity entity){
        entities.add(entity);
	}
	
	 /**
	  * Returns the live list, not a copy, so any change a caller makes to it alters this record's
	  * children.
	  */
	 public List<DeviceEntity> findListAll(){
		 return entities;
	 }
	 
	 /**
	  * Returns the same live list as findListAll and leaves its contents in place.
	  */
	 public List<DeviceEntity> clearAll(){
		 return entities;
	 }

	/**
	 * Builds a new Device on every call from the current field values, so later changes to this
	 * record do not reach Devices built earlier. Fields outside the copied set, such as the lock
	 * status strings, token and rssi, are left unset on the Device.
	 */
	public Device getDevice(){
		Device device = new Device();
		try {
			// If StringUtil.toInteger throws on the stored text, the catch sets online to 1 rather
			// than failing the whole conversion.
			device.setIsOnline(StringUtil.toInteger(getIsOnline()));
		} catch (Exception e) {
			device.setIsOnline(1);
		}
		// Every Device built here is marked as not being on the LAN.
		device.setIsLan(false);
		device.setDeviceDesc(getDeviceDesc());
		device.setDeviceId(getDeviceId());
		device.setDeviceNick(getDeviceNick());
		device.setIsBindDevice(getIsBindDevice());
		device.setSipDomain(getSipDoMain());
		device.setSipUid(getSipUserName());
		device.setSipPwd(getSipPwd());
		device.setType(getDeviceType());
		device.setShares(getShares());
		device.setDevConfig(getDevConfig());
		device.setDetailMsg(getDetailMsg());
		device.setVersion(getVersion());
		try {
			// Long.parseLong throws NumberFormatException for null or text such as "abc". The
			// catch then records 0 as the update time.
			device.setUpdatedAt(Long.parseLong(getUpDatedAt()));
		} catch (NumberFormatException e) {
			device.setUpdatedAt(0L);
		}
		return device;
	}


	 /**
	  * Returns the first camera ID in lowercase, or "" when the map is null or empty, the entry is
	  * missing or empty, or splitting leaves no pieces.
	  */
	 public String getBindCameraID(){
		 String id1 = "";
		if(bindExtendDeviceID!=null && bindExtendDeviceID.size()>0 ){
			String id =  bindExtendDeviceID.get("camera_id");
			if(StringUtil.isNullOrEmpty(id)){
				return "";
			}
			// The regex matches the literal "[]". For example, "ABC[]DEF" splits into
			// {"ABC","DEF"} and gives "abc". "[]" alone gives an empty array because split drops
			// trailing empty strings, so the method returns "". "[]X" gives {"", "X"}, so the
			// result is "".
			String[] ids = id.split("\\[\\]");
			if(ids.length<1){
				return "";
			}
			id1 = ids[0].toLowerCase();
		}
		return id1;
	}
	/**
	 * Same steps and edge cases as getBindCameraID, but reading the lock_id entry instead.
	 */
	public String getBindLockID(){
		 String id1 = "";
		if(bindExtendDeviceID!=null && bindExtendDeviceID.size()>0 ){
			String id =  bindExtendDeviceID.get("lock_id");
			if(StringUtil.isNullOrEmpty(id)){
				return "";
			}
			String[] ids = id.split("\\[\\]");
			if(ids.length<1){
				return "";
			}

			 id1 = ids[0].toLowerCase();
		}
		return id1;
	}
	/**
	 * 返回绑定的摄像头Id
	 */
	public String[] getBindDeviceConfigure(){
		// A null map is swapped for a new empty one so the code below never dereferences null. An
		// empty map then simply fails the size test.
		Map<String,String> list = bindExtendDeviceID;
		if(list==null || list.isEmpty()){
			list = new HashMap<>();
		}
		String[] ids = null;
		if(list!=null && list.size()>0 ){
			String id =  list.get("camera_id");
			if(StringUtil.isNullOrEmpty(id)){
				return new String[]{};
			}
			 // Unlike getBindCameraID, this returns every piece, not just the first.
			 ids = id.split("\\[\\]");
			if(ids.length>0){
				// Only the first ID is lowercased. For example, "ABC[]DEF" returns {"abc", "DEF"}.
				ids[0] = ids[0]==null?"": ids[0].toLowerCase();
				return ids;
			}
		}
		return new String[]{};
	}


    /**
     * Prints the main identity fields and the child list but leaves out sipPwd, token and the
     * status fields. Child records print recursively through their own toString.
     */
    @Override
    public String toString() {
        return "MonitorWLCloudEntity{" +
                "deviceDesc='" + deviceDesc + '\'' +
                ", entities=" + entities +
                ", isOnline='" + isOnline + '\'' +
                ", sipDoMain='" + sipDoMain + '\'' +
                ", sipUserName='" + sipUserName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", upDateAt='" + upDateAt + '\'' +
                ", deviceNick='" + deviceNick + '\'' +
                ", isBindDevice=" + isBindDevice +
                ", deviceType='" + deviceType + '\'' +
                "} " + super.toString();
    }

    /**
     * Uses only deviceId, in step with equals, so equal records share a hash; a null ID hashes to
     * 0.
     */
    @Override
	public int hashCode(){
    	return deviceId != null ? deviceId.hashCode() : 0;
	}

	/**
	 * Orders records by deviceId in natural String order. A null argument returns 0. Any other
	 * type throws ClassCastException, and a null deviceId on either side throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(Object another) {
		if(another==null){
			return 0;
		}
		DeviceEntity entity = (DeviceEntity) another;
		return deviceId.compareTo(entity.deviceId);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
