/*
 * Body of a camera recording-list response, holding the list of camera history records.
 */
package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：摄像机的历史录像记录列表
 * 
 *************************************************/
public class GetRecordsDataCameraEntity extends BaseMsgEntity {

	private List<HistoryRecordCameraEntity> recordList;

	public List<HistoryRecordCameraEntity> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<HistoryRecordCameraEntity> recordList) {
		this.recordList = recordList;
		// The same list is handed to the inherited setSubField after it is stored. A null or empty
		// list is passed through as well.
		setSubField(recordList);
	}

	@Override
	public String toString() {
		return "GetRecordsDataCameraEntity{" + "recordList=" + recordList + "} " + super.toString();
	}
}
