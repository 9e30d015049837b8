/*
 * Serializable, immutable record of a route's top-level data: id, name, resource type id, route
 * type, region resource type id and speciality property id. Equality depends only on the route id.
 */
package com.talletia.resmaster.system.authority.model;

import java.io.Serializable;

/**
 * 用于封装路由最外层的信息
 */
public class ResrouteModel implements Serializable {

	public static final int ROUTE_TYPE = 2;
	
	/** 区域类型标识 */
	public static final String REGION_TYPE = "1";
	/** 专业类型标识 */
	public static final String SPECIALITY_TYPE = "2";

	private int routeId;

	private String routeName;

	/** 资源类型标识 */
	private int resTypeId;

	private String routeType;

	/** 区域资源类型Id */
	private int areaResTypeId;

	/** 专业属性Id */
	private int spcialityPropertyId;

	/**
	 * 
	 * @param routeId
	 * @param routeName
	 * @param resTypeId
	 * @param routeType
	 * @param areaPropertyId
	 * @param spcialityPropertyId
	 */
	public ResrouteModel(int routeId, String routeName, int resTypeId,
			String routeType, int areaPropertyId, int spcialityPropertyId) {
		this.routeId = routeId;

		this.routeName = routeName;

		this.resTypeId = resTypeId;

		this.routeType = routeType;

		// The constructor's areaPropertyId parameter is stored as areaResTypeId and returned by
		// getAreaResTypeId.
		this.areaResTypeId = areaPropertyId;

		this.spcialityPropertyId = spcialityPropertyId;
	}

	public int getRouteId() {
		return routeId;
	}

	public String getRouteName() {
		return routeName;
	}

	public int getResTypeId() {
		return resTypeId;
	}

	public String getRouteType() {
		return routeType;
	}

	public int getAreaResTypeId() {
		return areaResTypeId;
	}

	public int getSpecialityPropertyId() {
		return spcialityPropertyId;
	}
	
    /**
     * 脉络唯一标识
     */
    public boolean equals(Object o) {
        if (o instanceof ResrouteModel) {
            // Two routes with the same id are equal whatever their other fields; objects that are
            // not routes fall back to Object.equals, which gives false here.
            return ((ResrouteModel) o).getRouteId() == routeId;
        }
        return super.equals(o);
    }
}
