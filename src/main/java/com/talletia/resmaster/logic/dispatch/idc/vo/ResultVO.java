/*
 * Pairs an ExceptionInfoVO with an array of RecordVO rows; both start null, and the setters keep
 * the caller's references without copying.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

import com.talletia.resmaster.util.dbutils.ExceptionInfoVO;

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
