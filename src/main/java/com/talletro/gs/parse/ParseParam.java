/*
 * Turns attribute values reported by a device into shared state, device fields, log lines or
 * parsed entities. Most handlers return their argument unchanged. verifyAdminSuccess stores a
 * token in ContentManageCenter and then saves every token through IoWriter. reportDoorBellEventUid
 * and pushCameraPicture set the static ContentManageCenter.cameraUid, and pushCameraPicture also
 * binds it to the device found through SingleFactory.deu. currentLockState and
 * checkPirEventIsOpenCameraOrPirConfiguration slice fixed two-character fields into new entities.
 * lockFirmwareVersion splits on '#' and copies the versions onto the device, and lockUserRecord
 * decodes little-endian hex counters and hands them to IoWriter.makeIoWrite.
 */
package com.talletro.gs.parse;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.MessageManage;
import com.talletro.gs.constant.ConstantTools;
import com.talletro.gs.entity.AttributeEntity;
import com.talletro.gs.entity.LockFirmwareVersionEntity;
import com.talletro.gs.entity.LockStateEntity;
import com.talletro.gs.entity.LockUseRecordEntity;
import com.talletro.gs.entity.PirConfigurationEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.io.IoWriter;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;

public class ParseParam {
	/**
	 * Taken from SingleFactory.mm when the object is built, so a later change to SingleFactory.mm
	 * is not seen here; hexToInt reads SingleFactory.mm directly instead.
	 */
	private MessageManage messageManage;
	
	public ParseParam(){
		// If SingleFactory.mm is still null at this point, every later printLog or printWarnLog
		// call through this field throws NullPointerException.
		messageManage=SingleFactory.mm;
	}
	/**
	 * Logs and rethrows the NumberFormatException when the text is not hex, or is too large for
	 * an int.
	 */
	private int hexToInt(String hex){
		// This starting value is never returned, because the parse either succeeds or the catch
		// rethrows.
		int value=Integer.MIN_VALUE;
		try {
			// Radix 16 takes either case and an optional leading sign, so "FF" gives 255 and "-F"
			// gives -15. The two-character slices passed in by lockUserRecord give 0 to 255 when
			// they hold no sign.
			value=Integer.parseInt(hex,16);
		} catch (NumberFormatException e) {
			SingleFactory.mm.printWarnLog(e);
			throw e;
		}
		return value;
	}

