/*
 * Turns one device endpoint message into log lines, updates to device entities and listener
 * notifications. parse looks the device up through GatewayManage, initParam splits the message
 * into a four-character type code and a payload, and a chain of prefix tests picks one branch.
 * Most branches build a localized text from the device nickname and report it under code 6005;
 * some also send their own code, or hand the payload to a helper that reads fixed two-character
 * fields. The message, its length, its type and the last built hint live in fields that every
 * parse call overwrites, so the helpers read the current call's message and work only after
 * initParam. setCallbackListener must be called before any notification can be sent.
 */
package zennozo.talletro.cc.gateway.manage;

import android.content.Context;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;

import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;

import java.io.UnsupportedEncodingException;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cloud.home.R;

public class DeviceDataManageBg {
	/**
	 * Taken when the object is built; every localized text below is looked up through this
	 * context.
	 */
	private Context ctx = MainApplication.getApplication().getApplicationContext();
	/**
	 * Stays null until setCallbackListener is called; until then messages are still parsed and
	 * logged, but no one is notified.
	 */
	private ICallbackListener callbackListener;
	/**
	 * Holds the last text built for a notification; openLock clears it, and the other branches
	 * assign it before they use it.
	 */
	private String hint; 

	private String msg;     //取到的值
	private String msgType; //类型
	/**
	 * Length of msg, or -1 when the data is null or empty; each helper tests it before taking
	 * substrings, so short payloads skip decoding.
	 */
	private int len;
	
	public void setCallbackListener(ICallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}
	
	public void parse(DeviceInfo devInfo, Object reserved) {
		parse(devInfo.getDevID(), devInfo.getDevEPInfo(), reserved);
	}
	
