package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.RouteChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;

/**
 * Data access for cut-over routes: looks up the connection terminals of a
 * cable pair and resolves the new resource identifiers of a route change from
 * their codes, port, pair and cable numbers.
 */
public class CutOverRouteDAO {
	/**
	 * 根据指定的线对ID获得其关联的其他相关对象信息。
	 *
	 * @param codePipelineId
	 *            线对ID。
	 * @return 关联对象的VO对象数组。
	 * @throws AppException
	 *             当未找到线对所属线序段或发生其他系统异常时发生。
	 */
	public AsnResLinkVO[] getConnTermByPair(String codePipelineId)
			throws AppException {
		AsnResLinkVO[] resLink = new AsnResLinkVO[3];

		// Create and initialize the VOs.
		resLink[0] = new AsnResLinkVO();
		resLink[1] = new AsnResLinkVO();
		resLink[2] = new AsnResLinkVO();

		// 中间的对象为线对本身
		resLink[1].setResTypeID(802);
		resLink[1].setResID(codePipelineId);

		// Create a new SimpleDAO.
		SimpleDAO simpleDao = new SimpleDAO();
		// 转义单引号后用于拼接SQL
		String pairIdSql = String.valueOf(codePipelineId).replace("'", "''");

		try {
			StringBuffer queryStr = new StringBuffer();
			queryStr.append(new StringBuffer()
					.append("SELECT AA.CBL_SECT_ID,AA.BEGIN_TYPE_ID,AA.BEGIN_ID,AA.END_TYPE_ID,AA.END_ID FROM CBL_CABLE_SECT AA, CBL_PAIR AB ")
					.append("WHERE AA.CBL_SECT_ID=AB.CABLE_SECT_ID AND AB.PAIR_ID='")
					.append(pairIdSql).append("' AND AA.DELETE_STATE='0'")
					.append(" AND AB.DELETE_STATE='0'").toString());

			ResultSet resultSet = simpleDao.executeQuery(queryStr.toString());

			// 首先获得所属的线序段的相关资源
			if (resultSet.next()) {
				resLink[0].setResTypeID(315);
				resLink[0].setResID("000000000000000000000000");
				resLink[0].setParentResTypeID(resultSet.getInt("BEGIN_TYPE_ID"));
				resLink[0].setParentResID(resultSet.getString("BEGIN_ID"));

				resLink[1].setParentResTypeID(801);
				resLink[1].setParentResID(resultSet.getString("CBL_SECT_ID"));

				resLink[2].setResTypeID(315);
				resLink[2].setResID("000000000000000000000000");
				resLink[2].setParentResTypeID(resultSet.getInt("END_TYPE_ID"));
				resLink[2].setParentResID(resultSet.getString("END_ID"));
			} else { // 未找到指定的线序段
				throw new AppException("未找到线对所属线序段！");
			}
			resultSet.close();

			// 查找线对在线序段起始端设备上连接的端子。
			StringBuffer sbuf = new StringBuffer();
			sbuf.append(new StringBuffer()
					.append("SELECT B.TERM_ID,B.EQP_TYPE_ID,B.EQP_ID ")
					.append("FROM (SELECT RESA_ID AS ID ")
					.append("FROM CBL_CONJUNCTION ")
					.append("WHERE RESB_ID = '")
					.append(pairIdSql)
					.append("' AND DELETE_STATE = '0' ")
					.append("UNION ")
					.append("SELECT RESB_ID AS ID ")
					.append("FROM CBL_CONJUNCTION ")
					.append("WHERE RESA_ID = '")
					.append(pairIdSql)
					.append("' AND DELETE_STATE = '0') A,")
					.append("(SELECT TC.TERM_ID,TA.EQP_TYPE_ID,TA.EQP_ID ")
					.append("FROM RME_CNCT_SHELF TA, RME_MODULE TB, RME_ELEC_TERM TC ")
					.append("WHERE TA.")
					.append(
							resLink[0].getParentResTypeID() == 302 ? "RACK_ID"
									: "EQP_ID").append(" = '").append(
							resLink[0].getParentResID()).append("' ").append(
							"AND TA.SHELF_ID = TB.SHELF_ID ").append(
							"AND TB.MODULE_ID = TC.MODULE_ID ").append(
							"AND TA.DELETE_STATE = '0' ")
					.append("AND TB.DELETE_STATE = '0' ")
					.append("AND TC.DELETE_STATE = '0') B ").append(
							"WHERE A.ID=B.TERM_ID"));
			resultSet = simpleDao.executeQuery(sbuf.toString());

			if (resultSet.next()) {
				resLink[0].setResID(resultSet.getString("TERM_ID"));
			}
			resultSet.close();

			// 查找线对在线序段终止端设备上连接的端子。
			sbuf = new StringBuffer();
			sbuf.append(new StringBuffer()
					.append("SELECT B.TERM_ID,B.EQP_TYPE_ID,B.EQP_ID ")
					.append("FROM (SELECT RESA_ID AS ID ")
					.append("FROM CBL_CONJUNCTION ")
					.append("WHERE RESB_ID = '")
					.append(pairIdSql)
					.append("' AND DELETE_STATE = '0' ")
					.append("UNION ")
					.append("SELECT RESB_ID AS ID ")
					.append("FROM CBL_CONJUNCTION ")
					.append("WHERE RESA_ID = '")
					.append(pairIdSql)
					.append("' AND DELETE_STATE = '0') A,")
					.append("(SELECT TC.TERM_ID,TA.EQP_TYPE_ID,TA.EQP_ID ")
					.append("FROM RME_CNCT_SHELF TA, RME_MODULE TB, RME_ELEC_TERM TC ")
					.append("WHERE TA.")
					.append(
							resLink[2].getParentResTypeID() == 302 ? "RACK_ID"
									: "EQP_ID").append(" = '").append(
							resLink[2].getParentResID()).append("' ").append(
							"AND TA.SHELF_ID = TB.SHELF_ID ").append(
							"AND TB.MODULE_ID = TC.MODULE_ID ").append(
							"AND TA.DELETE_STATE = '0' ")
					.append("AND TB.DELETE_STATE = '0' ")
					.append("AND TC.DELETE_STATE = '0') B ").append(
							"WHERE A.ID=B.TERM_ID"));
			resultSet = simpleDao.executeQuery(sbuf.toString());

			if (resultSet.next()) {
				resLink[2].setResID(resultSet.getString("TERM_ID"));
			}
			resultSet.close();

		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			simpleDao.cleanUp();
		}

		return resLink;
	}

