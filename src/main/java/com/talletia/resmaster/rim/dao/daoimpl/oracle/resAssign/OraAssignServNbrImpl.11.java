package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.AutoServNbrVO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The public entry points open and close their own connection. They report failure only through
 * ReturnInfoVO (flag -1 plus a message) and never throw. The helper methods use the caller's
 * connection, leave it open, and rethrow errors with their own name prefixed to the message.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO
{

  /**
   * 自动配物理号码
   */
  public String autoConfigServNbr(AutoServNbrVO autoVo,
      ReturnInfoVO rtnvo)
  {
    // Returns the name of the pre-used physical code, or "" when any step fails. The caller has to
    // read rtnvo to tell failure apart.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String assignId = autoVo.getResAssignId();
    String accessId = autoVo.getAccessId();
    String logicCodeName = autoVo.getOld_nbr();
    String exchId = autoVo.getExchId();
    String physicCodeName = "";
    try
    {
      // The connection opens before the input checks, so a rejected request still opens a
      // connection and closes it in finally.
      conn = createConnection();

      if (isSpaceOrNull(assignId)){
        throw new DAOException("自动配物理号时,配置标识不能为空！");
      }
      if (isSpaceOrNull(accessId)){
        throw new DAOException("自动配物理号时,资源接入标识不能为空！");
      }
      if (isSpaceOrNull(logicCodeName)){
        throw new DAOException("自动配物理号时,逻辑号码不可以为空！");
      }
      /**
       * 检测物理号码是否存在，如果存在自动配号错误
       */
      if (isPhyCodeConfigured(conn, accessId))
      {
        throw new DAOException("物理号码已经分配！");
      }
      String createdLogicCodeId = createLogicCodeInstance(conn,logicCodeName);
      
      // Both the logical row (link type 10) and the physical row (link type 14) share one link id.
      // createAsnResLink numbers them seq 1 and seq 2 in call order, and the access row then
      // points at this link.
      String linkId = getSEQ("seq_asn_res_link_link_id");
      preUseLogicCode(conn, createdLogicCodeId);
      createAsnResLink(conn,linkId,10,
      					6039,createdLogicCodeId);
      // Exchange id "FFF001" goes to preUsePriPhyCode and every other value goes to preUsePhyCode.
      // Either branch must set physicCodeName, because it becomes the res_id of the type-14 row.
      if(exchId.compareTo("FFF001")==0)
      {
      	physicCodeName = preUsePriPhyCode(conn,autoVo);
      }
      else
      {
      	physicCodeName = preUsePhyCode(conn, autoVo);
      }
      createAsnResLink(conn,linkId,14,
      			6000,physicCodeName);
      createAsnAccess(conn,accessId,1,linkId);

    } catch (DAOException e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoAssignServNbr_exception:" + e.getMessage());
      e.printStackTrace();
    } catch (SQLException e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoAssignServNbr_exception:" + e.getMessage());
      e.printStackTrace();

    } catch (Exception e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoAssignServNbr_exception:" + e.getMessage());
      e.printStackTrace();
    } finally
    {
      cleanUp(conn, null, ps, rs);
    }
    return physicCodeName;
  }
	

  /**
   *自动改物理号码
   */

  public String autoModifyServNbr(AutoServNbrVO autoVo,
      ReturnInfoVO rtnvo)
  {
    // The three branches cover every pairing except both values unchanged. In that pairing nothing
    // is written, "" is returned and rtnvo is left untouched.
    Connection conn = null;
    PreparedStatement ps = null;
    ResultSet rs = null;

    String prodInstanceId = autoVo.getProdInstanceId();
    String assignId = autoVo.getResAssignId();
    String accessId = autoVo.getAccessId();
    String logicCodeName = autoVo.getOld_nbr();
    String exchId = autoVo.getExchId();
    String physicCodeName="";
    
    try
    {

      conn = createConnection();

      if (assignId == null || "".compareTo(assignId) == 0){
        throw new DAOException("自动改配物理号时,配置标识不能为空！");
      }
      if (prodInstanceId == null || "".compareTo(prodInstanceId) == 0){
        throw new DAOException("自动改配物理号时,产品实例标识不能为空！");
      }
      if (accessId == null || "".compareTo(accessId) == 0){
        throw new DAOException("自动改配物理号时,资源接入标识不能为空");
      }
      if (logicCodeName == null || "".compareTo(logicCodeName) == 0){
        throw new DAOException("自动改物理号时,逻辑号码不可以为空");
      }
      if (exchId == null || "".compareTo(exchId) == 0){
        throw new DAOException("自动改物理号时,局向编码不可以为空");
      }
      boolean isLogicCodeSame = judgeLogicCodeSame(conn, accessId,
          logicCodeName);

      boolean isStationDireSame = judgeStationDireSame(conn, prodInstanceId,
          exchId);
      System.out.println("isLogicCodeSame==" + isLogicCodeSame);
      System.out.println("isStationDireSame=" + isStationDireSame);

      // Case one keeps the current physical code by copying the access's type-14 row into the new
      // link. The old access is then soft-deleted, recreated on the new link and marked doubtful.
      // That order matters, because both later updates touch only live rows with access_type 1.
      if (!isLogicCodeSame && isStationDireSame)//情况一：逻辑号码变化，交换局相同
      {
        String linkId = getSEQ("seq_asn_res_link_link_id");
        String createdLogicCodeId = createLogicCodeInstance(conn,
            logicCodeName);
        preUseLogicCode(conn, createdLogicCodeId);
        /**
         * 新逻辑号码创建关联
         */
        createAsnResLink(conn,linkId,10,
        					6039,createdLogicCodeId);
        /**
         * 物理号码创建关联
         */
        copyCodeLink(conn, accessId, linkId, 14);
        
        /**
         * 删除原接入
         */
        delCodeAccess(conn, accessId);

        /**
         * 原地址创建接入信息
         */
        createAsnAccess(conn, accessId, 1, linkId);
        
        /**
         * 将接入的维护状态设为存疑
         */
        setCodeAccessDoubt(conn, accessId);
        
      }
      // Case two picks both a new logical and a new physical code, then rebuilds the access on the
      // new link. In this case the access is not marked doubtful.
      if (!isLogicCodeSame && !isStationDireSame)//情况2：逻辑号码和交换局均变化
      {
        String linkId = getSEQ("seq_asn_res_link_link_id");
        String createdLogicCodeId = createLogicCodeInstance(conn,
            logicCodeName);
        /**
         * 逻辑号码占用
         */
        preUseLogicCode(conn, createdLogicCodeId);
        /**
         * 创建关联关系
         */
        createAsnResLink(conn,linkId,10,
        					6039,createdLogicCodeId);
        if(exchId.compareTo("FFF001")==0)
		      {
		      	physicCodeName = preUsePriPhyCode(conn,autoVo);
		      }
      	else
      	{
      		physicCodeName = preUsePhyCode(conn, autoVo);
      	}
      	createAsnResLink(conn,linkId,14,
				6000,physicCodeName);
        /**
         * 删除原接入
         */
        delCodeAccess(conn, accessId);
        /**
         * 原地址创建接入信息
         */
        createAsnAccess(conn, accessId, 1, linkId);
      }

      // Case three keeps the logical code by copying the type-10 row and picks a new physical
      // code. The access is then rebuilt and marked doubtful, as in case one.
      if (isLogicCodeSame && !isStationDireSame)//情况3：逻辑号码不变，交换局不同
      {
        String linkId = getSEQ("seq_asn_res_link_link_id");
        if(exchId.compareTo("FFF001")==0)
	      {
	      	physicCodeName = preUsePriPhyCode(conn,autoVo);
	      }
      	else
      	{
      		physicCodeName = preUsePhyCode(conn, autoVo);
      	}
        createAsnResLink(conn,linkId,14,
				6000,physicCodeName);
        /**
         * 建立与原逻辑号码的关联
         */
        copyCodeLink(conn, accessId, linkId, 10);
        /**
         * 删除原接入
         */
        delCodeAccess(conn, accessId);
        /**
         * 原地址创建接入信息
         */
        createAsnAccess(conn, accessId, 1, linkId);
        /**
         * 将接入的维护状态设为存疑
         */
        setCodeAccessDoubt(conn, accessId);

      }
    }  catch (DAOException e)
    {
      // DAOException text is passed on without the method prefix, unlike the other two handlers.
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage(e.getMessage());
      e.printStackTrace();
    } catch (SQLException e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoModifyServNbr_exception:" + e.getMessage());
      e.printStackTrace();

    } catch (Exception e)
    {
      rtnvo.setIReturnFlag(-1);
      rtnvo.setRtnMessage("autoModifyServNbr_exception:" + e.getMessage());
      e.printStackTrace();
    } finally
    {
      cleanUp(conn, null, ps, rs);
    }
    return physicCodeName;    
  }
  

  /**
   * 产品实例替换
   */
  public String autoReplProdInstance(AutoServNbrVO autoVo,
	     ReturnInfoVO rtnvo)
	{
	   Connection conn = null;
	   PreparedStatement ps = null;
	   ResultSet rs = null;
	   // The method returns "success" whether or not the replacement worked; only rtnvo carries
	   // the outcome.
	   String newProdInstanceId = autoVo.getProdInstanceId();
	   String assignId = autoVo.getResAssignId();
	   String newAccessId = autoVo.getAccessId();
	   String logicCodeName = autoVo.getOld_nbr();
	   System.out.println("newProdInstanceId="+newProdInstanceId);
	   System.out.println("assignId="+assignId);
	   System.out.println("newAccessId="+newAccessId);
	   System.out.println("logicCodeName="+logicCodeName);
	    
	   try
	   {
		    conn = createConnection();
		    
		    if(isSpaceOrNull(newProdInstanceId)){
		    	throw new DAOException("更换产品实例时,产品实例标识不能为空！");
		    }
		    
		    if(isSpaceOrNull(assignId)){
		    	throw new DAOException("更换产品实例时,配置标识不能为空！");
		    }
		    
		    if(isSpaceOrNull(newAccessId)){
		    	throw new DAOException("更换产品实例时,接入标识不能为空！");
		    }
		    
		    if(isSpaceOrNull(logicCodeName)){
		    	throw new DAOException("更换产品实例时,逻辑号码不可以为空！");
		    }
		    
		    /**
		     * 新产品实例已经存在
		     */
		    if (isProdInstanceExisted(conn,newAccessId))
		    {
		      throw new DAOException("新产品实例已经存在！");
		    }
		    
		    // The original instance is found by the logical code name, not by the ids passed in.
		    String origProdInstanceId =  getOrigProdInstance(conn,logicCodeName);
		    System.out.println("origProdInstanceId="+origProdInstanceId);
		    if(isSpaceOrNull(origProdInstanceId)){
		    	throw new DAOException("被更换的产品实例不存在！");
		    }
		    // origProdInstanceId is non-blank here, so equals cannot fail on null. The original
		    // instance is deleted only after its links have been copied to the new access.
		    if(origProdInstanceId.equals(newProdInstanceId))
		    {
		    	  throw new DAOException("新产品实例标识不能和原产品实例标识相同！");
		    }
		    /**
		     * 将原产品实例关联连接复制
		     */
		    copyLinkInfo(conn,newAccessId,origProdInstanceId);
		    /**
		     * 删除原实例
		     */
		    delOrigProdInstance(conn,origProdInstanceId);
	   }
	   catch (DAOException e)
	   {
		   rtnvo.setIReturnFlag(-1);
		   rtnvo.setRtnMessage("autoReplaceProdInstance_exception:" + e.getMessage());
		   e.printStackTrace();
	    }
	    
	    catch (SQLException e)
	    {
	    	rtnvo.setIReturnFlag(-1);
	    	rtnvo.setRtnMessage("autoReplaceProdInstance_exception:" + e.getMessage());
	    	e.printStackTrace();
	    	
	    }
	    	catch (Exception e)
	   		{
	   			rtnvo.setIReturnFlag(-1);
	   			rtnvo.setRtnMessage("autoReplaceProdInstance_exception:" + e.getMessage());
	   			e.printStackTrace();
	    	} 
	    	finally
	    	{
	      		cleanUp(conn, null, ps, rs);
	     	}
	    return "success";
	}

	//判断逻辑号码是否相同
	public boolean judgeLogicCodeSame(Connection conn, String accessId,String logicCodeName)
	throws SQLException, Exception{
	    // Returns true only when the access still has a live type-10 link to a live logical code
	    // with this name. A soft-deleted row in any of the three tables makes the result false.
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    boolean isLogicCodeSame = false;
	    try {
	      StringBuffer sqlStr_judgeCodeSame = new StringBuffer();
	      sqlStr_judgeCodeSame.append("select count(*) count ");
	      sqlStr_judgeCodeSame.append(" from asn_access a,asn_res_link b,code_shlr_logic c ");
	      sqlStr_judgeCodeSame.append(" where a.access_id= ? ");
	      sqlStr_judgeCodeSame.append(" and a.link_id=b.link_id  ");
	      sqlStr_judgeCodeSame.append(" and b.link_type_id=10 ");
	      sqlStr_judgeCodeSame.append(" and b.res_id=c.code_id  ");
	      sqlStr_judgeCodeSame.append(" and c.code_name= ?  ");
	      sqlStr_judgeCodeSame.append(" and a.delete_state='0' ");
	      sqlStr_judgeCodeSame.append(" and b.delete_state='0' ");
	      sqlStr_judgeCodeSame.append(" and c.delete_state='0' ");
	      System.out.println("judgeLogicCodeSame_sql=="+sqlStr_judgeCodeSame); 
	
	      ps = conn.prepareStatement(sqlStr_judgeCodeSame.toString());
	      ps.setString(1, accessId);
	      ps.setString(2, logicCodeName);
	      rs = ps.executeQuery();
	      if (rs.next())
	      {
	        // count(*) always gives one row, and the test is greater than zero, so several
	        // matching rows still count as the same code.
	        if (rs.getInt("count") > 0){
	          isLogicCodeSame = true;
	        }
	      }
	    } catch (SQLException e)
	    {
	      e.printStackTrace();
	      throw new SQLException("judgeLogicCodeSame_exception:" + e.getMessage() + "; ");
	    } catch (Exception e)
	    {
	      e.printStackTrace();
	      throw new Exception("judgeLogicCodeSame_exception:" + e.getMessage() + "; ");
	    } finally
	    {
	      cleanUp(null, null, ps, rs);
	    }
	    return isLogicCodeSame;
	}
	
	//判断局向是否相同
	public boolean judgeStationDireSame(Connection conn,String prodInstanceId, 
							String stationDireNo) throws SQLException, Exception {
		    // dire_id is trimmed before comparing, so padded stored values still match. The
		    // stationDireNo argument itself is not trimmed, so it must arrive without padding.
		    PreparedStatement ps = null;
		    ResultSet rs = null;
		    boolean isStationDireSame = false;
		     try {
		       StringBuffer sqlStr_judgeStationDireSame = new StringBuffer();
		       sqlStr_judgeStationDireSame.append(" select count(*) count");
		       sqlStr_judgeStationDireSame.append(" from asn_prod_res_rela a,asn_res_request b ");
		       sqlStr_judgeStationDireSame.append(" where a.prod_id= ? ");
		       sqlStr_judgeStationDireSame.append(" and trim(b.dire_id)= ? ");
		       sqlStr_judgeStationDireSame.append(" and a.access_id=b.access_id  ");
		       sqlStr_judgeStationDireSame.append(" and a.delete_state='0' ");
		       sqlStr_judgeStationDireSame.append(" and b.delete_state='0' ");
		       System.out.println("judgeStationDireSame_sql=="+sqlStr_judgeStationDireSame.toString());
		       System.out.println("prodInstanceId=="+prodInstanceId);
		       System.out.println("staionDireNo=="+stationDireNo);
		       ps = conn.prepareStatement(sqlStr_judgeStationDireSame.toString());
		       ps.setString(1, prodInstanceId);
		       ps.setString(2, stationDireNo);
		       rs = ps.executeQuery();
		       if (rs.next())       
		       {          
		        	if (rs.getInt("count") > 0){
		          		isStationDireSame = true;         
		        	}       
		       }     
		    }catch (SQLException e)     
		    {        
		    	e.printStackTrace();        
		    	throw new SQLException("judgeStationDireSame_exception:" + e.getMessage() + "; ");      
		    } catch (Exception e)      
		    {        
		    	e.printStackTrace();        
		    	throw new Exception("judgeStationDireSame_exception:" + e.getMessage() + "; ");     
		    } finally     
		    {        
		    	cleanUp(null, null, ps, rs);      
		    }	
		    System.out.print("---isStationDireSame==" + isStationDireSame);
		    return isStationDireSame;
	}
    
    
	//将号码接入的维护状态设为存疑
	public void setCodeAccessDoubt(Connection conn,String accessId) 
			throws SQLException, Exception{
	    // Only the live row with access_type 1 changes. On a rebuilt access it must therefore run
	    // after createAsnAccess, so that it marks the new row rather than the soft-deleted one.
	    // Zero matching rows is not an error.
	    PreparedStatement ps = null;
		try{
			StringBuffer sqlStr_UpdateCodeAccess = new StringBuffer();
		  	sqlStr_UpdateCodeAccess.append("update asn_access ");
              sqlStr_UpdateCodeAccess.append(" set mnt_state_id= ? ");
              sqlStr_UpdateCodeAccess.append(" where access_id= ? ");
              sqlStr_UpdateCodeAccess.append(" and access_type = 1  ");
              sqlStr_UpdateCodeAccess.append(" and delete_state='0' ");
              System.out.println("setCodeAccessDoubt_sql=="+sqlStr_UpdateCodeAccess);
              ps = conn.prepareStatement(sqlStr_UpdateCodeAccess.toString());
              ps.setInt(1, 160006);
              ps.setString(2, accessId);
              ps.executeUpdate();
              
              cleanUp(null, null, ps, null);
        }
        catch(SQLException e)
        {
        	e.printStackTrace();   
      	throw new SQLException("setCodeAccessDoubt_exception:" + e.getMessage() + "; "); 
		}
		
		catch(Exception e){
			e.printStackTrace(); 
			throw new Exception("setCodeAccessDoubt_exception:" + e.getMessage() + "; "); 
		}
		finally{
  			cleanUp(null, null, ps, null);
 		}
		
	}
	

	//删除接入
	public void delCodeAccess(Connection conn,String accessId) throws SQLException,Exception{
		// This is a soft delete: rows get delete_state '1' and stay in the table. It must run
		// before createAsnAccess for the same accessId. The new row also has access_type 1 and
		// delete_state '0', so it would match this update too. Zero matching rows is not an error.
		PreparedStatement ps = null;
		try
		{
		    StringBuffer sqlStr_replCodeAccess = new StringBuffer();
		    sqlStr_replCodeAccess.append("update asn_access ");
		    sqlStr_replCodeAccess.append(" set delete_state='1' ");
		    sqlStr_replCodeAccess.append(" where access_id= ? ");
		    sqlStr_replCodeAccess.append(" and access_type = 1  ");
		    sqlStr_replCodeAccess.append(" and delete_state='0' ");
		    System.out.println("updateStr=="+sqlStr_replCodeAccess);
		    ps = conn.prepareStatement(sqlStr_replCodeAccess.toString());
		    ps.setString(1, accessId);
		    ps.executeUpdate();
		    
		    cleanUp(null, null, ps, null);
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			throw new SQLException("replCodeAccess_exception:" + e.getMessage() + "; ");
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Exception("replCodeAccessexception:" + e.getMessage() + "; ");
		}
		finally
		{
			cleanUp(null, null, ps, null);
		}
	}
	
	/**
	 * 创建asn_res_link
	 * @param linkId
	 * @param linkTypeId
	 * @param resTypeId
	 * @param resId
	 * @throws SQLException
	 * @throws Exception
	 */
	public void createAsnResLink(Connection conn,String linkId,int linkTypeId,int resTypeId,String resId)
	throws SQLException,Exception
	{
		// seq is one more than the highest seq already stored under linkId, starting at 1 for a
		// new link. layer repeats seq, and the parent columns repeat the row's own type and id.
		// Example: the first call for a fresh link writes seq 1, layer 1, and the second writes
		// seq 2, layer 2.
		PreparedStatement ps = null;
		ResultSet rs = null;
		try
		{
		  StringBuffer sqlStr_createAsnResLink_Insert = new StringBuffer();
		  sqlStr_createAsnResLink_Insert.append(" insert into asn_res_link ");
		  sqlStr_createAsnResLink_Insert.append(" (link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
		  sqlStr_createAsnResLink_Insert.append("  parent_res_id,link_type_id,is_conjunction,delete_state) ");
		  sqlStr_createAsnResLink_Insert.append(" values( ?,?,?,?,?,?,?,?,?,? )");
		  String temp = "";
		  // An aggregate select always returns one row. For an unused link, max is null, nvl turns
		  // it into 0 and the result is 1, so parseInt always gets a number.
		  ps = conn.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
		  ps.setString(1, linkId);
		  rs = ps.executeQuery();
		  if (rs.next())
		  {
		    temp = rs.getString("maxseq");
		  }
		  int seq = Integer.parseInt(temp);
		  int layer = seq;
		  // The first statement is closed before ps is reused for the insert.
		  cleanUp(null, null, ps, null);
		  ps = conn.prepareStatement(sqlStr_createAsnResLink_Insert.toString());
		  ps.setString(1, linkId);
		  ps.setInt(2,seq);
		  ps.setInt(3,layer);
		  ps.setInt(4,resTypeId);
		  ps.setString(5,resId);
		  ps.setInt(6,resTypeId);
		  ps.setString(7,resId);
		  ps.setInt(8,linkTypeId);
		  ps.setString(9, "0");
		  ps.setString(10, "0");
		  ps.executeUpdate();
		  System.out.println("insertAsnResLink=="+sqlStr_createAsnResLink_Insert);
		  cleanUp(null, null, ps, null);
		  
		}
		catch(SQLException e)
		{
			e.printStackTrace();
			throw new SQLException("createAsnResLink_exception:" + e.getMessage() + "; ");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new Exception("createAsnResLink_exception:" + e.getMessage() + "; ");
		}
		finally
		{
			  cleanUp(null, null, ps, rs);
		}
	}
	
	/**
	 * 创建asn_access
	 * @param conn
	 * @param accessId
	 * @param accessTypeId
	 * @param linkId
	 * @throws SQLException
	 * @throws Exception
	 */
	public void createAsnAccess(Connection conn,String accessId,int accessTypeId,String linkId)
	throws SQLException, Exception{
	    // Every new access row starts with delete_state '0', is_share '0' and fixed operation and
	    // maintenance states. Only the id, link and access type vary.
	    PreparedStatement ps = null;
	    ResultSet rs = null;
		    try{
		      StringBuffer sqlStr_createAsnAccess_insert = new StringBuffer();
		      sqlStr_createAsnAccess_insert.append(" insert into asn_access ");
		      sqlStr_createAsnAccess_insert.append(" (access_id,link_id,access_type,opr_state_id, ");
		      sqlStr_createAsnAccess_insert.append("  mnt_state_id,delete_state,is_share) ");
		      sqlStr_createAsnAccess_insert.append(" values( ?,?,?,?,?,?,? )");
		      ps = conn.prepareStatement(sqlStr_createAsnAccess_insert.toString());
		      ps.setString(1, accessId);
		      ps.setString(2, linkId);
		      ps.setInt(3,accessTypeId);
		      ps.setInt(4,170002);
		      ps.setInt(5,160004);
		      ps.setString(6,"0");
		      ps.setString(7,"0");
		      ps.executeUpdate();
		      System.out.println("insertAsnAccess=="+sqlStr_createAsnAccess_insert);
		      cleanUp(null, null, ps, null);
		    }catch(SQLException e)
		    {
		    	e.printStackTrace();
		    	throw new SQLException("createAsnAccess_exception:" + e.getMessage() + "; ");
		    }
		    catch (Exception e)
		    {
		    	e.printStackTrace();
		    	throw new Exception("createAsnAccess_exception:" + e.getMessage() + "; ");
		    }finally
		    {
		    	cleanUp(null, null, ps, rs);
		    }
	}
}
