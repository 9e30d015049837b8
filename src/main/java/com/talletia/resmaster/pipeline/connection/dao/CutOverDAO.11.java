package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverDetailVO;
import com.talletia.resmaster.pipeline.connection.module.CutOverProdVO;
import com.talletia.resmaster.pipeline.connection.module.PortVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.ResultSet;
import java.util.ArrayList;

// Looks up resources, codes, ports and equipment for cut-over work and records the
// results as cut-over details and product relations.
public class CutOverDAO implements PipeLineConstants
{
    /**
     * Doubles every single quote so the value can sit inside a '...' SQL literal, e.g. a'b becomes
     * a''b. Null is returned as null, and StringBuffer.append then writes the text null inside the
     * quotes.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }

    /**
     * Records one cut-over product row per distinct product reached from the given resources
     * through live links, accesses and requests in state 170018. It stops at the first failed
     * record and returns false; rows recorded before that are kept.
     */
    public boolean recordProdRelaIP(ArrayList resTypeIDs,ArrayList resIDs,String projectNO,String cutOverType) throws AppException{
		ResultSet rs = null;
		SimpleDAO dao = new SimpleDAO();
		ArrayList prods = new ArrayList();
		try
		{
			for (int i = 0; i < resIDs.size(); i++) {
			    rs = dao.executeQuery((new StringBuffer()).append("SELECT C.PROD_ID,C.PROD_TYPE ").append(" FROM ASN_RES_LINK A,ASN_ACCESS B, ASN_RES_REQUEST C ").append(" WHERE A.DELETE_STATE='0'").append(" AND A.RES_ID='").append(escapeLiteral((String)resIDs.get(i))).append("' ").append(" AND A.LINK_ID=B.LINK_ID ").append(" AND B.ACCESS_ID =C.ACCESS_ID ").append(" AND C.OPR_STATE_ID=170018 ").append(" AND B.DELETE_STATE='0' ").append(" AND C.DELETE_STATE='0'").toString());
			    for (; rs.next(); ) {
					String prodID = rs.getString("PROD_ID");
					String prodTypeID = rs.getString("PROD_TYPE");
					// prods is a flat list of [prodID, prodType] pairs. A product already listed
					// for an earlier resource is skipped, so each product is recorded once per
					// call.
					if (prods.indexOf(prodID) == -1) {
					    prods.add(prodID);
					    prods.add(prodTypeID);
					}
		   
				}
			    
			    rs.close();
			}

		}
		catch (Exception e) {
		    e.printStackTrace();
		    throw new AppException(e.getMessage());
		}
		finally {
		    dao.cleanUp();
		}
	
		// Reads the flat list back in pairs, e.g. 4 entries give 2 products: (0,1) and (2,3). This
		// runs after cleanUp, outside the query session.
		for (int i = 0; i < prods.size()/2; i++) {
		    CutOverProdVO vo = new CutOverProdVO();
		    vo.setReconPrjNo(projectNO);
		    vo.setReconType(cutOverType);
		    vo.setResID((String)prods.get(2*i));
		    vo.setResTypeID((String)prods.get(2*i+1));
		    if(!recordCutOverProd(vo))
		    {
		    	return false;
		    }
		}
		return true;	
	}
	/**
	 * Input is pairs of [typeID, codeID, ...], and a trailing odd element is ignored. Output is
	 * triples of [codeID, CODE_NAME, typeID]. IDs with no CODE_RES row are silently dropped, e.g.
	 * {"t1","c1","t2","c2"} with c2 missing gives {"c1", name, "t1"}.
	 */
	public String[] getCodeNameByID(String codeIDs[]) throws AppException
	{
		ArrayList codeNames = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			for (int i = 0; i < codeIDs.length/2; i++) {
				String codeID = codeIDs[i*2+1];
				String codeTypeID = codeIDs[i*2];
				rs = dao.executeQuery((new StringBuffer()).append("SELECT CODE_ID,CODE_NAME ").append(" FROM CODE_RES ").append(" WHERE CODE_ID='").append(escapeLiteral(codeID))
		                              .append("'").toString());
				if (rs.next()) {
					codeNames.add(codeID);
					codeNames.add(rs.getString("CODE_NAME"));
					codeNames.add(codeTypeID);
				}
				rs.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}
		return (String[]) codeNames.toArray(new String[0]);
	}
	/**
	 * Same contract as getCodeNameByID, but names come from CODE_SHLR_LOGIC.
	 */
	public String[] getLogicCodeNameByID(String codeIDs[]) throws AppException{
		ArrayList codeNames = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try {
			for (int i = 0; i < codeIDs.length/2; i++) {
				String codeID = codeIDs[i*2+1];
				String codeTypeID = codeIDs[i*2];
				rs = dao.executeQuery((new StringBuffer()).append("SELECT CODE_ID,CODE_NAME ").append(" FROM CODE_SHLR_LOGIC ").append(" WHERE CODE_ID='").append(escapeLiteral(codeID))
		                              .append("'").toString());
				if (rs.next()) {
					codeNames.add(codeID);
					codeNames.add(rs.getString("CODE_NAME"));
					codeNames.add(codeTypeID);
				}
				rs.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}
		return (String[]) codeNames.toArray(new String[0]);	
	}
	/**
	 * For each change, marks the new logic and physical codes occupied when they differ from the
	 * old ones, then always records both as new cut-over resources of type 10. A null old ID
	 * throws, and the whole call fails as an AppException.
	 */
	public void saveCode(String projectNO,ArrayList codeInfos,String operator) throws AppException{
		CutOverDetailVO cutOverVO = null;
		SimpleDAO dao = new SimpleDAO();
		try
		{
			for (int i = 0; i < codeInfos.size(); i++) {
				ProdChangeVO proChangeVO = (ProdChangeVO) codeInfos.get(i);
				String oldLogicID = proChangeVO.getOldLogicCodeID();
				String newLogicID = proChangeVO.getNewLogicCodeID();
				if (!oldLogicID.equals(newLogicID)) //如果逻辑号码相同则当成选用
				{
					// Only a free (170001), undeleted code moves to 170002. A code already
					// occupied matches no row and stays as it is.
					dao.executeUpdate((new StringBuffer()).append("UPDATE CODE_RES ").append(" SET OPR_STATE_ID='170002',MODIFY_OP='").append(escapeLiteral(operator)).append("',MODIRY_TIME=SYSDATE ").append(" WHERE CODE_ID='").append(escapeLiteral(newLogicID))
		                    .append("' ").append(" AND OPR_STATE_ID='170001' ").append(" AND DELETE_STATE='0'").toString());
					
				}
				
				cutOverVO = new CutOverDetailVO();
				cutOverVO.setCutOverType("10");
				cutOverVO.setIsMainRes("0");//逻辑号码应该是辅助资源
				cutOverVO.setIsNewRes("1");//新资源
				cutOverVO.setProjectNO(projectNO);
				cutOverVO.setResID(newLogicID);
				cutOverVO.setResTypeID(proChangeVO.getNewLogicCodeTypeID());
				insertCutOverDetail(cutOverVO);
				

				String oldPhyID = proChangeVO.getOldCodeID();
				String newPhyID = proChangeVO.getNewCodeID();
				if (!oldPhyID.equals(newPhyID)) //如果物理号码相同则不更新号码状态
				{
					dao.executeUpdate((new StringBuffer()).append("UPDATE CODE_RES ").append(" SET OPR_STATE_ID='170002',MODIFY_OP='").append(escapeLiteral(operator)).append("',MODIRY_TIME=SYSDATE ").append(" WHERE CODE_ID='").append(escapeLiteral(newPhyID))
	                    .append("' ").append(" AND OPR_STATE_ID='170001' ").append(" AND DELETE_STATE='0'").toString());
					
				}

				// The physical code is the main resource, unlike the logic code above.
				cutOverVO = new CutOverDetailVO();
				cutOverVO.setCutOverType("10");
				cutOverVO.setIsMainRes("1");
				cutOverVO.setIsNewRes("1");
				cutOverVO.setProjectNO(projectNO);
				cutOverVO.setResID(newPhyID);
				cutOverVO.setResTypeID(proChangeVO.getNewCodeTypeID());
				insertCutOverDetail(cutOverVO);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}
		// Routes change only after every code change was saved without an exception.
		CutOverChangeRouteDAO changeRouteDAO = new	CutOverChangeRouteDAO();
		changeRouteDAO.changeRouteForCodeCut(projectNO,codeInfos,operator);

	}
	/**
	 * Registers cut-over details of type 14 for IP changes. Only the first access of each request
	 * is read.
	 */
	public void saveIP(String projectNO,ArrayList changeIPs,String operator) throws AppException{
		//登记资源调度明细信息到RECON_RES_DETAIL表
		SimpleDAO dao = new SimpleDAO();
		CutOverDetailVO cutOverVO = null;
		ArrayList prodResTypeID = new ArrayList();
		ArrayList prodResID = new ArrayList();
		try
		{
			//将原有老IP标记为删除状态
			dao.executeUpdate((new StringBuffer()).append("UPDATE RECON_RES_DETAIL ").append(" SET DELETE_STATE='1',DELETE_TIME=SYSDATE ").append(" WHERE RECON_PRJ_NO='")
		                      .append(escapeLiteral(projectNO)).append("' ").append(" AND RECON_TYPE='14' ").append(" AND IS_NEW_RES='0' ").append(
		                    " AND IS_MAIN_RES='1' ").append(" AND DELETE_STATE='0'").toString());

			//登记新资源信息
			for (int i = 0; i < changeIPs.size(); i++) {
				AsnResRequestVO asnResRequestVO = (AsnResRequestVO) changeIPs.get(i);
				AsnResLinkVO[] asnResLinkVOs = asnResRequestVO.getAsnAccessVOs()[0].getAsnResLinkVOs();
				for (int j = 0; j < asnResLinkVOs.length; j++) {
					AsnResLinkVO asnResLinkVO = asnResLinkVOs[j];
					// Empty parent ID means a newly applied segment: it is marked occupied and
					// recorded as new.
					if (asnResLinkVO.getParentResID().equals("")) { //这段IP是申请得到的,将其标记为占用状态
						dao.executeUpdate((new StringBuffer()).append("UPDATE IPADDR_IPSUBNET ").append(" SET OPR_STATE_ID='170002' ")
		                                  .append(" WHERE IP_SEGM_ID='").append(escapeLiteral(asnResLinkVO.getResID())).append("' ").append(" AND DELETE_STATE='0'").
		                                toString());

						cutOverVO = new CutOverDetailVO();
						cutOverVO.setCutOverType("14");
						cutOverVO.setIsMainRes("1");
						cutOverVO.setIsNewRes("1");
						cutOverVO.setProjectNO(projectNO);
						cutOverVO.setResID(asnResLinkVO.getResID());
						cutOverVO.setResTypeID(Integer.toString(asnResLinkVO.getResTypeID()));
						insertCutOverDetail(cutOverVO);
					}
					else {
						// Empty own ID means the whole parent segment is taken. The parent is
						// recorded as an old resource and queued for product relations.
						if (asnResLinkVO.getResID().equals("")) //需要占用头资源
						{
							prodResTypeID.add(Integer.toString(asnResLinkVO.getParentResTypeID()));
							prodResID.add(asnResLinkVO.getParentResID());
							cutOverVO = new CutOverDetailVO();
							cutOverVO.setCutOverType("14");
							cutOverVO.setIsMainRes("1");
							cutOverVO.setIsNewRes("0");
							cutOverVO.setProjectNO(projectNO);
							cutOverVO.setResID(asnResLinkVO.getParentResID());
							cutOverVO.setResTypeID(Integer.toString(asnResLinkVO.getParentResTypeID()));
							insertCutOverDetail(cutOverVO);
						}
						else { //从头资源中分取出一部分
							// A split segment records the parent (old) and then the child (new).
							// When parent and child IDs are equal, nothing is recorded or queued.
							if (!asnResLinkVO.getParentResID().equals(asnResLinkVO.getResID())) {
								prodResTypeID.add(Integer.toString(asnResLinkVO.getParentResTypeID()));
								prodResID.add(asnResLinkVO.getParentResID());

								//首先将拆分出的IP提交标记为占用状态
								dao.executeUpdate((new StringBuffer()).append("UPDATE IPADDR_IPSUBNET ").append(" SET OPR_STATE_ID='170002' ")
		                                	.append(" WHERE IP_SEGM_ID='").append(escapeLiteral(asnResLinkVO.getResID())).append("' ").append(" AND DELETE_STATE='0'")
			                                .toString());

								cutOverVO = new CutOverDetailVO();
								cutOverVO.setCutOverType("14");
								cutOverVO.setIsMainRes("1");
								cutOverVO.setIsNewRes("0");
								cutOverVO.setProjectNO(projectNO);
								cutOverVO.setResID(asnResLinkVO.getParentResID());
								cutOverVO.setResTypeID(Integer.toString(asnResLinkVO.getParentResTypeID()));
								insertCutOverDetail(cutOverVO);

								// Reuses the VO just inserted for the parent. Only the new-res
								// flag, ID and type differ from that row.
								cutOverVO.setCutOverType("14");
								cutOverVO.setIsMainRes("1");
								cutOverVO.setIsNewRes("1");
								cutOverVO.setProjectNO(projectNO);
								cutOverVO.setResID(asnResLinkVO.getResID());
								cutOverVO.setResTypeID(Integer.toString(asnResLinkVO.getResTypeID()));
								insertCutOverDetail(cutOverVO);
							}
						}
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}

		// Relations are recorded only for the parent segments queued above, after the detail
		// updates have finished.
		recordProdRelaIP(prodResTypeID,prodResID,projectNO,"14");
        //调整路由
        CutOverChangeRouteDAO changeRouteDAO = new	CutOverChangeRouteDAO();
		changeRouteDAO.changeRouteForIPCut(projectNO,changeIPs,operator);
	}
	/**
	 * codes is read as triples in the order produced by getCodeNameByID: [3i] is the code ID to
	 * look up and [3i+1] is the name shown in the error. Only the first port per code is taken.
	 */
	public ArrayList queryPortByCode(String codes[]) throws AppException{
		ArrayList ports = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			for (int i = 0; i < codes.length/3; i++) {
				rs = dao.executeQuery((new StringBuffer()).append("SELECT PORT_ID ").append(" FROM RME_EX_CUST_PORT_CODE ").append(" WHERE CODE_ID='").append(
		                escapeLiteral(codes[3*i])).append("' ").append(" AND DELETE_STATE='0'").toString());
				if(rs.next())
				{				
					ports.add(rs.getString("PORT_ID"));
				}
				else
				{
					// Fails the whole call at the first code without a bound port. The catch below
					// rewraps this but keeps the message.
					throw new AppException("该号码没有绑定端口，号码："+codes[3*i+1]);   
				}
				rs.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally {
			dao.cleanUp();
		}
		return ports;
	}
	/**
	 * Returns [RES_TYPE_ID, RES_ID, LINK_TYPE_ID] of the first live access-type-1 link of the
	 * product's request in state 170018, or an empty array when there is none.
	 */
	public String[] queryCodeOrAccountByProd(String cutOverType,String prodID) throws AppException{
		ArrayList results = new ArrayList();
	    SimpleDAO dao = new SimpleDAO();
	    ResultSet rs = null;
	    try {
	    	
	        rs = dao.executeQuery((new StringBuffer()).append("SELECT D.RES_TYPE_ID,D.RES_ID,D.LINK_TYPE_ID ").append(
	                " FROM ASN_RES_REQUEST A, ASN_ACCESS C, ASN_RES_LINK D ").
	                append(" WHERE A.PROD_ID='").append(escapeLiteral(prodID)).append("' ").append(" AND A.OPR_STATE_ID=170018 ").append(" AND A.ACCESS_ID=C.ACCESS_ID ").
	                append(" AND C.LINK_ID=D.LINK_ID ").append(" AND C.ACCESS_TYPE=1 ").append(" AND A.DELETE_STATE='0' ").
	                append(" AND C.DELETE_STATE='0' ").append(" AND D.DELETE_STATE='0'").toString());
	        if (rs.next()) {
	            results.add(rs.getString("RES_TYPE_ID"));
	            results.add(rs.getString("RES_ID"));
	            results.add(rs.getString("LINK_TYPE_ID"));
	        }
	        rs.close();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	        throw new AppException(e.getMessage());
	    }
	    finally {
	        dao.cleanUp();
	    }
	    return (String[]) results.toArray(new String[0]);
	}
	/**
	 * Returns [eqpID, eqpNo, resTypeID, portID, portNo, reConType] for the first row found.
	 */
	public String[] queryEqpByPort(String reConType,String portID) throws AppException{
		SimpleDAO dao = new SimpleDAO();
	    ResultSet rs;
	    ArrayList eqps = new ArrayList();
	    try {
	        // The first branch reaches the equipment through slot and shelf. The second branch
	        // covers a card linked directly to the equipment. UNION drops rows both branches
	        // return.
	        rs = dao.executeQuery((new StringBuffer())
	                .append(" SELECT F1.EQP_ID, F1.RES_TYPE_ID, F1.EQP_MODEL_ID, F1.EQP_NO, A1.PORT_NO ")
	                .append(" FROM RME_PORT A1, RME_CARD B1, RME_SLOT C1, RME_SLOT_CARD D1, RME_EQP  F1, RME_RES_UNION G1 ")
	                .append(" WHERE A1.CARD_ID = B1.CARD_ID ")
	                .append("   AND B1.CARD_ID = D1.CARD_ID ")
	                .append("   AND D1.SLOT_ID = C1.SLOT_ID ")
	                .append("   AND C1.SHELF_ID = G1.Z_RES_ID ")                    
	                .append("   AND F1.EQP_ID = G1.A_RES_ID ")
	                .append("   AND A1.PORT_ID='")
	                .append(escapeLiteral(portID))
	                .append("'")	                      
	                .append("   AND F1.DELETE_STATE = '0'")
	                .append("   AND G1.DELETE_STATE = '0'")                
	                .append("   AND C1.DELETE_STATE = '0'")
	                .append("   AND B1.DELETE_STATE = '0'")
	                .append("   AND A1.DELETE_STATE = '0'")
	                .append("   AND D1.DELETE_STATE = '0'")
	                .append(" UNION")
	                .append(" SELECT F1.EQP_ID, F1.RES_TYPE_ID, F1.EQP_MODEL_ID, F1.EQP_NO, A1.PORT_NO")
	                .append("   FROM RME_PORT A1, RME_CARD B1, RME_EQP F1, RME_RES_UNION G1")
	                .append("  WHERE A1.CARD_ID = B1.CARD_ID")                    
	                .append("    AND F1.EQP_ID = G1.A_RES_ID")
	                .append("    AND B1.CARD_ID = G1.Z_RES_ID")
	                .append("    AND A1.PORT_ID='")
	                .append(escapeLiteral(portID))
	                .append("'")                        
	                .append("    AND F1.DELETE_STATE = '0'")
	                .append("    AND G1.DELETE_STATE = '0'")                
	                .append("    AND B1.DELETE_STATE = '0'")
	                .append("    AND A1.DELETE_STATE = '0'").toString());
	        if (rs.next()) {
	            eqps.add(rs.getString("EQP_ID"));
	            eqps.add(rs.getString("EQP_NO"));
	            eqps.add(rs.getString("RES_TYPE_ID"));
	            eqps.add(portID);
	            eqps.add(rs.getString("PORT_NO"));
	            eqps.add(reConType);
	        }else{
	            rs.close();
	            return null;//查不到该端口所依附的设备时返回null
	        }
	        rs.close();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	        throw new AppException(e.getMessage());
	    }
	    finally {
	        dao.cleanUp();
	    }
	    return (String[]) eqps.toArray(new String[0]);
   }
    /**
     * Lists free (170001) ports on cards linked directly to the equipment. Each port carries the
     * equipment number, or an empty number when the equipment row is missing or deleted.
     */
    private ArrayList queryFreePortOnEqp(int eqpTypeID,String eqpID) throws AppException{
	    SimpleDAO dao = new SimpleDAO();
	    ArrayList ports = new ArrayList();
	    try {
        //查询设备编号
        String eqpNo = "";
        ResultSet rsEqp = dao.executeQuery((new StringBuffer()).append("SELECT EQP_NO ").append(" FROM RME_EQP ").append(
                " WHERE EQP_ID='").append(escapeLiteral(eqpID)).append("' ").append(" AND DELETE_STATE='0'").toString());
        if (rsEqp.next()) {
            eqpNo = rsEqp.getString("EQP_NO");
        }
        // Closed before the port query runs on the same DAO.
        rsEqp.close();
        //查询设备上的端口
        ResultSet rs = dao.executeQuery((new StringBuffer())
                .append("SELECT A.PORT_ID, A.RES_TYPE_ID, A.PORT_NO, D.REVERSE_STATE, D.HOST_STATE, D.TELEPHONIST_STATE, D.COMPATIBLE_STATE, D.ISDN_STATE,D.MIND_STATE ")
                .append(" FROM RME_PORT A, RME_CARD B, RME_RES_UNION C, PUB_LOG_USERPORT D,RME_SLOT E,RME_SLOT_CARD F, RME_SHELF G ")
                .append(" WHERE A.CARD_ID = B.CARD_ID ")
                .append(" AND B.CARD_ID = C.Z_RES_ID ")
                .append(" AND A.PORT_ID = D.PORT_ID(+) ")
                .append(" AND B.CARD_ID=F.CARD_ID(+) AND F.SLOT_ID=E.SLOT_ID(+) AND E.SHELF_ID=G.SHELF_ID(+) ")
                .append(" AND C.A_RES_ID = '").append(escapeLiteral(eqpID)).append("' ")
                .append(" AND A.OPR_STATE_ID = '170001' ")
                .append(" AND A.DELETE_STATE = '0' ").append(" AND B.DELETE_STATE = '0' ")
                .append(" AND C.DELETE_STATE = '0' ")                
                .append(" AND NVL(D.DELETE_STATE,'0')='0'").append(" ORDER BY G.SHELF_NO,B.POSITION,A.POSITION")                
                .toString());
        PortVO port = null;
        while (rs.next()) {
            port = new PortVO();
            port.setResTypeId(rs.getInt("RES_TYPE_ID"));
            port.setResId(rs.getString("PORT_ID"));
            port.setPortNo(rs.getString("PORT_NO"));
            port.setParentResTypeId(eqpTypeID);
            port.setParentResId(eqpID);
            port.setEqpNo(eqpNo);
            // Each state flag is normalised: only 1 stays 1. Any other value, and NULL (which
            // getInt reads as 0), becomes 0.
            if (rs.getInt("REVERSE_STATE") == 1) {
                port.setReverseState(1);
            }
            else {
                port.setReverseState(0);
            }
            if (rs.getInt("HOST_STATE") == 1) {
                port.setHostState(1);
            }
            else {
                port.setHostState(0);
            }
            if (rs.getInt("TELEPHONIST_STATE") == 1) {
                port.setTelephonistState(1);
            }
            else {
                port.setTelephonistState(0);
            }
            if (rs.getInt("COMPATIBLE_STATE") == 1) {
                port.setCompatible(1);
            }
            else {
                port.setCompatible(0);
            }
            if(rs.getInt("ISDN_STATE") == 1){
            	port.setIsdnState(1);
            }
            else
            {
            	port.setIsdnState(0);
            }
            if(rs.getInt("MIND_STATE") == 1)
            {
            	port.setMindState(1);
            }
            else
            {
            	port.setMindState(0);
            }
            ports.add(port);
        }
        rs.close();
	    }
	    catch (Exception e) {
	        e.printStackTrace();
	        throw new AppException(e.getMessage());
	    }
	    finally {
	        dao.cleanUp();
	    }

	    return ports;
    }
    

}
