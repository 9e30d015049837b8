package com.talletia.resmaster.pipeline.javabean.model;

/**
 * Value object for the business carried on one pair. Each field starts null and stays null until
 * its setter is called. After a setter runs, the field is never null.
 */
public class PairBusinessVO {

    /** ID of pair. */
    private String pairId;

    /** No. of pair. */
    private String pairNo;

    /** Logical optical road id. */
    private String optRoadId;

    /** Logical optical road name. */
    private String optRoadName;

    /** Logical optical road no. */
    private String optRoadNo;

    /** Logical optical road state. */
    private String optRoadState;

    /** ID of path route. */
    private String segId;

    /** Name of path route. */
    private String segName;

    /** Name of optical system. */
    private String sysName;

    /** ID of path route logical line. */
    private String circuitId;

    /** Name of path route logical line. */
    private String circuitName;

    /** Rate/Sdh level of path route logical line. */
    private String circuitRate;

    /** State of path route logical line. */
    private String circuitState;

    /** ID of data logical line. */
    private String dataCircuitId;

    /** Name of data logical line. */
    private String dataCircuitName;

    /**
     * Get the <code>pairId</code>.
     *
     * @return Returns <code>pairId</code> to get.
     */
    public String getPairId() {
        return pairId;
    }

    /**
     * Set the <code>pairId</code>.
     *
     * @param pairId The <code>pairId</code> to set.
     */
    public void setPairId(String pairId) {
        // A null argument is stored as "". So getPairId returns null only before the first set,
        // and "" after setPairId(null). The other setters in this class follow the same rule.
        this.pairId = ((pairId == null) ? "" : pairId);
    }

    /**
     * Get the <code>pairNo</code>.
     *
     * @return Returns <code>pairNo</code> to get.
     */
    public String getPairNo() {
        return pairNo;
    }

    /**
     * Set the <code>pairNo</code>.
     *
     * @param pairNo The <code>pairNo</code> to set.
     */
    public void setPairNo(String pairNo) {
        this.pairNo = ((pairNo == null) ? "" : pairNo);
    }

    /**
     * Get the <code>optRoadId</code>.
     *
     * @return Returns <code>optRoadId</code> to get.
     */
    public String getOptRoadId() {
        return optRoadId;
    }

    /**
     * Set the <code>optRoadId</code>.
     *
     * @param optRoadId The <code>optRoadId</code> to set.
     */
    public void setOptRoadId(String optRoadId) {
        this.optRoadId = ((optRoadId == null) ? "" : optRoadId);
    }

    /**
     * Get the <code>optRoadName</code>.
     *
     * @return Returns <code>optRoadName</code> to get.
     */
    public String getOptRoadName() {
        return optRoadName;
    }

    /**
     * Set the <code>optRoadName</code>.
     *
     * @param optRoadName The <code>optRoadName</code> to set.
     */
    public void setOptRoadName(String optRoadName) {
        this.optRoadName = ((optRoadName == null) ? "" : optRoadName);
    }

    /**
     * Get the <code>optRoadNo</code>.
     *
     * @return Returns <code>optRoadNo</code> to get.
     */
    public String getOptRoadNo() {
        return this.optRoadNo;
    }

    /**
     * Set the <code>optRoadNo</code>.
     *
     * @param optRoadNo The <code>optRoadNo</code> to set.
     */
    public void setOptRoadNo(String optRoadNo) {
        this.optRoadNo = ((optRoadNo == null) ? "" : optRoadNo);
    }

    /**
     * Get the <code>optRoadState</code>.
     *
     * @return Returns <code>optRoadState</code> to get.
     */
    public String getOptRoadState() {
        return optRoadState;
    }

    /**
     * Set the <code>optRoadState</code>.
     *
     * @param optRoadState The <code>optRoadState</code> to set.
     */
    public void setOptRoadState(String optRoadState) {
        this.optRoadState = ((optRoadState == null) ? "" : optRoadState);
    }

