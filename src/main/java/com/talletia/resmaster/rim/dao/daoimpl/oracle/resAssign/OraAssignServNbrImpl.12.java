package com.talletia.resmaster.rim.dao.daoimpl.oracle.resAssign;

import com.talletia.resmaster.rim.dao.exception.DAOException;
import com.talletia.resmaster.rim.dao.factory.OracleDAOFactory;
import com.talletia.resmaster.rim.dao.intf.resAssign.AssignServNbrDAO;
import com.talletia.resmaster.rim.resAssign.vo.AutoServNbrVO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Oracle DAO for reserving codes and copying or soft-deleting link data. Every method works on the
 * connection handed in, and none of them commits, so the caller's transaction decides whether the
 * changes stay.
 */
public class OraAssignServNbrImpl extends OracleDAOFactory implements AssignServNbrDAO{
    /**
     * 预占物理号码
     */
    public String preUsePhyCode(Connection conn,AutoServNbrVO autoServNbrVO )
                                                          throws SQLException,Exception{
        //在conn上预先使连接，执行相应其他操作
        PreparedStatement pstmt = null;
        // preUsePhyCode first tries the code named by getOld_nbr in the exchange direction, then
        // any candidate code there. It returns the code_id whose state it moved from 170001 to
        // 170002.
        ResultSet rs = null;

        // A null product id makes the compareTo calls throw a NullPointerException, which a
        // handler below rethrows as a plain Exception.
        String indep_prod_id = autoServNbrVO.getIndepProdId();
        String code_id = "";            
        boolean found = false;          
        boolean locked = false;
        StringBuffer lockSameCode = new StringBuffer();
        //有序列号
        lockSameCode.append("select b.code_id ");
        lockSameCode.append("from exc_station_direction a, code_res b,rme_ex_cust_port_code c,pub_log_userport d,rme_port e ");
        lockSameCode.append("where a.dire_no = ? ");
        lockSameCode.append("and nvl(a.delete_state,'0') = '0' ");
        lockSameCode.append("and a.dire_id=b.dire_id ");
        lockSameCode.append("and b.code_name=? ");
        lockSameCode.append("and b.res_type_id = 6000 ");
        lockSameCode.append("and b.opr_state_id = 170001 ");
        lockSameCode.append("and nvl(b.delete_state,'0') = '0' ");
        //加表连接
        lockSameCode.append("and b.code_id= c.code_id ");
        lockSameCode.append("and nvl(c.delete_state,'0') = '0' ");
        lockSameCode.append("and c.port_id= d.port_id ");
        lockSameCode.append("and nvl(d.delete_state,'0') = '0' ");
        lockSameCode.append("and d.port_id= e.port_id ");
        lockSameCode.append("and nvl(e.delete_state,'0') = '0' ");
        lockSameCode.append("and e.opr_state_id=170001 ");
        lockSameCode.append("and nvl(e.mnt_state_id, 160004) = 160004 ");
        //加端口条件
        if(indep_prod_id.compareTo("110001")==0||indep_prod_id.compareTo("150004")==0){
            lockSameCode.append("and e.port_opr_type_id in ");
            lockSameCode.append("( ?,? ) ");
        }else if(indep_prod_id.compareTo("150005")==0){
            lockSameCode.append("and e.port_opr_type_id = ? ");
        }
        //只取一条
        lockSameCode.append("and rownum < 2 ");
        //无序列号条件
        StringBuffer lockDiffFreeCode = new StringBuffer();
        lockDiffFreeCode.append("select b.code_id ");
        lockDiffFreeCode.append("from exc_station_direction a, code_res b,rme_ex_cust_port_code c,pub_log_userport d,rme_port e ");
        lockDiffFreeCode.append("where a.dire_no = ? ");
        lockDiffFreeCode.append("and nvl(a.delete_state,'0') = '0' ");
        lockDiffFreeCode.append("and a.dire_id=b.dire_id ");
        lockDiffFreeCode.append("and nvl(b.delete_state,'0') = '0' ");
        lockDiffFreeCode.append("and b.res_type_id = 6000 ");
        lockDiffFreeCode.append("and b.opr_state_id = 170001 ");
        //加表连接
        lockDiffFreeCode.append("and b.code_id= c.code_id ");
        lockDiffFreeCode.append("and nvl(c.delete_state,'0') = '0' ");
        lockDiffFreeCode.append("and c.port_id= d.port_id ");
        lockDiffFreeCode.append("and nvl(d.delete_state,'0') = '0' ");
        lockDiffFreeCode.append("and d.port_id= e.port_id ");
        lockDiffFreeCode.append("and e.opr_state_id=170001 ");
        lockDiffFreeCode.append("and nvl(e.mnt_state_id, 160004) = 160004 ");
        //加端口条件
        if(indep_prod_id.compareTo("110001")==0||indep_prod_id.compareTo("150004")==0){
            lockDiffFreeCode.append("and e.port_opr_type_id in ");
            lockDiffFreeCode.append("( ?,? ) ");
        }else if(indep_prod_id.compareTo("150005")==0){
            lockDiffFreeCode.append("and e.port_opr_type_id = ? ");
        }
        
        // This query has no row limit, but only the first row, the lowest code_name, is tried on
        // each pass.
        lockDiffFreeCode.append("order by b.code_name ");
        
        StringBuffer changeCodeStatus = new StringBuffer();
        changeCodeStatus.append("update code_res ");
        changeCodeStatus.append("set opr_state_id=170002 ");
        changeCodeStatus.append("where code_id=? ");
        changeCodeStatus.append("and opr_state_id=170001 ");
        changeCodeStatus.append("and delete_state = '0' ");
        try{
            int temp = 0;
            // This loop retries when the matching code is taken between select and update. If a
            // retry's select finds nothing, the loop ends with found false, so a lost race falls
            // through to the second search below.
            while (!locked){
                System.out.println(lockSameCode.toString());

                pstmt = conn.prepareStatement(lockSameCode.toString());                                         
                pstmt.setString(1, autoServNbrVO.getExchId());
                pstmt.setString(2, autoServNbrVO.getOld_nbr());
                //端口操作类型设定
                if(indep_prod_id.compareTo("110001")==0){
                    pstmt.setString(3,"28130001");
                    pstmt.setString(4,"31020015");
                }
                else if(indep_prod_id.compareTo("150004")==0){
                    pstmt.setString(3,"28130002");
                    pstmt.setString(4,"31020017");
                }
                else if(indep_prod_id.compareTo("150005")==0){
                    pstmt.setString(3, "28130008");
                }

                rs = pstmt.executeQuery();
                System.out.println("lockSameCode="+lockSameCode);
                if (rs.next()){                        
                    found = true; 
                    code_id =  rs.getString("code_id");      
                    // This update only succeeds while the row is still in state 170001, so it
                    // works as a compare-and-set. A result of 1 means this session took the code.
                    // A result of 0 means another session changed the row after the select, and
                    // the loop queries again.
                    pstmt = conn.prepareStatement(changeCodeStatus.toString());
                    pstmt.setString(1,code_id);
                    temp = pstmt.executeUpdate();
                    if (temp == 0)
                        locked = false;
                    else if(temp == 1)
                        locked = true;
                    cleanUp(null, null, pstmt, rs);
                }
                else{
                    found = false;
                    locked = true;
                    cleanUp(null, null, pstmt, rs);
                }                
            }
            
            if(!found){
                boolean lockedDiff = false;	
            	while (!lockedDiff){
                	// This is the same compare-and-set retry as above, but over any candidate code
                	// of the direction. It ends only when one row is updated, or when no candidate
                	// is left, which raises the DAOException below.
                	pstmt = conn.prepareStatement(lockDiffFreeCode.toString());                                         
                	// Parameter positions here are one lower than in the first query, because this
                	// query has no code_name placeholder. The port types go to 2 and 3, not 3 and
                	// 4.
                	pstmt.setString(1, autoServNbrVO.getExchId());
                	//端口操作类型设定
                	if(indep_prod_id.compareTo("110001")==0){
                		pstmt.setString(2,"28130001");
                		pstmt.setString(3,"31020015");
                	}
                	else if(indep_prod_id.compareTo("150004")==0){
                		pstmt.setString(2,"28130002");
                		pstmt.setString(3,"31020017");
                	}
                	else if(indep_prod_id.compareTo("150005")==0){
                		pstmt.setString(2, "28130008");
                	}
                	rs = pstmt.executeQuery(); 
                	
                    System.out.println("lockDiffFreeCode="+lockDiffFreeCode);
                	if (rs.next())
                    {	
                        //此处是循环查出的物理号码
                		code_id = rs.getString("code_id");
                		pstmt = conn.prepareStatement(changeCodeStatus.toString());
                		 pstmt.setString(1,code_id);
                		int temp_flag = pstmt.executeUpdate();
                        if (temp_flag == 0)
                            lockedDiff = false;
                        else if(temp_flag == 1)
                            lockedDiff = true;
                		cleanUp(null, null, pstmt, rs);
                		
                	}
                	else{
                		// A handler below rethrows this with the preUsePhyCode_exception prefix
                		// added to the message.
                		throw new DAOException("没有可用的空闲物理号码！");
                	}
                	 
            	}
            }
            
            
        }catch (SQLException e){
              e.printStackTrace();
            throw new SQLException("preUsePhyCode_exception:" + e.getMessage() + "; ");            
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new Exception("preUsePhyCode_exception:" + e.getMessage() + "; ");                
        }
        finally
        {
            cleanUp(null, null, pstmt, rs);
        }
        return code_id;
    }
    /**
     * 拷贝物理号与接入的关联
     * @param conn
     * @param accessId：接入标识
     * @param linkId：接入与物理号的关联标识
     * @param copyWantType: 关联类型
     * @throws SQLException
     * @throws Exception
     */ 
    public void copyCodeLink(Connection conn,String accessId,String linkId, int copyWantType)  throws SQLException,Exception{
        ResultSet rs = null;
        // 临时设置可用用户端口的seq
        String tempLinkSeq = "";
        int  linkSeq=0;
        int  linkLayer = 0;
        // 取得seq
        PreparedStatement pstmt = conn.prepareStatement("select nvl(max(a.seq),0)+1 maxseq from asn_res_link a where a.link_id = ? ");
        pstmt.setString(1, linkId);
        rs = pstmt.executeQuery();
        if(rs.next()){
            tempLinkSeq= rs.getString("maxseq");
        }
        linkSeq=Integer.parseInt(tempLinkSeq);
        // Layer takes the same value as seq, so in that example every copied row gets seq 4 and
        // layer 4.
        linkLayer=linkSeq;
        cleanUp(null,null,pstmt,null); 
        
        StringBuffer copySql = new StringBuffer();        
        copySql.append("insert into asn_res_link");
        copySql.append(" (link_id,seq,layer,res_type_id,res_id,parent_res_type_id, ");
        copySql.append("  parent_res_id,link_type_id,is_conjunction,delete_state) ");
        // This copies every active row of the given link type from the link of accessId into
        // linkId, and all copied rows share the one seq and layer.
        copySql.append("  (select ?,?,?,a.res_type_id, a.res_id,a.parent_res_type_id, ");
        copySql.append("  a.parent_res_id, a.link_type_id, a.is_conjunction ,'0' ");
        copySql.append("  from asn_res_link a,asn_access b ");
        copySql.append("  where a.link_id = b.link_id  ");
        copySql.append("  and a.link_type_id= ? ");
        copySql.append("  and b.access_id= ? ");
        copySql.append("  and a.delete_state='0' ");
        copySql.append("  and b.delete_state='0' )");
        System.out.println("accessId="+accessId);
        System.out.println("linkId="+linkId);
        try{  
            // Only link types 10 and 14 insert anything. Any other value leaves the tables
            // unchanged and raises no error.
            switch(copyWantType){
                case 10:                      
                	System.out.println("copyCodeLink_sql="+copySql);
                	pstmt = conn.prepareStatement(copySql.toString());
                    pstmt.setString(1, linkId);                                                    
                    pstmt.setInt(2,linkSeq);
                    pstmt.setInt(3,linkLayer); 
                    pstmt.setInt(4, 10);                                                                                
                    pstmt.setString(5, accessId);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, null);                    
                    break;
                case 14:                      
                	System.out.println("copyCodeLink_sql="+copySql);
                	pstmt = conn.prepareStatement(copySql.toString());                        
                    pstmt.setString(1, linkId);                                                    
                    pstmt.setInt(2,linkSeq);
                    pstmt.setInt(3,linkLayer); 
                    pstmt.setInt(4, 14);                                                                                
                    pstmt.setString(5, accessId);
                    pstmt.executeUpdate();
                    cleanUp(null, null, pstmt, null);
                    break;
                default:
                    break;
            }
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new SQLException("delOriginalCodeLink_exception:" + e.getMessage() + "; ");            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("delOriginalCodeLink_exception:" + e.getMessage() + "; ");                
        }
        finally
        {            
            cleanUp(null, null, pstmt, null);
        }
        
    }
    /**
     * 预使用逻辑端口号码
     */
    public void preUseLogicCode(Connection conn,String logicCodeId)  throws SQLException,Exception{
        //在conn上预先使连接，执行相应其他操作
        PreparedStatement pstmt = null;
        ResultSet rs = null;    
        
        /*
         * 原有逻辑号码已经被预占，如果异常要回复，在指定序列号之处理            
         */
        StringBuffer lockOldLogicCode = new StringBuffer();                
              
        lockOldLogicCode.append("select a.code_id from code_shlr_logic a ");
        lockOldLogicCode.append("where a.code_id = ? ");
        lockOldLogicCode.append("and a.opr_state_id = 170001 ");
        lockOldLogicCode.append("and a.delete_state = '0' ");
        // nowait makes Oracle fail at once with a resource-busy error when another session holds
        // the row lock, instead of waiting. The lock taken here lasts until the caller's
        // transaction ends.
        lockOldLogicCode.append("for update nowait ");
        
        StringBuffer lockLogicCode = new StringBuffer();
        
                lockLogicCode.append("update code_shlr_logic a ");
        lockLogicCode.append("set a.opr_state_id = 170002  ");
        lockLogicCode.append("where a.code_id = ? ");
        lockLogicCode.append("and a.opr_state_id = 170001 ");
        lockLogicCode.append("and a.delete_state = '0' ");
        try {

                pstmt = conn.prepareStatement(lockOldLogicCode.toString());
                pstmt.setString(1, logicCodeId);
                rs = pstmt.executeQuery();
                // No row means the code is missing, deleted or no longer in state 170001. The
                // method then returns without changing anything and without reporting it.
                if (rs.next())
                {
                    pstmt = conn.prepareStatement(lockLogicCode.toString());
                    pstmt.setString(1, logicCodeId);
                    pstmt.executeUpdate();
                }            
            
            cleanUp(null, null, pstmt, null);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new SQLException("preUseLogicCode_exception:" + e.getMessage() + "; ");                
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("preUseLogicCode_exception:" + e.getMessage() + "; ");                    
        }
        finally
        {
            cleanUp(null, null, pstmt, rs);
        }    
    }
    /**
     * 判断新产品实例是否已分配物理号码
     * @param conn
     * @param newAccessId
     * @return
     * @throws SQLException
     * @throws Exception
     *
     */
    public boolean isPhyCodeConfigured(Connection conn,String newAccessId)  throws SQLException,Exception{
        //在conn上预先使连接，执行相应其他操作
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer hqlStr = new StringBuffer();
        int resCount = 0;
        boolean isConfigured = false;
        hqlStr.setLength(0);
        hqlStr.append(" select count(*) count from asn_access a,asn_res_link b");
        hqlStr.append(" where a.access_id= ? ");
        hqlStr.append(" and a.link_id=b.link_id");
        hqlStr.append(" and b.link_type_id=?");
        hqlStr.append(" and a.delete_state='0' ");
        hqlStr.append(" and b.delete_state='0' ");
        System.out.println("isPhyCodeConfigured_sql="+hqlStr);
        System.out.println("accessId="+newAccessId);
        
        try
        {                        
            pstmt = conn.prepareStatement(hqlStr.toString());
            pstmt.setString(1, newAccessId);
            // Only links of type 14 count here, the same type copyCodeLink copies when called with
            // 14.
            pstmt.setInt(2, 14);
            rs = pstmt.executeQuery();
            // A count query always returns one row. The result is true when at least one active
            // link exists.
            if(rs.next()){
               resCount = rs.getInt("count");
               if(resCount>0){
                   isConfigured = true;
               }
            }            
            cleanUp(null, null, pstmt, rs);
        }
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new SQLException("isPhyCodeConfigured_exception:" + e.getMessage() + "; ");            
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("isPhyCodeConfigured_exception:" + e.getMessage() + "; ");            
        }
        finally
        {
            cleanUp(null, null, pstmt, rs);
        }
        return isConfigured;
    }
    /**
     * 新建一个逻辑端口号码
     */
    public String createLogicCodeInstance(Connection conn,String logicCodeName)  throws SQLException,Exception{
        //在conn上预先使连接，执行相应其他操作
        PreparedStatement pstmt = null;
        StringBuffer sb = new StringBuffer();               
              
        String newLogicCodeId = "";
        try
        { 
            //生成逻辑号码标识
            newLogicCodeId = getResSEQ("SEQ_CODE_SHLR_LOGIC_CODE_ID","6039");            
            sb.setLength(0);           
            sb.append("insert into code_shlr_logic");
            sb.append("(code_id,code_name,res_type_id, opr_state_id, delete_state) ");
            sb.append("values(?,?,?,?,'0')");
            pstmt = conn.prepareStatement(sb.toString());
            pstmt.setString(1, newLogicCodeId);
            pstmt.setString(2, logicCodeName);
            pstmt.setInt(3, 6039);
            // New codes start in state 170001, the state preUseLogicCode requires before it moves
            // a code to 170002.
            pstmt.setInt(4, 170001);
            pstmt.executeUpdate();
        }       
        catch(SQLException e)
        {
            e.printStackTrace();
            throw new SQLException("createLogicCodeInstance_exception:" + e.getMessage() + "; ");                
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("createLogicCodeInstance_exception:" + e.getMessage() + "; ");                    
        }
        finally
        {
            cleanUp(null, null, pstmt, null);
        }
        return newLogicCodeId;
    }
    /**
     * 新产品实例是否存在
     * @param conn
     * @param newProdInstanceId
     * @return
     * @throws SQLException
     * @throws Exception
     */
    public boolean isProdInstanceExisted(Connection conn,String newProdInstanceId)
    		throws SQLException, Exception {
		// 在conn上预先使连接，执行相应其他操作
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer hqlStr = new StringBuffer();
		int count = 0;
		boolean perhapsExisted = false;
		// This counts the product's active resource relations, and any count above zero gives
		// true.
		hqlStr.append(" select count(*) count ");
		hqlStr.append(" from asn_prod_res_rela ");
		hqlStr.append(" where prod_id=? ");
		hqlStr.append(" and delete_state='0' ");
        try {
			System.out.println("isProdInstanceExisted_sql=" + hqlStr);
			pstmt = conn.prepareStatement(hqlStr.toString());
            pstmt.setString(1, newProdInstanceId);
            rs = pstmt.executeQuery();
			if(rs.next()){
				count = rs.getInt("count");
				if(count>0){
					perhapsExisted = true;
				}
			}
			cleanUp(null, null, pstmt, rs);
		} catch (SQLException e) {
            e.printStackTrace();
            throw new SQLException("isProdInstanceExisted_exception:" + e.getMessage() + "; ");
        }
        catch(Exception e)
        {
            e.printStackTrace();
            throw new Exception("isProdInstanceExisted_exception:" + e.getMessage() + "; ");
        }
		return perhapsExisted;
	}
    
	/**
	 * 获得被替换的产品实例的标识
	 */
	public String getOrigProdInstance(Connection conn,String oldCodeName)
			throws SQLException, Exception {
		// 在conn上预先使连接，执行相应其他操作
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer hqlStr = new StringBuffer();
		String origProdInstanceId = "";
		hqlStr.append(" select a.prod_id ");
		hqlStr.append(" from asn_prod_res_rela a,asn_access b,asn_res_link c,code_shlr_logic d ");
		hqlStr.append(" where a.access_id=b.access_id ");
		hqlStr.append(" and b.link_id=c.link_id ");
		hqlStr.append(" and c.res_id=d.code_id ");
		hqlStr.append(" and d.code_name=? ");
		hqlStr.append(" and a.delete_state='0' ");
		hqlStr.append(" and b.delete_state='0' ");
		hqlStr.append(" and c.delete_state='0' ");
		hqlStr.append(" and d.delete_state='0' ");
		try {
			System.out.println("getOrigProdInstance_sql=" + hqlStr);
			pstmt = conn.prepareStatement(hqlStr.toString());
			pstmt.setString(1, oldCodeName);
			rs = pstmt.executeQuery();
			// Only the first row is read and the query has no order by, so with several products
			// on the same logic code name any one of them may be returned. The result is an empty
			// string when none match.
			if(rs.next()){
				origProdInstanceId = rs.getString("prod_id");
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("getOrigProdInstance_exception:"
					+ e.getMessage() + "; ");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("getOrigProdInstance_exception:"
					+ e.getMessage() + "; ");
		} finally {
			cleanUp(null, null, pstmt, rs);
		}
		return origProdInstanceId;
	}
    
	/**
	 * Soft-deletes the product's relations, then the requests and the access of its access id, by
	 * setting delete_state to '1'.
	 */
	public void delOrigProdInstance(Connection conn,String origProdInstanceId)
    		throws SQLException,Exception{
    	// 在conn上预先使连接，执行相应其他操作    	
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String origAccessId = "";
		StringBuffer qryOrigProdInstance = new StringBuffer();
		qryOrigProdInstance.append(" select access_id ");
		qryOrigProdInstance.append(" from asn_prod_res_rela ");
		qryOrigProdInstance.append(" where prod_id=? ");
		qryOrigProdInstance.append(" and delete_state='0' ");
		StringBuffer delOrigProdInstance = new StringBuffer();
		delOrigProdInstance.append(" update asn_prod_res_rela ");
		delOrigProdInstance.append(" set delete_state='1' ");
		// This marks every relation row of the product, whatever its current delete_state.
		delOrigProdInstance.append("where prod_id=? ");
		StringBuffer delOrigRequest = new StringBuffer();
		delOrigRequest.append(" update asn_res_request ");
		delOrigRequest.append(" set delete_state='1' ");
		delOrigRequest.append(" where access_id=? ");
		StringBuffer delOrigAccess = new StringBuffer();
		delOrigAccess.append(" update asn_access ");
		delOrigAccess.append(" set delete_state='1' ");
		delOrigAccess.append(" where access_id=? ");
        try {
    		// 被更换的接入标识
    		System.out.println("delOrigProdInstance_qryOrigProdInstance_sql=" + qryOrigProdInstance);
    		// The access id must be read before the relation is marked deleted, because this query
    		// only sees rows whose delete_state is '0'.
    		pstmt = conn.prepareStatement(qryOrigProdInstance.toString());
			pstmt.setString(1, origProdInstanceId);
			rs = pstmt.executeQuery();
			// Only the first relation's access id is used for the request and access updates
			// below.
			if(rs.next()){
				origAccessId = rs.getString("access_id");
			}else{
				// A handler below rethrows this with the delOrigProdInstance_exception prefix
				// added to the message.
				throw new DAOException("被更换的产品实例不存在！");
			}
			//需要显式的关闭结果集
			cleanUp(null, null, pstmt, rs);
			System.out.println("delOrigProdInstance_origProdInstanceId_sql=" + 
					origProdInstanceId);
			pstmt = conn.prepareStatement(delOrigProdInstance.toString());
			pstmt.setString(1, origProdInstanceId); 
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, null);
			
			System.out.println("delOrigProdInstance_delOrigRequest_sql=" + delOrigRequest);
			pstmt = conn.prepareStatement(delOrigRequest.toString());
			pstmt.setString(1, origAccessId);
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, null);
			
			System.out.println("delOrigProdInstance_delOrigAccess_sql=" + delOrigAccess);
			pstmt = conn.prepareStatement(delOrigAccess.toString());
			pstmt.setString(1, origAccessId);
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, null);
							
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("delOrigProdInstance_exception:" + e.getMessage() + "; ");            		            
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("delOrigProdInstance_exception:" + e.getMessage() + "; ");                
		}finally
        {                        
            cleanUp(null, null, pstmt, null);
        }
		
    }
    
	/**
	 * 拷贝接入信息
	 */
	public void copyLinkInfo(Connection conn, String newProdInstanceId,
			String origProdInstanceId) throws SQLException, Exception {
		try {
			PreparedStatement pstmt = null;
			StringBuffer sql = new StringBuffer();
			sql.append(" insert into asn_access(access_id,link_id,access_type,");
			sql.append(" opr_state_id,is_share,mnt_state_id,delete_state) ");
			// The new product instance id becomes the access_id of the copied rows. One row is
			// inserted per active relation of the original product, so several relations give
			// several rows with the same access_id. The copied delete_state is always '0' because
			// of the filter.
			sql.append(" (select ? ,b.link_id,b.access_type,b.opr_state_id,b.is_share, ");
			sql.append(" b.mnt_state_id,b.delete_state ");
			sql.append(" from asn_prod_res_rela a, asn_access b ");
			sql.append(" where a.prod_id = ? ");
			sql.append(" and a.delete_state = '0' ");
			sql.append(" and a.access_id = b.access_id ");
			sql.append(" and b.delete_state = '0' ");
			sql.append(" ) ");
			System.out.println("copyLinkInfo_sql=" + sql);
			System.out.println("newAccessId=" + newProdInstanceId);
			pstmt = conn.prepareStatement(sql.toString());
			pstmt.setString(1, newProdInstanceId);
			pstmt.setString(2, origProdInstanceId);
			pstmt.executeUpdate();
			cleanUp(null, null, pstmt, null);

		} catch (SQLException e) {
			e.printStackTrace();
			throw new SQLException("copyLinkInfoexception:" + e.getMessage()
					+ "; ");
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("copyLinkInfo_exception:" + e.getMessage()
					+ "; ");
		}
	}
    public boolean isSpaceOrNull(String temp) {
        boolean ret = false;
        // This is true only for null or the empty string. A string of spaces gives false.
        if (temp == null || temp.equalsIgnoreCase(""))
            ret = true;
        return ret;
    }
}
