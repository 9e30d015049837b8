/*
 * Describes one resource by strings for its type, type id, id, number and name, plus a link to one
 * related RouteVO. Instances can therefore be chained by following getRelatedres. Every field
 * starts null and is filled only through the setters. main only builds an empty instance.
 */
package com.talletia.resmaster.pipeline.sysrequest.model;


public class RouteVO
{
    private String restype;
    private String restypeid;
    private String resid;
    private String resno;
    private String resname;
    /**
     * Link to the next resource in a chain, where null ends the chain. Nothing stops an instance
     * from linking back to itself or to an earlier one, so code walking the chain cannot assume it
     * terminates.
     */
    private RouteVO relatedres = null;

    public RouteVO()
    { }

    public static void main(String[] args)
    {
        RouteVO _routeVO = new RouteVO();
    }

    public void setRestype(String _restype)
    {
        this.restype = _restype;
    }

    public void setRestypeid(String _restypeid)
    {
        this.restypeid = _restypeid;
    }

    public void setResid(String _resid)
    {
        this.resid = _resid;
    }

    public void setResno(String _resno)
    {
        this.resno = _resno;
    }

    public void setResname(String _resname)
    {
        this.resname = _resname;
    }

    public void setRelatedres(RouteVO routeVO)
    {
        this.relatedres = routeVO;
    }

    public String getRestype()
    {
        return restype;
    }

    public String getRestypeid()
    {
        return restypeid;
    }

    public String getResid()
    {
        return resid;
    }

    public String getResno()
    {
        return resno;
    }

    public String getResname()
    {
        return resname;
    }

    public RouteVO getRelatedres()
    {
        return relatedres;
    }

}
