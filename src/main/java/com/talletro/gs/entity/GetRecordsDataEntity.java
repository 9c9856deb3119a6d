/*
 * Body of a recording-list response holding plain history records. It is the counterpart of the
 * camera list type.
 */
package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：历史录像记录列表
 * 
 *************************************************/
public class GetRecordsDataEntity extends BaseMsgEntity {

	private List<HistoryRecordEntity> recordList;

	public List<HistoryRecordEntity> getRecordList() {
		return recordList;
	}

	public void setRecordList(List<HistoryRecordEntity> recordList) {
		this.recordList = recordList;
		// Each call also gives the list to setSubField, after the field has been assigned.
		setSubField(recordList);
	}

	@Override
	public String toString() {
		return "GetRecordsDataEntity{" + "recordList=" + recordList + "} " + super.toString();
	}
}
