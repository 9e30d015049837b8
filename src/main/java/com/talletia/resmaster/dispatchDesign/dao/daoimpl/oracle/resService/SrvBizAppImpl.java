/*
 * Oracle data access for service dispatch: it reads atom-service attributes, display settings and
 * work-order fields, binds port or IP resources to link routes, runs automatic assignment, and
 * archives or rolls back the routes recorded on service instances. Most public methods open their
 * own connection with createConnection, release it with cleanUp in finally, and report failure by
 * setting flag -1 and a message on the caller's ReturnInfoVO instead of throwing; no method here
 * ever sets that flag back, so a reused ReturnInfoVO keeps an earlier failure. Private helpers
 * work on a connection passed in and throw DAOException, which is unchecked since none of them
 * declare it, and the public caller's catch turns it into the flag. srvAutoAssign drives
 * atomAutoAssign and srvVOToAutoAssignVO; instArchive drives isMainCircuit, callArchiveFunc,
 * orderProcess and instProcess; instUndo drives srvAtomUndo; transferCircuitOwnership drives
 * recordCustInfo and transferOwnership.
 */
package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resService;

import com.talletia.resmaster.RESException;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvBizAppIntf;
import com.talletia.resmaster.dispatchDesign.dao.intf.resService.SrvRequestListIntf;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignHome;
import com.talletia.resmaster.dispatchDesign.ejb.ResAssignRemote;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Access;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.Cust;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.IndepProdOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.RelaOrder;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;
import com.talletia.resmaster.dispatchDesign.resService.SrvBizApp;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ArchiveVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.BizParam;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Function;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.Params;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ResServiceVO;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.ServiceAttr;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SrvOrder;
import com.talletia.resmaster.dispatchDesign.resService.bizvo.SysParam;
import com.talletia.resmaster.dispatchDesign.resService.resultvo.DispatchDisplayVO;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOQryRouter;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvAtom;
import com.talletia.resmaster.dispatchDesign.resService.srvCatalog.vo.VOSrvInstance;
import com.talletia.resmaster.exceptions.CommonError;
import com.talletia.resmaster.helpers.MessageManagerImpl;
import com.talletia.resmaster.helpers.NamingHelper;
import com.talletia.resmaster.logic.dat.dispatch.UserCircuitDesign;
import com.talletia.resmaster.logic.dat.dispatch.vo.UserCircuitRouteVO;
import com.talletia.resmaster.logic.dispatch.circuit.dao.TransCircuitDAOOracle;
import com.talletia.resmaster.logic.dispatch.relaycircuit.dao.RelayCircuitDao;
import com.talletia.resmaster.system.handlers.DOMDataBusImpl;
import com.talletia.resmaster.system.util.xmldocs.XMLDocException;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Inherits createConnection, cleanUp and getSEQ from OracleDAOFactory and declares no fields, so
 * every call depends only on its arguments and the database.
 */
public class SrvBizAppImpl extends OracleDAOFactory implements SrvBizAppIntf
{

    /**
     * 获取错误描述
     * @param errCode 错误代码
     * @return String 错误描述
     */
    public static String getRimErrorDesc(String errCode){

        // Looks the code up in the RIM message resource; archive and undo use it to build the
        // texts for RIM_0135, RIM_0136 and RIM_0137.
        return MessageManagerImpl.getRimResource().getMessage(errCode);
    }

    /**
     * Builds an XML string for one atom service: a ServiceAttr root holding Functions/Function and
     * Params. Attribute rows whose type equals sCallType fill the Function's URL and dialog sizes,
     * and every other row becomes a BizParam under Params. On most failures the result is an empty
     * string with the flag set; an XMLDocException instead escapes as DAOException.
     */
    public String qryAtomAttrXML(String sSrvId, String sCallType, ReturnInfoVO returnInfoVO)
    {

        // Stays empty on every failure path, so callers get "" rather than null.
        String sReturn="";

		Connection con=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try
		{
			con=createConnection();
			//创建XML文档
			Document doc = XMLDocUtils.createDocument();
			// The element tree is linked before any row is read; later appends to eleFunc and
			// eleParams land inside the document because both are already attached to the root.
			Element eleStrategy = doc.createElement("ServiceAttr");
			Element eleFuncs = doc.createElement("Functions");
			Element eleFunc = doc.createElement("Function");
			Element eleParams = doc.createElement("Params");
			eleFuncs.appendChild(eleFunc);
			eleStrategy.appendChild(eleFuncs);
			eleStrategy.appendChild(eleParams);
			doc.appendChild(eleStrategy);

			// 装入原子服务对应属性
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select a.code, a.value, a.type, b.srv_id, b.srv_desc ");
			sbSql.append("from srv_atom_attr a, srv_atom b ");
			// Both the attribute row and its atom must have delete_state '0'. With no matching
			// rows nothing is added to Params, and the Function still gets SrvId and CallType but
			// an empty SrvDesc.
			sbSql.append("where a.srv_id = ? and a.delete_state = '0' ");
			sbSql.append("and a.srv_id = b.srv_id ");
			sbSql.append("and b.delete_state = '0' ");

			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, sSrvId);
  		    rs = pstmt.executeQuery();
  		    // These locals keep the last value seen, so when several rows carry the same code, the
  		    // last row read wins.
  		    String sCode="";
  		    String sValue="";
  		    String sType="";
  		    String sUrl="";
  		    String sDialogWidth="";
  		    String sDialogHeight="";
  		    String sSrvDesc="";

  		    while (rs.next())
			{
       			// Null columns become empty strings so the compareTo calls below always get a
       			// string from the row.
       			sCode=(rs.getString("code")==null)?"":rs.getString("code");
       			sValue=(rs.getString("value")==null)?"":rs.getString("value");
       			sType=(rs.getString("type")==null)?"":rs.getString("type");
       			sSrvDesc=(rs.getString("srv_desc")==null)?"":rs.getString("srv_desc");

       			// Example: with sCallType T, a row (URL, x, T) sets sUrl to x, while a row
       			// (AreaCode, y, P) becomes a BizParam with ParamCode AreaCode and DefaultValue y.
       			// Rows of type T whose code is not URL, DialogWidth or DialogHeight are dropped.
       			if (sCallType.compareTo(sType)==0)
       			{
       			    //原型为Function
       			    if (sCode.compareTo("URL")==0)
       			        sUrl=sValue;
       			    else if (sCode.compareTo("DialogWidth")==0)
       					sDialogWidth=sValue;
       			    else if (sCode.compareTo("DialogHeight")==0)
       					sDialogHeight=sValue;
       			}
       			else
       			{
       				//原型为Params
					Element eleParam = doc.createElement("BizParam");
					Element eleCode = XMLDocUtils.createElement(doc, "ParamCode", sCode);
					Element eleValue = XMLDocUtils.createElement(doc, "DefaultValue", sValue);
					eleParam.appendChild(eleCode);
					eleParam.appendChild(eleValue);
					eleParams.appendChild(eleParam);
       			}
		    }

		    //原型为Function对应属性的完成
		    Element eleSrvId = XMLDocUtils.createElement(doc, "SrvId", sSrvId);
			// SrvDesc is the description from the last row read; it is the same on every row
			// because it comes from the joined srv_atom.
			Element eleSrvDesc = XMLDocUtils.createElement(doc, "SrvDesc", sSrvDesc);
			Element eleCallType = XMLDocUtils.createElement(doc, "CallType", sCallType);
			eleFunc.appendChild(eleSrvId);
			eleFunc.appendChild(eleSrvDesc);
			eleFunc.appendChild(eleCallType);

		    // The URL is written under the tag Method. Each optional element is added only when a
		    // value was found, so a missing or empty attribute leaves no element at all.
		    if (sUrl.compareTo("")!=0)
			{
		        Element eleUrl = XMLDocUtils.createElement(doc, "Method", sUrl);
				eleFunc.appendChild(eleUrl);
			}

			if (sDialogWidth.compareTo("")!=0)
			{
			    Element eleDWidth = XMLDocUtils.createElement(doc, "DialogWidth", sDialogWidth);
				eleFunc.appendChild(eleDWidth);
			}

			if (sDialogHeight.compareTo("")!=0)
			{
		        Element eleDHeight = XMLDocUtils.createElement(doc, "DialogHeight", sDialogHeight);
				eleFunc.appendChild(eleDHeight);
			}

			//文档格式转换，String-XML
			sReturn=XMLDocUtils.toXML(doc, null, null);

		}catch (DAOException de){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(de.getMessage());
			de.printStackTrace();
		 }catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (XMLDocException xe) {
		 	// An XML failure leaves returnInfoVO untouched and propagates as an unchecked
		 	// DAOException, unlike the other failures here, which are only recorded.
		 	xe.printStackTrace();
		 	throw new DAOException(xe.getMessage());
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}
        finally
        {
          	// Runs on every path, including the rethrow above, so the connection is always handed
          	// back.
          	cleanUp(con, null, pstmt, rs);
        }

