/*
 * Holds a number and a name and renders them as "number|name", printing a null field as empty, so
 * a number "01" with no name gives "01|".
 */
package com.talletia.resmaster.connector.interfacexj.dao;

public class DireInfo {
    private String direNo;
    private String direName;
    /**
     * Unlike the static separator in AddrSegmInfo, this separator is a per-instance field.
     */
    private String split = "|";

    private String checkNullString(String s) {
        if (s == null)
            return "";
        else
            return s;
    }

    public void setDireNo(String direNo) {
    	this.direNo=direNo;
    }

    public void setDireName(String direName) {
        this.direName=direName;
    }

    public String getDireNo() {
        return this.direNo;
    }

    public String getDireName() {
        return this.direName;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append(this.checkNullString(direNo));
        s.append(split);
        s.append(this.checkNullString(direName));
        return s.toString();
    }
}
