/*
 * Decodes the epData string a device reports and turns it into log lines and listener callbacks.
 * parse looks up the device's entity through GatewayManage, then initParam splits epData into msg,
 * its length len and the four-character type code msgType. A long else-if chain routes on that
 * code either to a plain notification or to a helper that reads fixed-width two-character fields
 * from msg at set offsets. The helpers share the msg, msgType, len and hint fields set for the
 * current report, so they are only meaningful inside a parse call, and overlapping parse calls on
 * one instance would overwrite each other's fields. Every result leaves through the private
 * callbackListener method, which turns a null code with text into callback code 6005 and otherwise
 * forwards the given code.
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

/**
 * 解析设备上报的 epData
 * 0105:授权 0106:修改用户密码成功 020D:开启定防拆
 */
public class DeviceDataManageBx {
	/**
	 * Receiver of every event. It stays null until setCallbackListener is called, and while it is
	 * null each branch of callbackListener skips the call, so reports are parsed and logged but
	 * nothing is delivered.
	 */
	private ICallbackListener callbackListener;

	/**
	 * Raw epData of the report being parsed. initParam resets it at the start of each parse, and
	 * every helper reads its fields from it by character offset.
	 */
	private String msg;
	/**
	 * The first four characters of msg, or all of msg when it has four or fewer, or "" when msg is
	 * null or empty. parse compares it with each type code.
	 */
	private String msgType;
	/**
	 * Length of msg, or -1 when msg is null or empty. Helpers compare it with the end offset of
	 * the last field they read, so -1 fails every length guard and no substring is taken.
	 */
	private int len;

	/**
	 * Application context fetched once when the instance is built and used only to load string
	 * resources. MainApplication must already be initialised before a DeviceDataManageBx is
	 * constructed.
	 */
	private Context ctx = MainApplication.getApplication().getApplicationContext();

	/**
	 * Message text built by the 0222 branch and by openLock. openLock clears it first, so text
	 * from an earlier report is never reused there.
	 */
	private String hint;

	public DeviceDataManageBx() {
	}

	/**
	 * Replaces any earlier listener. Set it before calling parse, or the events of that report are
	 * lost.
	 */
	public void setCallbackListener(ICallbackListener listener) {
		this.callbackListener = listener;
	}


	/**
	 * Convenience overload that reads the device id and endpoint info from a DeviceInfo and
	 * delegates to the main parse. devInfo must not be null.
	 */
	public void parse(DeviceInfo devInfo, Object extras) {
		parse(devInfo.getDevID(), devInfo.getDevEPInfo(), extras);
	}

