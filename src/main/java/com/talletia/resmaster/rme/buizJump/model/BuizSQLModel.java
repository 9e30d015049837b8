package com.talletia.resmaster.rme.buizJump.model;

/**
 * Value holder with only getters, setters and toString.
 */
public class BuizSQLModel {
    private int resTypeID; //缺省为0
    private String buizDisp;
    private String strSQL;
    private String buizResTypeID;
    
    /**
     * @return 返回 buizDisp。
     */
    public String getBuizDisp() {
        return buizDisp;
    }
    /**
     * @return 返回 buizResTypeID。
     */
    public String getBuizResTypeID() {
        return buizResTypeID;
    }
    /**
     * @return 返回 resTypeID。
     */
    public int getResTypeID() {
        return resTypeID;
    }
    /**
     * @return 返回 strSQL。
     */
    public String getStrSQL() {
        return strSQL;
    }
    /**
     * @param buizDisp
     *            要设置的 buizDisp。
     */
    public void setBuizDisp(String buizDisp) {
        this.buizDisp = buizDisp;
    }
    /**
     * @param buizResTypeID
     *            要设置的 buizResTypeID。
     */
    public void setBuizResTypeID(String buizResTypeID) {
        this.buizResTypeID = buizResTypeID;
    }
    /**
     * @param resTypeID
     *            要设置的 resTypeID。
     */
    public void setResTypeID(int resTypeID) {
        this.resTypeID = resTypeID;
    }

    /**
     * @param strSQL
     *            要设置的 strSQL。
     */
    public void setStrSQL(String strSQL) {
        this.strSQL = strSQL;
    }

    public String toString() {
        // Comma-joined for logging. Null fields print as "null", and commas inside strSQL mean the
        // result cannot be split back reliably.
        return resTypeID + "," + buizDisp + "," + strSQL + "," + buizResTypeID;
    }

}
