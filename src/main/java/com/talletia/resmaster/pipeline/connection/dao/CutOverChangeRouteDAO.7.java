package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.ResObject;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.pipeline.helpers.Utility;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Description:实现割接时,修改资源分配关系的DAO
 */
@SuppressWarnings("unchecked")
public class CutOverChangeRouteDAO implements PipeLineConstants {

	/**
	 * 分线盒割接时，将业务产品的路由改到新分线盒（及新电缆段）上。
	 *
	 * @param lockId
	 * @param busiIds
	 * @param pairIds
	 * @param junctionBoxId
	 * @param regionCode
	 * @throws AppException
	 */
	@SuppressWarnings("unused")
	public void changeRouteForCblJntCut(String lockId, ArrayList busiIds,
			ArrayList pairIds, String junctionBoxId, String regionCode)
			throws AppException {

		AsnResLinkVO cRes;
		AsnResLinkVO leftCRes;
		AsnResLinkVO rightCRes;
		ResultSet rs;
		SimpleDAO dao;

		// 根据业务查询产品
		ArrayList prodArray = new ArrayList();
		CutOverDAO cutOverDAO = new CutOverDAO();
		for (int i = 0; i < busiIds.size(); i++) {
			prodArray.addAll(cutOverDAO.queryBusi("801", (String) busiIds.get(i)));
		}

		if (pairIds.size() == 0) {

			for (int i = 0; i < prodArray.size() / 2; i++) {
				String prodSeq = (String) prodArray.get(i * 2 + 1); // 产品序号
				String accessId = this.createAccessIdByProd(prodSeq, regionCode);
				cRes = new AsnResLinkVO();
				leftCRes = new AsnResLinkVO();
				rightCRes = new AsnResLinkVO();
				dao = new SimpleDAO();
				try {
					Utility.debug("查询路由上的线对");
					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.LINK_ID,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.IS_CONJUNCTION,A.PROD_TYPE_NAME,A.CODE_NAME  ")
									.append(
											"FROM ASN_RES_REQUEST A, ASN_ACCESS B,ASN_RES_LINK C  ")
									.append("WHERE A.ACCESS_ID='").append(
											accessId).append("' ").append(
											" AND A.ACCESS_ID=B.ACCESS_ID ")
									.append(" AND B.ACCESS_TYPE=3 ").append(
											" AND B.LINK_ID=C.LINK_ID ").append(
											" AND C.LAYER=2 ").append(
											" AND A.DELETE_STATE='0' ").append(
											" AND B.DELETE_STATE='0' ").append(
											" AND C.DELETE_STATE='0'")
									.toString());

					String prodTypeName = "";
					String CodeName = "";
					String linkId = "";
					String pairId = "";

					if (!rs.next()) {
						rs.close();
						throw new AppException("未找到产品的完整路由！");
					}

					prodTypeName = rs.getString("PROD_TYPE_NAME");
					CodeName = rs.getString("CODE_NAME");
					linkId = rs.getString("LINK_ID");
					pairId = rs.getString("RES_ID");
					cRes.setResTypeID(rs.getInt("RES_TYPE_ID"));
					cRes.setResID(pairId);
					cRes.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					cRes.setParentResID(rs.getString("PARENT_RES_ID"));

					rs.close();

					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID, TA.RESB_ID AS RES_ID, TE.JNT_BOX_ID  ")
									.append(
											"FROM CBL_CONJUNCTION TA, RME_ELEC_TERM TB, RME_MODULE TC, RME_CNCT_SHELF TD, CBL_JNT_BOX TE  ")
									.append("WHERE TA.RESA_ID = '").append(
											pairId).append("'").append(
											" AND TA.RESB_ID=TB.TERM_ID ")
									.append(
											" AND TB.MODULE_ID=TC.MODULE_ID ")
									.append(
											" AND TC.SHELF_ID=TD.SHELF_ID ")
									.append(
											" AND TD.EQP_ID=TE.JNT_BOX_ID  ")
									.append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" AND TD.DELETE_STATE='0' ")
									.append(" AND TE.DELETE_STATE='0' ")
									.append(" UNION ")
									.append(
											" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID, TA.RESA_ID AS RES_ID, TE.JNT_BOX_ID ")
									.append(
											" FROM CBL_CONJUNCTION TA, RME_ELEC_TERM TB, RME_MODULE TC, RME_CNCT_SHELF TD, CBL_JNT_BOX TE ")
									.append(" WHERE TA.RESB_ID = '")
									.append(pairId).append("' ").append(
											" AND TA.RESA_ID=TB.TERM_ID ")
									.append(
											" AND TB.MODULE_ID=TC.MODULE_ID ")
									.append(
											" AND TC.SHELF_ID=TD.SHELF_ID ")
									.append(
											" AND TD.EQP_ID=TE.JNT_BOX_ID ")
									.append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" AND TD.DELETE_STATE='0' ")
									.append(" AND TE.DELETE_STATE='0'")
									.toString());

