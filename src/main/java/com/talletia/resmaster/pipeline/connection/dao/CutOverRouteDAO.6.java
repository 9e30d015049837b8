package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.RouteChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Builds SQL as text for cut-over route lookups. Every value placed inside a quoted literal goes
 * through escapeLiteral first.
 */
public class CutOverRouteDAO {

	/**
	 * 描述：根据中继使用的资源信息获取对应电路业务所有信息。
	 */
	public AsnResRequestVO[] getProdInfoByCurrentRes(String[] poResType, String[] pstrResID) {
		ArrayList al = new ArrayList();
		// An empty type array returns an empty array without touching the database.
		if(poResType.length == 0) {
			return (AsnResRequestVO[]) al.toArray(new AsnResRequestVO[0]);
		}
		ArrayList alObjRes = new ArrayList();//需要到link中判断的id
		ArrayList alPortType = new ArrayList();//po_port的类型
		ArrayList alPortID = new ArrayList();
		for(int i = 0; i < poResType.length; i++){
			// Types 6000, 6039 and 6024 are compared straight against ASN_RES_LINK.RES_ID. Every
			// other type is kept with its ID so it can be expanded below into the term, pair or
			// port IDs it covers. pstrResID must be at least as long as poResType, and no type
			// entry may be null.
			if(poResType[i].equals("6000") || poResType[i].equals("6039") || poResType[i].equals("6024")){
				alObjRes.add(escapeLiteral(pstrResID[i]));
			} else {
				alPortType.add(poResType[i]);
				alPortID.add(escapeLiteral(pstrResID[i]));
			}
		}
		StringBuffer sbSQL = new StringBuffer();
		sbSQL.append("SELECT /*+FIRST_ROWS*/ A.* FROM ASN_RES_REQUEST A,(");
		// The loop runs size/1000 + 1 times. So 2500 IDs give chunks of 1000, 1000 and 500, while
		// 2000 IDs give a third, empty pass that the length check below skips. Each chunk becomes
		// its own UNION ALL branch because an Oracle IN list accepts at most 1000 literals.
		for(int i = 0;i < alObjRes.size()/1000 + 1; i++){
			// When alObjRes is empty the loop still runs once, and this skip leaves the derived
			// table to the port branch alone.
			if(alObjRes.size() == 0){//列表为空则跳过
				continue;
			}
			StringBuffer temp = new StringBuffer();
			for(int u = i*1000; u < alObjRes.size() && u < (i+1)*1000; u++){//每个IN中最多只能放1000个
				if(temp.length() > 0){
					temp.append(",");
				}
				temp.append("'").append((String)(alObjRes.get(u))).append("'");
			}
			if(temp.length() == 0){//数量正好是1000的倍数时最后一段为空
				continue;
			}
			// Only the first chunk may leave out the UNION ALL prefix. An empty chunk can only
			// occur on the last pass, so no UNION ALL is left without a branch after it.
			if(i > 0){
				sbSQL.append(" UNION ALL");
			}
			sbSQL.append("   SELECT /*+FIRST_ROWS*/ A.PROD_ID")
					.append("  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
					.append(" WHERE A.ACCESS_ID = B.ACCESS_ID")
					.append("   AND B.LINK_ID = C.LINK_ID")
					.append("   AND C.RES_ID IN (").append(temp.toString()).append(")")
					.append("   AND A.DELETE_STATE = '0'")
					.append("   AND B.DELETE_STATE = '0'")
					.append("   AND C.DELETE_STATE = '0'");
		}
		// The port branch needs a leading UNION ALL only when the chunk loop emitted a branch,
		// which it does whenever alObjRes is non-empty.
		if(alPortType.size() > 0){
			if(alObjRes.size() > 0){
				sbSQL.append(" UNION ALL");
			}
			sbSQL.append(" SELECT /*+FIRST_ROWS*/ TA.PROD_ID")
					.append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
					.append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
					.append("   AND TB.LINK_ID = TC.LINK_ID")
					.append("   AND TC.RES_ID IN(");
			
			// Each recognised port type adds one subquery of candidate resource IDs. These are
			// joined by UNION ALL inside the single IN( opened above.
			for(int i = 0; i < alPortType.size(); i++){
				String strPortType = (String) alPortType.get(i);
				String strPortID = (String) alPortID.get(i);
				if(i > 0){
					sbSQL.append(" UNION ALL");
				}
				if(strPortType.equals("302")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_CNCT_SHELF MA,")
							.append("       RME_MODULE MB, RME_ELEC_TERM MC")
							.append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
							.append("   AND MB.MODULE_ID = MC.MODULE_ID")
							.append("   AND MA.DELETE_STATE = '0'")
							.append("   AND MB.DELETE_STATE = '0'")
							.append("   AND MC.DELETE_STATE = '0'")
							.append("   AND MA.RACK_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("801")) {
					//获取所有可能的芯ID
					sbSQL.append(" SELECT MA.PAIR_ID")
							.append("  FROM CBL_PAIR MA")
							.append(" WHERE MA.DELETE_STATE = '0'")
							.append("   AND MA.CABLE_SECT_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("313")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_ELEC_TERM MC")
							.append(" WHERE MC.DELETE_STATE = '0'")
							.append("   AND MC.MODULE_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("800")) {
					sbSQL.append(" SELECT MC.PAIR_ID")
							.append(" FROM CBL_CABLE_SECT MB , CBL_PAIR MC")
							.append(" WHERE MB.CBL_ID='").append(strPortID).append("'")
							.append(" AND MB.CBL_SECT_ID=MC.CABLE_SECT_ID")
							.append(" AND MB.DELETE_STATE='0'")
							.append(" AND MC.DELETE_STATE='0'");
				} else if(strPortType.equals("2813")) {
					sbSQL.append(" SELECT PORT_ID")
							.append("  FROM RME_PORT")
							.append(" WHERE DELETE_STATE = '0'")
							.append("   AND PORT_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("803") 
						|| strPortType.equals("804")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_CNCT_SHELF MA,")
							.append("       RME_MODULE MB, RME_ELEC_TERM MC")
							.append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
							.append("   AND MB.MODULE_ID = MC.MODULE_ID")
							.append("   AND MA.DELETE_STATE = '0'")
							.append("   AND MB.DELETE_STATE = '0'")
							.append("   AND MC.DELETE_STATE = '0'")
							.append("   AND MA.EQP_ID = '").append(strPortID).append("'");
				} //其它不处理
			}
			sbSQL.append(")").append(" AND TA.DELETE_STATE = '0'")
					.append(" AND TB.DELETE_STATE = '0'")
					.append(" AND TC.DELETE_STATE = '0'");
		}
		// Closes derived table B. Only its PROD_ID is used to pick the full ASN_RES_REQUEST rows,
		// which are further limited to OPR_STATE_ID 170018.
		sbSQL.append(") B WHERE A.DELETE_STATE='0'")
				.append(" AND A.PROD_ID=B.PROD_ID")
				.append(" AND A.OPR_STATE_ID=170018");

		SimpleDAO oSimpleDAO = new SimpleDAO();
		try {
			ResultSet oRst = null;
			ArrayList alProdID = new ArrayList();
			oRst = oSimpleDAO.executeQuery(sbSQL.toString());
			while(oRst.next()) {
				String prod_id = oRst.getString("PROD_ID");
				AsnResRequestVO oVO = new AsnResRequestVO();// 资源申请
				// The union of branches can return the same PROD_ID several times. Only the first
				// row per PROD_ID becomes a result object; for later rows the object created above
				// is dropped.
				if( alProdID.indexOf(prod_id) != -1){
					continue;//已经处理过了直接下一个
				}
				alProdID.add(prod_id);
				al.add(oVO);
				oVO.setAccessID(oRst.getString("ACCESS_ID"));
				oVO.setWorkOrderCode(oRst.getString("WORK_ORDER_CODE"));// 申请单号
				oVO.setRequestAction(oRst.getString("REQUEST_ACTION"));
				oVO.setCustName(oRst.getString("CUST_NAME"));// 客户名称
				oVO.setCustGrade(oRst.getString("CUST_GRADE"));// 客户等级
				oVO.setLinkMan(oRst.getString("LINK_MAN"));// 联系人
				oVO.setLinkTel(oRst.getString("LINK_TEL"));// 联系电话
				oVO.setNetworkGrade(oRst.getString("NETWORK_GRADE"));// 网络等级
				oVO.setNetworkGradeName(oRst.getString("NETWORK_GRADE_NAME"));
				oVO.setMaintenanceGrade(oRst.getString("MAINTENANCE_GRADE"));// 维护等级
				oVO.setMaintenanceGradeName(oRst.getString("MAINTENANCE_GRADE_NAME"));
				oVO.setServiceGrade(oRst.getString("SERVICE_GRADE"));//服务等级
				oVO.setServiceGradeName(oRst.getString("SERVICE_GRADE_NAME"));
				oVO.setSlaContent(oRst.getString("SLA_CONTENT"));// SLA 内容
				oVO.setProdID(oRst.getString("PROD_ID"));// 业务id
				oVO.setProdType(oRst.getString("PROD_TYPE"));// 业务类型
				oVO.setProdTypeName(oRst.getString("PROD_TYPE_NAME"));
				oVO.setRelaProdID(oRst.getString("RELA_PROD_ID"));// 上游业务id
				oVO.setRelaProdType(oRst.getString("RELA_PROD_TYPE"));// 上游业务类型
				oVO.setRelaProdTypeName(oRst.getString("RELA_PROD_TYPE_NAME"));
				oVO.setRequestTime(oRst.getString("REQUEST_TIME"));// 申请时间
				oVO.setReasonID(oRst.getString("REASON_ID"));// 申请原因
				oVO.setReasonRemark(oRst.getString("REASON_REMARK"));// 申请原因描述
				oVO.setRegionNo(oRst.getString("REGION_NO"));// 区域号
				oVO.setDireID(oRst.getString("DIRE_ID"));// 方向
				oVO.setDireName(oRst.getString("DIRE_NAME"));
				oVO.setCodeName(oRst.getString("CODE_NAME"));
				oVO.setGroupCode(oRst.getString("GROUP_CODE"));				
				oVO.setRegionCode(oRst.getString("REGIONCODE"));
				oVO.setSegmID(oRst.getString("SEGM_ID"));
				oVO.setStandName(oRst.getString("STAND_NAME"));// 机位名称
				oVO.setOprStateID(oRst.getInt("OPR_STATE_ID"));
				oVO.setNwkFuncCode(oRst.getString("NWK_FUNC_CODE"));
				oVO.setForeignProdID(oRst.getString("FOREIGN_PROD_ID"));
				oVO.setOrderCode(oRst.getString("ORDER_CODE"));
				oVO.setRefTelNbr(oRst.getString("REF_TEL_NBR"));
				oVO.setAccMode(oRst.getInt("ACC_MODE"));
				oVO.setRouteTxt(oRst.getString("ROUTE_TXT"));
			}
			oRst.close();
			// Runs after the main result set is closed and issues one query per kept request on
			// the same SimpleDAO. Only the first matching 6000 link is read. Requests without one
			// keep their code fields unset.
			for(int i = 0; i < al.size(); i++){
				AsnResRequestVO oVO = (AsnResRequestVO) al.get(i);
				//获取sql
				StringBuffer sbCodeSQL = new StringBuffer();
				sbCodeSQL.append( new StringBuffer()
						.append("SELECT B.RES_ID")
						.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
						.append(" WHERE A.ACCESS_ID='").append(escapeLiteral(oVO.getAccessID())).append("'")
						.append(" AND A.LINK_ID=B.LINK_ID")
						.append(" AND B.RES_TYPE_ID='6000'")
						.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
				ResultSet rs = oSimpleDAO.executeQuery(sbCodeSQL.toString());
				if(rs.next()){
					oVO.setCodeTypeId(6000);
					oVO.setCodeId(rs.getString("RES_ID"));
				}
				rs.close();
			}
		} catch(Exception e) {
			// Any exception, including an SQL error from the built text, returns null rather than
			// an empty array, so callers must handle both. cleanUp in the finally block still
			// runs.
			e.printStackTrace();
			return null;
		} finally {
			oSimpleDAO.cleanUp();
		}
		return (AsnResRequestVO[]) al.toArray(new AsnResRequestVO[0]);
	}
	
	/**
	 * 描述：根据中继使用的资源信息获取对应电路业务所有信息，
	 * 只取业务类型为110001、150002的业务。
	 */
	public AsnResRequestVO[] getProdInfoByCurrentResForTJWT(String[] poResType, String[] pstrResID) {
		ArrayList al = new ArrayList();
		if(poResType.length == 0) {
			return (AsnResRequestVO[]) al.toArray(new AsnResRequestVO[0]);
		}
		ArrayList alObjRes = new ArrayList();//需要到link中判断的id
		ArrayList alPortType = new ArrayList();//po_port的类型
		ArrayList alPortID = new ArrayList();
		for(int i = 0; i < poResType.length; i++){
			if(poResType[i].equals("6000") || poResType[i].equals("6039") || poResType[i].equals("6024")){
				alObjRes.add(escapeLiteral(pstrResID[i]));
			} else {
				alPortType.add(poResType[i]);
				alPortID.add(escapeLiteral(pstrResID[i]));
			}
		}
		StringBuffer sbSQL = new StringBuffer();
		sbSQL.append("SELECT /*+FIRST_ROWS*/ A.* FROM ASN_RES_REQUEST A,(");
		// Same chunking as in getProdInfoByCurrentRes. 2500 IDs give chunks of 1000, 1000 and 500,
		// and an exact multiple of 1000 ends with one empty pass that is skipped.
		for(int i = 0;i < alObjRes.size()/1000 + 1; i++){
			if(alObjRes.size() == 0){//列表为空则跳过
				continue;
			}
			StringBuffer temp = new StringBuffer();
			for(int u = i*1000; u < alObjRes.size() && u < (i+1)*1000; u++){//每个IN中最多只能放1000个
				if(temp.length() > 0){
					temp.append(",");
				}
				temp.append("'").append((String)(alObjRes.get(u))).append("'");
			}
			if(temp.length() == 0){//数量正好是1000的倍数时最后一段为空
				continue;
			}
			if(i > 0){
				sbSQL.append(" UNION ALL");
			}
			sbSQL.append("   SELECT /*+FIRST_ROWS*/ A.PROD_ID")
					.append("  FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
					.append(" WHERE A.ACCESS_ID = B.ACCESS_ID")
					.append("   AND B.LINK_ID = C.LINK_ID")
					.append("   AND C.RES_ID IN (SELECT CODE_ID FROM CODE_RES WHERE CODE_ID IN (").append(temp).append(") ")
					.append("UNION ALL SELECT AA.CODE_ID FROM CODE_RES AA,CODE_SHLR_LOGIC BB WHERE AA.CODE_NAME=BB.CODE_NAME AND BB.CODE_ID IN (").append(temp).append(") AND AA.DELETE_STATE='0' AND BB.DELETE_STATE='0')") 
					.append("   AND A.DELETE_STATE = '0'")
					.append("   AND B.DELETE_STATE = '0'")
					.append("   AND C.DELETE_STATE = '0'");
		}
		if(alPortType.size() > 0){
			if(alObjRes.size() > 0){
				sbSQL.append(" UNION ALL");
			}
			sbSQL.append(" SELECT /*+FIRST_ROWS*/ TA.PROD_ID")
					.append("  FROM ASN_RES_REQUEST TA, ASN_ACCESS TB, ASN_RES_LINK TC")
					.append(" WHERE TA.ACCESS_ID = TB.ACCESS_ID")
					.append("   AND TB.LINK_ID = TC.LINK_ID")
					.append("   AND TC.RES_ID IN(");
			
			for(int i = 0; i < alPortType.size(); i++){
				String strPortType = (String) alPortType.get(i);
				String strPortID = (String) alPortID.get(i);
				if(i > 0){
					sbSQL.append(" UNION ALL");
				}
				if(strPortType.equals("302")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_CNCT_SHELF MA,")
							.append("       RME_MODULE MB, RME_ELEC_TERM MC")
							.append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
							.append("   AND MB.MODULE_ID = MC.MODULE_ID")
							.append("   AND MA.DELETE_STATE = '0'")
							.append("   AND MB.DELETE_STATE = '0'")
							.append("   AND MC.DELETE_STATE = '0'")
							.append("   AND MA.RACK_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("801")) {
					//获取所有可能的芯ID
					sbSQL.append(" SELECT MA.PAIR_ID")
							.append("  FROM CBL_PAIR MA")
							.append(" WHERE MA.DELETE_STATE = '0'")
							.append("   AND MA.CABLE_SECT_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("313")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_ELEC_TERM MC")
							.append(" WHERE MC.DELETE_STATE = '0'")
							.append("   AND MC.MODULE_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("800")) {
					sbSQL.append(" SELECT MC.PAIR_ID")
							.append(" FROM CBL_CABLE_SECT MB , CBL_PAIR MC")
							.append(" WHERE MB.CBL_ID='").append(strPortID).append("'")
							.append(" AND MB.CBL_SECT_ID=MC.CABLE_SECT_ID")
							.append(" AND MB.DELETE_STATE='0'")
							.append(" AND MC.DELETE_STATE='0'");
				} else if(strPortType.equals("2813") || strPortType.equals("2415")) {
					sbSQL.append(" SELECT PORT_ID")
							.append("  FROM RME_PORT")
							.append(" WHERE DELETE_STATE = '0'")
							.append("   AND PORT_ID = '").append(strPortID).append("'");
				} else if(strPortType.equals("803") 
						|| strPortType.equals("804")) {
					sbSQL.append(" SELECT MC.TERM_ID")
							.append("  FROM RME_CNCT_SHELF MA,")
							.append("       RME_MODULE MB, RME_ELEC_TERM MC")
							.append(" WHERE MA.SHELF_ID = MB.SHELF_ID")
							.append("   AND MB.MODULE_ID = MC.MODULE_ID")
							.append("   AND MA.DELETE_STATE = '0'")
							.append("   AND MB.DELETE_STATE = '0'")
							.append("   AND MC.DELETE_STATE = '0'")
							.append("   AND MA.EQP_ID = '").append(strPortID).append("'");
				} //其它不处理
			}
			sbSQL.append(")").append(" AND TA.DELETE_STATE = '0'")
					.append(" AND TB.DELETE_STATE = '0'")
					.append(" AND TC.DELETE_STATE = '0'");
		}
		sbSQL.append(") B WHERE A.DELETE_STATE='0'")
				.append(" AND A.PROD_ID=B.PROD_ID")
				.append(" AND A.OPR_STATE_ID=170018");
		// Beyond the shared filters, only product types 110001 and 150002 are returned, sorted by
		// product type, then code name.
		sbSQL.append(" AND A.PROD_TYPE in ('110001','150002') order by a.prod_type,a.code_name");
		
		SimpleDAO oSimpleDAO = new SimpleDAO();
		try {
			ResultSet oRst = null;
			ArrayList alProdID = new ArrayList();
			oRst = oSimpleDAO.executeQuery(sbSQL.toString());
			while(oRst.next()) {
				String prod_id = oRst.getString("PROD_ID");
				AsnResRequestVO oVO = new AsnResRequestVO();// 资源申请
				// Same duplicate skip. Because of the ORDER BY, the kept requests come out by
				// product type, then code name.
				if( alProdID.indexOf(prod_id) != -1){
					continue;//已经处理过了直接下一个
				}
				alProdID.add(prod_id);
				al.add(oVO);
				oVO.setAccessID(oRst.getString("ACCESS_ID"));
				oVO.setWorkOrderCode(oRst.getString("WORK_ORDER_CODE"));// 申请单号
				oVO.setRequestAction(oRst.getString("REQUEST_ACTION"));
				oVO.setCustName(oRst.getString("CUST_NAME"));// 客户名称
				oVO.setCustGrade(oRst.getString("CUST_GRADE"));// 客户等级
				oVO.setLinkMan(oRst.getString("LINK_MAN"));// 联系人
				oVO.setLinkTel(oRst.getString("LINK_TEL"));// 联系电话
				oVO.setNetworkGrade(oRst.getString("NETWORK_GRADE"));// 网络等级
				oVO.setNetworkGradeName(oRst.getString("NETWORK_GRADE_NAME"));
				oVO.setMaintenanceGrade(oRst.getString("MAINTENANCE_GRADE"));// 维护等级
				oVO.setMaintenanceGradeName(oRst.getString("MAINTENANCE_GRADE_NAME"));
				oVO.setServiceGrade(oRst.getString("SERVICE_GRADE"));//服务等级
				oVO.setServiceGradeName(oRst.getString("SERVICE_GRADE_NAME"));
				oVO.setSlaContent(oRst.getString("SLA_CONTENT"));// SLA 内容
				oVO.setProdID(oRst.getString("PROD_ID"));// 业务id
				oVO.setProdType(oRst.getString("PROD_TYPE"));// 业务类型
				oVO.setProdTypeName(oRst.getString("PROD_TYPE_NAME"));
				oVO.setRelaProdID(oRst.getString("RELA_PROD_ID"));// 上游业务id
				oVO.setRelaProdType(oRst.getString("RELA_PROD_TYPE"));// 上游业务类型
				oVO.setRelaProdTypeName(oRst.getString("RELA_PROD_TYPE_NAME"));
				oVO.setRequestTime(oRst.getString("REQUEST_TIME"));// 申请时间
				oVO.setReasonID(oRst.getString("REASON_ID"));// 申请原因
				oVO.setReasonRemark(oRst.getString("REASON_REMARK"));// 申请原因描述
				oVO.setRegionNo(oRst.getString("REGION_NO"));// 区域号
				oVO.setDireID(oRst.getString("DIRE_ID"));// 方向
				oVO.setDireName(oRst.getString("DIRE_NAME"));
				oVO.setCodeName(oRst.getString("CODE_NAME"));
				oVO.setGroupCode(oRst.getString("GROUP_CODE"));
				oVO.setRegionCode(oRst.getString("REGIONCODE"));
				oVO.setSegmID(oRst.getString("SEGM_ID"));
				oVO.setStandName(oRst.getString("STAND_NAME"));// 机位名称
				oVO.setOprStateID(oRst.getInt("OPR_STATE_ID"));
				oVO.setNwkFuncCode(oRst.getString("NWK_FUNC_CODE"));
				oVO.setForeignProdID(oRst.getString("FOREIGN_PROD_ID"));
				oVO.setOrderCode(oRst.getString("ORDER_CODE"));
				oVO.setRefTelNbr(oRst.getString("REF_TEL_NBR"));
				oVO.setAccMode(oRst.getInt("ACC_MODE"));
				oVO.setRouteTxt(oRst.getString("ROUTE_TXT"));
			}
			oRst.close();
			for(int i = 0; i < al.size(); i++){
				AsnResRequestVO oVO = (AsnResRequestVO) al.get(i);
				//获取sql
				StringBuffer sbCodeSQL = new StringBuffer();
				// Both branches feed one result set and only its first row is read. The code type
				// is therefore whichever of 6000 or 2415 the database returns first.
				sbCodeSQL.append("SELECT B.RES_ID,B.RES_TYPE_ID ")
						.append("FROM ASN_ACCESS A, ASN_RES_LINK B")
						.append(" WHERE A.ACCESS_ID='").append(escapeLiteral(oVO.getAccessID())).append("'")
						.append(" AND A.LINK_ID=B.LINK_ID")
						.append(" AND B.RES_TYPE_ID='6000'")
						.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0' ")
						.append(" UNION ALL SELECT B.RES_ID,B.RES_TYPE_ID ")
						.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
						.append(" WHERE A.ACCESS_ID='").append(escapeLiteral(oVO.getAccessID())).append("'")
						.append(" AND A.LINK_ID=B.LINK_ID")
						.append(" AND B.RES_TYPE_ID='2415'")
						.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
				ResultSet rs = oSimpleDAO.executeQuery(sbCodeSQL.toString());
				if(rs.next()){
					oVO.setCodeTypeId(rs.getInt("RES_TYPE_ID"));
					oVO.setCodeId(rs.getString("RES_ID"));
				}
				rs.close();
			}
		} catch(Exception e) {
			// As in getProdInfoByCurrentRes, a failure returns null, not an empty array.
			e.printStackTrace();
			return null;
		} finally {
			oSimpleDAO.cleanUp();
		}
		return (AsnResRequestVO[]) al.toArray(new AsnResRequestVO[0]);
	}

    //根据中继业务找到对应的在用电话业务，返回其接入id
    public String getCorrespondingTelService(String refprodname_,RouteChangeVO hoRouteChangeVO) throws AppException {
        String telprodid="";
        String refprodname="";
        String employdoi="";
        // The inner query must yield at most one distinct RELA_PROD_ID for the given product. More
        // than one makes the comparison fail in SQL, which the catch below turns into null.
        String sql=new StringBuffer()
                .append("select res.access_id,res.prod_id,res.opr_state_id from asn_res_request res where reS.Prod_Id=")
        .append("(select distinct ab.rela_prod_id from asn_res_request ab")
        .append(" where ab.delete_state='0'")
        .append(" and ab.prod_id='")
        .append(escapeLiteral(hoRouteChangeVO.getProdId()))
        .append("') and res.delete_state='0' and res.opr_state_id='170020'").toString();
        try {
            ResultSet rs = new SimpleDAO().executeQuery(sql.toString());
            // If several rows match, the values of the last row read are kept.
            while(rs.next()){
                String telprodid_=rs.getString("prod_id");
                rs.getString("opr_state_id");
                String telaccessid=rs.getString("access_id");
                telprodid=telprodid_;
                employdoi=telaccessid;
            }
            rs.close();
            // Returns "" when no related product was found, the access ID when one was, and null
            // after any exception.
            if(telprodid.equals("")){
                return "";
            }else{
                return employdoi;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //转义字符串常量中的单引号
    private static String escapeLiteral(Object value) {
        String s = String.valueOf(value);
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            sb.append(c);
            if (c == '\'') {
                sb.append('\'');
            }
        }
        return sb.toString();
    }
}
