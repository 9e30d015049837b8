/*
 * Handles resource dispatch for hosting orders, where an order's allocation covers racks, bays,
 * ports, IP segments and hosted customer equipment. All reads and writes go through one shared
 * static DAO. Incoming order XML is turned into an IDCDispatchVO by parseDispatchXML after a
 * duplicate check. IDCDispatchAffirm then runs a per-action sequence: it releases the old
 * resources and inserts the new allocation as pre-occupied (170002) or pre-released (170005).
 * GetXMLForDispatch and GetXMLForDispatchInfo work the other way, building result/dispatch
 * documents whose old and new sections are filled by the Get*XMLNode builders. Most steps report
 * failure as a non-empty message string and success as an empty one.
 */
package com.talletia.resmaster.logic.dispatch.idc;

import com.talletia.resmaster.logic.dispatch.idc.dao.IDCDispatchDAO;
import com.talletia.resmaster.logic.dispatch.idc.dao.IDCDispatchDAOFactory;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCCustInfoVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCDispatchAffirmVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCDispatchVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCOperationCustVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCProdItemRoomVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCResUnionVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IDCUserEqpVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.IPAddrVO;
import com.talletia.resmaster.logic.dispatch.idc.vo.RackBayEqpPortVO;
import com.talletia.resmaster.logic.dispatch.optroad.BFoptroad.dao.BFOptRoadDAOFactory;
import com.talletia.resmaster.system.model.PropertyModel;
import com.talletia.resmaster.system.resobject.dao.ResobjectDAOOracle;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 *
 * <p>Title: Customer dispatch manage</p>
 */
public class IDCDispatch {

    /**
     * One DAO is shared by every instance and by the static main. It is obtained from the factory
     * once, when the class loads, and every query, insert, release and write-back in this class
     * goes through it.
     */
    static public IDCDispatchDAO dao = IDCDispatchDAOFactory.
                                       getDAO();
    public IDCDispatch() {
    }

    /**
     * 根据数据对象取得模层的栏位属中文,再作成XML文档结点
     * @param strAreaID String 地域ID
     * @param parent Element
     * @param iTypeID int 类型ID
     * @param sResourceID String 资源ID
     * @param sNodeName String
     * @param oDoc Document
     */
    private void AddXMLNodeByRes_old(String strAreaID, Element parent,
                                          int iTypeID, String sResourceID,
                                          String sNodeName, Document oDoc) {
        // Builds one child element per displayable property of a resource and names the parent
        // after it. Any exception is logged with the resource id and type and then swallowed, so
        // the parent may keep only the children added before the failure and no name attribute.
        // Causes include a failed config lookup, a bad type inside the resource id and a null
        // property description.
        try {
            // The display configuration for the area and type maps table field names to a flag. A
            // field becomes a node only when its entry exists and is not "0", so fields missing
            // from the map are hidden as well.
            HashMap phPubDispatchDisplayConf = BFOptRoadDAOFactory.getDAO().
                    GetPubDispatchDisplayConf(strAreaID, Integer.toString(iTypeID)); //显示配置表
            Element el = null;
            String s_fieldvalue = "",s_field = "", s_memo = "", s_displayflag = "", s_nodename = "";
            String strTableName = "";//表名
            // A type of 0 means the type is read from the resource id itself: characters at index
            // 4 to 7 are parsed as an int. For example, an id whose fifth to eighth characters are
            // "1234" gives type 1234. A shorter id, or non-digits there, throws and ends in the
            // catch.
            int iResTypeId = iTypeID;
            if (iResTypeId == 0) {
                iResTypeId = Integer.parseInt(sResourceID.substring(4, 8)); //从资源ID中取得类型ID
            }
            PropertyModel[] arrResProperty = null;
            //从资源数据库中读一条资源
            arrResProperty = (new ResobjectDAOOracle()).queryObject(iResTypeId,
                    sResourceID, true);
            //作资源属Element
            for (int iIndexProperty = 0; iIndexProperty < arrResProperty.length;
                    ++iIndexProperty) {
                // These are reset for each property, so a value from the previous row never
                // carries over when a getter returns null.
                s_field = "";
                s_memo = "";
                s_fieldvalue = "";
                //显示标志(可取得资源节点显示名)
                if (arrResProperty[iIndexProperty].getDisplayFlag().equalsIgnoreCase("2")) {
                    // A property with display flag "2" supplies the display name: its code is
                    // preferred, and its value is used only when the code is null. If several
                    // properties carry the flag, the last one wins, because the name is applied to
                    // the parent only after the loop.
                    Object oValue = arrResProperty[iIndexProperty].getPropertyCode() ==
                                    null ?
                                    ( (arrResProperty[iIndexProperty].
                                       getPropertyValue() == null) ? null :
                                     arrResProperty[iIndexProperty].
                                     getPropertyValue()) :
                                    arrResProperty[iIndexProperty].
                                    getPropertyCode();
                    if (oValue != null) {
                        s_nodename = oValue.toString();
                    }
                }
                s_field = arrResProperty[iIndexProperty].getTableFieldName(); //栏位
                s_memo = arrResProperty[iIndexProperty].getPropertyDesc(); //属中文
                s_fieldvalue = arrResProperty[iIndexProperty].getPropertyCode(); //属代码
                //无属代码时取属性值
                if (s_fieldvalue == null || s_fieldvalue.equalsIgnoreCase("")) {
                    // The code wins over the value. An empty code falls back to the value's string
                    // form, and a null value becomes an empty attribute rather than skipping the
                    // property.
                    Object oPropertyValue = arrResProperty[iIndexProperty].getPropertyValue(); //属性值
                    s_fieldvalue = oPropertyValue == null ? "" : oPropertyValue.toString();
                }
                // Only properties with a table field and a non-empty description are candidates.
                // The field check comes first, but a null description throws here.
                if ( (s_field != null) && !s_memo.equalsIgnoreCase("")) //根据有显示的栏位增加
                {
                    if (phPubDispatchDisplayConf.get(s_field) != null &&
                        !( (String) phPubDispatchDisplayConf.get(s_field)).
                        equalsIgnoreCase("0")) { //不显示栏位过滤
                        // Each kept property becomes its own sNodeName child with field, name and
                        // value attributes, in the order the resource query returned the
                        // properties.
                        el = oDoc.createElement(sNodeName);
                        parent.appendChild(el);
                        el.setAttribute("field", s_field); //栏位
                        el.setAttribute("name", s_memo); //属中文
                        el.setAttribute("value", s_fieldvalue); //属性值
                    }
                }
            }
            // This is set once, after the loop; if no property had display flag "2", the parent
            // gets an empty name.
            parent.setAttribute("name", s_nodename);
        }
        catch (Exception e) {
            Debug.println("AddXMLNodeByRes,error=" + e.getMessage() + ",id=" +
                          sResourceID + ",typeid=" + Integer.toString(iTypeID));
        }
    }

    /**
     * 取业务调度信息
     * @param strBusiID String
     * @param strWorkOrderID String
     * @param strOldBusiID String
     * @param strActionID String
     * @return IDCDispatchAffirmVO
     */
    public IDCDispatchAffirmVO GetIDCDispatchInfo(String strBusiID,
                                                String strWorkOrderID,
                                                String strOldBusiID,
                                                String strActionID) {
        // The DAO takes the action id first, so the arguments are reordered here. All four are
        // strings, so a wrong order would compile and silently mix up the ids.
        return dao.GetIDCDispatchInfo(strActionID, strBusiID, strWorkOrderID, strOldBusiID);
    }

    public String DeleteIDCCust(String strCustID) {
        // Plain pass-through to the shared DAO; nothing is checked here.
        return dao.DeleteIDCCust(strCustID);
    }

