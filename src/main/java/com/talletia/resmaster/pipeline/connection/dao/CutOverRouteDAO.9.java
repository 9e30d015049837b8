package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.RouteChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverRouteDAO {

	public RouteChangeVO queryRouteChangeVOByCodeRes(String code, String resId) {
		RouteChangeVO rcVO = new RouteChangeVO();

		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer strSql = new StringBuffer();
			strSql
					.append(
							"SELECT /*+FIRST_ROWS*/ A.ACCESS_ID,A.PROD_TYPE,A.PROD_TYPE_NAME,A.PROD_ID,A.CODE_NAME ")
					.append("FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C")
					.append(" WHERE A.ACCESS_ID=B.ACCESS_ID").append(
							" AND B.LINK_ID=C.LINK_ID")
					// single quotes are doubled so the value stays inside the SQL literal
					.append(" AND C.RES_ID='").append(resId == null ? null : resId.replace("'", "''")).append(
							"'").append(" AND A.OPR_STATE_ID='170018'").append(
							" AND A.DELETE_STATE='0'").append(
							" AND B.DELETE_STATE='0'").append(
							" AND C.DELETE_STATE='0'");// 商品/业务信息
			ResultSet rs = dao.executeQuery(strSql.toString());
			String accessId;
			if (rs.next()) {
				accessId = rs.getString("ACCESS_ID");	
				rcVO.setProdId(rs.getString("PROD_ID"));
				rcVO.setProdTypeId(rs.getString("PROD_TYPE"));
				rcVO.setProdType(rs.getString("PROD_TYPE_NAME"));
				rcVO.setCodeName( rs.getString("CODE_NAME"));
			} else {
				rs.close();
				return null;
			}
			rs.close();

			CutOverDAO coDAO = new CutOverDAO();

			strSql = new StringBuffer();
			strSql
					.append(
							"SELECT /*+FIRST_ROWS*/ A.CODE_NAME,B.ACCESS_ID,B.ACCESS_TYPE,C.LAYER,C.RES_TYPE_ID,C.RES_ID,C.PARENT_RES_TYPE_ID,C.PARENT_RES_ID ")
					.append("FROM ASN_RES_REQUEST A, ASN_ACCESS B , ASN_RES_LINK C")
					// single quotes are doubled so the value stays inside the SQL literal
					.append(" WHERE A.ACCESS_ID='").append(accessId == null ? null : accessId.replace("'", "''")).append(
							"'").append(" AND B.ACCESS_ID=A.ACCESS_ID")
					.append(" AND B.LINK_ID=C.LINK_ID")
					.append(" AND A.DELETE_STATE='0'")
					.append(" AND B.DELETE_STATE='0'")
					.append(" AND C.DELETE_STATE='0' ORDER BY B.ACCESS_TYPE,C.LAYER");
			rs = dao.executeQuery(strSql.toString());

			while (rs.next()) {
				accessId = rs.getString("ACCESS_ID");
				String accessType = rs.getString("ACCESS_TYPE");
				int layer = rs.getInt("LAYER");
				String codeName = rs.getString("CODE_NAME");
				int resTypeId = rs.getInt("RES_TYPE_ID");
				String resId1 = rs.getString("RES_ID");
				int parentResTypeId = rs.getInt("PARENT_RES_TYPE_ID");
				String parentResId = rs.getString("PARENT_RES_ID");

				if (accessType.equals("1") && resTypeId == 6000) {// 码号信息
					ArrayList list = coDAO.getResNo(Integer.toString(resTypeId),resId1);
					rcVO.setOldCodeTypeId("6000");
					rcVO.setOldCodeId(resId1);
					rcVO.setOldCodeName((String) list.get(3)); // OLD CODE NAME
				} else if (accessType.equals("1") && resTypeId == 6039){
					ArrayList list = coDAO.getResNo(Integer.toString(resTypeId),resId1);
					rcVO.setOldCodeLogicTypeId("6039");
					rcVO.setOldCodeLogicId(resId1);
					rcVO.setOldCodeLogicName((String) list.get(3));
				}else if (accessType.equals("2")) {// 端口信息
					if (layer == 1 && resTypeId != 315) {
						rcVO.setOldPortId(resId1);
						rcVO.setOldPortTypeId(Integer.toString(resTypeId));
						rcVO.setOldEqpTypeId(Integer.toString(parentResTypeId));
						rcVO.setOldEqpId(parentResId);

						ArrayList list = coDAO.getResNo(Integer.toString(resTypeId), resId1);
						rcVO.setOldPortNo((String) list.get(3));

						list = coDAO.getResNo(Integer.toString(parentResTypeId), parentResId);
						rcVO.setOldEqpNo((String) list.get(3));
					}
				} else if (accessType.equals("3") && resTypeId == 802) {// 线对信息
					String[] cblInfo = getCblInfoByPairId(resId1);
					if (cblInfo.length > 0) {
						String beginTypeId = cblInfo[6];
						String endTypeId = cblInfo[7];
						if (beginTypeId.equals("302") && endTypeId.equals("302")) {// 中继段
							rcVO.setOldPairRelayId(resId1);
							rcVO.setOldPairRelayNo(cblInfo[1]);
							rcVO.setOldCblSectRelayNo(cblInfo[3]);
							rcVO.setOldCblRelayNo(cblInfo[5]);
						} else if (beginTypeId.equals("302")
								&& endTypeId.equals("803")
								|| beginTypeId.equals("302")
								&& endTypeId.equals("804")) {// 进线段/局内段
							rcVO.setOldPairMainId(resId1);
							rcVO.setOldPairMainNo(cblInfo[1]);
							rcVO.setOldCblSectMainNo(cblInfo[3]);
							rcVO.setOldCblMainNo(cblInfo[5]);
						} else if (beginTypeId.equals("803")) {// 配线段
							rcVO.setOldPairSubId(resId1);
							rcVO.setOldPairSubNo(cblInfo[1]);
							rcVO.setOldCblSectSubNo(cblInfo[3]);
							rcVO.setOldCblSubNo(cblInfo[5]);
						}
					}
				}
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			dao.cleanUp();
		}

		return rcVO;
	}


	public String[] getCblInfoByPairId(String pairId) throws AppException {
		ArrayList list = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer strSql = new StringBuffer();
			strSql.append(
					"SELECT A.PAIR_ID,A.LITTLE_PAIR_NO,B.CBL_SECT_ID,B.CBL_SECT_NO,")
					.append(
							"B.BEGIN_TYPE_ID,B.END_TYPE_ID,C.CBL_ID,C.CBL_NO")
					.append(" FROM CBL_PAIR A, CBL_CABLE_SECT B, CBL_CABLE C")
					// single quotes are doubled so the value stays inside the SQL literal
					.append(" WHERE A.PAIR_ID='").append(pairId == null ? null : pairId.replace("'", "''")).append("'")
					.append(" AND A.CABLE_SECT_ID=B.CBL_SECT_ID").append(
							" AND B.CBL_ID=C.CBL_ID").append(
							" AND A.DELETE_STATE='0'").append(
							" AND B.DELETE_STATE='0'").append(
							" AND C.DELETE_STATE='0'");

			ResultSet rs = dao.executeQuery(strSql.toString());

			if (rs.next()) {
				list.add(rs.getString("PAIR_ID"));
				list.add(rs.getString("LITTLE_PAIR_NO"));
				list.add(rs.getString("CBL_SECT_ID"));
				list.add(rs.getString("CBL_SECT_NO"));
				list.add(rs.getString("CBL_ID"));
				list.add(rs.getString("CBL_NO"));
				list.add(rs.getString("BEGIN_TYPE_ID"));
				list.add(rs.getString("END_TYPE_ID"));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

		return (String[]) list.toArray(new String[0]);
	}


	public static void main(String args[]) throws AppException {
		CutOverRouteDAO dao = new CutOverRouteDAO();
		RouteChangeVO rcVO = new RouteChangeVO();
		rcVO.setProdId("111287269");
		rcVO.setProdTypeId("150002");
		rcVO.setOldCodeId("");
		rcVO.setNewCodeId("");
		rcVO.setOldCodeTypeId("");
		rcVO.setNewCodeTypeId("");
		rcVO.setOldPortTypeId("2415");
		rcVO.setNewPortTypeId("2415");
		rcVO.setOldPortId("000124150000000019297664");
		rcVO.setNewPortId("000124150000000019954482");
		rcVO.setOldPairRelayId("");
		rcVO.setNewPairRelayId("");
		rcVO.setOldPairMainId("000108020000000007301360");
		rcVO.setNewPairMainId("");
		rcVO.setOldPairSubId("");
		rcVO.setNewPairSubId("");
		
		boolean test = dao.changeBusiRoute("101287269", "16", rcVO, true, "11");

		AsnResRequestVO[] asnResRequestVOArr = dao.getProdInfoByRes(
				 new String[] { "6000", "6000", "6000" },  // resTypeId
				 new String[] { "000160000991000000328451",
						 "000160000991000000297498",
						 "000160000991000002426888" });
		for (int i = 0; i < asnResRequestVOArr.length; i++) {
			AsnResRequestVO asnResRequestVO = asnResRequestVOArr[i];
			System.out
					.println(
							"AccessID:"
									+ asnResRequestVO.getAccessID()
							+ " ProdID:"
									+ asnResRequestVO.getProdID()
							+ " ProdType"
									+ asnResRequestVO.getProdType());
		}
	}
}
