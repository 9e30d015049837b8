package com.talletia.resmaster.dispatchDesign.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.dispatchDesign.dao.exception.DAOException;
import com.talletia.resmaster.dispatchDesign.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.dispatchDesign.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.LineConnectVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOAccess;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.VOcreateRouteByEndLine;
import com.talletia.resmaster.dispatchDesign.resAssign.vo.iomvo.ResAssignOrder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Archives a relocation in which the product keeps its number, all in one transaction on the first
 * connection.
 */
@SuppressWarnings({ "rawtypes", "unchecked"})
public class OraAssignPubImpl extends OracleDAOFactory implements AssignPubDAO
{
	
  /**
   * 产品不改号的情况下移机归档
   */
  public void resArchiveMNP(ResAssignOrder vo, ReturnInfoVO returnVO)
  {

    Connection c = null;
    PreparedStatement stm = null;
    ResultSet rs = null;
    Connection c1 = null;
    PreparedStatement stm1 = null;
    ResultSet rs1 = null;

    String sql = "";
    try
    {
      c = createConnection();
      c1 = createConnection();

      // The original auto-commit setting is saved so it can be put back after the commit.
      boolean isSubInt = c.getAutoCommit();
      c.setAutoCommit(false);
	String oldProdResAssignArray[] = qryAccessIdByProdResAssign(vo.getResAssign(),0,returnVO);
 	  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	String newProdResAssignArray[] = qryAccessIdByProdResAssign(vo.getProductInstance(),1,returnVO);
	  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	// The two id arrays are walked in parallel, so the new array must be at least as long as the
	// old one; a shorter one throws an index error, which the last catch turns into a rollback.
	for(int ii=0;ii<oldProdResAssignArray.length;ii++){
		String oldProdAssignId = oldProdResAssignArray[ii];
		String newProdAssignId = newProdResAssignArray[ii];
	      /**** 修改网络接入资源占用状态 **********************************************************************************************************************/

	      sql = " update asn_access a set a.mnt_state_id = ? where a.access_id = ? and a.access_type = ? and a.delete_state = '0' ";

	      stm = c.prepareStatement(sql);

	      stm.setString(1, "160006"); //释放
	      stm.setString(2, oldProdAssignId); //指派ID
	      stm.setString(3, "2"); //网络接入

	      stm.executeUpdate();

	      cleanUp(null, null, stm, rs);

	      stm = null;
	      rs = null;

	      /**
	       * 获取旧接入id占用的网络接入列表
	       * 获取新接入id占用的网络接入列表
	       * 获取新接入id释放掉的网络接入列表
	       * 修改要归档的网络接入类型为预留和占用
	       * 修改要释放的网络接入类型为空闲
	       */

	      ArrayList list01 = new ArrayList();		 // 获取旧接入id占用的网络接入列表
	      ArrayList listO1 = new ArrayList();		 // 获取旧接入id占用的网络接入的最终的占用状态
	      ArrayList list02 = new ArrayList();		 // 获取新接入id占用的网络接入列表
	      ArrayList listN2 = new ArrayList();		 // 获取新接入id占用的网络接入的最终的占用状态

	      String sql_1 =
	        " select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.mnt_state_id <> ? ";
	      String sql_0 =
	        " select a.link_id, a.access_type, a.mnt_state_id, a.is_share from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id not in (select b.link_id from asn_access b where b.access_id = ? and b.delete_state = '0' and b.mnt_state_id = ?) ";
	      
	      // These reads use the second connection, so they do not see the release written on c
	      // above, which is not yet committed.
	      stm1 = c1.prepareStatement(sql_1);
	      stm1.setString(1, oldProdAssignId); //指派ID
	      stm1.setString(2, "160001"); //非空闲
	      rs1 = stm1.executeQuery();
	      
	      int listOldId_num = 0;
	      while (rs1.next())
	      {
	        VOAccess voAccess = new VOAccess();
	        voAccess.setLinkId(rs1.getString("link_id"));
	        voAccess.setAccessType(rs1.getString("access_type"));
	        voAccess.setMntStateId(rs1.getString("mnt_state_id"));
	        voAccess.setIsShare(rs1.getString("is_share"));
	        // A null state or share flag throws here and rolls the whole archive back. A shared
	        // row goes only to list02, whatever its state. Rows that match no branch are still
	        // counted in listOldId_num.
	        if (voAccess.getMntStateId().compareTo("160004") == 0
	          && voAccess.getIsShare().compareTo("0") == 0)
	        { //占用,不共享
	          list01.add(voAccess); //修改为预留状态
	        }
	        if (voAccess.getMntStateId().compareTo("160006") == 0
	          && voAccess.getIsShare().compareTo("0") == 0)
	        { //释放,不共享
	          listO1.add(voAccess); //修改为空闲状态
	        }
	        if (voAccess.getIsShare().compareTo("1") == 0)
	        { //共享
	          list02.add(voAccess);
	        }
	        listOldId_num++;
	      }
	      
	      stm1 = c1.prepareStatement(sql_0);
	      stm1.setString(1, newProdAssignId); //指派ID
	      stm1.setString(2, oldProdAssignId); //指派ID
	      stm1.setString(3, "160001"); //空闲
	      rs1 = stm1.executeQuery();
	      
	      int listNewId_num = 0;
	      String trunk_link_id = "";
	      String conn_link_id = "";
	      while (rs1.next())
	      {
	        String acc_type_id = rs1.getString("access_type");
	        // Rows of type "1" are kept only as trunk_link_id, and a later row overwrites an
	        // earlier one. Type "2" rows also set conn_link_id, the last one winning. Every row
	        // that is not type "1" goes into listN2.
	        if(acc_type_id.compareTo("1") == 0){
	        	trunk_link_id = rs1.getString("link_id");
	        	continue;
	        }else{
	        if(acc_type_id.compareTo("2") == 0)
	        	conn_link_id = rs1.getString("link_id");
		        VOAccess voAccess = new VOAccess();
		        voAccess.setLinkId(rs1.getString("link_id"));
		        voAccess.setAccessType(rs1.getString("access_type"));
		        voAccess.setMntStateId(rs1.getString("mnt_state_id"));
		        voAccess.setIsShare(rs1.getString("is_share"));
		        listN2.add(voAccess); //修改为预留状态
		        listNewId_num++;
	        }
	      }

	      // An old id left with only free (160001) rows counts as having no resources, and the
	      // whole archive fails.
	      if (listOldId_num == 0)
	      { //无网络接入资源,出错
	        throw new DAOException("移机归档异常,新资源信息不存在");
	      }
	      if (listNewId_num == 0) { 
	    	  if(listOldId_num==0){
	    		  returnVO.setIRecordCount(0);
	    		  returnVO.setIReturnFlag(0);
	    		  returnVO.setRtnMessage("不改号移机归档成功：不存在需要归档的资源");
	    		  return;
	    	  }
	    	  // The archive is handed to resArchiveA when every row for the new id is a trunk row
	    	  // or a link the old id holds as free.
	    	  resArchiveA(vo,returnVO);
	    	  if (returnVO.getIReturnFlag() == -1) throw new DAOException("存量号码留号移机归档失败："+returnVO.getRtnMessage());
	    	  return;
	      }
	      for (int i = 0; i < list02.size(); i++)
	      {
	        VOAccess voAccess = (VOAccess) list02.get(i);
	        // A shared link joins the reserve or free lists only if this old id has not archived
	        // it before.
	        boolean hasArchive =
	          hasArchive(c, stm, rs, oldProdAssignId, voAccess.getLinkId(), returnVO);
	        if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	        if (!hasArchive)
	        { //新链路未归档过
	          if (voAccess.getMntStateId().compareTo("160004") == 0)
	          { //占用
	            list01.add(voAccess); //修改为预留状态
	          }
	          else
	          {
	            if (voAccess.getMntStateId().compareTo("160006") == 0)
	            { //释放
	              listO1.add(voAccess);
	            }
	          }
	        }
	      }

	      ArrayList list08 = new ArrayList(); //*创建主干
	      ArrayList list09 = new ArrayList(); //*删除主干
	      ArrayList list0A = new ArrayList(); //*创建主干连接
	      ArrayList list0B = new ArrayList(); //*删除主干连接
	      // 获取新接入id占用的网络接入的最终的占用状态
	      getOccupyReleaseList(c, stm, rs, list08, list09, list0A, list0B, listO1, listN2, returnVO);
	      if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());

	      // 获取旧接入id占用的网络接入的最终的占用状态
	      getOccupyList(c, stm, rs, list08, list0A, list01, returnVO);
	      if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());

	      /**** 修改新接入id占用的网络接入资源占用状态 *****************************************************************************************************************************/
	      for (int i = 0; i < list08.size(); i++)
	      {
	      	VOcreateRouteByEndLine voCreateRouteByEndLine = (VOcreateRouteByEndLine) list08.get(i);

	      	modResState(c, stm, rs,
	                voCreateRouteByEndLine.getRES_TYPE_ID(),
	                voCreateRouteByEndLine.getRES_ID(),
	                "170003", returnVO);
	      	if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	      }

		  VOCutAssignToHis voCutAssignToHis = new VOCutAssignToHis();
		  voCutAssignToHis.setStaffId(vo.getStaffId());
		  voCutAssignToHis.setAccessId(oldProdAssignId);
		  voCutAssignToHis.setOldLinkId(newProdAssignId);
		  voCutAssignToHis.setActType("5");
		  voCutAssignToHis.setOldState("170001");

		  insertAccessHis(c, stm, rs, voCutAssignToHis, returnVO);
		  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());

