package com.talletia.resmaster.pipeline.connection.dao;

import com.talletia.resmaster.pipeline.connection.module.AsnAccessVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResLinkVO;
import com.talletia.resmaster.pipeline.connection.module.AsnResRequestVO;
import com.talletia.resmaster.pipeline.connection.module.ProjVO;
import com.talletia.resmaster.pipeline.dao.SimpleDAO;
import com.talletia.resmaster.pipeline.helpers.PipeLineConstants;
import com.talletia.resmaster.system.exceptions.AppException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

/**
 * Data access for cut-over work: reads request, access and link rows, and keeps project and batch
 * records. Every query looks only at rows with DELETE_STATE='0', and removal sets that flag to '1'
 * instead of deleting rows.
 */
public class CutOverDAO implements PipeLineConstants
{
	/**
	  * 根据产品标识查询产品的详细信息
	  * @ params  prodID                      真实产品标识
	  * @         flag                        是否包括续接数据，true包括，false不包括
	  * @ return  ASNResRequest + ASNAccessVO + ASNResLinkVO
	  * @ throwsAppException                  自定义异常
	  */
	private ArrayList queryProdDetailByProdID(String prodID,boolean flag)throws AppException
	{
		// Stays empty when no live request row matches prodID; the caller gets an empty list,
		// never null.
		ArrayList arrAsnRes = new ArrayList();
		SimpleDAO sd = new SimpleDAO();
		try
		{
		     ResultSet rs = null;
		     //查询业务资源申请单
   	       	 String strSql ="SELECT ACCESS_ID,WORK_ORDER_CODE,REQUEST_ACTION,CUST_NAME,CUST_GRADE,LINK_MAN,LINK_TEL,"
           	 + "NETWORK_GRADE,NETWORK_GRADE_NAME,MAINTENANCE_GRADE,MAINTENANCE_GRADE_NAME,SERVICE_GRADE,SERVICE_GRADE_NAME,SLA_CONTENT,"
             + "PROD_ID,PROD_TYPE,PROD_TYPE_NAME,RELA_PROD_ID,RELA_PROD_TYPE,RELA_PROD_TYPE_NAME,REQUEST_TIME,REASON_ID,REASON_REMARK,"
             + "REGION_NO,DIRE_ID,DIRE_NAME,CODE_NAME,GROUP_CODE,REGIONCODE,SEGM_ID,STAND_NAME,OPR_STATE_ID,NWK_FUNC_CODE,FOREIGN_PROD_ID,ORDER_CODE,REF_TEL_NBR "
             + " FROM ASN_RES_REQUEST "
             + " WHERE DELETE_STATE='0' "
             + " AND PROD_ID=?";

		     PreparedStatement stmt = sd.setPreSQL(strSql);
		     stmt.setString(1, prodID);
		     rs = stmt.executeQuery();
		     while(rs.next())
		     {
		    	 AsnResRequestVO vo = new AsnResRequestVO();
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
		    	 // getInt turns a NULL OPR_STATE_ID into 0, so 0 and NULL look the same on the VO.
		    	 vo.setOprStateID(rs.getInt("OPR_STATE_ID"));
		    	 vo.setNwkFuncCode(rs.getString("NWK_FUNC_CODE"));
		    	 vo.setForeignProdID(rs.getString("FOREIGN_PROD_ID"));
		    	 vo.setOrderCode(rs.getString("ORDER_CODE"));
		    	 vo.setRefTelNbr(rs.getString("REF_TEL_NBR"));
		    	 arrAsnRes.add(vo);
		     }
		     rs.close();
		} catch (Exception e){
		     e.printStackTrace();
              throw new AppException(e.getMessage());
		} finally {
		  	 sd.cleanUp();
        }
		
		// Access rows are loaded only after the request query's SimpleDAO is cleaned up, and each
		// nested lookup opens its own SimpleDAO, so only one is in use at a time.
		if (flag){
			  for(int i=0;i<arrAsnRes.size();i++)
			  {
			  	AsnResRequestVO vo = (AsnResRequestVO)arrAsnRes.get(i);
			  	// This overload always goes on to load links, so flag=true here means three
			  	// levels: request, access and link.
			  	vo.setAsnAccessVOs(getAsnAccessVOsByAccessID(vo.getAccessID()));
			  }
		 }
		 return arrAsnRes;
	}
	/**
	 * 根据accessID获取 ASNAccessVO的内容。
	 * @param accessID
	 * @return
	 * @throws AppException
	 */
	private AsnAccessVO[] getAsnAccessVOsByAccessID(String accessID) throws AppException
	{
		// Fixed to true, so every caller of this overload also gets the link rows.
		return getAsnAccessVOsByAccessID(accessID,true);
	}
	/**
	 * 根据accessID获取 ASNAccessVO的内容。
	 * @param accessID
	 * @param flag = true的话，表示要查下下级的ASNResLink
	 * @return
	 * @throws AppException
	 */
	private AsnAccessVO[] getAsnAccessVOsByAccessID(String accessID,boolean flag) throws AppException
	{
		ArrayList alAccessVO = new ArrayList();
		SimpleDAO sd = new SimpleDAO();
		ResultSet rs = null;
		String strSql="SELECT ACCESS_ID, LINK_ID, ACCESS_TYPE, OPR_STATE_ID, MNT_STATE_ID, IS_SHARE "
                    + " FROM ASN_ACCESS "
                    + " WHERE DELETE_STATE='0' "
                    + " AND ACCESS_ID=? "
                    +" ORDER BY ACCESS_TYPE";
		try
		{
		          PreparedStatement stmt = sd.setPreSQL(strSql);
		          stmt.setString(1, accessID);
		          rs = stmt.executeQuery();
		          while(rs.next())
		          {
		          	   AsnAccessVO voAccess = new AsnAccessVO();
		          	   voAccess.setAccessID(rs.getString("ACCESS_ID"));
		          	   voAccess.setLinkID(rs.getString("LINK_ID"));
		          	   voAccess.setAccessType(rs.getInt("ACCESS_TYPE"));
		          	   voAccess.setOprStateID(rs.getInt("OPR_STATE_ID"));
		          	   voAccess.setMntStateID(rs.getInt("MNT_STATE_ID"));
		          	   voAccess.setIsShare(rs.getString("IS_SHARE"));
		          	   alAccessVO.add(voAccess);
		          }
		          rs.close();
		} catch (Exception e){
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
		  	 sd.cleanUp();
        }
		
		// 查询下级数据（Link）
		if (flag){
		  	for (int i=0; i<alAccessVO.size(); i++) 
				{
		  		AsnAccessVO voAccess = (AsnAccessVO)alAccessVO.get(i);
					// Rows with access type 3 get no link lookup and keep whatever link array the
					// VO starts with.
					if (voAccess.getAccessType()!= 3)  // 接入类型不为3时，查询资源链路详细信息
					{
						voAccess.setAsnResLinkVOs(getAsnResLinkVOsByLinkID(voAccess.getLinkID()));
					}
				}
			}
		
		// Keeps the ACCESS_TYPE order of the query; with no rows this is an empty array, not null.
		return (AsnAccessVO[])alAccessVO.toArray(new AsnAccessVO[0]);
	}
	/**
	 * 根据linkID获取 ASNResLinkVO的内容。
	 * @param linkID
	 * @return
	 * @throws AppException
	 */
	private AsnResLinkVO[] getAsnResLinkVOsByLinkID(String linkID)
		 throws AppException
	{
		ArrayList alResLink= new ArrayList(); 
		SimpleDAO sd = new SimpleDAO();
		ResultSet rs = null;
		String strSql="SELECT LINK_ID, SEQ, LAYER, RES_TYPE_ID, RES_ID,PARENT_RES_TYPE_ID,PARENT_RES_ID, LINK_TYPE_ID, IS_CONJUNCTION "
                    + " FROM ASN_RES_LINK "
                    + " WHERE DELETE_STATE='0' "
                    + " AND LINK_ID=? "
                    +" ORDER BY LINK_TYPE_ID,LAYER";
		try{
		          PreparedStatement stmt = sd.setPreSQL(strSql);
		          stmt.setString(1, linkID);
		          rs = stmt.executeQuery();
		          while(rs.next())
		          {
		          	   AsnResLinkVO voResLink = new AsnResLinkVO();
		          	   voResLink.setLinkID(rs.getString("LINK_ID"));
		          	   voResLink.setSeq(rs.getInt("SEQ"));
		          	   voResLink.setLayer(rs.getInt("LAYER"));
		          	   voResLink.setResTypeID(rs.getInt("RES_TYPE_ID"));
		          	   voResLink.setResID(rs.getString("RES_ID"));
		          	   // A NULL parent type becomes 0 through getInt, and the parent lookup below
		          	   // is then made with type "0".
		          	   voResLink.setParentResTypeID(rs.getInt("PARENT_RES_TYPE_ID"));
		          	   voResLink.setParentResID(rs.getString("PARENT_RES_ID"));
		          	   voResLink.setLinkTypeID(rs.getInt("LINK_TYPE_ID"));
		          	   voResLink.setIsConjunction(rs.getString("IS_CONJUNCTION"));		          	   
		          	   alResLink.add(voResLink);
		          }
		          rs.close();
		  } catch (Exception e){
			  e.printStackTrace();
			  throw new AppException(e.getMessage());
		  } finally {
		   	 sd.cleanUp();
          }
		// 补充资源及上级资源的描述和编号
		CutOverChangeRouteDAO cr = new CutOverChangeRouteDAO();
		for (int i=0; i<alResLink.size(); i++)
		{
			AsnResLinkVO voResLink = (AsnResLinkVO)alResLink.get(i);
			// The list from getResNo must hold at least four entries: entry 1 is used as the
			// description and entry 3 as the number. A shorter list throws here, outside the try,
			// so it escapes as an unchecked exception rather than an AppException.
			ArrayList currentResList = cr.getResNo(Integer.toString(voResLink.getResTypeID()),voResLink.getResID());
			voResLink.setResDesc((String)currentResList.get(1));
			voResLink.setResNo((String)currentResList.get(3));
			
			ArrayList parentResList = cr.getResNo(Integer.toString(voResLink.getParentResTypeID()),voResLink.getParentResID());
			voResLink.setParentResDesc((String)parentResList.get(1));
			voResLink.setParentResNo((String)parentResList.get(3));
		}
		return (AsnResLinkVO[])alResLink.toArray(new AsnResLinkVO[0]);
	}
	
