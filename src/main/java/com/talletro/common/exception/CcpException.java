/*
 * Checked exception whose message is the enum constant name of a CcpErrorCode.
 */
package com.talletro.common.exception;

/**
 * 通用异常, 消息为错误码名
 */
public class CcpException extends Exception {

	private static final long serialVersionUID = 1L;

	public CcpException(CcpErrorCode errorCode) {
		super(errorCode.name());
	}

	public CcpException(CcpErrorCode errorCode, Throwable cause) {
		super(errorCode.name(), cause);
	}

	/**
	 * A bare cause is reported as ERROR_CCP_INTERNAL.
	 */
	public CcpException(Throwable cause) {
		super(CcpErrorCode.ERROR_CCP_INTERNAL.name(), cause);
	}
}