		  /**** 修改新接入id占用的备份网络接入资源占用状态 *******************************************************************************************************************************/

		  for (int i = 0; i < list09.size(); i++){
		    	VOcreateRouteByEndLine voCreateRouteByEndLine = (VOcreateRouteByEndLine) list09.get(i);
		    	modResState(c, stm, rs,
		        		voCreateRouteByEndLine.getRES_TYPE_ID(),
		            voCreateRouteByEndLine.getRES_ID(),
		            "170001", returnVO);
		    	if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
		    }
		  
		    /**** 释放新接入成端占用的物理标示号码 *******************************************************************************************************************************/
		    
		      StringBuffer strb = new StringBuffer();
		      ResultSet   resStateM_rs = null;
		      
		      strb.append("select res_type_id,res_id ");
		      strb.append("from asn_res_link ");
		      strb.append("where link_id=? ");
		      strb.append("and delete_state='0' and link_type_id=?  ");
		      
		      stm = c.prepareStatement(strb.toString());
	          // If no type "1" row was read, trunk_link_id still holds its initial value.
	          stm.setString(1, trunk_link_id);
	          stm.setString(2, "14");
		      resStateM_rs = stm.executeQuery();
		      while(resStateM_rs.next())
		      {
		          modResState(c,stm,rs,resStateM_rs.getString(1),resStateM_rs.getString(2),"170001",returnVO);
		          if (returnVO.getIReturnFlag() == -1) 
		          {
		              throw new DAOException("释放物理号码失败");
		          }
		      }
		      