    /**
     * 根据指定的新的资源编号，获得其所对应的系统ID（作为割接资源ID）信息
     *
     * @param routeData
     *            包括新的各类资源编号的数据。
     * @param dire_id
     *            方向ID，为空时不按方向限定。
     * @return 返回系统资源ID的数据，错误信息记录在其中。
     */
    public RouteChangeVO getChangeResId(RouteChangeVO routeData, String dire_id) {
        // 累积的错误信息。
        String errInfo = "";

        // 创建和初始化SimpleDAO。
        SimpleDAO simpleDao = new SimpleDAO();

        try {

            StringBuffer queryStr;
            ResultSet resultSet;

            // 转义单引号后用于拼接SQL
            String direIdSql = dire_id == null ? null : dire_id.replace("'", "''");
            String codeNameSql = String.valueOf(routeData.getNewCodeName()).replace("'", "''");
            String portNoSql = String.valueOf(routeData.getNewPortNo()).replace("'", "''");
            String eqpNoSql = String.valueOf(routeData.getNewEqpNo()).replace("'", "''");
            String cblRelayNoSql = String.valueOf(routeData.getNewCblRelayNo()).replace("'", "''");
            String pairRelayNoSql = String.valueOf(routeData.getNewPairRelayNo()).replace("'", "''");
            String cblMainNoSql = String.valueOf(routeData.getNewCblMainNo()).replace("'", "''");
            String pairMainNoSql = String.valueOf(routeData.getNewPairMainNo()).replace("'", "''");
            String cblSubNoSql = String.valueOf(routeData.getNewCblSubNo()).replace("'", "''");
            String pairSubNoSql = String.valueOf(routeData.getNewPairSubNo()).replace("'", "''");

            // 查找新号码
            if (!routeData.getNewCodeName().equals("")) {
                queryStr = new StringBuffer();
   queryStr.append("SELECT RES_TYPE_ID,CODE_ID,OPR_STATE_ID")
	        .append(" FROM CODE_RES")
	        .append(new StringBuffer()
	                .append(" WHERE CODE_NAME='")
	                .append(codeNameSql)
	                .append("' AND DELETE_STATE='0'").toString());
   // 按方向ID限定
            if ((dire_id != null) && (!dire_id.trim().equals("")))
            	queryStr.append(" AND DIRE_ID='").append(direIdSql).append("'");


                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 号码非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新号码非空闲] ";
                    } else {
                        routeData.setNewCodeId(resultSet.getString("CODE_ID"));
                        routeData.setNewCodeTypeId(resultSet.getString("RES_TYPE_ID"));
                    }
                }
                // 未找到号码时记录错误
                else {
                    errInfo = errInfo + "[新号码未找到] ";
                }