	/**
	 * 插入普查工程表RIM_MIGRATE_PROJ及批次表RIM_MIGRATE_PROJ_BATCH
	 * @param alInsert
	 * @param strUserID
	 * @return 新增工程的标识列表
	 * @throws Exception
	 */
	public ArrayList createProj(ArrayList alInsert, String strUserID)throws Exception
	{
		ArrayList alProjID = new ArrayList();
		SimpleDAO sd = new SimpleDAO();
		try
		{
			// An empty input returns an empty list before any query runs.
			if (alInsert.size() == 0)
			{
				return alProjID;
			}
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("SELECT PROJ_NO,PROJ_ALIAS ")
			.append(" FROM RIM_MIGRATE_PROJ ")
			.append(" WHERE (PROJ_NO=? ")
			.append("     OR PROJ_ALIAS=?) ")
			.append(" AND DELETE_STATE='0'");
			PreparedStatement queryStmt = sd.setPreSQL(sqlBuffer.toString());
			// Only the first item's project number is checked, and it is matched against both
			// PROJ_NO and PROJ_ALIAS. A hit stops the call before any insert; the other items are
			// not checked.
			queryStmt.setString(1, ((ProjVO)alInsert.get(0)).getProjNo());
			queryStmt.setString(2, ((ProjVO)alInsert.get(0)).getProjNo());
			ResultSet rs = queryStmt.executeQuery();
			if(rs.next())
			{
				rs.close();
				throw new AppException("工程编号("+((ProjVO)alInsert.get(0)).getProjNo()+")已经存在，请重新输入工程编号！");
			}
			else
			{
				rs.close();
				for(int i=0;i<alInsert.size();i++)
				{
					ProjVO vo = (ProjVO)alInsert.get(i);
					String projNo = vo.getProjNo();
					String projAlias = vo.getProjAlias();
					String projName = vo.getProjName();
					String projType = vo.getProjType();
					int projSche = vo.getProjSche();
					String migrateTypeID = vo.getMigrateTypeID();
					String state = vo.getState();
					String reason = vo.getReason();
					String remark = vo.getRemark();
					String batchName =vo.getBatchName();
					String executeDate =vo.getExecuteDate();
					String batchComments = vo.getBatchComments();
					// The key is fetched first because the same value is needed as PROJ_ID, as
					// MIGRATE_PROJ_ID on the batch row, and in the returned list.
					String strSeq = getSEQ("SEQ_RIM_MIGRATE_PROJ");
					String insertSql = "INSERT INTO RIM_MIGRATE_PROJ"
						+"(PROJ_ID, PROJ_NO,PROJ_NAME,PROJ_TYPE,PROJ_SCHE,MIGRATE_TYPE_ID,"
						+"STATE,REASON,REMARK,MODIFY_OP,MODIFY_DATE,DELETE_STATE,PROJ_ALIAS)"
						+" VALUES(?,?,?,?,?,?,?,?,?,?,SYSDATE,'0',?)";
					
					PreparedStatement stmt = sd.setPreSQL(insertSql);
					stmt.setString(1, strSeq);
					stmt.setString(2, projNo);
					stmt.setString(3, projName);
					stmt.setString(4, projType);
					stmt.setInt(5, projSche);
					stmt.setString(6, migrateTypeID);
					stmt.setString(7, state);
					stmt.setString(8, reason);
					stmt.setString(9, remark);
					stmt.setString(10, strUserID);
					stmt.setString(11, projAlias);
					sd.executePreSQL();
					
					//对批次表的新增处理
					String hisSql = "INSERT INTO RIM_MIGRATE_PROJ_BATCH"
					       +"(MIGRATE_PROJ_BATCH_ID, BATCH_NAME, MIGRATE_COMMENTS, MIGRATE_PROJ_ID,"
					       +" EXECUTE_STAFF_ID, EXECUTE_DATE, CREATE_DATE, DELETE_STATE)"
					       +" VALUES(SEQ_RIM_MIGRATE_PROJ_BATCH_ID.NEXTVAL,?,?,?,NULL,TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'),SYSDATE,'0')";
					PreparedStatement stmt1 = sd.setPreSQL(hisSql);
					stmt1.setString(1, batchName);
					stmt1.setString(2, batchComments);
					stmt1.setString(3, strSeq);
					stmt1.setString(4, executeDate);
					sd.executePreSQL();
					
					// One ID is added per item in input order, so the result lines up index by
					// index with alInsert.
					alProjID.add(strSeq);
				}
		}
		} catch (Exception e) {
				e.printStackTrace();
				// Every failure, including the duplicate-number AppException above, is rethrown as
				// a new AppException carrying only the message.
				throw new AppException(e.getMessage());
		} finally {
			sd.cleanUp();
		}
		return alProjID;
	}
	
