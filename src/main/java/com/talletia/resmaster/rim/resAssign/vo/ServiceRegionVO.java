/*
 * Holds one service region's id, number, name and flag plus its child regions, so a region tree is
 * built by nesting these objects through childList. The accessors store and return values without
 * checks or copying.
 */
package com.talletia.resmaster.rim.resAssign.vo;

import java.util.ArrayList;

/**
 * 功能:服务区域包装类, childList 放下级区域(ServiceRegionVO)
 */
public class ServiceRegionVO {
    private String regionId;
    private String regionNo;
    private String regionName;
    private String flag;
    /**
     * This is a raw ArrayList, so nothing enforces the element type and readers must cast each
     * element; it stays null until setChildList is called.
     */
    private ArrayList childList;

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionNo() {
        return regionNo;
    }

    public void setRegionNo(String regionNo) {
        this.regionNo = regionNo;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public ArrayList getChildList() {
        return childList;
    }

    public void setChildList(ArrayList childList) {
        this.childList = childList;
    }
}
