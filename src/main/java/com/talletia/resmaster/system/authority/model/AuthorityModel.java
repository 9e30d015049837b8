/*
 * Serializable holder of a regions collection and a specialities collection, both stored at
 * construction and returned by getters. It adds one check that reports no authority when either
 * collection is empty.
 */
package com.talletia.resmaster.system.authority.model;

import java.io.Serializable;
import java.util.Collection;

/**
 * 保持权限信息，可以提供权限相关操作。
 */
public class AuthorityModel implements Serializable{
    
    private Collection regions;
    private Collection specialities;
    
    public AuthorityModel(Collection regions,Collection specialities){
        this.regions = regions;
        this.specialities = specialities;
    }
    
    public Collection getRegions() {
        return regions;
    }

    public Collection getSpecialities() {
        return specialities;
    }
    
    /**
     * 区域或专业为空时视为没有权限。
     */
    public boolean isNullAuthoriy() {
    	// Both collections must be non-null, or this throws NullPointerException; an empty regions
    	// collection alone is enough to return true.
    	if (regions.isEmpty() || specialities.isEmpty()){
    		return true;
    	}
        return false;
    }
}
