package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;

public class CutOverChangeRouteDAO implements PipeLineConstants {

	/**
	 * Archives a change route for TJWT: reads the link resources of the old and
	 * new accesses, updates their operation states, writes history rows, marks
	 * the old links and access deleted, and relinks shared accesses.
	 */
	public void archieveChangeRouteForTJWT(String accessIDOld,String accessIDNew,String operator) throws AppException{
		// All three arguments are escaped once, here, before any SQL is built. Every later
		// statement appends them raw and relies on this.
		accessIDOld = escapeLiteral(accessIDOld);
		accessIDNew = escapeLiteral(accessIDNew);
		operator = escapeLiteral(operator);
		SimpleDAO dao = new SimpleDAO();
		try{
			String sql = "";
			StringBuffer queryOldResBuf = null;
			StringBuffer queryNewResBuf = null;
			ResultSet rsOld = null;
			ResultSet rsNew = null;
			String oldIDA = null;
			String oldIDB = null;
			String newIDA = null;
			String newIDB = null;
			queryOldResBuf = new StringBuffer();
			queryOldResBuf.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.LINK_TYPE_ID  FROM ASN_ACCESS A, ASN_RES_LINK B ")
				.append(" WHERE A.ACCESS_ID='").append(accessIDOld).append("' ")
				.append(" AND B.LINK_ID=A.LINK_ID ")
				.append(" AND A.ACCESS_TYPE=1 ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ");
			sql = queryOldResBuf.toString();
			rsOld = dao.executeQuery(sql);
			// When several rows share a link type, the last row read wins. With no matching row,
			// the ID stays null.
			while(rsOld.next()){
				int linkTypeID = rsOld.getInt("LINK_TYPE_ID");
				if(linkTypeID==10){
					rsOld.getString("RES_TYPE_ID");
					oldIDA  = rsOld.getString("RES_ID");
				}else if(linkTypeID==14){
					rsOld.getString("RES_TYPE_ID");
					oldIDB  = rsOld.getString("RES_ID");
				}
			}
			rsOld.close();
			rsOld = null;
			queryNewResBuf = new StringBuffer();
			queryNewResBuf.append("SELECT B.RES_TYPE_ID,B.RES_ID,B.LINK_TYPE_ID  FROM ASN_ACCESS A, ASN_RES_LINK B ")
				.append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("' ")
				.append(" AND B.LINK_ID=A.LINK_ID ")
				.append(" AND A.ACCESS_TYPE=1 ")
				.append(" AND A.DELETE_STATE='0' ")
				.append(" AND B.DELETE_STATE='0' ");
			sql = queryNewResBuf.toString();
			rsNew = dao.executeQuery(sql);
			while(rsNew.next()){
				int linkTypeID = rsNew.getInt("LINK_TYPE_ID");
				if(linkTypeID==10){
					rsNew.getString("RES_TYPE_ID");
					newIDA  = rsNew.getString("RES_ID");
				}else if(linkTypeID==14){
					rsNew.getString("RES_TYPE_ID");
					newIDB  = rsNew.getString("RES_ID");
				}
			}
			rsNew.close();
			rsNew = null;
			//如果oldIDA不为空且不等于newIDA，或者oldIDB不为空且不等于newIDB
			if((oldIDA!=null && !oldIDA.equals(newIDA)) || (oldIDB!=null && !oldIDB.equals(newIDB))){
				StringBuffer deleteBuf = new StringBuffer();
				deleteBuf.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID=170055,MODIFY_OP='")
					.append(operator).append("',MODIRY_TIME=SYSDATE WHERE CODE_ID='")
					.append(oldIDA).append("' AND DELETE_STATE='0'");
				dao.executeUpdate(deleteBuf.toString());
				
				//更新CODE_RES的oprstate = '170055'
				//eg: UPDATE CODE_RES SET OPR_STATE_ID = 170055, MODIFY_OP = #op#, MODIRY_TIME = SYSDATE
				//WHERE CODE_NAME IN(SELECT CODE_NAME FROM CODE_SHLR_LOGIC  WHERE CODE_ID = #sharelogicID#)
				deleteBuf = new StringBuffer();
				deleteBuf.append("UPDATE CODE_RES SET OPR_STATE_ID = 170055, ")
				.append("MODIFY_OP = '").append(operator).append("', MODIRY_TIME = SYSDATE ")
				.append("WHERE CODE_NAME IN (SELECT CODE_NAME FROM CODE_SHLR_LOGIC WHERE CODE_ID='")
				.append(oldIDA).append("') AND DELETE_STATE = '0'");
				dao.executeUpdate(deleteBuf.toString());
				
				deleteBuf = new StringBuffer();
				deleteBuf.append("UPDATE CODE_RES SET OPR_STATE_ID=170055,MODIFY_OP='")
					.append(operator).append("',MODIRY_TIME=SYSDATE WHERE CODE_ID='")
					.append(oldIDB).append("' AND DELETE_STATE='0'");
				dao.executeUpdate(deleteBuf.toString());
				
				//eg: UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID = 170055, MODIFY_OP = #op#, MODIRY_TIME = SYSDATE
				//WHERE CODE_NAME IN(SELECT CODE_NAME FROM CODE_RES  WHERE CODE_ID = #resellerID#)
				deleteBuf = new StringBuffer();
				deleteBuf.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID = 170055, ")
				.append("MODIFY_OP = '").append(operator).append("', MODIRY_TIME = SYSDATE ")
				.append("WHERE CODE_NAME IN (SELECT CODE_NAME FROM CODE_RES WHERE CODE_ID='")
				.append(oldIDB).append("') AND DELETE_STATE = '0'");
				dao.executeUpdate(deleteBuf.toString());
				
				// The new-state updates must follow the old-state ones. If newIDA equals oldIDA
				// (only B changed), A is first set to 170055 and then back to 170003. Swapping the
				// two blocks would leave a kept resource released.
				StringBuffer insertBuf = new StringBuffer();
				insertBuf.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID=170003,MODIFY_OP='")
					.append(operator).append("',MODIRY_TIME=SYSDATE WHERE CODE_ID='")
					.append(newIDA).append("' AND DELETE_STATE='0'");
				dao.executeUpdate(insertBuf.toString());
				
				//更新CODE_RES的oprstate = '170003'
				//eg: UPDATE CODE_RES SET OPR_STATE_ID = 170003, MODIFY_OP = #op#, MODIRY_TIME = SYSDATE
				//WHERE CODE_NAME IN(SELECT CODE_NAME FROM CODE_SHLR_LOGIC  WHERE CODE_ID = #sharelogicID#)
				insertBuf = new StringBuffer();
				insertBuf.append("UPDATE CODE_RES SET OPR_STATE_ID = 170003, ")
				.append("MODIFY_OP = '").append(operator).append("', MODIRY_TIME = SYSDATE ")
				.append("WHERE CODE_NAME IN (SELECT CODE_NAME FROM CODE_SHLR_LOGIC WHERE CODE_ID='")
				.append(newIDA).append("') AND DELETE_STATE = '0'");
				dao.executeUpdate(insertBuf.toString());
				
				insertBuf = new StringBuffer();
				insertBuf.append("UPDATE CODE_RES SET OPR_STATE_ID=170003,MODIFY_OP='")
					.append(operator).append("',MODIRY_TIME=SYSDATE WHERE CODE_ID='")
					.append(newIDB).append("' AND DELETE_STATE='0'");
				dao.executeUpdate(insertBuf.toString());
				
				//eg: UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID = 170003, MODIFY_OP = #op#, MODIRY_TIME = SYSDATE
				//WHERE CODE_NAME IN(SELECT CODE_NAME FROM CODE_RES  WHERE CODE_ID = #resellerID#)
				insertBuf = new StringBuffer();
				insertBuf.append("UPDATE CODE_SHLR_LOGIC SET OPR_STATE_ID = 170003, ")
				.append("MODIFY_OP = '").append(operator).append("', MODIRY_TIME = SYSDATE ")
				.append("WHERE CODE_NAME IN (SELECT CODE_NAME FROM CODE_RES WHERE CODE_ID='")
				.append(newIDB).append("') AND DELETE_STATE = '0'");
				dao.executeUpdate(insertBuf.toString());
			}
			
			//取出新接入方式关联产品路由上的号码名称
			StringBuffer givenOptionsBuf = new StringBuffer();
			givenOptionsBuf.append("SELECT E.CODE_NAME ")
			 .append(" FROM ASN_RES_REQUEST A, ASN_RES_REQUEST B, ASN_ACCESS C, ASN_RES_LINK D,")
			 .append("CODE_RES E")
			 .append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("'")
			 .append(" AND A.RELA_PROD_ID=B.PROD_ID")
			 .append(" AND B.ACCESS_ID=C.ACCESS_ID")
			 .append(" AND C.LINK_ID=D.LINK_ID")
			 .append(" AND D.RES_TYPE_ID=6000")
			 .append(" AND D.RES_ID=E.CODE_ID")
			 .append(" AND A.DELETE_STATE='0'")
			 .append(" AND B.DELETE_STATE='0'")
			 .append(" AND C.DELETE_STATE='0'")
			 .append(" AND D.DELETE_STATE='0'")
			 .append(" AND E.DELETE_STATE='0'")
			 .append(" ORDER BY B.OPR_STATE_ID");
			sql = givenOptionsBuf.toString();
			rsOld = dao.executeQuery(sql);
			// Only the first row is used, the one with the lowest B.OPR_STATE_ID. Rows after it
			// are ignored.
			if (rsOld.next()) {
				String servInstValue = rsOld.getString("CODE_NAME");
				//eg:UPDATE ASN_RES_REQUEST SET CODE_NAME='ADSL'||@servInstValue WHERE ACCESS_ID ='accessID' AND DELETE_STATE='0'
				StringBuffer updateBuf = new StringBuffer();
				// CODE_NAME comes from the database, so it is escaped here like the arguments. A
				// code name 123 gives ADSL123.
				updateBuf.append("UPDATE ASN_RES_REQUEST SET CODE_NAME='ADSL'||'").append(escapeLiteral(servInstValue))
					.append("' WHERE ACCESS_ID='").append(accessIDNew)
					.append("' AND DELETE_STATE='0'");
				dao.executeUpdate(updateBuf.toString());
			}
			rsOld.close();
			rsOld = null;
			//修改ipaddr_ipsubnet
			StringBuffer sqlBuf = new StringBuffer();
			sqlBuf.append("UPDATE IPADDR_IPSUBNET")
					.append("   SET OPR_STATE_ID = '")
					.append("170007")
					.append("'")
					.append(" WHERE IP_SEGM_ID IN")
					.append(" (SELECT B.RES_ID")
					.append("                        FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append("                       WHERE A.ACCESS_ID = '")
					.append(accessIDOld)
					.append("'")
					.append("                         AND B.LINK_ID = A.LINK_ID")
					.append("                         AND A.DELETE_STATE = '0'")
					.append("                         AND B.DELETE_STATE = '0'")
					.append("                         AND B.LINK_TYPE_ID = 11)")
					.append("                         AND DELETE_STATE='0'");
			// The old segments go to 170007 before the new ones go to 170008. A segment on both
			// routes therefore ends at 170008.
			dao.executeUpdate(sqlBuf.toString());
			sqlBuf = new StringBuffer();
			sqlBuf.append("UPDATE IPADDR_IPSUBNET")
					.append("   SET OPR_STATE_ID = '")
					.append("170008")
					.append("'")
					.append(" WHERE IP_SEGM_ID IN")
					.append(" (SELECT B.RES_ID")
					.append("                        FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append("                       WHERE A.ACCESS_ID = '")
					.append(accessIDNew)
					.append("'")
					.append("                         AND B.LINK_ID = A.LINK_ID")
					.append("                         AND A.DELETE_STATE = '0'")
					.append("                         AND B.DELETE_STATE = '0'")
					.append("                         AND B.LINK_TYPE_ID = 11)")
					.append("                         AND DELETE_STATE='0'");
			dao.executeUpdate(sqlBuf.toString());
			
			//从旧路由上取出电路关系并删除
			sqlBuf = new StringBuffer();
			sqlBuf.append("SELECT MB.RES_TYPE_ID, MB.RES_ID, MB.IS_CONJUNCTION")
					.append("  FROM ASN_ACCESS MA, ASN_RES_LINK MB")
					.append(" WHERE MA.ACCESS_ID = '")
					.append(accessIDOld)
					.append("'")
					.append("   AND MA.LINK_ID=MB.LINK_ID")
					.append("   AND MA.DELETE_STATE = '0'")
					.append("   AND MB.DELETE_STATE = '0'")
					.append(" ORDER BY MA.ACCESS_TYPE, MB.LAYER");
			sql = sqlBuf.toString();
			rsOld = dao.executeQuery(sql);
			// Walks adjacent rows in ACCESS_TYPE, LAYER order as pairs. Rows r1, r2, r3 give
			// (r1,r2) then (r2,r3). Each pair where both rows are type 315 with IS_CONJUNCTION '1'
			// is treated as one line.
			if (rsOld.next()) {
				AsnResLinkVO prevAccRes = new AsnResLinkVO();
				prevAccRes.setResTypeID(rsOld.getInt("RES_TYPE_ID"));
				prevAccRes.setResID(rsOld.getString("RES_ID"));
				prevAccRes.setIsConjunction(rsOld.getString("IS_CONJUNCTION"));
				while (rsOld.next()) {
					AsnResLinkVO nextAccRes = new AsnResLinkVO();
					nextAccRes.setResTypeID(rsOld.getInt("RES_TYPE_ID"));
					nextAccRes.setResID(rsOld.getString("RES_ID"));
					nextAccRes.setIsConjunction(rsOld.getString("IS_CONJUNCTION"));

					if (prevAccRes.getIsConjunction().equals("1")
							&& nextAccRes.getIsConjunction().equals("1")
							&& prevAccRes.getResTypeID() == 315
							&& nextAccRes.getResTypeID() == 315) {
						
						//删除电路表资源对象
						StringBuffer insertSbAccessRes = new StringBuffer();
						// A line may be stored in either direction, so both A/Z orders are
						// soft-deleted.
						insertSbAccessRes
								.append("UPDATE RME_ELEC_LINE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE A_ID='")
								.append(prevAccRes.getResID()).append("'").append(" AND Z_ID='").append(nextAccRes.getResID())
								.append("' AND DELETE_STATE='0'");
						dao.executeUpdate(insertSbAccessRes.toString());
						insertSbAccessRes = new StringBuffer();
						insertSbAccessRes
						.append("UPDATE RME_ELEC_LINE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE A_ID='")
						.append(nextAccRes.getResID()).append("'").append(" AND Z_ID='").append(prevAccRes.getResID())
						.append("' AND DELETE_STATE='0'");
						dao.executeUpdate(insertSbAccessRes.toString());
					}

					prevAccRes = nextAccRes;
				}
			}
			rsOld.close();
			rsOld = null;
			//取出新接入方式路由上的电路关系，插入到电路表
			StringBuffer sqlBufNew = new StringBuffer();
			sqlBufNew.append("SELECT MB.RES_TYPE_ID, MB.RES_ID, MB.IS_CONJUNCTION")
					.append("  FROM ASN_ACCESS MA, ASN_RES_LINK MB")
					.append(" WHERE MA.ACCESS_ID = '")
					.append(accessIDNew).append("'")
					.append(" AND MA.LINK_ID=MB.LINK_ID")
					.append("   AND MA.DELETE_STATE = '0'")
					.append("   AND MB.DELETE_STATE = '0'")
					.append(" ORDER BY MA.ACCESS_TYPE, MB.LAYER");
			sql = sqlBufNew.toString();
			rsNew = dao.executeQuery(sql);
			if (rsNew.next()) {
				AsnResLinkVO prevAccRes = new AsnResLinkVO();
				prevAccRes.setResTypeID(rsNew.getInt("RES_TYPE_ID"));
				prevAccRes.setResID(rsNew.getString("RES_ID"));
				prevAccRes.setIsConjunction(rsNew.getString("IS_CONJUNCTION"));
				while (rsNew.next()) {
					AsnResLinkVO nextAccRes = new AsnResLinkVO();
					nextAccRes.setResTypeID(rsNew.getInt("RES_TYPE_ID"));
					nextAccRes.setResID(rsNew.getString("RES_ID"));
					nextAccRes.setIsConjunction(rsNew.getString("IS_CONJUNCTION"));

					// Same pairing as the old route. A pair is also skipped when either RES_ID
					// equals the literal compared here.
					if (prevAccRes.getIsConjunction().equals("1")
							&& nextAccRes.getIsConjunction().equals("1")
							&& prevAccRes.getResTypeID() == 315
							&& nextAccRes.getResTypeID() == 315
							&& !prevAccRes.getResID().equals("000000000000000000000000")
							&& !nextAccRes.getResID().equals("000000000000000000000000")
							) {
						StringBuffer insertSbAccessRes = new StringBuffer();
						// Inserts one direction only: the earlier row as A, the later row as Z.
						insertSbAccessRes
								.append("INSERT INTO RME_ELEC_LINE(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,LINK_TYPE) VALUES(")
								.append(prevAccRes.getResTypeID()).append(",'")
								.append(prevAccRes.getResID()).append("',")
								.append(nextAccRes.getResTypeID()).append(",'")
								.append(nextAccRes.getResID()).append("','1')");
						dao.executeUpdate(insertSbAccessRes.toString());
					}

					prevAccRes = nextAccRes;
				}
			}
			rsNew.close();
			rsNew = null;
			
			// Old-route resources are released to 170001 only from state 170005 or 170003. Other
			// states are left alone.
			sql = new StringBuffer()
					.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='")
					.append("170001")
					.append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='")
					.append("170005")
					.append("' AND TERM_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='").append(315)
					.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDOld).append("')")
					.toString();
			dao.executeUpdate(sql);
			
			sql = new StringBuffer()
					.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='")
					.append("170001")
					.append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='")
					.append("170003")
					.append("' AND TERM_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='").append(315)
					.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDOld).append("')")
					.toString();
			dao.executeUpdate(sql);
						
			sql = new StringBuffer()
					.append("UPDATE CBL_PAIR SET OPR_STATE_ID='")
					.append("170001")
					.append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='")
					.append("170003")
					.append("' AND PAIR_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='").append(802)
					.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDOld).append("')")
					.toString();
			dao.executeUpdate(sql);
			
			// Unlike the term and pair updates, this has no RES_TYPE_ID filter. Any resource ID on
			// the old link that matches a PORT_ID is released.
			sql = new StringBuffer()
					.append("UPDATE RME_PORT SET OPR_STATE_ID='")
					.append("170001")
					.append("' WHERE DELETE_STATE='0' AND OPR_STATE_ID='")
					.append("170003")
					.append("' AND PORT_ID IN (SELECT B.RES_ID ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDOld).append("')")
					.toString();
			dao.executeUpdate(sql);
			
			//更新新接入方式上的线资源状态
			sql = new StringBuffer()
				.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='")
				.append("170003")
				.append("' WHERE DELETE_STATE='0'")
				.append(" AND TERM_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
				.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
				.append(" AND B.RES_TYPE_ID='").append(315)
				.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDNew).append("')")
				.toString();
			dao.executeUpdate(sql);
			
			sql = new StringBuffer()
			.append("UPDATE CBL_PAIR SET OPR_STATE_ID='")
			.append("170003")
			.append("' WHERE DELETE_STATE='0'")
			.append(" AND PAIR_ID IN (SELECT B.RES_ID ").append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
			.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
			.append(" AND B.RES_TYPE_ID='").append(802)
			.append("' AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDNew).append("')")
			.toString();
			
			dao.executeUpdate(sql);
			
			sql = new StringBuffer()
			.append("UPDATE RME_PORT SET OPR_STATE_ID='")
			.append("170003")
			.append("' WHERE DELETE_STATE='0'")
			.append(" AND PORT_ID IN (SELECT B.RES_ID ")
			.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
			.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
			.append(" AND A.LINK_ID = B.LINK_ID  ").append(" AND A.ACCESS_ID = '").append(accessIDNew).append("')")
			.toString();
			dao.executeUpdate(sql);
			
			//找到共享接入方式的link_id			
			String shareLinkID = null;
			sql = new StringBuffer()
				.append("SELECT LINK_ID ")
				.append(" FROM ASN_ACCESS A ")
				.append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("' ")
				.append(" AND A.IS_SHARE='1' ")
				.append(" AND A.DELETE_STATE='0'")
				.toString();
			rsNew = dao.executeQuery(sql);
			// Only the last LINK_ID read is kept. It stays null unless the new access is shared.
			while(rsNew.next()){
				shareLinkID = rsNew.getString("LINK_ID");
			}
			rsNew.close();
			
			//如果接入方式是共享的，则要将使用共享资源的接入方式的资源改掉
			if(shareLinkID!=null){
				// Lists every product whose access uses the new access's shared type-3 link.
				sql = new StringBuffer()
					.append("SELECT DISTINCT E.PROD_ID,B.LINK_ID ")
					.append(" FROM ASN_ACCESS B, ASN_RES_LINK C, ASN_ACCESS D, ASN_RES_REQUEST E ")
					.append(" WHERE B.ACCESS_ID = '").append(accessIDNew).append("' ")
					.append(" AND B.LINK_ID = C.LINK_ID ")
					.append(" AND B.ACCESS_TYPE = 3 ")
					.append(" AND B.IS_SHARE='1' ")//共享
					.append(" AND C.LINK_ID = D.LINK_ID ")
					.append(" AND D.ACCESS_ID = E.ACCESS_ID ")
					.append(" AND B.DELETE_STATE = '0' ")
					.append(" AND C.DELETE_STATE = '0' ")
					.append(" AND D.DELETE_STATE = '0' ")
					.append(" AND E.DELETE_STATE = '0'")
					.toString();
				rsNew = dao.executeQuery(sql);
				while(rsNew.next()){
					String prodID = rsNew.getString("PROD_ID");
					//修改其他订单的共享接入方式
					int updateCnt = dao.executeUpdate(new StringBuffer()
							.append("UPDATE ASN_ACCESS SET LINK_ID='")
							.append(shareLinkID).append("'")
							.append(" WHERE ACCESS_ID IN (SELECT ACCESS_ID FROM ASN_RES_REQUEST")
							.append(" WHERE PROD_ID='").append(prodID).append("' AND OPR_STATE_ID='").append("170020").append("'")
							.append(" AND DELETE_STATE='0')")
							.append(" AND ACCESS_TYPE=3")
							.append(" AND DELETE_STATE='0'")
							.toString());
					if(updateCnt==0){
						//没有更新到记录时，按另一订单状态再修改
						dao.executeUpdate(new StringBuffer()
							.append("UPDATE ASN_ACCESS SET LINK_ID='").append(shareLinkID).append("'")
							.append(" WHERE ACCESS_ID IN (SELECT ACCESS_ID FROM ASN_RES_REQUEST")
							.append(" WHERE PROD_ID='").append(prodID).append("' AND OPR_STATE_ID='")
							.append("170018").append("'")
							.append(" AND DELETE_STATE='0')")
							.append(" AND ACCESS_TYPE=3 AND DELETE_STATE='0'")
							.toString());
					}
				}
				rsNew.close();
			}
			//将旧接入方式的版本信息插入到历史表中
			sql = new StringBuffer()
				.append("SELECT MAX(BATCH_NO) NO ")
				.append(" FROM ASN_ACCESS_HIS ")
				.append(" WHERE ACCESS_ID='").append(accessIDOld).append("'")
				.toString();
			// MAX over no rows still returns one row with NULL, and getInt reads NULL as 0, so the
			// first batch is 1. An existing maximum of 3 gives batch 4.
			int batchNo = 1;
			rsNew = dao.executeQuery(sql);
			if(rsNew.next()){
				batchNo = rsNew.getInt("NO")+1;
			}
			rsNew.close();
			
			StringBuffer insertHisBuf = new StringBuffer();
			// The history copies select rows with DELETE_STATE '0', so they must run before the
			// soft-deletes below. Afterwards they would copy nothing.
			insertHisBuf.append("INSERT INTO ASN_ACCESS_HIS")
				 .append(" (ACCESS_ID, BATCH_NO, LINK_ID, ACCESS_TYPE, ACT_TYPE, NEW_STATE,")
				 .append("   OLD_STATE, MODIFY_FLAG, DELETE_STATE, MODIFY_OP, MODIRY_DATE,")
				 .append("   MNT_STATE_ID, IS_SHARE)")
				 .append("  SELECT ACCESS_ID,").append(batchNo)
				 .append(", LINK_ID, ACCESS_TYPE, 0, OPR_STATE_ID, OPR_STATE_ID, 1,")
				 .append("         '0','").append(operator).append("', SYSDATE, MNT_STATE_ID, IS_SHARE")
				 .append("    FROM ASN_ACCESS")
				 .append("   WHERE ACCESS_ID = '").append(accessIDOld).append("'")
				 .append("     AND DELETE_STATE = '0'");
			dao.executeUpdate(insertHisBuf.toString());
			
			insertHisBuf = new StringBuffer();
			insertHisBuf.append("INSERT INTO ASN_RES_LINK_HIS")
					 .append("  (ACCESS_ID, BATCH_NO, LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID,")
					 .append("   PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION,")
					 .append("   DELETE_STATE, MODIFY_OP, MODIRY_DATE)")
					 .append("  SELECT B.ACCESS_ID,").append(batchNo)
					 .append(", A.LINK_ID, A.SEQ, A.LAYER, A.RES_TYPE_ID, A.RES_ID,")
					 .append("         A.PARENT_RES_TYPE_ID, A.PARENT_RES_ID, A.LINK_TYPE_ID,")
					 .append("         A.IS_CONJUNCTION, '0','").append(operator).append("', SYSDATE")
					 .append("    FROM ASN_RES_LINK A, ASN_ACCESS B")
					 .append("   WHERE B.ACCESS_ID = '").append(accessIDOld).append("'")
					 .append("     AND A.LINK_ID = B.LINK_ID")
					 .append("     AND A.DELETE_STATE = '0'")
					 .append("     AND B.DELETE_STATE = '0'");
			dao.executeUpdate(insertHisBuf.toString());
			
			//删除旧接入方式
			sql = new StringBuffer()
				.append("UPDATE ASN_RES_LINK ")
				.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='")
				.append(operator).append("' ")
				.append(" WHERE LINK_ID IN ")
				.append("     (SELECT LINK_ID ")
				.append("      FROM ASN_ACCESS ")
				.append("      WHERE ACCESS_ID='").append(accessIDOld).append("' ")
				.append("      AND DELETE_STATE='0') ")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			
			sql = new StringBuffer()
				.append("UPDATE ASN_ACCESS ")
				.append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='")
				.append(operator).append("' ")
				.append(" WHERE ACCESS_ID='").append(accessIDOld).append("' ")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			
			// Old requests are soft-deleted, and the new access's requests move to 170018. The
			// dependency query below matches on that state.
			sql = new StringBuffer()
				.append("UPDATE ASN_RES_REQUEST SET DELETE_STATE='1',DELETE_TIME=SYSDATE")
				.append(" WHERE ACCESS_ID='").append(accessIDOld).append("'")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			//更新本接入方式的状态
			sql = new StringBuffer()
				.append("UPDATE ASN_RES_REQUEST SET OPR_STATE_ID=")
				.append("170018")
				.append(" WHERE ACCESS_ID='").append(accessIDNew).append("'")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			//删除旧接入方式的产品资源关系
			sql = new StringBuffer()
				.append("UPDATE ASN_PROD_RES_RELA SET DELETE_STATE='1',DELETE_TIME=SYSDATE")
				.append(" WHERE ACCESS_ID='").append(accessIDOld).append("'")
				.append(" AND DELETE_STATE='0'")
				.toString();
			dao.executeUpdate(sql);
			
			//找出新接入方式所依赖产品的接入方式，将其link_id赋给本接入方式
			sql = new StringBuffer()
				.append("SELECT C.LINK_ID")
				.append(" FROM ASN_RES_REQUEST A, ASN_RES_REQUEST B,ASN_ACCESS C")
				.append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("'")
				.append(" AND A.RELA_PROD_ID=B.PROD_ID")
				.append(" AND B.ACCESS_ID=C.ACCESS_ID")
				.append(" AND C.ACCESS_TYPE=3")
				.append(" AND A.DELETE_STATE='0'")
				.append(" AND A.PROD_TYPE=").append("150002")
				.append(" AND B.DELETE_STATE='0'")
				.append(" AND C.DELETE_STATE='0'")
				.append(" AND B.OPR_STATE_ID=")
				.append("170018")
				.toString();
			rsNew = dao.executeQuery(sql);
			String relaAccessID = null;
			if(rsNew.next()){
				String relaLinkID = rsNew.getString("LINK_ID");
				//更改本接入方式的link_id
				sql = new StringBuffer()
					.append("UPDATE ASN_ACCESS SET LINK_ID = '").append(relaLinkID).append("'")
					.append(" WHERE ACCESS_ID='").append(accessIDNew).append("'")
					.append("   AND ACCESS_TYPE=3")
					.append("   AND DELETE_STATE = '0'")
					.toString();
				dao.executeUpdate(sql);	
			}
			rsNew.close();
			
			//找出依赖本产品的接入方式，将本接入方式的link_id赋给它
			sql = new StringBuffer()
				.append("SELECT C.LINK_ID,B.ACCESS_ID")
				.append(" FROM ASN_RES_REQUEST A, ASN_RES_REQUEST B, ASN_ACCESS C")
				.append(" WHERE A.ACCESS_ID='").append(accessIDNew).append("'")
				.append(" AND A.PROD_ID=B.RELA_PROD_ID")
				.append(" AND A.ACCESS_ID=C.ACCESS_ID")
				.append(" AND C.ACCESS_TYPE=3")
				.append(" AND A.DELETE_STATE='0'")
				.append(" AND B.DELETE_STATE='0'")
				.append(" AND C.DELETE_STATE='0'")
				.toString();
			
			rsNew = dao.executeQuery(sql);
			// Only the first dependant access is relinked. Any further rows are ignored.
			if(rsNew.next()){
				String relaLinkID = rsNew.getString("LINK_ID");
				relaAccessID = rsNew.getString("ACCESS_ID");
				//更改依赖方接入方式的link_id
				sql = new StringBuffer()
					.append("UPDATE ASN_ACCESS SET LINK_ID = '").append(relaLinkID).append("'")
					.append(" WHERE ACCESS_ID='").append(relaAccessID).append("'")
					.append("   AND ACCESS_TYPE=3")
					.append("   AND DELETE_STATE = '0'")
					.toString();
				dao.executeUpdate(sql);	
			}
			rsNew.close();
			
		}catch(Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}finally{
			dao.cleanUp();
		}
		
	}

	/**
	 * Doubles every single quote, so a value placed between quotes in the SQL text stays one
	 * literal (O'Neil becomes O''Neil). A null passes through unchanged, and StringBuffer.append
	 * then writes it as the four letters null inside the quotes.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
