/*
 * A mutable node for one resource on a fiber route: its type, type id, id, number and name. It can
 * also hold one related resource and an array of logical pair route nodes, both of the same type,
 * so instances build a tree or graph. All fields start null.
 */
package com.talletia.resmaster.logic.dispatch.optroad.vo;

/**
 * 光路纤芯查询时得到的VO对象
 */
public class RouteVO {

    private String restype;
    private String restypeid;
    private String resid;
    private String resno;
    private String resname;
    
    /**
     * Nothing stops this reference from pointing back to an ancestor, so code that follows it
     * recursively must guard against cycles.
     */
    private RouteVO relatedres;
	/**
	 * The field is capitalised while its accessors give the JavaBeans property name
	 * logicPairRouteList.
	 */
	private RouteVO[] LogicPairRouteList;

    
    public String getRestype() {
        return restype;
    }
    public void setRestype(String restype) {
        this.restype = restype;
    }
    public String getRestypeid() {
        return restypeid;
    }
    public void setRestypeid(String restypeid) {
        this.restypeid = restypeid;
    }
    public String getResid() {
        return resid;
    }
    public void setResid(String resid) {
        this.resid = resid;
    }
    public String getResno() {
        return resno;
    }
    public void setResno(String resno) {
        this.resno = resno;
    }
    public String getResname() {
        return resname;
    }
    public void setResname(String resname) {
        this.resname = resname;
    }
    public RouteVO getRelatedres() {
        return relatedres;
    }
	public RouteVO[] getLogicPairRouteList() {
		return LogicPairRouteList;
	}
	public void setRelatedres(RouteVO relatedres) {
		this.relatedres = relatedres;
	}
	/**
	 * Stores the caller's array itself, so later changes to that array's elements show through
	 * this object.
	 */
	public void setLogicPairRouteList(RouteVO[] logicPairRouteList) {
		LogicPairRouteList = logicPairRouteList;
	}
    
    
}
