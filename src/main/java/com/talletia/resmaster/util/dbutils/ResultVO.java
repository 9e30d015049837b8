/*
 * Pairs the error info each DBUtils method sets with executeQuery's records, which stay null
 * unless the query succeeds.
 */
package com.talletia.resmaster.util.dbutils;

public class ResultVO {
	private ExceptionInfoVO exInfo;

	private RecordVO[] records;

	public void setExInfo(ExceptionInfoVO exInfo) {
		this.exInfo = exInfo;
	}

	public void setRecords(RecordVO[] records) {
		this.records = records;
	}

	public ExceptionInfoVO getExInfo() {
		return exInfo;
	}

	public RecordVO[] getRecords() {
		return records;
	} 
}
