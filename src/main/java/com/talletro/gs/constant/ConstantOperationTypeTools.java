/*
 * Two-character string operation codes for command 501; compare them with equals.
 */
package com.talletro.gs.constant;

public interface ConstantOperationTypeTools {

	// 状态： 布防       00
	// 撤防     01

	String Operation_501_00 = "00";
	String Operation_501_01 = "01";

}
