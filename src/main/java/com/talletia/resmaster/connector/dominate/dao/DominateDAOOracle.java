/*
 * Serves as the Oracle data-access layer behind a dispatch connector. It routes XML interface
 * requests to method, stored-procedure, FTP or web-service handlers and logs each call. It records
 * or retires number requests parsed from archive XML, archives or reverses the routes of a
 * dispatch's service instances, and runs many direct SQL updates on circuit dates, customer and
 * region links, terminal, port and channel states, SLA levels and identifiers. Most public methods
 * take their own connection from getConnection and release it through cleanUp in finally, so calls
 * share no transaction with one another. Shared state is limited to dsName, the handler DAOs kept
 * in fields, and a static log writer used by both ProcessBusiness overloads.
 */
package com.talletia.resmaster.connector.dominate.dao;

import com.talletia.resmaster.base.pub.exceptions.PUBDAOAppException;
import com.talletia.resmaster.base.pub.exceptions.PUBDAOFinderException;
import com.talletia.resmaster.connector.callftp.dao.CallFTPDAO;
import com.talletia.resmaster.connector.callftp.dao.CallFTPDAOFactory;
import com.talletia.resmaster.connector.callmethod.dao.CallMethodDAO;
import com.talletia.resmaster.connector.callmethod.dao.CallMethodDAOFactory;
import com.talletia.resmaster.connector.callprocs.dao.CallProcsDAO;
import com.talletia.resmaster.connector.callprocs.dao.CallProcsDAOFactory;
import com.talletia.resmaster.connector.callwebservice.dao.CallWebServiceDAO;
import com.talletia.resmaster.connector.callwebservice.dao.CallWebServiceDAOFactory;
import com.talletia.resmaster.connector.model.InterfaceModel;
import com.talletia.resmaster.connector.model.custUserVO;
import com.talletia.resmaster.connector.util.InterfaceInfo;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SrvOrder;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.helpers.AbstractDAOImpl;
import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;
import com.talletia.resmaster.logic.dispatch.relaycircuit.dao.RelayCircuitDao;
import com.talletia.resmaster.logic.dispatch.uniService.dao.UniversalServiceDAOOracle;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.ChannelVO;
import com.talletia.resmaster.logic.dispatch.uniService.dao.vo.CircuitVO;
import com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign.OraAssignPubImpl;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.Linkman;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.rim.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.system.exceptions.DBFinderException;
import com.talletia.resmaster.system.exceptions.DBUpdateException;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DominateDao implement class for Oracle
 */

public class DominateDAOOracle extends AbstractDAOImpl implements DominateDAO {

	/**
	 * Handler for interface type 3. getCallProcsDAO overwrites it on every call because the
	 * factory takes the database type of the interface being served, so the field only ever holds
	 * the most recent one.
	 */
	private CallProcsDAO callProcsDAO;
	/**
	 * Handler for interface type 2. It is created by getCallMethodDAO on first use and reused by
	 * later calls on the same instance.
	 */
	private CallMethodDAO callMethodDAO;
	/**
	 * Handler for interface type 4. It is built lazily by getCallFTPDAO and kept for the life of
	 * this DAO.
	 */
	private CallFTPDAO callFTPDAO;
	/**
	 * Handler for interface type 5. It is built lazily by getCallWebServiceDAO and kept for the
	 * life of this DAO.
	 */
	private CallWebServiceDAO callWebServiceDAO;
	
	/**
	 * One log writer is shared by all instances. insertLogTable creates a row and returns an id,
	 * which is stored under LOG_ID in the call's map. Every later updateLogTable call with a state
	 * code (1 entry, 2 done, 3 error) is written against that row, so the map must keep the id
	 * until the call ends.
	 */
	private static DominateLogOracle dominatelog = new DominateLogOracle();
	/**
	 * Data source name handed to InterfaceInfo and to every handler factory, so the interface
	 * lookup and the handlers are built against this name.
	 */
	private String dsName = null;
	
	/**
	 * super() chooses its own connection source for getConnection, while dsName is set separately
	 * to a fixed JNDI name. The name given to the factories therefore does not come from the
	 * superclass.
	 */
	public DominateDAOOracle() throws DAOSysException{
		super();
		dsName = "java:comp/env/jdbc/ResTxDataSource";
	}
	
	/**
	 * the constructor
	 */
	public DominateDAOOracle(String dsName) throws DAOSysException{
		// The same name goes to the superclass for getConnection and is kept here for
		// InterfaceInfo and the handler factories, so both paths use one data source.
		super(dsName);
		this.dsName = dsName;
	}
	
	/**
	 * Returns true only when the is_v3 value read for the region is exactly "1". If nothing is
	 * configured for the region or any region above it, the method throws instead of returning
	 * false.
	 */
	public boolean judge_v3_by_region_no(String regionno) throws Exception {
		boolean isv3 = false;
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try{
			conn = getConnection();
			// CONNECT BY starts at the region whose region_no matches and climbs through
			// super_region_id, so every ancestor region qualifies. Any ancestor's live region code
			// that has a region_code_version row can supply the answer. The query has no ORDER BY,
			// so when several levels match, the database decides which row comes first.
			String sql = "SELECT a.is_v3  FROM region_code_version a, code_regioncode b " +
						 "WHERE EXISTS (SELECT 1 FROM spc_region c " +
        				 "WHERE c.delete_state = '0' AND c.region_id = b.region_id " +
            			 "START WITH c.region_no = ? CONNECT BY PRIOR c.super_region_id = c.region_id) " +
        				 "AND a.regioncode_id = b.regioncode_id AND b.delete_state = '0' ";
			ps = conn.prepareStatement(sql);
			ps.setString(1, regionno);
			rs = ps.executeQuery();
			// Only the first row is read. Given the ancestor walk, a setting made on a parent
			// region applies to all regions below it that have no other matching row.
			if(rs.next()) {
				// The comparison is an exact string match, so "1" gives true and values such as
				// "0" or "Y" give false.
				if (rs.getString("is_v3").equals("1")) {
					isv3 = true;
				}
			}
			else {
				throw new Exception("当前区号对应的版本设置为空，请联系系统管理员。");
			}
		}catch(Exception e){
			// Every failure, SQL errors included, is rethrown as a plain Exception with only the
			// message. Callers cannot tell a lookup failure from a database error by its type.
			throw new Exception(e.getMessage());
		}finally{
			cleanUp(conn,null,ps,rs);
		}
		
		return isv3;
	}
	
