/*
 * Finds the equipment attached to an address segment and to every segment that follows it on the
 * same addresses. queryEqpBySegmID first calls getAllChildSegm to collect segment IDs from
 * ADDR_FULL_UNION. createEqpSqlString then turns those IDs into one UNION ALL query over outdoor
 * and indoor equipment, and each result row becomes an EqpAddressUnionVO. All queries use the
 * single BasicDAO field, whose cleanUp runs once at the end of queryEqpBySegmID.
 */
package com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion;

import com.talletia.resmaster.helpers.DAOSysException;
import com.talletia.resmaster.pipeline.dao.BasicDAO;
import com.talletia.resmaster.pipeline.sysdefinedquery.eqpaddressunion.model.EqpAddressUnionVO;
import com.talletia.resmaster.util.tracer.Debug;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

public class QueryEqpByAllSegm {
	public QueryEqpByAllSegm(){
		
	}
	
	/**
	 * Shared by both query steps; getAllChildSegm leaves cleanup to the finally block of
	 * queryEqpBySegmID.
	 */
	private BasicDAO dao = new BasicDAO();
	
	/**
	 * Rows are appended to the caller's collection, not returned, so existing entries stay in
	 * place. Any failure surfaces as DAOSysException with the original message.
	 */
	public void queryEqpBySegmID(String strSegmID,Collection cltResult) throws DAOSysException {
		ArrayList arrSegmID = new ArrayList();
		ResultSet rs = null;
		try{
			//获取地址段的所有孩子地址段
			getAllChildSegm(strSegmID,arrSegmID);
			//生成SQL语句
			String strSQL = createEqpSqlString(arrSegmID);
			rs = dao.excuteQuery(strSQL);
			EqpAddressUnionVO  eqpAddressUnionVO = null;			
			while(rs.next()){
				eqpAddressUnionVO = new EqpAddressUnionVO();
				// These column names are the ones selected by createEqpSqlString.
				eqpAddressUnionVO.strEqpTypeID = rs.getString("RES_TYPE_ID");
				eqpAddressUnionVO.strEqpType = rs.getString("RES_TYPE");
				eqpAddressUnionVO.strEqpID = rs.getString("RES_ID");
				eqpAddressUnionVO.strEqpNO = rs.getString("EQP_NO");
				eqpAddressUnionVO.strEqpName = rs.getString("EQP_NAME");
				eqpAddressUnionVO.strSegmTypeID = rs.getString("ADDR_SEGM_TYPE");
				eqpAddressUnionVO.strSegmType = rs.getString("DESC_CHINA");
				eqpAddressUnionVO.strSegmID = rs.getString("ADDR_SEGM_ID");
				eqpAddressUnionVO.strSegmName = rs.getString("SEGM_NAME");
				eqpAddressUnionVO.strSegmNO = rs.getString("SEGM_NO");
				cltResult.add(eqpAddressUnionVO);
				Debug.println(eqpAddressUnionVO.toString());
			}
			rs.close();
		}catch(DAOSysException daoe){
			daoe.printStackTrace();
			throw new DAOSysException(daoe.getMessage());
		}catch(Exception e){
			e.printStackTrace();
			throw new DAOSysException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
	}
	
	/**
	 * 获取地址段的所有孩子地址段
	 * @param strSegmID
	 * @param arrSegmID
	 * @throws DAOSysException
	 */
	private void getAllChildSegm(String strSegmID,ArrayList arrSegmID) throws DAOSysException {
		// The segment's own (ADDR_ID, SEQ) rows seed the search for later segments.
		String strSQL = "SELECT A.ADDR_ID, A.SEQ FROM ADDR_FULL_UNION" +
						 " A WHERE A.SEGM_ID = '" + escapeSqlLiteral(strSegmID) + "'";
		ResultSet rs = null;
		ResultSet rs1 = null;
		String strAddrSql = "SELECT A.SEGM_ID FROM ADDR_FULL_UNION" +
							" A WHERE ";
		boolean isFirstRow = true;
		try {
			rs = dao.excuteQuery(strSQL);
			// Each seed row adds a branch selecting segments on the same address at or after the
			// seed's SEQ. Example: rows (X, 3) and (Y, 1) give ...A.ADDR_ID = 'X' AND A.SEQ >= 3
			// UNION SELECT ...A.ADDR_ID = 'Y' AND A.SEQ >= 1. The starting segment matches its own
			// branch, and UNION drops repeated SEGM_IDs.
			while (rs.next()) {
				if (!isFirstRow) {
					strAddrSql = strAddrSql +
								   " UNION SELECT A.SEGM_ID FROM ADDR_FULL_UNION" +
								   " A WHERE ";
				}
				String strAddrID = rs.getString("ADDR_ID");
				String strSeq = rs.getString("SEQ");
				strAddrSql = strAddrSql + "A.ADDR_ID = '" + strAddrID + "'" +
								" AND A.SEQ >= " + strSeq;
				isFirstRow = false;
			}
			Debug.println(strAddrSql);
			rs1 = dao.excuteQuery(strAddrSql);
			while (rs1.next()) {
				arrSegmID.add(rs1.getString("SEGM_ID"));
			}
			rs.close();
			rs1.close();
		}catch(Exception e){
			e.printStackTrace();
			Debug.println(e.getMessage());
			throw new DAOSysException(e.getMessage());
		}
	}	
	
	// 转义SQL字符串字面量中的单引号
	private static String escapeSqlLiteral(String value) {
		// Doubles each single quote, so O'K becomes O''K inside the quoted literal; null is
		// returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	
	private String createEqpSqlString(ArrayList arrSegmID){
		StringBuffer sbSql = new StringBuffer("");
		/*根据指定的地址段向量,查询设备信息*/
		sbSql.append("SELECT A.RES_TYPE_ID, D.RES_TYPE, A.RES_ID, B.EQP_NO, B.EQP_NAME,");
		sbSql.append("A.ADDR_SEGM_TYPE, E.DESC_CHINA, A.ADDR_SEGM_ID, C.SEGM_NO, C.SEGM_NAME ");
		sbSql.append("FROM ADDR_SEGM_EQP A,");
		sbSql.append("RME_CNCT_EQP B,"); //室外设备
		sbSql.append("ADDR_SEGM C,");
		sbSql.append("PUB_RES_TYPE D,");
		sbSql.append("PUB_RESTRICTION E ");
		sbSql.append("WHERE A.RES_TYPE_ID = D.RES_TYPE_ID ");
		sbSql.append("AND A.ADDR_SEGM_TYPE = E.SERIAL_NO ");
		sbSql.append("AND A.RES_ID = B.EQUIPMENT_ID ");//和室外设备连接
		sbSql.append("AND A.ADDR_SEGM_ID = C.SEGM_ID ");
		sbSql.append("AND A.DELETE_STATE = '0' ");
		sbSql.append("AND A.ADDR_SEGM_ID IN (");
		int size = arrSegmID.size();
		String strSegmAry = "";
		// Builds a quoted, comma-separated list; for example, S1 and S2 give 'S1','S2'. The same
		// list is used in both halves of the query.
		for (int i = 0; i < size; i++) {
			strSegmAry = strSegmAry + "'" + (String)arrSegmID.get(i);
			strSegmAry = strSegmAry + "'";
			if (i != size - 1) {
				strSegmAry = strSegmAry + ",";
			}
		}
		sbSql.append(strSegmAry);
		
		
		// UNION ALL keeps every row from the outdoor (RME_CNCT_EQP) and indoor (RME_EQP) halves;
		// both halves keep only links whose DELETE_STATE is '0'.
		sbSql.append(") UNION ALL ");
		sbSql.append("SELECT A.RES_TYPE_ID, D.RES_TYPE, A.RES_ID, B.EQP_NO, B.EQP_NAME,");
		sbSql.append("A.ADDR_SEGM_TYPE, E.DESC_CHINA, A.ADDR_SEGM_ID, C.SEGM_NO, C.SEGM_NAME ");
		sbSql.append("FROM ADDR_SEGM_EQP A,");
		sbSql.append("RME_EQP B,");//室内设备
		sbSql.append("ADDR_SEGM C,");
		sbSql.append("PUB_RES_TYPE D,");
		sbSql.append("PUB_RESTRICTION E ");
		sbSql.append("WHERE A.RES_TYPE_ID = D.RES_TYPE_ID ");
		sbSql.append("AND A.ADDR_SEGM_TYPE = E.SERIAL_NO ");
		sbSql.append("AND A.RES_ID = B.EQP_ID ");//和室内设备连接
		sbSql.append("AND A.ADDR_SEGM_ID = C.SEGM_ID ");
		sbSql.append("AND A.DELETE_STATE = '0' ");
		sbSql.append("AND A.ADDR_SEGM_ID IN(");
		sbSql.append(strSegmAry);
		sbSql.append(")");
		

		Debug.println(sbSql.toString());
		return sbSql.toString();
	}
	
	public static void main(String[] args){
		String strSegmID = "000102140000000000132909";
		try{
			QueryEqpByAllSegm q = new QueryEqpByAllSegm();
			ArrayList cltResult=new ArrayList();
			q.queryEqpBySegmID(strSegmID,cltResult);
		}catch(Exception ex){
			
		}
	}
}
