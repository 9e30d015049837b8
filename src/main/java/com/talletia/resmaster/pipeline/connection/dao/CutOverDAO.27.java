package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.connection.module.ResTableVO;
import com.talletia.resmaster.pipeline.connection.module.ResVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.util.tracer.Debug;
import java.sql.ResultSet;

/**
 * DAO for cut-over lookups. It resolves resource and number/port numbers to ids by building SQL
 * text; every value put inside quotes goes through escapeLiteral first.
 */
public class CutOverDAO implements PipeLineConstants{
	/**
	 * 根据资源编号获得资源id
	 * @param vos  ResVO资源对象数组
	 * @param direIds  局向id数组
	 * @return 填好资源id的资源对象数组，出错时为null
	 */
	public ResVO[] queryCutMainResID(ResVO[] vos,String[] direIds){
		// Builds the quoted IN list used by every direction filter, e.g. {" 12 ","34"} gives
		// '12','34'. An empty array leaves it empty, and each filter is guarded by
		// direIds.length>0, so empty means no direction filter. A null array or element throws
		// here, before the try.
		StringBuffer sboDireID=new StringBuffer();
		if(direIds.length>0){
			sboDireID.append("'").append(escapeLiteral(direIds[0].trim())).append("'");
			for(int i=1;i<direIds.length;i++){
				sboDireID.append(",").append("'").append(escapeLiteral(direIds[i].trim())).append("'");
			}
		}
		
		SimpleDAO sdo=new SimpleDAO();
		ResultSet rs=null;
		StringBuffer sbo;
		int resTypeID;
		try{
			for(int i=0;i<vos.length;i++){
				sbo=new StringBuffer();
				
				resTypeID=vos[i].getResTypeId();
				// Set before the switch, so unsupported types still get their description.
				vos[i].setResType(ResTableVO.getResDesc(resTypeID));
				switch(resTypeID)
				{
				case 800://电缆
					sbo.append("SELECT CBL_ID AS RES_ID,OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CBL_CABLE")
						.append(new StringBuffer().append(" WHERE CBL_NO='").append(escapeLiteral(vos[i].getResNo())).append("' AND DELETE_STATE='0'").toString());
					if(direIds.length>0){
						sbo.append(" AND CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					break;
				case 801://管线段
					sbo.append("SELECT A.CBL_SECT_ID AS RES_ID,A.OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CBL_CABLE_SECT A,CBL_CABLE B")
						.append(new StringBuffer().append(" WHERE A.CBL_SECT_NO='").append(escapeLiteral(vos[i].getResNo())).append("' AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'").toString());
					if(direIds.length>0){
						sbo.append(" AND B.CBL_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					break;
				case 803://电缆交接箱
					sbo.append("SELECT CNT_BOX_ID AS RES_ID,OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CBL_CONNECT_BOX")
						.append(new StringBuffer().append(" WHERE CNT_BOX_NO='").append(escapeLiteral(vos[i].getResNo())).append("' AND DELETE_STATE='0'").toString());
					if(direIds.length>0){
						sbo.append(" AND CNT_BOX_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					break;
				case 804://电缆接头盒
					sbo.append("SELECT JNT_BOX_ID AS RES_ID,OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CBL_JNT_BOX")
						.append(new StringBuffer().append(" WHERE JNT_BOX_NO='").append(escapeLiteral(vos[i].getResNo())).append("' AND DELETE_STATE='0'").toString());
					if(direIds.length>0){
						sbo.append(" AND JNT_BOX_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					break;
				case 2415:
					sbo.append("SELECT F1.EQP_ID AS P_RES_ID, F1.RES_TYPE_ID AS P_RES_TYPE_ID, A1.RES_TYPE_ID AS RES_TYPE_ID,A1.PORT_ID AS RES_ID,A1.OPR_STATE_ID")
						.append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP F1,")
						.append(" RME_RES_UNION G1")
						.append(" WHERE A1.CARD_ID = B1.CARD_ID")
						.append(" AND B1.CARD_ID = D1.CARD_ID")
						.append(" AND D1.SLOT_ID = C1.SLOT_ID")
						.append(" AND C1.SHELF_ID = G1.Z_RES_ID")
						.append(" AND F1.EQP_ID = G1.A_RES_ID")
						.append(new StringBuffer().append(" AND F1.EQP_NO = '").append(escapeLiteral(vos[i].getParentResNo())).append("'").toString())
						.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vos[i].getResNo())).append("'").toString())
						.append(" AND F1.DELETE_STATE = '0'")
						.append(" AND G1.DELETE_STATE = '0'")
						.append(" AND C1.DELETE_STATE = '0'")
						.append(" AND B1.DELETE_STATE = '0'")
						.append(" AND A1.DELETE_STATE = '0'")
						.append(" AND D1.DELETE_STATE = '0'");
					if(direIds.length>0){
						sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					// The port can hang under the equipment in two ways: through slot and shelf,
					// or with the card linked straight to the equipment. UNION ALL covers both.
					// Each branch needs its own copy of the direction filter, because the filter
					// binds to the branch it follows.
					sbo.append(" UNION ALL")
						.append(" SELECT F1.EQP_ID AS P_RES_ID, F1.RES_TYPE_ID AS P_RES_TYPE_ID, A1.RES_TYPE_ID AS RES_TYPE_ID,A1.PORT_ID AS RES_ID,A1.OPR_STATE_ID")
						.append(" FROM RME_PORT A1, RME_CARD B1, RME_EQP F1,")
						.append(" RME_RES_UNION G1")
						.append(" WHERE A1.CARD_ID = B1.CARD_ID")
						.append(" AND F1.EQP_ID = G1.A_RES_ID")
						.append(" AND B1.CARD_ID = G1.Z_RES_ID")
						.append(new StringBuffer().append(" AND F1.EQP_NO='").append(escapeLiteral(vos[i].getParentResNo())).append("'").toString())
						.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vos[i].getResNo())).append("'").toString())
						.append(" AND F1.DELETE_STATE = '0'")
						.append(" AND G1.DELETE_STATE = '0'")
						.append(" AND B1.DELETE_STATE = '0'")
						.append(" AND A1.DELETE_STATE = '0'");
					if(direIds.length>0){
						sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}			
					break;				
				// Built the same way as case 2415.
				case 2813:
					sbo.append("SELECT F1.EQP_ID AS P_RES_ID, F1.RES_TYPE_ID AS P_RES_TYPE_ID, A1.RES_TYPE_ID AS RES_TYPE_ID,A1.PORT_ID AS RES_ID,A1.OPR_STATE_ID")
						.append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP F1,")
						.append(" RME_RES_UNION G1")
						.append(" WHERE A1.CARD_ID = B1.CARD_ID")
						.append(" AND B1.CARD_ID = D1.CARD_ID")
						.append(" AND D1.SLOT_ID = C1.SLOT_ID")
						.append(" AND C1.SHELF_ID = G1.Z_RES_ID")
						.append(" AND F1.EQP_ID = G1.A_RES_ID")
						.append(new StringBuffer().append(" AND F1.EQP_NO = '").append(escapeLiteral(vos[i].getParentResNo())).append("'").toString())
						.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vos[i].getResNo())).append("'").toString())
						.append(" AND F1.DELETE_STATE = '0'")
						.append(" AND G1.DELETE_STATE = '0'")
						.append(" AND C1.DELETE_STATE = '0'")
						.append(" AND B1.DELETE_STATE = '0'")
						.append(" AND A1.DELETE_STATE = '0'")
						.append(" AND D1.DELETE_STATE = '0'");
					if(direIds.length>0){
						sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}		
					sbo.append(" UNION ALL")
						.append(" SELECT F1.EQP_ID AS P_RES_ID, F1.RES_TYPE_ID AS P_RES_TYPE_ID, A1.RES_TYPE_ID AS RES_TYPE_ID,A1.PORT_ID AS RES_ID,A1.OPR_STATE_ID")
						.append(" FROM RME_PORT A1, RME_CARD B1, RME_EQP F1,")
						.append(" RME_RES_UNION G1")
						.append(" WHERE A1.CARD_ID = B1.CARD_ID")
						.append(" AND F1.EQP_ID = G1.A_RES_ID")
						.append(" AND B1.CARD_ID = G1.Z_RES_ID")
						.append(new StringBuffer().append(" AND F1.EQP_NO='").append(escapeLiteral(vos[i].getParentResNo())).append("'").toString())
						.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vos[i].getResNo())).append("'").toString())
						.append(" AND F1.DELETE_STATE = '0'")
						.append(" AND G1.DELETE_STATE = '0'")
						.append(" AND B1.DELETE_STATE = '0'")
						.append(" AND A1.DELETE_STATE = '0'");
					if(direIds.length>0){
						sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID IN (").append(sboDireID)
							.append(") AND DELETE_STATE='0')");
					}					
					break;
				case 6000://局码号
					sbo.append("SELECT CODE_ID AS RES_ID,OPR_STATE_ID,'' AS P_RES_ID")
						.append(" FROM CODE_RES")
						.append(new StringBuffer().append(" WHERE CODE_NAME='").append(escapeLiteral(vos[i].getResNo())).append("' AND DELETE_STATE='0'").toString());
					if(direIds.length>0){
						// Number resources are tied to a direction through their code head's
						// exchange, not through the resource id itself.
						sbo.append(" AND CODE_HEAD_ID IN (SELECT A.CODE_HEAD_ID FROM CODE_HEAD A, SPC_EXC_EQP_RELA B")
							.append(" WHERE A.EXCHANGE_ID=B.EQP_ID")
							.append(" AND B.DIRE_ID IN (").append(sboDireID).append("))");						
					}
					break;
				default:
					// Unsupported types run no query, and their object keeps its current id
					// fields.
					sbo=null;
					//不支持其它类型
				}
				if(sbo==null)continue;
				
				rs=sdo.executeQuery(sbo.toString());
				
				// Only the first row is used. When nothing matches, the id, state and parent id
				// keep their values.
				if(rs.next()){			
					vos[i].setResId(rs.getString("RES_ID"));
					vos[i].setOprStateId(rs.getInt("OPR_STATE_ID"));
					// Only cases 2415 and 2813 select a real parent (the equipment id). The other
					// cases select an empty literal.
					vos[i].setParentResId(rs.getString("P_RES_ID"));	
				}
				rs.close();		
							
			}
		}
		catch(Exception e){
			e.printStackTrace();
			vos=null;
		}
		finally{
            // Runs on both success and failure.
            sdo.cleanUp();
		}		
		return vos;
	}
	
	/**
	 * 根据使用位变更获得资源id
	 * @param vo 使用位变更对象
	 * @param direID 局向id
	 * @return 使用位变更对象
	 */
	public ProdChangeVO getProdChangeResId(ProdChangeVO vo,String direID){
		SimpleDAO sdo=new SimpleDAO();
		ResultSet rs=null;		
		StringBuffer sbo=new StringBuffer();
		//根据新号码编号获得新号码id
		String err="";
		try{
			// A number that is unchanged reuses the old id and type with no query. An empty new
			// name skips the number lookup entirely.
			if(vo.getOldCodeName().equals(vo.getNewCodeName())){
				vo.setNewCodeID(vo.getOldCodeID());
				vo.setNewCodeTypeID(vo.getOldCodeTypeID());
			}
			else if(!vo.getNewCodeName().equals("")){
				sbo=new StringBuffer();
				sbo.append("SELECT A.RES_TYPE_ID, A.CODE_ID, A.OPR_STATE_ID")
					.append(" FROM CODE_RES A,CODE_REGIONCODE B")
					.append(new StringBuffer().append(" WHERE A.CODE_NAME = '").append(escapeLiteral(vo.getNewCodeName())).append("'").toString())
					.append(" AND A.DELETE_STATE = '0'")
					.append(" AND A.REGIONCODE_ID=B.REGIONCODE_ID")
					.append(" AND B.DELETE_STATE='0'")
					.append(new StringBuffer().append(" AND B.REGIONCODE='").append(escapeLiteral(vo.getOldRegionCode())).append("'").toString());				
				// The direction filter is applied only when direID is non-blank.
				if(direID!=null&&!direID.trim().equals("")){
					sbo.append(" AND DIRE_ID='").append(escapeLiteral(direID)).append("'");
				}		
				
				rs = sdo.executeQuery(sbo.toString());						
				if(rs.next()){
					// A number that is found but not in state 170001 is reported, and its id is
					// left unset.
					if(rs.getInt("OPR_STATE_ID") != 170001){
						err=new StringBuffer().append(err).append("[\u65b0\u53f7\u7801\u975e\u7a7a\u95f2] ").toString();
					}	
					else{
						vo.setNewCodeID(rs.getString("CODE_ID"));
						vo.setNewCodeTypeID(rs.getString("RES_TYPE_ID"));
					}
				}
				else{
					err=new StringBuffer().append(err).append("[\u65b0\u53f7\u7801\u672a\u627e\u5230] ").toString();
				}
				rs.close();
			}
			
			//取得新端口
			if(!vo.getPortNo().equals("")){
				//接下来是端口查询
				sbo=new StringBuffer();			
				sbo.append("SELECT F1.EQP_ID, F1.RES_TYPE_ID AS EQP_TYPE, A1.PORT_ID,A1.RES_TYPE_ID AS PORT_TYPE,A1.OPR_STATE_ID")
					.append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP F1,RME_RES_UNION G1")
					.append(" WHERE A1.CARD_ID = B1.CARD_ID")
					.append(" AND B1.CARD_ID = D1.CARD_ID")
					.append(" AND D1.SLOT_ID = C1.SLOT_ID")
					.append(" AND C1.SHELF_ID = G1.Z_RES_ID")
					.append(" AND F1.EQP_ID = G1.A_RES_ID")
					.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vo.getPortNo())).append("'").toString())
					.append(new StringBuffer().append(" AND F1.EQP_NO='").append(escapeLiteral(vo.getEqpNo())).append("'").toString())
					.append(" AND F1.DELETE_STATE = '0'")
					.append(" AND G1.DELETE_STATE = '0'")
					.append(" AND C1.DELETE_STATE = '0'")
					.append(" AND B1.DELETE_STATE = '0'")
					.append(" AND A1.DELETE_STATE = '0'")
					.append(" AND D1.DELETE_STATE = '0'");			
				if(direID!=null&&!direID.trim().equals("")){
					sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(escapeLiteral(direID))
						.append("' AND DELETE_STATE='0')");
				}		
				sbo.append(" UNION ALL")
					.append(" SELECT F1.EQP_ID, F1.RES_TYPE_ID AS EQP_TYPE, A1.PORT_ID,A1.RES_TYPE_ID AS PORT_TYPE,A1.OPR_STATE_ID")
					.append(" FROM RME_PORT A1, RME_CARD B1, RME_EQP F1, RME_RES_UNION G1")
					.append(" WHERE A1.CARD_ID = B1.CARD_ID")
					.append(" AND F1.EQP_ID = G1.A_RES_ID")
					.append(" AND B1.CARD_ID = G1.Z_RES_ID")
					.append(new StringBuffer().append(" AND A1.PORT_NO = '").append(escapeLiteral(vo.getPortNo())).append("'").toString())
					.append(new StringBuffer().append(" AND F1.EQP_NO='").append(escapeLiteral(vo.getEqpNo())).append("'").toString())
					.append(" AND F1.DELETE_STATE = '0'")
					.append(" AND G1.DELETE_STATE = '0'")
					.append(" AND B1.DELETE_STATE = '0'")
					.append(" AND A1.DELETE_STATE = '0'");			
				if(direID!=null&&!direID.trim().equals("")){
					sbo.append(" AND F1.EQP_ID IN (SELECT EQP_ID FROM SPC_EXC_EQP_RELA WHERE DIRE_ID='").append(escapeLiteral(direID))
						.append("' AND DELETE_STATE='0')");
				}		
				rs = sdo.executeQuery(sbo.toString());		
				if(rs.next()){	
					if(vo.equals(rs.getString("PORT_ID"))||rs.getInt("OPR_STATE_ID")==170001){
						vo.setNewPortID(rs.getString("PORT_ID"));
						vo.setNewPortTypeID(rs.getString("PORT_TYPE"));		
						vo.setEqpID(rs.getString("EQP_ID"));
						vo.setEqpTypeID(rs.getString("EQP_TYPE"));
					}		
					else{
						err=new StringBuffer().append(err).append("[\u65b0\u7aef\u53e3\u975e\u7a7a\u95f2] ").toString();
					}
				}
				else{
					err=new StringBuffer().append(err).append("[\u65b0\u7aef\u53e3\u672a\u627e\u5230] ").toString();
				}	
				rs.close();
			}
			
			//取得新号码新端口id，检查此号码端口是否已存在局码资源连接关系表中
			sbo=new StringBuffer();
			// This runs even when the lookups above failed. A null id is written as the text
			// "null" and then matches no row. The flag is set only when the port/number link
			// already exists; otherwise it is not touched.
			sbo.append("SELECT 1  FROM RME_EX_CUST_PORT_CODE WHERE PORT_ID = '").append(escapeLiteral(vo.getNewPortID())).append("'")
				.append("   AND CODE_ID = '").append(escapeLiteral(vo.getNewCodeID())).append("'")
				.append("   AND DELETE_STATE = '0'");
			rs = sdo.executeQuery(sbo.toString());
			if (rs.next()) {
				vo.setIsPreConn("1");
			}		
			rs.close();		
		}
		catch(Exception e){
			e.printStackTrace();
			// Errors are collected as bracketed parts in one string. After an exception, the term
			// lookup below still runs on whatever was filled in.
			err=new StringBuffer().append(err).append("[").append(e.getMessage()).append("]").toString();
		}
		finally{
			sdo.cleanUp();
		}
		//根据新端口取得端子和机架信息
		if(vo.getNewPortID()!=null&&!vo.getNewPortID().equals("")){
			String[] s=queryTermByPort(vo.getNewPortTypeID(),vo.getNewPortID());		
			if(s!=null&&s.length>0){
				vo.setNewTermID(s[0]);
				vo.setTermNo(s[1]);
				vo.setNewRackID(s[2]);
				vo.setRackNo(s[3]);
			}
		}
		
		// An empty string here means every step succeeded.
		vo.setErrInfo(err);		
		return vo;
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 * @param value 字符串常量的值
	 * @return 转义后的值，value为null时返回null
	 */
	private static String escapeLiteral(Object value){
		// Doubles each single quote so the value stays inside one SQL string literal, e.g. AB'C
		// becomes AB''C. A null value returns null, and StringBuffer.append then writes the text
		// "null" into the query.
		return value==null?null:String.valueOf(value).replaceAll("'", "''");
	}

	/**
	 * Manual test entry point.
	 */
	public static void main(String[] args) {
		CutOverDAO s=new CutOverDAO();
		Debug.println("sdfsad");
		try {
			s.queryProdDetailForChange3(new String[]{"801"},new String[]{"000108010991100003292340"});
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}
}
