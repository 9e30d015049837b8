/*
 * Exposes a session bean whose methods take XML strings or parallel arrays from remote callers,
 * pass the work to DAO and business classes (DominateDAOOracle, SrvBizApp, IntfParseDAO,
 * TransCircuitDAOOracle, UserCircuitDesign, RelayCircuitDao), and return the outcome as a GB2312
 * Return XML with Result 0 or -1, a boolean, or a string array. Most collaborators are created
 * fresh inside each method. The only shared state is the container's SessionContext, used to mark
 * the transaction rollback-only, and a DAO reference that getDAO overwrites on every use. The
 * longest path, autoCircuitArchive, archives each dispatch sequence in two passes, first as an
 * optical road and then as a main circuit with its sub-circuits, choosing calls by type code. A
 * flag read through getVerFunction decides whether dispatch numbers are synced or billing relay
 * numbers written.
 */
package com.talletia.resmaster.connector.dominate.ejb20;

import com.talletia.resmaster.base.pub.exceptions.PUBAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.connector.dominate.dao.DominateDAO;
import com.talletia.resmaster.connector.dominate.dao.DominateDAOFactory;
import com.talletia.resmaster.connector.dominate.dao.DominateDAOOracle;
import com.talletia.resmaster.connector.dominate.dao.DominateLogOracle;
import com.talletia.resmaster.connector.model.custUserVO;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvInstanceIntf;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VODispatch;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;
import com.talletia.resmaster.logic.dispatch.relaycircuit.dao.RelayCircuitDao;
import com.talletia.resmaster.logic.dispatch.uniService.dao.TransOpticalRoadDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.mainCircuitVO;
import com.talletia.resmaster.rim.intfParse.IntfParseDAO;
import com.talletia.resmaster.rim.intfParse.OraIntfParseImpl;
import com.talletia.resmaster.scheduledesign.SpecialManage;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.popedomManage.dao.StaffManageOracleImpl;
import com.talletia.resmaster.system.popedomManage.vo.StaffVO;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.rmi.RemoteException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Implements the EJB SessionBean lifecycle together with InterfaceDS. The container calls
 * setSessionContext before any business method runs. Methods that call
 * sessionContext.setRollbackOnly would throw NullPointerException on an instance built with new
 * outside a container.
 */
public class DominateEJB20 implements SessionBean, InterfaceDS {
    /**
     * Set only in setSessionContext and cleared in ejbRemove. Business methods use it only to mark
     * the current transaction rollback-only when a call fails.
     */
    private SessionContext sessionContext;
    /**
     * Written by every getDAO call and nulled on passivate and remove, so no value carries meaning
     * between calls. Code reaches the DAO through getDAO rather than reading this field.
     */
    private DominateDAO dominateDAO;
    /**
     * JNDI name passed to DominateDAOFactory.getDAO. The java:comp/env prefix resolves it in this
     * bean's own environment naming context, so the deployment must declare a matching resource
     * reference.
     */
    private String dsName = "java:comp/env/jdbc/UOSFlowTxDataSource";

    /**
     * No per-instance setup is needed because every business method builds its own collaborators.
     */
    public void ejbCreate(){
    }

    /**
     * Drops both references when the container discards the instance. Nothing else is closed here.
     */
    public void ejbRemove() {
        this.dominateDAO = null;
        this.sessionContext = null;
    }

    /**
     * Nothing is restored on activation because getDAO obtains the DAO again the next time a
     * method needs it.
     */
    public void ejbActivate() {
    }

    /**
     * Only the DAO reference is released before passivation. The session context field is left as
     * it is.
     */
    public void ejbPassivate(){
        this.dominateDAO = null;
    }

    /**
     * The container calls this first. Every later use of sessionContext depends on it.
     */
    public void setSessionContext(SessionContext sessionContext){
        System.out.println("DominateEJB20 正在被调用。。。。");
        this.sessionContext = sessionContext;
    }

