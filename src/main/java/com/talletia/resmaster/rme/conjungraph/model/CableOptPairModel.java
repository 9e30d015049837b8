package com.talletia.resmaster.rme.conjungraph.model;

import com.talletia.resmaster.helpers.RMEConstants;

import java.io.Serializable;

/**
 * <p/>
 * Description: 光缆线对表实体</p>
 */

public class CableOptPairModel implements Serializable, RMEConstants {
/**
 * 线对id
 */
    private String pairID;

    /**
     * 线对no
     */
    private int pairNo;

    /**
     * 所属段id
     */
    private String sectID;


    /**
     * 所属段no
     */
    private String sectNO;

    /**
     * 线对的占用状态
     */
    private int oprStateID;


    /**
     * 构造函数
     */
    public CableOptPairModel() {
        // "" marks an unset string, and -1 marks an unset pairNo or oprStateID.
        pairID="";
        pairNo=-1;
        sectID="";
        oprStateID=-1;
        sectNO="";
    }

    /**
     * 构造函数
     *
     * @param pid 线对id
     * @param pno 线对no
     * @param sid 所属段id
     * @param osid 占用状态
     */
    public CableOptPairModel(String pid, int pno, String sid, int osid) {
        // sectNO is not assigned here, so it stays null until setSectNO is called.
        this.pairID = pid;
        this.pairNo = pno;
        this.sectID = sid;
        this.oprStateID = osid;
    }

    /**
     * 工厂
     *
     * @param pid 线对id
     * @param pno 线对no
     * @param sid 所属段id
     * @param osid 占用状态
     */
    public static CableOptPairModel getInstance(String pid, int pno, String sid, int osid) {
        // Always returns a new instance.
        return new CableOptPairModel(pid, pno, sid, osid);
    }

    /**
     * @param pairID The pairID to set.
     */
    public void setPairID(String pairID) {
        this.pairID = pairID;
    }


    /**
     * @return Returns the pairID.
     */
    public String getPairID() {
        return pairID;
    }


    /**
     * @param PairNo The pairNo to set.
     */
    public void setPairNo(int PairNo) {
        this.pairNo = PairNo;
    }

    /**
     * @return Returns the pairNo.
     */
    public int getPairNo() {
        return pairNo;
    }

    /**
     * @param sectID The sectID to set.
     */
    public void setSectID(String sectID) {
        this.sectID = sectID;
    }

    /**
     * @return Returns the sectID.
     */
    public String getSectID() {
        return sectID;
    }

    /**
     * @param oprStateID The oprStateID to set.
     */
    public void setOprStateID(int oprStateID) {
        this.oprStateID = oprStateID;
    }

    /**
     * @param sectNO The sectNO to set.
     */
    public void setSectNO(String sectNO) {
        this.sectNO = sectNO;
    }

    /**
     * @return Returns the oprStateID.
     */
    public int getOprStateID() {
        return oprStateID;
    }

    /**
     * @return Returns the sectNO.
     */
    public String getSectNO() {
        return sectNO;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The labels come from RMEConstants fields. sectNO is not printed, and no tab separates
        // the section id from the state label.
        sb.append(RME_error90).append(":").append(pairID).append("\t")
                .append(RME_error91).append(":").append(pairNo).append("\t")
                .append(RME_error92).append(":").append(
                        sectID).append(RME_error93).append(":").append(oprStateID);

        return sb.toString();
    }

    /**
     * Does nothing here. CBLPairModel overrides it to record the pair in a CBLConjGraphModel.
     */
    public void addToConjGraph(ConjGraphModel cgm, String term_id) {
    }
}