	/**
	 * 按 epData 前四位的消息类型分发处理
	 * @param devid
	 * @param devEPInfo
	 * @param extras
	 */
	public void parse(String devid, DeviceEPInfo devEPInfo, Object extras) {
		// The -1 argument is passed through as given. A report from a device GatewayManage does
		// not know is ignored before any field is reset, so msg, msgType and len still hold the
		// previous report's values.
		DeviceEntity devinfo = GatewayManage.getInstance().getMonitorWLCloudEntity(devid, -1);
		
		if (null == devinfo) {
			return;
		}

		// Must run before the chain, because every branch and helper reads msg, msgType and len
		// from it.
		initParam(devEPInfo);

		// Branches are tried in order and only the first match runs. msgType holds at most four
		// characters, so startsWith on a four-character code matches only that exact code. An
		// empty report gives msgType "", which matches no branch, so nothing is sent.
		if(msgType.startsWith("0105")) { //授权
			auth(devid, devEPInfo, extras);
		}else if(msgType.startsWith("0222")){ //删除用户
			//返回是否删除用户成功
			hint = ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + String.format(ctx.getString(R.string.delete_account_success),resultEpDataUserInfo(msg));
			// The 0222 text built above names the user type and two-character user id taken from
			// msg. For example msg "02220003" yields the manager label followed by "03" in the
			// delete-success text.
			LogManager.getLogger().i(Utils.logPlug(),hint);
			// A null code followed by msgType and the text is turned by callbackListener into
			// callBack("6005", msgType, text).
			callbackListener(null, msgType, hint);
		}else if (msgType.startsWith("0106")) {   //修改用户密码
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0106) + devid);
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0106));
			// A call with only a code passes an empty argument array, so callbackListener falls to
			// its last branch and calls callBack("6072") with no data.
			callbackListener("6072");
		}else if (msgType.startsWith("020D")) { //设置定防拆成功
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020d) + devid);
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_020d));
			callbackListener("6074");
		}else if (msgType.startsWith("0A00")) { //设置开锁模式
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a00));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a00));
		}else if (msgType.startsWith("0A11")) { //打开布防
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a11));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a11));
		}else if (msgType.startsWith("0A01")) { //关闭布防
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a01));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a01));
		}else if (msgType.startsWith("0A10")) { //打开 劫持报警
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a10));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a10));
		}else if (msgType.startsWith("0A15")) { //摄像头写卡成功
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a15));
			callbackListener("6073");
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a15));
		}else if (msgType.startsWith("0102")) { //关闭门锁
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.the_door_lock_has_been_closed_again));
			// A non-null code with one argument goes through the second branch of
			// callbackListener, so the receiver gets callBack("6045", devinfo) with the entity
			// itself as data.
			callbackListener("6045",devinfo);
		}else if (msgType.startsWith("0107")) { //绑定成功
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0107));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0107));
		}else if (msgType.startsWith("0A16")) { //读取摄像头信息
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a16));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a16));
		}else if (msgType.startsWith("0205")) { //门禁写卡成功
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0205));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0205));
			callbackListener("6031",devinfo);
		}else if (msgType.startsWith("0206")) { //派发指令成功
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0206));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0206));
			callbackListener("6028");
		}else if (msgType.startsWith("0207")) { //删除门禁卡
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0207));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0207));
		}else if (msgType.startsWith("0209")) { //关闭门禁锁
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0209));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0209));
			callbackListener("6029");
		}else if (msgType.startsWith("021F")) { //关闭定防拆
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_021f));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_021f));
		}else if (msgType.startsWith("021E")) { //打开定防拆
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_021e));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_021e));
		}else if (msgType.startsWith("020A")) { //门禁开锁超时关闭
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020a));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_020a));
		}else if (msgType.startsWith("020B")) { //门禁开锁
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020b));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_020b));
		}else if (msgType.startsWith("020C")) { //关闭写卡
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020c));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_020c));
		}else if (msgType.startsWith("021C")) { //门禁上锁成功
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_021c));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_021c));
			callbackListener("6041");
		}else if (msgType.startsWith("021D")) { //异常开锁(在设相门禁状态时反馈)
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_021d));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_021d));
		}else if (msgType.startsWith("0202")) { //打开门禁反馈
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0202));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0202));
		}else if (msgType.startsWith("0220")) { //门禁锁防劫持报警
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0220));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0220));
		}else if (msgType.startsWith("0226")) { //门禁双开门异常告警
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0226));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0226));
		}else if (msgType.startsWith("0A09")) { //关闭布防，摄像头反馈
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a09));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a09));
		}else if (msgType.startsWith("0225")) { //门禁双开门关闭门磁
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0225));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0225));
		}else if (msgType.startsWith("0A08")) { //打开布防
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a08));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a08));
		}else if (msgType.startsWith("0808")) { //打开门锁
			// openLock builds and sends its own notification, so this branch has no text of its
			// own.
			openLock(devinfo,devEPInfo); //上锁下锁动作
		}else if (msgType.startsWith("0809")) { //设置信任程度
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0809));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0809));
			// coerce only logs the user type carried in the report; it sends no callback.
			coerce(devid, devEPInfo, extras);
		}else if (msgType.startsWith("080C")) { //读取猫眼信息
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_080c));
			// The decoded lock status is written into the GatewayManage entity first. 6083 is sent
			// only after both writes, so a receiver that reads either entity on that code sees the
			// new values.
			parseCurrDeviceStatusInfo(GatewayManage.getInstance().getMonitorWLCloudEntity(devid, -1),msg);
			// the app's own entity of the lock (the main screen's page reads it) keeps it too
			DeviceEntity de = SingleFactory.deu.getDeviceEntity(devid);
			if (de != null) {
				parseCurrDeviceStatusInfo(de, msg);
			}
			callbackListener("6083");
		}else if (msgType.startsWith("0811")) { //关闭劫持 
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0811));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0811));
		}else if (msgType.startsWith("0203")) { //开启门禁
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0203));
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0203));
		}else if (msgType.startsWith("0204")) { //读取门禁信息
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0204));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0204));
		}else if (msgType.startsWith("0208")) { //门禁写卡
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0208));
			// A report matching 0208 holds at least four characters, so substring(4) cannot throw.
			// It returns everything after the code, or "" when nothing follows: msg "0208AB12"
			// sends "AB12" with code 6085.
			callbackListener("6085", msg.substring(4));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0208));
		}else if (msgType.startsWith("020E")) {
			// parse020E decodes the whole of msg, type code included, and looks only at how the
			// decoded text ends.
			parse020E(devinfo);
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020e));
		}else if (msgType.startsWith("020F")) { //详细版本号
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_020f));
			// version stores the version fields on the entity; the notification is sent before
			// they are stored.
			version(devid, devEPInfo, extras);
		}else if (msgType.startsWith("080A")) { //碰撞结束反馈
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_080a));
			// The PIR and bell settings are stored before 6081 is sent, so a receiver can read
			// them on that code.
			checkPirBellConfiguration(devid, devEPInfo, extras);
			callbackListener("6081");
		}else if (msgType.startsWith("080B")) { //防撬报警
			insure(devEPInfo);
			// The notification ends with the label insure returns: the 080b text when the two
			// characters after the code are "00", otherwise the unplug text, including a report
			// too short to carry them.
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +insure(devEPInfo));
		}else if (msgType.startsWith("0210")) { //猫眼开门成功自动检查一份开锁记录
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0210));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0210));
			// openLockRecord only logs the counters and flags it reads; it accepts nothing but a
			// 62-character report.
			openLockRecord(devEPInfo);
		}else if (msgType.startsWith("0211")) { //配网反馈指令
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0211));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0211));
			// pairNet only logs the Wi-Fi result code the camera sent.
			pairNet(devEPInfo);
		}else if (msgType.startsWith("0107")) { //Gprs绑定成功
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0107__));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0107));
		}else if (msgType.startsWith("0A02")) { //关闭劫持成功
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0a02));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a02));
		}else if (msgType.startsWith("0103")) { //随动上锁成功
			callbackListener(null, msgType,ctx.getString(R.string.main_device)+devinfo.getDeviceNick() +ctx.getString(R.string.msg_device_data_0103));
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0103));
		}

	}

	/**
	 * 回调监听器；what 为空且带两个参数时以 6005 回调
	 *
	 * @param what 回调类型
	 * @param obj 回调数据
	 *
	 */
	private void callbackListener(String what, Object... obj) {
		// The first branch needs a null code, at least two arguments and a String first argument.
		// callbackListener(null, "0A00", text) becomes callBack("6005", "0A00", text); any
		// arguments past the second are dropped.
		if (null != callbackListener && null == what && null != obj
				&& obj.length >= 2 && obj[0] instanceof String) {
			callbackListener.callBack("6005", obj[0], obj[1]);
		} else if (null != callbackListener && null != obj && obj.length >= 1) {
			// Any other call with at least one argument forwards the code and obj[0] only. For
			// example ("0105", "token is null.") becomes callBack("0105", "token is null.").
			callbackListener.callBack(what, obj[0]);
		} else {
			if (null != callbackListener) {
				// Reached when no data arguments were given; the code is passed on alone and may
				// be null.
				callbackListener.callBack(what);
			}
		}
	}

	/**
	 * 初始化参数
	 */
	private void initParam(DeviceEPInfo devEPInfo){
		msg = null;
		msg = devEPInfo.getEpData();
		len = -1;
		// Worked values: epData "0A11" gives len 4 and msgType "0A11"; "080B00" gives len 6 and
		// msgType "080B"; null or "" gives len -1 and msgType "".
		len = StringUtil.isNullOrEmpty(msg) ? len : msg.length();
		msgType = StringUtil.isNullOrEmpty(msg) ? "" : (len > 4 ? msg.substring(0, 4) : msg);
	}

	/**
	 * 授权
	 * @param devid
	 * @param devEPInfo
	 * @param extras
	 */
	private void auth(String devid, DeviceEPInfo devEPInfo, Object extras) {
		// A token must follow the four-character code. A bare "0105" or an empty report sends
		// "token is null." under code 0105 instead of 6011.
		if (len > 4) {
			try {
				// The token is everything after the code, so msg "0105XYZ" yields "XYZ".
				String strToken = msg.substring(4);
				String strToken1 = new String(strToken.getBytes("UTF-8"));
				// parse has already checked that an entity exists for this id, and the same lookup
				// is repeated here to store the token on it.
				DeviceEntity dwe = GatewayManage.getInstance().getMonitorWLCloudEntity(devid, -1);
				dwe.setToken(strToken1);
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0105) + strToken1);
				if (msgType.startsWith("0105")) {
					// The user list is requested with the new token before 6011 is sent to the
					// listener.
					GatewayManage.getInstance().getAllUserList(strToken1,
							devid);

				}
				callbackListener("6011");
			} catch (UnsupportedEncodingException e) {
				// A failure while encoding the token is reported as code 0105 with a text payload,
				// and 6011 is not sent.
				callbackListener("0105","token is exception.");
				e.printStackTrace();
			}
		}else{
			callbackListener("0105","token is null.");
		}
	}
	/**
	 * 0809:用户信息  设置信任程度<br>
	 * 1.	用于用户信任度的反馈返回
	 * @param devid
	 * @param devEPInfo
	 * @param extras
	 */
	private void coerce(String devid, DeviceEPInfo devEPInfo, Object extras) {
		// The user type sits in the two characters after the code. "00", "01" and "02" log Admin,
		// Ordinary user and Temporary user; any other value logs nothing.
		if (len >= 6) {
			String str_user_type = msg.substring(4,6);
			msg.substring(6,Math.min(14, len));
			if(str_user_type.equals("00")){
				LogManager.getLogger().i(Utils.logPlug(), "Admin");
			}else if(str_user_type.equals("01")){
				LogManager.getLogger().i(Utils.logPlug(), "Ordinary user");
			}else if(str_user_type.equals("02")){
				LogManager.getLogger().i(Utils.logPlug(), "Temporary user");
			}
		}
	}

	/**
	 * 020F:版本号
	 * @param devid
	 * @param devEPInfo
	 * @param extras
	 */
	private void version(String devid, DeviceEPInfo devEPInfo, Object extras) {
		if (len > 4) {
			// The payload after the code is decoded to text and split on '#'. Decoded text "A#B#C"
			// sets version430 "A", versionZigbee "B" and version3518e "C"; text without '#' sets
			// only version430.
			String version_str = StringUtil.hexToString(msg.substring(4));
			String[] versions = version_str.split("#");
			DeviceEntity mwe = GatewayManage.getInstance().getMonitorWLCloudEntity(devid, -1);
			// Each index is guarded on its own, so a shorter list sets fewer fields and leaves the
			// others as they were.
			if (versions.length > 2) {
				String version3518e = versions[2];
				mwe.setVersion3518e(version3518e);
			}
			if (versions.length > 1) {
				String versionZigbee = versions[1];
				mwe.setVersionZigbee(versionZigbee);
			}
			if (versions.length > 0) {
				String version430 = versions[0];
				mwe.setVersion430(version430);
			}

			LogManager.getLogger().i(Utils.logPlug(),
					ctx.getString(R.string.msg_device_data_020f));

		}
	}

	/**
	 * 080A:碰撞结束反馈<br >
	 * 1.	用于告诉客户碰撞结束，用户不可再碰撞门铃
	 * @param devid
	 * @param devEPInfo
	 * @param extras
	 */
	private void checkPirBellConfiguration(String devid, DeviceEPInfo devEPInfo, Object extras) {
		// Needs the four two-character fields after the code, at offsets 4 to 11: PIR sensitivity,
		// PIR time, PIR status and bell status.
		if (len >= 12) {
			String strpirsensitivity = msg.substring(4, 6);
			String strpirtime = msg.substring(6, 8);
			String strpirstatus = msg.substring(8, 10);
			String strbellstatus = msg.substring(10, 12);
			String strbellVoltege = "";
			// Sensitivity and time are converted from base 16 to decimal text, so "0A" becomes
			// "10" and "1E" becomes "30". Characters that are not hex digits make Integer.parseInt
			// throw NumberFormatException. The two status fields are kept as raw text.
			strpirsensitivity = "" + Integer.parseInt(strpirsensitivity, 16);
			strpirtime = "" + Integer.parseInt(strpirtime, 16);
			// The bell voltage is an optional fifth field at 12 to 13 and stays "" when the report
			// stops at 12 characters.
			if (msg.length() >= 14) {
				strbellVoltege = msg.substring(12, 14);
			}
			DeviceEntity mwe = GatewayManage.getInstance().getMonitorWLCloudEntity(devid, -1);
			// When GatewayManage has no entity, the decoded values are dropped and nothing else
			// changes.
			if (mwe != null) {
				mwe.setEventPirSensitivity(strpirsensitivity);
				mwe.setEventPirCheckTime(strpirtime);
				mwe.setEventPirBootMode(strpirstatus);
				mwe.setEventBellBootMode(strbellstatus);
				mwe.setEventBellBootVoltege(strbellVoltege);
			}
		}
	}

	/**
	 * 080B:防撬报警<br >
	 * 1.	非法撬锁报警
	 * @param devEPInfo
	 * @return
	 */
	private String insure(DeviceEPInfo devEPInfo) {
		// Starts as "", so a report shorter than six characters falls to the unplug label at the
		// end.
		String str_fangse = "";
		if (len >= 6) {
			str_fangse = msg.substring(4, 6);
			LogManager.getLogger().i(Utils.logPlug(),
					"080B " + ("00".equals(str_fangse) ? ctx.getString(R.string.msg_device_data_080b) :ctx.getString(R.string.unplug)));
		}
		return "00".equals(str_fangse) ? ctx.getString(R.string.msg_device_data_080b) : ctx.getString(R.string.unplug);
	}

	/**
	 * 开锁动作:0808<br >
	 * 1.	该记录会记录操作用户、通行方式和开关锁时间
	 * @param devinfo
	 * @param devEPInfo
	 */
	private void openLock(DeviceEntity devinfo, DeviceEPInfo devEPInfo) {
		// Cleared first so that a short report leaves no user or method text in the notification.
		hint = "";
		// Needs three fields after the code: user type at 4 to 5, user id at 6 to 7 and access
		// method at 8 to 9.
		if (len >= 10) {
			String str_user_type = "";
			// "00", "01" and "02" map to the manager, normal and temporary user labels; any other
			// value maps to the unknown-user label.
			if(msg.substring(4,6).equals("00")){
				str_user_type = ctx.getString(R.string.user_manager);
			}else if(msg.substring(4,6).equals("01")){
				str_user_type = ctx.getString(R.string.user_normal_user);
			}else if(msg.substring(4,6).equals("02")){
				str_user_type = ctx.getString(R.string.user_temp_user);
			}else{
				str_user_type = ctx.getString(R.string.unknown_user);
			}
			
			// The user id is kept as its two raw characters and appended to the type label.
			String str_yonghuid = msg.substring(6,8);
			
			String str_type = "";
		
			// "00" is password, "01" fingerprint, "02" RF card and "03" the literal "APP"; every
			// other value maps to the key label.
			if(msg.substring(8, 10).equals("00")){
				str_type = ctx.getString(R.string.common_password);
			}else if(msg.substring(8, 10).equals("01")){
				str_type = ctx.getString(R.string.fingerprint);
			}else if(msg.substring(8, 10).equals("02")){
				str_type = ctx.getString(R.string.rf_card);
			}else if(msg.substring(8, 10).equals("03")){
				str_type = "APP";
			} else {
				str_type = ctx.getString(R.string.key);
			}
			// Example: msg "0808010302" gives the normal-user label followed by "03" as the user
			// and the RF-card label as the method in the formatted text.
			hint = String.format(ctx.getString(R.string.being_passed_by_through),(str_user_type+str_yonghuid),str_type);
		}
		
		if(len >=26){
			msg.substring(10,12);
			msg.substring(12,14);
			StringUtil.numberHexToInt(msg.substring(14,26));//时间戳
		}

		// Unlike the other branches, this text starts with the device nickname and no main_device
		// prefix. For a report under ten characters hint is empty.
		callbackListener(null, msgType,devinfo.getDeviceNick() +ctx.getString(R.string.lock)+hint+ctx.getString(R.string.msg_device_data_0808));
		LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0808));
		// 6044 with the entity is sent only when DeviceTypeUtil.getLockBg returns true for this
		// device type.
		if (DeviceTypeUtil.getInstance().getLockBg(devinfo.getDeviceType())) {
			callbackListener("6044",devinfo);
		}
	}

	/**
	 * 0210:开门记录
	 * @param devEPInfo
	 */
	private void openLockRecord(DeviceEPInfo devEPInfo) {
		// Only an exact 62-character report is decoded: the four-character code, twelve
		// four-character counters at 4 to 51, two characters at 52 to 53 that are skipped, then
		// four two-character flags at 54 to 61.
		if(len == 62){
			String str_data1 = msg.substring(4,52);
			String str_data2 = msg.substring(54,62);
			
			// Each counter is cut from str_data1 at a four-character step and logged as raw text
			// without numeric conversion.
			String zhiwenCount = str_data1.substring(0, 4);
			String mimaCount= str_data1.substring(4, 8);
			String cardCount= str_data1.substring(8, 12);
			String appCount= str_data1.substring(12, 16);
			String doorbellCount= str_data1.substring(16, 20);
			String pirCount= str_data1.substring(20, 24);
			String pirEventCount= str_data1.substring(24, 28);
			String fangqiaoCount= str_data1.substring(28, 32);
			String zhusuoCount= str_data1.substring(32, 36);
			String fasuoCount= str_data1.substring(36, 40);
			String cameraUseCount= str_data1.substring(40, 44);
			String cameraTimeCount= str_data1.substring(44, 48);
			
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.unlocking_record_1)+zhiwenCount+" "+mimaCount+" "+cardCount+" "+appCount+" "+doorbellCount+" "+pirCount+" "
					       +pirEventCount+" "+fangqiaoCount+" "+zhusuoCount+" "+fasuoCount+" "+cameraUseCount+" "+cameraTimeCount);
			
			// A flag is true only when its two characters are exactly "01"; every other value
			// reads as false.
			boolean isPirPhoto = "01".equals(str_data2.substring(0, 2))?true:false;
			boolean isbellPhoto = "01".equals(str_data2.substring(2, 4))?true:false;
			boolean isguideboard = "01".equals(str_data2.substring(4, 6)) ?true:false;
			boolean isExtraPhoto = "01".equals(str_data2.substring(6, 8)) ?true:false;
			
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.unlocking_record_2)+isPirPhoto+" "+isbellPhoto+" "+isguideboard+" "+isExtraPhoto);
		}else{
			// Any other length, shorter or longer, only logs the illegal-format text.
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.the_data_format_is_illegal));
		}
	}

	private void pairNet(DeviceEPInfo devEPInfo) {
		if (len >= 6) {
			// The two characters after the code hold the result. The raw code stays in front of
			// the label in the log, so "02" logs as "02" followed by the password-error text.
			String strWifiConnStatus = msg.substring(4,6);
			switch (strWifiConnStatus) {
			case "01":
				strWifiConnStatus += ctx.getString(R.string.the_camera_connection_wifi_successful);
				break;
			case "02":
				strWifiConnStatus += ctx.getString(R.string.wifi_password_error);
				break;
			case "03":
				strWifiConnStatus += ctx.getString(R.string.wifi_did_not_find_it);
				break;
			case "04":
				strWifiConnStatus += ctx.getString(R.string.the_camera_did_not_get_the_ip_address);
				break;
			case "05":
				strWifiConnStatus += ctx.getString(R.string.wifi_encryption_error);
				break;
			case "06":
				strWifiConnStatus += ctx.getString(R.string.there_was_an_error_connecting_to_wifi);
				break;
			// Codes outside 01 to 06 log the abnormal-state label.
			default:
				strWifiConnStatus += ctx.getString(R.string.state_abnormality);
				break;
			}
			LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.wifi_connection_state_of_distribution_network)+strWifiConnStatus);

		}
	}

	/**
	 * 回复用户信息
	 * @param epData
	 * @return
	 */
	private String resultEpDataUserInfo(String epData){
		// Returns "" when epData is shorter than eight characters, so the delete text then has an
		// empty user part.
		String str_yonghu = "";
		//用户类型以及用户编号
		if(epData.length()>=8){
			str_yonghu = epData.substring(4, 6).equals("00")?ctx.getString(R.string.user_manager):
				(msg.substring(4, 6).equals("01")?ctx.getString(R.string.user_normal_user):
					(msg.substring(4, 6).equals("02")?ctx.getString(R.string.user_temp_user):ctx.getString(R.string.unknown_user)));
			// The user id is the two characters after the type and is appended to the type label
			// as raw text.
			String yonghuId = epData.substring(6, 8);
			str_yonghu = str_yonghu+yonghuId;
		}
		
		return str_yonghu;
		
	}

	/**
	 * 解析 获当前设备状态
	 * @param dwe
	 * @param epData
	 */
	private void parseCurrDeviceStatusInfo(DeviceEntity dwe,String epData){
		// Each two-character field is written only when the data reaches it, so a short report
		// updates the leading fields and leaves the rest unchanged. A 10-character report sets
		// tongue, system-lock and anti-lock status only.
		if(epData.length()>=6){
			dwe.setTongueStatus(epData.substring(4, 6));//舌头状态
		}
		if(epData.length()>=8){
			dwe.setSystemLockSatus(epData.substring(6, 8));//系统锁定状态
		}
		if(epData.length()>=10){
			dwe.setAntiLockStatus(epData.substring(8, 10)); //定防撬状态
		}
		if(epData.length()>=12){
			dwe.setBatteryStatus(epData.substring(10, 12)); //电池电量
		}
		if(epData.length()>=14){
			dwe.setIsTempPwdPermit(epData.substring(12, 14)); //临时密码是否允许
		}
		if(epData.length()>=16){
			dwe.setIsInstallDeflector(epData.substring(14, 16));//是否添加导流板
		}
		if(epData.length()>=18){
			dwe.setDoorStatus(epData.substring(16, 18)); //门状态
		}
	}
	
	/**
	 * 020E:功能事件
	 * _PIR.h264 拾取到人体
	 * _PIR.mp4 拾取到人体
	 * _PIR 拾取到人体
	 * _TMP 防拆
	 * _RNG 击门铃
	 * @param devinfo
	 */
	private void parse020E(DeviceEntity devinfo) {
		String data = msg;

		// The whole of msg, type code included, is decoded to text and trimmed before the suffix
		// checks.
		data = StringUtil.hexStringToString(data);
		data = data.trim();
		if (data.endsWith("_PIR.h264")) { 
			ctx.getString(R.string.detected_someone_is_stay);
		}else if (data.endsWith("_PIR.mp4")) {
			ctx.getString(R.string.detected_someone_is_stay);
		}else if (data.endsWith("_PIR")) {
			ctx.getString(R.string.detected_someone_is_stay);
		} else if (data.endsWith("_TMP")) {
			ctx.getString(R.string.skid_proof_alarm);
		} else if (data.endsWith("_RNG")) {
			// Only a text ending in "_RNG" reaches the listener, as code 6086 with the device
			// entity.
			callbackListener("6086",devinfo);
			ctx.getString(R.string.someone_rings_the_doorbell);
		}
	}
}
