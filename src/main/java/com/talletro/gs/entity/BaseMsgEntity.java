package com.talletro.gs.entity;

/*************************************************
 * 描述：接口返回及MQTT上报消息的公共字段 (JSON: cmd, gwID, devID, accountID)
 *************************************************/
public class BaseMsgEntity extends BaseErrEntity {

	protected String cmd;
	protected String gwID;
	protected String devID;
	protected String accountID;

	/** 消息来自哪个主题: resp, data, state, alarm, will */
	private transient String berichthType;

	/** 子类的 data 字段，只用于日志 */
	private transient Object subField;

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getGwID() {
		return gwID;
	}

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getBerichthType() {
		return berichthType;
	}

	public void setBerichthType(String berichthType) {
		this.berichthType = berichthType;
	}

	public void setSubField(Object subField) {
		this.subField = subField;
	}

	@Override
	public String toString() {
		return "BaseMsgEntity [cmd=" + cmd + ", gwID=" + gwID + ", devID=" + devID + ", accountID=" + accountID
				+ ", berichthType=" + berichthType + ", data=" + subField + "] " + super.toString();
	}
}
