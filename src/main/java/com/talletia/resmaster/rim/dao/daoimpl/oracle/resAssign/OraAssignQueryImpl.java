/*
 * Reads the resource-assignment tables (requests, access records, route links) and related cable,
 * equipment, code and region tables into value objects; the only write updates end times in
 * code_res_deposit. Caught failures go into a ReturnInfoVO as a flag and message, and methods
 * calling others here read that shared flag to stop, skip or continue. qryResInfo turns a resource
 * type and id into a name and number for the route builders, which classify link rows through
 * judge_res_type. Paged lists run an optional count, then bind filters before the begin and end
 * rows. Region and code-head trees are walked recursively.
 */
package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignQueryDAO;
import com.talletia.resmaster.rim.resAssign.DataPaging;
import com.talletia.resmaster.rim.resAssign.vo.QueryVO;
import com.talletia.resmaster.rim.resAssign.vo.ResVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeRoute;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.resAssign.RimHelper;
import com.talletia.resmaster.rim.resAssign.vo.VOResRequest;
import com.talletia.resmaster.rim.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.rim.resAssign.vo.VONwkFunc;
import com.talletia.resmaster.rim.resAssign.vo.VOqryResAssignRela;
import com.talletia.resmaster.rim.resAssign.vo.VOAccess;
import com.talletia.resmaster.rim.resAssign.vo.VONbrAssign;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.rim.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOPubResType;
import com.talletia.resmaster.rim.resAssign.vo.ServiceRegionVO;
import com.talletia.resmaster.rim.resAssign.vo.StateCotrol;
import com.talletia.resmaster.rim.resAssign.vo.VOAccessHis;
import com.talletia.resmaster.rim.resAssign.vo.VOIpAddrSubnet;
import com.talletia.resmaster.system.util.xmldocs.XMLDocUtils;
import java.io.ByteArrayOutputStream;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import java.text.NumberFormat;
import com.talletia.resmaster.rim.resAssign.vo.VOintegrity;
import com.talletia.resmaster.rim.resAssign.vo.VOintfExecInfo;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByDev;
import com.talletia.resmaster.rim.resAssign.vo.VOqryCodeByRegionCode;
import java.sql.CallableStatement;