    /**
     * Builds a DominateDAOOracle directly instead of going through getDAO and the factory. A
     * constructor never yields null, so ret always holds the DAO's answer. Any exception becomes a
     * RemoteException that carries only its message.
     */
    public boolean CDMACodeArchive20(String prmXML) throws RemoteException {

        boolean ret = false;
        try {
            DominateDAO dominateDAO = new DominateDAOOracle();

            if (dominateDAO != null) {
                ret = dominateDAO.CDMACodeArchive20(prmXML);
            }
            return ret;
        }
        catch (Exception e) {

            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Parses prmXML through DOMDataBusImpl and scans every ParamCode element. For each one whose
     * text is ParentRegionId, it reads the Value under the same parent and runs the archive on the
     * whole prmXML through getDAO. Success returns the fixed Result 0 XML. A missing parameter
     * list, no ParentRegionId entry, or a false archive result goes to the catch block.
     */
    public String CDMACodeArchive(String prmXML) throws RemoteException {
        System.out.println("=======================开始C网移动号码归档");
        Document doc = null;
        String SuccessReturnXML =
                "<?xml version='1.0' encoding='GB2312'?><Return><Result>0</Result><ErrorDesc /></Return>"; /* 产生返回的XML */
        try {
            DOMDataBusImpl domImpl = new DOMDataBusImpl(prmXML);
            doc = domImpl.getDOM();
            // An absent or empty list ends the call with an exception before anything is archived.
            NodeList BizParamEles = doc.getElementsByTagName("ParamCode"); /* 取得工单参数 */
            Element ele = null;
            boolean ISHASREGIONID = false;
            String PARENT_REGION_ID = "";
            if ((BizParamEles == null) || (BizParamEles.getLength() <= 0)) {
                throw new Exception("找不到业务参数节点，请确认至少一个BizParam节点存在。");
            } else {
                for (int i = 0; i < BizParamEles.getLength(); i++) {
                    ele = (Element)BizParamEles.item(i);
                    String paramcode = XMLDocUtils.getContentAsString((Element)BizParamEles. item(i), true);
                    // The match is exact and case-sensitive. The value is taken from the first
                    // Value element found under the ParamCode's parent element, that is, from the
                    // same parameter group.
                    if (paramcode.equals("ParentRegionId")) {
                        ele = (Element)BizParamEles. item(i).getParentNode();
                        ele = (Element)ele.getElementsByTagName("Value"). item(0);
                        String TEMPID = XMLDocUtils.getContentAsString(ele, true);
                        ISHASREGIONID = true;
                        // The archive runs once for each ParentRegionId match and always receives
                        // the full prmXML. A request holding two such entries is therefore
                        // archived twice.
                        boolean ret = getDAO().CDMACodeArchive20(prmXML);
                        if (!ret)
                            throw new Exception("归档失败，请联系系统管理员。");
                    }
                }
            }

            // Reaching this point without a match means no ParentRegionId was present, even if
            // other parameters were. That case is reported as an error, not as success.
            if (!ISHASREGIONID) {
                throw new Exception("区号节点不可以为空，请联系系统管理员。");
            }
            return SuccessReturnXML;
        }
        catch (Exception e) {

            String ErrorXml =
                    "<?xml version='1.0' encoding='GB2312'?><Return><Result>-1</Result><ErrorDesc>" + e.getMessage() +
                    "</ErrorDesc></Return>";
            e.printStackTrace();
            // The stack trace is printed on the server. Only the message text crosses to the
            // client inside the RemoteException.
            throw new RemoteException(e.getMessage());

        }
    }

    /**
     * On failure the transaction is marked rollback-only and the exception message is returned in
     * place of the result. The error therefore arrives as an ordinary string, not as a thrown
     * exception, and an exception with no message returns null.
     */
    public String ProcessBusiness(String prmXML) throws Exception {

        String strXML = new String();
        try {
            strXML = getDAO().ProcessBusiness(prmXML);
            return strXML;
        }
        catch (Exception ex) {
            sessionContext.setRollbackOnly();
            return ex.getMessage();
        }
    }

    /**
     * Same contract as the one-argument form. Both XML strings are passed to the DAO in the order
     * received.
     */
    public String ProcessBusiness(String prmXML1, String prmXML2) throws Exception {
        String strXML = new String();
        try {
            strXML = getDAO().ProcessBusiness(prmXML1, prmXML2);
            return strXML;
        }
        catch (Exception ex) {
            sessionContext.setRollbackOnly();
            return ex.getMessage();
        }
    }

    /**
     * Returns the list produced by SpecialManage.InsertPubCustUserInfo. Any failure is wrapped in
     * EJBException, a system exception, which makes the container roll back a container-managed
     * transaction without an explicit setRollbackOnly.
     */
    public java.util.List ProcessBusiness(java.util.List custUserList) throws java.rmi.RemoteException {
        try {
            SpecialManage special = new SpecialManage();
            return special.InsertPubCustUserInfo(custUserList);
        }
        catch (Exception e) {
            throw new EJBException(e);
        }
    }

    /**
     * Writes disNo as the dispatch number for every id in cirIds through
     * SpecialManage.UpdateDispatchNo. autoCircuitArchive calls this directly with the whole batch.
     * There an EJBException is caught like any other exception, and the batch returns null.
     */
    public void syncDisNo(List cirIds, String cirType, String disNo) throws java.rmi.RemoteException {
        try {
            System.out.println("syncDisNo -- begin");
            System.out.println("disNo=" + disNo + ",orderType=" + cirType);
            SpecialManage special = new SpecialManage();
            special.UpdateDispatchNo(cirIds, cirType, disNo);
        }
        catch (Exception e) {
            System.out.println("syncDisNo exec error:" + e.getMessage());
            throw new EJBException(e);
        }
    }

    /**
     * Creates or updates one staff record. The StaffID existence check chooses between addStaff
     * and modifyStaff. The work group comes from the area lookup unless the title code is
     * unrecognised.
     */
    public boolean syncStaff(int StaffID, String StaffName, String Area, String Title, String LoginOprListID, String
                             email, String mobile) throws java.rmi.RemoteException {
        boolean flagRes = true;

        StaffManageOracleImpl staffImpl = new StaffManageOracleImpl();
        try {
            boolean isadd = true;
            if (staffImpl.isExitStaff(StaffID)) {
                isadd = false;
            }
            // Looked up before the title branch because that branch may overwrite the work group.
            int intQuyu = staffImpl.qryWorkGroupByQuyu(Area);
            StaffVO staff = new StaffVO();
            staff.setStaffId(StaffID);
            staff.setMail(email);
            staff.setHomephone(mobile);
            staff.setName(StaffName);
            staff.setPassword("idc888");
            staff.setSiteId(0);
            staff.setWorkGroupId(intQuyu);
            // Title code 04 maps to title id 30 and 05 maps to 50. Any other code, for example 03,
            // gets title id 0 and work group 1 instead of the area lookup. A null Title throws
            // here and the call ends in EJBException.
            if(Title.equals("04")){
              staff.setTitleId(30); 
            }
            else if(Title.equals("05")) {
                staff.setTitleId(50); 
            }
            else{
               staff.setTitleId(0); 
               staff.setWorkGroupId(1);
            }
            staff.setLoginName(LoginOprListID);
            // The validity bounds are fixed literals, independent of the inputs. They are
            // converted from java.sql.Date to java.util.Date through their epoch milliseconds.
            Date effDate = Date.valueOf("2001-01-01");
            Date expDate = Date.valueOf("2015-01-01");
            staff.setEffDate(new java.util.Date(effDate.getTime()));
            staff.setExpDate(new java.util.Date(expDate.getTime()));
            staff.setRemark("");
            staff.setStaffAlias("");
            // flagRes starts true, but whenever no exception occurs it is replaced by the DAO's
            // answer.
            if (isadd) {
                flagRes = staffImpl.addStaff(staff);
            }
            else {
                flagRes = staffImpl.modifyStaff(staff);
            }
        }
        catch (Exception e) {
            System.out.println("syncStaff error:" + e.getMessage());
            throw new EJBException(e);
        }
        return flagRes;
    }

    /**
     * 检查调度序列对应的电路记录(WTJT)
     * @param disSeqs String[]
     * @return int[]
     * @throws RemoteException
     */
    public int[] checkCircuitNameForWTJT(String[] disSeqs) throws java.rmi.RemoteException {
        try{
            // A null array is rejected with an EJBException. The surrounding catch wraps that
            // exception a second time in another EJBException.
            if (disSeqs == null) {
                Exception ex = new Exception("circuitNames is null");
                throw new EJBException(ex);
            }            
            System.out.println("checkCircuitNameForWTJT -- begin");
            for(int i = 0; i<disSeqs.length; i++)
            System.out.println("circuitNames="+disSeqs[i]);
            // The meaning of each returned int is decided by
            // UniversalServiceDAOOracle.checkCircuitNameForWTJT. It is passed back unchanged.
            UniversalServiceDAOOracle universalServiceDAO = new UniversalServiceDAOOracle();
            return universalServiceDAO.checkCircuitNameForWTJT(disSeqs);
        }
        catch(Exception e){
            System.out.println("checkCircuitNameForWTJT exec error:"+e.getMessage());
            throw new EJBException(e);
        }

    }

    /**
     * Runs the five-argument archive first and keeps its result. It then writes param's unicomNo
     * onto the circuit when that entry is a non-empty string. The update runs even when the
     * archive returned false.
     */
    public boolean circuitArchive(int circuitType, String circuitID, int mode,
                                  boolean isTrans, String strCancelDesc, HashMap param) throws
            java.rmi.RemoteException {
        boolean ret = circuitArchive(circuitType, circuitID, mode,
                                     isTrans, strCancelDesc);
        try {
            DominateDAOOracle dominateDAOOracle = new DominateDAOOracle();

            // A null param map, or a unicomNo that is not a String, throws inside the try. The
            // error is only logged and the archive result is returned unchanged.
            String _unicomNo = (String)param.get("unicomNo");
            if (_unicomNo != null && !_unicomNo.equals("")) {
                dominateDAOOracle.updateCircuitUnicomNo(circuitType,
                        circuitID, _unicomNo);
            }
        }
        catch (Exception ex) {
            System.out.println("调用归档函数失败：" + ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            // 无论成功与否都返回归档结果
            return ret;
        }
    }

    /**
     * Archives one circuit. In mode 2 it first backs up the historical channel ids, then
     * serOprStateHZ sets the operational state. Only if that succeeds are the channel ids read for
     * backup and, for types 1007 and 1008 in modes 0 or 2, customer area info synced.
     */
    public boolean circuitArchive(int circuitType, String circuitID, int mode,
                                  boolean isTrans, String strCancelDesc) throws java.rmi.RemoteException {
        TransCircuitDAOOracle transCircuitdao = new TransCircuitDAOOracle();
        boolean ret = false;

        try {
            DominateDAOOracle dominateDAOOracle = new DominateDAOOracle();
            // Runs before serOprStateHZ. An exception here means the state change never happens
            // and false is returned.
            if (mode == 2)
                dominateDAOOracle.updateHisChannelsIdsForBak(circuitID, true);
            ret = transCircuitdao.serOprStateHZ(circuitType, circuitID, mode,
                                                isTrans, strCancelDesc);

	// The follow-up steps depend on ret. A false state change leaves the channel backup and area
	// sync untouched. For example, type 1008 in mode 1 never reaches the area sync.
	if (ret) {
            dominateDAOOracle.getChannelsIdsForBak(circuitID, mode);         
            if ((circuitType == 1007) || (circuitType == 1008)) {
              if ((mode == 0) || (mode == 2)) {
                dominateDAOOracle.syncCustQuyuInfo(circuitID, circuitType);
              }
            }
          }      
  // Both this return and any exception end at the finally return. If serOprStateHZ returned true
  // and getChannelsIdsForBak then throws, true is still returned. An exception before ret is set
  // yields false.
  return ret;
        }
        catch (Exception ex) {
            System.out.println("调用归档函数失败：" + ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            return ret;
        }
    }

    /**
     * Maps a dispatch sequence to a resource id by resType: 1007 through getCircuitIDBySeq, 1008
     * through getoptRoadIDBySeq. Any other type leaves the id empty and returns the no-design
     * message.
     */
    public String setOprStateUniversal(int resType, String strSeqence,
                                       int mode, boolean isTrans) {
        String ret = "";
        String circuitID = "";
        try {
            switch (resType) {
            case 1007:
                UniversalServiceDAOOracle universaldao = new UniversalServiceDAOOracle();
                circuitID = universaldao.getCircuitIDBySeq(strSeqence);
                break;
            case 1008:
                TransOpticalRoadDAOOracle opticaldao = new TransOpticalRoadDAOOracle();
                circuitID = opticaldao.getoptRoadIDBySeq(strSeqence);
                break;
            default:
            }
            // An empty id returns the Chinese no-design message as the result. A null id from
            // either DAO throws here and comes back as the 出错: string with the message null.
            if (circuitID.length() == 0) {
                return "指定的调度序列没有关联方案设计内容";
            }
            if (circuitID.length() > 0) {
                TransCircuitDAOOracle transCircuitdao = new
                        TransCircuitDAOOracle();
                ret = transCircuitdao.setOprStateUniversal(resType, circuitID,
                        mode, isTrans, "");
            }
            // Both branches return ret unchanged. The DAO's empty string, success, or error text
            // reaches the caller as is.
            if (ret.equals("") || ret.equals("success")) {
                return ret;
            }
            else
                return ret;
        }
        catch (Exception ex) {
            // Errors come back as a string prefixed 出错: rather than as an exception, and no
            // rollback is requested.
            return "出错:" + ex.getMessage();
        }
    }

    /**
     * Routes a resource-assignment request by its SrvId. 8012 goes to SrvBizApp.respAutoProcess
     * and every other id goes to IntfParseDAO.autoResAssignIntfParse. Each returns a flag and
     * message that become the Result and ErrorDesc of the reply.
     */
    public String autoResAssign(String conditionXML) throws Exception, RemoteException {
        System.out.println("=======================================fuck==================================autoResAssign================================");
        if (conditionXML != null) System.out.println(
                "=================autoResAssign begin conditionXML=" +
                conditionXML);
        System.out.println("成功调用接口:autoResAssign");
        ArrayList listDis = new ArrayList();
        String rtnCode = "0";
        String rtnMsg = "";
        try {
            //1.xmlDOM化对象
            Document doc = com.talletia.resmaster.system.util.xmldocs.XMLDocUtils.
                           fromXML(conditionXML, false);
            Element dsTemp = null;
            // Only the first Data element and its first SrvId child are read. A document without
            // them causes a NullPointerException, which the catch block reports as Result -1.
            NodeList dsTemps = doc.getElementsByTagName("Data");
            //2.获取业务编号
            dsTemp = (Element) dsTemps.item(0);
            Element disEle = null;
            disEle = (Element) dsTemp.getElementsByTagName("SrvId").item(0);
            String busiID = XMLDocUtils.getContentAsString(disEle, true);
            // The comparison is exact. For example, SrvId 8012 takes the SrvBizApp branch, while
            // 8013 or an empty id takes this branch.
            if (!busiID.equals("8012")) {
                IntfParseDAO idao = new IntfParseDAO();
                com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO rtninfo = new
                        com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO();
                rtninfo = idao.autoResAssignIntfParse(conditionXML);
                rtnMsg = rtninfo.getRtnMessage();
                // Only flag -1 maps to Result -1. Any other flag keeps Result 0 and still returns
                // the message text.
                if (rtninfo.getIReturnFlag() == -1) {
                    rtnCode = "-1";
                }

            } else {
                //3.调用派单方法
                com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO
                        rtnInfo = new com.talletia.resmaster.dispatchDesign.
                                  resAssign.vo.ReturnInfoVO();
                SrvBizApp sbas = new SrvBizApp();
                rtnInfo = sbas.respAutoProcess(conditionXML);
               rtnMsg = rtnInfo.getRtnMessage();
               if (rtnInfo.getIReturnFlag() == -1) {
                rtnCode = "-1";
                }
            }   
           
        } catch (Exception e) {
            // An exception sets Result -1 and marks rollback-only. rtnMsg keeps whatever was set
            // before, usually empty, so the exception text does not appear in the reply.
            rtnCode = "-1";
                 sessionContext.setRollbackOnly();
        }
       
        // rtnMsg is inserted as raw text between the ErrorDesc tags. A failure flag from either
        // branch yields, for example, Result -1 with that branch's message.
        String returnXML =
                "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>" +
                rtnCode + "</Result><ErrorDesc>" + rtnMsg +
                "</ErrorDesc></Return>";
        System.out.println("=================autoResAssign end");
        System.out.println("3.2Return: "+ returnXML) ;
        return returnXML;
    }

//=====================================================================//
//函数功能:置资源状态
//输入参数:trsIds     物理电路流水号
//        trsStates  资源状态
//返回结果:true=成功；false=失败
//=====================================================================//

    public boolean setTrsResState(String[] trsIds, String[] trsStates) throws
            java.rmi.RemoteException {

        // The exception path only logs. The finally return then yields ret, which is still false
        // because the DAO call never completed.
        boolean ret = false;
        UniversalServiceDAOOracle dao = new UniversalServiceDAOOracle();
        try {
            ret = dao.setTrsResState(trsIds, trsStates);

        }
        catch (Exception ex) {
            System.out.println("调用置资源状态函数失败：" + ex.getMessage());

        }
        finally {
            return ret;
        }
    }

    //**************************************************
    //归档函数
    //参数说明:
    //circuitIDs is   调度流水号列表
    //modes  操作模式列表
    //mainCircuitOrderNos 计费中继号列表
    //返回: 归档结果列表,失败的以"-"开头
    //**************************************************

    public String[] autoCircuitArchive(String[] circuitIDs, String[] modes,
                                       String[] mainCircuitOrderNos) throws
            java.rmi.RemoteException {
        // Passes a null completeDates array. The full overload checks for null before every date
        // sync, so no completion dates are written on this path.
        return autoCircuitArchive(circuitIDs, modes, mainCircuitOrderNos,
                                  (java.util.Date[])null);
    }

    /**
     * 自动归档接口(添加了归档时间)
     * @param circuitIDs String[]
     * @param modes String[]
     * @param mainCircuitOrderNos String[]
     * @param completeDates Date[]
     * @return String[]
     * @throws RemoteException
     */
    public String[] autoCircuitArchive(String[] circuitIDs, String[] modes,
                                       String[] mainCircuitOrderNos,
                                       java.util.Date[] completeDates) throws
            java.rmi.RemoteException {
        // Sets up parallel lists. listUnivers holds every incoming sequence for syncDisNo.
        // listSubs and listAll start with one empty string per sequence and serve as placeholder
        // sub-order and id arrays for getAllCirInfoForHZSH. listMains collects the result entries
        // that become the return array.
        List listAll = new ArrayList();
        List listMains = new ArrayList();
        List listSubs = new ArrayList();
        List listUnivers = new ArrayList();
        int lastState = 0;
        int iinstance = 0;
        int hbcheck = 0;
        // A null input returns null, the same value a failed batch returns. A caller therefore
        // sees null both for no input and for an aborted batch.
        if (circuitIDs == null)
            return null;
        // modes[j] is read for every circuitIDs[j], so modes must be at least as long as
        // circuitIDs. Where mainCircuitOrderNos[j] is used, it must line up by index too.
        for (int j = 0; j < circuitIDs.length; j++) {
            System.out.println("busiIds:" + circuitIDs[j]);
            System.out.println("actionTypes:" + modes[j]);
            listSubs.add("");
            listAll.add("");
            listUnivers.add(circuitIDs[j]);
        }
        String[] subOrderNos = (String[])listSubs.toArray(new String[0]);
        String[] alluniversailIDs = (String[])listAll.toArray(new String[0]);
        // An empty input array returns null here, before any DAO is built.
        if (alluniversailIDs.length == 0)
            return null;
        try {
            UniversalServiceDAOOracle dominateUniversal = new
                    UniversalServiceDAOOracle();
            TransCircuitDAOOracle transCircuitdao = new TransCircuitDAOOracle();
            TransOpticalRoadDAOOracle opticaldao = new TransOpticalRoadDAOOracle();
            UserCircuitDesign userCircuitDesign = new UserCircuitDesign();
            RelayCircuitDao relayCircuitDao = new RelayCircuitDao();
            DominateDAO dao = new DominateDAOOracle();

            DominateDAOOracle daopor = new DominateDAOOracle();
            // When this flag equals 1 (any case), dispatch numbers are synced through syncDisNo
            // using mainCircuitOrderNos[0], and port-term records are written at the end of each
            // main circuit. Otherwise, 2804 circuits get the billing relay number from
            // mainCircuitOrderNos[j].
            String isHB = dominateUniversal.getVerFunction("961", "50");
            System.out.println("isHB：" + isHB);

            // First pass: every sequence that maps to an optical road id is archived as type 1008
            // through setOprStateUniversal. Sequences without a road id are skipped and get no
            // entry from this pass.
            for (int j = 0; j < circuitIDs.length; j++) {
                String resId = opticaldao.getoptRoadIDBySeq(circuitIDs[j]);
                if (resId == null || resId.equals("")) {
                    continue;
                }
                // With the flag on, this sync covers every sequence in the batch, not only
                // circuitIDs[j], and it repeats on each matching iteration.
                if (isHB != null && isHB.equalsIgnoreCase("1")) {
                    syncDisNo(listUnivers, "1008",
                              mainCircuitOrderNos[0]);
                }
                String ret_str = "";
                ret_str = transCircuitdao.setOprStateUniversal(1008, resId,
                        Integer.parseInt(modes[j]), true, "");
                // An empty string or success counts as success, and so does null because of the
                // null guard. Any other text records a failure entry such as -S1 for sequence S1.
                if (ret_str != null && (!ret_str.equals("") &&
                                        !ret_str.equals("success"))) {
                    ret_str = "-" + circuitIDs[j];
                    listMains.add(ret_str);
                    continue;
                }
                listMains.add(circuitIDs[j]);
            }

            // Second pass: the DAO returns main circuit objects with their sub-circuits. The loop
            // indexes modes, completeDates, mainCircuitOrderNos and circuitIDs by the same j, so
            // entry j is treated as belonging to circuitIDs[j], and null slots are skipped.
            mainCircuitVO[] mainCircuit = dominateUniversal.getAllCirInfoForHZSH(
                    circuitIDs, subOrderNos, alluniversailIDs);
            // ret_str is shared across iterations. It is only set to a failure marker just before
            // being added to listMains.
            String ret_str = "";
            String[] cirPorts = new String[0];
            String[] termIds = new String[0];
            String tempResId = "";
            // Each handled main circuit adds its own entry on top of any entry from the
            // optical-road pass. listMains can therefore hold more than one entry per sequence and
            // is not index-aligned with circuitIDs.
            for (int j = 0; j < mainCircuit.length; j++) {
                if (mainCircuit[j] == null)
                    continue;
                // Type 1007 main circuit: a finish code is chosen, the state is set through
                // serOprStateHZ, and then each 2559/2443 or 2804 sub-circuit is archived in turn.
                if (mainCircuit[j].getCircuitTypeID().equalsIgnoreCase("1007")) {
                    // A non-numeric mode throws NumberFormatException, which ends the whole batch
                    // with null, including entries already processed.
                    int _mode = Integer.parseInt(modes[j]);
                    String finishCode = "";
                    // Worked example: mode 0 or 2 gives 170003, replaced by 170012 when
                    // getCircuitOpr equals 暂停. Mode 1 gives 170010. Any other mode, such as 3,
                    // gives 170003 without the 暂停 check. A null circuit operation throws and
                    // aborts the batch.
                    switch (_mode) {
                    case 0: //新建
                        finishCode = "170003";
                        if (mainCircuit[j].getCircuitOpr().compareTo("暂停") == 0) {
                            finishCode = "170012";
                        }
                        break;
                    case 1: //撤销
                        finishCode = "170010";
                        break;
                    case 2: //变更
                        finishCode = "170003";
                        if (mainCircuit[j].getCircuitOpr().compareTo("暂停") == 0) {
                            finishCode = "170012";
                        }
                        break;
                    default:
                        finishCode = "170003";
                    }
                    if (isHB != null && isHB.equalsIgnoreCase("1")) {
                        syncDisNo(listUnivers, mainCircuit[j].getCircuitTypeID(),
                                  mainCircuitOrderNos[0]);
                    }
                    // In change mode the port and terminal history is captured before
                    // serOprStateHZ alters the circuit. The returned value is not checked here.
                    if (_mode == 2) {
                        daopor.getPortTermHis(mainCircuit[j].getCircuitID(),
                                              true, true);
                    }
                    
                    boolean ret_b = transCircuitdao.serOprStateHZ(1007, mainCircuit[j].getCircuitID(),
                            _mode,
                            true, finishCode);
                    // A failed state change records the failure entry. The completion date, every
                    // sub-circuit of this main circuit and the final port-term step are all
                    // skipped.
                    if (!ret_b) {
                        ret_str = "-" + circuitIDs[j];
                        listMains.add(ret_str);
                        continue;
                    }
                    // Dates are synced only when the caller passed completeDates and entry j is
                    // non-null. 1007 circuits use the transmission-date sync; the other types use
                    // the business-date sync.
                    if ((completeDates != null) && (completeDates[j] != null))
                        daopor.syncTrancompleteDate(mainCircuit[j].getCircuitID(),
                                completeDates[j], _mode);
                    // The success entry is added before the sub-circuits run. A later sub-circuit
                    // failure can then remove this last element and put the failure entry in its
                    // place.
                    listMains.add(circuitIDs[j]);
                    System.out.println("retList:" + listMains);
                    if (mainCircuit[j].getSubCircuitVO() != null) {
                        mainCircuitVO[] sub_v = mainCircuit[j].getSubCircuitVO();
                        for (int k = 0; k < sub_v.length; k++) {
                            // Sub-circuits of type 2559 or 2443 are first released from dispatch
                            // binding through SetCircuitArchMode(id, false), and a failure there
                            // is only logged. They are then archived through
                            // circuitArchieveForDispatchEx with their numeric type.
                            if (sub_v[k].getCircuitTypeID().equalsIgnoreCase(
                                    "2559") ||
                                sub_v[k].getCircuitTypeID().equalsIgnoreCase(
                                        "2443")) {
                                int _iInsType = Integer.parseInt(sub_v[k].
                                        getCircuitTypeID());
                                int _mode1 = Integer.parseInt(modes[j]);
                                boolean ret_ce = false;
                                boolean ret_m = userCircuitDesign.
                                                SetCircuitArchMode(sub_v[k].
                                        getCircuitID(), false);
                                if (!ret_m) {
                                    System.out.println("解除和调度绑定失败");
                                }
                                if (isHB != null && isHB.equalsIgnoreCase("1")) {
                                    syncDisNo(listUnivers,
                                              mainCircuit[j].getCircuitTypeID(),
                                              mainCircuitOrderNos[0]);
                                }
                                if (_mode1 == 2) {
                                    daopor.getPortTermHis(sub_v[k].getCircuitID(),
                                            true, true);
                                }
                                ret_ce = userCircuitDesign.
                                         circuitArchieveForDispatchEx(_iInsType,
                                        sub_v[k].getCircuitID(), _mode1, true,
                                        0);
                                // On failure the main circuit's success entry is replaced by its
                                // failure entry, and break skips the remaining sub-circuits of
                                // this main circuit.
                                if (!ret_ce) {
                                    listMains.remove(listMains.size() - 1);
                                    listMains.add("-" + circuitIDs[j]);
                                    break;
                                } else {
                                    if ((completeDates != null) &&
                                        (completeDates[j] != null))
                                        daopor.syncBusicompleteDate(sub_v[k].
                                                getCircuitID(),
                                                completeDates[j], _mode1);
                                }
                            } else if (sub_v[k].getCircuitTypeID().
                                       equalsIgnoreCase("2804")) {
                                // 2804 sub-circuit: listSubs is reused as scratch space. It first
                                // builds the one-id array for bizRollBack, then is cleared to hold
                                // the action code for the mode: 0 gives 20101, 1 gives 20102, 2
                                // gives 20103, and anything else gives 20101.
                                listSubs.clear();
                                listSubs.add(sub_v[k].getCircuitID());
                                String[] subCir = (String[])listSubs.toArray(new
                                        String[0]);
                                int _imode = Integer.parseInt(modes[j]);
                                String subretmsg = "";
                                listSubs.clear();
                                switch (_imode) {
                                case 0:
                                    listSubs.add("20101");
                                    break;
                                case 1:
                                    listSubs.add("20102");
                                    break;
                                case 2:
                                    listSubs.add("20103");
                                    break;
                                default:
                                    listSubs.add("20101");
                                }
                                // The relay port update is keyed by the incoming sequence
                                // circuitIDs[j], not by the sub-circuit id. Its message is only
                                // logged.
                                subretmsg = relayCircuitDao.updateRelayCirPortInfo(
                                        circuitIDs[j]);
                                System.out.println("更新交换端口信息：" + subretmsg);
                                boolean ret_m = userCircuitDesign.
                                                SetCircuitArchMode(sub_v[k].
                                        getCircuitID(), false);
                                if (!ret_m) {
                                    System.out.println("解除和调度绑定失败");
                                }
                                // With the flag on, the dispatch number is synced instead of the
                                // billing relay number. Otherwise a non-empty
                                // mainCircuitOrderNos[j] is written as the billing relay number
                                // and the outcome only logged. A null entry there throws and
                                // aborts the batch.
                                if (isHB != null && isHB.equalsIgnoreCase("1")) {
                                    syncDisNo(listUnivers,
                                              mainCircuit[j].getCircuitTypeID(),
                                              mainCircuitOrderNos[0]);
                                } else {
                                    //更新计费中继号
                                    if (mainCircuitOrderNos[j].length() > 0) {
                                        if (dao.
                                            updateBillingRelayNo(sub_v[k].
                                                                 getCircuitID(),
                                                                 mainCircuitOrderNos
                                                                 [j])) {
                                            System.out.println("成功更新计费中继号");
                                        } else {
                                            System.out.println("更新计费中继号失败");
                                        }
                                    }
                                }
                                String[] substrs = (String[])listSubs.toArray(new
                                        String[0]);
                                if (_imode == 2) {
                                    daopor.getPortTermHis(sub_v[k].getCircuitID(),
                                            true, true);
                                }
                                // bizRollBack receives two parallel one-element arrays, the
                                // sub-circuit id and its action code. For mode 2 that is {id} and
                                // {20103}.
                                boolean bret = relayCircuitDao.bizRollBack(
                                        subCir, substrs, true);
                                if (!bret) {
                                    listMains.remove(listMains.size() - 1);
                                    listMains.add("-" + circuitIDs[j]);
                                    break;
                                } else {
                                    if ((completeDates != null) &&
                                        (completeDates[j] != null))
                                        daopor.syncBusicompleteDate(sub_v[k].
                                                getCircuitID(),
                                                completeDates[j], _imode);
                                }

                            }
                        }

                    }
                }
                // Types 2559, 2443 and 156 as main circuit: released from dispatch binding,
                // archived through circuitArchieveForDispatchEx, and then their 1007 and 2804
                // sub-circuits processed with the same replace-on-failure rule.
                if (mainCircuit[j].getCircuitTypeID().equalsIgnoreCase("2559") ||
                    mainCircuit[j].getCircuitTypeID().equalsIgnoreCase("2443") ||
                    mainCircuit[j].getCircuitTypeID().equalsIgnoreCase("156")) {
                    int _iInsType = Integer.parseInt(mainCircuit[j].
                                                     getCircuitTypeID());
                    int _mode1 = Integer.parseInt(modes[j]);
                    boolean ret_m = userCircuitDesign.
                                    SetCircuitArchMode(mainCircuit[j].getCircuitID(),
                            false);
                    if (!ret_m) {
                        System.out.println("解除和调度绑定失败");
                    }
                    if (isHB != null && isHB.equalsIgnoreCase("1")) {
                        syncDisNo(listUnivers, mainCircuit[j].getCircuitTypeID(),
                                  mainCircuitOrderNos[0]);
                    }
                    if (_mode1 == 2) {
                        daopor.getPortTermHis(mainCircuit[j].getCircuitID(),
                                              true, true);
                    }
                    boolean ret_ce = userCircuitDesign.circuitArchieveForDispatchEx(_iInsType,
                            mainCircuit[j].getCircuitID(), _mode1, true, 0);
                    // A failure adds the failure entry and continues with the next main circuit.
                    // The flag-controlled port-term step at the end of the loop body is skipped as
                    // well.
                    if (!ret_ce) {
                        ret_str = "-" + circuitIDs[j];
                        listMains.add(ret_str);
                        continue;
                    }
                    if ((completeDates != null) && (completeDates[j] != null))
                        daopor.syncBusicompleteDate(mainCircuit[j].getCircuitID(),
                                                    completeDates[j], _mode1);
                    listMains.add(circuitIDs[j]);
                    if (mainCircuit[j].getSubCircuitVO() != null) {
                        mainCircuitVO[] sub_v = mainCircuit[j].getSubCircuitVO();
                        for (int k = 0; k < sub_v.length; k++) {
                            // 1007 sub-circuits get the same finish-code choice as 1007 main
                            // circuits. The 暂停 check uses the sub-circuit's own circuit operation.
                            if (sub_v[k].getCircuitTypeID().equalsIgnoreCase(
                                    "1007")) {
                                int _mode = Integer.parseInt(modes[j]);
                                String finishCode = "";
                                switch (_mode) {
                                case 0: //新建
                                    finishCode = "170003";
                                    if (
                                            sub_v[k].getCircuitOpr().
                                            compareTo("暂停") ==
                                            0) {
                                        finishCode = "170012";
                                    }

                                    break;
                                case 1: //撤销
                                    finishCode = "170010";
                                    break;
                                case 2: //变更
                                    finishCode = "170003";
                                    if (
                                            sub_v[k].getCircuitOpr().
                                            compareTo("暂停") ==
                                            0) {
                                        finishCode = "170012";
                                    }
                                    break;
                                default:
                                    finishCode = "170003";
                                }
                                if (isHB != null && isHB.equalsIgnoreCase("1")) {
                                    syncDisNo(listUnivers,
                                              mainCircuit[j].getCircuitTypeID(),
                                              mainCircuitOrderNos[0]);
                                }
                                if (_mode == 2) {
                                    daopor.getPortTermHis(sub_v[k].getCircuitID(),
                                            true, true);
                                }

                                boolean ret_b1 = transCircuitdao.serOprStateHZ(
                                        1007,
                                        sub_v[k].getCircuitID(), _mode, true,
                                        finishCode);
                                // The removed last element is this main circuit's success entry,
                                // because sub-circuits add no entries of their own.
                                if (!ret_b1) {
                                    listMains.remove(listMains.size() - 1);
                                    ret_str = "-" + circuitIDs[j];
                                    listMains.add(ret_str);
                                    break;
                                }
                                if ((completeDates != null) &&
                                    (completeDates[j] != null))
                                    daopor.syncTrancompleteDate(sub_v[k].
                                            getCircuitID(),
                                            completeDates[j], _mode);
                            } else if (sub_v[k].
                                       getCircuitTypeID().
                                       equalsIgnoreCase(
                                    "2804")) {
                                // Same 2804 relay handling as under 1007 main circuits: the
                                // scratch list is rebuilt, the action code taken from the mode,
                                // and the billing relay number or dispatch number chosen by the
                                // flag.
                                listSubs.clear();
                                listSubs.add(sub_v[k].getCircuitID());
                                String[] subCir = (String[])listSubs.toArray(new
                                        String[0]);
                                int _imode = Integer.parseInt(modes[j]);
                                String subretmsg = "";
                                listSubs.clear();
                                switch (_imode) {
                                case 0:
                                    listSubs.add("20101");
                                    break;
                                case 1:
                                    listSubs.add("20102");
                                    break;
                                case 2:
                                    listSubs.add("20103");
                                    break;
                                default:
                                    listSubs.add("20101");
                                }
                                subretmsg = relayCircuitDao.updateRelayCirPortInfo(
                                        circuitIDs[j]);
                                System.out.println("更新交换端口信息：" + subretmsg);
                                boolean ret_m1 = userCircuitDesign.
                                                SetCircuitArchMode(sub_v[k].
                                        getCircuitID(), false);
                                if (!ret_m1) {
                                    System.out.println("解除和调度绑定失败");
                                }
                                if (isHB != null && isHB.equalsIgnoreCase("1")) {
                                    syncDisNo(listUnivers,
                                              mainCircuit[j].getCircuitTypeID(),
                                              mainCircuitOrderNos[0]);
                                } else {
                                    //更新计费中继号
                                    if (mainCircuitOrderNos[j].length() > 0) {
                                        if (dao.
                                            updateBillingRelayNo(sub_v[k].
                                                                 getCircuitID(),
                                                                 mainCircuitOrderNos
                                                                 [j])) {
                                            System.out.println("成功更新计费中继号");
                                        } else {
                                            System.out.println("更新计费中继号失败");
                                        }
                                    }
                                }
                                String[] substrs = (String[])listSubs.toArray(new
                                        String[0]);
                                boolean bret = false;
                                if (_imode == 2) {
                                    daopor.getPortTermHis(sub_v[k].getCircuitID(),
                                            true, true);
                                }
                                bret = relayCircuitDao.bizRollBack(subCir,
                                        substrs, true);
                                if (!bret) {
                                    listMains.remove(listMains.size() - 1);
                                    ret_str = "-" + circuitIDs[j];
                                    listMains.add(ret_str);
                                    break;
                                } else {
                                    if ((completeDates != null) &&
                                        (completeDates[j] != null))
                                        daopor.syncBusicompleteDate(sub_v[k].
                                                getCircuitID(),
                                                completeDates[j], _imode);
                                }
                            }
                        }
               
                    }
                }

                // Type 2804 as main circuit: it is processed through bizRollBack itself, and only
                // on success are its 1007 and 2559/2443 sub-circuits archived.
                if (mainCircuit[j].getCircuitTypeID().equalsIgnoreCase("2804")) {
                    listSubs.clear();
                    listSubs.add(mainCircuit[j].getCircuitID());
                    String[] subCir = (String[])listSubs.toArray(new String[0]);
                    int _imode = Integer.parseInt(modes[j]);
                    String subretmsg = "";
                    listSubs.clear();
                    switch (_imode) {
                    case 0:
                        listSubs.add("20101");
                        break;
                    case 1:
                        listSubs.add("20102");
                        break;
                    case 2:
                        listSubs.add("20103");
                        break;
                    default:
                        listSubs.add("20101");
                    }
                    subretmsg = relayCircuitDao.updateRelayCirPortInfo(
                            circuitIDs[j]);
                    System.out.println("更新交换端口信息：" + subretmsg);
                    boolean ret_m = userCircuitDesign.SetCircuitArchMode(
                            mainCircuit[j].getCircuitID(), false);
                    if (!ret_m) {
                        System.out.println("解除和调度绑定失败");
                    }
                    if (isHB != null && isHB.equalsIgnoreCase("1")) {
                        syncDisNo(listUnivers, mainCircuit[j].getCircuitTypeID(),
                                  mainCircuitOrderNos[0]);
                    } else {
                        //更新计费中继号
                        if (mainCircuitOrderNos[j].length() > 0) {
                            if (dao.updateBillingRelayNo(mainCircuit[j].
                                    getCircuitID(), mainCircuitOrderNos[j])) {
                                System.out.println("成功更新计费中继号");
                            } else {
                                System.out.println("更新计费中继号失败");
                            }
                        }
                    }

                    String[] substrs = (String[])listSubs.toArray(new String[0]);
                    if (_imode == 2) {
                        daopor.getPortTermHis(mainCircuit[j].getCircuitID(),
                                              true, true);
                    }
                    boolean bret = relayCircuitDao.bizRollBack(subCir,
                            substrs, true);
                    // A failed rollback records the failure entry and moves on without touching
                    // sub-circuits, dates or the port-term step.
                    if (!bret) {
                        ret_str = "-" + circuitIDs[j];
                        listMains.add(ret_str);
                        continue;
                    }
                    if ((completeDates != null) && (completeDates[j] != null))
                        daopor.syncBusicompleteDate(mainCircuit[j].getCircuitID(),
                                                    completeDates[j], _imode);
                    listMains.add(circuitIDs[j]);
                    System.out.println(listMains);
                    if (mainCircuit[j].getSubCircuitVO() != null) {
                        mainCircuitVO[] sub_v = mainCircuit[j].getSubCircuitVO();
                        for (int k = 0; k < sub_v.length; k++) {
                            // Sub-circuit handling mirrors the 2559/2443/156 branch. 1007 children
                            // go through serOprStateHZ with a chosen finish code, and 2559/2443
                            // children go through circuitArchieveForDispatchEx.
                            if (sub_v[k].getCircuitTypeID().equalsIgnoreCase(
                                    "1007")) {
                                int _mode = Integer.parseInt(modes[j]);
                                String finishCode = "";
                                switch (_mode) {
                                case 0: //新建
                                    finishCode = "170003";
                                    if (
                                            sub_v[k].getCircuitOpr().
                                            compareTo("暂停") ==
                                            0) {
                                        finishCode = "170012";
                                    }
                                    break;
                                case 1: //撤销
                                    finishCode = "170010";
                                    break;
                                case 2: //变更
                                    finishCode = "170003";
                                    if (
                                            sub_v[k].getCircuitOpr().
                                            compareTo("暂停") ==
                                            0) {
                                        finishCode = "170012";
                                    }
                                    break;
                                default:
                                    finishCode = "170003";
                                }
                                if (isHB != null && isHB.equalsIgnoreCase("1")) {
                                    syncDisNo(listUnivers,
                                              mainCircuit[j].getCircuitTypeID(),
                                              mainCircuitOrderNos[0]);
                                }
                                if (_mode == 2) {
                                    boolean ret_c = daopor.getPortTermHis(sub_v[k].
                                            getCircuitID(), true, true) != null;
                                }
                                boolean ret_b1 = transCircuitdao.serOprStateHZ(
                                        1007,
                                        sub_v[k].getCircuitID(), _mode, true,
                                        finishCode);

                                if (!ret_b1) {
                                    listMains.remove(listMains.size() - 1);
                                    ret_str = "-" + circuitIDs[j];
                                    listMains.add(ret_str);
                                    break;
                                }
                                if ((completeDates != null) &&
                                    (completeDates[j] != null))
                                    daopor.syncTrancompleteDate(sub_v[k].
                                            getCircuitID(),
                                            completeDates[j], _mode);
                            } else if (sub_v[k].getCircuitTypeID().
                                       equalsIgnoreCase("2559") ||
                                       sub_v[k].getCircuitTypeID().
                                       equalsIgnoreCase("2443")) {
                                // The circuit type string is parsed as the instance type passed to
                                // circuitArchieveForDispatchEx, so 2559 is passed as the int 2559.
                                int _iInsType = Integer.parseInt(sub_v[k].
                                        getCircuitTypeID());
                                int _mode = Integer.parseInt(modes[j]);
                                boolean ret_m1 = userCircuitDesign.
                                                SetCircuitArchMode(sub_v[k].
                                        getCircuitID(), false);
                                if (!ret_m1) {
                                    System.out.println("解除和调度绑定失败");
                                }
                                if (isHB != null && isHB.equalsIgnoreCase("1")) {
                                    syncDisNo(listUnivers,
                                              mainCircuit[j].getCircuitTypeID(),
                                              mainCircuitOrderNos[0]);
                                }
                                if (_mode == 2) {
                                    boolean ret_c = daopor.getPortTermHis(sub_v[k].
                                            getCircuitID(), true, true) != null;
                                }
                                boolean ret_b1 = userCircuitDesign.
                                                 circuitArchieveForDispatchEx(
                                        _iInsType, sub_v[k].getCircuitID(), _mode,
                                        true,
                                        0);
                                if (!ret_b1) {
                                    listMains.remove(listMains.size() - 1);
                                    ret_str = "-" + circuitIDs[j];
                                    listMains.add(ret_str);
                                    break;
                                }
                                if ((completeDates != null) &&
                                    (completeDates[j] != null))
                                    daopor.syncBusicompleteDate(sub_v[k].
                                            getCircuitID(),
                                            completeDates[j], _mode);

                            }
                        }

                    }
                }
                // With the flag on, port/terminal and operation records are written for the main
                // circuit and each of its sub-circuits, using the raw mode string. This applies to
                // every non-null main circuit that reaches this point, whatever its type.
                if (isHB != null && isHB.equalsIgnoreCase("1")) {
                    daopor.getPortTermAndOpration(mainCircuit[j].getCircuitID(),
                                                  true, modes[j]);
                    if (mainCircuit[j].getSubCircuitVO() != null) {
                        mainCircuitVO[] sub_v = mainCircuit[j].getSubCircuitVO();
                        for (int k = 0; k < sub_v.length; k++) {
                            daopor.getPortTermAndOpration(sub_v[k].getCircuitID(),
                                    true, modes[j]);
                        }
                    }
                }

            }
        }

        catch (Exception ex) {
            System.out.println("归档接口调用失败：" + ex.getMessage());
            ex.printStackTrace();
            // Any exception in either pass discards all collected entries and returns null. No
            // rollback is requested here, and changes made through the DAOs before the failure are
            // not undone by this method.
            return null;
        }
        // Example: sequences S1 and S2, where S1's main circuit archives and S2's fails, give
        // entries S1 and -S2, plus any entries from the optical-road pass.
        return (String[])listMains.toArray(new String[0]);
    }
      
    /**
     * 用户信息同步
     */
    public String[]  syncCustInfo(custUserVO[] custUserVOs,String[] opeFlags) { 
        // Passes both arrays unchanged to a new DominateDAOOracle and returns its array as is.
        return new DominateDAOOracle().syncCustInfo(custUserVOs, opeFlags);
    }

    /**
     * Asks DominateDAOFactory for a DAO bound to dsName on every call and stores whatever the
     * factory returns in the field before handing it back.
     */
    private DominateDAO getDAO() throws Exception {
        System.out.println("EJB20 调用DominateDAO：" + dsName);
        dominateDAO = DominateDAOFactory.getDAO(dsName);
        return dominateDAO;
    }

    /**
     * Fetches dispatch records for the disSeqs and boIds pairs through the service-instance DAO.
     * Each VODispatch is reshaped into a two-element array holding the sequence and the dispatch
     * XML.
     */
    public Collection getReturnXML(String[] disSeqs,
            String[] boIds) throws Exception, java.rmi.RemoteException {
        System.out.println("=================getReturnXML() begin ");

        // Factory argument 1 is the same value used for the RIM DAOs in qryAtomAttrXML and
        // createInstanceGroup.
        SrvInstanceIntf srv = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO();

        ArrayList resultArr = new ArrayList();
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        // The cast requires the DAO to return an ArrayList; another List type throws
        // ClassCastException. Failure is reported through rtnInfo, not by an exception.
        ArrayList retArr = (ArrayList) srv.getReturnXML(disSeqs, boIds, rtnInfo);
        // A -1 flag becomes a thrown Exception with the DAO's message. Any other flag continues.
        if (rtnInfo.getIReturnFlag() == -1) {
            throw new Exception(rtnInfo.getRtnMessage());
        }

        // A null list yields an empty collection. Two records give [[seq1, xml1], [seq2, xml2]].
        if (retArr != null) {
            for (int i = 0; i < retArr.size(); i++) {
                VODispatch dispatch = (VODispatch) retArr.get(i);
                String[] returnxml = new String[2];
                returnxml[0] = dispatch.getDisSeq();
                returnxml[1] = dispatch.getDispatchXML();

                resultArr.add(returnxml);
            }
        }

        System.out.println("=================getReturnXML() end ");
        return resultArr;
    }


    //-------------------------------------------------------------------------
    //函数功能:获取派单返回xml。RIM模式的走RIM接口解析，否则走SrvBizApp。
    //输入参数:srvId
    //        disSeq 派单流水号
    //        prodInstId
    //---------------------------------------------------------------
    public String[] getRtnXml(String srvId,String disSeq,String prodInstId) throws Exception, RemoteException{
      System.out.println("=================getRtnXml() begin ");
      System.out.println("=================srvId=========== "+srvId);
      System.out.println("=================disSeq=========== "+disSeq);
      System.out.println("=================prodInstId=========== "+prodInstId);

      // On the RIM path the IntfParseDAO result is returned at once, so the end log line is not
      // printed. The pre-allocated retStr is always replaced by the SrvBizApp result on the other
      // path.
      OraIntfParseImpl inter =new OraIntfParseImpl();
      IntfParseDAO intfDao=new IntfParseDAO();
      String[] retStr=new String[2];
      // checkModel receives all three identifiers and its boolean alone selects the path. No
      // result is merged from both paths.
      boolean isrim = inter.checkModel(srvId,disSeq,prodInstId);
      if(isrim){
        return intfDao.getRtnXML(srvId,disSeq,prodInstId);
      }
      SrvBizApp bizapp=new SrvBizApp();
      retStr=bizapp.getReturnXML(srvId,disSeq,prodInstId);
      System.out.println("=================getRtnXml() end ");
      return retStr;
    }
    
    /**
     * 查询原子属性XML
     * @param srvId
     * @param callType
     * @return
     * @throws Exception
     * @throws java.rmi.RemoteException
     */
    public String qryAtomAttrXML(String srvId,String callType) throws Exception, java.rmi.RemoteException {
      // The XML comes from the SrvBizApp DAO. A -1 flag in rtnInfo is turned into an exception;
      // otherwise rtnXML is returned even if the DAO left it empty.
      String rtnXML = "";
      ReturnInfoVO rtnInfo = new ReturnInfoVO();
      System.out.println("=================qryAtomAttrXML() begin srvId= "+srvId+ " callType="+callType);
      rtnXML = RIMDAOFactory.getDAOFactory(1).getSrvBizAppDAO().qryAtomAttrXML(srvId,callType,rtnInfo);
      if (rtnInfo.getIReturnFlag() == -1) {
          throw new Exception(rtnInfo.getRtnMessage());
      }
      System.out.println("=================qryAtomAttrXML() end rtnXML ="+rtnXML);
      
        return rtnXML;
    }
    
    /**
     * 归档接口,输入和输出xml记录到日志表中
     * @throws Exception
     * @throws RemoteException
     */ 
    public String srvArchive(String arcXml) throws Exception, java.rmi.RemoteException {
        System.out.println("=================srvArchive() begin arcXML=" + arcXml);

        String Result = "0";
        //将输入xml和输出xml记录到接口日志表中.
        DominateLogOracle srvRequestLog = new DominateLogOracle();
        // The archive is wrapped in three log writes. The insert stores START_TIME and INPUT_XML
        // (stage 0) and returns LOG_ID. An update adds INTERFACE_CODE (stage 1). After the call,
        // an update adds OUTPUT_XML, END_TIME and COST_TIME (stage 2).
        HashMap xmlHashMap = new HashMap();
        long startTime = System.currentTimeMillis(); //耗时分析
        xmlHashMap.put("START_TIME", Long.toString(startTime));
        xmlHashMap.put("INPUT_XML", arcXml);
        // The id returned by the insert is kept in the same map that both later updates receive.
        xmlHashMap.put("LOG_ID", srvRequestLog.insertLogTable(xmlHashMap, 0));
        xmlHashMap.put("INTERFACE_CODE", "srvArchive");
        srvRequestLog.updateLogTable(xmlHashMap, 1);
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        String lt = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>";
        String gt = "</Result><ErrorDesc>";
        String endtag = "</ErrorDesc></Return>";
        SrvBizApp bean = new SrvBizApp();
        // An exception from srvArchive propagates to the caller. The stage-2 log update and the
        // rollback mark are then both skipped.
        bean.srvArchive(arcXml, rtnInfo);
        // A -1 flag sets Result -1 and marks rollback-only. The reply is still built and returned
        // normally, and the final log update still runs.
        if (rtnInfo.getIReturnFlag() == -1) {
            Result = "-1";
            sessionContext.setRollbackOnly();
        }
        String retXML = lt + Result + gt + rtnInfo.getRtnMessage() + endtag; //待返回前台的归档接口返回信息

        long endTime = System.currentTimeMillis();
        // Cost is wall-clock milliseconds from before the first log insert to after the archive
        // call.
        long totalTime = endTime - startTime;
        // OUTPUT_XML is capped at 1000 characters. A 1500-character reply is logged as its first
        // 1000 characters, while the caller still receives all 1500.
        if (retXML.length() <= 1000) {
            xmlHashMap.put("OUTPUT_XML", retXML);
        }
        else {
            xmlHashMap.put("OUTPUT_XML", retXML.substring(0, 1000));
        }
        xmlHashMap.put("END_TIME", Long.toString(endTime));
        xmlHashMap.put("COST_TIME", Long.toString(totalTime));
        srvRequestLog.updateLogTable(xmlHashMap, 2);
        System.out.println("=================srvArchive() end ");
        return retXML;
    }

    /**
     * 归档接口(v30):RIM模式的走RIM归档解析，否则走SrvBizApp归档
     * @throws Exception
     * @throws RemoteException
     */ 
    public String srvArchive30(String arcXml) throws Exception, java.rmi.RemoteException {
        // No log rows are written and no rollback-only mark is set here. srvArchiveParse returns
        // whether its path applies and, when true, fills rtninfo2 with that path's outcome.
        System.out.println("=================srvArchive() begin arcXML=" + arcXml);

        String Result = "0";
        DominateLogOracle srvRequestLog = new DominateLogOracle();
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        String lt = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>";
        String gt = "</Result><ErrorDesc>";
        String endtag = "</ErrorDesc></Return>";
        String retXML = ""; //待返回前台的归档接口返回信息
        com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO rtninfo2 = new com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO();
        IntfParseDAO intfDao=new IntfParseDAO();
        boolean isrim = false;
        isrim = intfDao.srvArchiveParse(arcXml,rtninfo2);
        if(isrim){
            if (rtninfo2.getIReturnFlag() == -1) {
                Result = "-1";
            }
            // Result is reused to hold the full reply. Flag -1 with message M gives
            // <Result>-1</Result><ErrorDesc>M</ErrorDesc> inside Return.
            Result = lt + Result + gt + rtninfo2.getRtnMessage() + endtag;
            System.out.println("=================srvArchive() end ");
            retXML = Result;
        }else{
            // A fresh ReturnInfoVO, rtnInfo, collects this path's flag and message. rtninfo2 is
            // not read on this branch.
            SrvBizApp bean = new SrvBizApp();
            bean.srvArchive(arcXml, rtnInfo);
            if (rtnInfo.getIReturnFlag() == -1) {
              Result = "-1";
            }
            Result = lt + Result + gt + rtnInfo.getRtnMessage() + endtag;
            System.out.println("=================srvArchive() end ");
            retXML = Result;
        }
        return retXML;
      }
    
    /**
     * 子订单请求接口
     * @param srvRequestXml
     * @return
     * @throws Exception
     * @throws java.rmi.RemoteException
     */
    public String srvRequest(String srvRequestXml) throws Exception, java.rmi.RemoteException {
      // Builds one Sequence/IsAssign/WkOrderCode group for each String[] returned by
      // SrvBizApp.srvRequest. The groups are appended after ErrorDesc inside Return.
      String Result = "0";
      String errorDesc = "";
      String tag_seq = "";
      ArrayList listwks = new ArrayList();
      System.out.println("=================srvRequest() begin reqXML=" +
                         srvRequestXml);
      try {
          SrvBizApp bean = new SrvBizApp();
          listwks = bean.srvRequest(srvRequestXml);
          if (listwks != null && listwks.size() > 0) {
              for (int ii = 0; ii < listwks.size(); ii++) {
                  // Each entry needs at least three elements. For example, {S1, 1, W9} adds
                  // <Sequence>S1</Sequence><IsAssign>1</IsAssign><WkOrderCode>W9</WkOrderCode>.
                  String[] wk = (String[]) listwks.get(ii);
                  tag_seq = tag_seq +
                          "<Sequence>" + wk[0] + "</Sequence><IsAssign>" + wk[1] +
                          "</IsAssign>" +
                          "<WkOrderCode>" + wk[2] + "</WkOrderCode>";

              }
          }
      }
      catch (Exception e) {
          // Groups built before a failure stay in the reply next to Result -1. An exception
          // without a message writes the text null into ErrorDesc.
          sessionContext.setRollbackOnly();
          Result = "-1";
          errorDesc = e.getMessage();
          e.printStackTrace();
      }
      String rtnXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>" + Result +
              "</Result><ErrorDesc>" + errorDesc + "</ErrorDesc>" + tag_seq + "</Return>";
      System.out.println("=================srvRequest() end rtnXML=" + rtnXML);
      return rtnXML;
    }

    /**
     * 子订单请求接口(v30版本,出错时不回滚)
     * @param srvRequestXml
     * @return
     * @throws Exception
     * @throws java.rmi.RemoteException
     */
    public String srvRequest30(String srvRequestXml) throws Exception,
        java.rmi.RemoteException {
      // Reply format matches srvRequest: Result, ErrorDesc, then one group for each returned entry
      // in list order.
      String Result = "0";
      String errorDesc = "";
      String tag_seq = "";
      ArrayList listwks = new ArrayList();
      System.out.println("=================srvRequest() begin reqXML=" +
                         srvRequestXml);
      try {
          SrvBizApp bean = new SrvBizApp();
          listwks = bean.srvRequest(srvRequestXml);

          if (listwks != null && listwks.size() > 0) {

              for (int ii = 0; ii < listwks.size(); ii++) {

                  String[] wk = (String[]) listwks.get(ii);
                  tag_seq = tag_seq +
                      "<Sequence>" + wk[0] + "</Sequence><IsAssign>" + wk[1] +
                      "</IsAssign>" + "<WkOrderCode>" + wk[2] +
                      "</WkOrderCode>";

              }
          }
      }
      catch (Exception e) {
          // An exception without a message puts the text null in ErrorDesc. Groups appended before
          // the failure are still included.
          Result = "-1";
          errorDesc = e.getMessage();
          e.printStackTrace();
      }
      String rtnXML = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>" + Result +
              "</Result><ErrorDesc>" + errorDesc + "</ErrorDesc>" + tag_seq + "</Return>";
      System.out.println("=================srvRequest() end rtnXML=" + rtnXML);
      return rtnXML;

  }
  
    /**
     * 建立实例分组信息 
     * @param instId
     * @param groupCode
     * @throws Exception
     * @throws RemoteException
     */
    public void createInstanceGroup(String instId,String groupCode) throws Exception, java.rmi.RemoteException {
        
        // The DAO reports failure through the flag. A -1 flag becomes a thrown Exception, and any
        // other flag returns without a value.
        ReturnInfoVO rtninfo = new ReturnInfoVO();
        
        RIMDAOFactory.getDAOFactory(1).getSrvRequestListDAO().createInstanceGroup(instId,groupCode,rtninfo);
        
        if(rtninfo.getIReturnFlag()==-1){
          throw new Exception(rtninfo.getRtnMessage());
        }
        
    }

 /*
  * brief:
  *       The method is used to get the return xml string.
  *
  * @return
  *        result[0]:return flag
  *        result[1]:return message
  *
  * @exception Exception, java.rmi.RemoteException
  *
*/
   public String[] getReturnXMLPage(String boid,String dissqe)
        throws Exception, java.
        rmi.
        RemoteException
    {
        // Flattens SrvBizApp's ReturnInfoVO into strings. Flag -1 with message M becomes {"-1",
        // "M"}, and a failure flag raises no exception.
        String[] result = new String[2];
        

        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        SrvBizApp app = new SrvBizApp();
        rtnInfo = app.getReturnXMLPage(boid,dissqe);

        result[0] = (String.valueOf(rtnInfo.getIReturnFlag()));
        result[1] = rtnInfo.getRtnMessage();
        return result;
     
   }

    public String circuitSummary(String[] disSeqs, String[] boIds) throws Exception, RemoteException {
        // Summarises each disSeqs[i] with boIds[i] in order and stops at the first -1 flag,
        // recording that sequence in errorSeq. boIds must be at least as long as disSeqs.
        String Result = "0";
        String errorDesc = "";
        String errorSeq = "";
        try {
            SrvBizApp app = new SrvBizApp();
            for (int i = 0; i < disSeqs.length; i++) {
                ReturnInfoVO rtnInfo = app.circuitSummary(disSeqs[i], boIds[i]);
                if (rtnInfo.getIReturnFlag() == -1) {
                    errorSeq = disSeqs[i];
                    throw new Exception(rtnInfo.getRtnMessage());
                }
            }
        } catch (Exception e) {
            // The rollback mark covers every summary already done in this transaction. On success
            // ErrorDesc still holds a lone colon, and a failure at S2 with message M gives S2:M.
            sessionContext.setRollbackOnly();
            Result = "-1";
            errorDesc = e.getMessage();
            e.printStackTrace();
        }
        return "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>" + Result +
                "</Result><ErrorDesc>" + errorSeq + ":" + errorDesc + "</ErrorDesc></Return>";
    }

    public boolean resAssignChangeSlaState(String value1, String value2, String value3, String value4)
            throws PUBAppException, RemoteException {
        // The four values pass through unchanged. Only a DAOSysException marks rollback-only;
        // finder and application DAO exceptions become PUBAppException without that mark.
        DominateDAOOracle dominateDAOOracle = new DominateDAOOracle();
        try {
            return dominateDAOOracle.resAssignChangeSlaState(value1, value2, value3, value4);
        } catch (DAOSysException e) {
            e.printStackTrace();
            System.out.println("==============begin rollback==============");
            sessionContext.setRollbackOnly();
            System.out.println("==============end rollback==============");
            throw new PUBAppException(e.getMessage());
        } catch (PUBDAOFinderException e) {
            throw new PUBAppException(e.getMessage());
        } catch (PUBDAOAppException e) {
            throw new PUBAppException(e.getMessage());
        }
    }
  
  public String[] bizRequestDeal(String bizXML, String srvOper) throws Exception, RemoteException {
      System.out.println("==================业务请求处理开始==================");
      System.out.println("业务请求信息：reqXML======" + bizXML);
      // The reply array carries the status XML at index 0, followed by the strings the service
      // listed.
      ArrayList rtnList = new ArrayList();
      String Result = "0";
      String errorDesc = "";
      String tag_head = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>";
      String tag_desc = "</Result>";
      String tag_desc2 = "<ErrorDesc>";
      String tag_desc3 = "</ErrorDesc>";
      String tag_bottom = "</Return>";
      try {           
    	  
          ReturnInfoVO rtnInfo2 = new ReturnInfoVO();          
          // The cast needs an ArrayList of Strings, or toArray below throws ArrayStoreException. A
          // null return makes the add below throw outside the try. Because rtnList is assigned
          // before the flag check, a -1 flag still returns the service's entries after the -1
          // status.
          rtnList=(ArrayList)new SrvBizApp().bizRequestDeal(bizXML,srvOper,rtnInfo2);         
          if (rtnInfo2.getIReturnFlag()==-1) {     
              throw new Exception( rtnInfo2.getRtnMessage() );
          } 
          
      } catch (Exception e) {
          Result = "-1";
          errorDesc = e.getMessage();
          e.printStackTrace();
      }
      String rtnXML = tag_head + Result + tag_desc +tag_desc2+errorDesc+tag_desc3+ tag_bottom; //调度返回前台xml
      
     // Inserting at index 0 shifts the service's entries up by one. Entries A and B give
     // {statusXML, A, B}.
     rtnList.add(0,rtnXML);
     System.out.println("==================业务请求处理结束==================");
     System.out.println("请求处理结果：rtnXML======" + rtnXML);
     
     return (String[])rtnList.toArray(new String[0]);
  }

    public String prodSynchronization(String arcXml) throws Exception, java.rmi.RemoteException {
        System.out.println("=================prodSynchronization() begin arcXML=" + arcXml);
        // Exceptions from prodSynchronization propagate to the caller. A -1 flag only changes
        // Result and sets no rollback-only mark.
        String result = "0";
        ReturnInfoVO rtnInfo = new ReturnInfoVO();
        SrvBizApp bean = new SrvBizApp();
        
        String lt = "<?xml version=\"1.0\" encoding=\"GB2312\"?><Return><Result>";
        String gt = "</Result><ErrorDesc>";
        String endtag = "</ErrorDesc></Return>"; 
        String retXML = "";
            bean.prodSynchronization(arcXml, rtnInfo);
            if (rtnInfo.getIReturnFlag() == -1) {
                result = "-1";
            } 
            retXML =  lt + result + gt + rtnInfo.getRtnMessage() + endtag;
           
        System.out.println("=================prodSynchronization() end ");
        return retXML;
    }
    
    /**
     * Runs syncStaff outside any container, with staff id 777 and title code 05. That gives title
     * id 50 and the area-based work group. sessionContext stays null, which syncStaff never uses.
     */
    public static void main(String[] args) {
		try {
			String custInfoXml = "<?xml version=\"1.0\" encoding=\"GB2312\"?><custInfo><field name=\"bCustName\" value=\"111\"/><field name=\"bCustGrade\" value=\"333\"/><field name=\"eCustName\" value=\"\"/><field name=\"eCustGrade\" value=\"\"/><field name=\"bUserName\" value=\"\"/><field name=\"bUserAddr\" value=\"\"/><field name=\"bUserLink\" value=\"\"/><field name=\"bUserTel\" value=\"\"/><field name=\"eUserName\" value=\"\"/><field name=\"eUserAddr\" value=\"\"/><field name=\"eUserLink\" value=\"\"/><field name=\"eUserTel\" value=\"\"/><field name=\"bCustID\" value=\"\"/><field name=\"eCustID\" value=\"\"/><field name=\"bUserID\" value=\"\"/><field name=\"eUserID\" value=\"\"/></custInfo>";
			DominateEJB20 ejb = new DominateEJB20();
			boolean r = ejb.syncStaff(777, "测试1", "测试", "05", "", "", "");
			System.out.println(r);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
