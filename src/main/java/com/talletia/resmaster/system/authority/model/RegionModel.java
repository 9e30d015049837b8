/*
 * Serializable value for one region, holding an id, a name, a parent id and a type, all strings
 * set once by the constructor and never changed. Equality depends only on the region id, and a
 * static helper checks whether a collection contains the unlimited region marker.
 */
package com.talletia.resmaster.system.authority.model;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * 存放用户权限配置中区域相关属性
 */
public class RegionModel implements Serializable {
  
    /**
     * Any region whose id equals this string makes isUnlimitedRegion return true.
     */
    public static final String UNLIMITED_REGION = "-1";
  
    private String regionId;
    
    private String superId;
    
    private String regionName;

    private String regionType;
    
    
    /**
     * @param regionId
     * @param regionName
     * @param superId
     * @param type
     */
    public RegionModel(String regionId, String regionName, String superId, String type) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.superId = superId;
        this.regionType = type;
    }
    
    
    public  String getRegionId() {
        return regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getSuperId() {
        return superId;
    }
    
    public String getRegionType(){
        return regionType;
    }
    
  
    /**
     * 判断地区Id是否相等
     */
    public boolean equals(Object o) {
        if (o instanceof RegionModel) {
            // Only ids are compared, so two regions with the same id but different names are
            // equal; a null id on o throws NullPointerException.
            return ((RegionModel) o).getRegionId().equals(
                    regionId);
        }
        // For any argument that is not a RegionModel, Object.equals applies, and here it always
        // gives false.
        return super.equals(o);
    }
    
    /**
     * @param context
     * @return boolean
     */
    public static boolean isUnlimitedRegion(Collection context) {
        Collection regions = context;
        boolean unlimited = false;
        for (Iterator it = regions.iterator(); it.hasNext();) {
            RegionModel model = (RegionModel) it.next();
            // Stops at the first match; an empty collection gives false, and every item must be a
            // RegionModel with a non-null id.
            if (model.getRegionId().equals(UNLIMITED_REGION)) {
                unlimited = true;
                break;
            }
        }
        return unlimited;
    }
}