    /**
     * 删除业务调度信息
     * @param strBusiID String
     * @param strWorkOrderID String
     * @return String
     */
    public String DeleteIDCDispatchInfo(String strBusiID,
                                        String strWorkOrderID) {
        // Arguments go to the DAO unchanged, business id before work order id.
        return dao.DeleteIDCDispatchInfo(strBusiID, strWorkOrderID);
    }

    /**
     * 删除业务配置信息
     * @param strBusiID String
     * @return boolean
     */
    public boolean DeleteIDCOperation(String strBusiID) {
        return dao.DeleteIDCOperation(strBusiID);
    }

    /**
     * 删除资源分配信息
     * @param strBusiID String
     * @return boolean
     */
    public boolean DeleteIDCResUnion(String strBusiID) {
        return dao.DeleteIDCResUnion(strBusiID);
    }

    /**
     * 删除用户托管设备信息
     * @param oIDCUserEqp IDCUserEqpVO
     * @return String
     */
    public String DeleteIDCUserEqp(IDCUserEqpVO oIDCUserEqp) {
        return dao.DeleteIDCUserEqp(oIDCUserEqp);
    }

    /**
     * 取Element的属性值
     * @param elem Element
     * @param attr String
     * @return String
     */
    private String ElemGetAttribute(Element elem, String attr) {
        // Returns "" for a missing attribute, so every caller in the parser can call length() or
        // equalsIgnoreCase on the result without a null check.
        if (elem.hasAttribute(attr)) {
            return elem.getAttribute(attr);
        }
        return "";
    }

