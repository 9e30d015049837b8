package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverChangeRouteDAO implements PipeLineConstants {

	/**
	 * 割接工程确认归档,将改线接入编码历史记录存档.
	 */
	public void archieveChangeRoute(String oldAccessID, String newAccessID,
			String modifyOP) throws AppException {
		SimpleDAO sdao = new SimpleDAO();
		// The three parameters are escaped once here and appended raw below. Values read back from
		// the database are escaped where they are used.
		oldAccessID = escapeLiteral(oldAccessID);
		newAccessID = escapeLiteral(newAccessID);
		modifyOP = escapeLiteral(modifyOP);
		try {
			String oldLinkResTypeID = null;
			String oldLinkResID = null;
			String newLinkResTypeID = null;
			String newLinkResID = null;
			StringBuffer sql;
			ResultSet rs;

			String oldTermResID = null;
			String oldTermResTypeID = null;
			String newTermResID = null;
			String newTermResTypeID = null;

			// 根据link_type_id将前缀的电路性质分开
			sql = new StringBuffer();
			sql.append(
					"SELECT B.RES_TYPE_ID,B.RES_ID,B.LINK_TYPE_ID ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ").append(
							" WHERE A.ACCESS_ID='")
					.append(oldAccessID).append("' ").append(
							" AND B.LINK_ID=A.LINK_ID ")
					.append(" AND A.ACCESS_TYPE=1 ").append(
							" AND A.DELETE_STATE='0' ").append(
							" AND B.DELETE_STATE='0' ");
			rs = sdao.executeQuery(sql.toString());
			// Only link types 10 and 14 are kept. If several rows share a type, the last row read
			// wins.
			while (rs.next()) {
				int linkTypeID = rs.getInt("LINK_TYPE_ID");
				if (linkTypeID == 10) {
					oldTermResTypeID = rs.getString("RES_TYPE_ID");
					oldTermResID = rs.getString("RES_ID");
				} else if (linkTypeID == 14) {
					oldLinkResTypeID = rs.getString("RES_TYPE_ID");
					oldLinkResID = rs.getString("RES_ID");
				}
			}
			rs.close();
			sql = new StringBuffer();
			sql.append(
					"SELECT B.RES_TYPE_ID,B.RES_ID,B.LINK_TYPE_ID ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B ").append(
							" WHERE A.ACCESS_ID='")
					.append(newAccessID).append("' ").append(
							" AND B.LINK_ID=A.LINK_ID ")
					.append(" AND A.ACCESS_TYPE=1 ").append(
							" AND A.DELETE_STATE='0' ").append(
							" AND B.DELETE_STATE='0' ");
			rs = sdao.executeQuery(sql.toString());
			while (rs.next()) {
				int linkTypeID = rs.getInt("LINK_TYPE_ID");
				if (linkTypeID == 10) {
					newTermResTypeID = rs.getString("RES_TYPE_ID");
					newTermResID = rs.getString("RES_ID");
				} else if (linkTypeID == 14) {
					newLinkResTypeID = rs.getString("RES_TYPE_ID");
					newLinkResID = rs.getString("RES_ID");
				}
			}
			rs.close();
			// This runs when an old type-10 resource exists and the new one differs or is missing,
			// because equals(null) is false.
			if (oldTermResID != null && !oldTermResID.equals(newTermResID)) {
				setResOpr(oldTermResTypeID, oldTermResID, "170005");
				setResOpr(newTermResTypeID, newTermResID, "170002",
						"170003");
				sql = new StringBuffer();
				sql
						.append(
								"SELECT CODE_NAME ")
						.append(" FROM CODE_SHLR_LOGIC ").append(
								" WHERE CODE_ID='").append(escapeLiteral(oldTermResID)).append(
								"' ").append(" AND DELETE_STATE='0'");
				rs = sdao.executeQuery(sql.toString());
				// With no matching CODE_SHLR_LOGIC row, an empty name is stored.
				String codeName = "";
				if (rs.next())
					codeName = rs.getString("CODE_NAME");
				rs.close();

				sql = new StringBuffer();
				sql.append("SELECT DEPOSIT_TIME ").append(
						" FROM CODE_NUMBER_TYPE ").append(" WHERE RES_TYPE_ID ='")
						.append(escapeLiteral(oldTermResTypeID)).append("'");
				rs = sdao.executeQuery(sql.toString());
				// With no CODE_NUMBER_TYPE row this stays 0, so END_TIME equals BEGIN_TIME. A
				// value of 6 puts END_TIME six months after BEGIN_TIME through add_months.
				int deposit_time = 0;
				if (rs.next())
					deposit_time = rs.getInt("DEPOSIT_TIME");
				rs.close();

				sql = new StringBuffer();
				sql
						.append(
								"INSERT INTO CODE_RES_DEPOSIT(CODE_ID,CODE_NAME,IS_LOGIC,RES_TYPE_ID,BEGIN_TIME,END_TIME,")
						.append(
								"DELETE_STATE,MODIFY_OP,MODIRY_TIME)")
						.append(" values('").append(escapeLiteral(oldTermResID))
						.append("','").append(escapeLiteral(codeName)).append(
								"','1','").append(escapeLiteral(oldTermResTypeID)).append(
								"',sysdate,add_months(sysdate,").append(deposit_time)
						.append("),'0','").append(modifyOP).append(
								"',sysdate)");
				sdao.executeUpdate(sql.toString());
			}
			if (oldLinkResID != null && !oldLinkResID.equals(newLinkResID)) {
				setResOpr(oldLinkResTypeID, oldLinkResID, "170001");
				setResOpr(newLinkResTypeID, newLinkResID, "170002",
						"170003");
			}

			// 更新原接入编码和新接入编码下的IP地址段状态
			sql = new StringBuffer();
			// Only resources linked with LINK_TYPE_ID 11 are touched. The trailing DELETE_STATE
			// filter applies to IPADDR_IPSUBNET itself.
			sql.append("UPDATE IPADDR_IPSUBNET").append(
					"   SET OPR_STATE_ID = '170007'").append(
					" WHERE IP_SEGM_ID IN (SELECT B.RES_ID").append(
					"                        FROM ASN_ACCESS A, ASN_RES_LINK B").append(
					"                       WHERE A.ACCESS_ID = '").append(
					oldAccessID).append("'").append(
					"                         AND B.LINK_ID = A.LINK_ID").append(
					"                         AND A.DELETE_STATE = '0'").append(
					"                         AND B.DELETE_STATE = '0'").append(
					"                         AND B.LINK_TYPE_ID = 11)").append(
					"                         AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			sql = new StringBuffer();
			sql.append("UPDATE IPADDR_IPSUBNET").append(
					"   SET OPR_STATE_ID = '170008'").append(
					" WHERE IP_SEGM_ID IN (SELECT B.RES_ID").append(
					"                        FROM ASN_ACCESS A, ASN_RES_LINK B").append(
					"                       WHERE A.ACCESS_ID = '").append(
					newAccessID).append("'").append(
					"                         AND B.LINK_ID = A.LINK_ID").append(
					"                         AND A.DELETE_STATE = '0'").append(
					"                         AND B.DELETE_STATE = '0'").append(
					"                         AND B.LINK_TYPE_ID = 11)").append(
					"                         AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			// 处理资源维护
			sql = new StringBuffer();
			// The rows are ordered by ACCESS_TYPE and then LAYER so that neighbouring rows are
			// adjacent hops of the route. For rows r1,r2,r3 the pairs checked are (r1,r2) and
			// (r2,r3). With zero or one row there is no pair.
			sql.append("SELECT MB.RES_TYPE_ID, MB.RES_ID, MB.IS_CONJUNCTION")
					.append("  FROM ASN_ACCESS MA, ASN_RES_LINK MB").append(
							" WHERE MA.ACCESS_ID = '").append(oldAccessID)
					.append("'").append(" AND MA.LINK_ID=MB.LINK_ID").append(
							"   AND MA.DELETE_STATE = '0'").append(
							"   AND MB.DELETE_STATE = '0'").append(
							" ORDER BY MA.ACCESS_TYPE, MB.LAYER");
			rs = sdao.executeQuery(sql.toString());
			if (rs.next()) {
				AsnResLinkVO startlinkvo = new AsnResLinkVO();
				startlinkvo.setResTypeID(rs.getInt("RES_TYPE_ID"));
				startlinkvo.setResID(rs.getString("RES_ID"));
				startlinkvo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
				while (rs.next()) {
					AsnResLinkVO endlinkvo = new AsnResLinkVO();
					endlinkvo.setResTypeID(rs.getInt("RES_TYPE_ID"));
					endlinkvo.setResID(rs.getString("RES_ID"));
					endlinkvo.setIsConjunction(rs.getString("IS_CONJUNCTION"));

					// 处理电分维护
					if (startlinkvo.getIsConjunction().equals("1")
							&& endlinkvo.getIsConjunction().equals("1")) {
						// A line between two type-315 conjunction points is soft-deleted in both
						// directions, since it may be stored with either end as A_ID.
						if (startlinkvo.getResTypeID() == 315
								&& endlinkvo.getResTypeID() == 315) {
							StringBuffer sql1 = new StringBuffer();
							sql1
									.append(
											"UPDATE RME_ELEC_LINE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE A_ID='")
									.append(escapeLiteral(startlinkvo.getResID())).append("'")
									.append(" AND Z_ID='").append(
											escapeLiteral(endlinkvo.getResID())).append("'")
									.append(" AND DELETE_STATE='0'");
							sdao.executeUpdate(sql1.toString());
							StringBuffer sql2 = new StringBuffer();
							sql2
									.append(
											"UPDATE RME_ELEC_LINE SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE A_ID='")
									.append(escapeLiteral(endlinkvo.getResID())).append("'")
									.append(" AND Z_ID='").append(
											escapeLiteral(startlinkvo.getResID())).append("'")
									.append(" AND DELETE_STATE='0'");
							sdao.executeUpdate(sql2.toString());
						}
					}

					startlinkvo = endlinkvo;
				}
			}
			rs.close();

			// The new route's lines are inserted only after the old ones are deleted. If the order
			// were reversed, a line shared by both routes would match the delete above and be
			// removed right after it was inserted.
			sql = new StringBuffer();
			sql.append("SELECT MB.RES_TYPE_ID, MB.RES_ID, MB.IS_CONJUNCTION")
					.append("  FROM ASN_ACCESS MA, ASN_RES_LINK MB").append(
							" WHERE MA.ACCESS_ID = '").append(newAccessID)
					.append("'").append(" AND MA.LINK_ID=MB.LINK_ID").append(
							"   AND MA.DELETE_STATE = '0'").append(
							"   AND MB.DELETE_STATE = '0'").append(
							" ORDER BY MA.ACCESS_TYPE, MB.LAYER");
			rs = sdao.executeQuery(sql.toString());
			if (rs.next()) {
				AsnResLinkVO startlinkvo = new AsnResLinkVO();
				startlinkvo.setResTypeID(rs.getInt("RES_TYPE_ID"));
				startlinkvo.setResID(rs.getString("RES_ID"));
				startlinkvo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
				while (rs.next()) {
					AsnResLinkVO endlinkvo = new AsnResLinkVO();
					endlinkvo.setResTypeID(rs.getInt("RES_TYPE_ID"));
					endlinkvo.setResID(rs.getString("RES_ID"));
					endlinkvo.setIsConjunction(rs.getString("IS_CONJUNCTION"));

					// 处理电分维护
					if (startlinkvo.getIsConjunction().equals("1")
							&& endlinkvo.getIsConjunction().equals("1")) {
						if (startlinkvo.getResTypeID() == 315
								&& endlinkvo.getResTypeID() == 315) {
							StringBuffer sql1 = new StringBuffer();
							// Only the start-to-end direction is inserted.
							sql1
									.append(
											"INSERT INTO RME_ELEC_LINE(A_TYPE_ID,A_ID,Z_TYPE_ID,Z_ID,LINK_TYPE) VALUES(")
									.append(startlinkvo.getResTypeID()).append(
											",'").append(
											escapeLiteral(startlinkvo.getResID())).append("',")
									.append(endlinkvo.getResTypeID()).append(
											",'").append(escapeLiteral(endlinkvo.getResID()))
									.append("','1')");
							sdao.executeUpdate(sql1.toString());
						}
					}

					startlinkvo = endlinkvo;
				}
			}
			rs.close();

			StringBuffer updateTerm = null;
			updateTerm = new StringBuffer();
			// Old resources in state 170005 or 170003 go back to 170001. All of these updates find
			// their rows through the old access code's live links, so they must run before the old
			// links and access rows are soft-deleted further down.
			updateTerm.append(
					"UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170001'")
					.append(" WHERE DELETE_STATE='0'").append(
					" AND OPR_STATE_ID='170005'")
					.append(
							" AND TERM_ID IN (SELECT B.RES_ID ")
					.append(" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='315'").append(
							" AND A.LINK_ID = B.LINK_ID ")
					.append("  AND A.ACCESS_ID = '").append(oldAccessID)
					.append("')");
			sdao.executeUpdate(updateTerm.toString());
			updateTerm = new StringBuffer();
			updateTerm.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170001'")
					.append(" WHERE DELETE_STATE='0'")
					.append(" AND OPR_STATE_ID='170003'")
					.append(
							" AND TERM_ID IN (SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B").append(
							" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='315'").append(
							" AND A.LINK_ID = B.LINK_ID ")
					.append("  AND A.ACCESS_ID = '")
					.append(oldAccessID)
					.append("')");
			sdao.executeUpdate(updateTerm.toString());

			StringBuffer updatePair = null;
			updatePair = new StringBuffer();
			updatePair.append(
					"UPDATE CBL_PAIR SET OPR_STATE_ID='170001'")
					.append(
							" WHERE DELETE_STATE='0' AND OPR_STATE_ID='170003'").append(
							" AND PAIR_ID IN (SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='802'").append(
							" AND A.LINK_ID = B.LINK_ID ").append(
							"  AND A.ACCESS_ID = '").append(oldAccessID).append(
							"')");
			sdao.executeUpdate(updatePair.toString());

			StringBuffer updatePort = null;
			updatePort = new StringBuffer();
			// There is no RES_TYPE_ID filter here, so PORT_ID is matched against every resource on
			// the old route.
			updatePort.append(
					"UPDATE RME_PORT SET OPR_STATE_ID='170001'")
					.append(" WHERE DELETE_STATE='0'").append(" AND OPR_STATE_ID='170003'").append(
					" AND PORT_ID IN (SELECT B.RES_ID ").append(
					" FROM ASN_ACCESS A, ASN_RES_LINK B").append(
					" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND A.LINK_ID = B.LINK_ID ").append(
							"  AND A.ACCESS_ID = '").append(oldAccessID).append(
							"')");
			sdao.executeUpdate(updatePort.toString());

			// New-route resources are set to 170003 whatever their current state. Because this
			// runs after the old-route reset, a resource on both routes ends up in 170003.
			updateTerm = new StringBuffer();
			updateTerm.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170003'")
					.append(" WHERE DELETE_STATE='0' AND TERM_ID IN ")
					.append(
							"(SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B").append(
							" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='315'").append(
							" AND A.LINK_ID = B.LINK_ID ")
					.append("  AND A.ACCESS_ID = '").append(newAccessID).append(
							"')");
			sdao.executeUpdate(updateTerm.toString());

			updatePair = new StringBuffer();
			updatePair
					.append(
							"UPDATE CBL_PAIR SET OPR_STATE_ID='170003'")
					.append(
							" WHERE DELETE_STATE='0' AND PAIR_ID IN (SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B").append(
							" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND B.RES_TYPE_ID='802'").append(
							" AND A.LINK_ID = B.LINK_ID ")
					.append("  AND A.ACCESS_ID = '").append(newAccessID).append(
							"')");
			sdao.executeUpdate(updatePair.toString());

			updatePort = new StringBuffer();
			updatePort.append(
					"UPDATE RME_PORT SET OPR_STATE_ID='170003'").append(
							" WHERE DELETE_STATE='0' AND PORT_ID IN (SELECT B.RES_ID ").append(
							" FROM ASN_ACCESS A, ASN_RES_LINK B")
					.append(" WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0'")
					.append(" AND A.LINK_ID = B.LINK_ID ").append(
							"  AND A.ACCESS_ID = '").append(newAccessID).append(
							"')");
			sdao.executeUpdate(updatePort.toString());

			/*        如果新接入编码是复用新编码并且复用对象是ASN_ACCESS            
			         则确认后需要更新另一个接入编码的复用对象 */
			String shareLinkID = null;
			// If several rows match, the last LINK_ID read is used. It is escaped because it goes
			// back into SQL literals.
			String modifyAccessID = new StringBuffer().append(
						"SELECT LINK_ID ").append(" FROM ASN_ACCESS A ").append(
						" WHERE A.ACCESS_ID='").append(newAccessID)
					.append("' ").append(" AND A.IS_SHARE='1' ").append(
						" AND A.DELETE_STATE='0'").toString();
			rs = sdao.executeQuery(modifyAccessID);
			while (rs.next()) {
				shareLinkID = escapeLiteral(rs.getString("LINK_ID"));
			}
			rs.close();
			
			//如果是复用新编码,则将更新其它接入编码的复用链路ID
			if (shareLinkID != null) {
				ResultSet otherAccessLinkRS; //存储其它接入编码的链路ID
			    String otherAccessLinkSQL_cnld =
					new StringBuffer().append(
						"SELECT DISTINCT E.PROD_ID,B.LINK_ID ")
						.append(
							" FROM ASN_ACCESS B, ASN_RES_LINK C, ASN_ACCESS D, ASN_RES_REQUEST E ")
						.append(" WHERE B.ACCESS_ID = '").append(newAccessID)
						.append("' ").append(
							" AND B.LINK_ID = C.LINK_ID ").append(
							" AND B.ACCESS_TYPE = 3 ")
						.append(" AND B.IS_SHARE='1' ").append(
							" AND C.LINK_ID = D.LINK_ID ").append(
							" AND D.ACCESS_ID = E.ACCESS_ID ").append(
							" AND B.DELETE_STATE = '0' ").append(
							" AND C.DELETE_STATE = '0' ").append(
							" AND D.DELETE_STATE = '0' ").append(
							" AND E.DELETE_STATE = '0'").toString();
				
				otherAccessLinkRS = sdao.executeQuery(otherAccessLinkSQL_cnld);
				while (otherAccessLinkRS.next()) {
					String prod2ID = escapeLiteral(otherAccessLinkRS.getString("PROD_ID"));
					String updateSharedAccess_cnld =
						new StringBuffer().append(
								"UPDATE ASN_ACCESS SET LINK_ID='").append(
								shareLinkID).append("'")
									.append(
											" WHERE ACCESS_ID IN (SELECT ACCESS_ID")
									.append(
											"                       FROM ASN_RES_REQUEST")
									.append(
											"                      WHERE PROD_ID='")
									.append(prod2ID).append("' ")
									.append(
											"                        AND OPR_STATE_ID='170020'")
									.append(
											"                        AND DELETE_STATE='0') AND ACCESS_TYPE=3")
									.append(" AND DELETE_STATE='0'").toString();
					// Requests in state 170020 are tried first. Only when that updates no row are
					// requests in state 170018 updated instead.
					int nres = sdao.executeUpdate(updateSharedAccess_cnld); 
					if (nres == 0) {
						// 该接入编码已归档了,使用悬空编码
						updateSharedAccess_cnld =
							new StringBuffer().append(
									"UPDATE ASN_ACCESS SET LINK_ID='").append(shareLinkID).append(
									"'").append(
									" WHERE ACCESS_ID IN (SELECT ACCESS_ID").append(
									"                       FROM ASN_RES_REQUEST").append(
									"                      WHERE PROD_ID='").append(
									prod2ID).append("'").append(
									"                        AND OPR_STATE_ID='170018'").append(
									" AND DELETE_STATE='0')").append(
									" AND ACCESS_TYPE=3").append(
									" AND DELETE_STATE='0'").toString();
						sdao.executeUpdate(updateSharedAccess_cnld); 
					}
				}
				otherAccessLinkRS.close();
			}

			/**
			 * 将确认归档的接入编码以及对应的链路存档
			 */
			int batchNo = 1;
			// MAX over no rows still returns one row with a NULL value, and getInt reads NULL as
			// 0, so the first batch is 1. With batches 1 and 2 already stored, this one is 3.
			String maxBatchNo = (new StringBuffer()).append(
					"SELECT MAX(BATCH_NO) NO ").append(" FROM ASN_ACCESS_HIS ")
					.append(" WHERE ACCESS_ID='").append(oldAccessID).append(
							"'").toString();
			rs = sdao.executeQuery(maxBatchNo);
			if (rs.next()) {
				batchNo = rs.getInt("NO") + 1;
			}
			rs.close();

			sql = new StringBuffer();
			// The history copies must come before the soft deletes below, because both selects
			// read only rows whose DELETE_STATE is '0'.
			sql.append("INSERT INTO ASN_ACCESS_HIS").append(
					" (ACCESS_ID, BATCH_NO, LINK_ID, ACCESS_TYPE, ACT_TYPE, NEW_STATE,").append(
					"   OLD_STATE, MODIFY_FLAG, DELETE_STATE, MODIFY_OP, MODIRY_DATE,").append(
					"   MNT_STATE_ID, IS_SHARE)").append(
					"  SELECT ACCESS_ID,").append(batchNo).append(", LINK_ID, ACCESS_TYPE, 0, OPR_STATE_ID, OPR_STATE_ID, 1,").append(
					"         '0','").append(modifyOP).append("', SYSDATE, MNT_STATE_ID, IS_SHARE").append(
					"    FROM ASN_ACCESS").append(
					"   WHERE ACCESS_ID = '").append(oldAccessID)
					.append("'").append("     AND DELETE_STATE = '0'");
			sdao.executeUpdate(sql.toString());

			sql = new StringBuffer();
			sql.append("INSERT INTO ASN_RES_LINK_HIS").append(
					"  (ACCESS_ID, BATCH_NO, LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID,").append(
					"   PARENT_RES_TYPE_ID, PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION,").append(
					"   DELETE_STATE, MODIFY_OP, MODIRY_DATE)").append(
					"  SELECT B.ACCESS_ID,").append(batchNo).append(", A.LINK_ID, A.SEQ, A.LAYER, A.RES_TYPE_ID, A.RES_ID,").append(
					"         A.PARENT_RES_TYPE_ID, A.PARENT_RES_ID, A.LINK_TYPE_ID,").append(
					"         A.IS_CONJUNCTION, '0','").append(modifyOP).append("', SYSDATE").append(
					"    FROM ASN_RES_LINK A, ASN_ACCESS B").append(
					"   WHERE B.ACCESS_ID = '").append(oldAccessID)
					.append("'").append("     AND A.LINK_ID = B.LINK_ID").append(
							"     AND A.DELETE_STATE = '0'").append(
							"     AND B.DELETE_STATE = '0'");
			sdao.executeUpdate(sql.toString());

			// 确认归档时将原接入编码和链路信息逻辑删除
			sql = new StringBuffer();
			// ASN_RES_LINK is soft-deleted before ASN_ACCESS because its subquery finds the links
			// only through a live ASN_ACCESS row.
			sql.append("UPDATE ASN_RES_LINK  SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='").append(
					modifyOP).append("' ").append(" WHERE LINK_ID IN ").append(
					"     (SELECT LINK_ID ").append(
					"      FROM ASN_ACCESS ").append(
					"      WHERE ACCESS_ID='").append(oldAccessID).append(
					"' ").append("      AND DELETE_STATE='0') ").append(
					" AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			sql = new StringBuffer();
			sql.append("UPDATE ASN_ACCESS  SET DELETE_STATE='1',DELETE_TIME=SYSDATE,MODIRY_DATE=SYSDATE,MODIFY_OP='").append(
					modifyOP).append("' ").append(" WHERE ACCESS_ID='").append(
					oldAccessID).append("' ").append(
					" AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			sql = new StringBuffer();
			sql.append("UPDATE ASN_RES_REQUEST SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE ACCESS_ID='").append(
					oldAccessID).append("' AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			// 更新新接入编码的申请状态
			sql = new StringBuffer();
			sql.append("UPDATE ASN_RES_REQUEST SET OPR_STATE_ID=170018").append(
					" WHERE ACCESS_ID='").append(
					newAccessID).append("' AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

			// 删除旧的确认编码和产品的关系表
			sql = new StringBuffer();
			sql.append("UPDATE ASN_PROD_RES_RELA SET DELETE_STATE='1',DELETE_TIME=SYSDATE WHERE ACCESS_ID='").append(
					oldAccessID).append("' AND DELETE_STATE='0'");
			sdao.executeUpdate(sql.toString());

		} catch (Exception ex) {
			ex.printStackTrace();
			throw new AppException();
		} finally {
			// This runs on success and on failure alike.
			sdao.cleanUp();
		}
	}

	// 取割接工程下各产品对应的接入编码
	public ArrayList createAccessIdByProj(String reconPrjNo, String userName)
			throws AppException {
		ArrayList accessIdList = new ArrayList();
		ArrayList tempAccessIdList = new ArrayList();
		SimpleDAO sdao = new SimpleDAO();
		ResultSet rs;
		// userName is not escaped here. It is passed unchanged to cloneAccessRecord.
		reconPrjNo = escapeLiteral(reconPrjNo);
		try {
			StringBuffer sql = new StringBuffer();
			sql.append("SELECT RES_ID ").append(" FROM RECON_PROD ").append(
					" WHERE RECON_PRJ_NO='").append(reconPrjNo).append("' ")
					.append(" AND DELETE_STATE='0'");
			rs = sdao.executeQuery(sql.toString());
			while (rs.next()) {
				tempAccessIdList.add(rs.getString("RES_ID"));
			}
			rs.close();

			for (int j = 0; j < tempAccessIdList.size(); j++) {
				sql = new StringBuffer();
				sql.append("SELECT B.ACCESS_ID ").append(
						" FROM ASN_RES_REQUEST B ").append(
						" WHERE B.OPR_STATE_ID=170020 ")
						.append(" AND B.PROD_ID='").append(
								escapeLiteral((String) tempAccessIdList.get(j))).append("' ")
						.append(" AND B.DELETE_STATE='0'");
				rs = sdao.executeQuery(sql.toString());
				// An access code whose request is already in state 170020 is used as it is.
				if (rs.next()) {
					accessIdList.add(rs.getString("ACCESS_ID"));
				} else {
					sql = new StringBuffer();
					sql.append("SELECT ACCESS_ID ").append(
							" FROM ASN_RES_REQUEST ").append(" WHERE PROD_ID='")
							.append(escapeLiteral((String) tempAccessIdList.get(j))).append(
									"' ").append(
									" AND B.OPR_STATE_ID=170020 ")
							.append(" AND DELETE_STATE='0'");
					rs = sdao.executeQuery(sql.toString());
					if (rs.next()) {
						String accessID = rs.getString("ACCESS_ID");
						// 复用直开的接入编码则必须克隆一份
						accessID = cloneAccessRecord(accessID, userName);
						accessIdList.add(accessID);
					} else {
						// This exception is caught below and thrown again as a new AppException
						// that carries the same message.
						throw new AppException("没有找到产品对应的接入编码！");
					}
				}
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			sdao.cleanUp();
		}
		return accessIdList;
	}

	/**
	 * Doubles every single quote so a value can sit inside a '...' SQL literal, e.g. O'Neil
	 * becomes O''Neil; null is passed through as null. Each value must go through this exactly
	 * once, or its quotes double again.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replaceAll("'", "''");
	}
}
