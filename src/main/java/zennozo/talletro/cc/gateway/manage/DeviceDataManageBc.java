/*
 * Interprets the status and reply strings that a gateway device endpoint reports, turning each
 * into log lines, updates on the device's DeviceEntity, and callbacks to a single
 * ICallbackListener. parse looks the device up by its monitor ID and stops at once if it is
 * unknown. Otherwise it loads the endpoint data into the msg, len and msgType fields and branches
 * on the four-character type prefix. Most branches send a 6005 callback carrying the type and a
 * localized sentence built from the device nickname. Some also send a bare numeric flag, or hand
 * off to a private helper that decodes fixed two-character fields after the prefix. The helpers
 * read the shared fields rather than parameters, so they only see the values set by the current
 * parse call.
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

public class DeviceDataManageBc {
	/**
	 * Receiver of every notification; while it is null, each callback request is dropped without
	 * effect.
	 */
	private ICallbackListener callbackListener;

	/**
	 * Sentence shared by the 0222 branch and by openLock; openLock resets it to empty before
	 * building its own.
	 */
	private String hint;

	/**
	 * Length of msg, or -1 when StringUtil.isNullOrEmpty reports msg as null or empty; the helpers
	 * compare it against the fixed field offsets they read.
	 */
	private int len;// 设备控制返回数据的长度

	/**
	 * Raw endpoint data with its type prefix included, so every helper offset counts from the
	 * start of the prefix.
	 */
	private String msg;// 设备控制返回的数据

	/**
	 * First four characters of msg, or the whole of msg when it has four or fewer, or empty; each
	 * branch in parse matches on its start.
	 */
	private String msgType;// 消息类型

	/**
	 * Application context taken when the object is built and used only to look up string
	 * resources.
	 */
	private Context ctx = MainApplication.getApplication().getApplicationContext();

	public void setCallbackListener(ICallbackListener callbackListener) {
		this.callbackListener = callbackListener;
	}

	/**
	 * Convenience overload that takes the monitor ID from the DeviceInfo's device ID and passes on
	 * its endpoint info.
	 */
	public void parse(DeviceInfo devInfo, Object params) {
		parse(devInfo.getDevID(), devInfo.getDevEPInfo(), params);
	}

	/**
	 * Only devices already known to GatewayManage are handled; for an unknown monitorID nothing is
	 * logged, stored or called back. Branches are tested in order with startsWith, so the first
	 * matching prefix wins and at most one branch runs per call.
	 */
	public void parse(String monitorID, DeviceEPInfo devEPInfo, Object params) {
		DeviceEntity devinfo = GatewayManage.getInstance().getMonitorWLCloudEntity(monitorID, -1);

		if (devinfo != null) {
			// 初始化设备控制返回的数据
			initParam(devEPInfo);

			// Must come after initParam, because every branch and helper reads msg, len and
			// msgType as set there. An empty msgType matches no prefix, so empty endpoint data
			// ends the call without effect and no helper ever runs on a null msg.
			if (msgType.startsWith("0105")) {

				// Stores the token that follows the prefix and then requests the user list with
				// it.
				auth(monitorID, devEPInfo, params);

			} else if (msgType.startsWith("0222")) {

				// resultEpDataUserInfo decodes the user type and number from msg and inserts them
				// into the delete_account_success pattern. For example, msg 02220105 gives the
				// normal-user label followed by 05.
				hint = ctx.getString(R.string.main_device)
						+ devinfo.getDeviceNick()
						+ String.format(ctx.getString(R.string.delete_account_success), resultEpDataUserInfo(msg));
				LogManager.getLogger().i(Utils.logPlug(),hint);
				// With a null flag and a String first argument, this reaches the listener as
				// callBack("6005", msgType, hint).
				callbackListener(null,msgType, hint);
				
			} else if (msgType.startsWith("0106")) {

				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0106)+monitorID);
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0106));

				// Sent after the 6005 message; because it has no extra arguments, it arrives as
				// callBack("6072") alone.
				callbackListener("6072");

			}else if (msgType.startsWith("020D")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020d)+monitorID);
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+ devinfo.getDeviceNick()+ ctx.getString(R.string.msg_device_data_020d));
				callbackListener("6074");
			} else if (msgType.startsWith("0A00")) {// 一键布撤防
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a00));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0a00));

			} else if (msgType.startsWith("0A11")) {// 儿童房重置
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a11));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0a11));

			} else if (msgType.startsWith("0A01")) {// 居家布防
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a01));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0a01));


			} else if (msgType.startsWith("0A10")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a10));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0a10));
			} else if (msgType.startsWith("0A15")) {// 保持模式
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a15));
				// Here the bare 6073 flag goes out before the 6005 text, the reverse of the order
				// used by the 0106 and 020D branches.
				callbackListener("6073");
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0a15));

			} else if (msgType.startsWith("0107")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0107));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+ devinfo.getDeviceNick()+ ctx.getString(R.string.msg_device_data_0107));
			}  else if (msgType.startsWith("0A16")) {// 一键密码撤防
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a16));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0a16));

			} else if (msgType.startsWith("0205")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0205));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0205));
				// Passes the device entity along with the flag, so the listener receives
				// callBack("6031", devinfo).
				callbackListener("6031", devinfo);
			} else if (msgType.startsWith("0206")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0206));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0206));
				callbackListener("6028");
			} else if (msgType.startsWith("0207")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0207));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0207));
			} else if (msgType.startsWith("0209")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0209));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0209));
				callbackListener("6029");
			} else if (msgType.startsWith("021F")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_021f));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_021f));
			} else if (msgType.startsWith("021E")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_021e));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_021e));
			} else if (msgType.startsWith("020A")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020a));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_020a));
			} else if (msgType.startsWith("020B")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020b));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_020b));
			} else if (msgType.startsWith("020C")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020c));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_020c));
			} else if (msgType.startsWith("021C")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_021c));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_021c));
				callbackListener("6041");
			} else if (msgType.startsWith("021D")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_021d));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_021d));
			} else if (msgType.startsWith("0202")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0202));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0202));
			} else if (msgType.startsWith("0226")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0226));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0226));
			} else if (msgType.startsWith("0A09")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a09));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0a09));
			} else if (msgType.startsWith("0225")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0225));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0225));
			} else if (msgType.startsWith("0A08")) {
				callbackListener(null,msgType, ctx.getString(R.string.main_device) + devinfo.getDeviceNick()+ ctx.getString(R.string.msg_device_data_0a08));
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0a08));
			} else if (msgType.startsWith("0808")) {
				// openLock builds and sends its own message, so this branch sends nothing else.
				openLock(devinfo, devEPInfo);
			} else if (msgType.startsWith("0809")) {
				// 授权
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0809));
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0809));

				// Only logs the user type decoded from msg; no callback comes from it.
				coerce(monitorID, devEPInfo, params);

			} else if (msgType.startsWith("080C")) {

				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_080c));
				// Writes the decoded lock status fields onto the gateway's entity for this
				// monitor.
				parseCurrDeviceStatusInfo(GatewayManage.getInstance()
						.getMonitorWLCloudEntity(monitorID, -1), msg);
				// the app's own entity of the lock (the main screen's page reads it) keeps it too
				DeviceEntity de = SingleFactory.deu.getDeviceEntity(monitorID);
				// The second entity may be absent, in which case only the gateway copy is updated.
				if (de != null) {
					parseCurrDeviceStatusInfo(de, msg);
				}
				// Sent after both entities are written, so a listener reading them on 6083 sees
				// the new values.
				callbackListener("6083");

			} else if (msgType.startsWith("0811")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0811));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0811));
			} else if (msgType.startsWith("0203")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0203));
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0203));
				
			} else if (msgType.startsWith("0204")) {
				callbackListener(null,msgType, ctx.getString(R.string.main_device) + devinfo.getDeviceNick()+ ctx.getString(R.string.msg_device_data_0204));
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0204));
				
			} else if (msgType.startsWith("0208")) {

				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_0208));
				// Sends the raw data after the four-character prefix. The prefix match guarantees
				// at least four characters, so substring(4) cannot fail, and msg 0208 alone yields
				// an empty string.
				callbackListener("6085",msg.substring(4));
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0208));
				
			} else if (msgType.startsWith("020E")) {
				

				// parse020E reports only doorbell events to the listener, as flag 6086; for the
				// other suffixes this branch ends with the log line below.
				parse020E(devinfo);
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_020e));
			} else if (msgType.startsWith("020F")) {
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + ctx.getString(R.string.msg_device_data_020f));

				// The 6005 text goes out before the version fields are stored, so a listener
				// reacting to it still sees the previous versions.
				version(monitorID, devEPInfo, params);// 查询版本
			} else if (msgType.startsWith("080A")) {
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_080a));

				// The configuration is stored before flag 6081 is sent, so the listener can read
				// the fresh values.
				checkPirBellConfiguration(monitorID, devEPInfo, params);// 查询开关机和猫眼配置
				callbackListener("6081");

			} else if (msgType.startsWith("080B")) {
				// Each insure call logs the decoded state when msg has at least six characters;
				// the text returned by the second call ends the message.
				insure(devEPInfo);
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick() + insure(devEPInfo));

			} else if (msgType.startsWith("0210")) {
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick()
						+ ctx.getString(R.string.msg_device_data_0210));

				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0210));
				// 获取开门记录
				openLockRecord(devEPInfo);

			} else if (msgType.startsWith("0211")) {// 配网状态
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick()
						+ ctx.getString(R.string.msg_device_data_0211));

				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0211));
				// wifi配网状态
				pairNet(devEPInfo);
			} else if (msgType.startsWith("0107")) {
				callbackListener(null,msgType, ctx.getString(R.string.main_device)+devinfo.getDeviceNick()
						+ ctx.getString(R.string.msg_device_data_0107__));

				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0107));
			}

		}
	}

	/**
	 * Chooses the listener signature from the arguments. A null flag with at least two arguments
	 * and a String first one becomes callBack("6005", type, text). Otherwise, one or more
	 * arguments send callBack(flag, first argument) and drop the rest. A bare flag such as
	 * callbackListener("6072") arrives as an empty array and reaches the last case,
	 * callBack(flag).
	 */
	private void callbackListener(String flag, Object... params) {
		if (callbackListener != null && flag == null && params != null && params.length >= 2 && params[0] instanceof String) {
			callbackListener.callBack("6005", params[0], params[1]);
		} else if (callbackListener != null && params != null && params.length >= 1) {
			callbackListener.callBack(flag, params[0]);
		} else if (callbackListener != null) {
			callbackListener.callBack(flag);
		}
	}

	/**
	 * 初始化设备控制返回的数据
	 */
	private void initParam(DeviceEPInfo devEPInfo) {
		// msg may be null when the endpoint has no data; len and msgType below fall back to -1 and
		// empty in that case.
		msg = null;
		msg = devEPInfo.getEpData();
		len = -1;
		len = StringUtil.isNullOrEmpty(msg) ? len : msg.length();
		// Example: msg 080A0A1E gives len 8 and msgType 080A; msg 01 gives len 2 and msgType 01,
		// which matches no branch.
		msgType = StringUtil.isNullOrEmpty(msg) ? "" : (len > 4 ? msg
				.substring(0, 4) : msg);

	}

	/**
	 * Requires more than four characters so that a token follows the prefix; for example, msg
	 * 0105ABCD stores ABCD. On success the token is saved on the entity, the user list is
	 * requested, and flag 6011 is sent. On failure the listener gets flag 0105 with a short reason
	 * text.
	 */
	private void auth(String monitorID, DeviceEPInfo devEPInfo, Object params) {
		// device token认证
		if (len > 4) {
			try {
				String strToken = msg.substring(4);
				// Encodes the token to UTF-8 bytes and decodes them with the platform default
				// charset; the checked exception of getBytes is what the catch below handles.
				String strToken1 = new String(strToken.getBytes("UTF-8"));
				// 存入设备认证数据
				DeviceEntity dwe = GatewayManage.getInstance()
						.getMonitorWLCloudEntity(monitorID, -1);
				dwe.setToken(strToken1);
				LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.msg_device_data_0105)+ strToken1);
				if (msgType.startsWith("0105")) {
					GatewayManage.getInstance().getAllUserList(strToken1, monitorID);// 获取用户管理列表
				}
				callbackListener("6011");// 下一步方法的调用
			} catch (UnsupportedEncodingException e) {
				callbackListener("0105", "token is exception.");
				e.printStackTrace();
			}
		} else {
			callbackListener("0105", "token is null.");
		}
	}

	/**
	 * Reads the two-character user type at positions 4 to 6 and only logs it. Codes other than 00,
	 * 01 and 02 produce no log line, and data shorter than six characters is ignored.
	 */
	private void coerce(String monitorID, DeviceEPInfo devEPInfo, Object params) {
		if (len >= 6) {
			String str_user_type = msg.substring(4, 6);
			msg.substring(6, Math.min(14, len));

			if (str_user_type.equals("00")) {
				LogManager.getLogger().i(Utils.logPlug(), "Admin");
			} else if (str_user_type.equals("01")) {
				LogManager.getLogger().i(Utils.logPlug(), "Ordinary user");
			} else if (str_user_type.equals("02")) {
				LogManager.getLogger().i(Utils.logPlug(), "Temporary user");
			}
		}
	}

	/**
	 * Decodes everything after the prefix from hex to text and splits it on #. The first part
	 * becomes the 430 version, the second the Zigbee version and the third the 3518e version.
	 * Missing parts leave the matching setter uncalled; for example, text V1#Z2 sets only the
	 * first two.
	 */
	private void version(String monitorID, DeviceEPInfo devEPInfo,
			Object params) {
		if (len > 4) {
			String strVision = StringUtil.hexToString(msg.substring(4));
			String[] strLockMsgs = strVision.split("#");// 分隔标识
			// 设置数据
			DeviceEntity mwe = GatewayManage.getInstance()
					.getMonitorWLCloudEntity(monitorID, -1);
			if (strLockMsgs.length > 2) {
				String strv1 = strLockMsgs[2];
				mwe.setVersion3518e(strv1);
			}
			if (strLockMsgs.length > 1) {
				String strv2 = strLockMsgs[1];
				mwe.setVersionZigbee(strv2);
			}
			if (strLockMsgs.length > 0) {
				String strv3 = strLockMsgs[0];
				mwe.setVersion430(strv3);
			}
			LogManager.getLogger().i(Utils.logPlug(),
					ctx.getString(R.string.msg_device_data_020f));
		}
	}

	/**
	 * Needs at least twelve characters, so that four two-character fields follow the prefix.
	 * Sensitivity and check time are converted from hex to decimal text, while the two boot-mode
	 * states are stored as raw hex pairs. For example, msg 080A0A1E0100 stores sensitivity 10,
	 * time 30, PIR state 01, bell state 00 and an empty voltage.
	 */
	private void checkPirBellConfiguration(String monitorID,
			DeviceEPInfo devEPInfo, Object params) {
		if (len >= 12) {
			String strpirsensitivity = msg.substring(4, 6);// pir灵敏度
			String strpirtime = msg.substring(6, 8);// pir检查时间
			String strpirstatus = msg.substring(8, 10);// 开关机pir状态
			String strbellstatus = msg.substring(10, 12);// 开关机猫眼状态

			// 16进制数转10进制
			strpirsensitivity = ""
					+ Integer.parseInt(strpirsensitivity, 16);
			strpirtime = "" + Integer.parseInt(strpirtime, 16);

			String strbellVoltege = ""; // 猫眼电压

			// The voltage pair is optional; without it an empty string is passed to the setter.
			if (msg.length() >= 14) {
				strbellVoltege = msg.substring(12, 14); // 猫眼电压
			}

			DeviceEntity mwe = GatewayManage.getInstance()
					.getMonitorWLCloudEntity(monitorID, -1);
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
	 * Returns the msg_device_data_080b text only when the pair at positions 4 to 6 is 00. Any
	 * other pair, or data shorter than six characters, returns the unplug text, and the log line
	 * is written only when the data is long enough.
	 */
	private String insure(DeviceEPInfo devEPInfo) {
		String str_fangse = "";
		if (len >= 6) {
			str_fangse = msg.substring(4, 6);
			LogManager.getLogger().i(
					Utils.logPlug(),
					"080B "
							+ ("00".equals(str_fangse) ? ctx
									.getString(R.string.msg_device_data_080b)
									: ctx
											.getString(R.string.unplug)));
		}
		return "00".equals(str_fangse) ? ctx
				.getString(R.string.msg_device_data_080b) : ctx
				.getString(R.string.unplug);// 布防
	}

	/**
	 * Builds the unlock sentence from three pairs after the prefix. Positions 4 to 6 select the
	 * user type label, 6 to 8 are the user number appended as is, and 8 to 10 select the unlock
	 * method. For example, msg 0808010302 yields the normal-user label plus 03 and the RF card
	 * text. Shorter data leaves hint empty, but the message and the lock-type check below still
	 * happen.
	 */
	private void openLock(DeviceEntity devinfo, DeviceEPInfo devEPInfo) {
		hint = "";
		if (len >= 10) {
			String str_user = msg.substring(6, 8);
			if (msg.substring(4, 6).equals("00")) {
				str_user = ctx.getString(R.string.user_manager) + str_user;
			} else if (msg.substring(4, 6).equals("01")) {
				str_user = ctx.getString(R.string.user_normal_user) + str_user;
			} else if (msg.substring(4, 6).equals("02")) {
				str_user = ctx.getString(R.string.user_temp_user) + str_user;
			} else {
				str_user = ctx.getString(R.string.unknown_user) + str_user;
			}

			String str_user_type111 = "";
			if (msg.substring(8, 10).equals("00")) {
				str_user_type111 = ctx.getString(R.string.common_password);
			} else if (msg.substring(8, 10).equals("01")) {
				str_user_type111 = ctx.getString(R.string.fingerprint);
			} else if (msg.substring(8, 10).equals("02")) {
				str_user_type111 = ctx.getString(R.string.rf_card);
			} else if (msg.substring(8, 10).equals("03")) {
				str_user_type111 = ("APP");
			} else {
				// Any method code not listed above is reported as a key.
				str_user_type111 = ctx.getString(R.string.key);
			}

			hint = String.format(ctx.getString(R.string.being_passed_by_through),
					str_user, str_user_type111);
		}
		
		// Unlike the other messages, this one starts with the nickname and has no main_device
		// prefix.
		callbackListener(null,msgType, devinfo.getDeviceNick()
				+ ctx.getString(R.string.lock) + hint
				+ ctx.getString(R.string.msg_device_data_0808));
		LogManager.getLogger().i(Utils.logPlug(),
				ctx.getString(R.string.msg_device_data_0808));

		// Flag 6044 with the entity is sent only for device types that DeviceTypeUtil.getLockBg
		// accepts.
		if (DeviceTypeUtil.getInstance().getLockBg(devinfo.getDeviceType())) {
			// 门锁数据
			callbackListener("6044",devinfo);
		}
	}

	/**
	 * Accepts data of exactly 62 characters only. Positions 4 to 52 hold twelve four-character
	 * counters, positions 54 to 62 hold four two-character flags, and positions 52 to 54 are
	 * skipped. The counters are logged as raw hex text, and each flag is true only when its pair
	 * is 01. Any other length just logs the illegal-format text; nothing is stored or called back.
	 */
	private void openLockRecord(DeviceEPInfo devEPInfo) {
		if (len == 62) {
			String str_data1 = msg.substring(4, 52);
			String str_data2 = msg.substring(54, 62);

			// str_data1
			String zhiwenCount = str_data1.substring(0, 4);
			String mimaCount = str_data1.substring(4, 8);
			String cardCount = str_data1.substring(8, 12);
			String appCount = str_data1.substring(12, 16);
			String doorbellCount = str_data1.substring(16, 20);
			String pirCount = str_data1.substring(20, 24);
			String pirEventCount = str_data1.substring(24, 28);
			String fangqiaoCount = str_data1.substring(28, 32);
			String zhusuoCount = str_data1.substring(32, 36);
			String fasuoCount = str_data1.substring(36, 40);
			String cameraUseCount = str_data1.substring(40, 44);
			String cameraTimeCount = str_data1.substring(44, 48);

			LogManager
					.getLogger()
					.i(Utils.logPlug(),
							(ctx.getString(R.string.unlocking_record_1)
									+ zhiwenCount + " " + mimaCount + " "
									+ cardCount + " " + appCount + " "
									+ doorbellCount + " " + pirCount + " "
									+ pirEventCount + " " + fangqiaoCount + " "
									+ zhusuoCount + " " + fasuoCount + " "
									+ cameraUseCount + " " + cameraTimeCount));

			// str_data2
			boolean isPirPhoto = "01".equals(str_data2.substring(0, 2)) ? true
					: false;
			boolean isbellPhoto = "01".equals(str_data2.substring(2, 4)) ? true
					: false;
			boolean isguideboard = "01".equals(str_data2.substring(4, 6)) ? true
					: false;
			boolean z = "01".equals(str_data2.substring(6, 8)) ? true : false;
			LogManager.getLogger().i(
					Utils.logPlug(),
					ctx.getString(R.string.unlocking_record_2)
							+ isPirPhoto + " " + isbellPhoto + " "
							+ isguideboard + " " + z);
		} else {
			LogManager.getLogger().i(Utils.logPlug(),
					ctx.getString(R.string.the_data_format_is_illegal));
		}
	}

	/**
	 * Reads the Wi-Fi pairing status pair at positions 4 to 6 and logs the code followed by its
	 * text. Codes 01 to 06 have their own messages and anything else gets the abnormal-state text;
	 * for example, 02 logs 02 followed by the wrong-password text. Data shorter than six
	 * characters is ignored.
	 */
	private void pairNet(DeviceEPInfo devEPInfo) {
		if (len >= 6) {
			String strWifiConnStatus = msg.substring(4, 6);
			switch (strWifiConnStatus) {
			case "01":
				strWifiConnStatus += ctx
						.getString(R.string.the_camera_connection_wifi_successful);
				break;
			case "02":
				strWifiConnStatus += ctx
						.getString(R.string.wifi_password_error);
				break;
			case "03":
				strWifiConnStatus += ctx
						.getString(R.string.wifi_did_not_find_it);
				break;
			case "04":
				strWifiConnStatus += ctx
						.getString(R.string.the_camera_did_not_get_the_ip_address);
				break;
			case "05":
				strWifiConnStatus += ctx
						.getString(R.string.wifi_encryption_error);
				break;
			case "06":
				strWifiConnStatus += ctx
						.getString(R.string.there_was_an_error_connecting_to_wifi);
				break;

			default:
				strWifiConnStatus += ctx.getString(R.string.state_abnormality);
				break;
			}

			LogManager
					.getLogger()
					.i(Utils.logPlug(),
							ctx.getString(R.string.wifi_connection_state_of_distribution_network)
									+ strWifiConnStatus);
		}
	}

	/**
	 * 删除用户帐号时的用户类型与编号
	 * 
	 * @param epData
	 */
	private String resultEpDataUserInfo(String epData) {
		// Returns the user type label followed by the two-character user number at positions 6 to
		// 8. When epData has fewer than eight characters, it returns an empty string, which leaves
		// the format argument empty.
		String result = "";

		if (epData.length() >= 8) {
			String user_type_str = "";
			if (epData.substring(4, 6).equals("00")) {
				user_type_str = ctx.getString(R.string.user_manager);
			} else if (msg.substring(4, 6).equals("01")) {
				user_type_str = ctx.getString(R.string.user_normal_user);
			} else if (msg.substring(4, 6).equals("02")) {
				user_type_str = ctx.getString(R.string.user_temp_user);
			} else {
				user_type_str = ctx.getString(R.string.unknown_user);
			}
			String index_str = epData.substring(6, 8);

			result = user_type_str + index_str;
		}

		return result;
	}

	/**
	 * 查询当前设备状态信息
	 */
	private void parseCurrDeviceStatusInfo(DeviceEntity dwe, String epData) {
		// Each two-character field after the prefix is written only when epData is long enough to
		// contain it, and no setter is called for fields past the end. For example, twelve
		// characters set the tongue, system lock, anti-pry and battery states but not the
		// temporary-password, deflector or door states.
		String toungeStatus = "";
		String lockStatus = "";
		String antiLockStatus = "";
		String lockBatteryStatus = "";
		String isTempPwdPermit = "";
		String strp4 = ""; // 驱散
		String doorStatus = "";

		if (epData.length() >= 6) {
			toungeStatus = epData.substring(4, 6);// 舌头状态
			dwe.setTongueStatus(toungeStatus);
		}

		if (epData.length() >= 8) {
			lockStatus = epData.substring(6, 8);// 系统锁状态
			dwe.setSystemLockSatus(lockStatus);
		}

		if (epData.length() >= 10) {
			antiLockStatus = epData.substring(8, 10);// 反撬状态
			dwe.setAntiLockStatus(antiLockStatus);
		}

		if (epData.length() >= 12) {
			lockBatteryStatus = epData.substring(10, 12);// 电量状态
			dwe.setBatteryStatus(lockBatteryStatus);
		}

		if (epData.length() >= 14) {
			isTempPwdPermit = epData.substring(12, 14);// 是否允许长期有效密码
			dwe.setIsTempPwdPermit(isTempPwdPermit);
		}
		if (epData.length() >= 16) {
			strp4 = epData.substring(14, 16);// 驱散 安装还是删除
			dwe.setIsInstallDeflector(strp4);
		}

		if (epData.length() >= 18) {
			doorStatus = epData.substring(16, 18);// 门状态
			dwe.setDoorStatus(doorStatus);
		}
	}

	private void parse020E(DeviceEntity devinfo) {
		String data = msg;
		// Decodes the whole of msg from hex to text, type prefix included, and trims it before the
		// suffix checks.
		data = StringUtil.hexStringToString(data).trim();

		String infoMsg = "";

		// 根据文件名后缀区分报警类型
		if (data.endsWith("_PIR.h264")) {

			infoMsg = ctx.getString(R.string.detected_someone_is_stay);

		} else if (data.endsWith("_PIR.mp4")) {
			infoMsg = ctx.getString(R.string.detected_someone_is_stay);

		} else if (data.endsWith("_PIR")) {
			infoMsg = ctx.getString(R.string.detected_someone_is_stay);

		} else if (data.endsWith("_TMP")) {// 撬门
			infoMsg = ctx.getString(R.string.skid_proof_alarm);
		} else if (data.endsWith("_RNG")) {// 门铃
			// Only this suffix reaches the listener, as flag 6086 carrying the device entity.
			callbackListener("6086", devinfo);
			infoMsg = ctx.getString(R.string.someone_rings_the_doorbell);
		}
	}
}