	/**
	 * 插入数据到表“RIM_MIGRATE_PROJ”(普查工程表)里面
	 * @param alInsert
	 * @param strUserID
	 * @throws Exception
	 */
	public void insertProj_cy(ArrayList alInsert, String strUserID)throws Exception
	{
		ArrayList alProjID = new ArrayList();
		SimpleDAO sd = new SimpleDAO();
		try
		{
			if (alInsert.size() == 0)
			{
				return;
			}
			for(int i=0;i<alInsert.size();i++)
			{
					ProjVO vo = (ProjVO)alInsert.get(i);
					String projNo = vo.getProjNo();
					String projAlias = vo.getProjAlias();
					String projName = vo.getProjName();
					String projType = vo.getProjType();
					int projSche = vo.getProjSche();
					String migrateTypeID = vo.getMigrateTypeID();
					String state = vo.getState();
					String reason = vo.getReason();
					String remark = vo.getRemark();
					String batchName =vo.getBatchName();
					String executeDate =vo.getExecuteDate();
					String batchComments = vo.getBatchComments();
					
					StringBuffer sqlBuffer = new StringBuffer();
					// Uniqueness here is the pair (project number, batch name) across live project
					// and batch rows, not the project number alone.
					sqlBuffer.append("SELECT A.PROJ_ID FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID AND A.PROJ_NO=?")
					.append(" AND B.BATCH_NAME=?")
					.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
					
					PreparedStatement queryStmt = sd.setPreSQL(sqlBuffer.toString());
					queryStmt.setString(1, projNo);
					queryStmt.setString(2, batchName);
					ResultSet rs = queryStmt.executeQuery();
					// The check runs per item, so a duplicate in the middle of the list stops the
					// loop after earlier items' inserts have already been executed.
					if(rs.next())
					{
						rs.close();
						throw new AppException("工程("+projNo+"),批次("+batchName+")已经存在，请重新修改批次信息！");
					}
					
					rs.close();							
					String strSeq = getSEQ("SEQ_RIM_MIGRATE_PROJ");
					String insertSql = "INSERT INTO RIM_MIGRATE_PROJ"
						+"(PROJ_ID, PROJ_NO,PROJ_NAME,PROJ_TYPE,PROJ_SCHE,MIGRATE_TYPE_ID,"
						+"STATE,REASON,REMARK,MODIFY_OP,MODIFY_DATE,DELETE_STATE,PROJ_ALIAS)"
						+" VALUES(?,?,?,?,?,?,?,?,?,?,SYSDATE,'0',?)";
					PreparedStatement stmt = sd.setPreSQL(insertSql);
					stmt.setString(1, strSeq);
					stmt.setString(2, projNo);
					stmt.setString(3, projName);
					stmt.setString(4, projType);
					stmt.setInt(5, projSche);
					stmt.setString(6, migrateTypeID);
					stmt.setString(7, state);
					stmt.setString(8, reason);
					stmt.setString(9, remark);
					stmt.setString(10, strUserID);
					stmt.setString(11, projAlias);
					sd.executePreSQL();
					
					//对批次表的新增处理
					String hisSql = "INSERT INTO RIM_MIGRATE_PROJ_BATCH"
					       +"(MIGRATE_PROJ_BATCH_ID, BATCH_NAME, MIGRATE_COMMENTS, MIGRATE_PROJ_ID,"
					       +" EXECUTE_STAFF_ID, EXECUTE_DATE, CREATE_DATE, DELETE_STATE)"
					       +" VALUES(SEQ_RIM_MIGRATE_PROJ_BATCH_ID.NEXTVAL,?,?,?,NULL,TO_DATE(?,'YYYY-MM-DD HH24:MI:SS'),SYSDATE,'0')";
					PreparedStatement stmt1 = sd.setPreSQL(hisSql);
					stmt1.setString(1, batchName);
					stmt1.setString(2, batchComments);
					stmt1.setString(3, strSeq);
					stmt1.setString(4, executeDate);
					sd.executePreSQL();
					
					alProjID.add(strSeq);
				}
		} catch (Exception e) {
				e.printStackTrace();
				throw new AppException(e.getMessage());
		} finally {
			sd.cleanUp();
		}		
	}
	
