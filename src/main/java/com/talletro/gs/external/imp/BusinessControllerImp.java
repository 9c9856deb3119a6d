/*
 * Runs every request on SingleFactory.eSingleT so callers are not blocked while it completes.
 * Account, device and camera requests go through a ServerTools instance. Their result entity goes
 * to verifyResult, which reports success or failure to the one registered ITaskResultListener
 * under a RouteApiType. Door-lock and gateway operations work differently. They refresh the
 * gateway, user, device and app identifiers from the static ContentManageCenter, read any other
 * inputs from that same shared store, and hand everything to a DoorLockControlloerImp, without
 * notifying the listener from this class. Callers must fill ContentManageCenter before invoking
 * those methods, and should set the listener before starting any request.
 */
package com.talletro.gs.external.imp;

import android.content.Context;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.constant.ConstantTypeTools;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.gs.entity.BaseErrEntity;
import com.talletro.gs.entity.BaseMsgEntity;
import com.talletro.gs.entity.BoundDeviceEntity;
import com.talletro.gs.entity.LoginEntity;
import com.talletro.gs.entity.LoginGwEntity;
import com.talletro.gs.entity.RegisterDeviceEntity;
import com.talletro.gs.entity.UserDeviceInfosEntity;
import com.talletro.gs.entity.UserInfoEntity;
import com.talletro.gs.external.IBusinessController;
import com.talletro.gs.external.IDoorLockControlloer;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.web.ServerTools;

import java.util.List;

import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.gateway.utils.PairNetwrokUtil;
import zennozo.talletro.cloud.home.R;

public class BusinessControllerImp implements IBusinessController {
	/**
	 * The only callback target. It is read on the worker thread when a task finishes, so a
	 * listener replaced while a request is running receives that request's result.
	 */
	private ITaskResultListener listener;
	/**
	 * Issues the server requests whose result entities are judged by verifyResult.
	 */
	private ServerTools st;
	/**
	 * Builds and sends the door-lock commands for the methods that take their arguments from
	 * ContentManageCenter.
	 */
	private IDoorLockControlloer dlc;
	/**
	 * These four fields copy shared ContentManageCenter identifiers, with appID taken from its
	 * imei value. flushBaseData overwrites them at the start of every door-lock task, so a value
	 * assigned to them directly does not survive the next task.
	 */
	private String gwId;
	private String uId;
	private String devID;
	private String appID;
	/**
	 * Copied once from SingleFactory.ctx when the object is built. Some error paths use this copy,
	 * while others read SingleFactory.ctx directly.
	 */
	private Context ctx;

	public BusinessControllerImp() {
		// SingleFactory.ctx must already be set, because this copy is never refreshed.
		this.ctx = SingleFactory.ctx;
		st = new ServerTools();
		dlc = new DoorLockControlloerImp();
		// Takes an initial copy of the identifiers; each door-lock task copies them again just
		// before use.
		flushBaseData();

	}

	/**
	 * Copies the identifiers from ContentManageCenter into the fields. Door-lock tasks call it on
	 * the worker thread right before building a command, so a login or device selection that
	 * changed ContentManageCenter after construction is reflected in the command.
	 */
	private void flushBaseData() {
		this.gwId = ContentManageCenter.gwId;
		this.uId = ContentManageCenter.uId;
		this.devID = ContentManageCenter.devID;
		this.appID = ContentManageCenter.imei;
	}

