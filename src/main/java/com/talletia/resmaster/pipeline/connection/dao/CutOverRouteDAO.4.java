package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.ProdChangeVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.system.exceptions.AppException;

import java.sql.ResultSet;
import java.util.ArrayList;

public class CutOverRouteDAO
{
	public AsnResLinkVO[] getConnLine(String sectID, String beginID)
			throws AppException
	{
		ArrayList linkList = new ArrayList();
		ArrayList sectIDArr = new ArrayList();
		ArrayList cableSectArr = new ArrayList();
		SimpleDAO dao = new SimpleDAO();
		ResultSet rs = null;
		try
		{
			// Sections ending at sectID are candidates; with none, the loop below is skipped.
			rs = dao.executeQuery("SELECT CBL_SECT_ID FROM CBL_CABLE_SECT " + 
					"WHERE END_ID='" + escapeLiteral(sectID) + "' AND DELETE_STATE='0'");
			while(rs.next())
			{
				sectIDArr.add(rs.getString("CBL_SECT_ID"));
			}
			rs.close();
			for(int i = 0; i < sectIDArr.size(); i++)
			{
				String tempSectID = (String)sectIDArr.get(i);
				// Walks from this section toward its start, following sections whose begin ID is
				// the previous end ID through type-808 ends and skipping self-loops; only rows
				// with BEGIN_TYPE_ID 302 are returned.
				rs = dao.executeQuery("SELECT /*+ FIRST_ROWS */ BEGIN_ID " + 
						" FROM CBL_CABLE_SECT " + 
						"WHERE DELETE_STATE = '0' " + 
						"  AND BEGIN_TYPE_ID=302 " + 
						"  START WITH CBL_SECT_ID = '" + escapeLiteral(tempSectID) + "'" + 
						" CONNECT BY PRIOR BEGIN_ID = END_ID AND END_TYPE_ID=808 AND BEGIN_ID<>END_ID AND DELETE_STATE='0'");
				// The loop stops at the first match, which is why the query asks for its first
				// rows fast.
				boolean bFind = false;
				while(rs.next())
				{
					if(rs.getString("BEGIN_ID").equals(beginID))
					{
						bFind = true;
						break;
					}
				}
				rs.close();
				if(bFind)
				{
					cableSectArr.add(tempSectID);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return (AsnResLinkVO[])linkList.toArray(new AsnResLinkVO[0]);
	}

	/*
	 * 业务请求撤销
	 */
	public void rollbackRoute(String accessID, String reqAction) throws AppException
	{
		SimpleDAO dao = new SimpleDAO();

		try 
		{
			// Computed before any update because the soft deletes below remove the ASN_ACCESS rows
			// this query joins on; run afterwards, it would find nothing and always release shared
			// resources.
			String sqlHavingAccess = "SELECT TA.ACCESS_ID " + 
					" FROM ASN_RES_REQUEST TA, ASN_ACCESS TB " + 
					"WHERE TA.ACCESS_ID = TB.ACCESS_ID " + 
					"  AND TB.LINK_ID IN (SELECT LINK_ID " + 
					"                       FROM ASN_ACCESS " + 
					"                      WHERE ACCESS_ID = '" + escapeLiteral(accessID) + "'" + 
					"                        AND ACCESS_TYPE = 3" + 
					"                        AND IS_SHARE = '1'" + 
					"                        AND DELETE_STATE='0')" + 
					"  AND TA.OPR_STATE_ID='170020'" + 
					"  AND TA.DELETE_STATE='0'" + 
					"  AND TB.DELETE_STATE='0'";
			boolean bHavingAccess = false;
			ResultSet rsHavingAccess = null;
			rsHavingAccess = dao.executeQuery(sqlHavingAccess);
			
			while(rsHavingAccess.next())
			{
				String tempAccessID = rsHavingAccess.getString("ACCESS_ID");
				// Any other access still on the shared link with a request in state 170020 keeps
				// the shared resources held; the access being rolled back does not count itself.
				if(!accessID.equals(tempAccessID))
				{
					bHavingAccess = true;
					break;
				}
			}
			rsHavingAccess.close();
			
			// All release steps must run before ASN_RES_LINK and ASN_ACCESS are soft-deleted,
			// because each subquery matches only rows with DELETE_STATE='0'.
			String sql="UPDATE RME_PORT SET OPR_STATE_ID='170001' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
					"AND PORT_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
			dao.executeUpdate(sql);
			
			sql = "UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170001' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
					"AND TERM_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='315' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "' AND A.ACCESS_TYPE=2 AND B.LAYER=2)";
			dao.executeUpdate(sql);
			
			// Each update moves terminals only from one prior state, so the 170002 and 170003
			// transitions do not touch each other's rows.
			sql = "UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170005' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170003' " + 
					"AND TERM_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='315' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "' AND A.ACCESS_TYPE=2 AND B.LAYER=2)";
			dao.executeUpdate(sql);
			
			// Type-3 terminals and cable pairs are released only when no other access shares the
			// link.
			if(!bHavingAccess)
			{
				sql = "UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170001' " + 
						"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
						"AND TERM_ID IN (SELECT B.RES_ID " + 
						" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
						"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='315' " + 
						"AND A.LINK_ID = B.LINK_ID " + 
						"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "' AND A.ACCESS_TYPE=3)";
				dao.executeUpdate(sql);
				
				sql = "UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170005' " + 
						"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170003' " + 
						"AND TERM_ID IN (SELECT B.RES_ID " + 
						" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
						"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='315' " + 
						"AND A.LINK_ID = B.LINK_ID " + 
						"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "' AND A.ACCESS_TYPE=3)";
				dao.executeUpdate(sql);
				
				
				sql = "UPDATE CBL_PAIR SET OPR_STATE_ID='170001' " + 
						"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
						"AND PAIR_ID IN (SELECT B.RES_ID " + 
						" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
						"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='802' " + 
						"AND A.LINK_ID = B.LINK_ID " + 
						"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
				dao.executeUpdate(sql);
				}
		
			//释放占用的代码资源
			sql = "UPDATE CODE_RES SET OPR_STATE_ID='170001' " +
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " +
					"AND CODE_ID IN (SELECT B.RES_ID " +
					" FROM ASN_ACCESS A, ASN_RES_LINK B " +
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='6000' " +
					"AND A.LINK_ID = B.LINK_ID " +
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
			dao.executeUpdate(sql);
			
			// Same release as above for RES_TYPE_ID 6039 instead of 6000.
			sql = "UPDATE CODE_RES SET OPR_STATE_ID='170001' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
					"AND CODE_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='6039' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
			dao.executeUpdate(sql);
			
			// Subnets go to 170007 rather than 170001 like the other resources.
			sql = "UPDATE IPADDR_IPSUBNET SET OPR_STATE_ID='170007' " + 
					"WHERE DELETE_STATE='0' AND OPR_STATE_ID='170002' " + 
					"AND IP_SEGM_ID IN (SELECT B.RES_ID " + 
					" FROM ASN_ACCESS A, ASN_RES_LINK B " + 
					"WHERE A.DELETE_STATE='0' AND B.DELETE_STATE='0' AND B.RES_TYPE_ID='2101' " + 
					"AND A.LINK_ID = B.LINK_ID " + 
					"  AND A.ACCESS_ID = '" + escapeLiteral(accessID) + "')";
			dao.executeUpdate(sql);
			
			// Must precede the ASN_ACCESS soft delete, since the link IDs are found through
			// ASN_ACCESS rows that are still live.
			sql = "UPDATE ASN_RES_LINK SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE LINK_ID IN (SELECT LINK_ID FROM ASN_ACCESS " + 
					"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0' AND IS_SHARE='0')";
			// Only unshared links are dropped here; shared links are handled below.
			dao.executeUpdate(sql);
			
			//删除共用链路只需证明这是最后一条链路
			if(!bHavingAccess)
			{
				// A shared link is dropped only when no other access uses it, so the last user
				// clears it.
				sql = "UPDATE ASN_RES_LINK SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
						"WHERE LINK_ID IN (SELECT LINK_ID FROM ASN_ACCESS " + 
						"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0' AND IS_SHARE='1')";
				dao.executeUpdate(sql);
			}
			
			sql = "UPDATE ASN_ACCESS SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0'";
			dao.executeUpdate(sql);
			
			sql = "UPDATE ASN_RES_REQUEST SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0'";
			dao.executeUpdate(sql);
			
			sql = "UPDATE ASN_PROD_RES_RELA SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE ACCESS_ID='" + escapeLiteral(accessID) + "' AND DELETE_STATE='0'";
			dao.executeUpdate(sql);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
	}

	public void resCutReady(String projID, String reconType, ArrayList prodList, String bPortCutReady)
			throws AppException
	{
		SimpleDAO dao = new SimpleDAO();
		try
		{
			ResultSet rs1 = dao.executeQuery("SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID='" + escapeLiteral(projID) + "' AND DELETE_STATE='0'");
			// A project already at schedule 160002 is skipped, so repeat calls change nothing; a
			// missing project row does not stop the run.
			if(rs1.next() && rs1.getInt("PROJ_SCHE")==160002)
			{
				return;
			}
			rs1.close();
			// Earlier RECON_PROD rows for the project are soft-deleted first, so the inserts below
			// replace the list rather than add to it.
			String sql = "UPDATE RECON_PROD SET DELETE_STATE='1',DELETE_TIME=SYSDATE " + 
					"WHERE RECON_PRJ_NO='" + escapeLiteral(projID) + "' AND DELETE_STATE='0'";
			dao.executeUpdate(sql);
			for(int i = 0; i < prodList.size(); i++)
			{
				ProdChangeVO vo = (ProdChangeVO)prodList.get(i);
				StringBuffer buf = new StringBuffer();
				buf.append("INSERT INTO RECON_PROD(RECON_PRJ_NO,RECON_TYPE,RES_ID,RES_TYPE_ID,RECON_TIME,DELETE_STATE,IS_SUCCEED)").
					append(" VALUES('").append(escapeLiteral(projID)).append("','").append(escapeLiteral(reconType)).append("','").append(escapeLiteral(String.valueOf(vo.getProdID()))).append("',").
					append(vo.getProdTypeID()).append(",SYSDATE,'0','0')");
				dao.executeUpdate(buf.toString());
			}
			StringBuffer buf = new StringBuffer();
			// Runs after the inserts because it joins RECON_PROD for this project to find the
			// terminals to mark 170005.
			buf.append("UPDATE RME_ELEC_TERM SET OPR_STATE_ID='170005'").
				append(" WHERE TERM_ID IN(").
				append(" SELECT C.RES_ID").
				append("   FROM ASN_RES_REQUEST A, ASN_ACCESS B, ASN_RES_LINK C, RECON_PROD D").
				append(" WHERE A.PROD_ID = D.RES_ID").
				append("   AND A.ACCESS_ID = B.ACCESS_ID").
				append("   AND B.LINK_ID = C.LINK_ID").
				append("   AND A.DELETE_STATE = '0'").
				append("   AND B.DELETE_STATE = '0'").
				append("   AND C.DELETE_STATE = '0'").
				append("   AND C.RES_TYPE_ID=315").
				append("   AND A.OPR_STATE_ID = '170018'").
				append("   AND D.RECON_PRJ_NO='").append(escapeLiteral(projID)).append("') AND DELETE_STATE='0'");
			dao.executeUpdate(buf.toString());
		} 
		catch (Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}

		// Runs only after the try block succeeds; any failure above throws first, so the schedule
		// is not advanced.
		CutOverDAO dao1 = new CutOverDAO();
		dao1.setProjSche(projID, "160002");
	}

	public AsnResRequestVO getRequestVOByProdId(String prodID, String oprStateID)
			throws AppException
	{
		AsnResRequestVO vo = new AsnResRequestVO();
		SimpleDAO dao = new SimpleDAO();
		try
		{
			ResultSet rs = null;
			String sql = "SELECT *" + 
					" FROM ASN_RES_REQUEST " + 
					"WHERE PROD_ID = '" + escapeLiteral(prodID) + "'" + 
					"   AND DELETE_STATE = '0'" + 
					"   AND OPR_STATE_ID = '" + escapeLiteral(oprStateID) + "'";
			rs = dao.executeQuery(sql);
			// Only the first matching request row is read; with no match the VO keeps its
			// defaults.
			if(rs.next())
			{
				vo.setAccessID(rs.getString("ACCESS_ID"));
				vo.setWorkOrderCode(rs.getString("WORK_ORDER_CODE"));
				vo.setRequestAction(rs.getString("REQUEST_ACTION"));
				vo.setCustName(rs.getString("CUST_NAME"));
				vo.setCustGrade(rs.getString("CUST_GRADE"));
				vo.setLinkMan(rs.getString("LINK_MAN"));
				vo.setLinkTel(rs.getString("LINK_TEL"));
				vo.setNetworkGrade(rs.getString("NETWORK_GRADE"));
				vo.setNetworkGradeName(rs.getString("NETWORK_GRADE_NAME"));
				vo.setMaintenanceGrade(rs.getString("MAINTENANCE_GRADE"));
				vo.setMaintenanceGradeName(rs.getString("MAINTENANCE_GRADE_NAME"));
				vo.setServiceGrade(rs.getString("SERVICE_GRADE"));
				vo.setServiceGradeName(rs.getString("SERVICE_GRADE_NAME"));
				vo.setSlaContent(rs.getString("SLA_CONTENT"));
				vo.setProdID(rs.getString("PROD_ID"));
				vo.setProdType(rs.getString("PROD_TYPE"));
				vo.setProdTypeName(rs.getString("PROD_TYPE_NAME"));
				vo.setRelaProdID(rs.getString("RELA_PROD_ID"));
				vo.setRelaProdType(rs.getString("RELA_PROD_TYPE"));
				vo.setRelaProdTypeName(rs.getString("RELA_PROD_TYPE_NAME"));
				vo.setRequestTime(rs.getString("REQUEST_TIME"));
				vo.setReasonID(rs.getString("REASON_ID"));
				vo.setReasonRemark(rs.getString("REASON_REMARK"));
				vo.setRegionNo(rs.getString("REGION_NO"));
				vo.setDireID(rs.getString("DIRE_ID"));
				vo.setDireName(rs.getString("DIRE_NAME"));
				vo.setCodeName(rs.getString("CODE_NAME"));
				vo.setGroupCode(rs.getString("GROUP_CODE"));
				vo.setRegionCode(rs.getString("REGIONCODE"));
				vo.setSegmID(rs.getString("SEGM_ID"));
				vo.setStandName(rs.getString("STAND_NAME"));
				vo.setOprStateID(rs.getInt("OPR_STATE_ID"));
				vo.setNwkFuncCode(rs.getString("NWK_FUNC_CODE"));
				vo.setForeignProdID(rs.getString("FOREIGN_PROD_ID"));
				vo.setOrderCode(rs.getString("ORDER_CODE"));
				vo.setRefTelNbr(rs.getString("REF_TEL_NBR"));
				vo.setAccMode(rs.getInt("ACC_MODE"));
				vo.setRouteTxt(rs.getString("ROUTE_TXT"));
			}
			rs.close();

			ArrayList accessArr = new ArrayList();
			 sql = "SELECT * FROM ASN_ACCESS " + 
					"WHERE ACCESS_ID='" + escapeLiteral(String.valueOf(vo.getAccessID())) + "' AND DELETE_STATE='0'";
			 rs = dao.executeQuery(sql);
			 while(rs.next())
			 {
				 AsnAccessVO tVo = new AsnAccessVO();
				 tVo.setAccessID(rs.getString("ACCESS_ID"));
				 tVo.setLinkID(rs.getString("LINK_ID"));
				 tVo.setAccessType(rs.getInt("ACCESS_TYPE"));
				 tVo.setOprStateID(rs.getInt("OPR_STATE_ID"));
				 tVo.setMntStateID(rs.getInt("MNT_STATE_ID"));
				 tVo.setIsShare(rs.getString("IS_SHARE"));
				 accessArr.add(tVo);
			 }
			 rs.close();
			 AsnAccessVO[] asnAccessVOArr = (AsnAccessVO[])accessArr.toArray(new AsnAccessVO[0]);
			 vo.setAsnAccessVOs(asnAccessVOArr);
			 for(int i = 0; i < asnAccessVOArr.length; i++)
			 {
				 // Rows are ordered by link type, then layer, so callers get each link's resources
				 // in that order.
				 rs = dao.executeQuery("SELECT * " + 
						"FROM ASN_RES_LINK " + 
						"WHERE LINK_ID = '" + escapeLiteral(String.valueOf(asnAccessVOArr[i].getLinkID())) + "'" + 
						"   AND DELETE_STATE = '0'" + 
						" ORDER BY LINK_TYPE_ID, LAYER");
				 ArrayList linkArr = new ArrayList();
				 while(rs.next())
				 {
					 AsnResLinkVO tVo = new AsnResLinkVO();
					 tVo.setLinkID(rs.getString("LINK_ID"));
					 tVo.setSeq(rs.getInt("SEQ"));
					 tVo.setLayer(rs.getInt("LAYER"));
					 tVo.setResTypeID(rs.getInt("RES_TYPE_ID"));
					 tVo.setResID(rs.getString("RES_ID"));
					 tVo.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
					 tVo.setParentResID(rs.getString("PARENT_RES_ID"));
					 tVo.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
					 tVo.setIsConjunction(rs.getString("IS_CONJUNCTION"));
					 linkArr.add(tVo);
				 }
				 rs.close();
				 AsnResLinkVO[] asnResLinkVOArr = (AsnResLinkVO[])linkArr.toArray(new AsnResLinkVO[0]);
				 asnAccessVOArr[i].setAsnResLinkVOs(asnResLinkVOArr);
			 }
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new AppException(e.getMessage());
		}
		finally
		{
			dao.cleanUp();
		}
		return vo;
	}

	/**
	 * Doubles single quotes so a value fits inside a quoted SQL literal, e.g. a'b becomes a''b.
	 * Null is returned as null, which string concatenation turns into the text null.
	 */
	private static String escapeLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
}
