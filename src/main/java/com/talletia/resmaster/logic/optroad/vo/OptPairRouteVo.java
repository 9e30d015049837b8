/*
 * Holds one resource point along an optical pair route: its identity and position, its parent,
 * station, room and optical cable details, plus links to A and Z end records and a lazily loaded
 * logic pair. Most members are plain getters and setters over fields that start as empty strings,
 * zero or false. For records of type 731, getLogicPairRoute fetches the logic pair from the DAO
 * once and caches it in logicPairVo, and setLogicPairVo can also fill that cache in advance.
 * RelationTermVsLogicPair compares this record's sEptID with the A and Z terminal ids of another
 * record's logic pair to tell which end, if either, this record is.
 */
package com.talletia.resmaster.logic.optroad.vo;

import com.talletia.resmaster.pipeline.logicpair.dao.LogicPairDaoFactory;
import com.talletia.resmaster.pipeline.logicpair.module.OptLogicOptPairVO;

public class OptPairRouteVo {

    private String sEptID = "";

    private int iEptTypeID = 0;

    private String sEptNo = "";

    private String sEptName = "";

    private String sPosition = "";

    private int iSequence = 0;

    private String sOptRoadID = "";

    private String sLinkID = "";

    private String sParentID = "";

    private int iParentTypeID = 0;

    private String sParentNo = "";

    private String sParentName = "";

    private int iPositType = 0;

    private String sPositID = "";

    private String sCntBoxID = "";

    private String sStationID = "";

    private String sStationName = "";

    private String sRoomID = "";

    private String sRoomName = "";

    private String sOpticalID = "";

    private String sOpticalName = "";

    private String sOpticalNo = "";

    private OptLogicOptPairVO logicPairVo;

    /**
     * The A and Z end records are further instances of this same class; both stay null until their
     * setters run, and nothing here keeps them in step with each other or with this record.
     */
    private OptPairRouteVo ATermVo = null;

    private OptPairRouteVo ZTermVo = null;

    private int iRouteDirection = 0;

    private String sOprStateID = "";

    private String sPairNum = "";

    private boolean bMainRoad = false;

    /**
     * Unlike the other string fields, the four A and Z room fields have no initialiser, so their
     * getters return null until they are set.
     */
    private String sARoomID;

    private String sARoomName;

    private String sZRoomID;

    private String sZRoomName;

    public boolean isBMainRoad() {
        return bMainRoad;
    }

    public void setBMainRoad(boolean mainRoad) {
        bMainRoad = mainRoad;
    }

    public OptPairRouteVo getATermVo() {
        return ATermVo;
    }

    public void setATermVo(OptPairRouteVo termVo) {
        ATermVo = termVo;
    }

    public OptPairRouteVo getZTermVo() {
        return ZTermVo;
    }

    public void setZTermVo(OptPairRouteVo termVo) {
        ZTermVo = termVo;
    }

    /**
     * Sets only type and id; every other field keeps its default of an empty string, zero, false
     * or null.
     */
    public OptPairRouteVo(int iEptTypeID, String sEptID) {
        this.sEptID = sEptID;
        this.iEptTypeID = iEptTypeID;
    }

    public OptPairRouteVo() {
        super();
    }

    /**
     * Adds the number and name to the type and id, still leaving parent, station, room and optical
     * fields at their defaults.
     */
    public OptPairRouteVo(int iEptTypeID, String sEptID, String sEptNo, String sEptName) {
        this.iEptTypeID = iEptTypeID;
        this.sEptID = sEptID;
        this.sEptNo = sEptNo;
        this.sEptName = sEptName;
    }

    public String getSCntBoxID() {
        return sCntBoxID;
    }

    public void setSCntBoxID(String cntBoxID) {
        sCntBoxID = cntBoxID;
    }

    public String getSEptName() {
        return sEptName;
    }

    public void setSEptName(String eptName) {
        sEptName = eptName;
    }

    public String getSEptNo() {
        return sEptNo;
    }

    public void setSEptNo(String eptNo) {
        sEptNo = eptNo;
    }

    public int getIParentTypeID() {
        return iParentTypeID;
    }

    public void setIParentTypeID(int parentTypeID) {
        iParentTypeID = parentTypeID;
    }

    public String getSParentID() {
        return sParentID;
    }

    public void setSParentID(String parentID) {
        sParentID = parentID;
    }

    public String getSParentName() {
        return sParentName;
    }

    public void setSParentName(String parentName) {
        sParentName = parentName;
    }

    public String getSParentNo() {
        return sParentNo;
    }

    public void setSParentNo(String parentNo) {
        sParentNo = parentNo;
    }

    public String getSRoomID() {
        return sRoomID;
    }

    public void setSRoomID(String roomID) {
        sRoomID = roomID;
    }

    public String getSStationID() {
        return sStationID;
    }

    public void setSStationID(String stationID) {
        sStationID = stationID;
    }

    public int getIEptTypeID() {
        return iEptTypeID;
    }

    public void setIEptTypeID(int eptTypeID) {
        iEptTypeID = eptTypeID;
    }

    public int getISequence() {
        return iSequence;
    }

    public void setISequence(int sequence) {
        iSequence = sequence;
    }

    public String getSEptID() {
        return sEptID;
    }

    public void setSEptID(String eptID) {
        sEptID = eptID;
    }

    public String getSLinkID() {
        return sLinkID;
    }

