package com.talletro.gs.entity;

/**
 *  加密消息的外层: SecretUtil.encrypt 生成, SecretUtil.decrypt 的输入
 */
public class EncryptMessageEntity {

	private String nonce;
	private String timestamp;
	private String signature;
	private String msgContent;

	public String getNonce() {
		return nonce;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSignature() {
		return signature;
	}

	public String getMsgContent() {
		return msgContent;
	}
}