		      strb = new StringBuffer();
		      strb.append("delete asn_res_link ");
		      strb.append("where link_id=? ");
		      strb.append("and delete_state='0' and link_type_id=? ");
		      
		      stm = c.prepareStatement(strb.toString());
	          stm.setString(1, trunk_link_id);
	          stm.setString(2, "14");
		      stm.executeUpdate();
		      
		  /**** 释放业务接入的预留状态网络接入资源 *****************************************************************************************************************************/

		  sql = " update asn_access a set a.opr_state_id = ? where a.access_id = ? and a.delete_state = '0' ";

		  stm = c.prepareStatement(sql);

		  stm.setString(1, "170003"); //归档
		  stm.setString(2, oldProdAssignId); //指派ID

		  stm.executeUpdate();

		  /**** 删除旧链路连接资源关系 *****************************************************************************************************************************************/

		  sql_0 =
		    " update asn_res_link a set a.delete_state = '1', a.delete_time = sysdate where a.link_id = ? and a.delete_state = '0' ";

		  stm = c.prepareStatement(sql_0);
		  // One prepared statement is reused with a new link id for each non-shared link.
		  for (int i = 0; i < listN2.size(); i++){
		    	VOAccess voAccess = (VOAccess) listN2.get(i);

		    	if (voAccess.getIsShare().compareTo("0") == 0){ //不共享

		      	stm.setString(1, voAccess.getLinkId());
		      	stm.executeUpdate();
		    	}
		  }
		  
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;
		  
