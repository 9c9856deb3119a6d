/*
 * Pairs an action key with raw data in public, mutable fields.
 */
package com.talletro.videohd.gatetool.event;

/** 告警事件 */
public class AlarmEvent {
	public String action;
	public String data;

	public AlarmEvent(String action, String data) {
		this.action = action;
		this.data = data;
	}
}