	/**
	 * Turns the request XML into a ResAssignOrder and then acts on asn_res_request according to
	 * ActType. An add inserts a new row, a modify retires the old number's rows and inserts a new
	 * one, and anything else retires the number or clears its group fields. It returns false only
	 * when ActType is absent; every other problem throws with a message.
	 */
	public boolean CDMACodeArchive20(String reqXML) throws Exception {
		System.out.println("CDMACodeArchive20,request xml:"+reqXML);
		DOMDataBusImpl domdatabus = new DOMDataBusImpl(reqXML);
		Document doc = domdatabus.getDOM();
		
		if(doc == null) {
			throw new Exception("请求信息为空，请联系系统管理员。");
		}
		// Only the presence of a non-empty SysParam element is checked here. Its children are not
		// read later in this method.
		NodeList sysParamnodeList = doc.getElementsByTagName("SysParam");
		if(sysParamnodeList == null || sysParamnodeList.getLength() == 0) {
			throw new Exception("系统参数节点不存在，请联系系统管理员。");
		}
		NodeList sysChilnodeList = sysParamnodeList.item(0).getChildNodes();
		if(sysChilnodeList == null || sysChilnodeList.getLength() == 0) {
			throw new Exception("系统参数为空，请联系系统管理员。");
		}
		
		// The order graph is built before any parameters are read, so the parameter loop can set
		// values through getters without null checks.
		ResAssignOrder ro = new ResAssignOrder();
		IndepProdOrder idpo = new IndepProdOrder();
		ro.setIndepProdOrder(idpo);
		Cust cust = new Cust();
		ro.setCust(cust);
		RelaOrder ro2 = new RelaOrder();
		// The order always holds exactly one RelaOrder, and every Rela* parameter writes into
		// element 0 of this array.
		RelaOrder ro2s[] = new RelaOrder[1];
		ro2s[0] = ro2;
		ro.setRelaOrders(ro2s);
		
		int i = 0;
		//获取产品实例信息
		NodeList business_prod_id = doc.getElementsByTagName("ProdId");
		Element ele_system_code = null;
		if(business_prod_id != null && business_prod_id.getLength() > 0)
		{
			ele_system_code = (Element) business_prod_id.item(0);
			if(ele_system_code != null) {
				ro.setProductInstance(XMLDocUtils.getContentAsString(ele_system_code, true));
			}
		}
		
		//获取订单编号
		NodeList business_order_code = doc.getElementsByTagName("OrderCode");
		if(business_order_code != null && business_order_code.getLength() > 0)
		{
			ele_system_code = (Element) business_order_code.item(0);
			if(ele_system_code != null) {
				ro.setOrderCode(XMLDocUtils.getContentAsString(ele_system_code, true));
			}
		}
		
		//获取工单编号
		NodeList workorder_id = doc.getElementsByTagName("WorkOrderCode");
		if(workorder_id != null && workorder_id.getLength() > 0)
		{
			ele_system_code = (Element) workorder_id.item(0);
			if(ele_system_code != null) {
				ro.setWorkOrderCode(XMLDocUtils.getContentAsString(ele_system_code, true));
			}
		}
		
		//获取配置动作
		NodeList act_type = doc.getElementsByTagName("ActType");
		// Without an ActType element the service operation type stays null, and the method later
		// returns false before any database work.
		if(act_type != null && act_type.getLength() > 0)
		{
			ele_system_code = (Element) act_type.item(0);
			if(ele_system_code != null) {
				String actTypeSt = XMLDocUtils.getContentAsString(ele_system_code, true);
				// The action code is translated to a one-letter type: 101 gives "A", 102 gives
				// "R", 103 gives "M", and any other code throws. "R" has no branch of its own
				// further down, so it reaches the final else branch, which retires the number or
				// clears its group columns.
				if(actTypeSt.equals("101")) {
					ro.setServOptType("A");
				}
				else if(actTypeSt.equals("102")) {
					ro.setServOptType("R");
				}
				else if(actTypeSt.equals("103")) {
					ro.setServOptType("M");
				}
				else {
					throw new Exception("当前配置动作："+actTypeSt+" 不正确，请联系系统管理员。");
				}
			}
		}
		
		//获取改造类型
		NodeList archive_type = doc.getElementsByTagName("ArchiveType");
		if(archive_type != null && archive_type.getLength() > 0)
		{
			ele_system_code = (Element) archive_type.item(0);
			if(ele_system_code != null) {
				ro.setAction(XMLDocUtils.getContentAsString(ele_system_code, true));
			}
		}
		
		//获取订单参数
		NodeList orderparam = doc.getElementsByTagName("ParamCode");
		String requesttime = "";
		
		// These calls replace the Cust set on the order earlier, so that first Cust object is
		// dropped. The Linkman is attached to the new Cust so the contact parameters below have an
		// object to write into.
		ro.setAccess(new Access());
		ro.setAccNbr(new AccNbr());
		ro.setCust(new Cust());
		Linkman lk = new Linkman();
		ro.getCust().setLinkman(lk);
		
		// Each ParamCode element holds a parameter name, and its value is the first Value element
		// under the same parent. For example, a parent containing
		// <ParamCode>CDMACode</ParamCode><Value>123</Value> leads to
		// ro.getAccNbr().setAccNbr("123"). Names are matched exactly and case-sensitively, unknown
		// names are ignored, and a repeated name overwrites the earlier value.
		if(orderparam != null && orderparam.getLength() != 0)
		{
			
			for(int b=0;b<orderparam.getLength();b++)
			{
				ele_system_code = (Element) orderparam.item(b);
				if(ele_system_code != null)
				{
					String name = XMLDocUtils.getContentAsString(ele_system_code, true);
					if(name.equals("RequestTime") == true)
					{
						// The code steps up to the ParamCode's parent to reach the sibling Value
						// element. getElementsByTagName searches all descendants, so a Value
						// nested deeper under that parent would also count.
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.setRequestTime(XMLDocUtils.getContentAsString(ele_system_code, true));
					} else if(name.equals("ParentRegionId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.setAreaCode(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("IndepProdId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getIndepProdOrder().setIndepProdId(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("IndepProdName") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getIndepProdOrder().setIndepProdName(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("ExchId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getAccess().setExchId(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("ExchName") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getAccess().setExchName(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("StaffId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.setStaffId(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("OldIndepProdId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getIndepProdOrder().setOldIndepProdId(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("OldIndepProdName") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getIndepProdOrder().setOldIndepProdName(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("RelaResAssign") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getRelaOrders()[0].setResAssign(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("RelaProductInstance") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getRelaOrders()[0].setProductInstance(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("RelaProdId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getRelaOrders()[0].setProdId(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("RelaProdName") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getRelaOrders()[0].setProdName(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("CDMACode") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						// CDMACode is the number that the add and retire branches look up, insert
						// and update as code_name in asn_res_request.
						ro.getAccNbr().setAccNbr(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("OldCDMACode") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						// OldCDMACode is stored as the access reference number. Only the modify
						// branch reads it: that branch retires the old number's rows before it
						// inserts the new number.
						ro.getAccess().setRefTelNbr(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("LogicGroupNo") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getAccNbr().setLogicGroupNo(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("LogicInnerGroupNo") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getAccNbr().setLogicGroupShort(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("f_prod_inst_id") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.setForeignProdInstance(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("SynIVPN") == true) {
						// SynIVPN equal to "N" changes the final branch from retiring the number
						// to blanking only its logic_groupno and logic_innerno columns.
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.setSynIVPN(XMLDocUtils.getContentAsString(ele_system_code, true));
					} else if(name.equals("CustId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().setCustId(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("CustCode") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().setCustCode(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("CustName") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().setCustName(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("ImpGradeId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().setImpGradeId(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("ImpGradeName") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().setImpGradeName(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("CustTypeId") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().setCustType(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("CustTypeName") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().setCustTypeName(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("Address") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().setAddress(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("Surname") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setSurname(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("Name") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setName(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("OfficePhone") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setOfficePhone(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("HomePhone") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setHomePhone(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("MobilePhone") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setMobilePhone(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("Fax") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setFax(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("ZipCode") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setZipCode(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("MailAddr") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setMailAddr(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("Email") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setEmail(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("MainComm") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setMainComm(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					} else if(name.equals("Comments") == true) {
						ele_system_code = (Element)orderparam.item(b).getParentNode();
						ele_system_code = (Element)ele_system_code.getElementsByTagName("Value").item(0);
						ro.getCust().getLinkman().setComments(XMLDocUtils.getContentAsString(ele_system_code, true));
						
					}
				}
			}
			
			Connection conn_code = null;
			PreparedStatement pstat_code = null;
			ResultSet rset_access_id = null;
			
			// Without an ActType the method returns false before any connection is opened. This is
			// reachable only when at least one ParamCode element was present.
			if(ro.getServOptType() == null) {
				return false;
			}
			// Each branch below closes and nulls its own statement, result set and connection on
			// success. The cleanUp in finally is therefore mainly there for what is left open
			// after an exception.
			conn_code = getConnection();
			try {
			if(ro.getServOptType().equals("A")) {
				// A live row with the same code_name makes the add a duplicate. It is rejected
				// before a sequence value is taken.
				String sql = "select * from asn_res_request where code_name=? and delete_state='0' ";
				pstat_code = conn_code.prepareStatement(sql);
				pstat_code.setString(1, ro.getAccNbr().getAccNbr());
				rset_access_id = pstat_code.executeQuery();
				if(rset_access_id.next()) {
					throw new Exception("号码"+ro.getAccNbr().getAccNbr()+"已经配置，请不要重复配置。");
				}
				
				pstat_code.close(); pstat_code = null;
				rset_access_id.close(); rset_access_id = null;
				
				// The access id is the next sequence value left-padded with zeros to 24
				// characters. For example, 57 becomes twenty-two zeros followed by 57.
				String sql1 = "select lpad(SEQ_ASN_RES_REQUEST_ACCESS_ID.nextval,24,'0') access_id from dual ";
				pstat_code = conn_code.prepareStatement(sql1);
				rset_access_id = pstat_code.executeQuery();
				String access_id = "";
				if(rset_access_id.next()) {
					access_id = rset_access_id.getString("access_id");
				}
				else {
					throw new Exception("获取资源接入标识失败，请联系系统管理员。");
				}
			
				// insertRequest receives the open connection and statement and reports failure
				// through ret rather than by throwing.
				OraAssignPubImpl pubimpl = new OraAssignPubImpl();
				if(pubimpl == null) {
					throw new Exception("初始化pubimpl实现类失败，请联系系统管理员。");
				}
				ReturnInfoVO ret = new ReturnInfoVO();
				pubimpl.insertRequest(conn_code, pstat_code, access_id, ro, ret);
				rset_access_id.close(); rset_access_id = null;
				pstat_code.close(); pstat_code = null;
				conn_code.close(); conn_code = null;
				
				// A return flag of -1 from insertRequest is turned into an Exception carrying its
				// message. This check runs after the resources have been closed, so nothing is
				// left open when it throws.
				if(ret.getIReturnFlag() == -1) {
					throw new Exception(ret.getRtnMessage());
				}
				
				return true;
				
			}
			else if(ro.getServOptType().equals("M")) {
				// A modify requires the old number. Every row with that code_name is soft-deleted,
				// whatever its current delete_state, by setting delete_state to '1' and
				// delete_time to sysdate. If no row was updated, the method throws before the
				// replacement row is inserted.
				if(ro.getAccess().getRefTelNbr() != null && !ro.getAccess().getRefTelNbr().equals("")){
					String delsql = "update      asn_res_request a set delete_state='1',delete_time=sysdate   " +
	     						"     WHERE a.code_name = ? ";
					pstat_code = conn_code.prepareStatement(delsql);
					pstat_code.setString(1, ro.getAccess().getRefTelNbr());
					int nnr = pstat_code.executeUpdate();
					if(nnr > 0) {
						pstat_code.close(); pstat_code = null;
						
					}
					else {
						throw new Exception("移机时处理旧号码信息失败，请联系系统管理员。");
					}
					
					//insert new record
					String sql1 = "select lpad(SEQ_ASN_RES_REQUEST_ACCESS_ID.nextval,24,'0') access_id from dual ";
					pstat_code = conn_code.prepareStatement(sql1);
					rset_access_id = pstat_code.executeQuery();
					String access_id = "";
					if(rset_access_id.next()) {
						access_id = rset_access_id.getString("access_id");
					}
					else {
						throw new Exception("获取资源接入标识失败，请联系系统管理员。");
					}
				
					OraAssignPubImpl pubimpl = new OraAssignPubImpl();
				
					if(pubimpl == null) {
						throw new Exception("初始化pubimpl实现类失败，请联系系统管理员。");
					}
					// The new row is written through insertRequest with the order as parsed, so
					// the new number in AccNbr and the old number in RefTelNbr both travel with
					// it.
					ReturnInfoVO ret = new ReturnInfoVO();
					pubimpl.insertRequest(conn_code, pstat_code, access_id, ro, ret);
					rset_access_id.close(); rset_access_id = null;
					pstat_code.close(); pstat_code = null;
					conn_code.close(); conn_code = null;
				}
				else {
					throw new Exception("修改时找不到旧号码，请联系系统管理员。");
				}
				
				return true;
			}
			else {
				//delete record
				
				if(ro.getSynIVPN() != null && ro.getSynIVPN().compareTo("N") == 0)
				{
					// With SynIVPN "N" the number stays live and only its two group columns are
					// set to empty. The updated row count is not checked, so a number with no live
					// row still returns true.
					String strSQL = "update asn_res_request a set a.logic_groupno = '', a.logic_innerno = '' where a.code_name = ? and a.delete_state = '0' ";
					Connection con = conn_code;
					PreparedStatement ps = con.prepareStatement(strSQL);
					ps.setString(1, ro.getAccNbr().getAccNbr());
					ps.executeUpdate();
					ps.close();
					ps = null;
					con.close(); 
					con = null;
					
					return true;
				}
				else
				{
					// In every other case, all rows for the number are soft-deleted, live or not.
					// Finding no row at all is treated as an error.
					String strSQL = "update      asn_res_request a set delete_state='1',delete_time=sysdate  " +
							"       WHERE a.code_name = ? ";
					Connection con = conn_code;
					PreparedStatement ps = con.prepareStatement(strSQL);
					ps.setString(1, ro.getAccNbr().getAccNbr());
					int nnr2 = ps.executeUpdate();
					if(nnr2 > 0) {
						ps.close();
						ps = null;
						con.close();
						con = null;
						
					}
					else {
						throw new Exception("拆机时没有找到旧号码，请联系系统管理员。");
					}
					return true;
				}
			}
			} finally {
				cleanUp(conn_code, null, pstat_code, rset_access_id);
			}
		}
		
		// This line is reached only when no ParamCode element exists, so a request without
		// business parameters always fails here.
		throw new Exception("业务参数节点为空，请联系系统管理员。");
	}
	
	/**
	 * Returns the ejb_addr column using the same ancestor-walk query as judge_v3_by_region_no.
	 */
	public String qry_v2_addr(String regionno) throws Exception {
		String address = "";
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try{
			conn = getConnection();
			// The query is the same region-chain lookup as the version check, and the first
			// matching row supplies the address. A null column value is returned as null.
			String sql = "SELECT a.ejb_addr  FROM region_code_version a, code_regioncode b " +
						 "WHERE EXISTS (SELECT 1 FROM spc_region c " +
  						 "WHERE c.delete_state = '0' AND c.region_id = b.region_id " +
    					 "START WITH c.region_no = ? CONNECT BY PRIOR c.super_region_id = c.region_id) " +
    					 "AND a.regioncode_id = b.regioncode_id AND b.delete_state = '0' ";
			ps = conn.prepareStatement(sql);
			ps.setString(1, regionno);
			rs = ps.executeQuery();
			// No matching row throws with a message rather than returning an empty address.
			if(rs.next()) {
				address = rs.getString("ejb_addr");
			}
			else {
				throw new Exception("获取V2版本的EJB失败，请联系系统管理员。");
			}
		}catch(Exception e){
			// As in the version check, the original exception type is replaced by a plain
			// Exception with the same message.
			throw new Exception(e.getMessage());
		}finally{
			cleanUp(conn,null,ps,rs);
		}
		
		return address;
	}
	
	/**
	 * Wraps a raw XML payload in the envelope that the single-argument ProcessBusiness expects,
	 * then delegates to it. Both overloads insert a log row, so one call through here produces two
	 * rows; this first row is only updated again when parsing fails.
	 */
	public String ProcessBusiness(String interfacecode, String xmlData) throws DBUpdateException,DBFinderException {
		String itemXML = new String();
		
		HashMap hm = new HashMap();
		hm.put("START_TIME", Long.toString(System.currentTimeMillis()));
		hm.put("INPUT_XML", xmlData);

		// The id returned for the new log row is stored in the map under LOG_ID so that a later
		// error update targets this row.
		hm.put("LOG_ID", dominatelog.insertLogTable(hm, 0));	// 0 表示这是一个新的调度接口调用

		try {

			// The parse flag is passed as false. A parse error surfaces as XMLDocException and is
			// handled by the catch below.
			Document xmldoc = XMLDocUtils.fromXML(xmlData, false);

			NodeList nl = xmldoc.getChildNodes();

			// The new elements are created by the parsed document but never attached to it. They
			// form a detached tree that toXML serializes.
			Element root = xmldoc.createElement("interface");
			Element ele_interfacecode = xmldoc.createElement("interfacecode");
			ele_interfacecode.setAttribute("code", interfacecode);
			Element ele_item = xmldoc.createElement("item");
			for (int i = 0; i < nl.getLength(); i++) {
				ele_item.appendChild(nl.item(i));
			}
			ele_interfacecode.appendChild(ele_item);
			root.appendChild(ele_interfacecode);

			// For example, interface code "q1" with payload <a/> gives a document equivalent to
			// <interface><interfacecode code="q1"><item><a/></item></interfacecode></interface>.
			itemXML = XMLDocUtils.toXML(root, null, null);

		} catch (XMLDocException de) {
			
			hm.put("EXCEPTION_DESC", "传入的XML文档有错误或参数结构错:" + de.getMessage());
			dominatelog.updateLogTable(hm, 3); // 3表示错误

			// A parse failure returns a plain text message that includes the input, not XML. The
			// error is logged with state 3 first.
			return "传入的XML文档有错误或参数结构错:" + xmlData + de.getMessage();
		}
		
		return this.ProcessBusiness(itemXML); 
	}
		
	
	/**
	 * Finds the interface code in the request and loads its InterfaceModel. It then dispatches on
	 * the interface type: 2 calls a method, 3 calls a stored procedure picked by database type, 4
	 * uses FTP, and 5 calls a web service. Type 1 does no work and returns an empty string.
	 */
	public String ProcessBusiness(String reqXML) throws DBUpdateException,DBFinderException {
		String returnXML = new String();
		String interfaceCode = new String();

		long start_time = System.currentTimeMillis();
		long cost_time;
		
		HashMap hm = new HashMap();
		hm.put("START_TIME", Long.toString(start_time));
		hm.put("INPUT_XML", reqXML);

		hm.put("LOG_ID", dominatelog.insertLogTable(hm, 0));	// 0的表示这是一个新的调度接口调用

		try {
			// The whole request is parsed here only to read the interface code. Each handler later
			// receives the original string, not this document.
			Document xmldoc = XMLDocUtils.fromXML(reqXML, false);
			Element root = xmldoc.getDocumentElement();
			// Only the first interfacecode element is used. If the code attribute is missing, DOM
			// getAttribute returns an empty string, which then goes to the interface lookup.
			Element ele_interfacecode = (Element) root.getElementsByTagName("interfacecode").item(0);
			interfaceCode = ele_interfacecode.getAttribute("code");
		} catch (XMLDocException de) {
			
			hm.put("EXCEPTION_DESC", "传入的XML文档有错误或参数结构错:" + de.getMessage());
			dominatelog.updateLogTable(hm, 3); // 3表示错误

			return "传入的XML文档有错误或参数结构错:" + reqXML + de.getMessage();
		}

		// The interface code is written to the log map before the lookup, so an unknown code is
		// still recorded with the error row.
		hm.put("INTERFACE_CODE", interfaceCode);
		dominatelog.updateLogTable(hm, 1);		// 1表示正确入口接口代码

		try {

			// 从接口描述表中查找接口信息
			InterfaceInfo iif = new InterfaceInfo(dsName);
			// getInterfaceInfo turns the code into its configuration. Its interface type selects
			// the branch below, and its DatabaseType field selects the procedure handler for type
			// 3.
			InterfaceModel im = iif.getInterfaceInfo(interfaceCode);

			// Each branch wraps handler exceptions in a plain Exception, so the outer catch
			// handles all of them the same way and only the message survives.
			switch (im.getInterfaceType()) {
			case 2: // 调用 java ejb方法
				try {
					// The full request XML, envelope included, goes to the handler, and its return
					// value becomes this method's result unchanged.
					returnXML = this.getCallMethodDAO().CallMethod(im, reqXML);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}

				break;
			case 3: // 存储过程接口			
				try {
					// The procedure handler is fetched again for each call with this interface's
					// database type, so interfaces on different databases get matching handlers.
					returnXML = this.getCallProcsDAO(im.DatabaseType).CallProcs(im, reqXML);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}

				break;
			case 4: // 调用ftp
				try {
					returnXML = this.getCallFTPDAO().CallFTP(im, reqXML);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}

				break;
			case 5: // 调用webService
				try {
					returnXML = this.getCallWebServiceDAO().CallWebService(im,reqXML);
				} catch (Exception e) {
					throw new Exception(e.getMessage());
				}
				break;
			// Type 1 is accepted without any work. returnXML stays empty and the call is logged as
			// completed with empty output.
			case 1:
				
				break;
			default:
				// An unknown type throws inside the try. It is caught below, logged with state 3
				// and returned as a message like every other error.
				throw new DBUpdateException("无法处理接口类型: "+ String.valueOf(im.getInterfaceType()));
			}

		} catch (Exception e) {
			// On any failure the caller gets the exception message as the return value, so an
			// error comes back as plain text in place of handler output.
			Debug.println("Exception : " + e.getMessage());
			hm.put("EXCEPTION_DESC", e.getMessage());
			dominatelog.updateLogTable(hm, 3);
			return e.getMessage();

		}


		
		// The elapsed time is measured from this overload's start, so it includes parsing, the
		// interface lookup and the handler call.
		long end_time = System.currentTimeMillis();
		cost_time = end_time - start_time;
		

		// 日志中只保存前1000个字符
		String logXML = returnXML;
		// Only the logged copy is cut to 1000 characters; the full result is still returned. For
		// example, a 2500-character reply is logged as its first 1000 characters.
		if(logXML.length() > 1000)
		{
			logXML = logXML.substring(0,1000);
		}

		//记录本次调用的到这里的返回xml操作日志
			hm.put("OUTPUT_XML", logXML);
			// End time and cost are stored as millisecond strings, the same format as START_TIME.
			hm.put("END_TIME", Long.toString(end_time));
			hm.put("COST_TIME", Long.toString(cost_time));

			dominatelog.updateLogTable(hm, 2);



		// A successful call ends with a state-2 log update, so each log row shows 0, then 1, then
		// either 2 or 3.
		return returnXML;
	}


	/**
	 * Writes trandate into one time column of the circuit's trs_circuit row: datetype 0 sets
	 * open_time, 1 sets stop_time and 2 sets modify_time. It returns true once the update runs,
	 * even if no row matched.
	 */
	public boolean syncTrancompleteDate(String circuitid,Date trandate,int datetype) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		boolean isSync = false;	
		String sql = "";
		try{
			conn = getConnection();
			String timeName = "";
			// Any other datetype leaves the SET clause empty, so preparing the statement fails and
			// the method returns false.
			if(datetype == 0){
				timeName = " open_time=?";
			}else if(datetype == 1){
				timeName = " stop_time=?";
			}else if(datetype == 2){
				timeName = " modify_time=?";
			}
			sql = "update trs_circuit set"+timeName+" where circuit_id=?";
			ps = conn.prepareStatement(sql);
				
			// The Date is converted to a Timestamp so that time of day is kept as well as the
			// date.
			ps.setTimestamp(1, new Timestamp(trandate.getTime()));
			ps.setString(2,circuitid);
			ps.execute();
			isSync = true;	
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			// Because the finally block returns, any exception that is not an SQLException is
			// dropped as well. For example, a NullPointerException from a null trandate also ends
			// in false.
			cleanUp(conn,null,ps,rs);
			return isSync;
		}
	}
	
	/**
	 * Writes busidate into one time column of the pub_log_circuit row: datetype 0 sets
	 * create_time, 1 sets stop_use_time and 2 sets modify_time. The result rules match
	 * syncTrancompleteDate, including false for any other datetype and the return inside finally.
	 */
	public boolean syncBusicompleteDate(String circuitid,Date busidate,int datetype) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		boolean isSync = false;	
		String sql = "";
		try{
			conn = getConnection();
			String timeName = "";
			// The column names differ from syncTrancompleteDate even though the datetype codes are
			// the same.
			if(datetype == 0){
				timeName = " create_time=?";
			}else if(datetype == 1){
				timeName = " stop_use_time=?";
			}else if(datetype == 2){
				timeName = " modify_time=?";
			}
			sql = "update pub_log_circuit set"+timeName+" where circuit_id=?";
			ps = conn.prepareStatement(sql);
				
			ps.setTimestamp(1, new Timestamp(busidate.getTime()));
			ps.setString(2,circuitid);
			ps.execute();
			isSync = true;	
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,ps,rs);
			return isSync;
		}
	}
	
	/**
	 * Reads the circuit's A and Z rooms and customers and finds each room's region. It then
	 * inserts a pub_res_union link from a customer to a region (types 9 and 200) unless a live
	 * link already exists. The owner customer is linked to both ends' regions, the A customer to
	 * the A region and the Z customer to the Z region.
	 */
	public boolean syncCustQuyuInfo(String circuitid, int resTypeId) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		boolean isSync = false;	
		try{
			conn = getConnection();
			String sql1 = "";
			
			// resTypeId 1007 reads trs_circuit and its cust_id column. Any other value reads
			// opt_road by opt_road_id and its a_cust_id column.
			if(resTypeId == 1007) {
				sql1 = "select * from trs_circuit where circuit_id=? and delete_state='0'";
			}
			else {
				sql1 = "select * from opt_road where opt_road_id=? and delete_state='0'";
			}
			
			ps = conn.prepareStatement(sql1);
			ps.setString(1, circuitid);
			rs = ps.executeQuery();
			String a_room_id = "";
			String z_room_id = "";
			String a_cust_id = "";
			String z_cust_id = "";
			String owner_cust_id = "";
			String a_region_id = "";
			String z_region_id = "";
			
			// If no row is found, every id stays empty, nothing is linked, and the method still
			// returns true.
			if(rs.next()) {
				a_room_id = rs.getString("begin_room_id");
				z_room_id = rs.getString("end_room_id");
				owner_cust_id = rs.getString("sponsor_cust_id");
				z_cust_id = rs.getString("z_cust_id");
				if(resTypeId == 1007) {
					a_cust_id = rs.getString("cust_id");
				}
				else {
					a_cust_id = rs.getString("a_cust_id");
				}
			}
			
			// A room's region comes from its station. Both the room and the station must be live
			// for the lookup to return a region.
			String getAreaBySql = "select b.region_id from spc_room a,spc_station b " +
					              "where a.room_id=? and a.station_id=b.station_id " +
					              "and a.delete_state='0' and b.delete_state='0'";
			String hasQuyuSql = "select * from pub_res_union where a_res_id=? and z_res_id=? and delete_state='0'";
			String inserQuyuSql = "insert into pub_res_union (a_res_id,a_res_type_id,z_res_id,z_res_type_id,delete_state)" +
					"values(?,9,?,200,'0')";
			
			// The owner customer is processed first. If the owner and the A customer are the same
			// id, the existence check makes the A-end pass add nothing new.
			if((owner_cust_id != null) && !(owner_cust_id.equals(""))){
				if((a_room_id != null) && (!a_room_id.equals(""))){
					ps = conn.prepareStatement(getAreaBySql);
					ps.setString(1, a_room_id);
					rs = ps.executeQuery();
					if(rs.next()){
						a_region_id = rs.getString("region_id");
					}
					if((a_region_id != null) && (!a_region_id.equals(""))){
						ps = conn.prepareStatement(hasQuyuSql);
						ps.setString(1, owner_cust_id);
						ps.setString(2, a_region_id);
						rs = ps.executeQuery();
						// The insert runs only when the existence query returns no row, so
						// repeated calls do not duplicate links.
						if(!rs.next()){
							ps = conn.prepareStatement(inserQuyuSql);
							ps.setString(1, owner_cust_id);
							ps.setString(2, a_region_id);
							ps.execute();
						}
					}
				}
				if((z_room_id != null) && (!z_room_id.equals(""))){
					ps = conn.prepareStatement(getAreaBySql);
					ps.setString(1, z_room_id);
					rs = ps.executeQuery();
					if(rs.next()){
						z_region_id = rs.getString("region_id");
					}
					if((z_region_id != null) && (!z_region_id.equals(""))){
						ps = conn.prepareStatement(hasQuyuSql);
						ps.setString(1, owner_cust_id);
						ps.setString(2, z_region_id);
						rs = ps.executeQuery();
						if(!rs.next()){
							ps = conn.prepareStatement(inserQuyuSql);
							ps.setString(1, owner_cust_id);
							ps.setString(2, z_region_id);
							ps.execute();
						}
					}
				}
			}
			
			// The same room lookup is repeated for each customer rather than reusing the region
			// found in the owner pass.
			if((a_cust_id != null) && (!a_cust_id.equals(""))){
				if((a_room_id != null) && (!a_room_id.equals(""))){
					ps = conn.prepareStatement(getAreaBySql);
					ps.setString(1, a_room_id);
					rs = ps.executeQuery();
					if(rs.next()){
						a_region_id = rs.getString("region_id");
					}
					if((a_region_id != null) && (!a_region_id.equals(""))){
						ps = conn.prepareStatement(hasQuyuSql);
						ps.setString(1, a_cust_id);
						ps.setString(2, a_region_id);
						rs = ps.executeQuery();
						if(!rs.next()){
							ps = conn.prepareStatement(inserQuyuSql);
							ps.setString(1, a_cust_id);
							ps.setString(2, a_region_id);
							ps.execute();
						}
					}
				}
			}
			// The Z customer is linked only to the Z room's region, never to the A side.
			if((z_cust_id != null) && (!z_cust_id.equals(""))){
				if((z_room_id != null) && (!z_room_id.equals(""))){
					ps = conn.prepareStatement(getAreaBySql);
					ps.setString(1, z_room_id);
					rs = ps.executeQuery();
					if(rs.next()){
						z_region_id = rs.getString("region_id");
					}
					if((z_region_id != null) && (!z_region_id.equals(""))){
						ps = conn.prepareStatement(hasQuyuSql);
						ps.setString(1, z_cust_id);
						ps.setString(2, z_region_id);
						rs = ps.executeQuery();
						if(!rs.next()){
							ps = conn.prepareStatement(inserQuyuSql);
							ps.setString(1, z_cust_id);
							ps.setString(2, z_region_id);
							ps.execute();
						}
					}
				}
			}
			// true means every step ran without an exception. Any failure prints a stack trace and
			// returns false, with no result for the individual links.
			isSync = true;	
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,ps,rs);
		}
		return isSync;
	}
	
	/**
	 * Asks the factory on every call because the right handler depends on the database type passed
	 * in.
	 */
	private CallProcsDAO getCallProcsDAO(int databasetype) throws DAOSysException {
		this.callProcsDAO = CallProcsDAOFactory.getDAO(databasetype,dsName);
		return this.callProcsDAO;
	}
	
	/**
	 * Built on first use and reused afterwards. The handler is created with dsName, so it follows
	 * the data source chosen at construction.
	 */
	private CallMethodDAO getCallMethodDAO() throws DAOSysException {
			if(this.callMethodDAO == null)
				this.callMethodDAO = CallMethodDAOFactory.getDAO(dsName); 
			return this.callMethodDAO;
	}
	
	/**
	 * Built lazily like the method handler and reused for all later type 4 calls on this instance.
	 */
	private CallFTPDAO getCallFTPDAO() throws DAOSysException {
			if(this.callFTPDAO == null)
				this.callFTPDAO = CallFTPDAOFactory.getDAO(dsName);
			return this.callFTPDAO;
	}
	
	/**
	 * Built lazily like the other handlers and reused for all later type 5 calls on this instance.
	 */
	private CallWebServiceDAO getCallWebServiceDAO() throws DAOSysException {
		if(this.callWebServiceDAO == null)
			this.callWebServiceDAO = CallWebServiceDAOFactory.getDAO(dsName);
		return this.callWebServiceDAO;
	}
	
	/**
	 * For each circuit atom id, resolves a circuit number and uses it as service_nbr when updating
	 * or inserting the A-side and Z-side pub_cust_user rows. It also refreshes link_man and
	 * link_tele on the matching pub_cust rows. Returns one "true" or "false" for each entry
	 * processed, or null on empty input or any exception. Entries are paired by index, so custvo
	 * must be at least as long as circuitidArray.
	 */
	public String[] syncCustInfo(custUserVO[] custvo, String[] circuitidArray) {
		if(custvo.length == 0 || circuitidArray.length == 0){
			return null;
		}
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String returndate = "";
		String cust_user_id = "";
		List<String> retList = new ArrayList<String>();
		String searchCustUserSql = "select cust_user_id from pub_cust_user ";
		String getcp = "select circuit_no from trs_circuit where trim(atom_id)=?";
		String getcpno = "";
		String upcust = "update pub_cust set link_man=?,link_tele=? where cust_id=?";
		String azFlag = "";
		String cust_user_seq = "";
		try{
			for(int i=0;i<circuitidArray.length;i++){
				// A null entry is skipped without adding a result, so later results shift left
				// against circuitidArray. For example, customer data [x, null, y] gives two
				// results, for the first and third ids.
				if(custvo[i] == null){
					continue;
				}
				System.out.println("当前处理的序列:"+circuitidArray[i]);
				// One connection is opened on the first non-null entry and shared by all later
				// iterations.
				if(conn == null) conn = super.getConnection();
				ps = conn.prepareStatement(getcp);
				ps.setString(1, circuitidArray[i]);
				rs = ps.executeQuery();
				// The circuit number is looked up in trs_circuit first, then pub_log_circuit, then
				// opt_road through pub_dispatch_design_record. Each lookup compares the trimmed
				// atom_id, so stored ids with padding still match.
				if(rs.next()){
					getcpno = rs.getString(1);
				}else{
					String getcp2 = "select circuit_no from pub_log_circuit where trim(atom_id)=?";
					ps = conn.prepareStatement(getcp2);
					ps.setString(1,circuitidArray[i]);
					rs = ps.executeQuery();
					if(rs.next()){
						getcpno= rs.getString(1);
					}else{
						getcp2 = "select opt_road_no from opt_road where opt_road_id in " +
						"(select road_id from pub_dispatch_design_record where trim(ATOM_ID)=?)";
						ps = conn.prepareStatement(getcp2);
						ps.setString(1,circuitidArray[i]);
						rs = ps.executeQuery();
						if(rs.next()){
							getcpno = rs.getString(1);
						}else{
							// If none of the three tables yields a number, "false" is recorded and
							// the customer updates for this entry are skipped.
							retList.add("false");
							continue;
						}
					}
				}
				System.out.println("查询到的电路代号："+getcpno);
				
				// Null ids become empty strings so the emptiness checks below work. An empty
				// customer id skips that side completely.
				String a_cust_id = custvo[i].getBCustID()==null?"":custvo[i].getBCustID();
				String z_cust_id = custvo[i].getECustID()==null?"":custvo[i].getECustID();
				String a_cust_user_id = custvo[i].getBUserID()==null?"":custvo[i].getBUserID();
				String z_cust_user_id = custvo[i].getEUserID()==null?"":custvo[i].getEUserID();
				String insertcustuser = "";
				
				// A side is handled only when its customer id is present. The user id may still be
				// empty, in which case the lookup below finds nothing and a new user is inserted.
				if(!a_cust_id.equalsIgnoreCase("")){
					String seachcust = searchCustUserSql+" where trim(cust_user_id)=? and trim(cust_id)=? ";
					ps = conn.prepareStatement(seachcust);
					ps.setString(1,a_cust_user_id);
					ps.setString(2, a_cust_id);
					System.out.println("sql:"+seachcust+" user:"+a_cust_user_id+" cust:"+a_cust_id+" circuitNO:"+getcpno);
					rs = ps.executeQuery();
					if(rs.next()){
						System.out.println("A端更新");
						// The existing user is found by both user id and customer id but updated
						// by trimmed user id alone. az_flag is set to 'A' so the row records which
						// end it serves.
						String updateCustUser = "update pub_cust_user set user_name=?,address_id=?,service_nbr=?,az_flag='A' where trim(cust_user_id)=?";
						ps = conn.prepareStatement(updateCustUser);
						ps.setString(1,custvo[i].getBUserName());
						ps.setString(2, custvo[i].getBUserAddr());
						ps.setString(3, getcpno);
						ps.setString(4, custvo[i].getBUserID());
						ps.executeUpdate();
					}else{
						System.out.println("A端增加");
						insertcustuser = "insert into pub_cust_user(cust_user_id,cust_id,user_name,service_nbr,address_id,az_flag)values(?,?,?,?,?,?)";
						// New user ids are 'U' followed by the date as yyyymmdd and the sequence
						// value, left-padded to 23 characters. For example, an eight-digit date
						// and sequence value 42 give 'U', then thirteen zeros, then the date
						// digits and 42, 24 characters in all.
						cust_user_seq = "select 'U'||lpad(to_char(sysdate,'yyyymmdd')||seq_pub_cust_cust_id.nextval,23,'0') seq from dual";
						ps = conn.prepareStatement(cust_user_seq);
						rs = ps.executeQuery();
						if(rs.next()){
							cust_user_id = rs.getString(1);
						}
						
						ps = conn.prepareStatement(insertcustuser);
						ps.setString(1,cust_user_id);
						ps.setString(2,custvo[i].getBCustID());
						ps.setString(3,custvo[i].getBUserName());
						ps.setString(4, getcpno);
						ps.setString(5, custvo[i].getBUserAddr());
						ps.setString(6, "A");
						ps.executeUpdate();
					}
					// The customer's link man and telephone are overwritten with the A side's
					// values whether the user row was updated or inserted.
					ps = conn.prepareStatement(upcust);
					ps.setString(1,custvo[i].getBUserLink());
					ps.setString(2,custvo[i].getBUserTel());
					ps.setString(3,custvo[i].getBCustID());
					ps.executeUpdate();
				}
				
				// The Z side repeats the A-side steps with the E* getters and az_flag 'Z'. If both
				// ends share a customer id, the Z values written to pub_cust are the ones kept.
				if(!z_cust_id.equalsIgnoreCase("")){
					String seachcust = searchCustUserSql+" where trim(cust_user_id)=? and trim(cust_id)=? ";
					ps = conn.prepareStatement(seachcust);
					ps.setString(1,z_cust_user_id);
					ps.setString(2, z_cust_id);
					rs = ps.executeQuery();
					if(rs.next()){
						System.out.println("Z端更新");
						String updateCustUser = "update pub_cust_user set user_name=?,address_id=?,service_nbr=?,az_flag='Z' where trim(cust_user_id)=?";
						ps = conn.prepareStatement(updateCustUser);
						ps.setString(1,custvo[i].getEUserName());
						ps.setString(2, custvo[i].getEUserAddr());
						ps.setString(3, getcpno);
						ps.setString(4, custvo[i].getEUserID());
						ps.executeUpdate();
					}else{
						System.out.println("Z端增加");
						insertcustuser = "insert into pub_cust_user(cust_user_id,cust_id,user_name,service_nbr,address_id,az_flag)values(?,?,?,?,?,?)";
						cust_user_seq = "select 'U'||lpad(to_char(sysdate,'yyyymmdd')||seq_pub_cust_cust_id.nextval,23,'0') seq from dual";
						ps = conn.prepareStatement(cust_user_seq);
						rs = ps.executeQuery();
						if(rs.next()){
							cust_user_id = rs.getString(1);
						}
						
						ps = conn.prepareStatement(insertcustuser);
						ps.setString(1,cust_user_id);
						ps.setString(2,custvo[i].getECustID());
						ps.setString(3,custvo[i].getEUserName());
						ps.setString(4, getcpno);
						ps.setString(5, custvo[i].getEUserAddr());
						ps.setString(6, "Z");
						ps.executeUpdate();
					}
					ps = conn.prepareStatement(upcust);
					ps.setString(1,custvo[i].getEUserLink());
					ps.setString(2,custvo[i].getEUserTel());
					ps.setString(3,custvo[i].getECustID());
					ps.executeUpdate();
				}
				
				// "true" is added only after both sides are handled. A failure part-way through
				// any entry abandons the whole result list.
				retList.add("true");
			}
			
		}catch(SQLException e){
			System.out.println("同步客户信息出错："+e.getMessage());
			e.printStackTrace();
			// Any failure returns null and drops all per-entry results. Statements already
			// executed are not rolled back here.
			return null;
		}catch(Exception e){
			System.out.println("非数据库错误："+e.getMessage());
			e.printStackTrace();
			return null;
		}finally{
			cleanUp(conn,null,ps,rs);
		}
		// The array order follows the processed entries, not the input positions, whenever null
		// entries were skipped.
		return retList.toArray(new String[0]);
	}
	
	
	/**
	 * 根据传入的收费中继号（或以逗号分隔的客户等级、基础速率、stm、收费中继号）更新电路
	 * @param resid 电路ID
	 * @param receiveStr 收费中继号，或以逗号分隔的客户等级、基础速率、stm、收费中继号
	 * @return
	 */
	public boolean updateBillingRelayNo(String resid,String receiveStr){
		// The update form depends on receiveStr. Without a comma, only billingrelayno is set to
		// the whole string. With commas, the parts fill cust_level, base_rate, stm and
		// billingrelayno in that order; for example "1,2M,4,R01" sets all four.
		String updateSql = "";
		Connection conn = null;
		PreparedStatement ps = null;
		
		boolean hasSucc = false;
		String[] reStr = null;
		// flag 1 selects the four-value form. Null or empty input also sets it, but with no SQL
		// and no parts, so that case ends in the generic catch and returns false.
		int flag = 1;
		if((receiveStr==null) || receiveStr.equals("")){
			flag=1;
		}else if(receiveStr.indexOf(",")!=-1){
			// String.split drops trailing empty parts, so "1,2M,4," yields three parts. Any input
			// with fewer than four parts fails on reStr[3] and returns false.
			reStr = receiveStr.split(",");
			updateSql = "update pub_log_circuit set cust_level=?, base_rate=?, stm=?, billingrelayno=? where circuit_id=?";
			flag=1;
		}else{
			updateSql = "update pub_log_circuit set billingrelayno=? where circuit_id=?";
			flag=0;
		}
		
		try {
			conn = super.getConnection();
			// The SQL string is empty in the null case, so preparing fails here before any
			// parameter is bound.
			ps = conn.prepareStatement(updateSql);
			if(flag != 0) {
				ps.setString(1, reStr[0]);
				ps.setString(2, reStr[1]);
				ps.setString(3, reStr[2]);
				ps.setString(4, reStr[3]);
				ps.setString(5, resid);
			}
			else {
				ps.setString(1,receiveStr);
				ps.setString(2, resid);
			}
			ps.executeUpdate();
			// true means the update ran, not that a row changed. An unknown circuit id still
			// returns true.
			hasSucc = true;
		}catch(SQLException s) {
			System.out.println("更新计费中继号失败：SQL error"+s.getMessage());
		}catch(Exception e){
			System.out.println("更新计费中继号失败：other error"+e.getMessage());
		}finally{
			cleanUp(conn,null,ps,null);
		}
		
		return hasSucc;
	}
	
	
	/**
	 * Reads the circuit's A and Z terminal ids and port ids into the returned CircuitVO. When
	 * isUpdate is set, it also changes the operational state of those terminals and ports. Errors
	 * print and return whatever the VO holds at that point.
	 */
	public CircuitVO getPortTermAndOpration(String resid, boolean isUpdate, String oprState){
		CircuitVO vo = new CircuitVO();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String a_term_id = "";
		String z_term_id = "";
		String a_port_id = "";
		String z_port_id = "";
		String a_term_no = "";
		String z_term_no = "";
		String a_port_no = "";
		String z_port_no = "";
		String getInfoSql = "";
		
		// The union reads from both trs_circuit and pub_log_circuit. Each terminal number comes
		// from whichever of the electrical or optical terminal tables holds the id, and port
		// numbers come from sf_get_port_no.
		getInfoSql = "select c.a_term_id,(select a.term_no from rme_elec_term a where a.delete_state='0' " +
				"and a.term_id=c.a_term_id union select b.term_no from rme_optic_term b " +
				"where b.delete_state='0' and b.term_id=c.a_term_id) a_term_no," +
				"c.z_term_id,(select a.term_no from rme_elec_term a where a.delete_state='0' " +
				"and a.term_id=c.z_term_id union select b.term_no from rme_optic_term b " +
				"where b.delete_state='0' and b.term_id=c.z_term_id) z_term_no,c.a_port_id," +
				"sf_get_port_no(c.a_port_id) a_port_no,c.z_port_id," +
				"sf_get_port_no(c.z_port_id) z_port_no,c.opr_state_id " +
				"from trs_circuit c where c.delete_state='0' and c.circuit_id=? union select " +
				"lc.a_term_id,(select a.term_no from rme_elec_term a " +
				"where a.delete_state='0' and a.term_id=lc.a_term_id " +
				"union select b.term_no from rme_optic_term b " +
				"where b.delete_state='0' and b.term_id=lc.a_term_id) a_term_no," +
				"lc.z_term_id,(select a.term_no from rme_elec_term a " +
				"where a.delete_state='0' and a.term_id=lc.z_term_id " +
				"union select b.term_no from rme_optic_term b " +
				"where b.delete_state='0' and b.term_id=lc.z_term_id) z_term_no," +
				"lc.a_port_id,sf_get_port_no(lc.a_port_id) a_port_no,lc.z_port_id," +
				"sf_get_port_no(lc.z_port_id) z_port_no," +
				"lc.opr_state_id from pub_log_circuit lc " +
				"where lc.delete_state='0' and lc.circuit_id=?";
		
		try{
			conn = super.getConnection();
			ps = conn.prepareStatement(getInfoSql);
			ps.setString(1, resid);
			ps.setString(2, resid);
			rs = ps.executeQuery();
			// Only the first returned row is used. Null or empty columns leave the VO field unset
			// and the local id empty.
			if(rs.next()){
				if((rs.getString("a_term_id") != null) && !rs.getString("a_term_id").equals("")){
					a_term_id = rs.getString("a_term_id");
					vo.setA_term_id(a_term_id);
				}
				if((rs.getString("z_term_id") != null) && !rs.getString("z_term_id").equals("")){
					z_term_id = rs.getString("z_term_id");
					vo.setZ_term_id(z_term_id);
				}
				if((rs.getString("a_port_id") != null) && !rs.getString("a_port_id").equals("")){
					a_port_id = rs.getString("a_port_id");
					vo.setBegin_port_id(a_port_id);
				}
				if((rs.getString("z_port_id") != null) && !rs.getString("z_port_id").equals("")){
					z_port_id = rs.getString("z_port_id");
					vo.setEnd_port_id(z_port_id);
				}
				if((rs.getString("a_term_no") != null) && !rs.getString("a_term_no").equals("")){
					a_term_no = rs.getString("a_term_no");
				}
				if((rs.getString("z_term_no") != null) && !rs.getString("z_term_no").equals("")){
					z_term_no = rs.getString("z_term_no");
				}
				if((rs.getString("a_port_no") != null) && !rs.getString("a_port_no").equals("")){
					a_port_no = rs.getString("a_port_no");
				}
				if((rs.getString("z_port_no") != null) && !rs.getString("z_port_no").equals("")){
					z_port_no = rs.getString("z_port_no");
				}
				
			}
			// The statement and result set are closed early so the state updates below can reuse
			// the same variables on the same connection.
			ps.close();ps = null;
			rs.close();rs = null;
			
			if(isUpdate){
				// 至少找到一个A端、Z端设备或端口时才更新状态
				if(!(a_port_id.equals("") && z_port_id.equals("") && a_term_id.equals("") && z_term_id.equals(""))){
					UniversalServiceDAOOracle usdao = new UniversalServiceDAOOracle();
					// oprState "1" sets state 170001 directly on the found terminals and ports.
					// Any other value hands the whole circuit to updateTermStateForHBCNC instead.
					if(oprState.equals("1")){
						// Both terminal tables are updated because a terminal id can belong to
						// either. In Oracle an empty string is NULL, so a missing end adds nothing
						// that can match in the IN list.
						ps = conn.prepareStatement("update rme_elec_term set opr_state_id='170001' where term_id in ('"+a_term_id+"','"+z_term_id+"')");
						ps.executeUpdate();
						ps.close(); ps = null;
						
						ps = conn.prepareStatement("update rme_optic_term set opr_state_id='170001' where term_id in ('"+a_term_id+"','"+z_term_id+"')");
						ps.executeUpdate();
						ps.close(); ps = null;
						
						ps = conn.prepareStatement("update rme_port set opr_state_id='170001' where port_id in ('"+a_port_id+"','"+z_port_id+"')");
						ps.executeUpdate();
						ps.close(); ps = null;
					}else{
						// This path passes only the circuit id; the ids read above are not used
						// for it.
						usdao.updateTermStateForHBCNC(resid);
					}
				}
			}
			
		}catch(SQLException e){
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,ps,rs);
		}
		return vo;
	}
	
	/**
	 * 判断两个资源之间是否存在电缆或光缆连接
	 * @param a_res_id	A端资源ID
	 * @param z_res_id	Z端资源ID
	 * @return
	 */
	public boolean getHasLinkPortTerm(String a_res_id,String z_res_id){
		// Returns true if any electrical or optical line joins the two resources in either
		// direction. The query has no delete_state filter, so retired lines also count. Errors
		// print and give false.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		boolean hasRecord = false;	
		try{
			conn = super.getConnection();
			// The same pair is bound in both orders, so the result does not depend on which id is
			// passed as a_res_id.
			String getInfoSql = "select * from rme_elec_line where a_id=? and z_id=? " +
								" union select * from rme_elec_line where a_id=? and z_id=?" +
								" union select * from rme_optic_line where a_id=? and z_id=? " +
								" union select * from rme_optic_line where a_id=? and z_id=?";
			ps = conn.prepareStatement(getInfoSql);
			ps.setString(1, a_res_id);
			ps.setString(2, z_res_id);
			ps.setString(3, z_res_id);
			ps.setString(4, a_res_id);
			ps.setString(5, a_res_id);
			ps.setString(6, z_res_id);
			ps.setString(7, z_res_id);
			ps.setString(8, a_res_id);
			rs = ps.executeQuery();
			// Any single row is enough; the rows' contents are not read.
			if(rs.next()){
				hasRecord = true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			// The statement is not passed to cleanUp; only the result set and the connection are.
			cleanUp(conn,null,null,rs);
			ps = null;
		}
		return hasRecord;
	}
	
	/**
	 * 查询出a端与z端能连通（即在一张电路上）的端口编号
	 * @param a_ck_id
	 * @param z_ck_id
	 * @return
	 */
	public String getLinkTerm(String a_ck_id, String z_ck_id){
		// For each end, collects the terminals joined to it by a live line, electrical to type 315
		// terminals or optical to type 317, in either direction. Each terminal is kept as its id
		// followed by its number. The result concatenates every such string found at both ends,
		// with no separator between them.
		String linkTermNo = "";
		ArrayList list1 = new ArrayList();
		ArrayList list2 = new ArrayList();
		
		// A blank id at either end returns an empty string without a database call.
		if((a_ck_id == null) || a_ck_id.equals("") || (z_ck_id == null) || z_ck_id.equals("")){
			return linkTermNo;
		}
		
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String getInfoSql = "";
		try{
			conn = super.getConnection();
			// The four union parts cover electrical lines with the id at the A or Z end and
			// optical lines the same way. UNION removes duplicates within each end's list.
			getInfoSql = "select z_id term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=a.z_id) term_no " +
					 "from rme_elec_line a where a.delete_state='0' and a.a_id=? and a.z_type_id='315' " +
					 " union select a_id term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=b.a_id) term_no " +
					 "from rme_elec_line b where b.delete_state='0' and b.z_id=? and b.a_type_id='315' " +
					 " union select z_id term_id,(select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=a.z_id) term_no " +
					 "from rme_optic_line a where a.delete_state='0' and a.a_id=? and a.z_type_id='317' " +
					 " union select a_id term_id,(select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=b.a_id) term_no " +
					 "from rme_optic_line b where b.delete_state='0' and z_id=? and a_type_id='317'";
			ps = conn.prepareStatement(getInfoSql);
			// All four placeholders take the same id because each union part searches for that one
			// resource.
			for(int k=1;k<=4;k++){
				ps.setString(k, a_ck_id);
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Id and number are concatenated directly, so a terminal with no number appears as
				// its id followed by the text null.
				list1.add(rs.getString("term_id")+rs.getString("term_no"));
			}
			System.out.println(list1.size());
			ps.close(); ps = null;
			rs.close(); rs = null;
			
			getInfoSql = "select z_id term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=a.z_id) term_no " +
			 "from rme_elec_line a where a.delete_state='0' and a.a_id=? and a.z_type_id='315' " +
			 " union select a_id term_id,(select t.term_no from rme_elec_term t where t.delete_state='0' and t.term_id=b.a_id) term_no " +
			 "from rme_elec_line b where b.delete_state='0' and b.z_id=? and b.a_type_id='315' " +
			 " union select z_id term_id,(select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=a.z_id) term_no " +
			 "from rme_optic_line a where a.delete_state='0' and a.a_id=? and a.z_type_id='317' " +
			 " union select a_id term_id,(select t.term_no from rme_optic_term t where t.delete_state='0' and t.term_id=b.a_id) term_no " +
			 "from rme_optic_line b where b.delete_state='0' and z_id=? and a_type_id='317'";
				ps = conn.prepareStatement(getInfoSql);
				for(int k=1;k<=4;k++){
					ps.setString(k, z_ck_id);
				}
				rs = ps.executeQuery();
				
				while(rs.next()){
					list2.add(rs.getString("term_id")+rs.getString("term_no"));
				}
				System.out.println(list2.size());
				
				// The nested loop keeps list1 order. For example, if the A end gives T1 and T2 and
				// the Z end gives T2, the result is T2's id followed by its number.
				for(int i=0;i<list1.size();i++){
					for(int j=0;j<list2.size();j++){
						if(list2.get(j).equals(list1.get(i))){
							linkTermNo = linkTermNo + list1.get(i);
						}
					}
				}
		
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,null,rs);
			ps = null;
		}
		
		return linkTermNo;
	}
	
	
	/**
	 * 根据电路获取电路端口的历史数据
	 * @param resid	电路ID
	 * @param isUpdate	是否要进行端口状态的更新
	 * @param isUp		true为设置端口状态为可用，false为不可用
	 * @return
	 */
	public CircuitVO getPortTermHis(String resid, boolean isUpdate, boolean isUp){
		// Reads the A and Z terminal and port ids from the history tables trs_circuit_his and
		// pub_log_circuit_history. With isUpdate it writes one fixed state to all of them: 170001
		// when isUp is true, 170005 when it is false.
		CircuitVO vo = new CircuitVO();
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String a_term_id = "";
		String z_term_id = "";
		String a_port_id = "";
		String z_port_id = "";
		try{
			conn = super.getConnection();
			// The union reads both history tables, and only the first row returned is used.
			String getInfoSql = "select c.a_term_id,c.z_term_id,c.a_port_id,c.z_port_id " +
					"from trs_circuit_his c where c.delete_state='0' and c.circuit_id=? " +
					"union select lc.a_term_id,lc.z_term_id,lc.a_port_id,lc.z_port_id " +
					"from pub_log_circuit_history lc " +
					"where lc.delete_state='0' and lc.circuit_id=?";
			ps = conn.prepareStatement(getInfoSql);
			ps.setString(1, resid);
			ps.setString(2, resid);
			rs = ps.executeQuery();
			if(rs.next()){
				if((rs.getString("a_term_id") != null) && !rs.getString("a_term_id").equals("")){
					a_term_id = rs.getString("a_term_id");
					vo.setA_term_id(a_term_id);
				}
				if((rs.getString("z_term_id") != null) && !rs.getString("z_term_id").equals("")){
					z_term_id = rs.getString("z_term_id");
					vo.setZ_term_id(z_term_id);
				}
				if((rs.getString("a_port_id") != null) && !rs.getString("a_port_id").equals("")){
					a_port_id = rs.getString("a_port_id");
					vo.setBegin_port_id(a_port_id);
				}
				if((rs.getString("z_port_id") != null) && !rs.getString("z_port_id").equals("")){
					z_port_id = rs.getString("z_port_id");
					vo.setEnd_port_id(z_port_id);
				}
			}
			ps.close();ps = null;
			rs.close();rs = null;
			
			// Unlike getPortTermAndOpration, the updates run even when no id was found. Empty ids
			// then match nothing in Oracle.
			if(isUpdate){
				String tempValue = "";
				// The same state value is written to electrical terminals, optical terminals and
				// ports.
				if(!isUp){
					tempValue = "170005";
				}else{
					tempValue = "170001";
				}
				ps = conn.prepareStatement("update rme_elec_term set opr_state_id='"+tempValue+"' where term_id in ('"+a_term_id+"','"+z_term_id+"')");
				ps.executeUpdate();
				ps.close(); ps = null;
				
				ps = conn.prepareStatement("update rme_optic_term set opr_state_id='"+tempValue+"' where term_id in ('"+a_term_id+"','"+z_term_id+"')");
				ps.executeUpdate();
				ps.close(); ps = null;
				
				ps = conn.prepareStatement("update rme_port set opr_state_id='"+tempValue+"' where port_id in ('"+a_port_id+"','"+z_port_id+"')");
				ps.executeUpdate();
				ps.close(); ps = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			cleanUp(conn,null,null,rs);
			ps = null;
		}
		return vo;
	}
	
	/**
	 * 根据电路ID获取所有通道ID，并更新备用通道的状态
	 * @param resid			电路ID
	 * @param resTypeId		1表示按电路路由查询通道，其他按业务电路查询通道
	 * @return	是否成功
	 * @throws SQLException	抛sql异常
	 */
	public boolean getChannelsIdsForBak(String resid,int resTypeId)throws SQLException{
			// Builds one string of channel ids by plain concatenation and passes it to
			// updateBackUpChannelState. updateHisChannelsIdsForBak splits the same kind of string
			// every 24 characters, so each id is expected to be exactly that long.
			String getChannelsIdsSql = "";
			String channelsIds = "";
			boolean isSucc = true;
			UniversalServiceDAOOracle usdao = new UniversalServiceDAOOracle();
			// With resTypeId 1, a channel qualifies when its route row's delete_time matches the
			// circuit's stop_time to the minute. Both times are compared as yyyy-mm-dd hh24:mi
			// text, so seconds are ignored.
			if(resTypeId == 1){
				Connection conn = null;
				PreparedStatement ps = null;
				ResultSet rs = null;
				// The circuit id is bound twice, once for the route rows and once for the
				// circuit's stop_time.
				getChannelsIdsSql = "select channel_id from trs_channel where channel_id in " +
						"(select route_id from trs_circuit_route where circuit_id=? " +
						"and to_char(delete_time,'yyyy-mm-dd hh24:mi') = " +
						"(select to_char(stop_time,'yyyy-mm-dd hh24:mi') from trs_circuit where circuit_id=?)" +
						") and nvl(delete_state,'0')='0'";
				System.out.println(getChannelsIdsSql);
				try{
					conn = super.getConnection();
					ps = conn.prepareStatement(getChannelsIdsSql);
					ps.setString(1, resid);
					ps.setString(2, resid);
					rs = ps.executeQuery();
					while(rs.next()){
						// Empty, "0" and "-1" channel ids are left out of the concatenated string.
						if((rs.getString("channel_id") != null) && !rs.getString("channel_id").equalsIgnoreCase("")
							&& !rs.getString("channel_id").equalsIgnoreCase("0") 
							&& !rs.getString("channel_id").equalsIgnoreCase("-1")){
							channelsIds = channelsIds + rs.getString("channel_id");
						}
					}
					
				}catch(SQLException e){
					e.printStackTrace();
					isSucc = false;
				}finally{
					cleanUp(conn, null, ps, rs);
				}
			}else{
				// Any other resTypeId takes the channels from getChannleByCircuitForSD and filters
				// them the same way.
				ArrayList chList = new ArrayList();
				chList = usdao.getChannleByCircuitForSD(resid);
				if(chList != null){
					for(int k=0;k<chList.size();k++){
						ChannelVO cvo = (ChannelVO)chList.get(k);
						String resId = cvo.getChannelId();
						if((resId != null) && !resId.equalsIgnoreCase("")
								&& !resId.equalsIgnoreCase("0") && !resId.equalsIgnoreCase("-1")){
							channelsIds = channelsIds + resId;
						}
					}
				}
				
			}
			// No update is made when no id passes the filter.
			if(!channelsIds.equalsIgnoreCase("")){
				System.out.println(channelsIds);
				usdao.updateBackUpChannelState(channelsIds);
			}
			// isSucc can become false only through the query in the resTypeId 1 branch. Failures
			// inside the update call or the other branch do not change it.
			return isSucc;
	}
	
	/**
	 * 根据电路历史路由获取所有通道ID，并更新通道或备用通道的状态
	 * @param resid			电路ID
	 * @param isUpdate		false时更新备用通道状态，true时将各通道的备用通道状态置为170001
	 * @return	是否成功
	 */
	public boolean updateHisChannelsIdsForBak(String resid,boolean isUpdate){
		// Collects the ids of live channels on the circuit's live historical routes. If isUpdate
		// is false, it passes them all to updateBackUpChannelState; if true, it sets each
		// channel's backup channel to state 170001.
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String getChannelsIdsSql = "";
		String channelsIds = "";
		int leng = 0;

		// Both the route history rows and the channels are filtered with nvl(delete_state,'0'), so
		// a null delete_state counts as live.
		getChannelsIdsSql = "select channel_id from trs_channel where channel_id in " +
				"(select route_id from trs_circuit_route_his where circuit_id=? " +
				"and nvl(delete_state,'0')='0')" +
				" and nvl(delete_state,'0')='0'";

		
		//获取通道的ID，并更新通道或备用通道的状态
		try{
			conn = super.getConnection();
			ps = conn.prepareStatement(getChannelsIdsSql);
			ps.setString(1, resid);
			rs = ps.executeQuery();
			while(rs.next()){
				if((rs.getString("channel_id") != null) && !rs.getString("channel_id").equalsIgnoreCase("")
					&& !rs.getString("channel_id").equalsIgnoreCase("0") 
					&& !rs.getString("channel_id").equalsIgnoreCase("-1")){
					channelsIds = channelsIds + rs.getString("channel_id");
				}
			}
			rs.close();rs = null;
			ps.close();ps=null;
			
			// An empty id string skips both update paths and still returns true.
			if(!channelsIds.equalsIgnoreCase("")){
				if(!isUpdate){
					UniversalServiceDAOOracle usdao = new UniversalServiceDAOOracle();
					usdao.updateBackUpChannelState(channelsIds);
				}else{
					String backupChlIds = "";
					ArrayList chIdList = new ArrayList();
					// The concatenated ids are cut every 24 characters. For example, a
					// 48-character string gives two ids, and a trailing piece shorter than 24
					// characters is dropped.
					for(int i=0;i<channelsIds.length()/24;i++){
						chIdList.add(channelsIds.substring(i*24,(i+1)*24));
					}
					// Each channel's backup_channel is read and then that backup channel, if live,
					// gets opr_state_id 170001.
					for(int j=0;j<chIdList.size();j++){
						String cid = (String)chIdList.get(j);
						ps = conn.prepareStatement("select backup_channel from trs_channel " +
								"where /*delete_state='0' and*/ channel_id='"+cid+"'");
						rs = ps.executeQuery();
						while(rs.next()){
							if((rs.getString("backup_channel") != null) && !rs.getString("backup_channel").equals("")){
								backupChlIds = rs.getString("backup_channel");
							}
						}
						ps.close();ps=null;
						rs.close();rs=null;
						
						// The update targets the backup channel's id, not the channel read from
						// the route history.
						ps = conn.prepareStatement("update trs_channel a set a.opr_state_id='170001' " +
								"where channel_id='"+backupChlIds+"' and nvl(delete_state,'0')='0'");
						ps.executeUpdate();
						ps.close();ps = null;
					}
				}
			}
			
			
		}catch(SQLException e){
			e.printStackTrace();
			return false;
		}finally{
			cleanUp(conn, null, ps, rs);
		}
		return true;
	}
	
	
	
	
	/**
	 * Builds sample request strings and sends cdma20Xml through the single-argument
	 * ProcessBusiness, printing the returned text.
	 */
	public static void main(String[] args)throws DAOSysException{
		
		DominateDAOOracle dao = new DominateDAOOracle();
		String test2 ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<interface><interfacecode code=\"bbb\" >"
			+"<item ><busappbh type=\"string\" value=\"1010101010\" />"
			+"<case_type_id type=\"string\" value=\"普通电话新装\" />"
			+"<cust_id type=\"string\" value=\"\" />"
			+"<station_id type=\"string\" value=\"HY.CJJ00\" />"
			+"<station_id_origin type=\"string\" value=\"\" />"
			+"<origin_id type=\"string\" value=\"惠州97系统\" />"
			+"<req_man type=\"string\" value=\"\" />"
			+"<req_date type=\"string\" value=\"2003-4-15 11:11:11\" />"
			+"<limit_date type=\"string\" value=\"\" />"
			+"<fill_man_no type=\"string\" value=\"\" />"
			+"<fill_date type=\"string\" value=\"\" />"
			+"<zjdz_now type=\"string\" value=\"\" />"
			+"<zjdz_origin type=\"string\" value=\"\" />"
			+"<ljdh type=\"string\" value=\"987654321\" />"
			+"<dianhhm type=\"string\" value=\"123456789\" />"
			+"<changtlx type=\"string\" value=\"是\" />"
			+"<zckgn type=\"string\" value=\"13\" />"
			+"<sckgn type=\"string\" value=\"14\" /></item></interfacecode></interface>" ;

		String qryprodstatexml ="<?xml version=\"1.0\" encoding=\"GB2312\"?>"
            +"<interface>"
			+"<item ><product_no type=\"string\" value=\"2262516\" />"
			+"<case_type_id type=\"string\" value=\"30101\" />"
			+"</item></interfacecode></interface>" ;
			
		String qryqueuestatexml = 
			 "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<interface><interfacecode code=\"chaxunzhuangtai\" >"
			+"<item ><detail ><req_no type=\"string\" value=\"X0080308137071\" />"
			+"<case_type_id type=\"string\" value=\"X0\" /></detail></item>"
			+"</interfacecode></interface>" ;
			
		String qryproductbyuser =
			 "<?xml version=\"1.0\" encoding=\"GB2312\"?>"
			+"<interface><interfacecode code=\"userinformation\" >"
		    +"<item ><cust_id type=\"string\" value=\"aa\" />"
			+"<case_type_id type=\"string\" value=\"30101\" /></item></interfacecode></interface>" ;

		String test4 =
"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
"<interface><interfacecode code=\"dianhuagaichengkong\">"+
"<item>"+
"<!--申请单编号  必填-->"+
"<busappbh type=\"string\" value=\"1234567890123\"/>"+
"<!--97流水号  必填-->"+
"<business_serial type=\"string\" value=\"\"/>"+
"<!--申请单业务类型  必填-->"+
"<case_type_id type=\"string\" value=\"005\"/>"+
"<!--用户编号  必填-->"+
"<cust_id type=\"string\" value=\"666666666666\"/>"+
"<!--业务管理局-->"+
"<station_id type=\"string\" value=\"752HC.SDJ00\"/>"+
"<!--业务管理局（原）  用于移机-->"+
"<station_id_origin type=\"string\" value=\"测试.001\"/>"+
"<!--申请单来源系统  必填-->"+
"<origin_id type=\"string\" value=\"惠州97系统\"/>"+
"<!--申请人-->"+
"<req_man type=\"string\" value=\"测试员\"/>"+
"<!--申请时间  必填-->"+
"<req_date type=\"string\" value=\"2003-1-1\"/>"+
"<!--截止完成时间-->"+
"<limit_date type=\"string\" value=\"2004-1-1\"/>"+
"<!--填单人-->"+
"<fill_man_no type=\"string\" value=\"测试员\"/>"+
"<!--填单日期  必填-->"+
"<fill_date type=\"string\" value=\"2003-1-1\"/>"+
"<!--装机地址（现）  必填-->"+
"<zjdz type=\"string\" value=\"示例科技研究所\"/>"+
"<!--装机地址（原）  用于移机-->"+
"<zjdz_origin type=\"string\" value=\"示例科技\"/>"+
"<!--临近电话-->"+
"<ljdh type=\"string\" value=\"7654321\"/>"+
"<!--电话号码  必填-->"+
"<dianhhm type=\"string\" value=\"1234567\"/>"+
"<!--电话号码(原)用于移机或改号-->"+
"<dianhhm_origin type=\"string\" value=\"8888888\"/>"+
"<!--长途类型  必填-->"+
"<changtlx type=\"string\" value=\"市话\"/>"+
"<!--话机类型-->"+
"<huajlx type=\"string\" value=\"音频\"/>"+
"<!--设备类型1-->"+
"<sheblx1 type=\"string\" value=\"普通电话\"/>"+
"<!--设备类型2-->"+
"<sheblx2 type=\"string\" value=\"远程用户\"/>"+
"<!--话机型号-->"+
"<huajxh type=\"string\" value=\"租用话务台\"/>"+
"<!--代维标志-->"+
"<daiwbz type=\"string\" value=\"代维\"/>"+
"<!--用户设备-->"+
"<yonghsb type=\"string\" value=\"无\"/>"+
"<!--付机数量-->"+
"<fujsl type=\"string\" value=\"100\"/>"+
"<!--语音信箱-->"+
"<yuyxx type=\"string\" value=\"111\"/>"+
"<!--缩位数量-->"+
"<suowsl type=\"string\" value=\"3\"/>"+
"<!--直拨密码-->"+
"<zhibmm type=\"string\" value=\"222\"/>"+
"<!--移机留号-->"+
"<yijlh type=\"string\" value=\"333\"/>"+
"<!--改号留号-->"+
"<gaihlh type=\"string\" value=\"444\"/>"+
"<!--原有的新业务-->"+
"<yuanxyw type=\"string\" value=\"555\"/>"+
"<!--现有的新业务-->"+
"<xianxyw type=\"string\" value=\"666\"/>"+
"<!--用于改ISDN-->"+
"<isdn type=\"string\" value=\"f789849\"/>"+
"</item></interfacecode></interface>";	
		
		String reqxml   =  
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<interface><interfacecode code=\"workstart\">"+
			"<item>"+
			"<!--系统代码 --><system_code type=\"string\" value=\"9\"/>"+
			"<!--业务编号（97受理号）--><business_no type=\"string\" value=\"91110\"/>"+
			"<!--97流水号--><business_serial type=\"string\" value=\"500\"/>"+
			"<!-- 业务编号指令总数--><instruction_count type=\"string\" value=\"5\"/>"+
			"<!--业务编号指令号--><instruction_no type=\"string\" value=\"5\"/>"+
			"<!--优先级--><priority_no type=\"string\" value=\"3\"/>"+
			"<!--电话号码--><phonenumber type=\"string\" value=\"4\"/>"+
			"<!--设备类型--><equipment_type type=\"string\" value=\"6\"/>"+
			"<!--业务类型--><business_type type=\"string\" value=\"7\"/>"+
			"<!--中继字号--><trunk_no type=\"string\" value=\"8\"/>"+
			"<!--中继方向--><trunk_orient type=\"string\" value=\"9\"/>"+
			"<!--中继子号码--><trunk_sub_no type=\"string\" value=\"9\"/>"+
			"<!--设备号--><equipment_no type=\"string\" value=\"1\"/>"+
			"<!--新功能码--><function_code type=\"string\" value=\"2\"/>"+
			"<!--开通与否--><on_off type=\"string\" value=\"3\"/>"+
			"<!--缩位拨号数--><abbreviate type=\"string\" value=\"4\"/>"+
			"<!--ISDN子号码--><ISDN_sub_no type=\"string\" value=\"5\"/>"+
			"<!--附加信息--><inmemo type=\"string\" value=\"5\"/>"+
			"</item>"+
			"</interfacecode></interface>";
		
		String reqxml14 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\" ?>"+
			"<interface><interfacecode code=\"reqresult\">"+
			"<item><req_no type=\"string\" value=\"1300031964001\" /><result type=\"string\" value=\"12\" /><backreason type=\"string\" value=\"sdffdafaga\" /><end_time type=\"string\" value=\"2003-8-20\" /></item>"+
			"</interfacecode></interface>";
		
		String reqxml5 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<interface><interfacecode code=\"gongdanfanqiantai\">"+
			"<item><req_no type=\"string\" value=\"1300032574001\"" + "/><req_time type=\"string\" value=\"2003-2-3\"" + "/><station type=\"string\" value=\"752.HC\"" + "/><fault_code type=\"string\" value=\"11\"" + "/><fault_desc type=\"string\" value=\"fsdfslkfjla\"" + "/></item>"+
			"</interfacecode></interface>";

		String reqxml7 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<interface><interfacecode code=\"cncworkflow\">"+
			"<item>"+
			"<!--申请单ID -->"+
			"<CircTypeCD  type=\"string\" value=\"30801200307000600\"/>"+
			"</item>"+
			"</interfacecode>"+
			"</interface>";
			
		String reqxml8 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<interface><interfacecode code=\"reqresult\"/>"+
			"<item><dispatchno type=\"string\" value=\"11\"" + "/><infodesc type=\"string\" value=\"203.0.113.0/24 地址(段)分配\"" + "/><date type=\"string\" value=\"2003-10-28 \"" + "/><operater type=\"string\" value=\"demouser\"" + "/><attach type=\"string\" value=\"\"" + "/></item>"+
			"</interfacecode></interface>";
		
		String reqxml9 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<interface><interfacecode code=\"dianhuaxinzhuang\">"+
			"<item>"+
			"<!--申请单编号  必填-->"+
			"<busappbh type=\"string\" value=\"12345678\"/>"+
			"<!--97流水号  必填-->"+
			"<business_serial type=\"string\" value=\"32423\"/>"+
			"<!--申请单业务类型  必填-->"+
			"<case_type_id type=\"string\" value=\"00\"/>"+
			"<!--用户编号  必填-->"+
			"<cust_id type=\"string\" value=\"432432434\"/>"+
			"<!--业务管理局-->"+
			"<station_id type=\"string\" value=\"江北\"/>"+
			"<!--业务管理局（原）  用于移机-->"+
			"<station_id_origin type=\"string\" value=\"江南\"/>"+
			"<!--申请单来源系统  必填-->"+
			"<origin_id type=\"string\" value=\"惠州97系统\"/>"+
			"<!--申请人-->"+
			"<req_man type=\"string\" value=\"tester\"/>"+
			"<!--申请时间  必填-->"+
			"<req_date type=\"string\" value=\"2003-03-01\"/>"+
			"<!--截止完成时间-->"+
			"<limit_date type=\"string\" value=\"2003-03-01\"/>"+
			"<!--填单人-->"+
			"<fill_man_no type=\"string\" value=\"pp\"/>"+
			"<!--填单日期  必填-->"+
			"<fill_date type=\"string\" value=\"2003-03-01\"/>"+
			"<!--装机地址（现）  必填-->"+
			"<zjdz type=\"string\" value=\"湖南路\"/>"+
			"<!--装机地址（原）  用于移机-->"+
			"<zjdz_origin type=\"string\" value=\"value\"/>"+
			"<!--临近电话-->"+
			"<ljdh type=\"string\" value=\"5642144\"/>"+
			"<!--电话号码  必填-->"+
			"<dianhhm type=\"string\" value=\"28405555\"/>"+
			"<!--电话号码(原)用于移机或改号-->"+
			"<dianhhm_origin type=\"string\" value=\"value\"/>"+
			"<!--长途类型  必填-->"+
			"<changtlx type=\"string\" value=\"市话\"/>"+
			"<!--话机类型-->"+
			"<huajlx type=\"string\" value=\"音频\"/>"+
			"<!--设备类型1-->"+
			"<sheblx1 type=\"string\" value=\"普通电话\"/>"+
			"<!--设备类型2-->"+
			"<sheblx2 type=\"string\" value=\"普通线路\"/>"+
			"<!--话机型号-->"+
			"<huajxh type=\"string\" value=\"华为主叫显示话机\"/>"+
			"<!--代维标志-->"+
			"<daiwbz type=\"string\" value=\"不代维\"/>"+
			"<!--用户设备-->"+
			"<yonghsb type=\"string\" value=\"无\"/>"+
			"<!--付机数量-->"+
			"<fujsl type=\"string\" value=\"1\"/>"+
			"<!--语音信箱-->"+
			"<yuyxx type=\"string\" value=\"sa\"/>"+
			"<!--缩位数量-->"+
			"<suowsl type=\"string\" value=\"9\"/>"+
			"<!--直拨密码-->"+
			"<zhibmm type=\"string\" value=\"fdsfdsf\"/>"+
			"<!--移机留号-->"+
			"<yijlh type=\"string\" value=\"value\"/>"+
			"<!--改号留号-->"+
			"<gaihlh type=\"string\" value=\"value\"/>"+
			"<!--原有的新业务-->"+
			"<yuanxyw type=\"string\" value=\"123\"/>"+
			"<!--现有的新业务-->"+
			"<xianxyw type=\"string\" value=\"1235\"/>"+
			"</item>"+
			"</interfacecode>"+
			"</interface>";
		
		String reqxml10 = 
			"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<interface><interfacecode code=\"workresult\">"+
			"<item>"+
			"<!--系统代码--><system_code type=\"string\" value=\"9\"/>"+
			"<!--业务编号--><business_no type=\"string\" value=\"9\"/>"+
			"<!--97流水号--><business_serial type=\"string\" value=\"500\"/>"+
			"<!-- 业务编号指令总数--><instruction_cnt type=\"string\" value=\"5\"/>"+
			"<!--业务编号指令号--><instruction_no type=\"string\" value=\"5\"/>"+
			"<!--外部系统提取数据时间--><date_time type=\"string\" value=\"2003-01-12\"/>"+
			"</item>"+
			"</interfacecode>"+
			"</interface>";
			
	String reqxml11 = 
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<interface><interfacecode code=\"tongyihoutai\">"+
		"<item>"+
		"<!--申请单编号（调度系统内部编号） --><req_no type=\"string\" value=\"R3080220040330000034\"/>"+
		"<!--业务类型ID --><case_type_id type=\"string\" value=\"30802\"/>"+
		"<action_type type=\"string\" value=\"0\"/>"+
		"</item>"+
		"</interfacecode>"+
		"</interface>";

	String reqxml12 = 
    "<?xml version=\"1.0\" encoding=\"GB2312\"?><interface><interfacecode code=\"ziyuanguidang_ejb\" >" + "<item >< archive >" + "<dis_id  type=\"string\" value=\"000108190000000000049365\" />" + "<commit   type=\"string\" value=\"true\" />" + "< /archive></item></interfacecode></interface>";
	
	String reqxml13 = 
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
			"<interface><interfacecode code=\"circuittest\">"+
		"<interface><interfacecode code=\"userinformation\">"+
		"<item>"+
		"<cust_id type=\"string\" value=\"000100090000000000000089\"/>"+
		"<busappbh type=\"string\" value=\"00803229991\"/>"+
		"</item>"+
		"</interfacecode></interface>"+
		"</interfacecode></interface>";
	
	String reqxml16 = 
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<interface><interfacecode code=\"tongyihoutai\" update=\"01\" >"+
		"<item>"+
		"<!--申请单编号（调度系统内部编号） --><req_no type=\"string\" value=\"A04330705725\"/>"+
		"<!--业务类型ID --><case_type_id type=\"string\" value=\"4\"/>"+
		"<action_type type=\"string\" value=\"2\"><attribute>"+
		"<identifier_num>000000000000000000</identifier_num><postal_code>516000</postal_code><open_fee>0.00</open_fee>"+
		"<counting_typeid/><bank_account/><isp_serviceid> </isp_serviceid><is_fee_free>0</is_fee_free>"+
		"<customer_grade>0</customer_grade><identifierid>1</identifierid>"+
		"</attribute></action_type>"+
		"</item>"+
		"</interfacecode></interface>";

	String reqxml17 = 
		"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
		"<interface><interfacecode code=\"userinfoto97\">"+
		"<item><username type=\"string\" value=\"value\"/>"+
		"<service_nbr type=\"string\" value=\"value\"/>"+
		"<service_grade type=\"string\" value=\"value\"/>"+
		"<link_tele type=\"string\" value=\"value\"/> "+
		"<link_man type=\"string\" value=\"value\"/>"+
		"<address type=\"string\" value=\"value\"/>"+
		"<pay_nbr type=\"string\" value=\"value\"/>"+
		"<virtual_nbr type=\"string\" value=\"value\"/>"+
		"</item>"+
		"</interfacecode>"+
		"</interface>";

		String reqxmlnew = 
			"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
			"<RIM_OPERATE_PACKAGE>"+
			"<OPERATE_TYPE>号码预占、释放</OPERATE_TYPE>"+
			"<OPERATE_CONTENT>"+
			"<NUMBER_TYPE>号码类型</NUMBER_TYPE>"+
			"<BOROUGH>区号</BOROUGH>"+
			"<NUMBER>号码</NUMBER>"+
			"<STATE>预占、释放</STATE>"+
			"<STATE_DATE>发送时间</STATE_DATE>"+
			"</OPERATE_CONTENT>"+
			"</RIM_OPERATE_PACKAGE>";	

			
			String reqxmlnew2 = 
				"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
				"<RIM_OPERATE_PACKAGE>"+
				"<OPERATE_TYPE>帐号唯一性检查</OPERATE_TYPE>"+
				"<CRM_ORDER_CODE>CRM静态数据</CRM_ORDER_CODE>"+
				"<REVISION>CRM静态数据</REVISION>"+
				"<OPERATE_CONTENT>"+
				"<CRM_SO_ID>CRM静态数据</CRM_SO_ID>"+
				"<ACCOUNT_TYPE>帐号类型</ACCOUNT_TYPE>"+
				"<ACCOUNTS>帐号</ACCOUNTS>"+
				"<RESULT />"+
				"<ERROR_DESC />"+
				"<STATE_DATE>发送日期</STATE_DATE>"+
				"</OPERATE_CONTENT>"+
				"</RIM_OPERATE_PACKAGE>";	
				
				String reqxml3g = 
					"<?xml version=\"1.0\" encoding=\"UTF-8\" ?>"+
					"<AssetMgmt-Asset>"+
					"<ASSET_Id>资产标识</ASSET_Id>"+
					"<OPERATE_TYPE>PIN检查</OPERATE_TYPE>"+
					"<PHONE_CODE>phs号码</PHONE_CODE>"+
					"<AssetMgmt-AssetXA>"+
					"<NAME>PIN</NAME>"+
					"<PHONE_CODE>密码</PHONE_CODE>"+
					"</AssetMgmt-AssetXA>"+
					"</AssetMgmt-Asset>";			
		
			String cdma20Xml = 
				"<?xml version=\"1.0\" encoding=\"GB2312\"?>"+
				"<interface><interfacecode code=\"eoms_queryuserinfo\">"+
				"<item><eoms>"+
				"<area_id type=\"string\" value=\"\" />"+
				"<acc_nbr type=\"string\" value=\"\" />"+
				"<cust_name type=\"string\" value=\"广播电视局\" />"+
				"<cust_code type=\"string\" value=\"\" />"+
				"<is_like type=\"string\" value=\"\"/>"+
				"<product_id type=\"string\" value=\"\" />"+
				"<user_name type=\"string\" value=\"\" />"+
				"<user_code type=\"string\" value=\"\" />"+
				"</eoms>"+
				"</item>"+
				"</interfacecode></interface>";		
			// Any exception is printed. ProcessBusiness itself returns error text, so most
			// failures appear in the printed result instead.
			try{
			Debug.println(dao.ProcessBusiness(cdma20Xml));

				}catch(Exception e){
					e.printStackTrace();
				}

		}	

	 /**
     * 获取错误提示信息
     * @param strMsgID 错误提示信息编号
     * @return 错误提示信息
     */
    public static String getRimErrorDesc(String strMsgID) {
        // Looks up the message text for a RIM message id, such as RIM_0135, through
        // MessageManagerImpl's RIM resource.
        return MessageManagerImpl.getRimResource().getMessage(strMsgID);
    }
    
    
	/**
	 * Archives a dispatch. For each live srv_instance of the dispatch that has no prod_inst_id and
	 * has both a route id and a route type, it calls callArchiveFunc; at least one such instance
	 * is required. It then updates orders and instances by dispatch type. Errors are reported
	 * through rim_returnInfoVO with flag -1 rather than thrown.
	 */
	public void instArchiveForCircuit(String dispatchSeq, String prodId, String dispatchType, 
			ArchiveVO archiveVO, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rim_returnInfoVO)
	{
		Connection objConn = null;
		PreparedStatement objPrepStat = null;
		ResultSet objRs = null;
		
		Connection objConn1 = null;
		PreparedStatement objPrepStat1 = null;
		ResultSet objRs1 = null;
		
		try {
			// Two connections are used. The outer instance query iterates on objConn while the
			// route, order and instance statements run on objConn1.
			objConn = this.getConnection();
			objConn1 = this.getConnection();
						
			StringBuffer sbSQL = new StringBuffer();
			sbSQL.append("select a.cust_id, a.z_cust_id, a.cust_user_id, a.z_cust_user_id ");
			sbSQL.append("from srv_order a where a.sequence = ? and a.delete_state = '0' ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, dispatchSeq);
			objRs = objPrepStat.executeQuery();
			SrvOrder srvOrder = new SrvOrder();
			// Only the first matching srv_order row is read. Null ids are replaced by empty
			// strings just after.
			if(objRs.next())
			{
				srvOrder.setCustId(objRs.getString("cust_id"));
				srvOrder.setZCustId(objRs.getString("z_cust_id"));				
				srvOrder.setCustUserId(objRs.getString("cust_user_id"));
				srvOrder.setZCustUserId(objRs.getString("z_cust_user_id"));
			}
			
			if(srvOrder.getCustId() == null) srvOrder.setCustId("");
			if(srvOrder.getZCustId() == null) srvOrder.setZCustId("");
			if(srvOrder.getCustUserId() == null) srvOrder.setCustUserId("");
			if(srvOrder.getZCustUserId() == null) srvOrder.setZCustUserId("");
					
	
			//查询业务实例信息
			sbSQL.setLength(0);
			sbSQL.append("select a.inst_id, a.old_inst_id, a.route_id, a.route_type ");
			sbSQL.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
			// instProcessNew later fills prod_inst_id for the dispatch's live instances, and
			// instProcessOld retires them. Either way a repeat call finds no routes and fails with
			// the RIM_0135 message.
			sbSQL.append("and a.prod_inst_id is null ");
			int iRouteCount = 0;
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, dispatchSeq);
			objRs = objPrepStat.executeQuery();
			while(objRs.next())
			{
				String strInstId = objRs.getString("inst_id");
				String strRouteID = objRs.getString("route_id");
				String strRouteType = objRs.getString("route_type");
				// Instances with an empty route id or route type are skipped and do not count
				// toward iRouteCount.
				if((strRouteID != null)&& (strRouteID.compareTo("") != 0)
					&& (strRouteType != null)&& (strRouteType.compareTo("") != 0))
				{
					// The statement and result-set arguments are passed by value. Statements
					// created inside the helpers are never assigned back to these variables, so
					// the cleanUp in finally only sees their original values.
					callArchiveFunc(objConn1, objPrepStat1, objRs1, strRouteType,
							strRouteID, dispatchType, strInstId, archiveVO);
					iRouteCount++;
				}
			}
			// If no instance had a route to archive, the whole dispatch fails, and the order and
			// instance steps below never run.
			if(iRouteCount == 0)
			{
				throw new DAOException(getRimErrorDesc("RIM_0135"));
			}
						
			//对srv_wk_order和srv_wk_order_detail以及
			//srv_order和srv_order_detail表进行处理
			orderProcess(objConn1, objPrepStat1, objRs1, dispatchSeq, prodId, dispatchType);			
			
			//对srv_instance表进行处理
			instProcess(objConn1, objPrepStat1, objRs1, dispatchSeq, prodId, dispatchType);
		}
		catch (DAOException e) 
		{
			// DAOException is thrown here from methods without a throws clause, so it is
			// unchecked. The catches turn every failure into flag -1 plus the message.
			rim_returnInfoVO.setIReturnFlag(-1);
			rim_returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch(SQLException e)
		{
			rim_returnInfoVO.setIReturnFlag(-1);
			rim_returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch(Exception e)
		{
			rim_returnInfoVO.setIReturnFlag(-1);
			rim_returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		finally
		{
			// Both connections are released even when one helper failed part-way.
			cleanUp(objConn, null, objPrepStat, objRs);
			cleanUp(objConn1, null, objPrepStat1, objRs1);
		}
		
	}
	
	/**
	 * Archives one route according to its type. A fixed set of types needs no work here. Types
	 * 1007 and 1008 go to setOprStateUniversal in design mode, a group of line types goes to
	 * archiveBusiCircuit, 2559 and 7003 go to UserCircuitDesign, and the leased types go to
	 * bizRollBack. Any other type throws the RIM_0136 message with the type appended.
	 */
	private void callArchiveFunc(Connection objConn, PreparedStatement objPrepStat,
			ResultSet objRs, String strRouteType, String strRouteID, 
			String dispatchType, String strInstId, ArchiveVO archiveVO)
	{
		
		
		try {
			// A route type that is not numeric throws NumberFormatException. The catch below
			// rewraps it as DAOException.
			int iRouteType = Integer.parseInt(strRouteType);
			// dispatchType 101, 102 and 103 become config states 0, 1 and 2. Any other value
			// leaves -1, which is passed on as it is.
			int iConfigState = -1;
			if(dispatchType.compareTo("101") == 0)
			{
				iConfigState = 0;
			}
			else if(dispatchType.compareTo("102") == 0)
			{
				iConfigState = 1;
			}
			else if(dispatchType.compareTo("103") == 0)
			{
				iConfigState = 2;
			}
			
			boolean bIsDispatchDesign = true;
			
			// The listed types end the switch without calling any handler. Type 1702 is handled by
			// the archiveBusiCircuit group below, not here.
			switch (iRouteType) {
				case 23: case 19: case 1701: case 1703: case 2419: case 2420: case 2421: case 914:		 
				case 2455: case 2457: case 2458: case 2451:
					//归档成功
					break;
				// bIsDesign true selects design mode in setOprStateUniversal, while srvAtomUndo
				// passes false for the same route types.
				case 1007:
					{
						//传输电路归档
						String strRtn = "";
						boolean bIsDesign = true;
						if(strRouteID.length() > 0)
						{
							TransCircuitDAOOracle objHandler = new TransCircuitDAOOracle();
							strRtn = objHandler.setOprStateUniversal(iRouteType,
									strRouteID, iConfigState, bIsDesign, "");
							
							// Success is the literal "success", compared ignoring case. Any other
							// reply becomes the exception message with the route id appended.
							if(!strRtn.equalsIgnoreCase("success"))
							{
								strRtn = strRtn
										+ ";"
										+ "（resId = "+strRouteID+")";
								throw new DAOException(strRtn);
							}
							else
							{
								strRtn = "success"
										+ " (resId = "+strRouteID+")";
							}
						}
					}
					break;
				case 1008:
					{
						//光路归档
						String strRtn = "";
						boolean bIsDesign = true;
						if(strRouteID.length() > 0)
						{
							TransCircuitDAOOracle objHandler = new TransCircuitDAOOracle();
							strRtn = objHandler.setOprStateUniversal(iRouteType,
									strRouteID, iConfigState, bIsDesign, "");
							
							if(!strRtn.equalsIgnoreCase("success"))
							{
								strRtn = strRtn
										+ ";"
										+ "（resId = "+strRouteID+")";
								throw new DAOException(strRtn);
							}
							else
							{
								strRtn = "success"
										+ " (resId = "+strRouteID+")";
							}
						}
					}
					break;

				// These types are archived through archiveBusiCircuit with bIsDispatchDesign true.
				// An empty route id is treated as nothing to do rather than as an error.
				case 2448: case 2418: case 2446: case 2449: case 1702:
					//线路归档
					if(strRouteID == null || strRouteID.length() <= 0)
					{
						break;
					}
					com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnVO = archiveBusiCircuit(
							strRouteID, iConfigState, bIsDispatchDesign);
					if(rtnVO.getIReturnFlag() == -1)
					{
						throw new DAOException(rtnVO.getRtnMessage());
					}
					
					break;
				
			// A false return from circuitArchieveForDispatchEx carries no detail, so a fixed
			// message is thrown.
			case 2559: case 7003:
				//线路归档
				
				UserCircuitDesign objUser = new UserCircuitDesign();
				if(!objUser.circuitArchieveForDispatchEx(iRouteType, strRouteID, iConfigState, true, 0))
				{
					throw new DAOException("circuitArchieveForDispatchEx() error");
				}
				break;

			// Type 7605 is in this group here but not in srvAtomUndo, where it reaches the default
			// case.
			case 1604: case 1704: case 2804: case 6705: case 7605:
				//提供电路租用和集线器租用资源同步接口
				String strRCIDArray[] = new String[1];
				String strRouteTypeArray[] = new String[1];
				strRCIDArray[0] = strRouteID;
				// The dispatch type becomes code 20101, 20102 or 20103. Any other value leaves the
				// array element null for bizRollBack.
				if(dispatchType.compareTo("101") == 0)
				{
					strRouteTypeArray[0] = "20101";
				}
				else if(dispatchType.compareTo("102") == 0)
				{
					strRouteTypeArray[0] = "20102";
				}
				else if(dispatchType.compareTo("103") == 0)
				{
					strRouteTypeArray[0] = "20103";
				}
				
				// bizRollBack receives one-element arrays: this route id and its code.
				RelayCircuitDao objRCI = new RelayCircuitDao();
				if(!objRCI.bizRollBack(strRCIDArray, strRouteTypeArray, bIsDispatchDesign))
				{
					throw new DAOException("bizRollBack() error");
				}
				break;

			// An unknown route type aborts the whole dispatch, because the caller treats any
			// exception as failure.
			default:
				throw new DAOException(getRimErrorDesc("RIM_0136") + ":" + strRouteType);
			}	
		} catch (Exception e) {
			e.printStackTrace();
			// Every failure, including the DAOExceptions raised above, is wrapped again with only
			// its message.
			throw new DAOException(e.getMessage());
		}
		finally
		{
			// Only the statement and result set passed in are cleaned. The connection belongs to
			// the caller.
			cleanUp(null, null, objPrepStat, objRs);
		}
	}
	
	/**
	 * Chooses the instance updates by dispatch type: 101 fills prod_inst_id, 102 retires, and 103
	 * retires first and then fills. Any other type does nothing.
	 */
	private void instProcess(Connection objConn, PreparedStatement objPrepStat, 
			ResultSet objRs, String dispatchSeq, String prodId, String dispatchType)
	{
		try {
			// Codes are compared as strings, the same way as in orderProcess and callArchiveFunc,
			// so all three stay aligned on 101, 102 and 103.
			if(dispatchType.compareTo("101") == 0)
			{				
				//更改业务实例信息
				instProcessNew(objConn, objPrepStat, objRs, dispatchSeq, prodId);
			}
			else if(dispatchType.compareTo("102") == 0)
			{				
				//删除订单明细
				instProcessOld(objConn, objPrepStat, objRs, dispatchSeq, prodId);
			}
			else if(dispatchType.compareTo("103") == 0)
			{							
				//删除订单明细
				instProcessOld(objConn, objPrepStat, objRs, dispatchSeq, prodId);
				
				//更改业务实例信息
				instProcessNew(objConn, objPrepStat, objRs, dispatchSeq, prodId);				
			}			
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
	}
	
	/**
	 * Stamps prodId as prod_inst_id on every live instance of the dispatch, which also removes
	 * them from the prod_inst_id-is-null query in instArchiveForCircuit.
	 */
	private void instProcessNew(Connection objConn, 
			PreparedStatement objPrepStat, ResultSet objRs, String dispatchSeq, String prodId)
	{		
		try {
			// The SQL is built in a StringBuffer even though it does not change, following the
			// pattern of the other helpers.
			StringBuffer sbSQL = new StringBuffer();
			sbSQL.append("update srv_instance a set a.prod_inst_id = ? ");
			sbSQL.append("where a.dis_seq = ? and a.delete_state = '0' ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, prodId);
			objPrepStat.setString(2, dispatchSeq);
			objPrepStat.executeUpdate();				
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
		finally
		{
			cleanUp(null, null, objPrepStat, objRs);
		}
	}
	
	/**
	 * Retires the work orders of every live order for the product, then every live instance of
	 * this dispatch.
	 */
	private void instProcessOld(Connection objConn, 
			PreparedStatement objPrepStat, ResultSet objRs, String dispatchSeq, String prodId)
	{		
		try {
			StringBuffer sbSQL = new StringBuffer();
						
			// The subquery selects all live orders of the product, including the current
			// dispatch's own order.
			sbSQL.append("update srv_wk_order a set a.delete_state = '1' ");
			sbSQL.append("where a.order_id in ");
			sbSQL.append("(select b.order_id from srv_order b ");
			sbSQL.append("where b.prod_id = ? and b.delete_state = '0') ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, prodId);
			objPrepStat.executeUpdate();
			
			sbSQL.setLength(0);
									
			// Instances are matched by dispatch sequence, not by product.
			sbSQL.append("update srv_instance a set a.delete_state = '1' ");
			sbSQL.append("where a.dis_seq = ? and a.delete_state = '0' ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, dispatchSeq);
			objPrepStat.executeUpdate();				
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
		finally
		{
			cleanUp(null, null, objPrepStat, objRs);
		}
	}
	
	/**
	 * Chooses the order updates by dispatch type: 101 archives the current order's details, 102
	 * retires other orders of the product, and 103 retires first and then archives.
	 */
	private void orderProcess(Connection objConn, PreparedStatement objPrepStat, 
			ResultSet objRs, String dispatchSeq, String prodId, String dispatchType)
	{
		try {
			// Any type other than 101, 102 or 103 leaves the order tables unchanged, with no
			// error.
			if(dispatchType.compareTo("101") == 0)
			{				
				//更改工单信息
				orderProcessNew(objConn, objPrepStat, objRs, dispatchSeq);
			}
			else if(dispatchType.compareTo("102") == 0)
			{				
				//删除订单明细
				orderProcessOld(objConn, objPrepStat, objRs, dispatchSeq, prodId);				
			}
			else if(dispatchType.compareTo("103") == 0)
			{							
				//删除订单明细
				orderProcessOld(objConn, objPrepStat, objRs, dispatchSeq, prodId);
				
				//更改工单信息
				orderProcessNew(objConn, objPrepStat, objRs, dispatchSeq);				
			}			
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
	}
	
	/**
	 * Moves this dispatch's work-order details and order details into their history tables. Each
	 * insert-select copies the live rows and the matching delete then removes them, so every
	 * delete must follow its copy or the rows would be lost without a history entry.
	 */
	private void orderProcessNew(Connection objConn, 
			PreparedStatement objPrepStat, ResultSet objRs, String dispatchSeq)
	{		
		try {
			StringBuffer sbSQL = new StringBuffer();
			// History rows keep the original detail ids, so the same details can be archived only
			// once if the history ids are unique.
			sbSQL.append("insert into srv_wk_order_detail_his(wk_order_detail_id, ");
			sbSQL.append("wk_order_id,srv_id,param_desc,param_code,param_value,param_type) ");
			sbSQL.append("(select c.wk_order_detail_id, c.wk_order_id, c.srv_id, ");
			sbSQL.append("c.param_desc, c.param_code, c.param_value, c.param_type ");
			sbSQL.append("from srv_order a, srv_wk_order b, srv_wk_order_detail c ");
			sbSQL.append("where a.sequence = ? ");
			sbSQL.append("and a.delete_state = '0' ");
			sbSQL.append("and a.order_id = b.order_id ");
			sbSQL.append("and b.delete_state = '0' ");
			sbSQL.append("and b.wk_order_id = c.wk_order_id ");
			sbSQL.append("and c.delete_state = '0') ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, dispatchSeq);
			objPrepStat.executeUpdate();
			
			sbSQL.setLength(0);
			
			// The delete is matched through live orders and work orders of this sequence, without
			// a delete_state filter on the detail rows themselves.
			sbSQL.append("delete srv_wk_order_detail a where a.wk_order_id in ");
			sbSQL.append("(select c.wk_order_id from srv_order b, srv_wk_order c ");
			sbSQL.append("where b.sequence = ? ");
			sbSQL.append("and b.delete_state = '0' ");
			sbSQL.append("and b.order_id = c.order_id ");
			sbSQL.append("and c.delete_state = '0') ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, dispatchSeq);
			objPrepStat.executeUpdate();
			
			sbSQL.setLength(0);
			
			// Order details are archived after work-order details, and with the same
			// copy-then-delete pattern.
			sbSQL.append("insert into srv_order_detail_his(order_detail_id, ");
			sbSQL.append("order_id,param_desc,param_code,param_value,param_type) ");
			sbSQL.append("(select b.order_detail_id, b.order_id, b.param_desc, ");
			sbSQL.append("b.param_code, b.param_value, b.param_type ");
			sbSQL.append("from srv_order a, srv_order_detail b ");
			sbSQL.append("where a.sequence = ? ");
			sbSQL.append("and a.delete_state = '0' ");
			sbSQL.append("and a.order_id = b.order_id ");
			sbSQL.append("and b.delete_state = '0') ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, dispatchSeq);
			objPrepStat.executeUpdate();
			
			sbSQL.setLength(0);
						
			// This delete removes every detail row of the sequence's live order, whatever the
			// detail's own delete_state.
			sbSQL.append("delete srv_order_detail a where a.order_id in ");
			sbSQL.append("(select b.order_id from srv_order b ");
			sbSQL.append("where b.sequence= ? and b.delete_state = '0') ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, dispatchSeq);
			objPrepStat.executeUpdate();				
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
		finally
		{
			cleanUp(null, null, objPrepStat, objRs);
		}
	}
	
	/**
	 * Soft-deletes every other live order of the same product and the work orders of those orders.
	 * The current dispatch is left alone through sequence <> ?.
	 */
	private void orderProcessOld(Connection objConn, 
			PreparedStatement objPrepStat, ResultSet objRs, String dispatchSeq, String prodId)
	{		
		try {
			StringBuffer sbSQL = new StringBuffer();
						
			// Work orders are updated first because their subquery looks for live orders, and the
			// next statement retires exactly those orders.
			sbSQL.append("update srv_wk_order a set a.delete_state = '1' ");
			sbSQL.append("where a.order_id in ");
			sbSQL.append("(select b.order_id from srv_order b ");
			sbSQL.append("where b.prod_id = ? and b.sequence <> ? ");
			sbSQL.append("and b.delete_state = '0') ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, prodId);
			objPrepStat.setString(2, dispatchSeq);
			objPrepStat.executeUpdate();
			
			sbSQL.setLength(0);
			
			// Running this update first would leave the work orders above unmatched, since their
			// parent orders would no longer be live.
			sbSQL.append("update srv_order a set a.delete_state = '1' ");
			sbSQL.append("where a.prod_id = ? and a.sequence <> ? ");
			sbSQL.append("and a.delete_state = '0' ");
			objPrepStat = objConn.prepareStatement(sbSQL.toString());
			objPrepStat.setString(1, prodId);
			objPrepStat.setString(2, dispatchSeq);
			objPrepStat.executeUpdate();				
		} catch (SQLException e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
		finally
		{
			cleanUp(null, null, objPrepStat, objRs);
		}
	}
	
	/**
	 * 归档或归档撤销线路资源
	 * @param strRouteID
	 * @param iOprState：线路归档类型
	 * @param bIsDispatchDesign：标识是否是调度系统（"true"为是，"false"为否；）
	 * @return 处理结果，成功不返回错误代码, 失败记录错误代码
	 */
	public com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO archiveBusiCircuit(String strRouteID, int iOprState,
			boolean bIsDispatchDesign)
	{
		// Changes or removes a pub_log_circuit row. callArchiveFunc calls it with
		// bIsDispatchDesign true, and srvAtomUndo calls it with false. Errors come back as flag -1
		// with the message and are never thrown.
		Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
		com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO returnInfoVO = new com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO();
        
        try {
        	conn = getConnection();
        	
        	
        	StringBuffer sbSQL = new StringBuffer();
        	// Outside dispatch design, state 0 hard-deletes the row and any other state sets
        	// opr_state_id to 170018.
        	if(!bIsDispatchDesign)
			{
        		//非调度设计时，iOprState为0则删除电路
				if(iOprState == 0)
				{
					// This delete has no delete_state filter, so it removes the row whether or not
					// it is live.
					sbSQL.append("delete pub_log_circuit where circuit_id = ?");
					ps = conn.prepareStatement(sbSQL.toString());
					ps.setString(1, strRouteID);
					ps.execute();
				}
				else
				{
					// Only live rows are updated. An unknown circuit id still counts as success.
					sbSQL.append("update pub_log_circuit a set a.opr_state_id = ? ");
					sbSQL.append("where a.circuit_id = ?  and a.delete_state = '0' ");
					ps = conn.prepareStatement(sbSQL.toString());
					ps.setInt(1, 170018);
					ps.setString(2, strRouteID);
					ps.execute();
				}
			}
			else
			{
				//信息修改,只需要修改审核状态
				sbSQL.append("update pub_log_circuit a set a.opr_state_id = ? ");
				sbSQL.append("where a.circuit_id = ?  and a.delete_state = '0' ");
				ps = conn.prepareStatement(sbSQL.toString());
				// In dispatch design, state 1 writes 170010 and every other state, including -1,
				// writes 170018.
				if(iOprState == 1)
				{
					//审核通过
					ps.setInt(1, 170010);
				}
				else
				{
					ps.setInt(1, 170018);
				}
				ps.setString(2, strRouteID);
				ps.execute();
			}
			
        } catch (SQLException e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return returnInfoVO;
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
            return returnInfoVO;
        }
        finally
        {
        	cleanUp(conn, null, ps, rs);
        }
        
        return returnInfoVO;
	}
	
	/**
	 * Reverses archived routes for a dispatch. undoType "1" reverses every live routed instance.
	 * undoType "2" reverses only the first instance of srvId in order_seq, order_layer order. Any
	 * other undoType does nothing and leaves rim_returnInfoVO unchanged.
	 */
	public void instUndo(String dispatchSeq, String prodId, String undoType, 
			String srvId, ArchiveVO archiveVO, com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rim_returnInfoVO)
	{
		Connection objConn = null;
		PreparedStatement objPrepStat = null;
		ResultSet objRs = null;
		
		Connection objConn1 = null;
		PreparedStatement objPrepStat1 = null;
		ResultSet objRs1 = null;
		
		try {
			// objConn1 iterates the instance rows while srvAtomUndo runs its own statements on
			// objConn.
			objConn = this.getConnection();
			objConn1 = this.getConnection();
	
			//查询业务实例信息
			StringBuffer sbSQL = new StringBuffer();
			
			// Both undo types read only instances whose route_id is not null, so the route id
			// checked below is never null.
			if(undoType.compareTo("1") == 0)
			{
				sbSQL.append("select a.srv_id, a.route_id, a.route_type, a.act_type ");
				sbSQL.append("from srv_instance a ");
				sbSQL.append("where a.dis_seq = ? and a.delete_state = '0' ");		
				sbSQL.append("and a.route_id is not null ");
				objPrepStat1 = objConn1.prepareStatement(sbSQL.toString());
				objPrepStat1.setString(1, dispatchSeq);
				objRs1 = objPrepStat1.executeQuery();
				int iRouteCount = 0;
				while(objRs1.next())
				{
					VOSrvInstance vo = new VOSrvInstance();
					vo.setDisSeq(dispatchSeq);
					vo.setProdInstId(prodId);
					vo.setSrvId(objRs1.getString("srv_id"));
					vo.setRouteId(objRs1.getString("route_id"));
					vo.setRouteType(objRs1.getString("route_type"));
					vo.setActType(objRs1.getString("act_type"));
					// In Oracle an empty string is stored as NULL, so a row that passed the SQL
					// filter usually has a non-empty route id.
					if(vo.getRouteId().compareTo("") != 0)
					{
						srvAtomUndo(objConn, objPrepStat, objRs, archiveVO, vo);
					}
					// iRouteCount counts rows found, not routes reversed, so a row with an empty
					// route id still prevents the RIM_0137 error.
					iRouteCount++;
				}
				// If no routed instance is found, the undo fails with the RIM_0137 message.
				if(iRouteCount == 0)
				{
					throw new DAOException(getRimErrorDesc("RIM_0137"));
				}
			}
			else if(undoType.compareTo("2") == 0)
			{
				// The ORDER BY makes the choice of instance predictable when several rows share
				// the service id.
				sbSQL.append("select a.srv_id, a.route_id, a.route_type, a.act_type ");
				sbSQL.append("from srv_instance a ");
				sbSQL.append("where a.dis_seq = ? ");
				sbSQL.append("and a.srv_id = ? ");
				sbSQL.append("and a.delete_state = '0' ");
				sbSQL.append("and a.route_id is not null ");	
				sbSQL.append("order by a.order_seq, a.order_layer ");
				objPrepStat1 = objConn1.prepareStatement(sbSQL.toString());
				objPrepStat1.setString(1, dispatchSeq);
				objPrepStat1.setString(2, srvId);
				objRs1 = objPrepStat1.executeQuery();
				if(objRs1.next())
				{
					VOSrvInstance vo = new VOSrvInstance();
					vo.setDisSeq(dispatchSeq);
					vo.setProdInstId(prodId);
					vo.setSrvId(objRs1.getString("srv_id"));
					vo.setRouteId(objRs1.getString("route_id"));
					vo.setRouteType(objRs1.getString("route_type"));
					vo.setActType(objRs1.getString("act_type"));
					if(vo.getRouteId().compareTo("") != 0)
					{
						srvAtomUndo(objConn, objPrepStat, objRs, archiveVO, vo);
					}
				}
				else
				{
					throw new DAOException(getRimErrorDesc("RIM_0137"));
				}
			}
		} catch (DAOException e) {
			rim_returnInfoVO.setIReturnFlag(-1);
			rim_returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}catch(SQLException e)
		{
			rim_returnInfoVO.setIReturnFlag(-1);
			rim_returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		catch(Exception e)
		{
			rim_returnInfoVO.setIReturnFlag(-1);
			rim_returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return;
		}
		finally
		{
			cleanUp(objConn, null, objPrepStat, objRs);
			cleanUp(objConn1, null, objPrepStat1, objRs1);
		}
	}
	
	/**
	 * Reverses one route outside design mode. Config state comes from act_type. After the
	 * type-specific step, the srv_instance row matching vo.getInstId() gets an empty route_id and
	 * route_type and an empty BLOB as route_content.
	 */
	private void srvAtomUndo(Connection objConn, PreparedStatement objPrepStat,
			ResultSet objRs, ArchiveVO archiveVO, VOSrvInstance vo)
	{
		try
		{
			// A route type that is not numeric throws NumberFormatException, which is rewrapped as
			// DAOException.
			int iRouteType = Integer.parseInt(vo.getRouteType());
			int iConfigState = -1;
			if(vo.getActType().compareTo("101") == 0)
			{
				iConfigState = 0;
			}
			else if(vo.getActType().compareTo("102") == 0)
			{
				iConfigState = 1;
			}
			else if(vo.getActType().compareTo("103") == 0)
			{
				iConfigState = 2;
			}
			
			String strRouteID = vo.getRouteId();
	 		
	 		boolean bIsDispatchDesign = false;
			// Compared with callArchiveFunc, types 1702, 2418, 2448 and 2449 need no work here.
			// Only 2446 goes to archiveBusiCircuit, there with bIsDispatchDesign false.
			switch (iRouteType) {
			case 19: case 23: case 1701: case 1702: case 1703: case 2418: case 2419: case 2420: case 2421:
				 case 2448: case 2449: case 914: case 2455: case 2457: case 2458: case 2451:
					//归档成功
					break;
				case 1007:
					{
						//传输电路归档
						String strRtn = "";
						boolean bIsDesign = false;
						if(strRouteID.length() > 0)
						{
							TransCircuitDAOOracle objHandler = new TransCircuitDAOOracle();
							strRtn = objHandler.setOprStateUniversal(iRouteType,
									strRouteID, iConfigState, bIsDesign, "");
							if(!strRtn.equalsIgnoreCase("success"))
							{
								strRtn = strRtn
										+ "；"
										+ "（资源ID＝"+strRouteID+"）";
								throw new DAOException(strRtn);
							}
							else
							{
								strRtn = "传输电路，归档成功"
										+ "（资源ID＝"+strRouteID+"）";
							}
						}
					}
					break;
				case 1008:
					{
						//光路归档
						String strRtn = "";
						boolean bIsDesign = false;
						if(strRouteID.length() > 0)
						{
							TransCircuitDAOOracle objHandler = new TransCircuitDAOOracle();
							strRtn = objHandler.setOprStateUniversal(iRouteType,
									strRouteID, iConfigState, bIsDesign, "");
							if(!strRtn.equalsIgnoreCase("success"))
							{
								strRtn = strRtn
										+ "；"
										+ "（资源ID＝"+strRouteID+"）";
								throw new DAOException(strRtn);
							}
							else
							{
								strRtn = "光路，归档成功"
										+ "（资源ID＝"+strRouteID+"）";
							}
						}
					}
					break;

				// With bIsDispatchDesign false, config state 0 (act_type 101) hard-deletes the
				// pub_log_circuit row, and any other state sets 170018.
				case 2446:
					//线路归档
					if(strRouteID == null || strRouteID.length() <= 0)
					{
						break;
					}
					com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO rtnVO = archiveBusiCircuit(
							strRouteID, iConfigState, bIsDispatchDesign);
					if(rtnVO.getIReturnFlag() == -1)
					{
						throw new DAOException(rtnVO.getRtnMessage());
					}
					
					break;
				
			case 2559: case 7003:
				//线路归档
				
				UserCircuitDesign objUser = new UserCircuitDesign();
				if(!objUser.circuitArchieveForDispatchEx(iRouteType, strRouteID, iConfigState, false, 0))
				{
					throw new DAOException("circuitArchieveForDispatchEx() error");
				}
				break;

			// Type 7605 is absent here, so undoing it reaches the default case and fails with the
			// RIM_0136 message.
			case 1604: case 1704: case 2804: case 6705:
				//提供电路租用和集线器租用资源同步接口
				String strRCIDArray[] = new String[1];
				String strRouteTypeArray[] = new String[1];
				String dispatchType = vo.getActType();
				strRCIDArray[0] = strRouteID;
				if(dispatchType.compareTo("101") == 0)
				{
					strRouteTypeArray[0] = "20101";
				}
				else if(dispatchType.compareTo("102") == 0)
				{
					strRouteTypeArray[0] = "20102";
				}
				else if(dispatchType.compareTo("103") == 0)
				{
					strRouteTypeArray[0] = "20103";
				}
				
				RelayCircuitDao objRCI = new RelayCircuitDao();
				if(!objRCI.bizRollBack(strRCIDArray, strRouteTypeArray, bIsDispatchDesign))
				{
					throw new DAOException("bizRollBack() error");
				}
				break;

			default:
				throw new DAOException(getRimErrorDesc("RIM_0136") + ":" + vo.getRouteType());
			}
			
			// The instance row is cleared only after the type-specific step succeeds, because any
			// earlier throw skips it.
			StringBuffer sbSQL = new StringBuffer();
			sbSQL.append("update srv_instance a ");
			sbSQL.append("set a.route_id = ?, a.route_type = ?, a.route_content = EMPTY_BLOB() ");
			sbSQL.append("where a.inst_id = ? and a.delete_state = '0' ");
			PreparedStatement pstmt = objConn.prepareStatement(sbSQL.toString());
			pstmt.setString(1, "");
			pstmt.setString(2, "");
			pstmt.setString(3, vo.getInstId());
			pstmt.executeUpdate();
		}catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}		
	}
    /**
     * Inserts one pub_cust row built from every field element's name and value attributes, unless
     * a live customer with the same CUST_NAME exists. It returns a small XML reply: Result 0 after
     * an insert, -1 with a message when the name exists, or the exception message inside Result on
     * failure.
     */
    public String syncCustInfobyXML(String reqXML,String svr_address){
    	System.out.println("xmlData:"+reqXML);
    	Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        NodeList allNode = null;
        String insertSql = "";
        String returnStr = "";
        
        try{
        	conn = getConnection();
        	StringBuffer colName = new StringBuffer("");
        	StringBuffer colValue = new StringBuffer("");
        	List<String> colValues = new ArrayList<String>();
        	
   		    Document xmldoc = XMLDocUtils.fromXML(reqXML, false);
   		    Element root = xmldoc.getDocumentElement();
   		    allNode = root.getElementsByTagName("field");
   		    // The table's real column names are read once, before the fields are parsed, so each
   		    // field name can be checked against them.
   		    Set<String> pubCustColumns = getPubCustColumns(conn);
   		 String custName = "";
   		    for(int i=0;i<allNode.getLength();i++){
   		    	Element node = (Element)allNode.item(i);
   		    	
   		    	// CUST_NAME is kept for the duplicate check, and it still goes into the insert
   		    	// like any other field. If no field carries that name, the check runs with an
   		    	// empty string.
   		    	if(XMLDocUtils.getAttribute(node, "name", false).equals("CUST_NAME")){
   	    			custName = XMLDocUtils.getAttribute(node, "value", false);
   	    		}
   		    	// Field elements with an empty name attribute are skipped.
   		    	if(!XMLDocUtils.getAttribute(node, "name", false).equals("")){
   		    		String fieldName = XMLDocUtils.getAttribute(node, "name", false).trim();
   		    		// Field names are concatenated into the SQL text, so each must match a column
   		    		// from the table's metadata, compared in upper case. Values always go through
   		    		// placeholders.
   		    		if(!pubCustColumns.contains(fieldName.toUpperCase(Locale.ENGLISH))){
   		    			throw new Exception("字段名不存在，请联系系统管理员。");
   		    		}
   		    		// For example, fields CUST_NAME=N1 and ADDRESS=X produce insert into pub_cust
   		    		// (cust_id,CUST_NAME,ADDRESS)values(?,?,?), with the generated id bound first.
   		    		colName.append(","+fieldName);
   		    		colValue.append(",?");
   		    		colValues.add(XMLDocUtils.getAttribute(node, "value", false));
   		    	}
   		    }
   		    
   		    // The duplicate check looks only at live customers with exactly the same name.
   		    ps = conn.prepareStatement("select * from pub_cust where cust_name=? and delete_state='0'");
   		    ps.setString(1, custName);
   		    rs = ps.executeQuery();
   		    // If the customer exists, only the reply is set and nothing is written.
   		    if(rs.next()){
   		    	returnStr = "<?xml version='1.0' encoding='GB2312'?><Return><Result>-1</Result><ErrorDesc>"+"该用户已存在"+"</ErrorDesc></Return>";
   		    }else{
   		    	//获取CUST_ID
   		    	ps = conn.prepareStatement("select 'D'||lpad(to_char(sysdate,'yyyymmdd')||seq_pub_cust_cust_id.nextval,23,'0') seq from dual");
   		    	rs = ps.executeQuery();
   		    	String cust_id = "";
   		    	if(rs.next()){
   		    		cust_id = rs.getString(1);
   		    	}
   		    	
   		    	// Parameter positions start at 2 because position 1 is cust_id. Value j of the
   		    	// list goes to position j+2.
   		    	insertSql = "insert into pub_cust (cust_id"+colName.toString()+
   		    			")values(?"+colValue.toString()+")";
   		    	System.out.println(insertSql);
   		    	ps = conn.prepareStatement(insertSql);
   		    	ps.setString(1, cust_id);
   		    	for(int j=0;j<colValues.size();j++){
   		    		ps.setString(j+2, colValues.get(j));
   		    	}
   		    	ps.execute();
   		    	returnStr = "<?xml version='1.0' encoding='GB2312'?><Return><Result>0</Result><ErrorDesc>"+
        		"</ErrorDesc></Return>";
   		    }
        	
        }catch(Exception e){
        	// On failure the exception message is placed inside Result and ErrorDesc is left
        	// empty, so callers cannot read a numeric code there.
        	returnStr = "<?xml version='1.0' encoding='GB2312'?><Return><Result>"+e.getMessage()+
        	"</Result><ErrorDesc>"+
        	"</ErrorDesc></Return>";
        	e.printStackTrace();
        }finally{
        	cleanUp(conn,null,ps,rs);
        }
        
        return returnStr;
    }
    
    /**
     * Returns pub_cust's column names in upper case, read from query metadata. Only this method's
     * statement and result set are closed; the caller's connection stays open.
     */
    private Set<String> getPubCustColumns(Connection conn) throws SQLException {
    	Set<String> columns = new HashSet<String>();
    	PreparedStatement metaPs = null;
    	ResultSet metaRs = null;
    	try {
    		// The where 1=0 condition returns no rows, so only the metadata is fetched.
    		metaPs = conn.prepareStatement("select * from pub_cust where 1=0");
    		metaRs = metaPs.executeQuery();
    		ResultSetMetaData md = metaRs.getMetaData();
    		for(int c=1;c<=md.getColumnCount();c++){
    			// Upper-casing with Locale.ENGLISH keeps the comparison independent of the default
    			// locale, where some letters such as i change case differently.
    			columns.add(md.getColumnName(c).toUpperCase(Locale.ENGLISH));
    		}
    	} finally {
    		if(metaRs != null) metaRs.close();
    		if(metaPs != null) metaPs.close();
    	}
    	return columns;
    }
    
    
    /**
     * 按开通时限、网络质量、服务质量的等级名称更新电路的SLA等级
     * @param strXCID 电路ID
     * @param sla_open 开通时限等级名称
     * @param sla_network 网络质量等级名称
     * @param sla_service 服务质量等级名称
     * @return
     */
    public boolean resAssignChangeSlaState(String strXCID, String sla_open, 
    		String sla_network, String sla_service)throws PUBDAOFinderException, PUBDAOAppException, DAOSysException {
    	// Maps each SLA level name to its serial_no and writes the three numbers to the live
    	// trs_circuit row. A name missing from the map is written as -1. It returns true whenever
    	// no SQLException occurs, even if no circuit row matched.
    	System.out.println("===========begin resAssignChangeSlaState=============");
		int iReturn = 0;
		
		PreparedStatement stmt = null;
		ResultSet rset = null;
		StringBuffer sbSQL = new StringBuffer();
		Connection conn = null;
		HashMap hmMapIdToKey = new HashMap();
		
		try {
			conn = this.getConnection();
			
			//查询SLA等级名称与编号的对应关系
			sbSQL.append("select serial_no,desc_china from PUB_RESTRICTION where ");
			// Only PORT_GRADE rows with the four listed serial numbers are loaded, so any other
			// name gives -1.
			sbSQL.append("keyword='PORT_GRADE' and serial_no in ");
			sbSQL.append("(3010602,3010603,3010610,3010620) and delete_state = '0'");
			stmt = conn.prepareStatement(sbSQL.toString());
			rset = stmt.executeQuery();
			while(rset.next())
			{
				// Keys are the desc_china texts. If two rows share a text, the later row
				// overwrites the earlier one.
				hmMapIdToKey.put(rset.getString("desc_china"), new Integer(rset.getInt("serial_no")));
			}			
			
			// For example, with a map {A:3010602}, sla_open "A" gives 3010602 and an unknown or
			// null name gives -1.
			int iSlaOpenId = hmMapIdToKey.get(sla_open) == null ? -1 : ((Integer)hmMapIdToKey.get(sla_open)).intValue();
			int iSlaNetworkId = hmMapIdToKey.get(sla_network) == null ? -1 : ((Integer)hmMapIdToKey.get(sla_network)).intValue();
			int iSlaServiceId = hmMapIdToKey.get(sla_service) == null ? -1 : ((Integer)hmMapIdToKey.get(sla_service)).intValue();
							
			sbSQL.delete(0, sbSQL.length());
			sbSQL.append(" update trs_circuit set open_sla_level = ?,");
			sbSQL.append("network_quality_sla_level = ?,service_sla_level = ? ");
			sbSQL.append(" where circuit_id = ? and delete_state = '0' ");
						
			stmt = conn.prepareStatement(sbSQL.toString());
			stmt.setInt(1, iSlaOpenId);
			stmt.setInt(2, iSlaNetworkId);
			stmt.setInt(3, iSlaServiceId);
			stmt.setString(4, strXCID);
			
			// The update covers live rows only, and the count of changed rows is not checked.
			stmt.executeUpdate();
		} catch (SQLException e) {
			// SQL failures become DAOSysException with only the message.
			throw new DAOSysException(e.getMessage());
		}
		finally
		{
			cleanUp(conn, null, stmt, rset);
		}
		
		// The method reaches this line only after the update has run without an SQLException.
		return true;
	}
    
    /**
	 * 修改资源的联通编号
	 * @param iWorkType：1007表示传输电路，其他表示光路
	 * @param strXCRouteID
	 * @param strUnicomNo
	 * @return
	 */
	public boolean updateCircuitUnicomNo(int iWorkType, String strXCRouteID, String strUnicomNo)
	{
		// Sets unicom_no on trs_circuit when iWorkType is 1007, or on opt_road for any other
		// value. It returns true after the update runs regardless of how many rows changed.
		// Failures print a message and return false.
		int iReturn = 0;
		
		Connection conn = null;
		PreparedStatement ps = null;
		
		String strSQL = "";
		// The type decides both the table and the key column, so ids must belong to the table
		// chosen here.
		if(iWorkType == 1007)
		{
			strSQL = "update trs_circuit set unicom_no=? where circuit_id=?";
		}
		else
		{
			strSQL = "update opt_road set unicom_no=? where opt_road_id=?";
		}
		
	    try {
	    	conn = super.getConnection();
			ps = conn.prepareStatement(strSQL);
			ps.setString(1, strUnicomNo);
			ps.setString(2, strXCRouteID);
			// No delete_state filter is applied, so retired rows are updated too.
			ps.executeUpdate();
			
			// finally still runs cleanUp after this return value has been computed.
			return true;
			
	    }catch(SQLException s) {
	    	System.out.println("更新电路联通编号：SQL error"+s.getMessage());
			return false;
		}catch(Exception e){
			System.out.println("更新电路联通编号：other error"+e.getMessage());
			return false;
		}finally{
			cleanUp(conn, null, ps, null);
		}
	}
}