		  // This clears the share flag on any other access row on the same link that is still
		  // marked shared.
		  sql_0 =
		    " update asn_access a set a.is_share = '0', a.modiry_date = sysdate where a.link_id = ? and a.delete_state = '0' and a.is_share = '1' ";

		  stm = c.prepareStatement(sql_0);
		  for (int i = 0; i < listN2.size(); i++){
		    	VOAccess voAccess = (VOAccess) listN2.get(i);

		    	if (voAccess.getIsShare().compareTo("0") == 0){ //不共享

		      	stm.setString(1, voAccess.getLinkId());
		      	stm.executeUpdate();
		    	}
		  }
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;
	  	//删除新接入
		  sql =" update asn_access a set a.delete_state = '1', a.delete_time = sysdate where a.access_id = ? and a.access_type <> '1' and a.delete_state = '0' ";
		  stm = c.prepareStatement(sql);
		  stm.setString(1, newProdAssignId);
		  stm.executeUpdate();
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;
		  
		  /*********************************************************************************************************************************************************/
		  //修改用户订单的业务要素请求数据          
		  strb = new StringBuffer();
		  strb.append(" update asn_res_request ");
		  strb.append(" set delete_state='1' ");
		  strb.append(" where access_id=? ");
		  stm = c.prepareStatement(strb.toString());
		  stm.setString(1, newProdAssignId);
		  stm.executeUpdate();
		  
		  //建立产品和旧接入id的关系
		  sql =" insert into asn_prod_res_rela(prod_id,access_id,prod_type_id, foreign_prod_id, delete_state,modiry_date) values(?,?,?," +
		  		"(select a.foreign_prod_id from asn_res_request a where a.access_id = ? and a.delete_state = '0' ),'0',sysdate)";
		  stm = c.prepareStatement(sql);
		  stm.setString(1, vo.getProductInstance());
		  stm.setString(2, oldProdAssignId);
		  stm.setString(3, vo.getIndepProdOrder().getIndepProdId());
		  stm.setString(4,oldProdAssignId);
		  stm.executeUpdate();
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;

		  sql = " select a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id from asn_res_link a where a.link_id = ? and a.is_conjunction = ? and a.delete_state = '0' order by a.layer ";

		  stm = c.prepareStatement(sql);
		  stm.setString(1, conn_link_id);
		  stm.setString(2, "1"); //否跳明线

		  rs = stm.executeQuery();
          LineConnectVO lVO = new LineConnectVO();
		  int num = 0;
		  while (rs.next()){
		    // Rows come ordered by layer. The first row sets the A end and every later row
		    // overwrites the Z end. With rows at layers 1, 2 and 3, A comes from layer 1 and Z
		    // from layer 3. With a single row, Z is never set.
		    if (num == 0){
		      lVO.setField_A_EQP_ID(rs.getString("parent_res_id"));
		      // A null or non-numeric type id throws NumberFormatException, which rolls everything
		      // back.
		      lVO.setField_A_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
		      lVO.setField_A_ID(rs.getString("res_id"));
		      lVO.setField_A_TYPE_ID(new Integer(rs.getString("res_type_id")));
		    }
		    else{
		      lVO.setField_Z_EQP_ID(rs.getString("parent_res_id"));
		      lVO.setField_Z_EQP_TYPE_ID(new Integer(rs.getString("parent_res_type_id")));
		      lVO.setField_Z_ID(rs.getString("res_id"));
		      lVO.setField_Z_TYPE_ID(new Integer(rs.getString("res_type_id")));
		    }
		    num++;
		  }
		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;