    /**
     * HTML文本编码
     * @param s String
     * @return String
     */
    private String htmlEncode(String s) {
        // Escapes the five characters that are special in HTML text and attributes; for example,
        // a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. All other characters are copied unchanged. The
        // buffer starts at the input length and grows as entities lengthen the output. A null
        // argument throws at s.length().
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public RackBayEqpPortVO[] GetBayInfo(RackBayEqpPortVO vo) {
        return dao.GetBayInfo(vo);
    }

    /**
     * 取出符合条件的客户信息
     * @param vo IDCCustInfoVO
     * @return IDCCustInfoVO[]
     */
    public IDCCustInfoVO[] GetCustInfo(IDCCustInfoVO vo) {
        Debug.println("GetCustInfo begin---");
        // Logs, then delegates; the query conditions are whichever fields the caller set on vo.
        return dao.GetCustInfo(vo);
    }


    /**
     * 取出符合条件的纳入设备修改的RackBayEqpPortVO
     * @param vo RackBayEqpPortVO
     * @return RackBayEqpPortVO[]
     */
    public RackBayEqpPortVO[] GetEqpInfo(RackBayEqpPortVO vo) {
        return dao.GetEqpInfo(vo);
    }

    public String GetIDCCustNO(IDCCustInfoVO vo) {
        return dao.GetIDCCustNO(vo);
    }

    /**
     * 取出符合条件的纳入设备修改的IDCResUnionVO
     * @param vo IDCResUnionVO
     * @return IDCResUnionVO[]
     */
    public IDCResUnionVO[] GetIDCResUnionShow(IDCResUnionVO vo) {
        return dao.GetIDCResUnionShow(vo);
    }

    /**
     * 取出符合条件的纳入设备修改的IPAddrVO
     * @param vo IPAddrVO
     * @return IPAddrVO[]
     */
    public IPAddrVO[] GetIPInfo(IPAddrVO vo) {
        return dao.GetIPInfo(vo);
    }

    /**
     * 取出符合条件的纳入设备修改的IDCOperationCustVO
     * @param vo IDCOperationCustVO
     * @return IDCOperationCustVO[]
     */
    public IDCOperationCustVO[] GetOperationCustInfo(IDCOperationCustVO vo) {
        // Delegates to the DAO's by-customer query with the whole VO. GetCustOperXMLNode uses the
        // same DAO method with a business id, a work order and a raw where fragment set instead.
        return dao.GetOperationCustInfoByCustID(vo);
    }

    /**
     * 取出符合条件的纳入设备修改的IDCOperationCustVO
     * @param strCustID String
     * @return IDCOperationCustVO[]
     */
    public IDCOperationCustVO[] GetOperationCustInfoByCustID(String
            strCustID) {
        // Builds a query VO with only the customer id set, so the DAO filters on that alone.
        IDCOperationCustVO vo = new IDCOperationCustVO();
        vo.setCUST_ID(strCustID);
        return dao.GetOperationCustInfoByCustID(vo);
    }

    /**
     * 取出符合条件的纳入设备修改的RackBayEqpPortVO
     * @param vo RackBayEqpPortVO
     * @return RackBayEqpPortVO[]
     */
    public RackBayEqpPortVO[] GetPortInfo(RackBayEqpPortVO vo) {
        return dao.GetPortInfo(vo);
    }

    /**
     * 查询产品
     * @param vo IDCProdItemRoomVO
     * @return IDCProdItemRoomVO[]
     */
    public IDCProdItemRoomVO[] GetProdInfo(IDCProdItemRoomVO vo) {
        return dao.GetProdInfo(vo);
    }

    /**
     * 按产品ID查出对应下的产品规格
     * @param strProdId String
     * @param strCustId String
     * @return IDCProdItemRoomVO[]
     */
    public IDCProdItemRoomVO[] GetProdItemByProdID(String strProdId,
            String strCustId) {
        // Arguments go to the DAO unchanged and in the same order.
        return dao.GetProdItemByProdID(strProdId,strCustId);
    }

    /**
     * 查出产品规格下用户可使用的机房
     * @param strItemId String
     * @param strAreaId String
     * @return IDCProdItemRoomVO[]
     */
    public IDCProdItemRoomVO[] GetProdItemRoomByItemID(String strItemId,
            String strAreaId) {
        // Maps to the DAO's GetItemRoomByItemID, with the item id before the area id.
        return dao.GetItemRoomByItemID(strItemId, strAreaId);
    }

     /**
     * 取出符合条件的纳入设备修改的RackBayEqpPortVO
     * @param vo RackBayEqpPortVO
     * @return RackBayEqpPortVO[]
     */
    public RackBayEqpPortVO[] GetRackInfo(RackBayEqpPortVO vo) {
        return dao.GetRackInfo(vo);
    }

    /**
     * 取出符合条件的纳入设备修改的区域信息
     * @param vo RackBayEqpPortVO
     * @return RackBayEqpPortVO[]
     */
    public RackBayEqpPortVO[] GetVIPSubRegionInfo(RackBayEqpPortVO vo) {
        return dao.GetVIPSubRegionInfo(vo);
    }

    /**
     * 取出符合条件的纳入设备修改的TB_IDC_user_eqp
     * @param vo IDCUserEqpVO
     * @return IDCUserEqpVO[]
     */
    public IDCUserEqpVO[] GetUserEqpInfo(IDCUserEqpVO vo) {
        return dao.GetUserEqpInfo(vo);
    }

    /**
     * 查询TB_IDC_IP_UNION_STT的IP地址段记录
     * @param vo IPAddrVO
     * @return IPAddrVO[]
     */
    public IPAddrVO[] QueryIpInfo(IPAddrVO vo) {
        return dao.QueryIpInfo(vo);
    }

    /**
     * 根据员工ID取QY的XML
     * @param staffId String
     * @return String
     */
    public String GetQyIdByStaffId_xml(String staffId) {
        return dao.GetQyIdByStaffId_xml(staffId);
    }

    /**
     * BS通道：生成可扩展的XML规格中的资源配置数据
     * @param busiId String    业务ID
     * @param workOrderId String   工单ID
     * @param oldBusiId String   原业务ID
     * @return String  XML
     */
    public String GetXMLForDispatch(String busiId, String workOrderId,String oldBusiId) {
        // Builds <result><dispatch ...> with an optional old section holding the old business's
        // records and a new section. The action id stored for this business and work order decides
        // which sections are filled and how they are filtered.
        String resXML = "";
        String dispatchInfo="";
        Document doc = null;
        Element resultNode = null;
        Element dispatchNode=null;
        Element oldNode=null;
        Element newNode=null;
        try {
            doc = XMLDocUtils.createDocument();

            dispatchNode = doc.createElement("dispatch");
            // The error attribute is written empty on success. On failure the whole method returns
            // the exception message in place of XML, which is null when the exception has no
            // message.
            dispatchNode.setAttribute("error","");
            dispatchNode.setAttribute("busiid",busiId);
            dispatchNode.setAttribute("workorderid",workOrderId);
            //生成数据
            int actionId=dao.GetIDCDispatchActionId(busiId,workOrderId);
            // Actions 4, 5, 6, 8, 9, 11 and 12 show only the current work order's records. Actions
            // 2 and 13 also show the old business. Any other id shows all of the business's
            // records, with no work-order filter.
            switch (actionId){
                case 4: //复通
                case 5: //欠费终止
                case 6: //欠费终止
                case 8: //拆机
                case 9: //迁入设备
                case 11: //暂停
                case 12: //暂停
                    newNode = GetResConfigXMLNode(busiId,workOrderId,"","new",doc,actionId);
                    break;
                case 2: //变更
                    // The old section reads oldBusiId's records that are pre-occupied (170002) or
                    // pre-released (170005) and belong to any work order except the current one.
                    // Single quotes in the work order id are doubled so the id stays inside the
                    // SQL string literal, and a null id becomes the text null. An empty oldBusiId
                    // makes GetResConfigXMLNode return null, so no old section is added.
                    oldNode = GetResConfigXMLNode(oldBusiId,""," a.opr_state_id in (170002,170005) and a.workorder_id<>'"+String.valueOf(workOrderId).replace("'","''")+"'","old",doc,actionId);
                    newNode = GetResConfigXMLNode(busiId,workOrderId,"","new",doc,actionId);
                    break;
                case 13: //更换设备
                    // This is the same old-section query as action 2, apart from the leading space
                    // in the fragment; the new section is built the same way.
                    oldNode = GetResConfigXMLNode(oldBusiId,"","a.opr_state_id in (170002,170005) and a.workorder_id<>'"+String.valueOf(workOrderId).replace("'","''")+"'","old",doc,actionId);
                    newNode = GetResConfigXMLNode(busiId,workOrderId,"","new",doc,actionId);
                    break;
                default: //新开等
                    // No work order and no where fragment, so every record of the business appears
                    // in the new section.
                    newNode = GetResConfigXMLNode(busiId,"","","new",doc,actionId);
                    break;
            }
            // Old is appended before new, so when both exist, old is the first child of dispatch.
            if(oldNode!=null){
                dispatchNode.appendChild(oldNode);
            }
            if(newNode!=null){
                dispatchNode.appendChild(newNode);
            }
            // Only the result element is serialized, with dispatch as its single child.
            resultNode = doc.createElement("result");

            resultNode.appendChild(dispatchNode);

            resXML = XMLDocUtils.toXML(resultNode,null,null);
        }
        catch (Exception e) {
            Debug.println("err=" + e.getMessage());
            resXML = e.getMessage();
        }
        return resXML;
    }

    /**
     * BS通道：生成可扩展的XML规格中的资源配置数据
     * @param busiId String    业务ID
     * @return String  XML
     */
    public String GetXMLForDispatchInfo(String busiId) {
        // Uses the same envelope as GetXMLForDispatch, but with one new section. That section
        // holds the business's records whose state is neither pre-occupied (170002) nor
        // pre-released (170005), with no work-order filter and no workorderid attribute.
        String resXML = "";
        String dispatchInfo="";
        Document doc = null;
        Element resultNode = null;
        Element dispatchNode=null;
        Element oldNode=null;
        Element newNode=null;
        try {
            doc = XMLDocUtils.createDocument();

            dispatchNode = doc.createElement("dispatch");
            dispatchNode.setAttribute("error","");
            dispatchNode.setAttribute("busiid",busiId);

            // GetPactResXMLNode always includes the resource-union and IP sections, unlike
            // GetResConfigXMLNode, which drops them for some actions. An empty busiId yields null
            // and leaves dispatch empty.
            newNode = GetPactResXMLNode(busiId," a.opr_state_id not in (170002,170005) ","new",doc);
            if(newNode!=null){
                dispatchNode.appendChild(newNode);
            }
            resultNode = doc.createElement("result");

            resultNode.appendChild(dispatchNode);

            resXML = XMLDocUtils.toXML(resultNode,null,null);
        }
        catch (Exception e) {
            Debug.println("err=" + e.getMessage());
            resXML = e.getMessage();
        }
        return resXML;
    }

    /**
     * 调度完成后需要回写
     * @param actionId String
     * @param dispatchId String
     * @param busiId String
     * @param workOrderId String
     * @param oldBusiId String
     * @return String
     */
    public String IDCDispatchAchive(String actionId, String dispatchId,
                                    String busiId, String workOrderId,
                                    String oldBusiId) {
        // The DAO write-back is exposed here; IDCDispatchAffirm and InsertIDCDispatchInfo call the
        // DAO's version directly with dispatch id "1" when a step fails.
        return dao.IDCDispatchAchive(actionId, dispatchId, busiId, workOrderId, oldBusiId);
    }

    /**
     * 释放业务的资源调度信息
     * @param strBusiId String
     * @return String
     */
    public String ReleaseIDCDispatchInfo(String strBusiId) {
        // Releases by business id through the same DAO call that actions 2 and 8 of
        // IDCDispatchAffirm use.
        return dao.ReleaseIDCDispatchInfo(strBusiId);
    }

    /**
     * 资源调度过程的完整处理，包括预占、预释放、更改资源状态及插入相关表信息
     * @param oDispatch IDCDispatchAffirmVO
     * @return String
     */
    public String IDCDispatchAffirm(IDCDispatchAffirmVO oDispatch) {
         // Every step returns a string, empty on success and a message on failure, and the first
         // non-empty one is returned at once. Each action id matches at most one branch, so a
         // single branch runs, and an id not listed does nothing and returns empty. Where a branch
         // releases, the release runs before the insert, so a failed release means nothing new is
         // inserted.
         String rvalue="";
        try {
            Debug.println("IDCDispatchAffirm ----begin");
            String sActionId = oDispatch.getSActionId();
            //开通
            if (sActionId.equalsIgnoreCase("1")) {
                //现资源预占
                Debug.println("开通:现资源预占");
                // Open (1): there is nothing to release, so the new allocation is inserted as
                // pre-occupied.
                rvalue = InsertIDCDispatchInfo(oDispatch, "170002",true);
                if (rvalue.length()>0) return rvalue;
            }
            //变更
            if (sActionId.equalsIgnoreCase("2")) {
                Debug.println("变更:原资源预释放");
                // Change (2): everything held by the old business is released through
                // ReleaseIDCDispatchInfo before the insert, so a failure here stops before
                // anything is inserted.
                rvalue = this.dao.ReleaseIDCDispatchInfo(oDispatch.getSOldBusiId());
                if (rvalue.length()>0) return rvalue;

                Debug.println("变更:现资源预占");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170002",true);
                if (rvalue.length()>0) return rvalue;
            }
            //复通
            if (sActionId.equalsIgnoreCase("4")) {
                Debug.println("复通:原资源预释放");
                // Restore (4): the resource-union and IP rows listed in the VO are released for
                // the old business with the flag true, then hosted equipment if any. The new
                // allocation is then inserted as pre-occupied.
                rvalue = this.dao.ReleaseResUnion(oDispatch.getSOldBusiId(),oDispatch.getArrResUnion(),oDispatch.getArrIP(),true);
                if (rvalue.length()>0) return rvalue;

                //释放用户托管设备资源
                if (oDispatch.getArrUserEqp() != null) {
                    // Skipped when the VO has no hosted equipment; rvalue then still holds the
                    // empty string from the step before, so the check below passes.
                    rvalue = this.dao.ReleaseUserEqp(oDispatch.getArrUserEqp(),true);
                }
                if (rvalue.length()>0) return rvalue;
                //现资源预占
                Debug.println("复通:现资源预占");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170002",true);
                if (rvalue.length()>0) return rvalue;
            }
            //欠费终止
            if (sActionId.equalsIgnoreCase("5")) {
                Debug.println("欠费终止:原资源预释放");
                // Arrears termination (5) releases like action 4 but records the new rows as
                // pre-released (170005).
                rvalue = this.dao.ReleaseResUnion(oDispatch.getSOldBusiId(),oDispatch.getArrResUnion(),oDispatch.getArrIP(),true);
                if (rvalue.length()>0) return rvalue;

                //释放用户托管设备资源
                if (oDispatch.getArrUserEqp() != null) {
                    rvalue = this.dao.ReleaseUserEqp(oDispatch.getArrUserEqp(),true);
                }
                if (rvalue.length()>0) return rvalue;

                Debug.println("欠费终止:现资源预释放");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170005",true);
                if (rvalue.length()>0) return rvalue;
            }
            //欠费终止
            if (sActionId.equalsIgnoreCase("6")) {
                Debug.println("欠费终止:原资源预释放");
                // Action 6 runs exactly the same sequence as action 5.
                rvalue = this.dao.ReleaseResUnion(oDispatch.getSOldBusiId(),oDispatch.getArrResUnion(),oDispatch.getArrIP(),true);
                if (rvalue.length()>0) return rvalue;

                //释放用户托管设备资源
                if (oDispatch.getArrUserEqp() != null) {
                    rvalue = this.dao.ReleaseUserEqp(oDispatch.getArrUserEqp(),true);
                }
                if (rvalue.length()>0) return rvalue;

                Debug.println("欠费终止:现资源预释放");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170005",true);
                if (rvalue.length()>0) return rvalue;
            }
            //过户
            if (sActionId.equalsIgnoreCase("7")) {
                Debug.println("过户:原资源预释放");
                // Transfer (7) is the only action that passes false to ReleaseResUnion and
                // ReleaseUserEqp; the new allocation is then inserted as pre-occupied.
                rvalue = this.dao.ReleaseResUnion(oDispatch.getSOldBusiId(),oDispatch.getArrResUnion(),oDispatch.getArrIP(),false);
                if (rvalue.length()>0) return rvalue;

                //释放用户托管设备资源
                if (oDispatch.getArrUserEqp() != null) {
                    rvalue = this.dao.ReleaseUserEqp(oDispatch.getArrUserEqp(),false);
                }
                if (rvalue.length()>0) return rvalue;
                //现资源预占
                Debug.println("过户:现资源预占");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170002",true);
                if (rvalue.length()>0) return rvalue;
            }
            //拆机
            if (sActionId.equalsIgnoreCase("8")) {
                Debug.println("拆机:原资源预释放");
                // Removal (8) releases the old business as a whole, like action 2, but inserts
                // with 170005.
                rvalue = dao.ReleaseIDCDispatchInfo(oDispatch.getSOldBusiId());
                if (rvalue.length()>0) return rvalue;

                Debug.println("拆机:现资源预释放");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170005",true);
                if (rvalue.length()>0) return rvalue;
            }
            //迁入设备
            if (sActionId.equalsIgnoreCase("9")) {
                Debug.println("迁入设备:现资源预占");
                // Move-in (9) inserts only, like action 1.
                rvalue = InsertIDCDispatchInfo(oDispatch, "170002",true);
                if (rvalue.length()>0) return rvalue;
            }
            //暂停
            if (sActionId.equalsIgnoreCase("11")) {
                Debug.println("暂停:原资源预释放");
                // Suspend (11) follows action 5's sequence.
                rvalue = dao.ReleaseResUnion(oDispatch.getSOldBusiId(),oDispatch.getArrResUnion(),oDispatch.getArrIP(),true);
                if (rvalue.length()>0) return rvalue;

                //释放用户托管设备资源
                if (oDispatch.getArrUserEqp() != null) {
                    rvalue = this.dao.ReleaseUserEqp(oDispatch.getArrUserEqp(),true);
                }
                if (rvalue.length()>0) return rvalue;

                Debug.println("暂停:现资源预释放");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170005",true);
                if (rvalue.length()>0) return rvalue;
            }
            //暂停：只释放用户托管设备
            if (sActionId.equalsIgnoreCase("12")) {
                //释放用户托管设备资源
                if (oDispatch.getArrUserEqp() != null) {
                    // Action 12 leaves resource-union and IP rows alone; it only releases hosted
                    // equipment before inserting with 170005.
                    rvalue = this.dao.ReleaseUserEqp(oDispatch.getArrUserEqp(),true);
                }
                if (rvalue.length()>0) return rvalue;

                Debug.println("暂停:现资源预释放");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170005",true);
                if (rvalue.length()>0) return rvalue;
            }
            //更换设备
            if (sActionId.equalsIgnoreCase("13")) {
                //释放用户托管设备资源
                if (oDispatch.getArrUserEqp() != null) {
                    // Replace equipment (13) uses ReleaseChangedUserEqp instead of ReleaseUserEqp,
                    // then inserts as pre-occupied.
                    rvalue = dao.ReleaseChangedUserEqp(oDispatch.getArrUserEqp(),true);
                }
                if (rvalue.length()>0) return rvalue;

                //现资源预占用
                Debug.println("更换设备:现资源预占用");
                rvalue = InsertIDCDispatchInfo(oDispatch, "170002",true);
                if (rvalue.length()>0) return rvalue;
            }
            Debug.println("IDCDispatchAffirm ----end");
        }
        catch (Exception e) {
            // An exception is only logged, and the method returns an empty string, the same value
            // a successful run returns.
            Debug.println("IDCDispatchAffirm,error=" + e.getMessage());
            return "";
        }
        finally {
            // This runs after every return above. A non-empty result triggers the DAO write-back
            // with dispatch id "1" for this business and work order. InsertIDCDispatchInfo already
            // does the same write-back for its last three steps, so those failures reach the DAO
            // twice.
            if (rvalue.length()>0) { //出错回写
                dao.IDCDispatchAchive(oDispatch.getSActionId(), "1", oDispatch.getSBusiId(), oDispatch.getSWorkOrderId(), oDispatch.getSOldBusiId());
            }
        }
        return rvalue;
    }

    /**
     * 指定类型的资源预占信息，参数是IDCDispatchAffirmVO
     * @param oDispatch IDCDispatchAffirmVO
     * @param sOperStateID String
     * sOperStateID=‘170002’预占用
     * sOperStateID=‘170005’预释放
     * @param bXTYW boolean
     * @return String
     */
    private String InsertIDCDispatchInfo(IDCDispatchAffirmVO oDispatch,
                                           String sOperStateID,boolean bXTYW) {
        // Writes the allocation in a fixed order: dispatch record, business configuration,
        // resource union, hosted equipment, IP. The first non-empty message stops the chain, so
        // later steps are not attempted.
        String rValue="";
        Debug.println("InsertIDCDispatchInfo  -- begin");
        // Business configuration rows are required; without them nothing is written and this fixed
        // message is returned as the failure.
        if (oDispatch.getArrOperationCust() == null) return "没有指定IDC业务配置信息";

        // The first two failures return without a write-back here, which leaves the write-back to
        // IDCDispatchAffirm's finally block.
        rValue=dao.InsertIDCDispatch(oDispatch,sOperStateID);//配置入库
        if (rValue.length()>0)return rValue;

        rValue=dao.InsertIDCOperationCust(oDispatch.getArrOperationCust(), sOperStateID);//业务配置入库
        if (rValue.length()>0)return rValue;

        //资源分配信息
        if (oDispatch.getArrResUnion() != null) {
            Debug.println("插入资源分配信息");
            // bXTYW goes only to the resource-union and IP inserts; every call in this class
            // passes true.
            rValue=dao.InsertIDCResUnionInfo(oDispatch.getArrResUnion(),sOperStateID,bXTYW);
            if (rValue.length()>0){
                // From this step on, a failure writes back status "1" before returning.
                dao.IDCDispatchAchive(oDispatch.getSActionId(), "1", oDispatch.getSBusiId(), oDispatch.getSWorkOrderId(), oDispatch.getSOldBusiId());
                return rValue;
            }
        }

        //用户托管设备分配信息
        if (oDispatch.getArrUserEqp() != null) {
            Debug.println("插入IP插入托管设备分配信息");
            rValue=dao.InsertIDCUserEqpInfo(oDispatch.getArrUserEqp(),sOperStateID);
            if (rValue.length()>0){
                dao.IDCDispatchAchive(oDispatch.getSActionId(), "1", oDispatch.getSBusiId(), oDispatch.getSWorkOrderId(), oDispatch.getSOldBusiId());
                return rValue;
            }
        }
        //IP地址分配信息
        if (oDispatch.getArrIP() != null) {
            Debug.println("插入IP地址分配信息");
            rValue=dao.InsertIDCIpUnionInfo(oDispatch.getArrIP(),sOperStateID,bXTYW);
            if (rValue.length()>0){
                dao.IDCDispatchAchive(oDispatch.getSActionId(), "1", oDispatch.getSBusiId(), oDispatch.getSWorkOrderId(), oDispatch.getSOldBusiId());
                return rValue;
            }
        }

        Debug.println("InsertIDCDispatchInfo  -- end");
        return rValue;
    }

    public IDCDispatchVO parseDispatchXML(String dispatchXML) {
        // The VO is created first, inside try, so the catch can attach an error to it. A missing
        // idcbusiInfo element makes busiInfoNode null, and the exception that follows lands there.
        IDCDispatchVO rvo = null;
        try {
            rvo = new IDCDispatchVO();
            Document doc = XMLDocUtils.fromXML(dispatchXML, false);

            //提配置信息
            //IDC_DISPATCH
            Element busiInfoNode = (Element) doc.getElementsByTagName(
                    "idcbusiInfo").item(0);
            // getAttribute returns "" for absent attributes, so each header id is an empty string
            // rather than null when the XML leaves it out.
            rvo.setBusiId(busiInfoNode.getAttribute("busiId"));
            rvo.setWorkOrderId(busiInfoNode.getAttribute("workOrderId"));
            String oldBusiId=busiInfoNode.getAttribute("oldBusiId");
            rvo.setOldBusiId(oldBusiId);
            String actionId=busiInfoNode.getAttribute("actionId");
            rvo.setActionId(actionId);
            rvo.setStaffId(busiInfoNode.getAttribute("staffId"));
            //查重
            String retStr="";
            String dispatchNote="";
            // Duplicate check: a non-empty answer from the DAO is stored as the error, and the VO
            // is returned with only the header fields filled.
            retStr=dao.CheckDispatch(rvo.getBusiId(),rvo.getWorkOrderId(),rvo.getOldBusiId());
            if(retStr.length()>0){
                rvo.setError(retStr);
                return rvo;
            }
            Debug.println("actionId="+actionId);
            // Only open, change, transfer, move-in and replace-equipment carry a resource body.
            // Other actions get just the header, the customer fallback below and an empty note.
            if(actionId.equalsIgnoreCase("1") || //开通
                    actionId.equalsIgnoreCase("2") || //变更
                    actionId.equalsIgnoreCase("7") || //过户
                    actionId.equalsIgnoreCase("9") || //迁入设备
                    actionId.equalsIgnoreCase("13")){ //更换设备
                // Only direct children are walked; text and comment nodes between elements are
                // skipped by the instanceof check.
                NodeList NodeList1 = busiInfoNode.getChildNodes();
                //资源配置结果信息
                List listOprCust=new ArrayList();
                for (int j = 0; j < NodeList1.getLength(); j++) //入网资源节点
                {
                    if (!(NodeList1.item(j) instanceof Element)) {
                        continue;
                    }
                    Element el1 = (Element) NodeList1.item(j);
                    String s_nodename = el1.getNodeName(); //节点名称
                    Debug.println("s_nodename=" + s_nodename);
                    if (s_nodename.equalsIgnoreCase("resRent")) { //资源分配
                        String s_busiType = ElemGetAttribute(el1, "busiType"); //业务类型
                        Debug.println("s_nodename=" + s_nodename + ",s_busiType=" +
                                      s_busiType);
                        // busiType 5 is accepted but nothing is read from it; types 1 to 4 match
                        // no branch and are ignored the same way.
                        if (s_busiType.equalsIgnoreCase("5")) { //电量分配
                        }
                        else if (s_busiType.equalsIgnoreCase("6")) { //服务器租赁配置
                            rvo.setEqpSequence(ElemGetAttribute(el1, "eqpSequence")); //配置序列
                        }
                        else if (s_busiType.equalsIgnoreCase("7")) { //用户托管设备
                            // Every element child of a type 7 node becomes one hosted-equipment
                            // VO, whatever its tag name, and missing attributes become empty
                            // strings. A second type 7 node replaces the array built from the
                            // first.
                            NodeList NodeList2 = el1.getChildNodes();
                            List listUserEqp=new ArrayList();
                            for (int k = 0; k < NodeList2.getLength(); k++) {
                                if (!(NodeList2.item(k) instanceof Element)) {
                                    continue;
                                }
                                //入网详细规格节点
                                IDCUserEqpVO newUserEqpVo=new IDCUserEqpVO();
                                Element el2 = (Element) NodeList2.item(k);
                                newUserEqpVo.setDISPATCH_EQP_ID(ElemGetAttribute(el2,"eqpId")); //设备ID

                                newUserEqpVo.setEQP_NAME(ElemGetAttribute(el2, "eqpName")); //设备(名称)
                                newUserEqpVo.setEQP_CODE(ElemGetAttribute(el2,"eqpCode")); //设备代码
                                newUserEqpVo.setEQP_TYPE(ElemGetAttribute(el2,"eqpType")); //设备类型
                                newUserEqpVo.setEQP_SIZE(ElemGetAttribute(el2,"eqpSize")); //设备大小
                                newUserEqpVo.setEQP_WEIGHT(ElemGetAttribute(el2,"eqpWeight")); //设备重量
                                newUserEqpVo.setEQP_ELEC(ElemGetAttribute(el2,"eqpElec")); //设备功耗
                                newUserEqpVo.setEQP_HOT(ElemGetAttribute(el2,"eqpHot")); //设备发热量
                                newUserEqpVo.setEQP_HOTDIR(ElemGetAttribute(el2,"eqpHotDir")); //设备散热方向
                                newUserEqpVo.setEQP_TECINDEX(ElemGetAttribute(el2,"eqpTecIndex")); //设备技术指标
                                newUserEqpVo.setNOTE(ElemGetAttribute(el2, "eqpMemo")); //设备备注
                                listUserEqp.add(newUserEqpVo);
                            }
                            rvo.setArrIDCUserEqpVO((IDCUserEqpVO[])listUserEqp.toArray(new IDCUserEqpVO[0]));//用户托管设备
                        }
                    }
                    else if (s_nodename.equalsIgnoreCase("custInfo")) { //客户信息
                        // Once a custInfo child is seen, the id is a string, possibly empty, so
                        // the null fallback below no longer applies.
                        rvo.setCustResId(ElemGetAttribute(el1, "custResId")); //用户ID
                    }
                    else if (s_nodename.equalsIgnoreCase("resBusiType")) { //所选业务
                        // Each resBusiType child adds one configuration row with product, item and
                        // room ids. The DAO's IDCOperationCustVOSetName is applied to the row
                        // before it is kept.
                        IDCOperationCustVO custOperInfoVO = new IDCOperationCustVO();
                        custOperInfoVO.setPROD_ID(ElemGetAttribute(el1,"prod_id"));
                        custOperInfoVO.setIDC_PROD_ITEM_ID(ElemGetAttribute(el1,"item_id"));
                        custOperInfoVO.setROOM_ID(ElemGetAttribute(el1,"room_id"));
                        dao.IDCOperationCustVOSetName(custOperInfoVO);
                        listOprCust.add(custOperInfoVO);
                    }
                    else if (s_nodename.equalsIgnoreCase("notes")) { //说明备注
                        // The note is an HTML table with one row per sub_prod element found at any
                        // depth under notes. Each row holds hidden cells for product id, item id,
                        // product type and count, then the visible item name and count. Every
                        // value from the XML or the DAO passes through htmlEncode before it goes
                        // into the markup.
                        int prod_id=0,item_id=0,room_id=0,prod_type=0,prod_capacity=0;
                        //遍历得到子节点Item
                        NodeList goodsitems =el1.getElementsByTagName("sub_prod");
                        StringBuffer html= new StringBuffer();
                        html.setLength(0);
                        html.append("<table border=\"0\" id=\"prodConfigNum\" cellpadding=\"2\" cellspacing=\"1\" width=\"100%\">");
                        for(int ii=0; ii<goodsitems.getLength();ii++){//得到产品数据
                            Element domain=(Element)goodsitems.item(ii);
                            html.append("<tr>");
                            html.append("  <td class=\"td_grey_txt\" style=\"display:none\">");//产品ID
                            html.append(htmlEncode(ElemGetAttribute(domain,"prod_id")));
                            html.append("  </td>");
                            html.append("  <td class=\"td_grey_txt\" style=\"display:none\">");//产品规格ID
                            html.append(htmlEncode(ElemGetAttribute(domain,"item_id")));
                            html.append("  </td>");
                            html.append("  <td class=\"td_grey_txt\" style=\"display:none\">");//产品类型
                            // Product type comes from a DAO lookup by prod_id rather than from the
                            // XML.
                            html.append(htmlEncode(String.valueOf(dao.getProdType(ElemGetAttribute(domain,"prod_id")))));
                            html.append("  </td>");
                            html.append("  <td class=\"td_grey_txt\" style=\"display:none\">");//产品容量
                            // num appears twice: in this hidden capacity cell and in the visible
                            // count cell below.
                            html.append(htmlEncode(ElemGetAttribute(domain,"num")));
                            html.append("  </td>");
                            html.append("  <td align=\"right\" class=\"td_grey_txt\" width=\"30%\">");//产品名称
                            html.append(" <font color=\"blue\" size=\"3\">"+htmlEncode(ElemGetAttribute(domain,"item_name"))+"数量：</font>");
                            html.append("  </td>");
                            html.append("  <td class=\"td_grey_txt\">");//产品数量
                            html.append("    <font color=\"blue\" size=\"3\"><b>&nbsp;&nbsp;"+htmlEncode(ElemGetAttribute(domain,"num"))+"</b></font>");
                            html.append("  </td>");
                            html.append("</tr>");
                        }
                        html.append("</table>");
                        // A later notes element replaces the note built from an earlier one.
                        dispatchNote = html.toString();
                    }
                }
                // This is set even when no resBusiType child was present, giving an empty array
                // rather than null.
                rvo.setArrOperationVO((IDCOperationCustVO[])listOprCust.toArray(new IDCOperationCustVO[0]));
            }
            Debug.println("Debuglog");
            Debug.println("custid="+rvo.getCustResId());
            // If the parsed customer id is null, it is looked up from the old business id, with an
            // empty second argument.
            if(rvo.getCustResId()==null)//特殊处理
                rvo.setCustResId(dao.GetCustIDByBusiID(oldBusiId,""));
            rvo.setDispatchNote(dispatchNote);
        }
        catch (Exception e) {
            Debug.println("parseDispatchXML,error=" + e.getMessage() + ",xml=" +
                          dispatchXML);
            // Parse errors keep whatever fields were already set and add an error text; the note
            // is not set on this path.
            rvo.setError("parseDispatchXML,error=" + e.getMessage());
        }
        return rvo;
    }

    /**
     * 分批提资源信息
     * @param busiID String 业务ID
     * @param workOrderID String 工单ID
     * @param where String 过滤条件
     * @param elemName String 结点名
     * @param doc Document
     * @param actionId int
     * @return Element
     */
    public Element GetResConfigXMLNode(String busiID,String workOrderID,String where,String elemName,Document doc,int actionId) {
        // An empty busiID returns null so callers can skip the section; a null busiID throws here
        // instead.
        if (busiID.length()==0) return null;

        Element elem=doc.createElement(elemName);
        elem.setAttribute("busiid",busiID);
        // The work order attribute is written only when a work-order filter is in use.
        if(workOrderID.length()>0) elem.setAttribute("workoderid",workOrderID);
        try {
            //客户业务配置
            GetCustOperXMLNode(busiID,workOrderID,where,doc,elem);
            // Actions 9, 12 and 13 skip the resource-union and IP sections; for example, action 13
            // yields only business configuration and hosted equipment. A failure in one builder is
            // logged, and the element is returned with the sections added so far.
            if(actionId!=9 && actionId!=12 && actionId!=13){
                //资源分配
                GetResUnionXMLNode(busiID,workOrderID,where,doc,elem);
                //ip地址段信息
                GetIPAddrXMLNode(busiID,workOrderID,where,doc,elem);
            }
            //用户托管设备信息
            GetUserEqpXMLNode(busiID,workOrderID,where,doc,elem);

        }catch (Exception e) {
            Debug.println("---error:"+e.getMessage());
        }
        return elem;
    }

    /**
     * 取出客户已存在资源
     * @param busiID String
     * @param where String
     * @param elemName String
     * @param doc Document
     * @return Element
     */
    public Element GetPactResXMLNode(String busiID,String where,String elemName,Document doc) {
        if (busiID.length()==0) return null;

        // Unlike GetResConfigXMLNode, there is no work-order filter or attribute and every section
        // is built, so the where fragment alone selects the records.
        Element elem=doc.createElement(elemName);
        elem.setAttribute("busiid",busiID);
        String workOrderID="";
        try {
            //客户业务配置
            GetCustOperXMLNode(busiID,workOrderID,where,doc,elem);
            //资源分配
            GetResUnionXMLNode(busiID,workOrderID,where,doc,elem);
            //ip地址段信息
            GetIPAddrXMLNode(busiID,workOrderID,where,doc,elem);
            //用户托管设备信息
            GetUserEqpXMLNode(busiID,workOrderID,where,doc,elem);
        }catch (Exception e) {
            Debug.println("---error:"+e.getMessage());
        }
        return elem;
    }

    /**
     * 分批提供客户业务配置
     * @param busiID String
     * @param workOrderID String
     * @param where String
     * @param doc Document
     * @param elem Element
     */
    public void GetCustOperXMLNode(String busiID,String workOrderID,String where,Document doc,Element elem) {
        //提业务配置信息
        IDCOperationCustVO whereVo=new IDCOperationCustVO();
        // The where text reaches the DAO as a raw condition fragment, such as the opr_state_id
        // clauses built by the XML methods above.
        whereVo.setBUSI_ID(busiID);
        whereVo.setWORKORDER_ID(workOrderID);
        whereVo.setWHERE(where);
        IDCOperationCustVO[] arrOperationCustVO=dao.GetOperationCustInfoByCustID(whereVo);
        //业务信息
        if(arrOperationCustVO.length>0){
            //客户信息
            Element custelem=doc.createElement("custinfo");
            elem.appendChild(custelem);
            // Customer details are taken from the first row's customer id only. Each row then adds
            // its own prodinfo, iteminfo and roominfo chain under custinfo, each level nested in
            // the one before.
            dao.AddXMLNodeByRes("50000",custelem,5900,arrOperationCustVO[0].getCUST_ID(),"column",doc);
            for(int i=0;i<arrOperationCustVO.length;i++){
                //产品
                Element prodelem=doc.createElement("prodinfo");
                custelem.appendChild(prodelem);
                dao.AddXMLNodeByRes("50000",prodelem,5927,arrOperationCustVO[i].getPROD_ID(),"column",doc);
                //规格
                Element itemelem=doc.createElement("iteminfo");
                prodelem.appendChild(itemelem);
                dao.AddXMLNodeByRes("50000",itemelem,5928,arrOperationCustVO[i].getIDC_PROD_ITEM_ID(),"column",doc);
                //机房
                Element roomelem=doc.createElement("roominfo");
                itemelem.appendChild(roomelem);
                dao.AddXMLNodeByRes("50000",roomelem,205,arrOperationCustVO[i].getROOM_ID(),"column",doc);
            }
        }
    }

    /**
     * 分批提客户资源信息
     * @param busiID String
     * @param workOrderID String
     * @param where String
     * @param doc Document
     * @param elem Element
     */
    public void GetResUnionXMLNode(String busiID,String workOrderID,String where,Document doc, Element elem) {
        int i;
        //提取域，机架，机房,端口，端口上的IP信息
        IDCResUnionVO whereVo=new IDCResUnionVO();
        // Each row can add a subregion element and, separately, the chain rack, bay, eqp, port,
        // ip. A level is added only when its own id and every id above it are non-empty.
        whereVo.setBUSI_ID(busiID);
        whereVo.setWORKORDER_ID(workOrderID);
        whereVo.setWHERE(where);
        IDCResUnionVO[] arrIDCResUnionVO=dao.GetIDCResUnionShow(whereVo);
        //业务信息
        if(arrIDCResUnionVO.length>0){
            for(i=0;i<arrIDCResUnionVO.length;i++){
                if(arrIDCResUnionVO[i].getSUB_REGION_ID().length()>0){//域
                    Element rackelem=doc.createElement("subregion");
                    elem.appendChild(rackelem);
                    dao.AddXMLNodeByRes("50000",rackelem,0,arrIDCResUnionVO[i].getSUB_REGION_ID(),"column",doc);
                }
                if(arrIDCResUnionVO[i].getRACK_ID().length()>0){//机架
                    Element rackelem=doc.createElement("rack");
                    elem.appendChild(rackelem);
                    dao.AddXMLNodeByRes("50000",rackelem,0,arrIDCResUnionVO[i].getRACK_ID(),"column",doc);
                    if(arrIDCResUnionVO[i].getBAY_ID().length()>0){//机位
                        Element bayelem=doc.createElement("bay");
                        rackelem.appendChild(bayelem);
                        dao.AddXMLNodeByRes("50000",bayelem,0,arrIDCResUnionVO[i].getBAY_ID(),"column",doc);
                        if(arrIDCResUnionVO[i].getEQP_ID().length()>0){//找设备
                            Element eqpelem=doc.createElement("eqp");
                            bayelem.appendChild(eqpelem);
                            dao.AddXMLNodeByRes("50000",eqpelem,0,arrIDCResUnionVO[i].getEQP_ID(),"column",doc);
                            if(arrIDCResUnionVO[i].getPORT_ID().length()>0){//端口性质
                                Element portelem=doc.createElement("port");
                                eqpelem.appendChild(portelem);
                                dao.AddXMLNodeByRes("50000",portelem,0,arrIDCResUnionVO[i].getPORT_ID(),"column",doc);
                                // The port element also carries the row's COUNT value as an
                                // attribute.
                                portelem.setAttribute("COUNT",arrIDCResUnionVO[i].getCOUNT());
                                if(arrIDCResUnionVO[i].getIPADDR_ID().length()>0){//IP性质
                                    Element ipelem=doc.createElement("ip");
                                    portelem.appendChild(ipelem);
                                    dao.AddXMLNodeByRes("50000",ipelem,0,arrIDCResUnionVO[i].getIPADDR_ID(),"column",doc);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 分批提供客户IP地址段,包括用户托管设备和电端口上使用的IP
     * @param busiID String
     * @param workOrderID String
     * @param where String
     * @param doc Document
     * @param elem Element
     */
    public void GetIPAddrXMLNode(String busiID,String workOrderID,String where,Document doc,Element elem) {
        //提IP信息
        IPAddrVO whereVo=new IPAddrVO();
        whereVo.setBUSI_ID(busiID);
        whereVo.setWORKORDER_ID(workOrderID);
        whereVo.setWHERE(where);
        // Each IP segment row becomes an ip element. When the row names a resource, a child for
        // that resource is added inside it, named after the row's type id.
        IPAddrVO[] arrIPAddrVO=dao.QueryIpInfo(whereVo);
        //业务信息
        if(arrIPAddrVO.length>0){
            for(int i=0;i<arrIPAddrVO.length;i++){
                Element ipelem=doc.createElement("ip");
                elem.appendChild(ipelem);
                dao.AddXMLNodeByRes("50000",ipelem,2101,arrIPAddrVO[i].getIP_SEGM_ID(),"column",doc);
                if(arrIPAddrVO[i].getRES_ID().length()>0){
                    String nodeName="";
                    // Type 2410 maps to port and 5930 to usereqp. A non-numeric type throws here,
                    // and any other number leaves the name empty, which createElement rejects.
                    // Either exception propagates to the calling builder's catch, ending this
                    // section and any that follow it there.
                    switch (Integer.parseInt(arrIPAddrVO[i].getTYPE_ID())){
                        case 2410: nodeName="port";break;
                        case 5930: nodeName="usereqp";break;
                    }
                    Element portelem=doc.createElement(nodeName);
                    ipelem.appendChild(portelem);
                    dao.AddXMLNodeByRes("50000",portelem,0,arrIPAddrVO[i].getRES_ID(),"column",doc);
                }
            }
        }
    }

    /**
     * 分批提用户托管设备信息
     * @param busiID String
     * @param workOrderID String
     * @param where String
     * @param doc Document
     * @param elem Element
     */
    public void GetUserEqpXMLNode(String busiID,String workOrderID,String where,Document doc,Element elem) {
        int i;
        //提域，机架，机房信息
        IDCUserEqpVO whereVo=new IDCUserEqpVO();
        whereVo.setBUSI_ID(busiID);
        whereVo.setWORKORDER_ID(workOrderID);
        whereVo.setWHERE(where);
        // Placement follows the first non-empty location id: subregion first, then rack, then bay.
        // A row with none of these adds nothing, even if it has an equipment id.
        IDCUserEqpVO[] arrIDCUserEqpVO=dao.GetUserEqpInfo(whereVo);
        //业务信息
        if(arrIDCUserEqpVO.length>0){
            for(i=0;i<arrIDCUserEqpVO.length;i++){
                if(arrIDCUserEqpVO[i].getSUB_REGION_ID().length()>0){//找域信息
                    Element rackelem=doc.createElement("subregion");
                    elem.appendChild(rackelem);
                    dao.AddXMLNodeByRes("50000",rackelem,0,arrIDCUserEqpVO[i].getSUB_REGION_ID(),"column",doc);
                    if(arrIDCUserEqpVO[i].getUSER_EQP_ID().length()>0){
                        Element eqpelem=doc.createElement("usereqp");
                        rackelem.appendChild(eqpelem);
                        dao.AddXMLNodeByRes("50000",eqpelem,0,arrIDCUserEqpVO[i].getUSER_EQP_ID(),"column",doc);
                    }
                }
                else if(arrIDCUserEqpVO[i].getRACK_ID().length()>0){//找机架信息
                    Element rackelem=doc.createElement("rack");
                    elem.appendChild(rackelem);
                    dao.AddXMLNodeByRes("50000",rackelem,0,arrIDCUserEqpVO[i].getRACK_ID(),"column",doc);
                    // Under a rack, the bay element is added to elem itself rather than inside
                    // rack, and the equipment goes inside the bay; without a bay, the equipment
                    // goes directly inside the rack.
                    if(arrIDCUserEqpVO[i].getBAY_ID().length()>0){
                        Element bayelem=doc.createElement("bay");
                        elem.appendChild(bayelem);
                        dao.AddXMLNodeByRes("50000",bayelem,0,arrIDCUserEqpVO[i].getBAY_ID(),"column",doc);
                        if(arrIDCUserEqpVO[i].getUSER_EQP_ID().length()>0){
                            Element eqpelem=doc.createElement("usereqp");
                            bayelem.appendChild(eqpelem);
                            dao.AddXMLNodeByRes("50000",eqpelem,0,arrIDCUserEqpVO[i].getUSER_EQP_ID(),"column",doc);
                        }
                    }
                    else if(arrIDCUserEqpVO[i].getUSER_EQP_ID().length()>0){
                        Element eqpelem=doc.createElement("usereqp");
                        rackelem.appendChild(eqpelem);
                        dao.AddXMLNodeByRes("50000",eqpelem,0,arrIDCUserEqpVO[i].getUSER_EQP_ID(),"column",doc);
                    }
                }
                else if(arrIDCUserEqpVO[i].getBAY_ID().length()>0){
                    // Bay without rack or subregion: the bay is added to elem and the equipment is
                    // nested in it.
                    Element bayelem=doc.createElement("bay");
                    elem.appendChild(bayelem);
                    dao.AddXMLNodeByRes("50000",bayelem,0,arrIDCUserEqpVO[i].getBAY_ID(),"column",doc);
                    if(arrIDCUserEqpVO[i].getUSER_EQP_ID().length()>0){
                        Element eqpelem=doc.createElement("usereqp");
                        bayelem.appendChild(eqpelem);
                        dao.AddXMLNodeByRes("50000",eqpelem,0,arrIDCUserEqpVO[i].getUSER_EQP_ID(),"column",doc);
                    }
                }
            }
        }
    }

    /**
     * 测试用
     * @param args String[]
     */
    public static void main(String[] args) {
        try {
            // Prints the dispatch XML for a fixed business, work order and old business id through
            // the live DAO. The two sample strings show the idcbusiInfo layout that
            // parseDispatchXML reads: resRent children keyed by busiType, a custInfo and a
            // resBusiType.
            IDCDispatch newT = new IDCDispatch();
            String StrXMLInfo="";
            String StrXMLInfo2="";
            StrXMLInfo="<?xml version='1.0' encoding='GB2312'?>"+
                         "<idcbusiInfo busiId='1294' workOrderId='3050' oldBusiId='' oldBusiCode='' busiCode='IDCSCR0509250003' areaId='9' actionId='1' custClass='1'>"+
                           "<resRent busiType='1' name='带宽出租' shareVel10m='5' shareVel100m='6' privateVel10m='8' privateVel50m='9' privateVel100m='10' privateVel1000m='11' velCapacity='128M' velMemo='带宽备注'/>"+
                           "<resRent busiType='2' name='机架出租' rackNum='1' rackVipArea='2' isSelfRack='Yes'/>"+
                           "<resRent busiType='3' name='机位出租' positionNum='9'/>"+
                           "<resRent busiType='4' name='IP地址租用' ipNum='5' freeIpNum='3' chargeIpNum='5'/>"+
                           "<resRent busiType='5' name='电量租用' clientElecNum='12' freeElecNum='10' chargeElecNum='2'/>"+
                           "<resRent busiType='6' name='服务器租赁配置' serverId='' serverModel='' serverConf='' serverFee=''/>"+
                           "<resRent busiType='7' name='用户托管设备明细' >"+
                           "<resList eqpName='设备名称' eqpType='类型' eqpSize='大小' eqpWeight='重量' eqpElec='eqpElec' eqpHot='eqpHot' eqpHotDir='eqpHotDir' eqpTecIndex='eqpTecIndex' eqpMemo='eqpMemo'/>"+
                           "</resRent>"+
                           "<custInfo custId='868' custResId='000159000000000000014617' custName='测试客户1'/>"+
                           "<resBusiType prod_id='000159270000000000000041' prod_name='机架出租' item_id='000159280000000000001201' item_name='1/4机架出租' room_id='000102010000000000004044' room_name='产品1－项目2'/>"+
		                 "</idcbusiInfo>";

            StrXMLInfo2="<?xml version=\"1.0\" encoding=\"gb2312\"?>"+
            " <idcbusiInfo busiId=\"1545\" workOrderId=\"3181\" oldBusiId=\"1543\" oldBusiCode=\"\" busiCode=\"IDCSCN0502090001\" areaId=\"9\" actionId=\"1\" custClass=\"1\"> "+
            "<resRent busiType=\"1\" name=\"带宽出租\" shareVel10m=\"1\" shareVel100m=\"2\" privateVel10m=\"4\" privateVel50m=\"5\" privateVel100m=\"6\" privateVel1000m=\"7\" velCapacity=\"\" velMemo=\"测测测测\"/> "+
            "<resRent busiType=\"2\" name=\"机架出租\" rackNum=\"3\" rackVipArea=\"12\" isSelfRack=\"No\"/> "+
            "<resRent busiType=\"3\" name=\"机位出租\" positionNum=\"\"/> "+
            "<resRent busiType=\"4\" name=\"IP地址租用\" ipNum=\"7\" freeIpNum=\"1\" chargeIpNum=\"7\"/> "+
            "<resRent busiType=\"5\" name=\"电量租用\" clientElecNum=\"12\" freeElecNum=\"1\" chargeElecNum=\"11\"/> "+
            "<resRent busiType=\"6\" name=\"服务器租赁配置\" serverId=\"\" serverName=\"\" serverSize=\"\" serverModel=\"\" serverConf=\"\" serverFee=\"\"/> "+
            "<resRent busiType=\"7\" name=\"用户托管设备明细\"> "+
            "<usrEqp eqpId=\"74\" eqpName=\"1\" eqpType=\"2\" eqpNum=\"3\" eqpSize=\"4\" eqpWeight=\"55\" eqpElec=\"66\" eqpHot=\"66\" eqpHotDir=\"\" eqpTecIndex=\"1\" eqpMemo=\"\"/> "+
            "<usrEqp eqpId=\"74\" eqpName=\"1\" eqpType=\"2\" eqpNum=\"3\" eqpSize=\"4\" eqpWeight=\"55\" eqpElec=\"66\" eqpHot=\"66\" eqpHotDir=\"\" eqpTecIndex=\"1\" eqpMemo=\"\"/> "+
            "</resRent> "+
            "<custInfo custId=\"1060\" custResId=\"000159000000000000014617\" custName=\"南京测试客户\"/> "+
            "<resBusiType prod_id=\"000159270000000000000041\" prod_name=\"机架出租\" item_id=\"000159280000000000001201\" item_name=\"1/4机架出租\" room_id=\"000102010000000000004044\" room_name=\"龙江IDC\"/> "+
            "</idcbusiInfo>";

             // busiId and oldBusiId are the same here, so actions 2 and 13 would list that
             // business in both the old and new sections.
             Debug.println( newT.GetXMLForDispatch( "1864", "1868","1864"));
        }
        catch (Exception e) {
            // Exceptions are only printed.
            Debug.println(e.getMessage());
        }
    }

}
