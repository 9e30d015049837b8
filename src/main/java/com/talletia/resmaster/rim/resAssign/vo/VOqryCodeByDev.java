package com.talletia.resmaster.rim.resAssign.vo;

/**
 * Code counts for one region, station and device. The counts and the rate are all strings, so any
 * arithmetic needs parsing first.
 */
public class VOqryCodeByDev {

    private String region_no;
    private String station_no;
    private String device_no;
    private String integrityCodeNum;
    private String noIntegrityCodeNum;
    /**
     * Total code count, written by setAllCodeNum and read by getAllCodeNum.
     */
    private String allCodeNum;
    /**
     * Stored as given. Nothing here computes it from the counts.
     */
    private String rate;

    /**
     * @param region_no
     *            the region_no to set
     */
    public void setRegion_no(String region_no) {
        this.region_no = region_no;
    }

    /**
     * @param station_no
     *            the station_no to set
     */
    public void setStation_no(String station_no) {
        this.station_no = station_no;
    }

    /**
     * @param device_no
     *            the device_no to set
     */
    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    /**
     * @param integrityCodeNum
     *            the integrityCodeNum to set
     */
    public void setIntegrityCodeNum(String integrityCodeNum) {
        this.integrityCodeNum = integrityCodeNum;
    }

    /**
     * @param allCodeNum
     *            the allCodeNum to set
     */
    public void setNoIntegrityCodeNum(String allCodeNum) {
        this.noIntegrityCodeNum = allCodeNum;
    }

    /**
     * @param rate
     *            the rate to set
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * @param allCodeNum
     *            the allCodeNum to set
     */
    public void setAllCodeNum(String allCodeNum) {
        this.allCodeNum = allCodeNum;
    }

    /**
     * @return the region_no
     */
    public String getRegion_no() {
        return region_no;
    }

    /**
     * @return the station_no
     */
    public String getStation_no() {
        return station_no;
    }

    /**
     * @return the device_no
     */
    public String getDevice_no() {
        return device_no;
    }

    /**
     * @return the integrityCodeNum
     */
    public String getIntegrityCodeNum() {
        return integrityCodeNum;
    }

    /**
     * @return the allCodeNum
     */
    public String getNoIntegrityCodeNum() {
        return noIntegrityCodeNum;
    }

    /**
     * @return the rate
     */
    public String getRate() {
        return rate;
    }

    /**
     * @return the allCodeNum
     */
    public String getAllCodeNum() {
        return allCodeNum;
    }

}
