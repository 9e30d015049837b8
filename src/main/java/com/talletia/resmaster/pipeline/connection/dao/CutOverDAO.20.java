package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.ReconConnCompVO;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Each public method creates its own SimpleDAO and releases it with cleanUp in finally, so no
 * database session is shared between calls. Failures are rethrown as AppException.
 */
public class CutOverDAO implements PipeLineConstants{
	
	/**
	 * 恢复原来连接关系   号码资源
	 * na    2:删除新资源记录    3:已锁定
	 */
	public void rollbackCode(String reconPrjNo,int na, String sLoginMenu) throws AppException{
		// Rolls back a number-resource cutover. na 2 or 3 adds a cleanup step after the rollback,
		// and any other value skips it. The cleanup runs only if the rollback steps did not throw.
		SimpleDAO dao = new SimpleDAO();
		try {
			// 恢复"占用后未切换"状态的Code_Res
			getHisRes(reconPrjNo, "10", "0", "1");
			// getHisRes returns a flat list of (resType, resId) pairs. Six entries give three
			// pairs, the ids are read from odd indexes 1, 3 and 5, and an odd trailing entry is
			// ignored.
			ArrayList listCodeRes = getHisRes(reconPrjNo, "10", "1", "1");
			String sqlPortPages = "";
			for (int i = 0; i < (listCodeRes.size()/2); i++) {
						// Only non-deleted rows still in state 170002 are moved to 170001. Running
						// this again changes nothing for rows that were already restored.
						sqlPortPages= "update code_res set opr_state_id=170001 where code_id='"+escapeLiteral((String)listCodeRes.get(i*2+1))
										+"' and opr_state_id=170002 and delete_state='0' ";
						dao.executeUpdate(sqlPortPages);
			}
			// 恢复连接状态为 good
			ArrayList arrConn = getConnComp(reconPrjNo);
			for (int i = 0; i < arrConn.size(); i++) {
				setConnState((ReconConnCompVO) arrConn.get(i), null, "1");
			}
			
			// 恢复掉此工程单 对应请求单倒换操作
			Collection collProdId = getProdId(reconPrjNo);
			ArrayList arrProdId = (ArrayList) collProdId;
			CutOverChangeRouteDAO cutOverChangeRouteDAO = null;
			for (int i = 0; i < arrProdId.size(); i++) {
				String sqlQueryExist = "SELECT C.ACCESS_ID " +
						" FROM ASN_RES_REQUEST C " +
						" WHERE C.PROD_ID='"+(String)arrProdId.get(i)+"' " +
						" AND C.OPR_STATE_ID=170020 " +
						" AND C.DELETE_STATE='0'";
				ResultSet rsAccessId = null;
				ResultSet rs2 = null;
				rsAccessId = dao.executeQuery(sqlQueryExist);
				// Each ResultSet is closed on both branches before the next query runs on the same
				// dao.
				if(rsAccessId.next()){
					String oldAccessId = rsAccessId.getString("ACCESS_ID");
					rsAccessId.close();
					String sqlAddRecord= "SELECT C.ACCESS_ID " +
											" FROM ASN_RES_REQUEST C " +
											" WHERE C.PROD_ID='"+(String)arrProdId.get(i)+"' " +
											" AND C.OPR_STATE_ID=170020 " +
											" AND C.DELETE_STATE='0'";
					rs2 = dao.executeQuery(sqlAddRecord);
					if(rs2.next()){
						String newAccessId = rs2.getString("ACCESS_ID");
						rs2.close();
						cutOverChangeRouteDAO = new CutOverChangeRouteDAO();
						// This call starts a separate CutOverChangeRouteDAO for every product that
						// has a matching request row. Products with no such row are skipped.
						cutOverChangeRouteDAO.rollbackChangeRoute(oldAccessId,newAccessId,sLoginMenu);
					}else {
						rs2.close();
					}
					
				}else {
					rsAccessId.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		// This runs after the finally block, once the dao has been released. The delete methods
		// open their own connections.
		if (na == 2) {
			deleteNewResRecord(reconPrjNo); // 调度单产生的新纪录
		} else if(na == 3){
			deleteLockedRecord(reconPrjNo);// 先删除锁定记录，释放资源
		}
	}
	
	/**
	 * 恢复原来连接关系   IP
	 * na    2:删除新资源记录    3:已锁定
	 */
	public void rollbackIP(String reconPrjNo,int na,String sLoginMenu) throws AppException{
		// This is the IP counterpart of rollbackCode. It follows the same steps and na rules, but
		// restored rows go to state 170007 instead of 170001.
		SimpleDAO dao = new SimpleDAO();
		try {
			// 恢复"占用后未切换"状态的Code_Res
			getHisRes(reconPrjNo, "14", "0", "1");
			// This is the same flat (resType, resId) pair layout as in rollbackCode, and only the
			// odd indexes are used.
			ArrayList listCodeRes = getHisRes(reconPrjNo, "14", "1", "1");
			String sqlPortPages = "";
			for (int i = 0; i < (listCodeRes.size()/2); i++) {
						sqlPortPages= "update code_res set opr_state_id=170007 where code_id='"+escapeLiteral((String)listCodeRes.get(i*2+1))
										+"' and opr_state_id=170002 and delete_state='0' ";
						dao.executeUpdate(sqlPortPages);
			}
			// 恢复连接状态为 good
			ArrayList arrConn = getConnComp(reconPrjNo);
			for (int i = 0; i < arrConn.size(); i++) {
				setConnState((ReconConnCompVO) arrConn.get(i), null, "1");
			}
			// 恢复掉此工程单 对应请求单倒换操作
			Collection collProdId = getProdId(reconPrjNo);
			ArrayList arrProdId = (ArrayList) collProdId;
			CutOverChangeRouteDAO cutOverChangeRouteDAO = null;
			for (int i = 0; i < arrProdId.size(); i++) {
				String sqlQueryExist = "SELECT C.ACCESS_ID " +
						" FROM ASN_RES_REQUEST C " +
						" WHERE C.PROD_ID='"+(String)arrProdId.get(i)+"' " +
						" AND C.OPR_STATE_ID=170020 " +
						" AND C.DELETE_STATE='0'";
				ResultSet rsAccessId = null;
				ResultSet rs2 = null;
				rsAccessId = dao.executeQuery(sqlQueryExist);
				if(rsAccessId.next()){
					String oldAccessId = rsAccessId.getString("ACCESS_ID");
					rsAccessId.close();
					String sqlAddRecord= "SELECT C.ACCESS_ID " +
											" FROM ASN_RES_REQUEST C " +
											" WHERE C.PROD_ID='"+(String)arrProdId.get(i)+"' " +
											" AND C.OPR_STATE_ID=170020 " +
											" AND C.DELETE_STATE='0'";
					rs2 = dao.executeQuery(sqlAddRecord);
					if(rs2.next()){
						String newAccessId = rs2.getString("ACCESS_ID");
						rs2.close();
						cutOverChangeRouteDAO = new CutOverChangeRouteDAO();
						cutOverChangeRouteDAO.rollbackChangeRoute(oldAccessId,newAccessId,sLoginMenu);
					}else {
						rs2.close();
					}
					
				}else {
					rsAccessId.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		if (na == 2) {
			deleteNewResRecord(reconPrjNo); // 调度单产生的新纪录
		} else if(na == 3){
			deleteLockedRecord(reconPrjNo); // 先删除锁定记录，释放资源
		}
	}

	/**
	 * 删除由锁定引起的记录
	 * 
	 * @throws AppException
	 */
	public void deleteLockedRecord(String reconPrjNo) throws AppException {
		// Rows are removed with DELETE, not by setting DELETE_STATE, and only rows with
		// DELETE_STATE='0' are matched. RECON_PROD is cleared before RECON_RES_DETAIL.
		SimpleDAO dao = new SimpleDAO();
		StringBuffer strQuery = new StringBuffer();
		try {
			strQuery.append("DELETE FROM RECON_PROD ");
			strQuery.append(" WHERE RECON_PRJ_NO='" + escapeLiteral(reconPrjNo)+"' ");
			strQuery.append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strQuery.toString());
			
			strQuery = new StringBuffer();
			strQuery.append("DELETE FROM RECON_RES_DETAIL ");
			strQuery.append(" WHERE RECON_PRJ_NO='" + escapeLiteral(reconPrjNo)+"' ");
			strQuery.append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strQuery.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
			// The cause's message is not carried into the AppException. Only the stack trace
			// printed above shows it.
			throw new AppException("");
		} finally {
			dao.cleanUp();
		}
	}
	
	/**
	 * 删除由调度分配的新资源
	 */
	public void deleteNewResRecord(String reconPrjNo) throws AppException {
		// This removes only the detail rows flagged IS_NEW_RES='1'. Rows for the original
		// resources stay in place.
		SimpleDAO dao = new SimpleDAO();
		StringBuffer strQuery = new StringBuffer();
		try {
			strQuery.append("DELETE FROM RECON_RES_DETAIL ");
			strQuery.append(" WHERE RECON_PRJ_NO='" + escapeLiteral(reconPrjNo)+"' ");
			strQuery.append(" AND IS_NEW_RES = '1'");
			strQuery.append(" AND DELETE_STATE='0'");
			dao.executeUpdate(strQuery.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("");
		}finally{
			dao.cleanUp();
		}
	}
	
	
	/**
	 * 删除资源
	 */
	public boolean deleteRes(String resType, String resId, String na) throws AppException{
		// This is a soft delete: matching rows get DELETE_STATE='1' and DELETE_TIME=SYSDATE. An
		// unknown resType builds no statements and still returns true. A null resType throws
		// NullPointerException.
		ArrayList sqlList = new ArrayList();
		if(resType.equals("801")){ //电缆段
			sqlList.add(new StringBuffer()
							.append("UPDATE CBL_CABLE_SECT SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE CBL_SECT_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0'")
							.toString());
			
			sqlList.add(new StringBuffer()
							.append("UPDATE CBL_PAIR SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE CABLE_SECT_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0'")
							.toString());
			
		}else if(resType.equals("802")){ //线对
			sqlList.add(new StringBuffer()
							.append("UPDATE CBL_PAIR SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE PAIR_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0'")
							.toString());
		}else if(resType.equals("803")){//交接箱
			sqlList.add(new StringBuffer()
							.append("UPDATE CBL_CONNECT_BOX SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE CNT_BOX_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0'")
							.toString());
			sqlList.add(new StringBuffer()
							.append("UPDATE RME_CNCT_SHELF SET DELETE_STATE='1',DELETE_TIME=SYSDATE ")
							.append("WHERE EQP_ID='"+escapeLiteral(resId)+"' AND DELETE_STATE='0' ")
							.toString());
			sqlList.add(new StringBuffer()
						.append("UPDATE RME_MODULE A SET A.DELETE_STATE='1',A.DELETE_TIME=SYSDATE ")
						.append("WHERE A.SHELF_ID IN(SELECT SHELF_ID FROM RME_CNCT_SHELF B ")
						.append("WHERE B.EQP_ID='"+escapeLiteral(resId)+"') AND A.DELETE_STATE='0'")
						.toString());
			sqlList.add(new StringBuffer()
                    .append("UPDATE rme_elec_term a set a.delete_state='1',A.DELETE_TIME=SYSDATE where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+escapeLiteral(resId)+"') and a.delete_state = '0'")
                    .toString());
		}else if(resType.equals("804")){ //接头箱
			sqlList.add(new StringBuffer()
							.append("UPDATE cbl_jnt_box set delete_state='1',DELETE_TIME=SYSDATE ")
							.append("where jnt_box_id='"+escapeLiteral(resId)+"' and delete_state='0'")
							.toString());
			sqlList.add(new StringBuffer()
					.append("UPDATE rme_module a set a.delete_state='1',A.DELETE_TIME=SYSDATE ")
				    .append("where a.shelf_id in(select shelf_id  from rme_cnct_shelf b ")
					.append("where b.eqp_id='"+escapeLiteral(resId)+"') and a.delete_state='0'")
					.toString());
			sqlList.add(new StringBuffer()
                    .append("UPDATE rme_elec_term a set a.delete_state='1',A.DELETE_TIME=SYSDATE where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+escapeLiteral(resId)+"') and a.delete_state = '0'")
                    .toString());
		}
		else if(resType.equals("808")){ //电缆上开窗点
			sqlList.add(new StringBuffer()
							.append("UPDATE cbl_tie_in a set a.delete_state='1',A.DELETE_TIME=SYSDATE where a.tie_in_id='"+escapeLiteral(resId)+"' and a.delete_state='0'")
							.toString());
		}
		else if(resType.equals("302")){ //机架
			sqlList.add(new StringBuffer()
							.append("update rme_rack set delete_state='1',DELETE_TIME=SYSDATE where rack_id='"+escapeLiteral(resId)+"' and delete_state='0'")
							.toString());
			// Shelves are marked before their modules and terminals. The subqueries below do not
			// filter rme_cnct_shelf on DELETE_STATE, so they still find the shelves that were just
			// marked.
			sqlList.add(new StringBuffer()
							.append("update rme_cnct_shelf set delete_state='1',DELETE_TIME=SYSDATE where eqp_id='"+escapeLiteral(resId)+"' and delete_state='0'")
							.toString());
			sqlList.add(new StringBuffer()
					.append("update rme_module a set a.delete_state='1',A.DELETE_TIME=SYSDATE ")
				    .append("where a.shelf_id in(select shelf_id  from rme_cnct_shelf b ")
					.append("where b.eqp_id='"+escapeLiteral(resId)+"') and a.delete_state='0'")
					.toString());
			sqlList.add(new StringBuffer()
                    .append("update rme_elec_term a set a.delete_state='1',A.DELETE_TIME=SYSDATE where a.module_id in (select c.module_id from rme_module c, rme_cnct_shelf b where c.shelf_id = b.shelf_id and b.eqp_id = '"+escapeLiteral(resId)+"') and a.delete_state = '0'")
                    .toString());
		}
		SimpleDAO dao = new SimpleDAO();
		try {
			// Statements run in list order. If one fails, the remaining ones are not executed and
			// an AppException is thrown.
			for(String sql : (ArrayList<String>)sqlList){
				dao.executeUpdate(sql);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
		// The method never returns false, because failure is reported only by the exception.
		return true;
	}
	
	/**
	 * 修改电缆段成端
	 */
	public void changeCblSectEndId(String cblSectId, String endTypeId, String endId) throws AppException{
		SimpleDAO dao = new SimpleDAO();
		try {
			// Only a non-deleted section is changed. An unknown cblSectId updates no rows and
			// raises no error.
			dao.executeUpdate(new StringBuffer()
							.append("UPDATE CBL_CABLE_SECT ")
							.append(" SET END_TYPE_ID='").append(escapeLiteral(endTypeId)).append("',END_ID='").append(escapeLiteral(endId)).append("' ")
							.append(" WHERE CBL_SECT_ID='").append(escapeLiteral(cblSectId)).append("' ")
							.append(" AND DELETE_STATE='0'")
							.toString());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException("电缆段成端失败！");
		}finally{
			dao.cleanUp();
		}
	}
	
	/**
	 * @param resType 资源类型
	 * @param resId 资源ID
	 * @return list: resType1, resDesc2, resId3, resNo4, resName5
	 * @throws AppException
	 */
	public ArrayList getResDetail(String resType, String resId) throws AppException{
		// The returned list always has five entries, and getResDetailForWeb relies on that. Null
		// or missing RESNO and RESNAME become "".
		ArrayList list = new ArrayList();
		String sql=null;
		ResultSet rs=null;
		SimpleDAO dao = new SimpleDAO();
		try {
			String resTableName = ResTableVO.getTableName(resType);
			String resTypeDesc = ResTableVO.getResDesc(resType);
			// These lookups do not filter on DELETE_STATE, so soft-deleted resources still resolve
			// here. getResNo does filter on it.
			if(resTableName.equals("RME_RACK")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT RACK_NO AS RESNO,RACK_NAME AS RESNAME ")
						.append(" FROM RME_RACK ")
						.append(" WHERE RACK_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_CABLE_SECT")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CBL_SECT_NO AS RESNO,CBL_SECT_NAME AS RESNAME ")
						.append(" FROM CBL_CABLE_SECT ")
						.append(" WHERE CBL_SECT_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_CONNECT_BOX")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CNT_BOX_NO AS RESNO,CNT_BOX_NAME AS RESNAME ")
						.append(" FROM CBL_CONNECT_BOX ")
						.append(" WHERE CNT_BOX_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_JNT_BOX")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT JNT_BOX_NO AS RESNO,JNT_BOX_NAME AS RESNAME ")
						.append(" FROM CBL_JNT_BOX ")
						.append(" WHERE JNT_BOX_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_TIE_IN")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT TIE_IN_NO AS RESNO,TIE_IN_NAME AS RESNAME ")
						.append(" FROM CBL_TIE_IN ")
						.append(" WHERE TIE_IN_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CBL_CABLE")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CBL_NO AS RESNO,CBL_NAME AS RESNAME ")
						.append(" FROM CBL_CABLE ")
						.append(" WHERE CBL_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("RME_MODULE")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT MODULE_NO AS RESNO,POSITION AS RESNAME ")
						.append(" FROM RME_MODULE ")
						.append(" WHERE MODULE_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CODE_RES")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CODE_NO AS RESNO,CODE_NAME AS RESNAME ")
						.append(" FROM CODE_RES ")
						.append(" WHERE CODE_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CODE_SHLR_LOGIC")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT CODE_NO AS RESNO,CODE_NAME AS RESNAME ")
						.append(" FROM CODE_SHLR_LOGIC ")
						.append(" WHERE CODE_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("CODE_HEAD")){
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);	
				// CODE_HEAD and IPADDR_IPSUBNET have one display column, and it fills both RESNO
				// and RESNAME.
				sql = new StringBuffer()
						.append("SELECT CODE_HEAD_NAME AS RESNO,CODE_HEAD_NAME AS RESNAME ")
						.append(" FROM CODE_HEAD ")
						.append(" WHERE CODE_HEAD_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else if(resTableName.equals("IPADDR_IPSUBNET")){ //IP地址段
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				sql = new StringBuffer()
						.append("SELECT IP_SEGMENT AS RESNO,IP_SEGMENT AS RESNAME ")
						.append(" FROM IPADDR_IPSUBNET ")
						.append(" WHERE IP_SEGM_ID='"+escapeLiteral(resId)+"'")
						.toString();
			}else{
				// For table names without a branch, no query is run and the last two entries are
				// "".
				list.add(resType);
				list.add(resTypeDesc);
				list.add(resId);
				list.add("");	//resNo4
				list.add("");	//resName5
				return list;
			}
			rs=dao.executeQuery(sql);
			String resNo = "";
			String resName = "";
			if(rs.next()){
				resNo = rs.getString("RESNO");
				resName = rs.getString("RESNAME");
				if(resNo==null) resNo = "";
				if(resName==null) resName = "";
				list.add(resNo);
				list.add(resName);
			}else{
				list.add("");
				list.add("");
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
		return list;
	}
	
	/**
	 * @param resType  
	 * @param resId
	 * @return list: resType0, resDesc1, resId2, resNo3
	 * @throws AppException
	 */
	public ArrayList getResNo(String resType,String resId) throws AppException{
		// The returned list has four entries: type, description, id and number.
		ArrayList list = new ArrayList();
		// Blank input skips the database, and the description and number come back as "". A null
		// resType or resId throws NullPointerException.
		if(resType.trim().equals("")||resId.trim().equals("")){
			list.add(resType);
			list.add("");
			list.add(resId);
			list.add("");
			return list;
		}
		SimpleDAO dao = new SimpleDAO();
		try {
			String resNo="";
			ResultSet rs=null;
			StringBuffer strQuery = null;
			String resTypeDesc = ResTableVO.getResDesc(resType);
			String tableName = ResTableVO.getTableName(resType);
			String keyFieldName = ResTableVO.getKeyField(resType);
			String fieldName = ResTableVO.getDisplayField(resType);
			strQuery = new StringBuffer();
			// Table, key and display column names are taken from ResTableVO for the given resType.
			strQuery.append("SELECT ").append(fieldName).append(" FROM ").append(tableName);
			strQuery.append(" WHERE ").append(keyFieldName).append("='").append(escapeLiteral(resId)).append("'");
			strQuery.append(" AND DELETE_STATE='0' ");
			rs = dao.executeQuery(strQuery.toString());
			if(rs.next()){
				// resNo stays "" when no row matches. It can become null if the column value is
				// null.
				resNo = rs.getString(fieldName);
			}
			rs.close();
			list.add(resType);
			list.add(resTypeDesc);
			list.add(resId);
			list.add(resNo);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
		return list;
	}
	
	/**
	 * @param resType 资源类型
	 * @param resId 资源ID
	 * @return String[0]: resType, String[1]: resDesc, String[2]: resId,
	 *         String[3]: resNo String[4]: resName
	 * @throws AppException
	 */
	public String[] getResDetailForWeb(String resType, String resId) throws AppException{
		ArrayList list = getResDetail(resType,resId);
		// The String[] has length five, matching the entries getResDetail returns.
		return ((String[])list.toArray(new String[0]));
	}
	
	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escapeLiteral(String value) {
		// Quotes are doubled so the value stays inside a SQL string literal, for example a'b
		// becomes a''b. Null is returned as null, and string concatenation then writes it into the
		// SQL as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * 获取原资源明细信息
	 * 
	 * @param reconPrjNo 工程单编号
	 * @return 原资源明细记录
	 * @throws AppException
	 */
	public ArrayList getOldResHisDetail(String reconPrjNo) throws AppException{
		// The result is flattened with five entries per resource, so two history pairs give ten
		// entries. The third argument "0" selects old records, where getNewResHisDetail passes
		// "1".
		ArrayList listOld = getHisRes(reconPrjNo, "", "0", "1");
		ArrayList list = new ArrayList();
		for(int i=0;i<listOld.size()/2;i++){
			list.addAll(getResDetail((String)listOld.get(2*i),(String)listOld.get(2*i+1)));
		}
		return list;
	}
	
	/**
	 * 获取新资源明细信息
	 * 
	 * @param reconPrjNo 工程单编号
	 * @return 新资源明细记录
	 * @throws AppException
	 */
	public ArrayList getNewResHisDetail(String reconPrjNo) throws AppException{
		// The layout is the same as in getOldResHisDetail, but with "1" as the third argument to
		// getHisRes.
		ArrayList listOld = getHisRes(reconPrjNo, "", "1", "1");
		ArrayList list = new ArrayList();
		for(int i=0;i<listOld.size()/2;i++){
			list.addAll(getResDetail((String)listOld.get(2*i),(String)listOld.get(2*i+1)));
		}
		return list;
	}

}
