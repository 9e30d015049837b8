/*
 * Wraps one String array of column values, kept by reference, not copied.
 */
package com.talletia.resmaster.logic.dispatch.idc.vo;

public class RecordVO {

    private String[] col;

    public String[] getCol() {
        return col;
    }

    public void setCol(String[] col) {
        this.col = col;
    }

}
