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

// Oracle implementation of the resource assignment queries: looking up a resource's name and
// number by type, collecting assignment routes, and walking the region hierarchy.
public class OraAssignQueryImpl extends OracleDAOFactory implements AssignQueryDAO
{
	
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
		ResVO res = new ResVO();
		StringBuffer sbSQL = new StringBuffer();
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try {			
			if ((strResId==null)||(strResId=="")) {
				throw new Exception("资源标识不可以为空");
			}
			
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
					// The three device types share rme_eqp, so the type id is also matched. It
					// comes from an int, so only digits enter the SQL text.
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
					
				case 20101:	//设备所在局站
					// Station lookups have no separate name, so station_no fills both result
					// columns.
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
					// Code resources use code_name as both the name and the number.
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
					
				default: throw new Exception("不支持的资源类型");
			}
			// Every branch above has exactly one placeholder, and it is bound as a string.
			pstmt = con.prepareStatement(sbSQL.toString());			
			pstmt.setString(1, strResId);
			
			rs = pstmt.executeQuery();
			// Only the first row is used. With no row, the returned ResVO keeps its unset name and
			// number.
			if (rs.next()) {
				res.setResName(rs.getString("res_name"));
				res.setResNo(rs.getString("res_no"));				
			}
		} catch (SQLException e) {
			// SQL failures report -1 and other failures report -2. qryAssignRes relies on this
			// split to decide between aborting and skipping a row.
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
			// The connection is the caller's, so only the statement and result set are closed
			// here.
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
		Collection listResult = new ArrayList();
		Connection con = null; 
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		PreparedStatement pstmt2 = null;
		ResultSet rs2 = null;
		
		try {
			
			if (queryVo==null) {
				throw new Exception("查询条件不可以为空");
			}
			
			String strQryType = queryVo.getQueryType();	//查询类型：resType 按资源标识查询  eqpType 按设备类型查询
			// A null resource id or query type throws here. The generic catch below reports it as
			// -1.
			String strResId = queryVo.getResId().trim();			//资源标识或设备标识
			
			StringBuffer sbSQL = new StringBuffer();
			// This connection is opened here and closed in the finally block, and it is handed to
			// qryResInfo for every route row.
			con = createConnection();
			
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
					sbSQL.append(",rme_cnct_shelf e,rme_module f,rme_elec_term g ");
					sbSQL.append("where e.eqp_id = ? ");
					sbSQL.append("and e.shelf_id=f.shelf_id ");
					sbSQL.append("and f.module_id=g.module_id ");
					sbSQL.append("and g.term_id =c.res_id ");
					sbSQL.append("and f.delete_state = '0' ");
					sbSQL.append("and g.delete_state = '0' ");
				}
				
				// These shared conditions start with "and" and refer to alias e. Each type branch
				// above must open the where clause and bind e itself.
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
			while(rs.next()) {							//取回基本信息
				VOqryCodeRoute vo = new VOqryCodeRoute();
				
				String strAccessId = rs.getString("ACCESS_ID");				
				vo.setMainLineNo(strAccessId);
				vo.setDetailLineNo(rs.getString("prod_id"));
				vo.setDetailLineSeq(rs.getString("PROD_TYPE"));
				
				String strSHBH ="";
				int iFlag = 0;
								
				StringBuffer sbSQL2 = new StringBuffer();
				sbSQL2.append("select a.access_type, b.res_type_id, b.parent_res_id, ");
				sbSQL2.append("b.parent_res_type_id, b.res_id, b.layer, b.is_conjunction ");
				sbSQL2.append("from asn_access a, asn_res_link b ");
				sbSQL2.append("where a.link_id=b.link_id and a.access_id=? ");
				sbSQL2.append("and a.delete_state='0' and b.delete_state='0' ");
				sbSQL2.append("order by a.access_id, a.access_type, b.layer ");
				
				// A new statement is prepared for each access id and closed after its rows are
				// read, before the next id.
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
					// A database error (-1) aborts the whole query. An empty id or unsupported
					// type (-2) only skips this route row, and that row also skips setRtnVO below.
					if (returnInfo.getIReturnFlag()==-1) {
						throw new Exception(returnInfo.getRtnMessage());
					} else if (returnInfo.getIReturnFlag()==-2) {
						// Resetting the flag matters: qryResInfo sets the flag only on failure and
						// never back to 0, so a stale -2 would be read as a failure again on the
						// next row.
						returnInfo.setIReturnFlag(0);
						returnInfo.setRtnMessage("");
						continue;
					} 
									
					/*********************************************************************
					 * 局向代码  (取最上一层)
					 * ******************************************************************/
					if (strAccessType.compareTo("1")==0) {
						// The first name found is kept. Rows are ordered by layer, so it comes
						// from the lowest layer value. Later names are appended only for type
						// 6039, e.g. "A,B".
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
						// For access type "2", layers other than 1 and 2 are ignored.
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
									vo.setVertiTermNo(resVo.getResNo());		//纵列端子号
									vo.setVertiTermSeq(rs2.getString("parent_res_id"));
								}								
						}
					}				
					vo.setRtnVO(returnInfo);					
				}	
				cleanUp(null,null,pstmt2,rs2);
				
				listResult.add(vo);
			}
						
		} catch (SQLException e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			// returnInfo is shared with qryResInfo, so the inner function name is kept after this
			// prefix, e.g. "qryAssignRes:qryResInfo".
			returnInfo.setErrorFunName("qryAssignRes:"+returnInfo.getErrorFunName());	
			e.printStackTrace();				
			
		} catch (Exception e) {
			returnInfo.setIReturnFlag(-1);
			returnInfo.setRtnMessage(e.getMessage());
			returnInfo.setErrorFunName("qryAssignRes:"+returnInfo.getErrorFunName());		
			e.printStackTrace();					
			
		}finally {	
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
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sbSQL = new StringBuffer();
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
			
			// The child numbers are buffered in alTmp and this statement is closed before
			// recursing, so each level of the walk holds no open cursor while its children are
			// queried.
			cleanUp(null,null,pstmt,rs);
			
			// A failure inside a recursive call is caught there. This loop then goes on with the
			// remaining siblings, and only rtnVo records the error.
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
		ArrayList alRegionNo = new ArrayList();
		alRegionNo.add(strRegionNo);
	
		// The root is added before the walk, so the list is never empty. Each node's direct
		// children appear together, before any of their own descendants.
		recurQryRegion(con, strRegionNo, alRegionNo, rtnVo);
		
		//将得到的地域编号列表转换成如：'10100','20011','20002'这样类型的字符串
		String strReturn = "";
		if (alRegionNo.size()>0) {
			for (int i=0; i<alRegionNo.size(); i++) {
				strReturn +="'"+alRegionNo.get(i)+"',";
			}
			// Drops the trailing comma. For the list [10100, 20011] the loop builds
			// "'10100','20011'," and this leaves "'10100','20011'".
			strReturn = strReturn.substring(0,strReturn.length()-1);
		}
		
		return strReturn;
	}	
    
}