// Oracle implementation of the resource assignment queries: looking up a resource's name and
// number by type, collecting assignment routes, and walking the region hierarchy.
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO
{
	
	/**
	 * Holds the ProjectConf built by the constructor. PROJECT_CURRENT is read both through this
	 * field and through the class name ProjectConf, which only compiles for a static member, so
	 * both paths see the same value. Comparing it with "7" switches queryAssignInfo,
	 * queryAssignInfoById and qryResAssignRela between two ways of collecting related data.
	 */
	public ProjectConf projConf = null;
	
	/**
	 * Constructor
	 */
	public OraAssignQueryImpl() {
		projConf = new ProjectConf();
	}
	
	/**
	 * 查询资源信息
	 * @param con Connection
	 * @param intResTypeId 资源类型
	 * @param strResId 资源标识
	 * @param returnInfo 返回的信息、错误码
	 * @return ResVO 资源信息VO
	 */
	public ResVO qryResInfo(Connection con,int intResTypeId,String strResId,ReturnInfoVO returnInfo)
	{
		// Picks one fixed query per resource type, each returning the aliases res_name and res_no
		// with a single placeholder for the id, binds the id and copies the first row into the
		// returned ResVO; with no matching row the VO's fields stay unset. The connection belongs
		// to the caller, so only the statement and result set go to cleanUp. Failures are not
		// thrown: a SQL error sets flag -1, while an empty id or a type without a case sets -2,
		// both naming "qryResInfo" as the failing function, and the VO is returned either way.
		ResVO res = new ResVO();
		StringBuffer sbSQL = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {			
			if ((strResId==null)||(strResId=="")) {
				throw new Exception("资源标识不可以为空");
			}
			
			// Every case must leave exactly one '?' in the text, because setString(1, strResId) is
			// the only binding below. The equipment types 2401, 2422 and 2800 share one query and
			// write the requested type itself into eqp_type_id as a literal, so asking for type
			// 2422 with the id of a type-2401 device finds no row and leaves the VO empty.
			switch (intResTypeId)
			{
				case 801:	//电缆段
					sbSQL.append("select b.cbl_name res_name, b.cbl_no res_no ");					
					sbSQL.append("from cbl_cable_sect a, cbl_cable b ");				
					sbSQL.append("where a.cbl_sect_id=? and a.cbl_id=b.cbl_id ");										
					break;
					
				case 802:	//电缆对
					sbSQL.append("select cableno res_name, little_pair_no res_no ");					
					sbSQL.append("from cbl_pair ");				
					sbSQL.append("where pair_id=? ");										
					break;
					
				case 803:	//跳线盒
					sbSQL.append("select cnt_box_name res_name, cnt_box_no res_no ");					
					sbSQL.append("from cbl_connect_box ");				
					sbSQL.append("where cnt_box_id=? ");										
					break;
					
				case 804:	//电缆接头盒
					sbSQL.append("select jnt_box_name res_name, jnt_box_no res_no ");					
					sbSQL.append("from cbl_jnt_box ");				
					sbSQL.append("where jnt_box_id=? ");										
					break;
					
				case 808:	//接线箱
					sbSQL.append("select tie_in_name res_name, tie_in_no res_no ");					
					sbSQL.append("from cbl_tie_in ");				
					sbSQL.append("where tie_in_id=? ");										
					break;
					
				case 2401:	//设备
				case 2422:
				case 2800:
					sbSQL.append("select eqp_name res_name, eqp_no res_no ");					
					sbSQL.append("from rme_eqp ");				
					sbSQL.append("where eqp_type_id='"+String.valueOf(intResTypeId)+"' ");
					sbSQL.append("and eqp_id=? ");
					break;
					
				case 302:	//机架
					sbSQL.append("select rack_name res_name, rack_no res_no ");					
					sbSQL.append("from rme_rack ");				
					sbSQL.append("where rack_id=? ");										
					break;
					
				case 310:	//端口
				case 2813:
					sbSQL.append("select port_name res_name, port_no res_no ");					
					sbSQL.append("from rme_port ");				
					sbSQL.append("where port_id=? ");										
					break;
					
				case 315:	//端子
					sbSQL.append("select label res_name, term_no res_no ");					
					sbSQL.append("from rme_elec_term ");				
					sbSQL.append("where term_id=? ");										
					break;
					
				// 20101 and 20102 have no table of their own: they start from an equipment or rack
				// id, follow posit_id to the room and the room to its station, and return
				// station_no in both columns. qryCodeRoute passes a link's parent id with 20101 to
				// get the station for a port.
				case 20101:	//设备所在局站
					sbSQL.append("select c.station_no res_name, c.station_no res_no ");					
					sbSQL.append("from rme_eqp a, spc_room b, spc_station c ");				
					sbSQL.append("where a.eqp_id=? and a.posit_id=b.room_id ");		
					sbSQL.append("and b.station_id=c.station_id ");	
					break;
					
				case 20102:	//机架所在局站
					sbSQL.append("select c.station_no res_name, c.station_no res_no ");					
					sbSQL.append("from rme_rack a, spc_room b, spc_station c ");				
					sbSQL.append("where a.rack_id=? and a.posit_id=b.room_id ");		
					sbSQL.append("and b.station_id=c.station_id ");	
					break;
					
				// Every type listed here reads code_res by code_id and returns code_name as both
				// name and number; 6039 and 6066 read their own tables further down.
				case 6000:	//代码资源
				case 6001:
				case 6002:
				case 6003:
				case 6005:
				case 6030:
				case 6034:
				case 6035:
				case 6036:
				case 6037:
				case 6038:
				case 6042:
				case 6043:
				case 6059:
					sbSQL.append("select code_name res_name, code_name res_no ");					
					sbSQL.append("from code_res ");				
					sbSQL.append("where code_id=? ");										
					break;
					
				case 6007:	//代码头
					sbSQL.append("select code_head_name res_name, code_head_name res_no ");					
					sbSQL.append("from code_head ");				
					sbSQL.append("where code_head_id=? ");										
					break;
					
				case 6039:	//SHLR逻辑代码
					sbSQL.append("select code_name res_name, code_name res_no ");					
					sbSQL.append("from code_shlr_logic ");				
					sbSQL.append("where code_id=? ");										
					break;
					
				case 6066:	//CATV代码
					sbSQL.append("select code_name res_name, code_name res_no ");					
					sbSQL.append("from code_catv ");				
					sbSQL.append("where code_id=? ");										
					break;
					
				// An unlisted type reaches the generic Exception handler and becomes -2, which
				// qryAssignRes treats as a row to skip rather than as a failure.
				default: throw new Exception("不支持的资源类型");
			}
			// Built only after the switch, so the single-placeholder rule above is what makes the
			// one setString call line up with every case.
			pstmt = con.prepareStatement(sbSQL.toString());			
			pstmt.setString(1, strResId);
			
			rs = pstmt.executeQuery();
			// Only the first matching row is read; any further row for the same id is ignored.
			if (rs.next()) {
				res.setResName(rs.getString("res_name"));
				res.setResNo(rs.getString("res_no"));				
			}
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			returnInfo.setErrorFunName("qryResInfo");	
			return res;			
			
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-2);
			returnInfo.setRtnMessage(e.getMessage());
			returnInfo.setErrorFunName("qryResInfo");		
			return res;			
			
		}finally {			
			cleanUp(null,null,pstmt, rs);
		}
		
		return res;
	}
	
	/**
	 * 查询资源分配情况
	 * @param queryVo 资源分配情况查询VO
	 * @param dataPaging 页信息
	 * @param returnInfo 返回的信息、错误码
	 * @return Collection 路由信息Collection
	 */
	public Collection qryAssignRes(QueryVO queryVo, DataPaging dataPaging, ReturnInfoVO returnInfo)
	{		
		// Collects one VOqryCodeRoute per access record whose route uses a given resource (query
		// type "resType") or any child resource of a given container (query type "eqpType"), then
		// reads each access's link rows in a second query and fills the route fields from them.
		// The method opens its own connection, lends it to qryResInfo for every link row and
		// closes it in finally. On failure the list holds the accesses completed before it and
		// returnInfo carries -1.
		Collection listResult = new ArrayList();
		Connection con = null; 
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		
		try {
			
			// A missing query object goes to the generic handler, which in this method sets -1
			// rather than -2.
			if (queryVo==null) {
				throw new Exception("查询条件不可以为空");
			}
			
			String strQryType = queryVo.getQueryType();	//查询类型：resType 按资源标识查询  eqpType 按设备类型查询
			// For "resType" this is the resource id matched against asn_res_link.res_id; for
			// "eqpType" it is the container id bound into the child-table branch chosen below.
			String strResId = queryVo.getResId().trim();			//资源标识或设备标识
			
			StringBuffer sbSQL = new StringBuffer();
			con = createConnection();
			
			// Selects distinct triples of access id, product id and product type whose link rows
			// include the resource, limited to rows not deleted in the request, access and link
			// tables.
			if (strQryType.compareTo("resType")==0) {	//按资源标识查询
				sbSQL.append("select distinct a.ACCESS_ID, d.prod_id, a.PROD_TYPE ");
				sbSQL.append("from ASN_RES_REQUEST a, ASN_ACCESS b, ");
				sbSQL.append("ASN_RES_LINK c, asn_prod_res_rela d ");
				sbSQL.append("where c.res_id =? ");
				sbSQL.append("and a.access_id=d.access_id ");
				sbSQL.append("and a.access_id = b.access_id ");
				sbSQL.append("and b.link_id = c.link_id  ");
				sbSQL.append("and a.delete_state = '0' ");
				sbSQL.append("and b.delete_state = '0' ");
				sbSQL.append("and c.delete_state = '0' ");				
				
				pstmt = con.prepareStatement(sbSQL.toString());
				pstmt.setString(1, strResId);

			}else if (strQryType.compareTo("eqpType")==0) {	//按设备类型查询
				// The container type picks the child table joined as alias e and opens the where
				// clause with the container id placeholder. The shared tail below starts with
				// "and" and filters e.delete_state, so each branch must supply both the where
				// keyword and the alias e.
				String strEqpTypeId = queryVo.getResTypeId().trim();		
				
				sbSQL.append("select distinct a.ACCESS_ID, d.prod_id, a.PROD_TYPE ");
				sbSQL.append("from asn_res_request a,asn_access b, ");
				sbSQL.append("asn_res_link c, asn_prod_res_rela d ");
				
				
				if (strEqpTypeId.equals(String.valueOf(308))) {	//板卡端口资源
					sbSQL.append(",rme_port e where e.card_id =? ");
					sbSQL.append("and e.port_id =c.res_id ");
					
				}else if (strEqpTypeId.equals(String.valueOf(313))) {	//模块端子资源
					sbSQL.append(",rme_elec_term e where e.module_id =? ");
					sbSQL.append("and e.term_id =c.res_id ");
					
				}else if (strEqpTypeId.equals(String.valueOf(801))) {	//电缆对资源
					sbSQL.append(",cbl_pair e where e.cable_sect_id =? ");
					sbSQL.append("and e.pair_id =c.res_id ");
					
				}else if (strEqpTypeId.equals(String.valueOf(804))) {	//电缆接头盒
					// For 804 the container id is matched as an equipment id on rme_cnct_shelf
					// (alias e), and terminals are reached through shelf, module and
					// rme_elec_term; module and terminal delete states are checked here, the
					// shelf's in the shared tail.
					sbSQL.append(",rme_cnct_shelf e,rme_module f,rme_elec_term g ");
					sbSQL.append("where e.eqp_id = ? ");
					sbSQL.append("and e.shelf_id=f.shelf_id ");
					sbSQL.append("and f.module_id=g.module_id ");
					sbSQL.append("and g.term_id =c.res_id ");
					sbSQL.append("and f.delete_state = '0' ");
					sbSQL.append("and g.delete_state = '0' ");
				}
				
				sbSQL.append("and a.access_id=d.access_id ");
				sbSQL.append("and a.access_id = b.access_id ");
				sbSQL.append("and b.link_id = c.link_id  ");
				sbSQL.append("and a.delete_state = '0' ");
				sbSQL.append("and b.delete_state = '0' ");
				sbSQL.append("and c.delete_state = '0' ");
				sbSQL.append("and d.delete_state = '0' ");
				sbSQL.append("and e.delete_state = '0' ");
				
				pstmt = con.prepareStatement(sbSQL.toString());
				pstmt.setString(1, strResId);
								
			} else {
				throw new Exception("不支持的查询类型");
			}
			
			System.out.println("执行的SQL:"+sbSQL.toString());
			System.out.println("传入的资源标识："+strResId);
			
			rs = pstmt.executeQuery();
			// The three key columns go into fields named for line data: MainLineNo takes the
			// access id, DetailLineNo the product id and DetailLineSeq the product type.
			while(rs.next()) {							//取回基本信息
				VOqryCodeRoute vo = new VOqryCodeRoute();
				
				String strAccessId = rs.getString("ACCESS_ID");				
				vo.setMainLineNo(strAccessId);
				vo.setDetailLineNo(rs.getString("prod_id"));
				vo.setDetailLineSeq(rs.getString("PROD_TYPE"));
				
				String strSHBH ="";
				int iFlag = 0;
								
				// Reads every active link row of this one access ordered by access type and then
				// layer, so rows of one access type arrive in layer order for the layer switches
				// below.
				StringBuffer sbSQL2 = new StringBuffer();
				sbSQL2.append("select a.access_type, b.res_type_id, b.parent_res_id, ");
				sbSQL2.append("b.parent_res_type_id, b.res_id, b.layer, b.is_conjunction ");
				sbSQL2.append("from asn_access a, asn_res_link b ");
				sbSQL2.append("where a.link_id=b.link_id and a.access_id=? ");
				sbSQL2.append("and a.delete_state='0' and b.delete_state='0' ");
				sbSQL2.append("order by a.access_id, a.access_type, b.layer ");
				
				// A new statement is prepared for each outer row and released by the cleanUp after
				// the inner loop; the finally block releases the one left over when an error
				// interrupts the loop.
				pstmt2 = con.prepareStatement(sbSQL2.toString());
				pstmt2.setString(1, strAccessId);
				rs2 = pstmt2.executeQuery();
				while (rs2.next()) {
					String strAccessType = rs2.getString("access_type");
					int iLayer = rs2.getInt("layer");
					ResVO resVo = new ResVO();				
									
					/*********************************************************************
					 * 调用公共方法,根据资源类型、资源标识,查询出资源名称和资源编号
					 * ******************************************************************/
					resVo = qryResInfo(con, rs2.getInt("res_type_id"), rs2.getString("res_id"), returnInfo);
					// The shared returnInfo is read right after each lookup. A -1 from a SQL error
					// aborts the whole query. A -2 (empty id or a type qryResInfo has no case for)
					// is reset to 0 with an empty message, so that link row is skipped without
					// tripping later checks or ending up in the VOs.
					if (returnInfo.getIReturnFlag()==-1) {
						throw new Exception(returnInfo.getRtnMessage());
					} else if (returnInfo.getIReturnFlag()==-2) {
						returnInfo.setIReturnFlag(0);
						returnInfo.setRtnMessage("");
						continue;
					} 
									
					/*********************************************************************
					 * 局向代码  (取最上一层)
					 * ******************************************************************/
					if (strAccessType.compareTo("1")==0) {
						// Access type "1" supplies the code name. The first row's name is kept; a
						// later row only adds to it when its type is 6039, joined with a comma, so
						// "N1" followed by a 6039 row "N2" gives "N1,N2", while a later row of
						// another type changes nothing.
						if ((vo.getCodeName()==null)||(vo.getCodeName()=="")) {
							vo.setCodeName(resVo.getResName());
						} else {
							if (rs2.getInt("res_type_id")==6039) {
								vo.setCodeName(vo.getCodeName()+","+resVo.getResName());
							}
						}
					}							
										
					/*********************************************************************
					 * DDF-机架
					 * ******************************************************************/
					if (strAccessType.compareTo("2")==0) {
						// Access type "2": layer 1 gives the port number, layer 2 the horizontal
						// terminal number and name; rows of this type in other layers are ignored.
						switch (iLayer) {
							case 1:
								vo.setPortNo(resVo.getResNo());		//端口编号
								break;
							case 2:
								vo.setHoriTermNo(resVo.getResNo());	//横排端子号
								vo.setHoriTermSeq(resVo.getResName());
								break;
						}											
					}
																	
					/*********************************************************************
					 * 接头盒-跳线盒-纵列
					 * ******************************************************************/
					if (strAccessType.compareTo("3")==0) {
						// Access type "3": layer 1 fills JntBoxTermNo, layer 3 the ConBoxDownTerm
						// number and name, layer 4 the ConBoxUpTerm number and name.
						switch(iLayer) {
							case 1:
								vo.setJntBoxTermNo(resVo.getResNo());	//接头盒端子号
								break;
							case 3:
								vo.setConBoxDownTermNo(resVo.getResNo());	//跳线盒入端子号
								vo.setConBoxDownTermSeq(resVo.getResName());
								break;
							case 4:
								vo.setConBoxUpTermNo(resVo.getResNo());		//跳线盒出端子号
								vo.setConBoxUpTermSeq(resVo.getResName());
								break;
							default:
								/***************************
								 * 机架-叉接排
								 * *************************/
								if ((rs2.getInt("parent_res_type_id")==302)&&
										(rs2.getString("is_conjunction").compareTo("0")==0)) {
									// A row of access type "3" in any other layer counts only when
									// its parent type is 302 and is_conjunction is "0"; its number
									// becomes VertiTermNo while VertiTermSeq takes the raw
									// parent_res_id rather than a looked-up name. With several
									// such rows the last one wins.
									vo.setVertiTermNo(resVo.getResNo());		//纵列端子号
									vo.setVertiTermSeq(rs2.getString("parent_res_id"));
								}								
						}
					}				
					// Every VO holds the same returnInfo object, so its flag reflects the state at
					// the end of the whole call, not at the moment the VO was built.
					vo.setRtnVO(returnInfo);					
				}	
				cleanUp(null,null,pstmt2,rs2);
				
				// The VO is added even when the access has no usable link rows, carrying only the
				// three key fields.
				listResult.add(vo);
			}
						
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			returnInfo.setErrorFunName("qryAssignRes:"+returnInfo.getErrorFunName());	
			e.printStackTrace();				
			
		} catch (Exception e) {
			// A -1 rethrown from a qryResInfo SQL error arrives here as a plain Exception with
			// errorFunName still "qryResInfo", so the prefix turns it into
			// "qryAssignRes:qryResInfo".
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			returnInfo.setErrorFunName("qryAssignRes:"+returnInfo.getErrorFunName());		
			e.printStackTrace();					
			
		}finally {	
			// Both statements are released here; only the first call passes the connection, since
			// this method opened it.
			cleanUp(con,null,pstmt, rs);
			cleanUp(null,null,pstmt2, rs2);
		}
				
		return listResult;
	}
	
	/**
	 * 递归查询全部子地域层级节点
	 * @param con Connection
	 * @param strRegionNo 地域标识
	 * @param alResult 递归查询后的地域号列表
	 * @param rtnVo 返回的信息
	 */
	public void recurQryRegion(Connection con,String strRegionNo,Collection alResult,ReturnInfoVO rtnVo)
	{
		// Appends the region numbers of all active descendants of strRegionNo to alResult, listing
		// a node's children before the grandchildren: for root R with children A and B, where A
		// has child A1, the list grows by A, B, A1. The starting region itself is not added;
		// getRegionNoStr puts it in first. The caller's connection is used at every level and is
		// not closed here.
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sbSQL = new StringBuffer();
		// Children are copied into alTmp so this level's result set can be released before
		// recursing; otherwise every level of depth would keep a statement and cursor open on the
		// shared connection.
		ArrayList alTmp = new ArrayList();
		
		try {
			//根据parent id,查询所有子节点
			sbSQL.setLength(0);
			sbSQL.append("select b.region_no from spc_region a,spc_region b ");
			sbSQL.append(" where a.region_id=b.super_region_id and a.delete_state='0' and b.delete_state='0' and a.region_no=?");
			pstmt = con.prepareStatement(sbSQL.toString());
			pstmt.setString(1,strRegionNo);
			
			rs = pstmt.executeQuery();
			boolean stateHaveChild = false;	//是否有子节点标志
			while (rs.next()) {
				stateHaveChild = true;				
				alTmp.add(rs.getString("region_no"));				
								
				alResult.add(rs.getString("region_no"));
			}
			
			cleanUp(null,null,pstmt,rs);
			
			// A leaf's query returns no rows, which ends the recursion on that branch.
			if (stateHaveChild==true) {
				for (int i=0; i<alTmp.size(); i++) {
					recurQryRegion(con,(String)alTmp.get(i),alResult,rtnVo);
				}						
			}
			
		} catch (Exception e){
			rtnVo.setErrorFunName("");
			rtnVo.setIReturnFlag(-1);
			rtnVo.setRtnMessage(e.getMessage());	
			e.printStackTrace();				
			
		}finally {
			cleanUp(null,null,pstmt,rs);
		}	
		
	}
	
	/**
	 * 获取地域编号列表
	 * @param con Connection
	 * @param strRegionNo 地域编号
	 * @param rtnVo 返回的信息
	 * @return String 地域编号列表字符串
	 */
	public String getRegionNoStr(Connection con,String strRegionNo,ReturnInfoVO rtnVo)
	{
		// Seeds the list with the region itself, adds its descendants through recurQryRegion, and
		// renders every entry as a quoted SQL literal for an IN clause; a quote inside a value is
		// doubled, so O'B becomes 'O''B'. The result is pasted into queryAssignInfo's SQL text
		// rather than bound as a parameter.
		ArrayList alRegionNo = new ArrayList();
		alRegionNo.add(strRegionNo);
	
		recurQryRegion(con, strRegionNo, alRegionNo, rtnVo);
		
		//将得到的地域编号列表转换成如：'10100','20011','20002'这样类型的字符串
		String strReturn = "";
		// The list holds at least the starting region, so the loop always writes one entry and the
		// substring only strips the trailing comma: "'R1','R2'," becomes "'R1','R2'".
		if (alRegionNo.size()>0) {
			for (int i=0; i<alRegionNo.size(); i++) {
				strReturn +="'"+String.valueOf(alRegionNo.get(i)).replaceAll("'", "''")+"',";
			}
			strReturn = strReturn.substring(0,strReturn.length()-1);
		}
		
		return strReturn;
	}
    
    /**
     * 查询资源指配信息
     * @param pm 输入查询条件
     * @param dpObj 分页对象
     * @param rtnObj 返回信息
     * @return 资源指配列表
     */
    public Collection queryAssignInfo(QueryVO pm, DataPaging dpObj, ReturnInfoVO rtnObj)
    {
        // Lists assignment requests for one of several query types: "basic" (filters on request
        // fields), "codeNumType", "ipAddrType" and "resType" (requests routed through one resource
        // id), "hisAssign" (requests sharing a product with one access) and "eqpType" (every child
        // resource under a container, assigned or free). Each branch builds its SQL and leaves the
        // page statement in psRecordCount, which the shared loop at the end executes. For every
        // row except hisAssign, related parent requests are attached as an array ending with one
        // empty VOResRequest. Only DAO and SQL exceptions are caught; they set -1 in rtnObj.
        ArrayList list = new ArrayList();
        Connection conn = null;
        PreparedStatement psRecordCount = null;
        ResultSet rsRecordCount = null;   
        
        try
        {
            conn = createConnection();
            // Running placeholder index. It is reset to 0 before each statement because the count
            // statement and the page statement are bound separately and must receive the same
            // values in the same order.
            int paramCount = 0;
            
            //构造查询sql语句
            StringBuffer sql = new StringBuffer();
            
            //获取查询类型
            String queryType = pm.getQueryType();
            if(queryType.equals("basic"))
            {
                //查询类型为基本查询时
                String direId = pm.getDireId().trim();
                String regionNo = pm.getRegionNo().trim();
                String workOrderCode = pm.getWorkOrderCode().trim();
                // Non-empty work order code, order code and customer name are wrapped for
                // substring matching, so "A12" becomes "%A12%". An empty value adds neither a
                // clause nor a parameter, which is why each setString below repeats the emptiness
                // test of the SQL it matches.
                if(!"".equals(workOrderCode))
                {
                    workOrderCode = new StringBuffer().append("%").append(workOrderCode).append("%").toString();
                }
                String orderCode = pm.getOrderCode().trim();
                if(!"".equals(orderCode))
                {
                    orderCode = new StringBuffer().append("%").append(orderCode).append("%").toString();
                }
                String custName = pm.getCustName().trim();
                if(!"".equals(custName))
                {
                    custName = new StringBuffer().append("%").append(custName).append("%").toString();
                }
                String linkTel = pm.getLinkTel().trim();
                String codeName = pm.getCodeName().trim();
                String deleteState = pm.getDeleteState().trim();
                
                //组织sql
                sql.append("select a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,b.desc_china oprstateid ");
                // "where 1=1" lets every optional filter begin with "and". pub_restriction is
                // outer-joined through opr_state_id, so a request whose state has no entry still
                // appears, with a null state text.
                sql.append("from asn_res_request a,pub_restriction b where 1=1 ");
                if(!"".equals(regionNo))
                {
                    // With a region number given, direId "-1" expands the region into itself and
                    // all its descendants through getRegionNoStr and writes them into the SQL as
                    // literals, so this filter takes no placeholder; any other direId filters by
                    // dire_id and becomes the first bound value. An empty region number disables
                    // both.
                    if("-1".equals(direId))
                    {
                        String strRegionNo = getRegionNoStr(conn, regionNo, rtnObj);
                        sql.append(new StringBuffer().append("and a.region_no in(").append(strRegionNo).append(") ").toString());
                    }else
                    {
                        sql.append("and a.dire_id=? ");
                    }
                }

                if(!"".equals(workOrderCode))
                {
                    sql.append("and a.work_order_code like ? ");
                }
                if(!"".equals(orderCode))
                {
                    sql.append("and a.order_code like ? ");
                }
                if(!"".equals(custName))
                {
                    sql.append("and a.cust_name like ? ");
                }
                if(!"".equals(linkTel))
                {
                    sql.append("and a.link_tel =? ");
                }
                if(!"".equals(codeName))
                {
                    sql.append("and a.code_name =? ");
                }
                // The delete-state filter is present in every basic query and is the last filter
                // value bound, right before the paging bounds.
                sql.append("and a.delete_state = ? ");
                sql.append("and a.opr_state_id = b.serial_no(+) ");
                
                System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
                
                
                //根据参数设置情况取查询记录总数     
                paramCount = 0;
                // The count runs only when DataPaging asks for it; the total goes into rtnObj's
                // record count, and the statement is released before psRecordCount is reused for
                // the page statement.
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    // Mirrors the SQL building: direId is bound only when a region was given and
                    // direId is not "-1", because the "-1" case inlined the region list instead of
                    // using a placeholder.
                    if(!"".equals(regionNo) && !"-1".equals(direId))
                    {
                        psRecordCount.setString(++paramCount, direId);
                    }
                    if(!"".equals(workOrderCode))
                    {
                        psRecordCount.setString(++paramCount, workOrderCode);
                    }
                    if(!"".equals(orderCode))
                    {
                        psRecordCount.setString(++paramCount, orderCode);
                    }
                    if(!"".equals(custName))
                    {
                        psRecordCount.setString(++paramCount, custName);
                    }
                    if(!"".equals(linkTel))
                    {
                        psRecordCount.setString(++paramCount, linkTel);
                    }
                    if(!"".equals(codeName))
                    {
                        psRecordCount.setString(++paramCount, codeName);
                    } 
                    psRecordCount.setString(++paramCount, deleteState);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }   
                
                //定义PreparedStatement对象                
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                if(!"".equals(regionNo) && !"-1".equals(direId))
                {
                    psRecordCount.setString(++paramCount, direId);
                }
                if(!"".equals(workOrderCode))
                {
                    psRecordCount.setString(++paramCount, workOrderCode);
                }
                if(!"".equals(orderCode))
                {
                    psRecordCount.setString(++paramCount, orderCode);
                }
                if(!"".equals(custName))
                {
                    psRecordCount.setString(++paramCount, custName);
                }
                if(!"".equals(linkTel))
                {
                    psRecordCount.setString(++paramCount, linkTel);
                }
                if(!"".equals(codeName))
                {
                    psRecordCount.setString(++paramCount, codeName);
                }
                psRecordCount.setString(++paramCount, deleteState);
                // The paging bounds come after all filter values, so the page SQL from DataPaging
                // must carry its two placeholders after those of the wrapped query.
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }
            }else if(queryType.equals("codeNumType") || queryType.equals("ipAddrType"))
            {
                //查询类型为号码或IP地址时
                String resId = pm.getResId().trim();

                // Finds every active request whose route has a link on this resource id; distinct
                // collapses a request reached through several of its links. The number and
                // IP-address types share this statement, so only the one id is bound.
                sql.append("select distinct a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,d.desc_china oprstateid ");
                sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d ");
                sql.append("where c.res_id =? ");
                sql.append("and a.access_id = b.access_id ");
                sql.append("and b.link_id = c.link_id  ");
                sql.append("and a.delete_state = '0' ");
                sql.append("and b.delete_state = '0' ");
                sql.append("and c.delete_state = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");
                System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
                
                //根据参数设置情况取查询记录总数        
                paramCount = 0;
                // The same count-then-page sequence as the basic branch, with the resource id as
                // the only filter value in both statements.
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    psRecordCount.setString(++paramCount, resId);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }
                
                //定义PreparedStatement对象
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                psRecordCount.setString(++paramCount, resId);                
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }
            }else if(queryType.equals("resType"))
            {               
                //查询资源类型为资源本身时              
                String resId = pm.getResId().trim();

                // The same statement as the number and IP-address branch, bound to the single
                // resource id for both the count and the page.
                sql.append("select distinct a.access_id accessid,a.work_order_code workordercode,");
                sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
                sql.append("a.code_name codename,a.prod_type_name prodtypename,");
                sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id, a.prod_type,d.desc_china oprstateid ");
                sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d ");
                sql.append("where c.res_id =? ");
                sql.append("and a.access_id = b.access_id ");
                sql.append("and b.link_id = c.link_id  ");
                sql.append("and a.delete_state = '0' ");
                sql.append("and b.delete_state = '0' ");
                sql.append("and c.delete_state = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");
                
                //根据参数设置情况取查询记录总数        
                paramCount = 0;
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    psRecordCount.setString(++paramCount, resId);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }
                
                //定义PreparedStatement对象
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                psRecordCount.setString(++paramCount, resId);                
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }
            }else if(queryType.equals("hisAssign"))
            {
                //查询资源指配历史记录
                String accessId = pm.getAccessId().trim();
                String deleteState = pm.getDeleteState().trim();
                
                // Lists every request with the same prod_id as the given access, including that
                // access, with no delete-state test on the other requests, ordered by their delete
                // state. Only access id and work order code are selected.
                sql.append("select b.access_id accessid,b.work_order_code workordercode ");
                sql.append("from asn_res_request a,asn_res_request b ");
                sql.append("where a.access_id=? ");
                sql.append("and a.delete_state = ? ");
                sql.append("and a.prod_id = b.prod_id ");
                sql.append("order by b.delete_state asc");
                System.out.println(new StringBuffer().append("sql=").append(sql.toString()).toString());
                
                //根据参数设置情况取查询记录总数     
                paramCount = 0;
                // Both statements take the access id first and the delete state of the given
                // access second, matching the two placeholders in the where clause.
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    psRecordCount.setString(++paramCount, accessId);
                    psRecordCount.setString(++paramCount, deleteState);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }   
                
                //定义PreparedStatement对象                
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                psRecordCount.setString(++paramCount, accessId);                
                psRecordCount.setString(++paramCount, deleteState);
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }                
            }else if(queryType.equals("eqpType"))
            {                
                //查询资源类型为设备时                
                String resId = pm.getResId().trim();
                String resTypeId = pm.getResTypeId().trim();
                
                // Lists every active child resource of the container with its own state text as
                // resState, outer-joined to links, accesses and requests so a free child still
                // appears with null request columns. Children come from rme_port by card (308),
                // rme_elec_term by module (313), cbl_pair by cable section (801), or terminals
                // reached from an equipment through shelf and module (804).
                if(resTypeId.equals(String.valueOf(308)))
                {
                    //以所有端口作为查询对象
                    sql.append("select e.port_id resId, e.port_no resNo, a.access_id accessid,a.work_order_code workordercode, ");
                    sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel, ");
                    sql.append("a.code_name codename,a.prod_type_name prodtypename, ");
                    sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
                    sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,rme_port e, pub_restriction f ");
                    sql.append("where e.card_id = ? ");
                    sql.append("and e.opr_state_id = f.serial_no ");                
                    sql.append("and e.delete_state = '0' ");
                    sql.append("and e.port_id =c.res_id(+) ");
                }else if(resTypeId.equals(String.valueOf(313)))
                {
                    //以所有接续点作为查询对象
                    sql.append("select e.term_id resId, e.term_no resNo, a.access_id accessid,a.work_order_code workordercode, ");
                    sql.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel, ");
                    sql.append("a.code_name codename,a.prod_type_name prodtypename, ");
                    sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
                    sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,rme_elec_term e, pub_restriction f  ");
                    sql.append("where e.module_id = ? ");
                    sql.append("and e.delete_state = '0' ");
                    sql.append("and e.opr_state_id = f.serial_no ");  
                    sql.append("and e.term_id =c.res_id(+) ");
                    sql.append("and c.delete_state(+) = '0' ");
                    sql.append("and c.link_id = b.link_id(+) ");
                    sql.append("and b.delete_state(+) = '0' ");
                    sql.append("and b.access_id = a.access_id(+) ");
                    sql.append("and a.delete_state(+) = '0' ");
                    sql.append("and a.opr_state_id = d.serial_no(+) ");
                }else if(resTypeId.equals(String.valueOf(801)))
                {
                    //以所有线序作为查询对象
                    sql.append("select e.pair_id resId, e.little_pair_no resNo, a.access_id accessid, ");
                    sql.append("a.work_order_code workordercode,a.order_code ordercode,a.cust_name custname, ");
                    sql.append("a.link_tel linktel,a.code_name codename,a.prod_type_name prodtypename, ");
                    sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, f.desc_china resState ");
                    sql.append("from asn_res_request a,asn_access b,asn_res_link c,pub_restriction d,cbl_pair e, pub_restriction f  ");
                    sql.append("where e.cable_sect_id = ? ");                              
                    sql.append("and e.opr_state_id = f.serial_no ");
                    sql.append("and e.delete_state = '0' ");
                    sql.append("and e.pair_id =c.res_id(+) ");  
                }else if(resTypeId.equals(String.valueOf(804)))
                {
                    //以所有电子接续点和所在设备配置情况作为查询对象
                    sql.append("select g.term_id resId, g.term_no resNo, a.access_id accessid, ");
                    sql.append("a.work_order_code workordercode,a.order_code ordercode,a.cust_name custname, ");
                    sql.append("a.link_tel linktel,a.code_name codename,a.prod_type_name prodtypename, ");
                    sql.append("a.stand_name standname ,a.rela_prod_id relaprodid,a.prod_id,a.prod_type,d.desc_china oprstateid, h.desc_china resState ");
                    sql.append("from asn_res_request a, asn_access b,asn_res_link c,pub_restriction d, ");
                    sql.append("rme_cnct_shelf e,rme_module f,rme_elec_term g, pub_restriction h ");
                    sql.append("where e.eqp_id = ? ");
                    sql.append("and e.delete_state = '0' ");
                    sql.append("and e.shelf_id=f.shelf_id ");
                    sql.append("and f.delete_state = '0' ");
                    sql.append("and f.module_id=g.module_id ");
                    sql.append("and g.delete_state = '0' ");
                    sql.append("and g.opr_state_id = h.serial_no ");
                    sql.append("and g.term_id =c.res_id(+) ");              
                }         
                // The (+) marks keep a child row when it has no active link, access or request;
                // the state join on d is outer for the same reason. The container id is the only
                // bound value.
                sql.append("and c.delete_state(+) = '0' ");
                sql.append("and c.link_id = b.link_id(+) ");
                sql.append("and b.delete_state(+) = '0' ");
                sql.append("and b.access_id = a.access_id(+) ");
                sql.append("and a.delete_state(+) = '0' ");
                sql.append("and a.opr_state_id = d.serial_no(+) ");
                
                //根据参数设置情况取查询记录总数        
                paramCount = 0;
                if(dpObj.isIsGetRecordCount())
                {
                    //判断是否需要取记录总数
                    psRecordCount = conn.prepareStatement(dpObj.getCountSql(sql.toString()));
                    psRecordCount.setString(++paramCount, resId);
                    rsRecordCount = psRecordCount.executeQuery();
                    if(rsRecordCount.next())
                    {
                        rtnObj.setIRecordCount(rsRecordCount.getInt("count"));//记录总数
                    }
                    cleanUp(null, null, psRecordCount, rsRecordCount);
                }
                
                //定义PreparedStatement对象
                psRecordCount = conn.prepareStatement(dpObj.getQrySql(sql.toString()));
                //根据参数情况设置值
                paramCount = 0;
                psRecordCount.setString(++paramCount, resId);                
                if(dpObj.isPagingSuccess())
                {
                    psRecordCount.setInt(++paramCount, dpObj.getBeginRow());
                    psRecordCount.setInt(++paramCount, dpObj.getEndRow());
                }
            }            
            
            //执行查询操作   
            rsRecordCount = psRecordCount.executeQuery();
            // Counter used only by "hisAssign", whose rows get their position, starting at 1, in
            // place of the work order code.
            int index = 1;
            while(rsRecordCount.next())
            {
                //将查询到的记录保存到VOResRequest，并保存到返回列表中
                VOResRequest resReq = new VOResRequest();
                resReq.setAccessId(rsRecordCount.getString("accessid"));    
                // hisAssign selects only accessid and workordercode, so its rows stop at the
                // access id and the position number.
                if(queryType.equals("hisAssign"))
                {
                    resReq.setWorkOrderCode(String.valueOf(index++));
                }else
                {
                    // Only the eqpType statements select resId, resNo and resState, so these three
                    // columns are read for that type alone.
                    if(queryType.equals("eqpType"))
                    {
                        resReq.setResId(rsRecordCount.getString("resId"));//资源标识(eqpType有返回)
                        resReq.setResNo(rsRecordCount.getString("resNo"));//资源号码(eqpType有返回)
                        resReq.setResState(rsRecordCount.getString("resState"));//资源状态
                    }
                    //查询接口定义对象属性值
                    resReq.setWorkOrderCode(rsRecordCount.getString("workordercode"));
                    resReq.setOrderCode(rsRecordCount.getString("ordercode"));
                    resReq.setCustName(rsRecordCount.getString("custname"));
                    resReq.setLinkTel(rsRecordCount.getString("linktel"));
                    resReq.setCodeName(rsRecordCount.getString("codename"));
                    resReq.setProdTypeName(rsRecordCount.getString("prodtypename"));
                    resReq.setStandName(rsRecordCount.getString("standname"));
                    resReq.setOprStateId(rsRecordCount.getString("oprstateid"));
                    VOResRequest vo_parent = null;
                    
                    String strRelaProdId = rsRecordCount.getString("relaprodid");
                    String prodId =  rsRecordCount.getString("prod_id");
                    String prodType =  rsRecordCount.getString("prod_type");
                    
                    //根据相关的资源指配ID查询出相应的资源指配信息列表    
                    ArrayList listPR = new ArrayList();
                    VOResRequest[] allRequests = null;
                    
                    // Parent requests are found in one of three ways. A non-empty rela_prod_id is
                    // split on commas and each part is looked up as a prod_id, so "P1,P2" yields
                    // up to two parents, with parts that match no active request left out.
                    if(strRelaProdId!=null && strRelaProdId.compareTo("")!=0)
                    {
                    	//查询出转换后是主资源的资源
                        ArrayList tmpRelaProdIds = RimHelper.split(strRelaProdId, ",");
                        if(tmpRelaProdIds!=null && tmpRelaProdIds.size()>0)
                        {
                            for(int i=0;i<tmpRelaProdIds.size();i++)
                            {
                            	VOResRequest vo = queryAssignInfoByRelaProdId((String)tmpRelaProdIds.get(i),rtnObj);
                            	if(vo!=null)
                            		listPR.add(vo);
                            }
                        }
                    } // end if
                    else
                    { // 支持一子多父
                    	// Otherwise, when PROJECT_CURRENT is "7", every active request whose
                    	// rela_prod_id equals this row's prod_id is attached, in the order the
                    	// query returns them.
                    	if(ProjectConf.PROJECT_CURRENT!=null && ProjectConf.PROJECT_CURRENT.compareTo("7")==0)
                    	{
                    		// 查询关联父资源指配信息列表
                        	if(prodId !=null &&prodId.compareTo("")!=0){
                        		allRequests = queryAllAssignInfoByRelaProdId(prodId,rtnObj);
                        		if(allRequests!=null && allRequests.length>0){
                        			for(int j=0;j<allRequests.length;j++){
                        				if(allRequests[j] != null)
                        					listPR.add(allRequests[j]);
                        			}
                        		}
                        	}
                    	}
                    	else
                    	{
	                        //查询出转换后是主资源的资源
	                        // prod_type为110001时才去查关联父工单
	                        if(prodType.compareTo("110001")==0)
	                        {
	                        	// Otherwise, only for product type "110001": queryRelaProdIdById
	                        	// finds the first active request whose rela_prod_id is this
	                        	// prod_id, and that request is then loaded by its prod_id through
	                        	// queryAssignInfoByRelaProdId. When nothing is found the empty id
	                        	// finds no row and no parent is added. Each helper opens its own
	                        	// connection for every row.
	                        	VOResRequest vo = queryAssignInfoByRelaProdId(queryRelaProdIdById(prodId,rtnObj),rtnObj);
	                        	if(vo!=null)
	                        		listPR.add(vo);
	                        }
                    	}
                    } // end else                    
                    // listPR is never null here, so one empty VOResRequest with its own
                    // ReturnInfoVO is appended for every row; the attached array therefore has at
                    // least one element, with any parents placed before it.
                    ReturnInfoVO rtnObj2 = new ReturnInfoVO(); // 返回信息
                    VOResRequest vo2 = new VOResRequest();
                    vo2.setRtnVO(rtnObj2);                    
                    VOResRequest[] orderPR = null;
                    
                    if(listPR!=null){
                    	listPR.add(vo2); // 尾部追加一个空的指配信息
                    	orderPR = (VOResRequest[]) listPR.toArray(new VOResRequest[0]);
                    }                    	
                    // 将关联父工单指配信息设置到指配信息中
                    resReq.setVoResRequest(orderPR);                
                }
                list.add(resReq);
            } // end while(rsRecordCount.next())
        }catch(DAOException e)
        {
            // The list returned after a DAO or SQL failure holds the rows completed before it.
            rtnObj.setIReturnFlag(-1);
            rtnObj.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch(SQLException e)
        {
            rtnObj.setIReturnFlag(-1);
            rtnObj.setRtnMessage(new StringBuffer().append("qryAssignInfo error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }finally
        {
            // Closes the connection together with whichever statement and result set psRecordCount
            // and rsRecordCount last held; the count statements were already released inside their
            // branches.
            cleanUp(conn, null, psRecordCount, rsRecordCount);
        }
        return list;        
    } // end public collection queryAssignInfo()
    
    /**
     * 根据关联父工单ID查询对应的工单ID（只取第一条记录）。
     * @param prodID 关联父工单ID
     * @param rtnObj 返回信息
     * @return 工单ID，查不到时为空串
     */
    private String queryRelaProdIdById(String prodID,ReturnInfoVO rtnObj){
    	// Opens its own connection for this single lookup; an error sets -1 in rtnObj with a
    	// "queryRelaProdIdById error:" message and leaves the result at the empty string.
    	String value = "";
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try{
            conn = createConnection();
            StringBuffer sql = new StringBuffer();
            sql.append("select a.prod_id from asn_res_request a  ");
            sql.append("where a.rela_prod_id =? and a.delete_state = '0' ");            
            ps = conn.prepareStatement(sql.toString());
            ps.setString(1, prodID);
            rs = ps.executeQuery();
            if(rs.next())
            {
            	value = rs.getString("prod_id");
            }
        }catch(DAOException e){
            rtnObj.setIReturnFlag(-1);    
            rtnObj.setRtnMessage(new StringBuffer().append("queryRelaProdIdById error:").append(e.getMessage()).toString());
            e.printStackTrace();
        }catch(SQLException e){
            rtnObj.setIReturnFlag(-1);    
            rtnObj.setRtnMessage(new StringBuffer().append("queryRelaProdIdById error:").append(e.getMessage()).toString());            
            e.printStackTrace();
        }finally{
            cleanUp(conn, null, ps, rs);
        }
        return value;
    }

	private VOResRequest[] queryAllAssignInfoByRelaProdId(String relaProdId, ReturnInfoVO rtnInfoVO)
	{
		// Returns every active request whose rela_prod_id equals the trimmed id, each with its
		// state text from pub_restriction, as an array that is empty when none match or the query
		// fails. trim() runs on the argument, so callers check for null and empty first, as
		// queryAssignInfo does.
		ArrayList lst = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try
		{
			conn = createConnection();
			relaProdId = relaProdId.trim();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.access_id accessid,a.work_order_code workordercode,");
			strBuf.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
			strBuf.append("a.code_name codename,a.prod_type_name prodtypename,");
			strBuf.append("a.stand_name standname,b.desc_china oprstateid ");
			strBuf.append("from asn_res_request a ,pub_restriction b ");
			strBuf.append("where a.rela_prod_id = ? ");
			strBuf.append("and a.delete_state ='0' ");
			strBuf.append("and a.opr_state_id = b.serial_no(+) ");
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, relaProdId);
			rset = pstmt.executeQuery();
			while (rset.next())
			{
				VOResRequest vo = new VOResRequest();
				vo.setAccessId(rset.getString("accessid"));
				vo.setWorkOrderCode(rset.getString("workordercode"));
				vo.setOrderCode(rset.getString("ordercode"));
				vo.setCustName(rset.getString("custname"));
				vo.setLinkTel(rset.getString("linktel"));
				vo.setCodeName(rset.getString("codename"));
				vo.setProdTypeName(rset.getString("prodtypename"));
				vo.setStandName(rset.getString("standname"));
				vo.setOprStateId(rset.getString("oprstateid"));
				lst.add(vo);
			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryAllAssignInfoByRelaProdId error:" + daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryAllAssignInfoByRelaProdId error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
		return (VOResRequest[]) lst.toArray(new VOResRequest[0]);
	}

	private VOResRequest queryAssignInfoByRelaProdId(String relaProdId, ReturnInfoVO rtnInfoVO)
	{
		// The id is matched against prod_id, not rela_prod_id, and only the first active row is
		// used; the result is null when no row matches or the query fails. queryAssignInfo calls
		// it with parts of a rela_prod_id list and with ids from queryRelaProdIdById.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		VOResRequest retVO = null;
		try
		{
			conn = createConnection();
			relaProdId = relaProdId.trim();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.access_id accessid,a.work_order_code workordercode,");
			strBuf.append("a.order_code ordercode,a.cust_name custname,a.link_tel linktel,");
			strBuf.append("a.code_name codename,a.prod_type_name prodtypename,");
			strBuf.append("a.stand_name standname,b.desc_china oprstateid ");
			strBuf.append("from asn_res_request a ,pub_restriction b ");
			strBuf.append("where a.prod_id =? ");
			strBuf.append("and a.delete_state ='0' ");
			strBuf.append("and a.opr_state_id = b.serial_no(+) ");
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, relaProdId);
			rset = pstmt.executeQuery();

			if (rset.next())
			{
				retVO = new VOResRequest();
				retVO.setAccessId(rset.getString("accessid"));
				retVO.setWorkOrderCode(rset.getString("workordercode"));
				retVO.setOrderCode(rset.getString("ordercode"));
				retVO.setCustName(rset.getString("custname"));
				retVO.setLinkTel(rset.getString("linktel"));
				retVO.setCodeName(rset.getString("codename"));
				retVO.setProdTypeName(rset.getString("prodtypename"));
				retVO.setStandName(rset.getString("standname"));
				retVO.setOprStateId(rset.getString("oprstateid"));
			}

			// rtnInfoVO is shared with earlier calls, so a -1 already on it, for instance from a
			// previous lookup for the same row, is rethrown and caught below, which puts
			// "qryResProdRela error:" in front of the existing message.
			if (rtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnInfoVO.getRtnMessage());
			}

		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResProdRela error:" + daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResProdRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}

		return retVO;
	}

	public VOResRequest queryAssignInfoById(String accessId, ReturnInfoVO rtnInfoVO)
	{
		// Loads the full request for one active access id, formatting request_time as
		// 'yyyy-mm-dd:hh24:mi:ss', then attaches its link rows from qryResAssignRela. Once built,
		// the VO is returned even if the link step fails; rtnInfoVO then carries -1 and the
		// message. The result is null only when no active request exists or the first query fails.
		Connection conn = null;
		PreparedStatement pstmt = null;

		ResultSet rset = null;
		VOResRequest retVO = null;
		try
		{
			conn = createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.access_id,a.work_order_code,a.order_code,a.cust_name,");
			strBuf.append("a.cust_grade,a.link_man,a.link_tel,");
			strBuf.append("a.network_grade,a.network_grade_name,a.maintenance_grade,");
			strBuf.append("a.maintenance_grade_name,a.service_grade,a.service_grade_name,");
			strBuf.append("a.sla_content,a.prod_type,a.prod_type_name,");
			strBuf.append("a.rela_prod_type,a.rela_prod_type_name,");
			strBuf.append("to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time,");
			strBuf.append("a.dire_name,a.region_no,a.code_name,");
			strBuf.append("a.ref_tel_nbr,a.group_code,a.regioncode,");
			strBuf.append("a.stand_name,a.nwk_func_code,a.route_txt,b.desc_china ");
			strBuf.append("from asn_res_request a,pub_restriction b ");
			strBuf.append("where a.access_id =? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.opr_state_id = b.serial_no(+) ");

			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, accessId);
			rset = pstmt.executeQuery();

			if (rset.next())
			{
				retVO = new VOResRequest();
				retVO.setAccessId(rset.getString("access_id"));
				retVO.setWorkOrderCode(rset.getString("work_order_code"));
				retVO.setOrderCode(rset.getString("order_code"));
				retVO.setCustName(rset.getString("cust_name"));
				retVO.setCustGrade(rset.getString("cust_grade"));

				retVO.setLinkMan(rset.getString("link_man"));
				retVO.setLinkTel(rset.getString("link_tel"));
				retVO.setNetworkGrade(rset.getString("network_grade"));
				retVO.setNetworkGradeName(rset.getString("network_grade_name"));
				retVO.setMaintenanceGrade(rset.getString("maintenance_grade"));

				retVO.setMaintenanceGradeName(rset.getString("maintenance_grade_name"));
				retVO.setServiceGrade(rset.getString("service_grade"));
				retVO.setServiceGradeName(rset.getString("service_grade_name"));
				retVO.setSlaContent(rset.getString("sla_content"));
				retVO.setProdType(rset.getString("prod_type"));

				retVO.setProdTypeName(rset.getString("prod_type_name"));
				retVO.setRelaProdType(rset.getString("rela_prod_type"));
				retVO.setRelaProdTypeName(rset.getString("rela_prod_type_name"));
				retVO.setRequestTime(rset.getString("request_time"));
				retVO.setDireName(rset.getString("dire_name"));
				retVO.setRegionNo(rset.getString("region_no"));
				retVO.setCodeName(rset.getString("code_name"));
				retVO.setRefTelNbr(rset.getString("ref_tel_nbr"));
				retVO.setGroupCode(rset.getString("group_code"));
				retVO.setRegionCode(rset.getString("regioncode"));
				retVO.setStandName(rset.getString("stand_name"));
				retVO.setNwkFuncCode(rset.getString("nwk_func_code"));
				// Only when PROJECT_CURRENT is "7" are network function codes turned into
				// descriptions; with any other setting NwkFuncDesc stays unset.
				if (projConf.PROJECT_CURRENT != null 
						&& projConf.PROJECT_CURRENT.compareTo("7") == 0 )
				{
					// collect the descriptions of the network function codes, in lookup order
					String nwkFuncDesc = "";
					String nwkFuncCode = rset.getString("nwk_func_code");
					if (nwkFuncCode != null && nwkFuncCode.compareTo("") != 0)
					{
						// The codes are stored as one ';'-separated string; split trims the pieces
						// and drops empty ones, so "A; ;B;" gives A and B.
						String[] sArray = split(nwkFuncCode, ";");
						if (sArray != null && sArray.length > 0)
						{
							// getNwkFuncContion returns parallel arrays of codes and descriptions,
							// and the loops below pair them by index.
							VONwkFunc nwkfuncObj = new OraAssignPortImpl().getNwkFuncContion(sArray, rtnInfoVO);

							String[] nwkCodeArray = nwkfuncObj.getNwkFuncCode();
							String[] descArray = nwkfuncObj.getDesc();
							// The outer loop runs over the returned codes, so descriptions follow
							// that array's order and a returned code not in the stored string is
							// skipped: stored "B;A" with a lookup returning A then B gives
							// "descA;descB".
							for (int i = 0; i < nwkCodeArray.length; i++)
							{
								for (int j = 0; j < sArray.length; j++)
								{
									if (nwkCodeArray[i].compareTo(sArray[j]) == 0)
									{
										if (nwkFuncDesc.compareTo("") == 0)
											nwkFuncDesc = nwkFuncDesc + descArray[i];
										else
											nwkFuncDesc = nwkFuncDesc + ";" + descArray[i];
										// Stops at the first match for this returned code, so it
										// contributes one description even if the stored string
										// lists it twice.
										break;
									}
								}
							}
						}
					}
					retVO.setNwkFuncDesc(nwkFuncDesc);
				}
				if (rset.getString("route_txt") != null && !rset.getString("route_txt").equals(""))
				{
					// Each newline in route_txt becomes the character with code 9312, giving a
					// single-line value; a null or empty route text leaves the field unset.
					retVO.setRoute_txt(rset.getString("route_txt").replace('\n',(char)9312));
				}
				retVO.setOprStateId(rset.getString("desc_china"));

				// A -1 from the link lookup, or a result without link rows, becomes a DAOException
				// caught below; retVO is already filled by then and is still returned alongside
				// the -1.
				VOqryResAssignRela voResRela = qryResAssignRela(accessId, rtnInfoVO);
				if (rtnInfoVO.getIReturnFlag() == -1)
				{
					throw new DAOException(rtnInfoVO.getRtnMessage());
				}
				if (voResRela.getLinkInfo() == null)
				{
					throw new DAOException("没查询到资源信息");
				}
				retVO.setLineInfo(voResRela.getLinkInfo());

			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryAssignInfoById error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}

		return retVO;
	}

	public VOResRequest queryAssignInfoByIdPlus(String accessId)
	{
		// Reads the same request fields as queryAssignInfoById but without the delete-state test,
		// the network function descriptions or the link rows. Errors go into a ReturnInfoVO
		// created here that the caller has no access to, so a null result means either no row or a
		// failure.
		Connection conn = null;
		PreparedStatement pstmt = null;

		ResultSet rset = null;
		VOResRequest retVO = null;
		ReturnInfoVO rtnInfoVO = new ReturnInfoVO();
		try
		{
			conn = createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select a.access_id,a.work_order_code,a.order_code,a.cust_name,");
			strBuf.append("a.cust_grade,a.link_man,a.link_tel,");
			strBuf.append("a.network_grade,a.network_grade_name,a.maintenance_grade,");
			strBuf.append("a.maintenance_grade_name,a.service_grade,a.service_grade_name,");
			strBuf.append("a.sla_content,a.prod_type,a.prod_type_name,");
			strBuf.append("a.rela_prod_type,a.rela_prod_type_name,");
			strBuf.append("to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time,");
			strBuf.append("a.dire_name,a.region_no,a.code_name,");
			strBuf.append("a.ref_tel_nbr,a.group_code,a.regioncode,");
			strBuf.append("a.stand_name,a.nwk_func_code,a.route_txt,b.desc_china ");
			strBuf.append("from asn_res_request a,pub_restriction b ");
			strBuf.append("where a.access_id =? ");
			strBuf.append("and a.opr_state_id = b.serial_no(+) ");

			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, accessId);
			rset = pstmt.executeQuery();

			if (rset.next())
			{
				retVO = new VOResRequest();
				retVO.setAccessId(rset.getString("access_id"));
				retVO.setWorkOrderCode(rset.getString("work_order_code"));
				retVO.setOrderCode(rset.getString("order_code"));
				retVO.setCustName(rset.getString("cust_name"));
				retVO.setCustGrade(rset.getString("cust_grade"));

				retVO.setLinkMan(rset.getString("link_man"));
				retVO.setLinkTel(rset.getString("link_tel"));
				retVO.setNetworkGrade(rset.getString("network_grade"));
				retVO.setNetworkGradeName(rset.getString("network_grade_name"));
				retVO.setMaintenanceGrade(rset.getString("maintenance_grade"));

				retVO.setMaintenanceGradeName(rset.getString("maintenance_grade_name"));
				retVO.setServiceGrade(rset.getString("service_grade"));
				retVO.setServiceGradeName(rset.getString("service_grade_name"));
				retVO.setSlaContent(rset.getString("sla_content"));
				retVO.setProdType(rset.getString("prod_type"));

				retVO.setProdTypeName(rset.getString("prod_type_name"));
				retVO.setRelaProdType(rset.getString("rela_prod_type"));
				retVO.setRelaProdTypeName(rset.getString("rela_prod_type_name"));
				retVO.setRequestTime(rset.getString("request_time"));
				retVO.setDireName(rset.getString("dire_name"));
				retVO.setRegionNo(rset.getString("region_no"));
				retVO.setCodeName(rset.getString("code_name"));
				retVO.setRefTelNbr(rset.getString("ref_tel_nbr"));
				retVO.setGroupCode(rset.getString("group_code"));
				retVO.setRegionCode(rset.getString("regioncode"));
				retVO.setStandName(rset.getString("stand_name"));
				retVO.setNwkFuncCode(rset.getString("nwk_func_code"));
				if (rset.getString("route_txt") != null && !rset.getString("route_txt").equals(""))
				{
					retVO.setRoute_txt(rset.getString("route_txt").replace('\n',(char)9312));
				}
				retVO.setOprStateId(rset.getString("desc_china"));
			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryAssignInfoById error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}

		return retVO;
	}

	public VOqryResAssignRela queryHisAssignRela(QueryVO qryVO, ReturnInfoVO rtnInfoVO)
	{
		// Reads one history snapshot: the access and link rows in asn_access_his and
		// asn_res_link_his sharing both the access id and the batch number, ordered by access type
		// and layer, handed to getResAssignRela. The VO is created before the query, so the result
		// is never null; without rows its access and link arrays stay unset.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		VOqryResAssignRela retVO = new VOqryResAssignRela();
		try
		{
			conn = createConnection();
			String accessId = qryVO.getAccessId().trim();
			String batchNo = qryVO.getBatchNo().trim();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer,");
			strBuf.append("b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id,b.is_conjunction,");
			strBuf.append("a.access_type, a.mnt_state_id,a.new_state ");
			strBuf.append("from asn_access_his a, asn_res_link_his b ");
			strBuf.append("where a.access_id =? ");
			strBuf.append("and a.batch_no =? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.batch_no = b.batch_no ");
			strBuf.append("and a.link_id = b.link_id ");
			strBuf.append("and b.delete_state = '0' ");
			strBuf.append("order by a.access_type, b.layer");

			System.out.println("accessId:" + accessId);
			System.out.println("batchNo:" + batchNo);
			System.out.println("queryHisAssignRela" + strBuf.toString());
			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, accessId);
			pstmt.setString(2, batchNo);
			rset = pstmt.executeQuery();
			// getResAssignRela reports through rtnInfoVO, so a -1 is turned into a DAOException
			// here only to put "queryHisAssignRela error:" in front of its message.
			getResAssignRela(rset, retVO, rtnInfoVO);
			if (rtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnInfoVO.getRtnMessage());
			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryHisAssignRela error:" + daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryHisAssignRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} catch (Exception sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("queryHisAssignRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
		return retVO;
	}

	private VOqryResAssignRela qryResAssignRela(String accessId, ReturnInfoVO rtnInfoVO)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;

		ResultSet rset = null;
		// Current-state counterpart of queryHisAssignRela for one access id, reading the same
		// columns from asn_access and asn_res_link except that opr_state_id replaces new_state.
		// The returned VO is never null.
		VOqryResAssignRela retVO = new VOqryResAssignRela();
		try
		{
			conn = createConnection();
			StringBuffer strBuf = new StringBuffer();
			strBuf.append("select b.link_id, b.res_type_id, b.res_id, b.seq, b.layer, ");
			strBuf.append("b.parent_res_type_id, b.parent_res_id, b.link_type_id, a.access_id,b.is_conjunction, ");
			strBuf.append("a.access_type, a.mnt_state_id, a.opr_state_id ");
			strBuf.append("from asn_access a, asn_res_link b ");
			strBuf.append("where a.access_id = ? ");
			strBuf.append("and a.delete_state = '0' ");
			strBuf.append("and a.link_id = b.link_id ");
			strBuf.append("and b.delete_state = '0' ");
			strBuf.append("order by a.access_type, b.layer ");

			pstmt = conn.prepareStatement(strBuf.toString());
			pstmt.setString(1, accessId);
			rset = pstmt.executeQuery();

			// With PROJECT_CURRENT "7" the rows go to the getResAssignRela of the DAO from
			// getAssignPubDAO on factory 1 instead of the private method below; either way the
			// result set stays owned by this method, which closes it afterwards.
			if (projConf.PROJECT_CURRENT != null 
					&& projConf.PROJECT_CURRENT.compareTo("7") == 0)
			{
				// project "7" reads the relations through the shared assign DAO
				RIMDAOFactory.getDAOFactory(1).getAssignPubDAO().getResAssignRela(rset, retVO, rtnInfoVO);
			} else
			{
				getResAssignRela(rset, retVO, rtnInfoVO);
			}

			if (rtnInfoVO.getIReturnFlag() == -1)
			{
				throw new DAOException(rtnInfoVO.getRtnMessage());
			}
		} catch (DAOException daoErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResAssignRela error:" + daoErr.getMessage());
			daoErr.printStackTrace();
		} catch (SQLException sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResAssignRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} catch (Exception sqlErr)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage("qryResAssignRela error:" + sqlErr.getMessage());
			sqlErr.printStackTrace();
		} finally
		{
			cleanUp(conn, null, pstmt, rset);
		}
		return retVO;
	}

    private void getResAssignRela(ResultSet rs,VOqryResAssignRela vo,ReturnInfoVO returnInfoVO){
        // Turns link rows into the VO's two arrays: one VOcreateRouteByEndLine per row, with names
        // filled by the line DAO's qryResInfo, and one VOAccess per run of consecutive rows
        // sharing a link_id. Rows of link type 30 or 31 are moved to the end of the link array in
        // reverse order. The result set is only read here; its owner closes it. Failures land in
        // returnInfoVO as -1.
        ArrayList arrLink = new ArrayList();
        ArrayList arrLinkID=new ArrayList();
        ArrayList arrAccess = new ArrayList();
        VOcreateRouteByEndLine linkVO=null;
        VOAccess accessVO=null;
        String accessID;
        try{
            // accessID holds the link_id of the previous row; a row with a different link_id
            // starts a new VOAccess, so a link_id that comes back after another one produces a
            // second VOAccess.
            accessID="";
            while(rs.next())
            {
                linkVO=new VOcreateRouteByEndLine();
                linkVO.setLINK_ID(rs.getString("link_id"));
                linkVO.setLAYER(rs.getString("layer"));
                linkVO.setSEQ(rs.getString("seq"));
                linkVO.setLINK_TYPE_ID(rs.getString("link_type_id"));
                linkVO.setPARENT_RES_ID(rs.getString("parent_res_id"));
                linkVO.setPARENT_RES_TYPE_ID(rs.getString("parent_res_type_id"));
                linkVO.setRES_ID(rs.getString("res_id"));
                linkVO.setRES_TYPE_ID(rs.getString("res_type_id"));
                linkVO.setIS_CONJUNCTION(rs.getString("is_conjunction"));
                // Overwritten on every row, so the VO ends with the link and access ids of the
                // last row; getExchInfo below reads that access id.
                vo.setLink_id(rs.getString("link_id"));
                vo.setAccess_id(rs.getString("access_id"));
                if (accessID.compareTo(rs.getString("link_id")) != 0) {
                    accessVO=new VOAccess();
                    accessID=rs.getString("link_id");
                    accessVO.setAccessId(rs.getString("access_id"));
                    accessVO.setAccessType(rs.getString("access_type"));
                    accessVO.setLinkId(accessID);
                    accessVO.setMntStateId(rs.getString("mnt_state_id"));
                    arrAccess.add(accessVO);
                }
                // The line DAO fills the row's names into linkVO and reports through the same
                // returnInfoVO, which is checked only after the loop through getExchInfo's flag.
                RIMDAOFactory.getDAOFactory(1).getAssignLineDAO().qryResInfo(linkVO,returnInfoVO);
                // Link types "30" and "31" are collected apart from the others so they can be
                // placed after them.
                if (linkVO.getLINK_TYPE_ID().compareTo("30")==0 || linkVO.getLINK_TYPE_ID().compareTo("31")==0){
                    arrLinkID.add(linkVO);
                }else{
                    arrLink.add(linkVO);}
            }
            if (!arrLinkID.isEmpty()){
                // Appended from last to first, so rows of link types 14, 30, 14, 31 in that order
                // end up as 14, 14, 31, 30.
                for(int i=arrLinkID.size()-1;i>=0;i--){
                    arrLink.add(arrLinkID.get(i));}}

            // Each array is set only when it has entries, so with no rows the VO's arrays keep
            // their prior value; queryAssignInfoById checks the link array for null.
            if (!arrAccess.isEmpty()) {
                VOAccess[] arrAccessRela = new VOAccess[0];
                arrAccessRela = (VOAccess[]) arrAccess.toArray(arrAccessRela);
                vo.setAccessInfo(arrAccessRela);
            }

            if (!arrLink.isEmpty()) {
                VOcreateRouteByEndLine[] arrRela = new VOcreateRouteByEndLine[0];
                arrRela = (VOcreateRouteByEndLine[]) arrLink.toArray(arrRela);
                vo.setLinkInfo(arrRela);
            }
            // Runs even with zero rows, querying with whatever access id the VO held before.
            getExchInfo(vo,returnInfoVO);
            if(returnInfoVO.getIReturnFlag()==-1)
                throw new DAOException(returnInfoVO.getRtnMessage());
        }catch(DAOException e){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }catch(Exception e){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(e.getMessage());
            e.printStackTrace();
        }
    }

	/**
	 * 按接入ID取局向、工单号及申请时间
	 */
	private void getExchInfo(VOqryResAssignRela vo,ReturnInfoVO returnInfoVO) {
		// Adds the direction id, direction name, work order code and request time for the VO's
		// access id from the active request and its active direction; it opens its own connection.
		Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        String strSql;
        String direId="";
        String direName="";
        String workOrderCode="";
        String requestTime="";
		try {

			conn = createConnection();
	        // The concatenated pieces read as a.access_id = ?, a.delete_state = '0', a.dire_id =
	        // b.dire_id and b.delete_state = '0'.
	        strSql = "select a.work_order_code, " +
	        			"to_char(a.request_time, 'yyyy-mm-dd:hh24:mi:ss') request_time," +
	        			" b.dire_id, b.dire_name " +
	        		"From asn_res_request a, exc_station_direction b " +
	        		"where a" +
	        			".access_id = ? and a" +
	        			".delete_state = '0' and a" +
	        			".dire_id = b" +
	        			".dire_id and b" +
	        			".delete_state = '0' ";
	        ps = conn.prepareStatement(strSql);
	     	ps.setString(1, vo.getAccess_id());
     		rs = ps.executeQuery();
     		if(rs.next()){
     			direId=rs.getString("dire_id");
     			direName=rs.getString("dire_name");
     			workOrderCode=rs.getString("work_order_code");
     			requestTime=rs.getString("request_time");
     		}
     		// Assigned whether or not a row was found, so without a matching request and direction
     		// all four fields become empty strings.
     		vo.setDireId(direId);
     		vo.setDireName(direName);
     		vo.setWorkOrderCode(workOrderCode);
     		vo.setRequestTime(requestTime);
		} catch (DAOException daoe) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("getExchInfo error:" + daoe.getMessage());
            daoe.printStackTrace();
        } catch (SQLException sqle) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("getExchInfo error:" + sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("getExchInfo error:" + e.getMessage());
            e.printStackTrace();
        } finally {
            cleanUp(conn, null, ps, rs);
        }
	}

	public Collection queryCodeResDeposit(QueryVO queryVO,DataPaging dataPaging,ReturnInfoVO returnInfoVO) {
		// Lists deposit records for codes of one resource type, filtered by direction and a
		// code-name substring, with begin and end dates as 'yyyy-mm-dd' text. The code table
		// depends on the type: code_shlr_logic for 6039, code_catv for 6066 and code_res
		// otherwise.
		ArrayList alNumGroup=new ArrayList();
		Connection conn=null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		try{
			conn=createConnection();
			int recordCount=0;
			String direId=queryVO.getDireId().trim();
			String resTypeId=queryVO.getResTypeId().trim();
			String codeName=queryVO.getCodeName().trim();
			// Always a substring pattern; an empty name gives "%%", which matches every non-null
			// code name.
			codeName="%" + codeName+ "%";
			String sql;
			
			StringBuffer sbf;
			String strTable="code_res";
			if(resTypeId.equals(String.valueOf(6039)))
				strTable="code_shlr_logic";
			else if(resTypeId.equals(String.valueOf(6066)))
				strTable="code_catv";
			sbf=new StringBuffer();
			sbf.append(
					"select a.code_id codeid,c.code_name codename,b.code_type codetype,"
					);
			sbf.append("to_char(a.begin_time, 'yyyy-mm-dd') begintime,to_char(a.end_time, 'yyyy-mm-dd') endtime ");
			sbf.append("from code_res_deposit a,code_number_type b,"+strTable+" c ");
			// "-1" removes the direction filter together with its placeholder.
			if (!direId.equals("-1"))
				sbf.append("where c.dire_id=? ");
			else{
				sbf.append("where 1=1 ");
				}
			// For 6066 neither the type filter nor its placeholder is added.
			if(!resTypeId.equals(String.valueOf(6066)))
				sbf.append("and c.res_type_id= ? ");
			sbf.append("and c.code_name like ? ");
			sbf.append("and a.res_type_id = b.res_type_id ");
			sbf.append("and c.code_id=a.code_id ");
			sbf.append("and a.delete_state='0' ");			
			sbf.append("and c.delete_state='0' ");
			
			System.out.println("direId=" + direId);
			System.out.println(sbf.toString());

			if (dataPaging.isIsGetRecordCount()) {
				sql=dataPaging.getCountSql(sbf.toString());				
				psmt=conn.prepareStatement(sql);
				// Bind order follows the SQL: direction unless "-1", type unless 6066, the name
				// pattern, and for the page statement the begin and end rows.
				int iIndex=1;
				if (!direId.equals("-1"))
					psmt.setString(iIndex++, direId);
				if(!resTypeId.equals(String.valueOf(6066)))
					psmt.setString(iIndex++, resTypeId);				
				psmt.setString(iIndex++, codeName);
				rs=psmt.executeQuery();
				if(rs.next()){
					returnInfoVO.setIRecordCount(rs.getInt("count"));						
				}				
				cleanUp(null, null,psmt, rs);
			}
			
			sql=dataPaging.getQrySql(sbf.toString());
			psmt=conn.prepareStatement(sql);
			int iIndex=1;
			if (!direId.equals("-1"))
				psmt.setString(iIndex++, direId);
			if(!resTypeId.equals(String.valueOf(6066)))
				psmt.setString(iIndex++, resTypeId);			
			psmt.setString(iIndex++, codeName);
			if(dataPaging.isPagingSuccess()){
				psmt.setInt(iIndex++,dataPaging.getBeginRow());
				psmt.setInt(iIndex++,dataPaging.getEndRow());
			}
			rs=psmt.executeQuery();
			while(rs.next()){
				VONbrAssign voNain=new VONbrAssign();
				voNain.setCodeId(rs.getString("codeid"));
				voNain.setCodeName(rs.getString("codename"));
				// ResTypeId receives the code_type text from code_number_type, not the numeric
				// type id.
				voNain.setResTypeId(rs.getString("codetype"));
				voNain.setBeginTime(rs.getString("begintime"));
				voNain.setEndTime(rs.getString("endtime"));
				alNumGroup.add(voNain);
			}
		}catch(DAOException daoe){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }catch (SQLException sqle) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("queryCodeResDeposit error:" + sqle.getMessage());
            sqle.printStackTrace();
        } finally {
            cleanUp(conn, null,psmt, rs);
        }
		return alNumGroup;
	}

	public ReturnInfoVO modifyCodeResDepositTime(String[] codeIds,String modifyTime){
		// Sets end_time of every deposit row of each given code id to modifyTime, which must be in
		// 'yyyy-mm-dd' form for to_date. The updates run one by one on one connection; a failure
		// stops the loop with the earlier updates already issued and -1 in the returned
		// ReturnInfoVO. An empty array issues no update, and a null array reaches the generic
		// handler and sets -1.
		ReturnInfoVO returnInfoVO=new ReturnInfoVO();
		Connection conn=null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		String codeId=null;
		String updateResAssign="update code_res_deposit a set a.end_time=to_date(?,'yyyy-mm-dd')"
							   + "where a.code_id = ? ";
		System.out.println("updateResAssign="+updateResAssign);
		System.out.println("modifyTime=" + modifyTime);
		try{
			conn=createConnection();
			// One statement per code id, each binding the date first and the code id second.
			for(int i=0;i<codeIds.length;i++){
				codeId = codeIds[i];			
				System.out.println("codeId="+codeId);
				psmt=conn.prepareStatement(updateResAssign);
				psmt.setString(1,modifyTime);
				psmt.setString(2,codeId);
				psmt.executeUpdate();
			}			
		}catch(DAOException daoe){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("modifyCodeResDepositTime error:" + daoe.getMessage());
            daoe.printStackTrace();
        }catch (SQLException sqle) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("modifyCodeResDepositTime error:" + sqle.getMessage());
            sqle.printStackTrace();
        } catch (Exception e) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("modifyCodeResDepositTime error:" + e.getMessage());
            e.printStackTrace();
        }finally{
            cleanUp(conn, null, psmt, rs);
        }
		return returnInfoVO;
	}

	public Collection queryCodeRes(QueryVO queryVO,DataPaging dataPaging,ReturnInfoVO returnInfoVO){
		// Lists codes with state text and code type under one of four search modes, each putting a
		// single value into direId for the first placeholder: an area code (mode "-3"), a region
		// code taken from the name (mode "-2"), a region number (direId "-1"), or a direction id.
		// The code table follows the type as in queryCodeResDeposit.
		ArrayList arrRes=new ArrayList();
		Connection conn=null;
		PreparedStatement psmt=null;
		ResultSet rs=null;
		String sql;
		String direId,strTemp=null,namePattern,resTypeId;
		try{
			conn=createConnection();
			int recordCount=0;
			String regionNo=queryVO.getRegionNo().trim();
			direId = queryVO.getDireId().trim();
			resTypeId=queryVO.getResTypeId().trim();
			String codeName=queryVO.getCodeName().trim();
			String areaCode = queryVO.getAreaCode().trim();
			// A non-empty area code selects mode "-3" first; the dash test below can still replace
			// it.
			if(!areaCode.equals("")) direId = "-3";
			// A dash after at least one character splits the name and selects mode "-2": "0571-88"
			// searches region code "0571" with pattern "%88%". A leading dash at position 0 does
			// not split. The state filter further down still depends on whether an area code was
			// given.
			if(codeName.indexOf("-") > 0){
				strTemp=codeName.substring(0,codeName.indexOf("-"));
				codeName=codeName.substring(codeName.indexOf("-")+1,codeName.length());
				direId = "-2";
			}
			namePattern="%"+codeName+"%";
			String strTable="code_res";
			
			if(resTypeId.equals(String.valueOf(6039)))
				strTable="code_shlr_logic";
			else if(resTypeId.equals(String.valueOf(6066)))
				strTable="code_catv";
			StringBuffer sbf = new StringBuffer();
			
			sbf.append("select a.dire_id,a.code_id,a.code_name,b.desc_china,c.code_type from ");
			sbf.append(strTable);
			sbf.append(" a,pub_restriction b,code_number_type c ");
			// Each mode reassigns direId to the value its clause binds: the area code for "-3",
			// the text before the dash for "-2" and the region number for "-1".
			if("-3".equals(direId))
			{
				direId = areaCode;
				sbf.append(" where a.regioncode_id =? ");
			}
			else if("-2".equals(direId))
			{
				direId = strTemp;
				sbf.append(",code_regioncode d where d.regioncode =? ");
				sbf.append("and a.regioncode_id= d.regioncode_id ");
				sbf.append("and d.delete_state= '0' ");				
			}
			else if("-1".equals(direId))
			{				
				direId = regionNo;
				// Region mode takes codes whose direction belongs to the region with that number,
				// one level only, without the region's sub-regions.
				sbf.append("where a.dire_id in (select dire_id from exc_station_direction d,spc_region e" +
						" where e.region_no=? ");
				sbf.append("and e.region_id= d.region_id ");
				sbf.append("and e.delete_state= '0' ");
				sbf.append("and d.delete_state= '0') ");
			}
			else
			{
				sbf.append("where dire_id=? ");
			}
			if(!resTypeId.equals(String.valueOf(6066)))
				sbf.append("and a.res_type_id= ? ");
			sbf.append("and a.code_name like ? ");			
			sbf.append("and a.delete_state='0' ");
			// code_catv is joined to code_number_type by code_type_id, the other code tables by
			// res_type_id.
			if(resTypeId.equals(String.valueOf(6066)))
				sbf.append("and a.code_type_id = c.code_type_id ");
			else
				sbf.append("and a.res_type_id = c.res_type_id ");
			sbf.append("and a.opr_state_id = b.serial_no(+) ");
			// The allowed opr_state_id literals depend only on whether an area code was given: two
			// values without one, a single value with one.
			if(areaCode.equals(""))
			{
				sbf.append("and a.opr_state_id in('");
				sbf.append("170002");
				sbf.append("','");
				sbf.append("170003");
				sbf.append("')");
			}
			else
			{
				sbf.append("and a.opr_state_id =");
				sbf.append("170001");
			}
			System.out.println("direId=" + direId);
			System.out.println(sbf.toString());
			
			if (dataPaging.isIsGetRecordCount()) {
				sql=dataPaging.getCountSql(sbf.toString());				
				psmt=conn.prepareStatement(sql);
				int iIndex=1;
				// Bind order: the direId value, the type unless 6066, the name pattern, then the
				// begin and end rows for the page statement.
				psmt.setString(iIndex++, direId);
				if(!resTypeId.equals(String.valueOf(6066)))
					psmt.setString(iIndex++,resTypeId);				
				psmt.setString(iIndex++, namePattern);
				rs=psmt.executeQuery();
				if(rs.next()){
					returnInfoVO.setIRecordCount(rs.getInt("count"));						
				}
				
				cleanUp(null, null,psmt, rs);
			}
			sql=dataPaging.getQrySql(sbf.toString());
			psmt=conn.prepareStatement(sql);
			int iIndex=1;
			psmt.setString(iIndex++, direId);
			if(!resTypeId.equals(String.valueOf(6066)))
				psmt.setString(iIndex++, resTypeId);
			psmt.setString(iIndex++, namePattern);
			
			if(dataPaging.isPagingSuccess()){
				psmt.setInt(iIndex++,dataPaging.getBeginRow());
				psmt.setInt(iIndex++,dataPaging.getEndRow());
			}
			rs=psmt.executeQuery();
			while(rs.next()){

				VONbrAssign voNain=new VONbrAssign();			
				voNain.setDireId(rs.getString("dire_id"));			
				voNain.setCodeId(rs.getString("code_id"));
				voNain.setCodeName(rs.getString("code_name"));
				voNain.setOprStateId(rs.getString("desc_china"));
				voNain.setResTypeId(rs.getString("code_type"));
				
				arrRes.add(voNain);
			}
		}catch(DAOException daoe){
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage(daoe.getMessage());
            daoe.printStackTrace();
        }catch (SQLException sqle) {
            returnInfoVO.setIReturnFlag(-1);
            returnInfoVO.setRtnMessage("queryCodeRes error:" + sqle.getMessage());
            sqle.printStackTrace();
        } finally {
            cleanUp(conn, null,psmt, rs);
        }
		
    return arrRes;
	}
    /**
     * 根据资源类型和父资源标识分页查询下属资源信息
     *
     * @param vo         查询条件
     * @param paging     翻页信息
     * @param return_vo  返回信息
     *
     * @return Collection 资源对象数组
     */
    public Collection queryResInfo(QueryVO vo, DataPaging paging,
        ReturnInfoVO return_vo) {
        /*Collection type:VOEquipInfo Description:列表数据  */
        Collection res_info_set = new ArrayList();
        // Lists the children of one container, paged: the container's type arrives in ResTypeId
        // (held as parentId here), its id in ResId and a number substring in EqpNo. Each case
        // builds a statement with exactly two placeholders, container id and number pattern,
        // selecting the aliases the reading loop expects plus the code name of a code linked to
        // the child's route. A non-numeric type makes parseInt throw out of the method, since only
        // DAO and SQL exceptions are caught.
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String qry = null;
        StringBuffer sql = new StringBuffer();
        try {
            /** 从oracleDAOFactory这个基类继承连接的创建连接 */
            conn = this.createConnection();
            String parentId = vo.getResTypeId().trim();
            String res_id = vo.getResId().trim();
            String res_no = vo.getEqpNo().trim();
            // Number filter is a substring: "12" becomes "%12%", and an empty value matches every
            // non-null number.
            res_no = new StringBuffer("%").append(res_no).append("%").toString();
            int len = 0;

            // Every case must select parentId, parentNo, parentResType, eqpid, eqpno, restype,
            // notes, modifyop, modifydate, oprstate, mntstate and codename, plus eqpname except
            // for 801, because the loop below reads them by name.
            switch (Integer.parseInt(parentId)) {
            case 302:
                sql.append(
                    "select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                // Scalar subquery for codename: from the child's link row o to its access h, to an
                // access i with the same access id and access type '1', to that access's link j on
                // a type-6000 code in code_res; rownum=1 keeps one name when several match, and no
                // match gives null.
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.term_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sql.append(
                    "rme_module f,rme_cnct_shelf g ");
                sql.append("where g.rack_id=? ");
                sql.append("and a.term_no like ? ");

                sql.append("and g.shelf_id =f.shelf_id ");
                sql.append("and f.module_id =a.module_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and g.delete_state='0' ");
                // d and e are pinned by literal type ids, 315 for the child and 313 for its parent
                // module, to supply the restype and parentResType labels; they are not joined to
                // a.
                sql.append("and d.res_type_id='").append(315).
                append("' and e.res_type_id='").append(313).
                append("' ");
                break;

            case 306:
                sql.append(
                    "select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.term_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sql.append(
                    "rme_module f ");
                // For a shelf (306) the terminals are reached through modules directly, without
                // the rme_cnct_shelf join used by the rack case.
                sql.append("where f.shelf_id=? ");
                sql.append("and a.term_no like ? ");
                sql.append("and f.module_id =a.module_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and d.res_type_id='").append(315).
                append("' and e.res_type_id='").append(313).
                append("' ");
                break;

            case 804:
                sql.append(
                    "select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.term_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sql.append(
                    "rme_module f,rme_cnct_shelf g ");
                sql.append("where g.eqp_id=? ");
                sql.append("and a.term_no like ? ");

                sql.append("and g.shelf_id=f.shelf_id ");
                sql.append("and f.module_id=a.module_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and f.delete_state='0' ");
                sql.append("and g.delete_state='0' ");
                sql.append("and d.res_type_id='").append(315).
                append("' and e.res_type_id='").append(313).
                append("' ");
                break;

            case 803:
                sql.append(
                    "select f.module_id parentId,f.module_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.term_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,");
                sql.append(
                    "rme_module f,rme_cnct_shelf g ");
                sql.append("where g.eqp_id=? ");
                sql.append("and a.term_no like ? ");
                sql.append("and g.shelf_id =f.shelf_id ");
                sql.append("and f.module_id =a.module_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and g.delete_state='0' ");
                sql.append("and d.res_type_id='").append(315).
                append("' and e.res_type_id='").append(313).
                append("' ");
                break;

            // Cable section (801): pairs of the section matched by little_pair_no, labelled 802
            // and 801; this select has no eqpname column.
            case 801:
                sql.append(
                    "select f.cbl_sect_id parentId,f.cbl_sect_no parentNo,e.res_type parentResType,");
                sql.append(
                    "a.pair_id eqpid,a.little_pair_no eqpno,d.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.pair_id=g.res_id ");
                sql.append(
                    "and g.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and g.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append(
                    "from cbl_pair a ,pub_restriction b,pub_restriction c,pub_res_type d,pub_res_type e,cbl_cable_sect f ");
                sql.append("where f.cbl_sect_id=? ");
                sql.append("and a.little_pair_no like ? ");
                sql.append("and f.cbl_sect_id =a.cable_sect_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and f.delete_state='0' ");
                sql.append("and d.res_type_id='").append(802).
                append("' and e.res_type_id='").append(801).
                append("' ");
                break;

            // Device types: ports on cards linked to the device through rme_res_union, where
            // a_res_id is the device and z_res_id the card; d labels the card's type and e the
            // port's type by joining the rows' own type ids.
            case 2401:
            case 2422:
            case 2800:
                sql.append(
                    "select g.card_id parentId,g.card_no parentNo,d.res_type parentResType,");
                sql.append(
                    "a.port_id eqpid,a.port_no eqpno,a.port_name eqpname,e.res_type restype,");
                sql.append(
                    "a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
                sql.append(
                    ",(select k.code_name from ");
                sql.append(
                    "asn_res_link o ,asn_access h,asn_access i,asn_res_link j,code_res k ");
                sql.append(
                    "where a.port_id=o.res_id ");
                sql.append(
                    "and o.link_id=h.link_id ");
                sql.append(
                    "and h.access_id=i.access_id ");
                sql.append(
                    "and i.access_type='1' ");
                sql.append(
                    "and i.link_id=j.link_id ");
                sql.append(
                    "and j.res_type_id='6000' ");
                sql.append(
                    "and j.res_id=k.code_id ");
                sql.append("and o.delete_state='0' ");
                sql.append(
                    "and h.delete_state='0' ");
                sql.append(
                    "and i.delete_state='0' ");
                sql.append(
                    "and j.delete_state='0' ");
                sql.append("and k.delete_state='0' and rownum=1) codename ");
                sql.append("from rme_port a ,pub_restriction b,pub_restriction c,");
                sql.append("pub_res_type d,pub_res_type e, ");
                sql.append("rme_res_union f,rme_card g ");
                sql.append("where f.a_res_id=? ");
                sql.append("and a.port_no like ? ");

                sql.append("and f.z_res_id=g.card_id ");
                sql.append("and g.card_id=a.card_id ");
                sql.append("and a.opr_state_id=b.serial_no(+) ");
                sql.append("and a.mnt_state_id=c.serial_no(+) ");
                sql.append("and a.delete_state='0' ");
                sql.append("and d.delete_state='0' ");
                sql.append("and e.delete_state='0' ");
                sql.append("and g.delete_state='0' ");
                sql.append("and d.res_type_id=g.res_type_id ");
                sql.append("and e.res_type_id=a.res_type_id ");

                break;
          
            }

            //查询记录总数
            if (paging.isIsGetRecordCount()) {
                // The same two values in the same order go to the count and the page statement;
                // the page statement takes the begin and end rows as parameters 3 and 4.
                pStmt = conn.prepareStatement(paging.getCountSql(sql.toString()));
                pStmt.setString(1, res_id);
                pStmt.setString(2, res_no);

                rs = pStmt.executeQuery();

                if (rs.next()) {
                    return_vo.setIRecordCount(rs.getInt("count"));
                }

                cleanUp(null, null, pStmt, rs);
            }

            pStmt = conn.prepareStatement(paging.getQrySql(sql.toString()));
            pStmt.setString(1, res_id);
            pStmt.setString(2, res_no);

            if (paging.isPagingSuccess()) {
                pStmt.setInt(3, paging.getBeginRow());
                pStmt.setInt(4, paging.getEndRow());
            }

            rs = pStmt.executeQuery();

            while (rs.next()) {
                VOEquipInfo res_info_vo = new VOEquipInfo();
                res_info_vo.setParentId(rs.getString("parentId"));
                res_info_vo.setParentNo(rs.getString("parentNo"));
                res_info_vo.setParentResType(rs.getString("parentResType"));
                res_info_vo.setEqpId(rs.getString("eqpid"));
                res_info_vo.setEqpNo(rs.getString("eqpno"));
                // Only the 801 statement lacks eqpname, so the name is read for every other type.
                if (Integer.parseInt(parentId)!=801){
                	res_info_vo.setEqpName(rs.getString("eqpname"));
                }
                res_info_vo.setResType(rs.getString("restype"));
                res_info_vo.setNotes(rs.getString("notes"));
                res_info_vo.setModifyOp(rs.getString("modifyop"));
                res_info_vo.setModifyDate(rs.getString("modifydate"));
                res_info_vo.setOprStateId(rs.getString("oprstate"));
                res_info_vo.setMntStateId(rs.getString("mntstate"));
                //增加ResTypeId,CodeName
                res_info_vo.setResTypeId(parentId);
                res_info_vo.setCodeName(rs.getString("codename"));
                res_info_set.add(res_info_vo);
            }

            return res_info_set;
        } catch (DAOException dex) {
            return_vo.setIReturnFlag( -1); //错误
            return_vo.setRtnMessage(dex.getMessage());
            dex.printStackTrace();

            return res_info_set;
        } catch (SQLException sqlex) {
            return_vo.setIReturnFlag( -1); //错误
            return_vo.setRtnMessage("queryResInfo error:" + sqlex.getMessage());
            sqlex.printStackTrace();

            return res_info_set;
        } finally {
            cleanUp(conn, null, pStmt, rs);
        }
    }

    /**
     * 查询可选的资源类型
     * @param returnVo 返回信息
     * @return Collection 资源类型对象数组
     */
    public Collection qryPubResType(ReturnInfoVO returnVo) {
        // Returns the type id and name for the eight resource types listed in the IN clause, in
        // the order the database returns them; errors set -1 in returnVo and return the entries
        // read so far.
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        /** 返回资源类型集合 */
        Collection res_info_set = new ArrayList();
        ReturnInfoVO return_vo = null;

        try {
            conn = this.createConnection();
            StringBuffer sql = new StringBuffer();
            sql.append(
                "select a.res_type_id, a.res_type from pub_res_type a where a.res_type_id in('2800','2422','2401','302','803','804','801','308')");

            ps = conn.prepareStatement(sql.toString());
            rs = ps.executeQuery();

            while (rs.next()) {
                VOPubResType pub_res_type_vo = new VOPubResType();
                pub_res_type_vo.setResTypeId(rs.getString("res_type_id"));
                pub_res_type_vo.setResType(rs.getString("res_type"));
                res_info_set.add(pub_res_type_vo);
            }

            return res_info_set;
        } catch (DAOException dex) {
            returnVo.setIReturnFlag( -1); //错误
            returnVo.setRtnMessage(dex.getMessage());
            dex.printStackTrace();

            return res_info_set;
        } catch (SQLException sqlex) {
            returnVo.setIReturnFlag( -1); //错误
            returnVo.setRtnMessage("qryNbrType error:" + sqlex.getMessage());
            sqlex.printStackTrace();

            return res_info_set;
        } finally {
            cleanUp(conn, null, ps, rs);
        }
    }

    /**
     * 查询区号资源:
     *  <ul>
     *   <li>定义进行区号查询的StringBuffer<li>完成类型转换,连接创建和句柄初始化
     *   <li>进行相关的查询验证,完成封装VO,并装入数据集       *   <li>异常处理    *   <li>释放连接
     *  </ul>
     * @return  存储区号是数据集对象
     */
    public Collection qryAreaCode() {
        // Returns every active region code ordered by regioncode, as ResVOs with the id in ResId,
        // the code in ResNo and ResType "0". There is no return-info parameter: errors go into a
        // local ReturnInfoVO and show to the caller only as an empty or short list.
        StringBuffer sql = new StringBuffer();
        Connection conn = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        /*返回资源信息集合*/
        Collection areaCodes = new ArrayList();
        ReturnInfoVO getReturnVO = new ReturnInfoVO();

        try {
            conn = this.createConnection();

            sql.append("select regioncode_id,regioncode ");
            sql.append("from code_regioncode ");
            sql.append("where delete_state='0'");
            sql.append("order by regioncode ");
            ps = conn.prepareStatement(sql.toString());

            rs = ps.executeQuery();

            while (rs.next()) {
                ResVO vo = new ResVO();
                vo.setResId(rs.getString(1));
                vo.setResNo(rs.getString(2));
                vo.setResType("0");
                areaCodes.add(vo);
            }
        } catch (SQLException se) {
            getReturnVO.setIReturnFlag( -1);
            getReturnVO.setRtnMessage(se.getMessage());
            getReturnVO.setErrorFunName("qryAreaCode");
            se.printStackTrace();
        } catch (Exception ex) {
            getReturnVO.setIReturnFlag( -1);
            getReturnVO.setRtnMessage(ex.getMessage());
            getReturnVO.setErrorFunName("qryAreaCode");
            ex.printStackTrace();
        } finally {
            cleanUp(conn, null, ps, rs);
        }

        return areaCodes;
    }

    /**
     * 取得指定父子关系的资源信息:
     *  <ul>
     *   <li>定义取资源的SQL     *   <li>取资源信息       *   <li>关闭流     *   <li>返回资源信息
     *  </ul>
     * @param  queryVo  查询条件
     * @param  paging   翻页信息
     * @param  returnVo 返回信息
     *
     * @return Collection 对象数组
     */
    public Collection queryEquipInfo(QueryVO queryVo, DataPaging paging,
        ReturnInfoVO returnVo) {
        /*Collection type:VOEquipInfo Description:列表数据  */
        Collection column_data_set = new ArrayList();
        // Lists resources of one type: getSql builds the statement, the bindings here follow its
        // two shapes, and makeData turns each row into a VOEquipInfo, recursing into this method
        // for the shelves of racks and connect boxes. Without a parent id the lookup is by region
        // (direId "-1") or direction plus a number substring; with a parent id it returns the
        // parent's children.
        Connection conn = null;
        PreparedStatement pStmt = null;
        ResultSet rs = null;
        String qry = null;
        try {
            /** 从oracleDAOFactory这个基类继承连接的创建连接 */
            conn = this.createConnection();
            String regionNo = queryVo.getRegionNo().trim();
            String direId = queryVo.getDireId().trim();
            String resTypeId = queryVo.getResTypeId().trim();
            String parentId = queryVo.getParentId().trim();
            String resId = queryVo.getResId().trim();
            // The resource id is used as the number substring for like matching, so "A1" becomes
            // "%A1%".
            resId = new StringBuffer("%").append(resId).append("%").toString();
            String sSql = getSql(queryVo);
            int recordCount = 0;

            //查询记录总数
            if (paging.isIsGetRecordCount()) {
                pStmt = conn.prepareStatement(paging.getCountSql(sSql));
                int k = 1;
                // Binding shape must match getSql: without a parent id the values are the region
                // number or direction id, the pattern and, for types 2800, 2422 and 2401 only, the
                // type id for their extra a.res_type_id placeholder; with a parent id the parent
                // id is the only value.
                if (parentId.equals("")) {
                    if (direId.equals("-1")) {
                        pStmt.setString(k++, regionNo);
                    } else {
                        pStmt.setString(k++, direId);
                    }
                    pStmt.setString(k++, resId);
                    // The type id must be numeric; parseInt throws out of the method otherwise,
                    // since only DAO and SQL exceptions are caught.
                    int tres_id = Integer.parseInt(resTypeId);
                    if (tres_id == 2800 || tres_id == 2422 || tres_id == 2401) {
                        pStmt.setString(k++, resTypeId);
                    }

                } else {
                    pStmt.setString(k++, parentId);
                }

                rs = pStmt.executeQuery();

                if (rs.next()) {
                    returnVo.setIRecordCount(rs.getInt("count"));
                }

                cleanUp(null, null, pStmt, rs);
            }

            pStmt = conn.prepareStatement(paging.getQrySql(sSql));
            int i = 1;
            if (parentId.equals("")) {
                if (direId.equals("-1")) {
                    pStmt.setString(i++, regionNo);
                } else {
                    pStmt.setString(i++, direId);
                }
                pStmt.setString(i++, resId);
                int tres_id = Integer.parseInt(resTypeId);
                if (tres_id == 2800 || tres_id == 2422 ||  tres_id == 2401) {
                    pStmt.setString(i++, resTypeId);
                }

            } else {
                pStmt.setString(i++, parentId);
            }

            if (paging.isPagingSuccess()) {
                pStmt.setInt(i++, paging.getBeginRow());
                pStmt.setInt(i++, paging.getEndRow());
            }
            System.out.println("resId=" + resId);
            rs = pStmt.executeQuery();

            while (rs.next()) {
                // makeData may start a nested queryEquipInfo on a new connection while this result
                // set is still open.
                column_data_set.add(makeData(rs, queryVo, returnVo));
            }
        } catch (DAOException dex) {
            returnVo.setIReturnFlag( -1); //错误
            returnVo.setRtnMessage(dex.getMessage());
            dex.printStackTrace();

            return column_data_set;
        } catch (SQLException sqlex) {
            returnVo.setIReturnFlag( -1); //错误
            returnVo.setRtnMessage("queryRmeEquipInfo error:" +
                sqlex.getMessage());
            sqlex.printStackTrace();

            return column_data_set;
        } finally {
            cleanUp(conn, null, pStmt, rs);
        }

        return column_data_set;
    }

	/*
	 * Builds the query text for the given resource type. A direction id of
	 * "-1" means the lookup goes by region number instead of by direction.
	 */
	private String getSql(QueryVO vo)
	{
		// The shape of each type decides the bindings in queryEquipInfo: 302, 801, 803, 804, the
		// device types and 308 without a parent use region or direction plus a number pattern;
		// 306, 308 with a parent, 310, 313, 315, 513 and 802 take only the parent id. Any other
		// type returns an empty string.
		StringBuffer buf = new StringBuffer();
		String dire_id = vo.getDireId().trim();
        String res_type_id = vo.getResTypeId().trim();
        String parentno = vo.getParentId().trim();
		
		// Each case must select the columns makeData reads for that type, including the
		// case-specific ones such as location, capacity, faceinverse or the port flags.
		switch(Integer.parseInt(res_type_id))
		{
		//机架
		case 302:
			buf.append("select a.rack_id eqpid,a.rack_no eqpno,a.rack_name eqpname,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			if ("-1".equals(dire_id)) {
				buf.append("from rme_rack a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",rme_bay e,spc_room f,spc_station g,spc_region h ");
				buf.append("where h.region_no = ? ");
				buf.append("and h.region_id=g.region_id ");
				buf.append("and g.station_id=f.station_id ");
				buf.append("and f.room_id=e.posit_id ");
				buf.append("and h.delete_state='0' ");
				buf.append("and g.delete_state='0' ");
				buf.append("and f.delete_state='0' ");
			}
			else{
				buf.append("from rme_rack a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_exc_eqp_rela e ");
				buf.append("where e.dire_id=? ");
				buf.append("and a.rack_id=e.eqp_id ");
			}
			buf.append("and a.rack_no like ? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			// Both branches above define alias e, which this shared delete-state filter relies on.
			buf.append("and e.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(302);
			buf.append("' and d.delete_state='0' ");
			break;
		case 306:
			buf.append("select a.shelf_id eqpid,a.shelf_no eqpno,a.shelf_name eqpname,a.wiring_position wiringposition,d.desc_china faceinverse,e.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			// The parent's type chooses the column: "302" matches rack_id, anything else eqp_id.
			// makeData passes the row's own type here, so racks find shelves by rack and connect
			// boxes (803) by equipment id.
			buf.append("from rme_cnct_shelf a ,pub_restriction b,pub_restriction c,pub_restriction d,pub_res_type e ");
			//上级为机架时按机架查，否则按设备查
			if (vo.getParentNo().equals(String.valueOf(302))) {
				buf.append("where a.rack_id=? ");
			}
			else{
				buf.append("where a.eqp_id=? ");
			}
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and a.face_inverse=d.serial_no ");
			buf.append("and e.res_type_id='");
			buf.append(306);
			buf.append("' and e.delete_state='0' ");
			break;
		//板卡
		case 308:
			// Without a parent, cards are found through the device they are linked to in
			// rme_res_union, by region (through station and room) or by direction; with a parent,
			// the parent is the a_res_id side of that link.
			if (parentno.equals("")) {
				buf.append("select a.card_id eqpid,a.card_no eqpno,a.card_name eqpname,e.res_type restype,");
				buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
				buf.append("from rme_card a, pub_restriction b, pub_restriction c,rme_res_union d,pub_res_type e ");
				if ("-1".equals(dire_id)) {
					buf.append(",rme_eqp f,spc_station g,spc_region h,spc_room i ");
					buf.append("where h.region_no = ? ");
					buf.append("and h.region_id=g.region_id ");
					buf.append("and g.station_id=i.station_id ");
					buf.append("and i.room_id=f.posit_id ");
					buf.append("and h.delete_state='0' ");
					buf.append("and i.delete_state='0' ");
					buf.append("and a.card_no like ? ");
					buf.append("and a.card_id = d.z_res_id ");
					buf.append("and d.a_res_id = f.eqp_id ");
				}
				else{
					buf.append(",spc_exc_eqp_rela f ");
					buf.append("where f.dire_id = ? ");
					buf.append("and a.card_id = d.z_res_id ");
					buf.append("and d.a_res_id = f.eqp_id ");
					buf.append("and a.card_no like ? ");
				}
				buf.append("and a.opr_state_id=b.serial_no(+) ");
				buf.append("and a.mnt_state_id=c.serial_no(+) ");
				buf.append("and a.delete_state='0' ");
				buf.append("and e.res_type_id=a.res_type_id ");
				buf.append("and e.delete_state='0' ");
				break;
			}
			//有上级时按上级设备查
			buf.append("select a.card_id eqpid,a.card_no eqpno,a.card_name eqpname,e.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append("from rme_card a ,pub_restriction b,pub_restriction c,rme_res_union d,pub_res_type e ");
			buf.append("where d.a_res_id=? ");
			buf.append("and d.z_res_id=a.card_id ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and e.res_type_id=a.res_type_id ");
			buf.append("and e.delete_state='0' ");
			break;
		//端口
		case 310:
			// Ports of one card, with the flags of the matching user-port row outer-joined so
			// ports without one still appear with null flags, plus the same code-name subquery as
			// in queryResInfo.
			buf.append("select a.port_id eqpid,a.port_no eqpno,a.port_name eqpname,e.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate,");
			buf.append("d.reverse_state reversestate,d.host_state hoststate,d.telephonist_state telephoniststate,d.compatible_state compatiblestate,d.isdn_state isdnstate ");
			buf.append(",(select k.code_name from ");
			buf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
			buf.append("where a.port_id=g.res_id ");
			buf.append("and g.link_id=h.link_id ");
			buf.append("and h.access_id=i.access_id ");
			buf.append("and i.access_type='1' ");
			buf.append("and i.link_id=j.link_id ");
			buf.append("and j.res_type_id='6000' ");
			buf.append("and j.res_id=k.code_id ");
			buf.append("and g.delete_state='0' ");
			buf.append("and h.delete_state='0' ");
			buf.append("and i.delete_state='0' ");
			buf.append("and j.delete_state='0' ");
			buf.append("and k.delete_state='0' and rownum=1) codename ");
			buf.append("from rme_port a ,pub_restriction b,pub_restriction c,pub_log_userport d,pub_res_type e ");
			buf.append("where a.card_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and a.port_id=d.port_id(+) ");
			buf.append("and d.delete_state(+)='0' ");
			buf.append("and e.res_type_id=a.res_type_id ");
			buf.append("and e.delete_state='0' ");
			break;
		//模块
		case 313:
			buf.append("select a.module_id eqpid,a.module_no eqpno,a.module_name eqpname,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append("from rme_module a ,pub_restriction b,pub_restriction c,pub_res_type d ");
			buf.append("where a.shelf_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(313);
			buf.append("' and d.delete_state='0' ");
			break;
		//端子
		case 315:
			buf.append("select a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append(",(select k.code_name from ");
			buf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
			buf.append("where a.term_id=g.res_id ");
			buf.append("and g.link_id=h.link_id ");
			buf.append("and h.access_id=i.access_id ");
			buf.append("and i.access_type='1' ");
			buf.append("and i.link_id=j.link_id ");
			buf.append("and j.res_type_id='6000' ");
			buf.append("and j.res_id=k.code_id ");
			buf.append("and g.delete_state='0' ");
			buf.append("and h.delete_state='0' ");
			buf.append("and i.delete_state='0' ");
			buf.append("and j.delete_state='0' ");
			buf.append("and k.delete_state='0' and rownum=1) codename ");
			buf.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,pub_res_type d ");
			buf.append("where a.module_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(315);
			buf.append("' and d.delete_state='0' ");
			break;
		// Terminals of all modules on all shelves of one device, labelled with type 315.
		case 513:
			//按设备查其下各模块的端子
			buf.append("select a.term_id eqpid,a.term_no eqpno,a.term_name eqpname,f.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append(",(select k.code_name from ");
			buf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
			buf.append("where a.term_id=g.res_id ");
			buf.append("and g.link_id=h.link_id ");
			buf.append("and h.access_id=i.access_id ");
			buf.append("and i.access_type='1' ");
			buf.append("and i.link_id=j.link_id ");
			buf.append("and j.res_type_id='6000' ");
			buf.append("and j.res_id=k.code_id ");
			buf.append("and g.delete_state='0' ");
			buf.append("and h.delete_state='0' ");
			buf.append("and i.delete_state='0' ");
			buf.append("and j.delete_state='0' ");
			buf.append("and k.delete_state='0' and rownum=1) codename ");
			buf.append("from rme_elec_term a ,pub_restriction b,pub_restriction c,rme_module d,rme_cnct_shelf e,pub_res_type f ");
			buf.append("where e.eqp_id=? ");
			buf.append("and e.shelf_id=d.shelf_id ");
			buf.append("and d.module_id=a.module_id ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and d.delete_state='0' ");
			buf.append("and e.delete_state='0' ");
			buf.append("and f.res_type_id='");
			buf.append(315);
			buf.append("' and f.delete_state='0' ");
			break;
		//缆段
		case 801:
			buf.append("select a.cbl_sect_id eqpid,a.cbl_sect_no eqpno,a.cbl_sect_name eqpname,a.capacity capacity,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			if (dire_id.equals("-1")) {
				buf.append("from cbl_cable_sect a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_region e ");
				buf.append("where e.region_no = ? ");
				buf.append("and e.region_id=a.region_id ");
			}
			else{
				buf.append("from cbl_cable_sect a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_exc_eqp_rela e ");
				buf.append("where e.dire_id=? ");
				buf.append("and a.cbl_sect_id=e.eqp_id ");
			}
			buf.append("and a.cbl_sect_no like ? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and e.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(801);
			buf.append("' and d.delete_state='0' ");
			break;
		case 802:			
			buf.append("select a.pair_id eqpid,a.little_pair_no eqpno,d.res_type restype,");
			// Empty literals are selected as modifyop and modifydate so makeData can read the same
			// columns for 802 as for other types; there is no eqpname column.
			buf.append("a.notes notes,'' modifyop,'' modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append(",(select k.code_name from ");
			buf.append("asn_res_link g ,asn_access h,asn_access i,asn_res_link j,code_res k ");
			buf.append("where a.pair_id=g.res_id ");
			buf.append("and g.link_id=h.link_id ");
			buf.append("and h.access_id=i.access_id ");
			buf.append("and i.access_type='1' ");
			buf.append("and i.link_id=j.link_id ");
			buf.append("and j.res_type_id='6000' ");
			buf.append("and j.res_id=k.code_id ");
			buf.append("and g.delete_state='0' ");
			buf.append("and h.delete_state='0' ");
			buf.append("and i.delete_state='0' ");
			buf.append("and j.delete_state='0' ");
			buf.append("and k.delete_state='0' and rownum=1) codename ");
			buf.append("from cbl_pair a ,pub_restriction b,pub_restriction c,pub_res_type d ");
			buf.append("where a.cable_sect_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(802);
			buf.append("' and d.delete_state='0' ");
			break;
		//交接箱
		case 803:
			buf.append("select a.cnt_box_id eqpid,a.cnt_box_no eqpno,a.cnt_box_name eqpname,a.location location,a.capacity capacity,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			if ("-1".equals(dire_id)) {
				buf.append("from cbl_connect_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_region e ");
				buf.append("where e.region_no = ? ");
				buf.append("and e.region_id=a.region_id ");
			}
			else{
				buf.append("from cbl_connect_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
				buf.append(",spc_exc_eqp_rela e ");
				buf.append("where e.dire_id=? ");
				buf.append("and a.cnt_box_id=e.eqp_id ");
			}
			buf.append("and a.cnt_box_no like ? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and e.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(803);
			buf.append("' and d.delete_state='0' ");
			break;
		//接头盒
		case 804:
			buf.append("select a.jnt_box_id eqpid,a.jnt_box_no eqpno,a.jnt_box_name eqpname,a.location location,a.capacity capacity,d.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate ");
			buf.append("from cbl_jnt_box a ,pub_restriction b,pub_restriction c,pub_res_type d ");
			if ("-1".equals(dire_id)) {
				buf.append(",spc_region e ");
				buf.append("where e.region_no = ? ");
				buf.append("and e.region_id=a.region_id ");
			}
			else{
				buf.append(",spc_exc_eqp_rela e ");
				buf.append("where e.dire_id=? ");
				buf.append("and a.jnt_box_id=e.eqp_id ");
			}
			buf.append("and a.jnt_box_no like ? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and e.delete_state='0' ");
			buf.append("and d.res_type_id='");
			buf.append(804);
			buf.append("' and d.delete_state='0' ");
			break;
		case 2401:
		case 2422:
		case 2800:
			// Device types add a third placeholder, a.res_type_id, which queryEquipInfo binds for
			// exactly these three type ids.
			buf.append("select a.eqp_id eqpid,a.eqp_no eqpno,a.eqp_name eqpname,f.res_type restype,");
			buf.append("a.notes notes,a.modify_op modifyop,a.modiry_date modifydate,b.desc_china oprstate,c.desc_china mntstate,");
			buf.append("d.eqp_type eqptype,e.eqp_model eqpmodel ");
			buf.append("from rme_eqp a ,pub_restriction b,pub_restriction c,");
			buf.append("rme_eqp_type d,rme_eqp_model e,pub_res_type f ");
			if (dire_id.equals("-1")) {
				buf.append(",spc_station g,spc_region h,spc_room i ");
				buf.append("where h.region_no = ? ");
				buf.append("and h.region_id=g.region_id ");
				buf.append("and g.station_id=i.station_id ");
				buf.append("and i.room_id=a.posit_id ");
				buf.append("and h.delete_state='0' ");
				buf.append("and i.delete_state='0' ");
			}
			else{
				buf.append(",spc_exc_eqp_rela g ");
				buf.append("where g.dire_id=? ");
				buf.append("and g.eqp_id=a.eqp_id ");
			}
			buf.append("and a.eqp_no like ? ");
			buf.append("and a.res_type_id=? ");
			buf.append("and a.opr_state_id=b.serial_no(+) ");
			buf.append("and a.mnt_state_id=c.serial_no(+) ");
			buf.append("and a.delete_state='0' ");
			buf.append("and g.delete_state='0' ");
			buf.append("and a.eqp_type_id=d.eqp_type_id(+) ");
			buf.append("and a.eqp_model_id=e.eqp_model_id(+) ");
			buf.append("and f.res_type_id=a.res_type_id ");
			buf.append("and f.delete_state='0' ");
			break;
		default:
			break;
        }
		System.out.println(new StringBuffer().append("StateCotrol.Type=513  sql=").append(buf.toString()).toString());
        return buf.toString();
	}

	/**
	 * 功能说明： 根据不同的资源类型做不同形式的数据组装
	 *
	 * @param rs        查询的记录集
	 * @param vo        查询的条件
	 * @param rtnVO     查询后返回的相关信息
	 * @return 返回数据组装好的VO
	 */
	private VOEquipInfo makeData(ResultSet rs, QueryVO vo, ReturnInfoVO rtnVO) throws SQLException {
		// Copies the common columns into a VOEquipInfo, then adds type-specific columns in a
		// switch whose cases fall through: 803 sets location and capacity and continues into 302,
		// 310 sets its five flags and continues into the code name and then the parent fields, and
		// 804 sets location and continues into capacity. Each column read must exist in getSql's
		// statement for the same type.
		String parentId = vo.getParentId().trim();
		String parentNo = vo.getParentNo().trim();
		String resTypeId = vo.getResTypeId().trim();
		VOEquipInfo equip = new VOEquipInfo();
		String tmpId = rs.getString("eqpid");
		equip.setEqpId(tmpId);
		equip.setEqpNo(rs.getString("eqpno"));
		equip.setResType(rs.getString("restype"));
		equip.setNotes(rs.getString("notes"));
		equip.setModifyOp(rs.getString("modifyop"));
		equip.setModifyDate(rs.getString("modifydate"));
		equip.setOprStateId(rs.getString("oprstate"));
		equip.setMntStateId(rs.getString("mntstate"));
		equip.setResTypeId(resTypeId);
		VOEquipInfo[] equipArr = null;
		// Query for the child shelves of this row: type 306, parent id the row's id and parent
		// type this row's type, with no count query.
		QueryVO condVO = new QueryVO();
		condVO.setParentId(tmpId);
		condVO.setParentNo(resTypeId);
		condVO.setResTypeId(String.valueOf(306));
		DataPaging page = new DataPaging();
		page.setIsGetRecordCount(false);
		ReturnInfoVO rtnVO2 = new ReturnInfoVO();
		VOEquipInfo equip2 = new VOEquipInfo();
		// 各类型的扩展数据按 case 顺序逐级落下组装
		switch (Integer.parseInt(resTypeId)) {
			case 803:
				equip.setLocation(rs.getString("location"));
				equip.setCapacity(rs.getString("capacity"));
			// Racks, and connect boxes after falling through, load their shelves with a nested
			// queryEquipInfo on a new connection.
			case 302: {
				// 查出下挂的 306 类型子资源
				ArrayList col = (ArrayList) queryEquipInfo(condVO, page, rtnVO2);
				equip2.setRtnVO(rtnVO2);
				// A trailing empty VOEquipInfo carrying the nested call's ReturnInfoVO is
				// appended, so a caller can read that call's outcome from the last element of the
				// shelf array.
				if (col != null) {
					col.add(equip2);
					equipArr = (VOEquipInfo[]) col.toArray(new VOEquipInfo[0]);
				}
				equip.setVoEquipInfo(equipArr);
				break;
			}
			case 306:
				equip.setFaceInverse(rs.getString("faceinverse"));
				equip.setWiringPosition(rs.getString("wiringposition"));
				break;
			// Falls through: 310 rows also get the code name and then the parent id and number.
			case 310:
				equip.setReverseState(rs.getString("reversestate"));
				equip.setHostState(rs.getString("hoststate"));
				equip.setTelephonistState(rs.getString("telephoniststate"));
				equip.setCompatibleState(rs.getString("compatiblestate"));
				equip.setIsdnState(rs.getString("isdnstate"));
			case 315:
			case 513:
			case 802:
				equip.setCodeName(rs.getString("codename"));
			case 308:
			case 313:
				equip.setParentId(parentId);
				equip.setParentNo(parentNo);
				break;
			// Falls through into 801, so 804 gets both location and capacity.
			case 804:
				equip.setLocation(rs.getString("location"));
			case 801:
				equip.setCapacity(rs.getString("capacity"));
				break;
			case 2401:
			case 2422:
			case 2800:
				equip.setEqpTypeId(rs.getString("eqptype"));
				equip.setEqpModelId(rs.getString("eqpmodel"));
				break;
			default:
				break;
		}
		// 802 类型不取名称
		if (802 != Integer.parseInt(resTypeId)) {
			equip.setEqpName(rs.getString("eqpname"));
		}
		return equip;
	}

	/**
	 * 功能说明： 查询资源在线修配接入历史记录
	 *
	 * @param vo        查询的条件
	 * @param page      翻页信息
	 * @param rtnVO     查询后返回的相关信息
	 * @return 返回数据组装好的VO
	 */

	public Collection queryAccessHisInfo(QueryVO vo, DataPaging page, ReturnInfoVO rtnVO) {
		// Pages the history records of one access in batch order, translating access type and act
		// type through StateCotrol's arrays and the new and old states through pub_restriction.
		Collection col = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = createConnection();
			String accessId = vo.getAccessId().trim();
			StringBuffer sb = new StringBuffer();
			sb.append("select a.access_id accessid,a.batch_no batchno,a.link_id linkid,");
			sb.append("a.access_type accesstype,a.act_type acttype,b.desc_china newstate,");
			sb.append("c.desc_china oldstate,a.mnt_state_id mntstateid,a.modify_flag modifyflag, ");
			sb.append("a.is_share isshare,a.modify_op modifyop,a.modiry_date modirydate ");
			sb.append("from asn_access_his a ,pub_restriction b,pub_restriction c ");
			sb.append("where a.access_id=? ");
			sb.append("and a.delete_state='0' ");
			sb.append("and a.new_state=b.serial_no(+) ");
			sb.append("and a.old_state=c.serial_no(+) ");
			sb.append("order by a.batch_no ");
			System.out.println("sql=" + sb.toString());
			if (page.isIsGetRecordCount()) {
				pstmt = conn.prepareStatement(page.getCountSql(sb.toString()));
				pstmt.setString(1, accessId);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					rtnVO.setIRecordCount(rs.getInt("count"));
				}
				cleanUp(null, null, pstmt, rs);
			}
			pstmt = conn.prepareStatement(page.getQrySql(sb.toString()));
			pstmt.setString(1, accessId);
			if (page.isPagingSuccess()) {
				pstmt.setInt(2, page.getBeginRow());
				pstmt.setInt(3, page.getEndRow());
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				VOAccessHis voAccess = new VOAccessHis();
				voAccess.setAccessId(rs.getString("accessid"));
				// The batch number is stored as the record's Seq.
				voAccess.setSeq(rs.getString("batchno"));
				voAccess.setLinkId(rs.getString("linkid"));
				// Both columns must hold integers that index inside StateCotrol.ACCESS_TYPE and
				// ACT_TYPE; parse or index errors escape the method, since only DAO and SQL
				// exceptions are caught.
				int accessType = Integer.parseInt(rs.getString("accesstype"));
				voAccess.setAccessType(StateCotrol.ACCESS_TYPE[accessType]);
				int actType = Integer.parseInt(rs.getString("acttype"));
				voAccess.setActType(StateCotrol.ACT_TYPE[actType]);
				voAccess.setNewState(rs.getString("newstate"));
				voAccess.setOldState(rs.getString("oldstate"));
				voAccess.setModifyDate(rs.getString("mntstateid"));
				voAccess.setModifyOp(rs.getString("modifyop"));
				voAccess.setModifyDate(rs.getString("modirydate"));
				col.add(voAccess);
			}
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("queryHisAccessInfo error:" + e.getMessage());
			e.printStackTrace();
			return col;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return col;
	}

	/**
	 * 功能说明： 根据网段标识查询对应的IP地址网段信息
	 * 
	 * @param vo
	 *            查询的条件
	 * @param page
	 *            翻页信息
	 * @param rtnVO
	 *            查询后返回的相关信息
	 * @return 返回数据组装好的VO对象
	 */

	public Collection queryIpAddrInfo(QueryVO vo, DataPaging page, ReturnInfoVO rtnVO) {
		// Pages subnet records whose segment text and region number both contain the given
		// strings, limited to two operating states, each with its parent subnet's segment, area,
		// address kind and state text, ordered by subnet id.
		Collection col = new ArrayList();
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = createConnection();
			String ipSegment = vo.getIpSegment().trim();
			String regionNo = vo.getRegionNo().trim();
			// Both filters are substrings: "10.1" becomes "%10.1%", and an empty region number
			// matches every active region.
			ipSegment = "%" + ipSegment + "%";
			regionNo = "%" + regionNo + "%";
			StringBuffer sb = new StringBuffer();
			sb.append("select a.ip_segm_id ipsegmid,a.ip_segment ipsegment,e.ip_segment parentipsegment, ");
			sb.append("b.area_name areaname,c.addr_kind_name addrkindname,a.operater_code operatercode,");
			sb.append("a.operate_date operatedate,a.ip_mask ipmask,a.ipaddr_long ipaddrlong,d.desc_china oprstateid ");
			sb.append("from ipaddr_ipsubnet a ,ipaddr_area b,ipaddr_kind c,pub_restriction d,ipaddr_ipsubnet e,spc_region f ");
			sb.append("where a.ip_segment like ? ");
			sb.append("and f.region_no like ? ");
			sb.append("and a.opr_state_id in('");
			sb.append("170002").append("','");
			sb.append("170008");
			sb.append("') ");
			sb.append("and a.parent_segm_id=e.ip_segm_id ");
			sb.append("and e.delete_state='0' ");
			sb.append("and f.delete_state='0' ");
			sb.append("and a.area_id=f.region_id ");
			sb.append("and f.delete_state='0' ");
			sb.append("and a.delete_state='0' ");
			sb.append("and a.area_id =b.area_id ");
			sb.append("and b.delete_state='0' ");
			sb.append("and a.addr_kind_id = c.addr_kind_id(+) ");
			sb.append("and a.opr_state_id = d.serial_no(+) ");
			sb.append("order by a.ip_segm_id asc");
			System.out.println("sql=" + sb.toString());
			System.out.println("ipSegment=" + ipSegment);
			System.out.println("regionNo=" + regionNo);
			if (page.isIsGetRecordCount()) {
				pstmt = conn.prepareStatement(page.getCountSql(sb.toString()));
				pstmt.setString(1, ipSegment);
				pstmt.setString(2, regionNo);
				rs = pstmt.executeQuery();
				if (rs.next()) {
					rtnVO.setIRecordCount(rs.getInt("count"));
				}
				cleanUp(null, null, pstmt, rs);
			}
			pstmt = conn.prepareStatement(page.getQrySql(sb.toString()));
			pstmt.setString(1, ipSegment);
			pstmt.setString(2, regionNo);
			if (page.isPagingSuccess()) {
				pstmt.setInt(3, page.getBeginRow());
				pstmt.setInt(4, page.getEndRow());
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				VOIpAddrSubnet ipAddrSubnet = new VOIpAddrSubnet();
				ipAddrSubnet.setIpSegmId(rs.getString("ipsegmid"));
				ipAddrSubnet.setIpSegment(rs.getString("ipsegment"));
				// ParentSegmId receives the parent's segment text and AreaId the area name, as the
				// select aliases them.
				ipAddrSubnet.setParentSegmId(rs.getString("parentipsegment"));
				ipAddrSubnet.setAreaId(rs.getString("areaname"));
				ipAddrSubnet.setAddrKindId(rs.getString("addrkindname"));
				ipAddrSubnet.setOperaterCode(rs.getString("operatercode"));
				ipAddrSubnet.setOperateDate(rs.getString("operatedate"));
				ipAddrSubnet.setIpMask(rs.getString("ipmask"));
				ipAddrSubnet.setIpaddrLong(rs.getString("ipaddrlong"));
				ipAddrSubnet.setOprStateId(rs.getString("oprstateid"));
				col.add(ipAddrSubnet);
			}
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("queryIpAddrInfo error:" + e.getMessage());
			e.printStackTrace();
			return col;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return col;
	}

	/**
	 * 功能说明： 根据电话机编号查询对应的Ki信息
	 * 
	 * @param psNM
	 *            电话机编号
	 * @param rtnVO
	 *            查询后返回的相关信息
	 * @return 返回Ki信息
	 */

	public String cdsPHSQuery(String psNM, ReturnInfoVO rtnVO) {
		// Returns the ki column of the active psnm row for the given number, or null when there is
		// none or the query fails.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String ki = null;
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select a.ki ki from ");
			sb.append("psnm a where a.psnm=?").append(" and a.delete_state='0' ");
			pstmt = conn.prepareStatement(sb.toString());
			pstmt.setString(1, psNM);
			rs = pstmt.executeQuery();
			if (rs.next())
				ki = rs.getString("ki");
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return ki;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("cdsPHSQuery error:" + e.getMessage());
			e.printStackTrace();
			return ki;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return ki;
	}

	/**
	 * 功能说明： 通过两个资源标识去服务区域关系表查服务区域标识，只取未删除的关系记录
	 * 
	 * @param endResId
	 *            终端资源标识
	 * @param startResId
	 *            起始资源标识
	 * @return 返回服务区域标识的集合，按标识降序
	 */
	
	public Collection qryServiceRegionId(String endResId, String startResId, ReturnInfoVO rtnVO) {
		// Both ids go into one IN list, so the result holds the service region ids related to
		// either resource, highest first; a region related to both resources appears twice.
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Collection col = new ArrayList();
		try {
			conn = createConnection();
			StringBuffer sb = new StringBuffer();
			sb.append("select a.service_region_id id from ");
			sb.append("spc_service_region_relation a where a.res_id in(?,?)");
			sb.append(" and a.delete_state='0' order by a.service_region_id desc");
			pstmt = conn.prepareStatement(sb.toString());
			pstmt.setString(1, endResId);
			pstmt.setString(2, startResId);
			rs = pstmt.executeQuery();
			while (rs.next()){
				col.add(rs.getString("id"));
			}
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryServiceRegionId error:" + e.getMessage());
			e.printStackTrace();
			return col;
		} finally {
			cleanUp(conn, null, pstmt, rs);
		}
		return col;
	}

	/**
	 * 功能说明： 通过分销点标识查询其在服务区域中的具体信息
	 * 
	 * @param regionId
	 *            分销点标识
	 * @param rtnVO
	 *            详细返回信息
	 * @return 返回某个分销点在服务区域中的具体信息的XML字符串
	 */

	public String qryServiceRegionByRegionId(String regionId, ReturnInfoVO rtnVO) {
		// Builds the region tree with qryRegionInfo and serializes it under an "items" root as
		// UTF-8 text. An unknown region leaves the root without children; any exception returns
		// null with -1 in rtnVO.
		try {
			Document doc = XMLDocUtils.createDocument();
			Element root = doc.createElement("items");
			ServiceRegionVO serviceRegionVO = qryRegionInfo(regionId, rtnVO);
			if (serviceRegionVO != null) {
				encode(serviceRegionVO, doc, root);
			}
			ByteArrayOutputStream sos = new ByteArrayOutputStream();
			XMLDocUtils.toXML(root, null, null, "UTF-8", new StreamResult(sos));
			return sos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryServiceRegionId error:" + e.getMessage());
			return null;
		}
	}

	/** 查询号码路由图
	 * @param vo QueryVO
	 * @param page DataPaging
	 * @param returnVO ReturnInfoVO
	 * @return Collection
	 */
	public Collection qryCodeRoute(QueryVO vo, DataPaging page, ReturnInfoVO returnVO) {
		// Builds the number route report: each row pairs one code in state 170003, with its area
		// code, with one access whose links use it and that has a product relation. The access's
		// link rows are read in layer order, classified by judge_res_type and written into the VO;
		// IsIntegrity becomes "是" only when the code, port, horizontal terminal, main line and
		// joint-box categories were all seen, otherwise "否".
		Connection connection = null;
		PreparedStatement selectStatement = null;
		ResultSet resultSet = null;

		PreparedStatement statement2 = null;
		ResultSet rs2 = null;
		StringBuffer sql = new StringBuffer();
		Collection result = new ArrayList();

		// A null returnVO is replaced by a local one, so the caller then sees errors only through
		// the VOs, which all carry this object.
		if(returnVO==null){ returnVO = new ReturnInfoVO(); }

		try {

			// Area code and number are both required; a missing one is reported through returnVO
			// with an empty result.
			if (vo.getAreaCode()==null || vo.getAreaCode().length()==0) {
				throw new Exception("区号不能为空");
			}
			if (vo.getCodeName() == null || vo.getCodeName().length()==0) {
				throw new Exception("电话号码不能为空");
			}

			sql.append("select distinct a.CODE_NAME,");
			sql.append("c.REGIONCODE, e.ACCESS_ID ");
			sql.append("from CODE_RES a, CODE_HEAD b, CODE_REGIONCODE c, ");
			sql.append(" ASN_RES_LINK d, ASN_ACCESS e ");
			sql.append("where c.REGIONCODE=? ");
			sql.append("and a.CODE_NAME like ? ");
			sql.append("and a.CODE_HEAD_ID=b.CODE_HEAD_ID ");
			sql.append("and a.OPR_STATE_ID=170003 ");
			sql.append("and b.REGIONCODE_ID=c.REGIONCODE_ID ");
			sql.append("and d.RES_ID=a.CODE_ID ");
			sql.append("and d.LINK_ID=e.LINK_ID ");
			sql.append("and d.res_type_id=6000 ");
			sql.append("and a.delete_state='0' ");
			sql.append("and b.delete_state='0' ");
			sql.append("and c.delete_state='0' ");
			sql.append("and d.delete_state='0' ");
			sql.append("and e.delete_state='0' ");
			sql.append("and exists (");
			sql.append("select 1 from ASN_PROD_RES_RELA f ");
			sql.append("where f.access_id=e.access_id ");
			sql.append("and f.delete_state='0') ");

			connection = createConnection();
			if (page.isIsGetRecordCount()) {
				// 获取记录集总数
				selectStatement = connection.prepareStatement(page.getCountSql(sql.toString()));
				selectStatement.setString(1, vo.getAreaCode());
				// The number is a prefix: "8888" matches code names starting with 8888.
				selectStatement.setString(2, new StringBuffer().append(vo.getCodeName()).append("%").toString());
				resultSet = selectStatement.executeQuery();
				if (resultSet.next()) {
					int number = resultSet.getInt("count");
					// When a count is requested, zero matches is reported as an error instead of
					// an empty page.
					if (number == 0) {
						throw new Exception("没有符合条件的记录");
					}
					returnVO.setIRecordCount(number);
				}
				cleanUp(null, null,selectStatement, resultSet);
			}

			// 执行分页查询语句
			selectStatement = connection.prepareStatement(page.getQrySql(sql.toString()));
			selectStatement.setString(1, vo.getAreaCode());
			selectStatement.setString(2, new StringBuffer().append(vo.getCodeName()).append("%").toString());
			if (page.isPagingSuccess()) {
				selectStatement.setInt(3, page.getBeginRow());
				selectStatement.setInt(4, page.getEndRow());
			}

			resultSet = selectStatement.executeQuery();
			String isIntegrity = "否";

			int i = 0;
			resultSet = selectStatement.executeQuery();
			while (resultSet.next()) {
				VOqryCodeRoute tempVO = new VOqryCodeRoute();
				tempVO.setCodeName(resultSet.getString("CODE_NAME"));
				tempVO.setRegionNo(resultSet.getString("REGIONCODE"));
				tempVO.setRtnVO(returnVO);

				String s = "";
				String accessId = resultSet.getString("ACCESS_ID");
				// distinct on layer, ids and types folds duplicate link rows of the access into
				// one before classification.
				StringBuffer sql2 = new StringBuffer();
				sql2.append("select distinct b.layer,");
				sql2.append("b.res_type_id,b.parent_res_id,b.parent_res_type_id, b.res_id ");
				sql2.append("from asn_access a, asn_res_link b ");
				sql2.append("where a.link_id=b.link_id and a.access_id=? ");
				sql2.append("and a.delete_state='0' and b.delete_state='0' ");
				sql2.append("order by b.layer ");
				statement2 = connection.prepareStatement(sql2.toString());
				statement2.setString(1, accessId);

				rs2 = statement2.executeQuery();

				// Per-access flags for the five required categories; the sum of five at the end
				// marks the route complete.
				isIntegrity = "否";
				int codeNameFlag=0,codePortFlag=0,jntBoxFlag=0,
					horiTermFlag=0,mainLineFlag=0;//路由完整性各部分标志
				int a = 0, b = 0, c = 0, d = 0;
				String conBox1_layer = "", conBox2_layer = "";
				int conBoxCount = 0;
				while (rs2.next()) {
					int resTypeId = rs2.getInt("res_type_id");
					String resId = rs2.getString("res_id");
					int parentResTypeId = rs2.getInt("parent_res_type_id");
					String parentResId = rs2.getString("parent_res_id");
					// The stored function turns the link row's type, id and parent type into a
					// category number; the switch below acts on 1 to 10 and ignores any other
					// value.
					int i1 = judge_res_type(connection,resTypeId,resId,parentResTypeId,returnVO);
					if(returnVO.getIReturnFlag() == -1){
						throw new Exception(returnVO.getRtnMessage());
					}

					ResVO parentResVO = new ResVO();
					ResVO resVO = new ResVO();

					// The row's own name and number; a -1 aborts the whole report.
					resVO = qryResInfo(connection,resTypeId, resId,returnVO);
					if(returnVO.getIReturnFlag() == -1){
						throw new Exception(returnVO.getRtnMessage());
					}

					switch (i1) {
						case 1:
						codeNameFlag = 1;
						tempVO.setCodeName(resVO.getResName());
						break;
						// Category 2 is the port: besides its number, the parent id is looked up
						// as 20101, through the device's room to its station.
						case 2:
						codePortFlag = 1;
						tempVO.setPortNo(resVO.getResNo());
						parentResVO = qryResInfo(connection,20101, parentResId,returnVO);
						if(returnVO.getIReturnFlag()==-1){
							throw new DAOException(returnVO.getRtnMessage());
						}
						// For 20101 both columns hold station_no, so StationName receives the
						// station number.
						tempVO.setStationName(parentResVO.getResName());
						break;
						case 3:
						horiTermFlag = 1;
						tempVO.setHoriTermNo(resVO.getResNo());
						tempVO.setHoriTermSeq(resVO.getResName());
						break;
						case 4:
						tempVO.setVertiTermNo(resVO.getResNo());
						tempVO.setVertiTermSeq(resVO.getResName());
						break;
						// Categories 5 and 10 build MainLineNo from the parent's number and
						// MainLineSeq from the row's name, each new value put in front with "||":
						// parents "C1" then "C2" in layer order give "C2||C1", and a missing value
						// is written as "-1", as in "-1||C1".
						case 5:
						case 10:
						mainLineFlag = 1;
						parentResVO = qryResInfo(connection,parentResTypeId, parentResId,returnVO);
						if(returnVO.getIReturnFlag()==-1){
							throw new Exception(returnVO.getRtnMessage());
						}
						if (tempVO.getMainLineNo()!=null && tempVO.getMainLineNo()!="") {
 							if (parentResVO.getResNo() == null||parentResVO.getResNo().compareTo("")==0) {
								tempVO.setMainLineNo(new StringBuffer().append("-1||").append(tempVO.getMainLineNo()).toString());
							} else {
								tempVO.setMainLineNo(new StringBuffer().append(parentResVO.getResNo()).append("||")
										.append(tempVO.getMainLineNo()).toString());
							}
						} else {
							// For the first entry the parent's number is kept when the row's own
							// number is non-empty; otherwise the field starts empty.
							if (resVO.getResNo() == null||resVO.getResNo().compareTo("")==0) {
								tempVO.setMainLineNo("");
							} else {
								tempVO.setMainLineNo(parentResVO.getResNo());
							}
						}
						if (tempVO.getMainLineSeq() != null && tempVO.getMainLineSeq() != "") {
							if (resVO.getResName() == null||resVO.getResName().compareTo("")==0) {
								tempVO.setMainLineSeq(new StringBuffer().append("-1||").append(tempVO.getMainLineSeq()).toString());
							} else {
								tempVO.setMainLineSeq(new StringBuffer().append(resVO.getResName()).append("||")
										.append(tempVO.getMainLineSeq()).toString());
							}
						} else {
							if (resVO.getResName() == null||resVO.getResName().compareTo("")==0) {
								tempVO.setMainLineSeq("");
							} else {
								tempVO.setMainLineSeq(resVO.getResName());
							}
						}
						break;
						// Category 6 alternates: odd occurrences fill the down terminal, even ones
						// the up terminal, and a repeat goes in front with "||", so terminals T1,
						// T2, T3 give down "T3||T1" and up "T2".
						case 6:
						conBoxCount++;

						if (conBoxCount % 2 == 1) {
					        if(isSpaceOrNull(tempVO.getConBoxDownTermNo())) {
					        	tempVO.setConBoxDownTermNo(resVO.getResNo());
					        	tempVO.setConBoxDownTermSeq(resVO.getResName());
					        }else{
					        	tempVO.setConBoxDownTermNo(new StringBuffer().append(resVO.getResNo()).append("||").
					        			append(tempVO.getConBoxDownTermNo()).toString());
					        	tempVO.setConBoxDownTermSeq(new StringBuffer().append(resVO.getResName()).append("||")
					        			.append(tempVO.getConBoxDownTermSeq()).toString());
					        }
						}
						else{
							if(isSpaceOrNull(tempVO.getConBoxUpTermNo())){
								tempVO.setConBoxUpTermNo(resVO.getResNo());
								tempVO.setConBoxUpTermSeq(resVO.getResName());
							}else{
								tempVO.setConBoxUpTermNo(new StringBuffer().append(resVO.getResNo()).append("||")
					        			.append(tempVO.getConBoxUpTermNo()).toString());
								tempVO.setConBoxUpTermSeq(new StringBuffer().append(resVO.getResName()).append("||")
					        			.append(tempVO.getConBoxUpTermSeq()).toString());
							}
						}

						break;
						// Categories 7 and 8 build DetailLineNo from the parent's number and
						// DetailLineSeq from the row's name, prepending with "||" and writing "-1"
						// for a missing value, as the main line does.
						case 7:
						case 8:
						parentResVO = qryResInfo(connection,parentResTypeId, parentResId,returnVO);
						if(returnVO.getIReturnFlag()==-1){
							throw new Exception(returnVO.getRtnMessage());
						}
						if (tempVO.getDetailLineNo() != null && tempVO.getDetailLineNo() != "") {

							if (parentResVO.getResNo() == null || parentResVO.getResNo().compareTo("")==0) {
								tempVO.setDetailLineNo(new StringBuffer().append("-1||").append(tempVO.getDetailLineNo()).toString());
							} else {
								tempVO.setDetailLineNo(new StringBuffer().append(parentResVO.getResNo()).append("||").append(
								                tempVO.getDetailLineNo()).toString());
							}

						} else {
							if (parentResVO.getResNo() == null || parentResVO.getResNo().compareTo("")==0) {
								tempVO.setDetailLineNo("");
							} else {
								tempVO.setDetailLineNo(parentResVO.getResNo());
							}
						}

						if (tempVO.getDetailLineSeq() != null && tempVO.getDetailLineSeq() != "") {

							if (resVO.getResName() == null || resVO.getResName().compareTo("")==0) {
								tempVO.setDetailLineSeq(new StringBuffer().append("-1||").append(tempVO.getDetailLineSeq()).toString());
							} else {
								tempVO.setDetailLineSeq(new StringBuffer().append(resVO.getResName()).append("||")
										.append(tempVO.getDetailLineSeq()).toString());
							}
						} else {
							if (resVO.getResName() == null || resVO.getResName().compareTo("")==0) {
								tempVO.setDetailLineSeq("");
							} else {
								tempVO.setDetailLineSeq(resVO.getResName());
							}
						}

						break;
						// Category 9 sets the joint-box terminal number; a later one replaces it.
						case 9:
							tempVO.setJntBoxTermNo(resVO.getResNo());
							jntBoxFlag = 1; //接头盒标志
						break;
						default:
						break;
					}
				}
				cleanUp(null, null,statement2, rs2);
				// Category 4 and categories 6 to 8 do not count toward completeness.
				if(codeNameFlag+codePortFlag+horiTermFlag+mainLineFlag+jntBoxFlag==5)
					isIntegrity = "是";

				tempVO.setIsIntegrity(isIntegrity);
				result.add(tempVO);
			}

		} catch (SQLException se) {
			// errorFunName gets "qryCodeRoute:" in front of its previous value, so a failure
			// inside judge_res_type reads "qryCodeRoute:judge_res_type".
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(se.getMessage());
			returnVO.setErrorFunName(new StringBuffer().append("qryCodeRoute:").append(returnVO.getErrorFunName()).toString());
			se.printStackTrace();
		} catch (Exception ex) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			returnVO.setErrorFunName(new StringBuffer().append("qryCodeRoute:").append(returnVO.getErrorFunName()).toString());
			ex.printStackTrace();
		} finally {
			cleanUp(connection, null,selectStatement, resultSet);
			cleanUp(null, null,statement2, rs2);
		}

		return result;

	}

	/**
	 * @param regionCodeflag:号码前缀,为空时不按前缀过滤
	 * @param regionCode:区号
	 * @param isNeedRoute:判断是否需要验证路由
	 */
	private int staticCodeNum(String regionCodeflag,String regionCode,Connection connection,int isNeedRoute,ReturnInfoVO returnVO){
		// Counts code names in one area code, optionally only those starting with a prefix, at one
		// of three depths chosen by isNeedRoute: 1 codes alone, 2 codes with a link of type '14'
		// to an access that has a product relation, 3 additionally requiring an access of type '3'
		// with the same access id whose link has parent type 302 and is_conjunction '0'. The
		// caller's connection is used and left open.
		int count = 0;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		try{
			StringBuffer sql = new StringBuffer();
			sql.append("select count(a.code_name) as code_count ");
			// The from-list must hold every alias the later clauses use: d, e and f for depths 2
			// and 3, g and h for depth 3 only. Any other depth is reported as -1 with a count of
			// 0.
			switch(isNeedRoute){
				case 1:
				sql.append("from code_res a, code_head b, code_regioncode c ");
				break;
				case 2:
				sql.append("from code_res a, code_head b, code_regioncode c,asn_res_link d, ");
				sql.append("asn_access e, asn_prod_res_rela f ");
				break;
				case 3:
				sql.append("from code_res a, code_head b, code_regioncode c,asn_res_link d, ");
				sql.append("asn_access e, asn_prod_res_rela f, asn_access g, asn_res_link h ");
				break;
				default:
				throw new DAOException("不支持的统计类型");
			}

			sql.append("where 1=1 ");

			// Oracle's substr treats start position 0 as 1, so with prefix "57" this compares the
			// first two characters of code_name with "57".
			if(regionCodeflag != null && regionCodeflag.compareTo("")!=0)
				sql.append(new StringBuffer().append("and substr(a.code_name,0,").append(regionCodeflag.length()).append(")= ? ").toString());

			sql.append("and c.regioncode=? ");
			sql.append("and a.code_head_id=b.code_head_id ");
			sql.append("and b.regioncode_id=c.regioncode_id ");

			// Depth 2 and 3 join the route tables; depth 3 then adds its own joins below on top of
			// these.
			if(isNeedRoute >= 2){
				sql.append("and a.code_id=d.res_id ");
				sql.append("and d.link_type_id='14' ");
				sql.append("and d.link_id=e.link_id ");
				sql.append("and e.access_id=f.access_id ");
				sql.append("and d.delete_state='0' ");
				sql.append("and e.delete_state='0' ");
				sql.append("and f.delete_state='0' ");
			}

			if(isNeedRoute == 3){
				sql.append("and e.access_id=g.access_id ");
				sql.append("and g.access_type='3' ");
				sql.append("and g.link_id=h.link_id ");
				sql.append("and h.parent_res_type_id='302' and h.is_conjunction='0' ");
			}


			statement = connection.prepareStatement(sql.toString());

			// The prefix placeholder comes before the area code, so the area code is parameter 2
			// when a prefix is given and parameter 1 otherwise.
			if(regionCodeflag != null && regionCodeflag.compareTo("")!=0){
				statement.setString(1,regionCodeflag);
				statement.setString(2,regionCode);
			}
			else{
				statement.setString(1,regionCode);
			}
			resultSet = statement.executeQuery();
			if(resultSet.next()){
				count = resultSet.getInt("code_count");
			}
		}catch(DAOException ex){
			returnVO.setErrorFunName("staticCodeNum");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			returnVO.setErrorFunName("staticCodeNum");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanUp(null,null,statement,resultSet);
		}
		return count;
	}
	/**
	 * 号码资源建模统计
	 * @param regionCodeFlag:号码前缀,为空时不按前缀过滤
	 * @param regionCode:区号
	 */
	public ResVO staticIntegrity(String regionCodeFlag,String regionCode,ReturnInfoVO returnVO){
		// Computes a completeness rate for one area code: routed codes (depth 2) against codes
		// that also meet the depth-3 condition, as a percentage with at most two decimals. For 37
		// of 120 the VO gets ResName "120.0", ResNo "37.0" and Rate "30.83%"; a total of 0 gives
		// "0%". Both counts share the connection opened here.
		ResVO resVO = new ResVO();
		Connection connection = null;
		try{
			connection = createConnection();
			// A -1 from either count is rethrown so the remaining steps are skipped and the VO is
			// returned with whatever it already holds.
			double totalNum = staticCodeNum(regionCodeFlag,regionCode,connection,2,returnVO);
			if(returnVO.getIReturnFlag()==-1){
				throw new DAOException(returnVO.getRtnMessage());
			}
			double modelNum = staticCodeNum(regionCodeFlag,regionCode,connection,3,returnVO);
			if(returnVO.getIReturnFlag()==-1){
				throw new DAOException(returnVO.getRtnMessage());
			}
			double rate = 0;
			if(totalNum != 0){
				rate = modelNum/totalNum*100;
			}
			NumberFormat numberFormat = NumberFormat.getNumberInstance();
			numberFormat.setMaximumFractionDigits(2);// 设置保留小数四舍五入的位数=2
			resVO.setResName(String.valueOf(totalNum));
			resVO.setResNo(String.valueOf(modelNum));
			resVO.setRate(new StringBuffer().append(numberFormat.format(rate)).append("%").toString());
		}catch(DAOException ex){
			returnVO.setErrorFunName("");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		catch(Exception ex){
			returnVO.setErrorFunName("");
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanUp(connection,null,null,null);
		}
		return resVO;
	}

	/**
	 * 将传入的ServiceRegionVO递归编码成xml
	 * @param serviceRegionVO ServiceRegionVO
	 * @param document Document
	 * @param element Element
	 * @throws Exception
	 */
	public void encode(ServiceRegionVO serviceRegionVO, Document document, Element element)
		throws Exception{
		// Writes one "item" element with id, no, name and flag attributes under element and
		// recurses into the child list, so the XML nesting follows the VO tree; qryRegionInfo sets
		// flag "0" on spc_region entries and qryServiceRegion sets "1" on service regions.
		Element item = document.createElement("item");
		item.setAttribute("id", serviceRegionVO.getRegionId());
		item.setAttribute("no", serviceRegionVO.getRegionNo());
		item.setAttribute("name", serviceRegionVO.getRegionName());
		item.setAttribute("flag", serviceRegionVO.getFlag());
		element.appendChild(item);

		// A null or empty child list ends the recursion at this item.
		ArrayList childList = serviceRegionVO.getChildList();
		if(childList != null)
			if(childList.size() > 0){
				for (int i = 0; i < childList.size(); i++) {
					encode((ServiceRegionVO)childList.get(i), document, item);
				}
			}
	}

	/**
	 * 根据传入的regionNo,递归生成ServiceRegionVO
	 * @param regionNo String
	 * @return ServiceRegionVO
	 * @throws Exception
	 */
	private ServiceRegionVO qryRegionInfo(String regionNo,ReturnInfoVO returnVO) throws Exception{
		// Builds the VO for one active region and, through qryServiceRegion and then
		// qryChildServiceRegion, its service regions followed by its child regions, the latter
		// recursively; the order matters because qryChildServiceRegion appends to the list
		// qryServiceRegion stored. Each level keeps its own connection and that of its child query
		// open until its subtree is done. Returns null for an unknown region.
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		ServiceRegionVO serviceRegionVO = null;
		try{
			connection = createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("select a.region_id id,a.region_no no,a.region_name name ");
			sql.append("from spc_region a where a.region_no=? ");
			sql.append("and a.delete_state='0' ");
			statement = connection.prepareStatement(sql.toString());
			statement.setString(1, regionNo);
			rs = statement.executeQuery();
			if(rs.next()){
				serviceRegionVO = new ServiceRegionVO();
				serviceRegionVO.setRegionId(rs.getString("id"));
				serviceRegionVO.setRegionNo(rs.getString("no"));
				serviceRegionVO.setRegionName(rs.getString("name"));
				serviceRegionVO.setFlag("0");
				qryServiceRegion(serviceRegionVO,returnVO);
				qryChildServiceRegion(serviceRegionVO,returnVO);
			}
		}catch(DAOException ex){
			ex.printStackTrace();
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		catch(SQLException sqlex){
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer().append("qryRegionInfo error:").append(sqlex.getMessage()).toString());
			sqlex.printStackTrace();
		}finally{
			cleanUp(connection,null,statement,rs);
		}

		return serviceRegionVO;
	}

	/**
	 * 递归生成ServiceRegionVO
	 * @param serviceRegionVO ServiceRegionVO
	 * @throws Exception
	 */
	private void qryServiceRegion(ServiceRegionVO serviceRegionVO,ReturnInfoVO returnVO) throws Exception{
		// Appends the region's active service regions, highest id first and flagged "1", to the
		// VO's child list, creating the list when the VO has none, and stores it back.
		Connection connection = null;
		PreparedStatement statement = null;
		ResultSet rs = null;
		ArrayList childList = serviceRegionVO.getChildList();
		if(childList==null)
			childList = new ArrayList();
		try{
			connection = createConnection();
			StringBuffer sql = new StringBuffer();
			sql.append("select a.service_region_id id,a.service_region_no no,a.service_region_name name ");
			sql.append("from spc_service_region a,spc_region b where b.region_no=? ");
			sql.append("and a.region_id=b.region_id and a.delete_state='0' ");
			sql.append(" and b.delete_state='0' order by a.service_region_id desc");
			statement = connection.prepareStatement(sql.toString());
			statement.setString(1, serviceRegionVO.getRegionNo());
			rs = statement.executeQuery();
			ServiceRegionVO tempVO = null;
			while(rs.next()){
				tempVO = new ServiceRegionVO();
				tempVO.setRegionId(rs.getString("id"));
				tempVO.setRegionNo(rs.getString("no"));
				tempVO.setRegionName(rs.getString("name"));
				tempVO.setFlag("1");
				childList.add(tempVO);
			}
			serviceRegionVO.setChildList(childList);
		}catch(DAOException ex){
			ex.printStackTrace();
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(ex.getMessage());
			ex.printStackTrace();
		}
		catch(SQLException sqlex){
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(new StringBuffer().append("qryServiceRegion error:").append(sqlex.getMessage()).toString());
			sqlex.printStackTrace();
		}finally{
			cleanUp(connection,null,statement,rs);
		}
	}

    private void qryChildServiceRegion(ServiceRegionVO pvo, ReturnInfoVO rvo)
	    throws Exception {

	// Adds a recursively built VO for each active direct child region to the list stored by
	// qryServiceRegion, keeping this result set open while each child subtree is built.
	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	ArrayList child = pvo.getChildList();

	try {
	    conn = this.createConnection();
	    StringBuffer sb = new StringBuffer();

	    sb.append("select b.region_no regionno ");
	    sb.append("from spc_region a,spc_region b where a.region_no=?");
	    sb
		    .append(" and a.region_id=b.super_region_id and a.delete_state='0' ");
	    sb.append(" and b.delete_state='0'");

	    ps = conn.prepareStatement(sb.toString());
	    ps.setString(1, pvo.getRegionNo());
	    rs = ps.executeQuery();
	    ServiceRegionVO ch = null;
	    while (rs.next()) {
		ch = this.qryRegionInfo(rs.getString("regionno"), rvo);
		child.add(ch);
	    }
	    pvo.setChildList(child);

	} catch (DAOException e) {
	    e.printStackTrace();
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return;

	} catch (SQLException e) {
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage("qryChildServiceRegion error:" + e.getMessage());
	    e.printStackTrace();
	    return;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
    }

    public static void main(String args[]) {
	// Manual check: prints the XML for one region number using a fresh ReturnInfoVO.
	OraAssignQueryImpl test = new OraAssignQueryImpl();

	String xml = test.qryServiceRegionByRegionId("99100",
		new ReturnInfoVO());

	System.out.println("xml=" + xml);
    }

    public Collection qryIntfKind(ReturnInfoVO rvo) {

	// Returns the INTERFACE_KIND entries of pub_restriction ordered by desc_id, with the serial
	// number in ResId and the text in ResName; an empty result is also reported as -1.
	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	Collection col = new ArrayList();

	try {
	    // 建立连接
	    conn = this.createConnection();

	    StringBuffer sb = new StringBuffer();
	    sb.append("select serial_no, desc_china ");
	    sb.append("from pub_restriction ");
	    sb.append("where keyword='INTERFACE_KIND' ");
	    sb.append("order by desc_id ");

	    ps = conn.prepareStatement(sb.toString());

	    rs = ps.executeQuery();

	    boolean flag = false;

	    while (rs.next()) {
		flag = true;
		ResVO resvo = new ResVO();
		resvo.setResName(rs.getString("desc_china"));
		resvo.setResId(rs.getString("serial_no"));
		col.add(resvo);
	    }
	    if (!flag) {
		throw new Exception("没有查到接口类型");
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("qryIntfKind");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}

	return col;
    }

    public Collection qryIntf(String kindID, ReturnInfoVO rvo) {

	// Returns every interface configuration of one kind, mapping description, code, id and type
	// into ResName, ResNo, ResId and ResType.
	Collection col = new ArrayList();

	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;

	try {
	    // 建立连接
	    conn = this.createConnection();

	    StringBuffer sb = new StringBuffer();
	    sb.append("select interface_id, interface_code, interface_desc, ");
	    sb.append("interface_type ");
	    sb.append("from pub_interface_conf ");
	    sb.append("where interface_kind=? ");

	    ps = conn.prepareStatement(sb.toString());
	    ps.setString(1, kindID);

	    rs = ps.executeQuery();

	    while (rs.next()) {
		ResVO resvo = new ResVO();
		resvo.setResName(rs.getString("interface_desc"));
		resvo.setResNo(rs.getString("interface_code"));
		resvo.setResId(rs.getString("interface_id"));
		resvo.setResType(rs.getString("interface_type"));
		col.add(resvo);
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("qryIntf");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}

	return col;
    }

    public Collection qryIntfExecInfo(String strBeginTime, String strEndTime,
	    String interfaceKey, String interfaceKeyType, ReturnInfoVO rvo) {

	// Works in two steps: reads a stored select fragment (data_showsql) and the interface code
	// from pub_interface_conf, by kind when interfaceKeyType is "1" or by interface id when it is
	// "2", then prefixes "select" to the fragment and appends filters on the interface and time
	// window. The fragment must already end in a where clause, since the appended filters start
	// with "and", and must yield the columns read below.
	Collection col = new ArrayList();
	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;

	try {
	    // 检查参数是否合法
	    if (strBeginTime == null || strBeginTime.compareTo("") == 0) {
		throw new Exception("开始时间不可以为空");
	    } else if (strEndTime == null || strEndTime.compareTo("") == 0) {
		throw new Exception("结束时间不可以为空");
	    } else if (interfaceKey == null || interfaceKey.compareTo("") == 0) {
		throw new Exception("接口标识不可以为空");
	    } else if (interfaceKeyType == null || interfaceKeyType.compareTo("") == 0) {
		throw new Exception("接口类型不可以为空");
	    }

	    // 建立连接
	    conn = this.createConnection();

	    // 查询接口生成的监控语句
	    StringBuffer sb = new StringBuffer();
	    sb.append("select data_showsql, interface_code ");
	    sb.append("from pub_interface_conf ");
	    // Any key type other than "1" or "2" is rejected before a statement is built.
	    if (interfaceKeyType.compareTo("1") == 0) {
		// 接口类型
		sb.append("where interface_kind=? ");
	    } else if (interfaceKeyType.compareTo("2") == 0) {
		// 接口代码
		sb.append("where interface_id=? ");
	    } else {
		throw new Exception("不支持的接口类型");
	    }

	    ps = conn.prepareStatement(sb.toString());
	    ps.setString(1, interfaceKey);

	    // 获取监控语句
	    boolean flag = false;
	    String showSQL = "";
	    String strKind = "";

	    rs = ps.executeQuery();
	    // With key type "1" several interfaces of one kind can match, and the first row's fragment
	    // serves for the whole kind.
	    if (rs.next()) {
		flag = true;
		showSQL = rs.getString("data_showsql");
		strKind = rs.getString("interface_code");
	    } else {
		throw new Exception("获取监控语句失败");
	    }
	    // 释放参数
	    cleanUp(null, null, ps, rs);

	    // A fresh buffer holds the monitoring statement built from the fragment.
	    sb = new StringBuffer();
	    sb.append("select ");
	    sb.append(showSQL);
	    if (interfaceKeyType.compareTo("1") == 0) {
		// 接口类型
		sb.append(" and interface_kind=? ");
	    } else if (interfaceKeyType.compareTo("2") == 0) {
		// 接口代码
		sb.append(" and interface_code=? ");
	    }
	    sb.append("and start_time>to_date(?,'yyyy-mm-dd hh24:mi:ss') ");
	    sb.append("and start_time<to_date(?,'yyyy-mm-dd hh24:mi:ss') ");
	    sb.append("order by start_time desc ");
	    // The first placeholder takes the kind for key type "1" and the interface_code read by the
	    // lookup above for key type "2", and the two time placeholders follow it in the order they
	    // appear here. Both bounds are exclusive and must match 'yyyy-mm-dd hh24:mi:ss'.
	    ps = conn.prepareStatement(sb.toString());
	    ps.setString(1, interfaceKeyType.compareTo("1") == 0 ? interfaceKey : strKind);
	    ps.setString(2, strBeginTime);
	    ps.setString(3, strEndTime);

	    flag = false;
	    rs = ps.executeQuery();
	    while (rs.next()) {
		flag = true;
		VOintfExecInfo vo = new VOintfExecInfo();
		vo.setBegin_time(rs.getString("start_time"));
		vo.setEnd_time(rs.getString("end_time"));
		vo.setInput_info(rs.getString("input"));
		vo.setOutput_info(rs.getString("output"));
		vo.setCost_time(rs.getString("cost_time"));
		vo.setException_info(rs.getString("exception_desc"));
		col.add(vo);
	    }

	    // An empty time window is reported as -1 with an empty list.
	    if (!flag) {
		throw new Exception("没有查到符合条件的记录");
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
	return col;
    }

    // 取指定区域下的所有子区域
    public Collection qryAreaList(String regionID, ReturnInfoVO rvo) {
	// Returns the active direct children of a region id, or the active top-level regions ordered
	// by number when the id is null or empty; the child query has no order by.
	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	Collection col = new ArrayList();

	try {
	    // 建立连接
	    conn = this.createConnection();

	    StringBuffer sql = new StringBuffer();

	    if (regionID != null && regionID.compareTo("") != 0) {
		sql.append("select region_id, region_no, region_name ");
		sql.append("from spc_region ");
		sql.append("where super_region_id=? and delete_state='0' ");
		ps = conn.prepareStatement(sql.toString());
		ps.setString(1, regionID);
		rs = ps.executeQuery();
	    } else {
		sql.append("select region_id, region_no, region_name ");
		sql.append("from spc_region ");
		sql.append("where super_region_id is null and delete_state='0' ");
		sql.append("order by region_no asc ");
		ps = conn.prepareStatement(sql.toString());
		rs = ps.executeQuery();
	    }

	    while (rs.next()) {
		ResVO vo = new ResVO();
		vo.setResId(rs.getString("region_id"));
		vo.setResName(rs.getString("region_name"));
		vo.setResNo(rs.getString("region_no"));
		col.add(vo);
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("qryAreaList");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
	return col;
    }

    // 取指定Head下的所有子Head
    public void qryRescureCodeHead(String headID, Collection col,
	    ReturnInfoVO rvo) {

	// Collects the leaf code heads under headID into col: a head with active children is replaced
	// by its children's leaves, and a head without children is added itself. For H1 with children
	// H2 and H3, where H2 has child H4, col receives H4 then H3. Each call opens its own
	// connection and keeps it through the recursion.
	PreparedStatement ps = null;
	ResultSet rs = null;
	ArrayList al = new ArrayList();
	StringBuffer sql = new StringBuffer();
	Connection conn = null;
	try {
	    // 建立连接
	    conn = this.createConnection();

	    sql.append("select distinct code_head_name, code_head_id ");
	    sql.append("from code_head ");
	    sql.append("where super_head_id=? and delete_state='0' ");
	    ps = conn.prepareStatement(sql.toString());
	    ps.setString(1, headID);
	    rs = ps.executeQuery();

	    boolean flag = false;

	    while (rs.next()) {
		flag = true;
		al.add(rs.getString("code_head_id"));
	    }

	    cleanUp(null, null, ps, rs);

	    // Only heads without active children reach col, so an inner head never appears in the
	    // result.
	    if (flag == true) {
		for (int i = 0; i < al.size(); ++i) {
		    this.qryRescureCodeHead((String) al.get(i), col, rvo);
		}
	    } else {
		col.add(headID);
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
    }

    // 取指定区域下的所有子区域
    public void qryRescureRegion(Connection conn, String regionID,
	    Collection col, ReturnInfoVO rvo) {

	// The same leaf collection for regions, on the caller's connection: a region with active
	// children contributes its descendants' leaves, a region without children contributes itself.
	PreparedStatement ps = null;
	ResultSet rs = null;
	ArrayList al = new ArrayList();
	StringBuffer sql = new StringBuffer();

	try {
	    sql.append("select region_name, region_id ");
	    sql.append("from spc_region ");
	    sql.append("where super_region_id=? and delete_state='0' ");
	    ps = conn.prepareStatement(sql.toString());
	    ps.setString(1, regionID);
	    rs = ps.executeQuery();

	    boolean flag = false;

	    while (rs.next()) {
		flag = true;
		al.add(rs.getString("region_id"));
	    }

	    // Released before recursing so that only the deepest call has a statement open on the
	    // shared connection.
	    cleanUp(null, null, ps, rs);

	    if (flag == true) {
		for (int i = 0; i < al.size(); ++i) {
		    this.qryRescureRegion(conn, (String) al.get(i), col, rvo);
		}
	    } else {
		col.add(regionID);
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return;
	} finally {
	    cleanUp(null, null, ps, rs);
	}
    }

    // 按设备统计设备下的路由完整率
    public Collection statisticIntegrityByDev(String strSelectedRegionIDs,
	    String stationIDs, ReturnInfoVO rvo) {
	// For every active device in rooms of stations in the leaf regions under the selected region,
	// optionally limited to listed stations, returns region name, station number, device number
	// and the counts and rate from qryCodeNum. The selected id is passed whole to
	// qryRescureRegion, so it stands for one region.
	Collection col = new ArrayList();

	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	boolean flag = false;

	try {
	    if (strSelectedRegionIDs == null
		    || strSelectedRegionIDs.compareTo("") == 0) {
		throw new Exception("区域ID不可以为空");
	    }
	    // 建立连接
	    conn = this.createConnection();

	    // 选中的区域必须递归查询其子区域
	    Collection col1 = new ArrayList();
	    this.qryRescureRegion(conn, strSelectedRegionIDs, col1, rvo);
	    if (rvo.getIReturnFlag() == -1) {
		throw new Exception(rvo.getRtnMessage());
	    }

	    // qryRescureRegion adds at least one id unless it failed, and a failure was rethrown just
	    // above, so the placeholder list is not empty when the trailing comma is cut.
	    String strRegionIDs = "";
	    // 每个区域ID对应一个绑定参数
	    for (int i = 0; i < col1.size(); ++i) {
		strRegionIDs += "?,";
	    }
	    strRegionIDs = strRegionIDs.substring(0, strRegionIDs.length() - 1);

	    StringBuffer sql = new StringBuffer();
	    sql
		    .append("select distinct a.REGION_NAME, b.STATION_NO, d.EQP_NO, d.EQP_ID ");
	    sql.append("from SPC_REGION a,SPC_STATION b,SPC_ROOM c,RME_EQP d ");
	    sql.append("where a.REGION_ID in (" + strRegionIDs + ") ");
	    String[] stationIDArr = new String[0];
	    // A comma-separated station list adds one placeholder per entry; entries are trimmed when
	    // bound, so "S1, S2" binds S1 and S2 after all region ids.
	    if (stationIDs != null && stationIDs.compareTo("") != 0) {
		// 不是在全局范围的统计
		stationIDArr = stationIDs.split(",");
		StringBuffer stationMarks = new StringBuffer();
		for (int i = 0; i < stationIDArr.length; ++i) {
		    if (i > 0) {
			stationMarks.append(",");
		    }
		    stationMarks.append("?");
		}
		sql.append("and b.STATION_ID in (" + stationMarks.toString() + ") ");
	    }
	    sql.append("and a.REGION_ID=b.REGION_ID(+) ");
	    sql.append("and b.STATION_ID=c.STATION_ID(+) ");
	    sql.append("and c.ROOM_ID=d.POSIT_ID(+) ");
	    sql.append("and a.DELETE_STATE='0' and b.DELETE_STATE='0' ");
	    sql.append("and c.DELETE_STATE='0' and d.DELETE_STATE='0' ");

	    System.out.println("===qryDeviceByRegion_sql===" + sql.toString());

	    ps = conn.prepareStatement(sql.toString());
	    for (int i = 0; i < col1.size(); ++i) {
		ps.setString(i + 1, (String) (((ArrayList) col1).get(i)));
	    }
	    for (int i = 0; i < stationIDArr.length; ++i) {
		ps.setString(col1.size() + i + 1, stationIDArr[i].trim());
	    }
	    rs = ps.executeQuery();

	    double integrityCodeNum_all = 0.0;
	    double allCodeNum_all = 0.0;
	    double allRate = 0.0;

	    NumberFormat nf = NumberFormat.getNumberInstance();
	    nf.setMaximumFractionDigits(2);

	    double integrityCodeNum = 0.0;
	    double allCodeNum = 0.0;
	    double thisRate = 0.0;

	    while (rs.next()) {
		flag = true;

		integrityCodeNum = 0.0;
		allCodeNum = 0.0;
		thisRate = 0.0;

		VOqryCodeByDev vo = new VOqryCodeByDev();

		vo.setRegion_no(rs.getString("region_name"));
		vo.setStation_no(rs.getString("station_no"));
		vo.setDevice_no(rs.getString("eqp_no"));

		// The procedure runs once per device on the shared connection; a failure sets -1 in rvo
		// but the loop goes on with that device's counts as returned.
		VOintegrity inte = this.qryCodeNum(conn, rs
			.getString("eqp_id"), rvo);
		integrityCodeNum = inte.getInte_num();
		allCodeNum = inte.getAll_num();

		// 45 complete of 60 gives 75, formatted "75%"; a device with a zero total gets "0%".
		if (allCodeNum != 0.0) {
		    thisRate = (integrityCodeNum / allCodeNum) * 100;
		} else {
		    thisRate = 0.0;
		}

		vo.setIntegrityCodeNum(String.valueOf(integrityCodeNum));
		vo.setAllCodeNum(String.valueOf(allCodeNum));
		vo.setRate(nf.format(thisRate) + "%");
		col.add(vo);
	    }
	} catch (SQLException e) {
	    rvo.setErrorFunName("statisticIntegrityByDev");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} catch (Exception e) {
	    rvo.setErrorFunName("statisticIntegrityByDev");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
	return col;
    }

    // 按设备统计设备路由完整率参数
    public VOintegrity qryCodeNum(Connection conn, String deviceID,
	    ReturnInfoVO rvo) {

	// Calls stat_inte_by_eqp with the device id and reads two numeric outputs: parameter 2 is the
	// total and parameter 3 the complete count. On failure the VO stays as constructed and rvo
	// gets -1 with the device id in the message. The connection belongs to the caller.
	CallableStatement cs = null;
	ResultSet rstemp = null;
	VOintegrity vo = new VOintegrity();

	try {
	    int out1 = 0, out2 = 0;
	    cs = conn.prepareCall("{call stat_inte_by_eqp(?,?,?)}");
	    cs.setString(1, deviceID);
	    cs.registerOutParameter(2, java.sql.Types.NUMERIC);
	    cs.registerOutParameter(3, java.sql.Types.NUMERIC);
	    cs.executeQuery();
	    out1 = cs.getInt(2);
	    out2 = cs.getInt(3);

	    vo.setAll_num(out1);
	    vo.setInte_num(out2);

	} catch (Exception e) {
	    rvo.setErrorFunName("qryCodeNum");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage("统计设备" + deviceID + "路由完整率失败.\n" + e.getMessage());
	    e.printStackTrace();
	    return vo;
	} finally {
	    cleanUp(null, cs, null, rstemp);
	}
	return vo;
    }

    // 可以按指定接入编码或者接入类型进行统计

    public Collection statisticIntegerityByRegionCode(String regionCode,
	    String strSelectedHeadIDs, ReturnInfoVO rvo) {
	// Two modes. With head ids given, the string is used as one head id, expanded to its leaf
	// heads, and each leaf gets its name through a 6007 lookup and counts from
	// stat_inte_by_code_head. Without, each active regioncode id of the area code gets counts from
	// stat_inte_by_regioncode and no head name. Rates are formatted as in statisticIntegrityByDev;
	// an empty result is reported as -1.
	Collection col = new ArrayList();
	Connection conn = null;
	PreparedStatement ps = null;
	ResultSet rs = null;
	boolean flag = false;
	Collection col1 = new ArrayList();
	Collection col2 = new ArrayList();
	String strHeadName = "";

	try {
	    // 建立连接
	    conn = this.createConnection();

	    // A non-empty selection switches to the code-head mode; otherwise every regioncode id of
	    // the area code is counted.
	    if (strSelectedHeadIDs != null && strSelectedHeadIDs.compareTo("") != 0) {
		// **********************************************
		// 用户在页面上进行了选择
		// 对于所选的每一个code_head_id,都要递归取出所有子head_id
		this.qryRescureCodeHead(strSelectedHeadIDs, col1, rvo);

		double integrityCodeNum_all = 0.0;
		double allCodeNum_all = 0.0;
		double allRate = 0.0;

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);

		double integrityCodeNum = 0.0;
		double allCodeNum = 0.0;
		double thisRate = 0.0;
		String head_id = "";

		for (int i = 0; i < col1.size(); ++i) {
		    head_id = (String) (((ArrayList) col1).get(i));
		    flag = true;

		    integrityCodeNum = 0.0;
		    allCodeNum = 0.0;
		    thisRate = 0.0;
		    strHeadName = "";

		    ResVO rvo1 = this.qryResInfo(conn, 6007, head_id, rvo);
		    strHeadName = rvo1.getResName();

		    VOqryCodeByRegionCode vo = new VOqryCodeByRegionCode();
		    vo.setCode_head(strHeadName);
		    vo.setRegion_code(regionCode);

		    VOintegrity inte = new VOintegrity();
		    inte = this.qryCodeInfo(conn, head_id, rvo);

		    integrityCodeNum = inte.getInte_num();
		    allCodeNum = inte.getAll_num();

		    if (allCodeNum != 0.0) {
			thisRate = (integrityCodeNum / allCodeNum) * 100;
		    } else {
			thisRate = 0.0;
		    }

		    vo.setIntegrity_code_num(String.valueOf(integrityCodeNum));
		    vo.setUsing_code_num(String.valueOf(allCodeNum));
		    vo.setRate(nf.format(thisRate) + "%");
		    col.add(vo);
		}
	    } else {
		// **********************************************
		// 用户在页面上没有选择，即所有的接入编码

		StringBuffer sql = new StringBuffer();
		sql
			.append("select REGIONCODE_ID from CODE_REGIONCODE where REGIONCODE=? and DELETE_STATE='0' ");
		ps = conn.prepareStatement(sql.toString());
		ps.setString(1, regionCode);
		rs = ps.executeQuery();

		while (rs.next()) {
		    flag = true;
		    col2.add(rs.getString("regioncode_id"));
		}
		// No active regioncode id for the area code ends the method here with -1 and an empty
		// list.
		if (!flag) {
		    throw new Exception("没有查询到符合条件的记录");
		}

		flag = false;

		double integrityCodeNum_all = 0.0;
		double allCodeNum_all = 0.0;
		double allRate = 0.0;

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);

		double integrityCodeNum = 0.0;
		double allCodeNum = 0.0;
		double thisRate = 0.0;
		String head_id = "";

		for (int i = 0; i < col2.size(); ++i) {
		    head_id = (String) (((ArrayList) col2).get(i));
		    flag = true;

		    integrityCodeNum = 0.0;
		    allCodeNum = 0.0;
		    thisRate = 0.0;
		    strHeadName = "";

		    VOqryCodeByRegionCode vo = new VOqryCodeByRegionCode();
		    vo.setRegion_code(regionCode);

		    VOintegrity inte = new VOintegrity();
		    inte = this.qryCodeInfoByRegioncode(conn, head_id, rvo);

		    integrityCodeNum = inte.getInte_num();
		    allCodeNum = inte.getAll_num();

		    if (allCodeNum != 0.0) {
			thisRate = (integrityCodeNum / allCodeNum) * 100;
		    } else {
			thisRate = 0.0;
		    }

		    vo.setIntegrity_code_num(String.valueOf(integrityCodeNum));
		    vo.setUsing_code_num(String.valueOf(allCodeNum));
		    vo.setRate(nf.format(thisRate) + "%");
		    col.add(vo);
		}

		cleanUp(null, null, ps, rs);
	    }

	    if (!flag) {
		throw new Exception("没有查询到符合条件的记录");
	    }
	} catch (Exception e) {
	    rvo.setErrorFunName("statisticIntegerityByRegionCode");
	    rvo.setIReturnFlag(-1);
	    rvo.setRtnMessage(e.getMessage());
	    e.printStackTrace();
	    return col;
	} finally {
	    cleanUp(conn, null, ps, rs);
	}
	return col;
    }	
	public VOintegrity qryCodeInfo(Connection conn,String code_head_id,ReturnInfoVO rtnvo)
	{	
		// Calls stat_inte_by_code_head for one code head on the caller's connection: output 2 is
		// the total and output 3 the complete count; failures leave the VO as constructed and set
		// -1.
		CallableStatement callStmt = null;

		VOintegrity voInte = new VOintegrity();
		try
		{				
			int all_num = 0 ;
			int inte_num = 0 ;
			callStmt = conn.prepareCall("{call stat_inte_by_code_head(?,?,?)}");
			callStmt.setString(1,code_head_id); //code_head_id
			callStmt.registerOutParameter(2,java.sql.Types.NUMERIC);
			callStmt.registerOutParameter(3,java.sql.Types.NUMERIC);
			callStmt.executeQuery();
			all_num = callStmt.getInt(2);
			inte_num = callStmt.getInt(3);
			voInte.setAll_num(all_num);
			voInte.setInte_num(inte_num);
				
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("qryCodeInfo");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());	
			e.printStackTrace();		
		}
		finally
		{
			cleanUp(null, callStmt, null, null);
		}
		return voInte;
	}
	
	public Collection qryCodeHead(String code_head_id,int res_type_id,ReturnInfoVO rtnvo)
	{
		// With res_type_id 0 the id is a regioncode id and the top-level heads of that area code
		// are returned; with any other value the id is a head id and its direct children are
		// returned. Both lists are ordered by name, with the name in ResNo, the id in ResId and
		// ResType "1".
		Collection collVOResInfo = new ArrayList();
		
		java.sql.Connection conn = null;
		java.sql.ResultSet rs = null;
		java.sql.PreparedStatement stmt = null;		

		try
		{			
			StringBuffer strSql = new StringBuffer();			
			strSql.append("select a.code_head_name, a.code_head_id ");
			strSql.append("from code_head a ");
			
			if(res_type_id == 0 )
				{
					strSql.append("where a.regioncode_id=? ");
					strSql.append("and a.delete_state='0' ");					
					strSql.append("and (a.super_head_id is null or a.super_head_id='') ");					
				}
			else
				{
					strSql.append("where a.super_head_id=? ");	
					strSql.append("and a.delete_state='0' ");
				}	
			strSql.append("order by a.code_head_name ");
			System.out.println("执行的SQL:"+strSql.toString());			
			conn = createConnection();
			stmt = conn.prepareStatement(strSql.toString());
			stmt.setString(1,code_head_id);
			rs = stmt.executeQuery();
			while(rs.next())
			{
				ResVO voResInfo = new ResVO();
				voResInfo.setResNo(rs.getString("code_head_name"));
				voResInfo.setResId(rs.getString("code_head_id"));
				voResInfo.setResType("1");
				collVOResInfo.add(voResInfo);
			}
			return collVOResInfo;
		}
		catch(Exception exp)
		{
			rtnvo.setErrorFunName("qryCodeHead");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(exp.getMessage());	
			exp.printStackTrace();
			return collVOResInfo;		
		}
		finally
		{
			cleanUp(conn, null, stmt, rs);
		}
	}
	
	
	public int judge_res_type(Connection conn,int res_type_id,
			String res_id,int parent_res_type_id,ReturnInfoVO rtnvo)
	{	
		// Calls the stored function sf_judge_res_type with type, id and parent type and returns
		// its numeric category, which qryCodeRoute and qryCodeRouteByStation switch on. On failure
		// it returns 0, which those switches ignore, and sets -1, which they check and rethrow.
		CallableStatement callStmt = null;
		int SysMetric = 0 ;
		try
		{	
			callStmt = conn.prepareCall("{?=call sf_judge_res_type(?,?,?)}");
			callStmt.registerOutParameter(1,java.sql.Types.NUMERIC);
			callStmt.setInt(2,res_type_id);
			callStmt.setString(3,res_id);
			callStmt.setInt(4,parent_res_type_id);
			callStmt.execute();
			SysMetric = callStmt.getInt(1);
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("judge_res_type");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());		
			e.printStackTrace();
			return SysMetric;
		}
		finally
		{
			cleanUp(null, callStmt, null, null);
		}
		return SysMetric;
	}
	
	public Collection qryCodeRouteByStation(QueryVO vo,DataPaging dp,ReturnInfoVO rtnvo)
	{	
		// Station form of qryCodeRoute: ParentId is the station id, and each row pairs the station
		// number with an access that has a link whose parent is a device in one of the station's
		// rooms; an access with the same id must link an active code in state 170003, and a
		// product relation must exist. Classification and field building follow qryCodeRoute,
		// except that category 2 sets only the port number.
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null,stmt2=null;
		java.sql.ResultSet rs = null,rs2=null;
		Collection totalChildColl = new ArrayList();		
		StringBuffer sql = new StringBuffer();
		try
		{			
			conn = createConnection();
			if(vo.getParentId()!=null && vo.getParentId().compareTo("")!=0)
			{	
				sql.setLength(0);
				sql.append("select distinct a.STATION_NO,e.ACCESS_ID ");
				sql.append("from SPC_STATION a,SPC_ROOM b, RME_EQP c, ");
				sql.append("ASN_RES_LINK d,ASN_ACCESS e,ASN_ACCESS f, ");
				sql.append("ASN_RES_LINK g ,code_res h ");
				sql.append("where a.STATION_ID=? ");
				sql.append("and b.STATION_ID=a.STATION_ID ");
				
				sql.append("and c.POSIT_ID=b.ROOM_ID ");
				sql.append("and c.EQP_ID=d.PARENT_RES_ID ");
				sql.append("and d.LINK_ID=e.LINK_ID ");
				sql.append("and f.ACCESS_ID=e.ACCESS_ID ");				
				sql.append("and g.LINK_ID=f.LINK_ID ");
				sql.append("and g.RES_TYPE_ID=6000 ");
				sql.append("and g.res_id=h.code_id ");
				sql.append("and h.opr_state_id=170003 ");
								
				sql.append("and a.DELETE_STATE='0' ");
				sql.append("and b.DELETE_STATE='0' ");
				sql.append("and c.DELETE_STATE='0' ");
				sql.append("and d.DELETE_STATE='0' ");
				sql.append("and e.DELETE_STATE='0' ");
				sql.append("and f.DELETE_STATE='0' ");
				sql.append("and g.DELETE_STATE='0' ");
				sql.append("and h.DELETE_STATE='0' ");
							
				sql.append("and exists (");
				sql.append(" select 1 from ASN_PROD_RES_RELA i ");
				sql.append(" where i.ACCESS_ID=e.ACCESS_ID ");
				sql.append(" and i.DELETE_STATE='0') ");
				
				int colNum=0;
				if(dp.isIsGetRecordCount())  //是否统计总的记录数
				{	
					stmt = conn.prepareStatement(dp.getCountSql(sql.toString()));
					stmt.setString(1,vo.getParentId());
					rs = stmt.executeQuery();
					if(rs.next())
						{
							colNum=rs.getInt("count");
							rtnvo.setIRecordCount(colNum);							
							// With a count requested, zero matches end the method with -1 and an
							// empty list.
							if(colNum==0)
								throw new Exception("没有查询到符合条件的记录");
						}
					cleanUp(null, null, stmt, rs);
				}
				
				stmt = conn.prepareStatement(dp.getQrySql(sql.toString()));
				stmt.setString(1,vo.getParentId());
				if(dp.isPagingSuccess())
				{
					stmt.setInt(2,dp.getBeginRow());
					stmt.setInt(3,dp.getEndRow());
				}	
				
				rs = stmt.executeQuery();
				while(rs.next())
				{
					VOqryCodeRoute routeVO = new VOqryCodeRoute();
					routeVO.setStationName(rs.getString("STATION_NO"));
					routeVO.setRtnVO(rtnvo);

					String integrity = "否";
					int code_num = 0;
					int port_num = 0;
					int hori_num = 0;				
					int main_line_num = 0;
					int drop_block_num = 0;

					String code_name = "";
					String port_no = null;
					String hori_term_no = null;
					String hori_term_seq = null;
					String vert_term_no = null;
					String vert_term_seq = null;
					String con_box_up_term_no = null;
					String con_box_up_term_seq = null;
					String con_box_down_term_no = null;
					String con_box_down_term_seq = null;
					String jntbox_term_no = null;					
					
					// Each access gets its own link query, released by the cleanUp after the inner
					// loop.
					String access_id = rs.getString("ACCESS_ID");
					StringBuffer sql2 = new StringBuffer();
					sql2.append("select distinct b.layer,b.res_id,b.res_type_id,");
					sql2.append("b.parent_res_id,b.parent_res_type_id  ");
					sql2.append("from asn_access a, asn_res_link b ");
					sql2.append("where a.link_id=b.link_id and a.access_id=? ");
					sql2.append("and a.delete_state='0' and b.delete_state='0' ");		
					sql2.append("order by b.layer ");
					stmt2 = conn.prepareStatement(sql2.toString());
					stmt2.setString(1,access_id);

					rs2 = stmt2.executeQuery();
					int res_type_id=0;
					String res_id="";
					int parent_res_type_id=0;
					String parent_res_id="";
					int loop_num = 0;					
					
					while(rs2.next())
					{												
						res_type_id=rs2.getInt("res_type_id");
						res_id=rs2.getString("res_id");
						parent_res_type_id=rs2.getInt("parent_res_type_id");
						parent_res_id=rs2.getString("parent_res_id");
						// A -1 from the classification aborts the whole report through the generic
						// handler.
						int res_type=judge_res_type(conn,res_type_id,res_id,parent_res_type_id,rtnvo);	
						if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());

						ResVO voCurResInfo = new ResVO();
						ResVO voPaResInfo = new ResVO();
						voCurResInfo = qryResInfo(conn,res_type_id,res_id,rtnvo);
						if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());
						
						// resource kind as classified by sf_judge_res_type
						switch(res_type)
						{
							case 1:							
							code_num = 1;
							code_name = voCurResInfo.getResName();
							routeVO.setCodeName(code_name);
							break;

							case 2:							
							port_num = 1;
							port_no=voCurResInfo.getResNo();
							routeVO.setPortNo(port_no);
							break;

							case 3:							
							hori_num = 1;
							hori_term_no=voCurResInfo.getResNo();
							hori_term_seq=voCurResInfo.getResName();	
							routeVO.setHoriTermNo(hori_term_no);							
							routeVO.setHoriTermSeq(hori_term_seq);
							break;

							case 4:														
							vert_term_no=voCurResInfo.getResNo();
							vert_term_seq=voCurResInfo.getResName();
							routeVO.setVertiTermNo(vert_term_no);							
							routeVO.setVertiTermSeq(vert_term_seq);
							break;
								
							case 5:							
							case 10:							
							
							main_line_num = 1;
							
							voPaResInfo = qryResInfo(conn,parent_res_type_id,parent_res_id,rtnvo);
							if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());
							
							// Same front-prepending as qryCodeRoute: a later row's parent number
							// comes first, and "-1" marks a missing one.
							if(routeVO.getMainLineNo()!=null && routeVO.getMainLineNo()!="")
							{
								if(voPaResInfo.getResNo()!=null && voPaResInfo.getResNo().compareTo("")!=0)
									routeVO.setMainLineNo(voPaResInfo.getResNo()+"||"+routeVO.getMainLineNo());
								else
									routeVO.setMainLineNo("-1"+"||"+routeVO.getMainLineNo());
							}
							else								
							{
								if( voPaResInfo.getResNo() != null && voPaResInfo.getResNo().compareTo("") != 0 )
									routeVO.setMainLineNo(voPaResInfo.getResNo());
								else routeVO.setMainLineNo("");
							}	
							
							if(routeVO.getMainLineSeq()!=null && routeVO.getMainLineSeq()!="")
							{
								if( voCurResInfo.getResName() != null && voCurResInfo.getResName().compareTo("") != 0 )
									routeVO.setMainLineSeq(voCurResInfo.getResName()+"||"+routeVO.getMainLineSeq());
								else
									routeVO.setMainLineSeq("-1"+"||"+routeVO.getMainLineSeq());
							}
							else						
							{
								if( voCurResInfo.getResName() != null &&  voCurResInfo.getResName().compareTo("") != 0 )
									routeVO.setMainLineSeq(voCurResInfo.getResName());
								else routeVO.setMainLineSeq("");
							}	

							break;
								
							case 6:							
							loop_num++;							
									
							if(loop_num % 2 ==1)	/* odd occurrences fill the down terminal, even ones the up terminal */
							{
								if( isSpaceOrNull(routeVO.getConBoxDownTermNo() ))
								{
									con_box_down_term_no=voCurResInfo.getResNo();
									con_box_down_term_seq=voCurResInfo.getResName();
									routeVO.setConBoxDownTermNo(con_box_down_term_no);									
									routeVO.setConBoxDownTermSeq(con_box_down_term_seq);
								}
								else
								{	
									routeVO.setConBoxDownTermNo(voCurResInfo.getResNo()+"||"+routeVO.getConBoxDownTermNo());
									routeVO.setConBoxDownTermSeq(voCurResInfo.getResName()+"||"+routeVO.getConBoxDownTermSeq());
								}
							}
							else
							{
								if( isSpaceOrNull(routeVO.getConBoxUpTermNo()))
								{	
									con_box_up_term_no=voCurResInfo.getResNo();
									con_box_up_term_seq=voCurResInfo.getResName();
									routeVO.setConBoxUpTermNo(con_box_up_term_no);									
									routeVO.setConBoxUpTermSeq(con_box_up_term_seq);
								}
								else
								{	
									routeVO.setConBoxUpTermNo(voCurResInfo.getResNo()+"||"+routeVO.getConBoxUpTermNo());
									routeVO.setConBoxUpTermSeq(voCurResInfo.getResName()+"||"+routeVO.getConBoxUpTermSeq());
								}								
							}								
							break;								
								
							case 7:							
							case 8:
							voPaResInfo = qryResInfo(conn,parent_res_type_id,parent_res_id,rtnvo);
							if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());
							if(routeVO.getDetailLineNo()!=null && routeVO.getDetailLineNo()!="")
							{	
								if(voPaResInfo.getResNo()!=null && voPaResInfo.getResNo().compareTo("")!=0)
									routeVO.setDetailLineNo(voPaResInfo.getResNo()+"||"+routeVO.getDetailLineNo());
								else
									routeVO.setDetailLineNo("-1"+"||"+routeVO.getDetailLineNo());
							}
							else
							{
								if(voPaResInfo.getResNo()!=null && voPaResInfo.getResNo().compareTo("")!=0)
									routeVO.setDetailLineNo(voPaResInfo.getResNo());
								else
									routeVO.setDetailLineNo("");
							}
							
							if(routeVO.getDetailLineSeq()!=null && routeVO.getDetailLineSeq()!="")
							{
								if( voCurResInfo.getResName()!=null && voCurResInfo.getResName().compareTo("")!=0)
									routeVO.setDetailLineSeq(voCurResInfo.getResName()+"||"+routeVO.getDetailLineSeq());
								else
									routeVO.setDetailLineSeq("-1"+"||"+routeVO.getDetailLineSeq());
							}
							else
							{							
								if( voCurResInfo.getResName() != null && voCurResInfo.getResName().compareTo("")!=0)
									routeVO.setDetailLineSeq(voCurResInfo.getResName());
								else
									routeVO.setDetailLineSeq("");
							}	
							break;
							
							case 9:							
							jntbox_term_no=voCurResInfo.getResNo();
							routeVO.setJntBoxTermNo(jntbox_term_no);							
							drop_block_num = 1;
							break;
						}							
					}
					
					cleanUp(null, null, stmt2, rs2);

					// The same five categories as in qryCodeRoute decide between "是" and "否".
					if(code_num + port_num + hori_num + main_line_num + drop_block_num == 5)
							integrity = "是";
					
					routeVO.setIsIntegrity(integrity);
					totalChildColl.add(routeVO);						
				}
			}
			else throw new Exception("局站不可以为空");
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return totalChildColl;					
		}
		finally
		{
			cleanUp(conn, null, stmt, rs);
			cleanUp(null, null, stmt2, rs2);
		}
		return totalChildColl;
	}
	
	
	public VOintegrity qryCodeInfoByRegioncode(Connection conn, String regioncode_id, ReturnInfoVO rtnvo)
	{	
		// Calls stat_inte_by_regioncode for one regioncode id on the caller's connection: output 2
		// is the total and output 3 the complete count; failures leave the VO as constructed and
		// set -1.
		CallableStatement callStmt = null;

		VOintegrity voInte = new VOintegrity();
		try
		{			
			
			int all_num = 0;
			int inte_num = 0;
			callStmt = conn.prepareCall("{call stat_inte_by_regioncode(?,?,?)}");
			callStmt.setString(1,regioncode_id); //regioncode_id
			callStmt.registerOutParameter(2,java.sql.Types.NUMERIC);
			callStmt.registerOutParameter(3,java.sql.Types.NUMERIC);
			callStmt.executeQuery();
			all_num = callStmt.getInt(2);
			inte_num = callStmt.getInt(3);
			
			voInte.setAll_num(all_num);
			voInte.setInte_num(inte_num);			
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("qryCodeInfoByRegioncode");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());		
			e.printStackTrace();
			return voInte;
		}	
		finally
		{
			cleanUp(null, callStmt, null, null);
		}	
		return voInte;
	}
	
	// Looks up the station's region and returns the integrity statistics by device for that station
	public VOqryCodeByDev[] statisticCodeByStation(String sStationId, ReturnInfoVO rtnvo)
	{		
		// Finds the station's region and runs statisticIntegrityByDev for that region limited to
		// this one station; an unknown station sets -1 and returns an empty array.
		java.sql.Connection conn = null;
		java.sql.PreparedStatement stmt = null;
		java.sql.ResultSet rs=null;		
		String region_id="";		
		Collection coll=new ArrayList();
		VOqryCodeByDev vo_code = new VOqryCodeByDev();
		try
		{			
			conn=createConnection();
			stmt=conn.prepareStatement("select region_id from spc_station where station_id=? ");
			stmt.setString(1,sStationId);
			rs=stmt.executeQuery();			
			if(rs.next())
				region_id=rs.getString("region_id");
			else throw new Exception("通过局站获取区域失败");				
			coll = statisticIntegrityByDev(region_id,sStationId,rtnvo);	
			if(rtnvo.getIReturnFlag() == -1) throw new Exception(rtnvo.getRtnMessage());	
			if(coll==null)
			{	
				vo_code.setAllCodeNum("0");
				vo_code.setIntegrityCodeNum("0");
				vo_code.setRate("0%");			
				coll.add(vo_code);
			}
		}
		catch(Exception e)
		{
			rtnvo.setErrorFunName("statisticCodeByStation");
			rtnvo.setIReturnFlag(-1);
			rtnvo.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			cleanUp(conn, null, stmt, rs);
		}
		return (VOqryCodeByDev[])coll.toArray(new VOqryCodeByDev[0]);
	}
	
	public boolean isSpaceOrNull(String s)
	{
		// True only for null or ""; a string of spaces counts as present.
		boolean result = false;
		if(s==null||s.equalsIgnoreCase(""))
			result = true;
		return result;
	}
		
	public String[] split(String s,String separator)
	{
		// Splits after trimming the whole string, trims each piece and drops empty ones: "A; ;B;"
		// with ";" gives A and B.
		ArrayList array = new ArrayList();
        String tempStr = s.trim();        
        int separatorlen = separator.length();
        int temp = tempStr.indexOf(separator);
        while (temp != -1)
        {
            if (temp == 0)
            {
                tempStr = tempStr.substring(1);
                temp = tempStr.indexOf(separator);
                continue;
            }
            String t = tempStr.substring(0, temp).trim();
            if (t.length() != 0)
            {
                array.add(t);
            }
            tempStr = tempStr.substring(temp + separatorlen).trim();
            temp = tempStr.indexOf(separator);
        }
        if (tempStr.length() != 0)
            array.add(tempStr);
        return (String[])array.toArray(new String[0]);
	}	
    
}