	/**
	 * 修改数据到表“RIM_MIGRATE_PROJ”(普查工程表)里面
	 * @param alUpdate
	 * @param strUserID
	 * @throws Exception
	 */
	public void updateProj_cy(ArrayList alUpdate,String strUserID)throws Exception	
	{
		SimpleDAO sd = new SimpleDAO();
		try
		{
			if (alUpdate.size() == 0)
			{
				return;
			}
			for(int i=0;i<alUpdate.size();i++)					
			{		
				    	ProjVO vo = (ProjVO)alUpdate.get(i);
				    	String projID = vo.getProjID();
						String projNo = vo.getProjNo();
						String projAlias = vo.getProjAlias();
						String projName = vo.getProjName();
						String projType = vo.getProjType();					
						int projSche = vo.getProjSche();
						String migrateTypeID = vo.getMigrateTypeID();
						String state = vo.getState();
						String reason = vo.getReason();
						String remark = vo.getRemark();
						String batchName =vo.getBatchName();
						String executeDate =vo.getExecuteDate();
						String batchComments = vo.getBatchComments();
						StringBuffer sqlBuffer = new StringBuffer();
						
						// A.PROJ_ID<>? leaves the project being edited out of the check, so
						// keeping its own number and batch name is not a clash.
						sqlBuffer.append("SELECT A.PROJ_ID FROM RIM_MIGRATE_PROJ A, RIM_MIGRATE_PROJ_BATCH B WHERE A.PROJ_ID=B.MIGRATE_PROJ_ID AND A.PROJ_NO=?")
						.append(" AND B.BATCH_NAME=?").append(" AND A.PROJ_ID<>?")
						.append(" AND A.DELETE_STATE='0' AND B.DELETE_STATE='0'");
						
						PreparedStatement queryStmt = sd.setPreSQL(sqlBuffer.toString());
						queryStmt.setString(1, projNo);
						queryStmt.setString(2, batchName);
						queryStmt.setString(3, projID);
						ResultSet rs = queryStmt.executeQuery();
						if(rs.next())
						{
							rs.close();
							throw new AppException("工程("+projNo+"),批次("+batchName+")已经存在，请重新修改批次信息！");
						}
						rs.close();	
						String updateSql ="UPDATE RIM_MIGRATE_PROJ SET"
			+" PROJ_NO=?,PROJ_NAME=?,PROJ_TYPE=?,"
			+"PROJ_SCHE=?,MIGRATE_TYPE_ID=?,STATE=?,REASON=?,"
			+"REMARK=?,MODIFY_OP=?,MODIFY_DATE=SYSDATE,PROJ_ALIAS=? "
			+"WHERE PROJ_ID=? AND DELETE_STATE='0'";    
    					PreparedStatement stmt = sd.setPreSQL(updateSql);
		    		
						stmt.setString(1, projNo);
						stmt.setString(2, projName);
						stmt.setString(3, projType);
						stmt.setInt(4, projSche);
						stmt.setString(5, migrateTypeID);
						stmt.setString(6, state);
						stmt.setString(7, reason);
						stmt.setString(8, remark);
						stmt.setString(9, strUserID);
						stmt.setString(10,projAlias);
						stmt.setString(11, projID);
					
						sd.executePreSQL();
					  //对批次表的修改处理
			String hisupdSql = "UPDATE RIM_MIGRATE_PROJ_BATCH SET"
							+" BATCH_NAME=?, MIGRATE_COMMENTS=?, EXECUTE_DATE=?"
							+" WHERE MIGRATE_PROJ_ID=? AND DELETE_STATE='0'";
					PreparedStatement stmt1 = sd.setPreSQL(hisupdSql);
					stmt1.setString(1, batchName);
					stmt1.setString(2, batchComments);
					stmt1.setString(3, executeDate);
					stmt1.setString(4, projID);
					sd.executePreSQL();
		    }
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(e.getMessage());
		} finally {
				 sd.cleanUp();
		}
	}
	
