package com.talletia.resmaster.pipeline.connection.dao;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.FunctionVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;

import java.sql.ResultSet;

public class CutOverRouteDAO {

	public AsnResLinkVO getPreRes(AsnResLinkVO asnResLinkVO){
		AsnResLinkVO exgResLinkVO = new AsnResLinkVO();
		SimpleDAO dao = new SimpleDAO();
		try {
			StringBuffer sql = new StringBuffer();
			if (asnResLinkVO.getResTypeID() == 315) {
				String resID = asnResLinkVO.getResID();
				// 转义单引号，防止SQL注入
				if (resID != null) {
					resID = resID.replace("'", "''");
				}
				sql.append("SELECT 802 AS RES_TYPE_ID, C.PAIR_ID AS RES_ID, 801 AS PARENT_RES_TYPE_ID, D.CBL_SECT_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID, TC.EQP_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.TERM_ID = '").append(resID).append("'")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B, CBL_PAIR C, CBL_CABLE_SECT D")
				   .append(" WHERE A.RESA_ID = B.TERM_ID")
				   .append("   AND A.RESB_ID = C.PAIR_ID")
				   .append("   AND C.CABLE_SECT_ID = D.CBL_SECT_ID")
				   .append("   AND B.EQP_ID = D.END_ID")
				   .append("   AND C.DELETE_STATE = '0'")
				   .append("   AND D.DELETE_STATE = '0'")
				   .append("   AND A.DELETE_STATE = '0'")
				   .append("   UNION ALL")
				   .append("   SELECT 802 AS RES_TYPE_ID, C.PAIR_ID AS RES_ID, 801 AS PARENT_RES_TYPE_ID, D.CBL_SECT_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID, TC.EQP_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.TERM_ID = '").append(resID).append("'")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B, CBL_PAIR C, CBL_CABLE_SECT D")
				   .append(" WHERE A.RESB_ID = B.TERM_ID")
				   .append("   AND A.RESA_ID = C.PAIR_ID")
				   .append("   AND C.CABLE_SECT_ID = D.CBL_SECT_ID")
				   .append("   AND B.EQP_ID = D.END_ID")
				   .append("   AND C.DELETE_STATE = '0'")
				   .append("   AND D.DELETE_STATE = '0'")
				   .append("   AND A.DELETE_STATE = '0'");

			} else {
				String resID = asnResLinkVO.getResID();
				// 转义单引号，防止SQL注入
				if (resID != null) {
					resID = resID.replace("'", "''");
				}
				sql.append("SELECT 315 AS RES_TYPE_ID, B.TERM_ID AS RES_ID,B.EQP_TYPE_ID AS PARENT_RES_TYPE_ID,B.EQP_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID,TC.EQP_ID,TC.EQP_TYPE_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B,")
				   .append("       (SELECT MA.PAIR_ID,MB.BEGIN_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.PAIR_ID = '").append(resID).append("'")
				   .append("           AND MA.CABLE_SECT_ID=MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE A.DELETE_STATE = '0'")
				   .append("   AND A.RESA_ID = B.TERM_ID")
				   .append("   AND A.RESB_ID=C.PAIR_ID")
				   .append("   AND B.EQP_ID=C.BEGIN_ID")
				   .append("   UNION ALL")
				   .append(" SELECT 315 AS RES_TYPE_ID, B.TERM_ID AS RES_ID,B.EQP_TYPE_ID AS PARENT_RES_TYPE_ID,B.EQP_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID,TC.EQP_ID,TC.EQP_TYPE_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B,")
				   .append("       (SELECT MA.PAIR_ID,MB.BEGIN_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.PAIR_ID = '").append(resID).append("'")
				   .append("           AND MA.CABLE_SECT_ID=MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE A.DELETE_STATE = '0'")
				   .append("   AND A.RESB_ID = B.TERM_ID")
				   .append("   AND A.RESA_ID=C.PAIR_ID")
				   .append("   AND B.EQP_ID=C.BEGIN_ID")
				   .append("   UNION ALL")
				   .append(" SELECT 802 AS RES_TYPE_ID,C.PAIR_ID AS RES_ID, 801 AS PARENT_RES_TYPE_ID,C.CBL_SECT_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.PAIR_ID, TB.BEGIN_ID")
				   .append("          FROM CBL_PAIR TA, CBL_CABLE_SECT TB")
				   .append("         WHERE TA.CABLE_SECT_ID = TB.CBL_SECT_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TA.PAIR_ID = '").append(resID).append("') B,")
				   .append("       (SELECT MA.PAIR_ID, MB.CBL_SECT_ID, MB.END_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.CABLE_SECT_ID = MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE B.BEGIN_ID = C.END_ID")
				   .append("   AND A.RESA_ID = B.PAIR_ID")
				   .append("   AND A.RESB_ID = C.PAIR_ID")
				   .append("   AND A.DELETE_STATE = '0'")
				   .append("   UNION ALL")
				   .append(" SELECT 802 AS RES_TYPE_ID,C.PAIR_ID AS RES_ID, 801 AS PARENT_RES_TYPE_ID,C.CBL_SECT_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.PAIR_ID, TB.BEGIN_ID")
				   .append("          FROM CBL_PAIR TA, CBL_CABLE_SECT TB")
				   .append("         WHERE TA.CABLE_SECT_ID = TB.CBL_SECT_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TA.PAIR_ID = '").append(resID).append("') B,")
				   .append("       (SELECT MA.PAIR_ID, MB.CBL_SECT_ID, MB.END_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.CABLE_SECT_ID = MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE B.BEGIN_ID = C.END_ID")
				   .append("   AND A.RESB_ID = B.PAIR_ID")
				   .append("   AND A.RESA_ID = C.PAIR_ID")
				   .append("   AND A.DELETE_STATE = '0'")
				   .append("   UNION ALL")
				   .append(" SELECT 315 AS RES_TYPE_ID, B.TERM_ID AS RES_ID, 302 AS PARENT_RES_TYPE_ID, B.RACK_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID, TC.RACK_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B,")
				   .append("       (SELECT MA.PAIR_ID, MB.BEGIN_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.PAIR_ID = '").append(resID).append("'")
				   .append("           AND MA.CABLE_SECT_ID = MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE A.DELETE_STATE = '0'")
				   .append("   AND A.RESA_ID = B.TERM_ID")
				   .append("   AND A.RESB_ID = C.PAIR_ID")
				   .append("   AND B.RACK_ID = C.BEGIN_ID")
				   .append(" UNION ALL")
				   .append(" SELECT 315 AS RES_TYPE_ID, B.TERM_ID AS RES_ID, 302 AS PARENT_RES_TYPE_ID, B.RACK_ID AS PARENT_RES_ID")
				   .append("  FROM CBL_CONJUNCTION A,")
				   .append("       (SELECT TA.TERM_ID, TC.RACK_ID")
				   .append("          FROM RME_ELEC_TERM TA, RME_MODULE TB, RME_CNCT_SHELF TC")
				   .append("         WHERE TA.MODULE_ID = TB.MODULE_ID")
				   .append("           AND TB.SHELF_ID = TC.SHELF_ID")
				   .append("           AND TA.DELETE_STATE = '0'")
				   .append("           AND TB.DELETE_STATE = '0'")
				   .append("           AND TC.DELETE_STATE = '0') B,")
				   .append("       (SELECT MA.PAIR_ID, MB.BEGIN_ID")
				   .append("          FROM CBL_PAIR MA, CBL_CABLE_SECT MB")
				   .append("         WHERE MA.PAIR_ID = '").append(resID).append("'")
				   .append("           AND MA.CABLE_SECT_ID = MB.CBL_SECT_ID")
				   .append("           AND MA.DELETE_STATE = '0'")
				   .append("           AND MB.DELETE_STATE = '0') C")
				   .append(" WHERE A.DELETE_STATE = '0'")
				   .append("   AND A.RESB_ID = B.TERM_ID")
				   .append("   AND A.RESA_ID = C.PAIR_ID")
				   .append("   AND B.RACK_ID = C.BEGIN_ID");
			}
			ResultSet rs = dao.executeQuery(sql.toString());
			if (rs.next()) {
				int resTypeID = rs.getInt("RES_TYPE_ID");
				String resID = rs.getString("RES_ID");
				int parentResTypeID = rs.getInt("PARENT_RES_TYPE_ID");
				String parentResID = rs.getString("PARENT_RES_ID");
				exgResLinkVO.setResTypeID(resTypeID);
				exgResLinkVO.setResID(resID);
				exgResLinkVO.setParentResTypeID(parentResTypeID);
				exgResLinkVO.setParentResID(parentResID);

			}
			rs.close();
			if (exgResLinkVO.getResID() == null) {
				//配置了终端配置，终端（电缆段）的上一个资源为末端设备
				if(asnResLinkVO.getResTypeID() == 802 && FunctionVO.getAction(4401).equals("3")){
					String pairID = asnResLinkVO.getResID();
					// 转义单引号，防止SQL注入
					if (pairID != null) {
						pairID = pairID.replace("'", "''");
					}
					sql = new StringBuffer();
					sql.append("SELECT A.BEGIN_TYPE_ID,A.BEGIN_ID FROM CBL_CABLE_SECT A, CBL_PAIR B WHERE A.CBL_SECT_ID=B.CABLE_SECT_ID AND B.PAIR_ID='")
					   .append(pairID).append("' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
					ResultSet rs1 = dao.executeQuery(sql.toString());
					if (rs1.next()) {
						int resTypeID = rs1.getInt("BEGIN_TYPE_ID");
						String resID = rs1.getString("BEGIN_ID");
						//增加设备模拟端口（虚拟出一个端口：全部是0的端口）
						exgResLinkVO.setResTypeID(315);	//端口类型
						exgResLinkVO.setResID("000000000000000000000000");
						exgResLinkVO.setParentResTypeID(resTypeID); //设备类型
						exgResLinkVO.setParentResID(resID);
					}
					rs1.close();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally{
			dao.cleanUp();
		}
		return exgResLinkVO;
	}


}