                resultSet.close();
            }

            // 查找新端口
            if (!routeData.getNewPortNo().equals("")) {
                queryStr = new StringBuffer();
      queryStr.append("SELECT F1.EQP_ID, F1.RES_TYPE_ID AS EQP_TYPE, A1.PORT_ID,A1.RES_TYPE_ID AS PORT_TYPE,A1.OPR_STATE_ID")
      .append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP F1,RME_RES_UNION G1")
      .append(" WHERE A1.CARD_ID = B1.CARD_ID")
      .append(" AND B1.CARD_ID = D1.CARD_ID")
      .append(" AND D1.SLOT_ID = C1.SLOT_ID")
      .append(" AND C1.SHELF_ID = G1.Z_RES_ID")
      .append(" AND F1.EQP_ID = G1.A_RES_ID")
      .append(new StringBuffer()
              .append(" AND A1.PORT_NO = '")
              .append(portNoSql)
              .append("'").toString())
      .append(new StringBuffer()
              .append(" AND F1.EQP_NO='")
              .append(eqpNoSql)
              .append("'").toString()).append(" AND F1.DELETE_STATE = '0'")
      .append(" AND G1.DELETE_STATE = '0'")
      .append(" AND C1.DELETE_STATE = '0'")
      .append(" AND B1.DELETE_STATE = '0'")
      .append(" AND A1.DELETE_STATE = '0'")
      .append(" AND D1.DELETE_STATE = '0'");
      if ((dire_id != null) && (!dire_id.trim().equals("")))
    	queryStr.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");
      // 板卡直接挂在设备上的端口
      queryStr.append(" " +
      		"UNION ALL " +
      		"SELECT F1.EQP_ID, F1.RES_TYPE_ID AS EQP_TYPE, A1.PORT_ID,A1.RES_TYPE_ID AS PORT_TYPE,A1.OPR_STATE_ID" +
      		" FROM RME_PORT A1, RME_CARD B1, RME_EQP F1, RME_RES_UNION G1" +
      		" WHERE A1.CARD_ID = B1.CARD_ID" +
      		" AND F1.EQP_ID = G1.A_RES_ID" +
      		" AND B1.CARD_ID = G1.Z_RES_ID" +
      		" AND A1.PORT_NO = '").append(portNoSql).append("'" +
      		" AND F1.EQP_NO='").append(eqpNoSql).append("'" +
      		" AND F1.DELETE_STATE = '0'" +
      		" AND G1.DELETE_STATE = '0'" +
      		" AND B1.DELETE_STATE = '0'" +
        	" AND A1.DELETE_STATE = '0'");
              if ((dire_id != null) && (!dire_id.trim().equals("")))
            	queryStr.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");

                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 端口非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新端口非空闲] ";
                    } else {
                        routeData.setNewPortId(resultSet
                                .getString("PORT_ID"));
                        routeData.setNewPortTypeId(resultSet
                                .getString("PORT_TYPE"));
                        routeData.setNewEqpId(resultSet
                                .getString("EQP_ID"));
                        routeData.setNewEqpTypeId(resultSet
                                .getString("EQP_TYPE"));
                    }
                }
                // 未找到端口时记录错误
                else {
                    errInfo = errInfo + "[新端口未找到] ";
                }

                resultSet.close();
            }

            // 查找新中继线对
            if (!routeData.getNewPairRelayNo().equals("")) {
                queryStr = new StringBuffer();
                queryStr.append("SELECT A.PAIR_ID,A.OPR_STATE_ID,B.CBL_SECT_NO")
                        .append(" FROM CBL_PAIR A, CBL_CABLE_SECT B, CBL_CABLE C")
                        .append(" WHERE A.CABLE_SECT_ID=B.CBL_SECT_ID AND B.CBL_ID=C.CBL_ID")
                        .append(" AND C.CBL_NO='")
                        .append(cblRelayNoSql).append("'")
                        .append(" AND A.LITTLE_PAIR_NO='")
                        .append(pairRelayNoSql).append("'")
                        .append(" AND A.DELETE_STATE='0'")
                        .append(" AND B.DELETE_STATE='0'")
                        .append(" AND C.DELETE_STATE='0'");
                // 按方向ID限定
                if ((dire_id != null) && (!dire_id.trim().equals("")))
                	queryStr.append(" AND C.CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");

                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 线对非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新中继线对非空闲] ";
                    } else {
                        routeData.setNewPairRelayId(resultSet
                                .getString("PAIR_ID"));
                        routeData.setNewCblSectRelayNo(resultSet.getString("CBL_SECT_NO"));
                    }
                }
                // 未找到线对时记录错误
                else {
                    errInfo = errInfo + "[新中继线对未找到] ";
                }

                resultSet.close();
            }

            // 查找新主干线对
            if (!routeData.getNewPairMainNo().equals("")) {
                queryStr = new StringBuffer();
                queryStr.append("SELECT A.PAIR_ID,A.OPR_STATE_ID,B.CBL_SECT_NO")
                        .append(" FROM CBL_PAIR A, CBL_CABLE_SECT B, CBL_CABLE C")
                        .append(" WHERE A.CABLE_SECT_ID=B.CBL_SECT_ID AND B.CBL_ID=C.CBL_ID")
                        .append(" AND C.CBL_NO='")
                        .append(cblMainNoSql).append("'")
                        .append(" AND A.LITTLE_PAIR_NO='")
                        .append(pairMainNoSql).append("'")
                        .append(" AND A.DELETE_STATE='0'")
                        .append(" AND B.DELETE_STATE='0'")
                        .append(" AND C.DELETE_STATE='0'");
                // 按方向ID限定
                if ((dire_id != null) && (!dire_id.trim().equals("")))
                	queryStr.append(" AND C.CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");

                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 线对非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新主干线对非空闲] ";
                    } else {
                        routeData
                                .setNewPairMainId(resultSet
                                        .getString("PAIR_ID"));
                        routeData.setNewCblSectMainNo(resultSet.getString("CBL_SECT_NO"));
                    }
                }
                // 未找到线对时记录错误
                else {
                    errInfo = errInfo + "[新主干线对未找到] ";
                }

                resultSet.close();
            }

            // 查找新配线线对
            if (!routeData.getNewPairSubNo().equals("")) {
                queryStr = new StringBuffer();
                queryStr.append("SELECT A.PAIR_ID,A.OPR_STATE_ID,B.CBL_SECT_NO")
                        .append(" FROM CBL_PAIR A, CBL_CABLE_SECT B, CBL_CABLE C")
                        .append(" WHERE A.CABLE_SECT_ID=B.CBL_SECT_ID AND B.CBL_ID=C.CBL_ID")
                        .append(" AND C.CBL_NO='")
                        .append(cblSubNoSql).append("'")
                        .append(" AND A.LITTLE_PAIR_NO='")
                        .append(pairSubNoSql).append("'")
                        .append(" AND A.DELETE_STATE='0'")
                        .append(" AND B.DELETE_STATE='0'")
                        .append(" AND C.DELETE_STATE='0'");
                // 按方向ID限定
                if ((dire_id != null) && (!dire_id.trim().equals("")))
                	queryStr.append(" AND C.CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(direIdSql).append("' AND DELETE_STATE='0')");

                // Execute the SQL statement.
                resultSet = simpleDao.executeQuery(queryStr.toString());

                if (resultSet.next()) {
                    // 线对非空闲时不能被割接。
                    if (resultSet.getInt("OPR_STATE_ID") != 170001) {
                        errInfo = errInfo + "[新配线线对非空闲] ";
                    } else {
                    	routeData
                                .setNewPairSubId(resultSet.getString("PAIR_ID"));
                    	routeData.setNewCblSectSubNo(resultSet.getString("CBL_SECT_NO"));
                    }
                }
                // 未找到线对时记录错误
                else {
                    errInfo = errInfo + "[新配线线对未找到] ";
                }

                resultSet.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
            errInfo = errInfo + "[" + e.getMessage() + "]";
        } finally {
            simpleDao.cleanUp();
        }

        routeData.setErrInfo(errInfo);
        return routeData;
    }
	
}