	/**
	 * Like the many one-line handlers below, this hands the same object back and changes no shared
	 * state.
	 */
	public AttributeEntity registerCameraSuccess(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity verifyAdminSuccess(AttributeEntity attributeEntity) {
		//2363CFE0
		String devToken=attributeEntity.getAttributeValue().substring(2);//去除前两个字符
		// The single static devToken holds only the last token seen from any device, while the map
		// keeps one per devID and a repeated devID replaces its old token.
		ContentManageCenter.devToken=devToken;
		ContentManageCenter.devTokenMap.put(attributeEntity.getDevID(), devToken);
		// Called after the map update so that the saved text already includes this device's new
		// token.
		IoWriter.writeDeviceToken();//将所有的devtoken写入文本
		return attributeEntity;
	}

	public AttributeEntity reportDoorBellEventUid(
			AttributeEntity attributeEntity) {
		//4512345678
		ContentManageCenter.cameraUid=attributeEntity.getAttributeValue().substring(2);//去除45 前两个字符
		ContentManageCenter.printInfo();
		return attributeEntity;
	}

	public AttributeEntity synTimeSuccess(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity pushCameraPicture(AttributeEntity attributeEntity) {
		//492345678910
		ContentManageCenter.cameraUid=attributeEntity.getAttributeValue().substring(2);//去除49 前两个字符
		DeviceEntity 	deviceEntity=SingleFactory.deu.getDeviceEntity(attributeEntity.getDevID());
		if(deviceEntity!=null){
			// Putting under the same "camera_id" key replaces any uid bound to this device before.
			deviceEntity.bindExtendDeviceID.put("camera_id", ContentManageCenter.cameraUid);
		}
		return attributeEntity;
	}

	public AttributeEntity reportKnockingDoor(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity locked(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity autoLockedMode(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity autoDeleteTempPwd(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity compelLockedMode(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity LocksTheTongue(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity lockedTheInsurance(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity unlockPwd(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity unlockRFCard(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity unlockFingerprint(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity unlockKey(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity unlockFastener(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity unlockApp(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity systemUnlock(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity doorLockStateClosedDoor(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity doorLockStateOpenedDoor(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity doorLockStateUnclosedDoor(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity alarmPickProof(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity alarmAntiHijacking(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity alarmUndervoltage(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity alarmPwdMoreError(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity alarmDestroy(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity alarmInvade(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity alarmPersonnelLinger(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity reportedCameraUid(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity verifyPwdSuccess(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity verifyPwdFail(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity counterLocked(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity alarmRelieve(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public LockStateEntity currentLockState(AttributeEntity attributeEntity) {
		// Character 0 is skipped, and each later field is two characters wide starting at index 1.
		// Each guard needs just enough length for its slice, so a short value leaves the later
		// fields unset. For example "X0102" sets only the deadbolt state "01" and the system
		// locking state "02".
		String value = attributeEntity.getAttributeValue();
		LockStateEntity lockStateEntity = new LockStateEntity();
		if (value.length() > 2) {
			lockStateEntity.setDeadboltState(value.substring(1, 3));//锁舌状态
		}
		if (value.length() > 4) {
			lockStateEntity.setSystemLockingState(value.substring(3, 5));//系统锁定状态
		}
		if (value.length() > 6) {
			lockStateEntity.setCounterLockState(value.substring(5, 7));//反锁
		}
		if (value.length() > 8) {
			lockStateEntity.setBattery(value.substring(7,9));//电池电量
		}
		if (value.length() > 10) {
			lockStateEntity.setIsAllowTempPwd(value.substring(9,11));//是否允许临时密码
		}
		if (value.length() > 12) {
			lockStateEntity.setIsInstallDoorGussetPlate(value.substring(11,13));//门磁安装状态
		}
		if (value.length() > 14) {
			lockStateEntity.setDoorState(value.substring(13, 15));//门状态
		}

		// The entity is logged even when no field was set.
		messageManage.printLog(lockStateEntity.toString());
		return lockStateEntity;
	}

	public AttributeEntity counterUnlock(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity unLockedTheInsurance(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity LockSupportedMode(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity lockFirmwareVersion(AttributeEntity attributeEntity) {
		//4M310#ZigbeeGb20#Dq5Aq1#
		String[] verList=attributeEntity.getAttributeValue().split("#");
		int len=0;if(verList!=null){
			len=verList.length;
		}
		LockFirmwareVersionEntity lockFirmwareVersionEntity=new LockFirmwareVersionEntity();
		// "4M310" becomes "310". An empty value splits into one empty part, and substring(2) on it
		// throws StringIndexOutOfBoundsException, which nothing here catches.
		if(len>0)lockFirmwareVersionEntity.setVer430(verList[0].substring(2));//去除前两个字符，只显示版本
		if(len>1)lockFirmwareVersionEntity.setVerZigbee(verList[1]);
		if(len>2)lockFirmwareVersionEntity.setVer3518(verList[2]);
		/**将版本保存**/
		DeviceEntity de = SingleFactory.deu.getDeviceEntity(attributeEntity.getDevID());
		if (de != null) {
			// Versions that were not set above are copied over as the new entity holds them,
			// replacing what the device had.
			de.setVersion430(lockFirmwareVersionEntity.getVer430());
			de.setVersionZigbee(lockFirmwareVersionEntity.getVerZigbee());
			de.setVersion3518e(lockFirmwareVersionEntity.getVer3518());
		}
		messageManage.printLog(lockFirmwareVersionEntity.toString());
		// Unlike currentLockState, this returns the incoming attribute; the parsed versions reach
		// the caller only through the device entity and the log.
		return attributeEntity;
	}

	//每个计数为两个字节，低字节在前
	public AttributeEntity lockUserRecord(AttributeEntity attributeEntity) {
		StringBuffer sb=new StringBuffer();
		// Layout from index 2: twelve four-character counters fill indexes 2 to 49, two characters
		// are skipped, and four two-character states fill 52 to 59. The value needs at least 60
		// characters. A shorter one throws StringIndexOutOfBoundsException, which the
		// NumberFormatException catch does not stop.
		String value = attributeEntity.getAttributeValue();
		try {
			int i=2;
			LockUseRecordEntity userRecord=new LockUseRecordEntity();
				// Java evaluates the arguments left to right, so substring(i, i+=4) reads the old
				// i as the start and then advances it. The first counter is therefore indexes 2 to
				// 6, and i becomes 6.
				sb.append(value.substring(i, i+=4));
				// Each counter is two bytes, low byte first, so "3412" gives 0x12*256 + 0x34 =
				// 4660. Bad hex in either byte ends the parse, so nothing is written.
				userRecord.setTotalUnlockFingerprint(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalUnlockPwd(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalUnlockCard(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalUnlockApp(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalBellTigger(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalPirTigger(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalPirEvent(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalPryingResistant(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalSafing(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalCounterLock(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalStartCamera(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				sb.setLength(0);sb.append(value.substring(i, i+=4));
				userRecord.setTotalWorkTimeCamera(hexToInt(sb.toString().substring(2,4))*256+hexToInt(sb.toString().substring(0,2)));
				// After the twelfth counter i is 50, so this moves it to 52.
				i+=2;//跳过一个字节
				// Each state is one byte read as plain hex without byte swapping; "01" gives 1.
				userRecord.setStatePirLinkage(hexToInt(value.substring(i,i+=2)));
				userRecord.setStateBellTakePhotos(hexToInt(value.substring(i,i+=2)));
				userRecord.setStateDoorGussetPlate(hexToInt(value.substring(i,i+=2)));
				userRecord.setStateBellBind(hexToInt(value.substring(i,i+=2)));
				
			// Logged at warning level even on a good parse.
			messageManage.printWarnLog(userRecord.toString());
			// Reached only when every slice parsed, so all of the record's fields are set before
			// it is written.
			IoWriter.makeIoWrite(ConstantTools.UseRecordPath, userRecord.print(), true);
		} catch (NumberFormatException e) {
			// hexToInt has logged it; a record with bad hex is not written.
		}
		return attributeEntity;
	}

	/**
	 * The error-code and camera status handlers from here on hand back the same object they
	 * receive.
	 */
	public AttributeEntity errorCodeSynTimeFail(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeVerifyUnlockPwdFail(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeVerifyAdminFail(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeAdminPwdErr(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity cameraWifiSSIDError(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity cameraWifiPwdError(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity cameraWifiDHCPError(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity cameraWifiOtherError(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity cameraWifiStateConnected(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity openCameraSuccess(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity openCameraFail(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity closeCameraSuccess(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity closeCameraFail(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity pirEventOpenCameraSuccess(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity pirEventOpenCameraFail(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity addTempUserFull(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity addNormalUserFull(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity singleAddUserFull(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeRepeatPwd(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeInvalidationPwd(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeInsideCounterLock(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeInvalidationDynamicPwd(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeAppUnlockFail(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeOperationFail(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity errorCodeInvalidationTime(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity setInstallDoorGussetPlateSuccess(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity setInstallDoorGussetPlateFail(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity openLocalTempUserSwitch(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity closeLocalTempUserSwitch(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public PirConfigurationEntity checkPirEventIsOpenCameraOrPirConfiguration(
			AttributeEntity attributeEntity) {
		//4C00000900010801
		String value = attributeEntity.getAttributeValue();
		PirConfigurationEntity pirConfigurationEntity = new PirConfigurationEntity();
		// A value under 12 characters gives an entity with nothing set, which is still logged and
		// returned.
		if (value.length() >= 12) {
			pirConfigurationEntity
					.setSensitivity(Integer.parseInt(value.substring(2, 4), 16));
			pirConfigurationEntity
					.setCheckTime(Integer.parseInt(value.substring(4, 6), 16));

			pirConfigurationEntity.setPirEventMode(Integer.parseInt(
					value.substring(6, 8), 16));
			pirConfigurationEntity.setBellEventMode(Integer.parseInt(
					value.substring(8, 10), 16));
			pirConfigurationEntity.setStartVoltage(Integer.parseInt(
					value.substring(10, 12), 16));
		}
		messageManage.printLog(pirConfigurationEntity.toString());
		return pirConfigurationEntity;
	}

	/**
	 * The setting results are passed through too; nothing here changes the configuration parsed
	 * above.
	 */
	public AttributeEntity setPirSensitivitySuccess(
			AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity setPirSensitivityFail(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity synPwdSuccess(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

	public AttributeEntity formatLocal(AttributeEntity attributeEntity) {
		return attributeEntity;
	}

}
