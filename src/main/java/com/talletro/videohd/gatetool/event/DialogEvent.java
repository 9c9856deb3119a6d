/*
 * Pairs an action key with an integer result in public, mutable fields.
 */
package com.talletro.videohd.gatetool.event;

/** 提示框事件 */
public class DialogEvent {
	public String actionKey;
	public int result;

	public DialogEvent(String actionKey, int result) {
		this.actionKey = actionKey;
		this.result = result;
	}
}
