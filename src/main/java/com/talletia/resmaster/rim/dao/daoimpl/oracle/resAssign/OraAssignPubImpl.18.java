package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;
import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignPubDAO;
import com.talletia.resmaster.rim.resAssign.vo.ReturnInfoVO;
import com.talletia.resmaster.rim.resAssign.vo.VOCutAssignToHis;
import com.talletia.resmaster.rim.resAssign.vo.VOcreateRouteByEndLine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Each method reports failure through rtnInfoVO with flag -1 and a message instead of throwing, so
 * callers must check the flag after every call.
 */
public class OraAssignPubImpl extends OracleDAOFactory implements
		AssignPubDAO {
	public void dealResChgMode(Connection conn, PreparedStatement pst, ResultSet rs,
			VOCutAssignToHis cutAssignToHisVO, ArrayList[] returnAL,ArrayList newResLinkAL,ArrayList oldResLinkAL,ReturnInfoVO rtnInfoVO) { 
		try{		
			
		ArrayList archiveResLinkAL = new ArrayList();
		
		String sql = "select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id, " +
        "a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer from asn_res_link a " +
        "where a.link_id in(?, ?) and a.delete_state = '0' ";
	
		String sql2 = "select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id, " +
        "a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer from asn_res_link a " +
        "where a.link_id = ? and a.delete_state = '0' ";
       
		//旧维护状态
		String oldMntStateId = cutAssignToHisVO.getOldMntStateId();  
		
		//判断旧维护状态非空
		if (oldMntStateId.compareTo("") == 0){
			throw new DAOException("asn_access表旧维护状态不存在");
		}
		//判断新资源
		if (returnAL == null){
			throw new DAOException("新资源列表为空");
		}else{
			// The new entries come only from slot 0 of the cmpNewOldResLink result.
			for (int i = 0 ; i < returnAL[0].size() ; i++){
				newResLinkAL.add(returnAL[0].get(i));
			}
		}
		//判断新资源
		if ( newResLinkAL == null){
			throw new DAOException("新资源列表为空");
		}
		// State "160001" leaves oldResLinkAL unchanged. Only "160004" and "160006" reload it.
		if (oldMntStateId.compareTo("160001") != 0){
			if (oldMntStateId.compareTo("160004") == 0){
				
				// The caller's list is replaced, not appended to, by the old link's rows.
				oldResLinkAL.clear();
				
				pst = conn.prepareStatement( sql2 );
				pst.setString(1, cutAssignToHisVO.getOldLinkId());
				rs = pst.executeQuery();
				while (rs.next()){
					VOcreateRouteByEndLine resLinkVO = new VOcreateRouteByEndLine();
					resLinkVO.setRES_TYPE_ID( rs.getString("res_type_id") );
					resLinkVO.setRES_ID( rs.getString("res_id") );
					resLinkVO.setPARENT_RES_TYPE_ID( rs.getString("parent_res_type_id"));
					resLinkVO.setPARENT_RES_ID( rs.getString("parent_res_id"));
					resLinkVO.setIS_CONJUNCTION( rs.getString("is_conjunction"));
					// 判断是否是冗余路由
					String tmpLkTypId = rs.getString("link_type_id");
					String tmpLay     = rs.getString("layer");
					resLinkVO.setLINK_TYPE_ID( tmpLkTypId );
					if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
						resLinkVO.setIsRedundance("true");
					}
				
					oldResLinkAL.add(resLinkVO);
				}
				// pst and rs serve only as local handles. Each statement is closed and nulled
				// here, and the caller's connection is left open.
				cleanUp(null,null,pst,rs); pst=null;rs=null;	
			}else if(oldMntStateId.compareTo("160006") == 0){
				
				pst = conn.prepareStatement(sql);
				pst.setString(1,cutAssignToHisVO.getOldLinkId());
				pst.setString(2,cutAssignToHisVO.getArchiveLinkId());
				rs = pst.executeQuery();
				
				while (rs.next()){
					VOcreateRouteByEndLine resLinkVO = new VOcreateRouteByEndLine();
					resLinkVO.setRES_TYPE_ID( rs.getString("res_type_id") );
					resLinkVO.setRES_ID( rs.getString("res_id") );
					resLinkVO.setPARENT_RES_TYPE_ID( rs.getString("parent_res_type_id"));
					resLinkVO.setPARENT_RES_ID( rs.getString("parent_res_id"));
					resLinkVO.setIS_CONJUNCTION( rs.getString("is_conjunction"));
					// 判断是否是冗余路由
					String tmpLkTypId = rs.getString("link_type_id");
					String tmpLay     = rs.getString("layer");
					resLinkVO.setLINK_TYPE_ID( tmpLkTypId );
					// Rows from the single query are split by link_id into the old list or the
					// archive list. A row matching neither is ignored.
					if (rs.getString("link_id").compareTo(cutAssignToHisVO.getOldLinkId()) == 0){
						
						if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
							resLinkVO.setIsRedundance("true");
						}
						oldResLinkAL.add(resLinkVO);					
					}else if (rs.getString("link_id").compareTo(cutAssignToHisVO.getArchiveLinkId()) == 0){
						if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
							resLinkVO.setIsRedundance("true");
						}
						archiveResLinkAL.add(resLinkVO);
					}
				}			
				
				cleanUp(null,null,pst,rs); pst=null;rs=null;
				
				for (int i = 0 ; i < archiveResLinkAL.size() ; i++){
					for (int j = 0 ; j < oldResLinkAL.size() ; j++){
						VOcreateRouteByEndLine archiveResLinkVO = (VOcreateRouteByEndLine)archiveResLinkAL.get(i);
						VOcreateRouteByEndLine oldResLinkVO = (VOcreateRouteByEndLine)oldResLinkAL.get(j);
						// Same pairing rule as cmpNewOldResLink. Old entries that match a
						// non-redundant archive entry by res_id are dropped from oldResLinkAL.
						if (archiveResLinkVO.getRES_ID().compareTo(oldResLinkVO.getRES_ID()) == 0 &&
								archiveResLinkVO.getIsRedundance().compareTo("false") == 0 &&
								oldResLinkVO.getIsRedundance().compareTo("false") == 0){
							//当新旧资源中资源项相同，删除掉此记录
							archiveResLinkAL.remove(i);
							oldResLinkAL.remove(j);
							i--;
							break;
						}
					}
				}			
			}
		}
		
		}catch(DAOException daoe)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(daoe.getMessage());
			daoe.printStackTrace();
		}
		catch(SQLException sqle)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(sqle.getMessage());
			sqle.printStackTrace();
		}catch(Exception e)
		{
			rtnInfoVO.setIReturnFlag(-1);
			rtnInfoVO.setRtnMessage(e.getMessage());
			e.printStackTrace();
		}
	}

  public void insLinkToHis(Connection conn, PreparedStatement pst, ResultSet rs,
                                VOCutAssignToHis cutAssignToHisVO, ReturnInfoVO rtnInfoVO) {
    try{
      String actType = cutAssignToHisVO.getActType();    //动作

     String batchNo = "1";    //批次号

     // The batch number is one more than the highest batch for this access, or 1 when none exists.
     // Example: batches 1 and 2 give 3. Every row written by this call shares it.
     pst = conn.prepareStatement("select nvl(max(a.batch_no),0)+1 maxseq from asn_access_his a where a.access_id = ? ");
     pst.setString(1,cutAssignToHisVO.getAccessId());
     rs = pst.executeQuery();
     if (rs.next()){
        batchNo = rs.getString("maxseq");
     }
     cleanUp(null,null,pst,rs); pst=null;rs=null;

      // A null or empty staff id is stored as "0".
      if (cutAssignToHisVO.getStaffId() == null || cutAssignToHisVO.getStaffId().equalsIgnoreCase("")){
        cutAssignToHisVO.setStaffId("0");
      }

      //插入旧资源链接状态信息
      PreparedStatement pst1 = conn.prepareStatement("insert into asn_access_his(access_id,link_id,access_type,batch_no,act_type, " +    
                                                           "new_state,old_state, modify_flag, is_share, mnt_state_id, modify_op," +  //old_state表示旧的状态
                                                           "modiry_date) (select a.access_id, a.link_id, a.access_type, ? \"batch_no\", " +
                                                           "? \"act_type\", ? \"new_state\", " +
                                                           "? \"old_state\", " + 
                                                           "'0' \"modify_flag\", a.is_share, a.mnt_state_id, ? \"modify_op\", " +
                                                           "sysdate \"modiry_date\" from asn_access a " +
                                                           "where a.access_id = ? and a.delete_state = '0' " +
                                                           "and a.link_id not in (?,?))");
      pst1.setString(1, batchNo);
      pst1.setString(2, actType);
      pst1.setString(3, cutAssignToHisVO.getOldState());
      pst1.setString(4, cutAssignToHisVO.getOldState());
      pst1.setString(5, cutAssignToHisVO.getStaffId());
      pst1.setString(6,cutAssignToHisVO.getAccessId());
      pst1.setString(7, cutAssignToHisVO.getNewLinkId());
      pst1.setString(8,cutAssignToHisVO.getOldLinkId());
         pst1.executeUpdate();
      cleanUp(null,null,pst1,null); pst1=null;

      
      // The old link's row is archived with the new state and modify_flag '1'.
      pst1 =conn.prepareStatement("insert into asn_access_his(access_id,link_id,access_type,batch_no,act_type, " +
                                           "new_state,old_state, modify_flag, is_share, mnt_state_id, modify_op," +  //old_state表示旧的状态
                                           "modiry_date) (select a.access_id, a.link_id, a.access_type, ? \"batch_no\", " +
                                           "? \"act_type\", ? \"new_state\", " +
                                           "? \"old_state\", " + 
                                           "'1' \"modify_flag\", a.is_share, a.mnt_state_id, ? \"modify_op\", " +
                                           "sysdate \"modiry_date\" from asn_access a " +
                                           "where a.access_id = ? and a.delete_state = '0' " +
                                           "and a.link_id = ? )");
      pst1.setString(1, batchNo);
      pst1.setString(2, actType);
      pst1.setString(3, cutAssignToHisVO.getNewState());
      pst1.setString(4, cutAssignToHisVO.getOldState());
      pst1.setString(5, cutAssignToHisVO.getStaffId());
      pst1.setString(6,cutAssignToHisVO.getAccessId());               //插入新的资源链接维护状态
      pst1.setString(7, cutAssignToHisVO.getOldLinkId());
         pst1.executeUpdate();
      cleanUp(null,null,pst1,null); pst1=null;
      
      //查询asn_access中的所有旧link_id组成list
      
      pst = conn.prepareStatement("select a.link_id from asn_access a where a.access_id = ? and a.delete_state = '0' and a.link_id <> ? ");
      pst.setString(1,cutAssignToHisVO.getAccessId());
      pst.setString(2,cutAssignToHisVO.getNewLinkId());
      rs = pst.executeQuery();
      ArrayList linkIdAL = new ArrayList();
      while (rs.next()){
        linkIdAL.add(rs.getString("link_id"));
      }
      cleanUp(null,null,pst,rs); pst=null;rs=null;  
 
      //插入asn_res_link_his
      if (linkIdAL.isEmpty()){
        throw new DAOException("没有查到旧资源信息");
      }else{
        String sql = new StringBuffer().append("insert into asn_res_link_his (access_id, ").append("batch_no, link_id, seq, layer, res_type_id, res_id, parent_res_type_id, ")
	             .append("parent_res_id, link_type_id, delete_state, delete_time, modify_op, modiry_date, is_conjunction ) (select ? \"access_id\", ? \"batch_no\", ")
	             .append("a.link_id, a.seq, a.layer, a.res_type_id, a.res_id, a.parent_res_type_id, a.parent_res_id, ")
	             .append("a.link_type_id, a.delete_state, a.delete_time, a.modify_op, a.modiry_date, a.is_conjunction ")
	             .append("from asn_res_link a where a.link_id in ").toString();
      
        StringBuffer linkId = new StringBuffer("(");
        for (int i = 0 ; i < linkIdAL.size() ; i++){
          if (i > 0){
            linkId.append(",");
          }
          linkId.append("?");
        }
        // For three old link ids the list becomes "(?,?,?)". The extra ")" closes the sub-select
        // opened after "insert ... (".
        sql = sql + linkId.toString() +"))";
        pst1 = conn.prepareStatement(sql);
        pst1.setString(1, cutAssignToHisVO.getAccessId());
        pst1.setString(2, batchNo);
        for (int i = 0 ; i < linkIdAL.size() ; i++){
          // Placeholders 1 and 2 hold access_id and batch_no, so the link ids start at index 3.
          pst1.setString(3 + i, (String)linkIdAL.get(i));
        }
        pst1.executeUpdate();
        cleanUp(null,null,pst1,null); pst1=null;
      }
    }catch(DAOException daoe)
       {
         rtnInfoVO.setIReturnFlag(-1);
         rtnInfoVO.setRtnMessage(daoe.getMessage());
         daoe.printStackTrace();
      }
      catch(SQLException sqle)
      {
         rtnInfoVO.setIReturnFlag(-1);
         rtnInfoVO.setRtnMessage(sqle.getMessage());
         sqle.printStackTrace();
      }catch(Exception e)
      {
         rtnInfoVO.setIReturnFlag(-1);
         rtnInfoVO.setRtnMessage(e.getMessage());
         e.printStackTrace();
      } 
  }

  public ArrayList[] cmpNewOldResLink(Connection conn, PreparedStatement pst, ResultSet rs, String newLinkId, 
                                             String oldLinkId, ReturnInfoVO rtnInfoVO) {
    // The array is created before the try. On any failure the caller gets three null slots and
    // must check rtnInfoVO first.
    ArrayList[] returnAL = new ArrayList[3];
    ArrayList newResLinkAL = new ArrayList();
    ArrayList oldResLinkAL = new ArrayList();    //新旧进行比较后的旧资源
    ArrayList physicalDelFlagAL =new ArrayList();
    String physicalDelFlag = "0";
    // A null or empty id is replaced by a marker string, so neither IN placeholder is bound to
    // null or empty.
    if (oldLinkId == null || oldLinkId.compareTo("") == 0) {
	oldLinkId = "$$null$$";
    }
    if (newLinkId == null || newLinkId.compareTo("") == 0){
	newLinkId = "$$null$$";
    }
    try{
    	  String sql = "select a.link_id, a.res_type_id, a.res_id, a.parent_res_type_id, " +
                             "a.parent_res_id, a.is_conjunction, a.link_type_id, a.layer from asn_res_link a " +
                             "where a.link_id in(?, ?) and a.delete_state = '0' ";
  
          pst = conn.prepareStatement(sql);
          pst.setString(1,newLinkId);
          pst.setString(2,oldLinkId);
          rs = pst.executeQuery();
    
          while (rs.next()){
              VOcreateRouteByEndLine resLinkVO = new VOcreateRouteByEndLine();
              resLinkVO.setRES_TYPE_ID( rs.getString("res_type_id") );
  	    resLinkVO.setRES_ID( rs.getString("res_id") );
  	    resLinkVO.setPARENT_RES_TYPE_ID( rs.getString("parent_res_type_id"));
  	    resLinkVO.setPARENT_RES_ID( rs.getString("parent_res_id"));
  	    resLinkVO.setIS_CONJUNCTION( rs.getString("is_conjunction"));
  	   	    // 判断是否是冗余路由
  	    String tmpLkTypId = rs.getString("link_type_id");
  	    String tmpLay	  = rs.getString("layer");
  	    resLinkVO.setLINK_TYPE_ID( tmpLkTypId );
  	    resLinkVO.setLAYER( tmpLay );
  
  	    // The old id is tested first, so when both ids are equal every row goes to the old list
  	    // and nothing is cancelled.
  	    if (rs.getString("link_id").compareTo(oldLinkId) == 0){
  		if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
  		    resLinkVO.setIsRedundance("true");
  		}
  		oldResLinkAL.add(resLinkVO);
  	    }else if (rs.getString("link_id").compareTo(newLinkId) == 0){
  		if (tmpLkTypId.compareTo("20") == 0 && tmpLay.compareTo("3") == 0){
  		    resLinkVO.setIsRedundance("true");
  		}
  		newResLinkAL.add(resLinkVO);
  	    }
  	}
          cleanUp(null,null,pst,rs); pst=null;rs=null;
      
  	for (int i = 0 ; i < newResLinkAL.size() ; i++){
  	    for (int j = 0 ; j < oldResLinkAL.size() ; j++){
  		VOcreateRouteByEndLine newResLinkVO = (VOcreateRouteByEndLine)newResLinkAL.get(i);
  		VOcreateRouteByEndLine oldResLinkVO = (VOcreateRouteByEndLine)oldResLinkAL.get(j);
  		// Only entries whose redundancy flag is "false" can pair. Rows with link type "20" at
  		// layer "3" were set to "true" above, so they are never cancelled.
  		if (newResLinkVO.getRES_ID().compareTo(oldResLinkVO.getRES_ID()) == 0 &&
  			newResLinkVO.getIsRedundance().compareTo("false") == 0 &&
  			oldResLinkVO.getIsRedundance().compareTo("false") == 0){
  		    physicalDelFlag = "1";    //有相同资源项
  		    // Removing index i shifts the next entry into slot i, so i-- rechecks that slot. The
  		    // break is needed because slot j is gone. Each new entry cancels at most one old
  		    // entry, so duplicates pair off one to one. Example: new [A,B] and old [B,C] leave new
  		    // [A], old [C] and flag "1".
  		    newResLinkAL.remove(i);
  		    oldResLinkAL.remove(j);
  		    i--;
  		    break;
  		}
  	    }
  	}
  
  	physicalDelFlagAL.add(physicalDelFlag);
  	// Slot 0 holds the remaining new entries, slot 1 the remaining old entries, and slot 2 a
  	// one-element list holding "1" if any pair was cancelled, else "0".
  	returnAL[0] = newResLinkAL;
  	returnAL[1] = oldResLinkAL;
  	returnAL[2] = physicalDelFlagAL;
    }catch(DAOException daoe)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("cmpNewOldResLink error:" + daoe.getMessage());
       daoe.printStackTrace();
    }
    catch(SQLException sqle)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("cmpNewOldResLink error:" + sqle.getMessage());
       sqle.printStackTrace();
    }catch(Exception e)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("cmpNewOldResLink error:" + e.getMessage());
       e.printStackTrace();
    } 
    return returnAL;
  }

  /**
   * This method opens and closes its own connection. The others work on the caller's connection
   * and never commit.
   */
  public String[] qryEqpDireInfo(String equipIdIn, ReturnInfoVO rtnInfoVO) {
    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rs = null;
    String[] rtnStr = new String[2];
    try { 
      conn = createConnection(); 
 
      String sql = "select b.dire_id, b.dire_name from spc_exc_eqp_rela a, " + 
                   "exc_station_direction b where a.eqp_id = ? and a.delete_state = '0' " +
                   "and a.dire_id = b.dire_id and b.delete_state = '0' "; 
 

      pst = conn.prepareStatement(sql); 
      pst.setString(1, equipIdIn);
      rs = pst.executeQuery();
      // Only the first matching direction is used. No match gives two empty strings, and a failure
      // leaves both null.
      if (rs.next()){
        rtnStr[0] = rs.getString("dire_id");
        rtnStr[1] = rs.getString("dire_name");
      }else{
        rtnStr[0] = "";
        rtnStr[1] = "";
      }
    } 
    catch (DAOException daoe) 
    { 
      rtnInfoVO.setIReturnFlag(-1);
      rtnInfoVO.setRtnMessage("qryEqpDireInfo error:" + daoe.getMessage());
      daoe.printStackTrace(); 
    } 
    catch(SQLException sqle) 
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("qryEqpDireInfo error:" + sqle.getMessage());
       sqle.printStackTrace();
    }finally{ 
      cleanUp(conn, null, pst, rs); 
    } 
    return rtnStr;
  }

  public void copyArchiveLink(Connection conn, PreparedStatement pst, ResultSet rs, String accessId, String prodId, ReturnInfoVO rtnInfoVO) {
    try{
      // Empty ids are rejected. A null id raises an exception that the last catch reports.
      if (accessId.compareTo("") == 0 || prodId.compareTo("") == 0){
        throw new DAOException("移机时候发现产品实例标识不存在");
      }
      String sql = "select count(*) count from asn_access a where a.access_id = ? and a.delete_state = '0' ";
      int count = 0;
      
      pst = conn.prepareStatement(sql);
      pst.setString(1,accessId);
      rs = pst.executeQuery();
      if (rs.next()){
        count = rs.getInt("count");
      }
      cleanUp(null,null,pst,rs); pst=null;rs=null;
      
      // Copying happens only when no live asn_access row exists for accessId, so a second call
      // changes nothing.
      if (count == 0){    //原来的资源信息已经不存在，需要拷贝旧的资源信息
        // This copies the product's access rows of types other than "2", excluding acc_mode
        // "170013", under accessId with maintenance state "160001".
        pst = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) " +
                                    "(select ? \"access_id\", b.link_id, b.access_type, b.opr_state_id, is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" " +
                                    "from asn_prod_res_rela a, asn_access b, asn_res_request c where a.prod_id = ? and a.delete_state = '0' and a.access_id = b.access_id " +
                                    "and b.access_id=c.access_id and c.acc_mode<>? and c.delete_state='0' and b.access_type <> ? and b.delete_state = '0' ) ");
                                
        pst.setString(1,accessId);
        pst.setString(2,prodId);
        pst.setString(3,"170013");     
        pst.setString(4,"2");   
        pst.executeUpdate();
        cleanUp(null,null,pst,rs); pst=null;rs=null;

	
        // The link id is taken before the next two inserts so the copied resource rows and the new
        // access row share it.
        String linkId = this.getSEQ("seq_asn_res_link_link_id");        
      	// All resource rows of the product's type "2" access are copied under the single new link
      	// id.
      	pst = conn.prepareStatement("insert into asn_res_link (link_id, seq, layer, res_type_id, res_id, " +
      				    "parent_res_type_id, parent_res_id, link_type_id, is_conjunction) " +
      				    "(select ?, a.seq, a.layer, a.res_type_id, a.res_id, " +
      				    "a.parent_res_type_id, a.parent_res_id, a.link_type_id, a.is_conjunction " +
      				    "from asn_res_link a, asn_prod_res_rela b, asn_access c, asn_res_request d " +
      				    "where b.prod_id = ? and d.access_id=c.access_id and d.delete_state='0' " +
      				    "and b.delete_state = '0' and b.access_id = c.access_id and c.access_type = ? " +
                        "and c.delete_state = '0' and c.link_id = a.link_id and a.delete_state = '0') ");	
        pst.setString(1,linkId);
        pst.setString(2,prodId);
        pst.setString(3,"2");
        pst.executeUpdate();
        cleanUp(null,null,pst,rs); pst=null;rs=null;
        
        // This adds the type "2" access row pointing at the copied link.
        pst = conn.prepareStatement("insert into asn_access(access_id,link_id,access_type,opr_state_id,is_share,mnt_state_id,delete_state) " +
        "(select ? \"access_id\", ? \"link_id\", b.access_type, b.opr_state_id, is_share, '160001' \"mnt_state_id\", '0' \"delete_state\" " +
        "from asn_prod_res_rela a, asn_access b, asn_res_request c where a.prod_id = ? and a.delete_state = '0' " +
             "and c.access_id=b.access_id and c.acc_mode<>? and c.delete_state='0' " + 
        "and a.access_id = b.access_id and b.access_type = ? and b.delete_state = '0' ) ");
        pst.setString(1,accessId);
        pst.setString(2,linkId);
        pst.setString(3,prodId);
        pst.setString(4,"170013");
        pst.setString(5,"2");
        pst.executeUpdate();
        cleanUp(null,null,pst,rs); pst=null;rs=null;
      }
    }catch(DAOException daoe)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("copyArchiveLink error:" + daoe.getMessage());
       daoe.printStackTrace();
    }
    catch(SQLException sqle)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("copyArchiveLink error:" + sqle.getMessage());
       sqle.printStackTrace();
    }catch(Exception e)
    {
       rtnInfoVO.setIReturnFlag(-1);
       rtnInfoVO.setRtnMessage("copyArchiveLink error:" + e.getMessage());
       e.printStackTrace();
    } 
  } 

}