    /**
     * Get the <code>segId</code>.
     *
     * @return Returns <code>segId</code> to get.
     */
    public String getSegId() {
        return segId;
    }

    /**
     * Set the <code>segId</code>.
     *
     * @param segId The <code>segId</code> to set.
     */
    public void setSegId(String segId) {
        this.segId = ((segId == null) ? "" : segId);
    }

    /**
     * Get the <code>segName</code>.
     *
     * @return Returns <code>segName</code> to get.
     */
    public String getSegName() {
        return segName;
    }

    /**
     * Set the <code>segName</code>.
     *
     * @param segName The <code>segName</code> to set.
     */
    public void setSegName(String segName) {
        this.segName = ((segName == null) ? "" : segName);
    }

    /**
     * Get the <code>sysName</code>.
     *
     * @return Returns <code>sysName</code> to get.
     */
    public String getSysName() {
        return sysName;
    }

    /**
     * Set the <code>sysName</code>.
     *
     * @param sysName The <code>sysName</code> to set.
     */
    public void setSysName(String sysName) {
        this.sysName = ((sysName == null) ? "" : sysName);
    }

    /**
     * Get the <code>circuitId</code>.
     *
     * @return Returns <code>circuitId</code> to get.
     */
    public String getCircuitId() {
        return circuitId;
    }

    /**
     * Set the <code>circuitId</code>.
     *
     * @param circuitId The <code>circuitId</code> to set.
     */
    public void setCircuitId(String circuitId) {
        this.circuitId = ((circuitId == null) ? "" : circuitId);
    }

    /**
     * Get the <code>circuitName</code>.
     *
     * @return Returns <code>circuitName</code> to get.
     */
    public String getCircuitName() {
        return circuitName;
    }

    /**
     * Set the <code>circuitName</code>.
     *
     * @param circuitName The <code>circuitName</code> to set.
     */
    public void setCircuitName(String circuitName) {
        this.circuitName = ((circuitName == null) ? "" : circuitName);
    }

    /**
     * Get the <code>circuitRate</code>.
     *
     * @return Returns <code>circuitRate</code> to get.
     */
    public String getCircuitRate() {
        return circuitRate;
    }

    /**
     * Set the <code>circuitRate</code>.
     *
     * @param circuitRate The <code>circuitRate</code> to set.
     */
    public void setCircuitRate(String circuitRate) {
        this.circuitRate = ((circuitRate == null) ? "" : circuitRate);
    }

    /**
     * Get the <code>circuitState</code>.
     *
     * @return Returns <code>circuitState</code> to get.
     */
    public String getCircuitState() {
        return circuitState;
    }

    /**
     * Set the <code>circuitState</code>.
     *
     * @param circuitState The <code>circuitState</code> to set.
     */
    public void setCircuitState(String circuitState) {
        this.circuitState = ((circuitState == null) ? "" : circuitState);
    }

    /**
     * Get the <code>dataCircuitId</code>.
     *
     * @return Returns <code>dataCircuitId</code> to get.
     */
    public String getDataCircuitId() {
        return dataCircuitId;
    }

    /**
     * Set the <code>dataCircuitId</code>.
     *
     * @param dataCircuitId The <code>dataCircuitId</code> to set.
     */
    public void setDataCircuitId(String dataCircuitId) {
        this.dataCircuitId = ((dataCircuitId == null) ? "" : dataCircuitId);
    }

    /**
     * Get the <code>dataCircuitName</code>.
     *
     * @return Returns <code>dataCircuitName</code> to get.
     */
    public String getDataCircuitName() {
        return dataCircuitName;
    }

    /**
     * Set the <code>dataCircuitName</code>.
     *
     * @param dataCircuitName The <code>dataCircuitName</code> to set.
     */
    public void setDataCircuitName(String dataCircuitName) {
        this.dataCircuitName = ((dataCircuitName == null) ? "" : dataCircuitName);
    }
}