    public void setSLinkID(String linkID) {
        sLinkID = linkID;
    }

    public String getSOptRoadID() {
        return sOptRoadID;
    }

    public void setSOptRoadID(String optRoadID) {
        sOptRoadID = optRoadID;
    }

    /**
     * Lazily loads and caches the logic pair. The type is checked first, so a non-731 record
     * returns null even when logicPairVo was preset. For a 731 record, the first call queries the
     * DAO with sEptID and the given isATerm. Later calls return the cached object whatever isATerm
     * is, so the end requested first decides what is cached. A null from the DAO is not kept, so
     * the next call queries again.
     */
    public OptLogicOptPairVO getLogicPairRoute(boolean isATerm) throws Exception {
        // only logic pair resources (type 731) carry a logic pair route
        if (this.iEptTypeID != 731) {
            return null;
        }
        if (this.logicPairVo != null) {
            return this.logicPairVo;
        }
        this.logicPairVo = LogicPairDaoFactory.getDao().getOptLogicPairByPairId(this.sEptID,
                true, isATerm);
        return this.logicPairVo;
    }

    /**
     * Returns the cached field as it is, without loading, so it stays null until getLogicPairRoute
     * has loaded a pair or setLogicPairVo has supplied one.
     */
    public OptLogicOptPairVO getLogicPairVo() {

        return this.logicPairVo;
    }

    /**
     * Presets the cache; a later getLogicPairRoute on a 731 record returns this object and skips
     * the DAO.
     */
    public void setLogicPairVo(OptLogicOptPairVO logicPairVo) {
        this.logicPairVo = logicPairVo;
    }

    /**
     * Returns 1 when sEptID equals the A terminal id of optRoute's logic pair, 2 when it equals
     * the Z terminal id, and 0 otherwise. optRoute must be of type 731, because getLogicPairRoute
     * returns null for other types and the next line would then throw NullPointerException. The A
     * end is tested first, so matching ids on both ends give 1. Example: A is T1, Z is T2 and
     * sEptID is T2, which gives 2.
     */
    public int RelationTermVsLogicPair(OptPairRouteVo optRoute) throws Exception {

        String sCurrTermId = this.sEptID;
        // Passing false only matters when optRoute has nothing cached yet; a pair cached earlier
        // is reused as it is.
        OptLogicOptPairVO logicPairVo = optRoute.getLogicPairRoute(false);
        String sLogicATermId = logicPairVo.getATermId();
        String sLogicZTermId = logicPairVo.getZTermId();

        // Both terminal ids must be non-null and non-empty before any comparison; otherwise an
        // Exception carrying the pair's number description is thrown instead of a 0 being
        // returned.
        if (sLogicATermId == null || sLogicATermId.equals("") || sLogicZTermId == null
                || sLogicZTermId.equals("")) {
            throw new Exception("局向光纤" + logicPairVo.getPairNoDesc() + "两端端子信息不全");
        }
        if (sLogicATermId.equals(sCurrTermId)) {
            return 1;
        }
        if (sLogicZTermId.equals(sCurrTermId)) {
            return 2;
        }

        return 0;
    }

    /**
     * A plain int that defaults to 0, stored and returned as set with no range check.
     */
    public int getIRouteDirection() {
        return iRouteDirection;
    }

    public void setIRouteDirection(int routeDirection) {
        iRouteDirection = routeDirection;
    }

    public String getSOpticalID() {
        return sOpticalID;
    }

    public void setSOpticalID(String opticalID) {
        sOpticalID = opticalID;
    }

    public String getSOpticalName() {
        return sOpticalName;
    }

    public void setSOpticalName(String opticalName) {
        sOpticalName = opticalName;
    }

    public String getSOpticalNo() {
        return sOpticalNo;
    }

    public void setSOpticalNo(String opticalNo) {
        sOpticalNo = opticalNo;
    }

    public String getSOprStateID() {
        return sOprStateID;
    }

    public void setSOprStateID(String oprStateID) {
        sOprStateID = oprStateID;
    }

    public String getSPairNum() {
        return sPairNum;
    }

    public void setSPairNum(String pairNum) {
        sPairNum = pairNum;
    }

    public String getSARoomID() {
        return sARoomID;
    }

    public void setSARoomID(String room) {
        sARoomID = room;
    }

    public String getSARoomName() {
        return sARoomName;
    }

    public void setSARoomName(String room) {
        sARoomName = room;
    }

    public String getSZRoomID() {
        return sZRoomID;
    }

    public void setSZRoomID(String room) {
        sZRoomID = room;
    }

    public String getSZRoomName() {
        return sZRoomName;
    }

    public void setSZRoomName(String room) {
        sZRoomName = room;
    }

    public int getIPositType() {
        return iPositType;
    }

    public void setIPositType(int positType) {
        iPositType = positType;
    }

    public String getSPositID() {
        return sPositID;
    }

    public void setSPositID(String positID) {
        sPositID = positID;
    }

    public String getSPosition() {
        return sPosition;
    }

    public void setSPosition(String position) {
        sPosition = position;
    }

    public String getSRoomName() {
        return sRoomName;
    }

    public void setSRoomName(String roomName) {
        sRoomName = roomName;
    }

    public String getSStationName() {
        return sStationName;
    }

    public void setSStationName(String stationName) {
        sStationName = stationName;
    }

}