	public void parse(String devID, DeviceEPInfo devEPInfo, Object reserved) {
		// A device unknown to GatewayManage ends the call here, before initParam, so the fields
		// still hold the previous message and nothing is logged or reported.
		DeviceEntity devinfo = GatewayManage.getInstance().getMonitorWLCloudEntity(devID,-1);
		if(null == devinfo) return;

		//---------初始化各个参数的起始位置--------------
		initParam(devEPInfo);

		// msgType holds at most four characters, so each startsWith against a four-character code
		// acts as an exact, case-sensitive match, and only the first matching branch runs. An
		// empty msgType matches none, so any branch that runs implies msg is non-null and at least
		// four characters long.
		if (msgType.startsWith("0105")) {
			auth(devID, devEPInfo, reserved);
		} else if(msgType.startsWith("0102")) {
	 		LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.the_door_lock_has_been_closed_again));
	 		// Sends code 6045 with the device entity and no text.
	 		callbackListener("6045",devinfo);
		} else if(msgType.startsWith("080E")) {
			// The payload's user type and two following characters go into the success text; for
			// data 080E0103 that is the normal-user label followed by 03.
			hint = ctx.getString(R.string.main_device)+ devinfo.getDeviceNick()+ String.format(ctx.getString(R.string.add_new_users_success),resultEpDataUserInfo(msg));
			LogManager.getLogger().i(Utils.logPlug(), hint);
			// With a null code and a String first argument, callbackListener turns this into
			// callBack("6005", msgType, hint).
			callbackListener(null,msgType,hint);
		} else if(msgType.startsWith("0A03")) {
			hint = ctx.getString(R.string.main_device) + devinfo.getDeviceNick()+ ctx.getString(R.string.add_user_failure);
			LogManager.getLogger().i(Utils.logPlug(), hint);
			callbackListener(null,msgType,hint);
		} else if(msgType.startsWith("0A12")) {
			hint = ctx.getString(R.string.main_device) + devinfo.getDeviceNick()+ ctx.getString(R.string.adding_user_repeats);
			LogManager.getLogger().i(Utils.logPlug(), hint);
			callbackListener(null,msgType,hint);
		} else if(msgType.startsWith("0A13")) {
			// Only logs; this branch does not notify the listener.
			hint =  ctx.getString(R.string.main_device) +  devinfo.getDeviceNick()+ctx.getString(R.string.the_number_of_users_has_reached_the_upper_limit);
			LogManager.getLogger().i(Utils.logPlug(), hint);
		} else if(msgType.startsWith("0A14")) {
			hint =  ctx.getString(R.string.main_device) +  devinfo.getDeviceNick()+String.format(ctx.getString(R.string.delete_account_success),resultEpDataUserInfo(msg));
			LogManager.getLogger().i(Utils.logPlug(), hint);
			callbackListener(null,msgType,hint);
		} else if(msgType.startsWith("0A04")) {
			hint =  ctx.getString(R.string.main_device) +  devinfo.getDeviceNick()+String.format(ctx.getString(R.string.delete_account_fail),resultEpDataUserInfo(msg));
			LogManager.getLogger().i(Utils.logPlug(), hint);
			callbackListener(null,msgType,hint);
		} else if(msgType.startsWith("021A")) {
			hint =   ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ ctx.getString(R.string.temporary_single_password_is_used);
			LogManager.getLogger().i(Utils.logPlug(), hint);
			callbackListener(null,msgType,hint);
		} else if(msgType.startsWith("0402")) {
			hint =  ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ ctx.getString(R.string.set_the_doorbell_free_time);
			LogManager.getLogger().i(Utils.logPlug(), hint);
			callbackListener(null,msgType,hint);	
		} else if(msgType.startsWith("0403")) {
			hint =  ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ ctx.getString(R.string.send_temporary_administrator_password);
			LogManager.getLogger().i(Utils.logPlug(), hint);
			callbackListener(null,msgType,hint);	
		} else if(msgType.startsWith("0106")) { 
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0106)+devID);
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0106));
		} else if(msgType.startsWith("020D")) {
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020d)+devID);
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_020d));
		} else if(msgType.startsWith("0A00")) {
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a00));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0a00));
		} else if(msgType.startsWith("0A11")) {
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a11));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0a11));
		} else if(msgType.startsWith("0A01")) {
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a01));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0a01));
		} else if(msgType.startsWith("0A10")) {
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a10));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0a10));
		} else if(msgType.startsWith("0A15")) {
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a15));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0a15));
		} else if(msgType.startsWith("0107")) {
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0107));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0107));
		} else if(msgType.startsWith("0A16")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0a16));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0a16));
		} else if(msgType.startsWith("0205")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0205));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0205));
			// After the 6005 text, a second notification 6031 carries the device entity.
			callbackListener("6031",devinfo);
		} else if(msgType.startsWith("0206")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0206));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0206));
			// With no extra arguments the varargs array is empty, so this becomes callBack("6028")
			// with the code alone.
			callbackListener("6028");
		} else if(msgType.startsWith("0207")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0207));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0207));
		} else if(msgType.startsWith("0209")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0209));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0209));
			callbackListener("6029");
		} else if(msgType.startsWith("021F")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_021f));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_021f));
		} else if(msgType.startsWith("021E")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_021e));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_021e));
		} else if(msgType.startsWith("020A")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_020a));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_020a));
		} else if(msgType.startsWith("020B")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_020b));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_020b));
		} else if(msgType.startsWith("020C")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_020c));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_020c));
		} else if(msgType.startsWith("021C")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_021c));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_021c));	
			callbackListener("6041");
		} else if(msgType.startsWith("021D")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_021d));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_021d));
		} else if(msgType.startsWith("0202")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0202));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0202));
		} else if(msgType.startsWith("0226")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0226));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0226));
		} else if(msgType.startsWith("0A09")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0a09));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0a09));
		} else if(msgType.startsWith("0225")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0225));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0225));
		} else if(msgType.startsWith("0A08")) {
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0a08));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0a08));
		} else if(msgType.startsWith("0808")) {
			// openLock builds and sends its own text, which has no main-device prefix.
			openLock(devinfo,devEPInfo);
		} else if(msgType.startsWith("0809")) {
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0809));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0809));
			// The payload is decoded only after the listener has the text; coerce only logs the
			// user type.
			coerce(devID, devEPInfo, reserved);
		} else if(msgType.startsWith("080C")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_080c));
			// Stores the status fields on the gateway's entity for this device.
			parseCurrDeviceStatusInfo(GatewayManage.getInstance().getMonitorWLCloudEntity(devID,-1),msg);
			// the app's own entity of the lock (the main screen's page reads it) keeps it too
			DeviceEntity de = SingleFactory.deu.getDeviceEntity(devID);
			if (de != null) {
				parseCurrDeviceStatusInfo(de, msg);
			}
			// 6083 is sent with no arguments after both entities have been updated, so a listener
			// that reacts to it reads the new status.
			callbackListener("6083");
		} else if(msgType.startsWith("0811")) {
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0811));
		} else if(msgType.startsWith("0203")) { 
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0203));
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0203));
		} else if(msgType.startsWith("0204")) { 
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0204));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0204));
		} else if(msgType.startsWith("0208")) { 
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0208));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0208));
		} else if(msgType.startsWith("020E")) {
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_020e));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_020e));
		} else if(msgType.startsWith("020F")) { 
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_020f));
			// The version fields are written after the 6005 notification has been sent.
			version(devID, devEPInfo, reserved);
		} else if(msgType.startsWith("080A")) { //是否开猫眼
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_080a));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_080a));
			isOpenCateye(devID, devEPInfo, reserved);
		} else if(msgType.startsWith("080B")) { //是否开防撬
			insure(devEPInfo);
			// The suffix is insure's label for the reported state rather than a fixed resource
			// text; each insure call also logs when the payload has at least six characters.
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+insure(devEPInfo));
		} else if(msgType.startsWith("0210")) {
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0210));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0210));
			// openLockRecord and pairNet only log what they decode.
			openLockRecord(devEPInfo);
		} else if(msgType.startsWith("0211")) {
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0211));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0211));
			pairNet(devEPInfo);
		} else if(msgType.startsWith("0107")) {
			callbackListener(null,msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick()+ctx.getString(R.string.msg_device_data_0107__));
			LogManager.getLogger().i(Utils.logPlug(),ctx.getString(R.string.msg_device_data_0107));
		}
	}

	/**
	 * A null code with a String first argument becomes callBack("6005", first, second). Otherwise
	 * a code with at least one argument sends the code and the first argument only, and a bare
	 * code is sent alone. For example, ("0105","token is null.") gives callBack("0105","token is
	 * null.") and ("6011") gives callBack("6011"). Without a listener nothing happens.
	 */
	private void callbackListener(String what, Object...obj){
		if(null != callbackListener && null == what && null != obj && obj.length >= 2 && obj[0] instanceof String){
			callbackListener.callBack("6005",obj[0],obj[1]);
		}else if(null != callbackListener && null != obj && obj.length >= 1){
			callbackListener.callBack(what,obj[0]);
		}else if(null != callbackListener){
			callbackListener.callBack(what);
		}
	}
	
	//设置参数
	private void initParam(DeviceEPInfo devEPInfo){
		// msg, len and msgType are all reset on each call, so no value from the previous message
		// survives.
		msg = null;
		msg = devEPInfo.getEpData(); //获取数据
		len = -1;
		len = StringUtil.isNullOrEmpty(msg) ? len : msg.length();
		// Example: 080E0103 gives len 8 and msgType 080E. A four-character message is its own type
		// with no payload, one to three characters give a short type that no branch matches, and
		// null or empty gives an empty type.
		msgType = StringUtil.isNullOrEmpty(msg) ? "" : len>4 ? msg.substring(0, 4) : msg;
	}

	//验证返回结果，保存token
	private void auth(String devID, DeviceEPInfo devEPInfo , Object reserved){
		// len above four means at least one payload character follows the type code.
		if(len>4){
			try {
				String strToken = msg.substring(4);
				// Encodes the text as UTF-8 and decodes it with the platform default charset; on
				// Android the default is UTF-8, so the text comes back unchanged.
				String strToken1 = new String(strToken.getBytes("UTF-8"));
				GatewayManage.getInstance().getMonitorWLCloudEntity(devID,-1).setToken(strToken1);
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0105));
				// 先获取设备的用户账号
				if(msgType.startsWith("0105")){
					GatewayManage.getInstance().getAllUserList(strToken1,devID);
				}
				
				// Reported as callBack("6011") with no arguments once the token is stored.
				callbackListener("6011");
			} catch (UnsupportedEncodingException e) {
				// An encoding failure reports 0105 with a text before any token is stored.
				callbackListener("0105","token is exception.");
				e.printStackTrace();
			}
		}else{
			// A bare 0105 with no token reports 0105 with the text token is null.
			callbackListener("0105","token is null.");
		}
	}
	
	//设置管理员账号返回
	private void coerce(String devID, DeviceEPInfo devEPInfo , Object reserved){
		// Fourteen characters hold the type code, a user type at 4 to 6 and an eight-character
		// field at 6 to 14; shorter data is ignored.
		if(len>=14){ //okMsg
			String str_user_type = msg.substring(4,6);
			String str_password =  msg.substring(6,14);
			// Only the three known user types are logged; any other value logs nothing.
			if(str_user_type.equals("00")){ //管理员
				LogManager.getLogger().i(Utils.logPlug(), "Admin");
			}else if(str_user_type.equals("01")){ //普通用户
				LogManager.getLogger().i(Utils.logPlug(), "Ordinary user");
			}else if(str_user_type.equals("02")){ //临时用户
				LogManager.getLogger().i(Utils.logPlug(), "Temporary user");
			}
		} 
	} 
	
	//版本号，十六进制编码，以#分隔
	private void version(String devID, DeviceEPInfo devEPInfo , Object reserved){
		if(len>4){ //okMsg
			String str_version = msg.substring(4);
			String hexToString = StringUtil.hexToString(str_version);
			// String.split drops trailing empty pieces, so both a#b and a#b## give two parts, and
			// only the first two fields are set.
			String[] split = hexToString.split("#");
			DeviceEntity devEntity = GatewayManage.getInstance().getMonitorWLCloudEntity(devID,-1);
			// Example: decoded a#b#c sets version430 to a, versionZigbee to b and version3518e to
			// c. Parts after the third are ignored, and missing parts leave their fields as they
			// were.
			if(split.length > 2){
				String version3518e = split[2];
				devEntity.setVersion3518e(version3518e);
			}
			if(split.length > 1){
				String versionZigbee = split[1];
				devEntity.setVersionZigbee(versionZigbee);
			}
			if(split.length > 0){
				String version430 = split[0];
				devEntity.setVersion430(version430);
			}
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020f));
		}
	}
	
	// 是否开启猫眼
	private void isOpenCateye(String devID, DeviceEPInfo devEPInfo , Object reserved){
		// Reads four two-character fields at offsets 4, 6, 8 and 10; data shorter than twelve
		// characters is skipped.
		if(len>=12){ 
			String strpirsensitivity = msg.substring(4,6);
			String strpirtime = msg.substring(6,8);
			String str_xiangsu = msg.substring(8,10);
			String str_shibiejuli = msg.substring(10,12);
			if(strpirsensitivity.equals("28")){ //十进制数：40
				
			}else if(strpirsensitivity.equals("3C")){ //十进制数：60
				
			}
			if(strpirtime.equals("0F")){ //十进制数：15
				
			}else if(strpirtime.equals("0A")){ //十进制数：10
				
			}
		}
	}
	
	//是否开防撬
	private String insure(DeviceEPInfo devEPInfo) {
		String str_fangse = "";
		// Short data leaves str_fangse empty, which is not 00, so the unplug text is returned
		// without a log line. For example, 080B00 gives the 080b text, while 080B01 or a bare 080B
		// gives the unplug text.
		if(len>=6){
			 str_fangse = msg.substring(4,6);
			LogManager.getLogger().i(Utils.logPlug(), "080B "+("00".equals(str_fangse) ? ctx.getString(R.string.msg_device_data_080b) : ctx.getString(R.string.unplug)));
			
		}
		return "00".equals(str_fangse) ? ctx.getString(R.string.msg_device_data_080b) : ctx.getString(R.string.unplug);
	}
	
	// 开锁返回结果 open ok
	private void openLock(final DeviceEntity devinfo,DeviceEPInfo devEPInfo) {
		// Cleared first, so a short message sends the nickname, lock and 0808 texts with nothing
		// between them rather than an older hint.
		hint= "";
		String userType,name,passWay;
		// The layout is user type at 4 to 6, two characters used as the name at 6 to 8, and the
		// unlock method at 8 to 10. For example, 0808010502 gives the normal-user label plus 05,
		// by RF card.
		if(len>=10){
			if(msg.substring(4,6).equals("00")){
				userType = ctx.getString(R.string.user_manager);
			}else if(msg.substring(4,6).equals("01")){
				userType = ctx.getString(R.string.user_normal_user);
			}else if(msg.substring(4,6).equals("02")){
				userType = ctx.getString(R.string.user_temp_user);
			}else{
				userType = ctx.getString(R.string.unknown_user);
			}
			// These two characters are used as they stand, with no decoding.
			name = msg.substring(6,8);
			if(msg.substring(8,10).equals("00")){
				passWay = ctx.getString(R.string.common_password);
			}else if(msg.substring(8,10).equals("01")){
				passWay = ctx.getString(R.string.fingerprint);
			}else if(msg.substring(8,10).equals("02")){
				passWay = ctx.getString(R.string.rf_card);
			}else if(msg.substring(8,10).equals("03")){
				passWay = "APP";
			}else {
				// Any method code other than 00 to 03 is shown as key.
				passWay = ctx.getString(R.string.key);
			}
			hint = String.format(ctx.getString(R.string.being_passed_by_through),userType+name,passWay);
		}
		// Always sent, even when the data was too short to decode.
		callbackListener(null,msgType,devinfo.getDeviceNick()+ctx.getString(R.string.lock)+hint + ctx.getString(R.string.msg_device_data_0808));
		LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0808));
		
		// For device types that DeviceTypeUtil accepts through getLockBg, a further 6044
		// notification carries the entity.
		if(DeviceTypeUtil.getInstance().getLockBg(devinfo.getDeviceType())){
			callbackListener("6044",devinfo);
		}
	}

	
	// 开锁日志返回结果
	private void openLockRecord(DeviceEPInfo devEPInfo) {
		// Only a message of exactly 62 characters is decoded: four type characters, 48 counter
		// characters, two skipped characters, then eight flag characters.
		if(len==62){ // okMsg
			String str_data1 = msg.substring(4,52);
			String str_data2 = msg.substring(54,62);
			// Twelve four-character counters fill str_data1; they are logged as raw characters,
			// not converted to numbers.
			String zhiwenCount = str_data1.substring(0,4);
			String mimaCount = str_data1.substring(4,8);
			String cardCount = str_data1.substring(8,12);
			String appCount = str_data1.substring(12,16);
			String doorbellCount = str_data1.substring(16,20);
			String pirCount = str_data1.substring(20,24);
			String pirEventCount = str_data1.substring(24,28);
			String fangqiaoCount = str_data1.substring(28,32);
			String zhusuoCount = str_data1.substring(32,36);
			String fasuoCount = str_data1.substring(36,40);
			String cameraUseCount = str_data1.substring(40,44);
			String cameraTimeCount = str_data1.substring(44,48);
			LogManager.getLogger().i(Utils.logPlug(), 
					ctx.getString(R.string.unlocking_record_1)+zhiwenCount+" "+mimaCount+" "+cardCount+" "+appCount+" "+doorbellCount+" "+pirCount+" "+pirEventCount+" "+fangqiaoCount+" "+zhusuoCount+" "+ fasuoCount+" "+cameraUseCount+" "+cameraTimeCount);
			
			// Each flag is true only for 01; any other value, including 00, gives false.
			boolean isPirPhoto = "01".equals(str_data2.substring(0,2))? true: false;
			boolean isbellPhoto = "01".equals(str_data2.substring(2,4))? true: false;
			boolean isguideboard = "01".equals(str_data2.substring(4,6))? true: false;
			boolean isStatusPhoto = "01".equals(str_data2.substring(6,8))? true: false;
			LogManager.getLogger().i(Utils.logPlug(), 
					ctx.getString(R.string.unlocking_record_2)+isPirPhoto+" "+isbellPhoto+" "+isguideboard+" "+isStatusPhoto);
		}else{
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.the_data_format_is_illegal));
		}
	}
	
	// 摄像头配网返回结果
	private void pairNet(DeviceEPInfo devEPInfo) {
		// The status code sits at 4 to 6, and the localized text is appended to it, so data 021102
		// logs 02 followed by the wifi-password error text.
		if(len>=6){ 
			String strWifiConnStatus = msg.substring(4,6);
			switch (strWifiConnStatus) {
			case "01":
				strWifiConnStatus+=ctx.getString(R.string.the_camera_connection_wifi_successful);
				break;
			case "02": 
				strWifiConnStatus+=ctx.getString(R.string.wifi_password_error);
				break;
			case "03": 
				strWifiConnStatus+=ctx.getString(R.string.wifi_did_not_find_it);
				break;
			case "04": 
				strWifiConnStatus+=ctx.getString(R.string.the_camera_did_not_get_the_ip_address);
				break;
			case "05": 
				strWifiConnStatus+=ctx.getString(R.string.wifi_encryption_error);
				break;
			case "06": 
				strWifiConnStatus+=ctx.getString(R.string.there_was_an_error_connecting_to_wifi);
				break;

			// Codes outside 01 to 06 get the abnormal-state text.
			default:
				strWifiConnStatus+=ctx.getString(R.string.state_abnormality);
				break;
			}
			
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.wifi_connection_state_of_distribution_network)+strWifiConnStatus);
		}
	}
	
	/**
	 * Returns the user-type label followed by the two characters at 6 to 8, or an empty string
	 * when the data is shorter than eight characters. Every caller passes msg, so the type tests
	 * against msg read the same characters as the test against epData. For example, 0A140003 gives
	 * the manager label plus 03.
	 */
	private String resultEpDataUserInfo(String epData){
		String userType = "";
		String name = "";
		if(epData.length() >= 8){
			if(epData.substring(4,6).equals("00")){
				userType = ctx.getString(R.string.user_manager);
			}else if(msg.substring(4,6).equals("01")){
				userType = ctx.getString(R.string.user_normal_user);
			}else if(msg.substring(4,6).equals("02")){
				userType = ctx.getString(R.string.user_temp_user);
			}else{
				userType = ctx.getString(R.string.unknown_user);
			}
			name = epData.substring(6,8);
		}
		return userType+name;
	}
	
	/**
	 * Each field is set only when the data reaches that field's end offset, so a short message
	 * updates the leading fields and leaves the rest of the entity as it was. For example,
	 * 080C0001 sets only the tongue status to 00 and the system lock status to 01, and the values
	 * are stored as raw two-character strings.
	 */
	private void parseCurrDeviceStatusInfo(DeviceEntity dwe, String epData){
		if(epData.length() >= 6){ // 舌 00:开 01：关
			dwe.setTongueStatus(epData.substring(4,6));
		}
		if(epData.length() >= 8){ // 开锁指令 00：允许 01：阻止
			dwe.setSystemLockSatus(epData.substring(6,8));
		}
		if(epData.length() >= 10){ // 防撬指令 00：允许 01：阻止
			dwe.setAntiLockStatus(epData.substring(8,10));
		}
		if(epData.length() >= 12){
			// Battery status is stored as the raw two characters, with no conversion.
			dwe.setBatteryStatus(epData.substring(10,12));
		}
		if(epData.length() >= 14){ // 临时用户密码功能 00：允许 01：阻止
			dwe.setIsTempPwdPermit(epData.substring(12,14));
		}
		if(epData.length() >= 16){ // 安装防撬块 00:未安装 01：安装
			dwe.setIsInstallDeflector(epData.substring(14,16));
		}
		if(epData.length() >= 18){ // 门 00开门 01关门
			dwe.setDoorStatus(epData.substring(16,18));
		}
	}
	
}