		return sReturn;
    }

    /**
	 * 根据资源类型获取调度显示配置
	 * @return DispatchDisplayVO[] 配置信息，无数据时为null
	 */
    public DispatchDisplayVO[] getDispatchDisplay(int iResTypeId)
    {
        // Reads every display-configuration row for the resource type in display_order and maps
        // each to a DispatchDisplayVO. Errors are only printed, so a failed query and a type with
        // no rows both return null and callers cannot tell them apart.
        DispatchDisplayVO[] outVOs=null;
        Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		ArrayList arrsetDate=new ArrayList();

		try{
		    conn=createConnection();
            StringBuffer sbSql = new StringBuffer();
            sbSql.append("select * ");
            sbSql.append("  from pub_dispatch_display_conf a where a.res_type_id=? order by a.display_order");

            pstmt = conn.prepareStatement(sbSql.toString());
  		    pstmt.setInt(1,iResTypeId);
  		    rs = pstmt.executeQuery();
  		    DispatchDisplayVO outVO;
  		    while (rs.next())
			{
       			//构造DispatchDisplayVO
		        outVO=new DispatchDisplayVO();
		        // resTypeId is copied from the argument rather than read from the row; the other
		        // fields come straight from the columns, and null strings stay null.
		        outVO.setDispatchId(rs.getInt("dispatch_id"));
		        outVO.setResFieldName(rs.getString("res_field_name"));
		        outVO.setResTypeId(iResTypeId);
		        outVO.setIsShow(rs.getString("isshow"));
		        outVO.setResFieldDesc(rs.getString("res_field_desc"));
		        outVO.setResField(rs.getString("res_field"));
		        outVO.setDisplayOrder(rs.getInt("display_order"));
		        arrsetDate.add(outVO);
		    }
		}catch (DAOException e) {
		    e.printStackTrace();
		}catch (SQLException e) {
        	e.printStackTrace();
		}catch (Exception e) {
		 	e.printStackTrace();
		}
        finally
        {
          	cleanUp(conn, null, pstmt, rs);
        }
        //结果类型转换
        if (arrsetDate.size()>0)
        {
            // Converting only when rows exist is what makes an empty result null instead of a
            // zero-length array.
            outVOs=(DispatchDisplayVO[])arrsetDate.toArray(new DispatchDisplayVO[arrsetDate.size()]);
        }
        return outVOs;
    }

    /**
	 * 判断原子服务是否已经被分配过资源
	 * @return boolean
	 */
    public boolean isAssignRes(String sInstId){
    	// Returns true when a live srv_instance row with this inst_id has opr_state_id 170002. A
    	// missing row, any other state, or a database error all give false, since exceptions are
    	// only printed.
    	Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean bReturn=false;

		try{
		    conn=createConnection();
		    pstmt = conn.prepareStatement("select * from srv_instance where inst_id=? and delete_state='0' and opr_state_id=170002");
		    pstmt.setString(1,sInstId);
  		    rs = pstmt.executeQuery();
  		    //查到数据为分配过
  		    if (rs.next()){
  		        bReturn=true;
  		    }
		}catch(DAOException e){
		    e.printStackTrace();
		}catch(SQLException e){
		    e.printStackTrace();
		}finally{
			cleanUp(conn, null, pstmt, rs);
		}
		return bReturn;

    }

    /**
	 * 原子服务分配完端口、IP地址后，将这些资源的id存入路由表ASN_LINK_ROUTE表中
	 * @param  sInstId String 原子服务实例ID
	 * @param  iLinkType int 资源类型 2 端口，其他 IP地址
	 * @return boolean 操作成功，true；操作失败，false
	 */
    public boolean assignPortIpToRoute(String sInstId, int iLinkType, String sResId[], int iAssignType){

    	// Binds the given resources to the instance's asn_link route. A live link with
    	// mnt_state_id 160004 is reused; otherwise a link with 160001 has its resources set to
    	// 170005, a new link id is drawn, srv_instance is pointed at it with route_type 829, and
    	// an asn_link row with 160004 is inserted. The route rows are then replaced by one row per
    	// id in sResId and the resources' states moved along.
    	Connection conn=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean bReturn=false;
		String strSql = "";
		String strSql1 ="";
		String sLinkId="";

		// The same link query runs twice with different mnt_state_id values; the first matching
		// row wins each time.
		String strSql_Link="select *   from asn_link a where inst_id=? and mnt_state_id=? and delete_state='0' ";

		// iLinkType 2 selects the port table and every other value the IP-segment table; the same
		// test later picks resource type 310 and link type 20 for ports, 2101 and 11 otherwise.
		if (iLinkType==2 )  //端口
		{
			// strSql1 takes the target state as parameter 1 and the link id as parameter 2 and
			// updates every resource currently listed in asn_link_route for that link, so the same
			// text first touches the old resources and, after the rows are rewritten, the new
			// ones.
			strSql1 = "update rme_port set opr_state_id=? where port_id in (select res_id from asn_link_route where link_id=? and delete_state='0')";
		}else
		{
			strSql1 = "update ipaddr_ipsubnet set opr_state_id=? where ip_segm_id in (select res_id from asn_link_route where link_id=? and delete_state='0')";
		}

		try{

		    conn=createConnection();

			pstmt = conn.prepareStatement(strSql_Link);
		    pstmt.setString(1,sInstId);
		    pstmt.setInt(2,160004);
			rs = pstmt.executeQuery();

		    // A link already at 160004 keeps its link id and gets no new asn_link row; only its
		    // route rows are rewritten below.
		    if (rs.next())
      		{
        		sLinkId = rs.getString("link_id");
      		}else
      		{
				pstmt = conn.prepareStatement(strSql_Link);
			    pstmt.setString(1,sInstId);
			    pstmt.setInt(2,160001);
				rs = pstmt.executeQuery();

			    if (rs.next())
      			{
	        		sLinkId = rs.getString("link_id");
					// Resources of the 160001 link are set to 170005 before a fresh link replaces
					// it; the older asn_link row itself is not updated here.
					pstmt = conn.prepareStatement(strSql1);
					pstmt.setInt(1,170005 );
	      			pstmt.setString(2,sLinkId);
	      			pstmt.execute();
      			}

  				// getLinkSequence opens its own connection. An empty id from it skips the
  				// srv_instance update and the insert, and also the whole route rewrite below, so
  				// the method returns false.
  				sLinkId=this.getLinkSequence();

				if (!sLinkId.equals(""))
				{
					// route_type 829 is the value that callArchiveFunc and srvAtomUndo send to the
					// asn_link archive and undo calls.
					pstmt=conn.prepareStatement("update srv_instance set route_type=829,route_id=? where inst_id=?");
					pstmt.setString(1,sLinkId);
					pstmt.setString(2,sInstId);
					pstmt.execute();

					strSql="insert into asn_link (link_id,access_type,inst_id,opr_state_id,mnt_state_id) values (?,?,?,?,?)";
					pstmt=conn.prepareStatement(strSql);
					pstmt.setString(1,sLinkId);
					pstmt.setInt(2,iLinkType);
					pstmt.setString(3,sInstId);
					pstmt.setInt(4,170002);
					pstmt.setInt(5,160004);
					pstmt.execute();
				}
      		}

      		// Order for an existing or new link: reset the current route resources (170001 for
      		// ports, 170007 otherwise), delete all route rows, insert the new ones, then set the
      		// new resources to 170002. The reset must come before the delete because strSql1 finds
      		// its resources through asn_link_route.
      		if (!sLinkId.equals(""))
			{
				pstmt = conn.prepareStatement(strSql1);
				if (iLinkType==2)
    				pstmt.setInt(1,170001);
				else
					pstmt.setInt(1,170007);
      			pstmt.setString(2,sLinkId);
      			pstmt.execute();

	      		// Deletes the rows outright, whatever their delete_state, while srvAtomUndo only
	      		// marks route rows deleted.
	      		strSql="delete asn_link_route where link_id=?";
      			pstmt=conn.prepareStatement(strSql);
            	pstmt.setString(1,sLinkId);
	      		pstmt.execute();

	      		strSql="insert into asn_link_route (link_id,seq,layer,res_type_id,res_id,parent_res_type_id,parent_res_id,link_type_id,is_conjunction) values (?,?,?,?,?,?,?,?,?)";

    			// Each id gets its own row with seq 1 and layer 1, recorded as its own parent.
    			// Example: iLinkType 2 and ids {P1, P2} give rows (link, 1, 1, 310, P1, 310, P1,
    			// 20, '0') and (link, 1, 1, 310, P2, 310, P2, 20, '0'). An empty array inserts
    			// nothing and still returns true.
    			for (int i=0;i<sResId.length;i++)
	    		{
					pstmt=conn.prepareStatement(strSql);
	            	pstmt.setString(1,sLinkId);
    	        	pstmt.setInt(2,1);
					pstmt.setInt(3,1);

					if (iLinkType==2)
					{
	            		pstmt.setInt(4,310);
						pstmt.setString(5,sResId[i]);
	            		pstmt.setInt(6,310);
						pstmt.setString(7,sResId[i]);
						pstmt.setInt(8,20);
					}else
					{
						pstmt.setInt(4,2101);
						pstmt.setString(5,sResId[i]);
						pstmt.setInt(6,2101);
						pstmt.setString(7,sResId[i]);
						pstmt.setInt(8,11);
					}
					pstmt.setString(9,"0");
					pstmt.execute();
	    		}

      			pstmt = conn.prepareStatement(strSql1);
      			pstmt.setInt(1,170002);
	      		pstmt.setString(2,sLinkId);
	      		pstmt.execute();

	      		// Reached only when every statement ran; any SQLException before it leaves bReturn
	      		// false and is only printed.
	      		bReturn=true;
 	 		}
		}catch (DAOException e) {
			e.printStackTrace();
		}catch (SQLException e) {
			e.printStackTrace();
		}finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return bReturn;
    }

    /*
	 * 根据组ID，得到组内原子服务对应的属性，按原子服务分组
	 * 返回		ArrayList
	 */
    public ArrayList qryBizParamByGroupId(String strGroupId, String sType, ReturnInfoVO returnInfoVO) {
    	// Returns a list of lists: each inner ArrayList holds the BizParam objects of one srv_id
    	// in the group whose attribute type is sType. No matching rows, or a failure before the
    	// first row, gives an empty outer list, with the flag set only on failure.
    	ArrayList arlBizParam = new ArrayList();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			con = createConnection();
			// 查询组对应的原子服务
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select b.srv_id, b.attr_name, b.code, b.value ");
			sbSql.append("from srv_group_rela a, srv_atom_attr b ");
			sbSql.append("where a.group_id = ? ");
			sbSql.append("and a.delete_state = '0' and a.srv_id = b.srv_id ");
			// Sorting by srv_id is what makes the grouping loop work: it starts a new inner list
			// only when srv_id changes, so unsorted rows would split one service across several
			// lists.
			sbSql.append("and b.delete_state = '0' and b.type = ? order by a.srv_id asc ");

			pstmt = con.prepareStatement(sbSql.toString());
			pstmt.setString(1, strGroupId);
			pstmt.setString(2, sType);
			rs = pstmt.executeQuery();

			BizParam bizParam;
			// The previous row's srv_id is kept and compared with each row; a new srv_id starts a new list.
			if (rs.next()) {
				//上一条记录
				String sSrvId = rs.getString("srv_id");
				//同一srv_id对应的多个原型
				ArrayList alParam = new ArrayList();

				// Example: srv_id rows A, A, B give [[A1, A2], [B1]]: A2 joins the first list, B
				// closes it, and the add after the loop stores the list for B.
				do {
					//当前记录
					String sSrvId_tmp = rs.getString("srv_id");
					//构造原型字段
					bizParam = new BizParam();
					bizParam.setSrvId(rs.getString("srv_id"));
					bizParam.setParamDesc(rs.getString("attr_name"));
					bizParam.setParamCode(rs.getString("code"));
					bizParam.setValue(rs.getString("value"));

					// A null srv_id on any row throws NullPointerException, caught by the generic
					// handler; the outer list then keeps only the groups completed before it.
					if (sSrvId.compareTo(sSrvId_tmp) == 0) {
						alParam.add(bizParam);
					} else {
						//将上一个对象加进去
						arlBizParam.add(alParam);
						//构造新对象的数据
						alParam = new ArrayList();
						alParam.add(bizParam);
						sSrvId = sSrvId_tmp;
					}
				} while (rs.next());

				//将最后一个对象加进去
				arlBizParam.add(alParam);
			}

		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rs);
		}

		return arlBizParam;
    }

    /**
	 * 根据调度策略ID，得到原子服务对应的属性，按原子服务分组
	 * 返回		ArrayList
	 */
    public ArrayList qryBizParamByStrategyId(String strStrategyId, String sType, ReturnInfoVO returnInfoVO) {
    	// Same grouping as qryBizParamByGroupId, but the services come from the strategy's
    	// srv_strategy_group rows; strategy, group link and attribute rows must all have
    	// delete_state '0'.
    	ArrayList arlBizParam = new ArrayList();
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			con = createConnection();
			// 查询策略对应的原子服务
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select c.srv_id, c.attr_name, c.code, c.value ");
			sbSql.append("from srv_strategy a, srv_strategy_group b, srv_atom_attr c ");
			sbSql.append("where a.strategy_id = ? ");
			sbSql.append("and a.delete_state = '0' and a.strategy_id = b.strategy_id ");
			sbSql.append("and b.delete_state = '0' and b.srv_id = c.srv_id ");
			sbSql.append("and c.delete_state = '0' and c.type = ? ");
			// Sorting on b.srv_id, which equals c.srv_id through the join, keeps each service's
			// rows adjacent for the grouping loop.
			sbSql.append("order by b.srv_id asc ");

			pstmt = con.prepareStatement(sbSql.toString());
			pstmt.setString(1, strStrategyId);
			pstmt.setString(2, sType);
			rs = pstmt.executeQuery();
			BizParam bizParam;
			if (rs.next()) {
				//上一条记录
				String sSrvId = rs.getString("srv_id");
				//同一srv_id对应的多个原型
				ArrayList alParam = new ArrayList();

				do {
					//当前记录
					String sSrvId_tmp = rs.getString("srv_id");
					//构造原型字段
					bizParam = new BizParam();
					bizParam.setSrvId(rs.getString("srv_id"));
					bizParam.setParamDesc(rs.getString("attr_name"));
					bizParam.setParamCode(rs.getString("code"));
					bizParam.setValue(rs.getString("value"));

					// Rows of the same srv_id join the current list and a new srv_id closes it;
					// the add after the loop returns the last service's list.
					if (sSrvId.compareTo(sSrvId_tmp) == 0) {
						alParam.add(bizParam);
					} else {
						//将上一个对象加进去
						arlBizParam.add(alParam);
						//构造新对象的数据
						alParam = new ArrayList();
						alParam.add(bizParam);
						sSrvId = sSrvId_tmp;
					}
				} while (rs.next());

				//将最后一个对象加进去
				arlBizParam.add(alParam);
			}

		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch (SQLException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        } catch (Exception e) {
        	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
        finally{
        	cleanUp(con, null, pstmt, rs);
        }
        return arlBizParam;
    }

    /**
 	 * 根据原子服务ID，得到原子服务对应的属性
 	 * 返回		ArrayList
	 */
    public ArrayList qryBizParamBySrvId(String sSrvId,String sType, ReturnInfoVO returnInfoVO){
        // Flat list of BizParam for one service and type, in the order the database returns rows
        // since there is no ORDER BY; empty when nothing matches or on failure.
        ArrayList arlBizParam=new ArrayList();
		Connection con=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try{
		    con=createConnection();
			// 查询原子服务对应的属性
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select a.srv_id, a.attr_name, a.code, a.value ");
			sbSql.append("from  srv_atom_attr a ");
			sbSql.append("where a.srv_id = ? ");
			sbSql.append("and a.delete_state = '0' and a.type = ? ");
			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, sSrvId);
  		    pstmt.setString(2, sType);
  		    rs = pstmt.executeQuery();
  		    BizParam bizParam;
  		    //同一srv_id对应的多个原型
  		    while (rs.next())
			{
       			//构造原型字段
       			bizParam=new BizParam();
       			// Column values are copied as read, so null columns stay null in the BizParam.
       			bizParam.setSrvId(rs.getString("srv_id"));
       			bizParam.setParamDesc(rs.getString("attr_name"));
       			bizParam.setParamCode(rs.getString("code"));
       			bizParam.setValue(rs.getString("value"));
       			arlBizParam.add(bizParam);
       		}
		}catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }
        return arlBizParam;
    }

    /**
	 * 根据各业务的原子服务组ID，补充组内尚未出现的原型属性
 	 * @return	ResServiceVO[]
	 */
    public ResServiceVO[] getCfgBizParam(ResServiceVO inputVOs[], ReturnInfoVO returnInfoVO){
		// Adds to each input VO the type-88421001 attributes of its service group that its own
		// BizParam array lacks, matching on srv_id plus code through findBizParam. The VOs are
		// changed in place and the same array is returned; after a failure, the VOs already
		// processed keep their merged params and the rest are unchanged.
		Connection con=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try{
		    con=createConnection();
			// 查询组对应的原子服务
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select b.srv_id, b.attr_name, b.code, b.value, b.type ");
			sbSql.append("from srv_group_rela a, srv_atom_attr b ");
			sbSql.append("where a.group_id = ? and a.delete_state = '0' ");
			sbSql.append("and a.srv_id = b.srv_id and b.delete_state = '0' and b.type = ? ");

			// One prepared statement serves every VO; only its two parameters are set again for
			// each one.
			pstmt = con.prepareStatement(sbSql.toString());

			for (int i=0;i<inputVOs.length;i++)
      		{
		        ServiceAttr serviceAttr = inputVOs[i].getServiceAttr();
		        Params params=serviceAttr.getParams();
			    // A null BizParam array throws NullPointerException in the copy loop, which ends
			    // processing for all remaining VOs through the generic handler.
			    BizParam[] bizParams=params.getBizParam();
			    ArrayList arlBiz=new ArrayList();
		        BizParam bizParam;

		        //先将已有原型放入数组
			    for (int j=0;j<bizParams.length;j++)
      			{
      				// Existing params come first in the merged array in their original order,
      				// followed by the new ones in query order.
      				arlBiz.add(bizParams[j]);
			    }
				//装入新增的原型
				pstmt.setString(1, params.getSysParam().getSrvGroupId());//组ID
	  		    pstmt.setString(2, "88421001");//原型
	  		    rs = pstmt.executeQuery();

	  		    while (rs.next())
				{
	       			//如果找不到，新增此属性
    				if (!findBizParam(bizParams, rs.getString("srv_id"),rs.getString("code")))
		       		{
 						// Existence is checked against the original bizParams array, not arlBiz,
 						// so two query rows with the same srv_id and code are both added.
 						bizParam=new BizParam();
 						bizParam.setParamCode(rs.getString("code"));
       	  				bizParam.setParamDesc(rs.getString("attr_name"));
       	  				bizParam.setSrvId(rs.getString("srv_id"));
       	  				bizParam.setValue(rs.getString("value"));
       	  				arlBiz.add(bizParam);
		       		}
				}
				// arlBiz always holds the existing params, so the array is only left alone when
				// both the input array and the query are empty.
				if (!arlBiz.isEmpty()){
				    BizParam[] BizPs=(BizParam[])arlBiz.toArray(new BizParam[0]);
				    params.setBizParam(BizPs);
				}
		    }
		}catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }

        return inputVOs;
    }

    /**
	 * 在一组属性中，找是否存在相应属性
	 * @param bizParams　属性列表
	 * @param sSrvId　原子服务ID
	 * @param sCode　属性名
	 * @return boolean
	 */
    private boolean findBizParam(BizParam[] bizParams,String sSrvId,String sCode)
    throws DAOException, Exception{

        // Linear scan for an entry with both the given srv_id and code. Scanning stops at the
        // first entry whose srv_id is null or empty, so entries after it are never compared:
        // entries (A, URL), ("", X), (B, Y) searched for (B, Y) return false.
        boolean bReturn=false;
        String sSrvId_tmp="";
        for (int i=0;i<bizParams.length;i++)
      	{
      	    sSrvId_tmp=bizParams[i].getSrvId();
      	    if (sSrvId_tmp==null || sSrvId_tmp.compareTo("")==0)
      	    {
      	        break;
      	    }
      	    // A null param code on an entry whose srv_id matches throws NullPointerException,
      	    // which getCfgBizParam's generic handler records.
      	    if (bizParams[i].getSrvId().compareTo(sSrvId)==0 &&
      	        bizParams[i].getParamCode().compareTo(sCode)==0)
      	    {
		            bReturn=true;
		            break;
      	    }
      	}
      	return bReturn;
    }

	/**
	 * 获取专线链路ID的序列
	 */
	public String getLinkSequence(){
		// Returns the next SEQ_ASN_LINK_ID value left-padded with zeros to 24 characters, so 1234
		// becomes twenty zeros followed by 1234. On any failure it prints the SQL and returns an
		// empty string, which assignPortIpToRoute treats as no link.
		String strTransmission = "";
		String strGetTransSQL =
			"select lpad(SEQ_ASN_LINK_ID.nextval, 24, '0') seq from dual";
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
			con = createConnection();
			pstmt = con.prepareStatement(strGetTransSQL);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				strTransmission = rs.getString("seq");
			}
		} catch (SQLException e) {
			System.out.println("sql:" + strGetTransSQL);
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("sql:" + strGetTransSQL);
			e.printStackTrace();
		} finally {
			cleanUp(con, null, pstmt, rs);
		}
		return strTransmission;

	}

    /**
	 * 根据配置请求流水号，得到服务模式
 	 * @return	srv_mode
	 */
	public String getSrvModeBySeq(String sSeq, ReturnInfoVO returnInfoVO){
		// Joins the order to its work orders by order_id and returns srv_mode of the first row
		// read; with several work orders the row picked depends on database order. No match
		// returns "" and a null column returns null.
		String srv_mode="";
		Connection con=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try{
		    con=createConnection();
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select b.srv_mode from srv_order a, srv_wk_order b ");
			sbSql.append("where a.sequence = ? ");
			sbSql.append("and a.delete_state = '0' and a.order_id = b.order_id and b.delete_state = '0' ");

			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, sSeq);

  		    rs = pstmt.executeQuery();

  		    if (rs.next())
			{
       			srv_mode=rs.getString("srv_mode");
    		}

		}catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }

        return srv_mode;
	}

    /**
	 * 根据配置请求流水号，得到订单类型
 	 * @return	order_type
	 */
	public String getOrderTypeBySeq(String sSeq, ReturnInfoVO returnInfoVO){
		// Reads order_type of the live srv_order with this sequence; no match gives "" and a null
		// column gives null.
		String order_type="";
		Connection con=null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try{
		    con=createConnection();
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select a.order_type from srv_order a ");
			sbSql.append("where a.sequence = ? ");
			sbSql.append("and a.delete_state = '0'");

			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, sSeq);

  		    rs = pstmt.executeQuery();

  		    if (rs.next())
			{
       			order_type=rs.getString("order_type");
    		}

		}catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }

        return order_type;
	}

    /**
	 * 获取配置请求标识
	 * @return String 配置请求标识
	 */
	 public String getDisSequence(ReturnInfoVO returnInfoVO){
		// Draws the next SEQ_SRV_SEQUENCE value padded to 24 characters with leading zeros; on any
		// failure the flag is set and "" is returned.
		String strTransmission="";
		String strGetTransSQL = "select lpad(SEQ_SRV_SEQUENCE.nextval, 24, '0') seq from dual";
	    Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		try {
		    con = createConnection();
			pstmt = con.prepareStatement(strGetTransSQL);
		    rs = pstmt.executeQuery();
    	    if (rs.next())
      		{
        		strTransmission = rs.getString("seq");
      		}
      		else
      		{
      		    // An empty result set is turned into a DAOException so it reaches returnInfoVO
      		    // through the same catch as the other failures.
      		    throw new DAOException("获取配置标识失败");
      		}

		} catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		  	e.printStackTrace();
		} catch (SQLException e) {
			System.out.println("sql:" + strGetTransSQL);
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		  	e.printStackTrace();
		} catch (Exception e) {
			System.out.println("sql:" + strGetTransSQL);
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		  	e.printStackTrace();
		} finally {
	  		cleanUp(con, null, pstmt, rs);
		}
 		return strTransmission;
	 }

   /**
	* 获取配置请求子标识
	* @return String 子标识
	*/
     public String getDisSubSequence(ReturnInfoVO returnInfoVO)
     {

        // Delegates to getSEQ with seq_srv_sub_sequence; any exception leaves the result "" and
        // sets the flag.
        String strDisSubSequence="";

        try
        {
            strDisSubSequence = getSEQ("seq_srv_sub_sequence");

        }catch(DAOException e){
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		    e.printStackTrace();
        }catch(Exception e){
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		  	e.printStackTrace();
        }
         return strDisSubSequence;
     }

    /**
     * Looks up ResAssignEJB through JNDI, creates a remote bean and passes the order to
     * codeResInitVO. Each failing step is wrapped in DAOException so the outer catch records it on
     * returnInfoVO; nothing is returned, so callers must read the flag.
     */
    public void codeInitEJB(ResAssignOrder op, ReturnInfoVO returnInfoVO){
		InitialContext initialContext;
		ResAssignHome ref = null;
		ResAssignRemote resAssignRemote;

		try {
			initialContext = getInitialContext();
			Object objREF = initialContext.lookup("ejb/resmaster/dispatchDesign/ResAssignEJB");
			// narrow is used because the lookup can return an RMI-IIOP stub, which a plain cast to
			// the home interface would reject.
			ref = (ResAssignHome) PortableRemoteObject.narrow(objREF, ResAssignHome.class);

			try {
				resAssignRemote = ref.create();
			} catch (RemoteException ex) {
				throw new DAOException(ex.getMessage());
			} catch (CreateException e) {
				throw new DAOException(e.getMessage());
			}

			try {
				resAssignRemote.codeResInitVO(op);
			} catch (Exception e) {
				throw new DAOException(e.getMessage());
			}

		} catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		} catch(Exception e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

    /**
     * 自动分配：根据传入的 ResServiceVO[] 对象，为原子服务自动分配资源
     * @return	  boolean
     *				false - not successful, true - successful
     */
    public boolean srvAutoAssign(ResServiceVO[] inputVOs, ReturnInfoVO returnInfoVO)
    {
        // For each VO it loads the work order's params and, when the service mode is not "1" and a
        // srv id is present, runs atomAutoAssign. A failed assignment is written to the work order
        // through recordErrMsg and the loop moves on; a success builds the result XML, records it
        // on the service instance and sets the work order to 70241981. The first DAOException ends
        // the whole loop, and true is returned once any VO succeeded, even if a later one fails.
        boolean bReturn=false;

        String sSrvId="";//原子服务类型
        String sSrvMode="";
        String sSequence="";
        String sSrvResTypeId="";//原子服务对应资源类型
        SrvBizApp srvBizApp;
        String sWkOrderId="";//原子服务配置批ID
        String sRequestType="";//请求类型

        try
        {
            // Factory type 1 is passed as given; the same factory supplies the request-list,
            // assign and instance DAOs used below.
            RIMDAOFactory daoFactory=RIMDAOFactory.getDAOFactory(1);
      		SrvRequestListIntf srvRequestListDAO=daoFactory.getSrvRequestListDAO();
            //循环处理每个业务
			for (int i=0;i<inputVOs.length;i++)
	        {
	            ServiceAttr serviceAttr = inputVOs[i].getServiceAttr();

      			sSrvMode=serviceAttr.getParams().getSysParam().getSrvMode();
      			sSrvId=serviceAttr.getParams().getSysParam().getSrvId();
      			sSequence=serviceAttr.getParams().getSysParam().getSequence();
      			sWkOrderId=serviceAttr.getParams().getSysParam().getWkOrderId();
	     		// The VO's own BizParam array is replaced by the work-order params whenever these
	     		// are non-null.
	     		BizParam[] bizParams=srvRequestListDAO.qryBizParamByWkOrderId(sWkOrderId, returnInfoVO);
	     		// Because the flag is never reset, a -1 left in returnInfoVO by an earlier call
	     		// also stops the loop here.
	     		if (returnInfoVO.getIReturnFlag() == -1)
	      			throw new DAOException();
        		if (bizParams!=null)
	      			serviceAttr.getParams().setBizParam(bizParams);

	      		// Reset for each VO so a value from the previous VO cannot carry over; the last
	      		// RequestType param wins.
	      		sRequestType="";
	      		//请求类型
	      		for (int j=0;bizParams!=null && j<bizParams.length;j++)
	      		{
	      		    if (bizParams[j].getParamCode().compareTo("RequestType")==0)
	      		        sRequestType=bizParams[j].getValue();
	      		}

	      		// Services whose mode is "1", or whose srv id is null or empty, are skipped
	      		// without touching the flag or bReturn; a null mode throws and ends the loop.
	      		if (sSrvMode.compareTo("1")!=0 && (sSrvId!=null && sSrvId.compareTo("")!=0))
				{
					// A separate ReturnInfoVO keeps atomAutoAssign's failure from marking the
					// whole call failed; its message goes to the work order instead.
					ReturnInfoVO returnInfoVO_tmp = new ReturnInfoVO();
					sSrvResTypeId=atomAutoAssign(sSrvId,serviceAttr,returnInfoVO_tmp);

      				// null means the service is not set for auto-assignment, so nothing is written
      				// for it.
      				if (sSrvResTypeId!=null){
      					//自动分配失败,计入错误日志
						if(returnInfoVO_tmp.getIReturnFlag() == -1)
						{
							// recordErrMsg reports into the main returnInfoVO, so only a failure
							// to write the error message aborts the loop.
							recordErrMsg(sWkOrderId,returnInfoVO_tmp.getRtnMessage(),returnInfoVO);
							if(returnInfoVO.getIReturnFlag() == -1)
      							throw new DAOException(returnInfoVO.getRtnMessage());
						}else
						{
							//自动分配成功，回写相关信息
				       		srvBizApp=new SrvBizApp();
							// The assignment relation is read back by sequence and srv id with
							// type 1; a missing relation counts as a failure.
							VOqryResAssignRela resAssignRela=
							daoFactory.getAssignPubDAO().qryResAssignRela(sSequence,1,sSrvId,returnInfoVO);
							if (returnInfoVO.getIReturnFlag() == -1 || resAssignRela == null)
      							throw new DAOException(returnInfoVO.getRtnMessage());

							VOqryResAssignRela[] resAssignRelas=new VOqryResAssignRela[1];
							resAssignRelas[0]=resAssignRela;
		      				// The result XML is built from a single-element array holding that
		      				// relation.
		      				String strResult=srvBizApp.parseRIMObjToXML(resAssignRelas,sSequence,returnInfoVO);
							if (returnInfoVO.getIReturnFlag() == -1)
      							throw new DAOException();
		      				daoFactory.getSrvInstanceDAO()
							.recordSrvResultNoTrans("",sSrvId,sSrvResTypeId,strResult,"0",returnInfoVO);
		      				if (returnInfoVO.getIReturnFlag() == -1)
      							throw new DAOException();
	      					// bReturn is set before the work-order state update below, and that
	      					// update's outcome shows only in returnInfoVO.
	      					bReturn=true;

			      			//将配置请求标识，状态置为已完成
							updateWkOrderState(sWkOrderId, "70241981", returnInfoVO);
						}
					}
	      		}
	        }
		}catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}

	    return bReturn;
    }

    /**
     * 根据配置业务标识，变更配置状态
     */
    public void updateWkOrderState(String sWkOrderId,String sOprStateId, ReturnInfoVO returnInfoVO)
    {
        // Sets opr_state_id on the live work order, binding the state as a string. A work order
        // that does not exist updates zero rows and is not reported.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;


		try
		{
		    con=createConnection();

		    StringBuffer sbSql = new StringBuffer();
		    sbSql.append("update srv_wk_order a set a.opr_state_id = ? ");
		    sbSql.append("where a.wk_order_id = ? and a.delete_state ='0' ");

  		    pstmt = con.prepareStatement(sbSql.toString());

  		    pstmt.setString(1, sOprStateId);//状态

  		    pstmt.setString(2, sWkOrderId);
      		pstmt.executeUpdate();

		}catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }
    }

    /**
     * 根据配置业务标识，记录错误信息，过长的信息会被截断
     */
    public void recordErrMsg(String sWkOrderId,String sMsg, ReturnInfoVO returnInfoVO){

        // Stores the message in error_msg of the live work order. A null sMsg throws
        // NullPointerException at the length check, which the generic handler records.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

		try
		{
			String strMsg=sMsg;
			// Example: a 620-character message is stored as its first 499 characters, while one of
			// exactly 500 is stored whole.
			if (sMsg.length()>500)
				strMsg=sMsg.substring(0,499);
		    con=createConnection();

		    StringBuffer sbSql = new StringBuffer();
		    sbSql.append("update srv_wk_order a set a.error_msg = ? ");
		    sbSql.append("where a.wk_order_id = ? and a.delete_state ='0' ");

  		    pstmt = con.prepareStatement(sbSql.toString());

  		    pstmt.setString(1, strMsg);
  		    pstmt.setString(2, sWkOrderId);
      		pstmt.executeUpdate();

		}catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }
    }

    /**
     * 自动分配：对配置了自动分配的原子服务，按调用方式处理
     * @return String  原子服务对应的资源类型；不需要自动分配时返回null
     */
     public String atomAutoAssign(String sSrvId, ServiceAttr serviceAttr,ReturnInfoVO returnInfoVO){

         // Reads the AutoAssign and CallMode attributes and the resource type of the atom service.
         // It returns null when AutoAssign is not "Y", otherwise the resource type id; CallMode
         // "1" first runs the assignment through AssignResponse, while other modes do no
         // assignment work here. A failure sets the flag but the type id read so far is still
         // returned, which is why srvAutoAssign checks the flag it passed.
         Connection con = null;
    	 PreparedStatement pstmt = null;
   	  	 ResultSet rs = null;

        String sResTypeId="";
        String sAutoAssign="";
        String sCallMode="";

        try
        {
            con=createConnection();
			StringBuffer sbSql = new StringBuffer();
			// value is selected twice; only the code, value and res_type_id columns are read by
			// name below.
			sbSql.append("select a.value, a.code, a.value, b.res_type_id ");
			sbSql.append("from srv_atom_attr a, srv_atom b where a.srv_id = ? ");
			sbSql.append("and a.code in ('AutoAssign','CallMode') ");
			sbSql.append("and a.delete_state = '0' and a.srv_id = b.srv_id ");

			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, sSrvId);
  		    rs = pstmt.executeQuery();
  		    while (rs.next()){
  		        // A null code throws NullPointerException here. With duplicate codes the last row
  		        // wins; res_type_id is the same on every row because it comes from the joined
  		        // srv_atom.
  		        if (rs.getString("code").compareTo("AutoAssign")==0)
  		        {
  		            sAutoAssign=rs.getString("value");
  		        }else if (rs.getString("code").compareTo("CallMode")==0)
  		        {
  		            sCallMode=rs.getString("value");
  		        }
  		        sResTypeId=rs.getString("res_type_id");
  		    }

  		    //自动分配否
  		    if (sAutoAssign.compareTo("Y")!=0){
  		        // Example: AutoAssign "N", or no AutoAssign row at all, leaves sAutoAssign other
  		        // than "Y" and the result null.
  		        sResTypeId=null;
  		    }else {
  		        //自动分配
  				if (sResTypeId==null || sResTypeId.compareTo("")==0)
  				{
  				    // Auto-assignment without a resource type is an error; the flag is set and the
  				    // null or empty type is returned.
  				    throw new DAOException("原子服务的资源类型不存在");
  				}else if (sCallMode.compareTo("1")==0){
  				    //RPC调用，通过AssignResponse将分配结果写入数据库
  				    ResAssignOrder op = srvVOToAutoAssignVO(serviceAttr,sSrvId,returnInfoVO);
  				    // srvVOToAutoAssignVO reports through the same returnInfoVO, so any -1 on it,
  				    // including one that was already there, stops the assignment.
  				    if (returnInfoVO.getIReturnFlag() == -1){
      			       	throw new DAOException(returnInfoVO.getRtnMessage());
    	  			}else{
	  		  	    	try{
  				    		// The inner catch wraps both AssignResponse failures and the explicit
  				    		// Exception below into DAOException so the outer handler records them
  				    		// once.
  				    		AssignResponse assignResponse=new AssignResponse();
  				    		assignResponse.respAutoProcess(op,returnInfoVO);

  				    		if (returnInfoVO.getIReturnFlag() == -1){
      			       	    	throw new Exception(returnInfoVO.getRtnMessage());
    	      			    }
  				    	}catch (Exception e)
  				    	{
  				    	    throw new DAOException(e.getMessage());
  				    	}
			      	}
  				}else if (sCallMode.compareTo("2")==0){
  				    if (sSrvId.compareTo("")==0){
  				        //第三方模式，无资源分配结果返回
      				}
  		        }
    		}
        }catch (DAOException e) {
    		returnInfoVO.setIReturnFlag(-1);
    		returnInfoVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
    	}catch (SQLException e) {
     		returnInfoVO.setIReturnFlag(-1);
    		returnInfoVO.setRtnMessage(e.getMessage());
     		e.printStackTrace();
        }catch (Exception e) {
	 		returnInfoVO.setIReturnFlag(-1);
    		returnInfoVO.setRtnMessage(e.getMessage());
	 		e.printStackTrace();
    	}finally{
    		cleanUp(con, null, pstmt, rs);
	    }

        return sResTypeId;
     }

     /**
      * 初始化InitialContext
      * @return the initial context
      */
     public InitialContext getInitialContext() throws Exception {
          // The JNDI settings are read from the file named by the system property
          // com.talletia.resmaster.jndipropertiesfile. A file that is missing or unreadable becomes a
          // RESException with error common-0014.
          Properties properties = null;

          InitialContext initialContext = null;

          String strFactoryInitial = null;
          String strProviderURL = null;
          String strURLPkgs = null;
          String strSecurityPrincipal = null;
          String strSecurityCredentials = null;

          FileInputStream ins = null;

          try {
               properties = new Properties();

			   // With the property unset or blank no file is read and every JNDI setting below
			   // stays null.
			   String strJNDI=System.getProperty("com.talletia.resmaster.jndipropertiesfile");
               if ((strJNDI != null) && (strJNDI.trim().length() != 0)) {
                    ins = new FileInputStream(strJNDI);
                    properties.load(ins);
               }

               strFactoryInitial = properties.getProperty(InitialContext.INITIAL_CONTEXT_FACTORY);
               strProviderURL = properties.getProperty(InitialContext.PROVIDER_URL);
               strURLPkgs = properties.getProperty(InitialContext.URL_PKG_PREFIXES);
               strSecurityPrincipal = properties.getProperty(InitialContext.SECURITY_PRINCIPAL);
               strSecurityCredentials = properties.getProperty(InitialContext.SECURITY_CREDENTIALS);
          } catch (FileNotFoundException e) {
               // Only the IOException case adds a text of its own to the RESException.
               throw new RESException(new CommonError("common-0014"), e);
          } catch (IOException e) {
               throw new RESException(new CommonError("common-0014"), "Load jndi.config.properties error", e);
          } finally {
               // The stream is closed on every path, and an error while closing is swallowed so it
               // cannot replace the original exception.
               if (ins != null) {
                    try {
                         ins.close();
                    } catch (IOException e1) {
                    }
               }
          }

		  // The same property picks the branch: unset or blank uses NamingHelper's default
		  // context, otherwise the five settings loaded above are passed, each null when the file
		  // lacks that key.
		  String strJNDI1=System.getProperty("com.talletia.resmaster.jndipropertiesfile");
          if ((strJNDI1 == null) || (strJNDI1.trim().length() == 0)) {
               initialContext = NamingHelper.singleton().getInitialContext();
          } else {
               initialContext =
                   NamingHelper.singleton().getInitialContext(
                       strFactoryInitial,
                       strProviderURL,
                       strURLPkgs,
                       strSecurityPrincipal,
                       strSecurityCredentials);
          }

          return initialContext;
     }

     /**
	  * 将原子服务属性转换为自动分配使用的ResAssignOrder
	  * @return	ResAssignOrder
	  */
     public ResAssignOrder srvVOToAutoAssignVO(ServiceAttr serviceAttr, String sSrvId, ReturnInfoVO returnInfoVO){
        // Builds the ResAssignOrder for one atom service from the VO's system params and its
        // BizParam list. Only DAOException is caught and recorded; other exceptions, such as a
        // non-numeric actType or a null param array, go to the caller. After a DAOException the
        // order is still returned, filled only up to the failing step.
        ResAssignOrder op=new ResAssignOrder();

        BizParam[] bizParams;
         try{
	         SysParam sysParam = serviceAttr.getParams().getSysParam();
	         bizParams = serviceAttr.getParams().getBizParam();
           //资源分配批-订单编号
           op.setOrderCode(sysParam.getOrderCode());
			//配置批编号
			op.setWorkOrderCode(sysParam.getWorkOrderCode());
	  		//资源分配标识
	  		op.setResAssign(sysParam.getSequence());
	  		//产品实例ID
	  		op.setProductInstance(sysParam.getProdId());
	  		//根据某个原子服务，进行资源自动分配
	  		op.setSrv_id(sSrvId);
	  		int iActType=0;

	  		// A null actType is rejected; otherwise it must be a decimal integer, which
	  		// actTypeConvert maps together with the srv id to the action.
	  		if (sysParam.getActType()==null) {
	  			throw new DAOException("参数actType为空值");
	  		} else {
	  			iActType=Integer.parseInt(sysParam.getActType());
	  		}

			//动作标识
			op.setAction(RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO().actTypeConvert(sSrvId, iActType,returnInfoVO));
			//建档类型
			op.setServOptType(sysParam.getArchiveType());
			//操作员ID
			op.setStaffId(sysParam.getStaffId());
			//客户
			Cust cust = new Cust();
			cust.setCustName(sysParam.getCustName());
			op.setCust(cust);
			//接入信息
            op.setAccess(new Access());
          //独立产品订单
          IndepProdOrder ipOrder=new IndepProdOrder();
          op.setIndepProdOrder(ipOrder);
          // Product id by srv id: 1001, 1050 and 1056 give 150002 when the product name is ADSL
          // and 110001 otherwise; 1009 always gives 150002; 1006 always gives 110001; any other
          // srv id leaves it empty. Example: srv 1050 with a product name other than ADSL gets
          // 110001.
          String sProdId="";
		  //产品名称
		  String sProdName=serviceAttr.getParams().getSysParam().getProdName();

		  //产品标识
		  if (sSrvId.compareTo("1001") == 0) {
			  if (sProdName.compareTo("ADSL") == 0)
				  sProdId = "150002";
			  else
				  sProdId = "110001";
		  } else if (sSrvId.compareTo("1009") == 0) {
			  sProdId = "150002";
		  } else if (sSrvId.compareTo("1006") == 0) {
			  sProdId = "110001";
		  } else if (sSrvId.equals("1050")
				  || sSrvId.equals("1056")) {
				if (sProdName.compareTo("ADSL") == 0)
					sProdId = "150002";
				else
					sProdId = "110001";
		  }

		  ipOrder.setIndepProdId(sProdId);

		  //商品名称
		  ipOrder.setIndepProdName(sProdName);

          //实体型关联订单
          RelaOrder[] ro=new RelaOrder[1];
          // The relation order and access number are created up front and filled by the loop; the
          // access number is always attached, the relation order only when a Rela* param was seen.
          RelaOrder ro_tmp=new RelaOrder();
          ro[0]=ro_tmp;

          //拨号标识
          AccNbr[] an=new AccNbr[1];
          AccNbr an_tmp=new AccNbr();
          an[0]=an_tmp;
          op.setAccNbrs(an);
          an_tmp.setActType("");
          boolean bRelaOrder=false;

          // Each param code is tested against every case on its own, so a repeated code keeps its
          // last value. Example: params RequestType=1 and RelaProdId=X set the request type and
          // attach one RelaOrder with prodId X.
          for (int i=0;i<bizParams.length;i++)
      	  {
      	  	//请求类型
      	    if (bizParams[i].getParamCode().compareTo("RequestType")==0)
      	    {
				op.setRequestType(bizParams[i].getValue());
      	    }
      		//区号
      	    if (bizParams[i].getParamCode().compareTo("AreaCode")==0)
      	    {
      	        op.setAreaCode(bizParams[i].getValue());
      	    }
      		//是否有线
      	    if (bizParams[i].getParamCode().compareTo("IsHaveLine")==0)
      	    {
      	        op.setIsHaveLine(bizParams[i].getValue());
      	    }
      	    if (bizParams[i].getParamCode().compareTo("IsSHLR")==0)
      	    {
      	        op.setIsSHLR(bizParams[i].getValue());
      	    }
      		//安装地门牌ID
      	    if (bizParams[i].getParamCode().compareTo("AddrId")==0)
      	    {
      	        op.getAccess().setAddrId(bizParams[i].getValue());
      	    }
      		//交换机ID
      	    if (bizParams[i].getParamCode().compareTo("ExchId")==0)
      	    {
      	        op.getAccess().setExchId(bizParams[i].getValue());
      	    }
      		//参考号码
      	    if (bizParams[i].getParamCode().compareTo("RefTelNbr")==0)
      	    {
      	        op.getAccess().setRefTelNbr(bizParams[i].getValue());
      	    }
      		//实体型关联订单中的 资源分配标识
      	    if (bizParams[i].getParamCode().compareTo("RelaResAssign")==0)
      	    {
      	        ro_tmp.setResAssign(bizParams[i].getValue());
      	        bRelaOrder=true;
      	    }
      		//实体型关联订单中的 产品实例ID
      	    if (bizParams[i].getParamCode().compareTo("RelaProductInstance")==0)
      	    {
      	        ro_tmp.setProductInstance(bizParams[i].getValue());
      	        bRelaOrder=true;
      	    }
      		//实体型关联订单中的 产品标识
      	    if (bizParams[i].getParamCode().compareTo("RelaProdId")==0)
      	    {
      	        ro_tmp.setProdId(bizParams[i].getValue());
      	        bRelaOrder=true;
      	    }
      		//拨号号码
      	    if (bizParams[i].getParamCode().compareTo("TeleId")==0)
      	    {
      	        an_tmp.setAccNbrId(bizParams[i].getValue());
      	    }
      		//拨号号码类型
      	    if (bizParams[i].getParamCode().compareTo("TeleType")==0)
      	    {
      	        an_tmp.setAccNbrType(bizParams[i].getValue());
      	    }
      	  }
          // Without any of RelaResAssign, RelaProductInstance or RelaProdId, relaOrders is not set
          // at all.
          if (bRelaOrder)
          {
              op.setRelaOrders(ro);
          }


        }catch (DAOException e) {
    		returnInfoVO.setIReturnFlag(-1);
    		returnInfoVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
        }

        return op;
     }

     /**
	  * 根据订单编号列表，得到路由ID列表
	  * @param inputVO VOQryRouter 原子服务类型ID、原子服务顺序、原子服务层次、订单编号列表
	  * @return	ArrayList 路由ID列表，找不到时对应位置为空串
	  */
     public ArrayList qryRouterId(VOQryRouter inputVO, ReturnInfoVO returnInfoVO){

         // Returns one entry per order code in the input's order: the route_id of the first
         // matching instance, or "" when none matches; a null route_id column is added as null. On
         // failure the list holds only the codes handled so far.
         Connection con = null;
    	 PreparedStatement pstmt = null;
   	  	 ResultSet rs = null;

         ArrayList arlRouterId=new ArrayList();

         try
         {
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select b.route_id from srv_order a, srv_instance b ");
			sbSql.append("where a.order_code = ? and a.sequence = b.dis_seq ");
			sbSql.append("and a.delete_state = '0' and b.delete_state = '0' ");
			sbSql.append("and b.srv_id = ? and b.order_seq = ? and b.order_layer = ? ");

            con=createConnection();

			String strOrderCodes[]=inputVO.getOrderCodes();
			String sRouteId="";

			for (int i=0;i<strOrderCodes.length;i++)
	        {
				pstmt = con.prepareStatement(sbSql.toString());
	  		    pstmt.setString(1, strOrderCodes[i]);
	  		    pstmt.setString(2, inputVO.getSrvId());
	  		    pstmt.setString(3, inputVO.getOrderSeq());
		        pstmt.setString(4, inputVO.getOrderLayer());

  			    rs = pstmt.executeQuery();
		  		if (rs.next()){
		  		    sRouteId=rs.getString("route_id");
		  		    arlRouterId.add(sRouteId);
		  		}else{
		  		    arlRouterId.add("");
		  		}

        	    // Each iteration closes its own statement and result set; the handles are nulled
        	    // so the final cleanUp does not close them a second time.
        	    cleanUp(null, null, pstmt, rs);
        	    pstmt=null;
        	    rs=null;
	        }
		}catch (DAOException e) {
    		returnInfoVO.setIReturnFlag(-1);
    		returnInfoVO.setRtnMessage(e.getMessage());
    		e.printStackTrace();
     	}catch (SQLException e) {
     		returnInfoVO.setIReturnFlag(-1);
    		returnInfoVO.setRtnMessage(e.getMessage());
     		e.printStackTrace();
        }catch (Exception e) {
	 		returnInfoVO.setIReturnFlag(-1);
    		returnInfoVO.setRtnMessage(e.getMessage());
	 		e.printStackTrace();
     	}finally{
      		cleanUp(con, null, pstmt, rs);
        }
        return arlRouterId;
     }

     /*
 	  * 根据配置请求流水号判断是否为割接（原子服务9000或9001）
      * @param sOrderCode 配置请求流水号
	  * @return boolean 是否是割接
	  */
     public boolean isCutOver(String sOrderCode,ReturnInfoVO returnInfoVO){
     	// Looks at the first work order read for the order with this sequence and returns true
     	// only if its srv_id is exactly 9000 or 9001; with several work orders the others are not
     	// examined.
     	boolean bReturn=false;
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

		try
		{
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select b.srv_id from srv_order a, srv_wk_order b ");
			sbSql.append("where a.sequence = ? ");
			sbSql.append("and a.delete_state = '0' and a.order_id = b.order_id and b.delete_state = '0' ");

            con=createConnection();
			pstmt = con.prepareStatement(sbSql.toString());

  		    pstmt.setString(1, sOrderCode);
	  		rs = pstmt.executeQuery();
	  		String sSrvId="";

		  	if (rs.next()){
		  	    sSrvId=rs.getString("srv_id");
		        if (sSrvId!=null && (sSrvId.compareTo("9000") == 0 || sSrvId.compareTo("9001") == 0)) {
					bReturn = true;
		        }
		    }

		}catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }
        return bReturn;
     }

     /*
	  * 根据资源ID，得到路由名称和路由编号
	  * @param sResType 资源类型 310 端口，1007 传输电路，1008 光路
	  * @return String[] 0 路由名称 1 路由编号
	  */
	  public  String[] qryRouteName(String sResId,String sResType,ReturnInfoVO returnInfoVO){

		// Returns {name, number} of the resource: a port from rme_port for type 310, a transport
		// circuit from trs_circuit for 1007, or an optical road from opt_road for 1008, where the
		// road name fills both slots. Both entries stay null when nothing matches.
		String[] sRouteInfo=new String[2];

        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

		try
		{
            con=createConnection();

			StringBuffer sbSql = new StringBuffer();

			if (sResType.compareTo("310")==0){
 			    //端口
 			    sbSql.append("select a.port_name as res_name, a.port_no as res_no ");
			    sbSql.append("from rme_port a where a.port_id = ? ");
			    sbSql.append("and a.delete_state = '0' ");
			}else if (sResType.compareTo("1007")==0){
 			    //传输电路
			    sbSql.append("select a.circuit_name as res_name, a.circuit_no as res_no ");
 			    sbSql.append("from trs_circuit a ");
 			    sbSql.append("where a.circuit_id = ? ");
 			    sbSql.append("and a.delete_state = '0' ");
			}else if (sResType.compareTo("1008")==0){
 			    //光路
 			    sbSql.append("select a.opt_road_name as res_name, a.opt_road_name as res_no ");
 			    sbSql.append("from opt_road a where a.opt_road_id = ? ");
			    sbSql.append("and a.delete_state = '0' ");
			}

			pstmt = con.prepareStatement(sbSql.toString());

  		    pstmt.setString(1, sResId);
	  		rs = pstmt.executeQuery();

		  	if (rs.next()){
		        sRouteInfo[0] = rs.getString("res_name");
		        sRouteInfo[1] = rs.getString("res_no");
		    }

		}catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }

        return sRouteInfo;

	  }

	/*
	 * 根据流水号装入原子服务实例及其调用属性；没有实例时按传入的Function新增实例
	 */
	public void getAtomFuncList(ResServiceVO[] inputVOs, ReturnInfoVO returnInfoVO)
	{
		// For each VO it loads the live srv_instance rows of its sequence as Function objects,
		// fills in their URL, dialog size, call mode and dynamic-query attributes, and converts
		// their action type. When the sequence has no instances yet, it instead inserts one
		// srv_instance per Function already on the VO, giving each a new inst id and a
		// sub-sequence. Loaded Functions replace the VO's array; inserted ones stay in the array
		// the VO already had.
		String sSequence="";
		Connection con = null;
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;

		try
		{

			con=createConnection();

			//装入当前流水中对应的原子服务实例信息
			StringBuffer srvInstanceSql_buffer = new StringBuffer();
			srvInstanceSql_buffer.append("select a.srv_id, b.srv_desc, b.res_type_id, ");
			srvInstanceSql_buffer.append("a.order_seq, a.order_layer, a.route_id,a.route_type ");
			srvInstanceSql_buffer.append("from srv_instance a, srv_atom b ");
			srvInstanceSql_buffer.append("where a.dis_seq = ? and a.delete_state = '0' ");
			srvInstanceSql_buffer.append("and a.srv_id = b.srv_id ");
			srvInstanceSql_buffer.append("and b.delete_state = '0' ");

			//装入原子服务对应属性
			StringBuffer attrSql_buffer = new StringBuffer();
			attrSql_buffer.append("select a.code, a.value, a.type ");
			attrSql_buffer.append("from srv_atom_attr a ");
			attrSql_buffer.append("where a.srv_id = ? and a.delete_state = '0' ");
			// Only these five codes are read, and only attributes of type 88421001, which is bound
			// below.
			attrSql_buffer.append("and a.code in ('URL','DialogHeight','DialogWidth','CallMode','DynamicQeury') and a.type = ? ");

			//插入srv_instance表
			StringBuffer returnServiceSql_buffer=new StringBuffer();
			// route_content is set to EMPTY_BLOB() in the SQL, so new rows hold an empty LOB
			// rather than null.
			returnServiceSql_buffer.append("insert into srv_instance(inst_id, dis_seq, prod_inst_id, ");
			returnServiceSql_buffer.append("srv_id, order_seq, order_layer,sub_sequence,strategy_id,route_content) ");
			returnServiceSql_buffer.append("values (?,?,?,?,?,?,?,?,EMPTY_BLOB()) ");

			for (int i=0;i<inputVOs.length;i++){
	    		ServiceAttr serviceAttr=inputVOs[i].getServiceAttr();
				sSequence=serviceAttr.getParams().getSysParam().getSequence();

				pstmt = con.prepareStatement(srvInstanceSql_buffer.toString());
  		   	    pstmt.setString(1, sSequence);
      			ArrayList arlFuncs=new ArrayList();
      			Function func=null;

				rs = pstmt.executeQuery();
				while (rs.next()){
		  		    func=new Function();
	  				func.setSrvId(rs.getString("srv_id"));
	  				func.setSrvDesc(rs.getString("srv_desc"));
	  				func.setResTypeId(rs.getString("res_type_id"));
	  				func.setSrvSeq(rs.getString("order_seq"));
	  				func.setSrvLayer(rs.getString("order_layer"));
	  				//默认是“N”
	  				func.setIsAssign("N");
	  				// A Function counts as assigned as soon as its instance has a non-empty
	  				// route_id.
	  				String sRouteId=rs.getString("route_id");
	  				//已有路由时视为已分配
					if (sRouteId!=null && sRouteId.compareTo("")!=0){
						func.setIsAssign("Y");
					}
					arlFuncs.add(func);
				}

				// The per-VO statement is closed here because the same variables are reused for
				// the attribute queries.
				cleanUp(null, null, pstmt, rs);
	        	pstmt=null;
	        	rs=null;

				//如果有srv_instance数据，要装入属性
				if (!arlFuncs.isEmpty()){

					Function[] array_Function=(Function[])arlFuncs.toArray(new Function[arlFuncs.size()]);
					for(int t=0;t<array_Function.length;t++){
						// CallMode is preset to "" so convertActType gets a non-null mode even
						// when no CallMode attribute exists.
						array_Function[t].setCallMode("");
						pstmt = con.prepareStatement(attrSql_buffer.toString());
      		   	    	pstmt.setString(1, array_Function[t].getSrvId());
	  		    	    pstmt.setString(2, "88421001");

						rs = pstmt.executeQuery();
						while (rs.next()){
	       					//指定属性的值转换，得到URL,对话框宽,对话框高
	       					String sCode=rs.getString("code");
	       					// A URL row also sets the Function's callType from the attribute's
	       					// type column.
	       					if (sCode.compareTo("URL")==0)
	       					{
				                array_Function[t].setMethod(rs.getString("value"));
	       						array_Function[t].setCallType(rs.getString("type"));
	       					}
	       					else if (sCode.compareTo("DialogHeight")==0)
	       						array_Function[t].setDialogHeight(rs.getString("value"));
	       					else if (sCode.compareTo("DialogWidth")==0)
	       						array_Function[t].setDialogWidth(rs.getString("value"));
	       					else if (sCode.compareTo("CallMode")==0)
	       						array_Function[t].setCallMode(rs.getString("value"));
	       					else if (sCode.compareTo("DynamicQeury")==0)
         						array_Function[t].setDynamicQuery(rs.getString("value"));
         				}

      					//修改Function的actType
		        		convertActType(array_Function[t], serviceAttr.getParams().getSysParam().getActType());

				        // Each attribute query is closed before the next Function's statement
				        // replaces the handles.
				        cleanUp(null, null, pstmt, rs);
				        pstmt=null;
				        rs=null;
      				}

					//给原子服务属性对象赋值
					serviceAttr.setFunctions(array_Function);

				}else{
					//如果没有srv_instance数据,要新增数据
					Function[] array_Function=serviceAttr.getFunctions();
					String sSubSequence;
					String sInstId;
					for (int t=0;t<array_Function.length;t++){
						// A Function with call mode "1" reuses the main sequence as its
						// sub-sequence; any other mode draws from SEQ_SRV_SEQUENCE, the same
						// sequence getDisSequence uses. A null call mode throws and stops all
						// remaining VOs.
						if (array_Function[t].getCallMode().compareTo("1")==0){
							sSubSequence=sSequence;
							array_Function[t].setSubSequence(sSequence);
						}else{
							sSubSequence=getSEQ("SEQ_SRV_SEQUENCE");
							array_Function[t].setSubSequence(sSubSequence);
						}
						//原子服务实例标识
						sInstId=getSEQ("SEQ_SRV_INSTANCE_INST_ID");
						// The fresh id from SEQ_SRV_INSTANCE_INST_ID is stored on the Function so
						// callers can refer to the inserted instance.
						array_Function[t].setInstId(sInstId);

						String sProdId=serviceAttr.getParams().getSysParam().getProdId();
						String sSrvStrategyId=serviceAttr.getParams().getSysParam().getSrvStrategyId();
						//新增数据
						pstmt = con.prepareStatement(returnServiceSql_buffer.toString());
		  		   	    // Parameters follow the column list above; prod_inst_id and strategy_id
		  		   	    // come from the VO's system params and may be null.
		  		   	    pstmt.setString(1, sInstId);
			      		pstmt.setString(2, sSequence);
			      		pstmt.setString(3, sProdId);
			      		pstmt.setString(4, array_Function[t].getSrvId());
			      		pstmt.setString(5, array_Function[t].getSrvSeq());
			      		pstmt.setString(6, array_Function[t].getSrvLayer());
			      		pstmt.setString(7, sSubSequence);
			      		pstmt.setString(8, sSrvStrategyId);
				  		pstmt.executeUpdate();
						cleanUp(null, null, pstmt, null);
		    			pstmt=null;

					}


				}

			}

		}catch (DAOException e) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }

	}

	//修改Function的ActType
    private void convertActType(Function func, String sActType){

			// Converts only once per Function: when actTypeFlg is already set nothing changes.
			// Otherwise the call mode and the numeric action type go through
			// SrvBizApp.actTypeConvert and the flag becomes "1". A null sActType counts as 0; a
			// non-numeric one throws NumberFormatException.
			String sCallMode="";
    		if (func.getActTypeFlg()==null || func.getActTypeFlg().compareTo("")==0){
				sCallMode=func.getCallMode();
				int iActType=0;
				if (sActType!=null){
					iActType=Integer.parseInt(sActType);
				}
				func.setActType(SrvBizApp.actTypeConvert(sCallMode,iActType));
				func.setActTypeFlg("1");
			}
	}

    /**
	 * 存档流程
	 * 对流水中所有原子服务的路由信息进行归档，然后处理配置批次和原子服务实例
	 * @param sequence　流水号
	 * @param archiveType　101、102、103
	 */

    public void instArchive(String sequence,String sProdId,String archiveType,ArchiveVO vo,BizParam[] bizParams, ReturnInfoVO returnInfoVO){

		// Archives every routed instance of the sequence through callArchiveFunc, then runs the
		// order and instance steps for the archive type. The second connection, con_tmp, is shared
		// by all helpers, while con only reads the order and the instance list. When no instance
		// was archived the process stops with RIM_0135 before those steps.
		Connection con = null;
	    Connection con_tmp = null;
	    PreparedStatement pstmt = null;
	    PreparedStatement pstmt_tmp = null;
	    ResultSet rs = null;
	    ResultSet rs_tmp = null;

		try{

			con=createConnection();
			con_tmp=createConnection();

			StringBuffer strSql = new StringBuffer();
			strSql.append("select a.cust_id, a.z_cust_id, a.cust_user_id, a.z_cust_user_id ");
			strSql.append("from srv_order a where a.sequence = ? and a.delete_state = '0' ");

			pstmt = con.prepareStatement(strSql.toString());
			pstmt.setString(1, sequence);
			rs = pstmt.executeQuery();
			// Customer ids of the order are loaded and nulls turned into empty strings; with no
			// matching order all four are empty.
			SrvOrder srvOrder = new SrvOrder();

			if (rs.next()){
				srvOrder.setCustId(rs.getString("cust_id"));
				srvOrder.setZCustId(rs.getString("z_cust_id"));
				srvOrder.setCustUserId(rs.getString("cust_user_id"));
				srvOrder.setZCustUserId(rs.getString("z_cust_user_id"));
			}

			if (srvOrder.getCustId() == null){
				srvOrder.setCustId("");
			}

			if (srvOrder.getZCustId() == null){
				srvOrder.setZCustId("");
			}

			if (srvOrder.getCustUserId() == null){
				srvOrder.setCustUserId("");
			}

			if (srvOrder.getZCustUserId() == null){
				srvOrder.setZCustUserId("");
			}

			strSql.setLength(0);

			// For 102 the filter depends on isMainCircuit: when true every live instance is
			// archived, when false only those with opr_state_id 170002 and no prod_inst_id. For
			// other types the instance must have no prod_inst_id.
			if (archiveType.compareTo("102")==0){
                boolean bFlag = isMainCircuit(con_tmp,pstmt_tmp,rs_tmp,sequence);
                if (bFlag){
                    strSql.append("select a.inst_id, a.old_inst_id, a.route_id, a.route_type, a.opr_state_id ");
                    strSql.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
                }else{
                    strSql.append("select a.inst_id, a.old_inst_id, a.route_id, a.route_type, a.opr_state_id ");
                    strSql.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' and a.opr_state_id = 170002 and a.prod_inst_id is null ");
                }

				pstmt = con.prepareStatement(strSql.toString());
			}else{
				strSql.append("select a.inst_id, a.old_inst_id, a.route_id, a.route_type, a.opr_state_id ");
				strSql.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
				strSql.append("and a.prod_inst_id is null ");
			}

			int iRelCount = 0;
			pstmt = con.prepareStatement(strSql.toString());
			// Both queries take only the sequence, so the two branches bind the same single
			// parameter.
			if (archiveType.compareTo("102")==0){
			    pstmt.setString(1, sequence);
			}else{
				pstmt.setString(1, sequence);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				String sInstId = rs.getString("inst_id");
				String sRouteId = rs.getString("route_id");
				String sRouteType = rs.getString("route_type");
				// Under 103 an instance whose opr_state_id is not 170002 is skipped, and a null
				// state throws NullPointerException; other archive types accept any state.
				String sOptStateId = rs.getString("opr_state_id");

				//103请求,需要原子服务配置状态是有效
				if (!(archiveType.compareTo("103")==0 && sOptStateId.compareTo("170002")!=0)){
                				// Only instances with both a route id and a route type are
                				// archived and counted. Example: three rows, one without
                				// route_type, give iRelCount 2.
                				if (sRouteId != null && sRouteId.compareTo("") != 0
                	                && sRouteType != null && sRouteType.compareTo("") != 0) {
                					callArchiveFunc(con_tmp,pstmt_tmp,rs_tmp, sRouteType, sRouteId, archiveType, sInstId, vo, bizParams);
                			        	iRelCount++;
                				}
				}

			}

			// Raising RIM_0135 here means the order and instance steps below never run.
			if (iRelCount==0){
				throw new DAOException(getRimErrorDesc("RIM_0135"));//订单没有对应配置结果
			}

            //订单处理
			orderProcess(con_tmp,pstmt_tmp,rs_tmp,sequence,sProdId,archiveType);
            //原子服务配置项处理
            instProcess(con_tmp,pstmt_tmp,rs_tmp,sequence,sProdId,archiveType);

		}catch (DAOException de){
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(de.getMessage());
			de.printStackTrace();
		 }catch (SQLException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}
        finally{
   		    // Both connections are released, each with its own statement and result set.
   		    cleanUp(con, null, pstmt, rs);
	    	cleanUp(con_tmp, null, pstmt_tmp, rs_tmp);
        }

	}

	/**
	 * 判断是否为主流程：按2804、2559、1007、1008的优先顺序取路由类型，
	 * 前三种要求配置状态为170002，1008直接视为主流程
	 */
	private boolean isMainCircuit(Connection con,PreparedStatement pstmt, ResultSet rs,String sequence){
	    // Scans the sequence's instances that have a route, remembering the state of the last row
	    // seen for each of the types 2804, 2559, 1007 and 1008. Only the highest-ranked type
	    // present decides. Example: a 2559 row in state 170001 and a 1007 row in state 170002 give
	    // false, because 2559 outranks 1007.
	    StringBuffer strSql = new StringBuffer();
	    String optTyp="";
	    String cirTyp="";
	    String cirSta="";
	    String userCirTyp="";
	    String userCirSta="";
	    String relayTyp="";
	    String relaySta="";
	    boolean bFlag=false;

	    try{
	        strSql.setLength(0);
 			strSql.append("select a.inst_id, a.old_inst_id, a.route_id, a.route_type, a.opr_state_id ");
			strSql.append("from srv_instance a where a.dis_seq = ? and a.delete_state = '0' ");
			strSql.append("and a.route_type is not null and a.route_id is not null ");

			pstmt = con.prepareStatement(strSql.toString());
			pstmt.setString(1, sequence);
			rs = pstmt.executeQuery();

			while (rs.next()){
		        // route_type cannot be null here because the query filters it, so equals is called
		        // on it directly.
		        if(rs.getString("route_type").equals("2804")){
		            relayTyp="2804";
		            relaySta=rs.getString("opr_state_id");
		        }
			    if(rs.getString("route_type").equals("2559")){
		            userCirTyp="2559";
		            userCirSta=rs.getString("opr_state_id");
		        }
			    if(rs.getString("route_type").equals("1007")){
		            cirTyp="1007";
		            cirSta=rs.getString("opr_state_id");
		        }
			    if(rs.getString("route_type").equals("1008")){
		            optTyp="1008";
		            // The 1008 state is not stored; its presence alone gives true when none of the
		            // higher types exists.
		            rs.getString("opr_state_id");
		        }
   		    }
		    if(relayTyp.equals("2804")){
		        if(relaySta.equals("170002")){
		            bFlag=true;
		        }
		    }else if(userCirTyp.equals("2559")){
		        if(userCirSta.equals("170002")){
		            bFlag=true;
		        }
		    }else if(cirTyp.equals("1007")){
		        if(cirSta.equals("170002")){
		            bFlag=true;
		        }
		    }else if(optTyp.equals("1008")){
		        bFlag=true;
		    }
	    }catch(Exception e){
            e.printStackTrace();
            // Any failure becomes DAOException, which instArchive's catch then records.
            throw new DAOException(e.getMessage());
        }
        finally{
            // Only the statement and result set are closed; the shared connection stays open for
            // the caller.
            this.cleanUp(null,null, pstmt, rs);
        }
	    return bFlag;
	}
	/**
	 * 根据路由类型，调用对应的归档接口
	 */
	private void callArchiveFunc(Connection con, PreparedStatement pstmt, ResultSet rs, String sRouteType, String sRouteId, String archiveType,
									 String sInstId, ArchiveVO vo, BizParam[] bizParams) {
		// Maps archive type 101, 102 or 103 to operation 0, 1 or 2 (any other leaves -1) and
		// dispatches on the route type to the archive routine for that kind of resource. Every
		// failure, including a non-numeric route type, is rethrown as DAOException, which ends
		// instArchive's loop.
		try {

	        int iCircuitType = Integer.parseInt(sRouteType);
			int operation = -1;

		    if (archiveType.compareTo("101") == 0) {
		        operation = 0;
		    }else if (archiveType.compareTo("102") == 0) {
			    operation = 1;
		    }else if (archiveType.compareTo("103") == 0) {
			    operation = 2;
		    }
            switch (iCircuitType) {
						// These four types use circuitRelayArchieveForDispatchEx; a false result
						// is a failure.
						case 19:
						case 156:
						case 914:
						case 2451:
							if(!(new UserCircuitDesign().circuitRelayArchieveForDispatchEx(iCircuitType, sRouteId, operation, true, 0))){
								throw new DAOException("circuitArchieveForDispatchEx() error");
							}
							break;

						// These types need no archive work and pass without action; they still
						// count in instArchive's iRelCount.
						case 23:
						case 1701:
						case 1703:
						case 2419:
						case 2420:
						case 2421:
						case 2455:
						case 2457:
						case 2458:
							break;

						// 829 routes go to the assign DAO with the shared connection; its
						// ReturnInfoVO is local, so a failure is rethrown rather than recorded
						// directly.
						case 829: //专线
							AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
							ReturnInfoVO returnInfoVO= new ReturnInfoVO();
							assignPubDAO.asnlinkArchive(con, pstmt, rs, sInstId, sRouteId, archiveType, vo,returnInfoVO);
							if (returnInfoVO.getIReturnFlag() == -1)
			  					throw new DAOException(returnInfoVO.getRtnMessage());
				    		break;

						case 1007: //传输电路

							// Both steps run before either result is checked, so the code insert
							// is attempted even when the state change failed.
							if (sRouteId.length()>0){
								TransCircuitDAOOracle transCircuitDAOOracle_circuit=new TransCircuitDAOOracle();
								UserCircuitDesign userCircuitDesign_circuit=new UserCircuitDesign();
								String sRet_circuit=transCircuitDAOOracle_circuit.setOprStateUniversal(iCircuitType,sRouteId,operation,true,"");
								boolean bInsertCode=userCircuitDesign_circuit.circuitArchieveInsertCodeTrans(iCircuitType,sRouteId,bizParams);
								if (!(sRet_circuit.equalsIgnoreCase("success") && bInsertCode)){
									throw new DAOException(sRet_circuit+";（resId = "+sRouteId+")");
								}
							}

							break;

						case 1008: //光路

							if (sRouteId.length()>0){
								String sRet_opt = new TransCircuitDAOOracle().setOprStateUniversal(iCircuitType,sRouteId,operation,true,"");
								if (!sRet_opt.equalsIgnoreCase("success")){
									throw new DAOException(sRet_opt+";（resId = "+sRouteId+")");
								}
							}

							break;

						case 1604:
						case 1704:
						case 2804:
						case 6705:
						case 7605:
		                    // Relay circuits are rolled back with a job item id built from the
		                    // archive type: 101 gives 20101, 102 gives 20102, 103 gives 20103, any
		                    // other leaves it null. The other-field update runs even if the
		                    // rollback failed, and the rollback error is reported first.
		                    String strRelayCircuitId[]=new String[1];
		                    String strJobItemId[] = new String[1];

		                    strRelayCircuitId[0]=sRouteId;
		                    if(archiveType.compareTo("101") == 0){
				                strJobItemId[0]="20101";
				            }else if(archiveType.compareTo("102") == 0){
				                strJobItemId[0]="20102";
				            }else if(archiveType.compareTo("103") == 0){
	                            strJobItemId[0]="20103";
		                    }

                            RelayCircuitDao relayCircuitDao =new RelayCircuitDao();
                            boolean bFlag1=relayCircuitDao.bizRollBack(strRelayCircuitId, strJobItemId, true);
                            boolean bFlag2=relayCircuitDao.updateCircuitOthers(sRouteType, sRouteId, bizParams);

                            if(!bFlag1){
	                            throw new DAOException("bizRollBack() error");
                            }
                            if(!bFlag2){
                                throw new DAOException("updateCircuitOthers() error");
                            }

						    break;

						case 1702:
						case 2418:
						case 2446:
						case 2448:
						case 2449:
                            // These types go through archiveBusiCircuit; an empty route id skips
                            // them without error.
                            if (sRouteId != null && sRouteId.length() > 0) {
                                ReturnInfoVO returnInfoVO_busi = RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()
                                        .archiveBusiCircuit(sRouteId, operation, true);
                                if (returnInfoVO_busi.getIReturnFlag() == -1)
                                    throw new DAOException(returnInfoVO_busi.getRtnMessage());
                            }
							break;

						case 2559:
						case 7003:
							UserCircuitDesign userCircuitDesign=new UserCircuitDesign();
							// Both calls must succeed; because of &&, the code insert runs only
							// after a successful archive.
							if(!(userCircuitDesign.circuitArchieveForDispatchEx(iCircuitType, sRouteId, operation, true, 0)
									&& userCircuitDesign.circuitArchieveInsertCode(iCircuitType, sRouteId, bizParams))){
								throw new DAOException("circuitArchieveForDispatchEx() error");
							}
							break;

						case 2582:
							if(!(new UserCircuitDesign().circuitArchieveForAccessNode(iCircuitType, sRouteId, operation, true, 0))){
								throw new DAOException("circuitArchieveForAccessNode() error");
							}
							break;

					// An unknown route type aborts the archive with RIM_0136 followed by the type.
					default:
						throw new DAOException(getRimErrorDesc("RIM_0136")+":"+sRouteType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		} finally {
			// The statement and result set passed in are closed, not the connection, so the next
			// helper can keep using it.
			cleanUp(null, null, pstmt, rs);
		}
	}

	/**
     * 原子服务归档后更新：客户标识、客户用户标识 到对应的相应资源
     **/
	private void writeCustIdToRes(Connection con, PreparedStatement pstmt, ResultSet rs, String sRouteType, String sRouteId,SrvOrder srvOrder){

		// Writes the order's four customer ids onto the resource row named by the route id,
		// picking pub_log_circuit, pub_log_circuit_user, asn_link, trs_circuit or opt_road by
		// route type; opt_road names its first column a_cust_id. Unknown types throw RIM_0136, and
		// every failure is rethrown as DAOException.
		try{

			int iCircuitType = Integer.parseInt(sRouteType);
		    StringBuffer strSql = new StringBuffer();

			switch (iCircuitType){
			    case 19:
			    case 914:
			    case 1704:
			    case 2446:
			    case 2451:
			    case 2559:
			    case 2804:
			    case 6705:
			        strSql.append("update pub_log_circuit a set a.cust_id=?, a.z_cust_id=?, a.cust_user_id=?, a.z_cust_user_id=? ");
					strSql.append("where a.circuit_id = ? and a.delete_state = '0' ");
					break;
			    case 23:
			    case 1701:
			    case 1702:
			    case 1703:
			    case 2418:
			    case 2419:
			    case 2420:
			    case 2421:
			    case 2448:
			    case 2449:
			    case 2455:
			    case 2457:
			    case 2458:
			        strSql.append("update pub_log_circuit_user a set a.cust_id=?, a.z_cust_id=?, a.cust_user_id=?, a.z_cust_user_id=? ");
					strSql.append("where a.circuit_id = ? and a.delete_state = '0' ");
					break;

				case 829: //专线
					strSql.append("update asn_link a set a.cust_id=?, a.z_cust_id=?, a.cust_user_id=?, a.z_cust_user_id=? ");
					strSql.append("where a.link_id = ? and a.delete_state = '0' ");
					break;
				case 1007: //传输电路
					strSql.append("update trs_circuit a set a.cust_id=?, a.z_cust_id=?, a.cust_user_id=?, a.z_cust_user_id=? ");
					strSql.append("where a.circuit_id = ? and a.delete_state = '0' ");
					break;
				case 1008: //光路
					strSql.append("update opt_road a set a.a_cust_id=?, a.z_cust_id=?, a.cust_user_id=?, a.z_cust_user_id=? ");
					strSql.append("where a.opt_road_id = ? and a.delete_state = '0' ");
					break;
				default:
					throw new DAOException(getRimErrorDesc("RIM_0136")+":"+sRouteType);
			}

            // The five parameters are the same for every table, so one bind sequence serves all
            // cases.
            pstmt = con.prepareStatement(strSql.toString());
    		pstmt.setString(1, srvOrder.getCustId());
    		pstmt.setString(2, srvOrder.getZCustId());
    		pstmt.setString(3, srvOrder.getCustUserId());
    		pstmt.setString(4, srvOrder.getZCustUserId());
    		pstmt.setString(5, sRouteId);
    		pstmt.executeUpdate();
		}catch (SQLException e) {
		    e.printStackTrace();
			throw new DAOException(e.getMessage());
        }
		catch (Exception e) {
		 	e.printStackTrace();
			throw new DAOException(e.getMessage());
		}finally{
          	cleanUp(null, null, pstmt, rs);
        }
	}

	/**
	 * 配置批次的处理
	 */
	private void orderProcess(Connection con, PreparedStatement pstmt, ResultSet rs, String sOrderCode, String sProdId,String archiveType) {
		// 101 moves the order's detail rows to history; 102 marks the product's other orders
		// deleted; 103 does both, other orders first. Any other archive type does nothing.
		try {

			if (archiveType.compareTo("101") == 0) {
				orderProcessNew(con, pstmt, rs, sOrderCode);
			} else if (archiveType.compareTo("102") == 0) {
				orderProcessOld(con, pstmt, rs, sOrderCode, sProdId);
			} else if (archiveType.compareTo("103") == 0) {
			    orderProcessOld(con, pstmt, rs, sOrderCode, sProdId);
				orderProcessNew(con, pstmt, rs, sOrderCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
	}

	/**
	 * 配置批次的处理，批次明细转入历史表
	 */
	private void orderProcessNew(Connection con, PreparedStatement pstmt, ResultSet rs, String sOrderCode) {
		try {
            // Each detail set is copied into its history table before being deleted, work-order
            // details first, then order details.
            StringBuffer strSql = new StringBuffer();
			strSql.append("insert into srv_wk_order_detail_his(wk_order_detail_id, ");
			strSql.append("wk_order_id,srv_id,param_desc,param_code,param_value,param_type) ");
			strSql.append("(select c.wk_order_detail_id, c.wk_order_id, c.srv_id, c.param_desc, ");
			strSql.append("c.param_code, c.param_value, c.param_type ");
			strSql.append("from srv_order a, srv_wk_order b, srv_wk_order_detail c ");
			strSql.append("where a.sequence = ? ");
			strSql.append("and a.delete_state = '0' ");
			strSql.append("and a.order_id = b.order_id ");
			strSql.append("and b.delete_state = '0' ");
            strSql.append("and b.wk_order_id = c.wk_order_id ");
			strSql.append("and c.delete_state = '0') ");

            pstmt = con.prepareStatement(strSql.toString());
			pstmt.setString(1, sOrderCode);
			pstmt.executeUpdate();

			strSql.setLength(0);

			// Deletes by the sequence's work orders regardless of the details' own delete_state,
			// so details already marked deleted are removed without a history copy.
			strSql.append("delete srv_wk_order_detail a where a.wk_order_id in ");
			strSql.append("(select c.wk_order_id from srv_order b, srv_wk_order c ");
			strSql.append("where b.sequence = ? ");
			strSql.append("and b.delete_state = '0' ");
			strSql.append("and b.order_id = c.order_id ");
			strSql.append("and c.delete_state = '0') ");

			pstmt = con.prepareStatement(strSql.toString());
			pstmt.setString(1, sOrderCode);
			pstmt.executeUpdate();
			strSql.setLength(0);


			strSql.append("insert into srv_order_detail_his(order_detail_id, ");
			strSql.append("order_id,param_desc,param_code,param_value,param_type) ");
			strSql.append("(select b.order_detail_id, b.order_id, b.param_desc, ");
			strSql.append("b.param_code, b.param_value, b.param_type ");
			strSql.append("from srv_order a, srv_order_detail b ");
			strSql.append("where a.sequence = ? ");
			strSql.append("and a.delete_state = '0' ");
			strSql.append("and a.order_id = b.order_id ");
			strSql.append("and b.delete_state = '0') ");

            pstmt = con.prepareStatement(strSql.toString());
			pstmt.setString(1, sOrderCode);
			pstmt.executeUpdate();

			strSql.setLength(0);

			// Likewise every detail of the order is removed, while only the live ones were copied
			// above.
			strSql.append("delete srv_order_detail a where a.order_id in ");
			strSql.append("(select b.order_id from srv_order b ");
			strSql.append("where b.sequence= ? and b.delete_state = '0') ");

            pstmt = con.prepareStatement(strSql.toString());
			pstmt.setString(1, sOrderCode);
			pstmt.executeUpdate();

		} catch (SQLException e) {
		    e.printStackTrace();
			throw new DAOException(e.getMessage());
        }
		catch (Exception e) {
		 	e.printStackTrace();
			throw new DAOException(e.getMessage());
		}finally{
          	cleanUp(null, null, pstmt, rs);
        }
	}

	/**
	 * 配置批次的处理，将同一产品其他流水的批次置为删除
	 */
	private void orderProcessOld(Connection con, PreparedStatement pstmt, ResultSet rs, String sOrderCode, String sProdId){
		try {

			// Marks deleted every live order of the same product except this sequence's, and their
			// work orders. Work orders go first because their subquery looks for orders still
			// live; updating the orders first would leave the work orders untouched.
			StringBuffer strSql = new StringBuffer();
			strSql.append("update srv_wk_order a set a.delete_state = '1' ");

			strSql.append("where a.order_id in ");
			strSql.append("(select b.order_id from srv_order b ");
			strSql.append("where b.prod_id = ? and b.sequence <> ? ");
			strSql.append("and b.delete_state = '0') ");


			pstmt = con.prepareStatement(strSql.toString());
			pstmt.setString(1, sProdId);
			pstmt.setString(2, sOrderCode);
			pstmt.executeUpdate();

			strSql.setLength(0);
			strSql.append("update srv_order a set a.delete_state = '1' ");
			strSql.append("where a.prod_id = ? and a.sequence <> ? ");
			strSql.append("and a.delete_state = '0' ");
			pstmt = con.prepareStatement(strSql.toString());
			pstmt.setString(1, sProdId);
			pstmt.setString(2, sOrderCode);
			pstmt.executeUpdate();

		} catch (SQLException e) {
		    e.printStackTrace();
			throw new DAOException(e.getMessage());
        }
		catch (Exception e) {
		 	e.printStackTrace();
			throw new DAOException(e.getMessage());
		}finally{
          	cleanUp(null, null, pstmt, rs);
        }
	}

	/**
	 * 实例项处理函数
	 */
	private void instProcess(Connection con, PreparedStatement pstmt, ResultSet rs, String sOrderCode, String sProdId,String archiveType){

		// Same dispatch as orderProcess: 102 marks the product's current instances deleted, 101
		// links this sequence's instances to the product, and 103 deletes first so the newly
		// linked instances are not themselves deleted.
		try {
			if (archiveType.compareTo("101") == 0) {
				instProcessNew(con, pstmt, rs, sOrderCode, sProdId);
			} else if (archiveType.compareTo("102") == 0) {
				instProcessOld(con, pstmt, rs, sOrderCode, sProdId);
			} else if (archiveType.compareTo("103") == 0) {
			    instProcessOld(con, pstmt, rs, sOrderCode, sProdId);
				instProcessNew(con, pstmt, rs, sOrderCode, sProdId);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DAOException(e.getMessage());
		}
	}

	/**
	 * 流程结束时，将流水下的原子服务实例关联到产品实例，状态置为170003
	 */
	private void instProcessNew(Connection con, PreparedStatement pstmt, ResultSet rs, String sOrderCode, String sProdId)
	{
		try {
		    // Every live instance of the sequence is updated, including those that had no route
		    // and were not archived.
		    StringBuffer sbSql = new StringBuffer();
			sbSql.append("update srv_instance a set a.prod_inst_id = ?, a.opr_state_id = '170003' ");
            sbSql.append("where a.dis_seq = ? and a.delete_state = '0' ");

			pstmt = con.prepareStatement(sbSql.toString());
			pstmt.setString(1, sProdId);
			pstmt.setString(2, sOrderCode);
			pstmt.executeUpdate();

		} catch (SQLException e) {
		    e.printStackTrace();
			throw new DAOException(e.getMessage());
        }
		catch (Exception e) {
		 	e.printStackTrace();
			throw new DAOException(e.getMessage());
		}finally{
          	cleanUp(null, null, pstmt, rs);
        }
	}

	/**
	 * 实例项处理函数
	 */
	private void instProcessOld(Connection con, PreparedStatement pstmt, ResultSet rs, String sOrderCode, String sProdId){

		try {
            //将产品实例原有的原子服务实例置为删除(DELETE_STATE = '1')
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("update srv_instance a set a.delete_state = '1' ");
			sbSql.append("where a.prod_inst_id = ? and a.delete_state = '0' ");

			pstmt = con.prepareStatement(sbSql.toString());
			pstmt.setString(1, sProdId);
			pstmt.executeUpdate();

		} catch (SQLException e) {
		    e.printStackTrace();
			throw new DAOException(e.getMessage());
        }
		catch (Exception e) {
		 	e.printStackTrace();
			throw new DAOException(e.getMessage());
		}finally{
          	cleanUp(null, null, pstmt, rs);
        }
	}

    /**
	 * 订单回退时，对原子服务实例的路由资源进行回退
     * @param strActType　1 回退流水内全部原子服务 2 回退指定原子服务
     */
    public void instUndo(String sSequence, String prodInstId, String strActType, String srvId, ArchiveVO vo,ReturnInfoVO returnInfoVO)
    {
		// Rolls back routed instances of a sequence: action "1" undoes every live instance with a
		// route and an action type, "2" only the first instance of srvId by order_seq and
		// order_layer. Rows are read on con_tmp and each undo runs on con. Finding nothing raises
		// RIM_0137, and any other action value does nothing.
		VOSrvInstance inputVO;

		Connection con = null;
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    Connection con_tmp = null;
	    PreparedStatement pstmt_tmp = null;
	    ResultSet rs_tmp = null;

		try{

			con=createConnection();
			con_tmp=createConnection();

			StringBuffer strSql = new StringBuffer();
			//回退全部
			if (strActType.compareTo("1")==0)
			{
		  		strSql.append("select a.srv_id, a.route_id, a.route_type, a.act_type, a.inst_id ");
		  		strSql.append("from srv_instance a ");
		  		strSql.append("where a.dis_seq = ? and a.delete_state = '0' ");
				strSql.append("and a.route_id is not null and act_type is not null");

		  		pstmt_tmp = con_tmp.prepareStatement(strSql.toString());

	  		    pstmt_tmp.setString(1, sSequence);

	  		    rs_tmp = pstmt_tmp.executeQuery();

		        int iSize=0;
				while (rs_tmp.next())
      			{
       				inputVO=new VOSrvInstance();
       				inputVO.setInstId(rs_tmp.getString("inst_id"));
       				inputVO.setDisSeq(sSequence);
       				inputVO.setProdInstId(prodInstId);
       				inputVO.setSrvId(rs_tmp.getString("srv_id"));
       				inputVO.setRouteId(rs_tmp.getString("route_id"));
       				inputVO.setRouteType(rs_tmp.getString("route_type"));
       				inputVO.setActType(rs_tmp.getString("act_type"));

		        	//处理中途退出空记录
		        	if (inputVO.getRouteId().compareTo("")!=0)
	  				{
 	    				// route_id is never null here because of the query, but it may be empty;
 	    				// an empty one is skipped.
 	    				srvAtomUndo(con,pstmt,rs,vo,inputVO);
		    	    }

					// iSize counts rows read, not rows undone, so a sequence whose routes are all
					// empty does not raise RIM_0137.
					iSize++;
    			}
    			//无回退内容，此订单没有有效记录
				if (iSize==0)
				{
					throw new DAOException(getRimErrorDesc("RIM_0137"));
				}

			}else if (strActType.compareTo("2")==0)
			{
				//回退原子服务
				strSql.append("select a.srv_id, a.route_id, a.route_type, a.act_type ,a.inst_id ");
		  		strSql.append("from srv_instance a ");
		  		strSql.append("where a.dis_seq = ? ");
		  		strSql.append("and a.srv_id = ? ");
		  		strSql.append("and a.delete_state = '0' ");
		  		strSql.append("and a.route_id is not null ");
				// The ordering makes the undone row the one with the lowest order_seq, then
				// order_layer; other rows of the same service stay as they are.
				strSql.append("order by a.order_seq, a.order_layer ");

		  		pstmt_tmp = con_tmp.prepareStatement(strSql.toString());

	  		    pstmt_tmp.setString(1, sSequence);
	  		    pstmt_tmp.setString(2, srvId);

	  		    rs_tmp = pstmt_tmp.executeQuery();
	        	//没有有效记录
	        	if (rs_tmp.next() == false)
      			{
					throw new DAOException(getRimErrorDesc("RIM_0137"));
      			}else
	        	{
       				inputVO=new VOSrvInstance();
       				inputVO.setDisSeq(sSequence);
       				inputVO.setProdInstId(prodInstId);
       				inputVO.setSrvId(rs_tmp.getString("srv_id"));
       				inputVO.setRouteId(rs_tmp.getString("route_id"));
       				inputVO.setRouteType(rs_tmp.getString("route_type"));
       				inputVO.setActType(rs_tmp.getString("act_type"));
	                inputVO.setInstId(rs_tmp.getString("inst_id"));

		        	//处理中途退出空记录
		        	if (inputVO.getRouteId().compareTo("")!=0)
	  				{
 	    				srvAtomUndo(con,pstmt,rs,vo,inputVO);
		    	    }
				}

			}

		}catch (DAOException de){
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(de.getMessage());
			de.printStackTrace();
		 }catch (SQLException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}
        finally{
          	cleanUp(con, null, pstmt, rs);
          	cleanUp(con_tmp, null, pstmt_tmp, rs_tmp);
        }

    }

	/**
	 * 回退单个原子服务实例的路由资源，并清除路由关系
	 * 中间环节有异常时抛出异常
	 */
	private void srvAtomUndo(Connection con_tmp,PreparedStatement pstmt_tmp, ResultSet rs_tmp,ArchiveVO vo, VOSrvInstance inputVO)
	{
		// Undoes one instance's route by type, then marks the asn_link and asn_link_route rows
		// with this route id deleted and clears the instance's route, resetting it to 170001 with
		// an empty route_content. The clearing runs only after the type-specific step succeeded;
		// any failure is rethrown as DAOException and stops instUndo.
		try
		{
            int iCircuitType = Integer.parseInt(inputVO.getRouteType ());
			PreparedStatement pstmt_undo;

			int operation = -1;

		    // Action 101, 102, 103 map to operation 0, 1, 2 as in callArchiveFunc, but the undo
		    // calls below pass false where archiving passes true.
		    if (inputVO.getActType().compareTo("101") == 0) {
		        operation = 0;
		    }else if (inputVO.getActType().compareTo("102") == 0) {
			    operation = 1;
		    }else if (inputVO.getActType().compareTo("103") == 0) {
			    operation = 2;
		    }

            String sRouteId = inputVO.getRouteId();

            switch (iCircuitType)
            {
					// These types need no undo work, but their link rows and the instance route
					// are still cleared below.
					case 19:
					case 23:
					case 914:
					case 1701:
					case 1702:
					case 1703:
					case 2418:
					case 2419:
					case 2420:
					case 2421:
					case 2448:
					case 2449:
					case 2451:
					case 2455:
					case 2457:
					case 2458:
						break;

					// For 829 the assign DAO undoes the link; its failure comes back in a local
					// ReturnInfoVO and is rethrown.
					case 829: //专线
						AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
						ReturnInfoVO returnInfoVO= new ReturnInfoVO();
						assignPubDAO.asnLinkUndo(vo,inputVO,returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
 					        throw new DAOException(returnInfoVO.getRtnMessage());
		    			break;

					case 1007: //传输电路
						  if (sRouteId.length()>0){
						      String sRet_circuit = new TransCircuitDAOOracle().setOprStateUniversal(iCircuitType,sRouteId,operation,false,"");

     			          if (!sRet_circuit.equalsIgnoreCase("success"))
		     			  {
						    throw new DAOException(sRet_circuit+"；（资源ID＝"+sRouteId+"）");
		     			  }
					    }
						break;

					case 1008: //光路
						  if (sRouteId.length()>0){
						      String sRet_opt = new TransCircuitDAOOracle().setOprStateUniversal(iCircuitType,sRouteId,operation,false,"");
     			          if (!sRet_opt.equalsIgnoreCase("success"))
		     			  {
						    throw new DAOException(sRet_opt+"；（资源ID＝"+sRouteId+"）");
		     			  }
					    }
						break;

					// Relay types are rolled back with job item 20101, 20102 or 20103 from the
					// action type; unlike archiving, no other-field update follows.
					case 1604:
					case 1704:
					case 2804:
					case 6705:
					case 7605:

		                String strRelayCircuitId[]=new String[1];
		                String strJobItemId[] = new String[1];
		                strRelayCircuitId[0]=sRouteId;
    		            if (inputVO.getActType().compareTo("101")== 0) {
		                  strJobItemId[0]="20101";
		                }
    		            else if (inputVO.getActType().compareTo("102") == 0) {
		                  strJobItemId[0]="20102";
		                }
    		            else if (inputVO.getActType().compareTo("103") == 0) {
		                  strJobItemId[0]="20103";
		                }

                        if(!new RelayCircuitDao().bizRollBack(strRelayCircuitId, strJobItemId, false)){
                            throw new DAOException("bizRollBack() error");
                        }
						break;

                    // Only 2446 goes to archiveBusiCircuit here, while archiving sends five types
                    // to it; 1702, 2418, 2448 and 2449 fall in the no-work group above.
                    case 2446:
                        if (sRouteId != null && sRouteId.length() > 0) {
                            ReturnInfoVO returnInfoVO_busi= RIMDAOFactory.getDAOFactory(1).getSrvInstanceDAO()
                                .archiveBusiCircuit(sRouteId, operation, false);
                            if (returnInfoVO_busi.getIReturnFlag() == -1)
                                throw new DAOException(returnInfoVO_busi.getRtnMessage());
                        }
                        break;

					// 2582 uses circuitArchieveForDispatchEx here, whereas archiving uses
					// circuitArchieveForAccessNode for it.
					case 2559:
					case 2582:
					case 7003:
                        if (!new UserCircuitDesign().circuitArchieveForDispatchEx(iCircuitType,sRouteId,operation,false,0)) {
                            throw new DAOException("circuitArchieveForDispatchEx() error");
                        }
                        break;

				default:
					throw new DAOException(getRimErrorDesc("RIM_0136")+":"+inputVO.getRouteType());
       	 }

			//删除路由关系
		 	StringBuffer strSql = new StringBuffer();
		 	// The three updates below run for every route type, using the route id as the link id.
		 	strSql.setLength(0);
		 	strSql.append("update asn_link_route a ");
		 	strSql.append("set a.delete_state='1' ");
		 	strSql.append("where a.link_id = ? ");
		 	pstmt_undo = con_tmp.prepareStatement(strSql.toString());
	     	pstmt_undo.setString (1,inputVO.getRouteId());
  		 	pstmt_undo.executeUpdate();

			strSql.setLength(0);
		 	strSql.append("update asn_link a ");
		 	strSql.append("set a.delete_state='1' ");
		 	strSql.append("where a.link_id = ? ");
		 	pstmt_undo = con_tmp.prepareStatement(strSql.toString());
	     	pstmt_undo.setString (1,inputVO.getRouteId());
  		 	pstmt_undo.executeUpdate();

			strSql.setLength(0);
		 	strSql.append("update srv_instance a ");
		 	// Route id and route type are bound as empty strings.
		 	strSql.append("set a.route_id = ?, a.route_type = ?, a.route_content = EMPTY_BLOB(), a.opr_state_id = '170001' ");
		 	strSql.append("where a.inst_id = ? and a.delete_state = '0' ");

		 	pstmt_undo = con_tmp.prepareStatement(strSql.toString());
	     	pstmt_undo.setString (1,"");
	     	pstmt_undo.setString (2,"");
	     	pstmt_undo.setString (3,inputVO.getInstId());
  		 	pstmt_undo.executeUpdate();

  		}catch (Exception e)
  		{
  		    e.printStackTrace();
			throw new DAOException(e.getMessage());
 		}
	}

    /**
	  * 电路集约化梳理：将流水中其他资源绑定到指定类型的路由资源上
	  */
	public void circuitSummary(String sSequence,String sRouteType, ReturnInfoVO returnInfoVO)
	{
        // Collects, in order_seq order, the routes of the sequence's instances. The last instance
        // whose route type equals sRouteType becomes the target; every other typed route is added
        // to a list, with an 829 link expanded into its route resources through getAsnLinkList. If
        // a target and at least one other resource exist, the target's old bindings are deleted
        // and the list is bound to it.
        Connection con = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;

	    ArrayList arrsetDate= new ArrayList();

		try{
		    con=createConnection();

			StringBuffer strSql = new StringBuffer();
			strSql.append("select a.route_id, a.route_type, a.route_content, b.srv_desc, b.srv_id ");
  			strSql.append("from srv_instance a, srv_atom b ");
  			strSql.append("where a.dis_seq = ? and a.delete_state = '0' and a.srv_id = b.srv_id and b.delete_state = '0' ");
			strSql.append("order by a.order_seq ");

			pstmt = con.prepareStatement(strSql.toString());
  		    pstmt.setString(1, sSequence);
  		    rs = pstmt.executeQuery();

   	  		String sResId_tmp="";
  		    boolean bFlag=false;

  		    while (rs.next())
	  		{

	  		    // Example: routes (2559, C1), (829, L1), (310, P1) with sRouteType 2559 make C1
	  		    // the target and bind the resources of L1 plus P1.
	  		    UserCircuitRouteVO userCircuitRouteVO = new UserCircuitRouteVO();

         		userCircuitRouteVO.setRes_id(rs.getString("route_id"));
         		userCircuitRouteVO.setRes_type_id(rs.getString("route_type"));

         		//有对应资源
         		if (userCircuitRouteVO.getRes_type_id()!=null && userCircuitRouteVO.getRes_type_id().compareTo(sRouteType)==0)
         		{
         	    	bFlag=true;
					sResId_tmp=userCircuitRouteVO.getRes_id();
				}else if (userCircuitRouteVO.getRes_type_id()!=null && userCircuitRouteVO.getRes_type_id().compareTo("")!=0)
				{
					if (userCircuitRouteVO.getRes_type_id().compareTo("829")== 0)
					{
						//专线要被打散
						getAsnLinkList(userCircuitRouteVO.getRes_id(),arrsetDate, returnInfoVO);
						// getAsnLinkList reports into the same returnInfoVO, so any -1 on it,
						// including one already there before this call, aborts the summary.
						if (returnInfoVO.getIReturnFlag() == -1){
	      					throw new DAOException(returnInfoVO.getRtnMessage());
	      				}
					}else
					{
						//统一将有资源类型的对象放入链表
						arrsetDate.add(userCircuitRouteVO);
					}
				}
			}

			//此路由中无同类资源，不需要集约化梳理
			if (bFlag==false)
			{
				// Returning early leaves the existing bindings untouched.
				return;
			}
			//此路由中没有电路之外的其他资源
			if (arrsetDate.isEmpty())
			{
			    return;
			}

    		UserCircuitRouteVO[] userCircuitRouteVOArray=(UserCircuitRouteVO[])arrsetDate.toArray(new UserCircuitRouteVO[0]);
		   // Old bindings are removed before the new ones are added, so a failure in between
		   // leaves the target with none.
		   UserCircuitDesign userCircuitDesign=new UserCircuitDesign();
		   //删除已有绑定
		   userCircuitDesign.delBindSrvAtomInst(sResId_tmp,sRouteType);
			//绑定新资源
			userCircuitDesign.bindSrvAtomInst(sResId_tmp,sRouteType,userCircuitRouteVOArray);
        }catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }

	}

     /**
	 * 根据产品实例找到业务电路，按传入的速率描述修改电路速率
	 */
		public void modifyCircuitRateByActType(String prodId,String circuitRate, ReturnInfoVO returnInfoVO){

			// Finds a business circuit of the product (a routed instance whose type is not 829,
			// 1007 or 1008) and sets its pub_log_circuit rate to the serial_no whose desc_china
			// equals circuitRate. A missing circuit or rate sets the flag, but the second lookup
			// still runs, so the later message wins; either miss skips the update.
			Connection con=null;
			PreparedStatement pstmt = null;
			ResultSet rs = null;
			String strSql = "";
			String circuitId = "";

			try {
				con = createConnection();

				strSql = "select distinct a.route_id from srv_instance a where a.prod_inst_id=? and a.route_type is not null and a.route_type not in (829,1007,1008) and a.delete_state='0'";
				pstmt = con.prepareStatement(strSql);
				pstmt.setString(1, prodId);
				System.out.println("strSql" + strSql);
				System.out.println("prodId" + prodId);
				rs = pstmt.executeQuery();

				// With several distinct route ids only the first row read is used.
				if (rs.next()) {
					circuitId = rs.getString("route_id");
				} else {
					returnInfoVO.setIReturnFlag(-1);
					returnInfoVO.setRtnMessage("根据产品实例："+prodId+"没有找到相应业务电路！");
				}

				strSql = "select c.serial_no from pub_restriction c where c.desc_china=? "
					+ "and c.KEYWORD='TRS_CIRCUIT_RATE' and c.is_display='1' and c.delete_state='0'";
				pstmt = con.prepareStatement(strSql);
				pstmt.setString(1, circuitRate);
				System.out.println("strSql" + strSql);
				System.out.println("targetRate" + circuitRate);
				rs = pstmt.executeQuery();
				int circuitRatValue = 0;

				if (rs.next()) {
					circuitRatValue = rs.getInt("serial_no");
				} else {
					returnInfoVO.setIReturnFlag(-1);
					returnInfoVO.setRtnMessage("根据IOM所传速率:" + circuitRate + "没有找到对应的ID值");
				}

				// A serial_no of 0 is treated like no match, so a rate whose serial_no is 0 is
				// never written.
				if (circuitId == null || circuitId.equals("") || circuitRatValue == 0) {
					return;
				}

				String strSqlCir = "update pub_log_circuit b set b.circuit_rate=? where b.circuit_id=?";
				pstmt = con.prepareStatement(strSqlCir);
				pstmt.setInt(1, circuitRatValue);
				pstmt.setString(2, circuitId);
				pstmt.execute();

			} catch (SQLException e) {
				returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage(e.getMessage());
				e.printStackTrace();
			}catch (Exception e) {
			 	returnInfoVO.setIReturnFlag(-1);
				returnInfoVO.setRtnMessage(e.getMessage());
			 	e.printStackTrace();
			}finally{
	          	cleanUp(con, null, pstmt, rs);
	    	}
    }

    /**
	  根据专线ID得到专线内的其他资源列表，加入arlDate
	  返回的资源中包含RES_ID,RES_TYPE_ID两个属性
	  */
	 public void getAsnLinkList(String sLinkId,ArrayList arlDate, ReturnInfoVO returnInfoVO)
	 {
       // Appends to the caller's list one UserCircuitRouteVO per live route row of the link,
       // ordered by layer. The resource type is not taken from res_type_id but derived from res_id
       // by parseObjectIdToResType.
       Connection con = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       UserCircuitRouteVO userCircuitRouteVO;

		try{

			con=createConnection();

			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select a.res_type_id, a.res_id ");
			sbSql.append("from asn_link_route a ");
			sbSql.append("where a.link_id = ? and a.delete_state = '0' ");
			sbSql.append("order by a.layer ");

			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, sLinkId);

			rs = pstmt.executeQuery();
		    //查询结果封装
  		    while (rs.next())
      		{
       			userCircuitRouteVO=new UserCircuitRouteVO();
         		userCircuitRouteVO.setRes_id(rs.getString("res_id"));

         		userCircuitRouteVO.setRes_type_id(parseObjectIdToResType(rs.getString("res_id")));


         		arlDate.add(userCircuitRouteVO);
      		}

		  }catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }

	    return;
	}

	/**
	 * 根据资源ID，得到资源类型
	 */
    private String parseObjectIdToResType(String sObjectId){
        // Reads characters 4 to 7 of a 24-character id as a decimal number. Example: an id whose
        // fifth to eighth characters are 0310 gives "310". Null ids, ids of another trimmed
        // length, and non-numeric characters all give "0".
        try{
            String sResType;
            if (sObjectId == null) {
                return "0";
            }

            if (sObjectId.trim().length() != 24) {
                //非24位的ID无法解析
                return "0";
            }

            sResType = sObjectId.substring(4, 8);
            return String.valueOf(Integer.parseInt(sResType));
        }catch(Exception e){
			System.out.println("parseObjectIdToResType error: " + e.getMessage());
            return "0";
        }

    }
	/**
	    根据路由ID和路由类型获取产品实例标识
	*/
	public String getProdIdByResId(String sYWId,String sResType,String sActType, ReturnInfoVO returnInfoVO){
	    // Returns prod_inst_id of the first live instance with this route id and route type that
	    // has a product, or "" when there is none.
	    Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;


		String sYid="";

		try
    	{
		    con = createConnection();

			StringBuffer sbSql = new StringBuffer();

			sbSql.setLength(0);
			sbSql.append("select a.prod_inst_id from srv_instance a ");
			sbSql.append(" where a.route_id = ? ");
			sbSql.append("and a.route_type = ? ");
			sbSql.append("and a.delete_state = '0' ");
			sbSql.append("and a.prod_inst_id is not null  ");

			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, sYWId);
  		    pstmt.setString(2, sResType);

  		    rs = pstmt.executeQuery();
  		    if (rs.next())
            {
            	sYid = rs.getString("prod_inst_id");
        	}
		  }catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }
	    return sYid;
	}


	/**
	* 获取配置结果的参数数据
	* 返回值：ArrayList 依次为 dataType、workOrderId、processTime、exchangeId、exchangeName
	*/
    public ArrayList getParamDataForResult(String assignId, String sInstId, ReturnInfoVO revo){
     	// Builds one query in two shapes. With an assignId the rows are chosen by sequence (and
     	// inst id when given), dataType is the service's CallMode value and the exchange id and
     	// name come from work-order details; without one the row is chosen by inst id, dataType is
     	// the constant '2' and the exchange fields are empty. The list holds five strings in the
     	// documented order, nulls turned into "", unless an error before the query leaves it null.
     	Connection con=null;
	    PreparedStatement pstmt = null;
	    ResultSet rs = null;
	    ArrayList arr=null;


	try{
	        con=createConnection();
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select b.wk_order_code workOrderId, a.modiry_date processTime, ");
			if (!assignId.equals("")) {
				sbSql.append(" c.value dataType, ");
				sbSql.append("(select param_value from srv_wk_order_detail e where e.wk_order_id=a.wk_order_id and e.param_code='ExchId') exchangeId, ");
				sbSql.append("(select param_value from srv_wk_order_detail f where f.wk_order_id=a.wk_order_id and f.param_code='ExchName') exchangeName ");
				sbSql.append("from srv_instance a,srv_wk_order b,srv_atom_attr c ");
				sbSql.append("where a.dis_seq = ?  ");
				// Parameter positions follow the same conditions in the binding block below, so
				// both must change together.
				if (!sInstId.equals("")) {
					sbSql.append(" and a.inst_id = ? ");
				}
				// Each exchange subquery must return at most one row per work order; Oracle raises
				// an error when a scalar subquery returns several.
				sbSql.append(" and a.srv_id=c.srv_id and c.code='CallMode' ");
			}
			else {
				sbSql.append("'2' dataType, '' exchangeId, '' exchangeName ");
				sbSql.append("from srv_instance a,srv_wk_order b ");
				sbSql.append("where a.inst_id = ?  ");

			}
			// Both shapes share this tail: live instance, live joined work order, ordered by
			// order_seq so the first row is the earliest.
			sbSql.append(" and a.delete_state='0' and a.wk_order_id = b.wk_order_id and b.delete_state='0'");
			sbSql.append(" order by a.order_seq ");
			System.out.println("trace_sql="+sbSql);
			System.out.println("trace_assignId="+assignId);
			System.out.println("trace_instId="+sInstId);
			pstmt = con.prepareStatement(sbSql.toString());
			if (!assignId.equals("")) {
				pstmt.setString(1, assignId);
				if (!sInstId.equals("")) {
					pstmt.setString(2, sInstId);
				}
			} else {
				pstmt.setString(1, sInstId);
			}
  		    rs = pstmt.executeQuery();
  		    arr=new ArrayList();
  		    // Only the first row is used.
  		    if(rs.next()){
  				arr.add((rs.getString("dataType")==null)?"":rs.getString("dataType"));
  				arr.add((rs.getString("workOrderId")==null)?"":rs.getString("workOrderId"));
  				arr.add((rs.getString("processTime")==null)?"":rs.getString("processTime"));
  				arr.add((rs.getString("exchangeId")==null)?"":rs.getString("exchangeId"));
  				arr.add((rs.getString("exchangeName")==null)?"":rs.getString("exchangeName"));
  			}
  			else {
            	arr.add("");
  				arr.add("");
  				arr.add("");
  				arr.add("");
  				arr.add("");
            }
        }
        catch (DAOException e) {
		    revo.setIReturnFlag(-1);
			revo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
		 	revo.setIReturnFlag(-1);
			revo.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }
        catch (Exception e) {
		 	revo.setIReturnFlag(-1);
			revo.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}
		finally{
          	cleanUp(con, null, pstmt, rs);
        }
        return arr;
    }

    /**
	 * 转移电路所属关系－客户标识
	 * 解析报文中的客户信息和电路编号，动作标识1记录客户信息，2记录客户信息并转移电路所属关系
	 */
	public void transferCircuitOwnership(String mesg, ReturnInfoVO returnInfoVO)
	{
	  	// Parses the message, reads ACTION and the customer fields from the first CUSTOMER of the
	  	// first SERVICE_ORDER_PACKAGE, and the circuit number from OTHERINFO. Action 1 records the
	  	// customer; 2 records it and then moves the circuit to that customer; any other value,
	  	// including a missing ACTION, writes nothing. Only DAOException and XMLDocException are
	  	// caught, so errors such as a non-numeric ACTION or a missing package element reach the
	  	// caller.
	  	Document dom = null;
	  	int actionType = 0;
	    try
	    {
      		dom = new DOMDataBusImpl(mesg).getDOM();

      		Element parentEle = dom.getDocumentElement();
      		NodeList nodeList_ServiceOrderPackage = parentEle.getElementsByTagName("SERVICE_ORDER_PACKAGE");

      		// remainEmpty is passed as true to every content read; each field is set only when the
      		// read is not null.
      		boolean remainEmpty = true;

      		Cust cust = new Cust();

      		NodeList nodeList_customer = ((Element)(nodeList_ServiceOrderPackage.item(0))).getElementsByTagName("CUSTOMER");

      		// Without a CUSTOMER element actionType stays 0, so only the circuit number is read
      		// and nothing is written.
      		if (nodeList_customer != null && nodeList_customer.getLength() > 0)
      		{
      			//动作标识
      		  	NodeList nodeList_ACTION = ((Element)(nodeList_customer.item(0))).getElementsByTagName("ACTION");

  	      		if (nodeList_ACTION != null && nodeList_ACTION.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_ACTION.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    actionType = Integer.parseInt(tmp);
  	      		    }
      	      	}

      	      	//客户地址
      	      	NodeList nodeList_ADDRESS = ((Element)(nodeList_customer.item(0))).getElementsByTagName("ADDRESS");
      	      	if (nodeList_ADDRESS != null && nodeList_ADDRESS.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_ADDRESS.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setAddress(tmp);
  	      		    }
       	      	}

       	      	//邮政编码
      	      	NodeList nodeList_ZIPCODE = ((Element)(nodeList_customer.item(0))).getElementsByTagName("ZIPCODE");
      	      	if (nodeList_ZIPCODE != null && nodeList_ZIPCODE.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_ZIPCODE.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setZipcode(tmp);
  	      		    }
  	      	    }

       	      	//电子邮箱
      	      	NodeList nodeList_EMAIL = ((Element)(nodeList_customer.item(0))).getElementsByTagName("EMAIL");
      	      	if (nodeList_EMAIL != null && nodeList_EMAIL.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_EMAIL.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setEmail(tmp);
  	      		    }
   	      	    }


       	      	//区域标识
      	      	NodeList nodeList_AREA_ID = ((Element)(nodeList_customer.item(0))).getElementsByTagName("AREA_ID");
      	      	if (nodeList_AREA_ID != null && nodeList_AREA_ID.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_AREA_ID.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setAreaId(tmp);
  	      		    }
  	      	    }

       	      	//客户类型
      	      	NodeList nodeList_CUST_TYPE = ((Element)(nodeList_customer.item(0))).getElementsByTagName("CUST_TYPE");
      	      	if (nodeList_CUST_TYPE != null && nodeList_CUST_TYPE.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_CUST_TYPE.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setCustType(tmp);
  	      		    }
   	      	    }

       	      	//客户级别标识
      	      	NodeList nodeList_CUST_GRADE_ID = ((Element)(nodeList_customer.item(0))).getElementsByTagName("CUST_GRADE_ID");
      	      	if (nodeList_CUST_GRADE_ID != null && nodeList_CUST_GRADE_ID.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_CUST_GRADE_ID.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setCustGradeId(tmp);
  	      		    }
   	      	    }

       	      	//客户名称
      	      	NodeList nodeList_CUST_NAME = ((Element)(nodeList_customer.item(0))).getElementsByTagName("CUST_NAME");
      	      	if (nodeList_CUST_NAME != null && nodeList_CUST_NAME.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_CUST_NAME.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setCustName(tmp);
  	      		    }
         	  	}

       	      	//客户代码
      	      	NodeList nodeList_CUST_CODE = ((Element)(nodeList_customer.item(0))).getElementsByTagName("CUST_CODE");
      	      	if (nodeList_CUST_CODE != null && nodeList_CUST_CODE.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_CUST_CODE.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setCustCode(tmp);
  	      		    }
    	      	}

       	      	//Crm对应客户标识
      	      	NodeList nodeList_CRM_CUST_ID = ((Element)(nodeList_customer.item(0))).getElementsByTagName("CRM_CUST_ID");
      	      	if (nodeList_CRM_CUST_ID != null && nodeList_CRM_CUST_ID.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_CRM_CUST_ID.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setCrmCustId(tmp);
  	      		    }
    	      	}

       	      	//客户服务等级
      	      	NodeList nodeList_CUST_SERVICE_GRADE_ID = ((Element)(nodeList_customer.item(0))).getElementsByTagName("CUST_SERVICE_GRADE_ID");
      	      	if (nodeList_CUST_SERVICE_GRADE_ID != null && nodeList_CUST_SERVICE_GRADE_ID.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_CUST_SERVICE_GRADE_ID.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setCustServiceGradeId(tmp);
  	      		    }
    	      	}

       	      	//客户服务等级名称
      	      	NodeList nodeList_CUST_SERVICE_GRADE_NAME = ((Element)(nodeList_customer.item(0))).getElementsByTagName("CUST_SERVICE_GRADE_NAME");
      	      	if (nodeList_CUST_SERVICE_GRADE_NAME != null && nodeList_CUST_SERVICE_GRADE_NAME.getLength() > 0)
  	      		{
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_CUST_SERVICE_GRADE_NAME.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setCustServiceGradeName(tmp);
  	      		    }
   	      	    }

      		}

      		NodeList nodeList_OTHERINFO = ((Element)(nodeList_ServiceOrderPackage.item(0))).getElementsByTagName("OTHERINFO");
      		if (nodeList_OTHERINFO != null && nodeList_OTHERINFO.getLength() > 0)
      		{
      		    NodeList nodeList_CIRCIUT_NO = ((Element)(nodeList_OTHERINFO.item(0))).getElementsByTagName("CIRCIUT_NO");
      			if (nodeList_CIRCIUT_NO != null && nodeList_CIRCIUT_NO.getLength() > 0)
  	      		{
  	      			//电路编号
  	      		    String tmp = XMLDocUtils.getContentAsString(((Element)(nodeList_CIRCIUT_NO.item(0))), remainEmpty);
  	      		    if (tmp!=null){
      	  	      	    cust.setCircuitNo(tmp);
  	      		    }
                }
      		}


			RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			switch (actionType)
			{
					case 1:

						recordCustInfo(cust, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
	      					throw new DAOException(returnInfoVO.getRtnMessage());
						break;

					case 2:

						// recordCustInfo puts the found or newly generated id on cust, which
						// transferOwnership then writes as the circuit user; this is why the two
						// calls run in this order.
						recordCustInfo(cust, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
	      					throw new DAOException(returnInfoVO.getRtnMessage());

						transferOwnership(cust, returnInfoVO);
						if (returnInfoVO.getIReturnFlag() == -1)
	      					throw new DAOException(returnInfoVO.getRtnMessage());
						break;

					default:
						break;
			}
	    }catch (DAOException de){
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(de.getMessage());
			de.printStackTrace();
		 }catch (XMLDocException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }
    }

    /**
	 * 记录客户信息，客户已存在时不再新增
	 */
	 public void recordCustInfo(Cust cust, ReturnInfoVO returnInfoVO){
       // Inserts a pub_cust row unless isCustExist finds a live customer with the same CRM id, in
       // which case the found id is set on cust and nothing is inserted. A missing CRM id throws
       // inside isCustExist and is recorded here; every failure message starts with
       // transferOwnership_exception.
       Connection con = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;

		try{

			con=createConnection();

			if (isCustExist(con, cust)){
    			return;
		    }

	        // The id from SEQ_PUB_CUST_CUST_ID is set on cust before the insert, so cust carries
	        // it even if the insert then fails.
	        String sCustId=getSEQ("SEQ_PUB_CUST_CUST_ID");
	       	cust.setCustId(sCustId);

			StringBuffer sbSql = new StringBuffer();
			sbSql.append(" insert into pub_cust ");
			sbSql.append(" (cust_id,cust_no,cust_name,address, ");
			sbSql.append(" zip,email,cust_type_id,cust_grade, ");
			sbSql.append(" cust_service_grade_id,cust_service_grade_name, ");
			sbSql.append(" crm_cust_id,delete_state) ");
			sbSql.append(" values( ?,?,?,?,?,?,?,?,?,?,?,'0')");

			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, cust.getCustId());

  		    // Each null or empty field is bound as SQL NULL; the type and two grade fields must be
  		    // decimal integers when present, otherwise parseInt throws and nothing is inserted.
  		    if (!isNullOrSpace(cust.getCustCode())){
  		    	pstmt.setString(2, cust.getCustCode());
  		    }else{
  		        pstmt.setString(2, null);
  		    }

  		    if (!isNullOrSpace(cust.getCustName())){
  		    	pstmt.setString(3, cust.getCustName());
  		    }else{
  		        pstmt.setString(3, null);
  		    }

  		    if (!isNullOrSpace(cust.getAddress())){
  		    	pstmt.setString(4, cust.getAddress());
  		    }else{
  		        pstmt.setString(4, null);
  		    }

  		    if (!isNullOrSpace(cust.getZipcode())){
  		    	pstmt.setString(5, cust.getZipcode());
  		    }else{
  		        pstmt.setString(5, null);
  		    }

  		    if (!isNullOrSpace(cust.getEmail())){
  		    	pstmt.setString(6, cust.getEmail());
  		    }else{
  		        pstmt.setString(6, null);
  		    }

  		    if (!isNullOrSpace(cust.getCustType())){
  		    	pstmt.setInt(7, Integer.parseInt(cust.getCustType()));
  		    }else{
  		        pstmt.setString(7, null);
  		    }

  		       if (!isNullOrSpace(cust.getCustGradeId())){
  		    	pstmt.setInt(8, Integer.parseInt(cust.getCustGradeId()));
  		    }else{
  		        pstmt.setString(8, null);
  		    }

  		       if (!isNullOrSpace(cust.getCustServiceGradeId())){
	  	    	pstmt.setInt(9, Integer.parseInt(cust.getCustServiceGradeId()));
  		    }else{
  		        pstmt.setString(9, null);
  		    }

  		       if (!isNullOrSpace(cust.getCustServiceGradeName())){
  		    	pstmt.setString(10, cust.getCustServiceGradeName());
  		    }else{
  		        pstmt.setString(10, null);
  		    }

  		       if (!isNullOrSpace(cust.getCrmCustId())){
  		    	pstmt.setString(11, cust.getCrmCustId());
  		    }else{
  		        pstmt.setString(11, null);
  		    }

  		    pstmt.executeUpdate();
  		    System.out.println("recordCustInfo_sql=="+sbSql);
  		    cleanUp(null, null, pstmt, null);

		}catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt, rs);
        }
	}
	/**
	 * 判断客户记录是否已存在于数据库中，存在时回填客户ID
	 */
	public boolean isCustExist(Connection con, Cust cust)throws DAOException, SQLException, Exception{
       // Looks up a live customer by CRM id on the caller's connection, which it leaves open. When
       // found, cust_id is copied into cust and true is returned. A null or empty CRM id throws
       // before any query; other failures are rethrown with isCustExist_exception in front of the
       // message.
       PreparedStatement pstmt = null;
       ResultSet rs = null;

	   if (isNullOrSpace(cust.getCrmCustId())){
	   		 throw new DAOException("CRM_CUST_ID不能为空！");
	   }

		boolean bFlag = false;

		StringBuffer sbSql = new StringBuffer();
		sbSql.setLength(0);
		sbSql.append("select cust_id from pub_cust ");
		sbSql.append("where crm_cust_id= ? ");
		sbSql.append("and delete_state='0' ");

		System.out.println("isCustExist_sql="+sbSql);
		System.out.println("crmCustId="+cust.getCrmCustId());

		try {
			pstmt = con.prepareStatement(sbSql.toString());
		    pstmt.setString(1, cust.getCrmCustId());

			rs = pstmt.executeQuery();
			if (rs.next()) {
				cust.setCustId(rs.getString("cust_id"));
				bFlag=true;
			}

			this.cleanUp(null,null,pstmt, rs);

		}catch (DAOException e){
			e.printStackTrace();
			throw new DAOException("isCustExist_exception:" + e.getMessage()+"; ");
		 }catch (SQLException e){
		 	e.printStackTrace();
			throw new SQLException("isCustExist_exception:" + e.getMessage()+"; ");
        }catch (Exception e) {
		 	e.printStackTrace();
			throw new Exception("isCustExist_exception:" + e.getMessage()+"; ");
        }finally{
          	cleanUp(null, null, pstmt, rs);
        }

		return bFlag;
   }


	/**
	 * 转移电路所属关系－客户标识
	 */
    public void transferOwnership(Cust cust, ReturnInfoVO returnInfoVO){

       // Sets circuit_user to cust's id on every live pub_log_circuit row with the given circuit
       // number; an empty number is refused. A number matching no circuit updates nothing and is
       // not reported.
       Connection con = null;
       PreparedStatement pstmt = null;

		try{


	       if (isNullOrSpace(cust.getCircuitNo())){
	       		 throw new DAOException("电路编码不能为空！");
	       }
			con=createConnection();

			StringBuffer sbSql = new StringBuffer();
			sbSql.append("update pub_log_circuit a ");
			sbSql.append(" set a.circuit_user = ? ");
			sbSql.append(" where a.delete_state='0' ");
			sbSql.append(" and a.circuit_no = ? ");

			System.out.println("transferOwnership_sql="+sbSql);

			pstmt = con.prepareStatement(sbSql.toString());
  		    // The cust id is whatever recordCustInfo left on cust; called on its own with no id
  		    // set, null is written.
  		    pstmt.setString(1, cust.getCustId());
  		    pstmt.setString(2, cust.getCircuitNo());


  		    pstmt.executeUpdate();

		}catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
			e.printStackTrace();
		 }catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
		 	e.printStackTrace();
        }catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("transferOwnership_exception:"+e.getMessage());
		 	e.printStackTrace();
		}finally{
          	cleanUp(con, null, pstmt,  null);
        }
	}

    /**
	 * 判断字符串是否为null或空串
	 */
	public boolean isNullOrSpace(String sValue){
	  	// Only null and the empty string count; a string of blanks is not treated as empty, since
	  	// nothing is trimmed.
	  	boolean bFlag = false;

		if (sValue == null || sValue.equalsIgnoreCase("")){
			bFlag = true;
		}

		return bFlag;
	}

     /**
	 * 根据流水号和原子服务ID，得到原子服务实例信息
 	 * @return VOSrvAtom
	 */
   public VOSrvAtom getAtomSrvResult(String sOrderCode,String SrvId,ReturnInfoVO returnInfoVO)
   {
       // Reads the first live instance of the sequence for the given service and fills a VOSrvAtom
       // with srv id, description, and the instance's act_type stored as resTypeId. With no match
       // the returned VO is empty but not null.
       Connection con = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       VOSrvAtom vo = new VOSrvAtom();


		try{
            con=createConnection();
			StringBuffer sbSql = new StringBuffer();
			sbSql.append("select a.srv_id srv_id, a.act_type typeId, b.srv_desc ");
			sbSql.append("from srv_instance a,srv_atom b ");
  			sbSql.append("where a.dis_seq = ? and b.srv_id=? and a.srv_id = b.srv_id and a.delete_state='0' and b.delete_state='0'");
			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, sOrderCode);
  		    pstmt.setString(2, SrvId);
  		    rs = pstmt.executeQuery();

  		    if (rs.next()){
  				vo.setSrvId((rs.getString("srv_id")==null)?"":rs.getString("srv_id"));
  				// The description drops its first six characters, so "ABCDEFxyz" becomes "xyz";
  				// one shorter than six characters throws and is recorded on returnInfoVO.
  				vo.setSrvDesc((rs.getString("srv_desc")==null)?"":rs.getString("srv_desc").substring(6));
  				vo.setResTypeId((rs.getString("typeId")==null)?"":rs.getString("typeId"));
  		    }
        }
        catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }
        catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}
		finally{
          	cleanUp(con, null, pstmt, rs);
        }
        return vo;
   }
    /**
     * 根据逻辑号码找到原产品实例ID，将接入请求和产品资源关系中的产品实例ID替换为新ID
	 */
    public void prodSynchronization(String codeName, String newProdId, ReturnInfoVO returnInfoVO){

       // Finds the product of the logical number through the code, link, access, request and
       // product-relation tables, then moves both the product-resource relations and the resource
       // requests from that old product id to newProdId. No match ends with an error before any
       // update.
       Connection con = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       String oldProdId = "";

		try{

		    con=createConnection();

            StringBuffer sbSql = new StringBuffer();
            sbSql.append("select d.prod_id ");
            sbSql.append("from code_shlr_logic a, asn_res_link b, asn_access c, asn_res_request d,asn_prod_res_rela e ");
            sbSql.append("where a.code_name = ? ");
            sbSql.append("and a.code_id = b.res_id ");
            sbSql.append("and b.link_id = c.link_id ");
            sbSql.append("and c.access_id = d.access_id ");
            sbSql.append("and d.prod_id = e.prod_id ");
            sbSql.append("and a.delete_state = '0' ");
            sbSql.append("and b.delete_state = '0' ");
            sbSql.append("and c.delete_state = '0' ");
            sbSql.append("and d.delete_state = '0' ");
            sbSql.append("and e.delete_state = '0' ");
			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, codeName);
  		    rs = pstmt.executeQuery();

  		    // Several products may match; only the first row read is used.
  		    if (rs.next()){
  				oldProdId = rs.getString("prod_id");
  		    }

  		    if (oldProdId==null || oldProdId.equals("")){
  		        throw new DAOException("根据逻辑号码【"+codeName+"】没有查找到产品实例");
  		    }

            sbSql.setLength(0);

            sbSql.append("update asn_prod_res_rela set prod_id = ?  ");
            sbSql.append("where prod_id = ? ");
            sbSql.append("and delete_state = '0' ");

			pstmt = con.prepareStatement(sbSql.toString());
  		    pstmt.setString(1, newProdId);
  		    pstmt.setString(2, oldProdId);

  		    // The relation table is updated before the request table, and both use the old id
  		    // found above.
  		    pstmt.executeUpdate();

            cleanUp(null, null, pstmt, rs);

            sbSql.setLength(0);

            sbSql.append("update asn_res_request set prod_id = ?   ");
            sbSql.append("where prod_id = ? ");
            sbSql.append("and delete_state = '0' ");
			pstmt = con.prepareStatement(sbSql.toString());

  		    pstmt.setString(1, newProdId);
  		    pstmt.setString(2, oldProdId);

  		    pstmt.executeUpdate();
        }
        catch (DAOException e) {
		    returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		catch (SQLException e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
        }
        catch (Exception e) {
		 	returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(e.getMessage());
		 	e.printStackTrace();
		}
		finally{
          	cleanUp(con, null, pstmt, rs);
        }
    }
    /**
	 * 判断原子服务实例是否已有有效的配置路由
	 * @return	boolean
	 */
   public boolean checkHasConfig(String subSeq){

       // Counts live instances with this inst_id, state 170002 and a route; a count above zero
       // gives true. The argument is compared with inst_id, and errors are only printed and give
       // false.
       Connection con = null;
       PreparedStatement pstmt = null;
       ResultSet rs = null;
       boolean returnValue = false;
       int returnCount = 0;

       try{
           con=createConnection();

           StringBuffer sbSql = new StringBuffer();
           sbSql.append("select count(*) count from srv_instance a ");
           sbSql.append("where a.inst_id=? and a.opr_state_id='170002' and a.route_id is not null and a.delete_state='0' ");
           pstmt = con.prepareStatement(sbSql.toString());
           pstmt.setString(1,subSeq);
           rs = pstmt.executeQuery();

         	if(rs.next()){
          		returnCount = rs.getInt("count");
          	}
           if(returnCount > 0){
	       	    returnValue = true;
          	}

        }catch (DAOException e) {
            e.printStackTrace();
        }catch (SQLException e) {
          	e.printStackTrace();
        }catch (Exception e) {
          	e.printStackTrace();
        }finally{
          	cleanUp(con, null, pstmt, rs);
        }
        return returnValue;
	}

    /**
     * Only constructs an instance; no method is called.
     */
    public static void main(String[] args) {
        new SrvBizAppImpl();
    }
}
