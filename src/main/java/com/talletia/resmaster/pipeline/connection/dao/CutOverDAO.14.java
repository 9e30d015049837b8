package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 割接的数据库操作
 */
public class CutOverDAO implements PipeLineConstants {

	/**
	 * 按类型查询机架上未被占用的端子
	 * @param roomId 未使用
	 * @param rackId 机架ID
	 * @param id 查询类型（0-3）
	 * @return 端子ID列表
	 * @throws AppException
	 */
	public ArrayList queryAllTermOnRack(String roomId, String rackId, int id) throws AppException {
		// 转义单引号，防止拼接SQL时被注入
		rackId = String.valueOf(rackId).replace("'", "''");
		String strSQL = null;
		if (id == 0) {
			strSQL = new StringBuffer().append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A, ")
					.append(" (SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					//没有跳纤
					.append("AND A.TERM_ID NOT IN ")
					.append("(SELECT A.TERM_ID FROM RME_ELEC_TERM A, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append(" AND B.DELETE_STATE = '0') TB,")
					.append("cbl_conjunction tc ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID = tc.resa_id ")
					.append("AND tc.DELETE_STATE = '0' ")//end

					.append("UNION ALL ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB, ")
					.append("cbl_conjunction tc ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID = tc.resb_id ")
					.append("AND tc.DELETE_STATE = '0')")
					.append(" ORDER BY POSITION").toString();
		}else if(id==1){//没有电线
			strSQL = new StringBuffer().append("SELECT MA.TERM_ID ")
					.append("FROM RME_ELEC_TERM MA, ")
					.append("(SELECT MC.MODULE_ID ")
					.append("FROM RME_MODULE MC, RME_CNCT_SHELF MB ")
					.append("WHERE MC.SHELF_ID = MB.SHELF_ID ")
					.append("AND MB.FACE_INVERSE = 3050004 ")//背面
					.append("AND MB.RACK_ID = '").append(rackId).append("'")
					.append(" AND MC.DELETE_STATE = '0' ")
					.append("AND MB.DELETE_STATE = '0') MTB ")
					.append("WHERE MA.DELETE_STATE = '0' ")
					.append("AND MA.MODULE_ID = MTB.MODULE_ID ")
					.append("AND MA.TERM_ID NOT IN( ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE D, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.DELETE_STATE = '0' ")
					.append("AND A.MODULE_ID = TB.MODULE_ID ")
					.append("AND D.A_ID=A.TERM_ID ")
					.append("AND D.DELETE_STATE='0' ")//end
					.append("UNION ALL ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE D, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050004 ")//背面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.DELETE_STATE = '0' ")
					.append("AND A.MODULE_ID = TB.MODULE_ID ")
					.append("AND D.Z_ID=A.TERM_ID ")
					.append("AND D.DELETE_STATE='0'")
					.append(" )")
					.append(" ORDER BY POSITION").toString();
		}else if (id == 2) {
			strSQL = new StringBuffer().append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID NOT IN ( ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE C, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID=C.A_ID ")
					.append("AND C.Z_TYPE_ID=310 ").append("AND C.DELETE_STATE='0' ")//end
					.append("UNION ALL ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE C, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID=C.Z_ID ")
					.append("AND C.A_TYPE_ID=310 ").append("AND C.DELETE_STATE='0'")
					.append(" )")
					.append(" ORDER BY POSITION").toString();
		} else if (id == 3) {
			strSQL = new StringBuffer().append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID NOT IN ( ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE C, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID=C.A_ID ")
					.append("AND C.Z_TYPE_ID=315 ").append("AND C.DELETE_STATE='0' ")
					.append("UNION ALL ")
					.append("SELECT A.TERM_ID ")
					.append("FROM RME_ELEC_TERM A,RME_ELEC_LINE C, ")
					.append("(SELECT C.MODULE_ID ")
					.append("FROM RME_MODULE C, RME_CNCT_SHELF B ")
					.append("WHERE C.SHELF_ID = B.SHELF_ID ")
					.append("AND B.FACE_INVERSE = 3050003 ")//正面
					.append("AND B.RACK_ID = '").append(rackId).append("'")
					.append(" AND C.DELETE_STATE = '0' ")
					.append("AND B.DELETE_STATE = '0') TB ")
					.append("WHERE A.MODULE_ID = TB.MODULE_ID ")
					.append("AND A.DELETE_STATE = '0' ")
					.append("AND A.TERM_ID=C.Z_ID ")
					.append("AND C.A_TYPE_ID=315 ").append("AND C.DELETE_STATE='0'")
					.append(" )")
					.append(" ORDER BY POSITION").toString();
		}
		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao.executeQuery(strSQL);
			ArrayList termList = new ArrayList();
			while (rs.next()) {
				termList.add(rs.getString("TERM_ID"));
			}
			rs.close();
			return termList;
		} catch (SQLException e) {
			e.printStackTrace();
			throw new AppException(e.getSQLState());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
	}

	/**
	 * 根据起始和截至的模架列表查询自由的端口列表
	 * @param moduleList 模架ID列表
	 * @param m 查询类型（0-3）
	 * @return 端子ID列表
	 * @throws AppException
	 */
	public ArrayList queryFreeTermByModuleList(ArrayList moduleList, int m) throws AppException {
		ArrayList termList = new ArrayList();
		if (moduleList.size() == 0)
			return termList;

		/**
		 * 组合成'111','222','3333'的格式
		 */
		StringBuffer moduleIds = new StringBuffer();
		moduleIds.append("'").append(String.valueOf((String) moduleList.get(0)).replace("'", "''")).append("'");
		for (int i = 1; i < moduleList.size(); i++) {
			moduleIds.append(",").append("'").append(String.valueOf((String) moduleList.get(i)).replace("'", "''")).append("'");
		}

		//统计自由模架，并且没有跳纤
		String strSQL = null;
		if (m == 0) {
			strSQL = new StringBuffer()
					.append("SELECT A.TERM_ID ")
					.append(" FROM RME_ELEC_TERM A ")
					.append(" WHERE A.MODULE_ID IN (").append(moduleIds)
					.append(") ")
					.append(" AND A.DELETE_STATE = '0' ")
					.append(" AND NOT EXISTS (SELECT 1 FROM CBL_CONJUNCTION WHERE RESA_ID=A.TERM_ID AND DELETE_STATE='0') ")
					.append(" AND NOT EXISTS (SELECT 1 FROM CBL_CONJUNCTION WHERE RESB_ID=A.TERM_ID AND DELETE_STATE='0') ")
					.append(" ORDER BY A.MODULE_ID,A.POSITION")
					.toString();
		}
		//没有电主路由
		else if (m == 1) {
			strSQL = new StringBuffer()
					.append("SELECT A.TERM_ID ")
					.append(" FROM RME_ELEC_TERM A ")
					.append(" WHERE A.MODULE_ID IN (").append(moduleIds)
					.append(") ").append(" AND A.DELETE_STATE = '0' ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE A_ID=A.TERM_ID AND DELETE_STATE='0') ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE Z_ID=A.TERM_ID AND DELETE_STATE='0') ")
					.append(" ORDER BY A.MODULE_ID,A.POSITION").toString();
		}else if(m==2){//主设备
			strSQL = new StringBuffer()
					.append("SELECT TERM_ID ")
					.append(" FROM RME_ELEC_TERM A ")
					.append(" WHERE A.MODULE_ID IN (").append(moduleIds)
					.append(") ")
					.append(" AND A.DELETE_STATE = '0' ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE A_ID=A.TERM_ID AND Z_TYPE_ID=310 AND DELETE_STATE='0') ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE Z_ID=A.TERM_ID AND A_TYPE_ID=310 AND DELETE_STATE='0') ")
					.append(" ORDER BY A.MODULE_ID,A.POSITION")
					.toString();
		}else if(m==3){
			strSQL = new StringBuffer()
					.append("SELECT TERM_ID ")
					.append(" FROM RME_ELEC_TERM A ")
					.append(" WHERE A.MODULE_ID IN (" ).append(moduleIds)
					.append(") ")
					.append(" AND A.DELETE_STATE = '0' ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE A_ID=A.TERM_ID AND Z_TYPE_ID=315 AND DELETE_STATE='0') ")
					.append(" AND NOT EXISTS (SELECT 1 FROM RME_ELEC_LINE WHERE Z_ID=A.TERM_ID AND A_TYPE_ID=315 AND DELETE_STATE='0') ")
					.append(" ORDER BY MODULE_ID,POSITION")
					.toString();
		}


		SimpleDAO dao = new SimpleDAO();
		try {
			ResultSet rs = dao.executeQuery(strSQL);
			while (rs.next()) {
				termList.add(rs.getString("TERM_ID"));
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}
		return termList;
	}

	/**
	 * 割接，连接电缆到机架
	 * @param rackId 机架ID
	 * @param cblSectId 电缆段ID
	 * @param n 模架列表节点，子节点带moduleID属性
	 * @throws AppException
	 */
	public void connectCableToRack(String rackId, String cblSectId, Element n) throws AppException {
		// 转义单引号，防止拼接SQL时被注入
		rackId = String.valueOf(rackId).replace("'", "''");
		cblSectId = String.valueOf(cblSectId).replace("'", "''");
		ArrayList moduleList = new ArrayList();
		/**
		 * 获取起始和截至模架列表
		 */
		if (n != null) {
			NodeList moduleElementList = n.getChildNodes();
			Element moduleElement;
			for (int i = 0; i < moduleElementList.getLength(); i++) {//遍历连接数组
				moduleElement = (Element) moduleElementList.item(i);
				moduleList.add(moduleElement.getAttribute("moduleID"));
			}
		}

		StringBuffer moduleIds = null;

		/**
		 * 带电缆芯连接
		 */
		String strSQL = null;
		if (moduleList.size() == 0)//没有指定模架时，连接机架背面所有自由端子
		{
			strSQL = new StringBuffer()
					.append("INSERT INTO CBL_CONJUNCTION")
					.append("(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID)")
					.append(" SELECT").append(" 315, TA.TERM_ID, 802, TB.PAIR_ID")
					.append("   FROM (SELECT TERM_ID, ROWNUM AS NUM")
					.append("           FROM (SELECT A.TERM_ID")//按顺序获取该机架所有的自由端子
					.append("                   FROM RME_ELEC_TERM A,")
					.append("                        (SELECT C.MODULE_ID")
					.append("                           FROM RME_MODULE C, RME_CNCT_SHELF B")
					.append("                          WHERE C.SHELF_ID = B.SHELF_ID")
					.append("                            AND B.FACE_INVERSE = 3050004")//背面
					.append("                            AND B.RACK_ID = '").append(rackId).append("'")
					.append("                            AND C.DELETE_STATE = '0'")
					.append("                            AND B.DELETE_STATE = '0') BB")
					.append("                  WHERE A.MODULE_ID = BB.MODULE_ID")
					.append("                    AND A.OPR_STATE_ID = '170001'")
					.append("                    AND A.DELETE_STATE = '0'")
					.append("                    AND NOT EXISTS")
					.append("                  (SELECT 1")
					.append("                           FROM CBL_CONJUNCTION")
					.append("                          WHERE (RESA_ID = A.TERM_ID OR RESB_ID = A.TERM_ID)")
					.append("                            AND DELETE_STATE = '0')")
					.append("                  ORDER BY POSITION)) TA,")
					.append("        (SELECT PAIR_ID, ROWNUM AS NUM")
					.append("           FROM (SELECT PAIR_ID")
					.append("                   FROM CBL_PAIR")//获取按顺序电缆的芯线
					.append("                  WHERE CABLE_SECT_ID = '").append(cblSectId).append("'")
					.append("                    AND DELETE_STATE = '0')) TB")
					.append("  WHERE TA.NUM = TB.NUM")
					.toString();
		} else//根据模架ID列表连接
		{
			moduleIds = new StringBuffer();
			moduleIds.append("'").append(String.valueOf((String) moduleList.get(0)).replace("'", "''")).append("'");
			for (int i = 1; i < moduleList.size(); i++) {
				moduleIds.append(",").append("'").append(String.valueOf((String) moduleList.get(i)).replace("'", "''")).append("'");
			}

			/**
			 * 查询满足条件的端子来进行连接
			 */

			strSQL = new StringBuffer()
					.append("INSERT INTO CBL_CONJUNCTION")
					.append("(RES_TYPEA_ID,RESA_ID,RES_TYPEB_ID,RESB_ID)")
					.append(" SELECT").append(" 315, TA.TERM_ID, 802, TB.PAIR_ID")
					.append("   FROM (SELECT TERM_ID, ROWNUM AS NUM")
					.append("           FROM (SELECT A.TERM_ID")
					.append("                   FROM RME_ELEC_TERM A")
					.append("                  WHERE A.MODULE_ID IN (").append(moduleIds.toString()).append(")")
					.append("                    AND A.OPR_STATE_ID = '170001'")
					.append("                    AND A.DELETE_STATE = '0'")
					.append("                    AND NOT EXISTS")
					.append("                  (SELECT 1")
					.append("                           FROM CBL_CONJUNCTION")
					.append("                          WHERE (RESA_ID = A.TERM_ID OR RESB_ID = A.TERM_ID)")
					.append("                            AND DELETE_STATE = '0')")
					.append("                  ORDER BY POSITION)) TA,")
					.append("        (SELECT PAIR_ID, ROWNUM AS NUM")
					.append("           FROM (SELECT PAIR_ID")
					.append("                   FROM CBL_PAIR")
					.append("                  WHERE CABLE_SECT_ID = '").append(cblSectId).append("'")
					.append("                    AND DELETE_STATE = '0')) TB")
					.append("  WHERE TA.NUM = TB.NUM")
					.toString();
		}

		SimpleDAO dao = new SimpleDAO();
		try {
			dao.executeUpdate(strSQL);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
			dao.cleanUp();
		}

	}
}
