/*
 * Parsed form of the envelope SecretUtil.encrypt writes; its four getters supply the timestamp,
 * nonce, signature and cipher text that SecretUtil.decrypt checks.
 */
package com.talletro.gs.entity;

/**
 * 加密消息信封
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

	@Override
	public String toString() {
		return "EncryptMessageEntity [nonce=" + nonce + ", timestamp=" + timestamp + ", signature=" + signature + ", msgContent=" + msgContent + "]";
	}
}