					while (rs.next()) {
						String jntBoxId = rs.getString("JNT_BOX_ID");
						if (!jntBoxId.equals(junctionBoxId)) {
							continue;
						}
						String terminalId = rs.getString("RES_ID");
						rightCRes.setResTypeID(315);
						rightCRes.setResID(terminalId);
						rightCRes.setParentResTypeID(804);
						rightCRes.setParentResID(jntBoxId);
					}

					rs.close();

					if (rightCRes.getResID() == null
							|| rightCRes.getResID().equals("")) {
						throw new AppException(
								new StringBuffer()
										.append(
												"业务线路未全部成端至新分线盒，请检查分线盒端序缆序配置！失败产品:")
										.append(prodTypeName).append("(")
										.append(CodeName).append(")")
										.toString());
					}

					dao
							.executeUpdate(new StringBuffer()
									.append(
											"UPDATE ASN_RES_LINK TA SET TA.RES_TYPE_ID='")
									.append(rightCRes.getResTypeID()).append(
											"',TA.RES_ID='").append(
											rightCRes.getResID()).append(
											"',TA.PARENT_RES_TYPE_ID='")
									.append(rightCRes.getParentResTypeID())
									.append("',TA.PARENT_RES_ID='").append(
											rightCRes.getParentResID()).append(
											"'")
									.append(" WHERE TA.LINK_ID='").append(
											linkId).append(
											"' AND TA.LAYER=1 AND TA.DELETE_STATE='0'")
									.toString());

