/*
 * Implements AssignIntf with fixed results: each assign method returns an empty string, and each
 * state, release, undo and archive method returns false. The class also holds a product-resource
 * relation VO and number, port and line assigners, which callers set and read only through the
 * accessors. No method here reads those fields or calls the assigners.
 */
package com.talletia.resmaster.dispatchDesign.resAssign;

import com.talletia.resmaster.dispatchDesign.resAssign.line.LineAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.port.PortAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.servnbr.ServNbrAssign;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRelaVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ProdResRuleVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

/**
 *功能：处理产品资源的一对一
 * 其他类型:业务类型,网络类型,线路联系
 */
public class ProdResRela implements AssignIntf
{
    /**
     * Populated only by the setters and read only by the getters; no operation in this class uses
     * them.
     */
    private ProdResRelaVO prodRelaInfo;
    private ServNbrAssign nbrAssign;
    private PortAssign portAssign;
    private LineAssign lineAssign;

    public ProdResRela()
    {
    }
    /**
     * Performs no assignment and ignores all three arguments, including rtnVO, which is left as
     * passed.
     */
    public String assignAuto(ResAssignOrder ord, ProdResRuleVO rule, ReturnInfoVO rtnVO) {
        return "";
    }
    public void setProdRelaInfo(ProdResRelaVO prodRelaInfo) {
        this.prodRelaInfo = prodRelaInfo;
    }
    public void setNbrAssign(ServNbrAssign nbrAssign) {
        this.nbrAssign = nbrAssign;
    }
    public void setPortAssign(PortAssign portAssign) {
        this.portAssign = portAssign;
    }
    public void setLineAssign(LineAssign lineAssign) {
        this.lineAssign = lineAssign;
    }
    public ProdResRelaVO getProdRelaInfo() {
        return prodRelaInfo;
    }
    public ServNbrAssign getNbrAssign() {
        return nbrAssign;
    }
    public PortAssign getPortAssign() {
        return portAssign;
    }
    public LineAssign getLineAssign() {
        return lineAssign;
    }
    public boolean modStateByLimit(String sWherePart_FORMAT) {
        return false;
    }
    public boolean modResRelaStateByLimit(String sWherePart_FORMAT) {
        return false;
    }
    /**
     * One-argument overload that AssignIntf does not declare; callers of the interface reach the
     * two-argument form below.
     */
    public String assignManual(String orderId) {
        return "";
    }
    public boolean release() {
        return false;
    }
    public boolean undo() {
        return false;
    }
    /**
     * 功能：将所有关联资源归档
     */
    public boolean archive()
    {
        return false;
    }
    public String assignManual(String orderId, String isClubApp) {
        return "";
    }
}