	/**
	 * 根据普查工程表“RIM_MIGRATE_PROJ”的主键PROJ_ID删除该表及批次表的记录数据
	 * @param alDelete
	 * @param strUserID
	 * @throws AppException
	 */
	public void deleteProj_cy(ArrayList alDelete, String strUserID) throws AppException
	{
		SimpleDAO sd = new SimpleDAO();
		try{
			if (alDelete.size() == 0)
			{
				return ;
			}
			// Each project is marked deleted before its batch rows, with the same ID. An ID with
			// no live row updates nothing and raises no error.
			for(int i=0;i<alDelete.size();i++)
			{
				//删除的时候也有一个删除时间
				String projID = ((ProjVO)alDelete.get(i)).getProjID();
				PreparedStatement queryStmt = sd.setPreSQL("SELECT PROJ_SCHE FROM RIM_MIGRATE_PROJ WHERE PROJ_ID=?"+" AND DELETE_STATE='0'");
				queryStmt.setString(1, projID);
				ResultSet rs = queryStmt.executeQuery();
				if(rs.next())
				{
				}
				rs.close();
					
				// Soft delete: the row stays in place with DELETE_STATE='1' and a delete time, and
				// every query in this class then skips it.
				PreparedStatement stmt = sd.setPreSQL("UPDATE RIM_MIGRATE_PROJ"
				+" SET DELETE_STATE='1',DELETE_TIME=SYSDATE"
				+" WHERE PROJ_ID=?"+" AND DELETE_STATE='0'");
				stmt.setString(1, projID);
				sd.executePreSQL();
				
				PreparedStatement stmt1 = sd.setPreSQL("UPDATE RIM_MIGRATE_PROJ_BATCH"
						+" SET DELETE_STATE='1',DELETE_TIME=SYSDATE"
						+" WHERE MIGRATE_PROJ_ID=?"+" AND DELETE_STATE='0'");
				stmt1.setString(1, projID);
				sd.executePreSQL();
			}
					
		} catch (Exception e) {
		      e.printStackTrace();
		      throw new AppException(e.getMessage());
		} finally {
		  	 sd.cleanUp();
        }
	}

}