	/**
	 * Replaces any earlier listener. Passing null makes every result and failure in this class
	 * silent.
	 */
	@Override
	public void setListener(ITaskResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Turns one server result entity into at most one listener callback. Returns true only when
	 * the entity is non-null and isRequestSuccessed reports success. On success, objs is forwarded
	 * unchanged to OnSuccess. On failure, OnFail gets the entity's printResultStateInformation
	 * text, or the request_fail string when the entity is null. With no listener nothing is
	 * reported, but the boolean is still returned, and loginV6 uses it to decide whether to
	 * continue.
	 */
	private boolean verifyResult(BaseErrEntity beEntity, RouteApiType apiType, Object... objs) {
		boolean result = true;
		// Logs the file and line of the stack frame at a fixed depth of four. Adding or removing a
		// call layer between a task's run method and this method changes which frame gets logged.
		StackTraceElement stes = Thread.currentThread().getStackTrace()[4];
		SingleFactory.mm.printWarnLog(stes.getFileName() + "-->line: " + stes.getLineNumber());
		if (beEntity != null && beEntity.isRequestSuccessed()) {
			if (listener != null) {
				listener.OnSuccess(apiType, beEntity, objs);
			}
		} else {
			// A null entity means the server call produced nothing, so the generic request_fail
			// text is used instead of an entity message.
			if (beEntity != null && listener != null) {
				listener.OnFail(apiType, new Exception(beEntity.printResultStateInformation()));
			} else if (listener != null) {
				listener.OnFail(apiType, new Exception(SingleFactory.ctx.getString(R.string.request_fail)));
			}
			result = false;
		}
		return result;
	}

	/**
	 * Device registration must succeed before any account login is attempted. If registration
	 * fails, the failure is reported under DEVICE_REGISTER and no login request is sent. If the
	 * login itself fails, verifyResult reports it under LOGIN. Any exception is reported under
	 * LOGIN with the request_err text, including one thrown by the registration step.
	 */
	@Override
	public void loginV6(final String phone, final String countryCode, final String pwdMD5, final String terminalId) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					RegisterDeviceEntity rde = st.registDevice();
					if (rde != null && rde.isRequestSuccessed()) {
						LoginEntity le = st.login(phone, countryCode, pwdMD5, terminalId);
						boolean isSuccessed = verifyResult(le, RouteApiType.LOGIN);
						// verifyResult has already notified the listener, so this step only adds
						// the camera-side account registration, and only after a successful login.
						if (isSuccessed)
							ICamGlobal.getInstance().registerAccount();
					} else {
						if (listener != null) {
							// A null rde means no response entity came back; otherwise the
							// entity's own state message explains the failure.
							listener.OnFail(RouteApiType.DEVICE_REGISTER, new Exception(rde == null
									? ctx.getString(R.string.request_fail) : rde.printResultStateInformation()));
						}
					}
				} catch (Exception e) {
					// Exceptions are logged and mapped to request_err, which differs from the
					// request_fail text used for null results. The listener can tell a thrown
					// error from an empty response only by the message.
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.LOGIN, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}

		});
	}

	/**
	 * Registers this device on its own. loginV6 and registerAccount repeat the same call
	 * themselves, so calling this first is not required for them.
	 */
	@Override
	public void registDevice() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					RegisterDeviceEntity rde = st.registDevice();
					verifyResult(rde, RouteApiType.DEVICE_REGISTER);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.DEVICE_REGISTER, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}

		});
	}

	/**
	 * The UserDeviceInfosEntity reaches the listener under ACCOUNT_DEVICE_LIST; this class does
	 * not keep it.
	 */
	@Override
	public void getUserDeviceList() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					UserDeviceInfosEntity udie = st.getUserDeviceList();
					verifyResult(udie, RouteApiType.ACCOUNT_DEVICE_LIST);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.ACCOUNT_DEVICE_LIST, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}

		});
	}

	/**
	 * Contacts the server only if ContentManageCenter.bdList has an entry for gwId whose state
	 * RegexUtils.isValid matches against "1". Otherwise the listener gets
	 * login_getway_connect_fail under GATEWAY_LOGIN and the task returns without a request.
	 */
	@Override
	public void loginGateway(final String gwId, final String gwPwdMD5) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				// 检查连接状态
				BoundDeviceEntity bde = ContentManageCenter.bdList.get(gwId);
				if (bde == null || !RegexUtils.isValid("1", bde.getState())) {
					if (listener != null) {
						listener.OnFail(RouteApiType.GATEWAY_LOGIN,
								new Exception(ctx.getString(R.string.login_getway_connect_fail)));
					}
					return;
				}
				try {
					// gwId here is the method parameter, which shadows the field of the same name.
					// The state lookup above uses the same parameter.
					LoginGwEntity lge = st.loginGateway(gwId, gwPwdMD5);
					verifyResult(lge, RouteApiType.GATEWAY_LOGIN);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GATEWAY_LOGIN, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}

			}

		});

	}

	/**
	 * ContentManageCenter.clear runs after verifyResult whether or not the server accepted the
	 * logout, so local session data is dropped even on a failed response. It is skipped only when
	 * st.logOut or a listener callback throws.
	 */
	@Override
	public void logOut() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseMsgEntity bme = st.logOut();
					verifyResult(bme, RouteApiType.LOGOUT);
					ContentManageCenter.clear();
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.LOGOUT, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
	}

	/**
	 * Reported under APP_CAPTCHA, the same type getUpdateAccountPwdAuthCode uses, so the listener
	 * cannot tell these two code requests apart by type alone.
	 */
	@Override
	public void getRegisterAccountVerificationCode(final String phone, final String countryCode) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseMsgEntity bme = st.getRegistAccountVerificationCode(phone, countryCode);
					verifyResult(bme, RouteApiType.APP_CAPTCHA);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.APP_CAPTCHA, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Checks the registration code as a separate server step. Nothing in this class ties it to the
	 * later registerAccount call.
	 */
	@Override
	public void verifyRegistAccountVerificationCode(final String phone, final String countryCode, final String authCode) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseMsgEntity bme = st.verifyRegistAccountVerificationCode(phone, countryCode, authCode);
					verifyResult(bme, RouteApiType.VERIFY_REGISTER_VERIFYCATION_CODE);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.VERIFY_REGISTER_VERIFYCATION_CODE,
								new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
	}

	/**
	 * Like loginV6, this registers the device first and sends the account registration only after
	 * that succeeds. A device-registration failure is reported under DEVICE_REGISTER, while an
	 * exception from either step goes under USER_REGISTER.
	 */
	@Override
	public void registerAccount(final String phone, final String countryCode, final String pwdMD5, final String terminalId) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					RegisterDeviceEntity rde = st.registDevice();
					if (rde != null && rde.isRequestSuccessed()) {
						BaseMsgEntity bme = st.registAccount(phone, countryCode, pwdMD5, terminalId);
						verifyResult(bme, RouteApiType.USER_REGISTER);
					} else if (listener != null) {
						listener.OnFail(RouteApiType.DEVICE_REGISTER, new Exception(rde == null
								? ctx.getString(R.string.request_fail) : rde.printResultStateInformation()));
					}
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.USER_REGISTER, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}

		});
	}

	/**
	 * The new device's id, password hash and type pass straight to ServerTools; the result is
	 * reported under BIND_DEVICE_V6_ACCOUNT.
	 */
	@Override
	public void bindDevice(final String newDevID, final String newPwdMD5, final String bindDevType) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseMsgEntity bme = st.bindDevice(newDevID, newPwdMD5, bindDevType);
					verifyResult(bme, RouteApiType.BIND_DEVICE_V6_ACCOUNT);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.BIND_DEVICE_V6_ACCOUNT, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Removes the given device from the account; its id is forwarded unchanged.
	 */
	@Override
	public void unbindDevice(final String unbindDevId) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseMsgEntity bme = st.unBindDevice(unbindDevId);
					verifyResult(bme, RouteApiType.UNBIND_DEVICE_V6_ACCOUNT);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.UNBIND_DEVICE_V6_ACCOUNT, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * startTime and endTime are passed as given, with no ordering or range check in this class.
	 */
	@Override
	public void getDeviceMsgList(final long startTime, final long endTime) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseMsgEntity bme = st.getDeviceMsgList(startTime, endTime);
					verifyResult(bme, RouteApiType.GET_DEVICE_MSG_RECORD);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_DEVICE_MSG_RECORD, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Sends the check only when ContentManageCenter.cameraUid is non-empty. When it is empty, the
	 * task ends without any listener callback, so a caller waiting on BIND_CHECK gets no answer.
	 */
	@Override
	public void checkCameraBindStatus(final String checkCameraBindStatusId, final String devType, final String targetDeviceId,
			final String compoundDeviceId) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					if (!WlDebugUtil.isEmptyString(ContentManageCenter.cameraUid)) {
						BaseErrEntity bee = st.checkCameraBindStatus(checkCameraBindStatusId, devType, targetDeviceId, compoundDeviceId);
						verifyResult(bee, RouteApiType.BIND_CHECK);
					}
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.BIND_CHECK, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * These parameters are not declared final but are captured by the anonymous Runnable. That
	 * compiles only because they are never reassigned, so keep them unassigned.
	 */
	@Override
	public void getCameraBindSeed(String getSeedType, String getSeedTargetDeviceId, String getSeedDeviceId) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.getCameraBindSeed(getSeedType, getSeedTargetDeviceId, getSeedDeviceId);
					verifyResult(bee, RouteApiType.GET_CAMERA_BIND_SEED);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_CAMERA_BIND_SEED, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * gwId here is the parameter, not the field of the same name, and bindResult is forwarded
	 * unchanged.
	 */
	@Override
	public void savePairNetConfigMsg(String gwId, String bindResult) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.savePairNetConfigMsg(gwId, bindResult);
					verifyResult(bee, RouteApiType.SAVE_CAMERA_PAIR_CONFIGURATION);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.SAVE_CAMERA_PAIR_CONFIGURATION, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * The devID parameter shadows the field, so the server receives the caller's value, not the
	 * one copied by flushBaseData.
	 */
	@Override
	public void getBcCameraId(String devID) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.getBcCameraId(devID);
					verifyResult(bee, RouteApiType.GET_BC_CAMERA_ID);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_BC_CAMERA_ID, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
	}

	/**
	 * The result reaches the listener as a UserInfoEntity under USER_INFO.
	 */
	@Override
	public void getAccountInfomation() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					UserInfoEntity uie = st.getAccountInfomation();
					verifyResult(uie, RouteApiType.USER_INFO);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.USER_INFO, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Passes no arguments to ServerTools; the result is reported under MODIFICATION_USER_INFO.
	 */
	@Override
	public void setAccountInfomation() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.setAccountInfomation();
					verifyResult(bee, RouteApiType.MODIFICATION_USER_INFO);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.MODIFICATION_USER_INFO, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * The interface method is spelled setAvtar and the ServerTools call setAvatar. Both names must
	 * stay as they are for the override and the call to compile.
	 */
	@Override
	public void setAvtar() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.setAvatar();
					verifyResult(bee, RouteApiType.USER_AVATAR);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.USER_AVATAR, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Shares USER_PASSWORD with updateAccountPwdForPhone, so results from both password paths
	 * arrive under one type.
	 */
	@Override
	public void updateAccountPwd(final String oldPwdMD5, final String newPwdMD5) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.updateAccountPwd(oldPwdMD5, newPwdMD5);
					verifyResult(bee, RouteApiType.USER_PASSWORD);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.USER_PASSWORD, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Argument order here is phone, newPwdMD5, countryCode, authCode, which differs from
	 * verifyPhoneAuthCode's phone, authCode, countryCode. Swapping them still compiles, because
	 * all are Strings.
	 */
	@Override
	public void updateAccountPwdForPhone(final String phone, final String newPwdMD5, final String countryCode, final String authCode) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.updateAccountPwdForPhone(phone, newPwdMD5, countryCode, authCode);
					verifyResult(bee, RouteApiType.USER_PASSWORD);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.USER_PASSWORD, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
	}

	/**
	 * Also reported under APP_CAPTCHA, like getRegisterAccountVerificationCode.
	 */
	@Override
	public void getUpdateAccountPwdAuthCode(final String phone, final String countryCode) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.getUpdateAccountPwdAuthCode(phone, countryCode);
					verifyResult(bee, RouteApiType.APP_CAPTCHA);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.APP_CAPTCHA, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Checks an SMS code under APP_SMS_CHECK; arguments go to ServerTools in the order received.
	 */
	@Override
	public void verifyPhoneAuthCode(final String phone, final String authCode, final String countryCode) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.verifyPhoneAuthCode(phone, authCode, countryCode);
					verifyResult(bee, RouteApiType.APP_SMS_CHECK);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.APP_SMS_CHECK, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * objs is handed to verifyResult as a single varargs element. OnSuccess therefore receives an
	 * array whose only entry is the whole List, rather than the list's items spread out. For
	 * example, a list of two objects arrives as an array of length 1.
	 */
	@Override
	public void getAliCloudSecuritKey(final String aliCloudType, final String resName, final String cameraUid, final String sipDomain,
			final List<Object> objs) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.getAliCloudSecuritKey(aliCloudType, resName, cameraUid, sipDomain);
					verifyResult(bee, RouteApiType.TOKEN_DOWNLOAD_PIC, objs);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.TOKEN_DOWNLOAD_PIC, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Sent as a server request under APP_BELL, unlike wakeCamera, which goes through the door-lock
	 * controller.
	 */
	@Override
	public void wakeCatEye(final String cameraId) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.wakeCatEye(cameraId);
					verifyResult(bee, RouteApiType.APP_BELL);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.APP_BELL, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * The devID parameter shadows the field; the caller's id and the new name are forwarded
	 * unchanged.
	 */
	@Override
	public void updateCameraName(final String devID, final String updateName) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.updateCameraName(devID, updateName);
					verifyResult(bee, RouteApiType.UPDATE_CAMERA_NAME);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.UPDATE_CAMERA_NAME, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * All six values are forwarded in the same order. The gateway id sent is the bindLockGwId
	 * argument, not the gwId field.
	 */
	@Override
	public void setBindLockRelationship(final String bindLockId, final String bindLockType, final String bindLockTargetDevid,
			final String bindLockTargetType, final String bindLockGwId, final String bindLockRelationType) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.setBindLockRelationship(bindLockId, bindLockType, bindLockTargetDevid, bindLockTargetType,
							bindLockGwId, bindLockRelationType);
					verifyResult(bee, RouteApiType.SET_BIND_LOCK_RELATIONSHIP);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.SET_BIND_LOCK_RELATIONSHIP, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Queries by the caller's devID, not the field copied from ContentManageCenter.
	 */
	@Override
	public void getBindLockRelationship(final String devID) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.getBindLockRelationship(devID);
					verifyResult(bee, RouteApiType.GET_BIND_LOCK_RELATIONSHIP);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_BIND_LOCK_RELATIONSHIP, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Deletes by the caller's devID; the outcome is reported under DEL_BIND_LOCK_RELATIONSHIP.
	 */
	@Override
	public void delBindLockRelationship(final String devID) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.delBindLockRelationship(devID);
					verifyResult(bee, RouteApiType.DEL_BIND_LOCK_RELATIONSHIP);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.DEL_BIND_LOCK_RELATIONSHIP, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * The alias is forwarded as given to look up the version on the server.
	 */
	@Override
	public void getOnlineFirewareVerion(final String alias) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.getOnlineFirewareVerion(alias);
					verifyResult(bee, RouteApiType.GET_ONLINE_FIREWARE_VERSION);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_ONLINE_FIREWARE_VERSION, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * queryDevId is forwarded unchanged; the result is reported under GET_DEV_INFO.
	 */
	@Override
	public void getDevInfo(final String queryDevId) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.getDevInfo(queryDevId);
					verifyResult(bee, RouteApiType.GET_DEV_INFO);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_DEV_INFO, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}

	/**
	 * Same pattern as getDevInfo, but reported under GET_MONITOR_DATA.
	 */
	@Override
	public void getMonitorData(final String queryDevId) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.getMonitorData(queryDevId);
					verifyResult(bee, RouteApiType.GET_MONITOR_DATA);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_MONITOR_DATA, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
	}

	/**
	 * The phone and feedback text go to the server as given, with no length or empty check here.
	 */
	@Override
	public void saveFeedback(final String phone, final String feedbackContent) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				try {
					BaseErrEntity bee = st.saveFeedback(phone, feedbackContent);
					verifyResult(bee, RouteApiType.APP_FEEDBACK);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.APP_FEEDBACK, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});

	}
	/**
	 * Takes no arguments; the result entity is reported under GET_TIME_ZONE.
	 */
	@Override
	public void getGwTimeZone() {
		SingleFactory.eSingleT.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					BaseErrEntity bee= st.getGwTimeZone();
					verifyResult(bee, RouteApiType.GET_TIME_ZONE);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_TIME_ZONE, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
		
	}
	/**
	 * Passes no time zone value from this class; the outcome is reported under SET_TIME_ZONE.
	 */
	@Override
	public void setGwTimeZone() {
		SingleFactory.eSingleT.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					BaseErrEntity bee= st.setGwTimeZone();
					verifyResult(bee, RouteApiType.SET_TIME_ZONE);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.SET_TIME_ZONE, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
		
	}
	/**
	 * Takes no arguments; the configuration entity is reported under GET_PUSH_ALARM_CONFIG.
	 */
	@Override
	public void getPushAlarmConfig() {
		SingleFactory.eSingleT.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					BaseErrEntity bee= st.getPushAlarmConfig();
					verifyResult(bee, RouteApiType.GET_PUSH_ALARM_CONFIG);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.GET_PUSH_ALARM_CONFIG, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
		
	}
	/**
	 * Passes no configuration values from this class; the outcome is reported under
	 * SET_PUSH_ALARM_CONFIG.
	 */
	@Override
	public void setPushAlarmConfig() {
		SingleFactory.eSingleT.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					BaseErrEntity bee= st.setPushAlarmConfig();
					verifyResult(bee, RouteApiType.SET_PUSH_ALARM_CONFIG);
				} catch (Exception e) {
					SingleFactory.mm.printWarnLog(e);
					if (listener != null) {
						listener.OnFail(RouteApiType.SET_PUSH_ALARM_CONFIG, new Exception(SingleFactory.ctx.getString(R.string.request_err)));
					}
				}
			}
		});
		
	}
	
		

	/**
	 * This and the methods after it drive the door-lock controller. Each refreshes the
	 * identifiers, then issues one command through dlc. None of them calls verifyResult, so the
	 * listener is not notified by this class for these operations.
	 */
	@Override
	public void getGatewayDeviceList() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockGetGwDeviceList(gwId, uId, appID);
			}
		});

	}

	/**
	 * The old and new password hashes must be placed in ContentManageCenter beforehand. They are
	 * read when the task runs, so a change made before then is what gets sent.
	 */
	@Override
	public void updateGwPwd() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String oldPwd = ContentManageCenter.oldPwdMD5;
				String newPwd = ContentManageCenter.newPwdMD5;
				dlc.makeDoorLockModificationGwPwd(gwId, uId, appID, oldPwd, newPwd);
			}
		});

	}

	/**
	 * Uses the devID copied from ContentManageCenter, so the current device must be selected there
	 * first.
	 */
	@Override
	public void getDeviceState() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockCheckLockStatus(gwId, uId, devID, appID);
			}
		});

	}

	/**
	 * Targets ContentManageCenter.unLockDevId rather than the devID copied by flushBaseData, and
	 * sends lockUserPwd as the password.
	 */
	@Override
	public void unlock() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String unLockDevId = ContentManageCenter.unLockDevId;
				String pwd = ContentManageCenter.lockUserPwd;
				dlc.makeDoorLockOpenLock(gwId, uId, unLockDevId, appID, pwd);
			}
		});

	}

	/**
	 * Passes null where most commands take uId, and adds the devToken. It differs from
	 * getUserListForLock only in which controller method it calls.
	 */
	@Override
	public void getUserList() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String devToken = ContentManageCenter.devToken;
				dlc.makeDoorLockUserManageGetAllUserListOptionalFinish(gwId, devID, appID, null, devToken);

			}
		});

	}

	/**
	 * Same inputs as getUserList, but uses the other controller method.
	 */
	@Override
	public void getUserListForLock() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String devToken = ContentManageCenter.devToken;
				dlc.makeDoorLockUserManageGetAllUserListCoerceFinish(gwId, devID, appID, null, devToken);

			}
		});

	}

	/**
	 * Reads the firmware version of the current devID through the controller.
	 */
	@Override
	public void getDeviceVersion() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockCheckLockFirmwareVersion(gwId, uId, devID, appID);
			}
		});

	}

	/**
	 * Same identifiers as getDeviceVersion, asking instead for the usage record.
	 */
	@Override
	public void getDeviceUseRecord() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockCheckLockUseRecord(gwId, uId, devID, appID);
			}
		});

	}

	/**
	 * Uses the same lockUserPwd value as unlock, so set it in ContentManageCenter before either
	 * call.
	 */
	@Override
	public void verifyAdminPwd() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String pwd = ContentManageCenter.lockUserPwd;
				dlc.makeDoorLockVerifyAdministrator(gwId, uId, devID, appID, pwd);
			}
		});

	}

	/**
	 * The password comes from the argument, not from ContentManageCenter, and is captured when the
	 * task is queued.
	 */
	@Override
	public void synPwd(final String pwd) {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockSynchronizationPwd(gwId, uId, devID, appID, pwd);
			}
		});

	}

	/**
	 * Takes no time value; only the identifiers are passed to the controller.
	 */
	@Override
	public void synTime() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockSynchronizationTime(gwId, uId, devID, appID);
			}
		});

	}

	/**
	 * The mode string is read from ContentManageCenter.pirEventMode when the task runs.
	 */
	@Override
	public void setPirEvnetModel() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String pirEventMode = ContentManageCenter.pirEventMode;
				dlc.makeDoorLockSetPirEventIsOpenCamera(gwId, uId, devID, appID, pirEventMode);
			}
		});

	}

	/**
	 * The sensitivity string is read from ContentManageCenter.sensitivity when the task runs.
	 */
	@Override
	public void setPirSensitivity() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String sensitivity = ContentManageCenter.sensitivity;
				dlc.makeDoorLockSetPirSensitivity(gwId, uId, devID, appID, sensitivity);
			}
		});

	}

	/**
	 * Reads both the PIR event mode and its configuration with a single controller call.
	 */
	@Override
	public void getPirConfiguration() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockCheckPirEventModeAndPirConfiguration(gwId, uId, devID, appID);
			}
		});

	}

	/**
	 * When ContentManageCenter.doorGuessetPlateState is true the install command is sent; when
	 * false, the uninstall command. The flag is read when the task runs.
	 */
	@Override
	public void setDoorGussetPlateInstallState() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				if (ContentManageCenter.doorGuessetPlateState) {
					dlc.makeDoorLockSetInstallDoorGussetPlate(gwId, uId, devID, appID);
				} else {
					dlc.makeDoorLockSetUninstallDoorGussetPlate(gwId, uId, devID, appID);
				}
			}
		});

	}

	/**
	 * Sends the open-camera command through the door-lock controller for the current devID.
	 */
	@Override
	public void wakeCamera() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockAppSendOpenCameraCmd(gwId, uId, devID, appID);
			}
		});

	}

	/**
	 * Only gwId is needed for the scene list.
	 */
	@Override
	public void getBindScene() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockGetSceneList(gwId);
			}
		});

	}

	/**
	 * Toggles the shared scene. If its status matches SCENE_ACTIVATE_SCENE it is cancelled;
	 * otherwise it is activated. ContentManageCenter.scene must be set before the call.
	 */
	@Override
	public void setScene() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String sceneId = ContentManageCenter.scene.getSceneID();
				String name = ContentManageCenter.scene.getName();
				String icon = ContentManageCenter.scene.getIcon();
				String statu = ContentManageCenter.scene.getStatus();

				if (RegexUtils.isValid(ConstantTypeTools.SCENE_ACTIVATE_SCENE.valueOfString, statu)) {
					dlc.makeDoorLockCancelScene(gwId, uId, sceneId, name, icon);
				} else {
					dlc.makeDoorLockActivateScene(gwId, uId, sceneId, name, icon);
				}
			}
		});

	}

	/**
	 * Deletes the current devID from the gateway; the device must be selected in
	 * ContentManageCenter beforehand.
	 */
	@Override
	public void delDevice() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockDeleteDevice(gwId, uId, devID);
			}
		});

	}

	/**
	 * The name, room id and endpoint number all come from ContentManageCenter and must be set
	 * before the call.
	 */
	@Override
	public void setDeviceName() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String devName = ContentManageCenter.devName;
				String devRoomId = ContentManageCenter.devRoomId;
				int endpointNumber = ContentManageCenter.endpointNumber;
				dlc.makeDoorLockSetDeviceInformation(gwId, uId, devID, devName, devRoomId, endpointNumber);
			}
		});

	}

	/**
	 * Builds the add-user command from ContentManageCenter.user. A period containing "#" has "-",
	 * spaces and ":" removed and is then split at "#". For example, "11-22 33:44#55-66" gives
	 * start "11223344" and end "5566".
	 */
	@Override
	public void insertUserInformation() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String pwd = ContentManageCenter.user.getPassword();
				String peroid = ContentManageCenter.user.getPeroid();
				String startTime = "";
				String endTime = "";
				if (!WlDebugUtil.isEmptyString(peroid) && peroid.contains("#")) {
					peroid = peroid.replace("-", "").replace(" ", "").replace(":", "");
					String[] times = peroid.split("#");
					// With fewer than two parts, both times stay empty strings; only the first two
					// parts are used.
					if (times != null && times.length > 1) {
						startTime = times[0];
						endTime = times[1];
					}

				}
				String name = ContentManageCenter.user.getUsername();
				String devToken = ContentManageCenter.devToken;
				dlc.makeDoorLockAddUser(gwId, devID, appID, uId, pwd, startTime, endTime, name, devToken);
			}
		});

	}

	/**
	 * Unlike insertUserInformation, this splits the period at "#" without removing separators, so
	 * start and end keep their original characters.
	 */
	@Override
	public void modificationUserInformation() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String userUuid = ContentManageCenter.user.getUuid();
				String pwd = ContentManageCenter.user.getPassword();
				String peroid = ContentManageCenter.user.getPeroid();
				String startTime = "";
				String endTime = "";
				if (!WlDebugUtil.isEmptyString(peroid) && peroid.contains("#")) {
					String[] times = peroid.split("#");
					if (times != null && times.length > 1) {
						startTime = times[0];
						endTime = times[1];
					}
				}
				String name = ContentManageCenter.user.getUsername();
				String sceneId = ContentManageCenter.user.getSceneId();
				String devToken = ContentManageCenter.devToken;
				// Manager, normal and temporary types each get their own command through three
				// independent checks. A user type matching none of the patterns sends nothing.
				String ut = ContentManageCenter.user.getUserType();
				// 管理用户
				if (RegexUtils.isValid("0" + "|" + "00", ut)) {
					dlc.makeDoorLockModificationManagerUser(gwId, devID, appID, uId, userUuid, pwd, startTime, endTime, name, sceneId, devToken);
				}
				// 普通用户
				if (RegexUtils.isValid("1" + "|" + "01", ut)) {
					dlc.makeDoorLockModificationNormalUser(gwId, devID, appID, uId, userUuid, pwd, startTime, endTime, name, sceneId, devToken);
				}
				// 临时
				if (RegexUtils.isValid("2" + "|" + "02", ut)) {
					dlc.makeDoorLockModificationTempUser(gwId, devID, appID, uId, userUuid, pwd, startTime, endTime, name, sceneId, devToken);
				}
			}
		});

	}

	/**
	 * Passes null where other commands take uId; the user is identified by its uuid and the
	 * devToken.
	 */
	@Override
	public void deleteUserInformation() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				String userId = ContentManageCenter.user.getUuid();
				String devToken = ContentManageCenter.devToken;
				dlc.makeDoorLockDeleteUser(gwId, devID, appID, null, userId, devToken);
			}
		});

	}

	/**
	 * A fixed 240 is passed as the time argument for every caller.
	 */
	@Override
	public void addDevNetwork() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				int time = 240;
				dlc.makeDoorLockAccessNetwork(gwId, devID, appID, time);
			}
		});

	}

	/**
	 * Sends the pairing command for the current devID through the controller.
	 */
	@Override
	public void sendPairCmd() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockSendPairCmd(gwId, uId, devID, appID);
			}
		});

	}

	/**
	 * Encodes the Wi-Fi name and password with the pairing seed through PairNetwrokUtil. It then
	 * sends "16", then one char whose code equals the encoded string's length, then the encoded
	 * text. For example, a 40-character result has the char with code 40 between the prefix and
	 * the data. seed, ssid and wifiPwd must all be set in ContentManageCenter first.
	 */
	@Override
	public void sendSSIDAndPwd() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				PairNetwrokUtil pnu = new PairNetwrokUtil();
				String seed = ContentManageCenter.seed;
				String ssid = ContentManageCenter.ssid;
				String pwd = ContentManageCenter.wifiPwd;
				String ecriptData = pnu.getWifiCodeCommon(seed, ssid, pwd);
				String length = Integer.toHexString(ecriptData.length());
				dlc.makeDoorLockAppSendSSIDAccountAndPwd(gwId, uId, devID, null, "16" + (char) ecriptData.length() + ecriptData);
			}
		});

	}

	/**
	 * Needs only the gateway, user and app identifiers, not devID.
	 */
	@Override
	public void getGwInformation() {
		SingleFactory.eSingleT.execute(new Runnable() {

			@Override
			public void run() {
				flushBaseData();
				dlc.makeDoorLockGetGwInformation(gwId, uId, appID);
			}
		});

	}
}
