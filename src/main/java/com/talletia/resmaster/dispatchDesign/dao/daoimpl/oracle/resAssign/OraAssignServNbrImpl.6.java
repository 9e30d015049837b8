package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.factory.RIMDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.DataPaging;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ResVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAssignInfo;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOiccid;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOpsnm;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOqryResAssignRela;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Oracle DAO for looking up and releasing number resources. Failures are reported through the
 * passed ReturnInfoVO (flag -1 plus a message), not thrown, so callers must check the flag after
 * every call.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO {
	
	/**
	 * 根据号码查询该号码的分配信息
	 * @return Vo对象，查询不成功时返回的Vo对象只包含已获取的部分信息
	 */
	public VOAssignInfo qryAssignInfoByCodeId(String codeNo,String codeTypeId,int typeFlag, ReturnInfoVO rtnVO) {
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		VOAssignInfo voAssignInfo = new VOAssignInfo();
		try {
			String accessId = "";
			String sql = "";
			String applyInfo = "";
			AssignPubDAO appPubDAO = RIMDAOFactory.getDAOFactory(1).getAssignPubDAO();
			conn = createConnection();
			// typeFlag 0 joins the assign relation and returns assign_id; typeFlag 1 joins the
			// product relation and returns prod_id. Both are read as resInfoId, so applyInfo holds
			// whichever one was selected.
			String sql0 = "select c.access_id, d.assign_id as resInfoId from code_res a, asn_res_link b, asn_access c, asn_res_assign_rela d where a.code_name = ? and a.code_type = ? and a.delete_state = '0' and a.code_id = b.res_id and a.res_type_id = b.res_type_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state ='0' and c.access_id = d.access_id and d.delete_state ='0' ";
			String sql1 = "select c.access_id, d.prod_id as resInfoId from code_res a, asn_res_link b, asn_access c, asn_prod_res_rela d where a.code_name = ? and a.code_type = ? and a.delete_state = '0' and a.code_id = b.res_id and a.res_type_id = b.res_type_id and b.delete_state = '0' and b.link_id = c.link_id and c.delete_state ='0' and c.access_id = d.access_id and d.delete_state ='0' ";
			if(typeFlag == 0){
				sql = sql0;
			}else if(typeFlag == 1){
				sql = sql1;
			}
			st = conn.prepareStatement(sql);
			st.setString(1, codeNo); 
			st.setString(2, codeTypeId);
			rs = st.executeQuery();
			// Only the first matching row is used. With no row, accessId and applyInfo stay "".
			if (rs.next()) {
				accessId = rs.getString("access_id");
				voAssignInfo.setAccessId(accessId);
				applyInfo = rs.getString("resInfoId");
				if(typeFlag == 0){
					voAssignInfo.setAssignId(applyInfo);
				}else if(typeFlag == 1){
					voAssignInfo.setProdInstanceId(applyInfo);
				}
			}
			
			//查询号码是否可以修改
			int destNum = 0;
			// Only typeFlag 1 counts open requests. For typeFlag 0, destNum stays 0 and permitMod
			// is always "Y".
			if (typeFlag == 1){
				st = conn.prepareStatement("select count(*) count from asn_res_request a where a.prod_id = ? and a.delete_state = '0' and a.opr_state_id <> ? ");
				st.setString(1, applyInfo); //prod_id
				st.setString(2, "170018");
				rs = st.executeQuery();
				if (rs.next()) {
					destNum = rs.getInt("count");
				}
			}
			
			if(destNum > 0){
				voAssignInfo.setPermitMod("N");
			}else{
				voAssignInfo.setPermitMod("Y");
			}
			
			//根据assignid或者prodid调用公共接口qryResAssignRela,获取资源联系信息
			VOqryResAssignRela rtnVOqryResAssignRela = null;
			if (typeFlag == 0){
				rtnVOqryResAssignRela = appPubDAO.qryResAssignRela(applyInfo, 1, "-1", rtnVO);
			}else if (typeFlag == 1){
				rtnVOqryResAssignRela = appPubDAO.qryResAssignRela(applyInfo, 2, "-1", rtnVO);
			}
			// rtnVO is shared with qryResAssignRela, which reports failure only through it. A flag
			// already at -1 when the caller passed rtnVO in also ends the method here.
			if(rtnVO.getIReturnFlag() == -1){
				throw new DAOException(rtnVO.getRtnMessage());
			}
			
			// With no link info, the DAOException below is caught. The caller then gets the partly
			// filled VO and a -1 flag.
			if (rtnVOqryResAssignRela != null && rtnVOqryResAssignRela.getLinkInfo() != null) {
				VOcreateRouteByEndLine[] linkInfo = rtnVOqryResAssignRela.getLinkInfo();
				
				//获取号码线
				if (linkInfo != null)
					for (int i = 0; i < linkInfo.length; i++) {
						// Only the first link of type "10" is taken.
						if (linkInfo[i].getLINK_TYPE_ID().compareTo("10") == 0) {
							voAssignInfo.setCodeId(linkInfo[i].getRES_ID());
							voAssignInfo.setCodeNo(linkInfo[i].getRES_NO());
							voAssignInfo.setLinkIdForCode(linkInfo[i].getLINK_ID());
							break;
						}
					}
				
				//获取端口
				int mdfStatus = 0;
				if (linkInfo != null)
					for (int j = 0; j < linkInfo.length; j ++) {
						if (linkInfo[j].getLINK_TYPE_ID().compareTo("20") == 0) {
							if(linkInfo[j].getRES_TYPE_ID().compareTo("315") != 0){
								voAssignInfo.setEqpId(linkInfo[j].getPARENT_RES_ID());
								voAssignInfo.setEqpNo(linkInfo[j].getPARENT_RES_NO());
								voAssignInfo.setEqpTypeId(linkInfo[j].getPARENT_RES_TYPE_ID());
								voAssignInfo.setEqpType(linkInfo[j].getPARENT_RES_TYPE());
								
								// For a type "20" link that is not "315", the last such link in
								// the array decides the equipment and port fields.
								voAssignInfo.setEqpPortId(linkInfo[j].getRES_ID());
								voAssignInfo.setEqpPortNo(linkInfo[j].getRES_NO());
								voAssignInfo.setEqpPortTypeId(linkInfo[j].getRES_TYPE_ID());
								
								voAssignInfo.setLinkIdForPort(linkInfo[j].getLINK_ID());
							}
							// Links of resource type "315" alternate. The first fills the row
							// fields, the next fills the array fields, then it repeats. Example:
							// three such links go to row, array, row, so the third overwrites the
							// first.
							if(linkInfo[j].getRES_TYPE_ID().compareTo("315") == 0 && mdfStatus == 0){
								//设置配线模
								voAssignInfo.setMdfRowId(linkInfo[j].getPARENT_RES_ID());
				                voAssignInfo.setMdfRowNo(linkInfo[j].getPARENT_RES_NO());
				                
				                voAssignInfo.setMdfRowTermId(linkInfo[j].getRES_ID());
				                voAssignInfo.setMdfRowTermNo(linkInfo[j].getRES_NO());
				                
				                mdfStatus = 1;
							}else if(linkInfo[j].getRES_TYPE_ID().compareTo("315") == 0 && mdfStatus == 1){
								//设置配线架
								voAssignInfo.setMdfArrayId(linkInfo[j].getPARENT_RES_ID());
				                voAssignInfo.setMdfArrayNo(linkInfo[j].getPARENT_RES_NO());
				                
				                voAssignInfo.setMdfArrayTermId(linkInfo[j].getRES_ID());
				                voAssignInfo.setMdfArrayTermNo(linkInfo[j].getRES_NO());
				                voAssignInfo.setMdfIsConjunction(linkInfo[j].getIS_CONJUNCTION());
				                mdfStatus = 0;
							}
						}
					}
				
				// This runs after the port loop, so a matching "30"/"31" link overwrites the array
				// fields set there and also adds the dire fields. If several links match, the last
				// one wins.
				if (linkInfo != null)
					for (int m = 0; m < linkInfo.length; m++) {

						if ((linkInfo[m].getLINK_TYPE_ID().compareTo("30") == 0 || linkInfo[m].getLINK_TYPE_ID().compareTo("31") == 0)
								&& (linkInfo[m].getRES_TYPE_ID().compareTo("315") == 0)
								&& (linkInfo[m].getPARENT_RES_TYPE_ID().compareTo("302") == 0)) {
							voAssignInfo.setMdfArrayId(linkInfo[m].getPARENT_RES_ID());
							voAssignInfo.setMdfArrayNo(linkInfo[m].getPARENT_RES_NO());
							
							voAssignInfo.setMdfArrayTermId(linkInfo[m].getRES_ID());
							voAssignInfo.setMdfArrayTermNo(linkInfo[m].getRES_NO());
							voAssignInfo.setMdfIsConjunction(linkInfo[m].getIS_CONJUNCTION());
							
							voAssignInfo.setMdfArrayDireId(linkInfo[m].getDireId());
							voAssignInfo.setMdfArrayDireName(linkInfo[m].getDireName());
						}
					}
				
				//获取配线信息
				ArrayList lineList = new ArrayList();
				// Every type "30" link is collected, but linkIdForLine keeps only the last one's
				// id. lineInfo is left unset when none match.
				if (linkInfo != null)
					for (int k = 0; k < linkInfo.length; k++) {
						if (linkInfo[k].getLINK_TYPE_ID().compareTo("30") == 0) {
							lineList.add(linkInfo[k]);
							voAssignInfo.setLinkIdForLine(linkInfo[k].getLINK_ID());
						}
					}
				if(!lineList.isEmpty()){
					voAssignInfo.setLineInfo((VOcreateRouteByEndLine[]) lineList.toArray(new VOcreateRouteByEndLine[0]));
				}
				
				
				//获取工单信息
				st = conn.prepareStatement("select a.dire_id, a.dire_name, a.cust_name, a.stand_name, to_char(a.request_time,'YYYY-MM-DD HH24:MI:SS') as apply_date, prod_id, a.segm_id, a.regioncode, a.prod_type,a.prod_type_name, a.region_no from asn_res_request a where a.access_id = ? and a.delete_state = '0' ");
				st.setString(1, accessId); 
				rs = st.executeQuery();
				if (rs.next()) {
					voAssignInfo.setDireId(rs.getString("dire_id"));
					voAssignInfo.setDireName(rs.getString("dire_name"));
					voAssignInfo.setCustName(rs.getString("cust_name"));
					voAssignInfo.setStandName(rs.getString("stand_name"));
					voAssignInfo.setSegmId(rs.getString("segm_id"));
					voAssignInfo.setRegionCode(rs.getString("regioncode"));
					voAssignInfo.setProdType(rs.getString("prod_type"));
					voAssignInfo.setProdTypeName(rs.getString("prod_type_name"));
					voAssignInfo.setApplyDate(rs.getString("apply_date"));
					voAssignInfo.setRegionNo(rs.getString("region_no"));
					voAssignInfo.setOldProdInstanceId(rs.getString("prod_id"));
				}
				
				// The old access id is looked up only for typeFlag 0, and only when the request
				// row gave a non-empty prod_id.
				if(typeFlag == 0 && voAssignInfo.getOldProdInstanceId() != null && voAssignInfo.getOldProdInstanceId().compareTo("") != 0){
					st = conn.prepareStatement("select a.access_id from asn_prod_res_rela a where a.prod_id = ? and a.delete_state = '0' ");
					st.setString(1, voAssignInfo.getOldProdInstanceId()); 
					rs = st.executeQuery();
					if (rs.next()) {
						voAssignInfo.setOldAccessId(rs.getString("access_id"));
					}
				}
			}else
				throw new DAOException("没查询到资源信息");
			
			return voAssignInfo;
		} catch (DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return voAssignInfo;
		} catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
			e.printStackTrace();
			return voAssignInfo;
		} catch (Exception e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("qryAssignInfoByCodeId error:" + e.getMessage());
			e.printStackTrace();
			return voAssignInfo;
		} finally {
			cleanUp(conn, null, st, rs);
		}
	}
	
	/**
	 * 查询前序派单的PSNM
	 * @return Vo对象，只包含了资源名称+编码+ID
	 */
	public ResVO qryPreOccupiedPsnm(String atomActionId,int srvOrderId, ReturnInfoVO rtnVO){
		ResVO rtnVo = new ResVO();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try{
			// An empty or null id is rejected before a connection is opened.
			if(atomActionId==null||atomActionId.compareTo("")==0)
			{
				throw new Exception("序列不可以为空");
			}
			
			StringBuffer sb = new StringBuffer();
			sb.append("select a.psnm, a.psnm_id, a.ki ");
			sb.append("from psnm a, pub_dispatch_design_record b ");
			sb.append("where trim(b.atom_id)=? and b.srv_id=? and b.delete_state='0' ");
			sb.append("and b.resid=a.psnm_id ");
			
			conn = createConnection();
			st = conn.prepareStatement(sb.toString());
			// The column is trimmed in SQL, so the argument is trimmed too. Both sides then
			// compare without padding.
			st.setString(1, atomActionId.trim());
			st.setInt(2, srvOrderId);
			rs = st.executeQuery();
			if(rs.next()){
				rtnVo.setResName(rs.getString("psnm"));
				// resNo carries the ki column, not a number.
				rtnVo.setResNo(rs.getString("ki"));
				rtnVo.setResId(rs.getString("psnm_id"));
			}else{
				// No record is treated as an error. The returned VO stays empty and the flag is
				// -1.
				throw new Exception("当前没有分配PSNM");
			}
		}catch(SQLException e){
			rtnVO.setErrorFunName("qryPreOccupiedPsnm");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return rtnVo;
		}catch(Exception e){
			rtnVO.setErrorFunName("qryPreOccupiedPsnm");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return rtnVo;
		}finally{
			cleanUp(conn, null, st, rs);
		}
		
		return rtnVo;
	}
	/**
	 * 查询前序派单的ICCID
	 * @return Vo对象，只包含了资源名称+编码+ID
	 */
	public ResVO qryPreOccupiedIccid(String atomActionId, int srvOrderId, ReturnInfoVO rtnVO){
		ResVO rtnVo = new ResVO();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try{
			if(atomActionId==null||atomActionId.compareTo("")==0)
			{
				throw new Exception("序列不可以为空");
			}
			
			StringBuffer sb = new StringBuffer();
			sb.append("select a.iccid, a.iccid_id, a.psnm_id ");
			sb.append("from iccid a, pub_dispatch_design_record b ");
			sb.append("where trim(b.atom_id)=? and b.srv_id=? and b.delete_state='0' ");
			sb.append("and b.resid=a.iccid_id ");
			
			conn = createConnection();
			st = conn.prepareStatement(sb.toString());
			st.setString(1, atomActionId.trim());
			st.setInt(2, srvOrderId);
			rs = st.executeQuery();
			if(rs.next()){
				rtnVo.setResName(rs.getString("iccid"));
				// resNo carries the psnm_id of the card, not an ICCID number.
				rtnVo.setResNo(rs.getString("psnm_id"));
				rtnVo.setResId(rs.getString("iccid_id"));
			}else{
				throw new Exception("当前没有分配ICCID");
			}
		}catch(SQLException e){
			rtnVO.setErrorFunName("qryPreOccupiedIccid");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return rtnVo;
		}catch(Exception e){
			rtnVO.setErrorFunName("qryPreOccupiedIccid");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return rtnVo;
		}finally{
			cleanUp(conn, null, st, rs);
		}
		
		return rtnVo;
	}
	/**
	 * 查询PSNM资源
	 * @return Vo对象的集合
	 */
	public Collection qryPsnm(String condition,DataPaging paging, ReturnInfoVO rtnVO){
		Collection col = new ArrayList();
		StringBuffer sb = new StringBuffer();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try{
			conn = this.createConnection();
			sb.append("select psnm, psnm_id, ki ");
			sb.append("from psnm ");
			sb.append("where delete_state='0' and opr_state='170001' ");
			// condition is a prefix match. Doubling single quotes keeps the literal closed around
			// user text.
			if(condition != null && condition.compareTo("") != 0)
				sb.append("and psnm like '" + condition.replace("'", "''") + "%' ");
			
			if(!paging.isPagingSuccess()){
				throw new DAOException("后台分页失败");
			}
			
			// getQrySql wraps the query so that parameters 1 and 2 are the begin and end rows.
			st = conn.prepareStatement(paging.getQrySql(sb.toString()));
			st.setInt(1, paging.getBeginRow());
			st.setInt(2, paging.getEndRow());
			rs = st.executeQuery();
			boolean sign = false;
			while(rs.next()){
				sign = true;
				VOpsnm vo = new VOpsnm();
				vo.setPsnm(rs.getString("psnm"));
				vo.setPsnm_id(rs.getString("psnm_id"));
				vo.setKi(rs.getString("ki"));
				col.add(vo);
			}
			// An empty page is reported as an error, with an empty collection and a -1 flag.
			if(sign != true){
				throw new DAOException("没有查询到符合条件的记录");
			}
			
			if(paging.isIsGetRecordCount()){
				// The count query reuses the same filter text, including the prefix condition. Its
				// result column must be named "count".
				st = conn.prepareStatement(paging.getCountSql(sb.toString()));
				rs = st.executeQuery();
				if(rs.next()){
					rtnVO.setIRecordCount(rs.getInt("count"));
				}else{
					throw new DAOException("无法获取记录总数");
				}
			}
			
		}catch(DAOException e){
			rtnVO.setErrorFunName("qryPsnm");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			return col;
		}catch(Exception e){
			rtnVO.setErrorFunName("qryPsnm");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			return col;
		}finally{
			cleanUp(conn, null, st, rs);
		}
		return col;
	}
	
	/**
	 * 查询ICCID资源
	 * @return Vo对象的集合
	 */
	public Collection qryIccid(String condition,DataPaging paging, ReturnInfoVO rtnVO){
		Collection col = new ArrayList();
		StringBuffer sb = new StringBuffer();
		Connection conn = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		
		try{
			conn = this.createConnection();
			sb.append("select b.psnm, b.psnm_id, a.iccid, a.iccid_id ");
			sb.append("from iccid a, psnm b ");
			sb.append("where a.delete_state='0' and a.opr_state='170001' ");
			sb.append("and a.psnm_id=b.psnm_id ");
			// This is the same prefix match and quote doubling as in qryPsnm, applied to iccid.
			if(condition != null && condition.compareTo("") != 0)
				sb.append("and a.iccid like '" + condition.replace("'", "''") + "%' ");
			
			if(!paging.isPagingSuccess()){
				throw new DAOException("后台分页失败");
			}
			
			st = conn.prepareStatement(paging.getQrySql(sb.toString()));
			st.setInt(1, paging.getBeginRow());
			st.setInt(2, paging.getEndRow());
			rs = st.executeQuery();
			boolean sign = false;
			while(rs.next()){
				sign = true;
				VOiccid vo = new VOiccid();
				vo.setIccid(rs.getString("iccid"));
				vo.setIccid_id(rs.getString("iccid_id"));
				vo.setPsnm(rs.getString("psnm"));
				vo.setPsnm_id(rs.getString("psnm_id"));
				col.add(vo);
			}
			if(sign != true){
				throw new DAOException("没有查询到符合条件的记录");
			}
			
			if(paging.isIsGetRecordCount()){
				st = conn.prepareStatement(paging.getCountSql(sb.toString()));
				rs = st.executeQuery();
				if(rs.next()){
					rtnVO.setIRecordCount(rs.getInt("count"));
				}else{
					throw new DAOException("无法获取记录总数");
				}
			}
			
		}catch(DAOException e){
			rtnVO.setErrorFunName("qryIccid");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		}catch(Exception e){
			rtnVO.setErrorFunName("qryIccid");
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
			return col;
		}finally{
			cleanUp(conn, null, st, rs);
		}
		return col;
	}

	/**
	 * 沉淀信息
	 * @param conn 数据库连接
	 * @param resId 资源ID
	 * @param resType 资源类型ID
	 */
	public void nbrDeposit(Connection conn, PreparedStatement st, ResultSet rs, String resId, String resType, ReturnInfoVO rtnVO){
		try{
			int depositTime = 0;
			String oprStatus = "";
			st = conn.prepareStatement("select a.deposit_time from code_number_type a where a.res_type_id = ? ");
			st.setString(1, resType);
			rs = st.executeQuery();
			// With no configuration row, depositTime stays 0. No deposit row is written and the
			// state becomes "170001".
			if(rs.next()){
				depositTime = rs.getInt("deposit_time");
			}
			if (depositTime > 0) {
				// end_time is depositTime months after now. Example: 3 gives an end three months
				// from sysdate.
				st = conn.prepareStatement("insert into code_res_deposit (code_id,res_type_id,begin_time,end_time,delete_state) values(?,?,sysdate,add_months(sysdate,?),0) ");
				st.setString(1,resId);
				st.setString(2,resType); 
				st.setInt(3,depositTime); 
				st.executeUpdate();
				oprStatus = "170005";
			}
			else{
				oprStatus = "170001";
			}

			
			//修改资源状态
			String fieldName = "";
			String tableName = "";
			st = conn.prepareStatement("select field_update_table,field_update_name from pub_object_property " +
					" where res_type_id=? and is_keyfield='1'");
			st.setString(1,resType);
			rs = st.executeQuery();
			if(rs.next())
			{
				tableName = rs.getString(1);
				fieldName = rs.getString(2);
			}
			else 
			{
				// Without a key field row there is no table to update, so the release stops before
				// any state change.
				throw new DAOException("沉淀的资源类型在pub_object_property表里面没有正确配置，无法获取要操作的表和字段.ResTypeID:"+resType);
			}
			// Table and column names are taken from pub_object_property and joined into the SQL
			// text, because bind variables cannot name tables or columns.
			st = conn.prepareStatement("update "+tableName+" a set a.opr_state_id = ? where a."+fieldName+" = ? ");
			st.setString(1, oprStatus);
			st.setString(2, resId);
			st.executeUpdate();
			
			StringBuffer SbSql = new StringBuffer();
	        SbSql.append("update code_res_deposit ");
	        // This fills code_name on every deposit row for this code_id, including older ones.
	        // When nothing was inserted above, only existing rows are touched.
	        SbSql.append("set code_name = ( ");
	        SbSql.append("select code_name from " + tableName);
	        SbSql.append(" where code_id=? and delete_state='0' ) ");
	        SbSql.append("where code_id=? ");
	        st = conn.prepareStatement(SbSql.toString());
	        st.setString(1, resId);
	        st.setString(2, resId);
	        st.executeUpdate();
			
			// Only resource type "6001" also has its relation records reset and then deleted. Each
			// step reports through rtnVO, and the flag is checked so a failure stops the rest.
			if (resType.compareTo(String.valueOf(6001)) == 0) {
				
				//修改关系表中与该资源相关的记录的状态
				modPhsCodeRelaState(conn,st,rs,resId,resType,"170001",rtnVO);
				if(rtnVO.getIReturnFlag() == -1){
					throw new DAOException(rtnVO.getRtnMessage());
				}
				//删除关系表中与该资源相关的记录
				phsCodeDelRela(conn,st,rs,resId,resType,rtnVO);
				if(rtnVO.getIReturnFlag() == -1){
					throw new DAOException(rtnVO.getRtnMessage());
				}
			}
		}catch(DAOException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}catch (SQLException e) {
			rtnVO.setIReturnFlag(-1);
			rtnVO.setRtnMessage("nbrDeposit error:" + e.getMessage());
			e.printStackTrace();
		}
	}
}