		  // The layer-3 rows are marked deleted and the A–Z pair is queued for disconnection
		  // below.
		  if (num > 0){ //有配置值

		    sql = " update asn_res_link a set a.delete_state = '1' where a.link_id = ? and a.layer = '3' and a.delete_state = '0' ";

		    stm = c.prepareStatement(sql);
		    stm.setString(1, conn_link_id);
		    stm.executeUpdate();
			cleanUp(null, null, stm, rs);
			stm = null;
			rs = null;

			LineConnectVO voCon = new LineConnectVO();
			voCon.setField_A_EQP_ID(lVO.getField_A_EQP_ID());
			voCon.setField_A_EQP_TYPE_ID(lVO.getField_A_EQP_TYPE_ID());
			voCon.setField_A_ID(lVO.getField_A_ID());
			voCon.setField_A_TYPE_ID(lVO.getField_A_TYPE_ID());
			voCon.setField_Z_EQP_ID(lVO.getField_Z_EQP_ID());
			voCon.setField_Z_EQP_TYPE_ID(lVO.getField_Z_EQP_TYPE_ID());
			voCon.setField_Z_ID(lVO.getField_Z_ID());
			voCon.setField_Z_TYPE_ID(lVO.getField_Z_TYPE_ID());

			list0B.add(voCon);
		  }
		  
		  // Disconnection runs before connection, so removed links are cleared before new ones are
		  // made.
		  if (!list0B.isEmpty())
		  {
		          lineDisconnect(c, stm, list0B, 1, returnVO);
		    	if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
		  }
		  
		  if (!list0A.isEmpty())
		  {
		          lineConnect(c, stm, list0A, 1, returnVO);
		    	  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
		  }


		    sql =" update asn_res_request a set a.acc_mode = ?, a.delete_time = sysdate where a.access_id = ? and a.delete_state = '0' ";

		  stm = c.prepareStatement(sql);

		  stm.setString(1, "170013");
		  stm.setString(2, newProdAssignId);

		  stm.executeUpdate();

		  cleanUp(null, null, stm, rs);
		  stm = null;
		  rs = null;

		  modRequestState(c, stm, rs, oldProdAssignId, "170018", returnVO);
		  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());

		  modAccessMntState(c, stm, rs, oldProdAssignId, "160004", returnVO);
		  if (returnVO.getIReturnFlag() == -1) throw new DAOException(returnVO.getRtnMessage());
	}
	  // This runs once, after every id pair, on all live relations of the assign order. The single
	  // commit below covers every iteration, so one failure undoes them all.
	  sql =" update asn_res_assign_rela a set a.delete_state = '1', a.delete_time = sysdate where a.assign_id = ? and a.delete_state = '0'";

	  stm = c.prepareStatement(sql);

	  stm.setString(1, vo.getResAssign());
	  
	  stm.executeUpdate();
	  c.commit();
	  c.setAutoCommit(isSubInt);
	  return;
    }
    catch (DAOException e)
    {
      // Every failure path sets the return flag to -1, keeps the message and rolls back the first
      // connection.
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("resArchiveNP error:").append(e.getMessage()).toString());
        if (c != null)
        try {
          c.rollback();
    		  } catch (SQLException e1) {
          		e1.printStackTrace();
    		  }
          e.printStackTrace();
    }
    catch (SQLException e)
    {
      returnVO.setIReturnFlag(-1);
      returnVO.setRtnMessage(new StringBuffer().append("resArchiveNP error:").append(e.getMessage()).toString());
        if (c != null)
        try {
          c.rollback();
	      } catch (SQLException e1) {
	        e1.printStackTrace();
	      }
        e.printStackTrace();
    }
    catch (Exception e)
    {
        returnVO.setIReturnFlag(-1);
        returnVO.setRtnMessage(new StringBuffer().append("resArchiveNP error:").append(e.getMessage()).toString());
        if (c != null)
		        try {
		          c.rollback();
		        } catch (SQLException e1) {
		          e1.printStackTrace();
		        }
        e.printStackTrace();
    }
    finally
    {
      // This runs on every exit, including the early returns inside the loop.
      cleanUp(c, null, stm, rs);
      cleanUp(c1, null, stm1, rs1);
    }
  }
  
}
