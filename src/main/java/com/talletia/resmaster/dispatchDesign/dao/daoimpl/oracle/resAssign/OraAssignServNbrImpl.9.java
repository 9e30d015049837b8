package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.AssignResponse;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOEquipInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.AccNbr;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO that ties service numbers to resource assignment orders. Public methods do not throw:
 * on failure they set the ReturnInfoVO flag to -1 and put the reason in its message, so callers
 * must check the flag.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements
		AssignServNbrDAO {
	
	//查询资源分配单对应链路上的设备，查不到时按所在区域查询设备
	public java.util.Collection getVOEquipInfoByAssignId(String resAssignId,String resTypeId,ReturnInfoVO returnInfoVO)
	{
		// Stays empty when neither query finds equipment and also when an error occurs. Only the
		// flag in returnInfoVO tells these two cases apart.
		java.util.Collection voColl = new java.util.ArrayList();
		
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		VOEquipInfo voequip = null;
		
		try{
			conn = this.createConnection();
			
			StringBuffer sql = new StringBuffer();
			sql.append("select d.eqp_id eqpid,d.eqp_no eqpno ");
			sql.append("from asn_res_assign_rela a,asn_access b,asn_res_link c,rme_eqp d ");
			sql.append("where a.assign_id=? and c.parent_res_type_id=? and a.delete_state='0' ");
			sql.append("and a.access_id=b.access_id and b.delete_state='0' ");
			sql.append("and b.link_id=c.link_id and c.delete_state='0' ");
			sql.append("and c.parent_res_id=d.eqp_id and a.delete_state='0' ");
			
			System.out.println("sql="+sql.toString());
			
			pstmt = conn.prepareStatement(sql.toString());
			
			pstmt.setString(1, resAssignId);
			pstmt.setString(2, resTypeId);
			rs = pstmt.executeQuery();
			
			// Only the first row of the link query is used. The region fallback runs only when the
			// order's link has no equipment of this type at all.
			if(rs.next())
			{
				voequip = new VOEquipInfo();
				voequip.setEqpId(rs.getString("eqpid"));
				voequip.setEqpNo(rs.getString("eqpno"));
				voColl.add(voequip);
			}else{
				// The buffer is reused, so it must be cleared first or the fallback SQL would be
				// appended to the link query.
				sql.delete(0, sql.length());
				sql.append("select f.eqp_id eqpid,f.eqp_no eqpno ");
				sql.append("from asn_res_assign_rela a,asn_res_request b,spc_region c,spc_station d,spc_room e,rme_eqp f ");
				sql.append("where a.assign_id = ? and f.res_type_id=? and a.delete_state = '0' ");
				sql.append("and a.access_id = b.access_id and b.delete_state = '0' ");
				sql.append("and b.region_no = c.region_no and c.delete_state = '0' ");
				sql.append("and c.region_id = d.region_id and d.delete_state = '0' ");
				sql.append("and d.station_id = e.station_id and e.delete_state = '0' ");
				sql.append("and e.room_id = f.posit_id and f.delete_state = '0' ");
				//联合下级区域中的设备
				sql.append("union select f.eqp_id eqpid,f.eqp_no eqpno ");
				sql.append("from asn_res_assign_rela a,asn_res_request b,spc_region c,spc_station d,spc_room e,rme_eqp f,spc_region g ");
				sql.append("where a.assign_id = ? and f.res_type_id=? and a.delete_state = '0' ");
				sql.append("and a.access_id = b.access_id and b.delete_state = '0' ");
				sql.append("and b.region_no = c.region_no and c.delete_state = '0' ");
				// The second branch reaches stations in direct child regions only
				// (g.super_region_id = c.region_id), one level down. UNION drops rows that both
				// branches return.
				sql.append("and c.region_id = g.super_region_id and g.delete_state = '0' ");
				sql.append("and g.region_id = d.region_id and d.delete_state = '0' ");
				sql.append("and d.station_id = e.station_id and e.delete_state = '0' ");
				sql.append("and e.room_id = f.posit_id and f.delete_state = '0' ");
				
				System.out.println("sql="+sql.toString());
				
				pstmt = conn.prepareStatement(sql.toString());
				
				// Each union branch has its own assign id and type id placeholders, so the four
				// binds must follow this order.
				pstmt.setString(1, resAssignId);
				pstmt.setString(2, resTypeId);
				pstmt.setString(3, resAssignId);
				pstmt.setString(4, resTypeId);
				
				System.out.println("number=assignId" + resAssignId);
				
				System.out.println("number=resTypeId" + resTypeId);
				
				rs = pstmt.executeQuery();
				
				while(rs.next())
				{
					voequip = new VOEquipInfo();
					voequip.setEqpId(rs.getString("eqpid"));
					voequip.setEqpNo(rs.getString("eqpno"));
					voColl.add(voequip);
				}
			}
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException sex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(sex.getMessage());
			sex.printStackTrace();
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
		
		return voColl;
	}
	
	/*
	 * 为指定的客户接入自动分配专线业务号码
	 * 参数:
	 * AutoServNbrVO autoVO
	 * ReturnInfoVO returnVO
	 * 返回值:
	 * String 	分配到的号码名称
	 */
	public String autoAssignSpecLine(AutoServNbrVO autoVO,ReturnInfoVO returnVO){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Stays empty whenever any step fails. Callers read success from returnVO, not from the
		// returned string.
		String resCode = "";
		String resCodeId = "";
		String resCodeType = "";
		String accessId = "";
		String linkId = "";
		try{
			conn = this.createConnection();
				
			//验证参数
			if(autoVO.getResAssignId() == null || autoVO.getResAssignId().compareTo("") == 0){
				throw new DAOException(getRimErrorDesc("RIM_0067"));
			}
			
			pstmt = conn.prepareStatement("select a.access_id from asn_res_assign_rela a where a.assign_id = ? and a.delete_state = '0' ");			
			pstmt.setString(1, autoVO.getResAssignId());			
			
			rs = pstmt.executeQuery();
			
			// If there is no relation row, or no access of type 1, accessId and linkId stay empty
			// and a number is still picked below.
			if(rs.next()){
				accessId = rs.getString("access_id");
				//查询接入业务的线路
				pstmt = conn.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.access_type = '1' and a.delete_state = '0' ");				
				pstmt.setString(1, accessId);
							
				rs = pstmt.executeQuery();				
				
				if(rs.next()){
					linkId = rs.getString("link_id");					
					//判断线路上是否已有类型为10的资源连线
					pstmt = conn.prepareStatement("select count(*) count from asn_res_link c where c.link_id = ? and c.link_type_id = '10' and c.delete_state = '0' ");
					
					// A count above zero means the link already carries a type 10 resource link,
					// so a second number is refused.
					pstmt.setString(1, linkId);
					
					rs = pstmt.executeQuery();
					
					int cnt = 0;					
					if(rs.next()){
						cnt = rs.getInt("count");
					}
					
					if(cnt > 0){
						//线路上已有号码则抛出异常，不再分配
		 				 throw new DAOException(getRimErrorDesc("RIM_0068"));
					}					
				}
			}				
			
			
			//按照EXCH_ID查询一个可用的号码
			pstmt = conn.prepareStatement("select c.code_id, c.code_name, c.res_type_id from spc_exc_eqp_rela a, code_head b, code_res c " +
					"where a.dire_id = ? and a.res_type_id in ('2800') and a.delete_state = '0' and a.eqp_id = b.exchange_id and b.delete_state = '0' " +
					"and b.code_head_id = c.code_head_id and c.res_type_id = '6000' and c.opr_state_id = '170001' and c.delete_state = '0' and rownum < 2 ");
			
			// The exchange id is bound to dire_id. rownum < 2 returns at most one code of type
			// 6000 in state 170001 from the exchanges related through type 2800.
			pstmt.setString(1,autoVO.getExchId());			
			
			rs = pstmt.executeQuery();
			
			if(rs.next()){
				resCodeId = rs.getString("code_id");
				resCode = rs.getString("code_name");
				resCodeType = rs .getString("res_type_id");
			}else{
				//没检索到相应的号码则抛出异常
				throw new DAOException(getRimErrorDesc("RIM_0069"));
			}
			
			//锁定号码
			forUpdateNbr(resCodeId, resCodeType, "170001","170002", returnVO);
							
			// forUpdateNbr reports through returnVO rather than throwing, so its flag is turned
			// into an exception here to add the RIM_0070 prefix.
			if(returnVO.getIReturnFlag() == -1){
				throw new DAOException(getRimErrorDesc("RIM_0070")+returnVO.getRtnMessage());	
			}			
			
			//生成号码资源与接入业务连线
			createCodeLink(autoVO.getResAssignId(), accessId,linkId,resCodeId,resCodeType,returnVO);
			// If creating the link fails, the number locked above is handed back through releasNbr
			// before the error is raised.
			if(returnVO.getIReturnFlag() == -1){
				releasNbr(resCodeId, resCodeType, returnVO);
				throw new DAOException(returnVO.getRtnMessage());	
			}
		}catch(DAOException dex) {
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage(dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException sex){
			returnVO.setIReturnFlag(-1);
			returnVO.setRtnMessage("autoAssignServNbr error:" + sex.getMessage());
			sex.printStackTrace();
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
		
		return resCode;
	}
	
	/*
	 * 按资源分配单初始化号码资源
	 * 参数:
	 * ResAssignOrder resAssignOrder
	 * ReturnInfoVO returnInfoVO
	 */
	public void codeResInitVO(ResAssignOrder resAssignOrder,ReturnInfoVO returnInfoVO){
		try{
			// Product 110007 goes to the batch init and all others to the per-number init. A
			// runtime error, such as a missing product order, is caught below and reported through
			// the flag.
			if(resAssignOrder.getIndepProdOrder().getIndepProdId().equals("110007")){				
				batchCodeResObjInit(resAssignOrder,returnInfoVO);
			} else{				
				codeResObjInit(resAssignOrder,returnInfoVO);
			}
					
			// The init methods report only through returnInfoVO. Rethrowing here puts this
			// method's name in front of their message.
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());	
			}
			
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResInitVO error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResInitVO error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/*
	 * 解析资源分配单XML并初始化号码资源
	 * 参数:
	 * String 	resAssignOrderXML
	 * ReturnInfoVO 	returnInfoVO
	 */
	public void codeResInit(String resAssignOrderXML,ReturnInfoVO returnInfoVO){
		try{
			
			ResAssignOrder resAssignOrder = new ResAssignOrder();
			// The parsed order replaces the instance created on the line above.
			resAssignOrder = AssignResponse.parseRequestXML(resAssignOrderXML);
			if(resAssignOrder.getIndepProdOrder().getIndepProdId().equals("110007")){				
				batchCodeResObjInit(resAssignOrder,returnInfoVO);
			} else{				
				codeResObjInit(resAssignOrder,returnInfoVO);
			}
				
			
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());	
			}
			
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResInit error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResInit error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/*
	 * 为指定的资源分配单,自动分配业务号码
	 * 参数:
	 * ResAssignOrder 	resAssignOrder
	 * ReturnInfoVO 	returnInfoVO
	 */
	public void autoAssignServNbr30(ResAssignOrder resAssignOrder,ReturnInfoVO returnInfoVO){
		try{
			
			if(resAssignOrder.getIndepProdOrder().getIndepProdId().equals("110007")){
				batchCodeResObjInit(resAssignOrder,returnInfoVO);
			}
			else{
				codeResObjInit(resAssignOrder,returnInfoVO);
			}
			
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());	
			}
			
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("autoAssignServNbr30 error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("autoAssignServNbr30 error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/*
	 * 为资源分配单中的每个接入号码建立号码资源关联
	 * 参数:
	 * ResAssignOrder resAssignOrder
	 * ReturnInfoVO returnInfoVO
	 */
	public void codeResObjInit(ResAssignOrder resAssignOrder,ReturnInfoVO returnInfoVO){
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		try{
			conn = this.createConnection();	
			AssignPubDAO assignPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			// Only actions A and M do any work. Any other action returns without touching
			// returnInfoVO.
			if(resAssignOrder.getAction().compareTo("A") == 0 || resAssignOrder.getAction().compareTo("M") == 0){
				String instId = "";
				instId = resAssignOrder.getResInfo().getInst_id();
				
				System.out.println("-----alan_instId=" + instId);
				
				AccNbr[] accNbr = null;
				accNbr = resAssignOrder.getAccNbrs();
				
				//返回用以判断业务是否变更
	 			boolean isChg = false;
				
				for(int i = 0; i < accNbr.length; i ++){
					AccNbr tmpAccNbr = accNbr[i];
					// Slots 0 and 1 come from the number's param1 and param2. Slot 2 is set to "1"
					// by chkIsChgCodeRes when it finds a change. Slot 3 is filled only on the
					// modify path.
					String[] param = new String[4];
					param[0] = "";
					param[1] = "";
					param[2] = "";//param[2]存放业务是否变更识别参数
					param[3] = "";//param[3]存放产品实例标识
					if(tmpAccNbr.getParam1() != null){
						param[0] = tmpAccNbr.getParam1();
					}
					if(tmpAccNbr.getParam2() != null){
						param[1] = tmpAccNbr.getParam2();
					}
					// Numbers with a null or empty id or type are skipped without raising an
					// error.
					if(tmpAccNbr == null || tmpAccNbr.getAccNbrId() == null || tmpAccNbr.getAccNbrType() == null || 
							tmpAccNbr.getAccNbrId().compareTo("") == 0 || tmpAccNbr.getAccNbrType().compareTo("") == 0){
						continue;
					}
					// On modify, the relation is rebuilt only when chkIsChgCodeRes reports a
					// change. Numbers found unchanged are left as they are.
					if(resAssignOrder.getAction().compareTo("M") == 0){
						//业务变更：先判断号码资源是否变更
						 isChg = chkIsChgCodeRes(conn,pstmt,rs,resAssignOrder.getProductInstance(),tmpAccNbr.getAccNbrId(),tmpAccNbr.getAccNbrType(),param, returnInfoVO);
						 if(returnInfoVO.getIReturnFlag() == -1){
								throw new DAOException(returnInfoVO.getRtnMessage());
							}
						 if(isChg){
							 // The shift-service check with "1" must pass before the relation is
							 // rebuilt.
							 assignPubDAO.ckIsShiftService(conn, pstmt, rs, null, resAssignOrder.getInstId(), "1", returnInfoVO);
							 if(returnInfoVO.getIReturnFlag() == -1){
									throw new DAOException(returnInfoVO.getRtnMessage());
								}
							 
							 param[3] = resAssignOrder.getProductInstance();
							 codeResRela30(conn,pstmt,rs,instId,resAssignOrder.getResAssign(),resAssignOrder.getAction(),tmpAccNbr.getAccNbrId(),tmpAccNbr.getAccNbrType(),param, returnInfoVO);
							 if(returnInfoVO.getIReturnFlag() == -1){
									throw new DAOException(returnInfoVO.getRtnMessage());
								}
						 }
					} else{
						System.out.println("alan_new_add");
						
						codeResRela30(conn,pstmt,rs,instId,resAssignOrder.getResAssign(),resAssignOrder.getAction(),tmpAccNbr.getAccNbrId(),tmpAccNbr.getAccNbrType(),param, returnInfoVO);
						if(returnInfoVO.getIReturnFlag() == -1){
							throw new DAOException(returnInfoVO.getRtnMessage());
						}
					}
					
					
					if(returnInfoVO.getIReturnFlag() == -1){
						throw new DAOException(returnInfoVO.getRtnMessage());
					}	
				}

			}					
			
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResObjInit error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResObjInit error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("assignInit error:" + ex.getMessage());
			ex.printStackTrace();
		}finally{
			cleanUp(conn,null,pstmt,rs);
		}
	}

	//根据产品实例已有路由上的号码资源，判断号码资源是否变更
	public boolean chkIsChgCodeRes(Connection conn,PreparedStatement pstmt,ResultSet rs,String instId,String resId,String resTypeId, String[] param, ReturnInfoVO returnInfoVO){
		// Starts as true, so an instance with no route rows of this type counts as changed. Rows
		// that never match resId also leave it true.
		boolean isChg = true;
		try{
			String sql = "select c.res_id from srv_instance a, asn_link b, asn_link_route c where a.prod_inst_id = ? and a.delete_state = '0' and a.route_id = b.link_id and b.delete_state = '0' and b.access_type = ? and b.link_id = c.link_id and c.delete_state = '0' and c.res_type_id = ? ";
			pstmt = conn.prepareStatement(sql);			
			pstmt.setString(1, instId);
			pstmt.setString(2, "1");
			pstmt.setString(3, resTypeId);
			rs = pstmt.executeQuery();	
			// The first row whose res_id equals resId decides the result and returns at once.
			while(rs.next()){
				String newResId = rs.getString("res_id");
				if(newResId.compareTo(resId) == 0){
					//只对6001类型的号码进一步判断
					if(resTypeId.compareTo(String.valueOf(6001)) == 0){
						if(param != null && (param[0] != null || param[1] != null)){
							VOcreateRouteByEndLine voCreateRouteByEndLine = new VOcreateRouteByEndLine();
							voCreateRouteByEndLine.setRES_ID(newResId);
							
							VOcreateRouteByEndLine[] voCreateRouteByEndLineArr = new VOcreateRouteByEndLine[0];
							String free_res_no = "";
							String free_parent_res_no = "";
							 
							//查询号码已有的资源路由
							voCreateRouteByEndLineArr = this.qryCodePHSRela(conn, voCreateRouteByEndLine, returnInfoVO);
							
							if(returnInfoVO.getIReturnFlag() == -1){
								throw new Exception(returnInfoVO.getRtnMessage());
							}
							if(voCreateRouteByEndLineArr.length > 0){
								free_res_no = voCreateRouteByEndLineArr[0].getRES_NO();
								free_parent_res_no = voCreateRouteByEndLineArr[1].getPARENT_RES_NO();
							}
							//传入的编码与已有路由上的编码不一致则视为变更
							if(param != null && param[0] != null && !param[0].equals(free_res_no)){
								isChg = true;
								param[2] = "1";	
							}else if(param != null && param[1] != null && !param[1].equals(free_parent_res_no)){
								isChg = true;
								param[2] = "1";	
							}else{
								isChg = false;	
							}							
						}else{
							isChg = false;
						}					
					}else{
						isChg = false;	
					}
					return isChg;									
				}
				else{
					isChg = true;
				}
			}		
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(dex.getMessage());
			returnInfoVO.setErrorFunName("chkIsChgCodeRes:" + returnInfoVO.getErrorFunName());
			dex.printStackTrace();
		}catch(SQLException ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			returnInfoVO.setErrorFunName("chkIsChgCodeRes:" + returnInfoVO.getErrorFunName());
			ex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage(ex.getMessage());
			returnInfoVO.setErrorFunName("chkIsChgCodeRes:" + returnInfoVO.getErrorFunName());
			ex.printStackTrace();
		}
		
		// On error this returns the current value with the flag set to -1, so callers must check
		// the flag before using the result.
		return isChg;
	}	
	/*
	 * 号码资源与号码接入业务关联
	 * 参数:
	 * String accessId
	 * String resAssignId
	 * String codeId
	 * String codeResTypeId
	 * String[] param
	 * ReturnInfoVO returnInfoVO
	 * 结果：
	 * 	号码资源与号码接入业务的关联关系
	 */
	public void codeResRela(Connection conn,PreparedStatement pstmt, ResultSet rs, String accessId, String resAssignId, String codeId, String codeResTypeId,String[] param,ReturnInfoVO returnInfoVO){
	    try{
	    System.out.println("codeResRela================================accessId=" + accessId);	
		System.out.println("codeResRela================================codeId=" + codeId);
		System.out.println("codeResRela================================codeTypeId=" + codeResTypeId);
	    
	    int intCodeId = 0;
	   
	    try {
			// The type must be numeric because the switch below branches on its integer value.
			intCodeId = Integer.parseInt(codeResTypeId);	
		}catch (NumberFormatException ex) {	
			ex.printStackTrace();
			throw new DAOException("号码类型的值不是数字型,转换异常: codeResTypeId=" + codeResTypeId);
		}		
			//检查接入业务是否已挂接该类型的资源连线
			pstmt = conn.prepareStatement("select a.access_id from asn_access a, asn_res_link b " +
					"where a.access_id = ? and a.delete_state = '0' and a.access_type = ? and a.mnt_state_id <> ? and a.link_id = b.link_id and b.delete_state = '0' and b.res_type_id = ? ");
			// Matches a type 1 access, not in maintenance state 160001, whose link already has a
			// resource of this type.
			pstmt.setString(1, accessId);
			pstmt.setString(2, "1");
			pstmt.setString(3, "160001");
			pstmt.setString(4, codeResTypeId);
			rs = pstmt.executeQuery();	
			//标识接入业务是否已经存在相应的接入类型链路
			boolean isAccessExists = false;
			if(rs.next()){
				if(rs.getString("access_id").compareTo(accessId) == 0){
					//校验通过
					isAccessExists = true;
				}else{
					throw new DAOException("码号资源已经被占用,不能再次分配:codeTypeId=" + codeResTypeId + ",codeId=" + codeId);
				}
				
				if(intCodeId == 0){
					return;
				}
			}
			
			// The check query is closed before the switch, and the helpers receive null statement
			// and result set.
			cleanUp(null, null, pstmt, rs);
			pstmt = null;
			rs = null;
			
			//按号码类型建立资源路由
			switch(intCodeId){
				case 6000:
				case 6002:
				case 6003:
				case 6005:
				case 6030:
				case 6034:
				case 6035:
				case 6036:
				case 6037:
				case 6038:
				case 6039:
				case 6042:
				case 6043:
					ordinaryCodeRela(conn, pstmt, rs, accessId, resAssignId, codeId, codeResTypeId, isAccessExists, returnInfoVO);
					break;
				case 6001:
					phsCodeRela(conn, pstmt, rs, accessId, resAssignId, codeId, codeResTypeId, param, isAccessExists, returnInfoVO);
					break;
				case 6023:
				case 6024:
				case 6025:
				case 6026:
				case 6027:
				case 6028:
				case 6031:
				case 6032:
				case 6044:
				case 6045:
				case 6046:
					accountRela(conn, pstmt, rs, accessId, resAssignId, codeId, codeResTypeId, param, returnInfoVO);
					break;
				default:
					throw new DAOException("不支持的号码类型:codeResTypeId=" + codeResTypeId);
			}
			
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());
			}	
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResRela error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResRela error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("codeResRela error:" + ex.getMessage());
			ex.printStackTrace();
		}
	}
	
	/*
	 * 生成号码资源连线及接入连线
	 * 参数:
	 * String accessId
	 * String resAssignId
	 * String codeId
	 * String codeTypeId
	 * ReturnInfoVO returnInfoVO
	 * 返回值：
	 * 	新生成的资源连线编码
	 */
	public String insertCodeRes(Connection conn,PreparedStatement pstmt, ResultSet rs, String accessId, String resAssignId, String codeId, String codeTypeId,ReturnInfoVO returnInfoVO){
	    String linkId = "";
	    try{
	    	// One sequence value keys both the new resource link and the access row that points to
	    	// it.
	    	linkId = this.getSEQ("SEQ_ASN_RES_LINK_LINK_ID");
			//生成资源连线
			insertResLink(conn, pstmt, rs, linkId, codeId, codeTypeId,codeId,codeTypeId, resAssignId,returnInfoVO);	
			if(returnInfoVO.getIReturnFlag() == -1){
				throw new DAOException(returnInfoVO.getRtnMessage());
			}			
			//生成接入连线
			pstmt = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id, mnt_state_id, delete_state) " +
					"values(?,?,?,?,?,?) ");
			// The access row is written as type 1, state 170002 (the same state autoAssignSpecLine
			// locks numbers into), 160004 and delete_state 0.
			pstmt.setString(1, accessId);
			pstmt.setString(2, linkId);
			pstmt.setString(3, "1");
			pstmt.setString(4, "170002");
			pstmt.setString(5, "160004");
			pstmt.setString(6, "0");
			
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, rs);
			
			pstmt = null;
			rs = null;
		}catch(DAOException dex) {
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("insertCodeRes error:" + dex.getMessage());
			dex.printStackTrace();
		}catch(SQLException ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("insertCodeRes error:" + ex.getMessage());
			ex.printStackTrace();
		}catch(Exception ex){
			returnInfoVO.setIReturnFlag(-1);
			returnInfoVO.setRtnMessage("insertCodeRes error:" + ex.getMessage());
			ex.printStackTrace();
		}
		
		// Empty if the sequence call fails. A link id can still be returned when a later insert
		// failed, so check the flag.
		return linkId;
	}	
}