					// 修改分线盒端子操作状态
					setResOpr(rightCRes.getResTypeID(), rightCRes.getResID(), "170001", "170002");
					setResOpr(rightCRes.getResTypeID(), rightCRes.getResID(), "170045", "170002");

				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {
					dao.cleanUp();
				}
			}

		} else {

			ArrayList cblSectIds = new ArrayList();
			ArrayList jntBoxIds = new ArrayList();
			for (int i = 0; i < pairIds.size(); i++) {
				cblSectIds.add(((ResObject) pairIds.get(i))
						.getFieldValue("CBL_SECT_ID"));
				jntBoxIds.add(((ResObject) pairIds.get(i)).getFieldValue("END_ID"));
			}

			for (int i = 0; i < prodArray.size() / 2; i++) {
				String prodSeq = (String) prodArray.get(i * 2 + 1); // 产品序号
				String accessId = this.createAccessIdByProd(prodSeq, regionCode);
				cRes = new AsnResLinkVO();
				leftCRes = new AsnResLinkVO();
				rightCRes = new AsnResLinkVO();
				dao = new SimpleDAO();
				try {
					String resID = null;

					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT C.LINK_ID,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID,C.IS_CONJUNCTION,A.PROD_TYPE_NAME,A.CODE_NAME  ")
									.append(
											"FROM ASN_RES_REQUEST A, ASN_ACCESS B,ASN_RES_LINK C  ")
									.append("WHERE A.ACCESS_ID='").append(
											accessId).append("' ").append(
											" AND A.ACCESS_ID=B.ACCESS_ID ")
									.append(" AND B.ACCESS_TYPE=3 ").append(
											" AND B.LINK_ID=C.LINK_ID ").append(
											" AND C.LAYER=3 ")
									.append(" AND A.DELETE_STATE='0' ")
									.append(" AND B.DELETE_STATE='0' ")
									.append(" AND C.DELETE_STATE='0'")
									.toString());

					String prodTypeName = "";
					String CodeName = "";
					String linkId = "";
					if (!rs.next()) {
						rs.close();
						throw new AppException("未找到产品的完整路由！");
					}

					prodTypeName = rs.getString("PROD_TYPE_NAME");
					CodeName = rs.getString("CODE_NAME");
					linkId = rs.getString("LINK_ID");
					String pairID = rs.getString("RES_ID");
					cRes.setResTypeID(rs.getInt("RES_TYPE_ID"));
					cRes.setResID(pairID);
					cRes.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					cRes.setParentResID(rs.getString("PARENT_RES_ID"));

					rs.close();

					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID, TA.RESB_ID AS RES_ID, TB.CABLE_SECT_ID  ")
									.append(
											"FROM CBL_CONJUNCTION TA, CBL_PAIR TB  ")
									.append("WHERE TA.RESA_ID = '").append(
											pairID).append("' ").append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TA.RESB_ID = TB.PAIR_ID ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" UNION ")
									.append(
											" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID, TA.RESA_ID AS RES_ID, TB.CABLE_SECT_ID ")
									.append(
											" FROM CBL_CONJUNCTION TA, CBL_PAIR TB ")
									.append(" WHERE TA.RESB_ID = '").append(
											pairID).append("'").append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TA.RESA_ID = TB.PAIR_ID ")
									.append(" AND TB.DELETE_STATE = '0'")
									.toString());

					while (rs.next()) {
						resID = rs.getString("RES_ID");
						if (cblSectIds
								.indexOf(rs.getString("CABLE_SECT_ID")) == -1) {
							continue;
						}
						rightCRes.setResTypeID(rs.getInt("RES_TYPE_ID"));
						rightCRes.setResID(rs.getString("RES_ID"));
						rightCRes.setParentResTypeID(801);
						rightCRes.setParentResID(rs.getString("CABLE_SECT_ID"));

					}

					rs.close();
					if (rightCRes.getResID() == null) {
						throw new AppException(
								new StringBuffer()
										.append(
												"业务线路未全部成端至新电缆段，请检查分线盒端序缆序配置！失败产品:")
										.append(prodTypeName).append("(")
										.append(CodeName).append(")")
										.toString());
					}

					rs = dao
							.executeQuery(new StringBuffer()
									.append(
											"SELECT TA.RES_TYPEB_ID AS RES_TYPE_ID, TA.RESB_ID AS RES_ID, TE.JNT_BOX_ID  ")
									.append(
											"FROM CBL_CONJUNCTION TA, RME_ELEC_TERM TB, RME_MODULE TC, RME_CNCT_SHELF TD, CBL_JNT_BOX TE  ")
									.append("WHERE TA.RESA_ID = '")
									.append(resID).append("' ").append(
											" AND TA.RESB_ID=TB.TERM_ID ")
									.append(
											" AND TB.MODULE_ID=TC.MODULE_ID ")
									.append(
											" AND TC.SHELF_ID=TD.SHELF_ID ")
									.append(
											" AND TD.EQP_ID=TE.JNT_BOX_ID ")
									.append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" AND TD.DELETE_STATE='0' ")
									.append(" AND TE.DELETE_STATE='0' ")
									.append(" UNION ")
									.append(
											" SELECT TA.RES_TYPEA_ID AS RES_TYPE_ID, TA.RESA_ID AS RES_ID, TE.JNT_BOX_ID ")
									.append(
											" FROM CBL_CONJUNCTION TA, RME_ELEC_TERM TB, RME_MODULE TC, RME_CNCT_SHELF TD, CBL_JNT_BOX TE ")
									.append(" WHERE TA.RESB_ID = '").append(
											resID).append("' ").append(
											" AND TA.RESA_ID=TB.TERM_ID ")
									.append(
											" AND TB.MODULE_ID=TC.MODULE_ID ")
									.append(
											" AND TC.SHELF_ID=TD.SHELF_ID ")
									.append(
											" AND TD.EQP_ID=TE.JNT_BOX_ID ")
									.append(
											" AND (TA.DELETE_STATE = '0' OR TA.DELETE_STATE = '2') ")
									.append(" AND TB.DELETE_STATE = '0' ")
									.append(" AND TD.DELETE_STATE='0' ")
									.append(" AND TE.DELETE_STATE='0'")
									.toString());

					while (rs.next()) {
						String terminalId = rs.getString("RES_ID");
						if (jntBoxIds
								.indexOf(rs.getString("JNT_BOX_ID")) == -1) {
							continue;
						}
						leftCRes.setResTypeID(rs.getInt("RES_TYPE_ID"));
						leftCRes.setResID(terminalId);
						leftCRes.setParentResTypeID(804);
						leftCRes.setParentResID(rs.getString("JNT_BOX_ID"));
					}

					rs.close();

					if (leftCRes.getResID() == null
							|| leftCRes.getResID().equals("")) {
						throw new AppException(
								new StringBuffer()
										.append(
												"业务线路未全部成端至新分线盒，请检查分线盒端序缆序配置！失败产品:")
										.append(prodTypeName).append("(")
										.append(CodeName).append(")")
										.toString());
					}

					// 修改物理连接
					dao
							.executeUpdate(new StringBuffer()
									.append(
											"UPDATE ASN_RES_LINK TA SET TA.RES_TYPE_ID='")
									.append(rightCRes.getResTypeID()).append(
											"',TA.RES_ID='").append(
											rightCRes.getResID()).append(
											"',TA.PARENT_RES_TYPE_ID='")
									.append(rightCRes.getParentResTypeID())
									.append("',TA.PARENT_RES_ID='").append(
											rightCRes.getParentResID()).append(
											"'")
									.append(" WHERE TA.LINK_ID='").append(
											linkId).append(
											"' AND TA.LAYER=2 AND TA.DELETE_STATE='0'")
									.toString());

					dao
							.executeUpdate(new StringBuffer()
									.append(
											"UPDATE ASN_RES_LINK TA SET TA.RES_TYPE_ID='")
									.append(leftCRes.getResTypeID()).append(
											"',TA.RES_ID='").append(
											leftCRes.getResID()).append(
											"',TA.PARENT_RES_TYPE_ID='")
									.append(leftCRes.getParentResTypeID())
									.append("',TA.PARENT_RES_ID='").append(
											leftCRes.getParentResID()).append(
											"'")
									.append(" WHERE TA.LINK_ID='").append(
											linkId).append(
											"' AND TA.LAYER=1 AND TA.DELETE_STATE='0'")
									.toString());

					// 修改资源操作状态
					setResOpr(rightCRes.getResTypeID(), rightCRes.getResID(), "170001", "170002");
					setResOpr(rightCRes.getResTypeID(), rightCRes.getResID(), "170045", "170002");

					// 修改资源操作状态
					setResOpr(leftCRes.getResTypeID(), leftCRes.getResID(), "170001", "170002");
					setResOpr(leftCRes.getResTypeID(), leftCRes.getResID(), "170045", "170002");

				} catch (Exception e) {
					e.printStackTrace();
					throw new AppException(e.getMessage());
				} finally {

					dao.cleanUp();
				}
			}
		}
	}

	/**
	 * 机架模块割接时，将产品路由上的模块端子改为固化路由对端的端子。
	 *
	 * @param rackModuleIds
	 * @param ports
	 * @param regionCode
	 * @param lockId
	 * @param lineMode
	 * @throws AppException
	 */
	public void changeRouteForRackModuleCut(ArrayList rackModuleIds, ArrayList ports, String regionCode, String lockId, String lineMode) throws AppException {
		String[] prodTriples = new CutOverDAO().queryProdByModule((String[]) rackModuleIds.toArray(new String[0]));
		SimpleDAO dao = new SimpleDAO();
		try {
			// 每个产品占5个元素
			for (int i = 0; i < prodTriples.length / 5; i++) {
				String prodSeq = prodTriples[i * 5 + 1]; // 产品序号
				String moduleId = prodTriples[i * 5 + 4];
				String accessId = this.createAccessIdByProd(prodSeq, regionCode);

				ResultSet rs = dao
						.executeQuery(new StringBuffer()

								.append(
										"SELECT B.LAYER,B.RES_TYPE_ID,B.RES_ID,C.MODULE_ID  ")
								.append(
										"FROM ASN_ACCESS A, ASN_RES_LINK B, RME_ELEC_TERM C  ")
								.append("WHERE A.ACCESS_ID='").append(accessId)
								.append("' ")
								.append(" AND A.ACCESS_TYPE=2 ").append(
										" AND A.LINK_ID=B.LINK_ID ").append(
										" AND B.RES_ID=C.TERM_ID ").append(
										" AND A.DELETE_STATE='0' ").append(
										" AND B.DELETE_STATE='0' ").append(
										" AND C.DELETE_STATE='0' ").append(
										" ORDER BY B.LAYER").toString());
				// 产品单端分配时只有模块,割接时需要查询原出的终端是否与需要割接的模块相同，并且修改路由
				String portId = null;
				int portLayer = 0;
				String portResTypeId = null;
				String moduleResId = null;
				String newResType = null;
				String newResId = null;
				while (rs.next()) {
					if (rs.getString("MODULE_ID").equals(moduleId)) {
						portLayer = rs.getInt("LAYER");
						portResTypeId = rs.getString("RES_TYPE_ID");
						moduleResId = rs.getString("RES_ID");

					} else {
						// 查询出线对于的端子ID
						portResTypeId = rs.getString("RES_TYPE_ID");
						portId = rs.getString("RES_ID");
					}
				}

				rs.close();
				if (portId == null && moduleResId == null) {
					throw new AppException("待更改路由(端口路由部分)不完整！");
				}

				// 根据端子查询设备端子ID 不为空表示有固化路由，修改对用的固化路由，为空表示无固化路由
				rs = dao
						.executeQuery(new StringBuffer()

								.append(
										"SELECT A.Z_TYPE_ID AS RES_TYPE_ID,A.Z_ID AS RES_ID  ")
								.append("FROM RME_ELEC_LINE A  ")
								.append("WHERE A.A_ID='")
								.append(portId).append("' ")
								.append(" AND A.DELETE_STATE='2' ").append(
										" UNION ALL ").append(
										" SELECT A.A_TYPE_ID AS RES_TYPE_ID,A.A_ID AS RES_ID ")
								.append(" FROM RME_ELEC_LINE A ").append(
										" WHERE A.Z_ID='")
								.append(portId).append("' ").append(
										" AND A.DELETE_STATE='2'").toString());
				if (rs.next()) {
					newResType = rs.getString("RES_TYPE_ID");
					newResId = rs.getString("RES_ID");
				}
				rs.close();
				// 修改对唯一的资源
				if (newResType != null && newResId != null) {

					// 修改资源分配记录
					dao
							.executeUpdate(new StringBuffer()

									.append("UPDATE ASN_RES_LINK ")
									.append(" SET RES_TYPE_ID=").append(
											newResType).append(",RES_ID='")
									.append(newResId).append("',MODIFY_OP='")
									.append(regionCode).append("',MODIRY_DATE=SYSDATE ")
									.append(
											" WHERE LINK_ID IN(SELECT LINK_ID FROM ASN_ACCESS WHERE ACCESS_ID='").append(
											accessId).append("' AND DELETE_STATE='0')")
									.append(" AND RES_ID='").append(
											moduleResId)
									.append("' AND DELETE_STATE='0'").toString());
					// 修改收回的端子操作状态为 已使用
					dao.executeUpdate(new StringBuffer()

							.append("UPDATE RME_ELEC_TERM ")
							.append(" SET OPR_STATE_ID='170002' ").append(
									" WHERE TERM_ID='").append(newResId)
							.append("' ").append(" AND DELETE_STATE='0'")
							.toString());

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
	}
}
