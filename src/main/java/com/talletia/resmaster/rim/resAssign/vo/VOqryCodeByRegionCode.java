package com.talletia.resmaster.rim.resAssign.vo;

/**
 * Code usage for one region_code and code_head. The two counts and the rate are strings set
 * independently. rate is not computed from using_code_num and integrity_code_num here, so callers
 * must keep them consistent and parse before doing arithmetic.
 */
public class VOqryCodeByRegionCode {

    private String region_code;
    private String code_head;
    private String using_code_num;
    private String integrity_code_num;
    private String rate;

    /**
     * @param region_code
     *            the region_code to set
     */
    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    /**
     * @param code_head
     *            the code_head to set
     */
    public void setCode_head(String code_head) {
        this.code_head = code_head;
    }

    /**
     * @param using_code_num
     *            the using_code_num to set
     */
    public void setUsing_code_num(String using_code_num) {
        this.using_code_num = using_code_num;
    }

    /**
     * @param integrity_code_num
     *            the integrity_code_num to set
     */
    public void setIntegrity_code_num(String integrity_code_num) {
        this.integrity_code_num = integrity_code_num;
    }

    /**
     * @param rate
     *            the rate to set
     */
    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * @return the region_code
     */
    public String getRegion_code() {
        return region_code;
    }

    /**
     * @return the code_head
     */
    public String getCode_head() {
        return code_head;
    }

    /**
     * @return the using_code_num
     */
    public String getUsing_code_num() {
        return using_code_num;
    }

    /**
     * @return the integrity_code_num
     */
    public String getIntegrity_code_num() {
        return integrity_code_num;
    }

    /**
     * @return the rate
     */
    public String getRate() {
        return rate;
    }
}
