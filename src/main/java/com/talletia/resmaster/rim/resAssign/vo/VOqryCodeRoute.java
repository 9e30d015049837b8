/*
 * Carries the result of a route lookup as String fields plus a ReturnInfoVO, each reached through
 * its own getter and setter pair. No method reads or changes another field, so the values are
 * independent: setting horiTermNo never touches horiTermSeq, and nothing checks that a pair is
 * filled in together. Every field starts as null until its setter runs, and each setter stores
 * whatever reference it receives, null included, without trimming or checks.
 */
package com.talletia.resmaster.rim.resAssign.vo;

public class VOqryCodeRoute {

    /**
     * codeName, regionNo, stationName and portNo are single String values with no paired Seq
     * field.
     */
    private String codeName;

    private String regionNo;

    private String stationName;

    private String portNo;

    /**
     * Most values from here down come as a No field followed by a matching Seq field (horiTerm,
     * vertiTerm, mainLine, conBoxUpTerm, conBoxDownTerm, detailLine); both are Strings, so a
     * caller that needs Seq values in numeric order must parse them itself.
     */
    private String horiTermNo;

    private String horiTermSeq;

    private String vertiTermNo;

    private String vertiTermSeq;

    private String mainLineNo;

    private String mainLineSeq;

    private String conBoxUpTermNo;

    private String conBoxUpTermSeq;

    private String conBoxDownTermNo;

    private String conBoxDownTermSeq;

    private String detailLineNo;

    private String detailLineSeq;

    /**
     * jntBoxTermNo is the one No field in this class with no Seq partner.
     */
    private String jntBoxTermNo;

    /**
     * Held as a String, not a boolean; getIsIntegrity returns the stored text unchanged, so
     * callers must compare the text themselves.
     */
    private String isIntegrity;

    /**
     * Has no access modifier, so other classes in this package can read or replace it directly
     * without going through getRtnVO or setRtnVO.
     */
    ReturnInfoVO rtnVO;

    public String getCodeName() {
        return codeName;
    }

    public String getConBoxDownTermNo() {
        return conBoxDownTermNo;
    }

    public String getConBoxUpTermNo() {
        return conBoxUpTermNo;
    }

    public String getConBoxDownTermSeq() {
        return conBoxDownTermSeq;
    }

    public String getConBoxUpTermSeq() {
        return conBoxUpTermSeq;
    }

    public String getDetailLineNo() {
        return detailLineNo;
    }

    public String getDetailLineSeq() {
        return detailLineSeq;
    }

    public String getHoriTermNo() {
        return horiTermNo;
    }

    public String getHoriTermSeq() {
        return horiTermSeq;
    }

    public String getMainLineNo() {
        return mainLineNo;
    }

    public String getMainLineSeq() {
        return mainLineSeq;
    }

    public String getPortNo() {
        return portNo;
    }

    public String getRegionNo() {
        return regionNo;
    }

    public String getStationName() {
        return stationName;
    }

    public String getVertiTermNo() {
        return vertiTermNo;
    }

    public String getVertiTermSeq() {
        return vertiTermSeq;
    }

    public String getJntBoxTermNo() {
        return jntBoxTermNo;
    }

    public ReturnInfoVO getRtnVO() {
        return rtnVO;
    }

    public String getIsIntegrity() {
        return isIntegrity;
    }

    public void setVertiTermSeq(String vertiTermSeq) {
        this.vertiTermSeq = vertiTermSeq;
    }

    public void setVertiTermNo(String vertiTermNo) {
        this.vertiTermNo = vertiTermNo;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public void setRegionNo(String regionNo) {
        this.regionNo = regionNo;
    }

    public void setPortNo(String portNo) {
        this.portNo = portNo;
    }

    public void setMainLineSeq(String mainLineSeq) {
        this.mainLineSeq = mainLineSeq;
    }

    public void setMainLineNo(String mainLineNo) {
        this.mainLineNo = mainLineNo;
    }

    public void setHoriTermSeq(String horiTermSeq) {
        this.horiTermSeq = horiTermSeq;
    }

    public void setHoriTermNo(String horiTermNo) {
        this.horiTermNo = horiTermNo;
    }

    public void setDetailLineSeq(String detailLineSeq) {
        this.detailLineSeq = detailLineSeq;
    }

    public void setDetailLineNo(String detailLineNo) {
        this.detailLineNo = detailLineNo;
    }

    public void setConBoxUpTermSeq(String conBoxUpTermSeq) {
        this.conBoxUpTermSeq = conBoxUpTermSeq;
    }

    public void setConBoxUpTermNo(String conBoxUpTermNo) {
        this.conBoxUpTermNo = conBoxUpTermNo;
    }

    public void setConBoxDownTermSeq(String conBoxDownTermSeq) {
        this.conBoxDownTermSeq = conBoxDownTermSeq;
    }

    public void setConBoxDownTermNo(String conBoxDownTermNo) {
        this.conBoxDownTermNo = conBoxDownTermNo;
    }

    public void setCodeName(String codeName) {
        this.codeName = codeName;
    }

    public void setJntBoxTermNo(String jntBoxTermNo) {
        this.jntBoxTermNo = jntBoxTermNo;
    }

    /**
     * Stores the given reference as is, so the same ReturnInfoVO object stays shared with whoever
     * passed it in.
     */
    public void setRtnVO(ReturnInfoVO rtnVO) {
        this.rtnVO = rtnVO;
    }

    public void setIsIntegrity(String isIntegrity) {
        this.isIntegrity = isIntegrity;
    }
}
